package unnamed;

import java.util.Locale;

class RequestSearchTask implements Runnable {

    final ChatbotRequestsManager manager;
    final String query;
    final Request2 request;

    public RequestSearchTask(ChatbotRequestsManager manager, String query, Request2 request) {
        this.manager = manager;
        this.query = query;
        this.request = request;
    }

    @Override
    public void run() {
        // The query language comes from the device default locale; the two null arguments are
        // passed unset.
        DeferredResult<Response<SearchResponse>> search = ChatbotRequestsManager.getChatbotService(manager)
                .search(query, Locale.getDefault().getLanguage(), ChatbotRequestsManager.getConfig(manager).getUserAgent(), null,
                request.getPageSize(), ChatbotRequestsManager.getConfig(manager).getApiKey(), null,
                ChatbotRequestsManager.getConfig(manager).getSessionToken());
        // The search is subscribed on the background scheduler so the request does not run on the
        // calling thread.
        Scheduler scheduler = ServiceHolder.BACKGROUND;
        NullCheck.requireNonNull(scheduler, "scheduler is null");
        new SubscribeOnResult<>(search, scheduler).subscribe(new SearchCallback(this));

    }
}
