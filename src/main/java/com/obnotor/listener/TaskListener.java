package com.obnotor.listener;

/**
 * 任务的监听接口
 */
public interface TaskListener {

    /**
     * 任务开始时执行的事件
     */
    void onStart();

    /**
     * 任务结束时执行的事件
     */
    void onEnd();
}
