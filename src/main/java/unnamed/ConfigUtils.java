/*
 * Helpers for module configuration. One picks a client vendor by matching the runtime MCC and MNC
 * against a small JSON map whose keys are regexes. The other points a CoreConfig at its database,
 * CA certificate and device-info files. It can first copy each file from the bundled assets, and
 * it stops with an exception at the first copy that fails; any CoreConfig paths set before that
 * point stay set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.CoreConfig;
import com.calmetra.kryptonite.Kryptonite;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUtils {

    private static final String TAG = "ConfigUtils";

    // Matches the current MCC+MNC pair against the regex keys of the client vendor map and
    // returns the vendor mapped to the first matching key.
    @Nullable
    public static String getClientVendorForModule() {
        // Get MCC/MNC
        final String mcc = RemoteConfig.instance.getString("wcl/runtime/mcc", "000");
        // Both codes fall back to "000" when unset, so the default pair is "000000".
        final String mnc = RemoteConfig.instance.getString("wcl/runtime/mnc", "000");
        Locale.getDefault();

        // Build the following String: FORMAT: (MCC)(MNC)
        final String mccMncPair = mcc + mnc;
        // Parsed as JSON with single-quoted strings, the map has one key, the regex \d+ (one or
        // more digits). Any all-digit pair, such as the default "000000", therefore maps to pmgw.
        final String jsonPairs = "{'\\\\d+':'pmgw'}";

        // Parse the client vendor map
        try {
            final JSONObject clientVendors = new JSONObject(jsonPairs);
            final Iterator<String> keys = clientVendors.keys();
            final ArrayList<String> currentKeys = new ArrayList<>();

            // The keys are collected first, and matching then tries them in the map's iteration
            // order; the first key that matches the whole pair wins.
            while (keys.hasNext()) {
                currentKeys.add(keys.next());
            }

            for (final String key : currentKeys) {
                final Pattern pattern = Pattern.compile(key);
                if ((pattern != null) && (pattern.matcher(mccMncPair).matches())) {
                    UiLog.debug(TAG, "getClientVendorForModule", "mccMncPair = " + mccMncPair + " matches regex = " + key);
                    final String clientVendor = clientVendors.getString(key);
                    if (clientVendor != null) {
                        return clientVendor;
                    }
                }
            }
        } catch (final JSONException | PatternSyntaxException e) {
            //catch exceptions and report
            UiLog.reportAssertException(new IllegalArgumentException("client_vendor param is not the expected. Error in {'\\\\d+':'pmgw'}. With reason: " + e.getMessage()));
        }

        // We didn't find any match
        return null;
    }

    /**
     * With defaultFiles false nothing is copied, and only the three paths and the certificate
     * password are set.
     */
    public static void applyFilePaths(@NonNull CoreConfig coreConfig, boolean defaultFiles) {
        // Sets stores db file
        File databaseFile = new File(StoragePaths2.DATABASES_DIR, "global.db");
        // The && short-circuits, so copyAsset runs only when defaultFiles is true; a false return
        // aborts with IllegalStateException.
        if (defaultFiles && !FileUtilsKt.copyAsset(databaseFile, "comlib/global.db")) {
            throw new IllegalStateException("Failed to copy global.db to " + databaseFile.getPath());
        }
        coreConfig.setDbOriginalGlobalFilePath(databaseFile.getAbsolutePath());
        final boolean initialized = WmcApplication.initialized;

        // Sets CA Cert
        File certsFile = new File(COMLibApp.getContext().getFilesDir(), "cacert.pem");
        if (defaultFiles && !FileUtilsKt.copyAsset(certsFile, "certs/cacert.pem")) {
            throw new IllegalStateException("Failed to copy CACert to " + certsFile.getPath());
        }
        coreConfig.setCACertsFilePath(certsFile.getAbsolutePath());
        // The certificate password is set together with the CA path, taken from Kryptonite.
        coreConfig.setCertPassword(Kryptonite.getValue(0));

        // Sets device info file path
        File deviceInfoFile = new File(COMLibApp.getContext().getFilesDir(), "device-info.xml");
        if (defaultFiles && !FileUtilsKt.copyAsset(deviceInfoFile, "comlib/device-info.xml")) {
            throw new IllegalStateException("Failed to copy device info to " + deviceInfoFile.getPath());
        }
        coreConfig.setDeviceInfoFilePath(deviceInfoFile.getAbsolutePath());
    }
}
