/*
 * Overlay dialog that shows the current call's enriched details. After the base background is
 * applied, it fills the header's call display from the current call and loads the avatar from that
 * display's data. It then styles the toolbar with a title, a themed text colour and a back action
 * that dismisses the dialog.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

import java.util.Objects;

/**
 * Overlay dialog showing information about the current call.
 */
public final class EnrichedCallInfoFragment extends WmcOverlayDialogFragment<OverlayPreview, CallsToolbarBinding>
{
	@Override
	public final int getLayoutRes()
	{
		return R.layout.overlay_enriched_call_display;
	}

	@Override
	public final void applyBackground()
	{
		super.applyBackground();

		EnrichedCallOverlayBinding headerBinding = binding.headerBinding;
		headerBinding.callDisplayView.setIsUrgentViewEnabled(false);
		// The display is filled before the avatar load below, because that load reads the
		// display's enriched call data.
		headerBinding.callDisplayView.updateEnrichedCall(CallActionHelper.getCurrentCall(), true);
		headerBinding.callDisplayView.setParentFragment(this);
		headerBinding.callDisplayView.setLocationButtonEnabled(true);

		EnrichedCallUtils.loadPhotoOrLocation(binding.avatarView, headerBinding.callDisplayView.getEnrichedCallData());

		binding.toolbar.setTitle(R.string.call_information);
		Context context = getContext();
		// Fails fast if the fragment has no context, since the colour lookup needs one.
		Objects.requireNonNull(context);
		binding.toolbar.setTitleTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.textViewCallsTopBarComponentTextColor)));
		binding.toolbar.setBackAction(AttributeManager.INSTANCE.getResourceId(R.attr.topBarCancelButton), v -> dismiss());
	}
}
