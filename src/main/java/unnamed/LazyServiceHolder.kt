/*
 * Holds one CitizenVerificationJpkiImpl that is created lazily on the first read of lazyInstance,
 * using the default synchronized lazy mode.
 */
package unnamed

object LazyServiceHolder {
    @JvmField
    internal val lazyInstance: Lazy<CitizenVerificationJpkiImpl> = lazy { CitizenVerificationJpkiImpl() }
}
