/*
 * Models the fixed command header: parseHead reads the fields from a buffer in wire order, and
 * getCmdHead writes them back in that same order and appends the reserved short as 0. The two
 * methods must keep the same field order, since swapping any read or write misaligns every field
 * after it.
 */
package com.eldanix.base.command.cmdbase;

import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDConst;

/**
 * 16 字节的命令头（大端）：
 * <pre>
 * 0  int   命令总长度（含命令头）
 * 4  byte  协议版本号 {@link QDConst#CMD_HEAD_PROVER}
 * 5  byte  加密类型：0 不加密，1 AES256，2 SM4，3 登录密钥 AES256，4 登录密钥 SM4
 * 6  byte  密钥因子1
 * 7  byte  密钥因子2
 * 8  short 命令码
 * 10 int   命令序号（应答带回请求的序号）
 * 14 short 保留
 * </pre>
 */
public class QDCmdHead {
    private int cmdLength;
    /**
     * Starts at the protocol constant for outgoing headers; parseHead overwrites it with the
     * received value.
     */
    private byte proVer = QDConst.CMD_HEAD_PROVER;
    private byte encryptType;
    private byte encryptKey1;
    private byte encryptKey2;
    private short cmdCode;
    private int cmdOrder;

    public void parseHead(QDDataBuffer head) {
        // The reads take 4+1+1+1+1+2+4 = 14 bytes, so the two reserved bytes stay unread in the
        // buffer.
        cmdLength = head.readInt();
        proVer = head.readByte();
        encryptType = head.readByte();
        encryptKey1 = head.readByte();
        encryptKey2 = head.readByte();
        cmdCode = head.readShort();
        cmdOrder = head.readInt();
    }

    public QDDataBuffer getCmdHead() {
        // cmdLength is written as it was set, and this class does not compute it; a 100-byte body,
        // for example, needs setCmdLength(116) before the header is built.
        QDDataBuffer head = new QDDataBuffer();
        head.write(cmdLength);
        head.write(proVer);
        head.write(encryptType);
        head.write(encryptKey1);
        head.write(encryptKey2);
        head.write(cmdCode);
        head.write(cmdOrder);
        // The reserved short is always written as 0, bringing the header to 16 bytes.
        head.write((short) 0);
        return head;
    }

    public void setCmdLength(int cmdLength) {
        this.cmdLength = cmdLength;
    }

    public short getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(short cmdCode) {
        this.cmdCode = cmdCode;
    }

    public int getCmdOrder() {
        return cmdOrder;
    }

    public void setCmdOrder(int cmdOrder) {
        this.cmdOrder = cmdOrder;
    }

    public byte getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
    }

    public byte getEncryptKey1() {
        return encryptKey1;
    }

    public void setEncryptKey1(byte encryptKey1) {
        this.encryptKey1 = encryptKey1;
    }

    public byte getEncryptKey2() {
        return encryptKey2;
    }

    public void setEncryptKey2(byte encryptKey2) {
        this.encryptKey2 = encryptKey2;
    }

    @Override
    public String toString() {
        // The name comes from QDCmdCode, and the numeric code, order, length and encryption type
        // follow it for logging.
        return QDCmdCode.getCmdName(cmdCode) + "(" + cmdCode + ") order=" + cmdOrder + " length=" + cmdLength
                + " encrypt=" + encryptType;
    }
}
