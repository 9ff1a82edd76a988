package unnamed;

import android.view.View;

import com.dortatra.wcl.Call;

/**
 * Click on a call entry: type 0 is a call entry in a chat (target the entry's binder, argument the
 * call), which loads the call's history entry; type 1 is the action button of a call log row
 * (target the adapter, argument the row's holder), which calls the row's peer back.
 */
public final class CallEntryActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object argument;

    public CallEntryActionClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            ((CallEntryMessageBinder) target).loadCallEntry((Call) argument);
            return;
        }
        CallsLogAdapter adapter = (CallsLogAdapter) target;
        // A row no longer bound to an adapter position (-1) has no entry.
        CallLogEntry entry = adapter.getEntry(((CallsLogAdapter.EntryViewHolder) argument).getAdapterPosition());
        if (entry == null) {
            return;
        }
        // The same call as the row menu's call action.
        adapter.fragment.handleCallAction(entry.uri, true);
    }
}
