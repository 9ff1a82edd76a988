/*
 * Shows a grid of conference participants. onActivityCreated reads a set of participant URIs from
 * the activity's intent extra, and populateParticipantsGrid puts a list copy of that set into a
 * CallParticipantAdapter on the grid view. The grid is filled on every resume and again whenever
 * ContactManager reports contact changes, which the fragment listens for only between onResume and
 * onPause. participants must be set before the first resume.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Group call participants fragment
 */
public final class ConferenceParticipantsScreenFragment extends ResultForwardingFragment implements FileIdsListener {

    /**
     * Null until onActivityCreated finds the intent extra; stays null if the extra is absent.
     */
    public HashSet<URI> participants;

    public ConferenceParticipantsScreenFragment() {
        logTag = "ConferenceParticipantsFragment";
    }

    /**
     * Makes a new adapter on each call over a list copy of participants; needs the view created
     * and participants non-null, since copying a null set throws.
     */
    public void populateParticipantsGrid() {
        Context context = requireContext();

        CallParticipantAdapter participantAdapter = new CallParticipantAdapter();
        ArrayList<URI> uris = new ArrayList<>(participants);
        participantAdapter.context = context;
        participantAdapter.inflater = LayoutInflater.from(context);
        participantAdapter.uris = uris;

        GridView participantsGrid = getView().findViewById(R.id.gv_conference_participants);
        participantsGrid.setAdapter(participantAdapter);
    }

    @Override
    public void onFileIdsChanged(@NonNull Set<Long> set,
                                 @NonNull Set<Long> set2,
                                 @NonNull Set<Long> set3) {
        // The changed-id sets are ignored; any change rebuilds the whole grid on the UI thread.
        runOnUiThread(
            this::populateParticipantsGrid
        );
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        Intent callIntent = getActivity().getIntent();

        if (callIntent != null && callIntent.hasExtra("com.lanretix.android.cmail.intent.extra.CONFERENCE_PARTICIPANTS")) {
            participants = (HashSet<URI>) getActivity().getIntent()
                    .getSerializableExtra("com.lanretix.android.cmail.intent.extra.CONFERENCE_PARTICIPANTS");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_participants_screen, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the subscription in onResume so no contact callbacks arrive while paused.
        ContactManager.getInstance().unsubscribeContactChanges(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ContactManager.getInstance().subscribeContactChanges(this);
        populateParticipantsGrid();
    }
}
