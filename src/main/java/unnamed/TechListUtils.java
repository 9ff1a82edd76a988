package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Builds the tech lists that the composers offer.
 */
public final class TechListUtils {

    private TechListUtils() {
    }

    /**
     * Appends a tech of the given type with the given reasons.
     */
    public static void addTech(@NonNull List<TechInfo> techs, @TechInfo.TechType int type, int reasons) {
        techs.add(new TechInfo(type, reasons));
    }
}
