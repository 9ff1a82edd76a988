/*
 * Immutable menu entry that holds an id, text and image resource ids and a selectable flag, and
 * exposes them through the MenuItemInfo getters; toString lists all four values.
 */
package unnamed;

public final class ButtonAction implements MenuItemInfo
{
	public final int id;
	public final int textRes;
	public final int imageRes;
	public final boolean selectable;

	public ButtonAction(final int id, final int textRes, final int imageRes, final boolean selectable)
	{
		this.id = id;
		this.textRes = textRes;
		this.imageRes = imageRes;
		this.selectable = selectable;
	}

	/**
	 * Reports the selectable flag given to the constructor as the selection state, and no setter
	 * can change it afterwards.
	 */
	@Override
	public final boolean isSelected()
	{
		return this.selectable;
	}

	@Override
	public final int getIconRes()
	{
		return this.imageRes;
	}

	/**
	 * @see MenuItemInfo#getId()
	 */
	@Override
	public final int getId()
	{
		return this.id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getText()
	{
		return this.textRes;
	}

	/**
	 * The builder is handed to the helper together with the selectable flag and the closing
	 * bracket, which finish the string.
	 */
	@Override
	public final String toString()
	{
		final StringBuilder builder = new StringBuilder("SharedActionColor [getId=");
		builder.append(this.id);
		builder.append(", text=");
		builder.append(this.textRes);
		builder.append(", image=");
		builder.append(this.imageRes);
		builder.append(", isSelectable=");
		return ChatbotFeatureController.appendAndBuild(builder, this.selectable, "]");
	}
}
