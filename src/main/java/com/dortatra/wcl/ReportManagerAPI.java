package com.dortatra.wcl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static facade over a native logger. Every public overload eventually reaches the five-argument
 * log, which drops the entry when the native library is not loaded.
 */
public class ReportManagerAPI
{

/*
 * ReportManager API
 */

/**
 * Log a message using debug level.
 * 
 * @param tag string
 * @param message string
 */
    public static void debug(String tag, String message)
    {
        debug(null, tag, message);
    }

/**
 * Log a message using error level.
 * 
 * @param tag string
 * @param message string
 */
    public static void error(String tag, String message)
    {
        error(null, tag, message);
    }

/**
 * Log a message using fatal level.
 * 
 * @param tag string
 * @param message string
 */
    public static void fatal(String tag, String message)
    {
        fatal(null, tag, message);
    }

/**
 * Log a message using info level.
 * 
 * @param tag string
 * @param message string
 */
    public static void info(String tag, String message)
    {
        info(null, tag, message);
    }

/**
 * Configure the underlying Log system
 * 
 * @param path File path location for log file
 * @param filename File name
 * @param level Log level
 * @return boolean - True if configure successfully
 */
    public static native boolean configure(
            String path,
            String filename,
            /** LogLevel */
            int level);

/**
 * Passes a log entry to the native logger, if the native library is loaded.
 * 
 * @param level The level to set on the message
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 * @param exceptionMessage Exception message to log.
 */
    private static void log(int level, String context, String tag, String message, Throwable exceptionMessage)
    {
        // This guard stops jniLog, a native method, from being called before the library is
        // loaded. Without it the call would throw UnsatisfiedLinkError. Entries logged before
        // loading are discarded silently rather than queued.
        if (!COMLibApp.isCOMLibSoLoaded())
        {
            return;
        }
        jniLog(
                level,
                context,
                tag,
                message,
                exceptionMessage);
    }

/**
 * Native method to pass logging data from Java to the underlying C library.
 * 
 * @param level Log level
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 * @param exceptionMessage Exception message to log.
 */
    private static native void jniLog(int level, String context, String tag, String message, Throwable exceptionMessage);

/**
 * Log a message using trace level.
 * 
 * @param tag string
 * @param message string
 */
    public static void trace(String tag, String message)
    {
        trace(null, tag, message);
    }

/**
 * Log a message using warn level.
 * 
 * @param tag string
 * @param message string
 */
    public static void warn(String tag, String message)
    {
        // Calls the four-argument log directly with a null context. It does not delegate to the
        // context overload as the other levels do, but the result is the same.
        log(LL_WARN, null, tag, message);
    }

/**
 * Log a message using debug level.
 * 
 * @param tag string
 * @param message string
 * @param exceptionMessage A possible Throwable exception message.
 */
    public static void debug(String tag, String message, Throwable exceptionMessage)
    {
        // Unlike the error and warn overloads that take a Throwable, this one passes the Throwable
        // itself through to the native side. It does not flatten the stack trace into the message,
        // and the context is null.
        log(
                LL_DEBUG,
                tag,
                message,
                exceptionMessage);
    }

/**
 * Log a message using error level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void error(String context, String tag, String message)
    {
        log(
                LL_ERROR,
                context,
                tag,
                message);
    }

/**
 * Log a message using fatal level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void fatal(String context, String tag, String message)
    {
        log(
                LL_FATAL,
                context,
                tag,
                message);
    }

/**
 * Log a message using info level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void info(String context, String tag, String message)
    {
        log(
                LL_INFO,
                context,
                tag,
                message);
    }

/**
 * Log a message using trace level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void trace(String context, String tag, String message)
    {
        log(
                LL_TRACE,
                context,
                tag,
                message);
    }

/**
 * Log a message using warn level.
 * 
 * @param tag string
 * @param message string
 * @param exceptionMessage A possible Throwable exception message.
 */
    public static void warn(String tag, String message, Throwable exceptionMessage)
    {
        // Delegates to the context overload with a null context. That overload reads the
        // Throwable's stack trace, so a null Throwable makes it throw NullPointerException.
        warn(null, tag, message, exceptionMessage);
    }

/**
 * Log a message using warn level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void warn(String context, String tag, String message)
    {
        log(
                LL_WARN,
                context,
                tag,
                message);
    }

/**
 * Log a message using error level.
 * 
 * @param tag string
 * @param message string
 * @param exceptionMessage A possible Throwable exception message.
 */
    public static void error(String tag, String message, Throwable exceptionMessage)
    {
        error(null, tag, message, exceptionMessage);
    }

/**
 * Log a message using debug level.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    public static void debug(String context, String tag, String message)
    {
        log(
                LL_DEBUG,
                context,
                tag,
                message);
    }

/**
 * Log a message using error level, appending the stack trace.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 * @param exceptionMessage Exception message to log.
 */
    public static void error(String context, String tag, String message, Throwable exceptionMessage)
    {
        // The stack trace is rendered into a string here and appended after " | ". The native side
        // therefore gets one combined message, and its Throwable argument is null.
        StringWriter errors = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errors);
        // exceptionMessage must not be null, because printStackTrace is called on it directly.
        exceptionMessage.printStackTrace(printWriter);
        // Closing the PrintWriter flushes its buffer into the StringWriter before the text is
        // read.
        printWriter.close();
        log(
                LL_ERROR,
                context,
                tag,
                message + " | " + errors);
    }

/**
 * Log a message using warn level, appending the stack trace.
 * 
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 * @param exceptionMessage Exception message to log.
 */
    public static void warn(String context, String tag, String message, Throwable exceptionMessage)
    {
        // Same flattening as the error overload: the trace becomes part of the message text, and
        // no Throwable object is passed down.
        StringWriter errors = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errors);
        // A null Throwable throws NullPointerException here.
        exceptionMessage.printStackTrace(printWriter);
        printWriter.close();
        log(
                LL_WARN,
                context,
                tag,
                message + " | " + errors);
    }

/**
 * Logs without a context.
 * 
 * @param level Log level
 * @param tag Tag in the log
 * @param message Message to log
 * @param exceptionMessage Exception message to log.
 */
    private static void log(int level, String tag, String message, Throwable exceptionMessage)
    {
        // Passes a null context, for overloads that have a tag and a Throwable but no context.
        log(
                level,
                null,
                tag,
                message,
                exceptionMessage);
    }

/**
 * Logs without a Throwable.
 * 
 * @param level Log level
 * @param context Context of the logger
 * @param tag Tag in the log
 * @param message Message to log
 */
    private static void log(int level, String context, String tag, String message)
    {
        // Passes a null Throwable to the native side, so those entries carry only the message
        // text.
        log(
                level,
                context,
                tag,
                message,
                null);
    }

/*
 * Constants for the different level types of the logger
 */
    private static final int LL_TRACE = 0,
            LL_DEBUG = 1,
            LL_INFO = 2,
            LL_WARN = 3,
            LL_ERROR = 4,
            LL_FATAL = 5;

/**
 * Constant for "level", used to indicate which types of log message to record.
 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel
    {

    }
}
