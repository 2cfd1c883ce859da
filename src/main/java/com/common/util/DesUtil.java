/*
 * Decrypts a byte array with DES under a caller-supplied key and returns the plain bytes. Every
 * failure, such as a bad key or bad padding, is thrown to the caller.
 */
package com.common.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 
 * Des解密工具类
 * 
 */
@SuppressWarnings("ALL")
public class DesUtil {

	//默认key
	public static String defaultKey = "DES_KEY_PLACEHOLDER";
	
	
	public static byte[] decrypt(final byte[] data, final byte[] key) throws Exception {
		SecureRandom random = new SecureRandom();
		// DESKeySpec takes the first 8 bytes of key and throws InvalidKeyException when fewer are
		// given.
		DESKeySpec desKey = new DESKeySpec(key);
		//创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		//Cipher对象实际完成解密操作  
		Cipher cipher = Cipher.getInstance("DES");
		//用密匙初始化Cipher对象  
		cipher.init(Cipher.DECRYPT_MODE, securekey, random);
		//正式执行解密操作
		return cipher.doFinal(data);
	}

}
