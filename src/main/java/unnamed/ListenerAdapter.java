/*
 * Menu action that forwards a tap to the ShowOnMapAction's onClick; handle ignores the fragment it
 * is given.
 */
package unnamed;

public final class ListenerAdapter extends CustomRequest.MenuAction
{
	public final ShowOnMapAction delegate;
	
	public ListenerAdapter(ShowOnMapAction paramShowOnMapAction)
	{
		this.delegate = paramShowOnMapAction;
	}
	
	@Override
	public final void handle(ResultForwardingFragment paramResultForwardingFragment)
	{
		this.delegate.onClick();
	}
}
