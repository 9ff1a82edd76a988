/*
 * Static helpers that decide which messaging and file transfer technologies are offered, as
 * numeric tech codes, for a URI, a list of contacts or a group chat. Most paths first read
 * getMessagingUxMode: mode 0 goes through the seamless branches such as getTechSettingsSeamless,
 * and other modes go through per-URI checks of remote config, control registration and capability
 * filters. List results are TechInfo entries added through TechListUtils.addTech, and mergeTechs
 * and getBestTech combine per-contact results. Single results come back as OverlayCallbacks, whose
 * ftTech and ftTechReason carry a code and a reason code. No state is held here; everything is
 * read from singletons such as RemoteConfig, ControlManager, ChatbotsManager and PlatformService.
 */
package unnamed;

import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class TechUtils {

  /**
   * Builds the set of permitted ftTech codes that getBestTech filters by. Code 0 is always
   * present, and nothing else is added unless isPrivacyRestricted holds. Under it, and within each
   * FlowUtils.intersects gate, 4 needs messaging ready, and 3 needs UX mode exactly 1 plus HTTP
   * fallback. Codes 1 and 2 need file transfer enabled with the network ready or control
   * registered; 2 also needs mode 1 and cellular allowed.
   */
  @NonNull
  public static HashSet getAllowedTechs() {
    HashSet allowed_techs = new HashSet<>();
    allowed_techs.add(0);

    if(ServiceFeatures.isPrivacyRestricted()) {
      int uxMode = getMessagingUxMode();
      if (FlowUtils.intersects(3L, 2L)) {
        if(ServiceFeatures.isMessagingReady()) {
          allowed_techs.add(4);
        }
        if (uxMode == 1 && ServiceFeatures.isFtHttpFallbackEnabled()) {
          allowed_techs.add(3);
        }
      }
      if (FlowUtils.intersects(3L, 1L)) {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (remoteConfig.isFileTransferEnabled() && (remoteConfig.isNetworkReady() || ControlManager.getInstance()
                .isRegistered())) {
          if (uxMode == 1 && remoteConfig.isCellularAllowed()) {
            allowed_techs.add(2);
          }
          allowed_techs.add(1);
        }
      }
    }

    return allowed_techs;
  }

  /**
   * Returns an empty set when privacy restriction is off or the URI is anonymous or mailto. In UX
   * mode 0 only 1 (file transfer enabled) and 4 (messaging ready) can appear. In other modes 1
   * comes from a (1, 0) result of getRegisteredTech, and 4 from messaging ready. Codes 2 and 3
   * both need file transfer enabled: 2 also needs the network ready or control registered plus
   * cellular allowed, and 3 needs HTTP fallback.
   */
  @NonNull
  public static HashSet getTechsForUri(@NonNull URI COMLibURI) {
    HashSet allowedTechs = new HashSet<>();


    if(!ServiceFeatures.isPrivacyRestricted()) {
      return allowedTechs;
    }

    if(UriUtils.isAnonymousUri(COMLibURI)) {
      return allowedTechs;
    }

    if(UriUtils.isMailtoUri(COMLibURI)) {
      return allowedTechs;
    }
    if (getMessagingUxMode() == 0) {
      HashSet techsForSeamlessMessaging = new HashSet<>();
      if(RemoteConfig.instance.isFileTransferEnabled()) {
        techsForSeamlessMessaging.add(1);
      }
      if(ServiceFeatures.isMessagingReady()) {
        techsForSeamlessMessaging.add(4);
      }
      return techsForSeamlessMessaging;
    }
    HashSet techsFromSeparateApp = new HashSet<>();
    OverlayCallbacks registeredTech = getRegisteredTech(COMLibURI);
    if (registeredTech.ftTech == 1 && registeredTech.ftTechReason == 0) {
      techsFromSeparateApp.add(1);
    }
    RemoteConfig remoteConfig = RemoteConfig.instance;
    if (remoteConfig.isFileTransferEnabled()) {
      if (remoteConfig.isNetworkReady() || ControlManager.getInstance().isRegistered()) {
        if (remoteConfig.isCellularAllowed()) {
          techsFromSeparateApp.add(2);
        }
      }
      if (ServiceFeatures.isFtHttpFallbackEnabled()) {
        techsFromSeparateApp.add(3);
      }
    }
    if (ServiceFeatures.isMessagingReady()) {
      techsFromSeparateApp.add(4);
    }
    return techsFromSeparateApp;
  }

  /**
   * Keeps only the entries that each contact's getTechsForContact list also holds, judged by
   * TechInfo.equals, and ORs into each survivor the reasons of the same type from the current
   * contact. An empty uris list gives an empty result. The TechInfo objects copied from the first
   * contact's list are changed in place.
   */
  @NonNull
  public static ArrayList mergeTechs(@NonNull ArrayList uris, @Nullable ArrayList allowedTechs, boolean useCaps) {
    ArrayList mergedTechs = new ArrayList<>();
    Iterator i = uris.iterator();
    while (i.hasNext()) {
      URI COMLibURI = (URI) i.next();
      ArrayList currentTechs = getTechsForContact(COMLibURI, allowedTechs, useCaps);
      // Emptiness stands for the first contact. Whenever the running list is empty, including
      // after a retainAll that removed everything, the next contact's list is copied in whole
      // rather than intersected.
      if (mergedTechs.isEmpty()) {
        mergedTechs.addAll(currentTechs);
      } else {
        // Equal lists skip retainAll; the reason merge below runs either way.
        if (!mergedTechs.equals(currentTechs)) {
          mergedTechs.retainAll(currentTechs);
        }
        Iterator i2 = mergedTechs.iterator();
        while (i2.hasNext()) {
          TechInfo tech = (TechInfo) i2.next();
          int techType = tech.type;
          Iterator i3 = currentTechs.iterator();
          TechInfo currentTech = null;
          // Finds the first entry of the current contact with the same type; only that entry's
          // reasons are merged.
          while (true) {
            if (i3.hasNext()) {
              TechInfo tmpTech = (TechInfo) i3.next();
              if (tmpTech.type == techType) {
                currentTech = tmpTech;
                break;
              }
            } else {
              break;
            }
          }
          if (currentTech != null) {
            // Reasons combine bitwise, e.g. 1 and 4 give 5.
            tech.reasons = tech.reasons | currentTech.reasons;
          }

        }
      }
    }
    return mergedTechs;
  }

  /**
   * When allAreSmsUris is false, returns the single pair (0, 4). With both fallbacks off, returns
   * (0, 128). Otherwise it merges the contacts' techs and keeps type 1 only with SMS fallback,
   * type 2 only with chat fallback, and every other type unconditionally.
   */
  @NonNull
  public static ArrayList getFileTransferTechs(ArrayList uris) {
    ArrayList techs = new ArrayList<>(3);
    if (!ChatUtils.allAreSmsUris(uris)) {
      TechListUtils.addTech(techs, 0, 4);
      return techs;
    }
    boolean chatFallbackEnabled = ServiceFeatures.isChatFallbackEnabled();
    boolean smsFallbackEnabled = ServiceFeatures.isSmsFallbackEnabled();
    if (chatFallbackEnabled || smsFallbackEnabled) {
      // useCaps follows SMS fallback, so with only chat fallback on, getTechsForContact treats
      // cellular fallback as not allowed for each contact.
      Iterator i = mergeTechs(uris, null, smsFallbackEnabled).iterator();
      while (i.hasNext()) {
        TechInfo tech = (TechInfo) i.next();
        switch (tech.type) {
          case 1:
            if (smsFallbackEnabled) {
              techs.add(tech);
            }
            break;
          case 2:
            if (chatFallbackEnabled) {
              techs.add(tech);
            }
            break;
          default:
            techs.add(tech);
            break;
        }
      }
      // Filtering can drop every merged entry, e.g. a list holding only type 1 with SMS fallback
      // off, so (0, 0) is added to keep the result non-empty.
      boolean addDefaultTech = techs.isEmpty();
      if (addDefaultTech) {
        TechListUtils.addTech(techs, 0, 0);
      }
    } else {
      TechListUtils.addTech(techs, 0, 128);
    }
    return techs;
  }

  /**
   * Checks the sender's chatbot status in order. A blacklisted sender gives (0, 4). In a native
   * group, a valid restricted chatbot gives (0, 2). Chatbot messaging disabled gives (0, 8), and
   * so does a native group or an unprovisioned config whose bot lacks send support, Joyn support
   * and stored status. Otherwise the result is TechInfo (0, 0) then (2, 0), provided the bot is in
   * the manager's list.
   */
  @NonNull
  public static ArrayList<TechInfo> getTechsForSend(@NonNull URI sender, boolean isNativeGroup) {
    ArrayList<TechInfo> techs = new ArrayList<>();
    if (ChatbotsUtils.isChatbotBlacklisted(sender)) {
      TechListUtils.addTech(techs, 0, 4);
      return techs;
    } else if (isNativeGroup && ChatbotsUtils.isChatbotValid(sender) && ChatbotsUtils
        .isRestrictedChatbot(ChatbotsUtils.getChatbot(sender, false))) {
      TechListUtils.addTech(techs, 0, 2);
      return techs;
    } else {
      Chatbot bot = ChatbotsUtils.getChatbot(sender, false);
      if (!ServiceFeatures.isChatbotMsgTechEnabled() || ((isNativeGroup || !RemoteConfig.instance.isProvisioned())
          && !ChatbotsUtils.hasChatbotSendSupport(bot) && !ChatbotsUtils.hasChatbotJoynSupport(bot) && !ChatbotsUtils
              .isStoredChatbot(bot))) {
        TechListUtils.addTech(techs, 0, 8);
        return techs;
      } else {
        // indexOf compares with equals, so a bot that getChatbot returned but that is absent from
        // the API's current list lands in the -1 branch.
        int index = ChatbotsManager.getInstance().mChatbotApi.getChatbots().indexOf(bot);
        if (index == -1) {
          TechListUtils.addTech(techs, 0, 8);
          return techs;
        } else {
          techs.add(new TechInfo(0, 0));
          techs.add(new TechInfo(2, 0));
          return techs;
        }
      }
    }
  }

  /**
   * A null group gives (0, 0), and a group in state NONE or CLOSED gives (0, 32). Otherwise by
   * type: group MMS gives (0, 4) whichever way the participant check goes, and broadcast defers to
   * getFileTransferTechs on the participants. RCS gives (0, 256) when unprovisioned and (0, 512)
   * when the group needs acceptance, else TechInfo (2, 0) then (0, 0). Any other type gives (0,
   * 0).
   */
  @NonNull
  public static ArrayList<TechInfo> getTechsForGroupChat(@Nullable GroupChatData group) {
    ArrayList techs = new ArrayList<>();
    if (group == null) {
      TechListUtils.addTech(techs, 0, 0);
    } else if (group.state == GroupChatInfo.GroupChatState.GC_STATE_NONE || group.state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED) {
      TechListUtils.addTech(techs, 0, 32);
      return techs;
    } else {
      switch (group.type) {
        case GC_TYPE_GROUPMMS:
          if (!ChatUtils.allAreSmsUris(ChatUtils.getParticipantUris(group))) {
            TechListUtils.addTech(techs, 0, 4);
          } else {
            TechListUtils.addTech(techs, 0, 4);
          }
          break;
        case GC_TYPE_BROADCAST:
          return getFileTransferTechs(ChatUtils.getParticipantUris(group));
        case GC_TYPE_RCS:
          if (!RemoteConfig.instance.isProvisioned()) {
            TechListUtils.addTech(techs, 0, 256);
          } else if (group.needsAcceptance()) {
            TechListUtils.addTech(techs, 0, 512);
          } else {
            techs.add(new TechInfo(2, 0));
            techs.add(new TechInfo(0, 0));
          }
          break;
        default:
          TechListUtils.addTech(techs, 0, 0);
          break;
      }
    }
    return techs;
  }

  /**
   * An operator account that is not a phone number gives (0, 2) alone. A valid chatbot defers to
   * getTechsForSend as a native group. A URI that is not a chat URI gives (0, 1) alone. Only chat
   * URIs reach the mode-specific branches and the final step.
   */
  @NonNull
  public static ArrayList<TechInfo> getTechsForContact(@NonNull URI contact, @Nullable ArrayList allowedTechs, boolean useCaps) {
    ArrayList techs = new ArrayList<>();
    if (ChatAccountsManager.isOperatorAccount(contact) && !UriUtils.isPhoneNumberAddress(contact)) {
      TechListUtils.addTech(techs, 0, 2);
      return techs;
    } else if (ChatbotsUtils.isChatbotValid(contact)) {
      return getTechsForSend(contact, true);
    } else {
      if (!ChatUtils.isChatUri(contact)) {
        TechListUtils.addTech(techs, 0, 1);
        return techs;
      } else {
        // Each side is available when allowedTechs is null or holds its code (2 or 1) and its own
        // feature check passes. If neither side is available, (0, 0) is added. If exactly one is,
        // its type is added. If both are, type 1 is chosen when control is not registered, the
        // device is in service and airplane mode is off; otherwise type 2.
        if (getMessagingUxMode() == 0) {
          boolean isChatAvailable = allowedTechs == null;
          if (allowedTechs != null && allowedTechs.contains(2)) {
            isChatAvailable = true;
          }
          isChatAvailable = isChatAvailable && RemoteConfig.instance.isProvisioned();

          boolean isSmsAvailable = allowedTechs == null;
          if (allowedTechs != null && allowedTechs.contains(1)) {
            isSmsAvailable = true;
          }
          isSmsAvailable = isSmsAvailable && ServiceFeatures.isSmsEnabled();

          boolean isOnAirPlaneMode = DeviceUtils.isAirplaneModeOn();
          PlatformService.ServiceState serviceState = PlatformService.getInstance().getServiceState();

          UiLog.debug("TechUtils", "addAvailableTechsSeamlessMode", "allowedTechs=" + allowedTechs +
                  " isChatAvailable=" + isChatAvailable + " isSmsAvailable=" + isSmsAvailable +
                  " isOnAirPlaneMode=" + isOnAirPlaneMode + " serviceState=" + serviceState);

          if (!isChatAvailable && !isSmsAvailable) {
            TechListUtils.addTech(techs, 0, 0);
          } else if (isChatAvailable != isSmsAvailable) {
            TechListUtils.addTech(techs, isChatAvailable ? 2 : 1, 0);
          } else if (!ControlManager.getInstance().isRegistered()
              && serviceState == PlatformService.ServiceState.IN_SERVICE
              && !isOnAirPlaneMode) {
            TechListUtils.addTech(techs, 1, 0);
          } else {
            TechListUtils.addTech(techs, 2, 0);
          }
        } else {
          // Outside mode 0, type 1 is added when an app flag or standalone offline is enabled.
          // Type 2 is added when the IM capability filter keeps the contact and either type 1 was
          // not added or cellular fallback is not allowed. Example: app available, useCaps true
          // and fallback allowed give type 1 only.
          boolean isAppAvailable = (ServiceFeatures.isAnyAppFlagEnabled() || ServiceFeatures
              .isStandaloneOfflineAllowed()) && ChatUtils.isChatUri(contact);
          if (isAppAvailable) {
            TechListUtils.addTech(techs, 1, 0);
          }

          // With useCaps false the fallback check is skipped and counts as not allowed, so a
          // capable contact also gets type 2.
          boolean isCellularFallbackAllowed = useCaps && isCellularFallbackAllowed();
          ArrayList contacts = ChatCapabilityFilter
              .filterImCapableContacts(Collections.singletonList(contact));
          boolean addFallbackTech =
              contacts != null && !contacts.isEmpty() && (!isAppAvailable || !isCellularFallbackAllowed);

          if (addFallbackTech) {
            TechListUtils.addTech(techs, 2, 0);
          }
        }
      }
    }
    // An empty list gets (0, 4); otherwise (0, 0) is appended after the chosen types.
    if (techs.isEmpty()) {
      TechListUtils.addTech(techs, 0, 4);
    } else {
      TechListUtils.addTech(techs, 0, 0);
    }
    return techs;
  }

  /**
   * When allAreSmsUris is false, returns ftTech 0 with reason 3 at once. Otherwise it takes the
   * highest ftTech among contacts whose resolved code is in getAllowedTechs, and for that code the
   * highest reason. Example: contacts resolving to (1, 0) and (4, 2), both allowed, give (4, 2).
   * If no contact's code is allowed, ftTech and ftTechReason keep the values a new
   * OverlayCallbacks starts with.
   */
  @NonNull
  public static OverlayCallbacks getBestTech(@NonNull ArrayList contacts, @TechInfo.TechType int messageType) {
    OverlayCallbacks currentTech;
    OverlayCallbacks maxTech = new OverlayCallbacks();
    maxTech.ftToNonRcsPreference = getDefaultTechSetting();

    if (!ChatUtils.allAreSmsUris(contacts)) {
      maxTech.ftTech = 0;
      maxTech.ftTechReason = 3;
      return maxTech;
    }

    HashSet allowedTechs = getAllowedTechs();
    Iterator i = contacts.iterator();
    while (i.hasNext()) {
      URI contact = (URI) i.next();
      // No available-tech list is passed, so in mode 0 the seamless path treats both sides as
      // allowed by the list.
      currentTech = resolveTech(messageType, getDefaultTechSetting(), contact, null);
      if (allowedTechs.contains(currentTech.ftTech)) {
        if (maxTech.ftTech < currentTech.ftTech) {
          maxTech.ftTech = currentTech.ftTech;
          maxTech.ftTechReason = currentTech.ftTechReason;
        }
        // Runs after the raise above, so once a contact has lifted ftTech, later contacts with the
        // same code can only raise the reason.
        if (maxTech.ftTech == currentTech.ftTech && maxTech.ftTechReason < currentTech.ftTechReason) {
          maxTech.ftTechReason = currentTech.ftTechReason;
        }
      }
    }
    return maxTech;
  }

  /**
   * Returns 0 when file transfer is available, 1 when messaging is ready and the ftToNonRcsUsers
   * setting is 1, and -1 otherwise; getTechForUri treats -1 as deferring to isFtAvailable.
   */
  public static int getDefaultTechSetting() {
    int defaultTechSetting = -1;
    if (FileTransferHelper.isFtAvailable()) {
      defaultTechSetting = 0;
    } else if (ServiceFeatures.isMessagingReady()
        && ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.ftToNonRcsUsers)
        .intValue() == 1) {
      defaultTechSetting = 1;
    }

    return defaultTechSetting;
  }

  /**
   * Resolves one ftTech code for a URI and returns only the code. Geoloc push and messaging both
   * off, or an anonymous URI, give 0, and mode 0 defers to getTechSettingsSeamless. In other modes
   * a mailto URI gives 0, and otherwise 2, 3 and 4 are tried in turn before falling back to 0.
   * With geoloc push on, a favorite, read-only capability entry switches the code to 1 when the
   * result was 0 or cellular fallback is not allowed.
   */
  public static int getTechType(@NonNull URI file) {
    OverlayCallbacks tech = new OverlayCallbacks();
    if (!ServiceFeatures.isGeolocPushEnabled() && !ServiceFeatures.isMessagingReady()) {
      tech.ftTech = 0;
      tech.ftTechReason = 3;
    } else if (UriUtils.isAnonymousUri(file)) {
      tech.ftTech = 0;
      tech.ftTechReason = 3;
    } else if (getMessagingUxMode() == 0) {
      tech = getTechSettingsSeamless(null);
    } else {
      tech = new OverlayCallbacks();
      RemoteConfig remoteConfig = RemoteConfig.instance;
      if (UriUtils.isMailtoUri(file)) {
        tech.ftTech = 0;
        tech.ftTechReason = 3;
      } else if (ServiceFeatures.isGeolocPushEnabled() && (remoteConfig.isNetworkReady()
          || ControlManager.getInstance().isRegistered()) && remoteConfig.isCellularAllowed()) {
        tech.ftTech = 2;
        tech.ftTechReason = 0;
      } else if (ServiceFeatures.isGeolocPushEnabled() && ServiceFeatures.isGeolocationFallbackEnabled() && FileTransferHelper
          .isFtAvailable()) {
        tech.ftTech = 3;
        tech.ftTechReason = 0;
      } else if (ServiceFeatures.isMessagingReady()) {
        tech.ftTech = 4;
        tech.ftTechReason = 0;
      } else {
        tech.ftTech = 0;
        tech.ftTechReason = 3;
      }
      boolean isCellularFallbackAllowed = isCellularFallbackAllowed();
      if (ServiceFeatures.isGeolocPushEnabled()) {
        MessageInfo contactInfo = CapabilitiesManager.getInstance().getCapabilities(file);
        if (contactInfo != null && contactInfo.isFavorite() && contactInfo.isReadOnly() && (tech.ftTech == 0 || !isCellularFallbackAllowed)) {
          tech.ftTech = 1;
          tech.ftTechReason = 0;
        }
      }
    }

    return tech.ftTech;
  }

  /**
   * Yields 1 whenever RemoteConfig is loaded or not enabled. Only when it is enabled but not
   * loaded is the configured messagingux value read, defaulting to 0. Callers branch on 0, and
   * getAllowedTechs additionally requires exactly 1.
   */
  public static int getMessagingUxMode() {
    return RemoteConfig.instance.loaded ? 1 : (RemoteConfig.instance.enabled ? RemoteConfig.instance.getInt(
        "/application/serviceproviderext/joyn/ux/messagingux", 0) : 1);
  }

  /**
   * Tries codes in order. Mailto gives (0, 3). File transfer enabled, with the network ready or
   * control registered and cellular allowed, gives 2. File transfer enabled with techSetting 0, or
   * with -1 while FT is available, gives 3. Messaging ready gives 4, and otherwise (0, 3).
   * Example: techSetting 1 with cellular not allowed skips 2 and 3 and gives 4 if messaging is
   * ready.
   */
  @NonNull
  public static OverlayCallbacks getTechForUri(@Nullable URI COMLibURI, int techSetting) {
    OverlayCallbacks tech = new OverlayCallbacks();
    RemoteConfig remoteConfig = RemoteConfig.instance;
    if (UriUtils.isMailtoUri(COMLibURI)) {
      tech.ftTech = 0;
      tech.ftTechReason = 3;
    } else if (remoteConfig.isFileTransferEnabled() && (remoteConfig.isNetworkReady() || (ControlManager
        .getInstance()).isRegistered()) && remoteConfig.isCellularAllowed()) {
      tech.ftTech = 2;
      tech.ftTechReason = 0;
    } else if (remoteConfig.isFileTransferEnabled()
        && (techSetting == 0 || (techSetting == -1 && FileTransferHelper.isFtAvailable()))) {
      tech.ftTech = 3;
      tech.ftTechReason = 0;
    } else if (ServiceFeatures.isMessagingReady()) {
      tech.ftTech = 4;
      tech.ftTechReason = 0;
    } else {
      tech.ftTech = 0;
      tech.ftTechReason = 3;
    }
    return tech;
  }

  /**
   * Privacy restriction off, or an anonymous contact, gives (0, 3), and mode 0 defers to
   * getTechSettingsSeamless with no list. Otherwise it starts from getTechForUri and switches to
   * the (1, 0) capability result when getTechForUri found nothing (0) or cellular fallback is not
   * allowed. A false checkCellularRestrictions counts as not allowed.
   */
  @NonNull
  public static OverlayCallbacks getTechSeamless(int techSetting, @NonNull URI contact, boolean checkCellularRestrictions) {
    OverlayCallbacks techTmp;
    if (!ServiceFeatures.isPrivacyRestricted()) {
      techTmp = new OverlayCallbacks();
      techTmp.ftTech = 0;
      techTmp.ftTechReason = 3;
      return techTmp;
    }
    if (UriUtils.isAnonymousUri(contact)) {
      techTmp = new OverlayCallbacks();
      techTmp.ftTech = 0;
      techTmp.ftTechReason = 3;
      return techTmp;
    }
    int uxMode = getMessagingUxMode();
    if (uxMode == 0) {
      return getTechSettingsSeamless(null);
    }
    techTmp = getTechForUri(contact, techSetting);
    boolean cellularFallbackAllowed = checkCellularRestrictions && isCellularFallbackAllowed();
    OverlayCallbacks registered = getRegisteredTech(contact);
    if (registered.ftTech == 1 && registered.ftTechReason == 0 && (techTmp.ftTech == 0 || !cellularFallbackAllowed)) {
      return registered;
    }
    return techTmp;
  }

  /**
   * A blacklisted contact, or a valid restricted chatbot, gives (0, 3). A chatbot missing from the
   * manager's current list gives (0, 2). Otherwise the result is getRegisteredTech's capability
   * result.
   */
  @NonNull
  public static OverlayCallbacks getTechForFallback(@NonNull URI contact) {
    OverlayCallbacks techTmp = new OverlayCallbacks();
    if (ChatbotsUtils.isChatbotBlacklisted(contact)) {
      techTmp.ftTech = 0;
      techTmp.ftTechReason = 3;
    } else if (ChatbotsUtils.isChatbotValid(contact) && ChatbotsUtils.isRestrictedChatbot(ChatbotsUtils.getChatbot(contact, false))) {
      techTmp.ftTech = 0;
      techTmp.ftTechReason = 3;
    } else {
      Chatbot bot = ChatbotsUtils.getChatbot(contact, false);
      if (ChatbotsManager.getInstance().mChatbotApi.getChatbots().indexOf(bot) == -1) {
        techTmp.ftTech = 0;
        techTmp.ftTechReason = 2;
      } else {
        techTmp = getRegisteredTech(contact);
      }
    }
    return techTmp;
  }

  /**
   * A null group and unlisted types return a new OverlayCallbacks unchanged. Group MMS sets ftTech
   * 4 only for messageType 1. Broadcast uses getBestTech over the participants. RCS accepts only
   * messageType 2: other types give (0, 3), isBlackbirdProfile false gives (0, 2), a group without
   * a file transfer feature tag gives (1, 1), and otherwise (1, 0).
   */
  @NonNull
  public static OverlayCallbacks getGroupChatTech(@TechInfo.TechType int messageType, @Nullable GroupChatData group) {
    OverlayCallbacks tech = new OverlayCallbacks();
    if (group == null) {
      return tech;
    }
    switch (group.type) {
      case GC_TYPE_GROUPMMS:
        if (messageType == 1) {
          tech.ftTech = 4;
        }
        return tech;
      case GC_TYPE_BROADCAST:
        return getBestTech(ChatUtils.getParticipantUris(group), messageType);
      case GC_TYPE_RCS:
        OverlayCallbacks tech2 = new OverlayCallbacks();
        if (messageType != 2) {
          tech2.ftTech = 0;
          tech2.ftTechReason = 3;
          return tech2;
        } else if (!ServiceFeatures.isBlackbirdProfile()) {
          tech2.ftTech = 0;
          tech2.ftTechReason = 2;
          return tech2;
        } else if (!ChatCapabilityFilter.hasAnyFeatureTag(group.supportedFeatures, ActionType.FILE_TRANSFER)) {
          tech2.ftTech = 1;
          tech2.ftTechReason = 1;
          return tech2;
        } else {
          tech2.ftTech = 1;
          tech2.ftTechReason = 0;
          return tech2;
        }
      default:
        return tech;
    }
  }

  /**
   * Dispatches on messageType. Type 1 uses getTechSettingsSeamless with availableTechs in mode 0,
   * and getTechForUri in other modes. Type 2 uses getTechSeamless without cellular checks, and any
   * other type gives (0, 3).
   */
  public static OverlayCallbacks resolveTech(@TechInfo.TechType int messageType, int techSetting, @NonNull URI contact, @Nullable ArrayList availableTechs) {
    OverlayCallbacks techTmp;
    switch (messageType) {
      case 1:
        if (getMessagingUxMode() == 0) {
          techTmp = getTechSettingsSeamless(availableTechs);
        } else {
          techTmp = getTechForUri(contact, techSetting);
        }
        break;
      case 2:
        techTmp = getTechSeamless(techSetting, contact, false);
        break;
      default:
        techTmp = new OverlayCallbacks();
        techTmp.ftTech = 0;
        techTmp.ftTechReason = 3;
        break;
    }
    // Set after the switch, so every returned object carries the setting it was resolved with.
    techTmp.ftToNonRcsPreference = techSetting;
    return techTmp;
  }

  /**
   * Each side is available when the list is null or holds its code and its feature check passes.
   * Neither side gives (0, 2). Both sides give 4 when control is not registered and the IP network
   * type is 1, else 1.
   */
  @NonNull
  public static OverlayCallbacks getTechSettingsSeamless(@Nullable ArrayList allowedTechs) {
    OverlayCallbacks techTmp;

    boolean isMmsAvailable = allowedTechs == null;
    if (allowedTechs != null && allowedTechs.contains(1)) {
      isMmsAvailable = true;
    }
    isMmsAvailable = isMmsAvailable && ServiceFeatures.isMessagingReady();
    boolean isFtAvailable = allowedTechs == null;
    if (allowedTechs != null && allowedTechs.contains(2)) {
      isFtAvailable = true;
    }
    isFtAvailable = isFtAvailable && RemoteConfig.instance.isFileTransferEnabled();
    int ipNetworkType = PlatformService.getInstance().network().getIPNetworkType();

    UiLog.debug("TechUtils", "getTechSettingsSeamlessMode", "allowedTechs=" + allowedTechs + " isMmsEnable=" + isMmsAvailable + " isFtAvailable=" + isFtAvailable + " ipNetworkType=" + ipNetworkType);

    techTmp = new OverlayCallbacks();
    if (!isFtAvailable && !isMmsAvailable) {
      techTmp.ftTech = 0;
      techTmp.ftTechReason = 2;
    } else if (isMmsAvailable != isFtAvailable) {
      // List code 2 feeds isFtAvailable and yields ftTech 1, while list code 1 feeds
      // isMmsAvailable and yields 4. For example, a list [2] with file transfer enabled gives (1,
      // 0).
      techTmp.ftTech = isFtAvailable ? 1 : 4;
      techTmp.ftTechReason = 0;
    } else if (!ControlManager.getInstance().isRegistered() && ipNetworkType == 1) {
      techTmp.ftTech = 4;
      techTmp.ftTechReason = 0;
    } else {
      techTmp.ftTech = 1;
      techTmp.ftTechReason = 0;
    }
    return techTmp;
  }

  /**
   * Runs the file transfer capability filter on the single contact: a null result gives (0, 2), an
   * empty one (1, 1), and a non-empty one (1, 0).
   */
  @NonNull
  public static OverlayCallbacks getRegisteredTech(@Nullable URI contact) {
    OverlayCallbacks techRegistered = new OverlayCallbacks();
    ArrayList contacts = ChatCapabilityFilter.filterFileTransferContacts(Collections.singletonList(contact), false);
    if (contacts == null) {
      techRegistered.ftTech = 0;
      techRegistered.ftTechReason = 2;
    } else if (contacts.isEmpty()) {
      techRegistered.ftTech = 1;
      techRegistered.ftTechReason = 1;
    } else {
      techRegistered.ftTech = 1;
      techRegistered.ftTechReason = 0;
    }
    return techRegistered;
  }

  public static boolean isSupportedTech(int type) {
    return type == 2 || type == 4 || type == 5 || type == 8;
  }

  /**
   * The chat message tech (ChatMessage.getTech()) is an RCS one: MSRP session or CPM standalone.
   */
  public static boolean isRcs(int tech) {
    return tech == com.dortatra.wcl.ChatMessage.TECH_MSRP || tech == com.dortatra.wcl.ChatMessage.TECH_CPM_STANDALONE;
  }

  public static boolean isFileTransferTech(TechInfo techInfo) {
    return techInfo.type == 1;
  }

  public static boolean isXmsTech(FileTransferInfo.Tech tech) {
    return tech == FileTransferInfo.Tech.FT_TECH_XMS;
  }

  /**
   * Keeps previousTech when the list holds an equal entry. Otherwise it takes the highest type,
   * the first one on ties since the comparison is strict. An empty list gives a new TechInfo(0,
   * 0).
   */
  @NonNull
  public static TechInfo findBestTech(@NonNull List<TechInfo> availableTechs, @Nullable TechInfo previousTech) {
    TechInfo newBestTech = null;
    for (TechInfo currentTech : availableTechs) {
      // A match wins even over a higher type seen earlier, e.g. types [2, 0, 1] with previousTech
      // equal to the type 1 entry return that entry.
      if (currentTech.equals(previousTech)) {
        newBestTech = currentTech;
        break;
      } else if (newBestTech == null || currentTech.type > newBestTech.type) {
        newBestTech = currentTech;
      }
    }

    return newBestTech != null ? newBestTech : new TechInfo(0, 0);
  }

  /**
   * False whenever control is registered. Otherwise true with cellular coverage (in service and
   * not in airplane mode) or with the mobile_data global setting off; a missing setting reads as
   * 1, which counts as on. Example: no coverage with data on gives false.
   */
  public static boolean isCellularFallbackAllowed() {
    boolean isControlActive = ControlManager.getInstance().isRegistered();
    if (isControlActive) {
      return false;
    }
    boolean isOnAirPlaneMode = DeviceUtils.isAirplaneModeOn();
    boolean hasCellularCoverage = PlatformService.getInstance().getServiceState() == PlatformService.ServiceState.IN_SERVICE && !isOnAirPlaneMode;
    boolean isDebug = WmcApplication.debuggable;
    boolean isMobileDataSwitchEnabled = Settings.Global.getInt(COMLibApp.getContext().getContentResolver(), "mobile_data", 1) != 0;

    LogHelper.debug(isMobileDataSwitchEnabled, new StringBuilder("hasCellularCoverage=").append(hasCellularCoverage).append(" | isOnAirPlaneMode=")
        .append(isOnAirPlaneMode).append(" | isMobileDataSwitchEnabled="), "TechUtils", "shouldApplyUPFallbackToXms");
    // Without this check, no coverage with data off would give true. It gives false only in
    // airplane mode: airplane on with data off gives false, while out of service, airplane off and
    // data off gives true.
    if (!hasCellularCoverage && !isMobileDataSwitchEnabled && isOnAirPlaneMode) {
      return false;
    }
    return hasCellularCoverage || !isMobileDataSwitchEnabled;
  }

  /**
   * Mentions apply to chat only (tech type 2): on switching to xMS or with the chat disabled the
   * input form drops the mention spans and suggestions, so there mentions are off.
   */
  public static boolean isMentionsDisabled(@Nullable TechInfo tech) {
    return tech == null || tech.type != 2;
  }

}
