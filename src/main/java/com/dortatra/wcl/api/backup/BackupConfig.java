/*
 * Holds the options for a backup run as a mutable bean: which conversations to take, five include
 * flags, file paths or a file descriptor, a password, a media type whitelist, a string-to-string
 * map and two progress callbacks. Every setter just stores the value given, and every getter
 * returns that same object. The lists and the map are therefore shared with the caller rather than
 * copied, and a change made through either side shows in the other.
 */
package com.dortatra.wcl.api.backup;

import com.dortatra.wcl.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupConfig {

    /**
     * Callback contract used by both progress fields. Each call passes a label string, a progress
     * count and a total. Both fields stay null until their setter assigns a callback.
     */
    public static interface ProgressCallback {
        public void onProgress(String who, long progress, long total);
    }

    /**
     * Starts as an empty list, so a config whose ids were never set yields an empty list rather
     * than null. setConversationIds replaces the list object itself rather than its contents.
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

    private Map<String,String> mExternalDict = new HashMap<>();

    private List<MediaType> mMediaTypesWhitelist = new ArrayList<>();

    /**
     * Starts at -1 and keeps that value until setBackupFileFd stores another.
     */
    private int mBackupFileFd = -1;

    private ProgressCallback mProgressEntriesCb;

    public int getBackupFileFd() {
        return mBackupFileFd;
    }

    public List<String> getConversationIds() {
        return mConversations;
    }

    public Map<String, String> getExternalDict() {
        return mExternalDict;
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

    public void setExternalDict(Map<String, String> dict) {
        mExternalDict = dict;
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
