/*
 * Opens an email client for feedback from a menu action. It first checks that the fragment is
 * alive and has a context, reporting an assertion and returning if either check fails. Recipients
 * come from FeedbackEmailConfig and the CC list from remote config; if the recipient list is
 * empty, a crash report is sent and no intent is started.
 */
package unnamed

internal class SendFeedbackEmailAction : CustomRequest.MenuAction() {

    override fun handle(fragment: ResultForwardingFragment) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.reportAssertException(
                RuntimeException("fragment not available fragment=$fragment")
            )
            return
        }
        val context = fragment.context
        if (context == null) {
            UiLog.reportAssertException(RuntimeException("context not available context=$context"))
            return
        }

        val emailDestinations = FeedbackEmailConfig.getFeedbackEmailRecipients()

        if (emailDestinations.isNotEmpty()) {
            val uiConfigInfo = TypingNotificationHelper.getSharedInstance()
            val ccRecipientsStringDefault = RemoteConfig.instance.getString(
                "/application/serviceproviderext/apprating/sendfeedback/emailccrecipients",
                ""
            )
            // The remote value separates CC recipients with "|", so "first|second" becomes
            // "first,second"; the empty default stays empty.
            val ccRecipients = ccRecipientsStringDefault.replace(
                "|",
                ","
            )

            val intent = uiConfigInfo.createFeedbackIntent(
                context, emailDestinations, ccRecipients, true, false
            )
            fragment.startActivity(intent)
        } else {
            CrashReporter.report("emailDestinations should not be a empty string")
        }
    }

}
