/*
 * Groups file transfer constants: a progress-step enum, an additional-status enum that carries
 * explicit numeric codes, and feature descriptor strings; nothing here holds state or calls native
 * code.
 */
package com.dortatra.wcl;

public class FileTransferDefinitions {
	public enum FileTransferProgressStep {
		FT_PROGRESS_STEP_NONE,
		FT_PROGRESS_STEP_TRANSFER,
		FT_PROGRESS_STEP_MP4TRANSCODING;

		/**
		 * Maps 0, 1 and 2 to the constants in declaration order; any other value, such as 3 or -1,
		 * yields null rather than an exception, and nothing is logged.
		 */
		private static FileTransferProgressStep fromInt(int value) {
			switch (value) {
			case 0:
				return FT_PROGRESS_STEP_NONE;
			case 1:
				return FT_PROGRESS_STEP_TRANSFER;
			case 2:
				return FT_PROGRESS_STEP_MP4TRANSCODING;
			default:
				return null;
			}
		}
	}

	// additional status codes
	public enum FileTransferAdditionalStatusCode {
		/**
		 * The enum stores its own code, so value() returns 1 for this constant while ordinal()
		 * returns 0.
		 */
		FT_NOT_ENOUGH_SPACE_AVAILABLE(0x01);

		private int mValue;

		private FileTransferAdditionalStatusCode(int value) {
			mValue = value;
		}

		public int value() {
			return mValue;
		}
	};

	// supported feature descriptor strings
	public static final String FeatureRCSIMFileTransferDescriptor				= "RCSIM-FT";
	public static final String FeatureRCSIMFileTransferHTTPDescriptor			= "RCSIM-FT-HTTP";
	public static final String FeatureRCSIMFileTransferSMSDescriptor			= "RCSIM-FT-SMS";
	public static final String FeatureRCSIMFileTransferSMSFallbackDescriptor	= "RCSIM-FT-SMS-FB";
	public static final String FeatureRCSIMFileTransferThumbnailDescriptor		= "RCSIM-FT-THUMB";
	public static final String FeatureFileTransferStoreAndForwardDescriptor		= "FT-ST_AND_FW";
}
