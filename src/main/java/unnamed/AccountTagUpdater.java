/*
 * Gives the first account a tag taken from remote configuration when it has none yet. A null or
 * empty accounts list is sent to the crash reporter and nothing else happens. An account that
 * already has a tag is only logged. Otherwise the public user identity is read, and an empty value
 * ends with a warning. A non-empty value is applied through accountUpdateTag.
 */
package unnamed;

import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLibCore;

import java.util.List;

/**
 * Sets the first account's tag to the configured public user identity if no tag is set yet.
 */
public final class AccountTagUpdater implements Runnable {

    @Override
    public final void run() {
        List<COMLibCore.Account> accountsList = COMLibApp.comLibCoreInstance().accountsList();

        if (ListUtils2.isNullOrEmpty(accountsList)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid accounts list!");

            CrashReporter.report(sb.toString());
        } else {
            // Only the first account is looked at, and any further accounts are left as they are.
            COMLibCore.Account account = accountsList.get(0);
            String str = account.tag;

            if (!TextUtils.isEmpty(str)) {
                str = DebugStrings.accountToString(account);
                UiLog.debug("ControlManagerImpl", "setAccountTAG.runnable", "Account tag already defined! Account=" + str);
            } else {
                // The default is an empty string, so a missing configuration key takes the warning
                // branch rather than setting an empty tag.
                String msisdn = RemoteConfig.instance.getString("/application/public_user_identity_list/public_user_identity", "");

                if (msisdn.isEmpty()) {
                    UiLog.warn("ControlManagerImpl", "setAccountTAG.runnable", "MSISDN not available!");
                } else {
                    String _str2_ = DebugStrings.accountToString(account);
                    String msg = "Changing account tag! " + _str2_ + ", newTag=" + msisdn;

                    UiLog.debug("ControlManagerImpl", "setAccountTAG.runnable", msg);
                    // The update names the account by its name field and passes the identity
                    // string as the new tag.
                    COMLibApp.comLibCoreInstance().newCOMLibCore().accountUpdateTag(account.name, msisdn);
                }
            }
        }
    }
}
