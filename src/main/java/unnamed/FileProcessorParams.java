/*
 * Mutable holder for the settings of one file-processing run: context and listener, allowed output
 * data types, connection timeout, flags for prompting and for the not-whitelisted dialog, and the
 * resource results.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public final class FileProcessorParams {

	@NonNull
	public Context context;
	@NonNull
	public FileProcessorListener listener;
	public int outputDataTypes;
	public int connectionTimeout;
	public boolean shouldPromptUser;
	public boolean shouldShowNotWhitelistedDialog;
	public List<FileResult> resourcesData;

	@Override
	public final String toString() {
		// The labels use m-prefixed names, which differ from the actual field names.
		return "FileProcessorParams{mContext="
		+ this.context
		+ ", mListener="
		+ this.listener
		+ ", mOutputDataTypesAllowed="
		+ this.outputDataTypes
		+ ", mConnectionTimeout="
		+ this.connectionTimeout
		+ ", mShouldPromptUser="
		+ this.shouldPromptUser
		+ ", mResourcesData="
		+ this.resourcesData
		+ ", mShouldShowNotWhitelistedDialog="
		+ this.shouldShowNotWhitelistedDialog
		+ "}";
	}
}
