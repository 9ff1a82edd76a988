/*
 * Contract for one HTTP call that can run synchronously, be queued with a callback, be cancelled
 * or be duplicated.
 */
package unnamed;

import java.io.IOException;

public interface ApiCall<T> extends Cloneable {

    void cancel();

    ApiCall<T> duplicate();

    Response<T> execute() throws IOException;

    boolean isExecuted();

    HttpRequest request();

    void enqueue(ApiCallback<T> callback);
}
