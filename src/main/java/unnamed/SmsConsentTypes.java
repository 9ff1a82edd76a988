package unnamed;

public final class SmsConsentTypes {

  /**
   * Kept as its own constant so it can be used on its own and also sits in ALL_OPTIONS.
   */
  public static final ConsentOption USER_CONSENT = new ConsentOption(3L, "user_consent");

  // Array that aggregates the different types of consent options

  public static final ConsentOption[] ALL_OPTIONS =
      new ConsentOption[] {
        new ConsentOption(2L, "sms_code_autofill"),
        new ConsentOption(2L, "sms_code_browser"),
        new ConsentOption(1L, "sms_retrieve"),
        USER_CONSENT,
      };

}
