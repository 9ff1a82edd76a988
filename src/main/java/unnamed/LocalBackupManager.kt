package unnamed

class LocalBackupManager : ActionCallbacks {

    override fun onStart() {}

    override fun onStop() {}

    /**
     * The backup list is fetched off the caller's thread on the "LocalManager" strand, so fetches
     * run one at a time.
     */
    override fun onResult(cb: ResultCallback2) {
        val builder = WmcTask.TaskBuilder("LocalManager.fetchBackupList")
        val uj = Strand.StrandFactory.getOrCreate("LocalManager")
        builder.strand = uj
        val runnable = CallbackRunnable(1, this, cb)
        builder.runnable = runnable
        SettingAction.submitTask(builder)
    }

}
