/*
 * Turns an unlock callback's integer result into a boolean in a shared ApduResponse, then counts
 * down a latch so a waiting thread can read it.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class CallbackResultLatch implements UnlockCallback {

    public final CountDownLatch      mLatch;
    public final ApduResponse        mResult;

    public CallbackResultLatch( ApduResponse result, CountDownLatch latch)
    {
        mResult = result;
        mLatch  = latch;
    }

    @Override
    public final void onResult( int result  )
    {
        // 0 stores true; 1 and 2 store false; any other value is reported as an assertion and also
        // stores false.
        switch ( result )
        {
            case 0 : mResult.value = true; break;
            case 1 : case 2 : mResult.value = false; break;
            default:
                UiLog.reportAssertException( new IllegalStateException( StringFormatter.format(result, "Invalid result: ") ) );
                mResult.value = false;
                break;
        }

        // The latch is counted down after every branch and after the write to mResult, so a thread
        // returning from await sees the stored value.
        mLatch.countDown();
    }
}
