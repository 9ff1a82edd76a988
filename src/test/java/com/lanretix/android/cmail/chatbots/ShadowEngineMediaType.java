package com.lanretix.android.cmail.chatbots;

import com.dortatra.wcl.MediaType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/** Test host: the engine's media types, as "major/minor" text. */
@Implements(MediaType.class)
public class ShadowEngineMediaType {
    String major = "";
    String minor = "";

    @Implementation
    protected String nStr() {
        return major + "/" + minor;
    }

    @Implementation
    protected String getMajortype() {
        return major;
    }

    @Implementation
    protected String getMinortype() {
        return minor;
    }

    @Implementation
    protected boolean nSameAs(MediaType other) {
        return nStr().equals(other.toString());
    }

    @Implementation
    protected int nHashCode() {
        return nStr().hashCode();
    }

    /** The builder that the app fills. */
    @Implements(MediaType.Builder.class)
    public static class ShadowBuilder {
        String major = "";
        String minor = "";

        @Implementation
        protected long jniCtor(String typeAndSubtype) {
            String[] parts = typeAndSubtype.split("/", 2);
            major = parts[0];
            minor = parts.length > 1 ? parts[1] : "";
            return 1;
        }

        @Implementation
        protected void setMajorType(String type) {
            major = type;
        }

        @Implementation
        protected void setMinorType(String type) {
            minor = type;
        }

        @Implementation
        protected String getMajorType() {
            return major;
        }

        @Implementation
        protected String getMinorType() {
            return minor;
        }

        @Implementation
        protected boolean isValid() {
            return !major.isEmpty();
        }

        @Implementation
        protected MediaType build() {
            MediaType type = new MediaType();
            ShadowEngineMediaType shadow = Shadow.extract(type);
            shadow.major = major;
            shadow.minor = minor;
            return type;
        }
    }
}
