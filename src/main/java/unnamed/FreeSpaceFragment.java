/*
 * Fragment that inflates free_space_fragment and turns its action button into a link to settings,
 * with the options_settings label, themed text color and background, and a click listener. The
 * button is set up in onActivityCreated because that runs after onCreateView, so getView() is not
 * null there.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontButton;

public final class FreeSpaceFragment extends ResultForwardingFragment {
    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        FontButton fontButton = (FontButton) getView().findViewById(R.id.btn_action);
        fontButton.setText(R.string.options_settings);
        Context context = getContext();
        AttributeManager attributeManager = AttributeManager.INSTANCE;
        // Theme attributes resolve to resource ids first; the color id is then turned into a color
        // for this context.
        fontButton.setTextColor(ContextCompat.getColor(context, attributeManager.getResourceId(R.attr.onboardingButtonTextColorPrimary)));
        fontButton.setBackgroundResource(attributeManager.getResourceId(R.attr.genericPrimaryButton));
        // The listener holds this fragment, so the storage settings it opens start from this
        // fragment.
        fontButton.setOnClickListener(new StorageSettingsClickListener(this, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.free_space_fragment, viewGroup, false);
    }
}
