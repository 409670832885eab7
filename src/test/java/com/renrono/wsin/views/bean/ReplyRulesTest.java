/*
 * Checks how raw reply JSON is parsed by CommonJson or CommonJson4List and then judged by
 * HttpResultFuncData, HttpResultFuncList and MyErrorUtils. An ok reply passes through unchanged. A
 * "fail" reply becomes an ApiException carrying the server's msg. A ret of "0" makes errorDo show
 * the need-login toast and start LoginActivity. Text that is not JSON throws JsonSyntaxException.
 * Only the need-login test starts an activity, because errorDo needs one to toast on and to start
 * from.
 */
package com.renrono.wsin.views.bean;

import com.google.gson.JsonSyntaxException;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.ui.GuideActivity;
import com.renrono.wsin.views.ui.LoginActivity;
import com.renrono.wsin.views.utils.ApiException;
import com.renrono.wsin.views.utils.LoginException;
import com.renrono.wsin.views.utils.MyErrorUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * 接口回复的解析（CommonJson / CommonJson4List）和判断（HttpResultFuncData / HttpResultFuncList / MyErrorUtils）
 */
public class ReplyRulesTest extends AppHost {

    @Test
    public void okWithDataAndOkEmptyPass() {
        CommonJson<HomeData> ok = CommonJson.fromJson("{\"ret\":\"ok\",\"msg\":\"\",\"totals\":1,\"data\":{\"name\":\"张三\"}}", HomeData.class);
        // assertSame proves call returns the very object it was given, not a copy.
        assertSame(ok, new HttpResultFuncData<HomeData>().call(ok));
        assertEquals("张三", ok.getData().getName());

        CommonJson4List<BankCardData> empty = CommonJson4List.fromJson("{\"ret\":\"ok\",\"msg\":\"\",\"totals\":0,\"data\":[]}", BankCardData.class);
        // An ok reply with an empty data list maps to RESPONSE_SUCCESS_NNLL. HttpResultFuncList
        // still passes it through with zero rows instead of throwing.
        assertEquals(MyErrorUtils.RESPONSE_SUCCESS_NNLL, MyErrorUtils.changgeError(empty));
        assertEquals(0, new HttpResultFuncList<BankCardData>().call(empty).getData().size());
    }

    @Test
    public void failCarriesServerMessage() {
        CommonJson<String> fail = CommonJson.fromJson("{\"ret\":\"fail\",\"msg\":\"用户名或密码错误\",\"totals\":0,\"data\":\"\"}", String.class);
        try {
            new HttpResultFuncData<String>().call(fail);
            fail();
        } catch (ApiException e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }

    @Test
    public void needLoginSendsUserToLogin() {
        // ret is "0" here rather than "fail"; call still throws, and errorDo is what treats this
        // case as needing login.
        CommonJson<String> reply = CommonJson.fromJson("{\"ret\":\"0\",\"msg\":\"需要登录\",\"totals\":0,\"data\":\"\"}", String.class);
        GuideActivity activity = start(GuideActivity.class);
        try {
            new HttpResultFuncData<String>().call(reply);
            fail();
        } catch (ApiException e) {
            MyErrorUtils.errorDo(e, activity, false, true);
        }
        assertEquals(activity.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // 由结果码 512 得到的 LoginException 同样转去登录
        MyErrorUtils.errorDo(new LoginException(MyErrorUtils.RESPONSE_NEED_LOGIN), activity, false, true);
        // nextStarted already took the intent checked above, so this asserts a second, new start
        // of the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test(expected = JsonSyntaxException.class)
    public void unreadableReplyIsSyntaxError() {
        // A connection error's text is passed where a reply is expected, as it would be when a
        // failure message reaches the parser.
        CommonJson.fromJson("java.net.ConnectException: Failed to connect", HomeData.class);
    }
}
