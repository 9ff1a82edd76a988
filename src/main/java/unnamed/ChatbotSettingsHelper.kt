package unnamed

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.ContactsContract
import java.io.ByteArrayOutputStream

/**
 * Helper of the chatbot details settings.
 */
object ChatbotSettingsHelper {

    /**
     * Offers the chatbot as a new or existing contact: its name, its service id as the SIP
     * address and, when loaded, its icon as the photo.
     */
    @JvmStatic
    fun updateAddToContactsSetting(context: ResultForwardingFragment, chatbot: Chatbot, bitmap: Bitmap?) {
        val data = ArrayList<ContentValues>()
        data.add(ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS, chatbot.serviceId)
        })
        if (bitmap != null) {
            val photo = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, photo)
            data.add(ContentValues().apply {
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo.toByteArray())
            })
        }
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.NAME, chatbot.name)
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data)
        // The contact editor closes after saving, so the user comes back to the chatbot details.
        intent.putExtra("finishActivityOnSaveCompleted", true)
        context.runOnUiThread(Runnable {
            if (!FragmentUtils.isFragmentAlive(context)) {
                UiLog.warn(context.logTag, "updateAddToContactsSetting", "Fragment is not alive anymore")
                return@Runnable
            }
            context.startActivity(intent)
        })
    }
}
