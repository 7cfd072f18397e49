/*
 * Mutable host and port pair for a TCP connection; the no-arg constructor leaves ip null and port
 * 0, so the setters must run before connecting.
 */
package com.eldanix.base.model;

/**
 * IM 服务器地址
 */
public class QDServerInfo {
    private String ip;
    private int port;

    public QDServerInfo() {
    }

    public QDServerInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
