/*
 * Reads the mute options JSON from the app's assets and keeps only entries whose values pass a
 * check for their type. It gives each remaining entry an id built from its properties and caches
 * the list, and callers always receive a fresh copy. Two helpers parse an expiration string into a
 * date and pick the first option of a given type.
 */
package unnamed;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.mute.objects.MuteOptions;
import com.lanretix.android.cmail.chats.mute.objects.MuteValue;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.COMLibApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MuteSettingsParser {

	private static final String FOR_TYPE = "for";
	private static final String UNTIL_TYPE = "until";

	private static final String TAG = "MuteValuesParser";

	/**
	 * Joins chatmute, File.separator and config.json into the asset path.
	 */
	public static final String configFilePath = StringBuilderUtils.appendAndBuild(new StringBuilder("chatmute"), File.separator, "config.json");

	/**
	 * Filled after the first load even when reading or parsing failed and the list is empty, so
	 * later calls return the cached list without rereading the asset.
	 */
	public static List<MuteValue> cachedMuteValues;

	@NonNull
	public static ArrayList<MuteValue> loadMuteValues() {

		if (cachedMuteValues != null) {
			// The copy keeps callers from changing the cached list, although the MuteValue objects
			// themselves are shared.
			return new ArrayList<>(cachedMuteValues);
		}
		List<MuteValue> muteValues = new ArrayList<>();
		String json = null;
		final String filePath = configFilePath;
		BufferedReader reader = null;
		try {
			AssetManager assets = COMLibApp.getContext().getAssets();
			InputStream is = assets.open(filePath);
			StringBuilder sb;
			reader = new BufferedReader(new InputStreamReader(is));
			String line;
			sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			json = sb.toString();
		} catch (IOException e) {
			UiLog.error(TAG, "loadFromFile", "Failed reading mute values json file " + filePath + " : " + e.getMessage());
		} finally {
			AppUtils.closeQuietly(reader);
		}
		try {
			com.google.gson.GsonBuilder parserBuilder = new com.google.gson.GsonBuilder();
			parserBuilder.excludeFieldsWithoutExposeAnnotation();
			// If the read failed, json is null and Gson returns null. The resulting exception from
			// getOptions is caught below, leaving muteValues empty.
			MuteOptions values = parserBuilder.create().fromJson(json, MuteOptions.class);
			muteValues = values.getOptions();
		} catch (Exception e) {
			UiLog.error(TAG, "parse", "Failed parsing json file: " + e.getMessage());
		}
		// We need to do some sanity checking, to avoid any errors.
		final Iterator<MuteValue> iterator = muteValues.iterator();
		while (iterator.hasNext()) {
			MuteValue value = iterator.next();
			try {
				// A null type makes the string switch throw, and the catch then removes the entry.
				// Types other than for and until pass unchecked.
				switch (value.getType()) {
					case FOR_TYPE:
						// Parsed only to validate: a for value of "30" passes, while "abc" throws
						// and the entry is dropped.
						Integer.parseInt(value.getValue());
						break;
					case UNTIL_TYPE:
						String date = value.getValue();
						String formatter = value.getFormatter();
						// An until value must parse with its own pattern in the app locale, and an
						// invalid pattern also lands in the catch.
						SimpleDateFormat dateFormat = new SimpleDateFormat(formatter, ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
						dateFormat.parse(date);
						break;
				}
			} catch (Exception e) {
				UiLog.error(TAG, "sanityCheck", "sanity check failed for " + value + " : " + e.getMessage());
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the loop.
				iterator.remove();
				continue;
			}
			String type = value.getType();
			String textStringKey = value.getTextStringKey();
			String valueStr = value.getValue();
			boolean formatted = value.isFormatted();
			String granularity = value.getGranularity();
			String formatter = value.getFormatter();
			// The id combines type, text key, value, granularity, formatter and the formatted
			// flag.
			String uniqueID = MuteValueIds.create(type, textStringKey, valueStr, granularity, formatter, formatted);
			value.uniqueIdentifier = uniqueID;
		}

		cachedMuteValues = muteValues;
		return new ArrayList<>(muteValues);
	}
	@Nullable
	public static Date parseExpirationDate(@Nullable String date) {
		// Null or empty input returns null without parsing, and a string that doesn't match
		// yyyy-MM-dd HH:mm:ss is logged and also yields null.
		if (!TextUtils.isEmpty(date)) {
			try {
				return DateParser.parseDate(date, "yyyy-MM-dd HH:mm:ss");
			} catch (ParseException e) {
				LogHelper.debug(date, "Failed parse network expirationDate ", TAG, "getExpirationDateFromNetworkObject");
				return null;
			}
		}
		return null;
	}
	@NonNull
	public static MuteValue findMuteValue(@MuteValue.Type2 @NonNull String type, @NonNull ArrayList<MuteValue> values) {
		// Returns the first entry whose type matches; if none matches, it returns the result of
		// MuteValue.createOff.
		for (MuteValue muteValue : values) {
			if (muteValue.getType().equals(type)) {
				return muteValue;
			}
		}
		return MuteValue.createOff();
	}
}
