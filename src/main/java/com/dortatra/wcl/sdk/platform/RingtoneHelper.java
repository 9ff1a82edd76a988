package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.dortatra.wcl.ReportManagerAPI;

class RingtoneHelper
{
	private static final String TAG = "COMLib.RingtoneHelper";
	
	private RingtoneHelper() {}
	
	/****
	 * Returns the file path for the file pointed to by this uri
	 * @param uri uri to get file path from
	 * @return filePath if found; null otherwise
	 */
	private static String getFilePathFromUri(Context context, Uri uri)
	{
		if (uri == null)
			return null;
		String scheme = uri.getScheme();

		if ("file".equals(scheme))
			return uri.getPath();

		// Only media store content URIs are resolved through the DATA column; other content
		// providers give null.
		if ("content".equals(scheme) && "media".equals(uri.getAuthority()))
		{
			String column = MediaStore.MediaColumns.DATA;
			String[] projection = { column };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null)
			{
				String filePath = null;
				// An empty cursor yields null, which makes the caller fall back to the system
				// default.
				if (cursor.moveToFirst())
					filePath = cursor.getString(0);
				cursor.close();
				return filePath;
			}
		}

		return null;
	}
	
	/****
	 * Get ringtone configured so we can send it to JNI layer
	 * @param context app context to access resources
	 * @param number number to get ringtone path for
	 * @return path for the configured ringtone
	 */
	public static String getRingtoneFilePath(Context context, String number)
	{
		Uri ringtoneUri = getRingtoneUri(context, number);
		String ringtonePath = getFilePathFromUri(context, ringtoneUri);
		if (ringtonePath == null)
		{
			ReportManagerAPI.warn(TAG, "unable to get ringtone path for number " + number 
					+ " and ringtone uri " + ringtoneUri + ", using system default");
			// The fallback may also resolve to null, and that null is returned unchanged.
			ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
			ringtonePath = getFilePathFromUri(context, ringtoneUri);
		}
		return ringtonePath;
	}
	
	/****
	 * Get ringtone uri for a number
	 * @param context app context
	 * @param number number to get ringtone uri for
	 * @return ringtone uri
	 */
	public static Uri getRingtoneUri(Context context, String number)
	{
		// The number is encoded so characters such as '#' or '+' stay inside a single path segment
		// of the lookup URI.
		String parsedNumber = Uri.encode(number);
		Uri phoneLookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, parsedNumber);
		
		String column = ContactsContract.PhoneLookup.CUSTOM_RINGTONE;
		String[] projection = { column };
		Cursor cursor = context.getContentResolver().query(phoneLookupUri, projection, null, null, null);
		String ringtonePath = null;
		if (cursor != null)
		{
			// Only the first matching contact's custom ringtone is used when several contacts
			// share the number.
			if (cursor.moveToFirst())
				ringtonePath = cursor.getString(0);
			cursor.close();
		}
		
		// If no custom ringtone found for this contact, use default ringtone
		if (ringtonePath != null)
			return Uri.parse(ringtonePath);
		
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
	}
}
