/*
 * Drives the bank-card screens end to end. The list activity loads cards, and its row clicks and
 * delete buttons either start AccountAddBankCardActivity or open a confirmation dialog. The
 * add/edit screen's result is handed back to the list by the test itself. Helpers read the list
 * back as "bank name card number" strings, fill the form through its spinner popup and text
 * fields, and forward the finished child's result to the parent. Each test calls login() first,
 * then checks both the UI and the server-side state from state(), whose "cards" array holds the
 * stored cards.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.BankCardData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的银行卡：列表（Bank.List）、确认后删除（Bank.Delete）、添加与修改（AccountAddBankCardActivity → Bank.Add / Bank.Edit），
 * 返回后列表刷新
 */
public class AccountBankCardActivityTest extends AppHost {

    /**
     * Unwraps the ListView inside the pull-to-refresh container; the adapter positions used below
     * include the rows this list adds besides the cards, such as its footer.
     */
    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /**
     * Keeps only BankCardData items, so footer and other non-card rows are skipped; for example,
     * one stored card gives ["中国工商银行 6222020200112233445"].
     */
    private static List<String> cards(Activity a) {
        List<String> out = new ArrayList<>();
        ListView lv = list(a);
        for (int p = 0; p < lv.getCount(); p++) {
            Object o = lv.getItemAtPosition(p);
            if (o instanceof BankCardData) out.add(((BankCardData) o).getBankName() + " " + ((BankCardData) o).getCardNo());
        }
        return out;
    }

    /**
     * getChildAt only indexes attached child views, so the adapter position is shifted by the
     * first visible position; the result is null when that row is out of view.
     */
    private static View row(ListView lv, int position) {
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /**
     * Passes the real row view and its adapter id so the list's item-click listener gets the same
     * arguments as a tap would give it.
     */
    private static void clickRow(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, lv.getItemIdAtPosition(position));
    }

    /**
     * setText notifies any TextWatcher attached to the field, which is what re-evaluates the
     * submit button in addScreenChecksFields.
     */
    private static void type(Activity b, int id, String text) {
        ((TextView) b.findViewById(id)).setText(text);
    }

    /** 在添加/修改页填写并提交，回到列表页（列表页收到结果） */
    private static AccountAddBankCardActivity fill(AccountBankCardActivity a, int bank, String cardNo, String name, String idNum) {
        // Peeks rather than consumes the pending start-for-result intent, so returnTo can later
        // take the same intent as the request it answers.
        Intent add = shadowOf(a).peekNextStartedActivityForResult().intent;
        // The child is built from the parent's intent, so it keeps the add_card_flag extra that
        // chooses add or edit mode.
        AccountAddBankCardActivity b = start(AccountAddBankCardActivity.class, add);
        // Opening the bank spinner shows a popup whose content is a ListView, and item `bank` is
        // picked by index: 5 gives 招商银行 in editShowsOnList and 1 gives 中国农业银行 in
        // deleteAfterConfirmThenAdd.
        b.findViewById(R.id.account_add_bankcard_bank_spinner_context).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, bank, bank);
        type(b, R.id.account_add_bankcard_cardNO_context, cardNo);
        type(b, R.id.account_add_bankcard_name_context, name);
        type(b, R.id.account_add_bankcard_id_context, idNum);
        // Submitting sends the add or edit request; the caller must wait for the child to finish
        // before its result can be read.
        b.findViewById(R.id.account_add_bankcard_button).performClick();
        return b;
    }

    /**
     * Requires the child to finish with RESULT_OK, then consumes the pending request intent and
     * delivers the child's result intent to the parent, which triggers its toast and list reload.
     */
    private static void returnTo(AccountBankCardActivity a, AccountAddBankCardActivity b) throws Exception {
        waitUntil(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(b).getResultIntent());
    }

    /**
     * Reads the i-th stored card from server state, for fields such as IDNum that the list never
     * shows.
     */
    private JsonObject card(int i) {
        return state().getAsJsonArray("cards").get(i).getAsJsonObject();
    }

    @Test
    public void editShowsOnList() throws Exception {
        login();
        AccountBankCardActivity a = start(AccountBankCardActivity.class);
        // The logged-in member starts with exactly one card.
        waitUntil(() -> cards(a).size() == 1);
        assertEquals("中国工商银行 6222020200112233445", cards(a).get(0));

        // Clicking the card's row at adapter position 2 must start the form in edit mode, as the
        // next check asserts.
        clickRow(list(a), 2);
        Intent edit = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals("edit_card", edit.getStringExtra("add_card_flag"));
        AccountAddBankCardActivity b = fill(a, 5, "6225880011223344", "张三", "44010119900101123X");
        returnTo(a, b);
        assertEquals("银行卡修改成功！", ShadowToast.getTextOfLatestToast());
        // Checks the stored record rather than the screen, since the ID number only exists
        // server-side.
        assertEquals("招商银行 6225880011223344 44010119900101123X", card(0).get("BankName").getAsString() + " "
                + card(0).get("CardNo").getAsString() + " " + card(0).get("IDNum").getAsString());
        // The list reloads after the result arrives, so the test polls until it shows only the
        // edited card.
        waitUntil(() -> cards(a).toString().equals("[招商银行 6225880011223344]"));
    }

    @Test
    public void deleteAfterConfirmThenAdd() throws Exception {
        login();
        AccountBankCardActivity a = start(AccountBankCardActivity.class);
        waitUntil(() -> cards(a).size() == 1);
        ListView lv = list(a);

        // 取消不删，确定才删
        for (int button : new int[]{R.id.dialog_cancel, R.id.dialog_comfirm}) {
            // Each pass opens a fresh confirmation dialog from the row's delete icon; idling the
            // main looper lets the dialog fragment attach before it is looked up.
            row(lv, 2).findViewById(R.id.account_bankcard_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog lives in the child fragment manager of the activity's first fragment,
            // under the tag "dialog_factory".
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("dialog_factory");
            assertEquals("确定删除该银行卡吗？", ((TextView) dialog.getDialog().findViewById(R.id.dialog_name)).getText().toString());
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After cancel, Bank.Delete must not have been called yet; after confirm the check
            // passes by itself, and the deletion is verified below through the list and state.
            assertTrue(button == R.id.dialog_comfirm || !called("Bank.Delete"));
        }
        waitUntil(() -> cards(a).isEmpty());
        assertEquals(0, state().getAsJsonArray("cards").size());
        assertEquals("删除银行卡成功！", ShadowToast.getTextOfLatestToast());

        // 列表为空时尾部“添加银行卡”
        int footer = lv.getCount() - 1;
        // With no cards left, the last adapter position is the footer, and it must be visible.
        assertEquals(View.VISIBLE, row(lv, footer).getVisibility());
        clickRow(lv, footer);
        assertEquals("add_card", shadowOf(a).peekNextStartedActivityForResult().intent.getStringExtra("add_card_flag"));
        // Adding from the footer goes through the same form and result path as editing, this time
        // in add mode.
        returnTo(a, fill(a, 1, "6228480011223344556", "张三", "440101199001011234"));
        assertEquals("银行卡添加成功！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> cards(a).toString().equals("[中国农业银行 6228480011223344556]"));
    }

    @Test
    public void addScreenChecksFields() throws Exception {
        login();
        // Starts the form directly with the add flag and no parent list, so no result is forwarded
        // in this test.
        Intent add = new Intent().putExtra("add_card_flag", "add_card");
        AccountAddBankCardActivity b = start(AccountAddBankCardActivity.class, add);
        View button = b.findViewById(R.id.account_add_bankcard_button);
        // The submit button stays disabled until all three text fields have content; at this stage
        // the values only need to be non-empty.
        assertFalse(button.isEnabled());
        type(b, R.id.account_add_bankcard_cardNO_context, "1234");
        type(b, R.id.account_add_bankcard_name_context, "张三");
        type(b, R.id.account_add_bankcard_id_context, "4401011990");
        assertTrue(button.isEnabled());

        // Local checks run in order: the 10-character ID "4401011990" is rejected first, then,
        // with an 18-character ID, the missing bank is reported; neither step reaches Bank.Add.
        button.performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(b, R.id.account_add_bankcard_id_context, "440101199001011234");
        button.performClick();
        assertEquals("请选择发卡银行", ShadowToast.getTextOfLatestToast());
        assertFalse(called("Bank.Add"));

        // 卡号不对，服务端拒绝
        b.findViewById(R.id.account_add_bankcard_bank_spinner_context).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        // Popup index 0 is 中国工商银行, and the spinner field shows the chosen name.
        assertEquals("中国工商银行", ((TextView) b.findViewById(R.id.account_add_bankcard_bank_spinner_context)).getText().toString());
        // The card number "1234" passes the local checks but the server rejects it, so the form
        // finishes with RESULT_CANCELED and still only one card is stored.
        button.performClick();
        waitUntil(b::isFinishing);
        assertEquals("银行卡添加失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertEquals(1, state().getAsJsonArray("cards").size());
    }
}
