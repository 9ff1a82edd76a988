/*
 * Keeps the stickers stored under the incoming fullscreen and sound preference keys both in memory
 * and in preferences; type 3 selects the fullscreen set and type 4 the sound set. The constructor
 * loads both sets under the static LOCK. It parses each serialized entry and indexes it by sticker
 * id, both in that kind's map of serialized strings and in stickerInfoByKey. persistStickers
 * writes a kind's serialized strings back, clearStoredStickers removes its stored set, and
 * replaceStickerId edits one entry of any stored set. Any other type value is only logged as an
 * error.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class which saves the transferred stickers
 *
 */
public final class TransferredStickersHandler {

    /**
     * Static, so it is shared by all instances; the constructor loads under it, and
     * processingStickers is guarded by it.
     */
    public static final Object LOCK = new Object();

    // sticker id -> serialized fullscreen sticker
    public final ConcurrentHashMap<String, String> fullscreenStickerIds = new ConcurrentHashMap<>();

    // sticker id -> serialized sound sticker
    public final ConcurrentHashMap<String, String> soundStickerIds = new ConcurrentHashMap<>();

    /**
     * Holds both kinds keyed by sticker id; an id found in both sets ends up mapped to the sound
     * sticker, since sound stickers load second.
     */
    public final ConcurrentHashMap<String, Sticker> stickerInfoByKey = new ConcurrentHashMap<>();

    /**
     * Copy-on-write, so iterating over the listeners is not disturbed by adds or removes made in
     * the meantime.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * File names of transferred stickers being extracted right now; callers check and change it
     * under {@link #LOCK}.
     */
    public final Set<String> processingStickers = new HashSet<>();

    public TransferredStickersHandler() {
        UiLog.debug("TransferredStickersHandler", "TransferredStickersHandler", "Initializing Transferred Stickers Handler");

        synchronized (LOCK) {
            loadStickers(3);
            loadStickers(4);
        }
    }

    /**
     * Replaces {@code oldValue} with {@code newValue} in the first entry of the string set stored
     * under {@code key} that contains it.
     *
     * @param key the preference key of the string set
     * @param oldValue the text to replace
     * @param newValue the replacement text
     * @return boolean which indicates if an entry was replaced
     */
    public static boolean replaceStickerId(@NonNull String key, @NonNull String oldValue, @NonNull String newValue) {
        boolean replaced = false;
        Set values = PreferencesManager.getDefault().getStringSet(key);
        // A missing or empty set returns false without writing anything.
        if (!ListUtils2.isNullOrEmpty(values)) {
            Iterator it = values.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String value = (String) it.next();
                // Example: with oldValue "old" and newValue "new", an entry "old/old.png" becomes
                // "new/new.png", because String.replace changes every occurrence inside the
                // matched entry; only the first matching entry in iteration order is changed.
                if (value.contains(oldValue)) {
                    // A new set is built and written back instead of editing the set that was
                    // read.
                    HashSet updated = new HashSet(values);
                    String replacement = value.replace(oldValue, newValue);
                    updated.remove(value);
                    updated.add(replacement);
                    PreferencesManager.getDefault().putStringSet(key, updated);
                    replaced = true;
                    break;
                }
            }
        }
        return replaced;
    }

    public final void loadStickers(int type) {
        ConcurrentHashMap stickerInfo = stickerInfoByKey;
        if (type == 3) {
            Set<String> savedStickers = PreferencesManager.getDefault().getStringSet("saved_incoming_fullscreen_stickers");
            if (savedStickers == null || savedStickers.isEmpty()) {
                UiLog.debug("TransferredStickersHandler", "loadReceiveStickers", "no transferred fullscreen stickers yet");
                return;
            }
            for (String serialized : savedStickers) {
                Sticker imageSticker = StickerSerializer.parseImageSticker(serialized);
                // Entries that fail to parse are only logged and are not kept in the maps, so the
                // next persistStickers of this type drops them from preferences.
                if (imageSticker == null) {
                    UiLog.error("TransferredStickersHandler", "loadReceiveStickers", "Invalid fullscreen sticker information");
                } else {
                    // If two entries parse to the same id, the one iterated last wins in both
                    // maps.
                    fullscreenStickerIds.put(imageSticker.id, serialized);
                    stickerInfo.put(imageSticker.id, imageSticker);
                }
            }
            UiLog.debug("TransferredStickersHandler", "loadReceiveStickers", "loaded " + fullscreenStickerIds.size() + " transferred fullscreen stickers");
            return;
        } else if (type == 4) {
            Set<String> savedStickers = PreferencesManager.getDefault().getStringSet("saved_incoming_sound_stickers");
            if (savedStickers == null || savedStickers.isEmpty()) {
                UiLog.debug("TransferredStickersHandler", "loadReceiveStickers", "no transferred sound stickers yet");
                return;
            }
            for (String serialized : savedStickers) {
                Sticker soundSticker = StickerSerializer.parseSoundSticker(serialized);
                if (soundSticker == null) {
                    UiLog.error("TransferredStickersHandler", "loadReceiveStickers", "Invalid sound sticker information");
                } else {
                    soundStickerIds.put(soundSticker.id, serialized);
                    stickerInfo.put(soundSticker.id, soundSticker);
                }
            }
            UiLog.debug("TransferredStickersHandler", "loadReceiveStickers", "loaded " + soundStickerIds.size() + " transferred sound stickers");
            return;
        }
        // Reached only for types other than 3 and 4, which load nothing.
        LogHelper.error(type, "invalid type = ", "TransferredStickersHandler", "loadReceiveStickers");
    }

    public final void persistStickers(int type) {
        LogHelper.debug(type, "type ", "TransferredStickersHandler", "persistTransferredStickers");
        if (type != 3) {
            if (type != 4) {
                LogHelper.error(type, "invalid type = ", "TransferredStickersHandler", "persistTransferredStickers");
                return;
            }
            // The concurrent map's values are copied into a new HashSet, so map changes made after
            // this point do not alter the set being saved.
            HashSet soundValues = new HashSet(soundStickerIds.values());
            UiLog.debug("TransferredStickersHandler", "persistTransferredStickers", "saving " + soundValues.size() + " transferred sound stickers");
            PreferencesManager.getDefault().putStringSet("saved_incoming_sound_stickers", soundValues);
            return;
        }
        HashSet fullscreenValues = new HashSet(fullscreenStickerIds.values());
        UiLog.debug("TransferredStickersHandler", "persistTransferredStickers", "saving " + fullscreenValues.size() + " transferred fullscreen stickers");
        PreferencesManager.getDefault().putStringSet("saved_incoming_fullscreen_stickers", fullscreenValues);
    }

    /**
     * Removes the stored set of the type (3 fullscreen, 4 sound); any other type is only logged.
     */
    public final void clearStoredStickers(int type) {
        // Only preferences change; the in-memory maps keep their entries, so a later
        // persistStickers of the same type writes them back.
        if (type == 3) {
            PreferencesManager.getDefault().remove("saved_incoming_fullscreen_stickers");
        } else if (type == 4) {
            PreferencesManager.getDefault().remove("saved_incoming_sound_stickers");
        } else {
            LogHelper.error(type, "invalid type = ", "TransferredStickersHandler", "clearStoredStickers");
        }
    }
}
