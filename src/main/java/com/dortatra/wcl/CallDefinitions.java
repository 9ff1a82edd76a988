/*
 * Groups call-related constants: feature descriptor strings and enums for answer, call, modify and
 * call-waiting types plus a quality score. Nothing here holds state; every member is a constant.
 * Each enum has a private fromInt that turns an integer code into a constant in declaration order,
 * so code and ordinal match, and returns null for any unlisted code.
 */
package com.dortatra.wcl;

public class CallDefinitions {
	// feature descriptors
	public static final String FeatureVideo = "VIDEO";
	/**
	 * These are compile-time String constants, so javac copies their values into any class that
	 * references them; changing one needs those classes recompiled to take effect.
	 */
	public static final String FeatureIPCall = "IPCALL";
	public static final String FeatureIPVideoCallOnly = "IPVIDEOCALLONLY";

	// related enum declarations
	public enum AnswerCallType {
		ANSWER_CALLTYPE_DEFAULT,
		ANSWER_CALLTYPE_VOICE,
		ANSWER_CALLTYPE_VOICE_ONLY,
		ANSWER_CALLTYPE_VIDEO,
		ANSWER_CALLTYPE_VIDEO_ONLY;

		/**
		 * Codes 0 to 4 map to the constants in order; other codes yield null.
		 */
		private static AnswerCallType fromInt(int x) {
			switch (x) {
			case 0:
				return ANSWER_CALLTYPE_DEFAULT;
			case 1:
				return ANSWER_CALLTYPE_VOICE;
			case 2:
				return ANSWER_CALLTYPE_VOICE_ONLY;
			case 3:
				return ANSWER_CALLTYPE_VIDEO;
			case 4:
				return ANSWER_CALLTYPE_VIDEO_ONLY;
			}
			return null;
		}
	};

	/**
	 * Beyond UNKNOWN, constants pair voice and video with plain, only, breakout and only-breakout
	 * variants.
	 */
	public enum CallType {
		CALLTYPE_UNKNOWN,
		CALLTYPE_VOICE,
		CALLTYPE_VOICE_ONLY,
		CALLTYPE_VOICE_BREAKOUT,
		CALLTYPE_VOICE_ONLY_BREAKOUT,
		CALLTYPE_VIDEO,
		CALLTYPE_VIDEO_ONLY,
		CALLTYPE_VIDEO_BREAKOUT,
		CALLTYPE_VIDEO_ONLY_BREAKOUT;

		/**
		 * Code equals ordinal; for example 7 returns CALLTYPE_VIDEO_BREAKOUT, and codes outside 0
		 * to 8 yield null.
		 */
		private static CallType fromInt(int x) {
			switch (x) {
			case 0:
				return CALLTYPE_UNKNOWN;
			case 1:
				return CALLTYPE_VOICE;
			case 2:
				return CALLTYPE_VOICE_ONLY;
			case 3:
				return CALLTYPE_VOICE_BREAKOUT;
			case 4:
				return CALLTYPE_VOICE_ONLY_BREAKOUT;
			case 5:
				return CALLTYPE_VIDEO;
			case 6:
				return CALLTYPE_VIDEO_ONLY;
			case 7:
				return CALLTYPE_VIDEO_BREAKOUT;
			case 8:
				return CALLTYPE_VIDEO_ONLY_BREAKOUT;
			}
			return null;
		}
	};
	
	public enum ModifyCallType {
		MODIFY_CALLTYPE_VOICE,
		MODIFY_CALLTYPE_VOICE_ONLY,
		MODIFY_CALLTYPE_VIDEO,
		MODIFY_CALLTYPE_VIDEO_ONLY;

		/**
		 * Unlike CallType there is no unknown member, so code 0 already means
		 * MODIFY_CALLTYPE_VOICE; codes outside 0 to 3 yield null.
		 */
		private static ModifyCallType fromInt(int x) {
			switch (x) {
			case 0:
				return MODIFY_CALLTYPE_VOICE;
			case 1:
				return MODIFY_CALLTYPE_VOICE_ONLY;
			case 2:
				return MODIFY_CALLTYPE_VIDEO;
			case 3:
				return MODIFY_CALLTYPE_VIDEO_ONLY;
			}
			return null;
		}
	}

	public enum ModifyCallTypeState {
		MODIFY_CALLTYPE_STATE_NULL,
		MODIFY_CALLTYPE_STATE_IN_PROGRESS;

		/**
		 * Only codes 0 and 1 are listed; any other code yields null.
		 */
		private static ModifyCallTypeState fromInt(int x) {
			switch (x) {
			case 0:
				return MODIFY_CALLTYPE_STATE_NULL;
			case 1:
				return MODIFY_CALLTYPE_STATE_IN_PROGRESS;
			}
			return null;
		}
	}

	public enum ModifyCallTypeStateReason {
		MODIFY_CALLTYPE_REASON_UNKNOWN,
		MODIFY_CALLTYPE_REASON_INCOMING,
		MODIFY_CALLTYPE_REASON_OUTGOING,
		MODIFY_CALLTYPE_REASON_TERMINATED_SUCCESS,
		MODIFY_CALLTYPE_REASON_TERMINATED_FAILURE,
		MODIFY_CALLTYPE_REASON_TERMINATED_CANCELLED,
		MODIFY_CALLTYPE_REASON_TERMINATED_REJECTED,
		MODIFY_CALLTYPE_REASON_TERMINATED_PROVISIONAL;

		/**
		 * Codes 0 to 7 map in order, with the TERMINATED variants at 3 to 7; other codes yield
		 * null.
		 */
		private static ModifyCallTypeStateReason fromInt(int x) {
			switch (x) {
			case 0:
				return MODIFY_CALLTYPE_REASON_UNKNOWN;
			case 1:
				return MODIFY_CALLTYPE_REASON_INCOMING;
			case 2:
				return MODIFY_CALLTYPE_REASON_OUTGOING;
			case 3:
				return MODIFY_CALLTYPE_REASON_TERMINATED_SUCCESS;
			case 4:
				return MODIFY_CALLTYPE_REASON_TERMINATED_FAILURE;
			case 5:
				return MODIFY_CALLTYPE_REASON_TERMINATED_CANCELLED;
			case 6:
				return MODIFY_CALLTYPE_REASON_TERMINATED_REJECTED;
			case 7:
				return MODIFY_CALLTYPE_REASON_TERMINATED_PROVISIONAL;
			}
			return null;
		}
	}

	public enum CallWaitingType {
		CALLWAITING_DISABLED,
		CALLWAITING_ENABLED,
		CALLWAITING_ENABLED_VOICE_ONLY,
		CALLWAITING_DEFAULT;

		/**
		 * CALLWAITING_DEFAULT comes last at code 3, after the explicit settings; other codes yield
		 * null.
		 */
		private static CallWaitingType fromInt(int x) {
			switch (x) {
			case 0:
				return CALLWAITING_DISABLED;
			case 1:
				return CALLWAITING_ENABLED;
			case 2:
				return CALLWAITING_ENABLED_VOICE_ONLY;
			case 3:
				return CALLWAITING_DEFAULT;
			}
			return null;
		}
	};
	
	public enum MeanOpinionScore {
		MEAN_OPINION_SCORE_UNKNOWN,
		MEAN_OPINION_SCORE_BAD,
		MEAN_OPINION_SCORE_POOR,
		MEAN_OPINION_SCORE_FAIR,
		MEAN_OPINION_SCORE_GOOD,
		MEAN_OPINION_SCORE_EXCELLENT;

		/**
		 * UNKNOWN takes code 0, below BAD at 1, and codes rise to EXCELLENT at 5, so comparing
		 * ordinals ranks UNKNOWN lowest. Other codes yield null.
		 */
		private static MeanOpinionScore fromInt(int x) {
			switch (x) {
			case 0:
				return MEAN_OPINION_SCORE_UNKNOWN;
			case 1:
				return MEAN_OPINION_SCORE_BAD;
			case 2:
				return MEAN_OPINION_SCORE_POOR;
			case 3:
				return MEAN_OPINION_SCORE_FAIR;
			case 4:
				return MEAN_OPINION_SCORE_GOOD;
			case 5:
				return MEAN_OPINION_SCORE_EXCELLENT;
			}
			return null;
		}
	};
}
