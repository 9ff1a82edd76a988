package unnamed

import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Continues a contact thumbnail load once the address book service has fetched the picture file:
 * the path is remembered and decoded as a thumbnail; without a picture the contact is recorded as
 * having no thumbnail.
 */
class ThumbnailFetchCallback(
    private val manager: ContactPhotoManager,
    private val contactsId: Long,
    private val callback: CallbackAdapter2?
) : NABAPI.FetchContactPictureCallback {
    override fun onFetchContactPicture(error: NABDefinitions.NABError, contactId: Int, pictureFile: FileStorePath?) {
        if (error == NABDefinitions.NABError.ERROR_NONE && pictureFile != null) {
            manager.photoPaths.put(contactsId, pictureFile)
            manager.runThumbnailTask(contactsId, pictureFile, callback)
        } else {
            UiLog.debug("ContactPhotoManager", "getThumbnail.fetchContactPicture", "No picture. contactId=$contactsId error=$error")
            manager.putThumbnail(contactsId, null)
        }
    }
}
