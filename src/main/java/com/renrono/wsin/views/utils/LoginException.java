/*
 * Unchecked exception for login and API failures whose message is either given directly or looked
 * up from a numeric result code, which is translated into matching error text before the exception
 * is built.
 */
package com.renrono.wsin.views.utils;

public class LoginException extends RuntimeException {
    public LoginException(int resultCode) {
        // The lookup runs before the object exists, which is why the helper must be static.
        this(getApiExceptionMessage(resultCode));
    }

    public LoginException(String detailMessage) {
        super(detailMessage);
    }


    private static String getApiExceptionMessage(int code){
        String message;
        // Each case label must be a distinct compile-time constant; any code not listed here falls
        // to the default and gets the RESPONSE_UNKNOW text.
        switch (code){
            case MyErrorUtils.RESPONSE_ERROR:
                message = EnumUtils.errorCodeItem.RESPONSE_ERROR.getValue();
                break;
            case MyErrorUtils.RESPONSE_LOGIN_REPEAT:
                message = EnumUtils.errorCodeItem.RESPONSE_LOGIN_REPEAT.getValue();
                break;
            case MyErrorUtils.RESPONSE_SUCCESS_NNLL:
                message = EnumUtils.errorCodeItem.RESPONSE_SUCCESS_NNLL.getValue();
                break;
            case MyErrorUtils.RESPONSE_FAIL:
                message = EnumUtils.errorCodeItem.RESPONSE_FAIL.getValue();
                break;
            case MyErrorUtils.RESPONSE_LOGIN_TIMEOUT:
                message = EnumUtils.errorCodeItem.RESPONSE_LOGIN_TIMEOUT.getValue();
                break;
            case MyErrorUtils.RESPONSE_NEED_LOGIN:
                message = EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue();
                break;
            default:
                message = EnumUtils.errorCodeItem.RESPONSE_UNKNOW.getValue();
        }
        return message;
    }

}
