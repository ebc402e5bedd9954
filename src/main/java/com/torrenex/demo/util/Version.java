/*
 * Gathers version strings for the app, FVSdk and BaseActivity and joins them into one three-line
 * text.
 */
package com.torrenex.demo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.face.bsdk.FVSdk;
import com.torrenex.frame.BaseActivity;

public class Version {
	public static String getDEMOVersion(Context context) {
		// Stays empty when the package lookup fails, so getVer then shows "Demo:" with nothing
		// after it.
		String name = "";
		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	public static String getBSDKVersion() {
		return FVSdk.getDefault().getVersion();
	}

	public static String getVSDKVerion() {
		return BaseActivity.getVersion();
	}

	public static String getVer(Context context) {
		return String.format(" Demo:%s \n BSDK:%s \n VSDK:%s",
				getDEMOVersion(context), getBSDKVersion(), getVSDKVerion());
	}
}
