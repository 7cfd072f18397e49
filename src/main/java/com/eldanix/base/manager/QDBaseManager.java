/*
 * Base for managers that receive server commands through process and reply through a QISendCmd set
 * after construction. The two reply helpers build one-off QDRequest subclasses and route them
 * through sendRequest.
 */
package com.eldanix.base.manager;

import android.content.Context;

import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.interfaces.QICmdProcess;
import com.eldanix.base.interfaces.QISendCmd;
import com.eldanix.base.interfaces.QIServiceListener;

/**
 * 业务管理器基类：通过 {@link QISendCmd} 发送指令，并处理分发给它的服务器指令
 */
public abstract class QDBaseManager implements QICmdProcess {

    protected QIServiceListener serviceListener;
    protected Context context;
    /**
     * Stays null until setProcessCmd is called.
     */
    private QISendCmd processCmd;

    public QDBaseManager(QIServiceListener serviceListener, Context context) {
        this.serviceListener = serviceListener;
        this.context = context;
    }

    public void setProcessCmd(QISendCmd processCmd) {
        this.processCmd = processCmd;
    }

    /**
     * With no sender set, the request is dropped with no callback and no error.
     */
    protected void sendRequest(QDRequest request) {
        if (processCmd != null) {
            processCmd.sendRequest(request);
        }
    }

    /**
     * 消息回执：以给定命令码发送 JSON 正文
     */
    protected void replyMsgAck(final String content, short cmdCode) {
        // createCmd casts its argument to String, so it must be given the JSON text of the reply.
        QDRequest ack = new QDRequest(content) {
            @Override
            public void createCmd(Object object) {
                setContent((String) object);
            }
        };
        // The command code comes from the caller, so one helper serves different acknowledgements.
        ack.setCmdCode(cmdCode);
        sendRequest(ack);
    }

    /**
     * 通知回执：带回通知的命令码和序号
     */
    protected void replyNTEAck(QDResponse nte) {
        // Carries no body; copying cmdCode and cmdOrder from nte ties the ack to that notice.
        QDRequest ack = new QDRequest(null) {
            @Override
            public void createCmd(Object object) {
            }
        };
        ack.setCmdCode(nte.getCmdCode());
        ack.setCmdOrder(nte.getCmdOrder());
        sendRequest(ack);
    }
}
