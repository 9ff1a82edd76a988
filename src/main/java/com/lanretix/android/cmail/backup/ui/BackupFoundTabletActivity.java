package com.lanretix.android.cmail.backup.ui;

/**
 * Tablet variant of the backup found screen.
 */
public class BackupFoundTabletActivity extends BackupFoundActivity {}
