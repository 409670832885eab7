/*
 * Fetches two pages of the all-products list through HttpApiModel and stores them in
 * BookingItemDao under category 1000. It also stores three rows from page 1 under their own
 * category. It then checks that list() pages the cache ten rows at a time, that the in-shop flag,
 * sale flag and price survive the round trip, and that deleteAll removes one category and leaves
 * another.
 */
package com.renrono.wsin.views.dao;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.BookingData;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 预订商品的缓存（tb_bookingItem，DBHelper）：按栏目存入，每页 10 条读出，按栏目删除
 */
public class BookingItemDaoTest extends AppHost {

    /** 全部（1000）的一页 Product.List，如列表页所取 */
    private List<BookingData> page(int page) throws Exception {
        // Builds one request for ten rows of category 1000, with the page number passed as a
        // string, and returns only the data list of the parsed response.
        CommonJson4List<BookingData> json = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new BookingParam(
                "Product.List", "default", "1000", String.valueOf(page), "10", "", "", "1")), BookingData.class);
        return json.getData();
    }

    @Test
    public void cachesACategoryPageByPageAndDeletesIt() throws Exception {
        login();
        // Page 1 returns ten rows and page 2 returns one, so eleven rows are stored under 1000;
        // this is why cached page 2 later holds exactly one row.
        List<BookingData> rows = new ArrayList<>(page(1));
        rows.addAll(page(2));
        for (BookingData row : rows) row.setCat_id(1000); // 存在“全部”栏目下
        BookingItemDao dao = new BookingItemDao(RuntimeEnvironment.getApplication());
        dao.add(rows);
        // These three rows come from a fresh fetch, so the cat_id override above never touched
        // them; subList(6, 9) is end-exclusive and takes indexes 6, 7 and 8.
        dao.add(page(1).subList(6, 9)); // 三张门票，存在它们自己的分类 1003 下

        // With eleven rows at ten per page, page 1 holds rows 0 to 9 and page 2 holds only row 10.
        List<BookingData> first = dao.list(1000, 1), second = dao.list(1000, 2);
        assertEquals(10, first.size());
        assertEquals(1, second.size());
        assertEquals("日本单次旅游签证", second.get(0).getTitle());
        // 店里在售的桂林游读回 true/true，不在店里的三亚游读回 false/false
        BookingData guilin = first.get(0), sanya = first.get(4);
        assertEquals("广州-桂林山水3日游 true true 1299", guilin.getTitle() + " " + guilin.getIsInShop() + " " + guilin.getIsSale()
                + " " + (int) guilin.getPrice());
        assertEquals("三亚自由行4天 false false", sanya.getTitle() + " " + sanya.getIsInShop() + " " + sanya.getIsSale());

        dao.deleteAll(1000);
        assertTrue(dao.list(1000, 1).isEmpty());
        // Deleting category 1000 must leave the three rows kept under 1003 in place.
        assertEquals(3, dao.list(1003, 1).size());
    }
}
