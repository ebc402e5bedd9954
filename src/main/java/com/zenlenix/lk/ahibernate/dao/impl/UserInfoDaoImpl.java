package com.zenlenix.lk.ahibernate.dao.impl;

import com.model.UserInfo;

/**
 * 用户信息管理
 */
public class UserInfoDaoImpl extends BaseDaoImpl<UserInfo> {


}
