package com.zennemex.loginandregister.util;

/**
 * One option of a guide page: its id and module as sent back with the picks, its shown name, and
 * whether it is picked.
 */
public class BootBean {
    private String id;
    private String module;
    private String name;
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
