/*
 * Picks a messaging tech for an item and adapts a URI to it. getTechSet lists the techs an item
 * allows, and resolveTech narrows that set to one value. applySlot and resolveSlot then set or
 * strip the SIM slot for that tech. Tech 0 counts as undefined: pickTech never picks it and
 * applySlot throws on it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.HashSet;

public abstract class UriTechUtils {
  @NonNull
  public static URI applySlot(int tech, int simSlotId, @NonNull URI uri) {
    // Mailto URIs get the slot whatever the tech is.
    if (UriUtils.isMailtoUri(uri)) {
      return URI.Builder.setSlotParameter(uri, simSlotId);
    }

    if (GroupChatUtils.isGroupChatURI(uri)) {
      // Group chat URIs keep their schema; only techs 3 and 4 carry a slot.
      switch (tech) {
        case 0:
          throw new IllegalStateException("SimSlot, undefined tech=" + tech);

        case 1:
        case 2:
          return URI.Builder.removeSlotParameter(uri);

        case 3:
        case 4:
          return URI.Builder.setSlotParameter(uri, simSlotId);

        default:
          // Should never happen
          UiLog.reportAssertException(
            new IllegalStateException("SimSlot, invalid tech=" + tech));
          return URI.Builder.removeSlotParameter(uri);
      }
    }

    // Other URIs are converted to the tech's schema: 1 and 2 give SCHEMA_OTHER, 3 gives SMS and 4
    // gives MMS. An unknown tech is reported and keeps SCHEMA_OTHER.
    URI.Schema schema = URI.Schema.SCHEMA_OTHER;
    switch (tech) {
      case 0:
        throw new IllegalStateException("Schema, undefined tech=" + tech);

      case 1:
      case 2:
        schema = URI.Schema.SCHEMA_OTHER;
        break;

      case 3:
        schema = URI.Schema.SCHEMA_SMS;
        break;

      case 4:
        schema = URI.Schema.SCHEMA_MMS;
        break;

      default:
        // Should never happen
        UiLog.reportAssertException(
          new IllegalStateException("Schema, invalid tech=" + tech));
        break;
    }

    uri = UriUtils.convertToUriWithSchema(uri, schema);
    // The slot is kept only for SMS, MMS or mailto schemas, so tech 1 or 2 strips it. For example,
    // tech 3 with slot 1 yields an SMS URI carrying slot 1.
    switch (schema) {
      case SCHEMA_SMS:
      case SCHEMA_MMS:
      case SCHEMA_MAILTO:
        uri = URI.Builder.setSlotParameter(uri, simSlotId);
        break;

      default:
        uri = URI.Builder.removeSlotParameter(uri);
    }

    return uri;
  }

  @NonNull
  public static HashSet<Integer> getTechSet(@NonNull Identifiable item) {
    final HashSet<Integer> techSet = new HashSet<>();
    final MimeType mimeType = FileTransferUtils.getMimeType(item);

    // MMS content allows only tech 4; any other content allows techs 1 to 4.
    if (MediaTypeUtils.isMmsMessageContentType(mimeType)) {
      techSet.add(4);
    } else {
      techSet.add(1);
      techSet.add(2);
      techSet.add(3);
      techSet.add(4);
    }

    return techSet;
  }

  /**
   * Checks in order: the current tech if allowed, the only tech, the preferred tech from settings,
   * then the lowest ranked. For example, set {4} with tech 1 returns 4.
   */
  public static int resolveTech(@NonNull URI uri, @NonNull HashSet<Integer> techSet, int tech) {
    if ((tech != 0) && techSet.contains(tech)) {
      return tech;  // Keep the current tech
    }

    if (techSet.size() == 1) {
      return techSet.iterator().next();  // Use the only tech available
    }

    // Use the preferred tech in case it can be used by this URI
    int preferredTech = TechUtils.getTechSeamless(TechUtils.getDefaultTechSetting(), uri, false).ftTech;
    if (techSet.contains(preferredTech)) {
      return preferredTech;
    }

    return pickTech(techSet);
  }

  public static int resolveSlot(int tech, int simSlotId) {
    // Tech 4 uses the first ready slot unless several SIMs are ready, in which case the given slot
    // is kept; every other tech uses the active slot.
    switch (tech) {
      case 4:
        if (!SimCardUtils.hasMultipleReadySims()) {
          simSlotId = SimCardUtils.getFirstReadySlotId();
        } else if (simSlotId == -1) {
          simSlotId = -1;
        }
        break;

      default:
        simSlotId = SimCardUtils.getActiveSlotId();
        break;
    }

    return simSlotId;
  }

  public static int rankTech(int tech) {
    // A tech's rank is its own value, except that with a nonzero UX mode and default tech setting
    // 1, tech 3 ranks as 5.
    if (TechUtils.getMessagingUxMode() != 0) {
      switch (tech) {
        case 3:
        case 4:
          if (TechUtils.getDefaultTechSetting() == 1 && tech == 3) {
            tech = 5;
          }
      }
    }

    return tech;
  }

  public static int pickTech(@NonNull HashSet<Integer> availableTechSet) {
    int pickedTech = 0;

    for (int tech : availableTechSet) {
      // Skip undefined tech
      if (tech == 0) {
        continue;
      }

      int newRank = rankTech(tech);
      int currentRank = rankTech(pickedTech);

      // Keep the tech with the lowest rank
      if ((pickedTech == 0) || (newRank < currentRank)) {
        pickedTech = tech;
      }
    }

    return pickedTech;
  }

}
