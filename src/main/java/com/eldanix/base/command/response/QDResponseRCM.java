/*
 * Gson target for a reply carrying several chat messages. The top level holds a group id, two read
 * positions and a list of entries, and each entry nests sender and receiver records. Gson fills
 * fields through their SerializedName keys, or through the field name where none is given. Only
 * getters are exposed, so an instance is read-only once parsed.
 */
package com.eldanix.base.command.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 多条消息的正文（单聊 600/602，群聊 420/464）
 */
public class QDResponseRCM {

    /**
     * Maps the JSON key groupid, and stays null when the reply has no such key.
     */
    @SerializedName("groupid")
    private String groupId;
    /** 本人已读到的序号 */
    @SerializedName("curmsgnum")
    private int curMsgnum;
    /** 对方已读到的序号 */
    @SerializedName("tocurmsgnum")
    private int toCurMsgNum;
    /**
     * Has no SerializedName, so Gson matches the JSON key list; it is null, not empty, when that
     * key is missing.
     */
    private List<ListBean> list;

    public String getGroupId() {
        return groupId;
    }

    public int getCurMsgnum() {
        return curMsgnum;
    }

    public int getToCurMsgNum() {
        return toCurMsgNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message entry. content is kept as a raw JsonElement because it may be an object or
     * another JSON value, and file stays an unparsed JsonObject.
     */
    public static class ListBean {
        private String cid;
        private int ctype;
        @SerializedName("msgid")
        private String msgId;
        @SerializedName("msgnum")
        private int msgNum;
        private String type;
        private String subject;
        private int flag;
        private String text;
        private String extdata;
        /** 消息内容，通知类消息为带 optype 的对象 */
        private JsonElement content;
        private JsonObject file;
        private UBean from;
        private UBean to;

        public String getCid() {
            return cid;
        }

        public int getCtype() {
            return ctype;
        }

        public String getMsgId() {
            return msgId;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public String getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public int getFlag() {
            return flag;
        }

        public String getText() {
            return text;
        }

        public String getExtdata() {
            // Never returns null: a missing extdata becomes the empty string, so callers can parse
            // or append it without a check.
            return extdata == null ? "" : extdata;
        }

        public JsonElement getContent() {
            // A missing content yields a fresh empty JsonObject on each call, so changes made to
            // that returned object are not kept.
            return content == null ? new JsonObject() : content;
        }

        public JsonObject getFile() {
            return file;
        }

        public UBean getFrom() {
            return from;
        }

        public UBean getTo() {
            return to;
        }

        /**
         * Sender or receiver of a message; date is in microseconds, so 1,500,000 means 1.5 s and
         * must be divided by 1000 for a Java millisecond time.
         */
        public static class UBean {
            private String id;
            private String name;
            private String avatar;
            private int platform;
            /** 发送时间（微秒） */
            private long date;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPlatform() {
                return platform;
            }

            public long getDate() {
                return date;
            }
        }
    }
}
