/*
 * Holds one protocol command and converts it in both directions: a binary head, a parameter line,
 * key:value property lines ended by a blank line, and a byte body. parseData reads the head,
 * decrypts the rest according to the head's encryption type, then fills parameters, properties and
 * content-length bytes of body. toBytes does the reverse: it joins parameters, properties and
 * body, encrypts them by the current encryption mode (login always uses its own key variant), and
 * puts the head with the total length in front. String parameter and property values are stored
 * encoded by QDStringUtil and decoded by getParam and getProp. Property names are lower-cased with
 * the default locale both when stored and when looked up.
 */
package com.eldanix.base.command;

import android.text.TextUtils;

import com.eldanix.base.command.cmdbase.QDCmdHead;
import com.eldanix.base.command.cmdbase.QDDataBuffer;
import com.eldanix.base.model.QDCheckData;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDConst;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.encrypt.QDAES256;
import com.eldanix.base.util.encrypt.QDEncryptUtil;
import com.eldanix.base.util.encrypt.QDSM4;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

/** 
 * 所有命令的基础类实现<br>
 * 完成除头以外的其他命令的基本操作
 */
public class QDBaseCommand extends QDCheckData {
	public static final String CONTENT_TYPE_BTF = "Text/Btf";

	public static final String CONTENT_TYPE_JSON = "Text/Json";
	public static final String CONTENT_TYPE_HTML = "Text/Html";
	public static final String CONTENT_TYPE_TEXT = "Text/Text";

	public static final String CONTENT_TYPE_URL = "Text/Url";

	public final static String TAG = "QDBaseCommand";

	/* -*- 命令定义报文 -*- */
	private QDCmdHead cmdHead;
	/* -*- 参数列表信息 -*- */
	private List<String> cmdParams;
	/* -*- 属性列表信息 -*- */
	private Map<String, String> cmdProps;
	/* -*- 正文信息（可以为中文内容） -*- */
	private QDDataBuffer contentData;

	public QDBaseCommand() {
		cmdHead = new QDCmdHead();
		cmdParams = new ArrayList<String>();
		cmdProps = new HashMap<String, String>();
		contentData = new QDDataBuffer();
	}
	
	public void setCmdCode(short code){
		cmdHead.setCmdCode(code);
	}
	
	public short getCmdCode(){
		return cmdHead.getCmdCode();
	}
	
	public void setCmdOrder(int orderId){
		cmdHead.setCmdOrder(orderId);
	}
	
	public int getCmdOrder(){
		return cmdHead.getCmdOrder();
	}

	public QDCmdHead getHead() {
		return cmdHead;
	}


	/**
	 * An index past the end gives null; the value is decoded here, while the numeric getters parse
	 * the stored string as it is.
	 */
	public String getParam(int index) {
		if (index >= cmdParams.size()) {
			return null;
		}
		return QDStringUtil.DeCodeString(cmdParams.get(index));
	}

	public int getParamToInt(int index) {
		if (index >= cmdParams.size()) {
			return 0;
		}
		String val = cmdParams.get(index);
		// Only plain digit strings are parsed, so an empty value or one with a minus sign gives 0;
		// more digits than an int holds makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(val) && TextUtils.isDigitsOnly(val)) {
			return Integer.valueOf(val);
		}
		return 0;
	}

	public long getParamToLong(int index) {
		if (index >= cmdParams.size()) {
			return 0L;
		}
		String val = cmdParams.get(index);
		if (!TextUtils.isEmpty(val) && TextUtils.isDigitsOnly(val)) {
			return Long.valueOf(val);
		}
		return 0L;
	}


	/**
	 * A null or empty value is stored as an empty string, so it still takes its position in the
	 * parameter list.
	 */
	public void setParam(String value) {
		if (TextUtils.isEmpty(value)){
			value = "";
		}
		cmdParams.add(QDStringUtil.EnCodeString(value));
	}


	public void setParam(int value) {
		setParam(String.valueOf(value));
	}

	/**
	 * Lower-casing here matches how setProp and parsePropLine store keys, so lookups ignore case.
	 */
	public String getProp(String propName) {
		propName = propName.toLowerCase(Locale.getDefault());
		return QDStringUtil.DeCodeString(cmdProps.get(propName));
	}

	public int getPropToInt(String propName) {
		propName = propName.toLowerCase(Locale.getDefault());
		if (TextUtils.isEmpty(cmdProps.get(propName))) {
			return 0;
		}
		if (TextUtils.isDigitsOnly(cmdProps.get(propName))) {
			return Integer.valueOf(cmdProps.get(propName));
		}
		return 0;
	}

	public long getPropToLong(String propName) {
		propName = propName.toLowerCase(Locale.getDefault());
		if (TextUtils.isEmpty(cmdProps.get(propName))) {
			return 0;
		}
		if (TextUtils.isDigitsOnly(cmdProps.get(propName))) {
			return Long.valueOf(cmdProps.get(propName));
		}
		return 0L;
	}

	public List<String> getCmdParams() {
		return cmdParams;
	}

	public Map<String, String> getAllProps() {
		return cmdProps;
	}

	/**
	 * An empty value is stored as an empty string rather than removing the key.
	 */
	public void setProp(String propName, String value) {
		if (TextUtils.isEmpty(value)){
			value = "";
		}
		propName = propName.toLowerCase(Locale.getDefault());
		cmdProps.put(propName, QDStringUtil.EnCodeString(value));
	}

	/**
	 * The number is stored without encoding, unlike the String overload.
	 */
	public void setProp(String propName, int value) {
		propName = propName.toLowerCase(Locale.getDefault());
		cmdProps.put(propName, String.valueOf(value));
	}

	/**
	 * 获取字符串类型的正文内容（存在中文内容）
	 * @return 字符串的正文信息
	 */
	public String getContent() {
		return contentData.getDataString();
	}

	/**
	 * 设置所有命令的正文信息
	 */
	public void setContent(String value) {
		// Null or empty text leaves both the body and content-length untouched.
		if (TextUtils.isEmpty(value)){
			return;
		}
		byte[] data;
		try {
			data = value.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			data = value.getBytes();
		}
		if (!TextUtils.isEmpty(value)) {
			// content-length counts UTF-8 bytes, not characters: two Chinese characters give 6,
			// and readContent later cuts the body by this number.
			setProp("content-length", "" + data.length);
		}
		contentData.writeByteArray(data);
	}

	/**
	 * 设置所有命令的正文信息
	 */
	public void setContent(byte[] data) {
		// A null array leaves content-length as it was before it is passed to the buffer.
		if (data != null) {
			setProp("content-length", "" + data.length);
		}
		contentData.writeByteArray(data);
	}

	public InputStream getContentStream() {
		return contentData.readBufferByStream();
	}

	public byte[] getContentBytes() {
		return contentData.readBufferToByteArray();
	}

	public void parseData(QDDataBuffer dataBuffer) {
		// A buffer that fails checkCommand is ignored and this command keeps its current state.
		if (!dataBuffer.checkCommand()){
			return;
		}
		// The head is read first at its fixed length, because the encryption type and the two key
		// bytes needed below are stored in it.
		QDDataBuffer headBuffer = dataBuffer.read(QDConst.CMD_HEAD_LENGTH);
		if(cmdHead == null){
			cmdHead = new QDCmdHead();
		}
		cmdHead.parseHead(headBuffer);
		
		QDDataBuffer srcBuffer;
		/*- 命令码在 624~630 之间的命令不解密 -*/
		if (cmdHead.getCmdCode() >= QDCmdCode.COMMAND_FUPLOAD && cmdHead.getCmdCode() <= QDCmdCode.COMMAND_FINFO){
			srcBuffer = dataBuffer;
		}else{
			/*- 对于加密了的需要先解密再次转换为普通命令 -*/
			if (cmdHead.getEncryptType() == 1) {
				srcBuffer = new QDDataBuffer();
				byte[] key = QDEncryptUtil.getInstance().getEncryptKey(cmdHead.getEncryptKey1(), cmdHead.getEncryptKey2());
				try {
					byte[] descBuff = QDAES256.encrypt(dataBuffer.getBytes(), key, Cipher.DECRYPT_MODE);
					srcBuffer.writeByteArray(descBuff);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(cmdHead.getEncryptType() == 2){
				srcBuffer = new QDDataBuffer();
				byte[] key = QDEncryptUtil.getInstance().getEncryptKey(cmdHead.getEncryptKey1(), cmdHead.getEncryptKey2());
				try {
					byte[] descBuff = QDSM4.SM4(dataBuffer.getBytes(),key,0);
					srcBuffer.writeByteArray(descBuff);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}else if (cmdHead.getEncryptType() == 3){
				srcBuffer = new QDDataBuffer();
				byte[] key = QDEncryptUtil.getInstance().getEncryptKey(cmdHead.getEncryptKey1(), cmdHead.getEncryptKey2(),true);
				try {
					byte[] descBuff = QDAES256.encrypt(dataBuffer.getBytes(), key, Cipher.DECRYPT_MODE);
					srcBuffer.writeByteArray(descBuff);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(cmdHead.getEncryptType() == 4){
				srcBuffer = new QDDataBuffer();
				byte[] key = QDEncryptUtil.getInstance().getEncryptKey(cmdHead.getEncryptKey1(), cmdHead.getEncryptKey2(),true);
				try {
					byte[] descBuff = QDSM4.SM4(dataBuffer.getBytes(), key, 0);
					srcBuffer.writeByteArray(descBuff);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else{	//未加密直接
				// Any other encryption type, including 0, is parsed as plain text.
				srcBuffer = dataBuffer;
			}
		}	
		// A failure while reading parameters or properties is logged together with the partly
		// filled command, and the body is still read afterwards.
		try {
			parseParam(srcBuffer);
			parsePropLine(srcBuffer);
		} catch (Exception e) {
			QDLog.e(TAG, "error cmd !!!\n" + toString());
			e.printStackTrace();
		}	
		// The body replaces any content set before parsing.
		contentData = readContent(srcBuffer);
	}

	private QDDataBuffer readContent(QDDataBuffer dataBuffer) {
		// The length comes from the content-length property just parsed: missing or 0 gives an
		// empty body, and content-length:12 reads the next 12 bytes.
		int contentLen = getPropToInt("content-length");
		if (contentLen == 0) {
			return new QDDataBuffer();
		}
		return dataBuffer.read(contentLen);
	}

	private void parsePropLine(QDDataBuffer dataBuffer) throws UnsupportedEncodingException {
		// Reads lines until an empty one, which is the blank line packageParamAndPropToString
		// writes after the properties; values are kept in their encoded form, and getProp decodes
		// them.
		QDDataBuffer data = readLine(dataBuffer);
		byte[] bytes = data.getBytes();
		while (bytes != null && bytes.length != 0) {
			String lineStr = new String(bytes, "UTF8");
			String[] propStr = QDStringUtil.splitByFirstChar(lineStr, ":");
			propStr[0] = propStr[0].toLowerCase(Locale.getDefault());
			cmdProps.put(propStr[0], propStr[1]);
			data = readLine(dataBuffer);
			bytes = data.getBytes();
		}
	}

	/**
	 * Only the first line holds parameters, split on single spaces and kept encoded; an empty line
	 * gives one empty-string parameter, because "".split(" ") returns one element.
	 */
	private void parseParam(QDDataBuffer dataBuffer) throws UnsupportedEncodingException {
		QDDataBuffer data = readLine(dataBuffer);
		byte[] bytes = data.getBytes();
		String lineStr = new String(bytes, "UTF8");
		String[] tmpStr = lineStr.split(" ");
		for (String item : tmpStr) {
			cmdParams.add(item);
		}
	}

	private static QDDataBuffer readLine(QDDataBuffer dataBuffer) {
		int len = findNextCF(dataBuffer);
		QDDataBuffer result = dataBuffer.read(len);
		// The newline itself is skipped, so the next call starts on the following line.
		dataBuffer.skip(1);
		return result;
	}

	private static int findNextCF(QDDataBuffer srcBuffer) {
		return srcBuffer.findNextChar('\n');
	}

	/**
	 * Builds text such as params [a, b] and prop {k: v} into "a b\nk:v\n\n": the trailing space is
	 * removed, and the final empty line ends the properties for parsePropLine. Property order
	 * follows HashMap iteration, not insertion order.
	 */
	private String packageParamAndPropToString() {
		StringBuilder sb = new StringBuilder();
		for (String param : cmdParams) {
			sb.append(param);
			sb.append(" ");
		}
		if (cmdParams.size() != 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("\n");
		Set<String> keys = cmdProps.keySet();
		for (String key : keys) {
			sb.append(key);
			sb.append(":");
			sb.append(cmdProps.get(key));
			sb.append("\n");
		}
		sb.append("\n");
		return sb.toString();
	}

	public byte[] toBytes() {
		byte[] headContentBuff = null;
		byte[] paramPropsBuff = null;
		try {
			// Text and body are joined before encryption, so both are encrypted together as one
			// block.
			paramPropsBuff = packageParamAndPropToString().getBytes("UTF8");
			byte[] content = getContentBytes();
			headContentBuff = new byte[paramPropsBuff.length + content.length];
			System.arraycopy(paramPropsBuff, 0, headContentBuff, 0, paramPropsBuff.length);
			System.arraycopy(content, 0, headContentBuff, paramPropsBuff.length, content.length);
		} catch (UnsupportedEncodingException e) {
			headContentBuff = packageParamAndPropToString().getBytes();
			e.printStackTrace();
		}

		/*-    命令码 624~630 及 5 不按当前加密模式加密    -*/
		byte key1, key2;
		byte[] key;
		// Other commands use AES-256 in mode 1 and SM4 in mode 2; in any other mode they go out
		// unencrypted and the head's encryption fields are not changed. The two random bytes, each
		// 0 to 254, choose the key through getEncryptKey and are written into the head, where
		// parseData reads them back to build the same key.
		if(!(cmdHead.getCmdCode() >= QDCmdCode.COMMAND_FUPLOAD && cmdHead.getCmdCode() <= QDCmdCode.COMMAND_FINFO) && cmdHead.getCmdCode() != QDCmdCode.COMMAND_LGN) {
			if (QDEncryptUtil.getInstance().getEncryptMode() == 1) {
				key1 = (byte) new Random().nextInt(255);
				key2 = (byte) new Random().nextInt(255);
				key = QDEncryptUtil.getInstance().getEncryptKey(key1, key2);
				try {
					headContentBuff = QDAES256.encrypt(headContentBuff, key, Cipher.ENCRYPT_MODE);
				} catch (Exception e) {
					// An AES failure stops serialization with IllegalStateException instead of
					// returning unencrypted bytes.
					throw new IllegalStateException(e);
				}
				cmdHead.setEncryptKey1(key1);
				cmdHead.setEncryptKey2(key2);
				cmdHead.setEncryptType((byte) 1);
			} else if (QDEncryptUtil.getInstance().getEncryptMode() == 2) {
				key1 = (byte) new Random().nextInt(255);
				key2 = (byte) new Random().nextInt(255);
				key = QDEncryptUtil.getInstance().getEncryptKey(key1, key2);
				headContentBuff = QDSM4.SM4(headContentBuff,key,1);
				cmdHead.setEncryptKey1(key1);
				cmdHead.setEncryptKey2(key2);
				cmdHead.setEncryptType((byte) 2);
			}
		}
		// Login is always AES-256 with the flagged key variant and encryption type 3, whatever the
		// current mode is.
		if (cmdHead.getCmdCode() == QDCmdCode.COMMAND_LGN)
		{
			key1 = (byte) new Random().nextInt(255);
			key2 = (byte) new Random().nextInt(255);
			key = QDEncryptUtil.getInstance().getEncryptKey(key1, key2,true);

			try {
				headContentBuff = QDAES256.encrypt(headContentBuff,key,Cipher.ENCRYPT_MODE);
				cmdHead.setEncryptType((byte) 3);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			cmdHead.setEncryptKey1(key1);
		    cmdHead.setEncryptKey2(key2);


		}

		// The length covers the head plus the encrypted payload, so it is set only after
		// encryption, which can change the payload size.
		cmdHead.setCmdLength(headContentBuff.length + QDConst.CMD_HEAD_LENGTH);

		QDDataBuffer buff = new QDDataBuffer();
		buff.write(cmdHead.getCmdHead());
		buff.writeByteArray(headContentBuff);
		return buff.getBytes();
	}

	@Override
	public String toString() {
		String rightCmd = packageParamAndPropToString();
		// This overwrites the head's length field, counting characters of the text and the
		// unencrypted body rather than the bytes toBytes would send.
		cmdHead.setCmdLength(QDConst.CMD_HEAD_LENGTH + rightCmd.length() + contentData.getLength());
		StringBuilder output = new StringBuilder();
		output.append(cmdHead.toString());
		output.append("\n");
		output.append(rightCmd);
		output.append(contentData.getDataString());
		return output.toString();
	}

}
