package unnamed;

import android.os.Bundle;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.URI;

/**
 * Lifecycle and action hooks for a message screen; refreshUi must run on the UI thread.
 */
public interface MessageCallbacks {
    void onCreate(@i84 Bundle savedState);

    void onStart();

    void onResume();

    void onPause();

    @UiThread
    void refreshUi();

    void onStop();

    void onDestroy();

    void onSaveState(@i84 Bundle outState);

    void attachActivity(int requestCode, @i84 FragmentActivity activity);

    boolean handleAction(@i84 String action, @i84 String value, @i84 TypedBundle data);

    /**
     * peer and extras are annotated i84; filePath, caption and groupChatData are annotated db4.
     */
    void sendFile(
            @i84 URI peer,
            int fileType,
            int source,
            @db4 String filePath,
            boolean deleteAfterSend,
            @db4 String caption,
            @i84 Bundle extras,
            boolean isResend,
            @db4 GroupChatData groupChatData
    );

    @db4
    URI getPeerUri();
}
