package com.renrono.wsin.views.dialog;

/**
 * 对话框监听器的标记接口
 */
public interface BaseDialogListener {
}
