/*
 * Java face of a native NAB contact service and its sync. Contact edits, lookups and picture
 * fetches take a callback whose method receives a NABError alongside the result. Change
 * notifications come through subscribeEvent methods that return an EventSubscription, and that
 * handle is passed back to unsubscribe to stop them. Unlike ImageShareAPI, the class holds no
 * subscription state of its own. Sync is addressed per NABTech source, and enabling or disabling
 * the service reports through ServiceSwitchCallback.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.NABFilter;
import com.dortatra.wcl.NABInitialSyncData;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;
import java.util.Map;

public class NABAPI {
    public interface EventContactsAddedCallback {
        public void onEventContactsAdded(List<NABContact> contactsList);
    }

    public interface EventContactsRemovedCallback {
        public void onEventContactsRemoved(List<Integer> contactIdList);
    }

    public interface EventContactsUpdatedCallback {
        public void onEventContactsUpdated(List<NABContact> contactsList);
    }

    public interface EventContactListChangedCallback {
        public void onEventContactListChanged(List<NABContact> contactsList);
    }

    public interface EventContactPictureChangedCallback {
        public void onEventContactPictureChanged(int contactid, FileStorePath pictureFile);
    }

    public interface EventInitialSyncDoneCallback {
        public void onEventInitialSyncDone(Map<NABDefinitions.NABTech, NABInitialSyncData> initialSyncReport);
    }

    /**
     * Has the same argument list as LoadSyncStatusCallback, so one object can implement both and
     * handle requested and pushed status the same way.
     */
    public interface EventSyncStatusUpdateCallback {
        public void onEventSyncStatusUpdate(NABDefinitions.NABTech source, int syncBatchId, NABDefinitions.NABSyncState syncState, NABDefinitions.NABSyncStateReason reason);
    }

    public interface ContactChangedCallback {
        public void onContactChanged(NABDefinitions.NABError error, NABContact contact);
    }

    public interface ContactListChangedCallback {
        public void onContactListChanged(NABDefinitions.NABError error, List<NABContact> contactsList);
    }

    public interface ContactRemovedCallback {
        public void onContactRemoved(NABDefinitions.NABError error, int contactId);
    }

    public interface FetchContactPictureCallback {
        public void onFetchContactPicture(NABDefinitions.NABError error, int contactId, FileStorePath pictureFile);
    }

    /**
     * Unlike FetchContactPictureCallback, it receives a list of NABFetchedPictureData rather than
     * a single error, so results for several ids arrive in one call.
     */
    public interface FetchContactsPictureCallback {
        public void onFetchContactsPicture(List<NABDefinitions.NABFetchedPictureData> fetchContactsPictureData);
    }

    public interface GetContactCallback {
        public void onGetContact(NABDefinitions.NABError error, NABContact contact);
    }

    public interface GetContactsCallback {
        public void onGetContacts(NABDefinitions.NABError error, List<NABContact> contactsList);
    }

    public interface HasRemoteContactsCallback {
        public void onHasRemoteContacts(NABDefinitions.NABError error, boolean boolState);
    }

    public interface LoadSyncStatusCallback {
        public void onLoadSyncStatus(NABDefinitions.NABTech source, int syncBatchId, NABDefinitions.NABSyncState syncState, NABDefinitions.NABSyncStateReason reason);
    }

    public interface ServiceSwitchCallback {
        public void onServiceAvailabilityChanged(boolean boolState);
    }

    private COMLib m_comlib;

    public NABAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    public native void addContact(ContactChangedCallback callback, NABContact contact);

    public native void addContacts(ContactListChangedCallback callback, List<NABContact> contactsList);

    public native void disableService(ServiceSwitchCallback callback);

    public native void enableService(ServiceSwitchCallback callback);

    public native void fetchContactPicture(FetchContactPictureCallback callback, int contactId);

    public native void fetchContactsPicture(FetchContactsPictureCallback callback, List<Integer> contactIdList);

    public native void hasRemoteContacts(HasRemoteContactsCallback callback, NABDefinitions.NABTech source);

    public native boolean isServiceEnabled();

    public native void loadSyncStatus(LoadSyncStatusCallback callback, NABDefinitions.NABTech source);

    public native void processInitialSyncEvent(NABDefinitions.NABInitialSyncAction userAction);

    public native void removeContact(ContactRemovedCallback callback, int contactId);

    public native void replaceContactList(ContactListChangedCallback callback, List<NABContact> contactsList);

    public native void retrieveContact(GetContactCallback callback, int contactId);

    public native void retrieveContactList(GetContactsCallback callback);

    /**
     * Uses the same GetContactsCallback as retrieveContactList, so one handler can serve both the
     * full and the filtered list.
     */
    public native void retrieveContactListFiltered(GetContactsCallback callback, NABFilter filter);

    /**
     * Convenience overload that forwards with count set to false; for example,
     * subscribeEventSyncStatusUpdate(cb, src) behaves as subscribeEventSyncStatusUpdate(cb, src,
     * false).
     */
    public EventSubscription subscribeEventSyncStatusUpdate(EventSyncStatusUpdateCallback callback, NABDefinitions.NABTech source) {
        return subscribeEventSyncStatusUpdate(callback, source, false);
    }

    public native EventSubscription subscribeEventContactListChanged(EventContactListChangedCallback callback);

    public native EventSubscription subscribeEventContactPictureChanged(EventContactPictureChangedCallback callback);

    public native EventSubscription subscribeEventContactsAdded(EventContactsAddedCallback callback);

    public native EventSubscription subscribeEventContactsRemoved(EventContactsRemovedCallback callback);

    public native EventSubscription subscribeEventContactsUpdated(EventContactsUpdatedCallback callback);

    public native EventSubscription subscribeEventInitialSyncDone(EventInitialSyncDoneCallback callback);

    /**
     * The returned EventSubscription is the handle unsubscribe expects; the caller must keep it,
     * since this class stores none.
     */
    public native EventSubscription subscribeEventSyncStatusUpdate(EventSyncStatusUpdateCallback callback, NABDefinitions.NABTech source, boolean count);

    /**
     * This form takes no source or count, while the two-argument overload targets one NABTech.
     */
    public native void syncContactList();

    public native void syncContactList(NABDefinitions.NABTech source, boolean count);

    /**
     * Takes the EventSubscription returned by a subscribe method here; there is no lookup by
     * callback.
     */
    public native void unsubscribe(EventSubscription eventSubscription);

    public native void updateContact(ContactChangedCallback callback, NABContact contact);
}
