package unnamed;

import android.view.MenuItem;

import java.time.ZoneId;

public final class AppUtils2 {

    public static ZoneId getTokyoZone() {
        // The region ID is resolved on every call, and ZoneId.of throws if it is unknown.
        ZoneId tokyoZone = ZoneId.of("Asia/Tokyo");

        return tokyoZone;
    }

    public static void setShortcut(MenuItem item, char shortcut, int modifier) {
        item.setAlphabeticShortcut(shortcut, modifier);
    }
}
