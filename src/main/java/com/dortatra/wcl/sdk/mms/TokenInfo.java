/*
 * Record of one outgoing message: its recipient addresses, its local and native message ids, and
 * the token that TokenManager assigns through setToken when it registers the record.
 */
package com.dortatra.wcl.sdk.mms;

import java.util.Arrays;

public class TokenInfo {
	String[] addresses;
	String messageId;
	String nativeMessageId;
	/**
	 * Stays 0 until setToken is called.
	 */
	long token;
	
	public TokenInfo(String[] addresses, String messageId, String nativeMessageId) {
		// The array is kept by reference, not copied.
		this.addresses = addresses;
		this.messageId = messageId;
		this.nativeMessageId = nativeMessageId;
	}
	
	public String[] getAddresses() {
		return addresses;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getNativeMessageId() {
		return nativeMessageId;
	}

	public void setToken(long token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "TokenInfo{" +
			"addresses=" + Arrays.toString(addresses) +
			", messageId=" + messageId +
			", nativeMessageId=" + nativeMessageId +
			", token=" + token +
			'}';
	}
}
