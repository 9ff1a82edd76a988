/*
 * Holds device info, an initialized flag and listeners in a CopyOnWriteArrayList, which lets them
 * be iterated while others register; construction queues a task on the DeviceSupportManagerImpl
 * strand.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class DeviceSupportInfoManager {
    var deviceInfo: DeviceInfo2 = DeviceInfo2()
    /**
     * Starts false; this class never sets it.
     */
    var initialized: Boolean = false
    val listeners: CopyOnWriteArrayList<DeviceSupportListener> = CopyOnWriteArrayList()

    init {
        with(WmcTask.TaskBuilder("DeviceSupportManagerImpl.DeviceSupportManagerImpl")) {
            priority = 6
            strand = Strand.StrandFactory.getOrCreate("DeviceSupportManagerImpl")
            duplicatedPolicy = 2
            // Id 3 selects which action TaskRunnable11 performs against this manager.
            runnable = TaskRunnable11(this@DeviceSupportInfoManager, 3)
            SettingAction.submitTask(this)
        }
    }
}
