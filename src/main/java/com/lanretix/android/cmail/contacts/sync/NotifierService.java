/*
 * Background job that refreshes capabilities when a contact changes. It looks up the contact from
 * the intent's data URI and turns each valid phone number into a URI through a cache. It then asks
 * the capabilities manager to fetch quietly for each URI. Nothing beyond logging happens unless
 * the app is registered.
 */
package com.lanretix.android.cmail.contacts.sync;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.WmcJobIntentService;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.URI;

import unnamed.ContactUtils2;
import unnamed.Contact;
import unnamed.ContactsUriCache;
import unnamed.ControlManagerImpl;
import unnamed.UiLog;
import unnamed.PhoneNumber;

public class NotifierService extends WmcJobIntentService {

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        UiLog.info("NotifierService", "onHandleWork", "Contact notification received: " + intent);
        // When the app is not registered the job only logs a warning and does no lookups.
        if (!ControlManager.getInstance().isRegistered()) {
            UiLog.warn("NotifierService", "onHandleWork", "App is not registered...");
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                UiLog.warn("NotifierService", "onHandleWork", "Intent did not contain any Uri data, ignoring...");
            } else {
                Contact contact = ContactManager.getInstance().getContactByUri(intent.getData());
                // A URI that matches no contact ends the job silently, without a log line.
                if (contact == null) {
                    return;
                }

                // The size check skips number validation for contacts with no numbers, and any
                // number the cache cannot map to a URI is skipped on its own.
                if (contact.phoneNumbers.size() > 0) {
                    for (PhoneNumber phoneNumber : ContactUtils2.getValidPhoneNumbers(contact)) {
                        URI uri2 = ContactsUriCache.getUri(phoneNumber);

                        if (uri2 != null) {
                            CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(uri2);
                        }
                    }
                }
            }
        }
    }
}
