package com.lanretix.android.cmail.contacts;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.NABContact;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccountChangeListener;
import unnamed.AvatarSize;
import unnamed.CachedPhoto;
import unnamed.Contact;
import unnamed.ContactUpdate;
import unnamed.ContactLoadedCallback;
import unnamed.ContactPoint;
import unnamed.ContactStarredListener;
import unnamed.ContactsCacheListener;
import unnamed.FileIdsListener;
import unnamed.MessageInfo;
import unnamed.PhoneNumber;
import unnamed.NabContactManager;
import unnamed.OnboardingPageListener;
import unnamed.ProgressCallback;
import unnamed.ProgressListener;
import unnamed.ProgressStatus;
import unnamed.ContactChangeListener;
import unnamed.SyncStatusListener;

/**
 * The contacts of the address book: the contact cache and its lookups, the contact photos, the
 * changes made through the library and the listeners of each. NabContactManager is the
 * implementation that getInstance hands out.
 */
@Keep
public interface ContactManager {

    @Keep
    static ContactManager getInstance() {
        return Holder.get();
    }

    @NonNull
    String getTag();

    int getVersion();

    boolean isLoaded();

    boolean isLoading();

    boolean isReplacing();

    @Nullable
    ProgressStatus getStatus();

    // Lookups in the contact cache.

    @Nullable
    Contact getContactById(long contactId);

    @Nullable
    Contact getContactByUri(@NonNull Uri uri);

    @Nullable
    Contact getContactByKey(@NonNull String value);

    @NonNull
    LinkedHashSet getContactsByKey(@Nullable String value);

    @Nullable
    Contact getContactByName(@NonNull String value);

    @NonNull
    LinkedHashSet getContactsByName(@NonNull String value);

    @NonNull
    LinkedHashSet getItems();

    /** The phone numbers of all contacts in the cache. */
    @NonNull
    Set<PhoneNumber> getContactPoints();

    @NonNull
    HashMap getContactsMap();

    @NonNull
    HashMap getCachedContactsMap();

    @NonNull
    HashMap getValueIndex();

    @NonNull
    Set<ContactPoint> getIndexedValues();

    @NonNull
    String getLookupKey(@NonNull Uri uri);

    @NonNull
    String getNumber(@NonNull Uri uri);

    boolean isManagedContact(@NonNull Contact contact);

    long getRawContactId(long contactId, @Nullable String value);

    // Changes made through the library.

    void syncContacts();

    void addContact(@NonNull Contact contact, @Nullable Bitmap bitmap);

    void updateContact(@NonNull Contact currentState, @Nullable Bitmap newBitmap);

    boolean removeContact(@NonNull Contact contact);

    /**
     * Reads the stored contact again by its lookup key and hands the full contact (null when it is
     * gone) to the callback, off the calling thread.
     */
    void resolveContact(@NonNull ContactUpdate contact, @NonNull ContactLoadedCallback callback);

    /**
     * Sets the contact's starred state.
     */
    void setStarred(boolean starred, long contactId, @Nullable String value, @NonNull ContactStarredListener callback);

    void updateContactAccount(@NonNull ContactUpdate update, @NonNull AccountChangeListener listener);

    void startReplacingRemoteContacts();

    void notifyFavoriteContactChange(@NonNull Map<String, ? extends MessageInfo> availableNumbers);

    void flushPending();

    void invalidateInstance();

    // Photos.

    @Nullable
    CachedPhoto getPhotoAsync(long pictureId, @Nullable ProgressCallback callback);

    @Nullable
    CachedPhoto createContactTask(long contactId, @NonNull AvatarSize size, ProgressCallback callback);

    void cachePicturePath(long contactId, @NonNull NABContact contact);

    void registerPhotoRequest(long contactId, @NonNull ProgressListener listener);

    void registerPhotoListener(@NonNull ProgressListener listener);

    void unregisterPhotoListener(@NonNull ProgressListener listener);

    @NonNull
    ConcurrentHashMap getPhotoRequests();

    @NonNull
    Set<ProgressListener> getPhotoListeners();

    // Listeners.

    /**
     * Adds the listener ahead of the others; it is called back once the cache is loaded.
     */
    void addContactsCacheListener(@NonNull ContactsCacheListener listener);

    /**
     * Adds the listener after the others; it is called back once the cache is loaded.
     */
    void registerContactsCacheListener(@NonNull ContactsCacheListener listener);

    void removeContactsCacheListener(@NonNull ContactsCacheListener listener);

    @NonNull
    CopyOnWriteArrayList getContactsCacheListeners();

    void subscribeContactChanges(@NonNull FileIdsListener listener);

    void unsubscribeContactChanges(@NonNull FileIdsListener listener);

    @NonNull
    CopyOnWriteArrayList getContactChangeListeners();

    void subscribeSpecificContactChanges(long contactId, @NonNull ContactChangeListener listener);

    void unsubscribeSpecificContactChanges(@NonNull ContactChangeListener listener);

    /**
     * Adds a listener told of changes to any contact of the address book.
     */
    void addContactListener(@NonNull ContactChangeListener listener);

    void removeContactListener(@NonNull ContactChangeListener listener);

    @NonNull
    ConcurrentHashMap getSpecificContactSubscriptions();

    void addCallback(@Nullable OnboardingPageListener callback);

    void removeCallback(@Nullable OnboardingPageListener callback);

    @NonNull
    Set<OnboardingPageListener> getRegisteredCallbacks();

    void addListener(@Nullable SyncStatusListener listener);

    void removeListener(@Nullable SyncStatusListener listener);

    @NonNull
    Set<SyncStatusListener> getStatusListeners();

    /**
     * Creates the implementation on first use.
     */
    final class Holder {
        private static volatile ContactManager instance;

        private Holder() {
        }

        static ContactManager get() {
            if (instance == null) {
                synchronized (Holder.class) {
                    if (instance == null) {
                        instance = new NabContactManager();
                    }
                }
            }
            return instance;
        }
    }
}
