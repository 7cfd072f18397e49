/*
 * Reads the status notice's first param as the account and its second as an int status, and keeps
 * the whole response so the notice can be acknowledged.
 */
package com.eldanix.base.command.response;

/**
 * 用户在线状态通知 NUSS（命令码 802）：参数为账号和状态（0 离线，1 在线）
 */
public class QDResponseNTE_NUSS extends ABSResponse {

    private String userID;
    private int status;
    private QDResponse ack;

    public QDResponseNTE_NUSS(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        ack = response;
        // Params are positional: index 0 is the account and index 1 the status.
        userID = response.getParam(0);
        status = response.getParamToInt(1);
    }

    public String getUserID() {
        return userID;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 需要回执的通知本身（回执带回它的命令码和序号）
     */
    public QDResponse getAck() {
        return ack;
    }
}
