package com.renrono.wsin.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 接口替身的内存数据：由 seed.json 载入，各服务读写它。
 * 日期一律存为 epoch 天数（seed 里是相对今天的天数，载入时加上 today）。
 */
class Store {

    static class Member {
        int id, recommender, dept, deptType = 1, shopOpen, CatProductNum = 4;
        String phone, password, token, name = "", company = "", area = "", addr = "", wxname = "";
        String shop_Name = "", shop_mobile = "", avatar = "", shop_cover = "", XGToken = "", deptName = "", papers = "";
        boolean verified, show_Recommend = true, show_CustomService, EnableLazyMode;
        boolean ReadSubject, ReadOrder, ReadCustomer;
        List<ShopCat> cats = new ArrayList<>();
        List<ShopItem> shop = new ArrayList<>();
        List<Integer> recommends = new ArrayList<>();
        /** 业务系统的用户号（HomeData.lyy_userid）；不填为 50000+id，0 = 未绑定 */
        Integer lyy_userid;
    }

    /** 店铺分类；fixed = 默认分类（名字进 DefaultCatName，不能改删） */
    static class ShopCat {
        int id;
        String name;
        boolean fixed;
    }

    /** 店铺里的一件商品 */
    static class ShopItem {
        int product, cat, sort, added;
        boolean sale = true;
        String reason = "";
    }

    static class Cat {
        int cat_id;
        String cat_name;
        List<Cat> Catalogs;
    }

    static class Product {
        int id, cat, buyCount, stores, area, days, up, HotAdId, ShareNum, ClickNum, hotShareNum, imgCount;
        double price, FXprice, LYY_reward;
        String title, LYY_rewardTxt = "", ADTxt = "", LineCode = "";
        List<Integer> dates = new ArrayList<>();
        boolean isDefaultPic;
    }

    static class Article {
        int ArticleID, day, typeID, ReadNum, ShareNum, imgCount;
        String Title, Summary = "", Content = "", typeName = "", ShareTxt = "";
        boolean WXShareOnly;
        List<Integer> readBy = new ArrayList<>();
    }

    static class CourseCat {
        int cat_id, top_cat_id;
        String cat_name;
    }

    static class Course {
        int id, cat;
        String title;
    }

    /** 订单：status 1 待支付 2 已支付 3 已完成 4 已取消 */
    static class Order {
        int order_id, member, product, status, created, start, end, qty = 1;
        double fx_amount;
        String ptype = "", buyer = "", buyerMobile = "", level = "";
        boolean hotel, self, change;
    }

    /** 提现：status 1 申请中 2 已完成 3 申请退回 */
    static class Withdrawal {
        int id, member, money, status, day, back, bank;
    }

    static class Card {
        int BankCardID, member;
        String BankName, CardNo, RealName, IDNum;
    }

    static class Coupon {
        int ID, member, discount_num, start, end, crt;
        String discount_title, DateStart, DateEnd, DateCrt;
    }

    /** 每人每天的分享数与访客数 */
    static class Stat {
        int member, day, shares, visits;
    }

    static class Feedback {
        int id, member;
        String typeTxt, feedbackTxt;
        Map<String, String> images = new LinkedHashMap<>();
    }

    /** 发出的验证码（短信或图形），按 token 存 */
    static class Code {
        String mobile, code;
    }

    List<Member> members;
    List<Cat> catalog;
    List<Product> products;
    List<Article> articles;
    List<CourseCat> courseCats;
    List<Course> courses;
    List<Order> orders;
    List<Withdrawal> withdrawals;
    List<Card> cards;
    List<Coupon> coupons;
    List<Stat> stats;
    List<Feedback> feedbacks = new ArrayList<>();
    List<String> errMsgs = new ArrayList<>();
    List<Map<String, Object>> devices = new ArrayList<>();
    /** 收到的每个请求的 method，按顺序 */
    List<String> calls = new ArrayList<>();
    Map<String, Integer> sessions = new HashMap<>();
    Map<String, Code> sms = new HashMap<>();
    Map<String, Code> captchaByToken = new HashMap<>();
    Map<String, String> captchas = new HashMap<>();
    /** 最近一次因“未提交资质审核”被拒的会员 */
    int pendingAptitude;
    int nextId = 20000;
    int today;
    String root;
    /** 上传的文件，按地址里的名字 */
    transient Map<String, byte[]> uploads = new HashMap<>();

    static Store load(String root) {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the classpath");
        String text = new Scanner(new InputStreamReader(in, StandardCharsets.UTF_8)).useDelimiter("\\A").next();
        Store s = new Gson().fromJson(text.replace("{root}", root), Store.class);
        s.root = root;
        s.uploads = new HashMap<>();
        s.today = (int) LocalDate.now().toEpochDay();
        int t = s.today;
        for (Member m : s.members) {
            m.shopOpen += t;
            if (m.token != null) s.sessions.put(m.token, m.id);
            for (ShopItem i : m.shop) i.added += t;
        }
        for (Product p : s.products) {
            p.up += t;
            for (int i = 0; i < p.dates.size(); i++) p.dates.set(i, p.dates.get(i) + t);
        }
        for (Article a : s.articles) a.day += t;
        for (Order o : s.orders) {
            o.created += t;
            o.start += t;
            o.end = o.end == 0 ? o.start : o.end + t;
        }
        for (Withdrawal w : s.withdrawals) {
            w.day += t;
            w.back += t;
        }
        for (Coupon c : s.coupons) {
            c.DateStart = date(c.start + t) + " 00:00:00";
            if (c.DateEnd == null) c.DateEnd = date(c.end + t) + " 23:59:59";
            c.DateCrt = date(c.crt + t) + " 09:00:00";
        }
        for (Stat st : s.stats) st.day += t;
        return s;
    }

    static String date(int epochDay) {
        return LocalDate.ofEpochDay(epochDay).toString();
    }

    static int day(String yyyyMMdd) {
        return (int) LocalDate.parse(yyyyMMdd.trim().substring(0, 10)).toEpochDay();
    }

    Member member(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    Member byToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : member(id);
    }

    Member byPhone(String phone) {
        for (Member m : members) if (m.phone.equals(phone)) return m;
        return null;
    }

    Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    Article article(int id) {
        for (Article a : articles) if (a.ArticleID == id) return a;
        return null;
    }

    /** 某人某天的统计行，没有就建一行 */
    Stat stat(int member, int day) {
        for (Stat s : stats) if (s.member == member && s.day == day) return s;
        Stat s = new Stat();
        s.member = member;
        s.day = day;
        stats.add(s);
        return s;
    }

    /** 某人的下线：level 1 直属，2、3 再下一层 */
    Map<Member, Integer> downline(Member top) {
        Map<Member, Integer> out = new LinkedHashMap<>();
        List<Member> layer = new ArrayList<>();
        layer.add(top);
        for (int lv = 1; lv <= 3; lv++) {
            List<Member> next = new ArrayList<>();
            for (Member m : members)
                for (Member up : layer)
                    if (m.recommender == up.id && m != top && !out.containsKey(m)) {
                        out.put(m, lv);
                        next.add(m);
                    }
            layer = next;
        }
        return out;
    }

    String newToken(Member m) {
        String token = "tok-" + m.id + "-" + (nextId++);
        sessions.put(token, m.id);
        return token;
    }
}
