// Stand-in for the LiveData publisher of lifecycle-reactivestreams (androidx.lifecycle). The served
// artifact needs lifecycle 2.10 and keeps the class package-private; the app calls only the
// subscription's cancel step, which stops observing the LiveData and drops the value held for the
// subscriber.
package androidx.lifecycle;

public final class LiveDataPublisher {

    private LiveDataPublisher() {
    }

    public static final class LiveDataSubscription implements Observer<Object> {

        final LiveData<?> liveData;
        Object latest;

        public LiveDataSubscription(LiveData<?> liveData) {
            this.liveData = liveData;
        }

        @Override
        public void onChanged(Object value) {
            latest = value;
        }

        /**
         * The cancel step, run on the main thread.
         */
        public static void a(LiveDataSubscription subscription) {
            subscription.liveData.removeObserver(subscription);
            subscription.latest = null;
        }
    }
}
