/*
 * Lets the user pick contacts and returns the choice as an activity result. It hosts a
 * ContactsListFragment and registers itself as that fragment's ItemCollectionListener. Each
 * callback that delivers a selection sets RESULT_OK with the selection as an extra and finishes.
 * The payload differs by callback: a single ContactPoint, a one-contact list, a group's contact
 * set or a replacement set. When launched with the external-picker flag, the activity finishes as
 * soon as it pauses.
 */
package com.lanretix.android.cmail.contacts.list.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import unnamed.Contact;
import unnamed.ContactPoint;
import unnamed.IntentCreator;
import unnamed.ItemCollectionListener;
import unnamed.ListRefreshHelper;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;
import unnamed.TypingNotificationHelper;

public class ContactPickerActivity extends BaseActivity implements ItemCollectionListener {

    public CustomFabContainer fabContainer;

    public ContactPickerActivity() {
        logTag = "ContactPickerActivity";
    }

    @Override
    public boolean isActivityWhiteListedOnProvisioning() {
        return CallsPolicyHelper.getInstance().isAvailable(this);
    }

    @Override
    public int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_picker_activity);

        fabContainer = findViewById(R.id.fab_container);

        final ContactsListFragment fragment;
        // After recreation, the fragment is found again by its class-name tag and must be pointed
        // at this new activity instance as its listener.
        final ContactsListFragment existingFragment = (ContactsListFragment) ListRefreshHelper.findTabFragment(getSupportFragmentManager(),
                ContactsListFragment.class.getName());

        if (existingFragment != null) {
            existingFragment.setItemCollectionListener(this);

            fragment = existingFragment;
        } else {
            fragment = ContactsListFragment.newInstance(getIntent(), this);
        }

        // commitNow attaches the fragment synchronously, so it is in place before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_fragment, fragment, ContactsListFragment.class.getName())
                .commitNow();
    }

    @Override
    public void onAfterResume() {
        // The floating button is shown only when its container has params; the same check guards
        // hiding it in onTerminated.
        if (fabContainer.getParams() == null) {
            return;
        }

        fabContainer.fab.show();
    }

    @Override
    public void onPause() {
        if (getIntent().getBooleanExtra("com.lanretix.android.cmailintent.action.EXTRA_EXTERNAL_CONTACT_PICKER", false)) {
            finish();
        }

        super.onPause();
    }

    @Override
    public void onTerminated() {
        if (fabContainer.getParams() == null) {
            return;
        }

        fabContainer.hideFab();
    }

    @Override
    public boolean hasItem(ContactPoint address) {
        return false;
    }

    @Override
    public void insertItem(int groupIndex, @NonNull ContactPoint address) {
        // Do not handle
    }

    @Override
    public void onItemAdded(@NonNull ContactPoint address) {
        TypingNotificationHelper.getSharedInstance().getClass();

        final Intent intent = new Intent();
        // A single picked address is returned under its own extra key, separate from contact
        // lists.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT", address);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemRemoved(@NonNull Contact contact) {
        TypingNotificationHelper.getSharedInstance().getClass();
        final Intent intent = new Intent();
        // The removed contact is wrapped in a one-element list under the same extra key that
        // replaceItems uses, so the caller reads both results the same way.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT", new ArrayList<>(Collections.singletonList(contact)));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSetChanged(String group, @NonNull Set<Contact> contacts) {
        final ArrayList<Contact> contactsList = new ArrayList<>(contacts);

        TypingNotificationHelper.getSharedInstance().getClass();

        // The group name and its contacts go into a result intent built by IntentCreator.
        setResult(RESULT_OK, IntentCreator.createContactPickerResultIntent(group, contactsList));
        finish();
    }

    @Override
    public void replaceItems(@NonNull Set<Contact> contacts) {
        final ArrayList<Contact> recipientsList = new ArrayList<>(contacts);

        TypingNotificationHelper.getSharedInstance().getClass();

        final Intent intent = new Intent();
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT", recipientsList);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        final ResultForwardingFragment fragment =
                (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content_fragment);

        // Back is consumed while the fragment has selection enabled.
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }
}
