/*
 * Stores plugin session records in a SQLite database through PluginSessionDbHelper. open must be
 * called first to obtain the writable database; until then every query or write method throws
 * PluginDatabaseException. storeSession inserts or updates by session id, and the readers turn
 * rows into SessionInfo lists. updateNotifiedSessions marks open sessions as notified and deletes
 * closed ones. User ids are reduced with URI.getUsername both on write and on contact lookup, and
 * the boolean flags are stored as the text "true" or "false".
 */
package com.dortatra.wcl.sdk.plugin.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public class PluginSessionStorage 
{
	private static final String DATABASE_NAME = "plugin_sessions.db";
	private static final String TAG = "COMLib.PluginSessionStorage";

	private PluginSessionDbHelper dbHelper;
	/**
	 * Projection for every query; the readers look columns up by name, so the order here does not
	 * matter.
	 */
	private String[] allColumns = {
			PluginSessionDbHelper.COLUMN_SESSION_ID,
			PluginSessionDbHelper.COLUMN_USER_ID,
			PluginSessionDbHelper.COLUMN_TITLE,     
			PluginSessionDbHelper.COLUMN_SUBTITLE,
			PluginSessionDbHelper.COLUMN_MIMETYPE,
			PluginSessionDbHelper.COLUMN_NOTIFIED,
			PluginSessionDbHelper.COLUMN_CLOSED
			};
	
	/**
	 * Null until open succeeds; each public data method checks it before use.
	 */
	private SQLiteDatabase database;

	public PluginSessionStorage(Context context) 
	{
		dbHelper = new PluginSessionDbHelper(context, DATABASE_NAME);
	}

	/**
	 * True when at least one row has this id. String.valueOf turns a null id into the text "null",
	 * which matches only a row stored with that text.
	 */
	private boolean sessionExists(String sessionId) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		Cursor cursor = database.query(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS,
				allColumns, PluginSessionDbHelper.COLUMN_SESSION_ID + " = ?", new String[] { String.valueOf(sessionId) }, null, null, null);

		if(cursor == null)
			return false;

		// moveToFirst is false for an empty result, so the cursor is closed before returning.
		boolean select = cursor.moveToFirst();
		cursor.close();

		return select;
	}

	/**
	 * Closes the helper, which closes the database obtained by open.
	 */
	public void close()
	{
		dbHelper.close();
	}

	/**
	 * Returns every stored session; the closed column is not read, so each SessionInfo reports
	 * wasClosed as false.
	 */
	public List<SessionInfo> getAllPluginSessions() throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		List<SessionInfo> listSessionInfo = new ArrayList<SessionInfo>();

		Cursor cursor = database.query(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS,
				allColumns, null, null, null, null, null);

		if(cursor == null)
			return listSessionInfo;
		try
		{
			// Column indexes are resolved once and then reused for every row.
			if (cursor.moveToFirst())
			{
				int idx_sessionId = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SESSION_ID );
				int idx_userId   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_USER_ID );
				int idx_title   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_TITLE );
				int idx_subtitle         = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SUBTITLE );
				int idx_mimetype        = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_MIMETYPE );
				
				do 
				{
					String sessionId = cursor.getString(idx_sessionId);
					String userId = cursor.getString(idx_userId);
					String title = cursor.getString(idx_title);
					String subtitle = cursor.getString(idx_subtitle);
					String mimetype = cursor.getString(idx_mimetype);

					listSessionInfo.add(new SessionInfo(sessionId, userId, title, subtitle, mimetype));
				} 
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			// A failure while reading is logged, and the rows collected so far are returned
			// instead of an exception.
			ReportManagerAPI.error(TAG, "Error retrieving AllPluginSessions: " + e);		
		}
		finally
		{
			cursor.close();
		}

		return listSessionInfo;
	}

	/**
	 * Matches rows by the username part of userJid, the same reduction storeSession applies to
	 * stored user ids, so full identifiers and stored usernames line up.
	 */
	public List<SessionInfo> getContactPluginSessions(String userJid) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		List<SessionInfo> listSessionInfo = new ArrayList<SessionInfo>();

		String SELECT_QUERY =  PluginSessionDbHelper.COLUMN_USER_ID + " = ?";
		Cursor cursor = database.query(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS,
				allColumns, SELECT_QUERY, new String[] { String.valueOf(URI.getUsername(userJid)) }, null, null, null);

		if(cursor == null)
			return listSessionInfo;
		try
		{
			if (cursor.moveToFirst())
			{
				int idx_sessionId = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SESSION_ID );
				int idx_userId   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_USER_ID );
				int idx_title   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_TITLE );
				int idx_subtitle         = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SUBTITLE );
				int idx_mimetype = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_MIMETYPE );
				int idx_closed = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_CLOSED );

				do 
				{
					String sessionId = cursor.getString(idx_sessionId);
					String userId = cursor.getString(idx_userId);
					String title = cursor.getString(idx_title);
					String subtitle = cursor.getString(idx_subtitle);
					String mimetype = cursor.getString(idx_mimetype);
					// Boolean.parseBoolean gives true only for "true", ignoring case, so a null or
					// any other value reads as not closed.
					boolean closed = Boolean.parseBoolean(cursor.getString(idx_closed));

					listSessionInfo.add(new SessionInfo(sessionId, userId, title, subtitle, mimetype, closed));
				} 
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			ReportManagerAPI.error(TAG, "Error retrieving AllPluginSessions: " + e);		
		}
		finally
		{
			cursor.close();
		}

		return listSessionInfo;
	}

	public List<SessionInfo> getSessionsWithoutNotification() throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		List<SessionInfo> listSessionInfo = new ArrayList<SessionInfo>();
		// Selects rows whose notified text equals "false"; each returned SessionInfo carries its
		// stored closed flag.
		boolean closed = false;

		// Builds notified = 'false' as a literal; rows whose notified column is NULL or holds
		// other text are not selected.
		String SELECT_QUERY =  PluginSessionDbHelper.COLUMN_NOTIFIED + " = '" + String.valueOf(closed) + "'";
		Cursor cursor = database.query(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS,
				allColumns, SELECT_QUERY, null, null, null, null);

		if(cursor == null)
			return listSessionInfo;
		try
		{
			if (cursor.moveToFirst())
			{
				int idx_sessionId = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SESSION_ID );
				int idx_userId   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_USER_ID );
				int idx_title   = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_TITLE );
				int idx_subtitle         = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_SUBTITLE );
				int idx_mimetype = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_MIMETYPE );
				int idx_closed = cursor.getColumnIndex( PluginSessionDbHelper.COLUMN_CLOSED );

				do 
				{
					String sessionId = cursor.getString(idx_sessionId);
					String userId = cursor.getString(idx_userId);
					String title = cursor.getString(idx_title);
					String subtitle = cursor.getString(idx_subtitle);
					String mimetype = cursor.getString(idx_mimetype);
					boolean sessionClosed = Boolean.parseBoolean(cursor.getString(idx_closed));

					listSessionInfo.add(new SessionInfo(sessionId, userId, title, subtitle, mimetype, sessionClosed));
				} 
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			ReportManagerAPI.error(TAG, "Error retrieving AllPluginSessions: " + e);		
		}
		finally
		{
			cursor.close();
		}

		return listSessionInfo;
	}

	/**
	 * Opens or creates the database, running the helper's onCreate or onUpgrade as needed; this
	 * must come before every other data method.
	 */
	public void open() throws SQLException 
	{
		database = dbHelper.getWritableDatabase();
	}

	public void removeSession(String session) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		String selectQuery = PluginSessionDbHelper.COLUMN_SESSION_ID + " = ?";

		// Deletes every row with this id; an unknown id removes nothing and raises no error.
		database.delete(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS, selectQuery, new String[] { String.valueOf(session) });

	}

	/**
	 * Upserts by session id: an existing row is rewritten by updateSession, and otherwise a new
	 * row is inserted inside a transaction.
	 */
	public void storeSession(String sessionId, String userId, String title, String subtitle, String mimetype, boolean notified, boolean closed) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		
		if (sessionExists(sessionId)) 
		{
			updateSession(sessionId, userId, title, subtitle, mimetype, notified, closed);
			return;
		}
		try
		{
			database.beginTransaction();
			SQLiteStatement stmt = database
					.compileStatement("insert into "+ PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS + "("
							+ PluginSessionDbHelper.COLUMN_SESSION_ID + "," 
							+ PluginSessionDbHelper.COLUMN_USER_ID + ","
							+ PluginSessionDbHelper.COLUMN_TITLE + ","
							+ PluginSessionDbHelper.COLUMN_SUBTITLE + ","
							+ PluginSessionDbHelper.COLUMN_MIMETYPE + ","
							+ PluginSessionDbHelper.COLUMN_NOTIFIED + ","
							+ PluginSessionDbHelper.COLUMN_CLOSED + ") values (?,?,?,?,?,?,?)");

			// bindString rejects null, so any null argument raises IllegalArgumentException, which
			// is logged and rethrown as PluginDatabaseException.
			stmt.bindString(1, sessionId);
			// Stores only the username part of userId.
			stmt.bindString(2, URI.getUsername(userId));
			stmt.bindString(3, title);
			stmt.bindString(4, subtitle);
			stmt.bindString(5, mimetype);
			stmt.bindString(6, String.valueOf(notified));
			// A new row always starts with closed stored as "false"; the closed argument takes
			// effect only when updateSession rewrites an existing row.
			stmt.bindString(7, String.valueOf(false));
			stmt.execute();
			// Without this mark, endTransaction in the finally block rolls the insert back.
			database.setTransactionSuccessful();
		}
		catch (Exception e) 
		{
			ReportManagerAPI.error(TAG, "Error saving list: " + e);
			throw new PluginDatabaseException("Error saving session: " + e);
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Partitions the list first, then marks each open session as notified, and only afterwards
	 * deletes each closed one. Example: with A open and B closed, A ends with notified "true" and
	 * B is removed. An exception in either step stops the remaining ones, and changes already made
	 * stay.
	 */
	public void updateNotifiedSessions(List<SessionInfo> pluginSessions) throws PluginDatabaseException 
	{
		List<SessionInfo> updateSessionNotification = new ArrayList<SessionInfo>();
		List<SessionInfo> deleteSessions = new ArrayList<SessionInfo>();
		
		for(SessionInfo session : pluginSessions)
		{
			if(session.wasClosed())
			{
				deleteSessions.add(session);
			}
			else 
			{
				updateSessionNotification.add(session);
			}
		}
		
		for(SessionInfo session : updateSessionNotification)
		{
			updateSessionNotification(session.getSessionId());
		}
		
		for(SessionInfo session : deleteSessions)
		{
			removeSession(session.getSessionId());
		}
		
	}

	/**
	 * Rewrites every column except the id for rows matching sessionId; when nothing matches,
	 * nothing changes.
	 */
	public void updateSession(String sessionId, String userId, String title, String subtitle, String mimetype, boolean notified, boolean closed) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		String selectQuery = PluginSessionDbHelper.COLUMN_SESSION_ID + " = ?";
		ContentValues cv = new ContentValues();
		cv.put(PluginSessionDbHelper.COLUMN_USER_ID, URI.getUsername(userId));
		cv.put(PluginSessionDbHelper.COLUMN_TITLE, title);
		cv.put(PluginSessionDbHelper.COLUMN_SUBTITLE, subtitle);
		cv.put(PluginSessionDbHelper.COLUMN_MIMETYPE, mimetype);
		cv.put(PluginSessionDbHelper.COLUMN_NOTIFIED, String.valueOf(notified));
		cv.put(PluginSessionDbHelper.COLUMN_CLOSED, String.valueOf(closed));
		database.update(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS, cv, selectQuery, new String[] { String.valueOf(sessionId) });
	}

	/**
	 * Sets only notified to "true", leaving the other columns as they were.
	 */
	public void updateSessionNotification(String sessionId) throws PluginDatabaseException 
	{
		if(database == null)
			throw new PluginDatabaseException("Plugin database not initialized");

		String selectQuery = PluginSessionDbHelper.COLUMN_SESSION_ID + " = ?";
		ContentValues cv = new ContentValues();
		cv.put(PluginSessionDbHelper.COLUMN_NOTIFIED, String.valueOf(true));
		database.update(PluginSessionDbHelper.TABLE_PLUGIN_SESSIONS, cv, selectQuery, new String[] { String.valueOf(sessionId) });
	}

}
