/*
 * Drives UploadAptitudeActivity through a full upload. fill() types the company, contact and
 * phone, and pickPhoto() answers the gallery and crop requests the activity starts with real PNG
 * files. The submit button then sends Member.Aptitude. The first test checks the toast, the stored
 * company and that the member can then log in. The second shows that without a photo the screen
 * stops before any server call.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.GlogalUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 上传资质：公司、联系人、电话和一张照片，之后这个会员可以登录
 */
public class UploadAptitudeActivityTest extends AppHost {

    /** 会员 1002 还没有资质 */
    private static UploadAptitudeActivity fill() {
        UploadAptitudeActivity activity = start(UploadAptitudeActivity.class);
        ((EditText) activity.findViewById(R.id.editText_upload_aptitude_company)).setText("李四旅游");
        ((EditText) activity.findViewById(R.id.editText_upload_aptitude_user)).setText("李四");
        ((EditText) activity.findViewById(R.id.editText_upload_aptitude_phone)).setText("13800000001");
        return activity;
    }

    /** 像相册和裁切程序那样交回一张图片 */
    private static void pickPhoto(UploadAptitudeActivity activity) throws Exception {
        activity.findViewById(R.id.iamgeButton_upload_aptitude_up).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textView_hiufu_renname).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The picked image is kept in the app's external files folder and handed back as a file
        // Uri, as a gallery would.
        File photo = new File(activity.getExternalFilesDir(null), "photo.png");
        write(photo);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Handing back the gallery result makes the activity start a crop request. Its
        // EXTRA_OUTPUT Uri names the file where the activity expects the cropped image, so a PNG
        // is written there before the crop result is returned with no data.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        new File(GlogalUtils.PATH).mkdirs(); // 启动页保存 LOGO 时建好的目录
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static void write(File file) throws Exception {
        // The folder is created first, since the crop output path may point into a folder that
        // does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 ARGB bitmap compressed as PNG at quality 100 gives a small, valid image
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void uploadPapersThenMemberCanLogIn() throws Exception {
        UploadAptitudeActivity activity = fill();
        pickPhoto(activity);
        activity.findViewById(R.id.button_upload_aptitude).performClick();
        // The activity finishes itself after the server replies, so waiting for isFinishing waits
        // for the upload.
        waitUntil(activity::isFinishing);

        assertEquals("资质上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The second entry of the server's members array must now carry the typed company name.
        assertEquals("李四旅游", state().getAsJsonArray("members").get(1).getAsJsonObject().get("company").getAsString());

        // 13800000001 is the phone that fill() typed; logging in with it must now reach
        // MainActivity.
        LoginActivity login = LoginActivityTest.typeAndLogin("13800000001", PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void missingPhotoIsCaughtWithoutCall() {
        fill().findViewById(R.id.button_upload_aptitude).performClick();

        assertEquals("请上传资质图片", ShadowToast.getTextOfLatestToast());
        // The photo check runs before the request, so Member.Aptitude is never called.
        assertFalse(called("Member.Aptitude"));
    }
}
