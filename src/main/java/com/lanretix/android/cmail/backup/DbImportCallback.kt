/*
 * Collects the result codes of several database imports into a list the caller supplies, and
 * reports to BackupManager once the collected count equals the expected number.
 */
package com.lanretix.android.cmail.backup

import java.io.File
import unnamed.DbImportListener
import unnamed.UiLog

class DbImportCallback(
    private val expectedOperationsCount: Int,
    private val dbImportResultCodes: ArrayList<Pair<Int, String?>>,
    private val dbFiles: ArrayList<File>

) : DbImportListener {

    override fun onDbImportFinished(requestKey: String, dbsToRestore: MutableList<File>, codesList: MutableList<Pair<Int, String?>>) {
        UiLog.debug("BackupManager", "startInitialDbImport.Runnable.onDBImportFinished", "Path=${dbsToRestore.first().absolutePath}, resultCode=${codesList.first()}")
        dbImportResultCodes.addAll(codesList)
        UiLog.debug("BackupManager", "startInitialDbImport.Runnable.onDBImportFinished", "dbImportTotalOperationsCount=${dbImportResultCodes.size}")
        // Fires only on an exact match: with 3 expected, calls adding 1 and then 2 codes reach 3
        // and report, while a jump from size 2 to 4 skips it.
        if (dbImportResultCodes.size == expectedOperationsCount) {
            BackupManager.onDBImportFinished(requestKey, dbFiles, dbImportResultCodes)
        }
    }

    override fun onDbImportRequested(requestKey: String) {
    }

    override fun onDbImportStarted(requestKey: String, dbsToRestore: ArrayList<File>) {
    }

}
