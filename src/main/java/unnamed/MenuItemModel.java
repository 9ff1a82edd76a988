/*
 * Builder whose build passes the expanded flag, which can be set beforehand, together with fixed
 * values into a new WMCDialogRatingViewType.
 */
package unnamed;

public final class MenuItemModel extends ViewTypeBuilder
{
	public boolean expanded = false;
	public final boolean showIcon = true;
	public final int priority = -1;
	
	@Override
	public final TypedParcelable build()
	{
		return new WMCDialogRatingViewType(7, 0.0F, showIcon, priority, expanded);
	}
}
