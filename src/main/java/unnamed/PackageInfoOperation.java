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
public final class PackageInfoOperation extends StoreOperation {

	public StoreApi api;

	public Call<ResponseBody> call;

	public PackageInfoOperation(ConnectionParams connectionParams, OperationsManager manager) {
		super(connectionParams, manager);
	}

	@Override
	public int getOperationType() {
		return 1;
	}

	@Override
	public String getPackageId() {
		return params.packageId;
	}

	@Override
	public void execute() {
		// Entry point, also re-entered on each retry from notifyFailed.
		SharedState.current.debug("PackageInfoOperation", "execute", "");

		// Cancellation before start reports cancel without ever registering the operation as
		// started.
		if (cancelled) {
			notifyCanceled();
			return;
		}

		SharedState.current.debug("PackageInfoOperation", "onOperationStarted", "");
		manager.onOperationStarted(this);

		call = getCall();
		// Null when the request type is unsupported; that failure still goes through the retry
		// logic.
		if (call == null) {
			SharedState.current.error("PackageInfoOperation", "execute", "Invalid retrofit call");
			notifyFailed();
			return;
		}

		try {
			ResponseBody serverResponse = call.execute().body();
			if (serverResponse == null) {
				SharedState.current.warn("PackageInfoOperation", "execute", "Server response is null");
				notifyFailed();
				return;
			}

			// A read failure is swallowed here and ends up as an empty response failure below.
			String serverData = null;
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
		cancelled = true;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public String getOperationKey() {
		String requestKey;
		// Any non-zero request type gets the same "ERROR" key segment.
		if (params.requestType == 0) {
			requestKey = "PackageInfo|" + "NONE" + "|" + params.packageId;
		} else {
			requestKey = "PackageInfo|" + "ERROR" + "|" + params.packageId;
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
		String packageId = params.packageId;
		Map<String, String> headers = params.headers;

		switch (params.requestType) {
			case 0:
				// Without an alternate ID the request looks up by type and version; otherwise by
				// alternate ID.
				if (TextUtils.isEmpty(params.alternateId)) {
					call = api.getPackageInfoByType(
							params.typeName, params.versionName, packageId, headers);
				} else {
					call = api.getPackageInfo(
							packageId, params.alternateId, headers, "none");
				}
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
		// A cancel that arrives during the request wins over a success result.
		if (cancelled) {
			notifyCanceled();
			return;
		}
		SharedState.current.debug("PackageInfoOperation", "onOperationFinished", "");
		manager.onOperationFinished(this);

		StoreCallback callback = params.callback;
		if (callback == null) {
			SharedState.current.error("PackageInfoOperation", "onPackageOperationSuccess",
					"Invalid callback. Discard event.");
		} else {
			callback.handlePackageOperationSuccess(params, packageData, serverData);
		}
	}

	public void notifyFailed() {
		if (cancelled) {
			notifyCanceled();
			return;
		}

		// Retries synchronously by calling execute again until refCount reaches zero; each retry
		// calls onOperationStarted again.
		if (params.refCount > 0) {
			SharedState.current.debug("PackageInfoOperation", "onOperationFailed", "retrying...");
			params.decrementRefCount();
			execute();
			return;
		}

		SharedState.current.debug("PackageInfoOperation", "onOperationFailed", "");
		manager.onOperationFailed(this);

		StoreCallback callback = params.callback;
		if (callback == null) {
			SharedState.current.error("PackageInfoOperation", "onPackageOperationFailed",
					"Invalid callback. Discard event.");
		} else {
			callback.handlePackageOperationFailed(params);
		}
	}

	public void notifyCanceled() {
		SharedState.current.debug("PackageInfoOperation", "onOperationCanceled", "");
		manager.onOperationCanceled(this);
	}
}
