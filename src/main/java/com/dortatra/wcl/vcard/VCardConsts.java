package com.dortatra.wcl.vcard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is a container of constants related to VCard {@link VCard}.
 */
public final class VCardConsts
{
    /**
     * Definition of vCard versions available.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VCardVersion
    {
        /**
         * Marked unused because no shown code refers to None; it still counts as a valid value for
         * annotated parameters.
         */
        @SuppressWarnings("unused")
        int None = 0;
        /**
         * The number is the version with the dot removed: 2.1 becomes 21.
         */
        int V2_1 = 21;
        /**
         * Likewise 3.0 becomes 30.
         */
        int V3_0 = 30;
    }
}
