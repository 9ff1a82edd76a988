package com.dortatra.wcl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test-only: a provisioned configuration holding the given numbers, as the engine delivers it. */
@Implements(Configuration.class)
public class ShadowFtConfiguration {
    public static final Map<String, Long> values = new HashMap<>();

    public static Configuration create() {
        return ReflectionHelpers.callConstructor(Configuration.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected long getLong(String path) throws Configuration.ConfigNotFound {
        if (!values.containsKey(path)) throw new Configuration.ConfigNotFound(path);
        return values.get(path);
    }

    @Implementation
    protected int getInt(String path) throws Configuration.ConfigNotFound {
        return (int) getLong(path);
    }

    @Implementation
    protected boolean getBoolean(String path) throws Configuration.ConfigNotFound {
        return getLong(path) != 0;
    }

    @Implementation
    protected String getString(String path) throws Configuration.ConfigNotFound {
        return String.valueOf(getLong(path));
    }

    @Implementation
    protected List<String> getStringList(String path) throws Configuration.ConfigNotFound {
        return List.of(getString(path));
    }
}
