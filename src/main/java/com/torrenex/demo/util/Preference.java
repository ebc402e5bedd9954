/*
 * Keeps three static string maps, for living, OCR and extract settings, that every screen in the
 * process shares. Each group has a loader that fills its map from a private SharedPreferences
 * file, with defaults. Its getters and setter touch only memory, and its writer copies every map
 * entry back with commit. Extract and OCR settings both use the OCONFIG file, while living
 * settings use LCONFIG.
 */
package com.torrenex.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Preference {

	/**
	 * Living settings, all stored as strings, with switches as "true" or "false".
	 */
	private static Map<String, String> lParam = new HashMap<String, String>();

	private static Map<String, String> OParam = new HashMap<String, String>();
	
	/**
	 * Unlike the other two maps this one is public, so other code can change it without going
	 * through setEParam.
	 */
	public static Map<String, String> EParam = new HashMap<String, String>();

	/**
	 * A missing key gives null, which Boolean.parseBoolean turns into false.
	 */
	public static boolean getLParams(String key) {
		String value = lParam.get(key);
		return Boolean.parseBoolean(value);
	}

	public static String getLParam(String key) {
		return lParam.get(key);
	}

	public static void setLParam(String key, String value) {
		lParam.put(key, value);
	}

	/**
	 * commit writes synchronously on the calling thread.
	 */
	public static void writeLivingParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.LCONFIG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		// Only keys present in the map are written, so entries already in the file but absent from
		// the map stay as they were.
		Iterator<Map.Entry<String, String>> it = lParam.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			spe.putString(entry.getKey(), entry.getValue());
		}
		spe.commit();
	}

	/**
	 * Fills every living key and replaces any unsaved in-memory edits. Defaults are the first
	 * array entry for each choice, "5" for the timeout, "1" for the delay and "false" for each
	 * switch.
	 */
	public static void getLivingParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.LCONFIG,
				Context.MODE_PRIVATE);
		lParam.put(Constants.SAFE_MODE,
				sp.getString(Constants.SAFE_MODE, Constants.safe_model[0]));
		lParam.put(Constants.CHECK_MODE,
				sp.getString(Constants.CHECK_MODE, Constants.check_mode[0]));
		lParam.put(Constants.TIME_OUT, sp.getString(Constants.TIME_OUT, "5"));
		lParam.put(Constants.DELAY, sp.getString(Constants.DELAY, "1"));
		lParam.put(Constants.CAMERA,
				sp.getString(Constants.CAMERA, Constants.camera[0]));
		lParam.put(Constants.SHOW_DEF_PAGE,
				sp.getString(Constants.SHOW_DEF_PAGE, "false"));
		lParam.put(Constants.SHOW_LOCATION,
				sp.getString(Constants.SHOW_LOCATION, "false"));
		lParam.put(Constants.RESULT_JUMP,
				sp.getString(Constants.RESULT_JUMP, "false"));
	}

	public static boolean getOParams(String key) {
		String value = OParam.get(key);
		return Boolean.parseBoolean(value);
	}

	public static String getOParam(String key) {
		return OParam.get(key);
	}

	public static void setOParam(String key, String value) {
		OParam.put(key, value);
	}

	public static void writeOcrParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.OCONFIG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		Iterator<Map.Entry<String, String>> it = OParam.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			spe.putString(entry.getKey(), entry.getValue());
		}
		spe.commit();
	}

	/**
	 * The default is the first entry of Constants.ocr_scan_type.
	 */
	public static void getOcrParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.OCONFIG,
				Context.MODE_PRIVATE);
		OParam.put(Constants.OCR_SCAN_MODE,
				sp.getString(Constants.OCR_SCAN_MODE, Constants.ocr_scan_type[0]));
	}
	
	public static boolean getEParams(String key) {
		String value = EParam.get(key);
		return Boolean.parseBoolean(value);
	}

	public static String getEParam(String key) {
		return EParam.get(key);
	}

	public static void setEParam(String key, String value) {
		EParam.put(key, value);
	}

	/**
	 * Writes to the OCONFIG file shared with OCR settings; the extract camera key is the same
	 * "camera" string used by living settings but lands in this other file.
	 */
	public static void writeExtractParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.OCONFIG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		Iterator<Map.Entry<String, String>> it = EParam.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			spe.putString(entry.getKey(), entry.getValue());
		}
		spe.commit();
	}

	/**
	 * Defaults are mode "最高分", face count "1", delay "2" and camera "前置", each the first choice
	 * or starting value.
	 */
	public static void getExtractParam(Context context) {
		// Reads the same OCONFIG file that writeExtractParam writes to.
		SharedPreferences sp = context.getSharedPreferences(Constants.OCONFIG,
				Context.MODE_PRIVATE);
		EParam.put(Constants.EXTRACT_MODE, sp.getString(Constants.EXTRACT_MODE, Constants.extract_model[0]));
		EParam.put(Constants.EXTRACT_FACE_COUNT, sp.getString(Constants.EXTRACT_FACE_COUNT, "1"));
		EParam.put(Constants.EXTRACT_DELAY, sp.getString(Constants.EXTRACT_DELAY, "2"));
		EParam.put(Constants.CAMERA, sp.getString(Constants.CAMERA, Constants.camera[0]));

	}
}
