/*
 * Binds a list of ChatOption values to dialog option rows in a RecyclerView. Each row gets an
 * icon, a description, an optional subtitle and title, and an optional loading or checkbox area.
 * Clicks go to an OptionClickListener that holds the action, the holder and this adapter. Because
 * rows are recycled, each bind sets the visibility of every optional part. The description's
 * colour and line limits are reset to defaults that the holder captured when it was created.
 */
package unnamed

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

class ActionListAdapter(val listener: OptionSelectionListener,
                        val actions: List<ChatOption>) : SafeNotifyRecyclerAdapter<ActionListAdapter.ActionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
            ActionViewHolder(DataBindingUtil.inflate<WmcDialogOptionBinding>(LayoutInflater.from(parent.context), R.layout.wmc_dialog_option, parent, false))

    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        // A new click listener is created on every bind, so a recycled row always reports the
        // option now at its position.
        holder.binding.container.setOnClickListener(OptionClickListener(action, holder, this))

        // A row is clickable only when the action is both clickable and enabled, so an enabled
        // action that is not clickable still looks enabled.
        holder.binding.container.isClickable = action.isClickable && action.isEnable
        holder.binding.container.isEnabled = action.isEnable

        // Set the icon
        with(holder.binding.icon) {
            // A non-zero resource id wins over a bitmap icon. If there is neither, the icon is
            // GONE, so the row leaves no empty slot.
            visibility = if (action.iconResId != 0) {
                setImageResource(action.iconResId)
                View.VISIBLE
            } else {
                val iconImage = action.icon
                if (iconImage == null) {
                    View.GONE
                } else {
                    setImageBitmap(iconImage)
                    View.VISIBLE
                }
            }
        }

        // Set text content
        holder.binding.description.text =
                action.titleStr.resolveStringOrText(holder.binding.description.context)
        // A destructive action gets the destructive colour; any other action gets the row's
        // original text colour.
        if (action.isDestructive) {
            val ctx = holder.binding.description.context

            // The destructive colour comes from a theme attribute, resolved through
            // AttributeManager to a colour resource.
            ctx?.run {
                holder.binding.description.setTextColor(
                        ContextCompat.getColor(ctx,
                                AttributeManager.INSTANCE
                                        .getResourceId(R.attr.wmcDialogDestructiveOptionColor)))
            }
        } else {
            // Restores the colours captured when the holder was created, so a row recycled from a
            // destructive option loses the destructive colour.
            holder.binding.description.setTextColor(holder.defaultDescriptionColors)
        }

        // A value of -1 means the option sets no limit, so the layout's own single-line and
        // max-lines values come back. For example, maxLines 3 turns off single-line mode and
        // allows up to three lines.
        if (action.maxLines != -1) {
            with(holder.binding.description) {
                isSingleLine = false
                maxLines = action.maxLines
            }
        } else {
            with(holder.binding.description) {
                isSingleLine = holder.defaultSingleLine
                maxLines = holder.defaultMaxLines
            }
        }

        with(holder.binding) {
            subtitle.text = action.subtitleStr.resolveStringOrText(subtitle.context)
            // The text is set before this check even when it is empty. Visibility alone decides
            // whether the subtitle takes space.
            if (action.subtitleStr.isNotEmpty()) {
                subtitle.visibility = View.VISIBLE

                if (action.subtitleTextColor != 0) {
                    subtitle.setTextColor(action.subtitleTextColor)
                }
                // Zero means no background. The padding is set only together with the background,
                // so the text does not touch the drawable's edges.
                action.subtitleBackgroundDrawable.takeIf { it != 0 }?.let {
                    subtitle.background = subtitle.context.getDrawable(it)
                    val topBottom = subtitle.context.resources.getDimensionPixelSize(
                            R.dimen.wmc_dialog_subtitle_background_padding_top_bottom)
                    val startEnd = subtitle.context.resources.getDimensionPixelSize(
                            R.dimen.wmc_dialog_subtitle_background_padding_start_end)
                    subtitle.setPadding(startEnd, topBottom, startEnd, topBottom)
                }
                // The tint applies to whatever background the subtitle has at this point, so it
                // has to run after the drawable above is assigned.
                action.subtitleBackground.takeIf { it != 0 }?.let { DrawableCompat.setTint(subtitle.background, it) }
            } else {
                subtitle.visibility = View.GONE
            }

            title.text = action.descriptionResId.resolveStringOrText(title.context)

            if (action.descriptionResId.isNotEmpty()) {
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
            }
            // Set checkbox
            with(frame) {
                val hasLoading = action.hasLoading
                val hasCheckbox = action.hasCheckbox
                // The frame is hidden only when neither a spinner nor a checkbox is wanted.
                // Otherwise each one is shown on its own flag, so both can appear together.
                if (!hasLoading && !hasCheckbox) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    progress.visibility = if (hasLoading) View.VISIBLE else View.GONE

                    with(checkBox) {
                        if (hasCheckbox) {
                            visibility = View.VISIBLE
                            setOnClickListener(OptionCheckBoxClickHandler(action, checkBox))
                        } else {
                            visibility = View.GONE
                            isClickable = false
                        }
                    }
                }
            }
        }
    }

    class ActionViewHolder(val binding: WmcDialogOptionBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * These are read at creation, before any bind changes them, and onBindViewHolder uses them
         * to restore rows that an earlier option altered.
         */
        val defaultDescriptionColors = binding.description.textColors
        val defaultSingleLine = binding.description.isSingleLine
        val defaultMaxLines = binding.description.maxLines
    }
}
