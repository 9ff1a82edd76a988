package unnamed

/**
 * Where the own profile picture goes: the suffix of its file name in the file store, and the
 * remembered path of the previous picture, which OwnPresenceUpdateTask deletes once a new one
 * is saved.
 */
object ProfilePhotoStore {

    const val fileSuffix = "_my_profile_picture.png"

    @JvmStatic
    fun saveLastPhotoPath(path: String) {
        PreferencesManager.getDefault().putString("last_profile_picture_path", path)
    }
}
