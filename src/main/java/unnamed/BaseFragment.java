package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the tech switch controllers of the chat screens: it keeps the techs a chat can be sent
 * with and the one in use, and reports both to the chat fragment that listens. Subclasses
 * subscribe to whatever changes their techs in {@link #register()} and call {@link #refresh()}.
 */
public abstract class BaseFragment {

    private static final String BUNDLE_KEY_USER_TECH_PREFERENCE = "bundle_user_tech_preference";

    /**
     * The chat fragment told about changes; set while the fragment shows the chat.
     */
    @Nullable
    public ChangeListener listener;

    /**
     * The message tech types the chat may offer (xMS 1, chat 2), handed to the tech rules as
     * their allowed techs.
     */
    @NonNull
    public final ArrayList<Integer> allowedTechs = new ArrayList<>(Arrays.asList(1, 2));

    /**
     * The techs offered, as last computed by {@link #refresh()}.
     */
    @NonNull
    public final CopyOnWriteArrayList<TechInfo> availableTechs = new CopyOnWriteArrayList<>();

    /**
     * The tech in use; null until the first refresh.
     */
    @Nullable
    public TechInfo tech;

    /**
     * The state of the tech in use, as last reported to the listener; the default state until
     * the first refresh.
     */
    @NonNull
    public OverlayCallbacks techState = new OverlayCallbacks();

    /**
     * The tech the user picked in this chat, kept across a recreation of the screen.
     */
    @Nullable
    public TechInfo userPreferredTech;

    public BaseFragment(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_KEY_USER_TECH_PREFERENCE)) {
            userPreferredTech = new TechInfo(savedInstanceState.getInt(BUNDLE_KEY_USER_TECH_PREFERENCE), 0);
        }
    }

    public abstract String getLogTag();

    /**
     * Subscribes to the sources that change the techs.
     */
    public abstract void register();

    /**
     * Undoes every subscription made in {@link #register()}.
     */
    public abstract void unregister();

    /**
     * @return the techs the chat can use now
     */
    @NonNull
    public abstract List<TechInfo> getTechList();

    /**
     * @return the state of the given tech for this chat
     */
    @NonNull
    public abstract OverlayCallbacks getTechState(@NonNull TechInfo tech);

    /**
     * Computes the techs again. The listener hears of a changed list, then of the tech in use and
     * its state: the user's pick while it is offered, else the current tech while it is offered
     * and sends (type 0, none, is never kept: techs equal by type), else the first one that sends.
     * The listener is told on the UI thread: an event heard on another thread refreshes there.
     */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::refresh);
            return;
        }
        final List<TechInfo> techs = getTechList();
        UiLog.debug(getLogTag(), "refresh", "techs=" + techs);
        final boolean listChanged = !techs.equals(availableTechs);
        if (listChanged) {
            availableTechs.clear();
            availableTechs.addAll(techs);
        }

        TechInfo selected = null;
        if (userPreferredTech != null && availableTechs.contains(userPreferredTech)) {
            selected = userPreferredTech;
        } else if (tech != null && tech.type != 0 && availableTechs.contains(tech)) {
            selected = tech;
        } else if (!availableTechs.isEmpty()) {
            // The first one that sends (type 0 stands for none, with its reasons), else the first.
            selected = availableTechs.get(0);
            for (TechInfo offered : availableTechs) {
                if (offered.type != 0) {
                    selected = offered;
                    break;
                }
            }
        }
        tech = selected;
        if (selected != null) {
            techState = getTechState(selected);
        }

        final ChangeListener changeListener = listener;
        if (changeListener == null) {
            return;
        }
        if (listChanged) {
            changeListener.onListChanged(availableTechs);
        }
        if (selected != null) {
            changeListener.onItemChanged(selected, techState);
        }
    }

    /**
     * Computes the techs again for the given listener, which is told from now on.
     */
    public void refresh(@NonNull ChangeListener listener) {
        this.listener = listener;
        refresh();
    }

    /**
     * @return whether every one of the given tech types is offered now
     */
    public boolean isTechAvailable(int... types) {
        for (int type : types) {
            if (!availableTechs.contains(new TechInfo(type, 0))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the user's tech pick, read back by the constructor.
     */
    public void saveState(@NonNull Bundle outState) {
        if (userPreferredTech != null) {
            outState.putInt(BUNDLE_KEY_USER_TECH_PREFERENCE, userPreferredTech.type);
        }
    }
}
