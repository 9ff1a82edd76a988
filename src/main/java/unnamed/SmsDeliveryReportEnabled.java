package unnamed;

/**
 * Reset listener of the SMS delivery report setting: drops the stored choice, so the default
 * applies again.
 */
public final class SmsDeliveryReportEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("sms_delivery_report_req");
    }
}
