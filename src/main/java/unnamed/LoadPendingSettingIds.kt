/*
 * Restores pending setting ids from a JSON string preference through the owner's serializer and
 * adds them to the existing set; a missing or empty preference leaves the set unchanged.
 */
package unnamed

import com.google.gson.reflect.TypeToken


class LoadPendingSettingIds(val owner: CentralizedSettingsManager) : () -> Unit {
	override fun invoke() {
		val json = owner.preferences.getString("preferences_centralized_pending_setting_ids_to_sync", "")!!
		if (json.isNotEmpty()) {
			val typeToken: TypeToken<*> = HashSetTypeToken()
			val pendingIds = owner.pendingSettingIds as MutableSet<NetworkSettingId>
			val ids: Collection<NetworkSettingId> = owner.serializer.fromJson(json, typeToken.type)
			pendingIds.addAll(ids)
		}
	}
}
