/*
 * Setting item that opens a web page. It is visible only when the parent allows it and
 * RemoteConfig resolves its url and referrer to a non-empty value. Copies carry the url and
 * referrer with source set to webView, and merging fills only the fields that are still unset.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * This class represents a setting entry item for opening a web page
 */
public final class WebViewTask extends BaseSetting {

	/**
	 * This should be a valid URL
	 */
	public String url;

	/**
	 * Optional extra data
	 */
	public String referrer;

	/**
	 * Setting type identifier
	 */
	public String source;

	@Override
	public final boolean isVisible() {
		return super.isVisible() && !TextUtils.isEmpty(RemoteConfig.instance.resolveUrl(url, referrer));
	}

	@Override
	public final BaseSetting.SettingCallbacks getCallbacks() {
		// The cast requires callbacks to be a WebViewCallback or null.
		return (WebViewCallback) callbacks;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		final WebViewTask item = new WebViewTask(this);
		item.url = null;
		item.referrer = null;
		// A copy's source is always webView, whatever this item's source was.
		item.source = "webView";
		item.url = url;
		item.referrer = referrer;
		return item;
	}

	@Override
	public final BaseSetting copyItem() {
		final WebViewTask item = new WebViewTask(this);
		item.url = null;
		item.referrer = null;
		item.source = "webView";
		item.url = url;
		item.referrer = referrer;
		return item;
	}

	public WebViewTask(SettingItem settingItem) {
		super(settingItem);
	}

	public WebViewTask(BaseSetting other) {
		super(other);
	}

	@Override
	public final void mergeFrom(@NonNull BaseSetting other) {
		super.mergeFrom(other);

		// The url and referrer are replaced only when empty, and the source and callbacks only
		// when null. The other item must be a WebViewTask, or the cast throws.
		WebViewTask webViewSetting = (WebViewTask) other;
		if (TextUtils.isEmpty(url)) {
			url = webViewSetting.url;
		}

		if (TextUtils.isEmpty(referrer)) {
			referrer = webViewSetting.referrer;
		}

		if (source == null) {
			source = webViewSetting.source;
		}

		if (callbacks == null) {
			callbacks = webViewSetting.callbacks;
		}
	}

	public static abstract class WebViewCallback extends BaseSetting.SettingCallbacks {
		public abstract void attachFragment(@NonNull Fragment fragment);
	}

}
