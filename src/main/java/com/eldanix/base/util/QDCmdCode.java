/*
 * Holds the protocol's command numbers as public short constants and its notice and group type
 * codes as public String constants, and maps a command number back to a name. A static block
 * reflects over the class's public fields once, when the class loads. It stores each short value
 * under its field name in a SparseArray. getCmdName reads that table and falls back to a hex label
 * for numbers with no entry. Callers need no set-up call, and the String constants take no part in
 * the table.
 */
package com.eldanix.base.util;

import android.text.TextUtils;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Every short literal below has to fit in the short range of -32768 to 32767, or its assignment
 * will not compile. Every short field added to this class also appears in getCmdName's table under
 * its own name.
 */
public class QDCmdCode {

    /**
     * 系统命令号 0x0001---0x00FF
     */
    public static final short COMMAND_DTB = 0x02;           //DTB 强制客户端断开连接
    /**
     * Login-related system commands sit in the low range noted above. Here 0x05 is 5 and 0x11 is
     * 17.
     */
    public static final short COMMAND_LGN = 0x05;           //LGN 用户登录请求
    public static final short CMD_RLG = 0x09;               //RLG 登录请求返回
    public static final short CMD_NCT = 0x0A;               //NCT 断开连接通知
    public static final short COMMAND_OUT = 0x0B;           //OUT 客户端注销
    public static final short CMD_LBOUT = 0x0C;             //LBOUT 客户端已经成功注销
    public static final short CMD_LOUT = 0x0D;              //LOUT 注销通知
    public static final short CMD_HLG = 0x10;               //HLG Server要求客户端向协议队列中发LGN登录
    public static final short CMD_HOUT = 0x11;              //HOUT Server要求客户端重新登陆
    /**
     * 0x20 is 32, still inside the system range of 0x0001 to 0x00FF.
     */
    public static final short COMMAND_GET_MESSAGE_CODE = 0x20;//获取短信验证码

    /**
     * 用户
     */
    public static final short CMD_SSI = 0x78;               //设置用户呢称
    public static final short CMD_SOU = 0x79;               //设置用户个签
    public static final short CMD_SOUN = 0x7A;              //设置用户地理信息
    /**
     * Declared out of numeric order: SVUC is 0x65 (101) and the SUC reply below it is 0x64 (100).
     */
    public static final short CMD_SVUC = 0x65;              //检验用户Pwd是否有改变 SVUC
    public static final short CMD_SUC = 0x64;               //搜索用户信息Server 响应SVUC命令,返回结果
    public static final short CMD_CVU = 0x73;               //检验用户是否有修改 实际用UI查询替代 CVU
    public static final short CMD_CSU = 0x74;               //按消息最后修改时间 服务器上传到本地数据库CSU

    public static final short COMMAND_CCL = 0x71;           // 消息头命令

    public static final short CMD_GSC = 0x75;               //搜索群信息 GSC
    public static final short CMD_GSSC = 0x76;
    public static final short CMD_GSI = 0x77;               //查询全部群信息

    public static final short CMD_AUC = 0x66;               //全部用户查询

    /**
     * 0xE0 is 224. It is a plain int literal that fits in a short, so no cast is needed.
     */
    public static final short CMD_PST = 0xE0;               //上传短消息
    public static final short CMD_GUC = 0xE1;

    /**
     * 0x0410 is 1040, the highest command number in this class.
     */
    public static final short CMD_GUPC = 0x0410;               //批量更新人员

    public static final short CMD_DUC = 0xE3;

    public static final short CMD_CON = 0xE2;


    /**
     * 设置密码协议
     */
    public static final short COMMAND_SCL = 0x72;           //设置客户端信息
    /**
     * 0x00D1 is 209. The leading zeros do not change the value.
     */
    public static final short COMMAND_PWD = 0x00D1;

    /**
     * 个人资料
     */
    public static final short CMD_ULS = 0x302;              //用户上线状态通知 ULS
    /**
     * 0x10A is 266, which is above the system range, unlike the status command ULS at 0x302 (770).
     */
    public static final short COMMAND_SLGA = 0x10A;                //登录、在线状态设置 SMG 移动电话 SLGA


    /**
     * 用户信息
     */
    public static final short COMMAND_GAO = 0xC8;           //添加联系人 GAO

    /**
     * 变更我的在线状态
     */
    public static final short COMMAND_SSB = 0x300;              //变更我的在线状态 SSB

    /**
     * 通讯录
     */
    public static final short COMMAND_GOLF = 0x1D0;             //获取组织结构及组织员工 GOLF

    /**
     * 组织管理
     */
    public static final short COMMAND_GLT = 0x0190;             //获取组织树 GLT
    /**
     * 0x0100 (256) and 0x0101 (257) sit just below the organisation tree block, which runs from
     * 0x0190 to 0x019F (400 to 415).
     */
    public static final short CMD_GMR = 0x0101;             //查询组织机构人员树
    public static final short CMD_SEL = 0x0100;             //根据父节点  返回所有下级节点
    public static final short CMD_GGM = 0x0198;             //查询组织成员 GGM
    public static final short CMD_GLN = 0x019F;             //获取名称路径 GLN
    public static final short COMMAND_GSM = 0x0199;             //批量查询组织成员 GSM
    public static final short COMMAND_GDT = 0x0194;             //下载组织树(差异) GDT
    public static final short CMD_GUT = 0x019A;             //上传组织树 GUT
    public static final short COMMAND_GGI = 0x0195;             //查询组织树基本信息 GGI
    public static final short COMMAND_GST = 0x0196;             //查询组织树最新状态 GST
    public static final short COMMAND_GUO = 0x0197;             //查询最新变化 GUO
    public static final short COMMAND_GSMF = 0x019B;
    public static final short COMMAND_GGMF = 0x019C;
    public static final short COMMAND_GSN = 0x019D;
    public static final short COMMAND_GGN = 0x019E;

    /**
     * 0x25E is 606 and 0x25D is 605.
     */
    public static final short CMD_MRV = 0x25E;              //常用群管理
    public static final short CMD_SMM = 0x25D;


    /**
     * 用户上线/下线
     */
    public static final short CMD_OAD = 0x70;           //上线通知命令 OAD
    public static final short COMMAND_CGR = 0x1F7;          //消息转存 登录操作 CGR

    /**
     * 普通消息
     */
    public static final short COMMAND_OLF = 0x258;
    /**
     * 0x259 (601) lies next to COMMAND_OLF at 0x258 (600). The group receipt COMMAND_GACK is 0x1C1
     * (449).
     */
    public static final short COMMAND_MSG = 0x259;          //消息头命令 消息回执
    public static final short COMMAND_GSR = 0x1C0;
    public static final short COMMAND_GACK = 0x1C1;         //群消息回执


    /**
     * 群
     */
    public static final short COMMAND_GCT = 0x191;          //创建群 GCT
    public static final short COMMAND_GET = 0x192;          //获取群 GET

    /**
     * 数据服务
     */
    public static final short COMMAND_DLG = 0x1F9;          //DLG

    /**
     * 音视频请求
     */
    public static final short COMMAND_SREQ = 0x25F;         // 音视频请求命令号
    /**
     * Audio and video request, reply and meeting use the consecutive numbers 0x25F, 0x260 and
     * 0x261 (607 to 609).
     */
    public static final short COMMAND_SRET = 0x260;         // 音视频回应命令号
    public static final short COMMAND_AV_MEETING = 0x261;   // 视频会议命令号

    /**
     *信令优化
     */
    public static final short COMMAND_COLLECT = 0x262;       //收藏协议号
    public static final short COMMAND_GET_COLLECT = 0x263;      //获取收藏协议号
    /**
     * 0X108 with an upper-case X is the same literal as 0x108, which is 264.
     */
    public static final short COMMAND_GET_APP = 0X108;          //获取应用信息

    /**
     * 会议
     */
    public static final short COMMAND_GBW = 0x118;              //获取最新URL及Token GBW

    /**
     * 离线消息
     */
    public static final short CMD_PMSG = 0x384;             //上传短消息 PMSG
    public static final short CMD_PNMSG = 0x385;            //上传短消息 PNMSG

    /**
     * 文件离线消息
     */
    public static final short COMMAND_FUPLOAD = 0x270;      //上传文件请求 FUPLOD
    /**
     * The file transfer commands fill 0x270 to 0x276 (624 to 630), though they are not declared in
     * numeric order.
     */
    public static final short COMMAND_FDATA = 0x271;        //FTP下载主动推送组件 FDATA
    public static final short COMMAND_FCANCEL = 0x275;      //取消上传/下载请求 FCANCEL
    public static final short COMMAND_FGET = 0x272;         //下载文件请求命令
    public static final short COMMAND_FSTART = 0x273;       //文件传输开始
    public static final short COMMAND_FINFO = 0x276;        //文件信息获取命令
    public static final short COMMAND_FOK = 0x274;          //本地文件正常

    /**
     * 0x303 (771) and 0x304 (772) follow CMD_CST at 0x301 and CMD_ULS at 0x302.
     */
    public static final short CMD_CLG = 0x303;             //获取好友列表 CLG

    public static final short CMD_CGUS = 0x304;             //批量获取用户状态 命令号 CGUS

    public static final short COMMAND_INVITE_FRIEND = 0x1FB;        //邀请好友
    public static final short COMMAND_INVITE_FRIEND_NOTICE = 0x333; //好友邀请通知


    /*****************NTE 命令特征*************************/
    public static final short COMMAND_NTE_MSG = 0x0320;
    public static final short COMMAND_NTE_USERINFO = 0x0326;//用户基本信息变化通知命令
    public static final short COMMAND_NTE_GROUP = 0x0323;   //群组变化通知命令

    public static final short COMMAND_NTE_WRT = 0x325;
    public static final short COMMAND_NTE_GMSG = 0x324;


    public static final short COMMAND_NTE_PLATFORM_USERINFO = 0x0327;
    public static final short COMMAND_NTE_PLATFORM_USERPWD = 0x0328;

    // 发现金星通道出现故障NTE发送通知
    public static final short COMMAND_NTF_GBW = 0x354;

    public static final short COMMAND_NTE_OPM = 0x0321;             //获取上一次登录时间最小离线消息
    public static final short COMMAND_NTE_NUSS = 0x322;
    public static final short COMMAND_NTE_POPM = 0x32B;             //获取登录时间最小离线消息

    public static final short COMMAND_NTE_PGOPM = 0x32C;            //PGOPM 获取组最小离线消息
    public static final short COMMAND_NTE_GOUI = 0x330;             //GOUI 组内用户信息变化通知命令
    public static final short COMMAND_NTE_GAO = 0x32F;              //GAO 人员变化通知命令
    public static final short COMMAND_NTE_GNUSS = 0x331;

    public static final short COMMAND_NTE_OUT = 0x32A;              //注销请求

    public static final short COMMAND_NTE_AV_BEGIN = 0x335;
    public static final short COMMAND_NTE_AV_SREQ = 0x336;
    public static final short COMMAND_NTE_AV_SRET = 0x337;
    public static final short COMMAND_NTE_AV_PLATFORM_RET = 0x338;
    /**
     * This constant and the two below it all hold 0x339. getCmdName can return only one of the
     * three names for that number, and which one depends on the order in which getFields lists
     * them, which reflection does not fix.
     */
    public static final short COMMAND_NTE_AV_MEETING = 0x339;
    public static final short COMMAND_NTE_COLLECT = 0x339;
    public static final short COMMAND_NTE_DELETE_COLLECT = 0x339;
    public static final short COMMAND_NTE_FUN = 0x334;

    /**
     * 0x33E (830) is separate from COMMAND_AV at 0x81 (129).
     */
    public static final short COMMAND_NTE_AV = 0x33E;

    /**
     * 0x33F (831) is the highest number in the NTE block.
     */
    public static final short COMMAND_NTF_ORG = 0x33F;                 //获取群的申请人列表 CGAOU

    public static final short COMMAND_NTE_SCF = 0x32D;                      //临时讨论组回执
    public static final short COMMAND_NTE_SSCF = 0x32E;                     //临时讨论组邀请人员回执

    /*****************NTE 命令特征*************************/


    /**
     * 组织架构
     */

    public static final short COMMAND_GSMN = 0x1C8;

    /**
     * 输入状态
     */
    public static final short CMD_SWRT = 0x80;

    /**
     * 刷新审核信息 AUR
     */
    public static final short COMMAND_AUR = 0x1F5;
    public static final short COMMAND_GUL = 0x1F4;

    /**
     * 返回当前组最大更新时间 RGM
     */
    public static final short COMMAND_RGM = 0x1C2;

    /**
     * 群消息
     */
    public static final short COMMAND_SMR = 0x25B;           //给某人发送多条消息 SMR
    public static final short COMMAND_RCM = 0x25A;          // RCM
    public static final short COMMAND_ACK = 0x25C;          // ACK
    public static final short COMMAND_GMSG = 0x1A3;         //群消息转发（离线消息）
    public static final short COMMAND_RM = 0x269;           //接收文件
    /**
     * 群消息
     */
    public static final short CMD_CST = 0x301;


    /**
     * 0x81 is 129, one above the typing-state command CMD_SWRT at 0x80.
     */
    public static final short COMMAND_AV = 0x81;


    public static final short COMMAND_SUI = 0xCE;         //SUI 通知windowsSever 服务器用户已更新
    public static final short COMMAND_GOM = 0xC9;         //Get Organization Member ？  GOM


    /**
     * 组协议
     */

    public static final short CMD_GUP = 0xCF;          //Group Update? GUP
    /**
     * 0x103 (259) and CMD_OGA at 0x102 (258) sit next to CMD_GMR and CMD_SEL at 0x101 and 0x100.
     */
    public static final short CMD_OGUA = 0x103;          //Open Group User Account? OGUA
    public static final short CMD_GMU = 0xCC;
    public static final short COMMAND_GRM = 0x1A4;          //群成员变更
    public static final short CMD_OGA = 0x102;


    /**
     * 全组织架构
     */
    public static final short CMD_SUP = 0xD0;

    public static final short COMMAND_GOUI = 0xCB;
    public static final short COMMAND_GOI = 0xCA;

    /**
     * 命令列表
     */
    private static SparseArray<String> cmdMap;

    static {
        // The table is filled only here, so every lookup sees the set of constants as it stood
        // when the class loaded.
        cmdMap = new SparseArray<>();

        // 通过反射把所有short类型的公开常量登记为命令号与命令名的对照
        Field[] field = QDCmdCode.class.getFields();
        // getFields returns only public fields, so the private cmdMap itself is not visited. The
        // public String constants are visited.
        for (Field f : field) {
            try {
                // getShort on a String field throws, and the empty catch skips that field, so only
                // short fields are entered. Fields declared after this block are still read with
                // their values, because constant-valued static finals are set before static
                // initializers run. If two fields share a number, put keeps the name of the last
                // one visited.
                cmdMap.put(f.getShort(null), f.getName());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns a command number into its constant name. For example 0x05 gives "COMMAND_LGN", 0x999
     * gives "UNKNOWN 0x999", and (short) 0x8000 gives "UNKNOWN 0xFFFF8000", because toHexString
     * works on the sign-extended int.
     */
    public static String getCmdName(short cmdCode) {
        String cmd = cmdMap.get(cmdCode);
        // A miss in the SparseArray returns null, and isEmpty treats null as empty, so an unknown
        // number takes the hex branch.
        if (TextUtils.isEmpty(cmd)) {
            cmd = "UNKNOWN 0x" + Integer.toHexString(cmdCode).toUpperCase(Locale.getDefault());
        }
        return cmd;
    }

    /*****************非NTE 命令特征*************************/

    public static final String NOTICE_FRIEND_AUI = "AUI";   //查询所有好友的信息发生变化（存在和删除）
    public static final String NOTICE_FRIEND_PIVU = "PIVU"; //被动添加好友
    public static final String NOTICE_FRIEND_PIVR = "PIVR"; //被动添加好友回执
    public static final String NOTICE_FRIEND_REM = "REM";   //需要审核的删除好友
    public static final String NOTICE_FRIEND_REG = "REG";   //同意或者拒绝邀请
    public static final String NOTICE_FRIEND_PPBU = "PPBU"; //被动删除好友回执
    public static final String NOTICE_FRIEND_NREM = "NREM";     //不需要审核的删除好友命令
    public static final String NOTICE_FRIEND_NPBU = "NPBU";     //不需要审核的删除好友
    public static final String NOTICE_FRIEND_RIG = "RIG";       //同意好友请求的结果
    public static final String NOTICE_FRIEND_MOV = "MOV";
    public static final String NOTICE_FRIEND_NEG = "NEG";       //同意邀请请求
    public static final String NOTICE_FRIEND_NIVU = "NIVU";     //主动添加好友
    public static final String NOTICE_FRIEND_NIVR = "NIVR";     //主动添加好友的回执

    /*****************非NTE 命令特征*************************/

    /************************NTF命令特征*********************************/

    public static final String NTE_GROUP_NNN = "NNN";
    public static final String NTE_GROUP_NRA = "NRA";
    public static final String NTE_GROUP_ERA = "ERA";
    public static final String NTE_GROUP_NUA = "NUA";
    public static final String NTE_GROUP_EUA = "EUA";
    public static final String NTE_GROUP_EGF = "EGF";
    public static final String NTE_GROUP_EGM = "EGM";
    public static final String NTE_GROUP_EGT = "EGT";
    public static final String NTE_GROUP_EGC = "EGC";

    //群组类型发生变化消息通知 / 群组被系统批准通过通知 / 群组被申请者被系统批准通过通知 3个ntotypetype
    public static final String NTYTYPE_GROUP_NNC = "NNC";
    public static final String NTYTYPE_GROUP_NRO = "NRO";

    /************************NTF命令特征*********************************/


    /*******************************群组*****************************************/


    public static final short COMMAND_RNG = 0x1f8;
    public static final short CMD_DEFRIEND = 0x1fd;


    public static final short COMMAND_FUN = 0x280;           //命令用户发布，取消发布

    /**
     * 0x1FC (508) lies between CMD_DEFRIEND at 0x1FD and COMMAND_INVITE_FRIEND at 0x1FB.
     */
    public static final short COMMAND_ALLOW_OR_REFUSE_INVITE = 0x1FC;  // 好友接受或拒绝邀请命令


    public static final short COMMAND_DELETE_FRIEND = 0x1FE;

    public static final short COMMAND_RMU = 0x1F6;
    public static final short COMMAND_MVU = 0x1FA;           //移动用户接口命令
    /**
     * 0X264 is 612, just after COMMAND_GET_COLLECT at 0x263.
     */
    public static final short COMMAND_DELETE_COLLECT = 0X264;      //删除收藏协议号

    /**
     * 0x193 is 403, and COMMAND_GLU, GIU and GRU use the consecutive numbers 0x1A0 to 0x1A2 (416
     * to 418).
     */
    public static final short COMMAND_GMF = 0x193;  //组成员查询命令号
    public static final short COMMAND_GUI = 0xCD;  //组用户信息修改命令号
    public static final short COMMAND_GLU = 0x1A0;  //查询某个群的某个用户信息
    public static final short COMMAND_GIU = 0x1A1;
    public static final short COMMAND_GRU = 0x1A2;


}
