package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Subscribes the shared AdjustManager instance to file transfer state changes when invoked.
 */
class FileTransferSubscriber : Lambda<Unit>(0), Function0<Unit> {

    val listener = AdjustManager

    public override fun invoke() {
        ApiProvider.conversationApi().subscribeFileTransferStateChangedEvent(listener)
    }
}
