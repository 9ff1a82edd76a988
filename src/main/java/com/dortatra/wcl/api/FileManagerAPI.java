package com.dortatra.wcl.api;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.api.filemanager.FileStoreSettings;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * The API is used for managing file images before creating a file transfer and thumbnail images
 * after accepting a file transfer.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public final class FileManagerAPI {
    /**
     * Callback for loading file settings.
     */
    public interface LoadFileSettingsCallback {
        /**
         * Returns file store settings for a image file.
         *
         * @param a_fileSettings The file settings of the parsed file.
         */
        void onFileSettingsLoaded(FileStoreSettings a_fileSettings);
    } // LoadFileSettingsCallback

    /**
     * Callback to know the real location on the system associated to the file store path.
     */
    public interface RegisterFileCallback {
        /**
         * Returns the real directory where the file will be located.
         *
         * @param a_registeredFilePath A file store path specifying a filepath that in the settings will be resource associated with the registered file.
         */
        void onRegisterFile(FileStorePath a_registeredFilePath);
    } // RegisterFileCallback

    public FileManagerAPI(COMLib a_comlib) {
        m_comlib = a_comlib;
    } // FileManagerAPI


  /* Public Members: */
    /**
     * Dumps all registered files into a text file.
     *
     * @param a_path The path of the file where the dumping is wanted.
     */
    public native void dumpAllFiles(String a_path);

  /**
   * Get LoadFileSettingsCallback with a given filepath and mediatype.
   *
   * @param a_callback
   *          Get a LoadFileSettingsCallback with the given filepath and mediatype
   * @param a_path
   *          The filepath name of the file to register.
   * @param a_mediaType
   *          The media type to ensure the correct settings are loaded.
   */
    public native void loadFileSettings(LoadFileSettingsCallback a_callback,
                                        FileStorePath a_path,
                                        MediaType a_mediaType);

  /**
   * Get LoadFileSettingsCallback with a given filepath and no mediatype.
   *
   * @param a_callback
   *          Get a LoadFileSettingsCallback with the given filepath
   * @param a_path
   *          The filepath name of the file.
   */
    public void loadFileSettings(LoadFileSettingsCallback a_callback,
                                 FileStorePath a_path) {
      // A null media type loads the settings from the path alone.
      loadFileSettings(a_callback, a_path, null);
    } // loadFileSettings

  /**
   * Save a file from a given file store path.
   *
   * @param a_path A file store path
   * @param a_folderName The name of the folder is being added to the related settings to be retrieved
   * @param a_callback Notified with the registered file path
   */
  public native void registerFile(FileStorePath a_path,
                                  String a_folderName,
                                  RegisterFileCallback a_callback);

  /**
   * Save a file from a given file store path.
   *
   * @param a_path A file store path
   */
  public void registerFile(FileStorePath a_path) {
    // An empty folder name and a null callback mean the registered path is never reported back.
    registerFile(a_path, "", null);
  } // registerFile(FileStorePath)

  /**
   * Register a file from a given file store path.
   * <p>
   * This is needed to send a file into the system to increment its reference count for the COM library to use.
   * Typically used with storing a thumbnail or file.  The values after the slash are the filepath subDirectory name that
   * the file will be stored under
   * </p>
   *
   * @param a_path        A file store path
   * @param a_folderName  The name of the folder the file is registered under
   */
  public void registerFile(FileStorePath a_path, String a_folderName) {
    // Passes a null callback, so the registered path is not reported back.
    registerFile(a_path, a_folderName, null);
  } // registerFile(FileStorePath, String)

  /**
   * Sets the folder path and will apply a folder for those settings onto a files.
   *
   * @param a_path       The file store path to the file that needs to have its references added.
   * @param a_folderName The name of the folder which will be placed under the subdirectory.
   */
  public native void setFolderPath(FileStorePath a_path, String a_folderName);

  /**
   * Unregister a file file for the underlying system.
   *
   * @param a_path The filepath of the file that is being registered.
   * @param a_referenceCount The count to deduct from the stored reference count for the file path.
   */
  public native void unregisterFile(FileStorePath a_path,
                                    int a_referenceCount);

  /**
   * Unregister a file file for the underlying system.
   *
   * @param a_path The filepath of the file that is being registered.
   */
  public void unregisterFile(FileStorePath a_path) {
    // Deducts exactly one reference, balancing a single registerFile call. Use the two-argument
    // form to release several references at once.
    unregisterFile(a_path, 1);
  } // unregisterFile

  /**
   * Provides the reference count when a file is acquired.
   * <p>
   * This may be useful for ensuring that files are properly cleared and only have 1 reference left to the file before it may be deleted.
   *
   * @param a_path The filepath of the file that is being registered.
   *
   * @return The amount of references that the underlying system has for the file.
   */
  @Deprecated
  public native int getFileReferenceCount(FileStorePath a_path);

  // This constructor leaves m_comlib null. Only the public constructor sets it.
  private FileManagerAPI() {
  } // FileManagerAPI

  private COMLib m_comlib;
} // FileManagerAPI
