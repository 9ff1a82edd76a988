/*
 * Converts fullscreen and sound stickers to and from flat strings whose fields are joined by
 * _INTDIV_, with NONE standing for a null text field. Each parse method splits the string, checks
 * the field count, reads an optional trailing version and builds the sticker with a fixed type
 * code. Each toString method writes the fields in a fixed order, and the sort key goes in the last
 * slot, which the parser reads as the version.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.List;

public final class StickerSerializer {
   // Fullscreen format: 9 fields, or 10 with a trailing version; charsets are joined by "_CHAR_"
   @Nullable
   public static FullscreenSticker parseImageSticker(@NonNull String value) {
      String[] parts = value.split("_INTDIV_");
      Integer version;
      // String.split drops trailing empty strings, so a string ending in the separator has nine
      // parts and gets version 0. A non-numeric version throws NumberFormatException rather than
      // returning null.
      if (parts.length == 10) {
         if (TextUtils.isEmpty(parts[9])) {
            version = null;
         } else {
            version = Integer.valueOf(parts[9]);
         }
      } else {
         if (parts.length != 9) {
            UiLog.error("StickerCreator", "makeFullscreenSticker", "Invalid sticker information");
            return null;
         }

         version = 0;
      }

      String packageId;
      // NONE becomes null again, the reverse of what imageStickerToString writes for a null field.
      if ("NONE".equals(parts[0])) {
         packageId = null;
      } else {
         packageId = parts[0];
      }

      String id = parts[1];
      FileStorePath filePath = new FileStorePath(parts[2]);
      FileStorePath previewPath = new FileStorePath(parts[3]);
      // Index 4, which toString fills with the type, is not read here. Index 5 is the slot
      // toString fills from contentType.
      String name = parts[5];
      String title;
      if ("NONE".equals(parts[6])) {
         title = null;
      } else {
         title = parts[6];
      }

      String description;
      if ("NONE".equals(parts[7])) {
         description = null;
      } else {
         description = parts[7];
      }

      String charsetsValue = parts[8];
      ArrayList<Integer> charsets = new ArrayList<>();
      // For example, 12_CHAR_7_CHAR_ yields [12, 7]. Empty pieces are skipped, and a non-numeric
      // piece throws NumberFormatException.
      if ("NONE".equals(charsetsValue)) {
         UiLog.warn("StickerCreator", "stringToCharset", "no charsets");
      } else {
         for (String charset : charsetsValue.split("_CHAR_")) {
            if (!TextUtils.isEmpty(charset)) {
               charsets.add(Integer.parseInt(charset));
            }
         }
      }

      // The type argument is fixed at 3, whatever index 4 of the string holds.
      FullscreenSticker sticker = new FullscreenSticker(packageId, id, filePath, previewPath, 3, name, version);
      new ArrayList<>();
      // The title and description go into v0Path and fullScreenUrl, the fields that toString
      // writes into slots 6 and 7.
      sticker.v0Path = title;
      sticker.fullScreenUrl = description;
      sticker.charsets = charsets;
      return sticker;
   }

   @NonNull
   public static String imageStickerToString(@Nullable FullscreenSticker sticker) {
      // A null sticker throws NullPointerException here. An empty id is logged and gives an empty
      // string, which the parser would reject.
      String id = sticker.id;
      if (TextUtils.isEmpty(id)) {
         UiLog.error("StickerCreator", "makeFullscreenStickerAsString", "invalid sticker id");
         return "";
      } else {
         String field = sticker.packageId;
         String text = field;
         if (field == null) {
            text = "NONE";
         }

         StringBuilder builder = new StringBuilder();
         builder.append(text);
         builder.append("_INTDIV_");
         builder.append(id);
         builder.append("_INTDIV_");
         builder.append(sticker.previewUrl.getPath());
         builder.append("_INTDIV_");
         builder.append(sticker.url.getPath());
         builder.append("_INTDIV_");
         builder.append(sticker.type);
         builder.append("_INTDIV_");
         builder.append(sticker.contentType);
         builder.append("_INTDIV_");
         field = sticker.v0Path;
         text = field;
         if (field == null) {
            text = "NONE";
         }

         builder.append(text);
         builder.append("_INTDIV_");
         field = sticker.fullScreenUrl;
         text = field;
         if (field == null) {
            text = "NONE";
         }

         builder.append(text);
         builder.append("_INTDIV_");
         List<Integer> charsets = sticker.charsets;
         // A null or empty list is written as NONE. Otherwise each charset is followed by _CHAR_,
         // so [12, 7] becomes 12_CHAR_7_CHAR_.
         if (ListUtils2.isNullOrEmpty(charsets)) {
            UiLog.warn("StickerCreator", "charsetToString", "no charsets");
            field = "NONE";
         } else {
            StringBuilder charsetBuilder = new StringBuilder();
            for (Integer charset : charsets) {
               charsetBuilder.append(charset);
               charsetBuilder.append("_CHAR_");
            }

            field = charsetBuilder.toString();
         }

         builder.append(field);
         builder.append("_INTDIV_");
         // The sort key fills the tenth slot, which parseImageSticker turns into the version.
         builder.append(sticker.sortKey);
         return builder.toString();
      }
   }

   // Sound format: 8 fields, or 9 with a trailing version
   @Nullable
   public static SoundSticker parseSoundSticker(@NonNull String value) {
      String[] parts = value.split("_INTDIV_");
      Integer version;
      // The layout matches the fullscreen form without the charset slot. Nine parts carry a
      // version in parts[8], eight parts give version 0, and any other count returns null.
      if (parts.length == 9) {
         if (TextUtils.isEmpty(parts[8])) {
            version = null;
         } else {
            version = Integer.valueOf(parts[8]);
         }
      } else {
         if (parts.length != 8) {
            UiLog.error("StickerCreator", "makeSoundSticker", "Invalid sticker information");
            return null;
         }

         version = 0;
      }

      String packageId;
      if ("NONE".equals(parts[0])) {
         packageId = null;
      } else {
         packageId = parts[0];
      }

      String id = parts[1];
      FileStorePath filePath = new FileStorePath(parts[2]);
      FileStorePath previewPath = new FileStorePath(parts[3]);
      String name = parts[5];
      String title;
      if ("NONE".equals(parts[6])) {
         title = null;
      } else {
         title = parts[6];
      }

      String description;
      if ("NONE".equals(parts[7])) {
         description = null;
      } else {
         description = parts[7];
      }

      // The type is fixed at 4, and slots 6 and 7 go into imageFilePath and audioFilePath, the
      // fields that soundStickerToString writes back.
      SoundSticker sticker = new SoundSticker(packageId, id, filePath, previewPath, 4, name, version);
      sticker.imageFilePath = title;
      sticker.audioFilePath = description;
      return sticker;
   }

   @NonNull
   public static String soundStickerToString(@Nullable SoundSticker sticker) {
      String id = sticker.id;
      if (TextUtils.isEmpty(id)) {
         UiLog.error("StickerCreator", "makeSoundStickerAsString", "invalid sticker id");
         return "";
      } else {
         String field = sticker.packageId;
         String text = field;
         if (field == null) {
            text = "NONE";
         }

         StringBuilder builder = new StringBuilder();
         builder.append(text);
         builder.append("_INTDIV_");
         builder.append(id);
         builder.append("_INTDIV_");
         builder.append(sticker.previewUrl.getPath());
         builder.append("_INTDIV_");
         builder.append(sticker.url.getPath());
         builder.append("_INTDIV_");
         builder.append(sticker.type);
         builder.append("_INTDIV_");
         builder.append(sticker.contentType);
         builder.append("_INTDIV_");
         field = sticker.imageFilePath;
         text = field;
         if (field == null) {
            text = "NONE";
         }

         builder.append(text);
         builder.append("_INTDIV_");
         field = sticker.audioFilePath;
         text = field;
         if (field == null) {
            text = "NONE";
         }

         builder.append(text);
         builder.append("_INTDIV_");
         // The sort key fills the ninth slot, which parseSoundSticker reads back as the version.
         builder.append(sticker.sortKey);
         return builder.toString();
      }
   }
}
