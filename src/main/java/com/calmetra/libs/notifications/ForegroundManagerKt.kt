/*
 * Declares a file-private tag string under an explicitly named JVM facade class.
 */
@file:JvmName("ForegroundManagerKt")

package com.calmetra.libs.notifications

private const val FOREGROUND_TAG = "ForegroundManager"
