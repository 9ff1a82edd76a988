package unnamed;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

/**
 * Gson-mapped reply; an empty or missing Status reads as code 1, otherwise Status is parsed as an
 * integer.
 */
public class StatusResponse
{
	@SerializedName("Result")
	private String result;

	@SerializedName("Status")
	private String status;

	public final int getStatusCode()
	{
		return TextUtils.isEmpty(status) ? 1 : Integer.parseInt(status);
	}
}
