/*
 * Gives Java code read access to objects owned by a native messaging and calling library. Every
 * nested class that extends Native wraps a long handle passed to its constructor, and every method
 * of those classes is a native method that crosses into native code on each call. Except for
 * EntryId, these wrappers have only private constructors, so instances reach Java from native code
 * or through other wrappers' getters, such as Message.participantsPartialStates or
 * ChatbotMessage.contentEntry. Each wrapper overrides jniDtor with a native implementation, so
 * releasing the native object is left to native code. Alongside the wrappers, source-retained
 * annotation interfaces hold groups of int constants that name codes for states, types and
 * reasons, and GeoUri and Entry are plain Java classes that wrap no handle.
 */
package com.dortatra.wcl.api2;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Holds no state or behavior of its own and only namespaces the nested types, which are all static
 * so they can be used without a wclTypes instance.
 */
public class wclTypes {

    /**
     * Retention SOURCE means the compiler drops the annotation, so reflection cannot see it at
     * runtime; its members are implicitly public static final int constants that compile to
     * literals at each use site, so changing a value needs every caller recompiled. Every constant
     * group in this file follows the same pattern, and none is applied to a getter's return type,
     * so the compiler never checks that an int matches a group.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConversationType {
        /**
         * Values run from 0 to 6 with no gaps.
         */
        int None = 0;
        int SingleChat = 1;
        int ChatbotSingleChat = 2;
        int GroupChat = 3;
        int Broadcast = 4;
        int GroupMMS = 5;
        int ConferenceCall = 6;
    }

    public static class ConversationData extends Native {
        /**
         * The long is forwarded unchanged to Native; being private, this constructor is reachable
         * from Java only inside wclTypes, so instances come from native code through JNI, which
         * can call private constructors.
         */
        private ConversationData(long ref) {
            super(ref);
        }

        @NonNull
        public native String id();
        @NonNull
        public native String subject();
        @NonNull
        public native String picture();
        /**
         * Returned as a plain int; ConversationType at the top of wclTypes names the codes 0 to 6,
         * but nothing in the signature restricts the value to them.
         */
        public native int type();
        public native int accId();
        public native int state();
        public native int stateReason();
        public native long timestampLocal();
        public native boolean owner();
        /**
         * Keyed by boxed Integer; POITitle below names the codes 0x00 and 0x01 in this same class,
         * though no annotation on the return type ties the keys to it.
         */
        @NonNull
        public native Map<Integer, String> pois();
        @NonNull
        public native List<String> supportedFeatures();

        /**
         * Declared native like every other jniDtor here; the Java code never reads the handle
         * after construction, so freeing the native record depends entirely on the native
         * implementation.
         */
        @Override
        public native void jniDtor(long ref);

        /**
         * State, StateReason and POITitle each hold two codes, 0 and 1; the second constant is
         * written with an uppercase 0X prefix, which Java treats the same as 0x.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x00;
            int Closed = 0X01;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int None = 0x00;
            int UserRejected = 0X01;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface POITitle {
            int Referrer = 0x00;
            int Admin = 0X01;
        }
    }

    public static class ConversationParticipant extends Native {
        private ConversationParticipant(long ref) {
            super(ref);
        }

        @NonNull
        public native String peer();
        public native boolean isAdmin();
        public native int state();
        public native long timestampLocal();

        @Override
        public native void jniDtor(long ref);

        /**
         * Connected is 0x01 and Disconnected is 0x00, declared with the higher value first;
         * because Disconnected is zero, an int left at its default value reads as Disconnected.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Connected = 0x01;
            int Disconnected = 0x00;
        }
    }

    /**
     * actionType is a plain int and actionParams an opaque string; nothing in this class parses
     * the parameters, so their format is decided by native code.
     */
    public static class ConversationAction extends Native {
        private ConversationAction(long ref) {
            super(ref);
        }

        public native int id();
        public native int accId();
        public native long timestampLocal();
        public native int actionType();
        @NonNull
        public native String actionParams();

        @Override
        public native void jniDtor(long ref);

        /**
         * Eleven codes from 0x00 to 0x0A with no gaps; ChatbotAliasChanged takes 0, so unlike most
         * groups here there is no None value and zero names a real action.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ActionType {
            int ChatbotAliasChanged         = 0x00;
            int GroupchatParticipantAdded   = 0x01;
            int GroupchatParticipantInvited = 0x02;
            int GroupchatParticipantLeft    = 0x03;
            int GroupchatReinvitedBack      = 0x04;
            int GroupchatParticipantChangedSubject = 0x05;
            int GroupchatParticipantChangedPicture = 0x06;
            int GroupchatParticipantChangedBoth    = 0x07;
            int GroupchatParticipantRemoved        = 0x08;
            int GroupchatParticipantAdminAdded     = 0x09;
            int GroupchatParticipantAdminRemoved   = 0x0A;
        }
    }

    /**
     * Exposes three timestamps (network, local and state) and several reason getters as raw
     * numbers; the constant groups below name codes but are attached to no getter, so pairing a
     * value with the right group is up to callers.
     */
    public static class Call extends Native {
        private Call(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String subject();
        public native boolean incoming();
        @NonNull
        public native String peer();
        public native int accId();
        public native int origin();
        public native int durationSeconds();
        public native int state();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native long timestampState();
        public native boolean missed();
        public native boolean displayed();
        public native boolean hasAudio();
        public native boolean hasVideo();
        /**
         * lastReasonCode is a separate getter from stateReason and disconnectedStateReason, and no
         * constant group in this file is named after it.
         */
        public native int lastReasonCode();
        public native int stateReason();
        public native int disconnectedStateReason();
        @NonNull
        public native String reasonDescription();
        public native int tech();
        public native int audioStatus();
        public native int videoStatus();
        public native int type();

        @Override
        public native void jniDtor(long ref);

        /**
         * Nine codes 0x00 to 0x08; the voice and video halves mirror each other with plain, Only,
         * Breakout and OnlyBreakout variants, and in the shown values each Video code is the Voice
         * code plus 4, e.g. VoiceBreakout 3 and VideoBreakout 7.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int Unknown = 0x00;
            int Voice = 0x01;
            int VoiceOnly = 0x02;
            int VoiceBreakout = 0x03;
            int VoiceOnlyBreakout = 0x04;
            int Video = 0x05;
            int VideoOnly = 0x06;
            int VideoBreakout = 0x07;
            int VideoOnlyBreakout = 0x08;
        }

        /**
         * Unknown is 0x02, not 0, so a zero value names VoIP rather than an unknown technology.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Tech {
            int VoIP = 0x0;
            int CS = 0x1;
            int Unknown = 0x02;
        }

        /**
         * Same five names and values as CallConference.Participant.MediaState;
         * CallConference.MediaState differs, with no Error code and zero named Inactive instead of
         * None.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MediaStatus {
            int None = 0x0;
            int Active = 0x01;
            int LocalHold = 0x02;
            int RemoteHold = 0x03;
            int Error = 0x04;
        }

        /**
         * Unknown is 0x06 and comes after Disconnected rather than taking the zero value, which is
         * None.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x0;
            int Calling = 0x01;
            int Ringing = 0x02;
            int Connecting = 0x03;
            int Connected = 0x04;
            int Disconnected = 0x05;
            int Unknown = 0x06;
        }

        /**
         * Ringing is 0x0, so a zero reason names a ringing condition rather than an absent one;
         * Invalid = 0x07 is the highest code.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface RingingStateReason {
            int Ringing = 0x0;
            int Media = 0x01;
            int MediaDisabled = 0x02;
            int WaitingRinging = 0x03;
            int WaitingMedia = 0x04;
            int WaitingMediaDisabled = 0x05;
            int UserDisabled = 0x06;
            int Invalid = 0x07;
        }

        /**
         * Seventeen codes 0x00 to 0x10, with TerminatedLocally as the last one. These numbers
         * differ from CallConference.DisconnectedStateReason, where TerminatedRemotely is 0x02
         * instead of 0x00 and zero is None, so a code must be read with the group of the object it
         * came from.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DisconnectedStateReason {
            int TerminatedRemotely = 0x00;
            int Declined = 0x01;
            int Timeout = 0x02;
            int Canceled = 0x03;
            int ConnectionLost = 0x04;
            int Error = 0x05;
            int Detached = 0x06;
            int Cleanup = 0x07;
            int Redirection = 0x08;
            int CanceledPickedupSomewhereElse = 0x09;
            int NotFound = 0x0A;
            int TemporarilyUnavailable = 0x0B;
            int InternalError = 0x0C;
            int ServiceUnavailable = 0x0D;
            int Invalid = 0x0E;
            int CanceledDeclinedSomewhereElse = 0x0F;
            int TerminatedLocally = 0x10;
        }
    }

    /**
     * Has the same id, subject, peer and timestamp getters as Call, but reports media through
     * audioState and videoState and adds participants(), a list of nested Participant wrappers.
     */
    public static class CallConference extends Native {
        private CallConference(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String subject();
        public native boolean incoming();
        @NonNull
        public native String peer();
        public native int accId();
        public native int origin();
        public native int durationSeconds();
        public native int state();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native int audioState();
        public native int videoState();
        public native int disconnectedReason();
        @NonNull
        public native List<Participant> participants();

        @Override
        public native void jniDtor(long ref);

        public static class Participant extends Native {
            private Participant(long ref) {
                super(ref);
            }

            @NonNull
            public native String peer();
            public native int state();
            public native int audioState();
            public native int videoState();
            public native long timestampLocal();

            @Override
            public native void jniDtor(long ref);

            /**
             * Invited is 0x00, so the zero value means invited rather than an empty state; Added =
             * 0x04 comes after Left.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface State {
                int Invited = 0x00;
                int Connected = 0x01;
                int Disconnected = 0x02;
                int Left = 0x03;
                int Added = 0x04;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface MediaState {
                int None = 0x0;
                int Active = 0x01;
                int LocalHold = 0x02;
                int RemoteHold = 0x03;
                int Error = 0x04;
            }
        }

        /**
         * Seven codes 0x0 to 0x06, with Closed after Disconnected.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x0;
            int Inviting = 0x01;
            int Invited = 0x02;
            int Connecting = 0x03;
            int Connected = 0x04;
            int Disconnected = 0x05;
            int Closed = 0x06;
        }

        /**
         * Only four codes, with zero named Inactive; there is no Error here, unlike
         * Participant.MediaState and Call.MediaStatus.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MediaState {
            int Inactive = 0x00;
            int Active = 0x01;
            int LocalHold = 0x02;
            int RemoteHold = 0x03;
        }

        /**
         * Nine codes 0x0 to 0x08; Cancelled is spelled with a double l and Timedout as one word
         * here, while Call.DisconnectedStateReason uses Canceled and Timeout, so a search by name
         * across the two groups can miss matches.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DisconnectedStateReason {
            int None = 0x0;
            int TerminatedLocally = 0x01;
            int TerminatedRemotely = 0x02;
            int Declined = 0x03;
            int Error = 0x04;
            int Cancelled = 0x05;
            int PickedUpSomewhereElse = 0x06;
            int Detached = 0x07;
            int Timedout = 0x08;
        }
    }

    /**
     * Returned by Message, Geolocation and FileTransfer through participantsPartialStates(); its
     * six getters return plain ints, and PartialState below names three codes.
     */
    public static class EntryParticipantsPartialStates extends Native {
        private EntryParticipantsPartialStates(long nativeRef) {
            super(nativeRef);
        }

        public native int send();
        public native int deliver();
        public native int display();
        public native int fail();
        public native int revocation();
        public native int timedout();

        @Override
        public native void jniDtor(long nativeRef);

        /**
         * Three ordered levels, None = 0, Some = 1 and Full = 2, so Full > Some > None holds
         * numerically.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PartialState {
            int None = 0x0;
            int Some = 0x1;
            int Full = 0x2;
        }
    }

    /**
     * Carries the fields it shares with Geolocation and FileTransfer (origin, dispositionState,
     * timestampDispositionState, timeoutState, stateReason, type and participantsPartialStates);
     * the codes for these live partly in Entry and partly in each class's own groups.
     */
    public static class Message extends Native {
        private Message(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String content();

        @NonNull
        public native String contentType();

        @NonNull
        public native String peer();

        @NonNull
        public native List<String> taggedParticipants();

        public native boolean incoming();

        public native int origin();

        public native int accId();

        public native long timestampLocal();

        public native long timestampNetwork();

        public native int state();

        @NonNull
        public native EntryParticipantsPartialStates participantsPartialStates();

        public native boolean displayed();

        public native int dispositionState();

        public native long timestampDispositionState();

        public native int stateReason();

        public native int timeoutState();

        public native int type();

        public native boolean revocable();

        @Override
        public native void jniDtor(long ref);

        /**
         * IM, XMS and Standalone take 0, 1 and 2, the same values as Geolocation.Type and
         * FileTransfer.Type.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int IM = 0x0;
            int XMS = 0x01;
            int Standalone = 0x02;
        }

        /**
         * Declared out of numeric order: Pending is 0x01 though listed last, and Received 0x04
         * follows Failed 0x05. Sorted by value the sequence is None 0, Pending 1, Sending 2, Sent
         * 3, Received 4, Failed 5, the order Geolocation.State uses.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x0;
            int Sending = 0x02;
            int Sent = 0x03;
            int Failed = 0x05;
            int Received = 0x04;
            int Pending = 0x01;
        }

        /**
         * Same names and values as Geolocation.StateReason; Entry.DispositionStateReason repeats
         * these reasons at shifted values, e.g. SmsLimit is 0x01 here and MessageSmsLimit is 0x3
         * there, so codes from the two groups must not be compared directly.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int Unknown = 0x0;
            int SmsLimit = 0x01;
            int SmsAuth = 0x02;
            int SmsDelivery = 0x03;
            int InvalidDeferredDate = 0x04;
            int DeferFailed = 0x05;
            int DeferSuccess = 0x06;
            int TooManyParticipants = 0x07;
        }
    }

    public static class NABContact extends Native {
        private NABContact(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String displayName();

        @NonNull
        public native String picturePath();

        public native long pictureTimestamp();

        public native long timestamp();

        public native int accId();

        @NonNull
        public native String firstName();

        @NonNull
        public native String surname();

        @NonNull
        public native String hash();

        public native boolean starred();

        public native boolean isMyProfile();

        @NonNull
        public native List<Address> emails();

        @NonNull
        public native List<Address> numbers();

        @NonNull
        public native List<String> organizations();

        @Override
        public native void jniDtor(long ref);

        /**
         * Serves both emails() and numbers(), so one Type group covers both lists and mixes
         * phone-style codes such as Fax, Mobile and Fixed with Work, Home and Other.
         */
        public static class Address extends Native {
            private Address(long ref) {
                super(ref);
            }

            public native int type();

            @NonNull
            public native String label();

            @NonNull
            public native String value();

            @Override
            public native void jniDtor(long ref);

            /**
             * Work is 0x0 here while Presence.ContactType puts Home at 0x0 and Work at 0x01, so
             * codes from the two groups are not interchangeable.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface Type {
                int Work = 0x0;
                int Home = 0x01;
                int Fax = 0x02;
                int Mobile = 0x03;
                int Fixed = 0x04;
                int Other = 0x05;
            }
        }
    }

    /**
     * features() and relatedPeers() are relayed as string lists; this class does not interpret
     * them.
     */
    public static class Capabilities extends Native {
        private Capabilities(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String peer();

        public native int accId();

        public native int type();

        public native int reason();

        @NonNull
        public native List<String> features();

        @NonNull
        public native List<String> relatedPeers();

        @Override
        public native void jniDtor(long ref);

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int None = 0x0;
            int RcsFeatureOnly = 0x01;
            int Full = 0x2;
        }

        /**
         * Only two codes, None = 0 and ChatbotHasDeclined = 1; like the other groups it is not
         * attached to reason() or any other getter.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface WarningReason {
            int None = 0x0;
            int ChatbotHasDeclined = 0x01;
        }
    }

    /**
     * Mixes plain string fields with nested wrappers: emails() and phones() return ContactPair
     * elements and location() returns a Location, each wrapping its own native handle.
     */
    public static class Presence extends Native {
        private Presence(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String peer();

        @NonNull
        public native String name();

        @NonNull
        public native String picture();

        @NonNull
        public native String organization();

        @NonNull
        public native List<ContactPair> emails();

        @NonNull
        public native List<ContactPair> phones();

        @NonNull
        public native String mood();

        public native int availability();

        public native long timestamp();

        @NonNull
        public native Location location();

        @NonNull
        public native String qrCodeId();

        public native int accId();

        @NonNull
        public native String version();

        @Override
        public native void jniDtor(long ref);

        public static class Location extends Native {
            private Location(long ref) {
                super(ref);
            }

            public native double latitude();

            public native double longitude();

            public native double precision();

            @NonNull
            public native String description();

            public native boolean isValid();

            @Override
            public native void jniDtor(long ref);
        }

        /**
         * The codes for type() are named by ContactType, which is declared on the enclosing
         * Presence class rather than here.
         */
        public static class ContactPair extends Native {
            private ContactPair(long ref) {
                super(ref);
            }

            public native int type();

            @NonNull
            public native String value();

            @Override
            public native void jniDtor(long ref);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface ContactType {
            int Home = 0x0;
            int Work = 0x01;
            int Mobile = 0x02;
            int Other = 0x03;
            int Fax = 0x04;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface AvailabilityType {
            int Unknown = 0x0;
            int Willing = 0x01;
            int Unwilling = 0x02;
        }
    }


    /**
     * The smallest wrapper here: just content and contentType strings, with no id, timestamps or
     * state.
     */
    public static class Draft extends Native {
        private Draft(long ref) {
            super(ref);
        }

        @NonNull
        public native String content();

        @NonNull
        public native String contentType();

        @Override
        public native void jniDtor(long ref);
    }


    /**
     * repliedEntry returns an EntryId wrapper; range returns an android.util.Pair of two boxed
     * Integers, read through its public first and second fields.
     */
    public static class ReplyToData extends Native {
        private ReplyToData(long ref) {
            super(ref);
        }

        @NonNull
        public native EntryId repliedEntry();
        @NonNull
        public native String prependContent();
        @NonNull
        public native Pair<Integer, Integer> range();

        @Override
        public native void jniDtor(long ref);
    }

    /**
     * Holds coordinates as doubles alongside the same entry fields as Message; the getters list
     * longitude before latitude, so argument order should be checked when passing them to APIs
     * that expect latitude first.
     */
    public static class Geolocation extends Native {
        private Geolocation(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String peer();
        @NonNull
        public native String address();
        @NonNull
        public native String locationLabel();
        public native int accId();
        public native boolean incoming();
        public native int origin();
        public native boolean displayed();
        public native int type();
        public native int dispositionState();
        public native long timestampNetwork();
        public native long timestampDispositionState();
        public native long timestampLocal();
        public native int locationType();
        public native int timeoutState();
        public native int state();
        public native double longitude();
        public native double latitude();
        public native double precision();
        public native long validity();
        @NonNull
        public native EntryParticipantsPartialStates participantsPartialStates();
        public native int stateReason();

        @Override
        public native void jniDtor(long ref);

        /**
         * Same names and values as Message.State, declared here in numeric order.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x0;
            int Pending = 0x01;
            int Sending = 0x02;
            int Sent = 0x03;
            int Received = 0x04;
            int Failed = 0x05;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int Unknown = 0x0;
            int SmsLimit = 0x01;
            int SmsAuth = 0x02;
            int SmsDelivery = 0x03;
            int InvalidDeferredDate = 0x04;
            int DeferFailed = 0x05;
            int DeferSuccess = 0x06;
            int TooManyParticipants = 0x07;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface LocationType {
            int Unknown = 0x0;
            int OwnLocation = 0x01;
            int Place = 0x02;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int IM = 0x0;
            int XMS = 0x01;
            int Standalone = 0x02;
        }
    }

    /**
     * Keeps file and thumbnail data apart, each with its own path, type and size.
     */
    public static class FileTransfer extends Native {
        private FileTransfer(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String peer();

        public native boolean incoming();

        public native int origin();

        @NonNull
        public native String fileName();

        @NonNull
        public native String fileType();

        @NonNull
        public native String thumbnailPath();

        @NonNull
        public native String thumbnailType();

        public native int thumbnailSize();

        @NonNull
        public native String filePath();

        /**
         * fileSize, transferredSize and thumbnailSize are ints, so each can hold at most
         * 2,147,483,647.
         */
        public native int fileSize();

        public native int transferredSize();

        public native long timestampNetwork();

        public native long timestampLocal();

        public native int state();

        @NonNull
        public native EntryParticipantsPartialStates participantsPartialStates();

        public native int progressTotalSteps();

        public native boolean displayed();

        public native int dispositionState();

        public native long timestampDispositionState();

        @NonNull
        public native String reasonDescription();

        public native int stateReason();

        public native int timeoutState();

        public native int type();

        public native int accId();

        @Override
        public native void jniDtor(long ref);

        /**
         * Fourteen codes 0x0 to 0x0D with no gaps; Transferred is 0x08 and Postprocessing 0x09,
         * and the codes from 0x0A up are Expired, the two Cancelled variants and Failed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int Preprocessing = 0x1;
            int PendingAccept = 0x2;
            int PendingResume = 0x3;
            int TransferQueue = 0x4;
            int Connecting = 0x05;
            int Transferring = 0x06;
            int Sending = 0x07;
            int Transferred = 0x08;
            int Postprocessing = 0x09;
            int Expired = 0x0A;
            int CancelledLocally = 0x0B;
            int CancelledRemotely = 0x0C;
            int Failed = 0x0D;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int IM = 0x0;
            int XMS = 0x01;
            int Standalone = 0x02;
        }

        /**
         * Codes 0x00 to 0x07 are contiguous, then ServerError jumps to 1000.
         * Entry.DispositionStateReason uses the same 1000 for FiletransferServerError, but its
         * other file codes are offset, e.g. MaxFileSizeReached is 0x05 here and
         * FiletransferMaxFileSizeReached is 0x0D there.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int None = 0x0;
            int FileTransferResumed = 0x01;
            int DeliveryFailed = 0x02;
            int ServerDataLimitExceeded = 0x03;
            int ServerAuthFailed = 0x04;
            int MaxFileSizeReached = 0x05;
            int TooManyParticipants = 0x06;
            int NotEnoughSpaceAvailable = 0x07;
            int ServerError = 1000;
        }
    }

    /**
     * Refers to other entries through EntryId wrappers: contentEntry for its main content and
     * contentMediaEntries, a map from string keys to EntryId; suggestions comes back as a single
     * string that nothing here parses.
     */
    public static class ChatbotMessage extends Native {
        private ChatbotMessage(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String peer();
        @NonNull
        public native String botUri();
        @NonNull
        public native EntryId contentEntry();
        public native boolean displayed();

        @NonNull
        public native String suggestions();

        public native boolean allowInteractSuggestions();
        public native int accId();
        @NonNull
        public native Map<String, EntryId> contentMediaEntries();
        public native int state();
        public native int origin();
        public native long timestampLocal();
        public native long timestampNetwork();

        @Override
        public native void jniDtor(long ref);

        /**
         * Four codes in order: None 0, Received 1, Ready 2, Displayed 3; this group has no failed
         * state.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int None = 0x0;
            int Received = 0x1;
            int Ready = 0x2;
            int Displayed = 0x3;
        }
    }

    /**
     * Not a wrapper: it extends nothing and has only the implicit constructor, serving to group
     * codes for getters that several entry types share, such as origin, dispositionState and
     * timeoutState.
     */
    public static class Entry {

        /**
         * The member named Native is an int constant equal to 2 and is unrelated to the Native
         * superclass of the wrappers despite the shared name.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Origin {
            int Network = 0x0;
            int CMS = 0x1;
            int Native = 0x02;
        }

        /**
         * None 0, Sent 1, Failed 2, Delivered 3, Displayed 4; because Failed sits between Sent and
         * Delivered, comparing codes with < or > does not measure delivery progress.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DispositionState {
            int None = 0x0;
            int Sent = 0x1;
            int Failed = 0x02;
            int Delivered = 0x3;
            int Displayed = 0x4;
        }

        /**
         * Merges message and file-transfer reasons into one numbering: 0x3 to 0x8 are the message
         * reasons, 0x9 to 0x0F the file reasons, and FiletransferServerError is 1000.
         * FiletransferNotWhitelisted at 0x0F has no counterpart in FileTransfer.StateReason.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DispositionStateReason {
            int None = 0x0;
            int TooManyParticipants = 0x1;
            int Interworking = 0x2;
            int MessageSmsLimit = 0x3;
            int MessageSmsAuth = 0x4;
            int MessageSmsDelivery = 0x5;
            int MessageInvalidDeferredDate = 0x6;
            int MessageDeferFailed = 0x7;
            int MessageDeferSuccess = 0x8;
            int FiletransferResumed = 0x9;
            int FiletransferDeliveryFailed = 0x0A;
            int FiletransferServerDataLimitExceeded = 0x0B;
            int FiletransferServerAuthFailed = 0x0C;
            int FiletransferMaxFileSizeReached = 0x0D;
            int FiletransferNotEnoughSpaceAvailable = 0x0E;
            int FiletransferNotWhitelisted = 0x0F;
            int FiletransferServerError = 1000;
        }

        /**
         * None 0, Timeout 1, Ignore 2, Revocation 3; EntryParticipantState reports timedout and
         * revocable as separate booleans rather than as one of these codes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface TimeoutState {
            int None = 0x0;
            int Timeout = 0x1;
            int Ignore = 0x2;
            int Revocation = 0x3;
        }
    }

    /**
     * One participant's delivery status for an entry: the peer, a disposition code with its own
     * timestamp and reason, and two booleans.
     */
    public static class EntryParticipantState extends Native {
        private EntryParticipantState(long ref) {
            super(ref);
        }

        @NonNull
        public native String peer();

        public native long dispositionTimestamp();

        public native int dispositionState();

        public native boolean timedout();

        public native boolean revocable();

        public native int dispositionStateReason();

        @Override
        public native void jniDtor(long ref);
    }

    /**
     * position is returned as a string and the two timestamps as longs; this class gives the
     * string no meaning of its own.
     */
    public static class EntryHistoryState extends Native {
        private EntryHistoryState(long ref) {
            super(ref);
        }

        @NonNull
        public native String position();
        public native long timestampLocal();
        public native long timestampRemote();

        @Override
        public native void jniDtor(long ref);
    }

    /**
     * The only wrapper here that Java code can construct and modify, which lets callers build an
     * id to pass into native APIs; other getters, such as ChatbotMessage.contentEntry, return
     * instances made through the private ref constructor.
     */
    public static class EntryId extends Native {

        private EntryId(long ref) {
            super(ref);
        }

        /**
         * Takes type first and value second but applies them the other way round, value through
         * setId and then type through setType; new EntryId(Type.Chat, 42) hands 42 to setId and
         * 0x1 to setType. These native setters run right after the implicit no-argument Native
         * constructor, so they rely on that constructor having set up a native object.
         */
        public EntryId(int type, int value) {
            setId(value);
            setType(type);
        }

        public native int getId();
        public native void setId(int value);
        public native int getType();
        public native void setType(int type);

        /**
         * Overridden only in this class among the types in this file, which matches EntryId being
         * the only type here with a constructor that takes no ref.
         */
        @Override
        public native long jniCtor();

        @Override
        public native void jniDtor(long ref);

        /**
         * Every code except None and All is a single bit, so codes can be OR-ed into a mask
         * without collisions: Chat | Call is 0x1 | 0x8 = 0x9. All = 0x1FFFFF sets all 21 bits from
         * 0x1 through 0x100000, including bits no constant names, such as 0x4 and 0x10.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int None = 0x0;
            int Chat = 0x1;
            int FileTransfer = 0x2;
            int Call = 0x8;
            int CallConference = 0x80;
            int Chatbot = 0x100;
            int ImageShare = 0x800;
            int VideoShare = 0x1000;
            int Geolocation = 0x4000;
            int ECCallcomposer = 0x10000;
            int ECPostcall = 0x20000;
            int ECSharedmap = 0x40000;
            int ECSharedsketch = 0x80000;
            int ConversationAction = 0x100000;
            int All = 0x1FFFFF;
        }
    }


    /**
     * Has the same getters and the same State values as ECSharedSketch; actions() returns a list
     * of ECSharedAction wrappers.
     */
    public static class ECSharedMap extends Native {
        private ECSharedMap(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String peer();
        public native int accId();
        public native int origin();
        public native boolean incoming();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native int state();
        public native boolean displayed();

        @NonNull
        public native String snapshotPath();

        @NonNull
        public native List<ECSharedAction> actions();
        public native int version();

        @Override
        public native void jniDtor(long ref);

        /**
         * Declared out of numeric order: Connecting is 0x1 and PendingAccept 0x2, so by value the
         * order is Idle, Connecting, PendingAccept, Connected, then Active through Failed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int PendingAccept = 0x2;
            int Connecting = 0x1;
            int Connected = 0x3;
            int Active = 0x4;
            int Closing = 0x5;
            int Closed = 0x6;
            int Cancelled = 0x7;
            int Failed = 0x8;
        }
    }

    public static class ECSharedSketch extends Native {
        private ECSharedSketch(long ref) {
            super(ref);
        }

        public native int id();

        @NonNull
        public native String peer();
        public native int accId();
        public native int origin();
        public native boolean incoming();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native int state();
        public native boolean displayed();

        @NonNull
        public native String snapshotPath();
        @NonNull
        public native List<ECSharedAction> actions();
        public native int version();

        @Override
        public native void jniDtor(long ref);

        /**
         * Identical to ECSharedMap.State in names and values, but declared separately, so a change
         * to one does not carry over to the other.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int PendingAccept = 0x2;
            int Connecting = 0x1;
            int Connected = 0x3;
            int Active = 0x4;
            int Closing = 0x5;
            int Closed = 0x6;
            int Cancelled = 0x7;
            int Failed = 0x8;
        }
    }

    /**
     * One action within a shared map or sketch; xml() returns the action body as text, seq() an
     * int, and deleted() a boolean reported alongside state().
     */
    public static class ECSharedAction extends Native {
        private ECSharedAction(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String xml();
        public native int type();
        public native int state();
        public native int seq();
        public native boolean incoming();
        public native boolean deleted();

        @Override
        public native void jniDtor(long ref);

        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int Pending = 0x1;
            int Transferring = 0x2;
            int Sent = 0x3;
            int Received = 0x4;
            int Failed = 0x5;
        }

        /**
         * Version is the zero value and Unknown is the last code, 0x0B, not 0; the map codes 0x5
         * to 0x8 and the sketch codes 0x9 and 0x0A share one group with Drawing, Undo and Redo.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int Version = 0x0;
            int Close = 0x1;
            int Drawing = 0x2;
            int Undo = 0x3;
            int Redo = 0x4;
            int MapRemove = 0x5;
            int MapUser = 0x6;
            int MapBounds = 0x7;
            int MapMarker = 0x8;
            int SketchBackgroundColor = 0x9;
            int SketchImage = 0x0A;
            int Unknown = 0x0B;
        }
    }

    /**
     * Besides the usual entry fields it carries an importance flag, a subject, a GeoUri and an
     * attachedFile EntryId; geoUri() returns a plain Java GeoUri rather than a Native wrapper, so
     * that value has no jniDtor.
     */
    public static class ECCallComposer extends Native {
        private ECCallComposer(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String composerId();

        @NonNull
        public native String peer();
        public native boolean important();
        @NonNull
        public native String subject();
        @NonNull
        public native GeoUri geoUri();
        @NonNull
        public native EntryId attachedFile();

        public native boolean incoming();
        public native int origin();
        public native boolean displayed();
        public native int accId();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native int state();
        public native int stateReason();

        @Override
        public native void jniDtor(long ref);

        /**
         * Ready = 0x5 and Failed = 0x6 here, while ECPostCall.State has no Ready and puts Failed
         * at 0x5, so the same number means different states in the two classes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int Pending = 0x01;
            int Transferring = 0x2;
            int Sent = 0x3;
            int Received = 0x04;
            int Ready = 0x5;
            int Failed = 0x6;
        }

        /**
         * The first four codes of Message.StateReason, at the same values; codes above 0x03 are
         * not named here.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int Unknown = 0x0;
            int SmsLimit = 0x01;
            int SmsAuth = 0x02;
            int SmsDelivery = 0x03;
        }

        /**
         * Read-only to callers: both constructors are private and there are no setters, so
         * instances come from code inside wclTypes or from JNI, which can call private
         * constructors.
         */
        public static class GeoUri {
            private boolean mValid = false;
            private double mLatitude = 0;
            private double mLongitude = 0;
            /**
             * Keeps the field defaults: invalid, latitude 0 and longitude 0.
             */
            private GeoUri() {}
            private GeoUri(boolean valid, double latitude, double longitude) {
                mValid = valid;
                mLatitude = latitude;
                mLongitude = longitude;
            }

            /**
             * Check this before using the coordinates: the defaults 0 and 0 are also a real
             * position, so they alone cannot show that no location was set.
             */
            public boolean isValid() {
                return mValid;
            }

            public double latitude() {
                return mLatitude;
            }

            public double longitude() {
                return mLongitude;
            }
        }
    }

    /**
     * Like ECCallComposer, but with a reason string and an attachedVoiceNote EntryId instead of
     * the subject, geo and file fields.
     */
    public static class ECPostCall extends Native {
        private ECPostCall(long ref) {
            super(ref);
        }

        public native int id();
        @NonNull
        public native String peer();
        @NonNull
        public native String reason();
        @NonNull
        public native EntryId attachedVoiceNote();

        public native boolean incoming();
        public native int origin();
        public native boolean displayed();
        public native int accId();
        public native long timestampNetwork();
        public native long timestampLocal();
        public native int state();
        public native int stateReason();

        @Override
        public native void jniDtor(long ref);

        /**
         * Failed is 0x5 here, a value that ECCallComposer.State uses for Ready.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
            int Idle = 0x0;
            int Pending = 0x01;
            int Transferring = 0x2;
            int Sent = 0x3;
            int Received = 0x04;
            int Failed = 0x5;
        }

        /**
         * Same four names and values as ECCallComposer.StateReason, declared separately.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StateReason {
            int Unknown = 0x0;
            int SmsLimit = 0x01;
            int SmsAuth = 0x02;
            int SmsDelivery = 0x03;
        }
    }


}
