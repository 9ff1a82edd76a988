/*
 * Base for message types that compute their encoded size, write themselves to an OutputWriter and
 * merge fields from an InputReader; only mergeFrom must be overridden, since computeSize returns 0
 * and writeTo writes nothing by default. toString renders through ProtoFormatter, and clone
 * delegates to copy, which uses Object.clone.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public abstract class ProtoMessage {

    public volatile int cachedSize;

    /**
     * Recomputes the size on every call and caches it in cachedSize, which stays -1 until the
     * first call.
     */
    public final int getCachedSize() {
        return cachedSize = computeSize();
    }

    public int computeSize() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            ProtoFormatter.appendField(null, this, new StringBuffer(), stringBuffer);
        } catch (IllegalAccessException e) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("Error printing proto: ");
            stringBuffer.append(e.getMessage());
            return stringBuffer.toString();
        } catch (InvocationTargetException e) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("Error printing proto: ");
            stringBuffer.append(e.getMessage());
            return stringBuffer.toString();
        }
        return stringBuffer.toString();
    }

    public void writeTo(OutputWriter out) throws IOException {
    }

    public abstract ProtoMessage mergeFrom(InputReader in) throws IOException;

    public ProtoMessage() {
        this.cachedSize = -1;
    }

    public ProtoMessage copy() throws CloneNotSupportedException {
        return (ProtoMessage) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
