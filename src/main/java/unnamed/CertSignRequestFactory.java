/*
 * Holds a request handler and a parameter map for building a card request body, and adds no
 * methods of its own.
 */
package unnamed;

import java.util.Map;

public final class CertSignRequestFactory implements CardRequestApi.BodyBuilder {
    public final CardRequestHandler factory;
    public final Map params;

    public CertSignRequestFactory(CardRequestHandler factory, Map params) {
        this.factory = factory;
        this.params = params;
    }

}
