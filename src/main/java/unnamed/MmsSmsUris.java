package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the combined mms-sms provider.
 */
public final class MmsSmsUris implements BaseColumns
{
	/**
	 * The {@code content://} style BASE URI for the combined mms-sms data.
	 */
	public static final Uri BASE_URI = Uri.parse("content://mms-sms/");

	/**
	 * These parses store no value; only BASE_URI and PENDING_URI are usable.
	 */
	static
	{
		Uri.parse("content://mms-sms/conversations");
		Uri.parse("content://mms-sms/messages/byphone");
		Uri.parse("content://mms-sms/undelivered");
		Uri.parse("content://mms-sms/draft");
		Uri.parse("content://mms-sms/locked");
		Uri.parse("content://mms-sms/search");
	}

	/**
	 * Contains definitions for support of the "pending" MMS message view
	 */
	public static final class PendingUris implements BaseColumns
	{
		/**
		 * Resolves to the pending path appended to BASE_URI.
		 */
		public static final Uri PENDING_URI = Uri.withAppendedPath(BASE_URI, "pending");
	}
}
