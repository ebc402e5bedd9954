package com.model;

/**
 * 身份证信息记录：读卡 SDK 的 UserInfo 字段，加上数据库主键 keyId
 */
public class UserInfo extends cn.com.rennevia.mobilereader.UserInfo {
	public int keyId;
}
