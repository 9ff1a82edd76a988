/*
 * Converts UTF text into text that fits GSM SMS encoding, and works out how many SMS parts it
 * needs and how many characters are left in the last part. utfToGsmString first asks a native
 * SMSCharCounter, built with masks for the national shift tables the Android platform enables,
 * whether the whole text encodes; if so, the text is kept and the native counts are used.
 * Otherwise each character outside the default GSM alphabet is replaced from a fixed accent table,
 * or by a space, and the counts come from a one-septet-per-character formula. The enabled tables
 * are read again from system resources before each check and cached in static arrays and bit
 * masks.
 */
package com.dortatra.wcl.sdk.sms;

import android.content.res.Resources;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Utility class to handle GSM encodings
 */
public class GsmCharset
{
    private static final String  TAG                   = "COMLib.GsmCharset";

    /**
     * Header costs in septets, subtracted from UD_MAX_SEPTETS for every part of a concatenated
     * message, so each part holds 160 - 6 - 1 = 153.
     */
    public static final int      UDH_COST_LENGTH       = 1;
    public static final int      UDH_COST_CONCATENATED_MESSAGE = 6;
    /**
     * Septets of user data in one SMS; text up to this length fits in a single part.
     */
    public static final int      UD_MAX_SEPTETS        = 160;

    /**
     * Used only as the initial capacity of the translation map.
     */
    private static final int GSM_TABLE_SIZE = 128;

    /**
     * GSMTable
     * enum to have listed all available GSM (non turbo) basechars tables
     */
    public enum GSMTable {
        TABLE_BASE_GSM,
        TABLE_BASE_TURKISH,
        TABLE_BASE_PORTUGUESE;

        /**
         * Returns null for any value other than 0, 1 or 2.
         */
        private static GSMTable fromInt( int val )
        {
            GSMTable rval;
            switch (val)
            {
                case 0:
                    rval = TABLE_BASE_GSM;
                    break;
                case 1:
                    rval = TABLE_BASE_TURKISH;
                    break;
                case 2:
                    rval = TABLE_BASE_PORTUGUESE;
                    break;
                default:
                    rval = null;
            }
            return rval;
        }
    }

    /**
     * Gives the table number that checkAvailableLockingShiftTables looks for in the platform's
     * enabled locking shift list; TABLE_BASE_GSM gives 0.
     */
    private static int toTableId(GSMTable table) 
    {
        int rval = 0;
        switch (table)
        {
            case TABLE_BASE_GSM:
                rval = 0;
                break;
            case TABLE_BASE_TURKISH:
                rval = 1;
                break;
            case TABLE_BASE_PORTUGUESE:
                rval = 3;
                break;
        }

        return rval;
    }

    /**
     * GSMExtTable
     * indicates the escape basechars (GSM extensions)
     */
    public enum GSMExtTable {
        TABLE_EXT_GSM,
        TABLE_EXT_SPANISH,
        TABLE_EXT_TURKISH,
        TABLE_EXT_PORTUGUESE;

        /**
         * Returns null for any value other than 0 to 3.
         */
        private static GSMExtTable fromInt( int val )
        {
            GSMExtTable rval;
            switch (val)
            {
                case 0:
                    rval = TABLE_EXT_GSM;
                    break;
                case 1:
                    rval = TABLE_EXT_SPANISH;
                    break;
                case 2:
                    rval = TABLE_EXT_TURKISH;
                    break;
                case 3:
                    rval = TABLE_EXT_PORTUGUESE;
                    break;
                default:
                    rval = null;
                    break;
            }
            return rval;
        }

    }

    /**
     * Gives the table number that checkAvailableSingleShiftTables looks for in the platform's
     * enabled single shift list; for example, TABLE_EXT_TURKISH gives 1.
     */
    private static int toTableId(GSMExtTable table) 
    {
        int rval = 0;
        switch (table)
        {
            case TABLE_EXT_GSM:
                rval = 0;
                break;
            case TABLE_EXT_SPANISH:
                rval = 2;
                break;
            case TABLE_EXT_TURKISH:
                rval = 1;
                break;
            case TABLE_EXT_PORTUGUESE:
                rval = 3;
                break;
        }

        return rval;
    }

    /**
     * Last table lists read from system resources. They start empty, which checkAvailableTables
     * treats as a first call, and later lists are compared against them to decide whether the
     * masks must be rebuilt.
     */
    private static int[] sSupportedLockingShiftTables = new int[0];
    private static int[] sSupportedSingleShiftTables = new int[0];

    /**
     * Maps accented UTF characters to their closest GSM characters
     */
    private static final HashMap<Character, Character> sTranslateUtfGsmMap;
    /**
     * Bit masks made of the SMSCharCounter shift table flags and handed to the native counter's
     * constructor; a bit is set when its table appears in the platform list.
     */
    private static int sSupportedSingleShiftTablesMask;
    private static int sSupportedLockingShiftTablesMask;

    /**
     * The map must exist before staticInit fills it, so both steps run here in that order.
     */
    static
    {
        sTranslateUtfGsmMap = new HashMap<Character, Character>(GSM_TABLE_SIZE);
        staticInit();
    }

    /**
     * Converts UTF text into GSM text
     *
     * @param pText UTF text to convert
     *
     * @return GSMConvertedTextData with the text converted; when the text is not GSM encodable,
     * every character that cannot be translated is replaced by a 'blank space'
     */
    public static GSMConvertedTextData utfToGsmString(final String pText)
    {
        final GSMConvertedTextData convertedData = new GSMConvertedTextData();
        // Null here means the whole text cannot be encoded, even with the enabled shift tables.
        Pair<Integer, Integer> gsmInfo = getGSMEncodingInfo(pText);
        final boolean isGSMText = (gsmInfo != null);

        if (isGSMText)
        {
            convertedData.setPartsCount(gsmInfo.first);
            convertedData.setRemainingChars(gsmInfo.second);
        }

        char[] testArray = pText.toCharArray();
        StringBuilder testString = new StringBuilder();
        // Encodable text is copied character by character unchanged, so the counter used for
        // single characters is only created when translation may be needed.
        final SMSCharCounter charCounter = isGSMText ? null : new SMSCharCounter();

        for (char testChar : testArray)
        {
            // Casting to short keeps all 16 bits, so an untouched char comes back as itself when
            // it is appended.
            short result = (short) testChar;
            if (!isGSMText)
            {
                // Text that is not encodable is checked one character at a time; characters of
                // the default GSM alphabet are kept and the others are translated.
                charCounter.reset();
                charCounter.addChars(String.valueOf(testChar));
                // The counter was built with no shift tables, so a null result means this
                // character is outside the default alphabet; it then goes through the map and
                // falls back to a space.
                if (charCounter.getGSMEncodingInfo() == null)
                {
                    result = translateToGsm(testChar);
                }
            }
            testString.append((char) result);
        }

        convertedData.setText(testString.toString());

        // already calculated
        if (!isGSMText)
        {
            // Translated text is counted without the native counter, at one septet per character.
            gsmInfo = getGSMDefaultEncondingInfo(convertedData.getText());
            convertedData.setPartsCount(gsmInfo.first);
            convertedData.setRemainingChars(gsmInfo.second);
        }

        return convertedData;
    }

    public static class GSMConvertedTextData
    {
        private String mText;
        private int mPartsCount;
        private int mRemainingChars;

        public int getPartsCount() { return mPartsCount; }
        public int getRemainingChars() { return mRemainingChars; }
        public String getText() { return mText; }

        private void setPartsCount(int partsCount) { this.mPartsCount = partsCount; }
        private void setRemainingChars(int remainingChars) { this.mRemainingChars = remainingChars; }
        private void setText(String text) { this.mText = text; }
    }

    /**
     * Reads the enabled tables again, then runs a counter built with their masks over the whole
     * text. On success it returns a copy of the parts count and the remaining chars; it returns
     * null when the counter reports that the text cannot be encoded.
     */
    private static Pair<Integer, Integer> getGSMEncodingInfo(final String pText)
    {
        Pair<Integer, Integer> rval = null;

        checkAvailableTables();
        SMSCharCounter counter = new SMSCharCounter(sSupportedLockingShiftTablesMask, sSupportedSingleShiftTablesMask);
        counter.addChars(pText);
        Pair<Integer, Integer> gsmEncodingInfo = new Pair(0, 0);
        if(counter.getGSMEncodingInfo(gsmEncodingInfo))
        {
            rval = new Pair<>(gsmEncodingInfo.first, gsmEncodingInfo.second);
        }

        return rval;
    }

    /**
     * Counts one septet per char, with no escape costs. Example: 170 chars gives (170+152)/153 = 2
     * parts. Per-part room is 160-6-1 = 153, so 170 % 153 = 17 and the remaining count is 153-17 =
     * 136.
     */
    private static Pair<Integer, Integer> getGSMDefaultEncondingInfo(final String pText)
    {
        int partsCount = 1;
        int remainingChars;

        // Example: 100 chars fit in one part with 160 - 100 = 60 left.
        if (pText.length() <= UD_MAX_SEPTETS)
        {
            remainingChars = UD_MAX_SEPTETS - pText.length();
        }
        else
        {
            // Adding 152 before dividing by 153 rounds the part count up.
            partsCount = (pText.length() + (UD_MAX_SEPTETS - UDH_COST_CONCATENATED_MESSAGE - UDH_COST_LENGTH - 1))
                    / (UD_MAX_SEPTETS - UDH_COST_CONCATENATED_MESSAGE - UDH_COST_LENGTH);
            remainingChars = (UD_MAX_SEPTETS - UDH_COST_CONCATENATED_MESSAGE - UDH_COST_LENGTH);

            // An exact multiple leaves nothing: 306 chars gives (306 + 152) / 153 = 2 parts, and
            // since 306 % 153 = 0 the remaining count is 0.
            remainingChars = (pText.length() % remainingChars == 0)
                    ? 0
                    : remainingChars - (pText.length() % remainingChars);
        }

        return new Pair<>(partsCount, remainingChars);
    }

    /**
     * Returns a space for any character that has no map entry, so the converted text keeps the
     * same length as the input.
     */
    private static short translateToGsm(char utfChar)
    {
        try
        {
            return translateToGsmOrFail(utfChar);
        }
        catch (GsmTranslateException ex)
        {
            return ' ';
        }
    }

    /**
     * Looks the char up in sTranslateUtfGsmMap and throws GsmTranslateException when it has no
     * entry.
     */
    private static short translateToGsmOrFail(char utfChar) throws GsmTranslateException
    {
        final Character result = sTranslateUtfGsmMap.get(utfChar);

        if (result == null)
        {
            throw new GsmTranslateException();
        }
        else
        {
            return (short) result.charValue();
        }
    }


    /**
     * In each inner array, index 0 is the key and index 1 the value; a later duplicate key
     * overwrites an earlier one.
     */
    private static void putAll(HashMap<Character, Character> pMap, Character[][] pCharArrays)
    {
        for (Character[] charArray : pCharArrays)
        {
            pMap.put(charArray[0], charArray[1]);
        }
    }

    private static void staticInit()
    {
        // Only the characters listed here are translated; any other character the default alphabet
        // lacks becomes a space in utfToGsmString.
        final Character[][] arrayOfArrays =
                {
                        //base GSM chars
                        {'\u00c1', 'A'}, {'\u00c0', 'A'}, {'\u00c3', 'A'}, {'\u00c2', 'A'},
                        {'\u00c9', 'E'}, {'\u00c8', 'E'}, {'\u1ebc', 'E'}, {'\u00ca', 'E'},
                        {'\u00cd', 'I'}, {'\u00cc', 'I'}, {'\u0128', 'I'}, {'\u00ce', 'I'},
                        {'\u00d3', 'O'}, {'\u00d2', 'O'}, {'\u00d5', 'O'}, {'\u00d4', 'O'},
                        {'\u00da', 'U'}, {'\u00d9', 'U'}, {'\u0168', 'U'}, {'\u00db', 'U'},
                        {'\u00e1', 'a'}, {'\u00e3', 'a'}, {'\u00e2', 'a'},
                        {'\u1ebd', 'e'}, {'\u00ea', 'e'},
                        {'\u00ed', 'i'}, {'\u0129', 'i'}, {'\u00ee', 'i'},
                        {'\u00f3', 'o'}, {'\u00f5', 'o'}, {'\u00f4', 'o'},
                        {'\u00fa', 'u'}, {'\u0169', 'u'}, {'\u00fb', 'u'},
                        {'\u00e7', '\u00c7'}, {'\u00ba', 'o'}, {'\u00aa', 'a'}, {'\u00ab', '"'}, {'\u00bb', '"'},
                        {'\u0143', 'N'}, {'\u0144', 'n'}
                };

        putAll(sTranslateUtfGsmMap, arrayOfArrays);
    }

    /**
     * Reads the single and locking shift table lists that the Android framework exposes as
     * resource arrays, looking them up by name with getIdentifier. A missing resource gives
     * identifier 0 and is treated as an empty list.
     */
    private static void checkAvailableTables()
    {
        //check for new available sms tables
        boolean firstLaunch = (sSupportedLockingShiftTables.length == 0);

        Resources res = Resources.getSystem();
        int arrayId;
        int[] supportedSingleShiftTables;
        arrayId = res.getIdentifier("config_sms_enabled_single_shift_tables", "array", "android");
        if (arrayId != 0)
        {
            supportedSingleShiftTables = res.getIntArray(arrayId);
        } else
        {
            supportedSingleShiftTables = new int[0];
        }


        // The mask is rebuilt only when the list differs from the cached one, or on a first
        // launch, so repeated checks on the same device skip the work.
        if (firstLaunch || !Arrays.equals(supportedSingleShiftTables, sSupportedSingleShiftTables))
        {
            sSupportedSingleShiftTables = supportedSingleShiftTables;
            checkAvailableSingleShiftTables(sSupportedSingleShiftTables);
        }

        int[] supportedLockingShiftTables;
        arrayId = res.getIdentifier("config_sms_enabled_locking_shift_tables", "array", "android");
        if (arrayId != 0)
        {
            supportedLockingShiftTables = res.getIntArray(arrayId);
        } else
        {
            supportedLockingShiftTables = new int[0];
        }

        if (firstLaunch || !Arrays.equals(supportedLockingShiftTables, sSupportedLockingShiftTables))
        {
            sSupportedLockingShiftTables = supportedLockingShiftTables;
            checkAvailableLockingShiftTables(sSupportedLockingShiftTables);
        }
    }

    /**
     * Boxes the platform ids into a list so that contains can be used, then sets one mask bit for
     * each Turkish, Portuguese or Spanish id it finds, and logs the list.
     */
    private static void checkAvailableSingleShiftTables(int[] supportedSingleShiftTables)
    {
        ArrayList<Integer> newSingleShiftTables = new ArrayList<>(supportedSingleShiftTables.length);
        for (int tableValue : supportedSingleShiftTables)
        {
            newSingleShiftTables.add(tableValue);
        }
        if (newSingleShiftTables.contains(toTableId(GSMExtTable.TABLE_EXT_TURKISH)))
        {
            sSupportedSingleShiftTablesMask |= SMSCharCounter.SingleShiftTable.SINGLE_SHIFT_TURKISH;
        }
        if (newSingleShiftTables.contains(toTableId(GSMExtTable.TABLE_EXT_PORTUGUESE)))
        {
            sSupportedSingleShiftTablesMask |= SMSCharCounter.SingleShiftTable.SINGLE_SHIFT_PORTUGUESE;
        }
        if (newSingleShiftTables.contains(toTableId(GSMExtTable.TABLE_EXT_SPANISH)))
        {
            sSupportedSingleShiftTablesMask |= SMSCharCounter.SingleShiftTable.SINGLE_SHIFT_SPANINSH;
        }
        ReportManagerAPI.debug(TAG, "Available single shift tables: " + newSingleShiftTables.toString());
    }

    /**
     * Same as the single shift check, but for the Turkish and Portuguese locking tables, whose ids
     * come from toTableId(GSMTable).
     */
    private static void checkAvailableLockingShiftTables(int[] supportedLockingShiftTables)
    {
        ArrayList<Integer> newLockingShiftTables = new ArrayList<>(supportedLockingShiftTables.length);
        for (int tableValue : supportedLockingShiftTables)
        {
            newLockingShiftTables.add(tableValue);
        }
        if (newLockingShiftTables.contains(toTableId(GSMTable.TABLE_BASE_TURKISH)))
        {
            sSupportedLockingShiftTablesMask |= SMSCharCounter.LockingShiftTable.LOCKING_SHIFT_TURKISH;
        }
        if (newLockingShiftTables.contains(toTableId(GSMTable.TABLE_BASE_PORTUGUESE)))
        {
            sSupportedLockingShiftTablesMask |= SMSCharCounter.LockingShiftTable.LOCKING_SHIFT_PORTUGUESE;
        }
        ReportManagerAPI.debug(TAG, "Available locking shift tables: " + newLockingShiftTables.toString());
    }

    /**
     * Java wrapper over a native character counter. The constructors store the handle returned by
     * jniCtor in m_native, and jniDtor receives a handle back. Text is fed with addChars and then
     * queried with getGSMEncodingInfo; utfToGsmString resets a single counter and adds one char
     * before each query.
     */
    public static class SMSCharCounter extends Native
    {
        /**
         * Bit flags for lockingShiftTableMask; with SOURCE retention the annotation is not kept in
         * class files.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface LockingShiftTable
        {
            public static final int LOCKING_SHIFT_TURKISH      = 0x0002;
            public static final int LOCKING_SHIFT_PORTUGUESE   = 0x0004;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface SingleShiftTable
        {
            public static final int SINGLE_SHIFT_TURKISH     = 0x0002;
            public static final int SINGLE_SHIFT_PORTUGUESE  = 0x0004;
            public static final int SINGLE_SHIFT_SPANINSH    = 0x0008;
        }

        /**
         * Passes zero masks, so no national shift table flags are set.
         */
        public SMSCharCounter()
        {
            m_native = jniCtor(0,0);
        }

        public SMSCharCounter(@LockingShiftTable int lockingShiftTableMask,
                              @SingleShiftTable int singleShiftTableMask)
        {
            m_native = jniCtor(lockingShiftTableMask,singleShiftTableMask);
        }

        @Override
        public native void jniDtor(long a_native);

        public native void reset(@NonNull String resetMsg);

        public native void addChars(@NonNull String utfString);

        /**
         * Returns true on success, and the public overload then reads the counts from
         * out_result.first and out_result.second.
         */
        private native boolean getGSMEncodingInfo(Pair<Integer, Integer> out_result);

        private native long jniCtor(@LockingShiftTable int lockingShiftTableMask,
                                    @SingleShiftTable int singleShiftTableMask);

        /**
         * Copies the counts into a new Pair on success, or returns null when the text added so far
         * is not GSM encodable.
         */
        @Nullable
        public Pair<Integer, Integer> getGSMEncodingInfo()
        {
            Pair<Integer, Integer> rval = null;
            Pair<Integer, Integer> encodingInfo = new Pair<>(0, 0);
            if(getGSMEncodingInfo(encodingInfo))
            {
                rval = new Pair<>(encodingInfo.first, encodingInfo.second);
            }

            return rval;
        }

        /**
         * Resets the native counter, passing it an empty string.
         */
        public void reset()
        {
            this.reset(new String());
        }

    }

}
