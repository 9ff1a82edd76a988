package com.calmetra.libs.notifications

import android.app.Notification
import android.content.Context

/**
 * One strategy for keeping the foreground service; ForegroundManager switches between an on-demand
 * and a sticky implementation.
 */
interface IForegroundManager {

    /**
     * @see ForegroundManager.create
     */
    fun create(context: Context, id: Int, foregroundServiceType: Int, notification: Notification)

    /**
     * @see ForegroundManager.update
     */
    fun update(context: Context, forceUpdate: Boolean = false)

    /**
     * @see ForegroundManager.remove
     */
    fun remove(context: Context, id: Int)

    /**
     * Initializes the state of the current manager.
     */
    fun initialize(context: Context)

    /**
     * Tears down internal manager's state.
     * Triggered by [ForegroundManager] when the active implementation changes.
     */
    fun tearDown(context: Context)
}
