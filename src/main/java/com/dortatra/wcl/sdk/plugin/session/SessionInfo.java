/*
 * Holds one plugin session's id, user, title, subtitle, MIME type and closed flag, as read from or
 * passed to session storage.
 */
package com.dortatra.wcl.sdk.plugin.session;

public class SessionInfo 
{
	private String mSessionTitle;
	private String mSessionSubtitle;
	private String mMimeType;
	private String mSessionId;
	private String mUserId;
	/**
	 * Set only by the constructor; no setter exists.
	 */
	private boolean mWasClosed;
	
	/**
	 * The trailing varargs makes the closed flag optional, and only the first value counts.
	 * Example: new SessionInfo(id, user, t, s, m) gives wasClosed false, while passing true, false
	 * gives true.
	 */
	public SessionInfo(String sessionId, String userId, String sessionTitle, String sessionSubtitle, 
			String mimeType, boolean... wasClosed)
	{
		mSessionTitle = sessionTitle;
		mSessionSubtitle = sessionSubtitle;
		mMimeType = mimeType;
		mSessionId = sessionId;
		mUserId = userId;
		// Guards against an explicit null array as well as an empty one; both mean not closed.
		mWasClosed = wasClosed != null && wasClosed.length > 0 ? wasClosed[0] : false; 
	}

	public String getMimeType() {
		return mMimeType;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public String getSessionSubtitle() {
		return mSessionSubtitle;
	}

	public String getSessionTitle() {
		return mSessionTitle;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setMimeType(String mMimeType) {
		this.mMimeType = mMimeType;
	}

	public void setSessionId(String mSessionId) {
		this.mSessionId = mSessionId;
	}

	public void setSessionSubtitle(String mSessionSubtitle) {
		this.mSessionSubtitle = mSessionSubtitle;
	}

	public void setSessionTitle(String mSessionTitle) {
		this.mSessionTitle = mSessionTitle;
	}

	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	
	public boolean wasClosed() {
		return mWasClosed;
	}

	@Override
	public String toString() {
		return "SessionInfo [mSessionTitle=" + mSessionTitle
				+ ", mSessionSubtitle=" + mSessionSubtitle + ", mMimeType="
				+ mMimeType + ", mSessionId=" + mSessionId + ", mUserId="
				+ mUserId + ", mWasClosed=" + mWasClosed + "]";
	}
}
