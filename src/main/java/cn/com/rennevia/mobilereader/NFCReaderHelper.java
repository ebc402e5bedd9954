/*
 * Keeps the key and secret in static fields, which each new instance overwrites, then starts the
 * licence check; toast shows a short message on the held context.
 */
package cn.com.rennevia.mobilereader;

import android.content.Context;
import android.widget.Toast;

/**
 * 读卡助手：保存应用的 appKey、appSecret，创建时静默校验授权码
 */
public class NFCReaderHelper {

	static String appKey;
	static String appSecret;

	Context context;

	public NFCReaderHelper(Context context, String appKey, String appSecret) {
		this.context = context;
		NFCReaderHelper.appKey = appKey;
		NFCReaderHelper.appSecret = appSecret;
		new AuthValidateTask(this, (byte) 0).execute();
	}

	void toast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
