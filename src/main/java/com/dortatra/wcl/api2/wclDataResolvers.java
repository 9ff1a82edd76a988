/*
 * Declares the data resolvers that COMLib hands out (capabilities, history, address book,
 * presence), each a JNI wrapper over a native handle. Load methods return a resolver-specific
 * Cursor, which is stepped with next and read through to* accessors for its current entry. History
 * and address-book queries are shaped by separate filter objects, built with a public no-arg
 * constructor and then native setters. Resolvers and cursors implement AutoCloseable and close by
 * calling release on Native, so they fit try-with-resources; the filters do not. Option sets are
 * int constants in source-retention annotations.
 */
package com.dortatra.wcl.api2;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Holds no state of its own; each resolver and its helpers are static nested classes.
 */
public class wclDataResolvers {

    /* DataResolverCapabilities */
    public static class DataResolverCapabilities extends Native implements AutoCloseable {

        /**
         * Takes an existing handle; being private, it leaves native calls such as
         * COMLib.drCapabilities as the way to get a resolver.
         */
        private
        DataResolverCapabilities(long nativeHandle) {
            super(nativeHandle);
        }

        /**
         * Delegates to release from Native, so a try-with-resources block frees the resolver when
         * the block ends; every resolver and cursor below repeats this pattern.
         */
        @Override
        public void close() {
            release();
        } /* close */

        /* Header: com.dortatra.wcl.api2.wclDataResolvers.DataResolverCapabilities.Cursor */
        public static class Cursor extends Native implements AutoCloseable {

            /**
             * Private, so cursors come only from the resolver's load methods.
             */
            private
            Cursor(long nativeHandle) {
                super(nativeHandle);
            }

            @Override
            public void close() {
                release();
            } /* close */

            /**
             * Steps exactly one entry by forwarding to the native next(int) with count 1, so its
             * boolean is whatever that call reports.
             */
            public boolean next() {
                return next(1);
            } /* next */

            /*****************/
            /* native methods */
            /*****************/

            /* Cursor utilities */
            public native boolean next(int count);
            public native void    reverse();
            public native void    rewind();
            public native boolean empty();
            public native int     size();

            /* Returns the current entry */
            public native wclTypes.Capabilities toCapability();

            @Override
            public native void jniDtor(long nativeHandle);

        } /* DataResolverCapabilities::Cursor */

        /********************/
        /* native methods */
        /********************/

        @Override
        public
        native void jniDtor(long nativeHandle);

        /* Caps */
        public native wclTypes.Capabilities      loadCapabilities(@NonNull String uri);

        /**
         * Returns plain URI strings in a List rather than a Cursor, so there is nothing to close
         * afterwards.
         */
        public native List<String>               loadUrisWithFeature(@NonNull String feature);

        /**
         * The interval is a long handed to native as is; its unit is not set by this declaration.
         * The return is marked non-null, so a result with no matches is found with empty() or
         * size(), not a null test.
         */
        @NonNull
        public native Cursor                     loadNewRCSEnabledCapabilities(long interval);

        /* Returns a cursor over all capabilities */
        @NonNull
        public native Cursor                     loadAllCapabilities();

    } /* DataResolverCapabilities */


    /* DataResolverHistory */
    public static class DataResolverHistory extends Native implements AutoCloseable {

        /**
         * A history resolver can come from either COMLibCore.drHistory or COMLib.drHistory; either
         * way it closes through release.
         */
        private
        DataResolverHistory(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public void close() {
            release();
        } /* close */

        /* Header: com.dortatra.wcl.api2.wclDataResolvers.DataResolverHistory.Cursor */
        public static class Cursor extends Native implements AutoCloseable {

            private
            Cursor(long nativeHandle) {
                super(nativeHandle);
            }

            @Override
            public void close() {
                release();
            } /* close */

            /**
             * Same single-step shortcut as the other cursors; walking entries one at a time costs
             * one JNI call per step, while next(int) takes a larger count in a single call.
             */
            public boolean next() {
                return next(1);
            } /* next */

            /*****************/
            /* native methods */
            /*****************/

            /* Cursor utilities */
            public native boolean next(int count);
            public native void    reverse();
            public native void    rewind();
            public native boolean empty();
            public native int     size();

            /* Returns the current entry */
            public native wclTypes.Message                           toMsg();
            /**
             * Each to* accessor turns the current entry into one wclTypes model; these are native
             * calls, so Java does no check that the accessor matches the entry's kind.
             */
            public native wclTypes.ConversationAction                toConversationAction();
            public native wclTypes.FileTransfer                      toFileTransfer();
            public native wclTypes.Call                              toCall();
            public native wclTypes.CallConference                    toCallConference();
            /**
             * Returns the same wclTypes.Call type as toCall, so a video-share entry is read
             * through the call model.
             */
            public native wclTypes.Call                              toVideoShare();
            public native wclTypes.Geolocation                       toLocation();
            public native wclTypes.ChatbotMessage                    toChatbotMsg();
            public native wclTypes.ECPostCall                        toECPostCall();
            public native wclTypes.ECCallComposer                    toECCallComposer();
            public native wclTypes.ECSharedSketch                    toECSharedSketch();
            public native wclTypes.ECSharedMap                       toECSharedMap();

            /* Retrieves data related to the current entry. */
            @NonNull
            public native  Cursor                               relatedEntries(int relatedType);
            /**
             * relatedEntries above takes a RelatedType value and returns a separate Cursor that is
             * AutoCloseable in its own right; this and the following related* calls return models
             * or lists for the current entry instead.
             */
            public native  List<wclTypes.EntryParticipantState> relatedParticipants();
            public native  wclTypes.ConversationData            relatedConversationData();
            public native  List<wclTypes.ConversationParticipant> relatedConversationParticipants();
            public native  wclTypes.ReplyToData                 relatedReplyToData();
            public native  wclTypes.EntryHistoryState           entryHistoryState();
            /**
             * The EntryId of the current entry is the key taken by the resolver's
             * loadEntries(List), relatedEntries, relatedParent, getEntryOffset,
             * loadEntryParticipants and loadEntriesUnreadOlderThan.
             */
            public native  wclTypes.EntryId                     entryId();

            @Override
            public native void jniDtor(long nativeHandle);

        } /* DataResolverHistory::Cursor */

        /* Filters */
        public static class Filter extends Native {

            /**
             * Wraps an existing handle; callers use the public no-arg constructor below instead,
             * whose empty body leaves any setup to Native's own no-arg constructor.
             */
            private
            Filter(long nativeHandle) {
                super(nativeHandle);
            }

            /* Load flags */
            @Retention(RetentionPolicy.SOURCE)
            public       @interface Flags {
                /**
                 * Distinct bits OR-ed together for setFlags, e.g.
                 * IgnoreEmptyCalls|OnlyFinalStates|IgnoreClosedGc gives 0x25.
                 */
                public static final int IgnoreEmptyCalls          = 0x00000001;

                public static final int OnlyFinalStates           = 0x00000004;
                public static final int OnlySuccessfulFinalStates = 0x00000008;

                public static final int IgnoreBroadcastAndMmsGc   = 0x00000010;

                public static final int IgnoreClosedGc            = 0x00000020;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface JunkFilterType    {
                /**
                 * Each of these four filter-type groups has the same shape, Ignore as 0 and then
                 * two opposite choices as 1 and 2. One value goes to the matching setter, e.g.
                 * setDirectionFilter(DirectionFilterType.Outgoing) passes 2.
                 */
                public static final int Ignore    = 0x00000000;
                public static final int Junk      = 0x00000001;
                public static final int NonJunk   = 0x00000002;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface HiddenFilterType  {
                public static final int Ignore    = 0x00000000;
                public static final int Hidden    = 0x00000001;
                public static final int NonHidden = 0x00000002;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface BlockedFilterType {
                public static final int Ignore    = 0x00000000;
                public static final int Blocked   = 0x00000001;
                public static final int NonBlocked  = 0x00000002;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface DirectionFilterType {
                public static final int Ignore   = 0x00000000;
                public static final int Incoming = 0x00000001;
                public static final int Outgoing = 0x00000002;
            }


            /*****************/
            /* native methods */
            /*****************/

            /* Method to allow empty parameter */
            public Filter() { }

            @Override
            public native long jniCtor();

            @Override
            public native void jniDtor(long nativeHandle);

            /**
             * The class declares no Java fields, so each getter and setter is a JNI call on the
             * handle.
             */
            public native int getTypes();
            public native int getOffset();
            public native int getJunkFilter();
            public native int getHiddenFilter();
            public native int getBlockedFilter();
            public native int getFlags();
            public native int getDirectionFilter();

            public native void setTypes(int types);
            public native void setOffset(int offset);
            public native void setJunkFilter(int type);
            public native void setHiddenFilter(int type);
            public native void setBlockedFilter(int type);
            public native void setFlags(int flags);
            public native void setDirectionFilter(int type);
            
        } /* DataResolverHistory.Filter */

        /**
         * Call-specific filter taken by both loadCalls overloads and, together with a general
         * Filter, by loadCallGroups; its only option is the state filter.
         */
        public static class FilterCalls extends Native {

            private FilterCalls(long nativeHandle) {
                super(nativeHandle);
            }

            public FilterCalls() { }

            @Retention(RetentionPolicy.SOURCE)
            public @interface StateFilterType {
                /**
                 * Plain sequential values, not bits: pass one of them to setStateFilter, e.g.
                 * Missed sends 1.
                 */
                public static final int Ignore     = 0;
                public static final int Missed     = 1;
                public static final int Terminated = 2;
            }

            /*****************/
            /* native methods */
            /*****************/

            @Override
            public native long jniCtor();

            @Override
            public native void jniDtor(long nativeHandle);

            public native void setStateFilter(int type);
            public native int  getStateFilter();

        }

        /**
         * Filter for the loadEntriesFTS family; besides types and offset it has a boolean
         * substring switch, and it has no junk, hidden, blocked or direction options.
         */
        public static class FilterFTS extends Native {

            @Override
            public native long jniCtor();

            private FilterFTS(long nativeHandle) {
                super(nativeHandle);
            }

            /* Method to allow empty parameter */
            public FilterFTS() { }

            @Override
            public native void jniDtor(long nativeHandle);

            public native int     getTypes();
            public native int     getOffset();
            public native boolean getSubStrSearch();

            public native void setTypes(int types);
            public native void setOffset(int offset);
            public native void setSubStrSearch(boolean enable);

        } /* DataResolverHistory.FilterFTS */

        /* Kinds of related entries */
        @Retention(RetentionPolicy.SOURCE)
        public
        static @interface RelatedType {
            /**
             * Sequential values 0 to 4, passed singly as relatedType to Cursor.relatedEntries or
             * as type to relatedEntries(EntryId, int). OR-ing would collide, e.g.
             * CallAnchors|Enriched equals Chatbot (3).
             */
            public static final int CallGroup    = 0;
            public static final int CallAnchors  = 1;
            public static final int Enriched     = 2;
            public static final int Chatbot      = 3;
            public static final int ReplyTo      = 4;
        }

        /***********/
        /* methods */
        /***********/

        @Override
        public
        native void jniDtor(long nativeHandle);

        /*******************/
        /* Various APIs */
        /*******************/

        /* Returns the legacy peer uri. */
        @Deprecated
        public native String getLegacyPeerFromEntry(wclTypes.EntryId entryId);

        /* Returns the legacy peer uri. */
        @Deprecated
        public native String getLegacyPeerFromConversation(String uri);


        /*********************************/
        /* Conversations related methods */
        /*********************************/

        /* Loads the data of a conversation */
        public native wclTypes.ConversationData loadConversationData(String uri);

        /**
         * Driven by the general Filter; the returned cursor is annotated non-null.
         */
        @NonNull
        public native Cursor loadConversations(@NonNull Filter filter);

        public native int countEntriesConversation(String uri);
        /**
         * The types overload adds an int argument to the uri; the one-argument form passes only
         * the uri.
         */
        public native int countEntriesConversation(String uri, int types);

        /**
         * Loads the entries of one conversation given by uri, shaped by the general Filter; the
         * overload taking a List of EntryId further down loads by id instead.
         */
        @NonNull
        public native Cursor loadEntries(String uri, @NonNull Filter filter);

        /**********************************/
        /* Call/Video related operations  */
        /**********************************/

        @NonNull
        public native Cursor loadCalls(@NonNull FilterCalls filter);

        /**
         * Same as loadCalls(FilterCalls) with a uri argument added in front.
         */
        @NonNull
        public native Cursor loadCalls(String uri, @NonNull FilterCalls filter);

        /* Loads call groups */
        @NonNull
        public native Cursor loadCallGroups(@NonNull FilterCalls filter_calls,
                                            @NonNull Filter filter);


        /*********************************/
        /* Entries related methods */
        /*********************************/

        /* Entry offset and unread counters */
        public native int getEntryOffset(wclTypes.EntryId entryId, @NonNull Filter filter);
        /**
         * Six overloads split three ways (no scope, Conversations, and a uri), each with and
         * without an int types argument.
         */
        public native int getUnreadCount();
        public native int getUnreadCount(int types);
        public native int getUnreadCountConversations();
        public native int getUnreadCountConversations(int types);
        public native int getUnreadCount(String uri);
        public native int getUnreadCount(String uri, int types);

        /* Loads the participant states of an entry */
        public native List<wclTypes.EntryParticipantState> loadEntryParticipants(wclTypes.EntryId entry_id);

        /* Loads entries by id, and the related entries and parent of some entry_id */
        @NonNull
        public native Cursor loadEntries(@NonNull List<wclTypes.EntryId> entries_ids);
        /**
         * Takes the entry by EntryId, whereas Cursor.relatedEntries works on the cursor's current
         * entry; both take a RelatedType value.
         */
        @NonNull
        public native Cursor relatedEntries(wclTypes.EntryId entry_id, int type);
        /**
         * Returns a Cursor rather than a single model, so even one parent is read by stepping the
         * cursor and calling a to* accessor.
         */
        @NonNull
        public native Cursor relatedParent(wclTypes.EntryId entry_id);

        /*************************/
        /* Drafts related methods */
        /*************************/
        public native wclTypes.Draft loadDraft(String uri);

        /*************************/
        /* RCS Tags related methods */
        /*************************/
        /* Gets the entries associated to a label */
        @NonNull
        public native Cursor loadEntriesLabel(String label, @NonNull Filter filter);
        public native int    countLabelEntries(String label);
        /**
         * countLabelEntries comes without and with an int label_type; countLabels takes no
         * arguments.
         */
        public native int    countLabelEntries(String label, int label_type);
        public native int    countLabels();

        /**
         * The argument order is filter then label, the reverse of loadEntriesLabel; the types
         * differ, so a swapped call does not compile.
         */
        @NonNull
        public native Cursor loadConversationsLabel(@NonNull Filter filter, String label);

        /* Gets all labels created */
        public native List<String> loadLabels();

        /*************************/
        /* FTS                   */
        /*************************/

        /* Search entries according to the text content */
        @NonNull
        public native Cursor loadEntriesFTS(String uri, @NonNull FilterFTS filter);

        /**
         * loadEntriesFTS above takes only uri and filter, while this label variant and the
         * conversation variant below take a query string first.
         */
        @NonNull
        public native Cursor loadEntriesFTSLabel(String query, String uri, @NonNull FilterFTS filter);

        @NonNull
        public native Cursor loadEntriesFTSConversation(String query, String uri, @NonNull FilterFTS filter);

        /*************************/
        /* Participants            */
        /*************************/
        public native List<wclTypes.ConversationParticipant> loadConversationParticipants(String uri);

        /*************************/
        /* Deferred entries      */
        /*************************/
        @NonNull
        public native Cursor loadEntriesDeferred(@NonNull Filter filter);
        @NonNull
        public native Cursor loadEntriesDeferred(String uri, @NonNull Filter filter);
        /**
         * The deferred counter has an overall no-argument form and a per-peer form.
         */
        public native int    countEntriesDeferred();
        public native int    countEntriesDeferred(String peer);

        /*************************/
        /* Outgoing entries      */
        /*************************/
        @NonNull
        public native Cursor loadEntriesUndelivered(String uri, @NonNull Filter filter);
        /**
         * Outgoing counters follow the same pattern, and a third overload adds an int entry_type
         * to the peer.
         */
        public native int    countEntriesOutgoing();
        public native int    countEntriesOutgoing(String peer);
        public native int    countEntriesOutgoing(String peer, int entry_type);

        /*************************/
        /* Older entries         */
        /*************************/
        @NonNull
        public native Cursor loadEntriesUnreadOlderThan(wclTypes.EntryId entry_id);

        /*************************/
        /* Revoked entries    */
        /*************************/
        @NonNull
        public native Cursor loadEntriesRevoked(String uri);

    } /* DataResolverHistory */


    /* DataResolverNAB */
    public static class DataResolverNAB extends Native implements AutoCloseable {

        /**
         * The address book is read through loadContacts cursors or through loadContact by numeric
         * id; its Filter only offsets and orders results.
         */
        private
        DataResolverNAB(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public void close() {
            release();
        } /* close */

        /* Header: com.dortatra.wcl.api2.wclDataResolvers.DataResolverNAB.Cursor */
        public static class Cursor extends Native implements AutoCloseable {

            private
            Cursor(long nativeHandle) {
                super(nativeHandle);
            }

            @Override
            public void close() {
                release();
            } /* close */

            /**
             * Same single-step shortcut over next(int) as the other resolvers' cursors.
             */
            public boolean next() {
                return next(1);
            } /* next */

            /*****************/
            /* native methods */
            /*****************/

            /* Cursor utilities */
            public native boolean next(int count);
            public native void    reverse();
            public native void    rewind();
            public native boolean empty();
            public native int     size();

            /* Returns the current entry */
            public native wclTypes.NABContact toContact();
            @Override
            public native void jniDtor(long nativeHandle);

        } /* DataResolverNAB::Cursor */

        /* Filters */
        public static class Filter extends Native {

            private
            Filter(long nativeHandle) {
                super(nativeHandle);
            }

            /* Sort types */
            @Retention(RetentionPolicy.SOURCE)
            public       @interface SortType {
                /**
                 * SortType and SortOrder each take one value, not bits: pass DisplayName,
                 * FirstName or Surname to setSortType and Asc or Desc to setSortOrder; e.g.
                 * Surname with Desc sends 2 and 1.
                 */
                public static final int DisplayName = 0x00000000;
                public static final int FirstName   = 0x00000001;
                public static final int Surname     = 0x00000002;
            }

            /* Sort orders */
            @Retention(RetentionPolicy.SOURCE)
            public       @interface SortOrder {
                public static final int Asc  = 0x00000000;
                public static final int Desc = 0x00000001;
            }

            /*****************/
            /* native methods */
            /*****************/

            /* Method to allow empty parameter */
            public Filter() { }

            @Override
            public native long jniCtor();

            @Override
            public native void jniDtor(long nativeHandle);

            /**
             * Like the history Filter it has no Java fields, so each getter and setter crosses
             * JNI.
             */
            public native int getOffset();
            public native int getSortType();
            public native int getSortOrder();

            public native void setOffset(int offset);
            public native void setSortType(int sort_type);
            public native void setSortOrder(int sort_order);

        } /* DataResolverNAB.Filter */

        /***********/
        /* methods */
        /***********/

        @Override
        public
        native void jniDtor(long nativeHandle);

        /* Loads the whole addr-book and filter it */
        @NonNull
        public native Cursor                     loadContacts();
        /**
         * The no-argument loadContacts applies no Filter; this overload adds offset and sort
         * settings.
         */
        @NonNull
        public native Cursor                     loadContacts(@NonNull Filter filter);

        public native wclTypes.NABContact        loadContact(int nab_contact_id);

    } /* DataResolverNAB */


    /* DataResolverPresence */
    public static class DataResolverPresence extends Native implements AutoCloseable {

        /**
         * loadPresences returns a cursor over the given URIs, while loadPresence and
         * loadOwnPresence each return one wclTypes.Presence directly.
         */
        private
        DataResolverPresence(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public void close() {
            release();
        } /* close */

        /* Header: com.dortatra.wcl.api2.wclDataResolvers.DataResolverPresence.Cursor */
        public static class Cursor extends Native implements AutoCloseable {

            private
            Cursor(long nativeHandle) {
                super(nativeHandle);
            }

            @Override
            public void close() {
                release();
            } /* close */

            /**
             * Single-step shortcut forwarding to next(int) with count 1, like every other cursor
             * here.
             */
            public boolean next() {
                return next(1);
            } /* next */

            /*****************/
            /* native methods */
            /*****************/

            /* Cursor utilities */
            public native boolean next(int count);
            public native void    reverse();
            public native void    rewind();
            public native boolean empty();
            public native int     size();

            /* Returns the current entry */
            public native wclTypes.Presence toPresence();

            @Override
            public native void jniDtor(long nativeHandle);

        } /* DataResolverPresence::Cursor */

        /********************/
        /* native methods */
        /********************/

        @Override
        public
        native void jniDtor(long nativeHandle);

        /**
         * The whole URI list crosses JNI in one call, and the results are then walked with the
         * returned cursor.
         */
        @NonNull
        public native Cursor              loadPresences(@NonNull List<String> uris);
        public native wclTypes.Presence   loadPresence(@NonNull String uri);
        public native wclTypes.Presence   loadOwnPresence();

    } /* DataResolverPresence */

} /* wclDataResolvers */
