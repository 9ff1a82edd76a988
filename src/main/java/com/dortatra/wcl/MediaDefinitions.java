/*
 * Groups the media enums for audio format, playback status and recording status. Each enum has a
 * private mapper from the native integer code to its constant.
 */
package com.dortatra.wcl;

public class MediaDefinitions {
    public enum AudioFormat {
        AUDIOFORMAT_OGG,
        AUDIOFORMAT_AMR;

        /**
         * 0 maps to OGG and 1 to AMR; any other code gives null.
         */
        private static AudioFormat fromInt(final int index) {
            switch (index) {
                case 0:
                    return AUDIOFORMAT_OGG;
                case 1:
                    return AUDIOFORMAT_AMR;
                default:
                    return null;
            }
        }
    }

    /**
     * Playback statuses run from initialization through start, user pause and resume, to a stop by
     * the user or at end of file, and finally two error cases.
     */
    public enum PlayingStatus {
        PLAYING_STATUS_INITIALIZED,
        PLAYING_STATUS_STARTED,
        PLAYING_STATUS_PAUSED_USER,
        PLAYING_STATUS_RESUMED_USER,
        PLAYING_STATUS_STOPPED_USER,
        PLAYING_STATUS_STOPPED_EOF,
        PLAYING_STATUS_ERROR_ALREADY_IN_PROGRESS,
        PLAYING_STATUS_ERROR_OPERATION_FAILED;

        /**
         * Codes 0 to 7 match the ordinals, so 5 gives PLAYING_STATUS_STOPPED_EOF; codes outside
         * that range give null.
         */
        private static PlayingStatus fromInt(final int index) {
            switch (index) {
                case 0:
                    return PLAYING_STATUS_INITIALIZED;
                case 1:
                    return PLAYING_STATUS_STARTED;
                case 2:
                    return PLAYING_STATUS_PAUSED_USER;
                case 3:
                    return PLAYING_STATUS_RESUMED_USER;
                case 4:
                    return PLAYING_STATUS_STOPPED_USER;
                case 5:
                    return PLAYING_STATUS_STOPPED_EOF;
                case 6:
                    return PLAYING_STATUS_ERROR_ALREADY_IN_PROGRESS;
                case 7:
                    return PLAYING_STATUS_ERROR_OPERATION_FAILED;
                default:
                    return null;
            }
        }
    }

    /**
     * The recording statuses include two automatic stop reasons, maximum duration and maximum file
     * size, alongside a stop by the user.
     */
    @SuppressWarnings("unused")
    public enum RecordingStatus {
        RECORDING_STATUS_INITIALIZED,
        RECORDING_STATUS_STARTED,
        RECORDING_STATUS_STOPPED_USER,
        RECORDING_STATUS_STOPPED_MAX_DURATION,
        RECORDING_STATUS_STOPPED_MAX_FILE_SIZE,
        RECORDING_STATUS_ERROR_ALREADY_IN_PROGRESS,
        RECORDING_STATUS_ERROR_OPERATION_FAILED;

        /**
         * Codes 0 to 6 match the ordinals, so 3 gives RECORDING_STATUS_STOPPED_MAX_DURATION; any
         * other code gives null.
         */
        private static RecordingStatus fromInt(final int index) {
            switch (index) {
                case 0:
                    return RECORDING_STATUS_INITIALIZED;
                case 1:
                    return RECORDING_STATUS_STARTED;
                case 2:
                    return RECORDING_STATUS_STOPPED_USER;
                case 3:
                    return RECORDING_STATUS_STOPPED_MAX_DURATION;
                case 4:
                    return RECORDING_STATUS_STOPPED_MAX_FILE_SIZE;
                case 5:
                    return RECORDING_STATUS_ERROR_ALREADY_IN_PROGRESS;
                case 6:
                    return RECORDING_STATUS_ERROR_OPERATION_FAILED;
                default:
                    return null;
            }
        }
    }
}
