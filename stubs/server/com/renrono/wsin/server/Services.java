package com.renrono.wsin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renrono.wsin.server.Store.Article;
import com.renrono.wsin.server.Store.Card;
import com.renrono.wsin.server.Store.Cat;
import com.renrono.wsin.server.Store.Code;
import com.renrono.wsin.server.Store.Coupon;
import com.renrono.wsin.server.Store.Course;
import com.renrono.wsin.server.Store.Member;
import com.renrono.wsin.server.Store.Order;
import com.renrono.wsin.server.Store.Product;
import com.renrono.wsin.server.Store.ShopCat;
import com.renrono.wsin.server.Store.ShopItem;
import com.renrono.wsin.server.Store.Stat;
import com.renrono.wsin.server.Store.Withdrawal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 各接口服务：按表单字段 method 分派，从 Store 算出回复 {ret, msg, totals, data}。
 * 字段名与 app 的参数类、Gson 解析的 bean 一致（大小写敏感）。
 */
class Services {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int NOT_RANKED = 99999999;
    /** 商品、订单等网页所在的域名（网页本身不由替身提供） */
    static final String WEB = "http://m.travel-shop.example";

    private final Store s;
    private final Random random = new Random();

    Services(Store s) {
        this.s = s;
    }

    /** 上传的文件（multipart 的 file 部分） */
    static class Upload {
        String filename;
        byte[] bytes;
    }

    // ---------------------------------------------------------------- 回复

    private static JsonObject reply(String ret, String msg, int totals, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        o.addProperty("totals", totals);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return reply("ok", "", 1, data);
    }

    /** CJ&lt;String&gt; 的成功回复，data = "true" */
    private static JsonObject okTrue() {
        return ok("true");
    }

    /** 列表，按 page_no（从 1 起）与 page_size 分页；totals = 总条数 */
    private static JsonObject okList(List<?> all, Map<String, String> f) {
        int size = num(f, "page_size", 0) > 0 ? num(f, "page_size", 0) : (f.containsKey("page_no") ? 10 : all.size());
        int page = Math.max(1, num(f, "page_no", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return reply("ok", "", all.size(), new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** 拒绝；data 放同样的文字（设置类页面显示 data） */
    private static JsonObject failText(String msg) {
        return reply("fail", msg, 0, msg);
    }

    /** 拒绝，data 为空（data 是对象、列表、数字时用） */
    private static JsonObject fail(String msg) {
        return reply("fail", msg, 0, null);
    }

    private static JsonObject needLogin() {
        return reply("0", "需要登录", 0, null);
    }

    // ---------------------------------------------------------------- 表单取值

    private static String str(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> f, String k, int def) {
        return toInt(str(f, k), def);
    }

    private static int toInt(String v, int def) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(Map<String, String> f, String k) {
        try {
            return Double.parseDouble(str(f, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "1,2,,3" → [1,2,3] */
    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            int id = toInt(p, -1);
            if (id >= 0 && !p.trim().isEmpty()) out.add(id);
        }
        return out;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- 分派

    JsonObject handle(Map<String, String> f, Upload file) {
        String method = str(f, "method");
        s.calls.add(method);
        String token = str(f, "token");
        switch (method) {
            case "Member.post_login": return login(f, token);
            case "Member.Register": return register(f);
            case "Member.Aptitude": return aptitude(f, file, token);
            case "Feedback.AddErrMsg":
                s.errMsgs.add(str(f, "Message"));
                return ok(true);
            case "Product.Catalog": return reply("ok", "", s.catalog.size(), s.catalog);
            case "Article.CoursesCat": return reply("ok", "", s.courseCats.size(), s.courseCats);
            default:
        }
        Member me = s.byToken(token);
        if (me == null) return needLogin();
        switch (method) {
            case "Member.SaveSetting": return saveSetting(me, f, file);
            case "Member.save_login":
                s.devices.add(row("member", String.valueOf(me.id), "DeviceSn", str(f, "DeviceSn"),
                        "DeviceName", str(f, "DeviceName"), "type", str(f, "type"), "time", now()));
                return okTrue();
            case "Member.SMS": return sms(f, token);
            case "Feedback.AddContent": return feedback(me, f);
            case "Feedback.AddImage": return feedbackImage(me, f, file);
            case "Image.Vcode": return captcha(token);
            case "Image.QRcode": return qrcode(me, f);
            case "Money.Detail": return moneyDetail(me);
            case "Money.MoneyLog": return moneyLog(me, f);
            case "Money.Withdraw": return withdraw(me, f, token);
            case "Bank.List": return reply("ok", "", cards(me).size(), cards(me));
            case "Bank.Add": return bankSave(me, f, null);
            case "Bank.Edit": return bankSave(me, f, card(me, num(f, "bank_id", -1)));
            case "Bank.Delete": return bankDelete(me, f);
            case "Shop.CatalogList": return shopCatalogs(me);
            case "Shop.CatalogAdd": return catalogAdd(me, f);
            case "Shop.CatalogEdit": return catalogEdit(me, f);
            case "Shop.CatalogDel": return catalogDel(me, f);
            case "Shop.CatalogSort": return catalogSort(me, f);
            case "Shop.CatProductNum":
                me.CatProductNum = num(f, "num", me.CatProductNum);
                return okTrue();
            case "Shop.ProcductList": return shopList(me, f);
            case "Shop.ProductAdd":
                return shopAdd(me, num(f, "product_id", -1)) ? okTrue() : failText("商品不存在");
            case "Shop.ProductDel":
                shopDel(me, num(f, "product_id", -1));
                return okTrue();
            case "Shop.ProductEdits": return productEdits(me, f);
            case "Shop.ProductSort": return productSort(me, f);
            case "Shop.RecommendList": return recommendList(me);
            case "Shop.RecommendAdd": return recommendReason(me, f);
            case "Shop.RecommendSort": return recommendSort(me, f);
            case "Shop.ProductCouponList": return couponList(me, f);
            case "Shop.ProductCouponAdd": return couponSave(me, f, null);
            case "Shop.ProductCouponEdit": return couponEdit(me, f);
            case "Product.List": return productList(me, f);
            case "Article.Subject": return subjects(me, f);
            case "Article.Read": return articleRead(me, f);
            case "Article.AddRead": return articleAddRead(me, f);
            case "Article.AddShare": return articleAddShare(me, f);
            case "Article.Courses": return courses(f);
            case "Report.AddShare": return addShare(me, f);
            case "Report.AddHotShare": return addHotShare(f);
            case "PShow.AddShare":
                s.stat(me.id, s.today).shares++;
                return okTrue();
            case "Report.CountTurnover":
            case "Report.CountOrder":
            case "Report.CountGuest":
            case "Report.CountShare": return report(me, method, f);
            case "Report.CountTodayRanking": return todayRanking(me);
            case "Report.CountSaleListRanking": return listRanking(f, true);
            case "Report.CountShareListRanking": return listRanking(f, false);
            case "Report.CountSaleHistoryRanking": return historyRanking(me, str(f, "ptype"), true);
            case "Report.CountShareHistoryRanking": return historyRanking(me, "", false);
            case "Order.MyOrder":
            case "Order.MakeupOrder": return orders(ordersOf(Collections.singleton(me.id)), f, false);
            case "Order.FXOrder": return orders(ordersOf(downlineIds(me)), f, true);
            case "Distributor.List": return clients(me, f);
            default: return fail("未知接口:" + method);
        }
    }

    // ---------------------------------------------------------------- 登录、注册、资质

    private JsonObject login(Map<String, String> f, String token) {
        Member m = s.byToken(token);
        if (m == null) {
            Member u = s.byPhone(str(f, "uname"));
            if (u == null)
                return token.isEmpty() || token.equals("123") ? fail("用户不存在") : needLogin();
            if (!u.password.equals(str(f, "password"))) return fail("用户名或密码错误");
            m = u;
            token = s.newToken(m);
        }
        if (!m.verified) {
            s.pendingAptitude = m.id;
            return reply("fail", "未提交资质审核", 1, homeData(m, token));
        }
        return ok(homeData(m, token));
    }

    /** HomeData：每次登录按当前数据重建 */
    private Map<String, Object> homeData(Member m, String token) {
        Money mo = new Money(m);
        double todayFx = 0, monthFx = 0;
        int month = (int) LocalDate.ofEpochDay(s.today).withDayOfMonth(1).toEpochDay();
        List<Order> mine = ordersOf(Collections.singleton(m.id));
        for (Order o : mine) {
            if (o.status != 2 && o.status != 3) continue;
            if (o.created == s.today) todayFx += o.fx_amount;
            if (o.created >= month) monthFx += o.fx_amount;
        }
        int visits = 0;
        for (Stat st : s.stats) if (st.member == m.id && st.day == s.today) visits += st.visits;
        List<String> fixed = new ArrayList<>();
        for (ShopCat c : m.cats) if (c.fixed) fixed.add(c.name);
        return row("member_id", String.valueOf(m.id), "member_lv_id", String.valueOf(m.recommender),
                "Verify_id", m.verified ? 2 : 0, "name", m.name, "company", m.company, "area", m.area,
                "addr", m.addr, "mobile", m.phone, "wxname", m.wxname, "balance", money(mo.money),
                "Today_Moneny", money(todayFx), "Today_FXMoney", money(monthFx), "TotalOrder", mine.size(),
                "Today_visitor_num", String.valueOf(visits),
                "show_Recommend", m.show_Recommend, "avatar", m.avatar, "shop_cover", m.shop_cover,
                "shop_mobile", m.shop_mobile, "shop_Name", m.shop_Name, "shop_url", shopUrl(m),
                "reg_url", regUrl(m), "ReadSubject", m.ReadSubject, "ReadOrder", m.ReadOrder,
                "ReadCustomer", m.ReadCustomer, "CatProductNum", m.CatProductNum, "DefaultCatName", fixed,
                "lyy_userid", m.lyy_userid != null ? m.lyy_userid : 50000 + m.id, "lyy_deptid", m.dept, "XGToken", m.XGToken, "LoginToken", token,
                "show_CustomService", m.show_CustomService, "lyy_deptTypeid", m.deptType,
                "EnableLazyMode", m.EnableLazyMode, "pshow_url", WEB + "/pshow/" + m.id);
    }

    private static String shopUrl(Member m) {
        return WEB + "/shop/" + m.id;
    }

    private static String regUrl(Member m) {
        return WEB + "/reg?recommender=" + m.phone;
    }

    private JsonObject register(Map<String, String> f) {
        String phone = str(f, "uname"), password = str(f, "password"), rec = str(f, "recommender");
        if (phone.isEmpty() || password.isEmpty()) return failText("手机号和密码不能为空");
        if (s.byPhone(phone) != null) return failText("该手机号已注册");
        Member up = s.byPhone(rec);
        if (!rec.isEmpty() && up == null) return failText("推荐人不存在");
        Member m = new Member();
        m.id = s.nextId++;
        m.phone = phone;
        m.password = password;
        m.recommender = up == null ? 0 : up.id;
        m.dept = up == null ? 1 : up.dept;
        m.deptName = up == null ? "" : up.deptName;
        m.shopOpen = s.today;
        ShopCat c = new ShopCat();
        c.id = s.nextId++;
        c.name = "店长推荐";
        c.fixed = true;
        m.cats.add(c);
        s.members.add(m);
        return okTrue();
    }

    private JsonObject aptitude(Map<String, String> f, Upload file, String token) {
        Member m = s.byToken(token);
        if (m == null || m.verified) {
            Member byPhone = s.byPhone(str(f, "mobile"));
            m = byPhone != null && !byPhone.verified ? byPhone : s.member(s.pendingAptitude);
        }
        if (m == null) return failText("请先登录");
        if (file == null) return failText("请上传资质图片");
        if (str(f, "company").isEmpty() || str(f, "name").isEmpty()) return failText("请填写公司名称和联系人");
        m.company = str(f, "company");
        m.name = str(f, "name");
        m.papers = save(file, "papers");
        m.verified = true;
        return okTrue();
    }

    /** 存下上传的文件，回它的地址 */
    private String save(Upload file, String kind) {
        String name = kind + (s.nextId++) + ".png";
        s.uploads.put(name, file.bytes);
        return s.root + "/upload/" + name;
    }

    // ---------------------------------------------------------------- 设置、验证码、反馈

    private JsonObject saveSetting(Member m, Map<String, String> f, Upload file) {
        String v1 = str(f, "SettingValue1"), v2 = str(f, "SettingValue2");
        switch (str(f, "SettingType")) {
            case "name":
                if (v1.isEmpty()) return failText("姓名不能为空");
                m.name = v1;
                break;
            case "wxname":
                m.wxname = v1;
                break;
            case "mobile":
                m.shop_mobile = v1;
                break;
            case "shop_name":
                if (v1.isEmpty()) return failText("店铺名称不能为空");
                m.shop_Name = v1;
                break;
            case "addr":
                m.area = v1;
                m.addr = v2;
                break;
            case "password":
                if (!m.password.equals(v2)) return failText("原密码错误");
                if (v1.length() < 6) return failText("新密码至少6位");
                m.password = v1;
                break;
            case "avatar":
            case "shop_cover":
                if (file == null) return failText("请选择图片");
                String url = save(file, str(f, "SettingType"));
                if (str(f, "SettingType").equals("avatar")) m.avatar = url;
                else m.shop_cover = url;
                return ok(url);
            case "shop_Recommend":
                m.show_Recommend = !v1.equals("0") && !v1.equals("false");
                break;
            case "LazyMode":
                m.EnableLazyMode = v1.equals("1") || v1.equals("true");
                break;
            case "shop_CustomService":
                m.show_CustomService = v1.equals("1") || v1.equals("true");
                break;
            case "XGToken":
                m.XGToken = v1;
                break;
            default:
                return failText("未知的设置类型");
        }
        return okTrue();
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** 短信验证码：按 token 记下（测试从 state() 的 sms 读），data 也回验证码 */
    private JsonObject sms(Map<String, String> f, String token) {
        if (!str(f, "mobile").matches("1\\d{10}")) return failText("手机号码不正确");
        Code c = new Code();
        c.mobile = str(f, "mobile");
        c.code = digits(6);
        s.sms.put(token, c);
        return ok(c.code);
    }

    /** 图形验证码：地址里带编号，验证码按 token 记下 */
    private JsonObject captcha(String token) {
        Code c = new Code();
        c.code = digits(4);
        String id = "v" + (s.nextId++);
        s.captchas.put(id, c.code);
        s.captchaByToken.put(token, c);
        return ok(s.root + "/captcha/" + id + ".png");
    }

    private JsonObject qrcode(Member m, Map<String, String> f) {
        String type = str(f, "type"), text;
        if (type.equals("reg")) text = regUrl(m);
        else if (type.equals("shop")) text = shopUrl(m);
        else text = str(f, "url");
        if (text.isEmpty()) return failText("二维码内容为空");
        return ok(s.root + "/qr.png?text=" + enc(text));
    }

    private JsonObject feedback(Member m, Map<String, String> f) {
        if (str(f, "feedbackTxt").isEmpty()) return fail("反馈内容不能为空");
        Store.Feedback fb = new Store.Feedback();
        fb.id = s.nextId++;
        fb.member = m.id;
        fb.typeTxt = str(f, "typeTxt");
        fb.feedbackTxt = str(f, "feedbackTxt");
        s.feedbacks.add(fb);
        return ok(fb.id);
    }

    private JsonObject feedbackImage(Member m, Map<String, String> f, Upload file) {
        for (Store.Feedback fb : s.feedbacks)
            if (fb.id == num(f, "FeedbackID", -1) && fb.member == m.id) {
                if (file == null) return failText("请选择图片");
                String url = save(file, "feedback");
                fb.images.put(str(f, "ImgIndex"), url);
                return ok(url);
            }
        return failText("反馈不存在");
    }

    // ---------------------------------------------------------------- 账户、银行卡

    /** 账户金额：由订单佣金与提现算出 */
    private class Money {
        double notVer, confirmed, withdrawing, withdrew, money;

        Money(Member m) {
            for (Order o : ordersOf(Collections.singleton(m.id))) {
                if (o.status == 2) notVer += o.fx_amount;
                if (o.status == 3) confirmed += o.fx_amount;
            }
            for (Withdrawal w : s.withdrawals) {
                if (w.member != m.id) continue;
                if (w.status == 1) withdrawing += w.money;
                if (w.status == 2) withdrew += w.money;
            }
            money = confirmed - withdrawing - withdrew;
        }
    }

    private JsonObject moneyDetail(Member m) {
        Money mo = new Money(m);
        return ok(row("Withdrawing", mo.withdrawing, "NotVerMoney", mo.notVer, "TotalMoney", mo.notVer + mo.confirmed,
                "Withdrew", mo.withdrew, "Money", mo.money, "ShopOpenTime", Store.date(m.shopOpen)));
    }

    /** type 2 佣金（status -1 全部 0 待确认 1 已确认 2 已退改）；type 1 提现（0 全部 1 申请中 2 已完成 3 申请退回） */
    private JsonObject moneyLog(Member m, Map<String, String> f) {
        int status = num(f, "status", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (num(f, "type", 2) == 1) {
            String[] txt = {"", "申请中", "已完成", "申请退回"};
            List<Withdrawal> ws = new ArrayList<>(s.withdrawals);
            Collections.reverse(ws);
            for (Withdrawal w : ws)
                if (w.member == m.id && (status == 0 || w.status == status))
                    rows.add(row("type", 1, "OrderNo", "TX" + (100000 + w.id), "CtrDate", Store.date(w.day),
                            "Money", (double) -w.money, "StatusTxt", txt[w.status],
                            "returnDate", w.status == 1 ? "" : Store.date(w.back)));
        } else {
            String[] txt = {"待确认", "已确认", "已退改"};
            for (Order o : ordersOf(Collections.singleton(m.id))) {
                if (o.status == 1 || o.fx_amount <= 0) continue;
                int st = o.status - 2;
                if (status == -1 || st == status)
                    rows.add(row("type", 2, "OrderNo", code(o), "CtrDate", Store.date(o.created),
                            "Money", st == 2 ? -o.fx_amount : o.fx_amount, "StatusTxt", txt[st], "returnDate", ""));
            }
        }
        return okList(rows, f);
    }

    private JsonObject withdraw(Member m, Map<String, String> f, String token) {
        Code sms = s.sms.get(token), pic = s.captchaByToken.get(token);
        if (pic == null || !pic.code.equalsIgnoreCase(str(f, "imageVcode"))) return failText("图形验证码错误");
        if (sms == null || !sms.code.equals(str(f, "mobileVcode"))) return failText("短信验证码错误");
        if (card(m, num(f, "bank_id", -1)) == null) return failText("请选择银行卡");
        int amount = num(f, "money", 0);
        if (amount < 100 || amount % 100 != 0) return failText("提现金额须为100的整数倍");
        if (amount > new Money(m).money) return failText("可提现金额不足");
        Withdrawal w = new Withdrawal();
        w.id = s.nextId++;
        w.member = m.id;
        w.money = amount;
        w.bank = num(f, "bank_id", -1);
        w.status = 1;
        w.day = s.today;
        s.withdrawals.add(w);
        s.sms.remove(token);
        s.captchaByToken.remove(token);
        return okTrue();
    }

    private List<Map<String, Object>> cards(Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Card c : s.cards)
            if (c.member == m.id)
                out.add(row("BankCardID", String.valueOf(c.BankCardID), "BankName", c.BankName, "CardNo", c.CardNo,
                        "RealName", c.RealName, "Mobile", m.phone, "IDNum", c.IDNum));
        return out;
    }

    private Card card(Member m, int id) {
        for (Card c : s.cards) if (c.member == m.id && c.BankCardID == id) return c;
        return null;
    }

    private JsonObject bankSave(Member m, Map<String, String> f, Card c) {
        if (c == null && !str(f, "bank_id").isEmpty()) return failText("银行卡不存在");
        if (str(f, "bank_name").isEmpty() || !str(f, "bank_num").matches("\\d{12,19}")
                || str(f, "real_name").isEmpty() || str(f, "card_id").isEmpty())
            return failText("银行卡信息不完整");
        if (c == null) {
            c = new Card();
            c.BankCardID = s.nextId++;
            c.member = m.id;
            s.cards.add(c);
        }
        c.BankName = str(f, "bank_name");
        c.CardNo = str(f, "bank_num");
        c.RealName = str(f, "real_name");
        c.IDNum = str(f, "card_id");
        return okTrue();
    }

    private JsonObject bankDelete(Member m, Map<String, String> f) {
        Card c = card(m, num(f, "bank_id", -1));
        if (c == null) return failText("银行卡不存在");
        s.cards.remove(c);
        return okTrue();
    }

    // ---------------------------------------------------------------- 店铺分类

    private ShopCat shopCat(Member m, int id) {
        for (ShopCat c : m.cats) if (c.id == id) return c;
        return null;
    }

    private JsonObject shopCatalogs(Member m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopCat c : m.cats) {
            int n = 0;
            for (ShopItem i : m.shop) if (i.cat == c.id) n++;
            rows.add(row("cat_id", c.id, "cat_name", c.name, "ProductNum", n, "productNum", n, "isDefault", c.fixed));
        }
        return reply("ok", "", rows.size(), rows);
    }

    private JsonObject catalogAdd(Member m, Map<String, String> f) {
        String name = str(f, "Name");
        if (name.isEmpty()) return failText("分类名称不能为空");
        for (ShopCat c : m.cats) if (c.name.equals(name)) return failText("分类名称已存在");
        ShopCat c = new ShopCat();
        c.id = s.nextId++;
        c.name = name;
        m.cats.add(c);
        return ok(String.valueOf(c.id));
    }

    private JsonObject catalogEdit(Member m, Map<String, String> f) {
        ShopCat c = shopCat(m, num(f, "ID", -1));
        if (c == null) return failText("分类不存在");
        if (c.fixed) return failText("默认分类不能修改");
        if (str(f, "Name").isEmpty()) return failText("分类名称不能为空");
        c.name = str(f, "Name");
        return okTrue();
    }

    /** 删除分类，它的商品回到第一个默认分类 */
    private JsonObject catalogDel(Member m, Map<String, String> f) {
        ShopCat c = shopCat(m, num(f, "ID", -1));
        if (c == null) return failText("分类不存在");
        if (c.fixed) return failText("默认分类不能删除");
        m.cats.remove(c);
        for (ShopItem i : m.shop) if (i.cat == c.id) i.cat = defaultCat(m);
        return okTrue();
    }

    private static int defaultCat(Member m) {
        for (ShopCat c : m.cats) if (c.fixed) return c.id;
        return m.cats.isEmpty() ? 0 : m.cats.get(0).id;
    }

    private JsonObject catalogSort(Member m, Map<String, String> f) {
        List<ShopCat> sorted = new ArrayList<>();
        for (int id : ids(str(f, "special_id_list"))) {
            ShopCat c = shopCat(m, id);
            if (c != null && !sorted.contains(c)) sorted.add(c);
        }
        for (ShopCat c : m.cats) if (!sorted.contains(c)) sorted.add(c);
        m.cats = sorted;
        return okTrue();
    }

    // ---------------------------------------------------------------- 店铺商品、推荐

    private static ShopItem item(Member m, int product) {
        for (ShopItem i : m.shop) if (i.product == product) return i;
        return null;
    }

    private String catName(int id) {
        for (Cat c : s.catalog) {
            if (c.cat_id == id) return c.cat_name;
            if (c.Catalogs != null) for (Cat k : c.Catalogs) if (k.cat_id == id) return k.cat_name;
        }
        return "";
    }

    private static String urlOf(Product p) {
        switch (p.cat) {
            case 1001: return WEB + "/tour/" + p.id + "-1";
            case 1002: return WEB + "/free/" + p.id;
            case 1003: return WEB + "/ticket/" + p.id;
            case 1004: return WEB + "/hotel/" + p.id;
            case 1006: return WEB + "/goods/" + p.id;
            default: return WEB + "/qg/" + p.id;
        }
    }

    private List<String> imgs(String prefix, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= count; i++) out.add(s.root + "/img/" + prefix + "-" + i + ".png");
        return out;
    }

    /** 商品行（IProductData 的字段），带这个会员店铺里的状态 */
    private Map<String, Object> productRow(Member m, Product p) {
        ShopItem i = m == null ? null : item(m, p.id);
        ShopCat c = i == null ? null : shopCat(m, i.cat);
        return row("cat_id", p.cat, "cat_name", catName(p.cat), "product_id", p.id, "special_id", p.id,
                "title", p.title, "reason", i == null ? "" : i.reason,
                "img", s.root + "/img/" + (p.isDefaultPic ? "default" : "p" + p.id) + ".png", "url", urlOf(p),
                "price", p.price, "FXprice", p.FXprice, "buyCount", p.buyCount,
                "Shop_cat_id", c == null ? 0 : c.id, "Shop_cat_name", c == null ? "" : c.name,
                "Shop_cat_sort", i == null ? 0 : i.sort, "isInShop", i != null, "isSale", i != null && i.sale,
                "stores", p.stores, "LYY_reward", p.LYY_reward, "isDefaultPic", p.isDefaultPic,
                "LYY_rewardTxt", p.LYY_rewardTxt, "LineCode", p.LineCode, "ADTxt", p.ADTxt,
                "imgs", p.imgCount > 0 ? imgs("p" + p.id, p.imgCount) : null, "HotAdId", p.HotAdId,
                "ShareNum", p.ShareNum, "ClickNum", p.ClickNum);
    }

    private boolean shopAdd(Member m, int productId) {
        if (s.product(productId) == null) return false;
        ShopItem i = item(m, productId);
        if (i == null) {
            i = new ShopItem();
            i.product = productId;
            i.cat = defaultCat(m);
            i.added = s.today;
            for (ShopItem o : m.shop) if (o.cat == i.cat) i.sort = Math.max(i.sort, o.sort);
            i.sort++;
            m.shop.add(i);
        }
        i.sale = true;
        return true;
    }

    private static void shopDel(Member m, int productId) {
        m.shop.remove(item(m, productId));
        m.recommends.remove(Integer.valueOf(productId));
    }

    private JsonObject shopList(Member m, Map<String, String> f) {
        String market = str(f, "marketable"), key = str(f, "keyword"), sortType = str(f, "sort_type");
        int cat = num(f, "special_id", 0);
        List<ShopItem> items = new ArrayList<>();
        for (ShopItem i : m.shop) {
            Product p = s.product(i.product);
            if (market.equals("true") && !i.sale || market.equals("false") && i.sale) continue;
            if (cat != 0 && i.cat != cat) continue;
            if (!key.isEmpty() && !p.title.contains(key)) continue;
            items.add(i);
        }
        Comparator<ShopItem> by;
        switch (sortType) {
            case "buy": by = Comparator.comparingInt(i -> s.product(i.product).buyCount); break;
            case "price": by = Comparator.comparingDouble(i -> s.product(i.product).price); break;
            case "fx": by = Comparator.comparingDouble(i -> s.product(i.product).FXprice); break;
            default: by = Comparator.comparingInt(i -> i.added);
        }
        if (str(f, "sort").equals("desc")) by = by.reversed();
        // default：按店铺分类的顺序，再按分类内的顺序（Shop_cat_sort），不分升降
        if (sortType.equals("default"))
            by = Comparator.comparingInt((ShopItem i) -> m.cats.indexOf(shopCat(m, i.cat))).thenComparingInt(i -> i.sort);
        items.sort(by.thenComparingInt(i -> i.product));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopItem i : items) rows.add(productRow(m, s.product(i.product)));
        JsonObject page = okList(rows, f);
        JsonObject data = new JsonObject();
        data.addProperty("ShareUrl", shopUrl(m) + (cat == 0 ? "" : "?cat=" + cat));
        data.add("Datas", page.get("data"));
        page.add("data", data);
        return page;
    }

    /** type 1：editVal 1 上架 2 下架；type 2：editVal 1 加入推荐 3 移出推荐；type 3：放入分类 editVal */
    private JsonObject productEdits(Member m, Map<String, String> f) {
        int type = num(f, "type", 0), val = num(f, "editVal", 0);
        List<Integer> list = ids(str(f, "product_ids"));
        if (list.isEmpty()) return failText("请选择商品");
        if (type == 3 && shopCat(m, val) == null) return failText("分类不存在");
        for (int id : list) {
            ShopItem i = item(m, id);
            if (type == 1 && val == 1) shopAdd(m, id);
            else if (type == 1 && val == 2) shopDel(m, id);
            else if (type == 2 && val == 1 && i != null && !m.recommends.contains(id)) m.recommends.add(id);
            else if (type == 2 && val == 3) m.recommends.remove(Integer.valueOf(id));
            else if (type == 3 && i != null) {
                int max = 0;
                for (ShopItem o : m.shop) if (o.cat == val && o != i) max = Math.max(max, o.sort);
                i.cat = val;
                i.sort = max + 1;
            }
        }
        return okTrue();
    }

    private JsonObject productSort(Member m, Map<String, String> f) {
        int n = 0;
        for (int id : ids(str(f, "product_id_list"))) {
            ShopItem i = item(m, id);
            if (i != null) i.sort = ++n;
        }
        return okTrue();
    }

    private JsonObject recommendList(Member m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : m.recommends) if (item(m, id) != null) rows.add(productRow(m, s.product(id)));
        return reply("ok", "", rows.size(), rows);
    }

    private JsonObject recommendReason(Member m, Map<String, String> f) {
        ShopItem i = item(m, num(f, "product_id", -1));
        if (i == null) return failText("商品不在店铺中");
        i.reason = str(f, "Reason");
        return okTrue();
    }

    private JsonObject recommendSort(Member m, Map<String, String> f) {
        List<Integer> sorted = new ArrayList<>();
        for (int id : ids(str(f, "product_id_list"))) if (m.recommends.contains(id) && !sorted.contains(id)) sorted.add(id);
        for (int id : m.recommends) if (!sorted.contains(id)) sorted.add(id);
        m.recommends = sorted;
        return okTrue();
    }

    // ---------------------------------------------------------------- 让利（优惠）

    /** discount_type 1 进行中 2 未开始 3 已结束 */
    private JsonObject couponList(Member m, Map<String, String> f) {
        int type = num(f, "discount_type", 1);
        String now = now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon c : s.coupons) {
            if (c.member != m.id) continue;
            int t = now.compareTo(c.DateStart) < 0 ? 2 : now.compareTo(c.DateEnd) > 0 ? 3 : 1;
            if (t == type)
                rows.add(row("ID", c.ID, "discount_num", c.discount_num, "DateStart", c.DateStart,
                        "DateEnd", c.DateEnd, "DateCrt", c.DateCrt, "discount_title", c.discount_title));
        }
        return reply("ok", "", rows.size(), rows);
    }

    private JsonObject couponSave(Member m, Map<String, String> f, Coupon c) {
        String start = str(f, "DateStart"), end = str(f, "DateEnd");
        if (str(f, "discount_title").isEmpty() || num(f, "discount_num", 0) <= 0) return fail("请填写标题和让利金额");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
                || end.compareTo(start) <= 0) return fail("时间不正确");
        if (c == null) {
            if (end.equals("2050-01-01 00:00:00"))
                for (Coupon o : s.coupons)
                    if (o.member == m.id && o.DateEnd.equals(end)) return fail("已存在长期让利规则");
            c = new Coupon();
            c.ID = s.nextId++;
            c.member = m.id;
            c.DateCrt = now();
            s.coupons.add(c);
        }
        c.discount_num = num(f, "discount_num", 0);
        c.discount_title = str(f, "discount_title");
        c.DateStart = start;
        c.DateEnd = end;
        return ok(true);
    }

    /** Enable 0 删除，1 修改 */
    private JsonObject couponEdit(Member m, Map<String, String> f) {
        for (Coupon c : s.coupons)
            if (c.ID == num(f, "discount_id", -1) && c.member == m.id) {
                if (num(f, "Enable", 1) != 0) return couponSave(m, f, c);
                s.coupons.remove(c);
                return ok(true);
            }
        return fail("让利规则不存在");
    }

    // ---------------------------------------------------------------- 供应商商品

    /** cat 下的末级分类：1000 = 所有一级的普通分类，有子类的 = 它的子类 */
    private Set<Integer> leafCats(int cat) {
        Set<Integer> out = new HashSet<>();
        for (Cat c : s.catalog) {
            if (cat == 1000 && c.Catalogs == null && c.cat_id != 1000) out.add(c.cat_id);
            if (c.cat_id == cat && c.Catalogs != null) for (Cat k : c.Catalogs) out.add(k.cat_id);
        }
        if (cat != 1000 && out.isEmpty()) out.add(cat);
        return out;
    }

    private JsonObject productList(Member m, Map<String, String> f) {
        Set<Integer> cats = leafCats(num(f, "cat_id", 1000));
        String key = str(f, "search_keyword");
        int area = num(f, "AreaID", 0), day = num(f, "TravelDay", 0);
        int minDay = num(f, "MinTravelDay", 0), maxDay = num(f, "MaxTravelDay", 0);
        double lo = dbl(f, "PriceStart"), hi = dbl(f, "PriceEnd");
        int from = str(f, "DateStart").isEmpty() ? Integer.MIN_VALUE : Store.day(str(f, "DateStart"));
        int to = str(f, "DateEnd").isEmpty() ? Integer.MAX_VALUE : Store.day(str(f, "DateEnd"));
        List<Product> list = new ArrayList<>();
        for (Product p : s.products) {
            if (!cats.contains(p.cat)) continue;
            if (!key.isEmpty() && !p.title.contains(key) && !String.valueOf(p.id).equals(key)) continue;
            if (area > 0 && p.area != area) continue;
            if (day > 0 && p.days != day) continue;
            if (maxDay > 0 && (p.days < minDay || p.days > maxDay)) continue;
            if (lo > 0 && p.price < lo || hi > 0 && p.price > hi) continue;
            if (from != Integer.MIN_VALUE || to != Integer.MAX_VALUE) {
                boolean any = false;
                for (int d : p.dates) any |= d >= from && d <= to;
                if (!any) continue;
            }
            list.add(p);
        }
        String[] order = str(f, "orderby").split(" ");
        Comparator<Product> by = null;
        switch (order[0]) {
            case "price": by = Comparator.comparingDouble(p -> p.price); break;
            case "fx_price":
            case "tm_price": by = Comparator.comparingDouble(p -> p.FXprice); break;
            case "buy_count": by = Comparator.comparingInt(p -> p.buyCount); break;
            case "uptime": by = Comparator.comparingInt(p -> p.up); break;
            default:
        }
        if (by != null) list.sort(order.length > 1 && order[1].equals("desc") ? by.reversed() : by);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : list) rows.add(productRow(m, p));
        return okList(rows, f);
    }

    /** 九图分享地址（无信封）：按商品给出图片与文案 */
    JsonObject ninePictures(Map<String, String> f) {
        s.calls.add("NinePicShare");
        Product p = s.product(toInt(str(f, "productID"), -1));
        JsonObject o = new JsonObject();
        if (p == null) {
            o.add("ImgUrls", GSON.toJsonTree(new ArrayList<String>()));
            return o;
        }
        o.addProperty("AdItemImageId", p.HotAdId);
        o.addProperty("TourLineID", p.id);
        o.addProperty("TourGradeID", toInt(str(f, "gradeID"), 0));
        o.addProperty("ViewID", "");
        o.addProperty("Title", p.title);
        o.addProperty("ImgUrl", s.root + "/img/p" + p.id + ".png");
        o.add("ImgUrls", GSON.toJsonTree(imgs("p" + p.id, Math.max(3, p.imgCount))));
        o.addProperty("TxtContent", p.ADTxt.isEmpty() ? p.title + " " + urlOf(p) : p.ADTxt);
        o.addProperty("ProductType", 100 + toInt(str(f, "typeID"), 1));
        return o;
    }

    // ---------------------------------------------------------------- 文章、学习园地、分享计数

    private Map<String, Object> articleRow(Member m, Article a) {
        return row("ArticleID", a.ArticleID, "Title", a.Title, "Content", a.Content, "Summary", a.Summary,
                "PostTime", Store.date(a.day), "typeID", a.typeID, "typeName", a.typeName,
                "imgUrl", s.root + "/img/a" + a.ArticleID + ".png", "url", WEB + "/theme/" + a.ArticleID + ".html",
                "ReadNum", a.ReadNum, "ShareNum", a.ShareNum, "isRead", a.readBy.contains(m.id),
                "ShareImgs", imgs("a" + a.ArticleID, a.imgCount), "ShareTxt", a.ShareTxt, "WXShareOnly", a.WXShareOnly);
    }

    private JsonObject subjects(Member m, Map<String, String> f) {
        int id = num(f, "ArticleID", 0);
        List<Article> list = new ArrayList<>(s.articles);
        list.sort(Comparator.comparingInt((Article a) -> a.day).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Article a : list) if (id == 0 || a.ArticleID == id) rows.add(articleRow(m, a));
        return reply("ok", "", rows.size(), rows);
    }

    /** type_id 1 资讯 2 订单 3 客户：清掉首页红点 */
    private JsonObject articleRead(Member m, Map<String, String> f) {
        switch (num(f, "type_id", 0)) {
            case 1: m.ReadSubject = true; break;
            case 2: m.ReadOrder = true; break;
            case 3: m.ReadCustomer = true; break;
            default: return fail("类型不正确");
        }
        return ok(true);
    }

    private JsonObject articleAddRead(Member m, Map<String, String> f) {
        Article a = s.article(num(f, "ArticleID", -1));
        if (a == null) return fail("文章不存在");
        a.ReadNum++;
        if (!a.readBy.contains(m.id)) a.readBy.add(m.id);
        return ok(a.ReadNum);
    }

    private JsonObject articleAddShare(Member m, Map<String, String> f) {
        Article a = s.article(num(f, "ArticleID", -1));
        if (a == null) return fail("文章不存在");
        a.ShareNum++;
        s.stat(m.id, s.today).shares++;
        return ok(a.ShareNum);
    }

    private JsonObject courses(Map<String, String> f) {
        int cat = num(f, "cat_id", 0);
        String key = str(f, "search_keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Course c : s.courses)
            if ((cat == 0 || c.cat == cat) && c.title.contains(key))
                rows.add(row("id", c.id, "cat_id", c.cat, "title", c.title, "Title", c.title,
                        "url", WEB + "/course/" + c.id + ".html", "imgUrl", s.root + "/img/c" + c.id + ".png"));
        return okList(rows, f);
    }

    /** 商品分享：按链接找到商品，商品与当天分享数各加一 */
    private JsonObject addShare(Member m, Map<String, String> f) {
        String link = str(f, "link").toLowerCase(Locale.US).split("\\?")[0];
        for (Product p : s.products) if (urlOf(p).equals(link)) p.ShareNum++;
        s.stat(m.id, s.today).shares++;
        return okTrue();
    }

    private JsonObject addHotShare(Map<String, String> f) {
        for (Product p : s.products)
            if (p.HotAdId != 0 && p.HotAdId == num(f, "HotAdID", -1)) {
                p.hotShareNum++;
                return okTrue();
            }
        return failText("热门游记不存在");
    }

    // ---------------------------------------------------------------- 报表、排行

    /** 成交（已支付或已完成），ptype 空 = 不分类型 */
    private static boolean sold(Order o, String ptype) {
        return (o.status == 2 || o.status == 3) && (ptype.isEmpty() || ptype.equals(o.ptype));
    }

    private double amount(Order o) {
        Product p = s.product(o.product);
        return p == null ? 0 : o.qty * p.price;
    }

    /** 图表：week 近7天、month 近30天（按天），year 近12个月（按月） */
    private JsonObject report(Member m, String method, Map<String, String> f) {
        String range = str(f, "range");
        boolean year = range.equals("year");
        int n = year ? 12 : range.equals("month") ? 30 : 7;
        LocalDate today = LocalDate.ofEpochDay(s.today);
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (int k = n - 1; k >= 0; k--) {
            int from, to;
            String label;
            if (year) {
                LocalDate first = today.withDayOfMonth(1).minusMonths(k);
                from = (int) first.toEpochDay();
                to = (int) first.plusMonths(1).toEpochDay() - 1;
                label = first.toString().substring(0, 7);
            } else {
                from = to = s.today - k;
                label = Store.date(from);
            }
            int guests = 0, shares = 0, orderNum = 0;
            double yonjin = 0, turnover = 0;
            for (Stat st : s.stats)
                if (st.member == m.id && st.day >= from && st.day <= to) {
                    guests += st.visits;
                    shares += st.shares;
                }
            for (Order o : ordersOf(Collections.singleton(m.id))) {
                if (o.created < from || o.created > to) continue;
                boolean take = method.equals("Report.CountTurnover") ? sold(o, str(f, "ptype"))
                        : !str(f, "pay_status").equals("paid") || o.status == 2 || o.status == 3;
                if (!take) continue;
                orderNum++;
                turnover += amount(o);
                yonjin += o.fx_amount;
            }
            rows.add(row("NO", n - k, "CDate", label, "GuestNum", guests, "ShareNum", shares, "YonJin", yonjin,
                    "OrderNum", orderNum, "Turnover", turnover));
            total += method.equals("Report.CountTurnover") ? turnover : method.equals("Report.CountOrder") ? orderNum
                    : method.equals("Report.CountGuest") ? guests : shares;
        }
        return reply("ok", "", (int) Math.round(total), rows);
    }

    private double sales(int member, int from, int to, String ptype) {
        double sum = 0;
        for (Order o : s.orders)
            if (o.member == member && o.created >= from && o.created <= to && sold(o, ptype)) sum += amount(o);
        return sum;
    }

    private int shares(int member, int from, int to) {
        int sum = 0;
        for (Stat st : s.stats) if (st.member == member && st.day >= from && st.day <= to) sum += st.shares;
        return sum;
    }

    /** 榜单：有业绩（或分享）的已认证会员按数值从大到小 */
    private List<Member> board(int from, int to, String ptype, boolean sale) {
        List<Member> list = new ArrayList<>();
        for (Member m : s.members)
            if (m.verified && (sale ? sales(m.id, from, to, ptype) : shares(m.id, from, to)) > 0) list.add(m);
        list.sort((a, b) -> sale ? Double.compare(sales(b.id, from, to, ptype), sales(a.id, from, to, ptype))
                : Integer.compare(shares(b.id, from, to), shares(a.id, from, to)));
        return list;
    }

    private int rank(Member m, int from, int to, String ptype, boolean sale) {
        int i = board(from, to, ptype, sale).indexOf(m);
        return i < 0 ? NOT_RANKED : i + 1;
    }

    private Map<String, Object> rankRow(Member m, int from, int to, String ptype, int ranking) {
        return row("MemberID", m.id, "AdeID", m.dept, "DeptName", m.deptName, "AusID", 50000 + m.id,
                "AusName", m.name, "FaceUrl", m.avatar, "Amount", (int) Math.round(sales(m.id, from, to, ptype)),
                "Amount_LYY", (int) Math.round(sales(m.id, from, to, "lxt")),
                "Amount_ZYY", (int) Math.round(sales(m.id, from, to, "zyx")),
                "ShareNum", shares(m.id, from, to), "Ranking", ranking);
    }

    private JsonObject todayRanking(Member m) {
        int t = s.today, y = t - 1;
        int st = rank(m, t, t, "", true), sy = rank(m, y, y, "", true);
        int ht = rank(m, t, t, "", false), hy = rank(m, y, y, "", false);
        Map<String, Object> r = rankRow(m, t, t, "", st);
        r.put("Ranking_Sale_Today", st);
        r.put("Ranking_Sale_Yesterday", sy);
        r.put("Ranking_Sale_Differ", st == NOT_RANKED || sy == NOT_RANKED ? 0 : sy - st);
        r.put("Ranking_Share_Today", ht);
        r.put("Ranking_Share_Yesterday", hy);
        r.put("Ranking_Share_Differ", ht == NOT_RANKED || hy == NOT_RANKED ? 0 : hy - ht);
        return ok(r);
    }

    /** memberid 0：榜单分页；否则只回这个会员的一行 */
    private JsonObject listRanking(Map<String, String> f, boolean sale) {
        int from = str(f, "begdate").isEmpty() ? s.today : Store.day(str(f, "begdate"));
        int to = str(f, "enddate").isEmpty() ? s.today : Store.day(str(f, "enddate"));
        String ptype = sale ? str(f, "ptype") : "";
        List<Member> board = board(from, to, ptype, sale);
        List<Map<String, Object>> rows = new ArrayList<>();
        Member one = s.member(num(f, "memberid", 0));
        if (one != null) {
            int i = board.indexOf(one);
            rows.add(rankRow(one, from, to, ptype, i < 0 ? NOT_RANKED : i + 1));
            return reply("ok", "", 1, rows);
        }
        for (int i = 0; i < board.size(); i++) rows.add(rankRow(board.get(i), from, to, ptype, i + 1));
        return okList(rows, f);
    }

    /** 历史排行：这个会员有业绩（或分享）的每一天，新的在前 */
    private JsonObject historyRanking(Member m, String ptype, boolean sale) {
        Set<Integer> days = new HashSet<>();
        for (Order o : s.orders) if (o.member == m.id) days.add(o.created);
        for (Stat st : s.stats) if (st.member == m.id) days.add(st.day);
        List<Integer> sorted = new ArrayList<>(days);
        sorted.sort(Collections.reverseOrder());
        List<Map<String, Object>> rows = new ArrayList<>();
        int maxAmount = 0, maxShare = 0, top = 0, wins = 0;
        for (int d : sorted) {
            int amount = (int) Math.round(sales(m.id, d, d, ptype)), share = shares(m.id, d, d);
            if (sale ? amount <= 0 : share <= 0) continue;
            int r = rank(m, d, d, ptype, sale);
            rows.add(row("CDate", Store.date(d), "StrCDate", Store.date(d).substring(5).replace("-", "月") + "日", "Ranking", r, "ShareNum", share, "Amount", amount));
            maxAmount = Math.max(maxAmount, amount);
            maxShare = Math.max(maxShare, share);
            top = top == 0 ? r : Math.min(top, r);
            if (r == 1) wins++;
        }
        return ok(row("Days", rows.size(), "MaxAmount", maxAmount, "MaxShare", maxShare, "TopRanking", top,
                "Victories", wins, "HistoryRankingList", rows));
    }

    // ---------------------------------------------------------------- 订单、客户

    private List<Order> ordersOf(Set<Integer> members) {
        List<Order> out = new ArrayList<>();
        for (Order o : s.orders) {
            if (members.contains(o.member)) out.add(o);
        }
        out.sort((a, b) -> a.created != b.created ? b.created - a.created : b.order_id - a.order_id);
        return out;
    }

    private Set<Integer> downlineIds(Member top) {
        Set<Integer> out = new HashSet<>();
        for (Member m : s.downline(top).keySet()) out.add(m.id);
        return out;
    }

    private static String code(Order o) {
        return "NH" + (20000000 + o.order_id);
    }

    private Map<String, Object> orderRow(Order o) {
        Product p = s.product(o.product);
        String[] txt = {"", "待支付", "已支付", "已完成", "已取消"};
        double total = amount(o), paid = o.status == 1 ? 0 : total;
        return row("order_id", o.order_id, "total_amount", total, "fx_amount", o.fx_amount,
                "fx_level", o.level, "money_paid", paid,
                "pay_status", o.status == 1 ? 0 : 1, "status_txt", txt[o.status],
                "createtime", Store.date(o.created) + " 10:30:00", "startDate", Store.date(o.start),
                "endDate", Store.date(o.end), "isHotel", o.hotel, "orderCode", code(o),
                "productName", p == null ? "" : p.title,
                "payLink", o.status == 1 ? WEB + "/pay/" + code(o).toLowerCase(Locale.US) : "",
                "MemberName", o.buyer, "MemberMobile", o.buyerMobile, "OrderDetailUrl", WEB + "/order/" + o.order_id,
                "orderType", p == null ? "" : catName(p.cat), "PayTotal", total, "PayActual", paid,
                "isSelfOrder", o.self, "isChange", o.change);
    }

    /**
     * 我的订单的标签 type：0 待付款 1 已付款 2 已出行 3 已取消（订单状态 type+1，未退改）4 已退改；
     * 分销订单（intTotal）：0 全部，1-3 按订单状态。TotalMoney / TotalFXMoney 为这一类的合计
     */
    private JsonObject orders(List<Order> list, Map<String, String> f, boolean intTotal) {
        int type = num(f, "type", 0);
        String key = str(f, "keyword");
        double money = 0, fx = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : list) {
            if (intTotal ? type != 0 && o.status != type : type == 4 ? !o.change : o.change || o.status != type + 1) continue;
            Map<String, Object> r = orderRow(o);
            if (!key.isEmpty() && !(r.get("orderCode") + " " + r.get("productName") + " " + o.buyer + " " + o.buyerMobile).contains(key))
                continue;
            money += amount(o);
            fx += o.fx_amount;
            rows.add(r);
        }
        JsonObject page = okList(rows, f);
        page.add("data", GSON.toJsonTree(row("TotalMoney", intTotal ? (Object) (int) Math.round(money) : money,
                "TotalFXMoney", fx, "Orders", page.get("data"))));
        return page;
    }

    /** lv 0 全部，1-3 第几级下线 */
    private JsonObject clients(Member me, Map<String, String> f) {
        String[] txt = {"", "第一级", "第二级", "第三级"};
        int lv = num(f, "lv", 0);
        String key = str(f, "keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Member, Integer> e : s.downline(me).entrySet()) {
            Member c = e.getKey();
            if (lv != 0 && e.getValue() != lv) continue;
            if (!key.isEmpty() && !c.name.contains(key) && !c.phone.contains(key)) continue;
            Member up = s.member(c.recommender);
            List<Order> os = ordersOf(Collections.singleton(c.id));
            double sale = 0;
            for (Order o : os) if (sold(o, "")) sale += amount(o);
            rows.add(row("saleTotal", sale, "orderTotal", os.size(), "Name", c.name, "Mobile", c.phone,
                    "ShangXianName", up == null ? "" : up.name, "ShangXianMobile", up == null ? "" : up.phone,
                    "avatar", c.avatar, "level", txt[e.getValue()]));
        }
        return okList(rows, f);
    }
}
