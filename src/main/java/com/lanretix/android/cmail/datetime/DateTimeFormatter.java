/*
 * Lazily builds one shared DateTimeFormatterImpl under double-checked locking and returns that
 * same object to every later caller.
 */
package com.lanretix.android.cmail.datetime;

import unnamed.DateTimeFormatterImpl;
import androidx.annotation.Keep;

@Keep
public class DateTimeFormatter {
    public static volatile DateTimeFormatterImpl instance;

    @Keep
    public static DateTimeFormatterImpl getInstance() {
        if (instance == null) {
            synchronized (DateTimeFormatter.class) {
                // The second check stops a thread that waited on the lock from building another
                // instance.
                if (instance == null) {
                    instance = new DateTimeFormatterImpl();
                }
            }
        }
        return instance;
    }
}
