package com.dortatra.wcl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ingroup    grp_database
 */
public class DataDefinitions
{
    /**
     * origin of history entry
     */
    @IntDef({EntryOrigin.Network,
          EntryOrigin.CMS,
          EntryOrigin.Native,
          EntryOrigin.Push,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntryOrigin
    {
        // Sequential codes 0 to 3; order matters because values are stored and compared as ints.
        int Network = 0;
        int CMS     = Network + 1;
        int Native  = CMS + 1;
        int Push    = Native + 1;
    }
}
