/*
 * On spinner selection, stores the chosen identity provider in UserInputImpl as the primary
 * service provider. It then limits the phone-number field's length using the provider's
 * international prefix and the current input text.
 */
package unnamed;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity;
import com.dortatra.wcl.ServiceProvider;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

import java.util.List;
import java.util.Objects;

public final class ProvisioningSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final ProvisioningLoginACSActivity activity;

	public ProvisioningSpinnerListener(ProvisioningLoginACSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		List<ServiceProvider> providers = UserInputImpl.primaryIdentityProviders;
		// A null provider list or an out-of-range position changes nothing, just as
		// onNothingSelected does.
		if (providers != null && i < providers.size()) {
			ServiceProvider serviceProvider = UserInputImpl.primaryServiceProvider = providers.get(i);
			// the input length limit depends on the selected provider's prefix
			String msisdnPrefix = serviceProvider.getInternationalPrefix();
			FontTextInputEditText msisdnEditText = this.activity.binding.inputEditText;
			// Null field text is passed as an empty string.
			int maxDigits = MsisdnPolicy.getMaxLength(Objects.toString(msisdnEditText.getText(), ""), msisdnPrefix, CountryCodeTransformer.getInstance());
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(maxDigits);
			// setFilters replaces all existing filters, so the length filter becomes the only
			// filter on the field.
			msisdnEditText.setFilters(filters);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg1) {
	}
}
