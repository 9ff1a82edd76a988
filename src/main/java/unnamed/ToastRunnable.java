/*
 * Runnable that shows a short toast using the library context. Mode 0 shows the camera recording
 * failure text, and every other mode shows the SMS limit text.
 */
package unnamed;

import android.widget.Toast;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

/**
 * Shows a toast message selected by its mode
 *
 */
public final class ToastRunnable implements Runnable
{
    public final int mode;

    public ToastRunnable(final int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                Toast.makeText(COMLibApp.getContext(), R.string.camera_record_failed, Toast.LENGTH_SHORT).show();
                break;
            // Any non-zero mode, including negative values, lands here.
            default:
                Toast.makeText(COMLibApp.getContext(), R.string.chat_max_sms_limit_exceeded, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
