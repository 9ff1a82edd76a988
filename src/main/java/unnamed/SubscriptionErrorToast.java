/*
 * Shows a short toast after a premium service subscribe or unsubscribe fails, choosing the message
 * by isSubscribing. It then asks the fragment's adapter to update that service's row.
 */
package unnamed;

import android.widget.Toast;

import com.lanretix.android.cmail.R;

public final class SubscriptionErrorToast implements Runnable
{
    public final PremiumServicesFragment host;
    public final boolean isSubscribing;
    public final PremiumService subscriptionItem;

    public SubscriptionErrorToast(PremiumServicesFragment host,
                                  boolean isSubscribing,
                                  PremiumService subscriptionItem)
    {
        this.host = host;
        this.isSubscribing = isSubscribing;
        this.subscriptionItem = subscriptionItem;
    }

    @Override
    public final void run()
    {
        PremiumServicesFragment host = this.host;

        if (isSubscribing)
        {
            Toast.makeText(host.getContext(),
                    R.string.premium_features_subscription_error,
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(host.getContext(),
                    R.string.premium_features_unsubscription_error,
                    Toast.LENGTH_SHORT).show();
        }

        // Runs in both cases, after the toast is shown.
        host.adapter.updateItem(subscriptionItem);
    }
}
