/*
 * Client factory that casts the generic contact argument to EmptyIdentity and builds a
 * RemoteServiceClient from it and the other arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ConnectionFactory extends f7.a_2
{
	@Override
	public final f7.f a(Context context, Looper looper, ClientConfig settings, Object contact, ConnectionCallback error, ConnectionFailureListener failureListener)
	{
		EmptyIdentity identity = (EmptyIdentity) contact;
		return new RemoteServiceClient(context, looper, settings, identity, error, failureListener);
	}
}
