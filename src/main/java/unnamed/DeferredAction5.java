/*
 * Saves additional presence data off the main thread: it writes phones, emails and company as JSON
 * to the app's private other_info.json file, then stores the data on the PresenceManagerImpl and
 * reports to an optional BooleanCallback. The three constructor objects are, in order, the
 * manager, the data and the callback; run() has only a default branch, so every mode does this
 * save.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredAction5 implements Runnable {

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction5(Object target, Object obj, Object obj2, int mode) {
        this.mode = mode;
        first = target;
        second = obj;
        third = obj2;
    }

    @Override
    public final void run() {
        Object obj = third;
        Object obj2 = second;
        Object obj3 = first;
        // The only mode posted (OwnPresenceSaver, mode 2) is the presence save.
        switch (mode) {
            default:

                PresenceManagerImpl presenceManagerImpl = (PresenceManagerImpl) obj3;
                AdditionalPresenceData additionalPresenceData = (AdditionalPresenceData) obj2;

                UiLog.debug("AdditionalPresenceDataParser", "saveAdditionalPresenceData", "Saving the additional presence data on local storage. data=" + additionalPresenceData);
                // the file is skipped when building the JSON fails, the data is still kept in memory
                save:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    CrashReporter.report("saveAdditionalPresenceData. This operation must not run on the main thread");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject phonesObject;
                        JSONArray phonesArray = new JSONArray();
                        // Each phone and email becomes an object with value and typeId, so one
                        // phone and no emails gives phones holding one object and an empty emails
                        // array.
                        for (PhoneNumber phone : additionalPresenceData.phoneNumbers) {
                            phonesObject = new JSONObject();
                            phonesObject.put("value", phone.getValue());
                            phonesObject.put("typeId", phone.getType());
                            phonesArray.put(phonesObject);
                        }
                        JSONArray emailsArray = new JSONArray();
                        for (Email email : additionalPresenceData.emails) {
                            phonesObject = new JSONObject();
                            phonesObject.put("value", email.getValue());
                            phonesObject.put("typeId", email.getType());
                            emailsArray.put(phonesObject);
                        }
                        jsonObject.put("phones", phonesArray);
                        jsonObject.put("emails", emailsArray);
                        // org.json's put removes the key when the value is null, so with no
                        // organization the saved object has no company entry.
                        jsonObject.put("company", additionalPresenceData.organization);
                    } catch (JSONException e) {
                        UiLog.error("AdditionalPresenceDataParser", "saveAdditionalPresenceData", "Failed building the additional presence data file: " + e.getMessage());
                        break save;
                    }
                    String jsonStr = jsonObject.toString();
                    FileOutputStream outputStream = null;
                    try {
                        boolean isDebuggable = WmcApplication.debuggable;
                        // MODE_PRIVATE replaces any earlier file contents rather than appending,
                        // so the file holds only the latest save.
                        outputStream = COMLibApp.getContext().openFileOutput("other_info.json", Context.MODE_PRIVATE);
                        outputStream.write(jsonStr.getBytes(), 0, jsonStr.getBytes().length);
                        UiLog.debug("AdditionalPresenceDataParser", "saveAdditionalPresenceData", "JSON object successfully saved.");
                    } catch (Exception e2) {
                        UiLog.error("AdditionalPresenceDataParser", "saveAdditionalPresenceData", "Failed writing the additional presence data file: " + e2.getMessage());
                    } finally {
                        // The finally block runs whether the write succeeded or not; outputStream
                        // may still be null here if openFileOutput threw.
                        AppUtils.closeQuietly(outputStream);
                    }
                }

                // The callback gets true even when the file was not written, as long as no
                // exception escaped the JSON building.
                presenceManagerImpl.additionalPresenceData = additionalPresenceData;
                BooleanCallback booleanCallback = (BooleanCallback) obj;
                if (booleanCallback != null) {
                    booleanCallback.onResult(true);
                }
        }
    }
}
