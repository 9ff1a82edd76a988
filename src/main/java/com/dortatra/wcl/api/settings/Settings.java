/*
 * Defines the typed keys that identify application settings and supplementary-service settings.
 * Each key is a static constant built once, during class initialization, by SettingKeyUtils from a
 * SettingId constant and the SettingValue.Type that describes how its value is stored. Some
 * integer-stored keys also pass an enum class. Keys prefixed APPSETTINGS_ are built with
 * newSyncKey as SyncSettingKey, and keys prefixed SUPPSERVICESSETTINGS_ are built with newAsyncKey
 * as AsyncSettingKey. The first generic argument of each key pairs with its storage type, such as
 * Boolean with TYPE_BOOL or Long with TYPE_UINT64; the other two arguments differ from key to key.
 * The nested SettingId enum also maps an integer position back to its constant.
 */
package com.dortatra.wcl.api.settings;

import android.util.Pair;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Map;

/**
 * 首选项类
 */
public class Settings {
    /**
     * Each constant's position in this list is its integer identity through fromInt, counting from
     * 0. Inserting or reordering constants shifts the index of every later constant, so an integer
     * that once mapped to one setting would then resolve to another. Appending at the end keeps
     * all existing indices.
     */
    public enum SettingId {
        ID_APPSETTINGS_ADDITIONALCONFIGSETTINGS,
        ID_APPSETTINGS_AVATARFILESPATH,//本地头像文件所在目录的路径
        ID_APPSETTINGS_CALLACTIONONCSCALL,
        ID_APPSETTINGS_CALLWAITINGENABLE,
        ID_APPSETTINGS_CONFIGUTILSDEFAULTMCC,//Mobile Country Code，移动国家码
        ID_APPSETTINGS_DEVICETYPE,//设备 Type
        ID_APPSETTINGS_ENHANCEDFCDENABLED,
        ID_APPSETTINGS_FIRSTRUN,//是否第一次运行
        ID_APPSETTINGS_FORMATTEDSTRING,
        ID_APPSETTINGS_FTAUTOACCEPTCFG,
        ID_APPSETTINGS_FTAUTOACCEPTMOBILEAUDIOSCFG,
        ID_APPSETTINGS_FTAUTOACCEPTMOBILEIMAGESCFG,
        ID_APPSETTINGS_FTAUTOACCEPTMOBILEOTHERCFG,
        ID_APPSETTINGS_FTAUTOACCEPTMOBILEVIDEOSCFG,
        ID_APPSETTINGS_FTAUTOACCEPTROAMINGAUDIOSCFG,
        ID_APPSETTINGS_FTAUTOACCEPTROAMINGIMAGESCFG,
        ID_APPSETTINGS_FTAUTOACCEPTROAMINGOTHERCFG,
        ID_APPSETTINGS_FTAUTOACCEPTROAMINGVIDEOSCFG,
        ID_APPSETTINGS_FTAUTOACCEPTWIFIAUDIOSCFG,
        ID_APPSETTINGS_FTAUTOACCEPTWIFIIMAGESCFG,
        ID_APPSETTINGS_FTAUTOACCEPTWIFIOTHERCFG,
        ID_APPSETTINGS_FTAUTOACCEPTWIFIVIDEOSCFG,
        ID_APPSETTINGS_LANGUAGE,
        ID_APPSETTINGS_MASTERSWITCH,
        ID_APPSETTINGS_AUDIOAVAILABILITY,
        ID_APPSETTINGS_MAXMMSSIZE,
        ID_APPSETTINGS_OIROVERRIDE,//呼出的默认会话隐私
        ID_APPSETTINGS_PRIMARYDEVICE,
        ID_APPSETTINGS_RECEIVEDFILESPATH,
        ID_APPSETTINGS_REPORTINGENABLED,
        ID_APPSETTINGS_ROAMINGAUTOACCEPTCFG,
        ID_APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED,
        ID_APPSETTINGS_SENDPRESENCECONTACTSONLY,
        ID_APPSETTINGS_SERVICEENABLED,//是否启用该功能服务
        ID_APPSETTINGS_SMSDELIVERYREPORTSENABLED,
        ID_APPSETTINGS_SOUNDFILEPATH,
        ID_APPSETTINGS_TIPENABLED,//是否启用提示
        ID_APPSETTINGS_TIROVERRIDE,//接收到的默认会话隐私
        ID_APPSETTINGS_TRIALID,
        ID_APPSETTINGS_USELASTACTIVEENABLED,
        ID_APPSETTINGS_VIBRATEONRINGENABLED,
        ID_APPSETTINGS_VIDEOQUALITYCELLULAR,
        ID_APPSETTINGS_VIDEOQUALITYWIDEBAND,
        ID_APPSETTINGS_VIDEOSHAREALLOWEDNETWORKS,
        ID_APPSETTINGS_VOICEOVERWIFIENABLED,
        ID_APPSETTINGS_VOICEOVERWIFISSIDS,
        ID_APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS,
        ID_APPSETTINGS_SESSIONWHITELIST,
        ID_SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED,
        ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_ROAMING,
        ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL,
        ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL_EXHC,
        ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_UNCONDITIONAL,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_ENABLED,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARGING_NO_REPLY_TIME,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_BUSY,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NO_ANSWER,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REACHABLE,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REGISTERED,
        ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_UNCONDITIONAL,
        ID_APPSETTINGS_AUTOMATICDELETEMESSAGE;

        /**
         * Looks up the constant whose ordinal equals id. With the 61 constants declared here,
         * fromInt(0) gives ID_APPSETTINGS_ADDITIONALCONFIGSETTINGS, fromInt(1) gives
         * ID_APPSETTINGS_AVATARFILESPATH and fromInt(60) gives
         * ID_APPSETTINGS_AUTOMATICDELETEMESSAGE. fromInt(61) and fromInt(-1) fall outside the
         * array and return null.
         */
        private static SettingId fromInt(int id) {
            try {
                // values() returns a fresh copy of the constants array on each call, so indexing
                // it cannot change the enum's order. An out-of-range id throws
                // ArrayIndexOutOfBoundsException here.
                return SettingId.values()[id];
            } catch (Exception e) {
                // Every exception from the lookup is turned into null, so callers must treat null
                // as "no such setting" instead of expecting an exception.
                return null;
            }
        }
    }

    /**
     * One of the four sync keys whose second and third type arguments are both non-Void. The value
     * is a String-to-String map stored as TYPE_MAP_STRING_STRING, the second argument is a Pair of
     * Strings and the third is ConfigJobType.
     */
    public static final SyncSettingKey<Map<String, String>, Pair<String, String>, AppSettingsDefinitions.ConfigJobType> APPSETTINGS_ADDITIONALCONFIGSETTINGS = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_ADDITIONALCONFIGSETTINGS, SettingValue.Type.TYPE_MAP_STRING_STRING);
    public static final SyncSettingKey<String, Void, Void> APPSETTINGS_AVATARFILESPATH = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_AVATARFILESPATH, SettingValue.Type.TYPE_STRING);
    /**
     * The value type is the CallAction enum stored as TYPE_INT32. Unlike FTAUTOACCEPTCFG and the
     * other enum-typed keys, this key is built with the two-argument newSyncKey, so no enum class
     * is handed to SettingKeyUtils for it.
     */
    public static final SyncSettingKey<AppSettingsDefinitions.CallAction, Void, Void> APPSETTINGS_CALLACTIONONCSCALL = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_CALLACTIONONCSCALL, SettingValue.Type.TYPE_INT32);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_CALLWAITINGENABLE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_CALLWAITINGENABLE, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FIRSTRUN = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FIRSTRUN, SettingValue.Type.TYPE_BOOL);
    /**
     * The String value carries an Integer second argument and an AppSettingsFormatData third
     * argument, so this key differs in shape from the plain String keys such as LANGUAGE.
     */
    public static final SyncSettingKey<String, Integer, AppSettingsFormatData> APPSETTINGS_FORMATTEDSTRING = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FORMATTEDSTRING, SettingValue.Type.TYPE_STRING);
    /**
     * The three-argument newSyncKey passes the enum class alongside TYPE_INT32. The same form is
     * used for MasterSwitch, OIROverride, TIROverride, SharePresenceInfo and both VideoQuality
     * keys, seven keys in all.
     */
    public static final SyncSettingKey<AppSettingsDefinitions.FTAutoAccept, Void, Void> APPSETTINGS_FTAUTOACCEPTCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTCFG, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.FTAutoAccept.class);
    /**
     * This and the following eleven Boolean keys cover each combination of network (mobile,
     * roaming, wifi) and content (audios, images, other, videos), giving 3 × 4 = 12 keys. All use
     * TYPE_BOOL with Void for the other two arguments.
     */
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTMOBILEAUDIOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTMOBILEAUDIOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTMOBILEIMAGESCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTMOBILEIMAGESCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTMOBILEOTHERCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTMOBILEOTHERCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTMOBILEVIDEOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTMOBILEVIDEOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTROAMINGAUDIOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTROAMINGAUDIOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTROAMINGIMAGESCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTROAMINGIMAGESCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTROAMINGOTHERCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTROAMINGOTHERCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTROAMINGVIDEOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTROAMINGVIDEOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTWIFIAUDIOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTWIFIAUDIOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTWIFIIMAGESCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTWIFIIMAGESCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTWIFIOTHERCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTWIFIOTHERCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_FTAUTOACCEPTWIFIVIDEOSCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_FTAUTOACCEPTWIFIVIDEOSCFG, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<String, Void, Void> APPSETTINGS_LANGUAGE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_LANGUAGE, SettingValue.Type.TYPE_STRING);
    public static final SyncSettingKey<AppSettingsDefinitions.MasterSwitch, Void, Void> APPSETTINGS_MASTERSWITCH = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_MASTERSWITCH, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.MasterSwitch.class);
    /**
     * The value is exposed as a plain Integer stored as TYPE_INT32, with no enum class.
     */
    public static final SyncSettingKey<Integer, Void, Void> APPSETTINGS_AUDIOAVAILABILITY = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_AUDIOAVAILABILITY, SettingValue.Type.TYPE_INT32);
    /**
     * The Java Long used for the value is signed, while the declared storage type is the unsigned
     * 64-bit TYPE_UINT64.
     */
    public static final SyncSettingKey<Long, Void, Void> APPSETTINGS_MAXMMSSIZE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_MAXMMSSIZE, SettingValue.Type.TYPE_UINT64);
    public static final SyncSettingKey<AppSettingsDefinitions.OIROverride, Void, Void> APPSETTINGS_OIROVERRIDE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_OIROVERRIDE, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.OIROverride.class);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_PRIMARYDEVICE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_PRIMARYDEVICE, SettingValue.Type.TYPE_BOOL);
    /**
     * The String value is paired with a MediaType second argument, so this key carries one more
     * type than the Void-only string keys such as AVATARFILESPATH.
     */
    public static final SyncSettingKey<String, MediaType, Void> APPSETTINGS_RECEIVEDFILESPATH = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_RECEIVEDFILESPATH, SettingValue.Type.TYPE_STRING);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_REPORTINGENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_REPORTINGENABLED, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_ROAMINGAUTOACCEPTCFG = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_ROAMINGAUTOACCEPTCFG, SettingValue.Type.TYPE_BOOL);
    /**
     * A Boolean value whose second type argument is the ServiceName enum. The Chinese comment on
     * the matching SettingId marks this as the per-service enable flag.
     */
    public static final SyncSettingKey<Boolean, AppSettingsDefinitions.ServiceName, Void> APPSETTINGS_SERVICEENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SERVICEENABLED, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_ENHANCEDFCDENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_ENHANCEDFCDENABLED, SettingValue.Type.TYPE_BOOL);
    /**
     * A String value with an Integer second argument and a String third argument, one of the four
     * sync keys that fill all three type arguments.
     */
    public static final SyncSettingKey<String, Integer, String> APPSETTINGS_SOUNDFILEPATH = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SOUNDFILEPATH, SettingValue.Type.TYPE_STRING);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_TIPENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_TIPENABLED, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<String, Void, Void> APPSETTINGS_TRIALID = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_TRIALID, SettingValue.Type.TYPE_STRING);
    public static final SyncSettingKey<String, Void, Void> APPSETTINGS_CONFIGUTILSDEFAULTMCC = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_CONFIGUTILSDEFAULTMCC, SettingValue.Type.TYPE_STRING);
    public static final SyncSettingKey<AppSettingsDefinitions.TIROverride, Void, Void> APPSETTINGS_TIROVERRIDE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_TIROVERRIDE, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.TIROverride.class);
    /**
     * A Boolean value with a URI second argument; SENDIMDISPLAYNOTIFICATIONENABLED below has the
     * same shape.
     */
    public static final SyncSettingKey<Boolean, URI, Void> APPSETTINGS_USELASTACTIVEENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_USELASTACTIVEENABLED, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_VIBRATEONRINGENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VIBRATEONRINGENABLED, SettingValue.Type.TYPE_BOOL);
    /**
     * The last SettingId constant, ordinal 60, is referenced here. The fields are declared in an
     * order different from the enum, which is harmless because each key names its SettingId
     * explicitly. The key uses a URI second argument and a String third argument.
     */
    public static final SyncSettingKey<Boolean, URI, String> APPSETTINGS_AUTOMATICDELETEMESSAGE = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_AUTOMATICDELETEMESSAGE, SettingValue.Type.TYPE_BOOL);

    @Deprecated
    public static final SyncSettingKey<AppSettingsDefinitions.VideoQuality, Void, Void> APPSETTINGS_VIDEOQUALITYCELLULAR = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VIDEOQUALITYCELLULAR, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.VideoQuality.class);
    /**
     * Built the same way as the cellular key above: the VideoQuality enum stored as TYPE_INT32,
     * with the enum class passed.
     */
    @Deprecated
    public static final SyncSettingKey<AppSettingsDefinitions.VideoQuality, Void, Void> APPSETTINGS_VIDEOQUALITYWIDEBAND = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VIDEOQUALITYWIDEBAND, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.VideoQuality.class);

    public static final SyncSettingKey<Integer, Void, Void> APPSETTINGS_VIDEOSHAREALLOWEDNETWORKS = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VIDEOSHAREALLOWEDNETWORKS, SettingValue.Type.TYPE_INT32);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_VOICEOVERWIFIENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VOICEOVERWIFIENABLED, SettingValue.Type.TYPE_BOOL);
    /**
     * A list of Strings stored as TYPE_VECTOR_STRING, the only vector-of-strings key in this
     * class.
     */
    public static final SyncSettingKey<List<String>, Void, Void> APPSETTINGS_VOICEOVERWIFISSIDS = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_VOICEOVERWIFISSIDS, SettingValue.Type.TYPE_VECTOR_STRING);
    public static final SyncSettingKey<Boolean, URI, Void> APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED, SettingValue.Type.TYPE_BOOL);

    /**
     * The SharePresenceInfo enum stored as TYPE_INT32, with the enum class passed as the third
     * argument of newSyncKey.
     */
    public static final SyncSettingKey<AppSettingsDefinitions.SharePresenceInfo, Void, Void> APPSETTINGS_SENDPRESENCECONTACTSONLY = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SENDPRESENCECONTACTSONLY, SettingValue.Type.TYPE_INT32, AppSettingsDefinitions.SharePresenceInfo.class);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_SMSDELIVERYREPORTSENABLED = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SMSDELIVERYREPORTSENABLED, SettingValue.Type.TYPE_BOOL);
    public static final SyncSettingKey<Boolean, Void, Void> APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS, SettingValue.Type.TYPE_BOOL);
    /**
     * The value is an android.util.Pair whose first element is a list of Strings and whose second
     * is an Integer, matching the storage type TYPE_PAIR_VECTOR_STRING_INT32 element by element.
     */
    public static final SyncSettingKey<Pair<List<String>, Integer>, Void, Void> APPSETTINGS_SESSIONWHITELIST = SettingKeyUtils.newSyncKey(SettingId.ID_APPSETTINGS_SESSIONWHITELIST, SettingValue.Type.TYPE_PAIR_VECTOR_STRING_INT32);

    /**
     * From here on every key is built with newAsyncKey and typed as AsyncSettingKey. Among the
     * five call-barring keys, only this one and TYPE_UNCONDITIONAL carry a Boolean second
     * argument; the other three use Void.
     */
    public static final AsyncSettingKey<Boolean, Boolean, Void> SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED, SettingValue.Type.TYPE_BOOL);
    public static final AsyncSettingKey<Boolean, Void, Void> SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_ROAMING = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_ROAMING, SettingValue.Type.TYPE_BOOL);
    public static final AsyncSettingKey<Boolean, Void, Void> SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL, SettingValue.Type.TYPE_BOOL);
    public static final AsyncSettingKey<Boolean, Void, Void> SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL_EXHC = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL_EXHC, SettingValue.Type.TYPE_BOOL);
    /**
     * Has the same shape as CALL_BARRING_ENABLED, a Boolean value with a Boolean second argument,
     * unlike the roaming and international barring keys above.
     */
    public static final AsyncSettingKey<Boolean, Boolean, Void> SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_UNCONDITIONAL = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_UNCONDITIONAL, SettingValue.Type.TYPE_BOOL);
    public static final AsyncSettingKey<Boolean, Void, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_ENABLED = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_ENABLED, SettingValue.Type.TYPE_BOOL);

    /**
     * An Integer value stored as TYPE_INT32 with no enum class; both other type arguments are
     * Void.
     */
    public static final AsyncSettingKey<Integer, Void, Void> SUPPSERVICESSETTINGS_CALL_FORWARGING_NO_REPLY_TIME = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARGING_NO_REPLY_TIME, SettingValue.Type.TYPE_INT32);
    /**
     * This and the next four forwarding-condition keys share one shape. Each value is a Pair of a
     * Boolean and a URI stored as TYPE_PAIR_BOOL_URI, and each has a ForwardingMediaType second
     * argument. The five keys differ only in their SettingId.
     */
    public static final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_BUSY = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_BUSY, SettingValue.Type.TYPE_PAIR_BOOL_URI);
    public static final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NO_ANSWER = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NO_ANSWER, SettingValue.Type.TYPE_PAIR_BOOL_URI);
    public static final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REACHABLE = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REACHABLE, SettingValue.Type.TYPE_PAIR_BOOL_URI);
    public static final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REGISTERED = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REGISTERED, SettingValue.Type.TYPE_PAIR_BOOL_URI);
    public static final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_UNCONDITIONAL = SettingKeyUtils.newAsyncKey(SettingId.ID_SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_UNCONDITIONAL, SettingValue.Type.TYPE_PAIR_BOOL_URI);
}
