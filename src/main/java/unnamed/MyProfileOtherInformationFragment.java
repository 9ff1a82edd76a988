/*
 * Edits extra presence data (phone numbers, emails and a company) and returns it to the calling
 * activity as an AdditionalPresenceData extra. onActivityCreated fills the phone and email
 * FieldViewContainers from saved state, or else from the fragment arguments. It then appends one
 * blank field to each container and posts a FocusRestoreTask. onSaveInstanceState stores the data
 * from buildPresenceData, plus a focus index and the spinner positions of the last fields.
 * isSelectionEnabled builds the data, sets it as the RESULT_OK result and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.presence.fieldview.FieldViewBase;
import com.lanretix.android.cmail.presence.fieldview.FieldViewContainer;

import java.util.ArrayList;
import java.util.List;

public final class MyProfileOtherInformationFragment extends ResultForwardingFragment {
    private static final String CURRENT_DATA_SAVE_STATE_KEY = "current_data_save_state";
    private static final String CURRENT_FOCUSED_ENTRY_KEY = "current_focused_entry";
    private static final String CURRENT_SPINNER_SELECTED_INDEXES = "current_spinner_selected_indexes";
    private static final String EXTRA_PRESENCE_ADDITIONAL_DATA = "com.lanretix.android.cmail.intent.extra.EXTRA_PRESENCE_ADDITIONAL_DATA";
    private static final String TAG = "MyProfileOtherInformationFragment";

    public MyProfileOtherInformationFragment() {
        logTag = TAG;
    }

    /**
     * Reads the live views, so getView() must be non-null. Entries that repeat both value and type
     * are dropped and the first is kept: ("555", type 1), ("555", type 1), ("555", type 2) yield
     * two numbers.
     */
    public AdditionalPresenceData buildPresenceData() {
        AdditionalPresenceData presenceData = new AdditionalPresenceData();
        FieldViewContainer phoneFvc = getView().findViewById(R.id.mf_phone);
        for (final MessageKey entry : phoneFvc.getEntries()) {
            final PhoneNumber pn = new PhoneNumber(entry.firstValue, entry.kind, entry.secondValue);

            boolean alreadyInTheList = false;
            for (PhoneNumber number : presenceData.phoneNumbers) {
                // TextUtils.equals treats two null values as equal, so repeated empty entries with
                // the same type collapse into one.
                if (TextUtils.equals(pn.value, number.value) && pn.type == number.type) {
                    alreadyInTheList = true;
                    break;
                }
            }
            if (!alreadyInTheList) {
                presenceData.phoneNumbers.add(pn);
            }
        }

        FieldViewContainer emailFv = getView().findViewById(R.id.mf_email);
        for (final MessageKey entry : emailFv.getEntries()) {
            final Email email = new Email(entry.firstValue, entry.kind, entry.secondValue);

            boolean alreadyInTheList = false;
            for (Email mail : presenceData.emails) {
                if (TextUtils.equals(mail.value, email.value) && mail.type == email.type) {
                    alreadyInTheList = true;
                    break;
                }
            }
            if (!alreadyInTheList) {
                presenceData.emails.add(email);
            }
        }

        EditText company = (EditText) getView().findViewById(R.id.et_company);
        String companyName = DisplayUtils.trimWhitespace(company.getText());
        // An empty result is stored as null rather than "", so "no company" has a single
        // representation.
        presenceData.organization = TextUtils.isEmpty(companyName) ? null : companyName;
        return presenceData;
    }

    @Override
    public boolean isSelectionEnabled() {
        // Commits the form rather than answering a query: it sends the built data back as the
        // activity result, finishes the activity and always returns true.
        Intent i = new Intent();
        AdditionalPresenceData data = buildPresenceData();
        i.putExtra(EXTRA_PRESENCE_ADDITIONAL_DATA, data);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int focusedEntry = 0;
        // These defaults apply on first creation: focus index 0 and both spinners at position 0.
        int[] spinnerSelectedIndexes = {0, 0};
        AdditionalPresenceData data = null;
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable(CURRENT_DATA_SAVE_STATE_KEY);
            focusedEntry = savedInstanceState.getInt(CURRENT_FOCUSED_ENTRY_KEY, 0);
            // Saved state takes priority over the arguments, so edits survive recreation instead
            // of reverting to the data passed in.
            spinnerSelectedIndexes = savedInstanceState.getIntArray(CURRENT_SPINNER_SELECTED_INDEXES);
        } else {
            // The arguments must carry this extra, because data is read below without a null
            // check.
            data = getArguments().getParcelable(EXTRA_PRESENCE_ADDITIONAL_DATA);
        }

        if (getView() != null) {
            CustomToolbar toolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.my_profile_other_information);
            // Back in the toolbar goes through the activity's own back handling, which does not
            // set a result.
            toolbar.setBackAction(0, v -> getActivity().onBackPressed());
        }

        FieldViewContainer phonefvc = (FieldViewContainer) getView().findViewById(R.id.mf_phone);
        List<PhoneNumber> phones = data.phoneNumbers;
        if (!phones.isEmpty()) {
            List<MessageKey> phoneEntries = new ArrayList<MessageKey>();
            for (final PhoneNumber ph : phones) {
                // Each entry holds the value, the type label resolved to text with the current
                // context, and the numeric type.
                phoneEntries.add(new MessageKey(ph.value, ph.typeLabel.resolveText(requireContext()).toString(), ph.type));
            }
            // flag is raised while the stored entries are added in one go
            phonefvc.isAddingBatch = true;
            for (MessageKey entry : phoneEntries) {
                phonefvc.addFieldView().setValue(entry);
            }
            phonefvc.isAddingBatch = false;
        }
        // One more field is always appended after any restored ones, and onSaveInstanceState reads
        // the spinner of this last child.
        phonefvc.addFieldView();

        FieldViewContainer emailfvc = (FieldViewContainer) getView().findViewById(R.id.mf_email);
        List<Email> emails = data.emails;
        if (!emails.isEmpty()) {
            List<MessageKey> emailEntries = new ArrayList<MessageKey>();
            for (final Email em : emails) {
                emailEntries.add(new MessageKey(em.value, em.emailTypeLabel.resolveText(requireContext()).toString(), em.type));
            }
            emailfvc.isAddingBatch = true;
            for (MessageKey entry : emailEntries) {
                emailfvc.addFieldView().setValue(entry);
            }
            emailfvc.isAddingBatch = false;
        }
        emailfvc.addFieldView();

        EditText companyET = (EditText) getView().findViewById(R.id.et_company);
        companyET.setText(data.organization);
        // Focus is cleared here so that the posted FocusRestoreTask decides which field ends up
        // focused.
        companyET.clearFocus();

        // Posting delays the focus restore until the view's message queue runs it, after this
        // method has returned and the new fields are attached.
        getView().post(new FocusRestoreTask(this, focusedEntry, spinnerSelectedIndexes, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_profile_other_information_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        int focusedEntry = 0;
        outState.putParcelable(CURRENT_DATA_SAVE_STATE_KEY, buildPresenceData());

        // index of the focused entry over the phone and then the email fields
        boolean found = false;
        FieldViewContainer phonefvc = (FieldViewContainer) getView().findViewById(R.id.mf_phone);
        // Counts rows across phones and then emails: with 2 phone rows and focus in the second
        // email row, the loops stop at focusedEntry 3.
        for (int i = 0; i < phonefvc.getChildCount(); i++) {
            FieldViewBase fv = (FieldViewBase) phonefvc.getChildAt(i);
            if (fv.getClearEditText().hasFocus()) {
                found = true;
                break;
            }
            focusedEntry++;
        }

        if (!found) {
            FieldViewContainer emailfvc = (FieldViewContainer) getView().findViewById(R.id.mf_email);
            for (int i = 0; i < emailfvc.getChildCount(); i++) {
                FieldViewBase fv = (FieldViewBase) emailfvc.getChildAt(i);
                if (fv.getClearEditText().hasFocus()) {
                    found = true;
                    break;
                }
                focusedEntry++;
            }
        }

        // When no row has focus, focusedEntry equals the total row count. It is reset to 0 unless
        // the company field holds focus, so the total count stands for the company field.
        if (!found) {
            EditText company = (EditText) getView().findViewById(R.id.et_company);
            if (!company.hasFocus()) {
                focusedEntry = 0;
            }
        }

        outState.putInt(CURRENT_FOCUSED_ENTRY_KEY, focusedEntry);
        int[] spinnerSelectedIndexes = new int[2];
        phonefvc = (FieldViewContainer) getView().findViewById(R.id.mf_phone);
        // Slot 0 holds the phone spinner position and slot 1 the email one, both taken from the
        // trailing blank field of each container.
        spinnerSelectedIndexes[0] = (((FieldViewBase) phonefvc.getChildAt(phonefvc.getChildCount() - 1)).getSpinner()).getSelectedItemPosition();
        FieldViewContainer emailfvc = (FieldViewContainer) getView().findViewById(R.id.mf_email);
        spinnerSelectedIndexes[1] = (((FieldViewBase) emailfvc.getChildAt(emailfvc.getChildCount() - 1)).getSpinner()).getSelectedItemPosition();
        outState.putIntArray(CURRENT_SPINNER_SELECTED_INDEXES, spinnerSelectedIndexes);
        // The superclass call comes after this fragment's own keys are put into outState.
        super.onSaveInstanceState(outState);
    }
}
