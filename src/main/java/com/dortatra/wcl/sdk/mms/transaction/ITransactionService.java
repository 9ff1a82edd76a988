package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Interface to accept a custom implementation of TransactionService.
 *
 */
/* package */interface ITransactionService {
    /**
     * Posts work with an intent that describes the next step to run.
     */
    void postWork(@NonNull Context context, @NonNull Intent nextIntent);

    /**
     * Posts work without a specific intent.
     */
    void postWork(@NonNull Context context);
}
