package com.dortatra.wcl;

public class HistoryEntryDraft {
	
	protected String m_content;
	protected MediaType m_contentType;
	
	public HistoryEntryDraft(String content, MediaType contentType) {
        m_content = content;
        m_contentType = contentType;
    }
    
    /**
     * Returns the message content.
     */
    public String getContent() {
    	return m_content;
    }
    
    /**
     * Returns the Media Type of the message content.
     */
    public MediaType getContentType() {
    	return m_contentType;
    }
}
