/*
 * Guesses the text encoding of a file and turns the guess into an integer charset code.
 * detectCharset streams the file through a UniversalDetector. getCharsetCode looks the reported
 * name up in charsetCodes and falls back to 106, the code the table pairs with UTF-8. byteLength
 * is a separate helper that measures a string's encoded size in the platform default charset.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

public final class CharsetUtils {
  /**
   * Maps charset names, as the detector reports them, to integer codes. putPairs is given a code
   * followed by a name and then a name followed by a code.
   */
  public static final HashMap charsetCodes = new HashMap();

  static {
    LayoutMapHelper.putPairs(106, charsetCodes, "UTF-8", 17, "SHIFT_JIS");
    LayoutMapHelper.putPairs(39, charsetCodes, "ISO-2022-JP", 1013, "UTF-16BE");
    LayoutMapHelper.putPairs(1014, charsetCodes, "UTF-16LE", 104, "ISO-2022-CN");
    charsetCodes.put("ISO-2022-KR", 37);
    charsetCodes.put("ISO-8859-5", 8);
    charsetCodes.put("ISO-8859-7", 10);
    charsetCodes.put("ISO-8859-8", 11);
    LayoutMapHelper.putPairs(2026, charsetCodes, "BIG5", 18, "EUC-JP");
    LayoutMapHelper.putPairs(38, charsetCodes, "EUC-KR", 2046, "IBM855");
    LayoutMapHelper.putPairs(2086, charsetCodes, "IBM866", 2084, "KOI8-R");
    LayoutMapHelper.putPairs(77, charsetCodes, "MACCYRILLIC", 2251, "WINDOWS-1251");
    LayoutMapHelper.putPairs(2252, charsetCodes, "WINDOWS-1252", 2253, "WINDOWS-1253");
    LayoutMapHelper.putPairs(2255, charsetCodes, "WINDOWS-1255", 1018, "UTF-32BE");
    LayoutMapHelper.putPairs(1019, charsetCodes, "UTF-32LE", 1015, "UTF-16");
    LayoutMapHelper.putPairs(1000, charsetCodes, "ISO-10646-UCS-2", 4, "ISO-8859-1");
  }

  /**
   * Null and empty strings both give 0. Otherwise the count depends on the default charset: "é" is
   * 2 bytes under UTF-8 but 1 under a single-byte default.
   */
  public static int byteLength(@Nullable final String s) {
    int length;
    if (TextUtils.isEmpty(s)) {
      length = 0;
    }
    else {
      length = s.getBytes(Charset.defaultCharset()).length;
    }
    return length;
  }

  @Nullable
  @WorkerThread
  public static String detectCharset(@NonNull final File obj) {
    final long currentTimeMillis = System.currentTimeMillis();
    final UniversalDetector encodingDetector = new UniversalDetector(null);
    FileInputStream closeable = null;
    try {
      closeable = new FileInputStream(obj);
      final byte[] buffer = new byte[4096];
      // Reads 4096-byte chunks until end of file, when read returns -1, or until the detector
      // reports it has decided. dataEnd runs in both cases so the detector settles on a guess from
      // the bytes it has seen. For example, a 10000-byte file is fed as 4096, 4096 and 1808 bytes
      // unless isDone stops it sooner.
      while (true) {
        final int read = closeable.read(buffer);
        if (read > 0 && !encodingDetector.isDone()) {
          encodingDetector.handleData(buffer, 0, read);
          continue;
        }
        encodingDetector.dataEnd();
        break;
      }
    }
    catch (IOException ex) {
      // An I/O failure is only logged. The method still asks the detector for a result from
      // whatever bytes were fed before the error.
      UiLog.error("CharsetUtils", "getCharsetStringFromFile", "error trying to retrieve charset. message=" + ex.getMessage());
    }
    finally {
      AppUtils.closeQuietly(closeable);
    }
    // Null when the detector could not decide, which includes a file that failed to open.
    final String detectedCharset = encodingDetector.getDetectedCharset();
    UiLog.debug("CharsetUtils", "getCharsetStringFromFile", "detectedCharset=" + detectedCharset + ", time spent=" + (System.currentTimeMillis() - currentTimeMillis));
    return detectedCharset;
  }

  @WorkerThread
  public static int getCharsetCode(@NonNull final File file) {
    final String detectCharset = detectCharset(file);
    // A null detection gives 106, and so does any name missing from the table, including a
    // different case or spelling. For example, "KOI8-R" maps to 2084 and "EUC-KR" to 38.
    int intValue = 106;
    if (detectCharset != null) {
      final HashMap charsetCodes = CharsetUtils.charsetCodes;
      if (charsetCodes.containsKey(detectCharset)) {
        final Integer n = (Integer) charsetCodes.get(detectCharset);
        intValue = n;
      }
    }
    return intValue;
  }
}
