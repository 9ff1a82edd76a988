/*
 * Regular expression sources for pulling charset, content, meta, script and title parts from HTML,
 * spotting image file names, and extracting coordinates from map links.
 */
package unnamed;

public final class RegexPatterns {
   public static final String META_CHARSET_REGEX = "(?i).*charset=[\"']?(.+?)['\" ;,]";
   public static final String META_CONTENT_REGEX = "(?i)content=\"(.*?)\"";
   public static final String META_TAG_REGEX = "<(?i)meta(.*?)>";
   public static final String SCRIPT_TAG_REGEX = "<(?i)script(.*?)>(.*?)</script>";
   public static final String TITLE_TAG_REGEX = "<(?i)title(.*?)>(.*?)</title>";
   public static final String IMAGE_EXTENSION_REGEX = "(.+?)\\.(jpg|png|gif|bmp)$";
   public static final String GOOGLE_MAPS_COORDS_REGEX = "^.*(?:google(?:\\.[a-zA-Z]{2,})+\\/maps|maps.google(?:\\.[a-zA-Z]{2,})+).+?(?:(?:(?:place|search)\\/)|@?)(-?\\d{1,3}\\.\\d+,-?\\d{1,3}\\.\\d+)(?:\\s|\\/|$|,\\d+(?:\\.\\d+)?z)";

   private RegexPatterns() {
   }
}
