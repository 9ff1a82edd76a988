package unnamed;

/**
 * This class looks for byte sequences which would only be found
 * in UTF-8 data encoded with more than one byte per character.
 */

public final class Utf8Detector extends CharsetProber {

    public int detectedCount = 0;
    public final CodingStateMachine prober;
    public CharsetProber.ProbingState state;

    public Utf8Detector() {
        // reset runs here so state starts as DETECTING and the count at zero.
        prober = new CodingStateMachine(probeConfig);
        reset();
    }

    @Override
    public final String getCharSetName() {
        return Constants.CHARSET_UTF_8;
    }

    @Override
    public final float getConfidence() {
        float result;

        // This is a use of a magic number that isn't explained in the algorithm.
        // Not sure it makes sense.
        if (detectedCount < 6) {
            result = 0.99F;
            for (int i = 0; i < detectedCount; i++) {
                result *= 0.5F;
            }
            result = 1.0F - result;
        } else {
            result = 0.99F;
        }

        return result;
    }

    @Override
    public final CharsetProber.ProbingState getState() {
        return state;
    }

    @Override
    public final CharsetProber.ProbingState d(int length, byte[] buf) {
        int codingState;

        for (int i = 0; i < length; i++) {
            codingState = prober.nextState(buf[i]);

            // 1: error, 2: sequence identified, 0: start of a character
            if (codingState == 1) {
                state = CharsetProber.ProbingState.NOT_ME;
                break;
            } else if (codingState == 2) {
                state = CharsetProber.ProbingState.FOUND_IT;
                break;
            } else if (codingState == 0) {
                // Only characters of two or more bytes count, since plain ASCII is valid in many
                // charsets.
                if (prober.currentCharLen >= 2) {
                    detectedCount++;
                }
            }
        }

        if (state == CharsetProber.ProbingState.DETECTING) {
            // Above 0.95 needs at least five multi-byte characters, so a DETECTING run can end as
            // FOUND_IT without an explicit sequence match.
            if (getConfidence() > 0.95f) {
                state = CharsetProber.ProbingState.FOUND_IT;
            }
        }

        return state;
    }

    @Override
    public final void reset() {
        prober.currentState = 0;
        detectedCount = 0;
        state = CharsetProber.ProbingState.DETECTING;
    }

    public static final SMModel probeConfig = new SMModel(new PkgInt(SMModel.f), 16, new PkgInt(SMModel.g), SMModel.h, Constants.CHARSET_UTF_8);
}
