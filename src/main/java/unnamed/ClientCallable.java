/*
 * When invoked, call makes sure the service is connected, binds its service locator and flushes
 * pending work on it, then always throws IllegalStateException; the dispatcher and name arguments
 * are not stored.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ClientCallable implements Callable<byte[]>
{
	public final ServiceScope client;

	public ClientCallable(ServiceScope client, Dispatcher dispatcher, String name)
	{
		this.client = client;
	}

	@Override
	public byte[] call() throws Exception
	{
		client.service.ensureConnected();
		AppInstanceService.bindServiceLocator(client.service.serviceLocator);

		client.service.serviceLocator.flushPending();

		throw new IllegalStateException("Unexpected call on client side");
	}
}
