/*
 * Holds one process-wide fixed-size executor, created on the first getInstance call, and runs
 * submitted tasks on it.
 */
package com.renrono.wsin.views.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPool {
    private static ThreadPool s = null;
    private static ExecutorService service; //线程池
    public static synchronized ThreadPool getInstance(){
        if(s == null){
            s = new ThreadPool();
            int num = Runtime.getRuntime().availableProcessors(); //获取系统的核数
            // Uses twice the core count, so 4 cores give 8 threads. Tasks beyond that wait in the
            // executor's queue.
            service = Executors.newFixedThreadPool(num*2);
        }
        return s;
    }
    //增加任务
    public void addTask(Runnable run){
        service.execute(run); //把任务添加到线程池
    }
}
