package com.veltefen.messagesdk.entity;

import java.util.concurrent.Future;

/**
 * 一条待确认消息的重发次数和重发任务
 */
public class FutureCount {
    private int count;
    private Future future;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public Future getFuture() { return future; }
    public void setFuture(Future future) { this.future = future; }
}
