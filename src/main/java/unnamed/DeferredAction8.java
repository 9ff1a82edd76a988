/*
 * Runnable holding one of two deferred actions, chosen by the constructor that built it. With
 * actionType 0, a reverse-geocoded address is pushed into a SharedLocationMarker together with its
 * GoogleMap. With actionType 1, a text file is read into a WebviewActivity's title, and a
 * follow-up task is posted to the UI thread if that read produced a title. run casts the generic
 * owner and extra fields back according to actionType.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.lanretix.android.cmail.WebviewActivity;

import java.io.File;

public final class DeferredAction8 implements Runnable {
    public final int actionType;
    public final Object owner;
    public final String text;
    public final Object extra;
    public final String text2;


    public DeferredAction8(SharedLocationMarker owner, String text, GoogleMap extra, String text2) {
        this.actionType = 0;
        this.owner = owner;
        this.text = text;
        this.extra = extra;
        this.text2 = text2;
    }

    /**
     * The parameter order differs from the first constructor: here the second String is text2 and
     * the last String is extra.
     */
    public DeferredAction8(WebviewActivity webview, String text, String text2, String extra) {
        this.actionType = 1;
        this.owner = webview;
        this.text = text;
        this.text2 = text2;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object extra = this.extra;
        String text2 = this.text2;
        String text = this.text;
        Object owner = this.owner;
        int actionType = this.actionType;
        if (actionType == 0) {
            SharedLocationMarker sharedLocationMarker = (SharedLocationMarker) owner;
            UiLog.debug("SharedMapActionMarker", "commitAction.loadAddress.post", "on reverse geocoding location complete, address: " + text);
            sharedLocationMarker.updateAddress((GoogleMap) extra, text, text2);
        } else {
            int n = WebviewActivity.NONE;
            WebviewActivity webviewActivity = (WebviewActivity) owner;
            // In this branch, text is the file path; text2 and extra are passed through as
            // readTextFile's other two arguments.
            File file = new File(text);
            webviewActivity.title = FileUtilsKt.readTextFile(file, text2, (String) extra);
            // The follow-up DeferredActionRunnable is posted only when readTextFile returned a
            // non-null title.
            if (webviewActivity.title != null) {
                webviewActivity.runOnUiThread(new DeferredActionRunnable(webviewActivity, 7));
            }
        }
    }
}
