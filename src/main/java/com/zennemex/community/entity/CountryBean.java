/*
 * A serializable country entry holding an id, an English name (nameEn) and a Chinese name
 * (nameZh), all strings set one by one after construction.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class CountryBean implements Serializable {
    private String id;
    private String nameEn;
    private String nameZh;
    /**
     * Primitive boolean, false until setFlag is called.
     */
    private boolean flag;

    public String getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }
}
