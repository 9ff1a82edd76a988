package com.dortatra.wcl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * @ingroup    grp_chatcontrol
 */
public class ConversationAction
{
    /**
     * conversation action type
     */
    @IntDef({ActionType.CHATBOT_ALIAS_CHANGED,
            ActionType.CHATBOT_TOKENSTATUS_CHANGED,
            ActionType.GROUPCHAT_PARTICIPANT_ADDED,
            ActionType.GROUPCHAT_PARTICIPANT_INVITED,
            ActionType.GROUPCHAT_PARTICIPANT_LEFT,
            ActionType.GROUPCHAT_REINVITED_BACK,
            ActionType.GROUPCHAT_PARTICIPANT_CHANGED_SUBJECT,
            ActionType.GROUPCHAT_PARTICIPANT_CHANGED_PICTURE,
            ActionType.GROUPCHAT_PARTICIPANT_CHANGED_BOTH,
            ActionType.GROUPCHAT_PARTICIPANT_REMOVED,
            ActionType.GROUPCHAT_PARTICIPANT_ADMIN_ADDED,
            ActionType.GROUPCHAT_PARTICIPANT_ADMIN_REMOVED,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType
    {
        // Values are matched as plain ints, so the numbering is fixed; inserting a constant
        // mid-list shifts every later value.
        int CHATBOT_ALIAS_CHANGED                   = 0;
        // Shares value 0 with CHATBOT_ALIAS_CHANGED, so the two cannot be told apart by actionType
        // alone.
        int CHATBOT_TOKENSTATUS_CHANGED             = CHATBOT_ALIAS_CHANGED;
        // The group chat values are offsets from 0, running 1 through 10.
        int GROUPCHAT_PARTICIPANT_ADDED             = CHATBOT_ALIAS_CHANGED + 1;
        int GROUPCHAT_PARTICIPANT_INVITED           = CHATBOT_ALIAS_CHANGED + 2;
        int GROUPCHAT_PARTICIPANT_LEFT              = CHATBOT_ALIAS_CHANGED + 3;
        int GROUPCHAT_REINVITED_BACK                = CHATBOT_ALIAS_CHANGED + 4;
        int GROUPCHAT_PARTICIPANT_CHANGED_SUBJECT   = CHATBOT_ALIAS_CHANGED + 5;
        int GROUPCHAT_PARTICIPANT_CHANGED_PICTURE   = CHATBOT_ALIAS_CHANGED + 6;
        int GROUPCHAT_PARTICIPANT_CHANGED_BOTH      = CHATBOT_ALIAS_CHANGED + 7;
        int GROUPCHAT_PARTICIPANT_REMOVED           = CHATBOT_ALIAS_CHANGED + 8;
        int GROUPCHAT_PARTICIPANT_ADMIN_ADDED       = CHATBOT_ALIAS_CHANGED + 9;
        int GROUPCHAT_PARTICIPANT_ADMIN_REMOVED     = CHATBOT_ALIAS_CHANGED + 10;
    }

    /**
     * Private, so instances come only from code in this class or from outside Java; fields are
     * protected and have no setters here.
     */
    private ConversationAction()
    {
    }

    public int getId()
    {
        return id;
    }

    public int getAccId()
    {
        return accId;
    }

    public ConversationId getConversationId()
    {
        return conversationId;
    }

    public int getActionType()
    {
        return actionType;
    }

    public String getActionParams()
    {
        return actionParams;
    }

    public Date getHistoryTimestamp()
    {
        return historyTimestamp;
    }

    /**
     * Defaults stand until the fields are filled: ids 0, empty params, the creation time, action
     * type 0 and an empty conversation id.
     */
    protected int id = 0;
    protected int accId = 0;
    protected String actionParams = new String();
    /**
     * getHistoryTimestamp hands out this mutable Date itself, so a caller that changes it changes
     * this action.
     */
    protected Date historyTimestamp = new Date();
    protected int actionType = ActionType.CHATBOT_ALIAS_CHANGED;
    protected ConversationId conversationId = new ConversationId();
}
