/*
 * Fetches text by HTTP GET, checks whether a network is connected, and encrypts or decrypts data
 * with DES in CBC mode with PKCS5 padding. The public encode turns a string into platform-charset
 * bytes, encrypts them with a key and IV taken from string bytes, and returns Base64 text. The
 * public decode reverses this by Base64-decoding before decrypting. Failures end in different
 * ways: the download returns null, encode wraps and rethrows, and the public decode returns an
 * empty array.
 */
package com.elvitor.cn.xqe02af;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LoveLyHttpURL {
	/**
	 * Encrypt and decrypt both use this transformation; CBC here needs an 8-byte IV, or cipher
	 * init throws.
	 */
	public final static String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
	/**
	 * 得到远程的json数据
	 * @param mURL 远程地址
	 * @return json文本, 出错时为null
	 */
	public static String getDownloadJson(String mURL){
		String json;
		try{
			URL url = new URL(mURL);
			HttpURLConnection conn = (HttpURLConnection) url    
					.openConnection();	
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setConnectTimeout(3000);
			InputStream in = new BufferedInputStream(conn    
					.getInputStream());    
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			conn.getResponseCode();
			byte[] buf = new byte[1024];
			int len=0;
			// Copies the body in 1024-byte chunks until read returns -1 at end of stream; the
			// collected bytes are then decoded as UTF-8.
			while((len=in.read(buf))!=-1)
			{
				out.write(buf, 0, len);
				out.flush();
			}
			out.close();
			json=out.toString("utf-8");
			return json;

		} catch (Exception e) {
			// Any failure, such as a malformed URL, a connect timeout or an error status thrown
			// from getInputStream, falls through to return null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 判断是否有网络连接 
	 * @param context 
	 * @return 是否已连接
	 */
	public static boolean isNetworkConnected(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		// getActiveNetworkInfo gives null when there is no default network, which is reported as
		// not connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
	
	public static String encode(String key, String data,String iv) throws Exception {    
	    return encode (key, data.getBytes(), iv);
	}
	
	private static String encode(String key, byte[] data, String iv) throws Exception {    
	    try {    	    	
	        // DESKeySpec uses the first 8 bytes of the key and throws if fewer are given.
	        DESKeySpec dks = new DESKeySpec(key.getBytes());    
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	        SecretKey secretKey = keyFactory.generateSecret(dks);    	    	
	        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
	        IvParameterSpec spec = new IvParameterSpec(iv.getBytes());    	    	
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
	        
	        // Encodes with Base64.DEFAULT, the same flag the public decode passes when reading the
	        // text back.
	        return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);

	    } catch (Exception e) {       
	    	// Any crypto failure, such as a short key or a wrong IV length, is rethrown as a plain
	    	// Exception with the original as its cause.
	    	throw new Exception(e);
	    }    
	}

	private static byte[] decode(String key, byte[] data, String iv) throws Exception {    
	    try {    	    	
	        DESKeySpec dks = new DESKeySpec(key.getBytes());    
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	        SecretKey secretKey = keyFactory.generateSecret(dks);    	    	
	        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
	        IvParameterSpec spec = new IvParameterSpec(iv.getBytes());

	        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

	        return cipher.doFinal(data);
	    } catch (Exception e) {       
	    	throw new Exception(e);
	    }    
	}
	
	
	public static byte[] decode(byte[] data, String key, String iv) {		
		try {
			if (System.getProperty("os.name") != null && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux")))
				return  decode(key, Base64.decode(data, Base64.DEFAULT), iv);
			else
				return  decode(key, Base64.decode(data, Base64.DEFAULT), iv);
				
		} catch (Exception e) {
			// Bad Base64, a wrong key or IV, or a padding check failure all produce an empty array
			// instead of an exception.
			return new byte[] {};
		}
	}
	
	

}
