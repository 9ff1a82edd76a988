/*
 * Carries one membership change: a set of peer URIs that share a single participant state and a
 * history timestamp. The no-argument constructor builds an empty bundle with state GCP_STATE_LEFT,
 * stamped with the current time. The other constructor stores the caller's set and Date references
 * without copying them, so later changes to those objects show through the getters.
 */
package com.dortatra.wcl;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bundle that contains peers that were added/removed from the group conversation.
 */
public class GroupChatParticipantsBundle {
    
    protected Set<URI> m_uris;
    protected GroupChatParticipant.GroupChatParticipantState m_state;
    protected Date m_historyTimestamp;
    
    public GroupChatParticipantsBundle() {
        m_uris              = new HashSet<URI>();
        m_state             = GroupChatParticipant.GroupChatParticipantState.GCP_STATE_LEFT;
        m_historyTimestamp  = new Date();
    }
    
    public Date getHistoryTimestamp() {
        return m_historyTimestamp;
    }
    
    public Set<URI> getPeers() {
        return m_uris;
    }
    
    public GroupChatParticipant.GroupChatParticipantState getState() {
        return m_state;
    }

    public GroupChatParticipantsBundle(Set<URI> uris, GroupChatParticipant.GroupChatParticipantState state, Date historyTimestamp) {
        m_uris              = uris;
        m_state             = state;
        m_historyTimestamp  = historyTimestamp;
    }
}
