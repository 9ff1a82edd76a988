/*
 * Shows the terms of a premium service passed in the fragment arguments, with accept and reject
 * buttons and a toolbar with a back action. The layout is inflated in onCreateView and filled in
 * onActivityCreated, after the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class PremiumTermsFragment extends ResultForwardingFragment {
  public PremiumTermsFragment() {
    this.logTag = "PremiumServicesTermsAndConditionsFragment";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.premium_services_terms_fragment, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (FragmentUtils.isFragmentAlive(this)) {
      // The arguments must carry the service under this key. Without it, service is null and
      // setting the terms text throws.
      PremiumService service = getArguments().getParcelable(".intent.extra.EXTRA_PREMIUM_SERVICE");

      // Set the message text
      FontTextView messageTextView = getView().findViewById(R.id.wmc_dialog_message);
      messageTextView.setText(service.terms);

      // Set up the reject button
      FontTextView rejectButton = getView().findViewById(R.id.tv_reject);
      rejectButton.setVisibility(View.VISIBLE);
      rejectButton.setText(R.string.terms_and_conditions_reject);
      rejectButton.setOnClickListener(new MultiActionClickListener(this, 9)
      );

      // Set up the accept button
      FontTextView acceptButton = getView().findViewById(R.id.tv_accept);
      acceptButton.setVisibility(View.VISIBLE);
      acceptButton.setText(R.string.terms_and_conditions_accept);
      acceptButton.setOnClickListener(new FileTransferClickListener2(1, this, service)
      );
    }

    // Initialize the toolbar
    if (getView() != null) {
      // The toolbar is set up even when the alive check fails, as long as a view exists.
      CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
      toolbar.setTitle(R.string.terms_and_conditions_text);
      toolbar.setBackAction(0, new BackClickListener(this));
    }
  }
}
