/*
 * Exposes postValue and setValue publicly on a non-null LiveData that starts with a value.
 */
package unnamed

import androidx.annotation.UiThread

class InitialLiveData<T : Any>(initValue : T) : NonNullLiveData<T>(initValue) {

    public override fun postValue(value : T) {
        super.postValue(value)
    }

    @UiThread
    public override fun setValue(value : T) {
        super.setValue(value)
    }
}
