/*
 * Offers mail URI helpers that are mostly native. The parse method wraps the native parser's
 * internal URIBuilder results in public URI.Builder objects.
 */
package com.dortatra.wcl;

import java.util.ArrayList;

public final class MailURIUtils {
    public native static String quoteAlias(String alias);
    private native static ArrayList<URIBuilder> parseStr(String str);
    public native static boolean isValidMailURI(String str);
    public native static boolean isMailURI(URI uri);
    
    /**
     * A null from the native parser is passed on as null, and an empty list gives an empty list;
     * otherwise each builder is wrapped in order, so the output has the same length and order.
     */
    public static ArrayList<URI.Builder> parse(String str) {
        ArrayList<URIBuilder> builders = parseStr(str);
        if (builders == null) {
            return null;
        }
        ArrayList<URI.Builder> out = new ArrayList<>();
        for (URIBuilder builder : builders) {
            out.add(new URI.Builder(builder));
        }
        
        return out;
    }
}
