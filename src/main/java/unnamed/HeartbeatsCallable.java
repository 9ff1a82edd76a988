/*
 * The heartbeat store's monitor is held for the whole call, so reading, clearing and encoding
 * happen as one block for code that locks the same object. Each entry becomes an object with its
 * user agent and dates. These are wrapped under "heartbeats" with version "2". The JSON text is
 * written as UTF-8 through a gzip stream into a base64 stream backed by an in-memory buffer.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callable that reads and clears the stored heartbeats and returns them as a
 * gzipped, base64-encoded JSON payload.
 */
public final class HeartbeatsCallable implements Callable {
    public final HeartbeatInfoPublisher heartbeatStore;

    public HeartbeatsCallable(HeartbeatInfoPublisher heartbeatStore) {
        this.heartbeatStore = heartbeatStore;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws JSONException, IOException {
        synchronized (heartbeatStore) {
            HeartbeatStorage storage = heartbeatStore.storageProvider.get();
            ArrayList list = storage.getAllHeartbeats();
            // Storage is cleared before the JSON is built, so a later call sees only heartbeats
            // stored after this one.
            storage.deleteAllHeartbeats();
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                HeartbeatEntry entry = (HeartbeatEntry) list.get(i);
                JSONObject object = new JSONObject();
                object.put("agent", entry.getUserAgent());
                object.put("dates", new JSONArray(entry.getDates()));
                array.put(object);
            }
            JSONObject object = new JSONObject();
            object.put("heartbeats", array);
            object.put("version", "2");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // 11 = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE
            try (Base64OutputStream base64Stream = new Base64OutputStream(stream, 11);
                 OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                gzipStream.write(object.toString().getBytes("UTF-8"));
            }
            // Read only after the try block closes both streams, since the gzip trailer and the
            // last base64 characters are written on close.
            return stream.toString("UTF-8");
        }
    }
}
