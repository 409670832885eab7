/*
 * Switches the special-sale list to its 写稿 tab and uses the two manage actions on its only row.
 * The first action must start a WeChat timeline intent with three non-empty downloaded pictures
 * and the ad text, and must raise the share and hot-share counters in state(). The second action
 * opens a dialog whose positive button copies the ad text and shows a toast.
 */
package com.renrono.wsin.views.model;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.ui.SpecialSaleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.renrono.wsin.views.ui.ProductScreens.cacheCatalog;
import static com.renrono.wsin.views.ui.ProductScreens.click;
import static com.renrono.wsin.views.ui.ProductScreens.row;
import static com.renrono.wsin.views.ui.ProductScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 写稿（8001）的管理栏：多图分享（图片下载后连同文案交给微信朋友圈，计分享数），复制文案 */
public class ShareModelTest extends AppHost {

    private static final String ADTXT = "桂林山水甲天下，跟着游记去看漓江！";

    @Test
    public void ninePictureShareAndCopiedAdText() throws Exception {
        login();
        cacheCatalog();
        SpecialSaleActivity a = start(SpecialSaleActivity.class);
        // The screen first shows a single title on its default tab, so the test waits for it
        // before switching tabs.
        waitUntil(() -> titles(a).size() == 1);
        click(a.getWindow().getDecorView(), "写稿");
        waitUntil(() -> titles(a).equals(Arrays.asList("桂林山水游记")));
        View item = row(a, "桂林山水游记");

        item.findViewById(R.id.common_product_manage_0_layout).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        // flattenToString writes the full class name, unlike the short form used in the share
        // dialog test.
        assertEquals("com.tencent.mm/com.tencent.mm.ui.tools.ShareToTimeLineUI " + Intent.ACTION_SEND_MULTIPLE + " " + ADTXT,
                share.getComponent().flattenToString() + " " + share.getAction() + " " + share.getStringExtra("Kdescription"));
        ArrayList<Uri> pictures = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, pictures.size());
        // Every picture file must already hold bytes when the intent is sent, so sending waits for
        // the downloads.
        for (Uri picture : pictures) assertTrue(new File(picture.getPath()).length() > 0);
        waitUntil(() -> called("Report.AddShare") && called("Report.AddHotShare"));
        // 商品 109（热门游记 501）的分享数与热门分享数各加一
        assertTrue(state().get("products").toString().contains("\"HotAdId\":501,\"ShareNum\":1,\"ClickNum\":0,\"hotShareNum\":1"));

        item.findViewById(R.id.common_product_manage_1_layout).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message must start with the ad text, and anything after it is not checked.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(ADTXT));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        waitUntil(clipboard::hasPrimaryClip);
        assertEquals(ADTXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推广文案已复制", ShadowToast.getTextOfLatestToast());
    }
}
