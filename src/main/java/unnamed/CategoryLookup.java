package unnamed;

import androidx.annotation.NonNull;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Maps three-letter setting prefixes to their categories.
 */
public final class CategoryLookup {
    @NonNull
    public static final Map<String, SettingKey2<Void>> byPrefix = MapsKt.mapOf(TuplesKt.to("jyn", SettingKey2.joynSettings), TuplesKt.to("gen", SettingKey2.generalSettings), TuplesKt.to("dvc", SettingKey2.deviceManagement), TuplesKt.to("mng", SettingKey2.manageLines), TuplesKt.to("srv", SettingKey2.premiumServices), TuplesKt.to("msg", SettingKey2.messagesSettings), TuplesKt.to("bts", SettingKey2.chatbotSettings), TuplesKt.to("cll", SettingKey2.callsSettings), TuplesKt.to("mda", SettingKey2.mediaSettings), TuplesKt.to("apc", SettingKey2.appearanceSettings), TuplesKt.to("ntf", SettingKey2.notificationsSettings), TuplesKt.to("pry", SettingKey2.privacySettings));
}
