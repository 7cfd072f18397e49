/*
 * Integer codes for search: SEARCH_MODE_OF_* values 0–8 pick what a search covers, and TYPE_OF_*
 * values 100–105 tag each result item as a person, group, chat record, section title or "more"
 * row.
 */
package com.zennemex.im.util;

/**
 * The two ranges don't overlap, so a mode and an item type never share a value; QDSearchUtil
 * stamps the TYPE_OF_* codes onto QDSearch items.
 */
public class QDSearchType {
    /**远程好友**/
    public static final int SEARCH_MODE_OF_REMOTE_FRIEND = 0;
    /**公开群**/
    public static final int SEARCH_MODE_OF_PUBLIC_GROUP = 1;
    /**会话**/
    public static final int SEARCH_MODE_OF_SESSION = 2;
    /**更多联系人**/
    public static final int SEARCH_MODE_OF_MORE_PERSON = 3;
    /**好友历史**/
    public static final int SEARCH_MODE_OF_MORE_PERSON_CHAT = 4;
    /**更多群组**/
    public static final int SEARCH_MODE_OF_MORE_GROUP = 5;
    /**群历史**/
    public static final int SEARCH_MODE_OF_MORE_GROUP_CHAT = 6;
    /**个人聊天记录**/
    public static final int SEARCH_MODE_OF_PERSON_CHAT = 7;
    /**群聊天记录**/
    public static final int SEARCH_MODE_OF_GROUP_CHAT = 8;

    /** 个人搜索类型*/
    public static final int TYPE_OF_PERSON = 100;
    /** 群搜索类型 */
    public static final int TYPE_OF_GROUP = 101;
    /** 个人聊天记录 */
    public static final int TYPE_OF_PERSON_CHAT = 102;
    /** 群聊天记录 */
    public static final int TYPE_OF_GROUP_CHAT = 103;
    /** 搜索结果title*/
    public static final int TYPE_OF_TITLE = 104;
    /** 搜索更多*/
    public static final int TYPE_OF_MORE = 105;
}
