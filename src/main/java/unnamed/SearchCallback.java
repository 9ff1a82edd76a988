/*
 * Observer of one search request that logs each event and routes the outcome to the manager's
 * success or failure dispatch for the task's request.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

class SearchCallback implements SingleObserver<Response<SearchResponse>> {

    final RequestSearchTask task;

    public SearchCallback(RequestSearchTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // Only logs; the Disposable is not kept, so the request cannot be cancelled through this
        // observer.
        ProviderRegistry.getProvider().d("RequestsManager", "requestSearchByNickname.onSubscribe", "onSubscribe");
    }

    @Override
    public void onSuccess(Response<SearchResponse> response) {
        ProviderRegistry.getProvider().d("RequestsManager", "requestSearchByNickname.onSuccess", "success = " + response.raw().isSuccessful());

        // The HTTP status decides: a non-success response takes the same failure path as a thrown
        // error, so only successful bodies reach the success dispatch.
        if (response.raw().isSuccessful()) {
            ChatbotRequestsManager.dispatchSearchByNicknameSuccess(task.manager, task.request, response.body());
        } else {
            ChatbotRequestsManager.dispatchSearchByNicknameFailure(task.manager, task.request);
        }
    }

    @Override
    public void onError(Throwable t) {
        ProviderRegistry.getProvider().d("RequestsManager", "requestSearchByNickname.onError", "error = " + t.getMessage());
        ChatbotRequestsManager.dispatchSearchByNicknameFailure(task.manager, task.request);
    }
}
