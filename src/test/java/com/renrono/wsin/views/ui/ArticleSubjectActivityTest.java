/*
 * Follows the theme-article flow from MainActivity. Its header link opens ArticleSubjectActivity,
 * whose grid loads three articles and reports them read, which clears the home red dot once the
 * home screen resumes. Tapping an article raises its read count in server state and starts
 * WebViewActivity with its URL and title. The copy and share controls are driven through views
 * built by the adapter, with dialogs reached after idling the main looper.
 */
package com.renrono.wsin.views.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ArticleSubjectData;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主题活动：首页头部 → ArticleSubjectActivity，列表、已读上报（首页红点消失）、阅读计数并打开文章、复制文案、分享
 */
public class ArticleSubjectActivityTest extends AppHost {

    @Test
    public void listReadCopyAndShare() throws Exception {
        login();
        // The home screen is kept as a controller so it can be paused and resumed to refresh the
        // dot.
        ActivityController<MainActivity> main = startController(MainActivity.class, null);
        View dot = main.get().findViewById(R.id.imageview_point);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.get().findViewById(R.id.image_theme_goto).performClick();
        ArticleSubjectActivity a = start(ArticleSubjectActivity.class, nextStarted(main.get()));
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gridView)).getRefreshableView();
        ListAdapter adapter = grid.getAdapter();
        // Waits for both the three grid items and the Article.Read report before checking
        // anything.
        waitUntil(() -> adapter.getCount() == 3 && called("Article.Read"));
        assertEquals("五一出游攻略", ((ArticleSubjectData) adapter.getItem(0)).getTitle());

        // 首页刷新后红点消失
        main.pause().resume();
        waitUntil(() -> dot.getVisibility() == View.GONE);

        // 点文章：阅读数加一，打开文章页
        grid.performItemClick(null, 1, 1);
        Intent page = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.travel-shop.example/theme/2.html", page.getStringExtra(WebViewActivity.URL));
        assertEquals("新品上线：桂林山水3日游", page.getStringExtra(WebViewActivity.TITLE));
        waitUntil(() -> ((ArticleSubjectData) adapter.getItem(1)).getIsRead());
        assertTrue(state().getAsJsonArray("articles").get(1).toString().contains("\"ReadNum\":46"));

        // 复制文案
        adapter.getView(0, null, grid).findViewById(R.id.article_subject_copy_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the article's copy text, not its title.
        assertEquals("五一去哪儿玩？看这一篇就够了", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文案已复制", ShadowToast.getTextOfLatestToast());

        // 分享打开分享框
        adapter.getView(0, null, grid).findViewById(R.id.article_subject_share_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The share dialog offers five items.
        assertEquals(5, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }
}
