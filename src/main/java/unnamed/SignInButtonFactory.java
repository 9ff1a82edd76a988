/*
 * Singleton creator for a sign-in button view that is built remotely. getButton wraps the context,
 * packs size and color into an options object, asks the remote creator for the button and unwraps
 * the result as a View. Any failure on that path is rethrown as CreationException naming the size
 * and color. createFromBinder turns a binder into the creator interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

public final class SignInButtonFactory extends ObjectCreatorBase<SignInButtonCreator>
{
	public static final SignInButtonFactory INSTANCE = new SignInButtonFactory();

	public static View getButton(Context context, int size, int color) throws CreationException
	{
		ObjectCreatorBase creator		= INSTANCE;

		try
		{
			// Initialize params with the incoming creation parameters.
			AuthStatusResult options		= new AuthStatusResult(1, size, color, null);

			// Wrap the incoming context.
			ObjectWrapper wrapper			= new ObjectWrapper(context);

			// The remote creator for the button.
			SignInButtonCreator buttonCreator	= (SignInButtonCreator)(creator.getRemoteCreator(context));

			// The unwrapped button instance.
			return (View)(ObjectWrapper.unwrap(buttonCreator.createButton(wrapper, options)));
		}
		catch (Exception exception)
		{
			throw new CreationException(MessageFormatter.format(64, "Could not get button with size ", size, " and color ", color), exception);
		}
	}

	@Override
	public final SignInButtonCreator createFromBinder(IBinder binder)
	{
		// A null binder yields null instead of a proxy.
		if (binder == null)
		{
			return null;
		}
		else
		{
			IInterface creator = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");

			// A binder that already implements the interface in this process is used directly;
			// otherwise it is wrapped in a new proxy for that descriptor.
			return creator instanceof SignInButtonCreator ? (SignInButtonCreator) creator : new SignInButtonCreator(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
		}
	}
}
