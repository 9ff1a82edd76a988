/*
 * MSISDN callback that ignores the result it receives.
 */
package unnamed;

public final class NoOpMsisdnCallback implements SimCardUtils.MsisdnCallback {

    @Override
    public final void onResult(boolean result) {
        // intentionally empty
    }
}
