/*
 * Answers the settings queries that the communication library makes through AppSettingsInterface
 * and GlobalSettingsInterface. Each answer is read on demand from one of several sources:
 * preferences, the app settings manager, StorageManager, RemoteConfig, or helpers for file
 * transfer, MMS, VoWiFi, presence and ringtones. Some methods return fixed values instead. The
 * class keeps no fields, so the methods share no state and need no call order. Most getters log
 * their result before returning it, and the no-argument getReceivedFilesPath delegates to the
 * MediaType overload.
 */
package com.lanretix.android.cmail.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;
import com.lanretix.android.cmail.storage.StorageManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.AppSettingsFormatData;
import com.dortatra.wcl.api.settings.AppSettingsInterface;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettingsManager;
import unnamed.LogHelper;
import unnamed.CallActionHelper;
import unnamed.ChatUtils;
import unnamed.ConfigUtils;
import unnamed.ConsoleLogger;
import unnamed.ContentResolverWrapper;
import unnamed.DateTimeFormatterImpl;
import unnamed.DeviceCapabilityUtils;
import unnamed.DisplayUtils;
import unnamed.FileNames;
import unnamed.FileTransferHelper;
import unnamed.FlowUtils;
import unnamed.LastActiveUtils;
import unnamed.LocationUtils;
import androidx.annotation.Keep;
import unnamed.MmsUtils;
import unnamed.NavigationUtils;
import unnamed.PresenceUtils;
import unnamed.PreferencesManager;
import unnamed.RemoteConfig;
import unnamed.AppSettingKey;
import unnamed.StoragePaths;
import unnamed.UiLog;
import unnamed.RingtoneUtils;
import unnamed.UriUtils;
import unnamed.VoWifiUtils;
import unnamed.ControlManagerImpl;

@Keep
public class AppSettings extends AppSettingsInterface implements GlobalSettingsInterface {

   /**
    * Builds a fresh map on each call from the JSON object stored under "additional_config_params".
    * For example, a stored '{"a":"1"}' gives {a=1, client_vendor=<vendor>}.
    */
   @Override
   public final Map<String, String> getAdditionalConfigSettings(String identity, String profile,
         AppSettingsDefinitions.ConfigJobType jobType) {
      String json = PreferencesManager.getInstance(true).getString("additional_config_params", "");
      JSONObject object = null;
      // An empty or missing preference skips parsing and leaves object null, which leads to the
      // empty map below.
      if (!TextUtils.isEmpty(json)) {
         try {
            object = new JSONObject(json);
         } catch (JSONException e) {
            // A malformed string is logged, and the method carries on with an empty map, so the
            // caller still receives client_vendor.
            UiLog.error("ConfigUtils", "getAdditionalConfigSettings",
                  "Failed parsing the additional config settings. json=" + json);
         }
      }

      Map<String, String> settings;
      if (object == null) {
         settings = new HashMap<>(0);
      } else {
         settings = new HashMap<>();
         Iterator<String> keys = object.keys();
         while (keys.hasNext()) {
            // The key is declared outside the try so the warning in the catch can name it. If
            // getString rejects one value, only that key is dropped and the loop continues with
            // the rest.
            String key = null;
            try {
               key = keys.next();
               settings.put(key, object.getString(key));
            } catch (JSONException e) {
               LogHelper.warn(key, "Failed obtaining one of the additional config keys. key=", "ConfigUtils",
                     "getAdditionalConfigSettings");
            }
         }
      }

      // This is added after the stored keys, so a stored "client_vendor" entry is always replaced
      // by the module vendor.
      settings.put("client_vendor", ConfigUtils.getClientVendorForModule());
      UiLog.debug("AppSettings", "getAdditionalConfigSettings", "Returning: " + settings);
      return settings;
   }

   @Override
   public final String getAvatarFilesPath() {
      String avatarsPath = StorageManager.getInstance().getAvatarsPath();
      UiLog.debug("AppSettings", "getAvatarFilesPath", "Returning: ".concat(avatarsPath));
      return avatarsPath;
   }

   @Override
   public final AppSettingsDefinitions.CallAction getCallActionOnCSCall() {
      // If fromInt cannot map the value and returns null, the method reports an illegal state and
      // falls back to END_VOIP instead of returning null.
      AppSettingsDefinitions.CallAction action = AppSettingsDefinitions.CallAction.fromInt(1);
      if (action == null) {
         ConsoleLogger.reportIllegalState("Invalid call action.");
         return AppSettingsDefinitions.CallAction.END_VOIP;
      }

      UiLog.debug("AppSettings", "getCallActionOnCSCall", "Returning: " + action);
      return action;
   }

   @Override
   public final int getDeviceType() {
      byte deviceType;
      // Tablets report 2 and every other device reports 1.
      if (DeviceUtils.isTablet()) {
         deviceType = 2;
      } else {
         deviceType = 1;
      }

      return deviceType;
   }

   /**
    * formatContext selects the template: 0 is a file-transfer SMS, 1 is a geolocation SMS, 2 is an
    * enriched-call text, 3 is an unanswered-call text, and any other value gives an empty string.
    */
   @Override
   public final String getFormattedString(int formatContext, AppSettingsFormatData formatData) {
      String message;
      if (formatContext == 0) {
         boolean debuggable = WmcApplication.debuggable;
         // The byte count from formatData is turned into a readable size string using the
         // application context.
         String fileSize = NavigationUtils.formatFileSize(COMLibApp.getContext(), formatData.getFTSize());
         String extension = formatData.getFTExtension();
         String subtype = formatData.getFTMediaType().getSubtype();
         // The media subtype is added only when it is non-empty, by passing the extension, "/" and
         // the subtype to FileNames.join.
         if (!TextUtils.isEmpty(subtype)) {
            extension = FileNames.join(extension, "/", subtype);
         }

         Date expireDate = formatData.getFTExpireDate();
         // Without an expiry date, the template that has no expiry argument is used. Otherwise the
         // date is formatted with the pattern from the appSettingsExpiresDatePattern theme
         // attribute.
         if (expireDate == null) {
            message = COMLibApp.getContext().getString(R.string.file_transfer_http_sms_format_no_expires,
                  formatData.getFTURL(), fileSize, extension);
         } else {
            String expires = DateTimeFormatter.getInstance()
                  .formatDateTime(expireDate, R.attr.appSettingsExpiresDatePattern, false);
            Context context = COMLibApp.getContext();
            message = context.getString(R.string.file_transfer_http_sms_format,
                  new Object[]{formatData.getFTURL(), fileSize, extension, expires});
         }
      } else if (formatContext == 1) {
         boolean debuggable = WmcApplication.debuggable;
         // The address comes first, followed by a maps link built from the latitude and longitude.
         message = COMLibApp.getContext().getString(R.string.geolocation_sms_format, formatData.getLocationAddress(),
               LocationUtils.buildMapsLink(formatData.getLocationLatitude(), formatData.getLocationLongitude()));
      } else if (formatContext == 2) {
         StringBuilder builder = new StringBuilder("Enriched call: ");
         // Mask bits 1, 2, 4 and 8 add the text, the important-call marker, the file URL and the
         // coordinates, in that order, after the "Enriched call: " prefix. Bit 2 also requires
         // getIsImportant() to be true.
         if (FlowUtils.intersects(formatData.getMask(), 1L)) {
            builder.append(formatData.getText());
         }

         if (FlowUtils.intersects(formatData.getMask(), 2L) && formatData.getIsImportant()) {
            boolean debuggable = WmcApplication.debuggable;
            builder.append(COMLibApp.getContext().getString(R.string.call_composer_message_format_important_call));
         }

         if (FlowUtils.intersects(formatData.getMask(), 4L)) {
            boolean debuggable = WmcApplication.debuggable;
            builder.append(COMLibApp.getContext()
                  .getString(R.string.call_composer_message_format_file_url, formatData.getFTURL()));
         }

         if (FlowUtils.intersects(formatData.getMask(), 8L)) {
            Object[] coordinates = {String.valueOf(formatData.getLocationLatitude()),
                  String.valueOf(formatData.getLocationLongitude())};
            boolean debuggable = WmcApplication.debuggable;
            builder.append(COMLibApp.getContext().getString(R.string.call_composer_message_format_location, coordinates));
         }

         // The signature is added whenever the peer URI has a phone scheme, whatever the mask
         // holds.
         if (UriUtils.hasPhoneSchema(formatData.getPeer())) {
            boolean debuggable = WmcApplication.debuggable;
            builder.append(COMLibApp.getContext().getString(R.string.call_composer_message_format_signature));
         }

         message = builder.toString();
      } else if (formatContext == 3) {
         StringBuilder builder = new StringBuilder("Call Unanswered: ");
         // The text takes precedence: if bits 1 and 4 are both set, only the text is added. If
         // neither is set, the result is just "Call Unanswered: ".
         if (FlowUtils.intersects(formatData.getMask(), 1L)) {
            builder.append(formatData.getText());
         } else if (FlowUtils.intersects(formatData.getMask(), 4L)) {
            boolean debuggable = WmcApplication.debuggable;
            builder.append(COMLibApp.getContext().getString(R.string.call_unanswered_file_format, formatData.getFTURL()));
         }

         message = builder.toString();
      } else {
         // Unknown contexts return an empty string, and it is still logged below.
         message = "";
      }

      UiLog.debug("AppSettings", "getFormattedString", "context=" + formatContext + "; message=" + message);
      return message.toString();
   }

   @Override
   public final AppSettingsDefinitions.FTAutoAccept getFtAutoAcceptCfg() {
      AppSettingsDefinitions.FTAutoAccept autoAccept;
      // The overall auto-accept answer follows only the Wi-Fi flag. Mobile and roaming flags do
      // not affect it.
      if (FileTransferHelper.isWifiAutoAcceptEnabled()) {
         autoAccept = AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES;
      } else {
         autoAccept = AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_NO;
      }

      UiLog.debug("AppSettings", "getFtAutoAcceptCfg", "Returning: " + autoAccept);
      return autoAccept;
   }

   /**
    * The four mobile getters (audio, images, other, videos) all return the same mobile flag, so
    * the media type never changes the answer.
    */
   @Override
   public final boolean getFtAutoAcceptMobileAudiosCfg() {
      boolean enabled = FileTransferHelper.isMobileAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptMobileAudiosCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptMobileImagesCfg() {
      boolean enabled = FileTransferHelper.isMobileAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptMobileImagesCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptMobileOtherCfg() {
      boolean enabled = FileTransferHelper.isMobileAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptMobileOtherCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptMobileVideosCfg() {
      boolean enabled = FileTransferHelper.isMobileAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptMobileVideosCfg");
      return enabled;
   }

   /**
    * The four roaming getters all return the same roaming flag, whatever the media type.
    */
   @Override
   public final boolean getFtAutoAcceptRoamingAudiosCfg() {
      boolean enabled = FileTransferHelper.isRoamingAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptRoamingAudiosCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptRoamingImagesCfg() {
      boolean enabled = FileTransferHelper.isRoamingAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptRoamingImagesCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptRoamingOtherCfg() {
      boolean enabled = FileTransferHelper.isRoamingAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptRoamingOtherCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptRoamingVideosCfg() {
      boolean enabled = FileTransferHelper.isRoamingAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptRoamingVideosCfg");
      return enabled;
   }

   /**
    * The four Wi-Fi getters all return the same Wi-Fi flag, as getFtAutoAcceptCfg does.
    */
   @Override
   public final boolean getFtAutoAcceptWifiAudiosCfg() {
      boolean enabled = FileTransferHelper.isWifiAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptWifiAudiosCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptWifiImagesCfg() {
      boolean enabled = FileTransferHelper.isWifiAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptWifiImagesCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptWifiOtherCfg() {
      boolean enabled = FileTransferHelper.isWifiAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptWifiOtherCfg");
      return enabled;
   }

   @Override
   public final boolean getFtAutoAcceptWifiVideosCfg() {
      boolean enabled = FileTransferHelper.isWifiAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getFtAutoAcceptWifiVideosCfg");
      return enabled;
   }

   @Override
   public final AppSettingsDefinitions.MasterSwitch getMasterSwitchValue() {
      // The value is taken directly from ControlManager on each call and is not cached.
      AppSettingsDefinitions.MasterSwitch masterSwitch = ControlManager.getInstance().getMasterSwitch();
      UiLog.debug("AppSettings", "getMasterSwitchValue", "Returning: " + masterSwitch);
      return masterSwitch;
   }

   @Override
   public final long getMmsAutoAcceptCfgTimeMillis() {
      long timeMillis = FileTransferHelper.getMmsAutoAcceptTimeMillis();
      LogHelper.debug(timeMillis, "Returning: ", "AppSettings", "getMmsAutoAcceptCfgTimeMillis");
      return timeMillis;
   }

   @Override
   public final int getMmsConfigType() {
      // The result is always 0.
      HashMap<String, Integer> maxSizes = MmsUtils.mmsMaxSizes;
      UiLog.debug("AppSettings", "getMmsConfigType", "Returning: 0");
      return 0;
   }

   @Override
   public final int getMmsMaxSize() {
      HashMap<String, Integer> maxSizes = MmsUtils.mmsMaxSizes;
      boolean debuggable = WmcApplication.debuggable;
      // The size limit is computed by MmsUtils.MmsHelpers from the application context each time.
      int maxSize = MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext());
      LogHelper.debug(maxSize, "Returning: ", "AppSettings", "getMmsMaxSize");
      return maxSize;
   }

   @Override
   public final String getMmsProxyHost() {
      // No MMS proxy host is supplied, so the result is always null. The port below is always 0.
      UiLog.debug("AppSettings", "getMmsProxyHost", "Returning: null");
      return null;
   }

   @Override
   public final int getMmsProxyPort() {
      UiLog.debug("AppSettings", "getMmsProxyPort", "Returning: 0");
      return 0;
   }

   /**
    * The result starts at -1. It can become non-negative only when the general MMS auto-accept
    * time is 0 or more and roaming auto-retrieve is on.
    */
   @Override
   public final long getMmsRoamingAutoAcceptCfgTimeMillis() {
      long autoAcceptMillis = FileTransferHelper.getMmsAutoAcceptTimeMillis();
      long timeMillis = -1L;
      if (autoAcceptMillis >= 0L) {
         // When roaming auto-retrieve is on, the value is set to 0. When it is off, the value
         // stays -1 and the preference below is never read.
         if (((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.roamingMmsAutoRetrieve).booleanValue()) {
            timeMillis = 0L;
         }

         if (timeMillis >= 0L) {
            // A stored "mms_roaming_auto_accept_millis" value overrides the 0. For example, a
            // general time of 5000 with roaming on and no stored value gives 0, while a general
            // time of -1 gives -1.
            timeMillis = PreferencesManager.getInstance(false).getLong("mms_roaming_auto_accept_millis", timeMillis);
         }
      }

      LogHelper.debug(timeMillis, "Returning: ", "AppSettings", "getMmsRoamingAutoAcceptCfgTimeMillis");
      return timeMillis;
   }

   @Override
   public final String getMmscUrl() {
      // No MMSC URL is supplied, so the result is always null.
      UiLog.debug("AppSettings", "getMmscUrl", "Returning: null");
      return null;
   }

   @Override
   public final AppSettingsDefinitions.OIROverride getOIROverride() {
      AppSettingsDefinitions.OIROverride override = DeviceCapabilityUtils.getOirOverride();
      UiLog.debug("AppSettings", "getOIROverride", "Returning: " + override);
      return override;
   }

   @Override
   public final AppSettingsDefinitions.SharePresenceInfo getPresenceSentToContactsOnlyValue() {
      AppSettingsDefinitions.SharePresenceInfo info = PresenceUtils.getSharePresenceInfo();
      UiLog.debug("AppSettings", "getPresenceSentToContactsOnlyValue", "Returning: " + info);
      return info;
   }

   @Override
   public final String getPrivateFilesPath() {
      String path = StorageManager.getInstance().getPurposePath(0, 2);
      LogHelper.debug(path, "Returning: ", "AppSettings", "getPrivateFilesPath");
      return path;
   }

   @Override
   public final String getReceivedFilesPath(MediaType mediaType) {
      // Every media type, including null, maps to the same received-files path. mediaType appears
      // only in the log message.
      String path = StorageManager.getInstance().getReceivedFilesPath();
      UiLog.debug("AppSettings", "getReceivedFilesPath", "mediaType=" + mediaType + ". Returning: " + path);
      return path;
   }

   @Override
   public final boolean getRoamingAutoAcceptCfg() {
      boolean enabled = FileTransferHelper.isRoamingAutoAcceptEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getRoamingAutoAcceptCfg");
      return enabled;
   }

   @NonNull
   @Override
   public final Pair<List<String>, Integer> getSessionWhitelist() {
      // The first element of the pair is the same list that getVoiceOverWiFiSSIDs returns. The
      // pair is always newly created, which satisfies @NonNull.
      List<String> whitelistedNetworks = VoWifiUtils.getWhitelistedNetworks();
      int registrationState = VoWifiUtils.getRegistrationState();
      UiLog.debug("AppSettings", "getSessionWhitelist", "whitelistedNetworks=" + whitelistedNetworks + "; registrationState=" + registrationState);
      return new Pair<>(whitelistedNetworks, registrationState);
   }

   @Override
   public final String getSoundFilePath(int soundType, String number) {
      boolean debuggable = WmcApplication.debuggable;
      // Sound files are looked up under a "sound" directory inside the app's private files
      // directory.
      String filesDir = COMLibApp.getContext().getFilesDir().getAbsolutePath();
      String soundDir = (new File(filesDir, "sound")).getPath();
      String result = "";
      switch(soundType) {
      // Types 0 to 3 and 5 map to fixed wav names that are passed through
      // CallActionHelper.resolveSoundFile. Type 6 builds its path directly, and any other type
      // returns "".
      case 0:
         return CallActionHelper.resolveSoundFile(new File(soundDir, "call-busy.wav")).getAbsolutePath();
      case 1:
         return CallActionHelper.resolveSoundFile(new File(soundDir, "call-calling.wav")).getAbsolutePath();
      case 2:
         return CallActionHelper.resolveSoundFile(new File(soundDir, "call-dial.wav")).getAbsolutePath();
      case 3:
         return CallActionHelper.resolveSoundFile(new File(soundDir, "call-end.wav")).getAbsolutePath();
      case 4: {
         // Type 4 looks up the ringtone for the given number. A number that cannot be turned into
         // a URI returns "".
         URI uri = UriUtils.makeURI(number, false, false);
         if (uri == null) {
            UiLog.debug("AppSettings", "getSoundFilePath",
                  "soundType=" + soundType + ", number=" + number + ". Returning: empty string");
            return "";
         }

         // If no ringtone is found for that URI, the method returns "" rather than null.
         Uri ringtoneUri = RingtoneUtils.getCallRingtoneForUri(COMLibApp.getContext(), uri);
         if (ringtoneUri == null) {
            UiLog.debug("AppSettings", "getSoundFilePath",
                  "soundType=" + soundType + ", number=" + number + ". Returning: empty string");
            return "";
         }

         String scheme = ringtoneUri.getScheme();
         String ringtonePath = null;
         // A file URI gives its path directly. A content URI from the "media" authority is looked
         // up in the "_data" column. Any other scheme leaves the path null.
         if ("file".equals(scheme)) {
            ringtonePath = ringtoneUri.getPath();
         } else if ("content".equals(scheme) && "media".equals(ringtoneUri.getAuthority())) {
            // Media store content: look up the file behind the entry
            Cursor cursor = ContentResolverWrapper.query(ringtoneUri, new String[]{"_data"}, null, null);
            if (cursor != null) {
               // A cursor with no rows leaves the path null. A non-null cursor is closed whether
               // or not it had a row.
               if (cursor.moveToFirst()) {
                  ringtonePath = cursor.getString(0);
               }

               cursor.close();
            }
         }

         // If no path was found, the result stays "", so callers never receive null for this type.
         if (ringtonePath != null) {
            result = ringtonePath;
         }

         LogHelper.debug(result, new StringBuilder("soundType=").append(soundType).append(", number=").append(number)
               .append(". Returning: "), "AppSettings", "getSoundFilePath");
         return result;
      }
      case 5:
         return CallActionHelper.resolveSoundFile(new File(soundDir, "call-waiting.wav")).getAbsolutePath();
      case 6:
         return (new File(soundDir, "call-fast-busy.wav")).getPath();
      default:
         UiLog.debug("AppSettings", "getSoundFilePath",
               "soundType=" + soundType + ", number=" + number + ". Returning: empty string");
         return "";
      }
   }

   @Override
   public final boolean getTIPEnabled() {
      // The value comes from the callerIdTid setting, or its default when the setting is unset.
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.callerIdTid).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "getTIPEnabled");
      return enabled;
   }

   @Override
   public final AppSettingsDefinitions.TIROverride getTIROverride() {
      AppSettingsDefinitions.TIROverride override = DeviceCapabilityUtils.getTirOverride();
      UiLog.debug("AppSettings", "getTIROverride", "Returning: " + override);
      return override;
   }

   @Override
   public final String getTemporaryFilesPath() {
      // The temporary-files path is the same as StorageManager's misc cache path.
      String path = StorageManager.getInstance().getMiscCachePath();
      UiLog.debug("AppSettings", "getTemporaryFilesPath", "Returning: ".concat(path));
      return path;
   }

   @Override
   public final String getTrialId() {
      // If no trial id is stored, the result is an empty string.
      String trialId = PreferencesManager.getInstance(true).getString("trial_id", "");
      LogHelper.debug(trialId, "Returning: ", "AppSettings", "getTrialId");
      return trialId;
   }

   @Override
   public final AppSettingsDefinitions.VideoQuality getVideoQualityCellular() {
      // Cellular and wideband quality are read from separate setting keys, and each falls back to
      // its own default.
      AppSettingsDefinitions.VideoQuality quality = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.videoQualityCellular);
      UiLog.debug("AppSettings", "getVideoQualityCellular", "Returning: " + quality);
      return quality;
   }

   @Override
   public final AppSettingsDefinitions.VideoQuality getVideoQualityWideband() {
      AppSettingsDefinitions.VideoQuality quality = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.videoQualityWideband);
      UiLog.debug("AppSettings", "getVideoQualityWideband", "Returning: " + quality);
      return quality;
   }

   @Override
   public final int getVideoShareAllowedNetworks() {
      // This is a fixed value and is not read from any setting.
      UiLog.debug("AppSettings", "getVideoShareAllowedNetworks", "Returning: 63");
      return 63;
   }

   @Override
   public final List<String> getVoiceOverWiFiSSIDs() {
      List<String> networks = VoWifiUtils.getWhitelistedNetworks();
      UiLog.debug("AppSettings", "getVoiceOverWiFiSSIDs", "Returning: " + networks);
      return networks;
   }

   @Override
   public final boolean isAutoDeleteMessageFromBlockContactsEnable() {
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.autoDeleteFromBlockContacts).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isAutoDeleteMessageFromBlockContactsEnable");
      return enabled;
   }

   @Override
   public final boolean isCallSynchronizationActive() {
      // Call synchronization is always reported as active.
      UiLog.debug("AppSettings", "isCallSynchronizationActive", "Returning: true");
      return true;
   }

   @Override
   public final boolean isCallWaitingEnabled() {
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.callWaitingEnable).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isCallWaitingEnabled");
      return enabled;
   }

   @Override
   public final boolean isDevicePortrait() {
      boolean debuggable = WmcApplication.debuggable;
      // Orientation is read from the application context on each call, so it reflects the current
      // rotation.
      return DisplayUtils.isDevicePortrait(COMLibApp.getContext());
   }

   @Override
   public final boolean isFirstRun() {
      // A missing version preference defaults to 0. The result is false only when both the seen
      // version is positive and the seen timestamp is non-zero. For example, version 3 with a
      // timestamp of 0 still counts as a first run.
      int seenVersion = PreferencesManager.getDefault().getInt("oobe_wizard_seen_version", 0);
      boolean firstRun = false;
      if (seenVersion <= 0
            || PreferencesManager.getInstance(true).getLong("preferences_oobe_wizard_seen", 0L) == 0L) {
         firstRun = true;
      }

      LogHelper.debug(firstRun, "Returning: ", "AppSettings", "isFirstRun");
      return firstRun;
   }

   @Override
   public final boolean isMmsRequestDeliveryReportActive() {
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.mmsDeliveryReportReq).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isMmsRequestDeliveryReportActive");
      return enabled;
   }

   @Override
   public final boolean isMmsRequestReadReportActive() {
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.mmsReadReportReq).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isMmsRequestReadReportActive");
      return enabled;
   }

   @Override
   public final boolean isMmsSendDeliveryReportActive() {
      // Unlike the other MMS report flags, this one is read directly from preferences and defaults
      // to true when the key is unset.
      boolean enabled = PreferencesManager.getInstance(true).getBoolean("mms_delivery_report_res", true);
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isMmsSendDeliveryReportActive");
      return enabled;
   }

   @Override
   public final boolean isMmsSendReadReportActive() {
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.mmsReadReportRes).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isMmsSendReadReportActive");
      return enabled;
   }

   @Override
   public final boolean isMmsUserSettingsActive() {
      // The result is always false.
      UiLog.debug("AppSettings", "isMmsUserSettingsActive", "Returning false");
      return false;
   }

   @Override
   public final boolean isPrimaryDevice() {
      // This device always reports itself as primary.
      UiLog.debug("AppSettings", "isPrimaryDevice", "Returning: true");
      return true;
   }

   @Override
   public final boolean isReportingEnabled() {
      // The result follows the analytics manager's enabled state.
      boolean enabled = AnalyticsManager.getInstance().isEnabled();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isReportingEnabled");
      return enabled;
   }

   @Override
   public final boolean isSendImDisplayNotificationEnabled(URI uri) {
      // The decision is made per conversation URI by ChatUtils.
      boolean enabled = ChatUtils.shouldSendReadNotification(uri);
      UiLog.debug("AppSettings", "isSendImDisplayNotificationEnabled", "uri=" + uri + ". Returning: " + enabled);
      return enabled;
   }

   @Override
   public final boolean isServiceEnabled(AppSettingsDefinitions.ServiceName serviceName) {
      // Only calls, call composer and SMS-over-IP are enabled, and every other ServiceName returns
      // false. A null serviceName throws NullPointerException at the switch.
      switch(serviceName) {
      case SERVICE_CALL:
      case SERVICE_ENRICHEDCALLING_CALLCOMPOSER:
      case SERVICE_SMSOIP:
         UiLog.debug("AppSettings", "isServiceEnabled", "Returning: true");
         return true;
      default:
         UiLog.debug("AppSettings", "isServiceEnabled", "Returning: false");
         return false;
      }
   }

   @Override
   public final boolean isSmsDeliveryReportsEnabled() {
      int[] switchMap = ChatUtils.slotIndexes;
      // The value comes from the smsDeliveryReportReq setting, or its default when unset.
      boolean enabled = ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.smsDeliveryReportReq).booleanValue();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isSmsDeliveryReportsEnabled");
      return enabled;
   }

   @Override
   public final boolean isSmsQueuedSyncEnabled() {
      UiLog.debug("AppSettings", "isSmsQueuedSyncEnabled", "Returning: false");
      return false;
   }

   @Override
   public final boolean isUseLastActiveEnabled(URI uri) {
      // This is a single global flag, so the uri argument appears only in the log.
      boolean enabled = LastActiveUtils.INSTANCE.isLastActiveEnabled();
      UiLog.debug("AppSettings", "isUseLastActiveEnabled", "uri=" + uri + ". Returning: " + enabled);
      return enabled;
   }

   @Override
   public final boolean isVibrateOnRingEnabled() {
      // The value is read from the shared ringer settings held by CallActionHelper.
      boolean enabled = CallActionHelper.ringerSettings.isVibrateOnRing();
      LogHelper.debug(enabled, "Returning: ", "AppSettings", "isVibrateOnRingEnabled");
      return enabled;
   }

   @Override
   public final boolean isVoiceOverWiFiEnabled() {
      // The method returns false for every state of these two remote config flags.
      RemoteConfig config = RemoteConfig.instance;
      if (!config.getBoolean("/wcl/call/voiceoverwifi/enabled", false)) {
         config.getBoolean("/wcl/chatcontroller/voiceoverwifi/enabled", false);
      }

      UiLog.debug("AppSettings", "isVoiceOverWiFiEnabled", "Returning: false");
      return false;
   }

   @Override
   public final String getReceivedFilesPath() {
      // Delegates to the overload with a null media type, which resolves to the same
      // received-files path as any other type.
      String receivedFilesPath = this.getReceivedFilesPath((MediaType)null);
      UiLog.debug("AppSettings", "getReceivedFilesPath", "Returning: ".concat(receivedFilesPath));
      return receivedFilesPath;
   }

   @Override
   public final boolean isMmsProcessingEnabled() {
      // The result is always false.
      return false;
   }
}
