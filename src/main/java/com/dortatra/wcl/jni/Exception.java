/*
 * Throwable carrying a message and two native handles. Its private constructors keep other Java
 * code from creating instances, and finalize passes both handles to jniDtor for native release.
 * description renders a throwable's stack trace as a string.
 */
package com.dortatra.wcl.jni;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Exception extends Throwable {

    private Exception() {
    }

    @Override
    public Object clone() {
        return null;
    }

    private static String description(java.lang.Throwable cause) {
        StringWriter writer = new StringWriter();
        cause.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    @Override
    public void finalize() {
        jniDtor(m_native1, m_native2);
    }

    private Exception(String what, long native1, long native2) {
        super(what);
        m_native1 = native1;
        m_native2 = native2;
    }

    private native void jniDtor(long native1, long native2);

    private long m_native1;
    private long m_native2;
}
