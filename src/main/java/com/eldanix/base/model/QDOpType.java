package com.eldanix.base.model;

/**
 * 操作通知类型常量
 */
public class QDOpType {
    /**
     * 注销
     */
    public static final String OT_USER_CANCEL_MSG = "user_cancelmsg";
    /**
     * 被好友删除
     */
    public static final String OT_FRIEND_REMOVED = "friend_removed";
    /**
     * 邀请加好友
     */
    public static final String OT_FRIEND_INVITE = "friend_invite";
    /**
     * 对方修改昵称
     */
    public static final String OT_FRIEND_NICK = "friend_nick";
    /**
     * 对方回复加好友（同意/拒绝）
     */
    public static final String OT_FRIEND_REPLY = "friend_reply";
    /**
     * 群注销 group_cancelmsg
     */
    public static final String OT_GROUP_CANCEL_MSG = "group_cancelmsg";
    /**
     * 群创建
     */
    public static final String OT_GROUP_CREATE = "group_create";
    /**
     * 邀请加群
     */
    public static final String OT_GROUP_INVITE = "group_apply";
    /**
     * 申请入群（群开启入群审核）
     */
    public static final String OT_GROUP_APPLY_JOIN = "group_apply_join";
    /**
     * 申请入群被拒绝（群开启入群审核）
     */
    public static final String OT_GROUP_APPLY_REJECT = "group_apply_reject";
    /**
     * 群布告公告
     */
    public static final String OT_GROUP_CREATE_NOTICE = "group_createnotice";
    /**
     * 加入群成员
     */
    public static final String OT_GROUP_JOIN_USER = "group_joinuser";
    /**
     * 加入群后群内成员
     */
    public static final String OT_GROUP_JOINED_USER = "group_joineduser";
    /**
     * 移除群成员
     */
    public static final String OT_GROUP_REMOVE_USER = "group_removeuser";
    /**
     * 被移除群
     */
    public static final String OT_GROUP_REMOVED_USER = "group_removeduser";
    /**
     * 退出群
     */
    public static final String OT_GROUP_USER_LEAVE = "group_userleave";
    /**
     * 转移群
     */
    public static final String OT_GROUP_CHANGE_OWNER = "group_changeowner";
    /**
     * 群设置管理员
     */
    public static final String OT_GROUP_SET_MANAGER = "group_setmanager";
    /**
     * 设置群昵称
     */
    public static final String OT_GROUP_SET_NICKNAME = "group_setnickname";
    /**
     * 群禁言
     */
    public static final String OT_GROUP_MODIFY_MUTE = "group_modifymute";
    /**
     * 群解散
     */
    public static final String OT_GROUP_DELETE = "group_delete";
    /**
     * 群更改名称
     */
    public static final String OT_GROUP_RENAME = "group_rename";
}
