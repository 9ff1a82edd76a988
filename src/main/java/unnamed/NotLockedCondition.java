/*
 * Condition that is enabled only while the gallery presenter's dirty flag is false.
 */
package unnamed;

public final class NotLockedCondition extends ChatbotInfoProvider
{
    public final GalleryPresenter presenter;

    public NotLockedCondition(GalleryPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public boolean isEnabled()
    {
        return !presenter.dirty;
    }
}
