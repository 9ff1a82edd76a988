package com.dortatra.wcl;

import android.util.Pair;

/**
 * Holds a HistoryID, a prepend-content string and an integer range as mutable fields behind
 * getters and setters.
 */
public class ReplyMessage {

    private HistoryID historyId;
    private String prependContent;

    /**
     * Starts as (0, 0) because the constructor does not set it. setRange stores whatever pair it
     * gets, with no check on order or null.
     */
    private Pair<Integer, Integer> range = new Pair<>(0, 0);

    public ReplyMessage(HistoryID historyId, String prependContent) {
        this.historyId = historyId;
        this.prependContent = prependContent;
    }

    public HistoryID getHistoryId() {
        return this.historyId;
    }

    public String getPrependContent() {
        return this.prependContent;
    }

    public Pair<Integer, Integer> getRange() {
        return this.range;
    }

    public void setHistoryId(HistoryID historyID) {
        this.historyId = historyID;
    }

    public void setPrependContent(String prependContent) {
        this.prependContent = prependContent;
    }

    public void setRange(Pair<Integer, Integer> range) {
        this.range = range;
    }
}
