/*
 * Caches BookingData items in the SQLite table tb_bookingItem, grouped by cat_id. Items are
 * written one row at a time, a whole category can be cleared by id, and rows are read back ten per
 * page for one category. Each method opens its own database through DBHelper and closes it when
 * done. The add methods do no duplicate check, so refreshing a category means calling deleteAll
 * before add.
 */
package com.renrono.wsin.views.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrono.wsin.views.bean.datas.BookingData;
import com.renrono.wsin.views.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 对内容的缓存
 */
public class BookingItemDao
{

	private DBHelper dbHelper;
	private String TAG = getClass().getSimpleName();
	public BookingItemDao(Context context)
	{
		dbHelper = new DBHelper(context);
	}


	/**
	 * The bound values must stay in the same order as the fifteen column names. list reads them
	 * back by that position.
	 */
	public void add(BookingData bookingItem)
	{

		Logger.e(TAG, "add news bookingtype " + bookingItem.getCat_id());
		String sql = "insert into tb_bookingItem (cat_id,product_id,special_id,title,img,url," +
				"price,FXprice,buyCount,Shop_cat_id,Shop_cat_name,Shop_cat_sort,isInShop,isSale,stores) " +
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{bookingItem.getCat_id(), bookingItem.getProduct_id(),
				bookingItem.getSpecial_id(), bookingItem.getTitle(), bookingItem.getImg(),
				bookingItem.getUrl(), bookingItem.getPrice(), bookingItem.getFXprice(),
				bookingItem.getBuyCount(), bookingItem.getShop_cat_id(), bookingItem.getShop_cat_name(),
				bookingItem.getShop_cat_sort(), bookingItem.getIsInShop(), bookingItem.getIsSale(), bookingItem.getStores()});
		db.close();

	}


	/**
	 * 删除指定id栏目的全部数据
	 *
	 * @param cat_id 栏目id
	 */
	public void deleteAll(int cat_id)
	{
		String sql = "delete from tb_bookingItem where cat_id = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{cat_id});
		db.close();
	}

	/**
	 * Each item opens and closes the database on its own, with no transaction. If one insert
	 * fails, the items inserted before it stay in the table.
	 */
	public void add(List<BookingData> bookingItems)
	{
		for (BookingData bookingItem : bookingItems)
		{
			add(bookingItem);
		}
	}

	/**
	 * 分页读取缓存，每页10条
	 *
	 * @param currentPage 当前页面显示的分页
	 * @param newsType    新闻id
	 */
	public List<BookingData> list(int newsType, int currentPage)
	{
		Logger.e(TAG, currentPage + "  currentPage" + newsType + "  newsType");
		List<BookingData> bookingItems = new ArrayList<BookingData>();
		// startIndex is the row offset for the page. For example, page 1 gives 0 and page 3 gives
		// (3-1)*10 = 20, so page 3 returns rows 21 to 30 of the category.
		int pageSize, startIndex = (currentPage - 1) * 10;
		try
		{
			pageSize = 10;
			String sql = "select cat_id,product_id,special_id,title,img,url,price,FXprice,buyCount,Shop_cat_id," +
					"Shop_cat_name,Shop_cat_sort,isInShop,isSale,stores from tb_bookingItem where cat_id = ? limit ?,? ";
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// All three arguments are bound as strings, in the order cat_id, offset, page size.
			Cursor c = db.rawQuery(sql, new String[]{newsType + "", startIndex + "", pageSize + ""});
			while (c.moveToNext())
			{
				BookingData bookingItem = new BookingData();
				int cat_id = c.getInt(0);
				int product_id = c.getInt(1);
				int special_id = c.getInt(2);
				String title = c.getString(3);
				String img = c.getString(4);
				String urls = c.getString(5);
				int price = c.getInt(6);
				float fXprice = c.getFloat(7);
				int buyCount = c.getInt(8);
				int Shop_cat_id = c.getInt(9);
				String Shop_cat_name = c.getString(10);
				int Shop_cat_sort = c.getInt(11);
				// A stored flag counts as true only when it is exactly 1. Any other value reads as
				// false.
				boolean isInShop = c.getInt(12) == 1;
				boolean isSale = c.getInt(13) == 1;
				int stores = c.getInt(14);

				bookingItem.setCat_id(cat_id);
				bookingItem.setProduct_id(product_id);
				bookingItem.setSpecial_id(special_id);
				bookingItem.setTitle(title);
				bookingItem.setImg(img);
				bookingItem.setUrl(urls);
				bookingItem.setPrice(price);
				bookingItem.setFXprice(fXprice);
				bookingItem.setBuyCount(buyCount);
				bookingItem.setShop_cat_id(Shop_cat_id);
				bookingItem.setShop_cat_name(Shop_cat_name);
				bookingItem.setShop_cat_sort(Shop_cat_sort);
				bookingItem.setIsInShop(isInShop);
				bookingItem.setIsSale(isSale);
				bookingItem.setStores(stores);

				bookingItems.add(bookingItem);
			}

			c.close();
			db.close();

			Logger.e(TAG, bookingItems.size() + "  bookingItems.size()");


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


		return bookingItems;
	}

}
