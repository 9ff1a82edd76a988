/*
 * Turns a Flowable into a single-value result. Each subscriber gets an ElementObserver, which
 * requests every item and keeps the one element. On completion it emits that element through
 * onSuccess, falls back to the default if none arrived, or signals NoSuchElementException when
 * neither exists. A second element cancels upstream and signals IllegalArgumentException. The done
 * flag makes the first terminal signal final; later errors go to the undeliverable handler, and
 * later items or completions are dropped. The constructor always sets the default to null, so an
 * empty source ends in NoSuchElementException. getRequest builds a JustSingle from the same source
 * and default.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class JustSingle3<T> extends AbstractObservable<T> implements RequestProvider<T>
{
    public final Flowable<T> source;

    public final T defaultValue;

    public JustSingle3(MaybeFromSingle maybeFromSingle)
    {
        this.source = maybeFromSingle;
        this.defaultValue = null;
    }

    @Override
    public final void subscribeActual(FlowableSubscriber<? super T> observer)
    {
        // A new observer per subscription keeps the stored element and done flag separate for each
        // subscriber.
        this.source.subscribeSafely(new ElementObserver<T>(observer, this.defaultValue));
    }

    public static final class ElementObserver<T> implements SafeSubscriber<T>, Disposable
    {
        public Subscription upstream;

        public boolean done;

        public T value;

        public final FlowableSubscriber<? super T> downstream;

        public final T defaultValue;

        public ElementObserver(FlowableSubscriber<? super T> observer, T defaultValue)
        {
            this.downstream = observer;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void dispose()
        {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final void onComplete()
        {
            if (this.done)
            {
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            T value = this.value;
            // The stored element is cleared before it is emitted, so the observer no longer holds
            // it.
            this.value = null;
            if (value == null)
            {
                // A null default leaves value null, which leads to the NoSuchElementException
                // branch below.
                value = this.defaultValue;
            }
            if (value != null)
            {
                this.downstream.onSuccess(value);
            }
            else
            {
                this.downstream.onError(new NoSuchElementException());
            }
        }

        @Override
        public final void onError(Throwable throwable)
        {
            if (this.done)
            {
                // An error arriving after a terminal signal cannot reach downstream, so it is
                // handed to the global handler instead.
                UndeliverableErrorHandler.onError(throwable);
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(throwable);
        }

        @Override
        public final void onNext(T t)
        {
            if (this.done)
            {
                return;
            }
            // Example: items A then B arrive. A is stored; B finds A present, so downstream gets
            // the error, and the upstream's later onComplete returns early because done is set.
            if (this.value != null)
            {
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            this.value = t;
        }

        @Override
        public final void onSubscribe(Subscription subscription)
        {
            // The subscription is used only when validate accepts it. Long.MAX_VALUE requests all
            // items, which is needed to notice a second element.
            if (SubscriptionHelper.validate(this.upstream, subscription))
            {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }
    }

    @Override
    public final JustSingle getRequest()
    {
        return new JustSingle<>(this.source, this.defaultValue);
    }
}
