package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared preferences whose values are stored encrypted (AES-GCM) in the preferences file of the
 * given name. Every value is kept as text, so a value written with putString("x", "3") reads back
 * with getInt("x", 0) as 3. Decrypted values are cached in memory until the cache is evicted.
 * All writes go through the one {@link #editor}; its changes stay pending until it is applied or
 * committed.
 */
public final class SecuredPreferences implements SharedPreferences {

    private static final String KEY_STORE_SUFFIX = "_key";
    private static final String KEY_NAME = "key";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public final SecuredEditor editor = new SecuredEditor();

    private final String name;
    private final SharedPreferences storage;
    private final List<OnSharedPreferenceChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private SecretKey secretKey;
    @Nullable
    private Map<String, Object> cache;

    public SecuredPreferences(Context context, String name) {
        this.name = name;
        this.storage = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        initialize(context);
    }

    /**
     * Loads the key of this store, creating it on first use.
     */
    public final synchronized void initialize(Context context) {
        SharedPreferences keyStore = context.getSharedPreferences(name + KEY_STORE_SUFFIX, Context.MODE_PRIVATE);
        String encodedKey = keyStore.getString(KEY_NAME, null);
        if (encodedKey != null) {
            secretKey = new SecretKeySpec(Base64.decode(encodedKey, Base64.NO_WRAP), "AES");
            return;
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            secretKey = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No AES key generator", e);
        }
        keyStore.edit().putString(KEY_NAME, Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP)).commit();
    }

    /**
     * Reads the stored values again. With force false an already loaded cache is kept; with
     * notify true the change listeners are told of every key read.
     */
    public final void reload(boolean force, boolean notify) {
        Map<String, Object> values;
        synchronized (this) {
            if (cache != null && !force) {
                return;
            }
            values = new HashMap<>();
            for (Map.Entry<String, ?> entry : storage.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    String plain = decrypt((String) value);
                    if (plain != null) {
                        values.put(entry.getKey(), plain);
                    }
                } else if (value instanceof Set) {
                    Set<String> plainSet = new HashSet<>();
                    for (Object item : (Set<?>) value) {
                        String plain = decrypt((String) item);
                        if (plain != null) {
                            plainSet.add(plain);
                        }
                    }
                    values.put(entry.getKey(), plainSet);
                }
            }
            cache = values;
        }
        if (notify) {
            for (String key : values.keySet()) {
                notifyChanged(key);
            }
        }
    }

    /**
     * Drops the decrypted values held in memory; with reload true they are read again at once,
     * otherwise on the next read.
     */
    public final void evictCache(boolean reload) {
        synchronized (this) {
            cache = null;
        }
        if (reload) {
            reload(true, false);
        }
    }

    private synchronized Map<String, Object> values() {
        if (cache == null) {
            reload(true, false);
        }
        return cache;
    }

    @Nullable
    private String text(String key) {
        Object value = values().get(key);
        if (value == null) {
            return null;
        }
        if (!(value instanceof String)) {
            throw new ClassCastException("Preference " + key + " is not a single value");
        }
        return (String) value;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values());
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = text(key);
        return value != null ? value : defValue;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object value = values().get(key);
        if (value == null) {
            return defValues;
        }
        if (!(value instanceof Set)) {
            throw new ClassCastException("Preference " + key + " is not a set");
        }
        return new HashSet<>((Set<String>) value);
    }

    @Override
    public int getInt(String key, int defValue) {
        String value = text(key);
        try {
            return value != null ? Integer.parseInt(value) : defValue;
        } catch (NumberFormatException e) {
            throw new ClassCastException("Preference " + key + " is not an int: " + value);
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        String value = text(key);
        try {
            return value != null ? Long.parseLong(value) : defValue;
        } catch (NumberFormatException e) {
            throw new ClassCastException("Preference " + key + " is not a long: " + value);
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        String value = text(key);
        try {
            return value != null ? Float.parseFloat(value) : defValue;
        } catch (NumberFormatException e) {
            throw new ClassCastException("Preference " + key + " is not a float: " + value);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = text(key);
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    @Override
    public boolean contains(String key) {
        return values().containsKey(key);
    }

    /**
     * Always the same editor, so changes made through separate edit() calls are applied together.
     */
    @Override
    public Editor edit() {
        return editor;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged(String key) {
        for (OnSharedPreferenceChangeListener listener : changeListeners) {
            listener.onSharedPreferenceChanged(this, key);
        }
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to encrypt a preference", e);
        }
    }

    /**
     * Null for a value that can't be read with the current key (e.g. written before a reset).
     */
    @Nullable
    private String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            UiLog.warn("SecuredPreferences", "decrypt", "Unreadable value in " + name + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Collects changes until apply or commit writes them, encrypted, and updates the cache.
     */
    public final class SecuredEditor implements Editor {
        private final Map<String, Object> pending = new HashMap<>();
        private boolean clearAll;

        @Override
        public synchronized Editor putString(String key, @Nullable String value) {
            pending.put(key, value != null ? value : this);
            return this;
        }

        @Override
        public synchronized Editor putStringSet(String key, @Nullable Set<String> values) {
            pending.put(key, values != null ? new HashSet<>(values) : this);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            return putString(key, Integer.toString(value));
        }

        @Override
        public Editor putLong(String key, long value) {
            return putString(key, Long.toString(value));
        }

        @Override
        public Editor putFloat(String key, float value) {
            return putString(key, Float.toString(value));
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return putString(key, Boolean.toString(value));
        }

        /**
         * A removal is kept as the editor itself in the pending map.
         */
        @Override
        public synchronized Editor remove(String key) {
            pending.put(key, this);
            return this;
        }

        @Override
        public synchronized Editor clear() {
            clearAll = true;
            return this;
        }

        @Override
        public boolean commit() {
            return write(true);
        }

        @Override
        public void apply() {
            write(false);
        }

        @SuppressWarnings("unchecked")
        private boolean write(boolean synchronous) {
            List<String> changedKeys = new ArrayList<>();
            boolean written;
            // Editor first, then the store: the same order as a caller that holds the editor
            // while it re-initializes the store.
            synchronized (this) {
                synchronized (SecuredPreferences.this) {
                    Map<String, Object> values = values();
                    SharedPreferences.Editor out = storage.edit();
                    if (clearAll) {
                        changedKeys.addAll(values.keySet());
                        values.clear();
                        out.clear();
                        clearAll = false;
                    }
                    for (Map.Entry<String, Object> change : pending.entrySet()) {
                        String key = change.getKey();
                        Object value = change.getValue();
                        changedKeys.add(key);
                        if (value == this) {
                            values.remove(key);
                            out.remove(key);
                        } else if (value instanceof Set) {
                            Set<String> encrypted = new HashSet<>();
                            for (String item : (Set<String>) value) {
                                encrypted.add(encrypt(item));
                            }
                            values.put(key, value);
                            out.putStringSet(key, encrypted);
                        } else {
                            values.put(key, value);
                            out.putString(key, encrypt((String) value));
                        }
                    }
                    pending.clear();
                    if (synchronous) {
                        written = out.commit();
                    } else {
                        out.apply();
                        written = true;
                    }
                }
            }
            for (String key : changedKeys) {
                notifyChanged(key);
            }
            return written;
        }
    }
}
