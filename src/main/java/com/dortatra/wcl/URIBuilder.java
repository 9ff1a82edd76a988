/*
 * Holds the mutable parts of a URI (scheme, user, host, port and four parameter maps) that
 * URI.Builder edits and that URI(URIBuilder) hands to a native call to build an immutable URI. A
 * builder starts from defaults, is filled by the native parser from a string, or is copied from
 * another builder or from a URI. The phone helper and config it keeps are what the parsing
 * constructor passes to that parser. On the Java side it also decodes percent-escaped usernames,
 * gathering escaped bytes and decoding them together as UTF-8 so that multi-byte characters
 * survive.
 */
package com.dortatra.wcl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.StringCharacterIterator;
import java.util.HashMap;

/**
 * URI component Builder for URL, Phone Number, etc.
 * Includes: Host, port, username, password and extended parameters information.
 */
final class URIBuilder {

    /**
     * Null after the no-argument constructor; every other constructor sets it from its arguments
     * or from the source builder.
     */
    public PhoneNumberHelper phoneHelper;
    public URIConfig config;

    /**
     * These fields are public and URI.Builder setters such as setHost and setScheme write them
     * directly, so nothing checks a value when it is set. The strings and maps below default to
     * empty, never null.
     */
    public int port = 0;
    @NonNull
    public String host = "";
    @NonNull
    public String alias = "";
    @NonNull
    public String scheme = "";
    @NonNull
    public String password = "";
    @NonNull
    public String username = "";
    @NonNull
    public String usernameOriginal = "";
    @NonNull
    public String originalString = "";
    /**
     * The copying constructors and set() each give this builder fresh copies of the maps, so edits
     * to one builder's maps do not reach another builder.
     */
    @NonNull
    public HashMap<String, String> headers = new HashMap<>();
    @NonNull
    public HashMap<String, String> parameters = new HashMap<>();
    @NonNull
    public HashMap<String, String> usernameParams = new HashMap<>();
    @NonNull
    public HashMap<String, String> extraParameters = new HashMap<>();

    public URIBuilder() {
    }

    public URIBuilder(
            PhoneNumberHelper phoneHelper,
            URIConfig config) {
        this.config = config;
        this.phoneHelper = phoneHelper;
    }

    public URIBuilder(
            PhoneNumberHelper phoneHelper,
            URIConfig config,
            String str,
            String defaultPrefix) {
        this(phoneHelper, config, str, defaultPrefix, false);
    }

    public URIBuilder(
            PhoneNumberHelper phoneHelper,
            URIConfig config,
            String str,
            String defaultPrefix,
            boolean onlyValidUri) {
        this.config = config;
        this.phoneHelper = phoneHelper;
        // trim() throws NullPointerException on a null string. Leading and trailing blanks are
        // removed before the text is kept as originalString.
        originalString = str.trim();

        // A blank or empty string skips the native parser, so every field except config and
        // phoneHelper stays at its default.
        if (TextUtils.isEmpty(originalString)) {
            return;
        }

        parse(phoneHelper, this.config, originalString, defaultPrefix, onlyValidUri);
    }

    /**
     * Copies another builder, including its config and phone helper. Strings are shared, while the
     * four maps are copied.
     */
    public URIBuilder(URIBuilder uriToCopy) {
        alias = uriToCopy.alias;
        host = uriToCopy.host;
        originalString = uriToCopy.originalString;
        password = uriToCopy.password;
        port = uriToCopy.port;
        scheme = uriToCopy.scheme;
        username = uriToCopy.username;
        usernameOriginal = uriToCopy.usernameOriginal;
        headers = new HashMap<>(uriToCopy.headers);
        parameters = new HashMap<>(uriToCopy.parameters);
        usernameParams = new HashMap<>(uriToCopy.usernameParams);
        extraParameters = new HashMap<>(uriToCopy.extraParameters);
        config = uriToCopy.config;
        phoneHelper    = uriToCopy.phoneHelper;
    }


    /**
     * username takes the URI's clean username through getUsername(), while usernameOriginal keeps
     * the form written in the source, so the two can differ, e.g. "test test1" against
     * "test%20test1".
     */
    public URIBuilder(
            PhoneNumberHelper phoneHelper,
            URIConfig config,
            URI uri) {
        port = uri.getPort();
        host = uri.getHost();
        alias = uri.getAlias();
        scheme = uri.getScheme();
        username = uri.getUsername();
        password = uri.getPassword();
        originalString = uri.getOriginalString();
        usernameOriginal = uri.getUsernameOriginal();
        headers = new HashMap<>(uri.retrieveHeaders());
        parameters = new HashMap<>(uri.retrieveParameters());
        usernameParams = new HashMap<>(uri.retrieveUsernameParameters());
        extraParameters = new HashMap<>(uri.retrieveExtraParameters());
        this.config = config;
        this.phoneHelper = phoneHelper;
    }

    /**
     * Maps one character to a number: '0'-'9' give 0-9, a letter gives its place in the alphabet
     * plus 10 in either case (so 'b' and 'B' both give 11), and anything else gives 0.
     */
    private static char hexToInt(char ch) {
        if (ch >= '0' && ch <= '9') {
            return (char) (ch - '0');
        }
        if (ch >= 'a' && ch <= 'z') {
            return (char) (ch - 'a' + 10);
        }
        if (ch >= 'A' && ch <= 'Z') {
            return (char) (ch - 'A' + 10);
        }
        return 0;
    }

    /**
     * unescape uri
     *
     * @param uri to unescaped string
     * @return unescaped string
     */
    private static String unescapeUri(String uri) {
        StringBuilder buffer = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringCharacterIterator iterator = new StringCharacterIterator(uri);
        char c = iterator.current();
        // Walks the string once. Plain characters are copied, and each '%' that has enough
        // characters after it consumes the next two as one byte. That byte waits in bytes until a
        // plain character or the end of the string forces a UTF-8 flush.
        while (c != StringCharacterIterator.DONE) {
            if (c == '%') {
                // The index still sits on '%', so more than two characters left means both digits
                // exist. Otherwise the '%' alone is dropped and what follows is copied as plain
                // text, e.g. "ab%4" gives "ab4".
                if (iterator.getEndIndex() - iterator.getIndex() > 2) {
                    char first = hexToInt(iterator.next());
                    char second = hexToInt(iterator.next());
                    // Two hex digits make one byte: "%20" gives (2 << 4) + 0 = 32, a space.
                    // Consecutive bytes are decoded together as UTF-8.
                    int value = (first << 4) + second;
                    // A value above 0xFF cannot be a byte, so pending bytes are flushed first to
                    // keep the order, and the value is then appended as one char.
                    if (value <= 0xFF) {
                        bytes.write(value);
                    } else {
                        flushBytes(buffer, bytes);
                        buffer.append((char) value);
                    }
                }
            } else {
                flushBytes(buffer, bytes);
                buffer.append(c);
            }
            // After a '%' sequence this steps past the second digit, so the next pass starts on
            // the character after it.
            c = iterator.next();
        }
        // Bytes still pending at the end of the string are decoded here; without this step a
        // trailing escape such as "%41" would be lost.
        flushBytes(buffer, bytes);
        return buffer.toString();
    }

    /**
     * Decodes the gathered bytes as UTF-8 and clears them, so "%C3%A9" becomes the single
     * character é rather than two. An invalid sequence decodes to the replacement character
     * U+FFFD, and nothing happens when no bytes are pending.
     */
    private static void flushBytes(StringBuilder buffer, ByteArrayOutputStream bytes) {
        if (bytes.size() > 0) {
            buffer.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            bytes.reset();
        }
    }

    private native void parse(
            PhoneNumberHelper helper,
            URIConfig config,
            String string,
            String defaultPrefix,
            boolean onlyValidUri);

    /**
     * Stores the given text as usernameOriginal and sets username to its decoded form, except
     * under the sms scheme, where both hold the same text. The scheme is read at call time, so set
     * it first: a later setScheme does not redo the decoding.
     */
    public void setUsername(String usernameOriginal) {
        this.usernameOriginal = usernameOriginal;
        this.username = URI.Schema.SCHEMA_SMS.asString().equals(scheme) ?
                usernameOriginal :
                unescapeUri(usernameOriginal);
    }

    /**
     * Overwrites this builder's fields with those of another builder, copying its maps and sharing
     * its config.
     */
    public void set(URIBuilder uri) {
        this.alias = uri.alias;
        this.host = uri.host;
        this.originalString = uri.originalString;
        this.password = uri.password;
        this.port = uri.port;
        this.scheme = uri.scheme;
        this.username = uri.username;
        this.usernameOriginal = uri.usernameOriginal;
        this.headers = new HashMap<>(uri.headers);
        this.parameters = new HashMap<>(uri.parameters);
        this.usernameParams = new HashMap<>(uri.usernameParams);
        this.extraParameters = new HashMap<>(uri.extraParameters);
        this.config = uri.config;
    }

    /* ------------------------------------------------------------------------------------------ */
    /* METHOD DECLARATIONS                                                                        */
    /* ------------------------------------------------------------------------------------------ */

    public static native URI removeSlotParameter(URI uri);

    /**
     * These native statics take a URI and give back a URI; URI.Builder marks their results as
     * possibly null.
     */
    public static native URI setAlias(URI uri, String alias);

    public static native URI setServiceCodeParameter(URI uri, String serviceCode);

    public static native URI setSlotParameter(URI uri, int slot);

    /**
     * Checks whether the parsed URI is valid.
     *
     * @return true if the URI is valid
     */
    public native boolean isValid();

}
