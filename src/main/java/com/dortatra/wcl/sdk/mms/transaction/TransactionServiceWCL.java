/*
 * Implements ITransactionService by forwarding both postWork calls to the static methods of
 * TransactionService.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

final class TransactionServiceWCL implements ITransactionService
{
    @Override
    public void postWork(@NonNull final Context context) {
        TransactionService.postWork(context);
    }

    @Override
    public void postWork(@NonNull final Context context, @NonNull final Intent intent) {
        TransactionService.postWork(context, intent);
    }

    public TransactionServiceWCL() {}
}
