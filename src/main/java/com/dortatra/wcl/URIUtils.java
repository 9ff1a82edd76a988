/*
 * Groups native URI helpers: converting schemas to and from strings, checking a scheme against
 * accept and reject lists, comparing URIs, and, on an instance, selecting and converting URIs. The
 * Java overloads only fill in defaults before calling the native methods.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.jni.NativeRef;

import java.util.ArrayList;
import java.util.List;

public class URIUtils extends NativeRef {

    private URIUtils(long nativeHandle) {
        this.m_native = nativeHandle;
    }

    public static native @NonNull String stringFromSchema(@NonNull URI.Schema schema);

    public static native @NonNull URI.Schema schemaFromString(@NonNull String s);

    public static native boolean isSchemeAcceptable(@NonNull String s, @NonNull List<URI.Schema> acceptedSchemas, @NonNull List<URI.Schema> rejectedSchemas);

    /**
     * The omitted reject list becomes an empty ArrayList; the one-argument form below passes two
     * empty lists.
     */
    public static boolean isSchemeAcceptable(@NonNull String schema, @NonNull List<URI.Schema> acceptedSchemas) {
        return isSchemeAcceptable(schema, acceptedSchemas, new ArrayList<URI.Schema>());
    }

    public static boolean isSchemeAcceptable(@NonNull String schema) {
        return isSchemeAcceptable(schema, new ArrayList<URI.Schema>(), new ArrayList<URI.Schema>());
    }

    public static native boolean isValidScheme(@NonNull String s);

    public static native @NonNull String getGenericConstantHost();

    public native @Nullable URI selectURI(@NonNull List<URI> uriList, @NonNull URI uri);

    public native @NonNull URI convertURI(@NonNull URI u, @NonNull URI.Schema toSchema);

    /**
     * Uses URI.Schema.SCHEMA_OTHER as the target schema when none is given.
     */
    public @NonNull URI convertURI(@NonNull URI u) {
        return this.convertURI(u, URI.Schema.SCHEMA_OTHER);
    }

    public static native @NonNull boolean compare(@NonNull URI u1, @NonNull URI u2);
};
