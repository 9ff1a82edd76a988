/*
 * Creates and upgrades the SQLite schema for plugin sessions: one table whose seven columns are
 * all text, including the notified and closed flags, which hold the strings written by the storage
 * layer.
 */
package com.dortatra.wcl.sdk.plugin.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortatra.wcl.ReportManagerAPI;

public class PluginSessionDbHelper extends SQLiteOpenHelper
{
	public static final String TABLE_PLUGIN_SESSIONS = "plugin_sessions";
	public static final String COLUMN_SESSION_ID = "sessionId";
	public static final String COLUMN_USER_ID = "userId";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_SUBTITLE = "subtitle";
	public static final String COLUMN_MIMETYPE = "mimetype";
	public static final String COLUMN_NOTIFIED = "notified";
	public static final String COLUMN_CLOSED = "closed";
	
	private static final int DATABASE_VERSION = 1;
	/**
	 * The table has no primary key or unique constraint, so duplicate session ids are prevented
	 * only by callers checking before they insert.
	 */
	private static final String DATABASE_CREATE_SESSIONS = "create table " 
			+ TABLE_PLUGIN_SESSIONS + "(" 
			+ COLUMN_SESSION_ID + " text, "
			+ COLUMN_USER_ID + " text, "
			+ COLUMN_TITLE + " text, "
			+ COLUMN_SUBTITLE + " text, "
			+ COLUMN_MIMETYPE + " text, "
			+ COLUMN_NOTIFIED + " text, "
			+ COLUMN_CLOSED + " text );";

	public PluginSessionDbHelper(Context context, String name)
	{
		// A null cursor factory selects the default; the version passed here decides when
		// onUpgrade runs.
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(DATABASE_CREATE_SESSIONS);
	}

	/**
	 * Upgrading discards every stored session: the table is dropped and recreated empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		ReportManagerAPI.info("PLUGINS_SESSIONS_DB", "Upgrade from " + oldVersion + " to " + newVersion);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLUGIN_SESSIONS);
		onCreate(db);
	}
}
