/*
 * Wraps one SQLite database file and gives the table-specific data access classes, which extend
 * it, a set of generic calls. query and queryColumn build a SELECT from a table name plus optional
 * where and order fragments. insert, update, delete and clearTable open a writable connection, run
 * one statement and close it, then report a Boolean or a row count. onCreate defines five tables,
 * and onUpgrade drops and recreates them all.
 */
package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising VERSION makes the framework call onUpgrade on the next open, which empties every
	 * table.
	 */
	private final static String NAME = "MypoyDB.db";
	private final static int VERSION = 7;

	public DatabaseHelper(Context context)
	{
		super(context, NAME, null, VERSION);// 初始化用于取得SQLiteHelper实例

	}

	/**
	 * Returns a cursor over all columns, or null when the table name is empty or the query throws.
	 * An empty where or order adds no clause, so query("t_user", "", "") reads every row. The
	 * cursor is left open for the caller to close.
	 */
	public final Cursor query(String tableName, String where, String order)
	{
		Cursor result = null;

		if ((tableName.equals("")) || (tableName == null))
			return result;

		String sql = "select * from " + tableName;

		// where and order are pasted in as raw SQL, so callers pass whole expressions such as
		// "UserID=5".
		if (!where.equals(""))
			sql = sql + " where " + where;

		if (!order.equals(""))
			sql = sql + " order by " + order;

		try
		{
			result = getReadableDatabase().rawQuery(sql, null);
		} catch (Exception e)
		{
		}

		return result;
	}

	/**
	 * True only for a positive row id, since SQLiteDatabase.insert returns -1 when the insert
	 * fails.
	 */
	public final Boolean insert(String tableName, ContentValues newValue)
	{
		Boolean bResult = false;

		if ((tableName.equals("")) || (tableName == null)
				|| (newValue.equals(null)))
			return bResult;

		try
		{
			SQLiteDatabase db = getWritableDatabase();
			long rowId = db.insert(tableName, null, newValue);
			db.close();
			if (rowId <= 0)
				bResult = false;
			else
				bResult = true;
		} catch (Exception e)
		{
			return false;
		}

		return bResult;
	}

	/**
	 * An empty where is refused, so a blank filter cannot rewrite the whole table. The result is
	 * also false when the filter matches no row, not only on error.
	 */
	public final Boolean update(String tableName, ContentValues newValue,
			String where)
	{
		Boolean bResult = false;

		if ((tableName.equals("")) || (tableName == null)
				|| (newValue.equals(null)) || (where.equals(""))
				|| (where == null))
			return bResult;

		try
		{
			SQLiteDatabase db = getWritableDatabase();
			int rowCount = db.update(tableName, newValue, where, null);
			db.close();
			if (rowCount <= 0)
				bResult = false;
			else
				bResult = true;
		} catch (Exception e)
		{
			return false;
		}

		return bResult;
	}

	/**
	 * Returns the deleted count, which is 0 when nothing matched, or -1 when the table, clause or
	 * first argument is empty or the delete throws. Only a negative value means failure.
	 */
	public final Integer delete(String tableName, String where, String[] value)
	{
		int iResult = -1;

		if ((tableName.equals("")) || (tableName == null) || (where.equals(""))
				|| (where == null) || (value[0].equals(""))
				|| (value[0] == null))
			return iResult;

		try
		{
			SQLiteDatabase db = getWritableDatabase();
			iResult = db.delete(tableName, where, value);
			db.close();
			return iResult;
		} catch (Exception e)
		{
			return -1;
		}
	}

	/**
	 * Reads the first column of each row as an int; for example, queryColumn("t_telPhone", "id",
	 * "", "") lists every contact id. Returns null rather than a list on empty names or any error.
	 */
	public final List queryColumn(String tableName, String column, String where,
			String order)
	{
		List result = new ArrayList();

		if ((tableName.equals("")) || (tableName == null)
				|| (column.equals("")) || (column == null))
		{
			result = null;
			return result;
		}

		String sql = "select " + column + " from " + tableName;

		if (!where.equals(""))
			sql = sql + " where " + where;

		if (!order.equals(""))
			sql = sql + " order by " + order;

		try
		{
			SQLiteDatabase db = getReadableDatabase();
			Cursor cur = db.rawQuery(sql, null);

			while (cur.moveToNext())
			{
				result.add(cur.getInt(0));
			}
			db.close();
			cur.close();
		} catch (Exception e)
		{
			result = null;
		}
		return result;
	}

	/**
	 * A null where clause deletes every row. The returned count is never negative, so any call
	 * that does not throw returns true, even on an empty table.
	 */
	public final boolean clearTable(String tableName)
	{
		if ((tableName.equals("")) || (tableName == null))
			return false;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			int iResult = db.delete(tableName, null, null);
			db.close();
			if (iResult >= 0)
			{
				return true;
			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			return false;
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{

		Log.d("创建表==>", "t_user");
		// t_user has no id column, so fillUserInfo reads UserID at index 0 and relies on this
		// column order.
		String sql = "create table if not exists t_user(UserID integer, UserName text,NickName text,RelationID integer,RelationName text, Email text, ";
		sql += "UserPicURI text, UserHomePicURI text, Fun integer, Sex integer, Phone text, Birthday text, City text, Interest text, ";
		sql += "AddTime datetime, LastLogin datetime)";
		db.execSQL(sql);

		Log.d("创建表==>", "t_relationList");
		sql = "create table if not exists t_relationList(id integer primary key autoincrement,RelationID integer ,RelationName text,Relation text,IsGan integer,IsOnly integer,Lv integer,Sex integer)";
		db.execSQL(sql);

		// 上传的事件信息 , 包括fail的部分
		Log.d("创建表==>", "t_eventUpload");
		sql = "create table if not exists t_eventUpload(id integer primary key autoincrement, EventPageID integer, EventID integer, Content text, TotalPic integer,SendFlag integer, SendError integer, UserID integer)";
		db.execSQL(sql);

		Log.d("创建表==>", "t_eventUploadPic");
		sql = "create table if not exists t_eventUploadPic(id integer primary key autoincrement, EventPageID intger, EventID intger, PhotoURI text, UserID integer)";
		db.execSQL(sql);

		Log.d("创建表==>", "t_telPhone");
		sql = "create table if not exists t_telPhone(id integer primary key autoincrement,Name text , Number text , Head text)";
		db.execSQL(sql);

	}

	/**
	 * Runs the same drop-and-recreate for any version pair, so a new table must be added to both
	 * this drop list and onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		Log.e("删除所有表==>", "全部表删除之后111");

		String sql = "drop table if exists t_user";
		db.execSQL(sql);

		sql = "drop table if exists t_relationList";
		db.execSQL(sql);

		sql = "drop table if exists t_eventUpload";
		db.execSQL(sql);

		sql = "drop table if exists t_eventUploadPic";
		db.execSQL(sql);

		sql = "drop table if exists t_telPhone";
		db.execSQL(sql);

		Log.e("删除所有表==>", "全部表删除之后222");
		onCreate(db);

		Log.e("删除所有表==>", "全部表删除之后333");
	}

}
