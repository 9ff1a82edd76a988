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
    public static final Map<String, SettingKey2<Void>> byPrefix = MapsKt.mapOf(TuplesKt.to("jyn", SettingKey2.CATEGORY_JYN), TuplesKt.to("gen", SettingKey2.CATEGORY_GEN), TuplesKt.to("dvc", SettingKey2.CATEGORY_DVC), TuplesKt.to("mng", SettingKey2.CATEGORY_MNG), TuplesKt.to("srv", SettingKey2.CATEGORY_SRV), TuplesKt.to("msg", SettingKey2.CATEGORY_MSG), TuplesKt.to("bts", SettingKey2.CATEGORY_BTS), TuplesKt.to("cll", SettingKey2.CATEGORY_CLL), TuplesKt.to("mda", SettingKey2.CATEGORY_MDA), TuplesKt.to("apc", SettingKey2.CATEGORY_APC), TuplesKt.to("ntf", SettingKey2.CATEGORY_NTF), TuplesKt.to("pry", SettingKey2.CATEGORY_PRY));
}
