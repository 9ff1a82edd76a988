package unnamed

import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Cancels a place search (IPlacesDataSource.onPredictionsRequested): the data source hands its
 * token to the Places query, and cancelling it drops the query's result.
 */
typealias PlacesCancellationToken = CancellationTokenSource
