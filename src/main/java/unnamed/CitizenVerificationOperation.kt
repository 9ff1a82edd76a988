package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One init or invoke-method run of the citizen verification SDK, named
 * "WmcCitizenVerificationManager.Init.n" or "WmcCitizenVerificationManager.Invoke.n". It keys the
 * listeners and the results parked in WmcCitizenVerificationManager, and travels in dialog extras,
 * so two operations with the same name are the same operation.
 */
@Parcelize
data class CitizenVerificationOperation(@JvmField val name: String) : Parcelable
