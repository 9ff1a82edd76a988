/*
 * Registers the block-list setting keys with the shared settings manager and lazily creates one
 * BlackListChecker that other classes fetch through getInstance. The two static methods share no
 * state, so they can be called in either order.
 */
package com.lanretix.android.cmail.blacklist;

import static unnamed.StringFormatter3.bind;

import com.lanretix.android.cmail.settings.SettingsManager;

import unnamed.AppRating;
import unnamed.AppSettingsManager;
import unnamed.BlackListChecker;
import unnamed.ChangeMarker;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;

@Keep
public class BlackListManager {
   public static volatile BlackListChecker instance;

   public BlackListManager() {
   }

   @Keep
   public static void bindSettings() {
      ((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)SettingsManager.getInstance(), "setting_block_unknown_sender"), "setting_auto_delete_from_block_contacts"), "setting_manage_blocked_numbers"), "setting_spam_folder")).bindSetting("setting_reset_privacy");
   }

   @Keep
   public static BlackListChecker getInstance() {
      if(instance == null) {
         synchronized(BlackListManager.class) {
            if(instance == null) {
               // This runs only on the creating path, inside the lock, so later calls that find
               // the instance already set skip it.
               ProviderSettingsHelper.verifyAssertionsEnabled(AppRating.INSTANCE);
               instance = new BlackListChecker();
            }
         }
      }

      BlackListChecker checker = instance;
      return checker;
   }
}
