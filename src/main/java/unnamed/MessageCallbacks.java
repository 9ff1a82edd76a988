/*
 * Contract for a component driven by its host's lifecycle, from onCreate to onDestroy with state
 * saving, that also attaches to an activity with a request code, handles string actions and sends
 * files to a peer.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.URI;

public interface MessageCallbacks {
    void onCreate(@NonNull Bundle savedState);

    void onStart();

    void onResume();

    void onPause();

    /**
     * Annotated to run on the UI thread, unlike the other members, which carry no thread
     * annotation.
     */
    @UiThread
    void refreshUi();

    void onStop();

    void onDestroy();

    void onSaveState(@NonNull Bundle outState);

    void attachActivity(int requestCode, @NonNull FragmentActivity activity);

    boolean handleAction(@NonNull String action, @NonNull String value, @NonNull TypedBundle data);

    /**
     * peer and extras are annotated @NonNull; filePath, caption and groupChatData are annotated @Nullable.
     */
    void sendFile(
            @NonNull URI peer,
            int fileType,
            int source,
            @Nullable String filePath,
            boolean deleteAfterSend,
            @Nullable String caption,
            @NonNull Bundle extras,
            boolean isResend,
            @Nullable GroupChatData groupChatData
    );

    @Nullable
    URI getPeerUri();
}
