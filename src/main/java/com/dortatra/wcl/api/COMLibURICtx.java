/*
 * Binds URI helpers to one COMLib. Every public method forwards either to a private native,
 * passing the stored COMLib as self, or to URI.Builder with that COMLib's phone helper and URI
 * configuration, so callers never supply the COMLib themselves. Context validity can be polled
 * with hasValidContext or followed through a subscription whose token goes back to unsubscribe.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;

public class COMLibURICtx {
    private COMLib mComlib;

    public COMLibURICtx(COMLib comlib) {
        mComlib = comlib;
    }

    public interface ContextValidationChangeEventCallback {
        void onCtxValidationChanged(boolean isValid);
    }

    private native boolean hasValidContext(COMLib self);
    private native EventSubscription subscribeContextValidationChangeEvent(COMLib self, ContextValidationChangeEventCallback callback);
    private native void unsubscribe(COMLib self, EventSubscription subscription);
    private native URIUtils utils(COMLib self);

    public URI.Builder builder() {
        return new URI.Builder(mComlib.phoneHelper(), mComlib.getUriConfig());
    }

    public URI.Builder builder(URI origUri) {
        return new URI.Builder(mComlib.phoneHelper(), mComlib.getUriConfig(), origUri);
    }

    /**
     * Passes an empty extension tag, the same as the two-string overload called with "".
     */
    public URI.Builder builder(String strUri) {
        return new URI.Builder(mComlib.phoneHelper(), mComlib.getUriConfig(), strUri, "");
    }

    public URI.Builder builder(String strUri, String extensionTag) {
        return new URI.Builder(mComlib.phoneHelper(), mComlib.getUriConfig(), strUri, extensionTag);
    }


    public URI.Builder builder(String strUri, String extensionTag, boolean useSubscriberInfo) {
        return new URI.Builder(mComlib.phoneHelper(), mComlib.getUriConfig(), strUri, extensionTag, useSubscriberInfo);
    }

    public boolean hasValidContext()  { return hasValidContext(mComlib); }
    public EventSubscription subscribeContextValidationChangeEvent(ContextValidationChangeEventCallback callback)   { return subscribeContextValidationChangeEvent(mComlib, callback); }
    public void unsubscribe(EventSubscription subscription) { unsubscribe(mComlib, subscription); }
    public URIUtils utils()   { return utils(mComlib); }
    /**
     * Read from the COMLib's URI configuration on each call, not cached here.
     */
    public String getCountryCode() { return mComlib.getUriConfig().getCountryCode(); }
}
