/*
 * Flag whose parseValue accepts a Long or a decimal string and returns null, after logging an
 * error, for anything else.
 */
package unnamed;

import android.util.Log;

public final class PhenotypeLongFlag extends FlagBase
{
	public PhenotypeLongFlag(GroupChatUriListener flagSource, String paramString, Object paramObject)
	{
		super(flagSource, paramString, paramObject);
	}
	
	@Override
	public final Object parseValue(Object paramObject)
	{
		Object localObject = null;
		Long localLong;
		if ((paramObject instanceof Long))
		{
			localLong = (Long)paramObject;
		} else if ((paramObject instanceof String))
		{
			try
			{
				// For example, "12" gives 12, while "12.5", "" or a number beyond long range
				// throws and ends as null.
				long l = Long.parseLong((String)paramObject);
				localLong = Long.valueOf(l);
			}
			catch (NumberFormatException localNumberFormatException)
			{
				localLong = null;
			}
		} else {
			localLong = null;
		}
		if (localLong == null)
		{
			String str1 = getName();
			// A null input becomes the text "null" in the log message.
			String str2 = String.valueOf(paramObject);
			// The 25 covers the fixed text: 23 characters for "Invalid long value for " plus 2 for
			// ": ".
			int prefixLength = IntLogHelper.lengthPlus(25, str1);
			StringBuilder localStringBuilder = new StringBuilder(prefixLength + str2.length());
			localStringBuilder.append("Invalid long value for ");
			localStringBuilder.append(str1);
			localStringBuilder.append(": ");
			localStringBuilder.append(str2);
			Log.e("PhenotypeFlag", localStringBuilder.toString());
		} else {
			localObject = localLong;
		}
		return localObject;
	}
}
