/*
 * Passes results on to a target held as Any. As a string callback, it treats the target as a
 * ChatInputFormFragment and refreshes that fragment's character counter and MMS size counter. As a
 * task success listener, it treats the target as a one-argument function and calls it with the
 * result.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Update Char Counter Listener
 */
class CharCounterUpdateListener constructor(val target:Any) : StringCallback, OnSuccessListener<Any?> {

    override fun onValue(counterText: String) {

        val count = target as ChatInputFormFragment

        count.charCounter.takeIf { it != null }?.run {

            // The text "-1" hides the counter. Any other text makes the counter visible and shows
            // that text as is.
            counterText.takeIf { it == (-1).toString() }
                    ?.run {
                        count.setCharCounterVisible(false)
                    } ?: run {
                count.setCharCounterVisible(true)
                count.charCounter.text = counterText
            }

            count.postCharCounterUpdate()
        }

        // The MMS size counter is refreshed even when the fragment has no character counter view.
        if (count.isMms) {
            count.updateMmsSizeCounter(true)
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(success: Any?) {

        target as (Any?) -> Unit
        target.invoke(success)
    }
}
