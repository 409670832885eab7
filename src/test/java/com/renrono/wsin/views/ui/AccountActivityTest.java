/*
 * Checks that the home header's withdraw area opens the withdraw screen and that grid position 2
 * opens AccountActivity. That screen must show Money.Detail figures, the shop-open date, and a
 * card state derived from Bank.List. Each row starts its screen for a result. The
 * ActivityController is kept so that after a card is deleted, a pause and resume makes the screen
 * query Bank.List again.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.params.BankDeleteParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账户首页：首页第 3 格进入（首页头部的提现打开提现页），Money.Detail 的金额与 Bank.List 得出的绑卡状态；各行打开账单、银行卡、提现
 */
public class AccountActivityTest extends AppHost {

    private static String text(AccountActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFiguresAndCardStateAndOpensRows() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.home_accout_withdraw_layout).performClick();
        assertEquals(AccountWithdrawActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        GridView grid = (GridView) main.findViewById(R.id.gridview_main_category);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Started through a controller rather than start() so that its lifecycle can be driven
        // later.
        ActivityController<AccountActivity> controller = startController(AccountActivity.class, nextStarted(main));
        final AccountActivity a = controller.get();
        waitUntil(() -> text(a, R.id.accout_NotVerMoney_context).length() > 0 && text(a, R.id.account_bankcard_status).length() > 0);

        // Amounts are shown with two decimals and a thousands separator; for example, 1890 becomes
        // 1,890.00.
        assertEquals("150.00", text(a, R.id.accout_NotVerMoney_context));
        assertEquals("1,890.00", text(a, R.id.account_TotalMoney_context));
        // The stored shopOpen value is an epoch day, and the screen shows the matching ISO date.
        assertEquals(state().getAsJsonArray("members").get(0).getAsJsonObject().get("shopOpen").getAsInt(),
                java.time.LocalDate.parse(text(a, R.id.account_ShopOpenTime_context)).toEpochDay());
        assertEquals("已绑定", text(a, R.id.account_bankcard_status));

        int[] rows = {R.id.account_accout_linearlayout, R.id.account_bankcard_relativelayout, R.id.account_withdrawing_relativelayout};
        Class<?>[] screens = {AccoutActivity.class, AccountBankCardActivity.class, AccountWithdrawActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            // Each row opens its screen with a result request, so the intent is read from the
            // for-result queue.
            Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        // 银行卡删掉后回到账户页：onResume 重新查 Bank.List
        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new BankDeleteParam("Bank.Delete", 1, "", "1")), String.class);
        // Pausing then resuming runs onResume, which triggers the fresh Bank.List query.
        controller.pause().resume();
        waitUntil(() -> text(a, R.id.account_bankcard_status).equals("未绑定"));
    }
}
