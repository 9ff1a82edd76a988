/*
 * Gives the group chat details screen its add-participants row by inflating a fixed layout with
 * the parent fragment's activity as context. The action panel is ignored, and no listener or data
 * is set here, so the row's behaviour lies outside this class.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;

import unnamed.ActionPanel;
import androidx.annotation.Keep;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;

/**
 * {@link ICustomLayoutSettingProvider} implementation for the add participants row.
 */
@Keep
public class AddParticipantsSettingProvider implements ICustomLayoutSettingProvider {

    public final Fragment fragment;

    /**
     * Constructor.
     *
     * @param fragment parent fragment
     */
    @Keep
    public AddParticipantsSettingProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getView(ViewGroup parent, ActionPanel actionPanel) {
        // attachToRoot is false, so the caller must add the returned view to the parent itself.
        return LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.group_chat_details_add_participants_row, parent, false);
    }
}
