package com.lanretix.android.cmail.contacts.list.ui

import unnamed.PollingMode

/**
 * One progress report of a polling run, as the contacts list observes it.
 *
 * @param mode The run reported (capabilities polling or full contact discovery)
 * @param total How many contact points the run covers
 * @param remaining How many of them are still to be polled
 */
data class PollingState(
    val mode: PollingMode,
    val total: Long,
    val remaining: Long
)
