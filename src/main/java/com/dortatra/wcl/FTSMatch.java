package com.dortatra.wcl;

/**
 * FTSMatch class. holds full-text search info and snippets (matches) for a single history entry
 */
public class FTSMatch
{
    private HistoryID m_historyId;
    private String m_snippet;

    public FTSMatch(HistoryID id, String snippet)
    {
        // Copies the id, so later changes to the caller's HistoryID do not reach this match.
        m_historyId = new HistoryID(id);
        m_snippet = snippet;
    }

    public HistoryID getHistoryId()
    {
        return m_historyId;
    }

    public String getSnippet()
    {
        return m_snippet;
    }
}
