package unnamed

import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Continues a contact photo load once the address book service has fetched the picture file: the
 * path is remembered and decoded at the asked size; without a picture the contact is recorded as
 * having no photo and the caller is told (it asks again and gets the empty photo).
 */
class PhotoFetchCallback(
    private val manager: ContactPhotoManager,
    private val contactsId: Long,
    private val size: AvatarSize?,
    private val callback: ProgressCallback?
) : NABAPI.FetchContactPictureCallback {

    override fun onFetchContactPicture(error: NABDefinitions.NABError, contactId: Int, pictureFile: FileStorePath?) {
        if (error == NABDefinitions.NABError.ERROR_NONE && pictureFile != null) {
            manager.photoPaths.put(contactsId, pictureFile)
            manager.runPhotoTask(contactsId, size, pictureFile, callback)
        } else {
            UiLog.debug("ContactPhotoManager", "getPhoto.fetchContactPicture", "No picture. contactId=$contactsId error=$error")
            manager.putProfilePhoto(contactsId, null)
            callback?.onProgress(contactsId)
        }
    }
}
