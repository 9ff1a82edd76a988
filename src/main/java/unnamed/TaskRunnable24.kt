/*
 * Runs one action on target chosen by method, casting target to the type that branch needs. The
 * actions are UI refreshes, listener registration, shared-map acceptance, a synthetic touch-up on
 * the camera preview, provisioning layout changes and a switch to the smart chat screen. Any value
 * outside 0 to 11 deletes the sticker package row whose id is target, inside a database
 * transaction.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.dortatra.wcl.COMLibApp

// Runs one of several tasks on the target, selected by method
class TaskRunnable24(val target: Any?, val method: Int) : Runnable {
	override fun run() {
		when (method) {
			0 -> {
				(target as AudioRecorderFragment).updateViews()
				return
			}

			1 -> {
				(target as ContactsCacheListener).onCacheLoaded()
				return
			}

			2 -> {
				val videoShare = target as CallsContentShareFragment
				videoShare.actionConsumed = true
				videoShare.startVideoShare()
				return
			}

			3 -> {
				val fragment = target as CallsOngoingActionsFragment
				// Without Play services the map session is not accepted and the pending-request
				// flag stays set; only a log entry and a toast follow.
				if (!AppUtils.isPlayServicesAvailable(COMLibApp.getContext())) {
					UiLog.warn(
						fragment.logTag,
						"processOnOverlayResult.requestPermission",
						"Accept. Google Play services are not installed"
					)
					Toast.makeText(
						COMLibApp.getContext(),
						R.string.location_no_map,
						Toast.LENGTH_LONG
					).show()
				} else {
					fragment.showSharedPendingRequest = false
					(SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).acceptSharedMapSession()
				}
				return
			}

			4 -> {
				val fragment = target as CameraPhotoFragment
				// The event lands at the preview centre, e.g. a 1080x1920 preview gives (540,
				// 960). Action 1 is ACTION_UP with no meta state, stamped 100 ms after its down
				// time.
				val x = fragment.cameraPreview!!.width / 2.0f
				val y = fragment.cameraPreview!!.height / 2.0f
				val event = MotionEvent.obtain(
					SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis() + 100,
					1,
					x,
					y,
					0
				)
				fragment.cameraPreview!!.dispatchTouchEvent(event)
				return
			}

			5 -> {
				(target as ChatbotMessageBaseHolder<*>).refreshSuggestions()
				return
			}

			6 -> {
				val converter = target as ChatbotUriConverter
				(ControlManager.getInstance() as ControlManagerImpl).addStateListener(converter)
				ChatbotUriConverter.subscribeCallbacks()
				return
			}

			7 -> {
				(target as MyQrCodeFragment).regenerateQrCode(true)
				return
			}

			8 -> {
				val activity = target as ProvisioningActivity
				activity.setLayoutVisibility(4)
				activity.setInputEnabled(true)
				activity.showPasswordLayout()
				return
			}

			9 -> {
				val manager = target as SessionStatusForegroundManager
				(ControlManager.getInstance() as ControlManagerImpl).addStateListener(manager)
				COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(manager)
				return
			}

			10 -> {
				val sharedMap = target as SharedMapFragment
				sharedMap.touchableSupportMapFragment!!.getMapAsync(sharedMap)
				return
			}

			11 -> {
				val fragment = target as SingleChatComposerFragment
				fragment.startActivity(TypingNotificationHelper.getSharedInstance().createSmartChatIntent(
					fragment.requireActivity(),
					fragment.primaryUri!!
				))
				// The calling activity is finished right after the smart chat screen starts, so
				// going back does not return to this composer.
				fragment.activity!!.finish()
				return
			}

			else -> {
				val dao = WmcDatabase.getInstance().stickerPackageDao
				val db = dao.database
				// Fails fast if called inside a suspending transaction, before a statement is
				// taken from the adapter.
				db.assertNotSuspendingTransaction()
				val deleteStatement = dao.deleteAdapter
				val statement = deleteStatement.acquire()
				// A null id is bound as SQL NULL rather than skipped.
				val stickerId = target as String?
				if (stickerId == null) {
					statement.bindNull(1)
				} else {
					statement.bindString(1, stickerId)
				}
				// The update commits only if executeUpdateDelete does not throw. The finally block
				// ends the transaction and returns the statement to the adapter either way.
				db.beginTransaction()
				try {
					statement.executeUpdateDelete()
					db.setTransactionSuccessful()
				} finally {
					db.endTransaction()
					deleteStatement.release(statement)
				}
				UiLog.trace("StickerCache", "delete.runnable", "id = $stickerId. Operation completed")
				return
			}
		}
	}
}
