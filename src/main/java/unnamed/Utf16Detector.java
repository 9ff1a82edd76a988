/*
 * Multi-byte charset prober. Each byte of a buffer passed to feed goes through a byte state
 * machine built from the shared state model: state 1 ends detection as NOT_ME, and state 2 ends it
 * as FOUND_IT. State 0, reached when a character completes, passes that character to a histogram
 * analyzer and a scorer. Confidence is the larger of their two ratios, and enough confident data
 * also yields FOUND_IT. Once a final result is set, only reset returns the detector to DETECTING.
 */
package unnamed;

import java.util.Arrays;

public final class Utf16Detector extends CharsetDetector {
    public static final StateModel DEFAULT_PARAMS;
    /**
     * Slot 0 keeps the last byte of the previous buffer and slot 1 the first byte of the current
     * one, so a character split across two feed calls can be rebuilt.
     */
    public final byte[] lastBytes = new byte[2];
    public CharsetDetector.DetectionResult state;
    public final ByteStateMachine byteMatcher = new ByteStateMachine(DEFAULT_PARAMS);
    public final ShiftJisLeadByteDecoder histogram = new ShiftJisLeadByteDecoder();
    public final DoubleByteCharIndexer scorer = new DoubleByteCharIndexer();

    static {
        PackedTable classTable = new PackedTable(StateModel.CLASS_TABLE);
        PackedTable stateTable = new PackedTable(StateModel.STATE_TABLE);
        String str = CharsetNames.DETECTOR_CHARSET;
        DEFAULT_PARAMS = new StateModel(classTable, 6, stateTable, StateModel.CHAR_LENGTHS, str);
    }

    public Utf16Detector() {
        reset();
    }

    @Override
    public final CharsetDetector.DetectionResult feed(int i, byte[] bArr) {
        for (int i2 = 0; i2 < i; i2++) {
            byte b = bArr[i2];
            ByteStateMachine stateMachine = this.byteMatcher;
            int nextState = stateMachine.nextState(b);
            if (nextState == 1) {
                this.state = CharsetDetector.DetectionResult.NOT_ME;
                break;
            } else if (nextState == 2) {
                this.state = CharsetDetector.DetectionResult.FOUND_IT;
                break;
            } else if (nextState == 0) {
                int charLength = stateMachine.charLength;
                // A character completing at index 0 began in the previous buffer. Starting at 2 -
                // charLength picks offset 0 for a two-byte character and offset 1 for a one-byte
                // one.
                if (i2 == 0) {
                    byte[] bArr2 = this.lastBytes;
                    bArr2[1] = bArr[0];
                    this.histogram.analyze(bArr2, 2 - charLength, charLength);
                    this.scorer.update(bArr2, 0, charLength);
                } else {
                    // The character's first byte sits charLength - 1 positions back; for example,
                    // a two-byte character ending at index 5 starts at index 4.
                    this.histogram.analyze(bArr, (i2 + 1) - charLength, charLength);
                    this.scorer.update(bArr, i2 - 1, charLength);
                }
            }
        }
        // Runs even after an early break. With a length of zero, bArr[-1] throws
        // ArrayIndexOutOfBoundsException, so every call needs at least one byte.
        this.lastBytes[0] = bArr[i - 1];
        // Only a still-undecided detector can be promoted, and only after more than 100 histogram
        // samples with confidence strictly above 0.95.
        if (this.state == CharsetDetector.DetectionResult.DETECTING && this.histogram.total > 100 && getConfidence() > 0.95f) {
            this.state = CharsetDetector.DetectionResult.FOUND_IT;
        }
        return this.state;
    }

    @Override
    public final float getConfidence() {
        ContextAnalyzer analyzer = this.histogram;
        int total = analyzer.total;
        // With total 200 and counts[0] equal to 10, the histogram ratio is 190 / 200 = 0.95, which
        // does not pass the 0.95 check in feed. A total of 4 or less gives -1, leaving the
        // scorer's ratio to decide.
        return Math.max(total > 4 ? ((float) (total - analyzer.counts[0])) / ((float) total) : -1.0f, this.scorer.getHitRatio());
    }

    @Override
    public final String getName() {
        return CharsetNames.DETECTOR_CHARSET;
    }

    @Override
    public final CharsetDetector.DetectionResult getResult() {
        return this.state;
    }

    @Override
    public final void reset() {
        // Puts the state machine back at its start state so a reused detector does not carry a
        // partial character over.
        this.byteMatcher.currentState = 0;
        this.state = CharsetDetector.DetectionResult.DETECTING;
        this.histogram.reset();
        this.scorer.reset();
        Arrays.fill(this.lastBytes, (byte) 0);
    }
}
