package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * Hash code arithmetic, digests and the boolean settings that fall back on a stored preference.
 */
public final class HashUtils implements ChatbotSettingsListener {

    /** The setting row that uses this class as its reset listener; see onSettingsReset. */
    public final int kind;

    private HashUtils() {
        this.kind = 0;
    }

    public HashUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 3 resets the "allow call head over other apps" toggle: its stored "allow_cs_call_head"
     * preference is removed, so the setting's default decides again (CsCallUiHelper listens to that
     * preference and falls back on the setting when it is gone).
     */
    @Override
    public void onSettingsReset() {
        if (kind == 3) {
            PreferencesManager.getInstance(false).remove("allow_cs_call_head");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + kind));
        }
    }

    /**
     * Adds the hash code of value to result and multiplies the sum, one step of a hashCode.
     */
    public static int combineHash(int result, int multiplier, @Nullable Object value) {
        return (Objects.hashCode(value) + result) * multiplier;
    }

    /**
     * One step of a seeded hashCode: seed * 37 plus the hash code of value.
     */
    public static int hash(int seed, @Nullable Object value) {
        return seed * 37 + Objects.hashCode(value);
    }

    /**
     * Spreads the bits of a hash code so that hash tables with power of two sizes use all of them.
     */
    public static int mixHash(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    /**
     * The SHA-256 digest of data as lowercase hex.
     */
    @NonNull
    public static String hash(@NonNull byte[] data) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }

    /**
     * The boolean stored under key, or the setting value when nothing is stored.
     */
    @NonNull
    public static Boolean resolveBoolean(@Nullable Object settingValue, @NonNull PreferencesManager preferences, @NonNull String key) {
        return preferences.getBoolean(key, Boolean.TRUE.equals(settingValue));
    }
}
