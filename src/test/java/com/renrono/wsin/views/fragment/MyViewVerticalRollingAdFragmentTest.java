/*
 * Checks that the home page's rolling list shows titles from Article.Subject, newest first and
 * repeating. It then checks that tapping the first visible row opens WebViewActivity. Because a
 * timer keeps scrolling, the test does not fix which title opens; it looks up the title it
 * receives among the articles in state() and checks the URL built from that article's ArticleID.
 */
package com.renrono.wsin.views.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.ui.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 首页滚动的主题活动标题：来自 Article.Subject，点击打开那篇文章
 */
public class MyViewVerticalRollingAdFragmentTest extends AppHost {

    @Test
    public void rollsArticleTitlesAndTapOpensArticle() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.myview_vetical_rolling_listView);
        // Waits until the list has child views and its first item is filled in before reading
        // titles.
        waitUntil(() -> list.getChildCount() > 0 && !"".equals(list.getItemAtPosition(0)));
        assertTrue(called("Article.Subject"));
        // 最新的在前，循环滚动
        assertEquals("五一出游攻略", list.getItemAtPosition(0));
        assertEquals("新品上线：桂林山水3日游", list.getItemAtPosition(1));
        // Position 3 shows position 0's title again, which is what the repeating order produces.
        assertEquals("五一出游攻略", list.getItemAtPosition(3));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // 打开正滚动到的那一篇（计时器每 3 秒滚一条）
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String title = page.getStringExtra(WebViewActivity.TITLE);
        for (JsonElement a : state().getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("Title").getAsString().equals(title)) {
                // The theme URL is the ArticleID followed by .html.
                assertEquals("http://m.travel-shop.example/theme/" + a.getAsJsonObject().get("ArticleID").getAsInt()
                        + ".html", page.getStringExtra(WebViewActivity.URL));
                return;
            }
        }
        // Reached only when the opened title matches no stored article.
        throw new AssertionError("不是主题活动:" + title);
    }
}
