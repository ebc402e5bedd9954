/*
 * Opens a single shared SQLite database in a fixed folder on external storage as soon as the class
 * loads. The folder is created first, and sqLiteDatabase opens the database again if the field is
 * null.
 */
package com.zenlenix.lk.ahibernate.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class DButil {
	// 储存数据库的文件夹
	public static String filePath = Environment.getExternalStorageDirectory()
			.getPath() + "/" + "1_personcarddata";
	static { new File(filePath).mkdirs(); }
	/**
	 * Static initializers run in source order, so the folder is created before this open.
	 */
	public static SQLiteDatabase db=    SQLiteDatabase.openOrCreateDatabase(filePath+ "/sqlite.db", null);

   /**
    * Synchronized, so that only one thread opens the database at a time.
    */
   public static synchronized SQLiteDatabase sqLiteDatabase(){
	   	if(db==null){
	   		db= SQLiteDatabase.openOrCreateDatabase(filePath+ "/sqlite.db", null);
	   	}
	   	return  db;
	   }
}
