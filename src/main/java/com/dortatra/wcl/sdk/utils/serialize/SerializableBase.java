/*
 * Holds the wire-type codes that the reader and writer share; each tag packs one of these codes
 * into its low three bits, below the field number.
 */
package com.dortatra.wcl.sdk.utils.serialize;

 class SerializableBase
{
    protected static final int WIRETYPE_VARINT           = 0;
    protected static final int WIRETYPE_FIXED64          = 1;
    protected static final int WIRETYPE_LENGTH_DELIMITED = 2;
    protected static final int WIRETYPE_GROUP_START      = 3;
    protected static final int WIRETYPE_GROUP_END        = 4;
    protected static final int WIRETYPE_FIXED32          = 5;

    public SerializableBase()
    {
    }
}
