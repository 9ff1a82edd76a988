package com.lanretix.android.cmail.stickers;

import com.dortatra.wcl.Configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Test-only: answers the engine's configuration reads from a map, as a provisioned configuration would. */
@Implements(Configuration.class)
public class ShadowStoreConfig {
    public static final Map<String, String> VALUES = new HashMap<>();

    public static Configuration create() {
        return ReflectionHelpers.callConstructor(Configuration.class,
                ReflectionHelpers.ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected boolean isFull() {
        return true;
    }

    @Implementation
    protected String getString(String path) throws Configuration.ConfigNotFound {
        String v = VALUES.get(path);
        if (v == null) throw new Configuration.ConfigNotFound(path);
        return v;
    }

    @Implementation
    protected List<String> getStringList(String path) throws Configuration.ConfigNotFound {
        return Collections.singletonList(getString(path));
    }

    @Implementation
    protected int getInt(String path) throws Configuration.ConfigNotFound {
        return Integer.parseInt(getString(path));
    }

    @Implementation
    protected long getLong(String path) throws Configuration.ConfigNotFound {
        return Long.parseLong(getString(path));
    }

    @Implementation
    protected boolean getBoolean(String path) throws Configuration.ConfigNotFound {
        return Boolean.parseBoolean(getString(path));
    }
}
