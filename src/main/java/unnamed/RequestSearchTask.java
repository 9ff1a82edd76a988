/*
 * Runnable that starts one chatbot search for its query with the device language, the config's
 * user agent, API key and session token and the request's limit, then hands the result to a
 * SearchCallback.
 */
package unnamed;

import java.util.Locale;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

class RequestSearchTask implements Runnable {

    final ChatbotRequestsManager manager;
    final String query;
    final Request request;

    public RequestSearchTask(ChatbotRequestsManager manager, String query, Request request) {
        this.manager = manager;
        this.query = query;
        this.request = request;
    }

    @Override
    public void run() {
        Single<Response<SearchResponse>> search = ChatbotRequestsManager.getChatbotService(manager)
                .search(query, Locale.getDefault().getLanguage(), ChatbotRequestsManager.getConfig(manager).getUserAgent(), null,
                request.getLimit(), ChatbotRequestsManager.getConfig(manager).getApiKey(), null,
                ChatbotRequestsManager.getConfig(manager).getSessionToken());
        // The call is subscribed on the io scheduler, so the network work and the SearchCallback
        // methods run off the thread that calls run.
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        new SingleSubscribeOn<>(search, scheduler).subscribe(new SearchCallback(this));

    }
}
