/*
 * Serializable custom payload of a push message, made of a numeric category and an associated
 * string.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class XGMessageData implements Serializable {
    /**
     * 信鸽推送的自定义内容
     * type 消息类别（EnumUtils.NotificationCatelog）
     * typeData 消息附带的数据（如编号、链接）
     */
    private static final long serialVersionUID = 1L;
    /**
     * The type defaults to -1, so a payload that never set it stays distinct from a category
     * numbered 0.
     */
    private int type = -1;
    private String typeData = "";

    public int getType() {
        return type;
    }

    public String getTypeData() {
        return typeData;
    }
}
