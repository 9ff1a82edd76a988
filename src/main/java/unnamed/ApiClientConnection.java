/*
 * Contract for a connection to an API client: check and change its connection state, execute API
 * method objects (returning the same type it was given), and dump diagnostic state to a writer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ApiClientConnection {

	boolean isConnected();

	void connect();

	boolean isConnecting();

	<A extends ApiSpec.ClientBase, T extends com.google.android.gms.common.api.internal.a_2<? extends PlayServicesResult, A>> T execute(@NonNull T apiMethod);

	void disconnect();

	void dump(String prefix, @Nullable FileDescriptor fd, PrintWriter writer, @Nullable String[] args);
}
