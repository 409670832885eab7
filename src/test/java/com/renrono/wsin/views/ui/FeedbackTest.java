/*
 * Fills in FeedbackActivity: a category from a popup list, some text and photos returned by a
 * picker. It then deletes one photo, submits, and checks the feedback record stored in state().
 * confirm waits for an added DialogFragment and presses its confirm button; it handles both the
 * photo delete prompt and the submit prompt. photo writes 20×20 PNG files into GlogalUtils.PATH,
 * so that directory is created at the start of the test.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.GlogalUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 意见反馈：类别、文字、最多五张图（点图可删），Feedback.AddContent 后逐张 Feedback.AddImage
 */
public class FeedbackTest extends AppHost {

    private static void confirm(FeedbackActivity activity) throws Exception {
        // The dialog is added through the fragment manager and may not exist right after the
        // click, so this polls until it does.
        waitUntil(() -> dialog(activity) != null);
        dialog(activity).getDialog().findViewById(R.id.dialog_comfirm).performClick();
    }

    private static DialogFragment dialog(FeedbackActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips fragments that are still listed but no longer attached; the first
            // added DialogFragment in list order is returned.
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                return (DialogFragment) fragment;
            }
        }
        // Returning null keeps the waitUntil in confirm polling.
        return null;
    }

    private static String photo(String name) throws Exception {
        File file = new File(GlogalUtils.PATH, name);
        // try-with-resources closes the stream, so the file is complete before its path is handed
        // to the activity.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void feedbackWithPhotosIsSent() throws Exception {
        login();
        new File(GlogalUtils.PATH).mkdirs(); // 应用里由启动页保存 logo 时建好
        final FeedbackActivity activity = start(FeedbackActivity.class);
        // Submit stays disabled until both a category and some text are present.
        assertFalse(activity.findViewById(R.id.feedback_comfirm_button).isEnabled());

        activity.findViewById(R.id.feedback_categroy_context).performClick();
        // The category list lives in a popup window, reached through the application shadow's
        // latest popup.
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 picks the second category, which typeTxt must match at the end of the test.
        categories.performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.feedback_context_edit)).setText("订单页加载慢");
        assertTrue(activity.findViewById(R.id.feedback_comfirm_button).isEnabled());

        // 添加两张图，再点第一张删掉
        GridView photos = (GridView) activity.findViewById(R.id.noScrollgridview);
        // With no photos yet, cell 0 is the add cell, and clicking it starts the picker for a
        // result.
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.png"));
        paths.add(photo("b.png"));
        // Both paths go back under "select_result", delivered against the picker's own intent so
        // the activity sees the matching request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // With photos present, cell 0 is now the first photo, and clicking it brings up the delete
        // prompt.
        photos.performItemClick(null, 0, 0);
        confirm(activity);
        // Two photos minus the deleted one leaves 1 in mDatas.
        assertEquals(1, activity.mDatas.size());

        activity.findViewById(R.id.feedback_comfirm_button).performClick();
        // Submitting also asks for confirmation before anything is sent.
        confirm(activity);
        // The activity finishes once the upload completes, which marks the end of the flow.
        waitUntil(activity::isFinishing);

        assertEquals(activity.getString(R.string.feedback_update_success), ShadowToast.getTextOfLatestToast());
        JsonObject feedback = state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("产品问题", feedback.get("typeTxt").getAsString());
        assertEquals("订单页加载慢", feedback.get("feedbackTxt").getAsString());
        // One image entry, matching the single photo left in mDatas.
        assertEquals(1, feedback.getAsJsonObject("images").size());
    }
}
