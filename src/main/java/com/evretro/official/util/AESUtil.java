/*
 * Converts between byte arrays and upper-case hex strings and wraps AES/CBC/PKCS5Padding
 * encryption and decryption. getAESKey produces a random key as 32 hex characters. getAESEncode
 * and getAESDecode use that one string twice: its UTF-8 bytes are the 32-byte AES key, and its hex
 * decoding is the 16-byte IV. AESEncode and AESDecode take the IV as a separate string instead.
 */
package com.evretro.official.util;

import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class AESUtil {

    /**
     * Charset name used to turn key and text into bytes in getAESEncode, getAESDecode and
     * AESDecode, and to build the decrypted string.
     */
    public static final String ENCODING = "UTF-8";

    /**
     * 将二进制转换成16进制
     *
     * @param buf 　要转换的byte
     * @return 　返回转换后的16进制
     */
    public static String parseByte2HexStr(byte buf[]) {
        if (buf == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex;
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 gives "ff" rather than
            // "ffffffff". Single digits are padded, e.g. 10 gives "a", then "0A".
            hex = Integer.toHexString(buf[i] & 0XFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.US));
        }
        return sb.toString();
    }

    /**
     * 将16进制转换成二进制
     *
     * @param hexStr 　要转换的16进制
     * @return　返回转换后的二进制
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        // Empty input yields null. With an odd length the last character is dropped, since only
        // length/2 pairs are read.
        if (hexStr.length() < 1) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
                    16);
            // Each pair is read as a high and a low nibble, e.g. "FF" gives 15*16+15 = 255, stored
            // as the byte -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * Gives the same upper-case, two-digits-per-byte output as parseByte2HexStr, but as an
     * instance method and without a null check.
     */
    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int v = b & 0xFF;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Inverse of byteArrayToHexString. It expects an even length, because with an odd one charAt(i
     * + 1) throws StringIndexOutOfBoundsException.
     */
    protected byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 生成128位AES密钥
     *
     * @return 返回16进制的密钥
     */
    public static String getAESKey() {
		KeyGenerator kGen = null;
		try {
			kGen = KeyGenerator.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
        // 128 bits is 16 bytes, which parseByte2HexStr renders as 32 hex characters, exactly the
        // length getAESEncode demands.
        kGen.init(128);
        SecretKey skey = kGen.generateKey();
        byte[] b = skey.getEncoded();
        
        return parseByte2HexStr(b);
    }

	public static byte[] getAESEncode(String aesKey, String content) {
		if (content == null) {
            return null;
        }
		// The hex key string itself is the key material: its 32 UTF-8 bytes make a 256-bit AES
		// key, so a key from getAESKey passes this check.
		byte[] raw = aesKey.getBytes(Charset.forName(ENCODING));
		if (raw.length != 32) {  
            throw new IllegalArgumentException("Invalid key size.");  
        }
		byte[] encryptedBytes =null;
    	try{
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");  
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  
            // The same string decoded as hex gives 16 bytes, the IV size AES requires. A non-hex
            // key makes parseInt throw, which is caught below, so the method then returns null.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(parseHexStr2Byte(aesKey)));  
            encryptedBytes = cipher.doFinal(content.getBytes(Charset.forName(ENCODING)));
        }catch (Exception e){
            e.printStackTrace();
        }
    	return encryptedBytes;
	}
    /**
     * aes 加密
     *
     * @param content 标的
     * @param aesKey  aesKey
     * @return 返回加密后的信息
     */
    public static byte[] AESEncode(String aesKey, String content, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key, IV and content are converted with the platform default charset, not ENCODING.
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes, otherwise init fails and the
            // error is rethrown as a RuntimeException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
            return cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAESDecode(String aesKey, byte[] encryptedBytes) {
    	byte[] decryptedText = null;
		if (encryptedBytes == null) {
            return null;
        }
    	// Uses the same key bytes and hex-derived IV as getAESEncode, so it reverses that method
    	// for the same key string.
    	byte[] raw = aesKey.getBytes(Charset.forName(ENCODING));
		SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
		try{
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,secretKeySpec, new IvParameterSpec(parseHexStr2Byte(aesKey)));
        decryptedText = cipher.doFinal(encryptedBytes);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
   	 return new String(decryptedText,Charset.forName(ENCODING));
	}

    /**
     * 解密
     *
     * @param aesKey         aesKey
     * @param encryptedBytes 要解密的byte
     * @return 返回解密后的string
     */
    public static String AESDecode(String aesKey, byte[] encryptedBytes, String iv) {
        try {
        	byte[] raw = aesKey.getBytes(Charset.forName(ENCODING));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV string's default-charset bytes go through generateIV as AlgorithmParameters
            // instead of a plain IvParameterSpec. Any failure, including bad padding, is rethrown
            // unchecked.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"), generateIV(iv.getBytes()));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes,Charset.forName(ENCODING));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 初始化向量
     *
     * @param iv 要初始化的byte
     * @return  返回初始化向量
     * @throws Exception 异常
     */
    private static AlgorithmParameters generateIV(byte[] iv) throws Exception {
        // AES in CBC mode needs a 16-byte IV, so the bytes wrapped here must have that length.
        AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
        params.init(new IvParameterSpec(iv));
        return params;
    }

}
