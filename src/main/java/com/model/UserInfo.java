package com.model;

/**
 * 身份证信息记录；keyId 为数据库主键
 */
public class UserInfo {
	public int keyId;
	public String name;
	public String sex;
	public String nation;
	public String brithday;
	public String address;
	public String id;
	public String issue;
	public String exper;
	public String exper2;
}
