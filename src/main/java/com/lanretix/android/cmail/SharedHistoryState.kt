package com.lanretix.android.cmail

import unnamed.LibraryLogger

/**
 * Logger of the history part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object SharedHistoryState {

    lateinit var current: LibraryLogger
}
