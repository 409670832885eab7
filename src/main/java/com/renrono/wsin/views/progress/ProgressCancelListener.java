/*
 * Single-method callback interface whose implementer decides what happens when progress is
 * cancelled.
 */
package com.renrono.wsin.views.progress;

public interface ProgressCancelListener {
    /**
     * 监听器
     *
     */
    void onCancelProgress();
}
