/*
 * Fetches one package's details from the store with a blocking Retrofit call, parses them with
 * CatalogParser and reports to the request's callback. execute registers the start with the
 * operations manager, builds the call, runs it and sends each outcome to notifySucceeded or
 * notifyFailed. Both of those check the canceled flag first, so after cancel any outcome becomes
 * notifyCanceled. A failure re-runs execute while the request's refCount is above zero.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Get package info operation
 * Operation cancellation is supported.
 */
public final class PackageInfoOperation extends Operation {

	public StoreApi api;

	public Call<ResponseBody> call;

	public PackageInfoOperation(ConnectionParams connectionParams, OperationsManager manager) {
		super(connectionParams, manager);
	}

	@Override
	public int type() {
		return 1;
	}

	@Override
	public String targetId() {
		return request.packageId;
	}

	@Override
	public void execute() {
		SharedState.current.debug("PackageInfoOperation", "execute", "");

		// A cancel before the run starts skips the network completely.
		if (canceled) {
			notifyCanceled();
			return;
		}

		SharedState.current.debug("PackageInfoOperation", "onOperationStarted", "");
		// Retries re-enter execute, so onOperationStarted is reported again for each attempt.
		operationsManager.onOperationStarted(this);

		call = getCall();
		if (call == null) {
			SharedState.current.error("PackageInfoOperation", "execute", "Invalid retrofit call");
			notifyFailed();
			return;
		}

		try {
			// execute blocks the current thread until a response or an IOException arrives; a call
			// canceled by cancel also ends in IOException, which notifyFailed then turns into
			// notifyCanceled.
			ResponseBody serverResponse = call.execute().body();
			if (serverResponse == null) {
				SharedState.current.warn("PackageInfoOperation", "execute", "Server response is null");
				notifyFailed();
				return;
			}

			String serverData = null;
			// A failed read leaves serverData null, which the empty check below treats as a failed
			// response.
			try {
				serverData = serverResponse.string();
			} catch (IOException ignored) {
			}
			if (TextUtils.isEmpty(serverData)) {
				SharedState.current.warn("PackageInfoOperation", "execute", "Empty/Invalid server response");
				notifyFailed();
				return;
			}

			ActionData packageData = CatalogParser.parseAppDetails(serverData);
			// The raw response text is passed along with the parsed data.
			notifySucceeded(packageData, serverData);
		} catch (IOException e) {
			SharedState.current.error("PackageInfoOperation", "execute",
					"IOException e = " + e.getMessage());
			notifyFailed();
		}
	}

	@Override
	public void cancel() {
		SharedState.current.debug("PackageInfoOperation", "execute", "cancel");
		canceled = true;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public String getKey() {
		String requestKey;
		// Keys differ by request type, so type 0 and other requests for the same package do not
		// share a key; type 0 for package p gives PackageInfo|NONE|p.
		if (request.type == 0) {
			requestKey = "PackageInfo|" + "NONE" + "|" + request.packageId;
		} else {
			requestKey = "PackageInfo|" + "ERROR" + "|" + request.packageId;
		}
		return requestKey;
	}

	@Override
	public void run() {
		execute();
	}

	/**
	 * Get the api call using current connection params.
	 *
	 * @return ApiCall
	 */
	private Call<ResponseBody> getCall() {
		Call<ResponseBody> call;
		String packageId = request.packageId;
		Map<String, String> headers = request.headers;

		// Only type 0 produces a call; any other type returns null and execute fails the
		// operation.
		switch (request.type) {
			case 0:
				// The package is looked up by type and version.
				call = provider.getPackageInfoByType(
						packageId, request.catalogType, request.version, headers);
				break;
			default:
				SharedState.current.error("PackageInfoOperation", "getCall",
						"Invalid request type");
				call = null;
				break;
		}

		return call;
	}

	public void notifySucceeded(ActionData packageData, String serverData) {
		if (canceled) {
			notifyCanceled();
			return;
		}
		SharedState.current.debug("PackageInfoOperation", "onOperationFinished", "");
		// The manager is told the operation finished before the callback runs.
		operationsManager.onOperationFinished(this);

		PackageOperationCallback callback = request.packageCallback;
		if (callback == null) {
			SharedState.current.error("PackageInfoOperation", "onPackageOperationSuccess",
					"Invalid callback. Discard event.");
		} else {
			callback.onPackageOperationSuccess(request, packageData, serverData);
		}
	}

	public void notifyFailed() {
		if (canceled) {
			notifyCanceled();
			return;
		}

		// decrementRefCount is called before each retry; retrying stops once refCount is no longer
		// above zero, and only then are the manager and the callback told of the failure.
		if (request.refCount > 0) {
			SharedState.current.debug("PackageInfoOperation", "onOperationFailed", "retrying...");
			request.decrementRefCount();
			execute();
			return;
		}

		SharedState.current.debug("PackageInfoOperation", "onOperationFailed", "");
		operationsManager.onOperationFailed(this);

		PackageOperationCallback callback = request.packageCallback;
		if (callback == null) {
			SharedState.current.error("PackageInfoOperation", "onPackageOperationFailed",
					"Invalid callback. Discard event.");
		} else {
			callback.onPackageOperationFailed(request);
		}
	}

	public void notifyCanceled() {
		SharedState.current.debug("PackageInfoOperation", "onOperationCanceled", "");
		// A cancel is reported only to the manager; the request callback is not invoked.
		operationsManager.onOperationCanceled(this);
	}
}
