/*
 * Binds a LinkedList of Backup entries to RecyclerView rows, showing the date, a source label, an
 * optional type and expiry, a progress bar and a selected state. Click and long-click handlers
 * turn the row position into an entry of backups at the moment of the event and forward both to
 * the BackupActionListener, which also decides per bind whether a row looks selected. Because
 * positions index straight into backups, the list and the adapter's notifications have to stay in
 * step.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.calmetra.wmc.uicomponents.font.FontTextView
import java.util.LinkedList

class BackupListAdapter(
    var backups: LinkedList<Backup>,
    val action: BackupViewHolder.BackupActionListener
) : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the binding from the most recent onCreateViewHolder call; each holder keeps its
     * own views, so this field is overwritten for every row created.
     */
    lateinit var binding: BackupListRowBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = BackupListRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder: RecyclerView.ViewHolder = BackupViewHolder(binding)
        // The handler reads backups[position] when the click happens, not when the holder is
        // created, so it sees the list's current contents.
        viewHolder.bindOnClick { position, _ ->
            action.onBackupClick(backups[position], position)
        }
        viewHolder.itemView.setOnLongClickListener(
            ViewHolderLongClickListener(viewHolder) { position, _ ->
                action.onBackupLongClick(backups[position], position)
                true
            }
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castedHolder = holder as BackupViewHolder
        val backup = backups[position]

        castedHolder.dateView.text = BackupConstants.formatBackupTime(castedHolder.context, backup.date)

        // 0: local storage, 1: server, 2: share
        when (backup.source) {
            // Source 0 is cast to LocalBackup, so a backup with source 0 of another class throws
            // ClassCastException; inSharedStorage true picks the internal-storage label and
            // anything else the SD card label.
            0 ->
                castedHolder.sourceView.text = (backup as LocalBackup).let {
                    castedHolder.context.getString(
                        when (it.inSharedStorage) {
                            true -> R.string.backup_chats_backup_destination_internal_storage
                            else -> R.string.backup_chats_backup_destination_sdcard
                        }
                    )
                }
            1 ->
                castedHolder.sourceView.text = castedHolder.context.getString(
                    R.string.backup_chats_backup_destination_server
                )
            // Source 2 only reports an illegal state and sets no text, as do unlisted sources, so
            // a recycled holder keeps its previous source label.
            2 -> ConsoleLogger.reportIllegalState("Share backups are not available to be bound")
        }

        // Types 1 and 2 map to labels; any other type gives an empty string, which hides the type
        // container below.
        val typeText = when (backup.type) {
            1 -> castedHolder.context.getString(R.string.backup_chats_select_backup_type_vmg)
            2 -> castedHolder.context.getString(R.string.backup_chats_select_backup_type_mbk)
            else -> ""
        }

        val empty = typeText.isEmpty()
        if (empty) {
            castedHolder.backupTypeContainer.isVisible = false
        } else {
            castedHolder.backupTypeContainer.isVisible = true
            castedHolder.backupTypeView.text = typeText
        }

        // expires is a string; when it is not empty it is parsed with toLong, so a non-numeric
        // value throws NumberFormatException.
        val expiresEmpty = backup.expires.isEmpty()
        if (expiresEmpty) {
            castedHolder.expiresContainer.isVisible = false
        } else {
            castedHolder.expiresContainer.isVisible = true
            castedHolder.expiresView.text = BackupConstants.formatBackupTime(castedHolder.context, backup.expires.toLong())
        }

        // INVISIBLE rather than GONE keeps the bar's space reserved, so rows with and without a
        // running operation keep the same layout.
        castedHolder.progressBar.visibility = if (backup.inUse) View.VISIBLE else View.INVISIBLE

        // Selection is asked of the listener on every bind, so a changed selection shows only
        // after the row is rebound.
        castedHolder.container.isSelected = action.isBackupSelected(backup)
    }

    override fun getItemCount(): Int = backups.size

    /**
     * Looks up each row view from the binding once, so onBindViewHolder only sets values on cached
     * references.
     */
    class BackupViewHolder(itemBinding: BackupListRowBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        val context: Context = itemView.context

        val dateView: FontTextView = itemBinding.tvDate

        val sourceView: FontTextView = itemBinding.tvSource

        val expiresView: FontTextView = itemBinding.tvExpires

        val backupTypeView: FontTextView = itemBinding.tvBackupType

        val container: LinearLayout = itemBinding.llContainer

        val backupTypeContainer: LinearLayout = itemBinding.llBackupTypeContainer

        val expiresContainer: LinearLayout = itemBinding.llExpiresContainer

        val progressBar: ProgressBar = itemBinding.pbProgress

        /**
         * Implemented by the adapter's owner: click and long-click receive the entry and its
         * adapter position, and isBackupSelected is queried for every bound row.
         */
        interface BackupActionListener {
            fun onBackupClick(backup: Backup, position: Int)

            fun onBackupLongClick(backup: Backup, position: Int)

            fun isBackupSelected(backup: Backup): Boolean
        }
    }
}
