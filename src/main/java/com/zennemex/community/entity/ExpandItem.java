/*
 * Serializable holder for one reply under an ExpandGroup. It stores the replier's portrait,
 * item_name, item_elseName, the reply text, its Date, a count string, a like flag, an account id,
 * two chooseInsId values and the id of the account being answered. The two field constructors
 * differ only in whether they set accountid. The no-argument constructor leaves every field null
 * or false so that a caller can fill the item through setters. chooseInsId1, chooseInsId2 and
 * becommentedAccountId are never set by a constructor.
 */
package com.zennemex.community.entity;

import java.util.Date;

public class ExpandItem implements java.io.Serializable {
    private String id;
    private String item_portrait;
    private String item_name;
    private String item_elseName;
    private String item_share;
    private Date item_date;
    /**
     * Count kept as text.
     */
    private String itemkeNum;
    private String accountid;
    private boolean flag;
    /**
     * Both chooseInsId fields are set only through their setters.
     */
    private String chooseInsId1;
    private String chooseInsId2;
    private String becommentedAccountId; //回复对象ID（或者说被评论者）
    /**
     * accountid stays null with this form.
     */
    public ExpandItem(String id, String item_portrait, String item_name, String item_elseName, String item_share, Date item_date, String itemkeNum, boolean flag) {
        this.id = id;
        this.item_portrait = item_portrait;
        this.item_name = item_name;
        this.item_elseName = item_elseName;
        this.item_share = item_share;
        this.item_date = item_date;
        this.itemkeNum = itemkeNum;
        this.flag = flag;
    }

    /**
     * Same as the eight-argument form, plus accountid as the last argument.
     */
    public ExpandItem(String id, String item_portrait, String item_name, String item_elseName, String item_share, Date item_date, String itemkeNum, boolean flag, String accountid) {
        this.id = id;
        this.item_portrait = item_portrait;
        this.item_name = item_name;
        this.item_elseName = item_elseName;
        this.item_share = item_share;
        this.item_date = item_date;
        this.itemkeNum = itemkeNum;
        this.flag = flag;
        this.accountid = accountid;
    }

    /**
     * Every field starts as null, or false for the flag, until a setter assigns it.
     */
    public ExpandItem() {

    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_portrait() {
        return item_portrait;
    }

    public void setItem_portrait(String item_portrait) {
        this.item_portrait = item_portrait;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_elseName() {
        return item_elseName;
    }

    public void setItem_elseName(String item_elseName) {
        this.item_elseName = item_elseName;
    }

    public String getItem_share() {
        return item_share;
    }

    public void setItem_share(String item_share) {
        this.item_share = item_share;
    }

    public Date getItem_date() {
        return item_date;
    }

    public void setItem_date(Date item_date) {
        this.item_date = item_date;
    }

    public String getItemkeNum() {
        return itemkeNum;
    }

    public void setItemkeNum(String itemkeNum) {
        this.itemkeNum = itemkeNum;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Returns null unless setBecommentedAccountId was called.
     */
    public String getBecommentedAccountId() {
        return becommentedAccountId;
    }

    public void setBecommentedAccountId(String becommentedAccountId) {
        this.becommentedAccountId = becommentedAccountId;
    }

    public String getChooseInsId1() {
        return chooseInsId1;
    }

    public void setChooseInsId1(String chooseInsId1) {
        this.chooseInsId1 = chooseInsId1;
    }

    public String getChooseInsId2() {
        return chooseInsId2;
    }

    public void setChooseInsId2(String chooseInsId2) {
        this.chooseInsId2 = chooseInsId2;
    }
}
