/*
 * Holds one chat message, single or group, together with the string and integer codes its fields
 * use, and moves it between Android components as a Parcelable. writeToParcel flattens the 25
 * fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists form one contract. Setters store any value; nothing ties type
 * to the MSG_TYPE_ strings or status to the MSG_STATUS_ codes.
 */
package com.eldanix.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
*
*  IM消息kit类
*
*/
public class QDMessage  implements Parcelable{

	//会话id（对方的account或者群id）
	private String cid;
	/**
	 * Holds one of the CTYPE_ codes, 0 to 4; the setter does not check the range.
	 */
	private int ctype;
	private String msgId;
	private int msgNum;
	//消息类型 MSG_TYPE_TEXT
	private String type;
	//消息摘要
	private String subject;
	//消息flag
	private int flag;
	//发送方
	private String senderAccount;
	//发送方名称
	private String senderName;
	//发送方用户信息
	private String senderInfo;
	//消息实体内容
	private String text;
	//消息扩展内容
	private String extData;
	//消息内容
	private String content;
	//消息文件信息
	private String fileInfo;
	//消息本地发送路径
	private String filePath;
	//消息本地缩略图路径
	private String thumbPath;
	//消息状态
	private int status;
	//文件消息状态
	private int fileStatus;
	//接收方
	private String receiverAccount;
	//接收方名称
	private String receiverName;
	//消息保存时间
	private long createTime;
	//消息是否已读
	private int isRead;
	//标识消息发送方
	private int direction;
	//消息拓展字段
	private String extData1;
	//群id
	private String groupId;


	/**
	 * 文本消息类型
	 */
	public static final String MSG_TYPE_TEXT		= "text";

	/**
	 * 图片消息类型
	 */
	public static final String MSG_TYPE_IMAGE		= "image";

	/**
	 * 短视频消息类型
	 */
	public static final String MSG_TYPE_SHOOT	    = "video";

	/**
	 * 语音消息类型
	 */
	public static final String MSG_TYPE_VOICE		= "audio";

	/**
	 * 普通文件消息类型
	 */
	public static final String MSG_TYPE_FILE		= "file";

	/**
	 * 位置消息
	 */
	public static final String MSG_TYPE_LOCATION	= "location";

	/**
	 * 自定义消息
	 */
	public static final String MSG_TYPE_CUSTOM	    = "custom";

	/**
	 * 通知消息
	 */
	public static final String MSG_TYPE_NOTIFY = "notify";

	/**
	 * 撤回消息
	 */
	public static final String MSG_TYPE_CANCEL = "cancel";

	/**
	 * 单聊会话
	 */
	public static final int CTYPE_USER				=  0;

	/**
	 * 组会话
	 */
	public static final int CTYPE_GROUP			=  1;

	/**
	 * 多人会话(讨论组)
	 */
	public static final int CTYPE_MUSER			=  2;
	/**
	 * 应用内会话
	 */
	public static final int CTYPE_APP			   =  3;

	/**
	 * 通知类消息
	 */
	public static final int CTYPE_NOTIFY			   =  4;

	/**
	 * 消息状态 正被发送
	 */
	public static final int MSG_STATUS_SENDING 			= 0;
	/**
	 * 消息状态 发送成功（服务器已接收）
	 */
	public static final int MSG_STATUS_SEND_OK 			= 1;
	/**
	 * 消息状态 发送失败
	 */
	public static final int MSG_STATUS_SEND_FAILED		= 2;
	/**
	 * 消息状态 （接收方）已阅读
	 */
	public static final int MSG_STATUS_READ_ACK 		= 3;
	/**
	 * 消息状态 已接收
	 */
	public static final int MSG_STATUS_RECEIVE 		    = 4;

	/**
	 * 附件消息状态  正在上传
	 */
	public static final int MSG_FILE_STATUS_UPLOADING = 0;
	/**
	 * 附件消息状态  上传成功
	 */
	public static final int MSG_FILE_STATUS_UPLOADED = 1;
	/**
	 * 附件消息状态  上传失败
	 */
	public static final int MSG_FILE_STATUS_UPLOAD_FAILED = 2;
	/**
	 * 附件消息状态  需要下载
	 */
	public static final int MSG_FILE_STATUS_UNDOWNLOAD = 3;
	/**
	 * 附件消息状态  下载成功
	 */
	public static final int MSG_FILE_STATUS_DOWNLOADED = 4;
	/**
	 * 附件消息状态  下载失败
	 */
	public static final int MSG_FILE_STATUS_DOWNLOAD_FAILED = 5;


	/**
	 * These are the codes for the direction field; since OUT is 0, a message whose direction was
	 * never set reads as DIRECTION_OUT.
	 */
	public static final int DIRECTION_OUT         = 0;
	public static final int DIRECTION_IN		  = 1;

	/**
	 * 消息状态 未读
	 */
	public static final int UNREAD				= 0;
	/**
	 * 消息状态 已读
	 */
	public static final int READ					= 1;

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getSenderAccount() {
		return senderAccount;
	}

	public void setSenderAccount(String senderAccount) {
		this.senderAccount = senderAccount;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderInfo() {
		return senderInfo;
	}

	public void setSenderInfo(String senderInfo) {
		this.senderInfo = senderInfo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Expects a MSG_STATUS_ code, 0 to 4, but stores any int unchanged.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getFileStatus() {
		return fileStatus;
	}

	/**
	 * Expects a MSG_FILE_STATUS_ code, 0 to 5: uploads use 0 to 2 and downloads use 3 to 5.
	 */
	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(String receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getIsRead() {
		return isRead;
	}

	/**
	 * Takes UNREAD or READ. This flag is kept apart from the MSG_STATUS_READ_ACK status code, and
	 * neither setter updates the other.
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getExtData1() {
		return extData1;
	}

	public void setExtData1(String extData1) {
		this.extData1 = extData1;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	/**
	 * Builds an empty message. Every int field starts at 0, so a fresh object already reads as
	 * CTYPE_USER, MSG_STATUS_SENDING, MSG_FILE_STATUS_UPLOADING, DIRECTION_OUT and UNREAD until
	 * setters change it, and its String fields are null.
	 */
	public QDMessage() {
	}

	/**
	 * Rebuilds a message from a Parcel by reading each field in exactly the order writeToParcel
	 * wrote it. A field added, dropped or moved on only one side shifts every later read: for
	 * example, a readInt meeting a string leaves wrong values in all remaining fields.
	 */
	protected QDMessage(Parcel in) {
		cid = in.readString();
		ctype = in.readInt();
		msgId = in.readString();
		msgNum = in.readInt();
		type = in.readString();
		subject = in.readString();
		flag = in.readInt();
		senderAccount = in.readString();
		senderName = in.readString();
		senderInfo = in.readString();
		text = in.readString();
		extData = in.readString();
		content = in.readString();
		fileInfo = in.readString();
		filePath = in.readString();
		thumbPath = in.readString();
		status = in.readInt();
		fileStatus = in.readInt();
		receiverAccount = in.readString();
		receiverName = in.readString();
		// readLong pairs with writeLong for createTime; reading it as an int would consume only
		// part of the value and misalign direction, isRead and the strings after it.
		createTime = in.readLong();
		direction = in.readInt();
		isRead = in.readInt();
		extData1 = in.readString();
		groupId = in.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparceling, so it must
	 * keep that name; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Creator<QDMessage> CREATOR = new Creator<QDMessage>() {
		@Override
		public QDMessage createFromParcel(Parcel in) {
			return new QDMessage(in);
		}

		@Override
		public QDMessage[] newArray(int size) {
			// Only allocates an array of the given size; its slots start out null.
			return new QDMessage[size];
		}
	};

	/**
	 * Returns 0 because no field is a file descriptor, the only special content this bitmask
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field in a fixed order that the Parcel constructor mirrors. flags is ignored,
	 * so passing return-value or other write flags changes nothing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cid);
		dest.writeInt(ctype);
		dest.writeString(msgId);
		dest.writeInt(msgNum);
		dest.writeString(type);
		dest.writeString(subject);
		dest.writeInt(flag);
		dest.writeString(senderAccount);
		dest.writeString(senderName);
		dest.writeString(senderInfo);
		dest.writeString(text);
		dest.writeString(extData);
		dest.writeString(content);
		dest.writeString(fileInfo);
		dest.writeString(filePath);
		dest.writeString(thumbPath);
		dest.writeInt(status);
		dest.writeInt(fileStatus);
		dest.writeString(receiverAccount);
		dest.writeString(receiverName);
		dest.writeLong(createTime);
		dest.writeInt(direction);
		dest.writeInt(isRead);
		dest.writeString(extData1);
		// groupId is written last and read last; a new field appended after it must be added at
		// the end of both methods.
		dest.writeString(groupId);
	}
}
