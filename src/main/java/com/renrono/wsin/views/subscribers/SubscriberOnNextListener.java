package com.renrono.wsin.views.subscribers;

/** 
 * @功能描述 :SubscriberOnNextListener 回调接口，供Activity和Fragment实现
 * @param <T> 返回的数据类型
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    /**
     * Receives only the errors ProgressSubscriber does not toast itself, or all of them when
     * isAllError is true.
     */
    void onError(Throwable e);
}
