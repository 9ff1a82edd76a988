/*
 * A contract, extending DnsResolver, for wrapping an HttpRequest for a given host. It may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamTransformer extends DnsResolver {

    HttpRequest transform(HostInfo host, HttpRequest wrapped) throws IOException;

}
