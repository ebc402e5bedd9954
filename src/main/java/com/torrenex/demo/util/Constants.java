package com.torrenex.demo.util;

public class Constants {
	/** ===================活体检测配置 ================= */
	public static final String LCONFIG = "living_config";
	/**
	 * 安全等级
	 */
	public static final String SAFE_MODE = "safe_mode";
	/**
	 * 检测模式
	 */
	public static final String CHECK_MODE = "check_mode";
	/**
	 * 超时时间
	 */
	public static final String TIME_OUT = "time_out";
	/**
	 * 延时时间
	 */
	public static final String DELAY = "delay";
	/**
	 * 摄像头方向
	 */
	public static final String CAMERA = "camera";
	/**
	 * 显示默认界面
	 */
	public static final String SHOW_DEF_PAGE = "show_def";
	/**
	 * 显示检测位置
	 */
	public static final String SHOW_LOCATION = "show_location";

	/**
	 * 最终界面是否跳转
	 */
	public static final String RESULT_JUMP = "result_jump";

	/** ===================OCR配置 ================= */
	public static final String OCONFIG = "ocr_config";
	/** OCR扫描模式 */
	public static final String OCR_SCAN_MODE = "scan_mode";

	/**
	 * Entry 0 of safe_model, check_mode and camera is the default Preference uses when nothing is
	 * saved. Settings store these labels as they are, so renaming an entry leaves older saved
	 * values unmatched.
	 */
	public static final String[] safe_model = { "高", "中", "低" };

	public static final String[] check_mode = { "仅眨眼模式", "眨眼 + 随机动作一", "眨眼 + 随机动作二", "全部动作" };

	public static final String[] camera = { "前置", "后置" };

	/**
	 * Entry 0 is the default Preference.getOcrParam uses when nothing is saved.
	 */
	public static final String[] ocr_scan_type = { "(正、反)面都扫描",
			"只扫描正面", "只扫描反面" };

	/** ===================照片提取配置 ================= */
	public static final String EXTRACT_MODE = "extract_mode";
	/**
	 * 人脸数量
	 */
	public static final String EXTRACT_FACE_COUNT = "extract_face_count";
	/**
	 * 延时时间
	 */
	public static final String EXTRACT_DELAY = "extract_delay";

	/**
	 * Entry 0 is the default Preference.getExtractParam uses when nothing is saved.
	 */
	public static final String[] extract_model = { "最高分", "最大脸", "最中间" };

}
