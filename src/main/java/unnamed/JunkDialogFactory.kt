/*
 * Builds the junk-messages register dialog and decides when the chat screen gets it.
 * getJunkDialogToShow requires the provider to be stopped, a non-empty store URL and a failing
 * isVersionUpdated. It then hands a view intent for that URL to createJunkRegisterDialog, which
 * tucks the intent into the positive button's extras. getDisplayDelay reads the same stopped flag.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.lanretix.android.cmail.R

object JunkDialogFactory {
      @JvmStatic
      fun createJunkRegisterDialog(intent: Intent): WMCDialog {
         val data = TypedBundle(Bundle())
         val data2 = TypedBundle(Bundle())
         val actions = ArrayList<WmcDialogAction>()
         val options = ArrayList<ChatOption>()
         val message = R.string.junk_messages_dialog_title.toString()
         val description = R.string.junk_messages_dialog_reminder_text.toString()
         // Only the positive button carries the store intent, under the register-intent key in its
         // extras.
         val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
         positiveButton.text = R.string.junk_messages_dialog_register.toString()
         val extras = TypedBundle(Bundle())
         extras.putParcelable("com.lanretix.android.cmail.JUNK_REGISTER_INTENT", intent)
         positiveButton.extras = extras
         val negativeButton = CallFeatureGate.addButton(positiveButton, "value", actions, "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
         negativeButton.text = R.string.junk_messages_dialog_cancel.toString()
         actions.add(negativeButton.build())
         return WMCDialog("com.lanretix.android.cmail.JUNK_MESSAGES_REGISTER", true, true, false, message, description, false, actions, options, data, data2, null, null)
      }

      /**
       * The junk dialog the chat screen shows: while the junk content provider is stopped because
       * its app is missing or older than the warning version, the register dialog whose positive
       * button opens the provider's store page; otherwise none.
       */
      @JvmStatic
      fun getJunkDialogToShow(context: Context): WMCDialog? {
         // Checking the stopped flag first skips building provider info while the provider runs.
         if (!JunkManager.isContentProviderStopped) {
            return null
         }
         val providerInfo = JunkManager.contentProvider.createProvider()
         // With no store URL there is nothing to open, and an installed app at or above the
         // warning version needs no prompt.
         if (TextUtils.isEmpty(providerInfo.storeUrl) || isVersionUpdated(context, providerInfo)) {
            return null
         }
         return createJunkRegisterDialog(Intent(Intent.ACTION_VIEW, Uri.parse(providerInfo.storeUrl)))
      }

      @JvmStatic
      fun getDisplayDelay(): Int {
            // Returns 1000 while the provider runs and 0 once it is stopped, which is the only
            // state in which a dialog can be returned.
            return if (!JunkManager.isContentProviderStopped) 1000 else 0
         }

      @JvmStatic
      fun <T : Any> isVersionUpdated(context: Context, junkContentProviderInfo: JunkContentProviderInfo<T>): Boolean {
         val minPackageVersion = junkContentProviderInfo.warningVersion
         val packageName = junkContentProviderInfo.packageName
         // A warning version of -1 turns the check off and counts the app as current.
         if (minPackageVersion == -1) {
            return true
         } else {
            val packageManager = context.packageManager
            return try {
               val packageInfo = packageManager.getPackageInfo(packageName, 128)
               // On API 28 and up, longVersionCode is truncated to Int. With warningVersion 40, an
               // installed version 39 gives false and the dialog shows; 40 or more gives true.
               if ((if (FragmentUtils.isAtLeastSdk(28)) packageInfo.longVersionCode.toInt() else packageInfo.versionCode) < minPackageVersion) false else true
            } catch (e: PackageManager.NameNotFoundException) {
               // A package that is not installed counts as outdated, so the dialog is offered.
               UiLog.debug("JunkUtils", "isVersionUpdated", "Unable to find package with name=$packageName! Message=${e.message}")
               false
            }
         }
      }
   }
