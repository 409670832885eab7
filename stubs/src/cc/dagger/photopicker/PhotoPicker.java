// Stand-in for photopicker (cc.dagger.photopicker, not served): start(activity) asks the system for images with an
// ACTION_GET_CONTENT intent for "image/*" (multiple allowed after multi()) under REQUEST_SELECTED (201); the
// result intent is expected to carry the picked file paths as an ArrayList<String> extra EXTRA_RESULT
// ("select_result"). Grid columns, camera, maximum, preselected paths and init's image loader belong to the
// library's own gallery screen, which the system picker replaces: they are accepted and not used.
package cc.dagger.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_SELECTED = 201;
    public static final String EXTRA_RESULT = "select_result";

    public static void init(ImageLoader imageLoader, Object photoFilter) {
    }

    public static Load load() {
        return new Load();
    }

    public static class Load {
        private boolean mMulti;

        public Load gridColumns(int columns) {
            return this;
        }

        public Load showCamera(boolean showCamera) {
            return this;
        }

        public Load multi() {
            mMulti = true;
            return this;
        }

        public Load maxPickSize(int maxPickSize) {
            return this;
        }

        public Load selectedPaths(ArrayList<String> selectedPaths) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMulti);
            // The system picker answers with content Uris in getData() or getClipData(), not the
            // EXTRA_RESULT path list the library returns.
            activity.startActivityForResult(intent, REQUEST_SELECTED);
        }
    }
}
