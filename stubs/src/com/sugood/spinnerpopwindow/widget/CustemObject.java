// Stand-in for SpinnerPopWindow (com.sugood.spinnerpopwindow.widget, not served): one row of the popup list; its
// text is the data field.
package com.sugood.spinnerpopwindow.widget;

public class CustemObject {

    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
