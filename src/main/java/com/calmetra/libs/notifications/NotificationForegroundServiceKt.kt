@file:JvmName("NotificationForegroundServiceKt")

package com.calmetra.libs.notifications

/**
 * Foreground service action for starting the service with the given *"notification, "*
 * service type* and *"ID"*.
 */
const val FOREGROUND_ACTION_START = "action_start"

/**
 * Foreground service action for stopping the service.
 */
const val FOREGROUND_ACTION_DESTROY = "action_end"

/**
 * Foreground service 'notification' configuration extra.
 */
const val FOREGROUND_EXTRA_NOTIFICATION = "extra_notification"

/**
 * Foreground service 'ID' configuration extra.
 */
const val FOREGROUND_EXTRA_ID = "extra_id"

/**
 * Foreground service 'pending intent' configuration extra.
 */
const val FOREGROUND_EXTRA_PENDING_INTENT = "extra_pending_intent"

/**
 * Foreground service 'foreground service type' configuration extra.
 */
const val FOREGROUND_EXTRA_SERVICE_TYPE = "extra_service_type"

/**
 * Log tag name for the service file.
 */
private const val SERVICE_TAG = "NotificationForegroundService"
