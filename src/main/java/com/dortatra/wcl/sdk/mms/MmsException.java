/*
 * Checked exception for MMS failures; each of its four constructors passes the message, the cause
 * or both straight to Exception.
 */
package com.dortatra.wcl.sdk.mms;

public class MmsException extends Exception {
	private static final long serialVersionUID = -7323249827281485390L;

	public MmsException() {
	}
	
	public MmsException(String detailMessage) {
        super(detailMessage);
	}

	public MmsException(Throwable throwable) {
        super(throwable);
	}

	public MmsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
