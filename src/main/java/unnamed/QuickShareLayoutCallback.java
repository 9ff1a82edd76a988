package unnamed;

import android.view.ViewGroup;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.GeoURI;

/**
 * Lays out views once their size is known.
 */
public final class QuickShareLayoutCallback implements ItemRangeListener {

    /**
     * A request type of 0 positions the quick-share action item; any other value sizes the call
     * overlay.
     */
    public final int requestType;
    public final ResultForwardingFragment fragment;
    public final Object extraData1;
    public final Object extraData2;

    public QuickShareLayoutCallback(final ResultForwardingFragment fragment, final Object extraData1, final Object extraData2, final int requestType) {
        this.requestType = requestType;
        this.fragment = fragment;
        this.extraData1 = extraData1;
        this.extraData2 = extraData2;
    }

    @Override
    public void onItemRangeChanged(final int width, final int height) {
        switch (requestType) {
            case 0:
                final BaseQuickShareFragment baseQuickShareFragment = (BaseQuickShareFragment) fragment;
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseQuickShareFragment.actionItem.getLayoutParams();
                final int[] touchPosition = (int[]) extraData1;
                final int[] targetPosition = (int[]) extraData2;
                // Center the item on the touch position
                final int targetRight = touchPosition[0] + width - (targetPosition[0] + baseQuickShareFragment.touchTarget.getWidth() / 2 + params.width / 2);
                final int targetBottom = touchPosition[1] + height - (targetPosition[1] + baseQuickShareFragment.touchTarget.getHeight() / 2 + params.height / 2);

                params.rightMargin = targetRight;
                params.bottomMargin = targetBottom;
                baseQuickShareFragment.actionItem.setLayoutParams(params);

                // On tablets, a touch above the status bar would hide the toast, so the toast is
                // shifted down by the difference.
                if (DeviceUtils.isTablet() && (touchPosition[1] < DisplayUtils.getStatusBarSize(baseQuickShareFragment.getActivity()))) {
                    baseQuickShareFragment.toastContainer.setTranslationY(DisplayUtils.getStatusBarSize(baseQuickShareFragment.getActivity()) - touchPosition[1]);
                }
                break;
            default:
                final SlidingPanel rejectMessagesSlider = ((CallIngoingFragment) fragment).rejectMessagesSlider;
                if (rejectMessagesSlider == null) {
                    break;
                }
                final int pickerSize = rejectMessagesSlider.getSliderPickerSize();
                final OverlayImageView overlayImageView = (OverlayImageView) extraData1;
                int bottomMargin = overlayImageView.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.calls_background_location_bottom_margin);
                // The overlay fills the height above the slider picker, plus the configured bottom
                // margin.
                int overlayHeight = height - pickerSize + bottomMargin;
                overlayImageView.getLayoutParams().height = overlayHeight;
                overlayImageView.requestLayout();

                final PixelSize imageSize = EnrichedCallUtils.computeImageSize(width, overlayHeight);
                final GeoURI geoURI = (GeoURI) extraData2;
                EnrichedCallUtils.loadLocation(overlayImageView,
                        geoURI.getLatitude(), geoURI.getLongitude(),
                        imageSize.width, imageSize.height, null);
                break;
        }
    }
}
