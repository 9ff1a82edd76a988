package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class SenderAnalysisTask(val callback: ResultCallback7<*>, val senderUri: URI, val sender: String, val subject: String, val contentToAnalyse: String, val timeStamp: String) : Runnable {
    override fun run() {
        // The analysis result is passed back with the sender URI so the callback can match it to
        // its message.
        callback.accept(JunkManager.contentProvider.updateCursor(COMLibApp.getContext(),
                sender, subject,
                contentToAnalyse,
                timeStamp), senderUri)
    }
}
