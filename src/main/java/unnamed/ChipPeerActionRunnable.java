/*
 * Runs a deferred action for a recipient chip in the share-to-chat composer. Without the tech
 * check it removes the chip's peer from the fragment's recipient input. With it, it picks the best
 * technology for that peer and, when the SMS policy check passes, asks the fragment to request the
 * SMS policy.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;

public final class ChipPeerActionRunnable implements Runnable {

    public final ShareWithChatComposerFragment fragment;

    public final boolean checkBestTech;

    public final ComposerRecipientChip chip;

    public ChipPeerActionRunnable(ShareWithChatComposerFragment fragment, boolean checkBestTech, ComposerRecipientChip chip) {
        this.fragment = fragment;
        this.checkBestTech = checkBestTech;
        this.chip = chip;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShareWithChatComposerFragment fragment = this.fragment;
        boolean checkBestTech = this.checkBestTech;
        ComposerRecipientChip chip = this.chip;
        if (!checkBestTech) {
            fragment.recipientInput.removeChipForPeer(chip.getPeer());
        } else {
            // getClass on the fragment throws NullPointerException if the fragment is null, before
            // any lookup runs.
            fragment.getClass();
            TechInfo bestTech = TechUtils.findBestTech(TechUtils.getTechsForContact(chip.getPeer(), null, false), null);
            Context context = fragment.getContext();
            int[] slotIndexes = ChatUtils.slotIndexes;
            // The second argument is true only when the chosen technology's type is 1.
            if (ChatUtils.isSmsPolicyAllowed(context, bestTech.type == 1)) {
                fragment.requestSmsPolicy();
            }
        }
    }
}
