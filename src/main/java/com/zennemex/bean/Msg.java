/*
 * One chat message whose content, type, pic and status are fixed at construction and read back
 * only through getters.
 */
package com.zennemex.bean;

public class Msg {
    /**
     * type takes one of these three codes and status one of the two below; the constructor stores
     * any int without checking.
     */
    public static final int TYPE_RECEIVED=0;//接受为0
    public static final int TYPE_SENT=1;//发送为1
    
    public static final int TYPE_Time=2;//时间

    public static final int STATUS_ERROR=0;//错误为0
    public static final int STATUS_SUCCESS=1;//成功为1
    
        
    private String content;
    private int type;
    private int pic;
    private int status;
       
    //用户ID
    private int user_id;
        
    //发送时间
    private String time;
    
    public Msg(String content, int type,int pic,int status) {
        this.content=content;
        this.type=type;
        this.pic=pic;
        this.status=status;
    }
    public String getContent(){
        return content;
    }
    public int getType() {
        return type;
    }
	public int getPic() {
		return pic;
	}
	public int getStatus() {
		return status;
	}

    
}
