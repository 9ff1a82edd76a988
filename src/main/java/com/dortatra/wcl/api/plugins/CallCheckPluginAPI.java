/*
 * Java side of the call check plugin: callers register callbacks that receive lists of confirmed
 * calls, and each callback is registered with native code at most once, which returns an id. The
 * map from callback to id is how unsubscribe finds that native registration; both methods lock on
 * the map, so concurrent subscribe and unsubscribe calls are serialized.
 */
package com.dortatra.wcl.api.plugins;

import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.plugins.callcheck.CallCheckEntityData;

import java.util.ArrayList;
import java.util.HashMap;

public class CallCheckPluginAPI
{
	private COMLib m_comlib;
	private HashMap<CallEventCallback, Long> m_confirmedCallEventSubscriptions;

	public interface CallEventCallback
	{
		void onCallEvent(ArrayList<CallCheckEntityData> confirmedCalls);
	}

	public CallCheckPluginAPI(COMLib comlib) {
		m_comlib = comlib;
		m_confirmedCallEventSubscriptions = new HashMap<CallEventCallback, Long>();
	}

	public void subscribeCallEvent(CallEventCallback callback) {
		synchronized (m_confirmedCallEventSubscriptions) {
			// A callback already in the map is ignored, so subscribing twice needs only one
			// unsubscribe.
			if (!m_confirmedCallEventSubscriptions.containsKey(callback)) {
				Long id = jniSubscribeCallEvent(callback);
				m_confirmedCallEventSubscriptions.put(callback, id);
			}
		}
	}

	public void unsubscribeCallEvent(CallEventCallback callback) {
		synchronized (m_confirmedCallEventSubscriptions) {
			// Removing first means an unknown or already removed callback gets null and makes no
			// native call.
			Long id = m_confirmedCallEventSubscriptions.remove(callback);
			if (id != null) {
				jniUnsubscribeCallEvent(id);
			}
		}
	}

	private native long jniSubscribeCallEvent(CallEventCallback callback);
	private native void jniUnsubscribeCallEvent(long id);

	public native ArrayList<CallCheckEntityData> getCallList();

}
