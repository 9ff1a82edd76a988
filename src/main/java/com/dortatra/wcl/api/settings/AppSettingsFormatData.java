/*
 * Carries the data handed to getFormattedString: a bit mask alongside text, importance,
 * file-transfer, location and peer fields. All of them are exposed through getters only, and the
 * class has no setters or constructor of its own.
 */
package com.dortatra.wcl.api.settings;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.Date;

public class AppSettingsFormatData {
    /**
     * Each MASK_ constant is a distinct single bit (1, 2, 4, 8, 16), so flags combine with OR. For
     * example, text plus location address gives 1 | 16 = 17, and a flag is tested with (getMask()
     * & MASK_TEXT) != 0.
     */
    public static final int MASK_TEXT = 1 << 0;
    public static final int MASK_IMPORTANCE = 1 << 1;
    public static final int MASK_FILETRANSFER = 1 << 2;
    public static final int MASK_LOCATION_DATA = 1 << 3;
    public static final int MASK_LOCATION_ADDRESS = 1 << 4;

    /**
     * Starts at 0, so a fresh instance reports no flag set.
     */
    private int m_mask = 0;
    private String m_text;
    private boolean m_isImportant;
    private int m_ftId;
    private MediaType m_ftMediaType;
    private long m_ftSize;
    private String m_ftExtension;
    private String m_ftUrl;
    private Date m_ftExpireDate;
    /**
     * These primitive fields default to 0.0, so an unset location reads as latitude 0.0 and
     * longitude 0.0.
     */
    private double m_locationLatitude;
    private double m_locationLongitude;
    private String m_locationAddress;
    private boolean m_isPlace;
    private URI m_peer;

    public Date getFTExpireDate() {
        return this.m_ftExpireDate;
    }

    public String getFTExtension() {
        return this.m_ftExtension;
    }

    public int getFTId() {
        return this.m_ftId;
    }

    public MediaType getFTMediaType() {
        return this.m_ftMediaType;
    }

    public long getFTSize() {
        return this.m_ftSize;
    }

    public String getFTURL() {
        return this.m_ftUrl;
    }

    public boolean getIsImportant() {
        return this.m_isImportant;
    }

    public boolean isLocationPlace() {
        return this.m_isPlace;
    }

    public String getLocationAddress() {
        return this.m_locationAddress;
    }

    public double getLocationLatitude() {
        return this.m_locationLatitude;
    }

    public double getLocationLongitude() {
        return this.m_locationLongitude;
    }

    public int getMask() {
        return this.m_mask;
    }

    public URI getPeer() {
        return this.m_peer;
    }

    public String getText() {
        return this.m_text;
    }
}
