/*
 * Concrete SinkBase subclass adding no members, so SinkBase supplies all behaviour.
 */
package unnamed;

public final class NullSink extends SinkBase {
}
