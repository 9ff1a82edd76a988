/*
 * Describes one mute choice, filled from JSON by Gson and passed between Android components as a
 * Parcelable. Its type decides how computeDuration turns the value string into milliseconds from a
 * given moment: indefinitely, a count of minutes, hours or days, or a clock time parsed with the
 * formatter pattern. createOff builds the off choice in code, with an id from MuteValueIds.
 */
package com.lanretix.android.cmail.chats.mute.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.util.JavaUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ChatbotFeatureController;
import unnamed.FragmentUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManagerImpl;
import unnamed.MuteValueIds;
import com.google.gson.annotations.Expose;

public class MuteValue implements Parcelable {

    @Expose
    @SerializedName(value = "type")
    @Type2
    private String type;

    @Expose
    @SerializedName(value = "text_string_key")
    private String textStringKey;

    @Expose
    @SerializedName(value = "value")
    private String value;

    @Expose
    @SerializedName(value = "isFormatted")
    private boolean isFormatted;

    @Expose
    @SerializedName(value = "granularity")
    @Granularity
    private String granularity;

    @Expose
    @SerializedName(value = "formatter")
    private String formatter;

    @Expose
    @SerializedName(value = "analytics_key")
    private String analyticsKey;

    public String uniqueIdentifier;

    public static MuteValue createOff() {
        MuteValue muteValue = new MuteValue();

        muteValue.type = "off";
        muteValue.textStringKey = "groupchat_details_button_unmute";
        // The off choice has no value, granularity or formatter, so those id parts go in as null
        // and false.
        muteValue.uniqueIdentifier = MuteValueIds.create(muteValue.type, null, null, null, null, false);

        return muteValue;
    }

    public MuteValue() {
    }

    public MuteValue(int unused) {
    }

    @NonNull
    public final String getAnalyticsKey() {
        return analyticsKey;
    }

    /**
     * Returns milliseconds from now: Long.MAX_VALUE for indefinitely, value times the unit for
     * for, and the gap to the next matching clock time for until. It returns -1 for off, for any
     * other type, and for an until value that fails to parse.
     */
    public final long computeDuration(long now) {
        switch (type) {
            case "indefinitely":
                return Long.MAX_VALUE;

            case "for":
                // Multiply the value by the length of one granularity unit
                long multi = 1;

                // A granularity other than the three below leaves multi at 1, so value counts
                // milliseconds. Example: for, hours, 2 gives 2 * 3600000 = 7200000.
                switch (granularity) {
                    case "minutes":
                        multi = 60000; // 60 seconds to ms
                        break;

                    case "hours":
                        multi = 3600000; // 60 minutes to ms
                        break;

                    case "days":
                        multi = 86400000; // 24 hours to ms
                        break;
                }

                // A value that is not a whole number makes Long.parseLong throw
                // NumberFormatException, which is not caught here.
                long period = Long.parseLong(value);

                return period * multi;

            case "until":
                Calendar muteUntil = Calendar.getInstance();

                try {
                    // Parsed with the locale from LocaleManager; only the hour, minute and second
                    // of the result are used below, so any date in the pattern is ignored.
                    java.util.Date input = new SimpleDateFormat(formatter, ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale()).parse(value);

                    muteUntil.setTime(input);

                    Calendar currentTime = Calendar.getInstance();
                    currentTime.setTimeInMillis(now);
                    // Puts that clock time on now's date, keeping now's milliseconds.
                    currentTime.set(Calendar.HOUR_OF_DAY, muteUntil.get(Calendar.HOUR_OF_DAY));
                    currentTime.set(Calendar.MINUTE, muteUntil.get(Calendar.MINUTE));
                    currentTime.set(Calendar.SECOND, muteUntil.get(Calendar.SECOND));

                    //check if muteUntil is in past, and add day if it is
                    if (now > currentTime.getTimeInMillis()) {
                        // Example: with now at 22:30 and a value of 08:00, 08:00 today is already
                        // past, so tomorrow's 08:00 is used and the result is 34200000 ms, or 9.5
                        // hours. A time equal to now gives 0.
                        currentTime.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    return currentTime.getTimeInMillis() - now;
                } catch (ParseException e) {
                    // The failure is reported and the break leads to the -1 return.
                    ChatbotFeatureController.reportError("Invalid JSON for mute value with type ["
                        + type + "] mFormatter: ["
                        + formatter + "] mValue : ["
                        + value + " ]");
                }
                break;
        }

        return -1;
    }

    public final String getFormatter() {
        return formatter;
    }

    @Granularity
    public final String getGranularity() {
        return granularity;
    }

    /**
     * Compares all eight fields, including uniqueIdentifier and analyticsKey, with null-safe
     * checks.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MuteValue muteValue = (MuteValue) o;

        if (isFormatted != muteValue.isFormatted)
            return false;
        if (type != null ? !type.equals(muteValue.type) : muteValue.type != null)
            return false;
        if (textStringKey != null ? !textStringKey.equals(muteValue.textStringKey) : muteValue.textStringKey != null)
            return false;
        if (value != null ? !value.equals(muteValue.value) : muteValue.value != null)
            return false;
        if (granularity != null ? !granularity.equals(muteValue.granularity) : muteValue.granularity != null)
            return false;
        if (formatter != null ? !formatter.equals(muteValue.formatter) : muteValue.formatter != null)
            return false;
        if (uniqueIdentifier != null ? !uniqueIdentifier.equals(muteValue.uniqueIdentifier) : muteValue.uniqueIdentifier != null)
            return false;

        return analyticsKey != null ? analyticsKey.equals(muteValue.analyticsKey) : muteValue.analyticsKey == null;
    }

    public final String getTextStringKey() {
        return textStringKey;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    /**
     * The constant comes first so a null type gives false instead of throwing; isOff does the
     * same.
     */
    public final boolean isIndefinitely() {
        return "indefinitely".equals(type);
    }

    /**
     * Covers seven fields and leaves out analyticsKey; equal objects still get equal hashes
     * because equals checks every field used here.
     */
    @Override
    public final int hashCode() {
        return JavaUtils.hashCode(type, textStringKey, value, isFormatted, granularity, formatter, uniqueIdentifier);
    }

    public final boolean isFormatted() {
        return isFormatted;
    }

    public final boolean isOff() {
        return "off".equals(type);
    }

    @Override
    public final String toString() {
        return "MuteValue{" +
            "mType= " + type +
            ", mText= " + textStringKey +
            ", mValue= " + value +
            ", mIsFormatted= " + isFormatted +
            ", mGranularity= " + granularity +
            ", mFormatter= " + formatter +
            ", mUniqueIdentifier= " + uniqueIdentifier +
            ", mAnalyticsKey= " + analyticsKey +
            '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in this exact order; changing one side without the
        // other shifts every later field.
        dest.writeString(type);
        dest.writeString(textStringKey);
        dest.writeString(value);
        // The boolean goes through FragmentUtils helpers, and readBooleanCompat on the reading
        // side must match.
        FragmentUtils.writeBooleanCompat(dest, isFormatted);
        dest.writeString(granularity);
        dest.writeString(formatter);
        dest.writeString(uniqueIdentifier);
        dest.writeString(analyticsKey);
    }

    public MuteValue(Parcel parcel) {
        type = parcel.readString();
        textStringKey = parcel.readString();
        value = parcel.readString();
        isFormatted = FragmentUtils.readBooleanCompat(parcel);
        granularity = parcel.readString();
        formatter = parcel.readString();
        uniqueIdentifier = parcel.readString();
        analyticsKey = parcel.readString();
    }

    /**
     * Android rebuilds MuteValue from a parcel through this static CREATOR field.
     */
    public static final Creator<MuteValue> CREATOR = new Creator<MuteValue>() {

        @Override
        public MuteValue createFromParcel(Parcel in) {
            return new MuteValue(in);
        }

        @Override
        public MuteValue[] newArray(int size) {
            return new MuteValue[size];
        }
    };

    /**
     * Runtime-retained markers with no members; they tag type and granularity but enforce no value
     * set.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Granularity {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type2 {
    }
}
