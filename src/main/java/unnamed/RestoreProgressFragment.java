/*
 * Progress screen for restoring chat data, built on BackupShareHandler. It sets the restore title
 * and action texts and supplies a RestoreProgressHandler as its progress model. When it subscribes
 * to progress and no restore is ongoing for this package, it shows the final state at once.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.StringRes;

import com.lanretix.android.cmail.backup.BackupManager;

public final class RestoreProgressFragment extends BackupShareHandler {
   public RestoreProgressFragment() {
      this.setLogTag("RestoreProgressFragment");
   }

   @Override
   public final void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         // Each time the fragment becomes visible again, SwitchRunnable2 with variant 5 runs on
         // the UI thread.
         this.runOnUiThread(new SwitchRunnable2(this, 5));
      }
   }

   @Override
   @StringRes
   public final int getTitleRes() {
      return com.lanretix.android.cmail.R.string.backup_chats_restore_data_title;
   }

   @Override
   @NonNull
   public final ProgressTracker createProgressModel() {
      return new RestoreProgressHandler();
   }

   @Override
   public final void bindProgress() {
      // The superclass binds first; the action text is then replaced with the restoring message.
      super.bindProgress();
      this.getViewBinding().actionText.setText(this.getString(com.lanretix.android.cmail.R.string.restore_data_restore_action_restoring));
   }

   @Override
   public final void showFinalState() {
      super.showFinalState();
      this.getViewBinding().actionText.setText(this.getString(com.lanretix.android.cmail.R.string.restore_action_completed_text));
   }

   @Override
   public final void subscribeToProgress() {
      BackupManager manager = BackupManager.INSTANCE;
      String restoreKey = this.getPackageName();
      // Throws a NullPointerException right away if the manager instance is null.
      manager.getClass();
      // Only when no restore is running for this package is the completed state shown here.
      if (!BackupManager.isRestoreOngoingFor(restoreKey)) {
         this.showFinalState();
      }

   }
}
