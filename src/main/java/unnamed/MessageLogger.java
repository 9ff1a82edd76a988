/*
 * Fixes a level, a stack flag and a tag flag for a log writer, so callers pass only a message and
 * up to three arguments. Each method forwards to write and fills unused argument slots with null.
 */
package unnamed;

public final class MessageLogger
{
    public final AppLogHolder logWriter;
    public final int level;
    public final boolean showStack;
    public final boolean includeTag;

    public MessageLogger(final AppLogHolder logWriter, final int level, final boolean showStack, final boolean includeTag) {
        this.logWriter = logWriter;
        this.level = level;
        this.showStack = showStack;
        this.includeTag = includeTag;
    }

    public final void logMessage(final String logMsgString) {
        this.logWriter.write(this.level, this.showStack, this.includeTag, logMsgString, null, null, null);
    }

    public final void logWithThreeArgs(final String logMsgString, final Object arg1, final Object arg2, final Object arg3) {
        this.logWriter.write(this.level, this.showStack, this.includeTag, logMsgString, arg1, arg2, arg3);
    }

    public final void logWithTwoArgs(final String logMsgString, final Object arg1, final Object arg2) {
        this.logWriter.write(this.level, this.showStack, this.includeTag, logMsgString, arg1, arg2, null);
    }

    /**
     * Unlike the other methods, this one takes the argument before the message string.
     */
    public final void logWithArg(final Object arg1, final String logMsgString) {
        this.logWriter.write(this.level, this.showStack, this.includeTag, logMsgString, arg1, null, null);
    }
}
