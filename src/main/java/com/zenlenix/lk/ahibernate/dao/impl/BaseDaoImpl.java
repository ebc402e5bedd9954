/*
 * Generic SQLite access for one entity type, found by reflection. The constructor reads the
 * subclass's type argument, creates the table if it is missing and keeps DButil's database; every
 * later call works on that table. Writes go through toValues, which stores each non-key field as
 * text. Reads go through toList, which builds one entity per row by matching column names to
 * public fields. get, update and delete all select by the same key=? clause.
 */
package com.zenlenix.lk.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlenix.lk.ahibernate.dao.BaseDao;
import com.zenlenix.lk.ahibernate.util.DButil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体的数据库操作。实体类取自子类的类型参数，表名为实体类名，每个公有字段一列：
 * 第一个 int 字段为自增主键，其余字段按文本存取。
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	private Class<T> clazz;
	private String tableName;
	private Field keyField;
	private List<Field> columns = new ArrayList<Field>();
	private SQLiteDatabase db;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl() {
		// Works only from a subclass declared as extends BaseDaoImpl<SomeEntity>; in a plain new
		// BaseDaoImpl<X>() the generic superclass is Object and the cast throws
		// ClassCastException.
		clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		tableName = clazz.getSimpleName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
		for (Field field : clazz.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			// The key is the first int field in getFields order, inherited public fields included,
			// and any later int field becomes TEXT. For com.model.UserInfo this gives keyId
			// INTEGER PRIMARY KEY AUTOINCREMENT, then name, sex and the other strings as TEXT.
			if (keyField == null && field.getType() == int.class) {
				keyField = field;
				sql.append(field.getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			} else {
				columns.add(field);
				sql.append(field.getName()).append(" TEXT, ");
			}
		}
		// Drops the ", " left after the last column.
		sql.setLength(sql.length() - 2);
		db = DButil.sqLiteDatabase();
		// An existing table is kept as it is, so a field added to the entity later gets no column.
		db.execSQL(sql.append(")").toString());
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns) {
				Object value = field.get(entity);
				// The key field is never in columns, so insert lets SQLite assign it and update
				// never changes it; null stays SQL NULL.
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/**
	 * Reads every row into an entity, filling the fields whose columns the cursor holds, and
	 * closes the cursor.
	 */
	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// Needs a public no-argument constructor; otherwise the error surfaces as
				// IllegalStateException.
				T entity = clazz.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every result column must name a public field; a column such as count(*) has
					// none and ends in IllegalStateException.
					Field field = clazz.getField(cursor.getColumnName(i));
					if (field.equals(keyField)) {
						field.setInt(entity, cursor.getInt(i));
					} else {
						// Non-key fields receive the text value, so reading assumes they are
						// String fields.
						field.set(entity, cursor.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private String[] keyArgs(int id) {
		return new String[]{String.valueOf(id)};
	}

	@Override
	public long insert(T entity) {
		// Returns the assigned row id, which is the key; SQLiteDatabase.insert gives -1 on
		// failure.
		return db.insert(tableName, null, toValues(entity));
	}

	@Override
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return toList(db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
	}

	@Override
	public void execSql(String sql, Object[] objects) {
		if (objects == null) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, objects);
		}
	}

	@Override
	public List<T> rawQuery(String queryStr, String[] selectionArgs) {
		return toList(db.rawQuery(queryStr, selectionArgs));
	}

	@Override
	public List<Map<String, String>> query2MapList(String queryStr, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = db.rawQuery(queryStr, selectionArgs);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A later column with the same name overwrites an earlier one in the map.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	@Override
	public T get(int id) {
		List<T> list = find(null, keyField.getName() + "=?", keyArgs(id), null, null, null, null);
		// The key is unique, so at most one row matches; no match gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void update(T entity) {
		try {
			// Matches on the entity's current key; an entity never inserted still has 0, which
			// autoincrement never assigns, so no row changes.
			db.update(tableName, toValues(entity), keyField.getName() + "=?", keyArgs(keyField.getInt(entity)));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void delete(Integer... ids) {
		// Each id runs its own DELETE statement.
		for (Integer id : ids) {
			delete(id.intValue());
		}
	}

	@Override
	public void delete(int id) {
		db.delete(tableName, keyField.getName() + "=?", keyArgs(id));
	}

	@Override
	public boolean isExist(String querysql, String[] selectionArgs) {
		Cursor cursor = db.rawQuery(querysql, selectionArgs);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public SQLiteDatabase getDbHelper() {
		return db;
	}
}
