/*
 * Opens the share dialog four ways: from the home grid, from a shop product row, from an article
 * grid, and by calling DialogFactory directly. After a choice is made, the test checks the toast,
 * the started intent, the clipboard and the counters stored in state(). The helpers idle the main
 * looper around each dialog step so that posted work has run before a shadow is read. shareNum
 * scans a list in state() for one item and returns its ShareNum, or -1 so that a polling wait
 * keeps retrying until the item shows up.
 */
package com.renrono.wsin.views.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.myview.MyGridView;
import com.renrono.wsin.views.ui.ArticleSubjectActivity;
import com.renrono.wsin.views.ui.InviteInviteActivity;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.ui.ShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分享框（DialogFactory.showShareDialog 与 ShareModel）：图片发微信好友、多图与文案发朋友圈、二维码名片，以及分享计数。
 * 本机没有微信：好友分享由 ShareModel 的检查提示未安装，朋友圈分享发出的 Intent 就是结果。
 */
public class DialogFactoryTest extends AppHost {

    /** 分享框的选项 */
    private static String items() {
        // The dialog may be shown through a posted message, so the looper is idled before asking
        // for the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    /** 点分享框的第 which 项 */
    private static void choose(int which) {
        // Idling first makes sure the dialog is showing; idling again after the click runs
        // whatever the item handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等朋友圈分享的 Intent：多图、文案 */
    private static Intent moments(android.app.Activity a) throws Exception {
        // The timeline intent is started only after asynchronous work, so the test polls until one
        // is queued rather than reading it at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, i.getAction());
        // flattenToShortString writes the class relative to the package, hence the leading dot;
        // this is WeChat's timeline share screen.
        assertEquals("com.tencent.mm/.ui.tools.ShareToTimeLineUI", i.getComponent().flattenToShortString());
        ArrayList<Uri> pictures = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, pictures.size());
        assertTrue(pictures.get(0).getPath().endsWith(".jpg"));
        return i;
    }

    /** 替身里编号为 id 的商品或文章的分享数 */
    private int shareNum(String list, int id) {
        // Products are keyed by "id" and articles by "ArticleID", so the lookup picks whichever
        // key the object carries.
        for (JsonElement item : state().getAsJsonArray(list)) {
            JsonObject o = item.getAsJsonObject();
            if ((o.has("id") ? o.get("id") : o.get("ArticleID")).getAsInt() == id) {
                return o.get("ShareNum").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void shopShareFromHome() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        MyGridView grid = main.findViewById(R.id.gridview_main_category);
        // Position 5 of the home grid opens the full five-option share dialog for the shop.
        grid.performItemClick(null, 5, 5);
        assertEquals("[微信好友, 朋友圈(多图), 二维码名片, 更多分享, 复制链接]", items());
        choose(0);
        // 店铺头像下载后发给好友：ShareModel 查不到微信
        waitUntil(() -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The share counter is reported even though the friend share stopped at the missing-app
        // toast.
        waitUntil(() -> called("Report.AddShare"));

        // 店铺地址没有九图
        grid.performItemClick(null, 5, 5);
        choose(1);
        waitUntil(() -> main.getString(R.string.share_sdk_9_picture_error).equals(ShadowToast.getTextOfLatestToast()));
        // Choosing moments for a shop link fails before any nine-picture request is made.
        assertFalse(called("NinePicShare"));

        // 二维码名片
        grid.performItemClick(null, 5, 5);
        choose(2);
        // The QR card choice only starts an intent; the test then launches InviteInviteActivity
        // with it so the QR text is actually checked.
        Intent card = nextStarted(main);
        assertEquals("shop", card.getStringExtra("invite"));
        InviteInviteActivity a = start(InviteInviteActivity.class, card);
        waitUntil(() -> called("Image.QRcode"));
        assertEquals("扫描二维码，访问我的微店吧", ((TextView) a.findViewById(R.id.invite_invite_describe_context)).getText());
    }

    @Test
    public void productPicturesToMoments() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ((MyGridView) main.findViewById(R.id.gridview_main_category)).performItemClick(null, 3, 3);
        ShopActivity shop = start(ShopActivity.class, nextStarted(main));
        ListView lv = ((PullToRefreshListView) shop.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && !lv.getAdapter().isEmpty());
        // The pull-to-refresh list wraps its adapter with header rows, so the product rows are
        // read from the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        rows.getView(0, null, lv).findViewById(R.id.common_product_manage_3_layout).performClick();
        choose(1);
        Intent i = moments(shop);
        // The moments description is the product title, a space, and then the product's link.
        assertEquals("长隆欢乐世界门票 http://m.travel-shop.example/ticket/104", i.getStringExtra("Kdescription"));
        assertTrue(called("NinePicShare"));
        waitUntil(() -> shareNum("products", 104) == 1);
    }

    @Test
    public void articlePicturesToMoments() throws Exception {
        login();
        ArticleSubjectActivity a = start(ArticleSubjectActivity.class);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gridView)).getRefreshableView();
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        // 只许分享到微信的文章只有两项
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.article_subject_share_layout).performClick();
        assertEquals("[微信好友, 朋友圈(多图)]", items());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.article_subject_share_layout).performClick();
        choose(1);
        assertEquals("五一出游，就找我！", moments(a).getStringExtra("Kdescription"));
        waitUntil(() -> shareNum("articles", 1) == 9);
    }

    /** 分享计数：文章、热门游记、推广秀各自计数 */
    @Test
    public void countersAndCopyLink() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // The share data is a nine-entry string array; its fourth entry is the link that the copy
        // option places on the clipboard.
        new DialogFactory(main, main.getSupportFragmentManager()).showShareDialog(new String[]{"", "标题", "",
                "http://m.travel-shop.example/qg/109", "url", "-1", "1", "501", "7"}, true, false);
        // Index 4 is the last option, 复制链接.
        choose(4);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.travel-shop.example/qg/109", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // One copy action fires all four counter calls; the wait ends only when every one has been
        // recorded.
        waitUntil(() -> called("Report.AddShare") && called("Article.AddShare") && called("Report.AddHotShare") && called("PShow.AddShare"));
        assertEquals(1, shareNum("products", 109));
    }
}
