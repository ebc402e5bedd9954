/*
 * The address and handler are static and shared; percent and statusMessage are per instance.
 */
package cn.com.rennevia.mobilereader.reader;

import android.os.Handler;

/**
 * 读卡服务器地址与读卡状态；状态消息(what=1000)发往 handler
 */
public class CardReader {
	public static String ip = "";
	public static String port = "";
	public static Handler handler;

	int percent;
	String statusMessage;
}
