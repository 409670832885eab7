/*
 * Runs the pick, crop and upload flow on SetHeadicoActivity and SetShopShowActivity, then checks
 * the saved preferences and a second login. pickCropAndUpload clicks the image and chooses the
 * entry in the latest dialog. It answers the gallery and crop requests with PNG files through the
 * activity shadow, confirms, and advances the main looper until the screen finishes. The steps
 * must run in this order: the crop request only appears after the gallery result is delivered, and
 * the crop output file must be written before the crop result is returned.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 头像和店招：SelectorPopWin 选相册、裁切结果、上传（Member.SaveSetting avatar / shop_cover 带文件）
 */
public class ImageUploadTest extends AppHost {

    private static void png(File file) throws Exception {
        // A 20×20 ARGB bitmap compressed as PNG at quality 100; try-with-resources closes the
        // stream so the file is complete before it is read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** 点图片 → 从相册选择 → 相册返回 → 裁切返回 → 确定 */
    private static void pickCropAndUpload(Activity activity, int imageId) throws Exception {
        new File(GlogalUtils.PATH).mkdirs(); // 应用里由启动页保存 logo 时建好
        activity.findViewById(imageId).performClick();
        // The latest dialog is the selector; clicking this entry leads to the gallery request
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_hiufu_renname).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        // ACTION_GET_CONTENT confirms that the gallery path was taken.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        png(photo);
        // The gallery result carries a file Uri for the PNG just written.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result intent is empty, so the picture has to exist at the EXTRA_OUTPUT path
        // named in the crop request.
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        activity.findViewById(R.id.set_headico_comfirm).performClick();
        // 上传的 ProgressSubscriber 延迟 3 秒才交回结果：让主线程的时钟走起来
        waitUntil(() -> {
            // Each poll advances the main looper by 100 ms, so the 3 second delay needs about 30
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.isFinishing();
        });
    }

    @Test
    public void avatarAndShopCoverAreUploadedAndSaved() throws Exception {
        HomeData before = login();
        pickCropAndUpload(start(SetHeadicoActivity.class), R.id.set_headico_img);
        pickCropAndUpload(start(SetShopShowActivity.class), R.id.image_shop_show);

        HomeData saved = new SharedPreferencesUtils().getSharedPreferencesHomeData();
        // Both stored fields must change from their values before the uploads.
        assertNotEquals(before.getAvatar(), saved.getAvatar());
        assertNotEquals(before.getShop_cover(), saved.getShop_cover());
        // The new avatar URL points at the test server's root.
        assertTrue(saved.getAvatar().startsWith(server.root()));
        // A fresh login returns the same values, so they were stored on the server and not only on
        // the device.
        HomeData next = login();
        assertEquals(saved.getAvatar(), next.getAvatar());
        assertEquals(saved.getShop_cover(), next.getShop_cover());
    }
}
