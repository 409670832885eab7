/*
 * Process-wide event bus built on a serialized publish subject. post wraps each object together
 * with an integer code. toObserverable returns a stream of only the messages with that code whose
 * payload is an instance of the requested class, cast to that class. Because this is a publish
 * subject, subscribers see only messages posted after they subscribe.
 */
package com.renrono.wsin.views.rxbus;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线:按code投递消息,订阅者按code和类型接收
 */
public class RxBus {
    /**
     * Volatile, together with the double-checked lock in getDefault, makes sure one instance is
     * created and that every thread sees it fully built.
     */
    private static volatile RxBus mDefaultInstance;
    /**
     * SerializedSubject makes onNext safe to call from several threads at once.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * 发送消息
     * @param code 接收方的编号(256:Activity,257:Fragment)
     */
    public void post(int code, Object o) {
        mBus.onNext(new CodeMessage(code, o));
    }

    /**
     * 接收指定code和类型的消息
     */
    public <T> Observable<T> toObserverable(final int code, final Class<T> eventType) {
        return mBus.ofType(CodeMessage.class)
                .filter(new Func1<CodeMessage, Boolean>() {
                    @Override
                    public Boolean call(CodeMessage message) {
                        // A message with the right code but the wrong type is dropped silently, as
                        // is a null payload. For example, a String posted with code 256 never
                        // reaches a subscriber that asked for Integer.
                        return message.code == code && eventType.isInstance(message.object);
                    }
                })
                .map(new Func1<CodeMessage, T>() {
                    @Override
                    public T call(CodeMessage message) {
                        return eventType.cast(message.object);
                    }
                });
    }

    private static class CodeMessage {
        final int code;
        final Object object;

        CodeMessage(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
