/*
 * Enables the action only while the gallery presenter is not dirty, reading the flag fresh on each
 * check.
 */
package unnamed;

public final class CancellableActionCheck extends ChatbotInfoProvider {
    public final GalleryPresenter controller;

    public CancellableActionCheck(GalleryPresenter controller) {
        this.controller = controller;
    }

    @Override
    public final boolean isEnabled() {
        return !this.controller.dirty;
    }
}
