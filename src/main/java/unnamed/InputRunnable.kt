package unnamed

/**
 * Deferred work on a chat input form. Kind 3: the IM byte limit (maxBytes) changed, so the
 * form's watchers and input filters are set up again for its current technology.
 */
class InputRunnable(val form: ChatInputFormFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                // The form may have been destroyed before the posted refresh ran.
                if (!FragmentUtils.isFragmentAlive(form)) return
                val tech = form.currentTech ?: return
                form.updateInputLimits(tech.type)
            }
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
