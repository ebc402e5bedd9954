package com.zenlenix.lk.ahibernate.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

public interface BaseDao<T> {

	/**
	 * 保存 实体对象
	 */
	public long insert(T entity);

	/**
	 * 查询
	 * 
	 * @param columns
	 *            要查询的字段
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            条件参数
	 * @param groupBy
	 *            GroupBy
	 * @param having
	 *            Having
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            分页
	 */
	public List<T> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	public void execSql(String sql, Object[] objects);

	/**
	 * 直接执行查询语句
	 * 
	 * @param queryStr 查询语句
	 * @param selectionArgs
	 *            条件参数
	 */
	public List<T> rawQuery(String queryStr, String[] selectionArgs);

	public List<Map<String, String>> query2MapList(String queryStr,
			String[] selectionArgs);

	/**
	 * 返回全部
	 */
	public List<T> find();

	public T get(int id);

	public void update(T entity);

	public void delete(Integer... ids);
	
	public void delete(int id);

	public boolean isExist(String querysql, String[] selectionArgs);
	/**
	 * 获取数据库操作对象
	 */
	public SQLiteDatabase getDbHelper();
}
