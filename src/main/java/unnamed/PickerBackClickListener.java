package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Toolbar back action of the bot picker: closes the picker screen.
 */
public final class PickerBackClickListener implements View.OnClickListener {

    public final ChatbotListFragment fragment;

    public PickerBackClickListener(@NonNull ChatbotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requireActivity().finish();
    }
}
