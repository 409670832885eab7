/*
 * Subscribes to the default RxBus for MessageEvent objects under the given hub code as soon as it
 * is constructed, and forwards each received event to the supplied Callback. The Subscription is
 * kept so that the owner can unsubscribe later through getRxSubscription.
 */
package com.renrono.wsin.views.rxbus;

import com.renrono.wsin.views.rxbus.event.MessageEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * RxBus的Event管理中心
 *
 */

public class RxBusHub {
    public static final int INIT_HUB = 0x100;
    public static final int EVENT_HUB = 0x101;

    public Callback mCallback;
    public Subscription rxSubscription;

    public RxBusHub(int hubCode, Callback callback) {
        mCallback = callback;
        rxSubscription = RxBus.getDefault().toObserverable(hubCode, MessageEvent.class)
                .subscribe(new Action1<MessageEvent>() {
                    @Override
                    public void call(MessageEvent messageEvent) {
                        mCallback.eventHub(messageEvent);
                    }
                }, new Action1<Throwable>() {
                    // The error handler does nothing, but under RxJava an error still ends the
                    // subscription, so no later events reach the callback.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public interface Callback {
        public void eventHub(MessageEvent param);
    }

    public Subscription getRxSubscription() {
        return rxSubscription;
    }
}
