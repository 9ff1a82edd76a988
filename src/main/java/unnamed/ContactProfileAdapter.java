/*
 * Drives a RecyclerView contact profile screen from a list of entries, each reporting view type 0
 * for the header or 1 for a detail row. onCreateViewHolder inflates a row and attaches its invite
 * or row click listener once per holder. onBindViewHolder then fills the row, using bindHeader for
 * the action slots, invite button and status texts and bindDetails for a detail's label with an
 * optional RCS tag. A partial bind whose payloads hold 1 reruns only those two helpers. The public
 * contacts list must be assigned before use, since counting and every bind read it; rcsEnabled
 * controls the RCS tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileDetailItem;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileEntry;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileItem;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontButton;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public final class ContactProfileAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the only view types handled; creating or binding any other type throws
     * IllegalArgumentException.
     */
    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_DETAILS = 1;

    /**
     * The event listener for the profile items.
     */
    public ContactProfileListener eventListener;

    /**
     * Whether RCS capable phone numbers get the RCS label.
     */
    public boolean rcsEnabled;

    /**
     * The profile entries shown by the adapter.
     */
    public List<ProfileEntry> contacts;

    @Override
    public int getItemViewType(int position) {
        // Each entry decides its own row type, so the entry class placed in the list picks the
        // holder used for it.
        return contacts.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * The position is not checked, so a value outside 0 to size-1 throws IndexOutOfBoundsException
     * from the list.
     */
    public ProfileEntry getItem(final int position) {
        return contacts.get(position);
    }

    /**
     * Returns the list of header's position within the adapter.
     *
     * @return A list of headers positions within the adapter
     */
    public ArrayList<Integer> getHeaderPositions() {
        // Scans every entry in order. For view types [0, 1, 1, 0, 1] the result is [0, 3], and
        // with no headers it is empty.
        final ArrayList<Integer> headers = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getViewType() == VIEW_TYPE_HEADER) {
                headers.add(i);
            }
        }

        return headers;
    }

    /**
     * Binds the action item into the view.
     *
     * @param item The action item
     * @param root The view root
     * @param name The name text view
     * @param image The image view
     */
    public static void bindAction(ActionItem item, View root, TextView name, ImageView image) {
        // The listeners come from the item and may be null, which clears any listener left from an
        // earlier bind of a reused view.
        root.setOnClickListener(item.clickListener);
        root.setOnLongClickListener(item.longClickListener);

        // Applies the background resource, if any
        if (item.backgroundRes != -1) {
            // A value of -1 means no background, and the image keeps whatever background it
            // already had; it is not cleared.
            image.setBackgroundResource(item.backgroundRes);
        }

        name.setText(item.label);

        // A text color of 0 means no indicator, so compound drawables are removed. Any other value
        // tints the themed drawable with that color and puts it before the label.
        if (item.textColor == 0) {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            int attrResId = AttributeManager.INSTANCE.getResourceId(R.attr.recordingCompoundDrawable);
            // getDrawable can return null, and then the label is given no start drawable.
            Drawable drawableStart = ContextCompat.getDrawable(name.getContext(), attrResId);
            if (drawableStart != null) {
                DrawableCompat.setTint(drawableStart, item.textColor);
            }
            name.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
        }

        // bindHeader hides all four action views first, so only actions present in the item list
        // become visible here.
        root.setVisibility(View.VISIBLE);
        // The mode decides one enabled state, applied to the container, icon and label together so
        // they always match.
        boolean enabled = ConditionalServiceCheck.isEnabledForMode(item.mode);
        root.setEnabled(enabled);
        image.setEnabled(enabled);
        name.setEnabled(enabled);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        /*
         * Gives ability to change only part of the UI when we know what parts were updated.
         */
        if (payloads.contains(1)) {
            // Payload 1 rebinds only the header actions or the detail label and leaves listeners,
            // icons and data text alone. Payloads without 1 are passed to the superclass's payload
            // bind instead.
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_HEADER: {
                    bindHeader((HeaderViewHolder) holder);
                    break;
                }

                case VIEW_TYPE_DETAILS: {
                    // This partial path reads the entry at the position argument, while the full
                    // bind reads the holder's adapter position.
                    final ContactProfileDetailItem item = (ContactProfileDetailItem) contacts.get(position);

                    bindDetails((DetailsViewHolder) holder, item);
                    break;
                }

                default:
                    throw new IllegalArgumentException("Unsupported viewType = " + holder.getItemViewType());
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                bindHeader((HeaderViewHolder) holder);
                break;
            case VIEW_TYPE_DETAILS:
                DetailsViewHolder detailsHolder = (DetailsViewHolder) holder;

                // The entry is read at the holder's adapter position, not at the position
                // argument.
                final ContactProfileDetailItem item = (ContactProfileDetailItem) contacts.get(detailsHolder.getAdapterPosition());
                // The call plan state is read once and used both for the dimmed phone row below
                // and for the call icon's enabled state further down.
                final boolean callPlanEnabled = ServiceFeatures.hasCallPlanAvailable();

                // Disable view if no call plan is available
                if (item.contactData instanceof PhoneNumber && !callPlanEnabled) {
                    // Holders are reused, so these listeners must be cleared here, or a row bound
                    // earlier without the dimming would stay clickable.
                    detailsHolder.itemView.setOnClickListener(null);
                    detailsHolder.fieldData.setOnClickListener(null);
                    detailsHolder.fieldIcon.setOnClickListener(null);
                    detailsHolder.fieldLabel.setAlpha(0.5f);
                    detailsHolder.fieldData.setAlpha(0.5f);
                    detailsHolder.fieldIcon.setAlpha(0.5f);
                } else {
                    // Alpha is reset to full because a recycled holder may still be dimmed from
                    // the branch above.
                    detailsHolder.fieldLabel.setAlpha(1f);
                    detailsHolder.fieldData.setAlpha(1f);
                    detailsHolder.fieldIcon.setAlpha(1f);

                    // Puts back a row listener of the same kind as the one set in
                    // onCreateViewHolder, which a dimmed bind may have cleared.
                    detailsHolder.itemView.setOnClickListener(
                            new ProfileClickListener(1, ContactProfileAdapter.this, detailsHolder));
                }

                // Null contact data shows as empty text and gets no copy action. The earlier
                // long-click listener is cleared in that case.
                final String detailsValue = (item.contactData) == null ? "" : item.contactData.getValue();
                if (!detailsValue.isEmpty()) {
                    detailsHolder.itemView.setOnLongClickListener(new CopyOnLongClickListener(detailsValue));
                } else {
                    detailsHolder.itemView.setOnLongClickListener(null);
                }

                // bindDetails writes the label; the data text is written next with the same value
                // that the copy action uses.
                bindDetails(detailsHolder, item);

                // Bind data
                detailsHolder.fieldData.setText(detailsValue);
                detailsHolder.fieldData.setVisibility(View.VISIBLE);

                // Email rows always get an enabled email icon and no second icon, whatever the
                // call plan. Every other case, including null contact data, takes the call branch.
                if (item.contactData instanceof Email) {
                    detailsHolder.fieldIcon.setEnabled(true);
                    detailsHolder.fieldIcon
                            .setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconContactProfileNativeEmail));
                    detailsHolder.fieldIcon2.setVisibility(View.GONE);
                } else {
                    detailsHolder.fieldIcon.setVisibility(View.VISIBLE);
                    detailsHolder.fieldIcon.setEnabled(callPlanEnabled);
                    detailsHolder.fieldIcon
                            .setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconContactProfileNativeCall));

                    // Checks whether the SMS shortcut can be offered for this contact data
                    final Collator collator = ContactUtils2.collator;
                    // This resolves to the same constant as ActionType.IM; an unknown name would
                    // throw IllegalArgumentException.
                    final ActionType shortcutType = ActionType.valueOf("IM");
                    final URI uri = ContactsUriCache.getUri(item.contactData);
                    final boolean shortcutEnabled;
                    // The shortcut needs a URI for the contact data. Ordinal 3 enables it outright
                    // for a number that is not restricted and otherwise only when SMS is
                    // available. Ordinal 29 depends on SMS availability alone, and any other
                    // ordinal disables it. Because the type is fixed, IM's ordinal decides which
                    // branch is taken.
                    if (uri != null) {
                        final int ordinal = shortcutType.ordinal();
                        if (ordinal != 3) {
                            if (ordinal != 29) {
                                shortcutEnabled = false;
                            } else {
                                shortcutEnabled = ServiceFeatures.isSmsAvailable();
                            }
                        } else if (!PhoneNumbers.isRestricted(ContactUtils2.INSTANCE.normalizeNumber(PhoneNumbers.fromUri(uri)))) {
                            shortcutEnabled = true;
                        } else {
                            shortcutEnabled = ServiceFeatures.isSmsAvailable();
                        }
                    } else {
                        shortcutEnabled = false;
                    }

                    // When enabled, the second icon shows the SMS icon and sends clicks to a
                    // handler built from this adapter, the holder, kind 1 and the shortcut type.
                    // Otherwise the icon is hidden.
                    if (shortcutEnabled) {
                        detailsHolder.fieldIcon2
                                .setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconContactProfileNativeSMS));
                        detailsHolder.fieldIcon2.setVisibility(View.VISIBLE);
                        detailsHolder.fieldIcon2.setOnClickListener(
                                new ClickHandler9(ContactProfileAdapter.this, detailsHolder,
                                        1, shortcutType));
                    } else {
                        detailsHolder.fieldIcon2.setVisibility(View.GONE);
                        detailsHolder.fieldIcon2.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported viewType = " + holder.getItemViewType());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder result;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // The false argument inflates with the parent's layout params but leaves attaching
                // to the RecyclerView.
                final View header = inflater.inflate(R.layout.contact_profile_header_row, parent, false);

                final HeaderViewHolder headerHolder = new HeaderViewHolder(header);
                // Add listener for the invite button
                headerHolder.inviteButton.setOnClickListener(
                        new InviteFriendsClickListener(this, headerHolder));
                result = headerHolder;
                break;
            case VIEW_TYPE_DETAILS:
                final View view = inflater
                        .inflate(R.layout.contact_profile_details_row, parent, false);
                // Listeners attached here last as long as the holder; a full bind may later clear
                // the row listener or replace it.
                final DetailsViewHolder detailsHolder = new DetailsViewHolder(view);
                // Add listener for the details row
                view.setOnClickListener(new ProfileClickListener(
                        1, this, detailsHolder));
                result = detailsHolder;
                break;

            default:
                throw new IllegalArgumentException(
                        StringFormatter.format(viewType, "Unsupported viewType = "));
        }

        return result;
    }

    /**
     * Binds the contact header content into the header view.
     *
     * @param holder The view holder
     */
    public void bindHeader(@NonNull final HeaderViewHolder holder) {
        // The entry is looked up by the holder's adapter position and cast to ProfileItem, so any
        // entry reporting the header type must be a ProfileItem, or a ClassCastException follows.
        ProfileEntry item = contacts.get(holder.getAdapterPosition());
        ProfileItem profileItem = (ProfileItem) item;

        // Shows or hides the invite button
        final int flag = profileItem.selected ? View.VISIBLE : View.GONE;
        holder.inviteButton.setVisibility(flag);

        // Hides all actions
        holder.imAction.setVisibility(View.GONE);
        holder.videoCallAction.setVisibility(View.GONE);
        holder.shareAction.setVisibility(View.GONE);
        holder.voiceCallAction.setVisibility(View.GONE);

        // Binds the actions data
        for (ActionItem actionItem : profileItem.items) {
            final ActionType type = actionItem.type;

            if (type == ActionType.IM) {
                bindAction(actionItem, holder.imAction, holder.imName, holder.imIcon);
            } else if (type == ActionType.CALL) {
                bindAction(actionItem, holder.voiceCallAction, holder.voiceName, holder.voiceIcon);
            } else if (type == ActionType.IP_VIDEO_CALL) {
                bindAction(actionItem, holder.videoCallAction, holder.videoCallName,
                        holder.videoCallIcon);
            } else if (type == ActionType.SHARE) {
                bindAction(actionItem, holder.shareAction, holder.shareName, holder.shareIcon);
            }
        }

        // Displays the location text
        if (TextUtils.isEmpty(profileItem.title)) {
            holder.locationText.setVisibility(View.GONE);
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(profileItem.title);
        }

        // Displays the mood/status text
        if (TextUtils.isEmpty(profileItem.subtitle)) {
            holder.moodText.setVisibility(View.GONE);
        } else {
            holder.moodText.setVisibility(View.VISIBLE);
            holder.moodText.setText(profileItem.subtitle);
        }
    }

    /**
     * Binds the contact details content into the details view.
     *
     * @param holder The view holder
     * @param item The details item
     */
    public void bindDetails(@NonNull DetailsViewHolder holder,
            @NonNull ContactProfileDetailItem item) {
        // The tag needs phone number data, a capable number and rcsEnabled. The instanceof test
        // runs first and guards the cast.
        final boolean isRCS = item.contactData instanceof PhoneNumber &&
                ContactUtils2.isNumberCapable((PhoneNumber) item.contactData) &&
                rcsEnabled;

        // Bind data
        final String safeFieldLabel = AppUtils.capitalize(item.value);

        if (isRCS) {
            // Gets the RCS related strings
            final String rcs = holder.itemView.getContext().getString(R.string.contact_profile_rcs_label);
            // The capitalized label, a dash separator and the RCS string are joined into the text
            // that is shown.
            final String fullText = FileNames.join(safeFieldLabel, " - ", rcs);
            CharSequence text = fullText;
            int colorId = AttributeManager.INSTANCE.getResourceId(R.attr.contactProfileRCSLabelColor);

            // An id of 0 skips the coloring, and the joined text is shown plain.
            if (colorId != 0) {
                // Highlights RCS related terms
                final int start = fullText.indexOf(rcs);
                final int end = start + rcs.length();

                int color = ContextCompat.getColor(holder.itemView.getContext(), colorId);
                text = StringFormatter.colorize(text, color, start, end);
            }

            holder.fieldLabel.setText(text);
        } else {
            holder.fieldLabel.setText(safeFieldLabel);
        }

        // The label is always made visible, whichever branch set its text.
        holder.fieldLabel.setVisibility(View.VISIBLE);
    }

    /**
     * The holder for the contact's main header.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * The invite button.
         */
        public final FontButton inviteButton;

        /**
         * The IM action view.
         */
        public final View imAction;

        /**
         * The IM name text view.
         */
        public final TextView imName;

        /**
         * The IM image view.
         */
        public final ImageView imIcon;

        /**
         * The share action view.
         */
        public final View shareAction;

        /**
         * The share name text view.
         */
        public final TextView shareName;

        /**
         * The share image view.
         */
        public final ImageView shareIcon;

        /**
         * The video call action view.
         */
        public final View videoCallAction;

        /**
         * The video call name text view.
         */
        public final TextView videoCallName;

        /**
         * The video call image view.
         */
        public final ImageView videoCallIcon;

        /**
         * The voice call action view.
         */
        public final View voiceCallAction;

        /**
         * The voice call name text view.
         */
        public final TextView voiceName;

        /**
         * The voice call image view.
         */
        public final ImageView voiceIcon;

        /**
         * The mood text view.
         */
        public final TextView moodText;

        /**
         * The location text view.
         */
        public final TextView locationText;

        /**
         * The four action containers share one child layout, so each icon and name is found inside
         * its own container by the same pair of ids. For that reason the containers are looked up
         * before their children.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            inviteButton = (FontButton) itemView.findViewById(R.id.bt_invite);

            shareAction = itemView.findViewById(R.id.ll_share_action);
            videoCallAction = itemView.findViewById(R.id.ll_video_call_action);
            voiceCallAction = itemView.findViewById(R.id.ll_voice_call_action);
            imAction = itemView.findViewById(R.id.ll_im_action);

            imIcon = (ImageView) imAction.findViewById(R.id.contact_profile_grid_action_image);
            imName = (TextView) imAction.findViewById(R.id.contact_profile_grid_action_name);
            shareIcon = (ImageView) shareAction.findViewById(R.id.contact_profile_grid_action_image);
            shareName = (TextView) shareAction.findViewById(R.id.contact_profile_grid_action_name);
            voiceIcon = (ImageView) voiceCallAction
                    .findViewById(R.id.contact_profile_grid_action_image);
            voiceName = (TextView) voiceCallAction
                    .findViewById(R.id.contact_profile_grid_action_name);
            videoCallIcon = (ImageView) videoCallAction
                    .findViewById(R.id.contact_profile_grid_action_image);
            videoCallName = (TextView) videoCallAction
                    .findViewById(R.id.contact_profile_grid_action_name);

            moodText = (TextView) itemView.findViewById(R.id.tv_mood);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }

    /**
     * The holder for the contact's details content.
     */
    public static final class DetailsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The field label.
         */
        public final TextView fieldLabel;

        /**
         * The field data.
         */
        public final TextView fieldData;

        /**
         * The field icon.
         */
        public final ImageView fieldIcon;

        /**
         * The second field icon.
         */
        public final ImageView fieldIcon2;

        /**
         * Caches the detail row's label, data text and two icons once, so binds do not repeat the
         * view lookups.
         */
        public DetailsViewHolder(View itemView) {
            super(itemView);

            fieldLabel = (TextView) itemView.findViewById(R.id.tv_contact_profile_details_field);
            fieldData = (TextView) itemView
                    .findViewById(R.id.tv_contact_profile_details_header_field_data);
            fieldIcon = (ImageView) itemView.findViewById(R.id.tv_contact_profile_details_icon);
            fieldIcon2 = (ImageView) itemView.findViewById(R.id.tv_contact_profile_details_icon2);
        }
    }
}
