package com.dortatra.wcl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identity is only the id string: equals, hashCode and toString all use m_id, so ids with the same
 * string are interchangeable.
 */
public class ConversationId implements Parcelable
{
    public ConversationId()
    {
        // Starts empty rather than null so equals and hashCode work without a null check.
        m_id = "";
    }

    public ConversationId(String id)
    {
        // A null id is stored as is; equals and hashCode on such an instance then throw
        // NullPointerException.
        m_id = id;
    }

    public ConversationId(URI peer)
    {
        m_id = peer.toString(1);
    }

    private ConversationId(Parcel in)
    {
        // Reads the single string written by writeToParcel; the two must stay in step.
        m_id = in.readString();
    }

    public static final Creator<ConversationId> CREATOR = new Creator<ConversationId>()
    {
        @Override
        public ConversationId createFromParcel(Parcel in)
        {
            return new ConversationId(in);
        }

        @Override
        public ConversationId[] newArray(int size)
        {
            return new ConversationId[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object that)
    {
        if (this == that)
            return true;
        if (!(that instanceof ConversationId))
            return false;
        ConversationId thatCid = (ConversationId)that;
        return m_id.equals(thatCid.m_id);
    }

    public String getId()
    {
        return m_id;
    }

    @Override
    public int hashCode()
    {
        return m_id.hashCode();
    }

    @Override
    public String toString()
    {
        return m_id;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(m_id);
    }

    protected String m_id;
}
