/*
 * Scores whether a byte stream is UTF-32, using a coding state machine built from MODEL together
 * with a StatisticsModel. handleData runs each byte through the machine, stops on an error or
 * match state, and feeds completed characters to the statistics, whose hit ratio is the
 * confidence. Bytes may arrive over several calls, with lastBytes carrying one call's final byte
 * into the next.
 */
package unnamed;

import java.util.Arrays;

public final class Utf32Detector extends CharsetDetector {
    public static final ScanTable MODEL = new ScanTable(new ContactQrCallbacks(ScanTable.ROW_PATTERNS), 5, new ContactQrCallbacks(ScanTable.COLUMN_PATTERNS), ScanTable.OFFSETS, CharsetNames.UTF_32);
    public final StatisticsModel statistics;
    public final byte[] lastBytes = new byte[2];
    public DetectionResult state;
    public final CodingStateMachine codingStateMachine = new CodingStateMachine(MODEL);

    public Utf32Detector() {
        StatisticsModel statisticsModel = new StatisticsModel();
        statisticsModel.table = StatisticsModel.DEFAULT_TABLE;
        statisticsModel.decayFactor = 0.75f;
        this.statistics = statisticsModel;
        // reset uses statistics, so it must run after that field is assigned; the state machine
        // already exists from its field initializer.
        reset();
    }

    @Override
    public String getCharsetName() {
        return CharsetNames.UTF_32;
    }

    @Override
    public float getConfidence() {
        return this.statistics.getHitRatio();
    }

    @Override
    public void reset() {
        this.codingStateMachine.currentState = 0;
        this.state = DetectionResult.DETECTING;
        this.statistics.reset();
        Arrays.fill(this.lastBytes, (byte) 0);
    }

    @Override
    public DetectionResult handleData(int dataSize, byte[] buf) {
        for (int i = 0; i < dataSize; i++) {
            byte b = buf[i];
            int nextState = this.codingStateMachine.nextState(b);
            if (nextState == 1) {
                this.state = DetectionResult.NOT_ME;
                break;
            } else if (nextState == 2) {
                this.state = DetectionResult.FOUND_IT;
                break;
            } else {
                if (nextState == 0) {
                    int currentCharLen = this.codingStateMachine.currentCharLen;
                    // On the first byte the two-byte window is lastBytes, whose first byte was
                    // saved at the end of the previous call, so a character spanning two calls is
                    // still counted.
                    if (i == 0) {
                        this.lastBytes[1] = buf[0];
                        this.statistics.update(this.lastBytes, 0, currentCharLen);
                    } else {
                        this.statistics.update(buf, i - 1, currentCharLen);
                    }
                }
            }
        }
        byte[] bArr = this.lastBytes;
        bArr[0] = buf[dataSize - 1];
        // Success without a match state needs more than 1024 counted characters and a hit ratio
        // above 0.95: 2000 characters at 0.97 give FOUND_IT, while 500 at 0.99 stay DETECTING.
        if (this.state == DetectionResult.DETECTING && this.statistics.totalChars > 1024 && this.statistics.getHitRatio() > 0.95f) {
            this.state = DetectionResult.FOUND_IT;
        }
        return this.state;
    }

    @Override
    public DetectionResult getState() {
        return this.state;
    }
}
