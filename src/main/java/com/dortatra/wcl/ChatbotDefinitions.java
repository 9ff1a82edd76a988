/*
 * Int and string constants for chatbot features. Each int group is paired with a source-retained
 * annotation that names it. Within a group the codes start at 0 and rise by 1. Because the
 * annotations are dropped at compile time, nothing checks at runtime that a value belongs to its
 * group.
 */
package com.dortatra.wcl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Chatbot Definitions
 */
public class ChatbotDefinitions {
    /**
     * Defines the state of a Chatbot Token.
     */
    public static final int TOKEN_STATUS_NONE                                   = 0;
    /**
     * ON is 1 and OFF is 2, which leaves 0 (NONE) for a token that has no status at all.
     */
    public static final int TOKEN_STATUS_ON                                     = 1;
    public static final int TOKEN_STATUS_OFF                                    = 2;
    /**
     * With SOURCE retention this marker only documents that an int holds a token status; it is
     * absent from class files, so it cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TokenStatus {}

    /**
     * Defines the result of a command to the Chatbot Service.
     */
    public static final int BOT_COMMAND_RESULT_FAILED                           = 0;
    /**
     * Only 4 means success and failure is 0, so a default or unset int reads as FAILED rather than
     * as success.
     */
    public static final int BOT_COMMAND_RESULT_UNKNOWN_CHATBOT_URI             = 1;
    public static final int BOT_COMMAND_RESULT_NOCONNECTION                     = 2;
    public static final int BOT_COMMAND_RESULT_TOKEN_NOT_FOUND                  = 3;
    public static final int BOT_COMMAND_RESULT_SUCCESS                          = 4;
    @Retention(RetentionPolicy.SOURCE)
    public @interface BotCommandResult {}

    /**
     * Defines the report reasons of a Chatbot report command.
     */
    public static final int BOT_REPORT_COMMAND_NONE                             = 0;
    /**
     * FRAUD is 5 and comes after OTHER (4), so OTHER is not the highest report reason; range
     * checks must use 5 as the top value.
     */
    public static final int BOT_REPORT_COMMAND_SPAM                             = 1;
    public static final int BOT_REPORT_COMMAND_INAPPROPRIATE                    = 2;
    public static final int BOT_REPORT_COMMAND_ABUSIVE                          = 3;
    public static final int BOT_REPORT_COMMAND_OTHER                            = 4;
    public static final int BOT_REPORT_COMMAND_FRAUD                            = 5;
    @Retention(RetentionPolicy.SOURCE)
    public @interface BotReportCommand {}


    /**
     * Alias function states run from 0 to 2, with 0 as UNKNOWN.
     */
    public static final int BOT_ALIAS_FUNCTION_STATE_UNKNOWN                    = 0;
    public static final int BOT_ALIAS_FUNCTION_STATE_ON                         = 1;
    public static final int BOT_ALIAS_FUNCTION_STATE_OFF                        = 2;
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface BotAliasFunctionState {}

    /**
     * Alias commands run from 0 to 4. FETCH and LINK follow ON and OFF.
     */
    public static final int BOT_ALIAS_COMMAND_NONE                              = 0;
    public static final int BOT_ALIAS_COMMAND_ON                                = 1;
    public static final int BOT_ALIAS_COMMAND_OFF                               = 2;
    public static final int BOT_ALIAS_COMMAND_FETCH                             = 3;
    public static final int BOT_ALIAS_COMMAND_LINK                              = 4;
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface BotAliasCommand {}

    /**
     * Upper-case feature descriptor strings. Unlike the int groups, they have no marker
     * annotation.
     */
    public final static String FeatureIsChatbotDescriptor     = "ISCHATBOT";
    public final static String FeatureChatbotDescriptor       = "CHATBOT";
    public final static String FeatureCallBotDescriptor       = "CALLBOT";//common descriptor for call bot
    public final static String FeatureChatbotVersionDescriptor     = "CHATBOTVERSION"; //version descriptor for chatbot
}
