/*
 * Holds the options for a restore run as a mutable bean with the same shape as the backup config,
 * minus the string map: conversation ids, five include flags, paths or a file descriptor, a
 * password, a media type whitelist and two progress callbacks. Setters store the objects they are
 * given and getters hand the same objects back, so the lists are shared with the caller.
 */
package com.dortatra.wcl.api.backup;

import com.dortatra.wcl.MediaType;

import java.util.ArrayList;
import java.util.List;

public class RestoreConfig {

    /**
     * This is a separate nested interface from the backup config's callback, even though the
     * method signature matches. An object that implements only one of the two cannot be passed to
     * the other's setters.
     */
    public static interface ProgressCallback {
        public void onProgress(String who, long progress, long total);
    }

    /**
     * Starts empty, so a caller that never sets ids gets an empty list, not null.
     */
    private List<String> mConversations = new ArrayList<>();

    private boolean mIncludeMedia = false;
    private boolean mIncludeNativeCalls = false;
    private boolean mIncludeBlockedThreads = false;
    private boolean mIncludeMMS = false;
    private boolean mIncludeSMS = false;

    /**
     * The paths and the password start as empty strings, not null.
     */
    private String mPathBackupFile = "";

    private String mPathExtraFile = "";

    private String mPassword = "";

    private ProgressCallback mProgressCb;

    private List<MediaType> mMediaTypesWhitelist = new ArrayList<>();

    /**
     * Starts at -1 and stays there until setBackupFileFd is called.
     */
    private int mBackupFileFd = -1;

    private ProgressCallback mProgressEntriesCb;

    public int getBackupFileFd() {
        return mBackupFileFd;
    }

    public List<String> getConversationIds() {
        return mConversations;
    }

    public boolean getIncludeBlockedThreads() {
        return mIncludeBlockedThreads;
    }

    public boolean getIncludeMMS() {
        return mIncludeMMS;
    }

    public boolean getIncludeMedia() {
        return mIncludeMedia;
    }

    public boolean getIncludeNativeCalls() {
        return mIncludeNativeCalls;
    }

    public boolean getIncludeSMS() {
        return mIncludeSMS;
    }

    public List<MediaType> getMediaTypesWhitelist() {
        return mMediaTypesWhitelist;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPathBackupFile() {
        return mPathBackupFile;
    }

    public String getPathExtraFile() {
        return mPathExtraFile;
    }

    public ProgressCallback getProgressCb() {
        return mProgressCb;
    }

    public ProgressCallback getProgressEntriesCb() {
        return mProgressEntriesCb;
    }

    public void setBackupFileFd(int fd) {
        mBackupFileFd = fd;
    }

    public void setConversationIds(List<String> value) {
        mConversations = value;
    }

    public void setIncludeBlockedThreads(boolean b) {
        mIncludeBlockedThreads = b;
    }

    public void setIncludeMMS(boolean b) {
        mIncludeMMS = b;
    }

    public void setIncludeMedia(boolean b) {
        mIncludeMedia = b;
    }

    public void setIncludeNativeCalls(boolean b) {
        mIncludeNativeCalls = b;
    }

    public void setIncludeSMS(boolean b) {
        mIncludeSMS = b;
    }

    public void setMediaTypesWhitelist(List<MediaType> mediaTypes) {
        mMediaTypesWhitelist = mediaTypes;
    }

    public void setPassword(String value) {
        mPassword = value;
    }

    public void setPathBackupFile(String path) {
        mPathBackupFile = path;
    }

    public void setPathExtraFile(String path) {
        mPathExtraFile = path;
    }

    public void setProgressCb(ProgressCallback cb) {
        mProgressCb = cb;
    }

    public void setProgressEntriesCb(ProgressCallback cb) {
        mProgressEntriesCb = cb;
    }
}
