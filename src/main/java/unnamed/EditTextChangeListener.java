/*
 * Opens the soft keyboard on the group-subject field when that field's drawable is clicked.
 */
package unnamed;

import com.calmetra.wmc.uicomponents.font.FontEditText;

public final class EditTextChangeListener implements FontEditText.DrawableClickListener
{
    public final NewGroupChatFragment fragment;

    @Override
    public final void onDrawableClicked( final int position )
    {
        final NewGroupChatFragment fragment = this.fragment;
        // A null view means the fragment has no view at the moment, so subjectInput is left alone.
        if ( fragment.getView() != null )
        {
            SoftKeyboardUtils.showKeyboard( fragment.subjectInput );
        }
    }

    public EditTextChangeListener( final NewGroupChatFragment fragment )
    {
        this.fragment = fragment;
    }
}
