/*
 * Checks each single-object CommonJson response: when MyErrorUtils.changgeError returns -1 or 408
 * the response passes on unchanged, and any other code becomes an ApiException.
 */
package com.renrono.wsin.views.subscribers;

import android.text.TextUtils;

import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.utils.ApiException;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.MyErrorUtils;

import rx.functions.Func1;

/** 
 * @功能描述 :过滤数据,处理结果 
 */
public class HttpResultFuncData<T> implements Func1<CommonJson<T>, CommonJson<T>> {
    @Override
    public CommonJson<T> call(CommonJson<T> res) {

        int code = MyErrorUtils.changgeError(res);
        if (code == -1 || code == 408) {//当请求超时的时候，不再提示
            return res;
        }
        String errorStr="" ;
        // TextUtils.isEmpty is true for null as well as "", so a missing message falls back to the
        // RESPONSE_UNKNOW text.
        if (TextUtils.isEmpty(res.getMsg())){
            errorStr = EnumUtils.errorCodeItem.RESPONSE_UNKNOW.getValue();
        }else {
            errorStr= res.getMsg();
        }
        throw new ApiException(code,errorStr);
    }
}
