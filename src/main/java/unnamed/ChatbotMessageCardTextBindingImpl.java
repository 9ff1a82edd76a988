/*
 * Data-binding implementation that applies a LayoutSpec to a chatbot text card: it sizes the
 * balloon, list and text views and sets the text, its maximum line count and its visibility.
 * setSpec stores the spec, marks it dirty and requests a rebind. executeBindings later takes and
 * clears the dirty flags under the object lock and, when the spec bit or the invalidate bit is
 * set, pushes every value to the views in one pass. setVariable routes binding variable id 1 to
 * setSpec and rejects any other id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ChatbotMessageCardTextBindingImpl
        extends FileBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the spec changed and 0x2 means everything was invalidated. Reads and writes of
     * this field happen inside synchronized(this).
     */
    public long dirtyFlags;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.iv_contact_avatar, 4 );
        sViewsWithIds.put( R.id.call_a_bot_space, 5 );
        sViewsWithIds.put( R.id.card_timestamp, 6 );
    }

    public ChatbotMessageCardTextBindingImpl( Object bindingComponent,
                                       View root,
                                       Space space,
                                       ChatMessageBalloonView balloonView,
                                       ConstraintLayout layout,
                                       ListRecyclerView recyclerView,
                                       FontTextView firstText,
                                       FontTextView secondText,
                                       ImageView avatar )
    {
        super( bindingComponent, root, space, balloonView, layout, recyclerView, firstText, secondText, avatar );
    }

    @Override
    public void setSpec( @Nullable LayoutSpec spec )
    {
        this.spec = spec;
        synchronized( this )
        {
            // The lock pairs with the read-and-clear in executeBindings, so a flag set during a
            // binding pass is not lost.
            dirtyFlags |= 0x1L;
        }
        // 1 is the binding id of the spec variable
        notifyPropertyChanged( 1 );
        super.requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized( this )
        {
            // Taking a copy and clearing it under the lock means changes that arrive while the
            // views are being updated set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LayoutSpec spec = this.spec;
        CharSequence text = null;
        int textVisibility = 0;
        int maxLines = 0;
        int balloonWidth = 0;
        int balloonHeight = 0;
        int listWidth = 0;
        int listHeight = 0;
        int textWidth = 0;
        int textHeight = 0;

        // The 0x3 mask covers both a new spec and invalidateAll.
        if( (dirtyFlags & 0x3L) != 0 )
        {
            // A null spec leaves every size and maxLines at 0 and the text null, so the text view
            // ends up hidden.
            if( spec != null )
            {
                textHeight = spec.textHeight;
                text = spec.text;
                textWidth = spec.textWidth;
                balloonHeight = spec.balloonHeight;
                balloonWidth = spec.balloonWidth;
                listWidth = spec.listWidth;
                listHeight = spec.listHeight;
                maxLines = spec.maxLines;
            }
            // Both null and zero-length text count as empty; for example, "" gives View.GONE
            // below.
            boolean textEmpty = (text != null ? text.length() : 0) == 0;
            if( (dirtyFlags & 0x3L) != 0 )
            {
                if( textEmpty )
                {
                    dirtyFlags |= 0x8L;
                }
                else
                {
                    dirtyFlags |= 0x4L;
                }
            }

            // the text view is hidden when there is no text
            textVisibility = textEmpty ? View.GONE : View.VISIBLE;
        }

        // With neither the spec bit nor the invalidate bit pending, no view is touched.
        if( (dirtyFlags & 0x3L) != 0 )
        {
            ChatBalloonStyler.applySize( this.balloonView, balloonWidth, balloonHeight );
            ChatBalloonStyler.applySize( this.listView, listWidth, listHeight );
            this.textView.setMaxLines( maxLines );
            TextViewBindingAdapter.setText( this.textView, text );
            this.textView.setVisibility( textVisibility );
            ChatBalloonStyler.applySize( this.textView, textWidth, textHeight );
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized( this )
        {
            if( dirtyFlags != 0 )
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized( this )
        {
            // This replaces any pending 0x1 with 0x2. Both fall inside the 0x3 mask, so the next
            // pass still refreshes every view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        // There are no observed fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        // Only id 1 is accepted; a null value is still accepted and stored as a null spec.
        if( 1 == variableId )
        {
            setSpec( (LayoutSpec) variable );
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }
}
