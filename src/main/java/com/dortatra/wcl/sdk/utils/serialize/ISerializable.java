package com.dortatra.wcl.sdk.utils.serialize;

import java.io.IOException;

/**
 * read and write interface
 */
public interface ISerializable
{
    /**
     * <p><b>Description:</b></p>
     * 读
     */
    public void readFrom(SerializableInputStream in) throws IOException;

    /**
     * <p><b>Description:</b></p>
     * 写
     */
    public void writeTo(SerializableOutputStream out) throws IOException;
}
