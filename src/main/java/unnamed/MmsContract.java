package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.regex.Pattern;

/**
 * Holds the MMS provider URIs and the address pattern.
 */
public final class MmsContract implements BaseColumns {

    /**
     * All MMS messages, whatever their folder
     */
    public static final Uri CONTENT_URI = Uri.parse("content://mms");

    /**
     * The MMS sent folder
     */
    public static final class Sent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://mms/sent");
    }

    /**
     * The MMS inbox message table
     */
    public static final class Message2 implements BaseColumns {
        public static final Uri INBOX_URI = Uri.parse("content://mms/inbox");
    }

    /**
     * The MMS drafts folder
     */
    public static final class Drafts implements BaseColumns {
        public static final Uri DRAFTS_URI = Uri.parse("content://mms/drafts");
    }

    /**
     * The MMS outbox table
     */
    public static final class Outbox implements BaseColumns {
        public static final Uri OUTBOX_URI = Uri.parse("content://mms/outbox");
    }

    /**
     * The MMS rate table
     */
    public static final class Rate {
        public static final Uri RATE_URI = Uri.withAppendedPath(BASE_URI, "rate");
    }

    /**
     * MMS base URI
     */
    public static final Uri BASE_URI = Uri.parse("content://mms");

    /**
     * The MMS report status URI
     */
    public static final Uri REPORT_STATUS_URI;

    /**
     * MMS address parsing data structures
     */
    // A quoted or plain display name followed by an address in angle brackets.
    public static final Pattern ADDRESS_PATTERN;
    static {
        // The report request URI and the quoted string pattern are built but not kept.
        Uri.withAppendedPath(BASE_URI, "report-request");
        REPORT_STATUS_URI = Uri.withAppendedPath(BASE_URI, "report-status");
        // Group 1 is the name, with its quotes kept if quoted. Group 2 is the address. A plain
        // name keeps its trailing space: for Name <user@host>, group 1 is "Name " and group 2 is
        // user@host.
        ADDRESS_PATTERN = Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");
        Pattern.compile("\\s*\"([^\"]*)\"\\s*");
    }
}
