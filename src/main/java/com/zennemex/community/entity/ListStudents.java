/*
 * A serializable record of id, share and time, fixed by the constructor and read through getters.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

public class ListStudents implements Serializable {
    private String id;
    private String share;
    private Date time;

    /**
     * Arguments run id, time, share, which is not the field order.
     */
    public ListStudents(String id, Date time, String share) {
        this.id = id;
        this.time = time;
        this.share = share;
    }

    public String getId() {
        return id;
    }

    public String getShare() {
        return share;
    }

    public Date getTime() {
        return time;
    }
}
