package com.zennemex.im.util;

/**
 * 跳转页面的请求码
 *
 */
public class QDRequestCodeUtil {
    /** 相机 */
    public static final int REQUEST_CODE_FOR_CAMERA = 1000;

    /** 文件 */
    public static final int REQUEST_CODE_FOR_FILE = 1001;
    /** 位置 */
    public static final int REQUEST_CODE_FOR_LOCATION = 1002;
    /** 拍摄 */
    public static final int REQUEST_CODE_FOR_SHOOT = 1003;
    /** 图片 */
    public static final int REQUEST_CODE_FOR_IMAGE = 1004;
    /** 建群 */
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 1005;
    /** 群聊设置 */
    public static final int REQUEST_CODE_FOR_TO_GROUP_SETTING = 1006;
    /** 群名称 */
    public static final int REQUEST_CODE_FOR_GROUP_NAME = 1007;
    /** 群描述 */
    public static final int REQUEST_CODE_FOR_GROUP_DESC = 1008;
    /** 群昵称 */
    public static final int REQUEST_CODE_FOR_GROUP_NICKNAME = 1009;
    /** 添加群成员 */
    public static final int REQUEST_CODE_FOR_ADD_GROUP_MEMBER = 1010;
    /** 删除群成员 */
    public static final int REQUEST_CODE_FOR_DELETE_GROUP_MEMBER = 1011;
    /** 设置管理员 */
    public static final int REQUEST_CODE_FOR_SET_MANAGER = 1012;
    /** 转移群主 */
    public static final int REQUEST_CODE_FOR_CHANGE_OWNER = 1013;
    /** 到群聊页面 */
    public static final int REQUEST_CODE_FOR_TO_GROUP_CHAT = 1014;
    /** @提醒 */
    public static final int REQUEST_CODE_FOR_AT = 1015;
    /** 群聊设置提醒禁言 */
    public static final int REQUEST_CODE_FOR_GROUP_MUTE = 1016;
    /** 加入群黑名单 */
    public static final int REQUEST_CODE_FOR_ADD_MUTE = 1017;
    /** 群解散/删除 */
    public static final int REQUEST_CODE_FOR_GROUP_RELEASE = 1018;
    /** 到个人设置 */
    public static final int REQUEST_CODE_FOR_TO_PERSON_SETTING = 1019;
    /** 转发 */
    public static final int REQUEST_CODE_FOR_FORWARD = 1020;
    /** 发送名片 */
    public static final int REQUEST_CODE_FOR_CARD = 1021;
}
