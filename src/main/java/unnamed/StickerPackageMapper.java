/*
 * Converts sticker packages between the in-memory StickerPackageContainer and the flat
 * DBStickerPackage row, flattening nested values into strings going in and parsing them back
 * coming out. The provider triple becomes one string joined by _INTDIV_. Each sticker list becomes
 * one string of entries, each entry ended by _OUTDIV_ and with its fields separated by _INTDIV_.
 * toDBStickerPackage relies on stickersToString and toStickerPackageContainer relies on
 * parseStickers, so a change to an entry layout must be made in both directions together.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.stickers.db.DBStickerPackage;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StickerPackageMapper {
  /**
   * Builds a new row with constructor argument 0 and copies each package and container field into
   * it, flattening the provider and the four sticker lists to strings.
   */
  @NonNull
  public static DBStickerPackage toDBStickerPackage(@NonNull StickerPackageContainer container) {
    String stickerPackageDistributionId;
    StickerPackage pkgDetails = (StickerPackage) container.stickerPackage;
    String stickerPackageIdentifier = pkgDetails.id;
    String stickerPackageName = pkgDetails.title;
    String stickerPackageUrl = pkgDetails.url;
    String stickerPackageThumbnail = pkgDetails.thumbnail;
    String stickerPackageVersion = pkgDetails.version;
    double stickerPackagePrice = pkgDetails.price;
    String stickerPackageType = pkgDetails.type;
    boolean stickerPackageNew = pkgDetails.isNew;
    String stickerPackageFeaturedImage = pkgDetails.featuredImage;
    String stickerPackageIcon = pkgDetails.icon;
    String stickerPackageDescription = pkgDetails.description;
    boolean stickerPackageMandatory = pkgDetails.isMandatoryUpdate;
    LabeledTriple stickerPackageDistribution = pkgDetails.provider;
    // A missing provider is stored as an empty string, which the reverse mapping reads back as no
    // provider. Otherwise the parts are joined: server a, carrier b and package c give
    // a_INTDIV_b_INTDIV_c. A part that itself contains _INTDIV_ would not split back into three.
    if (stickerPackageDistribution == null) {
      stickerPackageDistributionId = "";
    } else {
      String stickerPackageDistributionServer = (String) stickerPackageDistribution.first;
      String stickerPackageDistributionCarrier = (String) stickerPackageDistribution.second;
      String stickerPackageDistributionPackage = (String) stickerPackageDistribution.third;
      stickerPackageDistributionId = stickerPackageDistributionServer + "_INTDIV_" + stickerPackageDistributionCarrier + "_INTDIV_" + stickerPackageDistributionPackage;
    }
    int stickerPackageStatus = container.state;
    String stickerPackageAvailability = container.installationType;
    Date stickerPackageShareUntilDate = pkgDetails.shareUntilDate;
    // The container's install date goes to installationDate and its acquired date to
    // downloadedDate; toStickerPackageContainer passes both back to the container constructor.
    Date stickerPackageDownloadDate = container.installDate;
    Date stickerPackageAddDate = container.acquiredDate;
    Date stickerPackageExpirationDate = pkgDetails.expirationDate;
    String packageStickersNormal = StickerPackageMapper.stickersToString(pkgDetails.getNormalStickers());
    String packageStickersSelfie = StickerPackageMapper.stickersToString(pkgDetails.getSelfieStickers());
    String packageStickersFullscreen = StickerPackageMapper.stickersToString(pkgDetails.getFullscreenStickers());
    String packageStickersSound = StickerPackageMapper.stickersToString(pkgDetails.getSoundStickers());
    boolean isStickerFullPackage = pkgDetails.isFullPackage;
    long stickersLastAccess = container.lastUpdate;
    boolean stickerPackageValid = container.isValid;
    DBStickerPackage record = new DBStickerPackage(0);
    record.id = stickerPackageIdentifier;
    record.title = stickerPackageName;
    record.url = stickerPackageUrl;
    record.thumbnail = stickerPackageThumbnail;
    record.version = stickerPackageVersion;
    record.price = stickerPackagePrice;
    record.type = stickerPackageType;
    record.isNew = stickerPackageNew;
    record.featuredImage = stickerPackageFeaturedImage;
    record.icon = stickerPackageIcon;
    record.description = stickerPackageDescription;
    record.mandatoryUpdate = stickerPackageMandatory;
    record.provider = stickerPackageDistributionId;
    record.state = stickerPackageStatus;
    record.installType = stickerPackageAvailability;
    record.shareUntilDate = stickerPackageShareUntilDate;
    record.installationDate = stickerPackageDownloadDate;
    record.downloadedDate = stickerPackageAddDate;
    record.expirationDate = stickerPackageExpirationDate;
    record.normalStickers = packageStickersNormal;
    record.selfieStickers = packageStickersSelfie;
    record.fullScreenStickers = packageStickersFullscreen;
    record.soundStickers = packageStickersSound;
    record.isFullPackage = isStickerFullPackage;
    record.lastAccess = stickersLastAccess;
    record.isValid = stickerPackageValid;
    return record;
  }

  /**
   * The reverse of toDBStickerPackage: the cached container of a stored record, with the provider
   * split back from its joined form and the sticker lists parsed.
   */
  @NonNull
  public static StickerPackageContainer toStickerPackageContainer(@NonNull DBStickerPackage record) {
    ActionData data = new ActionData();
    data.id = record.id;
    data.url = record.url;
    data.thumbnail = record.thumbnail;
    data.title = record.title;
    data.version = record.version;
    data.price = record.price;
    data.type = record.type;
    data.isNew = record.isNew;
    data.featuredImage = record.featuredImage;
    data.icon = record.icon;
    data.description = record.description;
    data.isMandatoryUpdate = record.mandatoryUpdate;
    // The -1 limit keeps empty parts, so a provider with an empty carrier still yields three
    // parts, while an empty or null column yields none. Only exactly three parts restore a
    // provider; any other count leaves it unset.
    String[] provider = TextUtils.isEmpty(record.provider) ? new String[0] : record.provider.split("_INTDIV_", -1);
    if (provider.length == 3) {
      data.provider = new LabeledTriple(provider[0], provider[1], 1, provider[2]);
    }
    data.shareUntilDate = record.shareUntilDate;
    data.expirationDate = record.expirationDate;
    data.isFullPackage = record.isFullPackage;
    StickerPackage stickerPackage = new StickerPackage(data);
    // Each list is parsed with the type number it was written with: 1 normal, 2 selfie, 3
    // fullscreen and 4 sound.
    stickerPackage.normalStickers = parseStickers(1, record.normalStickers);
    stickerPackage.selfieStickers = parseStickers(2, record.selfieStickers);
    stickerPackage.fullscreenStickers = parseStickers(3, record.fullScreenStickers);
    stickerPackage.soundStickers = parseStickers(4, record.soundStickers);
    return new StickerPackageContainer(record.id, stickerPackage, record.downloadedDate, record.installationDate,
        record.installType, record.state, record.lastAccess, record.isValid);
  }

  /**
   * Serializes a list into one string; null or empty gives an empty string. Each sticker that
   * yields data is followed by _OUTDIV_, so two stickers a and b give a_OUTDIV_b_OUTDIV_.
   */
  @NonNull
  public static String stickersToString(@Nullable List<Sticker> list) {
    StringBuilder sb = new StringBuilder();
    if (ListUtils2.isNullOrEmpty(list)) {
      return sb.toString();
    }
    for (Sticker sticker : list) {
      int stickerType = sticker.type;
      String namePart = "NONE";
      String stickerData = "";
      Integer stickerVersion = sticker.sortKey;
      String stickerExtra = sticker.contentType;
      FileStorePath stickerImage = sticker.url;
      FileStorePath stickerThumbnail = sticker.previewUrl;
      String stickerName = sticker.packageId;
      String stickerId = sticker.id;
      // Normal and selfie stickers need a non-empty id. Without one the error is logged, the data
      // stays empty, and the check below drops the entry.
      if (stickerType == 1) {
        if (TextUtils.isEmpty(stickerId)) {
          UiLog.error("StickerCreator", "makeNormalStickerAsString", "invalid sticker id");
        } else {
          if (stickerName != null) {
            namePart = stickerName;
          }
          // The name (NONE when null), id, thumbnail path, image path, type digit and content type
          // are joined with _INTDIV_, and the sort key ends the entry. This is the seven-part
          // layout that parseStickers reads back.
          stickerData = FileNames.join(TextHelper.concat(ChatListCallback2.newStringBuilder(ChatListCallback2.newStringBuilder(FileNames.join(namePart.concat("_INTDIV_"), stickerId, "_INTDIV_")).append(stickerThumbnail.getPath()).append("_INTDIV_").toString()).append(stickerImage.getPath()).append("_INTDIV_").toString(), "1_INTDIV_"), stickerExtra, "_INTDIV_") + stickerVersion;
        }
      } else {
        if (stickerType == 2) {
          if (TextUtils.isEmpty(stickerId)) {
            UiLog.error("StickerCreator", "makeSelfieStickerAsString", "invalid sticker id");
          } else {
            if (stickerName != null) {
              namePart = stickerName;
            }
            // Same layout as a normal sticker, with 2 as the type part.
            stickerData = FileNames.join(TextHelper.concat(ChatListCallback2.newStringBuilder(ChatListCallback2.newStringBuilder(FileNames.join(namePart.concat("_INTDIV_"), stickerId, "_INTDIV_")).append(stickerThumbnail.getPath()).append("_INTDIV_").toString()).append(stickerImage.getPath()).append("_INTDIV_").toString(), "2_INTDIV_"), stickerExtra, "_INTDIV_") + stickerVersion;
          }
        } else if (stickerType == 3) {
          // Fullscreen and sound stickers use their own serializers; any other type leaves the
          // data empty.
          stickerData = StickerSerializer.imageStickerToString((FullscreenSticker) sticker);
        } else if (stickerType == 4) {
          stickerData = StickerSerializer.soundStickerToString((SoundSticker) sticker);
        }
      }
      // Empty data from any branch is logged and skipped, so the output never holds an empty
      // entry.
      if (TextUtils.isEmpty(stickerData)) {
        UiLog.error("DBStickerFactory", "toDBStickers", "stickersListToString. sticker data is invalid");
      } else {
        sb.append(stickerData);
        sb.append("_OUTDIV_");
      }
    }
    return sb.toString();
  }

  /**
   * Reverses stickersToString for one list type. Null or empty input yields an empty list, and an
   * entry that fails to parse is logged and left out instead of failing the whole list.
   */
  @NonNull
  public static ArrayList parseStickers(int type, @Nullable String s) {
    ArrayList result = new ArrayList<>();
    if (TextUtils.isEmpty(s)) {
      return result;
    } else {
      // split drops the trailing empty piece left by the final _OUTDIV_, so a well-formed string
      // yields one piece per sticker.
      String[] stickers = s.split("_OUTDIV_");

      for ( String stickerStr : stickers ) {
        Sticker sticker;

        // The labelled block lets an invalid part count jump straight to the null check below,
        // with sticker set to null.
        parse: {
          if ( type == 1 ) {
            String[] str = stickerStr.split( "_INTDIV_" );

            Integer stickerVersion;
            // Seven parts carry the sort key last, where empty means null. Six parts are accepted
            // with sort key 0, and any other count is invalid. Part 4, the type digit, is not read
            // because the type argument fixes it.
            if ( str.length == 7 ) {
              String version = str[6];
              // A sort key that is not a number makes Integer.valueOf throw NumberFormatException
              // out of the whole parse.
              stickerVersion = TextUtils.isEmpty( version ) ? null : Integer.valueOf( version );
            } else {
              if ( str.length != 6 ) {
                UiLog.error( "StickerCreator", "makeNormalSticker", "Invalid sticker information" );
                sticker = null;
                break parse;
              }
              stickerVersion = 0;
            }
            // NONE turns back into a null name, matching how stickersToString writes a missing
            // name.
            String name = "NONE".equals( str[0] ) ? null : str[0];
            String id = str[1];
            FileStorePath thumbnail = new FileStorePath( str[2] );
            FileStorePath image = new FileStorePath( str[3] );
            sticker = new Sticker( name, id, thumbnail, image, 1, str[5], stickerVersion );
          } else if ( type == 2 ) {
            String[] str = stickerStr.split( "_INTDIV_" );

            Integer stickerVersion;
            if ( str.length == 7 ) {
              String version = str[6];
              stickerVersion = TextUtils.isEmpty( version ) ? null : Integer.valueOf( version );
            } else {
              if ( str.length != 6 ) {
                UiLog.error( "StickerCreator", "makeSelfieSticker", "Invalid sticker information" );
                sticker = null;
                break parse;
              }
              stickerVersion = 0;
            }
            String name = "NONE".equals( str[0] ) ? null : str[0];
            String id = str[1];
            FileStorePath thumbnail = new FileStorePath( str[2] );
            FileStorePath image = new FileStorePath( str[3] );
            sticker = new Sticker( name, id, thumbnail, image, 2, str[5], stickerVersion );
          } else if ( type == 3 ) {
            sticker = StickerSerializer.parseImageSticker( stickerStr );
          } else if ( type == 4 ) {
            sticker = StickerSerializer.parseSoundSticker( stickerStr );
          } else {
            // An unknown type gives null for every entry, so each entry is logged and the list
            // comes back empty.
            sticker = null;
          }
        }

        if ( sticker == null ) {
          UiLog.error( "DBStickerFactory", "toPackageStickers", "sticker of type = " + type + " is null after parsing" );
        } else {
          result.add( sticker );
        }
      }
      ListUtils2.sortList( result, null );
      return result;
    }
  }
}
