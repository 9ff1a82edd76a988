/*
 * Pairs a stored file path with its MIME type and optional extra text, and prints them together
 * with the file size for debugging.
 */
package unnamed;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class ProcessedResource {

	public final FileStorePath fileStorePath;
	public final MimeType mMimeType;
	/**
	 * Both MIME fields come from the same constructor argument and are never reassigned.
	 */
	public final MimeType mimeType;
	public String mExtraInfo;

	public ProcessedResource(FileStorePath fileStorePath, MimeType mimeType) {
		this.fileStorePath = fileStorePath;
		this.mMimeType = mimeType;
		this.mimeType = mimeType;
		mExtraInfo = null;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("ProcessedResource{");
		sb.append(",mFileStorePath=");
		sb.append(DebugStrings.fileStorePathToString(fileStorePath));
		sb.append(",fileSize=");
		// The size is queried on every call, so it reflects the file when the text is built.
		sb.append(FileStoreUtils.getSize(fileStorePath));
		sb.append(",mMimeType=");
		sb.append(mMimeType);
		sb.append(",mExtraInfo=");
		return StringBuilderUtils.appendAndBuild(sb, mExtraInfo, '}');
	}
}
