/*
 * Shared integer and string constants for terminal type, password and login mode, field widths,
 * socket state, licence type and prompts, update platform, device maker, command header and
 * connection events. The class has no methods and no state.
 */
package com.eldanix.base.util;

/**
 * 定义公用常量
 *
 */
public class QDConst {

    /**
     * Log tag string for this class.
     */
    public static final String TAG = "QDConst";

    /**
     * 终端类型
     */
    public static final int PLATFORM_UNKNOWN 	= 	0;
    /**
     * Terminal types run from 0 to 7, with PLATFORM_UNKNOWN as 0.
     */
    public static final int PLATFORM_WINDOWS 	= 	1;							//Windows
    public static final int PLATFORM_MAC 		= 	2;							//MAC
    public static final int PLATFORM_QT 		= 	3;							//QT
    public static final int PLATFORM_IOS 		= 	4;                          //IOS
    public static final int PLATFORM_ANDROID 	= 	5;                          //Android
    public static final int PLATFORM_WEB 		= 	6;							//WEB
    public static final int PLATFORM_LIVECHAT 	= 	7;							//LIVE CHAT

    /**
     * 如下是登录类型
     */
    public static final int PWD_TYPE_NONE 	= 	0;          					//未加密码
    /**
     * Password types run from 0 to 3. PWD_TYPE_TOKEN at -1 is kept outside that run.
     */
    public static final int PWD_TYPE_MD5 	= 	1;							    //加密的MD5
    public static final int PWD_TYPE_ATEN 	= 	2;                              //加密的ATEN
    public static final int PWD_TYPE_SHA256 	= 	3;

    /**
     * TOKEN
     */
    public static final int PWD_TYPE_TOKEN	=	-1;


    /**
     * LGN登录标识：PWD
     */
    public static final int LOGIN_FLAG_PWD		=	0;

    /**
     * LGN登录标识：Token
     */
    public static final int LOGIN_FLAG_TOKEN	=	1;

    /**
     * LGN_LOGIN_TOKEN
     */
    public static final int LOGIN_FLAG_LOGIN_TOKEN		= 2;

    /**
     * LGN_PIN_CODE
     */
    public static final int LOGIN_FLAG_CODE     = 3;

    /******************长度****************/

    public static final int LENGTH_BYTE			=	1;
    /**
     * Byte widths that match Java's byte, short and int: 1, 2 and 4.
     */
    public static final int LENGTH_SHORT		=	2;
    public static final int LENGTH_INT			= 	4;

    /**
     * Three connection states, where 0 means not connected.
     */
    public static final int SOCKET_UNCONNECTED 		=	0;						//没有连接
    public static final int SOCKET_CONNECTED 		= 	1;						//已经连接
    public static final int SOCKET_CONNECTING		=	2;						//正在连接

    /**
     * Licence editions are numbered 1 to 3.
     */
    public static final int LICENSE_VERSION_TYPE_STANDARD = 1;              //标准版
    public static final int LICENSE_VERSION_TYPE_PROFESSIONAL = 2;          //专业版
    public static final int LICENSE_VERSION_TYPE_LOCALIZATION = 3;          //私有化部署版


    /**
     * Licence prompt kinds are numbered 1 to 4, two for the trial period and two for
     * registrations.
     */
    public static final int LICENSE_PROMPT_PROBATION_PERIOD_LEFT = 1;      //剩余试用期天数提醒
    public static final int LICENSE_PROMPT_REGISTRATION_LEFT = 2;          //剩余注册数量提醒
    public static final int LICENSE_PROMPT_PROBATION_PERIOD_END = 3;       //试用期到期
    public static final int LICENSE_PROMPT_REGISTRATION_END = 4;           //注册数已完毕

    /**
     * Update platform codes are a separate numbering from the PLATFORM_ values above. Android is
     * 11 here but 5 there, so the two sets cannot be used in each other's place.
     */
    public static final int UPDATE_PLATFORM_UNKNOWN           = 0;             // 未知类型
    public static final int UPDATE_PLATFORM_WIN               = 1;             // Windows
    public static final int UPDATE_PLATFORM_QT_WIN            = 2;             // QT_Windows
    public static final int UPDATE_PLATFORM_QT_MIPS           = 3;             // QT_MIPS
    public static final int UPDATE_PLATFORM_QT_MAC            = 4;             // QT_Mac
    public static final int UPDATE_PLATFORM_QT_LINUX          = 5;             // QT_Linux
    public static final int UPDATE_PLATFORM_QT_ARM            = 6;             // QT_ARM
    public static final int UPDATE_PLATFORM_IOS               = 10;            // iOS
    public static final int UPDATE_PLATFORM_ANDROID           = 11;            // android
    public static final int UPDATE_PLATFORM_WEB               = 15;             // WEB

    /**
     * Maker names are stored in upper case.
     */
    public static final String MANUFACTURER_OF_XIAOMI = "XIAOMI";           // 小米设备厂商
    public static final String MANUFACTURER_OF_MEIZU = "MEIZU";             // 魅族设备厂商
    public static final String MANUFACTURER_OF_HUAWEI = "HUAWEI";           // 华为设备厂商



    /**
     * Header protocol version. The header length below is 16.
     */
    public static final int CMD_HEAD_PROVER         = 1;        //协议版本号1
    public static final int CMD_HEAD_LENGTH=16;


    /**
     * Event codes are 0, 1, 3 and 4. No constant here uses 2.
     */
    public static final int EVENT_LOST_CONNECTION = 0;          //失去连接
    public static final int EVENT_CMD_SEND_OK = 1;              //命令发送成功
    public static final int EVENT_CMD_SEND_FAILED = 3;          //命令发送失败
    public static final int EVENT_CMD_RESPONSE = 4;             //命令返回值
}
