package com.dortatra.wcl.api.filemanager;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.Collections;
import java.util.List;

/**
 * @brief Class that contains info needed to fetch a file/thumbnail and info about the supported resolutions
 */
public final class FileStoreSettings
{
	/************************************************************************************
	 **************************** Private Fields Declaration ****************************
	 ***********************************************************************************/
	/** Path on server where the file is located so that COMLib can fetch it. */
	private FileStorePath mFilePath;

	/** List of supported FileViews. */
	private List<FileStorePath.View> mSupportedFileViews = Collections.emptyList();

	/** List with file sizes for each resolution supported. */
	private long[] mEstimatedFileSizes = new long[0];


    /************************************************************************************
	 ******************************* Public Methods Declaration *************************
	 ***********************************************************************************/
	public final long[] getEstimatedFileSizes()
	{
		// Returns the internal array itself, so changes made by a caller show up in these
		// settings. It is empty rather than null unless something else assigns it.
		return mEstimatedFileSizes;
	}

	public final FileStorePath getFilePath()
	{
		return mFilePath;
	}

	/**
	 * Empty list by default, never null unless something else assigns it.
	 */
	public final List<FileStorePath.View> getSupportedFileViews()
	{
		return mSupportedFileViews;
	}
}
