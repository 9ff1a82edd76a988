package unnamed

import io.reactivex.disposables.CompositeDisposable

/** Holds a presenter's open subscriptions so they can be disposed together. */
typealias SubscriptionHolder = CompositeDisposable
