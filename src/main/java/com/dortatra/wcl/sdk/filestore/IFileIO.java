package com.dortatra.wcl.sdk.filestore;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * File IO interface
 */
public interface IFileIO
{
    /**
     * Input to moveFromLegacy; each entry is updated in place with the result.
     */
    class LegacyFile
    {
        public boolean noop = false;

        /**
         * Full path of the legacy file. This file will be moved by one of the FileStore's moveFromLegacy implementation
         */
        public String path;

        /**
         * Content type string
         */
        public String contentType;

        /**
         * The destination purpose where to move the legacy file
         */
        public int purpose = Purpose.Internal;
    }

    /**
     * File purpose
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Purpose
    {
        /**
         * Numbers cross to implementations as plain ints, so existing values must not be
         * renumbered.
         */
        int FileTransferIncoming = 0;
        int FileTransferOutgoing = 1;
        int FileTransferPreview = 2;
        int Backup = 3;
        int Presence = 4;
        int Xms = 5;
        int GCProfile = 6;
        int Transcoding = 7;
        int Nab = 8;
        int Internal = 9;
    }

    /**
     * File open mode
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OpenMode
    {
        int Read = 0;
        int Write = 1;
        int ReadWrite = 2;
    }

    /**
     * File flags
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Flags
    {
        /**
         * Bit values meant to be OR-ed together, e.g. NativeAccess | Private = 5.
         */
        int None = 0;

        /**
         * Flag to tell the FileStore that a file is going to be accessed through its native path (File::File)
         */
        int NativeAccess = 1;

        /**
         * A volatile file will be manually deleted when its usage is done
         */
        int Volatile = 2;

        /**
         * A private file can not be accessed through its native path
         */
        int Private = 4;
    }

    /**
     * @param resourceId is the resource identifier
     * @return whether a file can be created for the resource identified by resourceId
     */
    boolean canCreateFile(int purpose, @NonNull String resourceId, int flags, long chunkSize);

    /**
     * Close a file
     *
     * @param resourceId resource identifier
     */
    void close(@NonNull String resourceId);

    /**
     * Returns the resource extension
     */
    String extension(@NonNull String resourceId);

    /**
     * Fills output with the file id and purpose for a native path.
     */
    String getIdFromNativePath(@NonNull String nativePath, Pair<String, Integer> output /* fileId, purpose */);

    /**
     * Migrates from legacy files.
     *
     * @param files Each legacy file object will be updated with resulting resource id
     * @return List of failed migrates resource ids
     */
    List<String> moveFromLegacy(@NonNull List<LegacyFile> files);

    /**
     * Opens a file descriptor for a resource
     *
     * @param resourceId resource identifier
     * @param flags      file flags - a combination of options coming from {@link Flags}
     * @return negative number will be returned on error otherwise a valid file descriptor will be returned
     */
    long nativeFd(@NonNull String resourceId, int flags);

    /**
     * Gets the file system path for a resource
     *
     * @param resourceId resource identifier
     * @return the file system path of the resource
     */
    String nativePath(@NonNull String resourceId);

    /**
     * Create a new file or return a reference to an existing file
     *
     * @param resourceId resource identifier
     * @param purpose    file purpose
     * @param flags      file flags - a combination of options coming from {@link Flags}
     * @return new resource identifier
     */
    String newFile(@NonNull String resourceId, int purpose, @NonNull String contentType, int flags);

    /**
     * Returns a new resource reference for the given resourceId
     *
     * @param resourceId resource identifier
     * @return new resource identifier
     */
    String newFileRef(@NonNull String resourceId);

    /**
     * Reads bytes from a resource at a given offset and returns the number of bytes read
     *
     * @param resourceId resource identifier
     * @param buffer     buffer
     * @param offset     source starting position
     * @param length     length to read
     * @return number of read bytes
     * @throws IOException           If something goes wrong when reading the file
     */
    long read(@NonNull String resourceId, @NonNull ByteBuffer buffer, long offset, long length) throws IOException;

    /**
     * Removes a resource
     *
     * @param resourceId resource identifier
     */
    boolean remove(@NonNull String resourceId);

    /**
     * Reserve space in advance for a resource with a given size
     *
     * @param resourceId resource identifier
     * @param size       size in bytes
     * @return whether the space was reserved
     */
    boolean reserveSpace(@NonNull String resourceId, long size);

    /**
     * @return size in bytes of the resource identified by the resource identifier
     */
    long size(@NonNull String resourceId);

    /**
     * Only bits set in mask are changed, taking their values from flags.
     */
    void updateFlags(@NonNull String resourceId, int flags, int mask);

    /**
     * Updates the name of a resource
     */
    boolean updateName(@NonNull String resourceId, @NonNull String name);

    /**
     * Write bytes to a resource at a given offset
     *
     * @param resourceId resource identifier
     * @param buffer     buffer
     * @param offset     destination starting position
     * @return number of written bytes
     */
    long write(@NonNull String resourceId, byte[] buffer, long offset);
}
