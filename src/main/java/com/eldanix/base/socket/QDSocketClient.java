/*
 * Keeps one TCP connection to the IM server. connectServer starts a daemon reader thread that
 * connects, reports the result, then loops reading bytes into a buffer and hands each complete
 * command to the processor. Sends are queued on a single-thread executor so they go out in call
 * order. The volatile flags are shared between the caller, reader and send threads, and stop ends
 * all three paths. None of the flags is ever reset, so an instance serves one connection only.
 */
package com.eldanix.base.socket;

import com.eldanix.base.command.cmdbase.QDDataBuffer;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.interfaces.QICmdProcess;
import com.eldanix.base.interfaces.QIConnectListener;
import com.eldanix.base.interfaces.QIEventListener;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.util.QDLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一条到 IM 服务器的 TCP 连接：读线程把收到的字节拼成完整命令后交给指令处理器，
 * 发送在单独的线程里按顺序进行。
 */
public class QDSocketClient {
    public static final String TAG = "QDSocketClient";
    private static final int CONNECT_TIMEOUT = 10000;

    private QIConnectListener connectListener;
    private QIEventListener eventListener;
    private QICmdProcess cmdResponse;

    /**
     * Written by the reader thread only after connect succeeds, and read by the send thread and by
     * close.
     */
    private volatile Socket socket;
    /**
     * True only from a successful connect until loss or stop.
     */
    private volatile boolean connected;
    private volatile boolean stopped;
    /**
     * Set when a connect fails or an established link is lost; together with stopped it drives
     * isOpen.
     */
    private volatile boolean ended;
    /**
     * One thread keeps requests in call order; stop shuts it down for good.
     */
    private final ExecutorService sendThread = Executors.newSingleThreadExecutor();

    public void setConnectListener(QIConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setEventListener(QIEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setCmdResponse(QICmdProcess cmdResponse) {
        this.cmdResponse = cmdResponse;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connecting or connected: neither stopped nor failed nor lost. */
    public boolean isOpen() {
        return !stopped && !ended;
    }

    /**
     * Returns at once; the result arrives through onConnect on the reader thread.
     */
    public void connectServer(final QDServerInfo serverInfo) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress(serverInfo.getIp(), serverInfo.getPort()), CONNECT_TIMEOUT);
                    // The socket is published only after connect succeeds, so close before that
                    // point finds null and does nothing.
                    socket = s;
                } catch (Exception e) {
                    QDLog.e(TAG, "connect " + serverInfo.getIp() + ":" + serverInfo.getPort() + " failed: " + e);
                    // Set before the callback, so a listener that checks isOpen already sees the
                    // failure.
                    ended = true;
                    // A failure after stop is not reported, since the caller has already ended the
                    // connection.
                    if (!stopped && connectListener != null) {
                        connectListener.onConnect(false);
                    }
                    return;
                }
                // stop ran while connecting: the new socket is closed and success is not reported.
                if (stopped) {
                    close();
                    return;
                }
                connected = true;
                if (connectListener != null) {
                    connectListener.onConnect(true);
                }
                readLoop();
            }
        }, TAG);
        // A daemon thread does not keep the JVM alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop() {
        QDDataBuffer buffer = new QDDataBuffer();
        byte[] bytes = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            int len;
            // stopped is checked before each read; a read that is blocked ends when stop closes
            // the socket, which throws and leaves the loop.
            while (!stopped && (len = in.read(bytes)) != -1) {
                buffer.writeByteArray(bytes, 0, len);
                QDDataBuffer cmd;
                // Drains every complete command the buffer holds after one read; a partial command
                // waits for more bytes.
                while ((cmd = buffer.readFirstCmd()) != null) {
                    QDResponse response = new QDResponse();
                    response.parseData(cmd);
                    QDLog.d(TAG, "receive " + response.getHead());
                    if (cmdResponse != null) {
                        // The processor runs on this reader thread, so a slow process call delays
                        // every later command.
                        cmdResponse.process(response);
                    }
                }
            }
        } catch (Exception e) {
            QDLog.e(TAG, "read failed: " + e);
        }
        // Reached on end of stream, on a read error, or after stop; state is cleared before the
        // listener is told.
        connected = false;
        ended = true;
        close();
        // Loss is reported only when the caller did not stop the connection.
        if (!stopped && connectListener != null) {
            connectListener.onLostConnection();
        }
    }

    public void sendRequest(final QDRequest request) {
        // Status is set to 1 whatever the outcome, including the stopped case.
        request.setStatus(1);
        if (stopped) {
            // A stopped connection sends nothing: the request fails as a socket error would.
            if (eventListener != null) {
                eventListener.onCmdSendFailed(request);
            }
            return;
        }
        // The socket is read on the send thread, so a request sent before connect succeeds finds
        // it null, throws, and is reported as failed.
        sendThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(request.toBytes());
                    out.flush();
                    QDLog.d(TAG, "send " + request.getHead());
                    if (eventListener != null) {
                        eventListener.onCmdSendOK(request);
                    }
                } catch (Exception e) {
                    QDLog.e(TAG, "send failed: " + e);
                    if (eventListener != null) {
                        eventListener.onCmdSendFailed(request);
                    }
                }
            }
        });
    }

    /**
     * stopped is set first so the reader and connect paths skip their callbacks, then close
     * unblocks the read. shutdown still runs queued sends, and these fail on the closed socket.
     */
    public void stop() {
        stopped = true;
        connected = false;
        close();
        sendThread.shutdown();
    }

    /**
     * Shared by the reader thread and stop, so it may run twice; close errors are only logged.
     */
    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            QDLog.e(TAG, "close failed: " + e);
        }
    }
}
