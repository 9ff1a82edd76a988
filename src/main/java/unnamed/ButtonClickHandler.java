/*
 * One click listener serving two screens, with the kind code given at construction choosing the
 * action and how target and location are cast. Kind 0 treats the target as an
 * IngoingCallControlFragment and the second object as a speaker button: it disables the button,
 * looks up the current call and asks that call's controller to flip the speaker state. Any other
 * kind treats the target as an IncomingLocationMessage and opens the location editor for the
 * stored Location.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;
import com.lanretix.android.cmail.components.LoadingImageView;
import com.dortatra.wcl.Location;

public final class ButtonClickHandler implements View.OnClickListener
{
    public final int kind;

    public final Object target;

    public final Object location;

    public ButtonClickHandler(int kind, Object target, Object loc)
    {
        this.kind = kind;
        this.target = target;
        this.location = loc;
    }

    @Override
    public final void onClick(View view)
    {
        // The casts below depend on kind, so objects of other types for a kind throw
        // ClassCastException only when the view is clicked.
        switch (this.kind)
        {

            case 0:
            {
                ResultForwardingFragment fragment = (IngoingCallControlFragment) this.target;
                // getClass makes a null target throw NullPointerException here, before the button
                // is touched.
                fragment.getClass();

                LoadingImageView speaker = (LoadingImageView) this.location;

                // The button is disabled first and is not re-enabled anywhere in this method, on
                // either path.
                speaker.setEnabled(false);
                Call2 call = CallActionHelper.getCurrentCall();
                if (call == null)
                {
                    UiLog.warn(fragment.logTag, "setUIComponents.setOnClickListener", "speaker button, invalid call");
                    return;
                }
                else
                {
                    // Toggle the speaker state of the current call
                    speaker.setLoading(true);
                    // The requested state is the inverse of the current one: a call with the
                    // speaker on asks for false, one with it off asks for true, and the outcome
                    // comes back through the forwarding listener.
                    boolean switchSpeaker = !CallStateChecker.isSpeakerOn(call.getState());
                    CallStateChecker.getController(call.getState()).setSpeakerOn(switchSpeaker, new SpeakerStateForwardingListener());
                    return;
                }
            }

            default:
            {
                BaseChatMessage message = (IncomingLocationMessage) this.target;
                message.getClass();

                Location location = (Location) this.location;

                // The view is made unclickable before the editor opens and is not made clickable
                // again here.
                view.setClickable(false);
                LocationUtils.startLocationEditor(message.chatContext, location);
                return;
            }
        }
    }
}
