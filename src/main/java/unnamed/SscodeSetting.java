package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.CallDefinitions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Setting of type DIAL: a supplementary-service code that is dialled when the row is picked. A
 * "\\1" in the code stands for a number the user types in first.
 */
public final class SscodeSetting extends BaseSetting {
    /**
     * The code to dial, e.g. "*#21#" or "**21*\\1#".
     */
    public String number;

    /**
     * Resource name of the hint shown in the number input; empty when the code takes no input.
     */
    public String numberHint;

    public SscodeSetting(@NonNull String key) {
        super(SettingType.DIAL, key);
        this.number = "";
        this.numberHint = "";
        this.callbacks = createCallbacks();
    }

    public SscodeSetting(@NonNull SettingItem item) {
        super(item);
        CoreDialSetting dialSetting = (CoreDialSetting) item;
        this.number = dialSetting.getNumber();
        this.numberHint = dialSetting.getNumberHint();
        this.callbacks = createCallbacks();
    }

    public SscodeSetting(@NonNull SscodeSetting other) {
        super(other);
        this.number = other.number;
        this.numberHint = other.numberHint;
        // The handler acts on the setting it was made for, so a copy gets its own.
        this.callbacks = createCallbacks();
    }

    @Override
    public BaseSetting copyItem() {
        return new SscodeSetting(this);
    }

    @Override
    public BaseSetting.SettingCallbacks createCallbacks() {
        return new SettingSelectionHandler(this);
    }

    /**
     * The code and its hint come from the catalog entry when this declaration has none.
     */
    @Override
    public void mergeFrom(@NonNull BaseSetting other) {
        super.mergeFrom(other);
        SscodeSetting otherSetting = (SscodeSetting) other;
        if (TextUtils.isEmpty(this.number)) {
            this.number = otherSetting.number;
        }
        if (TextUtils.isEmpty(this.numberHint)) {
            this.numberHint = otherSetting.numberHint;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        SscodeSetting setting = (SscodeSetting) other;
        return TextUtils.equals(this.number, setting.number) && TextUtils.equals(this.numberHint, setting.numberHint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.number, this.numberHint);
    }

    /**
     * Asks for the number that replaces "\\1" in the code, starting with the given text; the
     * answer comes back to the fragment's dialog handling under this setting's id.
     */
    public void showInputError(@NonNull ResultForwardingFragment fragment, @NonNull String text) {
        PasswordDialogConfig dialogConfig = new PasswordDialogConfig();
        dialogConfig.value = text;
        if (!TextUtils.isEmpty(this.numberHint)) {
            dialogConfig.username = COMLibApp.getContext().getString(
                    AppUtils.getResourceIdByName(R.string.class, this.numberHint));
        }

        List<WmcDialogAction> actions = new ArrayList<>();
        ContentBuilder positive = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE");
        positive.text = String.valueOf(R.string.dialog_ok);
        actions.add(positive.build());
        ContentBuilder neutral = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL");
        neutral.text = String.valueOf(R.string.dialog_cancel);
        actions.add(neutral.build());

        WMCDialog dialog = new WMCDialog(getSettingId(), true, true, false, getTitle(), "", false, actions,
                new ArrayList<ChatOption>(), new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null,
                dialogConfig.toDialogViewType());
        WmcDialogHelper.showDialog(fragment, dialog);
    }

    /**
     * Dials the finished code as a voice call over the circuit-switched network, as the dialer
     * places calls.
     */
    public static void applyNumber(@NonNull ResultForwardingFragment fragment, @NonNull String number) {
        URI uri = UriUtils.makeURI(number, false, false);
        if (uri == null) {
            UiLog.error("SscodeSetting", "applyNumber", "Invalid code: " + number);
            return;
        }
        StartCallParams params = new StartCallParams();
        params.mPeers = ListUtils2.setOf(PeerUtils.fromUri(uri));
        params.mTech = 2;
        params.mCallType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        params.mShowWarningDialogs = true;
        params.mUseActionCall = true;
        ActionRouter.startCallFromParams(fragment, params);
    }
}
