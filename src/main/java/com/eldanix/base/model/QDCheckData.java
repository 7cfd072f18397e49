/*
 * Holds the time an item was put into the waiting queue, so a checker can compare it with the
 * current time to spot a timeout.
 */
package com.eldanix.base.model;

/**
 * 需要做超时检测的数据：记录放入等待队列的时间
 */
public class QDCheckData {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
