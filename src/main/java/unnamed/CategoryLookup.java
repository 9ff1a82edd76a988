/*
 * A fixed lookup from three-letter prefixes to settings category keys.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CategoryLookup {
    /**
     * mapOf builds a read-only map that iterates in the listed order. A prefix that is not listed
     * looks up as null.
     */
    @NonNull
    public static final Map<String, AppSettingKey<Void>> byPrefix = MapsKt.mapOf(TuplesKt.to("jyn", AppSettingKey.joynSettings), TuplesKt.to("gen", AppSettingKey.generalSettings), TuplesKt.to("dvc", AppSettingKey.deviceManagement), TuplesKt.to("mng", AppSettingKey.manageLines), TuplesKt.to("srv", AppSettingKey.premiumServices), TuplesKt.to("msg", AppSettingKey.messagesSettings), TuplesKt.to("bts", AppSettingKey.chatbotSettings), TuplesKt.to("cll", AppSettingKey.callsSettings), TuplesKt.to("mda", AppSettingKey.mediaSettings), TuplesKt.to("apc", AppSettingKey.appearanceSettings), TuplesKt.to("ntf", AppSettingKey.notificationsSettings), TuplesKt.to("pry", AppSettingKey.privacySettings));
}
