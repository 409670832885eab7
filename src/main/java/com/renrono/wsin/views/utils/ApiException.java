/*
 * Runtime exception whose message, when built from a result code, is replaced by a fixed enum text
 * for codes 512 and 406 and otherwise keeps the caller's text.
 */
package com.renrono.wsin.views.utils;

public class ApiException extends RuntimeException {
	private String errorMsg = "";

	public ApiException(String detailMessage) {
		super(detailMessage);

	}
	public ApiException(int resultCode, String errorMsg) {
		this(getApiExceptionMessage(resultCode, errorMsg));
	}

	/**
	 * Codes 405, 409 and any code not listed fall through with errorMsg unchanged.
	 */
	private static String getApiExceptionMessage(int code, String errorMsg) {
		String message = errorMsg;
		switch (code) {
		case 512:
			message = EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue();
			break;
		case 406:
			message = EnumUtils.errorCodeItem.RESPONSE_LOGIN_REPEAT.getValue();
			break;
		case 405:
			message = errorMsg;
			break;
		case 409:
			message = errorMsg;
			break;
		}
		return message;
	}
}
