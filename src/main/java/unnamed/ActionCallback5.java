/*
 * Deferred action whose int code picks what run does with a target and an argument: codes 0 to 2
 * pass the argument to a call on the target, code 3 parses a scanned vCard, passes its phone
 * numbers through CountryCodeTransformer, saves it to the misc cache and tells the target the file
 * and the outcome, and any other code updates an avatar.
 */
package unnamed;

import android.widget.TextView;

import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.vcard.VCard;
import com.dortatra.wcl.vcard.VCardProperty;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ActionCallback5 implements Runnable {
    /**
     * Selects the branch in run: 0, 1, 2 and 3 each have their own action, and every other value
     * takes the avatar branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public ActionCallback5(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        if (i == 0) {
            ((CallDetailsFragment) this.target).startCall((StartCallParams) this.argument);
        } else if (i == 1) {
            ((TextView) this.target).setText((String) this.argument);
        } else if (i == 2) {
            ((EnrichedCallFragment) this.target).startCall((CallDefinitions.CallType) this.argument, false);
        } else if (i != 3) {
            ShareMenuController shareMenuController = (ShareMenuController) this.target;
            CachedPhoto cachedPhoto = (CachedPhoto) this.argument;
            // A null photo still triggers the update, with a null bitmap.
            shareMenuController.updateAvatar(cachedPhoto != null ? cachedPhoto.bitmap : null);
        } else {
            QrLoadResultHandler qrLoadResultHandler = (QrLoadResultHandler) this.target;
            File file = new File(StorageManager.getInstance().getMiscCachePath());
            // The same path is used on every run of this branch.
            File file2 = new File(file, "scanned_contact_vcard.vcf");
            String str = (String) this.argument;
            // Stays false when the text holds no vCard, so onFileSaved still runs and reports
            // failure for that file.
            boolean z = false;
            List<VCard> fromByteArray = VCard.fromByteArray(str);
            if (ListUtils2.isNullOrEmpty(fromByteArray)) {
                LogHelper.debug(str, "No valid vCard, vCardText=", "QRCodeManager", "saveVCardToFile.runnable");
            } else {
                // Only the first parsed card is kept; its name is copied and its properties are
                // copied one by one.
                VCard vCard = new VCard();
                VCard vCard2 = fromByteArray.get(0);
                vCard.setName(vCard2.getName());
                Iterator<VCardProperty> it = vCard2.getProperties().iterator();
                while (it.hasNext()) {
                    VCardProperty next = it.next();
                    // Telephone properties are rebuilt with the transformed number and the
                    // original parameters, while all other properties are added unchanged.
                    if (VCardProperty.VCARD_TELEPHONE.equals(next.getName())) {
                        String transform = CountryCodeTransformer.getInstance().transform(VCardUtils.getPropertyValue(next));
                        vCard.addProperty(new VCardProperty(VCardProperty.VCARD_TELEPHONE, transform.getBytes(), next.getParams()));
                    } else {
                        vCard.addProperty(next);
                    }
                }
                boolean saveToFile = vCard.saveToFile(file2.getAbsolutePath(), 30);
                z = saveToFile;
                if (!saveToFile) {
                    UiLog.error("QRCodeManager", "saveVCardToFile.runnable", "Save file failed");
                }
                LogHelper.debug(z, "successfullyCreatedFile=", "QRCodeManager", "saveVCardToFile.runnable");
            }
            qrLoadResultHandler.onFileSaved(file2, z);
        }
    }
}
