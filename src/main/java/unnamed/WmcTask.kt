package unnamed

/**
 * Defines a task to be run by the dispatcher. Build it with [TaskBuilder].
 * Please also define a new ID if you're going to use a duplicated policy.
 */
public open class WmcTask(builder: WmcTask.TaskBuilder) : Runnable, Comparable<WmcTask> {

    /**
     * An empty id is allowed only when duplicatedPolicy is 0; init reports an error otherwise.
     */
    @JvmField
    var id: String = ""

    @JvmField
    var strand: Strand = DefaultStrands.DEFAULT_STRAND

    // Maximum number of simultaneous runs of this task
    @JvmField
    val maxSimultaneous: Int

    // Tasks with a higher priority are ordered first
    @JvmField
    var priority: Int = 5

    // There are a few different policies in dealing with duplicated tasks
    @JvmField
    val duplicatedPolicy: Int

    // The actual runnable code to run
    @JvmField
    val runnable: Runnable

    @JvmField
    val onMainThread: Boolean

    @JvmField
    val constraint: ChatbotInfoProvider?

    // The executor pool the task asked for; ExecutorProvider has a single background pool, so it
    // is only carried here.
    @JvmField
    val executorType: Int

    // state information
    @JvmField
    var discarded: Boolean = false
    @JvmField
    var createTime: Long
    @JvmField
    var startTime: Long
    @JvmField
    var endTime: Long
    @JvmField
    var updateTime: Long

    init {
        val currentTimeMillis = System.currentTimeMillis()
        createTime = currentTimeMillis
        startTime = currentTimeMillis
        endTime = currentTimeMillis
        updateTime = currentTimeMillis

        // The builder values replace the field defaults; the three timestamps all begin at the
        // creation time.
        this.strand = builder.strand
        maxSimultaneous = builder.maxSimultaneous
        priority = builder.priority
        id = builder.id
        duplicatedPolicy = builder.duplicatedPolicy
        runnable = builder.runnable

        onMainThread = builder.onMainThread;
        constraint = builder.constraint
        executorType = builder.executorType

        // Only the first broken rule is reported and the task is still built; a bad priority is
        // checked only when none of the earlier rules fail.
        if (id == "" && duplicatedPolicy != 0) {
            // we need an ID if we're going to use duplicated policy
            ChatUtils2.reportError("Please define a new id if you're going to use a new duplicated policy", ProviderHolder.handler)
        } else if (strand != DefaultStrands.DEFAULT_STRAND && onMainThread) {
            ChatUtils2.reportError("Task on MainThread can't run on strands", ProviderHolder.handler)
        } else if (strand != DefaultStrands.DEFAULT_STRAND && maxSimultaneous != 0) {
            ChatUtils2.reportError(
                    "Task running on strands can't set maxSimultaneous",
                    ProviderHolder.handler
            )
        } else {
            // Valid priorities are 1 to 10 inclusive; the default is 5.
            if (1 > priority || priority >= 11)
                ChatUtils2.reportError("Invalid priority given", ProviderHolder.handler)
        }
    }


    /**
     * Sorts higher priority first and, at equal priority, the older task first, so tasks with the
     * same priority run in creation order.
     */
    final override operator fun compareTo(other: WmcTask): Int {
        val priorityComparison = other.priority.compareTo(this.priority)

        if (priorityComparison == 0) {
            // If priorities are the same, compare by CreateTime
            return this.createTime.compareTo(other.createTime)
        } else {
            return priorityComparison
        }
    }


    final override fun run() {
        // When the constraint is disabled, the runnable is skipped and the task is only marked
        // discarded, leaving startTime and endTime at their creation values.
        if (this.constraint == null || this.constraint.isEnabled()) {
            // run only when the constraint allows it
            startTime = System.currentTimeMillis()


            // This is where the code actually runs
            runnable.run()

            endTime = System.currentTimeMillis()
        } else {
            discarded = true
        }
    }

    final override fun toString(): String {
        return "WMCTask(" +
                "id='$id', " +
                "strand='$strand', " +
                "maxSimultaneous='$maxSimultaneous', " +
                "priority=$priority, " +
                "duplicatedPolicy=$duplicatedPolicy, " +
                "runnable=$runnable, " +
                "onMainThread=$onMainThread, " +
                "constraint=$constraint, " +
                "discarded=$discarded, " +
                "createTime=$createTime, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "updateTime=$updateTime)"
    }


    public open class TaskBuilder(@JvmField val id: String) {
        @JvmField
        var constraint: ChatbotInfoProvider? = null
        @JvmField
        var strand: Strand = DefaultStrands.DEFAULT_STRAND
        @JvmField
        var maxSimultaneous: Int = 0
        @JvmField
        var priority: Int = 5
        @JvmField
        var duplicatedPolicy: Int = 0
        @JvmField
        var onMainThread: Boolean = false
        // Executor pool asked for (callers pass 1 or 2); see WmcTask.executorType.
        @JvmField
        var executorType: Int = 0
        /**
         * Must be set through withRunnable or setRunnable before a WmcTask is built from this
         * builder, otherwise building throws UninitializedPropertyAccessException.
         */
        @set:JvmSynthetic
        lateinit var runnable: Runnable

        fun withRunnable(runnable: Runnable): TaskBuilder {
            this.runnable = runnable
            return this
        }

        fun setRunnable(runnable: Runnable): TaskBuilder = withRunnable(runnable)

        fun setStrand(strand: Strand): TaskBuilder {
            this.strand = strand
            return this
        }

        fun setConstraint(constraints: ChatbotInfoProvider): TaskBuilder {
            this.constraint = constraints
            return this
        }

        fun setPriority(priority: Int): TaskBuilder {
            this.priority = priority
            return this
        }

        fun setDuplicatedPolicy(duplicatedPolicy: Int): TaskBuilder {
            this.duplicatedPolicy = duplicatedPolicy
            return this
        }

        fun setMaxSimultaneous(maxSimultaneous: Int): TaskBuilder {
            this.maxSimultaneous = maxSimultaneous
            return this
        }

        fun setOnMainThread(onMainThread: Boolean): TaskBuilder {
            this.onMainThread = onMainThread
            return this
        }

        open fun build(): WmcTask = WmcTask(this)

        /** Builds the task and hands it to the executor, as SettingAction.submitTask does. */
        fun submit() {
            ExecutorProvider.execute(build())
        }
    }
}
