// Stand-in for the publisher-backed LiveData of lifecycle-reactivestreams (androidx.lifecycle). The
// served artifact needs lifecycle 2.10 and keeps the class package-private; the app calls only the
// subscriber's error step: LiveData has no error state, so an error from the publisher is thrown.
package androidx.lifecycle;

public final class PublisherLiveData {

    private PublisherLiveData() {
    }

    public static final class LiveDataSubscriber {

        private LiveDataSubscriber() {
        }

        /**
         * The error step, run on the main thread.
         */
        public static void a(Throwable error) {
            throw new RuntimeException("The publisher failed; LiveData has no error state, so the error must be"
                    + " handled before it reaches the LiveData", error);
        }
    }
}
