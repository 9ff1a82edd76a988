package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Holds the views of the provisioning input layout (phone number, code or password). The
 * constructor passes 0, so no field is observed for changes.
 */
public abstract class ProvisioningLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FontButton actionButton;

    @NonNull
    public final FontButton notNowButton;

    @NonNull
    public final FontTextInputEditText inputText;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView countryCodeText;

    public ProvisioningLayoutBinding(Object bindingComponent, View root, FontButton actionButton, FontButton notNowButton,
            FontTextInputEditText inputText, ImageView headerImage, FontTextView titleText, FontTextView subtitleText,
            FontTextView countryCodeText) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.notNowButton = notNowButton;
        this.inputText = inputText;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countryCodeText = countryCodeText;
    }
}
