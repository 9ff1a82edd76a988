/*
 * Maps between file extensions and MIME types. A static ordered table, filled once at class load,
 * serves lookups in both directions: the forward lookup lowercases the extension, and the reverse
 * lookup scans entries in insertion order. getMimeTypeFromUri first asks the ContentResolver. It
 * then derives an extension from the URI path and tries the platform MimeTypeMap, and only after
 * that falls back to the static table. Extension parsing likewise prefers MimeTypeMap and
 * otherwise takes the text after the last dot of the last path segment.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.net.Uri;

public final class MimeTypes {

  /**
   * Insertion order matters because getExtensionFromMimeType returns the first key whose value
   * matches, so for a shared type the earliest entry wins: image/jpeg maps back to jpg, not jpeg
   * or jfif. Keys are lowercase to match the lowercasing in getMimeTypeFromExtension.
   */
  public static final LinkedHashMap<String, String> extensionToMimeType = new LinkedHashMap<>();

  static {
    //IMAGES
    extensionToMimeType.put("png", "image/png");
    extensionToMimeType.put("bmp", "image/x-ms-bmp");
    extensionToMimeType.put("gif", "image/gif");
    extensionToMimeType.put("jpg", "image/jpeg");
    extensionToMimeType.put("jpeg", "image/jpeg");
    extensionToMimeType.put("jfif", "image/jpeg");
    extensionToMimeType.put("tiff", "image/tiff");
    extensionToMimeType.put("tif", "image/tiff");
    extensionToMimeType.put("svg", "image/svg+xml");
    extensionToMimeType.put("heif", "image/heif");
    extensionToMimeType.put("heic", "image/heic");

    //VIDEOS
    extensionToMimeType.put("mp4", "video/mp4");
    // m4a and m4b resolve to video/mp4 in this table, but getMimeTypeFromUri consults the
    // ContentResolver and MimeTypeMap before it reaches this table.
    extensionToMimeType.put("m4a", "video/mp4");
    extensionToMimeType.put("m4b", "video/mp4");
    extensionToMimeType.put("m4v", "video/mp4");
    extensionToMimeType.put("mpeg", "video/mpeg");
    extensionToMimeType.put("mpg", "video/mpeg");
    extensionToMimeType.put("mov", "video/quicktime");
    extensionToMimeType.put("wmv", "video/x-ms-wmv");
    extensionToMimeType.put("wmx", "video/x-ms-wmx");
    extensionToMimeType.put("flv", "video/x-flv");
    extensionToMimeType.put("webm", "video/webm");
    extensionToMimeType.put("ogv", "video/ogg");
    extensionToMimeType.put("avi", "video/*");
    extensionToMimeType.put("3g2", "video/*");
    extensionToMimeType.put("3gp", "video/*");
    extensionToMimeType.put("asf", "video/*");
    extensionToMimeType.put("rm", "video/*");
    extensionToMimeType.put("rmvb", "video/*");

    //AUDIOS
    extensionToMimeType.put("midi", "audio/midi");
    extensionToMimeType.put("mid", "audio/midi");
    // mp3 comes before mp2, so audio/mpeg maps back to mp3.
    extensionToMimeType.put("mp3", "audio/mpeg");
    extensionToMimeType.put("mp2", "audio/mpeg");
    extensionToMimeType.put("oga", "audio/ogg");
    extensionToMimeType.put("wma", "audio/x-ms-wma");
    extensionToMimeType.put("wav", "audio/*");
    extensionToMimeType.put("ota", "audio/*");
    extensionToMimeType.put("imy", "audio/*");

    //TEXT
    extensionToMimeType.put("txt", "text/plain");
    extensionToMimeType.put("text", "text/plain");
    extensionToMimeType.put("vcf", "text/x-vcard");
    extensionToMimeType.put("vcard", "text/x-vcard");
    extensionToMimeType.put("vcs", "text/x-vcalendar");
    extensionToMimeType.put("css", "text/css");
    extensionToMimeType.put("csv", "text/csv");
    extensionToMimeType.put("html", "text/html");
    extensionToMimeType.put("shtml", "text/html");
    extensionToMimeType.put("ts", "text/texmacs");
    extensionToMimeType.put("msg", "text/*");
    extensionToMimeType.put("odt", "text/*");

    //APPLICATIONS FILES
    extensionToMimeType.put("doc", "application/msword");
    extensionToMimeType.put("dot", "application/msword");
    extensionToMimeType.put("pps", "application/vnd.ms-powerpoint");
    extensionToMimeType.put("ppt", "application/vnd.ms-powerpoint");
    extensionToMimeType.put("xls", "application/vnd.ms-excel");
    extensionToMimeType.put("xlt", "application/vnd.ms-excel");
    extensionToMimeType.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    extensionToMimeType.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
    extensionToMimeType.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
    extensionToMimeType.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
    extensionToMimeType.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    extensionToMimeType.put("sldx", "application/vnd.openxmlformats-officedocument.presentationml.slide");
    extensionToMimeType.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    extensionToMimeType.put("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
    extensionToMimeType.put("java", "text/x-java");
    extensionToMimeType.put("js", "application/x-javascript");
    extensionToMimeType.put("jar", "application/java-archive");
    extensionToMimeType.put("php", "application/x-httpd-php");
    extensionToMimeType.put("xhtml", "application/xhtml+xml");
    extensionToMimeType.put("xml", "application/xml");
    extensionToMimeType.put("xsl", "application/xml");
    extensionToMimeType.put("zip", "application/zip");
    extensionToMimeType.put("exe", "application/x-msdos-program");
    extensionToMimeType.put("pdf", "application/pdf");
    extensionToMimeType.put("kml", "application/vnd.google-earth.kml+xml");
    extensionToMimeType.put("latex", "application/x-latex");
    extensionToMimeType.put("mms", "application/vnd.wap.mms-message");
    // ogg is filed as application/ogg, while oga and ogv use the audio and video ogg types.
    extensionToMimeType.put("ogg", "application/ogg");
    extensionToMimeType.put("rss", "application/rss+xml");
    extensionToMimeType.put("rtf", "application/rtf");
    extensionToMimeType.put("swf", "application/x-shockwave-flash");
    extensionToMimeType.put("tar", "application/x-tar");
    extensionToMimeType.put("tex", "application/x-tex");
    extensionToMimeType.put("tgz", "application/x-gtar");
    extensionToMimeType.put("wps", "application/*");
  }

  @Nullable
  public static String getExtensionFromMimeType(@NonNull final String mimeType) {
    // audio/mp4 has no entry in the table, so it is special-cased to mp4. getMimeTypeFromUri
    // reports m4a files as audio/mp4, and this case maps such a type back to an extension.
    if (mimeType.equals("audio/mp4")) {
      return "mp4";
    }

    // Linear scan with an exact, case-sensitive comparison, so IMAGE/PNG finds nothing and the
    // method returns null.
    for (Map.Entry<String, String> current : extensionToMimeType.entrySet()) {
      if (mimeType.equals(current.getValue())) {
        return current.getKey();
      }
    }
    return null;
  }

  @NonNull
  public static String getMimeTypeFromExtension(@NonNull final String extension) {
    // Locale.ROOT keeps lowercasing independent of the device locale, so JPG finds image/jpeg
    // everywhere.
    String fileType = extensionToMimeType.get(extension.toLowerCase(Locale.ROOT));
    // get returns null for an unknown extension; isEmpty covers both that and an empty value.
    if (!TextUtils.isEmpty(fileType)) {
      return fileType;
    }

    // The method never returns null: an unknown extension gives an empty string, which callers
    // must check for.
    UiLog.warn("UriUtils", "getFileTypeFromExtension", "File type could not be obtained");
    return "";
  }

  @NonNull
  public static String getExtensionFromUrl(@Nullable final String uri) {
    // Null or empty input returns an empty string before MimeTypeMap is called.
    if (TextUtils.isEmpty(uri)) {
      return "";
    }

    // An empty result from MimeTypeMap triggers the manual parse below.
    String ext = MimeTypeMap.getFileExtensionFromUrl(uri);
    if (TextUtils.isEmpty(ext)) {
      UiLog.debug("UriUtils", "getResourceExtension", "resource extension could not be obtained from system");
      String lowercaseUri = uri.toLowerCase(Locale.ROOT);
      int dotPos;
      int slashIndex = lowercaseUri.lastIndexOf('/');
      // The string is cut to its last path segment unless the slash is the final character.
      // Example: /a/b/Photo.JPG is first lowercased, then becomes photo.jpg.
      if (slashIndex != -1 && (slashIndex + 1) != lowercaseUri.length()) {
        lowercaseUri = lowercaseUri.substring(slashIndex + 1);
      }
      dotPos = lowercaseUri.lastIndexOf('.');
      // The text after the last dot is the extension, so archive.tar.gz gives gz, and a name with
      // no dot gives an empty string.
      ext = dotPos != -1 ? lowercaseUri.substring(dotPos + 1) : "";
    }

    return ext;
  }

  /**
   * Returns the resolver's type when it is usable, otherwise a type derived from the extension of
   * the URI path. The result can be an empty string when no source knows the type. A URI with no
   * path gives an empty extension, since getExtensionFromUrl accepts null.
   */
  public static String getMimeTypeFromUri(final Context context, final Uri uri) {
    final String value = context.getContentResolver().getType(uri);
    if (TextUtils.isEmpty(value) || "*/*".equals(value)) {
      UiLog.warn("UriUtils", "getType", "File type could not be obtained by ContentResolver");
      String extension = MimeTypes.getExtensionFromUrl(uri.getPath());
      UiLog.debug("UriUtils", "getFileTypeFromExtension", "extension obtained=" + extension);
      String ftFileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
      // Only a platform answer of audio/mpeg for the extension m4a is rewritten; every other
      // result passes through unchanged.
      if ("audio/mpeg".equals(ftFileType) && "m4a".equals(extension)) {
        // m4a files are reported as audio/mp4
        ftFileType = "audio/mp4";
      }
      if (!TextUtils.isEmpty(ftFileType)) {
        return ftFileType;
      }

      UiLog.debug("UriUtils", "getType", "File type could not be obtained by the system, extension=" + extension);
      // Last resort is the static table, which itself returns an empty string when the extension
      // is unknown.
      return getMimeTypeFromExtension(extension);
    }
    return value;
  }

  /**
   * Memberless annotation with source retention, so it is dropped at compile time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Source {
  }
}
