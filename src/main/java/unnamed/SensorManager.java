package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that preview a captured file (CaptureFileListener) while they are visible,
 * and asks them to redraw their preview.
 */
public final class SensorManager {

    private static final SensorManager instance = new SensorManager();

    private final List<CaptureFileListener> listeners = new CopyOnWriteArrayList<>();

    private SensorManager() {
    }

    @NonNull
    public static SensorManager getInstance() {
        return instance;
    }

    /**
     * The registered listeners; a listener leaves by being removed from this list.
     */
    @NonNull
    public List<CaptureFileListener> getListeners() {
        return listeners;
    }

    public void registerListener(@NonNull CaptureFileListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Asks every registered listener, on a worker thread, to refresh its preview.
     */
    public void refresh() {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder("SensorManager.refresh");
        builder.setRunnable(() -> {
            for (CaptureFileListener listener : listeners) {
                listener.onPreviewRefresh();
            }
        });
        SettingAction.submitTask(builder);
    }
}
