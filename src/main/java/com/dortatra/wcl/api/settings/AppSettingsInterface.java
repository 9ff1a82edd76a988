/*
 * Abstract settings provider bound to a native object through the jniCtor and jniDtor hooks
 * inherited from Native. Subclasses answer the abstract getters, while a few methods keep fixed
 * defaults that subclasses may override, and two final methods read from COMLibApp's global
 * settings instead. Setting changes travel the other way: the notify methods turn typed values
 * into a SettingValue through the key and hand them to private native callbacks.
 */
package com.dortatra.wcl.api.settings;

import android.util.Pair;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.jni.Native;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AppSettingsInterface extends Native implements AppSettingsDefinitions {

    /**
     * Declared final and native, so subclasses cannot replace how the native peer is created.
     */
    @Override
    public final native long jniCtor();

    public abstract String getFormattedString(int requestId, AppSettingsFormatData data);

    public abstract String getSoundFilePath(int type, String callee);

    public abstract boolean isUseLastActiveEnabled(URI contact);

    /**
     * Defaults to false for every peer and message id, so a subclass must override it to enable
     * deletion.
     */
    public boolean shouldAutomaticallyDeleteMessage(URI peer, String messageId) {
        return false;
    }

    public boolean isEnhancedFCDEnabled() {
        return false;
    }

    public abstract AppSettingsDefinitions.OIROverride getOIROverride();

    public abstract AppSettingsDefinitions.TIROverride getTIROverride();

    public abstract boolean getTIPEnabled();

    public abstract boolean isCallWaitingEnabled();

    public abstract String getReceivedFilesPath(MediaType media);

    public abstract String getAvatarFilesPath();

    /**
     * Returns a fixed 3 unless overridden; getAudioDeviceAvailability follows the same pattern.
     */
    public int getDeviceType() {
        return 3;
    }

    public String getLanguage() {
        // Takes the language of the JVM's default locale, for example "en" when the default is
        // English (US).
        return Locale.getDefault().getLanguage();
    }

    public int getAudioDeviceAvailability() {
        return 3;
    }

    public abstract boolean isPrimaryDevice();

    public abstract SharePresenceInfo getPresenceSentToContactsOnlyValue();

    public abstract boolean isSendImDisplayNotificationEnabled(URI peer);

    public abstract boolean isServiceEnabled(ServiceName service);

    public abstract boolean isReportingEnabled();

    public abstract boolean isFirstRun();

    public abstract VideoQuality getVideoQualityWideband();

    public abstract VideoQuality getVideoQualityCellular();

    public abstract boolean isVoiceOverWiFiEnabled();

    public abstract List<String> getVoiceOverWiFiSSIDs();

    public abstract int getVideoShareAllowedNetworks();

    public abstract MasterSwitch getMasterSwitchValue();

    public abstract AppSettingsDefinitions.CallAction getCallActionOnCSCall();

    public abstract FTAutoAccept getFtAutoAcceptCfg();

    public abstract boolean getFtAutoAcceptWifiImagesCfg();

    public abstract boolean getFtAutoAcceptWifiVideosCfg();

    public abstract boolean getFtAutoAcceptWifiAudiosCfg();

    public abstract boolean getFtAutoAcceptWifiOtherCfg();

    public abstract boolean getFtAutoAcceptMobileImagesCfg();

    public abstract boolean getFtAutoAcceptMobileVideosCfg();

    public abstract boolean getFtAutoAcceptMobileAudiosCfg();

    public abstract boolean getFtAutoAcceptMobileOtherCfg();

    public abstract boolean getFtAutoAcceptRoamingImagesCfg();

    public abstract boolean getFtAutoAcceptRoamingVideosCfg();

    public abstract boolean getFtAutoAcceptRoamingAudiosCfg();

    public abstract boolean getFtAutoAcceptRoamingOtherCfg();

    public abstract boolean getRoamingAutoAcceptCfg();
    
    public abstract boolean isVibrateOnRingEnabled();

    /**
     * Get additional settings for configuration retrieval
     * 
     * @param mcc
     *            Mobile Country Code
     * @param mnc
     *            Mobile Network Code
     * @param jobType
     *            Type of configuration job
     * @return Map of additional settings used to modify default configuration
     *         retrieval
     */
    public abstract Map<String, String> getAdditionalConfigSettings(String mcc, String mnc, ConfigJobType jobType);

    /**
     * Empty unless overridden.
     */
    public String getConfigUtilsDefaultMcc() {
        return "";
    }

    public abstract Pair<List<String>, Integer> getSessionWhitelist();

    public abstract String getTrialId();
    
    /**
     * Final, so subclasses cannot change it: the value always comes from the global settings held
     * by COMLibApp, as does getMaxMmsSize below.
     */
    public final boolean isSMSDeliveryReportsEnabled(){
    	return COMLibApp.getGlobalSettings().isSmsDeliveryReportsEnabled();
    }
    
    public abstract boolean isAutoDeleteMessageFromBlockContactsEnable();

    public final int getMaxMmsSize(){
    	return COMLibApp.getGlobalSettings().getMmsMaxSize();
    }

    /**
     * Unlike jniCtor, this is not final, so a subclass may override it.
     */
    @Override
    public native void jniDtor(long pInstance);

    /**
     * Only the key crosses to native code; no value is converted.
     */
    public <T, Param1, Param2> void notifySettingInvalidated(SyncSettingKey<T, Param1, Param2> syncSettingKey) {
        this.cbSettingInvalidated(syncSettingKey);
    }

    /**
     * The value goes through the key's toSettingValue first. For an enum-backed key, the second
     * constant becomes SettingValue(1, type), and a null enum value would throw
     * NullPointerException from ordinal(). Param2 is sent as null.
     */
    public <T, Param1> void notifySettingChanged(SyncSettingKey<T, Param1, Void> syncSettingKey, Param1 settingParam1, T settingValue) {
        this.cbSettingChanged(syncSettingKey, syncSettingKey.toSettingValue(settingValue), settingParam1, null);
    }

    public <T, Param1, Param2> void notifySettingChanged(SyncSettingKey<T, Param1, Param2> syncSettingKey, Param1 settingParam1, Param2 settingParam2, T settingValue) {
        this.cbSettingChanged(syncSettingKey, syncSettingKey.toSettingValue(settingValue), settingParam1, settingParam2);
    }

    /**
     * For keys without parameters, both parameter slots are sent as null.
     */
    public <T> void notifySettingChanged(SyncSettingKey<T, Void, Void> syncSettingKey, T settingValue) {
        this.cbSettingChanged(syncSettingKey, syncSettingKey.toSettingValue(settingValue), null, null);
    }

    private native void cbSettingInvalidated(SettingKey settingKey);

    /**
     * Parameters cross as plain Object, so their types are not checked on the Java side.
     */
    private native void cbSettingChanged(SettingKey settingKey, SettingValue settingValue, Object settingParam1, Object settingParam2);
}
