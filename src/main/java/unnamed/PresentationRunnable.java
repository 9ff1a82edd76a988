/*
 * A single Runnable serving three deferred UI actions chosen by kind. Kind 0 loads a background
 * bitmap for a fragment and hands it to a callback. Kind 1 delivers a computed diff and item list
 * to a gallery view. Any other kind settles a link press. target, value and extra are cast per
 * kind, so a mismatched set throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import java.io.Serializable;
import java.util.ArrayList;

public final class PresentationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    public PresentationRunnable(Object target, Serializable value, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ResultForwardingFragment fragment = (ResultForwardingFragment) this.target;
                Bitmap bitmap = BackgroundUtils.getBackgroundBitmap(fragment.getActivity(), (String) this.value);
                BackgroundCallback callback = (BackgroundCallback) this.extra;
                callback.onBitmapLoaded(bitmap);
                break;
            }
            case 1: {
                GalleryPresenter presenter = (GalleryPresenter) target;
                presenter.getClass();
                UiLog.debug("GalleryPresenter", "onDiffCalculated.runnable", "DiffResult calculated");
                // loading is cleared before the view check, so it resets even when no view is
                // attached.
                presenter.loading = false;
                GalleryView view = presenter.view;
                if (view != null) {
                    view.showItems((ArrayList) this.value, (DiffUtil.DiffResult) this.extra);
                }
                break;
            }
            default: {
                LinkPressMovementMethod linkPressMovementMethod = (LinkPressMovementMethod) target;
                linkPressMovementMethod.getClass();
                EnabledClickableSpan[] links = (EnabledClickableSpan[]) value;
                // An empty span array means the press hit no link, so it falls back to a long
                // click on the text view; clickHandled is set either way.
                if (links.length != 0) {
                    links[0].getClass();
                } else {
                    ((TextView) this.extra).performLongClick();
                }
                linkPressMovementMethod.clickHandled = true;
                break;
            }
        }
    }
}
