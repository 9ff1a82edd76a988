/*
 * On click, finds the chat fragment for the clicked view. If that fragment is alive, its media
 * controller loads the vCard into a path built from the card index and the source file's name.
 */
package unnamed;

import android.view.View;

import com.dortatra.wcl.vcard.VCard;

import java.io.File;

public final class ShareVCardClickListener implements View.OnClickListener {
    public final VCardViewHolder owner;
    public final String filePath;
    public final VCard vCard;
    public final int cardIndex;

    public ShareVCardClickListener(VCardViewHolder owner, String filePath, VCard vCard, int cardIndex) {
        this.owner = owner;
        this.filePath = filePath;
        this.vCard = vCard;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onClick(View v) {
        BaseChatFragment chatFragment = ChatUtils.getChatEntryFragment(this.owner.chatFragment, v);
        // If the fragment is not alive, the click does nothing.
        if (FragmentUtils.isFragmentAlive(chatFragment)) {
            // Only the file's name, not its directory, is passed on to getVCardFilePath.
            String fileName = FileUtilsKt.removeFileExtension(new File(this.filePath).getName());
            String vCardPath = VCardUtils.getVCardFilePath(this.cardIndex, fileName);
            chatFragment.mediaController.loadVCard(this.vCard, vCardPath);
        }
    }
}
