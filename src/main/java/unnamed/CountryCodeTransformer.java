/*
 * Rewrites the leading prefix of a number string using prefix-to-replacement pairs read from the
 * app asset countrycodes/transformations.json. The no-argument constructor reads and parses that
 * asset into a ConcurrentHashMap held in data. getInstance creates one shared instance under a
 * static lock on first use. transform then looks for the first key the input starts with and swaps
 * that prefix for the mapped value. If the asset can't be read or parsed, the error is logged and
 * the map stays empty, so transform returns its input unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeTransformer {

    public static CountryCodeTransformer instance;

    public static final Object lock = new Object();

    public final Object data;

    public CountryCodeTransformer() {
        String filename = "countrycodes" + File.separator + "transformations.json";
        this.data = new ConcurrentHashMap();
        JSONObject jSONObject = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            boolean debuggable = WmcApplication.debuggable;

            Context context = COMLibApp.getContext();
            AssetManager assets = context.getAssets();
            inputStream = assets.open(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder contentBuilder = new StringBuilder();

            String line;
            // Lines are appended without their line breaks; JSON ignores whitespace between
            // tokens, so the text still parses as one object.
            while ((line = bufferedReader.readLine()) != null) {
                contentBuilder.append(line);
            }

            jSONObject = new JSONObject(contentBuilder.toString());
        } catch (IOException exception) {
            UiLog.error("CountryCodeTransformer", "loadFile", "Failed reading json file " + filename + " : " + exception.getMessage());
        } catch (JSONException jSONException) {
            UiLog.error("CountryCodeTransformer", "loadFile", "Failed parsing json file " + filename + " : " + jSONException.getMessage());
        } finally {
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(bufferedReader);
        }

        // jSONObject is still null after any read or parse failure, so in that case the map is
        // left empty.
        if (jSONObject != null) {
            String str;
            Iterator iterator = jSONObject.keys();

            while (iterator.hasNext()) {
                str = (String) iterator.next();
                // Empty keys are skipped because every input starts with the empty string, so such
                // a key would match whatever transform is given.
                if (TextUtils.isEmpty(str)) {
                } else {
                    try {
                        String string = jSONObject.getString(str);
                        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.data;
                        concurrentHashMap.put(str, string);
                    } catch (JSONException exception3) {
                        UiLog.error("CountryCodeTransformer", "parseTransformations", "Failed getting json value with key: " + str);
                    }
                }
            }
        }
    }

    /**
     * transform casts data to ConcurrentHashMap, so an object of any other type fails there with a
     * ClassCastException on the first non-empty input.
     */
    public CountryCodeTransformer(Object data) {
        this.data = data;
    }

    public static CountryCodeTransformer getInstance() {
        Object lock = CountryCodeTransformer.lock;
        // The null check and the creation share one lock, so concurrent first calls build a single
        // instance and read the asset once.
        synchronized (lock) {
            if (instance == null) {
                instance = new CountryCodeTransformer();
            }

            return instance;
        }
    }

    public String transform(String string) {
        if (!TextUtils.isEmpty(string)) {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.data;
            if ((!concurrentHashMap.isEmpty())) {
                // ConcurrentHashMap iteration has no defined order, so when one key is a prefix of
                // another, which of them is tried first is not fixed.
                Iterator iterator = concurrentHashMap.keySet().iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    String next = (String) iterator.next();
                    if (string.startsWith(next)) {
                        String value = (String) concurrentHashMap.get(next);
                        // Only the leading prefix is changed. With "00" to "+",
                        // "001002" becomes "+1002".
                        string = value + string.substring(next.length());
                        break;
                    }
                }
            }
        }

        return string;
    }
}
