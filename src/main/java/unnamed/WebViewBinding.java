/*
 * Abstract data-binding base for a layout that exposes one custom web view; it passes a local
 * field count of 0 to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.CustomWebView;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final CustomWebView webView;

    public WebViewBinding(Object _bindingComponent, View _root, CustomWebView webView) {
        super(_bindingComponent, _root, 0);
        this.webView = webView;
    }
}
