/*
 * A byte buffer with separate read and write positions: it collects bytes, cuts length-prefixed
 * command packets out of them, and writes and reads big-endian ints and shorts. Every write first
 * calls allocateBuffer, which moves the unread bytes to the front of a new, exactly sized array
 * when they and the new data would not fit after readPos. Every read copies bytes out through peek
 * and then moves readPos forward with offsetBuffer. offsetBuffer resets both positions to zero
 * once everything has been read.
 */
package com.eldanix.base.command.cmdbase;

import com.eldanix.base.util.QDConst;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class QDDataBuffer {

    public static final String TAG = "QDDataBuffer";
    private byte[] buffer = new byte[0];
    private int readPos = 0; // 读指针
    private int writePos = 0; // 写指针

    public QDDataBuffer() {
    }

    /**
     * 重置缓冲区
     */
    public void clear() {
        // Discards any unread data and preallocates 512 bytes, so writes totalling up to 512 bytes
        // then fit without reallocating.
        buffer = new byte[512];
        readPos = 0;
        writePos = 0;
    }

    /**
     * 获取缓冲区长度
     */
    public int getLength() {
        if (readPos >= writePos) {
            return 0;
        }
        return writePos - readPos;
    }

    /**
     * 检测是否存在符合包长的数据
     */
    public boolean checkCommand() {
        if (buffer.length == 0 || getLength() < QDConst.CMD_HEAD_LENGTH) { // 要16个字节大小
            return false;
        }
        // 获取包长
        int packageLength = peekInt();
        // The first four unread bytes, read big-endian, give the total packet length, and that
        // length includes those four bytes. With prefix 00 00 00 14 (20) and 30 bytes unread this
        // returns true; with 18 unread it returns false and the caller must wait for more data.
        if (packageLength > 0 && packageLength <= getLength()) {
            return true;
        }
        return false;
    }

    /**
     * 获取首部4个字节作为一个整数，不移动指针
     *
     * @return
     */
    private int peekInt() {
        // Guards on the array size, not the unread count; when fewer than four bytes are unread,
        // peek copies nothing and the zero-filled array decodes to 0.
        if (buffer.length < 4) {
            return -1;
        }
        byte[] data = new byte[4];
        peek(data, 4);
        return byteArrayToInt(data);
    }

    /**
     * 直接获取命令
     */
    public QDDataBuffer readFirstCmd() {
        // 通过包长来获取命令
        if (!checkCommand()) {
            return null;
        }
        // The packet returned still starts with its four-byte length prefix, because peekInt does
        // not move readPos; with length 20 and 30 unread, 20 bytes are returned and 10 stay
        // unread.
        int packageLen = peekInt();
        if (packageLen <= 0) {
            return null;
        }

        // 获取包长，读取指定长度的数据
        return read(packageLen);
    }

    /**
     * 读取指定数量的字节，0为读取所有数据 不移动指针
     */
    private int peek(byte[] data, int bytesToPeek) {
        // A bytesToPeek of zero or less means all unread bytes. It returns the count copied, or 0
        // when data is null or too few bytes are unread, and it never moves readPos.
        int bytesCanRead = getLength();
        if (bytesToPeek > 0) {
            bytesCanRead = bytesToPeek;
        }
        if (data == null || getLength() < bytesCanRead) {
            return 0;
        }

        System.arraycopy(buffer, readPos, data, 0, bytesCanRead);
        return bytesCanRead;
    }

    /**
     * 读取
     */
    public void read(byte[] data, int bytesToRead) {
        // Because peek returns 0 on a short buffer, a read that asks for more than is unread
        // leaves readPos where it is and data untouched.
        offsetBuffer(peek(data, bytesToRead));
    }

    // 调整当前读指针
    private void offsetBuffer(int offset) {
        offset += readPos;
        // Once everything is read, both positions return to 0, so later writes can refill the
        // array from index 0 without reallocating.
        if (offset >= writePos) {
            readPos = 0;
            writePos = 0;
        } else {
            readPos = offset;
        }
    }

    /**
     * 读出指定长度的一组数据
     */
    public QDDataBuffer read(int bytesToRead) {
        if (bytesToRead < 0)
            bytesToRead = getLength();
        if (bytesToRead <= 0)
            return new QDDataBuffer(); // 返回一个空结果
        byte[] data = new byte[bytesToRead];
        read(data, bytesToRead);
        QDDataBuffer result = new QDDataBuffer();
        result.writeByteArray(data);
        return result;
    }

    /**
     * 读取个4固定字节为int数值
     */
    public int readInt() {
        // Decodes big-endian; if fewer than four bytes are unread, nothing is consumed and 0 is
        // returned. readShort and readByte follow the same rule for two bytes and one byte.
        byte[] data = new byte[4];
        read(data, 4);
        return byteArrayToInt(data);
    }

    /**
     * 读取个2固定字节为short数值
     */
    public short readShort() {
        byte[] data = new byte[2];
        read(data, 2);
        return byteArrayToShort(data);
    }

    /**
     * 读取个1固定字节为char的字节
     */
    public byte readByte() {
        byte[] data = new byte[1];
        read(data, 1);
        return byteArrayToByte(data);
    }

    /**
     * 获取数据的UTF8编码字符串
     */
    public String getDataString() {
        if (buffer != null)
            return new String(buffer, Charset.forName("UTF8"));
        else
            return "";
    }

    /**
     * 获得剩余未读取的足够的数据
     */
    public byte[] getBytes() {
        // Copies the unread range without moving readPos, so readBufferByStream,
        // readBufferToByteArray and getData all leave those bytes unread.
        int nUnreadSize = getLength();
        if (nUnreadSize > 0) {
            byte[] bResult = new byte[nUnreadSize];
            System.arraycopy(buffer, readPos, bResult, 0, nUnreadSize);
            return bResult;
        } else {
            return new byte[0];
        }
    }

    /**
     * 获得剩余未读取的所有数据
     */
    public QDDataBuffer getData() {
        byte[] bytes = getBytes();
        QDDataBuffer buf = new QDDataBuffer();
        buf.buffer = bytes;
        buf.readPos = 0;
        buf.writePos = bytes.length;
        return buf;
    }

    /**
     * 从未读缓冲中读取inputstream
     */
    public InputStream readBufferByStream() {
        return new ByteArrayInputStream(getBytes());
    }

    /**
     * 从未读缓冲中读取数组类型
     */
    public byte[] readBufferToByteArray() {
        return getBytes();
    }

    /**
     * 分配缓冲区
     */
    private void allocateBuffer(int size) {
        // Reallocates when the array is empty or when size, the unread count plus the incoming
        // bytes, exceeds the room after readPos. For example, with array length 8, readPos 6 and
        // writePos 8, writing 4 bytes gives size 6 > 2, so a 6-byte array receives the 2 unread
        // bytes, readPos becomes 0 and writePos becomes 2.
        if (buffer.length == 0 || size > buffer.length - readPos) {
            byte[] newBuffer = new byte[size];
            // 将未读内容拷贝到新缓冲
            int unReadSize = getLength();
            if (getLength() > 0)
                System.arraycopy(buffer, readPos, newBuffer, 0, unReadSize);
            buffer = newBuffer;
            readPos = 0;
            writePos = unReadSize;
        }
    }

    /**
     * 将指定的数据在指定位置写入
     */
    public void write(QDDataBuffer buf, int headPos, int length) {
        if (length == -1) {
            length = buf.getLength() - headPos;
        }

        // 如果数据长度为0则直接不写入
        if (length > 0) {
            writeByteArray(buf.buffer, headPos, length);
        }
    }

    /**
     * 从起始位置写入指定长度的数据
     */
    public void write(QDDataBuffer buf, int length) {
        write(buf, 0, length);
    }

    /**
     * 向缓冲区写入指定字节数组
     */
    public void writeByteArray(byte[] bytes) {
        allocateBuffer(getLength() + bytes.length);
        System.arraycopy(bytes, 0, buffer, writePos, bytes.length);
        writePos += bytes.length;
    }

    /**
     * 向缓冲区写入指定字节数组,起始位置start,长度length
     */
    public void writeByteArray(byte[] bytes, int start, int length) {
        if (length == 0) {
            return;
        }
        allocateBuffer(getLength() + length);
        System.arraycopy(bytes, start, buffer, writePos, length);
        writePos += length;
    }

    /**
     * 向缓冲区写入指定UTF8编码字符串，使用UTF8编码
     */
    public void writeUTF8(String str) {
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
            e.printStackTrace();
        }
        writeByteArray(bytes);
    }

    /**
     * 将指定的数据相加到原有数据的缓冲区末尾
     */
    public void write(QDDataBuffer buf) {
        writeByteArray(buf.buffer, 0, buf.getLength());
    }

    /**
     * 将指定的数据相加到原有数据的缓冲区末尾(正常int)
     */
    public void write(int data) {
        allocateBuffer(getLength() + 4); // 分配内存空间
        // Big-endian, the order byteArrayToInt and readInt expect: 258 is written as 00 00 01 02.
        buffer[writePos++] = (byte) (data >> 24);
        buffer[writePos++] = (byte) (data >> 16);
        buffer[writePos++] = (byte) (data >> 8);
        buffer[writePos++] = (byte) (data >> 0);
    }

    /**
     * 将指定的数据相加到原有数据的缓冲区末尾(正常short)
     */
    public void write(short data) {
        allocateBuffer(getLength() + 2); // 分配内存空间
        buffer[writePos++] = (byte) (data >> 8);
        buffer[writePos++] = (byte) (data >> 0);
    }

    /**
     * 将指定的数据相加到原有数据的缓冲区末尾(单个字符)
     */
    public void write(byte ch) {
        allocateBuffer(getLength() + 1); // 分配1个字节
        buffer[writePos++] = ch;
    }

    /**
     * 从数组中取得个4字节的整数
     */
    private static int byteArrayToInt(byte[] bytes) {
        if (bytes == null || bytes.length != 4)
            return 0;
        int value;
        // Most significant byte first; masking with 0xFF stops sign extension, so
        // {0x00,0x00,0x01,0xFF} gives 511 rather than a negative value.
        value = (bytes[3] & 0xFF) | (bytes[2] & 0xFF) << 8 | (bytes[1] & 0xFF) << 16 | (bytes[0] & 0xFF) << 24;
        return value;
    }

    /**
     * 从数组中取得个2字节的整数
     */
    private static short byteArrayToShort(byte[] bytes) {
        if (bytes == null || bytes.length != 2)
            return 0;
        return (short) (bytes[1] & 0xFF | (bytes[0] & 0xFF) << 8);
    }

    /**
     * 从数组中取得char
     */
    private static byte byteArrayToByte(byte[] bytes) {
        if (bytes == null || bytes.length != 1)
            return 0;
        return (byte) (bytes[0] & 0xFF);
    }

    /**
     * 查找下个指定字符位置序号，找不到返回-1
     */
    public int findNextChar(char ch) {
        // The returned index counts from readPos, not from the start of the array; with unread
        // bytes 'a', 'b', '\n', searching for '\n' returns 2.
        for (int i = 0; i < getLength(); i++)
            if (buffer[readPos + i] == ch)
                return i;
        return -1;
    }

    /**
     * 跳过指定数量的字节
     */
    public void skip(int length) {
        // The length is clamped to the unread count; skipping all unread bytes resets both
        // positions to 0.
        if (length > getLength()) {
            length = getLength();
        }
        read(new byte[length], length);
    }

    @Override
    public String toString() {
        return new String(buffer, Charset.forName("UTF-8"));
    }

}
