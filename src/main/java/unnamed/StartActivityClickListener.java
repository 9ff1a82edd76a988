/*
 * Click handler on a vCard item that opens the vCard list screen for the item's file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class StartActivityClickListener implements View.OnClickListener
{
    public final String name;
    public final VCardBaseItem owner;

    public StartActivityClickListener(VCardBaseItem vcardBaseItem, String fileName)
    {
        super();
        this.owner = vcardBaseItem;
        this.name = fileName;
    }

    @Override
    public final void onClick(View view)
    {
        VCardBaseItem vcardBaseItem3;
        // The cache key comes from the item's file-transfer id and goes into the intent along with
        // the file name.
        String vcName = VCardUtils.getVCardCacheKey((vcardBaseItem3 = this.owner).getFileTransferInfo().getId());
        Fragment f2 = vcardBaseItem3.chatContext;
        // Null checks on the fragment and helper before use; the intent itself comes from a static
        // IntentCreator method.
        f2.getClass();
        IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
        Context context = f2.getContext();
        intentCreator.getClass();
        Intent intent = IntentCreator.createVCardListIntent(context, this.name, vcName);
        f2.startActivity(intent);
    }
}
