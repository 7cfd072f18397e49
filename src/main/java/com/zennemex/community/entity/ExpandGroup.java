/*
 * Serializable holder for one top-level comment together with its replies. It stores the
 * commenter's portrait, name, school and text, a posting Date, a reply count as a string, an
 * account id, a like flag, a chooseInsId and the list of ExpandItem replies. ExpandItem and
 * ArrayList are both Serializable, so the whole thread can be serialized together. Four
 * constructors fill different subsets, and anything a constructor leaves out stays null, or false
 * for the flag.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ExpandGroup implements Serializable{
    private String id;
    private String comm_portrait;
    private String comm_name;
    private String comm_school;
    private String comm_share;
    private String accountid; //用户唯一id
    private Date comm_date;
    /**
     * Kept as text, so it must be parsed before any counting.
     */
    private String commkeNum; //评论或回复数量
    private String chooseInsId;
    /**
     * The list is stored and returned as the same reference, so changes made through getList
     * change this group's replies.
     */
    private ArrayList<ExpandItem> list;
    private boolean flag; //该条评论是否点赞

    /**
     * The only constructor that sets chooseInsId, which is its last argument. accountid sits
     * between commkeNum and the reply list.
     */
    public ExpandGroup(String id, String comm_portrait, String comm_name, String comm_school, String comm_share, Date comm_date, String commkeNum, String accountid, ArrayList<ExpandItem> list, boolean flag, String chooseInsId) {
        this.id = id;
        this.comm_portrait = comm_portrait;
        this.comm_name = comm_name;
        this.comm_school = comm_school;
        this.comm_share = comm_share;
        this.comm_date = comm_date;
        this.commkeNum = commkeNum;
        this.accountid = accountid;
        this.list = list;
        this.flag = flag;
        this.chooseInsId = chooseInsId;
    }

    /**
     * Leaves accountid and chooseInsId null.
     */
    public ExpandGroup(String id, String comm_portrait, String comm_name, String comm_school, String comm_share, Date comm_date, String commkeNum, ArrayList<ExpandItem> list, boolean flag) {
        this.id = id;
        this.comm_portrait = comm_portrait;
        this.comm_name = comm_name;
        this.comm_school = comm_school;
        this.comm_share = comm_share;
        this.comm_date = comm_date;
        this.commkeNum = commkeNum;
        this.list = list;
        this.flag = flag;
    }

    /**
     * Same argument order as the full constructor, but chooseInsId stays null.
     */
    public ExpandGroup(String id, String comm_portrait, String comm_name, String comm_school, String comm_share, Date comm_date, String commkeNum, String accountid, ArrayList<ExpandItem> list, boolean flag) {
        this.id = id;
        this.comm_portrait = comm_portrait;
        this.comm_name = comm_name;
        this.comm_school = comm_school;
        this.comm_share = comm_share;
        this.comm_date = comm_date;
        this.commkeNum = commkeNum;
        this.accountid = accountid;
        this.list = list;
        this.flag = flag;
    }

    /**
     * Sets neither the flag nor the ids, so flag stays false and accountid and chooseInsId stay
     * null.
     */
    public ExpandGroup(String id, String comm_portrait, String comm_name, String comm_school, String comm_share, Date comm_date, String commkeNum, ArrayList<ExpandItem> list) {
        this.id = id;
        this.comm_portrait = comm_portrait;
        this.comm_name = comm_name;
        this.comm_school = comm_school;
        this.comm_share = comm_share;
        this.comm_date = comm_date;
        this.commkeNum = commkeNum;
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComm_portrait() {
        return comm_portrait;
    }

    public void setComm_portrait(String comm_portrait) {
        this.comm_portrait = comm_portrait;
    }

    public String getComm_name() {
        return comm_name;
    }

    public void setComm_name(String comm_name) {
        this.comm_name = comm_name;
    }

    public String getComm_school() {
        return comm_school;
    }

    public void setComm_school(String comm_school) {
        this.comm_school = comm_school;
    }

    public String getComm_share() {
        return comm_share;
    }

    public void setComm_share(String comm_share) {
        this.comm_share = comm_share;
    }

    public Date getComm_date() {
        return comm_date;
    }

    public void setComm_date(Date comm_date) {
        this.comm_date = comm_date;
    }

    public String getCommkeNum() {
        return commkeNum;
    }

    public void setCommkeNum(String commkeNum) {
        this.commkeNum = commkeNum;
    }

    /**
     * Returns the stored list itself, or null if a constructor or setList was given null.
     */
    public ArrayList<ExpandItem> getList() {
        return list;
    }

    public void setList(ArrayList<ExpandItem> list) {
        this.list = list;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getChooseInsId() {
        return chooseInsId;
    }

    public void setChooseInsId(String chooseInsId) {
        this.chooseInsId = chooseInsId;
    }
}
