/*
 * Creates and upgrades the SQLite file levels.db, which holds one levels table with quiz data,
 * four image fields and optional ad fields.
 */
package com.bridarix.chartbreakrquiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LevelDbHelper extends SQLiteOpenHelper  {
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "levels.db";
	
	private static final String CREATE_TABLE = "create table levels("
			+ "devid integer primary key autoincrement, "
			+ "id integer, "
			+ "category text not null, " 
			+ "answer text not null, " 
			+ "letters text not null, "
			+ "image1 text not null, " 
			+ "image2 text not null, "
			+ "image3 text not null, " 
			+ "image4 text not null, "
			+ "hasAdd integer default 0, "
			+ "addLink text, "
			+ "addLogo text, "
			+ "addText text);";
	/**
	 * Adds the four ad columns, which CREATE_TABLE already contains, to a table kept across the
	 * upgrade.
	 */
	private static final String[] upgradeStatement = { 
		"alter table levels ADD COLUMN hasAdd integer default 0;",
		"alter table levels ADD COLUMN addLink text;",
		"alter table levels ADD COLUMN addLogo text;", 
		"alter table levels ADD COLUMN addText text;"
	};
	
	public LevelDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sql) {
		sql.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sql, int oldVersion, int newVersion) {
		// Example: upgrading from 3 drops the table and every stored level, then recreates it;
		// upgrading from 4 alters the table in place and keeps its rows.
		if(oldVersion < 4) {
			sql.execSQL("DROP TABLE IF EXISTS levels");
			onCreate(sql);
		}
		else
		{
			for(int i=0;i<upgradeStatement.length;++i)
				sql.execSQL(upgradeStatement[i]);
		}
	}
}
