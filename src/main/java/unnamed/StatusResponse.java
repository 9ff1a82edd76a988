package unnamed;

import android.text.TextUtils;

public class StatusResponse
{
	@JsonName("Result")
	private String result;

	@JsonName("Status")
	private String status;

	public final int getStatusCode()
	{
		// A missing status reads as 1; a status that is not a number throws NumberFormatException.
		return TextUtils.isEmpty(status) ? 1 : Integer.parseInt(status);
	}
}
