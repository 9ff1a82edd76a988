package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calmetra.wmc.uicomponents.font.FontEditText;

/**
 * Tells the user that a FontEditText reached its length limit, by showing the field's limit hint
 * as a toast; a field without a hint only logs it.
 */
public final class LimitHintNotifier implements FontEditText.LimitListener {

    public final FontEditText editText;
    public final String limitHint;

    public LimitHintNotifier(FontEditText editText, String limitHint) {
        this.editText = editText;
        this.limitHint = limitHint;
    }

    @Override
    public void onLimitReached() {
        UiLog.debug("FontEditText", "setLimitCharacters", "Input field exceeded its maximum length");
        if (!TextUtils.isEmpty(limitHint)) {
            Toast.makeText(editText.getContext(), limitHint, Toast.LENGTH_SHORT).show();
        }
    }
}
