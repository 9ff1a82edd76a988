package unnamed;

import android.view.View;

import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.vcard.VCard;

import java.io.File;
import java.util.HashMap;

/**
 * Click listener that saves a VCard contact to a .vcf file in the cache folder
 */
public final class VCardSaveClickListener implements View.OnClickListener {

    public final VCardBaseItem contact;
    public final VCard vcard;
    public final int index;

    /**
     * Constructor
     *
     * @param vCardBaseItem {@link VCardBaseItem}
     * @param parsedVCard   {@link com.dortatra.wcl.vcard.VCard}
     * @param index         index appended to the file name
     */
    public VCardSaveClickListener(VCardBaseItem vCardBaseItem, VCard parsedVCard, int index) {
        contact = vCardBaseItem;
        vcard = parsedVCard;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Throws if the item has no transfer info, since its id is read unconditionally.
        final FileTransferInfo info = contact.getFileTransferInfo();
        final HashMap phoneTypeMap = VCardUtils.phoneTypeMap;
        // The file name joins the cache key of the transfer id with the index, so several cards
        // from one transfer get distinct files, e.g. key "abc" and index 2 give "abc_2.vcf".
        final File vcardFile = new File(StorageManager.getInstance().getMiscCachePath(),
                VCardUtils.getVCardCacheKey(info.getId()) + "_" + index + ".vcf");
        // save the vcard in the cache path
        VCardUtils.saveVCardToFile(vcard, vcardFile.getAbsolutePath());
    }
}
