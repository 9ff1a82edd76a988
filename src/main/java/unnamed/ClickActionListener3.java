/*
 * One click listener shared by two fragments. Action 0 cancels the dialog of an
 * EnrichedCallInfoFragment, and any other value finishes the activity of a SubmenuFragment, so the
 * host must match the type its action code expects.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ClickActionListener3 implements View.OnClickListener
{
    public final int action;
    public final Fragment host;

    public ClickActionListener3(Fragment host, int action)
    {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((EnrichedCallInfoFragment) host).getDialog().cancel();
                return;
            default:
                ((SubmenuFragment) host).getActivity().finish();
                return;
        }
    }
}
