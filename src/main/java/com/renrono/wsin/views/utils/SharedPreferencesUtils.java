/*
 * Local storage in one private preferences file. Strings are stored directly and default to "".
 * Serializable objects are written with Java serialization and kept as Base64 text under their
 * key; they read back as null when missing or unreadable. Every write uses commit, so it completes
 * before the setter returns.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.LearnParkCatelogBean;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.CookiesData;
import com.renrono.wsin.views.bean.datas.HomeData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地保存：字符串直接保存，对象序列化后以 Base64 保存
 */
public class SharedPreferencesUtils {
    private static final String TAG = "SharedPreferencesUtils";
    /**
     * Every key below lives in this single file.
     */
    private static final String PREFERENCES_NAME = "wsin_pref";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEPT_TYPE_ID = "dept_type_id";
    private static final String KEY_VERSION = "version";
    private static final String KEY_HOME_DATA = "home_data";
    private static final String KEY_USER = "user";
    private static final String KEY_BOOKING_CATELOG = "booking_catelog";
    private static final String KEY_LEARNPARK_CATELOG = "learnpark_catelog";
    private static final String KEY_COOKIES = "cookies";

    private SharedPreferences preferences;

    public SharedPreferencesUtils() {
        // AppContext.getContext must already return a context when this constructor runs.
        preferences = AppContext.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getSharedpreferenceToken() {
        // Unset string values read as an empty string, never null.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setSharedPreferencesToken(String token) {
        // commit writes synchronously and blocks until the value is stored.
        preferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public String getSharedpreferenceDeptTypeId() {
        return preferences.getString(KEY_DEPT_TYPE_ID, "");
    }

    public void setSharedPreferencesDeptTypeId(String deptTypeId) {
        preferences.edit().putString(KEY_DEPT_TYPE_ID, deptTypeId).commit();
    }

    public String getSharedPreferencesVersion() {
        return preferences.getString(KEY_VERSION, "");
    }

    public void setSharedPreferencesVersion(String version) {
        preferences.edit().putString(KEY_VERSION, version).commit();
    }

    /**
     * 登录返回的信息，未保存时为 null
     */
    public HomeData getSharedPreferencesHomeData() {
        // Null when the key was never saved, was cleared or could not be deserialized.
        return (HomeData) readObject(KEY_HOME_DATA);
    }

    public void setSharedPreferencesHomeData(HomeData homeData) {
        saveObject(KEY_HOME_DATA, homeData);
    }

    /**
     * 用户名和密码，未保存时返回空的 User
     */
    public User getSharedPreferencesUser() {
        User user = (User) readObject(KEY_USER);
        // Never returns null, so callers always get a User object to read.
        return user == null ? new User() : user;
    }

    public void setSharedPreferencesUser(User user) {
        saveObject(KEY_USER, user);
    }

    public BookingCatalogBean getSharedPreferencesBookingcatelog() {
        return (BookingCatalogBean) readObject(KEY_BOOKING_CATELOG);
    }

    public void setSharedPreferencesBookingcatelog(BookingCatalogBean bookingCatalogBean) {
        saveObject(KEY_BOOKING_CATELOG, bookingCatalogBean);
    }

    public LearnParkCatelogBean getSharedPreferencesLearnparkCatelog() {
        return (LearnParkCatelogBean) readObject(KEY_LEARNPARK_CATELOG);
    }

    public void setSharedPreferencesLearnparkCatelog(LearnParkCatelogBean learnParkCatelogBean) {
        saveObject(KEY_LEARNPARK_CATELOG, learnParkCatelogBean);
    }

    /**
     * Passing null removes the stored cookies, as with every object setter.
     */
    public void setSharedPreferencesCookies(CookiesData cookiesData) {
        saveObject(KEY_COOKIES, cookiesData);
    }

    private void saveObject(String key, Serializable object) {
        // Null removes the key, so the matching getter later returns null (or an empty User).
        if (object == null) {
            preferences.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Every object reachable from the value must be Serializable, or writeObject throws.
            // The failure is then logged and the previously stored value is left in place.
            oos.writeObject(object);
            oos.close();
            // Preferences hold only strings, so the bytes are Base64-encoded; readObject decodes
            // with the same DEFAULT flag.
            preferences.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            Logger.e(TAG, "保存失败:" + key + "," + e);
        }
    }

    private Object readObject(String key) {
        // The null default separates a missing key from a stored value.
        String str = preferences.getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            // If the class has changed incompatibly since saving, reading fails here and the catch
            // logs it and returns null.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            Logger.e(TAG, "读取失败:" + key + "," + e);
            return null;
        }
    }
}
