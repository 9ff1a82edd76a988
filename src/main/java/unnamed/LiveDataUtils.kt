package unnamed

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class LiveDataUtils : ViewModel() {

    companion object {

        /**
         * Assumes every NonNullLiveData here is an InitialLiveData; any other subclass fails the
         * cast.
         */
        @JvmStatic
        @WorkerThread
        fun NonNullLiveData<Any>.postLiveValue(newValue: Any) =
            (this as InitialLiveData<Any>).postValue(newValue)

        /**
         * Will post the new value safely for the data type for instances of [ObservableEventLiveData].
         * @param o  The Value to pass to the data.
         */
        @JvmStatic
        @WorkerThread
        fun <T> LiveData<T>.postValueSafely(o: T?) {
            // For ObservableEventLiveData the value must be a ValueHolder, which is enqueued; any
            // other LiveData must be a MutableLiveData.
            if (this is ObservableEventLiveData<*>) {
                (this as ObservableEventLiveData<ValueHolder<Any?>>).enqueue(o as ValueHolder<Any?>)

            } else {
                (this as MutableLiveData<T>).postValue(o)
            }
        }
    }
}
