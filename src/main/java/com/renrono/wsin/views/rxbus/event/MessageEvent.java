/*
 * Event payload passed over RxBus: an integer code that selects the event kind, an optional view
 * code, and an optional list of string arguments. Each constructor covers one combination of
 * these, and any field it leaves out keeps the Java default: 0 for the codes and null for the
 * list.
 */
package com.renrono.wsin.views.rxbus.event;

import java.util.ArrayList;

public class MessageEvent {

    /**
     * The codes are distinct within this class, so comparing codes tells event kinds apart;
     * SEARCH_EVENT and REFRESH_EVENT have the same values as in MessageInterface.
     */
    public static final int REFRESH_EVENT = 0x101;
    public static final int SEARCH_EVENT = 0x100;
    public static final int CHECK_ALL = 0x102;
    public static final int BATCH_SOLD_FLAG = 0x103;
    public static final int INIT_FRAGMENT_EVENT = 0x104;
    public static final int CLEAR_CHECK_ALL = 0x105;
    public static final int BATCH_ADD_CATELOG = 0x106;
    public static final int SHOP_HOME_PAGE_ADD = 0x107;
    public static final int ADD_SHARE_SUCCESS_EVENT = 0x108;
    public static final int ADD_CILCK_SUCCESS_EVENT = 0x109;


    private int code;//事件code

    private int viewCode;//view code

    private ArrayList<String> events;//事件参数序列

    private ArrayList<Integer> intevents;//事件参数序列

    public MessageEvent(){
        ;
    }

    public MessageEvent(int code){
        this.code = code;
    }

    public MessageEvent(int code,int viewCode){
        this.code = code;
        this.viewCode = viewCode;
    }

    /**
     * The caller's list is stored by reference, not copied, so later changes to that list show up
     * in this event.
     */
    public MessageEvent(int code,ArrayList<String> events){
        this.code = code;
        this.events = events;
    }

    public MessageEvent(int code,int viewCode,ArrayList<String> events){
        this.code = code;
        this.viewCode = viewCode;
        this.events = events;
    }

    public int getCode() {return code;}

    public void setCode(int code) {this.code = code;}

    public int getViewCode() {return viewCode;}

    public void setViewCode(int viewCode) {this.viewCode = viewCode;}

    public ArrayList<String> getEvents() {return events;}

    public void setEvents(ArrayList<String> events) {this.events = events;}

}
