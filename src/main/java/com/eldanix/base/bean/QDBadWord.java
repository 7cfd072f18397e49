/*
 * Holds one sensitive word with its type and an int level; the class only stores and returns these
 * values and does no matching itself.
 */
package com.eldanix.base.bean;

/**
 * 敏感词
 */
public class QDBadWord {

    private String type;
    private String word;
    private int level;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
