/*
 * Sends a form-encoded POST signed with an app key and returns either the response body or one of
 * three short status codes. A timestamp in local time and a SHA-1 signature over key, timestamp
 * and secret go into a custom authentication header, together with the device name and unique id.
 * A connect timeout gives "0", any other exception gives "1", and a body that is missing or
 * shorter than 5 characters gives "2".
 */
package com.veldaren;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpConnect {

	/**
	 * Each code is shorter than 5 characters, so a real response body can never collide with it.
	 */
	public static String connect_timeout="0";//连接超时
	public static String connect_error="1";//连接异常
	public static String connect_limit="2";
	
	public static String doPost(String url,Map<String,String> map,String appkey,String appsecret,String devicename,String uniqueid) {
		String result = "";
		String sign="";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		// A 14-digit string, year first and down to the second, taken from the device clock; the
		// same value is used for the signature and sent in the header.
		String timeStamp = simpleDateFormat.format(date);
		/**
		 * SHA-1签名
		 */
		if(!TextUtils.isEmpty(appkey)&&!TextUtils.isEmpty(appsecret)){
			// The signature is computed only when both the key and the secret are non-empty;
			// otherwise sign stays "" in the header.
			String signStr = appkey + timeStamp + appsecret;
			MessageDigest sha1 = null;
			try {
				sha1 = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {e.printStackTrace();}
			byte[] sha1Arr = sha1.digest(signStr.getBytes());

			// Chunked Base64 of the 20-byte digest gives 28 characters plus a line break, and trim
			// removes the line break.
			byte[] base64 = Base64.encodeBase64(sha1Arr, true);
			sign = new String(base64).trim();
		}
		
		
		String params = "";
		try {
			params = String.valueOf(map);
			params = ("?" + params.replace("{", "").replace("}", "")
					.replace(",", "&").replace(" ", "")).trim();
			Log.i("net", "post : url >> " + url + "; map >> " + params);

			HttpPost httpPost = new HttpPost(url);
			/* 添加请求参数到请求对象 */
			List<BasicNameValuePair> params2 = new ArrayList<BasicNameValuePair>();
			// Each map entry becomes one form field; a null or empty map sends an empty body.
			if (map != null && map.size() > 0) {
				for (Map.Entry<String, String> m : map.entrySet()) {
					params2.add(new BasicNameValuePair(m.getKey().toString(), m
							.getValue().toString()));
				}
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params2,
					"utf-8");

			httpPost.setEntity(entity);
			/* 发送请求并等待响应 */
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 10000);
			httpPost.addHeader("Accept", "applaction/json");
			httpPost.addHeader("authentication", "appkey=" + appkey + ";sign="
					+ sign + ";timestamp=" + timeStamp
					+ ";uniqueid=" + uniqueid + ";devicename="
					+ devicename);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// A status other than 200 leaves result as "", which the length check below turns into
			// "2".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ConnectTimeoutException e) {
			result = connect_timeout;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result = connect_error;
			return result;
		}
		// For example, a 404 response or a body of "ok" both return "2".
		if(result==null){
			result=connect_limit;
		}else if(result.length()<5){
			result=connect_limit;
		}
		return result;
	}
}
