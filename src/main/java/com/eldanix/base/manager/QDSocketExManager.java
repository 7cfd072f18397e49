/*
 * Opens a short-lived socket separate from the main connection, writes one request and blocks
 * until the first complete command comes back. Calls run in order: connectServerEx, then
 * getSingleResponse, then closeSocketEx. Each instance holds a single socket, which every connect
 * call replaces.
 */
package com.eldanix.base.manager;

import com.eldanix.base.command.cmdbase.QDDataBuffer;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.util.QDLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 独立于主连接的一次性连接：同步发送一条请求并等待它的应答（如获取短信验证码）
 */
public class QDSocketExManager {
    public static final String TAG = "QDSocketExManager";
    private static final int TIME_OUT = 10000;

    private Socket socket;

    /**
     * Returns false instead of throwing; the connect attempt waits at most TIME_OUT, which is 10
     * s.
     */
    public boolean connectServerEx(QDServerInfo serverInfo) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(serverInfo.getIp(), serverInfo.getPort()), TIME_OUT);
            // Once set, a read that waits more than 10 s throws SocketTimeoutException, which
            // getSingleResponse passes up as an IOException.
            socket.setSoTimeout(TIME_OUT);
            return true;
        } catch (IOException e) {
            QDLog.e(TAG, "connect failed: " + e);
            return false;
        }
    }

    /**
     * Needs a prior successful connectServerEx. It writes the whole request, then reads 4 KB
     * chunks into a buffer until one full command is there, and returns only that first command.
     */
    public QDResponse getSingleResponse(QDRequest request) throws IOException {
        socket.getOutputStream().write(request.toBytes());
        socket.getOutputStream().flush();
        InputStream in = socket.getInputStream();
        QDDataBuffer buffer = new QDDataBuffer();
        byte[] bytes = new byte[4096];
        int len;
        // A command split across reads stays in the buffer until later chunks complete it.
        while ((len = in.read(bytes)) != -1) {
            buffer.writeByteArray(bytes, 0, len);
            QDDataBuffer cmd = buffer.readFirstCmd();
            if (cmd != null) {
                QDResponse response = new QDResponse();
                response.parseData(cmd);
                return response;
            }
        }
        // The stream ended before one full command arrived.
        throw new IOException("connection closed");
    }

    /**
     * Does nothing if no socket was made; close errors are only logged.
     */
    public void closeSocketEx() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            QDLog.e(TAG, "close failed: " + e);
        }
    }
}
