package com.dortatra.wcl;

public class EntryId extends HistoryID
{
    /**
     * Only passes the account id and entry id on to HistoryID.
     */
    public EntryId(int accId, int entryId)
    {
        super(accId, entryId);
    }

    public EntryId(HistoryID hid)
    {
        super(hid);
    }
}
