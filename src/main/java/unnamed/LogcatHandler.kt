/*
 * Passes java.util.logging records on to Android logcat. publish maps the record level to a logcat
 * priority, picks a tag, drops records the tag isn't loggable at, appends any stack trace and
 * prints the text in chunks.
 */
package unnamed

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

internal object LogcatHandler : Handler() {

    override fun close() = Unit

    override fun flush() = Unit

    override fun publish(record: LogRecord) {
        val tag = record.loggerName
        val level = record.level.intValue()

        val priority: Int
        // Levels above INFO, such as WARNING or SEVERE, become WARN, exactly INFO stays INFO, and
        // anything lower, such as FINE, becomes DEBUG.
        if (level > Level.INFO.intValue())
            priority = Log.WARN
        else if (record.level.intValue() == Level.INFO.intValue())
            priority = Log.INFO
        else
            priority = Log.DEBUG
        var msg = record.message
        val t = record.thrown
        // Known logger names use their mapped tag, and others are cut to 23 characters.
        val logTag = LoggerTags.knownTags[tag] ?: tag.take(23)

        if (!Log.isLoggable(logTag, priority))
            return

        if (t != null)
            msg += "\n" + Log.getStackTraceString(t)

        // Print line by line, splitting lines longer than 4000 characters
        val length = msg.length
        var newline: Int
        var i = 0
        // Each line is printed in pieces of at most 4000 characters. A 9000-character line gives
        // pieces ending at 4000, 8000 and 9000, and then i++ steps past the newline.
        while (i < length) {
            newline = msg.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + 4000)
                Log.println(priority, logTag, msg.substring(i, end))
                i = end
            } while (i < newline)
            i++
        }
    }
}
