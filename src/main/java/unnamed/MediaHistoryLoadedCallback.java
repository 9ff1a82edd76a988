package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

/**
 * Receives the next page of the media exchange history and hands it, off the callback's thread,
 * to the fragment that asked for it.
 */
public final class MediaHistoryLoadedCallback implements HistoryAPI.ChatLoadedCallback {
    public final MediaExchangeFragment fragment;

    public MediaHistoryLoadedCallback(@NonNull MediaExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChatLoaded(List<HistoryEntry> entries) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(fragment.logTag + ".loadMoreHistory.onChatLoaded");
        builder.setRunnable(new ActionRunnable16(1, fragment, entries));
        SettingAction.submitTask(builder);
    }
}
