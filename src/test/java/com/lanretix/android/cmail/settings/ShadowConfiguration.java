package com.lanretix.android.cmail.settings;

import com.dortatra.wcl.Configuration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test only: the engine's configuration; it holds the paths a test sets, others are not found. */
@Implements(Configuration.class)
public class ShadowConfiguration {
    static final Map<String, Object> values = new HashMap<>();

    private static Object get(String path) throws Configuration.ConfigNotFound {
        Object v = values.get(path);
        if (v == null) {
            throw new Configuration.ConfigNotFound(path);
        }
        return v;
    }

    @Implementation
    protected String getString(String path) throws Configuration.ConfigNotFound {
        return (String) get(path);
    }

    @Implementation
    protected int getInt(String path) throws Configuration.ConfigNotFound {
        return (Integer) get(path);
    }

    @Implementation
    protected long getLong(String path) throws Configuration.ConfigNotFound {
        return ((Number) get(path)).longValue();
    }

    @Implementation
    protected boolean getBoolean(String path) throws Configuration.ConfigNotFound {
        return (Boolean) get(path);
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected List<String> getStringList(String path) throws Configuration.ConfigNotFound {
        return (List<String>) get(path);
    }
}
