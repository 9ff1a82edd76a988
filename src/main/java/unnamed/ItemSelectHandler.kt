/*
 * Turns a row position into its participant and passes it to the adapter's listener, if one is
 * set; the second argument is ignored.
 */
package unnamed

class ItemSelectHandler(val host: ParticipantsAdapter) : (Int, Int) -> Unit {
    override fun invoke(position: Int, ignored: Int) {
        host.listener?.onParticipantSelected(host.participants[position])
    }
}
