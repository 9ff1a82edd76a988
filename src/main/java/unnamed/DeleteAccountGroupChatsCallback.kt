/*
 * Receives the group chats tied to the account and picks which dialog to show before account
 * deletion. With none, it shows the standard confirmation with a delete-local-data checkbox and
 * Cancel and Delete buttons. Otherwise it converts each GroupChatInfo to its cached form, builds
 * an explanatory message from those entries and shows an informational dialog with an OK button
 * only. Both dialogs are shown on the fragment passed in at construction and are told apart by
 * their distinct tag strings.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.api.GroupChatAPI

class DeleteAccountGroupChatsCallback(val fragment: ResultForwardingFragment?) : GroupChatAPI.GroupChatsInfoCallback {
    /**
     * On Group Chat Infos
     *
     * @param groupChatInfos list of GroupChatInfo
     */
    override fun onGroupChatInfos(groupChatInfos: List<GroupChatInfo>?) {
        // Null and empty lists take the same branch. This is what lets the !! in the else branch
        // hold.
        if (ListUtils2.isNullOrEmpty(groupChatInfos)) {
            // No group chats returned. Present normal dialog asking if user wishes to delete his account
            val builder = DialogBuilder("com.lanretix.android.cmail.SETTINGS_DELETE_ACCOUNT_CONFIRMATION")
            builder.title = R.string.settings_dialog_delete_account_title.toString()
            builder.subtitle = R.string.settings_dialog_delete_account_message.toString()

            val option = CheckboxOption()
            option.text = R.string.settings_dialog_delete_account_delete_local_data.toString()
            option.ready = false
            builder.setViewType(option)

            val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cancel.text = R.string.dialog_cancel.toString()

            builder.addItem(cancel)
            val deleteAccount = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            deleteAccount.text = R.string.settings_dialog_delete_account_confirm.toString()

            builder.addItem(deleteAccount)
            builder.show(fragment)
        } else {
            // Group chats were returned, inform user of them
            val cachedInfos = ArrayList<GroupChatData>()
            for (info in groupChatInfos!!) {
                // Each info goes through the GroupChatInfoCache converter, in input order, before
                // the message is built from the whole list.
                cachedInfos.add(GroupChatInfoCache.getInstance().toCachedInfo(info))
            }

            val text =
                ChatUtils.buildDeleteAccountMessage(
                    cachedInfos,
                    R.string.settings_dialog_delete_account_group_admin_message,
                )

            val extras = TypedBundle(Bundle())
            val signoutExtras = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()

            val title = R.string.settings_dialog_delete_account_title.toString()
            val okAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            okAction.text = R.string.dialog_ok.toString()
            // Only the OK action is added, so this dialog has no destructive button.
            actions.add(okAction.build())

            WmcDialogHelper.showDialog(
                fragment,
                WMCDialog(
                    "com.lanretix.android.cmail.SETTINGS_DELETE_ACCOUNT_CONFIRMATION_GROUP_ADMIN",
                    false,
                    true,
                    false,
                    title,
                    text,
                    false,
                    actions,
                    options,
                    extras,
                    signoutExtras,
                    null,
                    null,
                ),
            )
        }
    }
}
