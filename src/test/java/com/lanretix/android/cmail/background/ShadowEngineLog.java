package com.lanretix.android.cmail.background;

import com.dortatra.wcl.ReportManagerAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Test-only: the entries that the app hands to the engine's logger ("context | tag | message"). */
@Implements(ReportManagerAPI.class)
public class ShadowEngineLog {
    static final Queue<String> ENTRIES = new ConcurrentLinkedQueue<>();

    @Implementation
    protected static void log(int level, String context, String tag, String message, Throwable exception) {
        ENTRIES.add(context + " | " + tag + " | " + message);
    }

    static long count(String part) {
        return ENTRIES.stream().filter(entry -> entry.contains(part)).count();
    }
}
