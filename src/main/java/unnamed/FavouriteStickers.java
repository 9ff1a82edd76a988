/*
 * Picks up to three favourite stickers to show. The "package:sticker" identifiers come from the
 * user's preferences when a set is stored there, and otherwise from a JSON list in remote config.
 * Each identifier is looked up in the sticker manager's package cache, and the sticker with the
 * matching id is collected.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.stickers.StickerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavouriteStickers {

    /**
     * Parses a config array of objects with package_id and sticker_name. An empty or missing
     * config gives an empty set, while malformed JSON or a missing key throws JSONException.
     */
    public static HashSet loadFavouriteStickerIds() throws JSONException {
        String path = "/application/serviceproviderext/stickers/favoritelist";
        HashSet hashSet = new HashSet();
        String config = RemoteConfig.instance.getString(path, "");
        if (TextUtils.isEmpty(config)) {
            return hashSet;
        }
        JSONArray jSONArray = new JSONArray(config);
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String stickerIdentifier = getStickerIdentifier(jSONObject.getString("package_id"), jSONObject.getString("sticker_name"));
            // The first entry with a blank part ends the scan, so later entries are dropped too:
            // for [valid, blank, valid] only the first id is returned.
            if (TextUtils.isEmpty(stickerIdentifier)) {
                return hashSet;
            }
            hashSet.add(stickerIdentifier);
        }
        return hashSet;
    }

    /**
     * Builds the identifier from the package id, ":" and the sticker name, the form that
     * getFavouriteStickers splits. It logs a warning and returns null if either part is empty.
     */
    public static String getStickerIdentifier(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            UiLog.warn("FavouriteStickersHandler", "getStickerIdentifier", "Invalid sticker package id!");
            return null;
        } else if (!TextUtils.isEmpty(str2)) {
            return FileNames.join(str, ":", str2);
        } else {
            UiLog.warn("FavouriteStickersHandler", "getStickerIdentifier", "Invalid sticker name!");
            return null;
        }
    }

    public static ArrayList getFavouriteStickers() {
        // The config list is used only when no preference set exists (null). An empty stored set
        // skips the config and yields an empty result.
        Set identifiers = PreferencesManager.getInstance(true).getStringSet("favourite_stickers");
        if (identifiers != null) {
            UiLog.debug("FavouriteStickersHandler", "getFavouriteStickersIdentifiers", "Found favourite stickers defined by the user, parsing");
        } else {
            try {
                identifiers = loadFavouriteStickerIds();
            } catch (JSONException e) {
                UiLog.error("FavouriteStickersHandler", "getFavouriteStickersIdentifiers", "Unable to get the default favourite stickers identifiers! Reason= " + e.getMessage());
                // A config parse failure is logged and treated as having no favourites instead of
                // being thrown.
                identifiers = new HashSet(0);
            }
        }
        if (ListUtils2.isNullOrEmpty(identifiers)) {
            UiLog.debug("FavouriteStickersHandler", "getStickers", "No favourite sticker defined by user or config");
            return new ArrayList(0);
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = identifiers.iterator();
        while (it.hasNext()) {
            // An identifier must split into exactly two parts. "p:a:b" gives three and "p" gives
            // one, so both are skipped.
            String[] split = ((String) it.next()).split("\\:");
            if (split.length == 2) {
                StickerManagerImpl stickerManagerImpl = (StickerManagerImpl) StickerManager.getInstance();
                String str = split[0];
                StickerPackageContainer container = stickerManagerImpl.stickerCache.packages.get(str);
                if (container == null) {
                    continue;
                } else {
                    StickerPackage stickerPackage = (StickerPackage) container.stickerPackage;
                    // Packages are skipped when they are missing from the cache, have no loaded
                    // package, fail the expiration-date check, or are in a state other than 2 or
                    // 5.
                    if (stickerPackage == null || AppUtils.isDateBefore(false, stickerPackage.expirationDate)) {
                        continue;
                    } else if (container.state != 5 && container.state != 2) {
                        continue;
                    }
                    Iterator it2 = stickerPackage.getAllStickers().iterator();
                    while (it2.hasNext()) {
                        Sticker sticker = (Sticker) it2.next();
                        if (split[1].equals(sticker.id)) {
                            arrayList.add(sticker);
                            // Returns as soon as three stickers are collected. Otherwise break
                            // stops at the first id match, so each identifier adds at most one
                            // sticker, and which three win depends on the set's iteration order.
                            if (arrayList.size() == 3) {
                                return arrayList;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
