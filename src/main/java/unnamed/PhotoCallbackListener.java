package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;

/**
 * Hands the contact photo to a thread waiting on the lock: once the photo has been loaded, the
 * now cached photo is stored in the holder and the waiting thread is released.
 */
public final class PhotoCallbackListener implements ProgressCallback {
    public final Contact contact;
    public final AvatarSize size;
    public final ApduResponse<CachedPhoto> holder;
    public final Object lock;

    public PhotoCallbackListener(Contact contact, AvatarSize size, ApduResponse<CachedPhoto> holder, Object lock) {
        this.contact = contact;
        this.size = size;
        this.holder = holder;
        this.lock = lock;
    }

    @Override
    public void onProgress(long progress) {
        holder.value = ContactManager.getInstance().createContactTask(contact.id, size, this);
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
