/*
 * Data binding for a layout that holds a single web view and binds no variables. Its only state is
 * a dirty flag, guarded by the instance lock: invalidateAll sets the flag and requests a rebind,
 * and executeBindings only clears it, because there is nothing to bind. viewIds maps the web
 * view's id to 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.CustomWebView;

public final class ChatMessageMmsPartHtmlBinding extends WebViewBinding {
	@Nullable
	public static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.webview, 1);
	}

	public long dirtyFlags;

	@Override
	public final void executeBindings() {
		// Nothing is bound, so executing the bindings only clears the pending flag.
		synchronized (this) {
			dirtyFlags = 0L;
			return;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// The rebind is requested after the lock is released, and the flag is already set, so
			// hasPendingBindings reports true until the bindings run.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(final int variableId, @Nullable final Object variable) {
		// Every variable id is accepted and nothing is stored.
		return true;
	}

	public ChatMessageMmsPartHtmlBinding(final Object bindingComponent, final View root,
			final CustomWebView webviewMmsPart) {
		super(bindingComponent, root, webviewMmsPart);
	}
}
