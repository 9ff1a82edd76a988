/*
 * Represents a media type such as a major and minor type with parameters, backed by a native
 * object. Equality, hashing and string forms are all computed natively. A nested Builder assembles
 * the parts and checks them before building an immutable MediaType.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

import java.util.Map;

@SuppressWarnings("unused")
public class MediaType extends Native {
    /**
     * The int constants choose how much toString(int) renders: major/minor only, with parameters,
     * or the complete form.
     */
    public @interface Conversion {
        int MAJORMINOR = 0;
        int WITH_PARAMS = 1;
        int CONV_COMPLETE = 2;
    }

    public MediaType() {
    }

    /**
     * Passes 0 to the superclass and then stores the handle from the matching jniCtor overload in
     * m_native; the copy constructor does the same.
     */
    public MediaType(String typeAndSubtype) {
        super(0);
        this.m_native = jniCtor(typeAndSubtype);
    }

    public MediaType(MediaType other) {
        super(0);
        this.m_native = jniCtor(other);
    }

    private MediaType(long native_instance) {
        super(native_instance);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null)
            return false;
        // An exact class match is required, so a subclass instance never equals a plain MediaType.
        if (getClass() != o.getClass())
            return false;

        // Equality is decided natively, and hashCode is also native, so that equal objects report
        // equal hashes.
        return nSameAs((MediaType) o);
    }

    @Override
    public int hashCode() {
        return nHashCode();
    }

    @Override
    public String toString() {
        return nStr();
    }

    public String toString(@Conversion int conversion) {
        return nStr(conversion);
    }

    private native boolean nSameAs(MediaType other);
    private native int nHashCode();
    private native String nStr();
    private native String nStr(@Conversion int conversion);

    @Override
    public native long jniCtor();

    public native long jniCtor(String typeAndSubtype);

    public native long jniCtor(MediaType other);

    @Override
    public native void jniDtor(long native_instance);

    public native String getMajortype();

    public native String getMinortype();

    public native String getSubtype();

    public native Map<String, String> getParameters();

    public native boolean isEmpty();

    /**
     * Mirrors MediaType's constructors; isValid reports whether the parts set so far can be turned
     * into a type by build.
     */
    public static class Builder extends Native {
        public Builder() {
        }

        /**
         * Like the MediaType constructors, it passes 0 to the superclass and then stores the
         * handle returned by the string-based jniCtor overload.
         */
        public Builder(String typeAndSubtype) {
            super(0);
            this.m_native = jniCtor(typeAndSubtype);
        }

        public Builder(MediaType other) {
            super(0);
            this.m_native = jniCtor(other);
        }

        private Builder(long native_instance) {
            super(native_instance);
        }

        @Override
        public native long jniCtor();

        public native long jniCtor(String typeAndSubtype);

        public native long jniCtor(MediaType other);

        @Override
        public native void jniDtor(long native_instance);

        public native String getMajorType();

        public native void setMajorType(String major);

        public native String getMinorType();

        public native void setMinorType(String minor);

        public native String getSubType();

        public native void setSubType(String subType);

        public native Map<String, String> getParameters();

        public native void setParameters(Map<String, String> parameters);

        public native boolean isValid();

        /**
         * Produces a MediaType from the builder's native state.
         */
        public native MediaType build();
    }
}
