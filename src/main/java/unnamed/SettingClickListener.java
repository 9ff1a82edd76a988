/*
 * Binds one chatbot item to its adapter, so any click on the view calls
 * BotPickerAdapter.selectItem for that item with the flag true.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class SettingClickListener implements View.OnClickListener
{
    public final BotPickerAdapter owner;

    public final ChatbotItem item;

    public SettingClickListener(@NonNull BotPickerAdapter owner, @NonNull ChatbotItem item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        owner.selectItem(item, true);
    }
}
