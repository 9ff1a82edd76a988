/*
 * Tracks a set of peer URIs together with the contact each resolves to, and turns contact, photo
 * and presence events into Listener calls for those URIs. subscribe resolves the pairs, registers
 * with the contact, photo and presence managers, and requests capabilities for each URI.
 * unsubscribe removes the listeners and drops the pairs, after which every event handler returns
 * early.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PeerSubscriptionManager implements ProgressListener, FileIdsListener, ChatDetailsListener
{
	/**
	 * Placeholder for URIs that match no contact, so every pair holds a non-null contact and
	 * reference comparisons work.
	 */
	public static final Contact UNKNOWN_PRESENCE = new Contact(-1L);
	public final Listener callback;

	/**
	 * Null before subscribe and after unsubscribe.
	 */
	@Nullable
	public ArrayList<Pair<URI, Contact>> pairs;

	public PeerSubscriptionManager(@NonNull Listener callback)
	{
		this.callback = callback;
	}

	public final synchronized void unsubscribe()
	{
		ContactManager.getInstance().unsubscribeContactChanges(this);
		ContactManager.getInstance().unregisterPhotoListener(this);
		((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);

		pairs = null;
	}

	public final synchronized void subscribe(Collection<URI> monitoredUris)
	{
		// Pairs are built before registering, so events that arrive after registration see them.
		buildPairs(monitoredUris);

		ContactManager.getInstance().subscribeContactChanges(this);
		ContactManager.getInstance().registerPhotoListener(this);
		((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(this);

		for (Pair<URI, Contact> pair : pairs)
		{
			CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(pair.first);
		}
	}

	public final void buildPairs(Collection<URI> monitoredUris)
	{
		// The input is copied first, so later changes to the caller's collection do not affect the
		// built pairs.
		ArrayList<URI> uris = new ArrayList<>(monitoredUris);
		ArrayList<Pair<URI, Contact>> rawPairs = new ArrayList<>(uris.size());
		for (URI uri : uris)
		{
			Contact presence = ContactUtils2.findContactByUri(uri);
			if (presence == null)
			{
				presence = UNKNOWN_PRESENCE;
			}

			rawPairs.add(new Pair<>(uri, presence));
		}

		pairs = rawPairs;
	}

	@Override
	public final void onFileIdsChanged(@NonNull Set<Long> addedIds, @NonNull Set<Long> changedIds, @NonNull Set<Long> removedIds)
	{
		ArrayList<Pair<URI, Contact>> pairs = this.pairs;
		if (pairs == null || pairs.isEmpty())
		{
			return;
		}

		ArrayList<URI> changedUris = new ArrayList<>();
		boolean somethingChanged = false;

		for (int i = 0; i < pairs.size(); i++)
		{
			final Pair<URI, Contact> pair = pairs.get(i);
			URI uri = pair.first;
			// Such a URI makes the listener fire even when no contact changed, possibly with an
			// empty list.
			if (ChatUtils.isSmsManipulationOriginator(uri))
			{
				somethingChanged = true;
			}

			Contact presence = pair.second;
			Contact newPresence = ContactUtils2.findContactByUri(uri);

			if (newPresence == null)
			{
				newPresence = UNKNOWN_PRESENCE;
			}

			// A changed reference replaces the pair; the URI is reported only if the contacts
			// differ by equals or the old contact's id is among the changed ids.
			if (presence != newPresence)
			{
				pairs.set(i, new Pair<>(uri, newPresence));

				if (!presence.equals(newPresence) || changedIds.contains(presence.id))
				{
					changedUris.add(uri);
					somethingChanged = true;
				}
			}
		}

		if (somethingChanged)
		{
			callback.onUrisChanged(changedUris);
		}
	}

	@Override
	public final void onProgressUpdate(long objectId)
	{
		ArrayList<Pair<URI, Contact>> pairs = this.pairs;
		if (pairs == null || pairs.isEmpty())
		{
			return;
		}

		for (Pair<URI, Contact> pair : pairs)
		{
			Contact presence = pair.second;
			// The first pair whose contact id matches is reported as removed, and the scan stops.
			if (presence != null && presence.id == objectId)
			{
				URI uri = pair.first;
				Objects.requireNonNull(uri);
				callback.onUriRemoved(uri);
				return;
			}
		}
	}

	@Override
	public final void onPresenceUpdate(@NonNull Map<URI, android.util.Pair<PresenceData, PresenceData>> pairs)
	{
		ArrayList<Pair<URI, Contact>> localPairs = this.pairs;
		if (localPairs == null || localPairs.isEmpty())
		{
			return;
		}

		// Only the first monitored URI in the update triggers onPresenceChanged; the remaining
		// URIs are not checked.
		for (URI uri : pairs.keySet())
		{
			boolean monitored = false;
			for (Pair<URI, Contact> pair : localPairs)
			{
				if (pair.first.equals(uri))
				{
					monitored = true;
					break;
				}
			}

			if (monitored)
			{
				callback.onPresenceChanged(uri);
				return;
			}
		}
	}

	public interface Listener
	{
		void onUrisChanged(@NonNull ArrayList<URI> uris);

		void onUriRemoved(@NonNull URI uri);

		void onPresenceChanged(@NonNull URI uri);
	}
}
