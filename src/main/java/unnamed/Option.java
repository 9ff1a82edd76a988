package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A keyed option whose identity is determined only by its key.
 *
 * @param <T> The type of value.
 */
public final class Option<T> {
  /**
   * Shared no-op updater for options that add nothing to a digest.
   */
  public static final Updater<Object> EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public final void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  /**
   * Volatile so a key encoding cached by one thread is seen by others.
   */
  public volatile byte[] cachedKeyBytes;
  public final String key;
  public final T value;
  public final Updater<T> updater;

  public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    // An empty or null key is rejected because the key is the option's whole identity.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * The argument order is value, then key, unlike the constructor.
   */
  @NonNull
  public static Option of(@NonNull Object value, @NonNull String key) {
    return new Option<>(key, value, EMPTY_UPDATER);
  }

  /**
   * A callback interface that allows an {@link Option} to update the given {@link
   * MessageDigest}.
   *
   * @param <T> The type of {@link Option} this updater can update.
   */
  public interface Updater<T> {

    void update(
        @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  /**
   * Only keys are compared: two options with the same key but different values or updaters are
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
