/*
 * Source of a chat state value. It is told when announcement messages are added, on the UI thread,
 * or removed, and it may expose live data.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ChatStateSource {

  int getState();

  @UiThread
  void onMessageAdded(@NonNull AnnouncementParams message );

  void onMessageRemoved(@NonNull AnnouncementParams message );

  @Nullable
  AnnouncementView getLiveData();
}
