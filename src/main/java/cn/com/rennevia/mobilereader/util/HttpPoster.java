/*
 * Sends a form-encoded POST with an authentication header and returns either the response body or
 * a one-character status code. The sign is Base64 of SHA-1 over appKey, timestamp and appSecret,
 * and stays empty if either key is empty. Request failures become codes, so callers must check for
 * CODE_TIMEOUT, CODE_ERROR and CODE_EMPTY first.
 */
package cn.com.rennevia.mobilereader.util;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpPoster {
	/**
	 * 超时
	 */
	public static String CODE_TIMEOUT = "0";
	/**
	 * 错误
	 */
	public static String CODE_ERROR = "1";
	/**
	 * 空返回值
	 */
	private static String CODE_EMPTY = "2";

	public static String postSigned(String url, Map para, String appKey, String appSecret, String devicename, String uniqueid) {
		String sign = "";
		// The timestamp uses the default time zone at second precision, and the same string goes
		// into both the digest and the header.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
			String signStr = appKey + timeStamp + appSecret;
			MessageDigest sha1 = null;
			try {
				sha1 = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			byte[] sha1Arr = sha1.digest(signStr.getBytes());
			// Chunked Base64 output ends with a line break, which trim removes before the sign
			// goes into the header.
			byte[] base64 = Base64.encodeBase64(sha1Arr, true);
			sign = new String(base64).trim();
		}

		try {
			// The log text only reshapes the map's toString; the body is built from the entries
			// below. A null map throws here and returns CODE_ERROR.
			Log.i("net", "post : url >> " + url + "; map >> " + ("?" + para.toString().replace("{", "")
					.replace("}", "").replace(",", "&").replace(" ", "")).trim());

			// 生成一个post请求
			HttpPost httppost = new HttpPost(url);

			// 传入请求参数
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (para.size() > 0) {
				Iterator entries = para.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					// Keys and values are sent as their toString, so a null value throws and ends
					// in CODE_ERROR.
					params.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
				}
			}
			// 把参数绑定到请求上，并规定编码为UTF-8
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(params, "utf-8");

			httppost.setEntity(p_entity);

			HttpClient httpclient = new DefaultHttpClient();
			// Connecting and reading each time out after 10 seconds.
			httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);

			httppost.addHeader("Accept", "applaction/json");
			httppost.addHeader("authentication", "appkey=" + appKey + ";" + "sign="
					+ sign + ";" + "timestamp=" + timeStamp
					+ ";uniqueid="+ uniqueid + ";devicename=" + devicename);

			HttpResponse httpResponse = httpclient.execute(httppost);
			String responseResult = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				responseResult = EntityUtils.toString(httpResponse.getEntity());
			}
			if (responseResult != null) {
				// Bodies under five characters come back as CODE_EMPTY, so a real body that short
				// is never returned and no body can match a one-character code.
				if (responseResult.length() < 5) {
					return CODE_EMPTY;
				} else {
					return responseResult;
				}
			} else {
				return CODE_EMPTY;
			}
		} catch (ConnectTimeoutException e) {
			// Only a failed connect maps here; a read timeout is not a ConnectTimeoutException and
			// returns CODE_ERROR.
			return CODE_TIMEOUT;
		} catch (Exception e) {
			e.printStackTrace();
			return CODE_ERROR;
		}
	}

}
