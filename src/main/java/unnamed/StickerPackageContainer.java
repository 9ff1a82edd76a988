package unnamed;

import java.util.Date;

/**
 * A sticker package as the sticker cache holds it: the package data together with its install
 * state (1 not installed .. 7, see StickerUtils.stateToString), dates and validity.
 */
public final class StickerPackageContainer {
    public final String id;
    public ActionData stickerPackage;
    public Date acquiredDate;
    public Date installDate;
    public String installationType;
    public int state;
    public long lastUpdate;
    public boolean isValid;

    public StickerPackageContainer(String id, ActionData stickerPackage, Date acquiredDate, Date installDate,
            String installationType, int state, long lastUpdate, boolean isValid) {
        this.id = id;
        this.stickerPackage = stickerPackage;
        this.acquiredDate = acquiredDate;
        this.installDate = installDate;
        this.installationType = installationType;
        this.state = state;
        this.lastUpdate = lastUpdate;
        this.isValid = isValid;
    }
}
