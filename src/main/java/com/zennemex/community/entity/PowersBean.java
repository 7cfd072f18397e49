/*
 * A serializable record of an id, a skill, a powersName and a boolean state, all filled through
 * setters after construction.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class PowersBean implements Serializable {
    private String id;
    private String skill;
    /**
     * A primitive read through isState; it is false until setState is called.
     */
    private boolean state;
    private String powersName;

    public String getId() {
        return id;
    }

    public String getSkill() {
        return skill;
    }

    public boolean isState() {
        return state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPowersName(String powersName) {
        this.powersName = powersName;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getPowersName() {
        return powersName;
    }
}
