/*
 * A booking product record that adds only a fixed serialVersionUID to IProductData.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class BookingData extends IProductData implements Serializable {
    private static final long serialVersionUID = -369558847578246550L;

}
