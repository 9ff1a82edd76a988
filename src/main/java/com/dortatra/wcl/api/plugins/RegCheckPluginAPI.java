/*
 * Java side of the registration check plugin: subscribed callbacks receive a map from identity
 * string to RegCheckIdentityInfo when native code raises a registration event, and two native
 * queries return the current identity states and the VoLTE order. Subscribing registers the
 * callback natively once and stores the returned id in a map keyed by the callback; unsubscribing
 * removes that entry to get the id back. Both methods synchronize on that map.
 */
package com.dortatra.wcl.api.plugins;

import androidx.annotation.IntDef;

import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.plugins.regcheck.RegCheckIdentityInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class RegCheckPluginAPI
{
	/**
	 * SOURCE retention means the annotation only guides lint on ints such as the result of
	 * getVoLTEOrder; 0 is unknown, 1 first, 2 second or below.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ VOLTEORDER_FIRST, VOLTEORDER_SECOND_OR_BELOW, VOLTEORDER_UNKNOWN })
	public @interface VoLTEOrder
	{}
	public static final int VOLTEORDER_FIRST = 1;
	public static final int VOLTEORDER_SECOND_OR_BELOW = 2;
	public static final int VOLTEORDER_UNKNOWN = 0;

	private COMLib m_comlib;
	/**
	 * Also the lock for both subscription methods; an entry is put right after its native
	 * subscription is made and removed right before it is released.
	 */
	private HashMap<IdentitiesRegistrationEventCallback, Long> identitiesRegistrationEventSubscriptions;

	public interface IdentitiesRegistrationEventCallback
	{
		void onIdentitiesRegistrationEvent(HashMap<String, RegCheckIdentityInfo> identities);
	}

	public RegCheckPluginAPI(COMLib comlib) {
		m_comlib = comlib;
		identitiesRegistrationEventSubscriptions = new HashMap<>();
	}

	public void subscribeIdentitiesRegistrationEvent(IdentitiesRegistrationEventCallback callback) {
		synchronized (identitiesRegistrationEventSubscriptions) {
			// A repeated subscribe of the same callback makes no second native call and keeps the
			// first id.
			if (!identitiesRegistrationEventSubscriptions.containsKey(callback)) {
				Long id = jniSubscribeIdentitiesRegistrationEvent(callback);
				identitiesRegistrationEventSubscriptions.put(callback, id);
			}
		}
	}

	public void unsubscribeIdentitiesRegistrationEvent(IdentitiesRegistrationEventCallback callback) {
		synchronized (identitiesRegistrationEventSubscriptions) {
			// remove returns null for a callback that was never subscribed, which skips the native
			// call.
			Long id = identitiesRegistrationEventSubscriptions.remove(callback);
			if (id != null) {
				jniUnsubscribeIdentitiesRegistrationEvent(id);
			}
		}
	}

	private native long jniSubscribeIdentitiesRegistrationEvent(IdentitiesRegistrationEventCallback callback);
	private native void jniUnsubscribeIdentitiesRegistrationEvent(long id);

	/**
	 * Return a copy of committed identities along with their registration state.
	 */
	public native HashMap<String, RegCheckIdentityInfo> getIdentitiesState();

	/**
	 * Return mobile registration order before VoLTE/ViLTE (see {@link RegCheckPluginAPI#VOLTEORDER_FIRST RegCheckPluginAPI.VOLTEORDER_FIRST} and {@link RegCheckPluginAPI#VOLTEORDER_SECOND_OR_BELOW RegCheckPluginAPI.VOLTEORDER_SECOND_OR_BELOW}).
	 */
	public native @RegCheckPluginAPI.VoLTEOrder int getVoLTEOrder();
}
