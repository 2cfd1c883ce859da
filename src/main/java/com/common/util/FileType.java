/*
 * Guesses a file's type from its leading bytes. Hex signatures are listed in extensionByHex and
 * converted once into byte arrays in typeByHeader. getFileType returns the extension of the first
 * signature that is a prefix of the supplied data, or "unknow" when none is. The File overload
 * reads up to 20 bytes and passes them on with the count actually read.
 */
package com.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 文件类型判断工具类
 * 
 */
public class FileType {

	private static final HashMap<String, String> extensionByHex = new HashMap<String, String>();

	static {
		getAllFileType();
	}

	private static void getAllFileType() {
		// 常用图片的文件头
		extensionByHex.put("FFD8FFE000104A464946", "jpg");
		extensionByHex.put("89504E47", "png");
		extensionByHex.put("47494638", "gif");
		extensionByHex.put("49492A00", "tif");
		extensionByHex.put("424D6EFD0D", "bmp");// 24位
		extensionByHex.put("424D6E5237", "bmp");// 16位
		extensionByHex.put("424D5E056E", "bmp");// 8位
		extensionByHex.put("424DE66049", "bmp");// 4位

		extensionByHex.put("25504446" + "2D", "pdf");

	}

	private static void initHashMap() {
		for (Map.Entry<String, String> entry : extensionByHex.entrySet()) {
			// byte[] keys hash by identity, so typeByHeader can only be scanned, never looked up
			// by content.
			typeByHeader.put(hexString2Byte(entry.getKey()), entry.getValue());
		}
	}

	/**
	 * Declared before the static block that fills it; static initializers run in text order, so
	 * moving that block above this line would find the map still null.
	 */
	public final static HashMap<byte[], String> typeByHeader = new HashMap<byte[], String>();
	static {
		initHashMap();
	}

	/**
	 * 
	 * 16进制字符串转byte数组
	 * 
	 * @param hex 16进制字符串，奇数长度时忽略最后一位
	 * @return byte数组
	 */
	private static byte[] hexString2Byte(String hex) {

		int len = hex.length();

		byte[] result;

		if (TextUtils.isEmpty(hex) || len < 2) {
			result = new byte[0];
		} else {

			// An odd trailing digit is dropped, so five digits give two bytes.
			if (len % 2 != 0) {
				hex = hex.substring(0, len - 1);
			}
			result = new byte[len / 2];
			byte high;// 字节高四位
			byte low;// 字节低四位
			// 循环将每个字节拆分成2位16进制整数
			for (int i = 0; i < hex.length(); i += 2) {
				// 高位需要左移4位，中间补0
				high = (byte) (Integer.parseInt(hex.substring(i, i + 1), 16) << 4);
				// For example "89" gives high 0x80 and low 9, which make the byte 0x89 (-119).
				low = (byte) Integer.parseInt(hex.substring(i + 1, i + 2), 16);
				result[i / 2] = (byte) (high | low);// 高地位做或运算
			}
		}

		return result;
	}

	/**
	 * 
	 * 获取文件类型
	 * 
	 * @param data 文件头数据
	 * @param dataLen 有效数据长度
	 * @return 文件类型，无法识别时返回"unknow"
	 */
	public static String getFileType(final byte[] data, final int dataLen) {
		for (Map.Entry<byte[], String> entry : typeByHeader.entrySet()) {
			byte[] type = entry.getKey();
			// dataLen limits the prefix compare to bytes actually read; no signature is a prefix
			// of another, so the map's iteration order does not change the answer.
			if (dataLen >= type.length && isFix(data, type)) {
				return entry.getValue();
			}
		}
		return "unknow";
	}

	/**
	 * type前缀匹配
	 * 
	 * @param data
	 * @param type
	 * @return
	 */
	private static boolean isFix(final byte[] data, final byte[] type) {
		boolean fix = false;
		for (int i = 0; i < type.length; i++) {
			if (type[i] != data[i]) {
				return fix;
			}
		}
		return true;
	}

	/**
	 * 
	 * 获取文件类型
	 * 
	 * @param file 文件
	 * @return 文件类型，无法识别或读取失败时返回"unknow"
	 */
	public static String getFileType(final File file) {
		String type = "unknow";
		FileInputStream is = null;
		try {

			is = new FileInputStream(file);
			byte[] temp = new byte[20];
			// A read may return fewer bytes than requested, or -1 for an empty file, and in that
			// case no signature matches.
			int len = is.read(temp, 0, temp.length);// 读可用的字节
			type = getFileType(temp, len);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				;
			}
		}
		return type;
	}
}
