package unnamed;

import android.os.RemoteException;

/**
 * Forwards a resolved address into the client's delegate and then refreshes the client.
 */
public final class RemoteSessionWrapper implements AddressCallback
{
	public final LocationMarkerCallback session;
	public final AddressData client;

	public RemoteSessionWrapper(LocationMarkerCallback session, AddressData client)
	{
		this.session = session;
		this.client = client;
	}

	@Override
	public final void onAddressLoaded(String rawAddress, String formattedAddress, String details)
	{
		AddressData client = this.client;
		try
		{
			// Only the raw address is written; the formatted address and details are ignored.
			client.delegate.setText(rawAddress);
		}
		catch(RemoteException e)
		{
			// A remote failure is rethrown unchecked, so refresh is skipped when setText fails.
			throw new RemoteCallException(e);
		}
		client.refresh();
	}
}
