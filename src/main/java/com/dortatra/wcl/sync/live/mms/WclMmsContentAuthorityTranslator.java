/*
 * Rewrites content URIs whose authority is exactly "mms" or "mms-sms" to authorities built from
 * the running package name, keeping path, query and fragment as they are. A null URI yields null
 * after a warning, and any other URI, including non-content schemes and other authorities, comes
 * back unchanged.
 */
package com.dortatra.wcl.sync.live.mms;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

import unnamed.UriTranslator;

public class WclMmsContentAuthorityTranslator implements UriTranslator {

    private static final String TAG = "COMLib.Sync.Live.WclMmsContentAuthorityTranslator";

    @Override
    public Uri translate(Uri uri) {

        Uri translatedUri = null;

        if (uri == null) {
            ReportManagerAPI.warn(TAG, "translate | invalid uri");
            return null;
        }

        String scheme = uri.getScheme();

        if (TextUtils.isEmpty(scheme) || !TextUtils.equals(ContentResolver.SCHEME_CONTENT, scheme)) {
            return uri;
        }


        String authority = uri.getAuthority();

        if (TextUtils.isEmpty(authority)) {
            return uri;
        }

        if (TextUtils.equals("mms", authority)) {

            final String newAuthority = COMLibApp.getContext().getPackageName() + ".wmms";

            translatedUri = uri.buildUpon().authority(newAuthority).build();
        } else if (TextUtils.equals("mms-sms", authority)) {

            final String newAuthority = COMLibApp.getContext().getPackageName() + ".wmms-wsms";

            translatedUri = uri.buildUpon().authority(newAuthority).build();
        }

        if (translatedUri != null) {
            return translatedUri;
        } else {
            return uri;
        }
    }
}
