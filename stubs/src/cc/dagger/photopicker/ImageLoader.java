// Stand-in for photopicker's image loader hook (cc.dagger.photopicker, not served): shows an image file in a view;
// the app's GlideImageLoader implements it and hands it to PhotoPicker.init.
package cc.dagger.photopicker;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
