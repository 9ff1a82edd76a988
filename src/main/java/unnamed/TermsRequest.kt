package unnamed

import com.dortatra.wcl.UserInputInterface

/**
 * A terms request of the provisioning flow waiting for the user's answer: the callback that gets
 * it and what the terms dialog shows.
 */
class TermsRequest(
    val callback: UserInputInterface.TermsCallback,
    val title: String,
    val message: String,
    val hasAcceptBtn: Boolean,
    val hasRejectBtn: Boolean,
    val delayInSeconds: Int,
    val extraParameters: HashMap<String, String>
)
