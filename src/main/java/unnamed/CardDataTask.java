/*
 * Runs one card data request from a stored parameter map and hands the result to the handler's
 * listener.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import java.util.Map;

public final class CardDataTask implements Runnable {
    public final CardRequestHandler cardProvider;
    public final Map params;

    public CardDataTask(CardRequestHandler cardRequestHandler, Map map) {
        this.cardProvider = cardRequestHandler;
        this.params = map;
    }

    @Override // java.lang.Runnable
    @RequiresApi(26)
    public final void run() {
        CardRequestHandler cardRequestHandler = this.cardProvider;
        // The map produced here is passed unchanged, on the same thread, to the listener of the
        // same handler that produced it.
        final Map<String, Object> handleRequest = cardRequestHandler.handleRequest(this.params);
        cardRequestHandler.cardDataListener.getCardData(handleRequest);
    }
}
