/*
 * Contract for events that expose a settable integer code, with two code constants whose values
 * match the same names in MessageEvent.
 */
package com.renrono.wsin.views.rxbus.event;

/**
 * RxBus的Event封装 - 接口
 *
 */

public interface MessageInterface {

    public static final int SEARCH_EVENT = 0x100;
    public static final int REFRESH_EVENT = 0x101;

    public int getCode() ;

   public void setCode(int code);

}
