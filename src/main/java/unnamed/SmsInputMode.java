package unnamed;

/**
 * How SMS text is entered: restricted to the GSM alphabet, or with the encoding chosen
 * automatically. Stored by ordinal in setting_sms_inputmode.
 */
public enum SmsInputMode {
    GSM,
    AUTOMATIC
}
