/*
 * Tests the withdrawal flow. AccountWithdrawActivity shows the withdrawable balance, validates the
 * typed amount, and starts AccountWithdrawInfoActivity with it. That screen picks a bank card,
 * loads an image captcha and sends an SMS code before submitting Money.Withdraw. The tests read
 * the issued codes out of server state so they can type valid or deliberately wrong ones, and they
 * drive the SMS button's countdown by advancing the main looper's clock. Server state also holds
 * the "withdrawals" list, which starts with two entries here, and the call log checked through
 * called().
 */
package com.renrono.wsin.views.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.AccoutData;
import com.renrono.wsin.views.bean.params.AccoutListParam;
import com.renrono.wsin.views.bean.params.BankAddParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 提现：金额核对可提现金额（≥100，100 的整数倍）→ 确认页选卡、图形验证码、短信验证码（按钮倒计时）→ Money.Withdraw；
 * 余额减少，提现记录里有这一笔；验证码错误时显示服务端的提示
 */
public class AccountWithdrawActivityTest extends AppHost {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** 替身为这个会话发出的验证码：sms 或 captchaByToken */
    private String code(String kind) {
        // Uses only the first entry of the state object for that kind, so the test relies on a
        // single code having been issued; with none, next() throws NoSuchElementException.
        JsonObject codes = state().getAsJsonObject(kind);
        return codes.entrySet().iterator().next().getValue().getAsJsonObject().get("code").getAsString();
    }

    /**
     * The info screen counts as ready once the default bank name is filled in and the captcha
     * ImageView holds a BitmapDrawable, meaning the image load has completed.
     */
    private static AccountWithdrawInfoActivity openInfo(Intent intent) throws Exception {
        AccountWithdrawInfoActivity w = start(AccountWithdrawInfoActivity.class, intent);
        waitUntil(() -> text(w, R.id.account_withdraw_bank_context).length() > 0
                && ((ImageView) w.findViewById(R.id.account_withdraw_imageVcode_img)).getDrawable() instanceof BitmapDrawable);
        return w;
    }

    @Test
    public void amountCheckedAgainstWithdrawable() throws Exception {
        login();
        AccountWithdrawActivity a = start(AccountWithdrawActivity.class);
        // The withdrawable amount shown for this member is 1240.0, which the cases below are
        // measured against.
        waitUntil(() -> text(a, R.id.account_withdraw_money_context).equals("1240.0"));
        // Each pair is an input and its expected toast: 1300 exceeds 1240, 50 is under 100, 250 is
        // not a multiple of 100, and "." is not a number.
        String[][] cases = {{"1300", "输入金额大于可提现金额"}, {"50", "输入金额错误"}, {"250", "输入金额不是100的倍数"}, {".", "输入金额错误"}};
        for (String[] c : cases) {
            type(a, R.id.account_withdraw_money_editText, c[0]);
            a.findViewById(R.id.account_withdraw_next_button).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No rejected amount may start the confirmation screen.
        assertNull(nextStarted(a));
    }

    @Test
    public void withdrawLowersBalanceAndShowsInLog() throws Exception {
        login();
        // Adds a second card straight through the HTTP model so the picker offers two choices; it
        // becomes index 1 in "cards".
        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new BankAddParam("Bank.Add", "招商银行",
                "6225880011223344", "张三", "440101199001011234", "", "1")), String.class);
        // A controller is kept so the screen can later be paused and resumed, which reloads the
        // balance.
        ActivityController<AccountWithdrawActivity> controller = startController(AccountWithdrawActivity.class, null);
        AccountWithdrawActivity a = controller.get();
        waitUntil(() -> text(a, R.id.account_withdraw_money_context).equals("1240.0"));
        type(a, R.id.account_withdraw_money_editText, "300");
        a.findViewById(R.id.account_withdraw_next_button).performClick();

        AccountWithdrawInfoActivity w = openInfo(shadowOf(a).getNextStartedActivityForResult().intent);
        assertEquals("300", text(w, R.id.account_withdraw_context));
        // Before any choice, the first stored card, 中国工商银行, is preselected.
        assertEquals("中国工商银行", text(w, R.id.account_withdraw_bank_context));
        w.findViewById(R.id.account_withdraw_bank_layout).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the card added above, so bank, card number and holder name all switch to it.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("招商银行 6225880011223344 张三", text(w, R.id.account_withdraw_bank_context) + " "
                + text(w, R.id.account_add_bankcard_bank_context) + " " + text(w, R.id.account_withdraw_realName_context));

        Button sms = (Button) w.findViewById(R.id.account_withdraw_mobileVcode_button);
        sms.performClick();
        // 按钮倒计时：不可点，每秒减一，60 秒后恢复
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sms.isEnabled());
        // Strips the suffix to get the seconds left; this is at least 59 because idling may
        // already have run one tick.
        int left = Integer.parseInt(sms.getText().toString().replace("秒后重新获取验证码", ""));
        assertTrue(left >= 59);
        // Advancing the clock by 10 seconds must lower the counter by exactly 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals((left - 10) + "秒后重新获取验证码", sms.getText().toString());
        // The SMS request runs apart from the countdown, so the test waits for the call before
        // checking that it went to the member's phone.
        waitUntil(() -> called("Member.SMS"));
        assertEquals(PHONE, state().getAsJsonObject("sms").entrySet().iterator().next().getValue()
                .getAsJsonObject().get("mobile").getAsString());
        // After 10 + 51 = 61 seconds, past the 60-second countdown, the button is enabled again
        // with its default label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(sms.isEnabled());
        assertEquals("获取验证码", sms.getText().toString());

        type(w, R.id.account_withdraw_mobileVcode_context, code("sms"));
        type(w, R.id.account_withdraw_imageVcode_context, code("captchaByToken"));
        // 连点两下只提交一次
        w.findViewById(R.id.account_withdraw_comfirm_button).performClick();
        w.findViewById(R.id.account_withdraw_comfirm_button).performClick();
        // Only one submission may reach the server, giving 2 existing + 1 = 3 withdrawals.
        waitUntil(w::isFinishing);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, state().getAsJsonArray("withdrawals").size());
        JsonObject made = state().getAsJsonArray("withdrawals").get(2).getAsJsonObject();
        assertEquals(300, made.get("money").getAsInt());
        // The withdrawal's bank field must equal the BankCardID of card index 1, the card picked
        // above.
        assertEquals(state().getAsJsonArray("cards").get(1).getAsJsonObject().get("BankCardID").getAsInt(), made.get("bank").getAsInt());

        // 回到提现页：可提现金额少了 300；提现记录的第一条是这一笔
        controller.pause().resume();
        // Resuming reloads the balance: 1240 − 300 = 940.
        waitUntil(() -> text(a, R.id.account_withdraw_money_context).equals("940.0"));
        // Queries the withdrawal log directly; its newest entry comes first and must be the
        // pending −300.0.
        CommonJson4List<AccoutData> log = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new AccoutListParam(
                "Money.MoneyLog", EnumUtils.AccoutListTypeItem.WITHDRAW.getValue(), 0, 1, 10, "", "1")), AccoutData.class);
        assertEquals("申请中 -300.0", log.getData().get(0).getStatusTxt() + " " + log.getData().get(0).getMoney());
    }

    @Test
    public void wrongCodeRefusedWithServerMessage() throws Exception {
        login();
        // Opens the confirmation screen directly with 300 as an int extra, skipping the amount
        // screen.
        AccountWithdrawInfoActivity w = openInfo(new Intent().putExtra("withdraw_money", 300));
        Button confirm = (Button) w.findViewById(R.id.account_withdraw_comfirm_button);
        // The empty SMS field is reported first and the empty captcha next; neither step sends
        // Money.Withdraw.
        confirm.performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        w.findViewById(R.id.account_withdraw_mobileVcode_button).performClick();
        waitUntil(() -> called("Member.SMS"));
        // Appending "9" makes a code that differs from the issued one while still passing the
        // local checks.
        type(w, R.id.account_withdraw_mobileVcode_context, code("sms") + "9");
        confirm.performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(called("Money.Withdraw"));

        type(w, R.id.account_withdraw_imageVcode_context, code("captchaByToken"));
        // The server refuses the submission; the screen finishes showing the server's message, and
        // the withdrawal count stays at 2.
        confirm.performClick();
        waitUntil(w::isFinishing);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, state().getAsJsonArray("withdrawals").size());
    }
}
