package unnamed;

import androidx.annotation.UiThread;

public interface ChatStateSource {

  /**
   * Implementations report the current state for observers.
   */
  int getState();

  /**
   * Additions must arrive on the UI thread; removals carry no such annotation.
   */
  @UiThread
  void onMessageAdded(@NonNull2 AnnouncementParams message );

  void onMessageRemoved(@NonNull2 AnnouncementParams message );

  @Nullable2
  AnnouncementView getLiveData();
}
