/*
 * Gives the build serial from Build.SERIAL, and the MAC address of the current Wi-Fi connection
 * through the application context's WifiManager.
 */
package cn.com.rennevia.mobilereader;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备信息：序列号与 Wi-Fi MAC 地址
 */
final class DeviceInfo {

	private Context context;

	DeviceInfo(Context context) {
		this.context = context;
	}

	static String getSerial() {
		return Build.SERIAL;
	}

	String getMac() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
