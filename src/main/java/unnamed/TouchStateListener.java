/*
 * Watches touches on the single chat composer without consuming them. ACTION_DOWN (0) makes the
 * content view clickable outside selection mode. ACTION_UP, ACTION_MOVE and ACTION_CANCEL (1 to 3)
 * collapse the input panel and quick share and hide the keyboard.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchStateListener implements OnInterceptTouchListener {
  public final SingleChatComposerFragment owner;

  public TouchStateListener( SingleChatComposerFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final boolean onInterceptTouchEvent( MotionEvent motionEvent ) {
    SingleChatComposerFragment fragment = this.owner;
    boolean result = false;

    int action = motionEvent.getAction();
    switch ( action ) {
      case 0:
        if ( fragment.contentView != null && fragment.getSelectionMode() == null ) {
          fragment.contentView.setClickable( true );
        }
        break;
      case 1:
      case 2:
      case 3:
        fragment.getInputPanel().collapse( true );
        ChatInputFormFragment inputForm = fragment.getInputFormFragment();
        if ( inputForm != null ) {
          inputForm.collapseQuickShare( false );
          inputForm.setKeyboardVisible( false );
        }
        break;
    }
    // Always false, so the event still reaches the child views.
    return result;
  }
}
