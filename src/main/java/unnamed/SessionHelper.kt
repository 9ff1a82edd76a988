/*
 * Static helpers for the chatbot details settings screen, with nothing kept between calls. Two of
 * them post runnables to a fragment's UI thread, or log a warning when the fragment is of the
 * wrong type. One opens a contact editor prefilled with the chatbot's name, phone, postal address,
 * email and photo. The last one queues a background task for sharing the chatbot contact.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.editor.ui.ContactEditorActivity
import unnamed.UiLog.warn
import unnamed.UiLog.reportAssertException

/**
 * Helpers for the chatbot details settings screen.
 */
object SessionHelper {
    /**
     * Only a fragment that is both a ResultForwardingFragment and SettingsListener is
     * refreshed, on its UI thread. Any other fragment only produces a warning.
     */
    fun notifyChange(fragment: Fragment, contactUri: String) {
        // A fragment that is only one of the two types falls through to the warning, and no
        // runnable is posted.
        if (fragment is ResultForwardingFragment && fragment is SettingsListener) {
            (fragment as ResultForwardingFragment).runOnUiThread(TaskRunnable9(2, fragment, contactUri))
        } else {
            warn(
                "ChatbotDetailsSettingsBuilder",
                "notifyChange",
                "Invalid fragment!"
            )
        }
    }

    fun notifyListChange(fragment: ResultForwardingFragment) {
        // The parameter is already a ResultForwardingFragment, so only the SettingsListener check
        // decides between posting and warning.
        if (fragment is SettingsListener) {
            (fragment as ResultForwardingFragment).runOnUiThread(TaskRunnable30(fragment, 4))
        } else {
            warn(
                "ChatbotDetailsSettingsBuilder",
                "notifyListChange",
                "notifyChange: Invalid fragment!"
            )
        }
    }

    fun openAddChatbotContactScreen(
        fragment: Fragment,
        chatbot: Chatbot,
        imageBytes: ByteArray?
    ) {
        val context = fragment.context
        if (context == null) {
            reportAssertException(RuntimeException("Invalid context! Chatbot=" + chatbot.name))
            return
        }
        TypingNotificationHelper.getSharedInstance()
        val contactIntent: Intent
        // Ordinal 1 opens the app's own contact editor with a new-contact action. Ordinals 0 and 2
        // use the system insert-or-edit contact intent, which is asked to finish after saving. Any
        // other ordinal throws NullPointerException before any intent is built.
        when (ContactUtils2.getContactMode().ordinal) {
            1 -> {
                contactIntent = Intent(context, ContactEditorActivity::class.java)
                contactIntent.setAction("com.lanretix.android.cmail.intent.action.NEW_CONTACT")
            }
            0, 2 -> {
                contactIntent = Intent("android.intent.action.INSERT_OR_EDIT")
                contactIntent.setType("vnd.android.cursor.item/contact")
                contactIntent.putExtra("finishActivityOnSaveCompleted", true)
            }
            else -> throw NullPointerException()
        }
        val email = chatbot.emailAddress
        // Email is added only when it carries the mailto: prefix, which is removed once, so
        // mailto:name becomes name. An address without the prefix is left out.
        if (!TextUtils.isEmpty(email) && email!!.startsWith("mailto:")) {
            contactIntent.putExtra("email", email.replaceFirst("mailto:", ""))
        }
        contactIntent.putExtra("name", chatbot.name)
        contactIntent.putExtra("phone", chatbot.phoneNumber)
        contactIntent.putExtra("postal", chatbot.address)
        val data = ArrayList<ContentValues>()
        val contentValues = ContentValues()
        contentValues.put("mimetype", "vnd.android.cursor.item/photo")
        // The photo row is always attached, with data15 set only when bytes are present, so a null
        // image still sends a photo entry with no data.
        if (imageBytes != null) {
            contentValues.put("data15", imageBytes)
        }
        data.add(contentValues)
        contactIntent.putExtra("data", data)

        // When no activity takes the intent, the failure is logged and a snackbar is shown on the
        // fragment's activity.
        val isStartFragmentActivitySuccess = AppUtils.safeStartActivity(fragment, contactIntent)
        if (!isStartFragmentActivitySuccess) {
            warn(
                "ChatbotDetailsSettingsBuilder",
                "openAddChatbotContactScreen",
                "No application to handle intent. $contactIntent"
            )
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
        }
    }

    fun openShareChatbotContact(
        fragment: ResultForwardingFragment,
        chatbot: Chatbot,
        image: Bitmap?
    ) {
        // Nothing is loaded on the caller's thread; the share work runs in MultiActionRunnable at
        // priority 10.
        val loadTask = WmcTask.TaskBuilder("ChatbotDetailsSettingsBuilder.openShareChatbotContact")
        loadTask.priority = 10
        loadTask.runnable = MultiActionRunnable(fragment, chatbot, 1, image)
        SettingAction.submitTask(loadTask)
    }
}
