/*
 * Clickable text span that opens its URL with an ACTION_VIEW intent and colours itself according
 * to the inherited enabled flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

public class UrlClickableSpan extends EnabledClickableSpan {

    public final String url;
    public final boolean underlined;

    @ColorInt
    public int normalColor;
    @ColorInt
    public int linkColor;

    public UrlClickableSpan(String url, @ColorInt int normalColor, @ColorInt int linkColor, boolean underlined) {
        super();
        this.url = url;
        this.underlined = underlined;
        this.normalColor = normalColor;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        ChatUtils.isMessageFeatureEnabled();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String packageName = context.getPackageName();
        // Tagging the intent with this app's package lets the browser reuse one window for links
        // opened from this app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
        // When no activity can take the intent, a warning is logged and a toast is shown on
        // BaseActivity.currentActivity rather than on the clicked view's context.
        if (!AppUtils.safeStartActivity(context, intent)) {
            LogHelper.warn(intent, "No application to handle intent. ", "URLSpan", "onClick");
            Toast.makeText(BaseActivity.currentActivity, R.string.open_url_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // These run after super so that the span's own colour and underline choice override the
        // defaults; enabled picks linkColor, otherwise normalColor.
        ds.setColor(enabled ? linkColor : normalColor);
        ds.setUnderlineText(underlined);
    }
}
