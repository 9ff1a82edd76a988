package com.dortatra.wcl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): the engine's URI parsing and
 * building, its URI utilities and its phone number checks, for the address forms the app hands it:
 * "scheme:user[:password]@host[:port][;param=value...][?header=value&...]" (sip, sips, mailto ...),
 * "scheme:number[;param=value...]" (tel, sms, mms, call) and a bare phone number, taken as tel.
 */
public final class UriStandIn {
    private static final Pattern SCHEME = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]*):(.*)$");
    /** A dialled number: digits with an optional leading '+', and the visual separators people type. */
    private static final Pattern DIALLED = Pattern.compile("^\\+?[0-9 ()./-]*[0-9][0-9 ()./-]*$");
    private static final Pattern NUMBER = Pattern.compile("^\\+?[0-9]{3,15}$");

    private UriStandIn() {
    }

    private static boolean isNumberScheme(String scheme) {
        return scheme.equals("tel") || scheme.equals("sms") || scheme.equals("mms") || scheme.equals("call");
    }

    /** A dialled number without its separators. */
    static String clean(String number) {
        return number.replaceAll("[ ()./-]", "");
    }

    private static void parseParameters(String text, Map<String, String> into) {
        for (String part : text.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            into.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
        }
    }

    private static String formatParameters(Map<String, String> parameters, String separator) {
        StringBuilder out = new StringBuilder();
        parameters.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e ->
            out.append(separator).append(e.getKey()).append(e.getValue().isEmpty() ? "" : "=" + e.getValue()));
        return out.toString();
    }

    @Implements(URIBuilder.class)
    public static class Parse {
        @RealObject
        private URIBuilder real;

        @Implementation
        protected void parse(PhoneNumberHelper helper, URIConfig config, String string, String defaultPrefix,
                boolean onlyValidUri) {
            String text = string.startsWith("<") && string.endsWith(">") ? string.substring(1, string.length() - 1) : string;
            Matcher scheme = SCHEME.matcher(text);
            String rest;
            if (scheme.matches()) {
                real.scheme = scheme.group(1).toLowerCase();
                rest = scheme.group(2);
            } else if (DIALLED.matcher(text).matches()) {
                real.scheme = "tel";
                rest = text;
            } else if (text.contains("@")) {
                real.scheme = "sip";
                rest = text;
            } else {
                return;
            }
            int question = rest.indexOf('?');
            if (question >= 0) {
                for (String header : rest.substring(question + 1).split("&")) {
                    int eq = header.indexOf('=');
                    if (eq > 0) {
                        real.headers.put(header.substring(0, eq), header.substring(eq + 1));
                    }
                }
                rest = rest.substring(0, question);
            }
            int semicolon = rest.indexOf(';', Math.max(0, rest.indexOf('@')));
            if (semicolon >= 0) {
                parseParameters(rest.substring(semicolon + 1), real.parameters);
                rest = rest.substring(0, semicolon);
            }
            int at = rest.lastIndexOf('@');
            String user = at < 0 ? rest : rest.substring(0, at);
            if (at >= 0) {
                String host = rest.substring(at + 1);
                int colon = host.lastIndexOf(':');
                if (colon > 0 && host.substring(colon + 1).matches("[0-9]+")) {
                    real.port = Integer.parseInt(host.substring(colon + 1));
                    host = host.substring(0, colon);
                }
                real.host = host;
            } else if (!isNumberScheme(real.scheme) && !real.scheme.equals("mailto")) {
                real.host = user;
                user = "";
            }
            int userParameters = user.indexOf(';');
            if (userParameters >= 0) {
                parseParameters(user.substring(userParameters + 1), real.usernameParams);
                user = user.substring(0, userParameters);
            }
            int password = user.indexOf(':');
            if (password >= 0 && !isNumberScheme(real.scheme)) {
                real.password = user.substring(password + 1);
                user = user.substring(0, password);
            }
            real.setUsername(isNumberScheme(real.scheme) && DIALLED.matcher(user).matches() ? clean(user) : user);
            if (onlyValidUri && !isValid()) {
                real.set(new URIBuilder());
            }
        }

        @Implementation
        protected boolean isValid() {
            if (real.scheme.isEmpty()) {
                return false;
            }
            return isNumberScheme(real.scheme) ? NUMBER.matcher(real.username).matches()
                : !(real.username.isEmpty() && real.host.isEmpty());
        }

        private static URI with(URI uri, String extra, String value) {
            URIBuilder builder = new URIBuilder(null, null, uri);
            if (value == null) {
                builder.extraParameters.remove(extra);
            } else {
                builder.extraParameters.put(extra, value);
            }
            return new URI(builder);
        }

        @Implementation
        protected static URI removeSlotParameter(URI uri) {
            return with(uri, "slot", null);
        }

        @Implementation
        protected static URI setSlotParameter(URI uri, int slot) {
            return with(uri, "slot", String.valueOf(slot));
        }

        @Implementation
        protected static URI setServiceCodeParameter(URI uri, String serviceCode) {
            return with(uri, "mmi", serviceCode);
        }

        @Implementation
        protected static URI setAlias(URI uri, String alias) {
            URIBuilder builder = new URIBuilder(null, null, uri);
            builder.alias = alias;
            return new URI(builder);
        }
    }

    /** Fills a URI from its builder: its parts, validity, clean and complete forms and hash. */
    @Implements(URI.class)
    public static class Fill {
        @RealObject
        private URI real;

        @Implementation
        protected void makeFromBuilder(URIBuilder b) {
            boolean number = isNumberScheme(b.scheme);
            String clean = number ? clean(b.username) : b.username;
            String address = b.scheme + ":" + (b.username.isEmpty() ? "" : clean + (b.host.isEmpty() ? "" : "@")) + b.host
                + (b.port == 0 ? "" : ":" + b.port);
            String complete = address + formatParameters(b.parameters, ";");
            Map<String, Object> fields = new HashMap<>();
            fields.put("mScheme", b.scheme);
            fields.put("mHost", b.host);
            fields.put("mPort", b.port);
            fields.put("mAlias", b.alias);
            fields.put("mUsername", b.username);
            fields.put("mUsernameOriginal", b.usernameOriginal);
            fields.put("mPassword", b.password);
            fields.put("mOriginalString", b.originalString.isEmpty() ? complete : b.originalString);
            fields.put("mHeaders", new HashMap<>(b.headers));
            fields.put("mParameters", new HashMap<>(b.parameters));
            fields.put("mUsernameParams", new HashMap<>(b.usernameParams));
            fields.put("mExtraParameters", new HashMap<>(b.extraParameters));
            fields.put("mCachedIsValid", !b.scheme.isEmpty() && (number ? NUMBER.matcher(clean).matches()
                : !(b.username.isEmpty() && b.host.isEmpty())));
            fields.put("mCachedHashCode", (long) complete.hashCode());
            fields.put("mCachedUsernameClean", clean);
            fields.put("mCachedFormatClean", address);
            fields.put("mCachedFormatComplete", complete);
            fields.put("mCachedFormatCompleteWithExtra", complete + formatParameters(b.extraParameters, ";"));
            fields.put("mCachedFormatAbsolute", complete);
            fields.put("mCachePhoneNumberIsValid", NUMBER.matcher(clean).matches());
            fields.put("mCachePhoneNumberIsInternational", clean.startsWith("+"));
            fields.forEach((name, value) -> ReflectionHelpers.setField(real, name, value));
        }
    }

    @Implements(URIUtils.class)
    public static class Utils {
        /** Two URIs are the same peer when their complete forms are; a missing URI is no peer. */
        @Implementation
        protected static boolean compare(URI u1, URI u2) {
            return u1 != null && u2 != null
                && u1.toString(URI.URIConversion.CONV_COMPLETE).equals(u2.toString(URI.URIConversion.CONV_COMPLETE));
        }

        /** The same peer under another scheme (SCHEMA_OTHER keeps the URI's own). */
        @Implementation
        protected URI convertURI(URI u, URI.Schema toSchema) {
            if (toSchema.asString() == null || toSchema.asString().equals(u.getScheme())) {
                return u;
            }
            URIBuilder builder = new URIBuilder(null, null, u);
            builder.scheme = toSchema.asString();
            return new URI(builder);
        }
    }

    /** The account's phone number rules: a number is 3 to 15 digits, with '+' when international. */
    @Implements(PhoneNumberHelper.class)
    public static class Numbers {
        @Implementation
        protected boolean isValidNumber(String phoneNumber) {
            return DIALLED.matcher(phoneNumber).matches() && NUMBER.matcher(clean(phoneNumber)).matches();
        }

        @Implementation
        protected String normalizeNumber(String number) {
            return DIALLED.matcher(number).matches() ? clean(number) : number;
        }

        /** A number in international form stays as it is (without separators); the account's country is not known here. */
        @Implementation
        protected String toInternationalFormat(String number, boolean forDisplay) {
            return normalizeNumber(number);
        }
    }

    /** The account's URI settings: the country code the engine keeps for it (none until set). */
    @Implements(URIConfig.class)
    public static class Settings {
        private String countryCode;

        @Implementation
        protected void setCountryCode(String code) {
            countryCode = code;
        }

        @Implementation
        protected String getCountryCode() {
            return countryCode;
        }
    }
}
