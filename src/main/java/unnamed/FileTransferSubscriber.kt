/*
 * Each invoke subscribes AdjustManager again to file transfer state events on the conversation
 * API.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import kotlin.jvm.internal.Lambda

class FileTransferSubscriber : Lambda<Unit>(0), Function0<Unit> {

    val listener = AdjustManager

    public override fun invoke() {
        COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferStateChangedEvent(listener)
    }
}
