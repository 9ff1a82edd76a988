/*
 * Tracks one multipart SMS by id: its part count and counters of sent and delivered confirmations,
 * both starting at zero and raised one at a time by callers.
 */
package com.dortatra.wcl.sdk.sms;

class MultipartMessage {
	private String messageId;
	private int partsNum;
	private int sentCounter;
	private int deliveryCounter;

	public MultipartMessage(String messageId, int partsNum) {
		this.messageId = messageId;
		this.partsNum = partsNum;
		sentCounter = 0;
		deliveryCounter = 0;
	}

	public int getDeliveryCounter() {
		return deliveryCounter;
	}
	public int getPartsNum() {
		return partsNum;
	}
	public int getSentCounter() {
		return sentCounter;
	}
	public void incrementDeliveryCounter() {
		deliveryCounter++;
	}
	public void incrementSentCounter() {
		sentCounter++;
	}
	
}
