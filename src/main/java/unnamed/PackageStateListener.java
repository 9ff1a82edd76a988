package unnamed;

import androidx.annotation.Nullable;

/**
 * Told when a sticker package's install state changes (see StickerUtils.stateToString).
 */
public interface PackageStateListener {

    void onPackageStateChanged(int state, @Nullable String packageId);
}
