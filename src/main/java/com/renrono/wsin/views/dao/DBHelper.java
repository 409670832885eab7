/*
 * SQLite helper for a local cache database that holds one table of booking product rows.
 */
package com.renrono.wsin.views.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库：预订产品表 tb_bookingItem
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wsin_cache.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * every cached row before recreating it.
     */
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table declares no primary key or uniqueness constraint, so nothing at this level
        // stops duplicate rows. Prices are stored as real values and flags as integers.
        db.execSQL("create table tb_bookingItem (cat_id integer, product_id integer, special_id integer, " +
                "title text, img text, url text, price real, FXprice real, buyCount integer, " +
                "Shop_cat_id integer, Shop_cat_name text, Shop_cat_sort integer, isInShop integer, " +
                "isSale integer, stores integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_bookingItem");
        onCreate(db);
    }
}
