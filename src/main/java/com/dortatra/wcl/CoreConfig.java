package com.dortatra.wcl;

import android.content.pm.PackageManager;

import java.util.List;

/**
 * @ingroup     grp_session
 */
public final class CoreConfig
{
    /**
     * an application information data
     *
     * the name is the application identifier
     * major, minor, and build are versioning info
     */
    public static final class AppInfo
    {
        /**
         * Not final, unlike the version parts, because setName can replace it after construction.
         */
        private String mName;
        private final int mMajor;
        private final int mMinor;
        private final int mBuild;

        public final String getName() { return mName; }
        public final int getMajor() { return mMajor; }
        public final int getMinor() { return mMinor; }
        public final int getBuild() { return mBuild; }

        public void setName(String value)
        {
            mName = value;
        }

        public AppInfo(String name, int major, int minor, int build)
        {
            mName = name;
            mMajor = major;
            mMinor = minor;
            mBuild = build;
        }

        public AppInfo(int major, int minor, int build)
        {
            // Same fixed name as the default constructor, with explicit version numbers.
            this("RCSAndrd", major, minor, build);
        }

        /**
         * default constructor parses the version string to get major/minor/build versions
         */
        private AppInfo()
        {
            // Each part left unset stays 0, so a versionName of "3" gives 3.0.0.
            int major = 0, minor = 0, build = 0;
            try
            {
                String version = COMLibApp.getContext().getPackageManager().getPackageInfo(COMLibApp.getContext().getPackageName(), 0).versionName;
                // Splits on dots and dashes, so "2.14-7" gives major 2, minor 14, build 7; any
                // further parts are ignored.
                String[] versions = version.split("[.-]");
                if (versions.length >= 1)
                    major = Integer.valueOf(versions[0]);
                if (versions.length >= 2)
                    minor = Integer.valueOf(versions[1]);
                if (versions.length >= 3)
                    build = Integer.valueOf(versions[2]);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // An unknown package is not an error here; the version falls back to 0.0.0.
                major = minor = build = 0;
            }

            mName = "RCSAndrd";
            mMajor = major;
            mMinor = minor;
            mBuild = build;
        }
    }

    // Configuration of logging
    protected int     mLogSize = 1024 * 1024 * 5;
    /**
     * mLogSize defaults to 5 MiB, 5 * 1024 * 1024 = 5242880 bytes; this is the default count of
     * log files.
     */
    protected int     mLogFileNumber = 2;
    protected String  mLogDir;
    protected String  mLogKey;

    // Configuration of core storage
    protected String  mCertPassword;
    protected String  mCACertsFilePath;
    protected String  mConfigFilePath;
    protected String  mConfigPassword;
    protected String  mDbDir;
    protected String  mDbGlobalOriginalFilePath;
    protected String  mDbKey;
    /**
     * The setter keeps the caller's list, so later changes to it show through here.
     */
    protected List<String> mDbPreviousKeys;
    protected String  mDeviceInfoFilePath;
    /**
     * Defaults to empty so the getter returns a string even when never set.
     */
    protected String  mInvalidPeerUsername = "";

    // Configuration of files store
    protected String  mPrivateFilesPath;
    protected String  mReceivedFilesPath;
    protected String  mTempFilesPath;
    protected boolean mLegacyDBUpgrades = true;

    /**
     * Built as soon as a CoreConfig is made, so reading the package version needs
     * COMLibApp.getContext() to be available by then.
     */
    protected AppInfo mAppInfo = new AppInfo();

    public String getConfigFilePath()
    {
        return mConfigFilePath;
    }

    public String getDeviceInfoFilePath()
    {
        return mDeviceInfoFilePath;
    }

    public String getInvalidPeerUsername()
    {
        return mInvalidPeerUsername;
    }

    public boolean getLegacyDBUpgrades()
    {
        return mLegacyDBUpgrades;
    }

    public String getPrivateFilesPath()
    {
        return mPrivateFilesPath;
    }

    public String getReceivedFilesPath()
    {
        return mReceivedFilesPath;
    }

    public String getTemporaryFilesPath()
    {
        return mTempFilesPath;
    }

    public void setAppInfo(AppInfo value)
    {
        mAppInfo = value;
    }

    public AppInfo getAppInfo() { return mAppInfo; }

    public void setCACertsFilePath(String value)
    {
        mCACertsFilePath = value;
    }

    public void setCertPassword(String value)
    {
        mCertPassword = value;
    }

    public void setConfigFilePath(String value)
    {
        mConfigFilePath = value;
    }

    public void setConfigPassword(String value)
    {
        mConfigPassword = value;
    }

    public void setDbDir(String value)
    {
        mDbDir = value;
    }

    public void setDbKey(String value)
    {
        mDbKey = value;
    }

    public void setDbOriginalGlobalFilePath(String value)
    {
        mDbGlobalOriginalFilePath = value;
    }

    public void setDbPreviousKeys(List<String> values)
    {
        mDbPreviousKeys = values;
    }

    public void setDeviceInfoFilePath(String value)
    {
        mDeviceInfoFilePath = value;
    }

    public void setInvalidPeerUsername(String value)
    {
        mInvalidPeerUsername = value;
    }

    public void setLegacyDBUpgrades(boolean value)
    {
        mLegacyDBUpgrades = value;
    }

    public void setLogDir(String value)
    {
        mLogDir = value;
    }

    public void setLogFileNumber(int value)
    {
        mLogFileNumber = value;
    }

    public void setLogKey(String value)
    {
        mLogKey = value;
    }

    public void setLogSize(int value)
    {
        mLogSize = value;
    }

    public void setPrivateFilesPath(String value)
    {
        mPrivateFilesPath = value;
    }

    public void setReceivedFilesPath(String value)
    {
        mReceivedFilesPath = value;
    }

    public void setTemporaryFilesPath(String value)
    {
        mTempFilesPath = value;
    }
}
