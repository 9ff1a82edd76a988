/*
 * Clickable text span that cancels the activity's OTP provisioning when tapped and is drawn
 * without an underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

public final class ProvisioningLinkSpan extends ClickableSpan {

	public final ProvisioningActivity activity;

	public ProvisioningLinkSpan(ProvisioningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull View widget) {
		activity.cancelOtpProvisioning();
	}

	@Override
	public void updateDrawState(@NonNull TextPaint paint) {
		super.updateDrawState(paint);
		// ClickableSpan's default drawing applies the link colour and an underline, so the
		// underline is switched off after the super call; reversing the order would bring it back.
		paint.setUnderlineText(false);
	}

}
