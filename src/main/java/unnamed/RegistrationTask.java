/*
 * Refreshes the stored installation entry in one pass. The entry is read under a shared lock and a
 * process lock, then registered if it is unregistered or failed. Otherwise a new auth token is
 * fetched only when the validator says a refresh is due, and the result is written back under the
 * same locks. Listeners, the cached id and the success or failure callbacks are updated last. A
 * network step that throws reports failure and leaves the store unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;

public final class RegistrationTask implements Runnable {
  public final InstallationIdManager firebaseInstallations;
  public final boolean forceRefresh;

  public RegistrationTask(InstallationIdManager firebaseInstallations) {
    this.firebaseInstallations = firebaseInstallations;
    this.forceRefresh = false;
  }

  @Override
  public void run() {
    final InstallationIdManager installations = firebaseInstallations;
    final Object lock = InstallationIdManager.lock;
    final InstallationEntry previousEntry;
    // The static lock and the lock from ProcessLock.acquire both guard the read. When acquire
    // returns null, release is skipped but the read still happens.
    synchronized (lock) {
      final AppHandle app = installations.app;
      app.ensureActive();
      final ProcessLock processLock = ProcessLock.acquire(app.applicationContext);
      try {
        previousEntry = installations.store.readEntry();
      } finally {
        if (processLock != null) {
          processLock.release();
        }
      }
    }

    final InstallationEntry updatedEntry;
    try {
      if (previousEntry.getStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR
          || previousEntry.getStatus() == InstallationStore.RegistrationStatus.UNREGISTERED) {
        updatedEntry = installations.registerInstallation(previousEntry);
      } else {
        // forceRefresh is false for tasks built by this constructor, so an entry the validator
        // considers fresh ends the task with no write and no notification.
        if (!forceRefresh && !installations.tokenValidator.needsRefresh(previousEntry)) {
          return;
        }
        updatedEntry = installations.fetchAuthToken(previousEntry);
      }
    } catch (InstallationsException e) {
      installations.notifyFailure(e);
      return;
    }

    // The write uses the same two locks as the read.
    synchronized (lock) {
      final AppHandle app = installations.app;
      app.ensureActive();
      final ProcessLock processLock = ProcessLock.acquire(app.applicationContext);
      try {
        installations.store.writeEntry(updatedEntry);
      } finally {
        if (processLock != null) {
          processLock.release();
        }
      }
    }

    synchronized (installations) {
      // Listeners are told only when there are some and the id changed, for example after a
      // registration that replaced the stored id. TextUtils.equals treats two nulls as equal.
      if (installations.idListeners.size() != 0
          && !TextUtils.equals(previousEntry.installationId, updatedEntry.installationId)) {
        for (IdChangeListener listener : (HashSet<IdChangeListener>) installations.idListeners) {
          listener.onIdChanged();
        }
      }
    }

    if (updatedEntry.getStatus() == InstallationStore.RegistrationStatus.REGISTERED) {
      final String installationId = updatedEntry.installationId;
      synchronized (installations) {
        installations.cachedId = installationId;
      }
    }

    // REGISTER_ERROR reports a general failure. NOT_GENERATED or ATTEMPT_MIGRATION after the
    // network step means the id could not be confirmed, and the message asks for a retry. Any
    // other status is reported as success.
    if (updatedEntry.getStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR) {
      installations.notifyFailure(new InstallationsException());
    } else {
      final InstallationStore.RegistrationStatus status = updatedEntry.status;
      if (status != InstallationStore.RegistrationStatus.NOT_GENERATED
          && status != InstallationStore.RegistrationStatus.ATTEMPT_MIGRATION) {
        installations.notifySuccess(updatedEntry);
      } else {
        installations.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
      }
    }
  }
}
