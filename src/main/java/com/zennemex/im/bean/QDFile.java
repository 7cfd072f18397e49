package com.zennemex.im.bean;

/**
 * A file of the user's own, ordered by its date (newest first) in QDSortUtil.
 */
public class QDFile {
    private long date;

    public long getDate() {
        return date;
    }
}
