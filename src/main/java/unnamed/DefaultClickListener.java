/*
 * Link span whose click only calls ServiceFeatures.isChatbotMsgTechEnabled and ignores both the
 * result and the view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class DefaultClickListener extends ColoredLinkSpan {
    @Override
    public final void onClick(@NonNull View view) {
        ServiceFeatures.isChatbotMsgTechEnabled();
    }
}
