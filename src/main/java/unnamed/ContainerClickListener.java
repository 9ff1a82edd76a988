package unnamed;

import android.view.View;

/**
 * Tap on the content area of a page (audio, file) of the media exchange preview: shows or hides the
 * preview's overlays, as taps on the other pages do.
 */
public final class ContainerClickListener implements View.OnClickListener {

    public final MediaExchangePreviewPage page;

    /**
     * Click kind of the binding code; 1 is the only one used.
     */
    public final int kind;

    public ContainerClickListener(MediaExchangePreviewPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        page.toggleInfoVisibility();
    }
}
