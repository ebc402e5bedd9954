package cn.com.rennevia.mobilereader.reader;

import android.content.Context;

/**
 * 读卡 SDK 的本地存储
 */
public final class R {
	static final String PREFS_NAME = "nfc_reader";

	public static void saveValue(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
