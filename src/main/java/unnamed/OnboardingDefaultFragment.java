/*
 * Base onboarding page. It inflates a shared layout and, once its activity exists, reads an
 * OnboardingPageData from the "page_data" argument. It fills the title and detail text from
 * resource ids.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;

public abstract class OnboardingDefaultFragment
        extends ResultForwardingFragment
{
    @UiThread
    public void bindPageData(@NonNull OnboardingPageData data) {
        String[] textArgs;
        int textArgsResIds;
        // A zero resource id skips that text, and the fragment is checked to be alive before each
        // view lookup.
        if (data.titleRes != 0 && FragmentUtils.isFragmentAlive(this)) {
            TextView title = getView().findViewById(R.id.tv_onboarding_title);
            title.setText(data.titleRes);
        }
        if (data.detailsRes != 0 && FragmentUtils.isFragmentAlive(this)) {
            TextView text = getView().findViewById(R.id.tv_onboarding_text);
            // With no extras the detail string is set as is; otherwise each extra is a string
            // resource id formatted into it.
            if ((textArgsResIds = data.extras.length) == 0) {
                text.setText(data.detailsRes);
            } else {
                textArgs = new String[textArgsResIds];
                for (int i = 0; i < textArgsResIds; ++i) {
                    int argResId = data.extras[i];
                    // A zero id leaves that slot null. Example: extras {a, 0} give arguments
                    // {getString(a), null}, and a "%2$s" placeholder prints "null".
                    if (argResId == 0) continue;
                    textArgs[i] = this.getString(argResId);
                }
                text.setText((CharSequence) this.getString(data.detailsRes, textArgs));
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws when the arguments are missing or lack "page_data", so this fragment must be
        // created with that argument.
        if (this.getArguments() == null || !this.getArguments().containsKey("page_data")) {
            throw new IllegalArgumentException("Invalid page: Data is missing");
        }
        this.bindPageData((OnboardingPageData) this.getArguments().getParcelable("page_data"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_onboarding_default_fragment, container, false);
    }
}
