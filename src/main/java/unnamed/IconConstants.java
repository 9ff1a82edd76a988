package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class IconConstants {

    /**
     * Regex pattern to extract icon sizes from a returned favicon link.
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("\\d+x\\d+");

    /**
     * List of icon relations in favicon link where 'rel' parameter is one of those.
     */
    public static final HashSet<String> ICON_RELS = new HashSet<>();

    static {
        ICON_RELS.add("icon");
        ICON_RELS.add("shortcut icon");
        ICON_RELS.add("apple-touch-icon");
        ICON_RELS.add("apple-touch-icon-precomposed");
    }

    /**
     * List of favicon file names to be checked in website root folder.
     */
    public static final ArrayList<String> ICON_FILES = new ArrayList<>();

    static {
        // The order of this list is the order in which root files are checked.
        ICON_FILES.add("apple-touch-icon.png");
        ICON_FILES.add("apple-touch-icon-precomposed.png");
        ICON_FILES.add("favicon.ico");
    }
}
