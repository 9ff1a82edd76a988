package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed contents of one MMS, as {@link MmsCache} holds them by file transfer ID: the subject text,
 * the parts, and for a not yet downloaded MMS (pending) its expiry and size.
 */
public class MmsContents
{
    /** Subject of the MMS, shown as the message text above the parts; empty when there is none. */
    @NonNull
    public final String text;

    @NonNull
    public final List<MmsPart> parts;

    @NonNull
    public final MmsParseState parseState;

    /** True while only the MMS notification is known: the message itself is not downloaded yet. */
    public final boolean isPending;

    /** True once every part of the MMS is available. */
    public final boolean isComplete;

    /** True when the body carries text parts. */
    public final boolean includeText;

    /** Expiry of a pending MMS, in milliseconds. */
    public final long expiryTime;

    /** Size of a pending MMS, in bytes. */
    public final long sizeBytes;

    public MmsContents(@Nullable String text, @Nullable List<MmsPart> parts, @NonNull MmsParseState parseState,
                       boolean isPending, boolean isComplete, boolean includeText, long expiryTime, long sizeBytes)
    {
        this.text = text == null ? "" : text;
        this.parts = parts == null ? new ArrayList<>() : parts;
        this.parseState = parseState;
        this.isPending = isPending;
        this.isComplete = isComplete;
        this.includeText = includeText;
        this.expiryTime = expiryTime;
        this.sizeBytes = sizeBytes;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "MmsContents{parseState=" + parseState + ", pending=" + isPending + ", complete=" + isComplete
                + ", parts=" + parts.size() + ", textLength=" + text.length() + "}";
    }
}
