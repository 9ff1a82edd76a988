/*
 * Lets the user choose which parts of a contact to share and returns a reduced Contact as the
 * activity result. onActivityCreated reads the contact and an optional vCard file path from a
 * TypedBundle argument. It then loads an avatar and builds one row for the name header and one for
 * each phone number, email and organization, each tagged by a numeric priority that later
 * identifies its kind. Row order matters, because the enabled flags are saved as a boolean array
 * in that order and reapplied by index after recreation. A toolbar menu tap reports the selection,
 * copies only enabled rows into a new Contact and attaches the avatar bitmap when its container is
 * selected.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class implementation for vCard Share screen, which displays phone numbers and email addresses to share
 *
 */
public final class ShareMenuController extends ResultForwardingFragment implements Toolbar.OnMenuItemClickListener, VCardShareAdapter.SelectionListener
{
    /**
     * The source contact from the arguments; onMenuItemClick copies from it into a new Contact
     * instead of editing it.
     */
    public Contact contact;
    /**
     * Created only when the view is alive in onActivityCreated. Its items list holds the selection
     * state that onMenuItemClick and onSaveInstanceState read.
     */
    public VCardShareAdapter adapter;
    public String vCardFilePath;
    public ImageView avatarView;
    /**
     * The last bitmap passed to updateAvatar, possibly null; it is attached to the result only
     * together with a selected avatarContainer.
     */
    public Bitmap avatarBitmap;
    /**
     * Stays null until updateAvatar receives a bitmap.
     */
    public FrameLayout avatarContainer;
    public MenuItem doneMenuItem;
    /**
     * Enabled flags restored from saved state, indexed in row order; null on a fresh start.
     */
    public boolean[] selectedEntries;

    public ShareMenuController()
    {
        // logTag is inherited and is used for the debug and warn logs below.
        logTag = "VCardShareFragment";
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater,
                                   @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.vcard_share_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() == null)
        {
            // Arguments are required, and without them the screen cannot start.
            throw new IllegalArgumentException("onActivityCreated. no arguments");
        }

        // onMenuItemClick forwards this same bundle unchanged in the result intent.
        final TypedBundle vCardData = (TypedBundle) getArguments().get("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA");

        if (vCardData == null)
        {
            throw new IllegalArgumentException("onActivityCreated. data is valid");
        }

        // The contact is dereferenced directly further on, so the bundle must carry it.
        contact = (Contact) vCardData.getParcelable("com.lanretix.android.cmail.CONTACT");

        if (vCardData.containsKey("com.lanretix.android.cmail.VCARD_FILE_PATH"))
        {
            UiLog.debug(logTag, "onActivityCreated", "has vCardFile");
            // The path is read only when the key is present; otherwise vCardFilePath stays null,
            // which TextUtils.isEmpty treats as absent.
            vCardFilePath = (String) vCardData.getSerializable("com.lanretix.android.cmail.VCARD_FILE_PATH");
        }

        if (savedInstanceState != null)
        {
            // Set only after recreation; the flags are applied to the rows further down, once
            // their count is known.
            selectedEntries = savedInstanceState.getBooleanArray("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_SELECTED_ENTRIES");
        }

        // Everything below needs getView(), so the toolbar, avatar and list are set up only while
        // the fragment is alive.
        if (FragmentUtils.isFragmentAlive(this))
        {
            final CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.share_vcard_menu);
            toolbar.setTitle(getString(R.string.share_contact_title));
            toolbar.setTitleClickListener(null);
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setBackAction(0, new FragmentClickListener3(this, 3));

            doneMenuItem = toolbar.findMenuItem(R.id.action_done);

            avatarView = getView().findViewById(R.id.iv_avatar_photo);

            // The avatar source is chosen in this order: a photo from the vCard file when a path
            // was given, else the user's own presence picture when contact.sendToVoicemail is set,
            // else the contact's cached photo.
            if (!TextUtils.isEmpty(vCardFilePath))
            {
                final String vCardFilePath = this.vCardFilePath;
                final VCardManager vCardManager = ImageLoaderProvider.get();
                final int width = avatarView.getWidth();
                final int height = avatarView.getHeight();
                final MediaPreviewCallback callback = new MediaPreviewCallback(this, 1);
                // The photo is delivered through MediaPreviewCallback rather than returned here.
                vCardManager.loadVCardPhoto(vCardFilePath, 0, width, height, callback);
            }
            else if (contact.sendToVoicemail)
            {
                // With presence profiles disabled the bitmap is null, and updateAvatar then
                // requests the default placeholder avatar.
                final Bitmap bitmap = ServiceFeatures.isPresenceProfileEnabled() ? BitmapUtils.loadProfilePicture(PresenceManager.getInstance().getMyPresenceData().getPicture()) : null;
                updateAvatar(bitmap);
            }
            else
            {
                final AvatarSize size = new AvatarSize(Constants4.sizeLimit, Constants4.sizeLimit);
                final CachedPhoto cachedPhoto = ContactManager.getInstance().createContactTask(contact.id, size,
                        new CallbackPair(this, size));

                // A cached photo is shown at once; otherwise the avatar is left to the
                // CallbackPair passed in.
                if (cachedPhoto != null)
                {
                    updateAvatar(cachedPhoto.bitmap);
                }
            }

            final RecyclerView rvContactInfo = getView().findViewById(R.id.rv_contact_information);
            // Rows are added in a fixed order of header, phones, emails, organizations, and that
            // order gives the indices used by the saved selection.
            final ArrayList<ConfigEntry> items = new ArrayList<>();

            final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
            params.contact = contact;

            final String description = new ContactDisplayName().getDisplayName(params).toString();

            // The header row exists only for a non-empty display name, and its absence shifts
            // every later index by one.
            if (!TextUtils.isEmpty(description))
            {
                final ConfigEntry headerEntry = new ConfigEntry();
                headerEntry.description = description;
                // Priority is the row kind that onMenuItemClick reads back: 1 for header, 2 for
                // email, 3 for phone number, 4 for organization. Every row starts enabled.
                headerEntry.priority = 1;
                headerEntry.enabled = true;

                items.add(headerEntry);
            }

            for (final PhoneNumber number : contact.phoneNumbers)
            {
                final ConfigEntry numberEntry = new ConfigEntry();
                // Phone numbers are kept in the listener field and emails in request;
                // onMenuItemClick reads each back from the field that matches its priority.
                numberEntry.listener = number;
                numberEntry.priority = 3;
                numberEntry.enabled = true;

                items.add(numberEntry);
            }

            for (final Email email : contact.emailAddresses)
            {
                final ConfigEntry emailEntry = new ConfigEntry();
                emailEntry.request = email;
                emailEntry.priority = 2;
                emailEntry.enabled = true;

                items.add(emailEntry);
            }

            for (final String organization : contact.organizations)
            {
                final ConfigEntry orgEntry = new ConfigEntry();
                orgEntry.name = organization;
                orgEntry.priority = 4;
                orgEntry.enabled = true;

                items.add(orgEntry);
            }

            // Saved flags are applied only when the count matches. Example: five saved flags and
            // five rebuilt rows restore the choices, but if the contact now yields six rows the
            // flags are ignored and every row stays enabled.
            if (selectedEntries != null && selectedEntries.length == items.size())
            {
                for (int i = 0; i < selectedEntries.length; i++)
                {
                    items.get(i).enabled = selectedEntries[i];
                }
            }

            final VCardShareAdapter adapter = new VCardShareAdapter();
            adapter.items = items;
            adapter.selectionListener = this;
            // The adapter reports selection changes back to this fragment through
            // selectionListener.
            adapter.inPlaceEditingRecyclerView = rvContactInfo;
            this.adapter = adapter;

            rvContactInfo.setAdapter(adapter);
        }
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem)
    {
        // The clicked item's id is not examined, so any menu item click runs the whole
        // report-and-return flow below.
        int selectedItemsCount = 0;

        // Returns false without reporting or delivering a result when the view is gone.
        if (!FragmentUtils.isFragmentAlive(this))
        {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        // Dismiss info tooltip overlay if exists
        WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO");

        // Calculate selected items count
        for (final ConfigEntry item : adapter.items)
        {
            // The selection is the enabled flag the adapter keeps on each row.
            if (item.enabled)
            {
                selectedItemsCount++;
            }
        }

        // Create report
        final ReportGenericData report = UxReportFactory.makeUxReport("ux-share-contact-share-selection-screen-dismissed");
        // Example: six rows with four enabled send total-fields "6" and selected-fields "4" as
        // strings.
        final int totalFields = adapter.items.size();
        final String total = String.valueOf(totalFields);
        final String selected = String.valueOf(selectedItemsCount);
        report.addPayload("total-fields", total);
        report.addPayload("selected-fields", selected);

        // Send report
        AnalyticsManager.getInstance().onReportSubmitted(report);

        // Return result
        final Intent i = new Intent();
        // The original argument bundle is passed back alongside the filtered contact.
        final TypedBundle extras = (TypedBundle) getArguments().get("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA");
        i.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA", extras);
        // The result is a new Contact. Only id and lookupKey are carried over directly, and
        // starred is always cleared.
        final Contact filteredVCard = new Contact();
        filteredVCard.id = contact.id;
        filteredVCard.lookupKey = contact.lookupKey;
        filteredVCard.starred = false;

        final ArrayList<PhoneNumber> filteredPhoneNumbers = new ArrayList<>();
        final ArrayList<Email> filteredEmailAdresses = new ArrayList<>();
        final ArrayList<String> filteredOrganizations = new ArrayList<>();
        // Name fields default to empty strings, and they keep that value when the header row is
        // deselected.
        String filteredPhoneticSuffix = "";
        String filteredPhoneticFamilyName = "";
        String filteredPhoneticMiddleName = "";
        String filteredPhoneticGivenName = "";
        String filteredPhoneticAlternative = "";
        String filteredSortKeyDisplayName = "";
        String filteredAlternativeDisplayName = "";
        String filteredSortKeyAlternativeDisplayName = "";
        String filteredDisplayName = "";

        // Filter
        for (final ConfigEntry item : adapter.items)
        {
            // Disabled rows contribute nothing.
            if (!item.enabled)
            {
                continue;
            }

            // Each kind appends to its own list, so several selected numbers or emails keep their
            // row order.
            switch (item.priority)
            {
                case 3:
                    filteredPhoneNumbers.add(item.listener);
                    break;
                case 2:
                    filteredEmailAdresses.add(item.request);
                    break;
                case 4:
                    filteredOrganizations.add(item.name);
                    break;
                // Selecting the header carries the display name from the row together with all
                // sort, alternative and phonetic name fields from the source contact; these cannot
                // be chosen separately.
                case 1:
                    filteredDisplayName = item.description;
                    filteredSortKeyDisplayName = contact.sortKeyDisplayName;
                    filteredAlternativeDisplayName = contact.alternativeDisplayName;
                    filteredSortKeyAlternativeDisplayName = contact.sortKeyAlternativeDisplayName;
                    filteredPhoneticSuffix = contact.phoneticSuffix;
                    filteredPhoneticFamilyName = contact.phoneticFamilyName;
                    filteredPhoneticMiddleName = contact.phoneticMiddleName;
                    filteredPhoneticGivenName = contact.phoneticGivenName;
                    filteredPhoneticAlternative = contact.phoneticAlternative;
                    break;
                default:
                    // An unexpected priority is reported, but the loop continues, so the other
                    // rows are still exported.
                    UiLog.reportAssertException(new IllegalStateException("Invalid vCard item type = " + item.priority));
                    break;
            }
        }

        // Set filtered data to store in an intent
        filteredVCard.phoneNumbers = filteredPhoneNumbers;
        // When no row of a kind is selected, its field gets an empty list, not null.
        filteredVCard.emailAddresses = filteredEmailAdresses;
        filteredVCard.organizations = filteredOrganizations;

        // phoneticName, displayNameSource and accountType are copied whether or not the header was
        // selected.
        filteredVCard.phoneticName = contact.phoneticName;
        filteredVCard.displayNameSource = contact.displayNameSource;
        filteredVCard.phoneticSuffix = filteredPhoneticSuffix;
        filteredVCard.phoneticFamilyName = filteredPhoneticFamilyName;
        filteredVCard.phoneticMiddleName = filteredPhoneticMiddleName;
        filteredVCard.phoneticGivenName = filteredPhoneticGivenName;
        filteredVCard.phoneticAlternative = filteredPhoneticAlternative;
        filteredVCard.accountType = contact.accountType;

        // updateDisplayNames runs only if at least one name field is non-empty; with the header
        // deselected all four are empty and the call is skipped.
        if (!TextUtils.isEmpty(filteredDisplayName) || !TextUtils.isEmpty(filteredSortKeyDisplayName) ||
                !TextUtils.isEmpty(filteredAlternativeDisplayName) || !TextUtils.isEmpty(filteredSortKeyAlternativeDisplayName))
        {
            filteredVCard.updateDisplayNames(filteredDisplayName, filteredSortKeyDisplayName, filteredAlternativeDisplayName, filteredSortKeyAlternativeDisplayName);
        }
        i.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT", filteredVCard);

        // Set avatar filtered data if selected to store in an intent
        if (avatarContainer != null && avatarContainer.isSelected() && (avatarBitmap != null))
        {
            // The bitmap is added only when updateAvatar showed one, which marked the container
            // selected, and the container is still selected.
            i.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BITMAP", avatarBitmap);
        }

        // Delivers RESULT_OK with the intent, and the method then returns true to mark the click
        // as handled.
        deliverActivityResult(Activity.RESULT_OK, i);

        return true;
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState)
    {
        // Flags are stored in row order so that onActivityCreated can reapply them by index when
        // the rebuilt row count matches.
        final boolean[] entries = new boolean[adapter.items.size()];

        for (int i = 0; i < adapter.items.size(); i++)
        {
            entries[i] = adapter.items.get(i).enabled;
        }

        outState.putBooleanArray("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_SELECTED_ENTRIES", entries);

        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the given avatar on screen, or loads the contact's default avatar when there is none
     */
    @UiThread
    public final void updateAvatar(@Nullable final Bitmap bitmap)
    {
        // The bitmap is stored before the null check, so a null call also clears the bitmap that
        // onMenuItemClick would attach.
        avatarBitmap = bitmap;

        if (bitmap != null)
        {
            // The container is looked up and marked selected only on this path, and that is what
            // lets onMenuItemClick include the bitmap.
            avatarContainer = getView().findViewById(R.id.fl_photo_selected);
            avatarContainer.setSelected(true);
            // Draws the bitmap as a circle.
            final RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(
                    getResources(), avatarBitmap);
            mDrawable.setCircular(true);
            avatarView.setImageDrawable(mDrawable);
            avatarView.setOnClickListener(new PreviewClickListener(this, 4));
        }
        else
        {
            // Without a bitmap, a default avatar is requested at the toolbar center image size,
            // with the themed shape and placeholder.
            final AvatarSize size = AppUtils.getDimensionSize(
                    getContext(), R.dimen.toolbar_center_image_size, R.dimen.toolbar_center_image_size);
            final AvatarShape shape = AvatarShape.fromFlags(R.attr.contact_avatar_style);
            final AvatarRequest.AvatarRequestBuilder builder = new AvatarRequest.AvatarRequestBuilder();

            builder.callback = new DrawableImageCallback(this);
            builder.size = size;
            builder.shape = shape;
            AvatarShape.fromFlags(R.attr.contact_avatar_style);
            builder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderContactProfile);

            // contactId is set only when ContactManager still knows the contact; otherwise the
            // request carries no id.
            if (ContactManager.getInstance().getContactById(contact.id) != null)
            {
                builder.contactId = contact.id;
            }

            final RectF bounds = size.toRectF();
            // Adds a background layer that fills the avatar's bounds in its shape, coloured with
            // the theme's avatar background colour.
            BackgroundTransformation overlay = new BackgroundTransformation(
                    RenderStateFactory.create(ContactAvatarLoader.toPathShape(shape), bounds),
                    ContextCompat.getColor(getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.avatarBackgroundColor)));
            builder.backgroundLayers.add(overlay);

            // The drawable is delivered to DrawableImageCallback rather than returned.
            AvatarLoader.load(new AvatarRequest(builder));
        }
    }
}
