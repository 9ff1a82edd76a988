/*
 * Renders one call record from the chat history as a row without a balloon. bindViewHolder reads
 * the Call carried by the history entry. The entry type (8, 16 or 32), the missed flag, the
 * disconnect reason and the video flag then decide the description icon, the description text and
 * whether the time label is shown. Both outer branches end by installing a click listener on the
 * call container. loadCallEntry asks the history API for the record of one call, passing a handler
 * built from this binder and the call.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import java.util.ArrayList;

public final class CallEntryMessageBinder extends BaseChatMessage {
    /**
     * When true, the non-missed branch of entry type 16 uses the short separator strings instead
     * of the "started" strings; no other branch reads it.
     */
    public boolean useShortLabels;

    public CallEntryMessageBinder(Context context, BaseChatFragment chatContext, HistoryEntry historyEntry) {
        super(context, chatContext, historyEntry);
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The cast assumes the layout binding is a FrameBinding. The binding and position are
        // stored on the instance before any view is touched.
        FrameBinding b = (FrameBinding)binding;
        this.binding = b;
        this.position = position;
        // The entry must be a HistoryEntryData whose data is a Call, otherwise this cast throws
        // ClassCastException.
        Call call = (Call) ((HistoryEntryData) historyEntry).getData();
        // This runs before any branch below, so every branch starts from a container with reset
        // effects.
        BaseChatMessage.resetViewEffects(b.callContainer);
        int textRes;
        CharSequence text;
        // Entry type 8 always shows the time label with the call timestamp. A missed call gets
        // only the missed icon and text, with no duration.
        if (this.historyEntry.getHistoryId().getEntryType() == 8) {
            if (call.getMissed()) {
                b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedMessage), 0, 0, 0);
                if (call.getHasVideo()) {
                    b.callDescription.setText(R.string.call_missed_call_video_full);
                } else {
                    b.callDescription.setText(R.string.call_missed_call_voice_full);
                }
            } else {
                // The declined and picked-up branches take precedence over the duration text set
                // below, which is used only for other disconnect reasons.
                if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE) {
                    if (call.getHasVideo()) {
                        textRes = R.string.call_video_rejected_by_other;
                    } else {
                        textRes = R.string.call_voice_rejected_by_other;
                    }

                    b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage), 0, 0, 0);
                    b.callDescription.setText(textRes);
                } else if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE) {
                    if (call.getHasVideo()) {
                        textRes = R.string.call_video_picked_by_other;
                    } else {
                        textRes = R.string.call_voice_picked_by_other;
                    }

                    b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallPickedOnAnother), 0, 0, 0);
                    b.callDescription.setText(textRes);
                } else {
                // For any other disconnect reason, the separator string is a format string that
                // receives the call duration formatted by DateFormatter. The icon comes from
                // HistoryEntryUtils.getCallIcon for this call.
                if (call.getHasVideo()) {
                    textRes = R.string.call_separator_video_call;
                } else {
                    textRes = R.string.call_separator_voice_call;
                }

                int iconResource = HistoryEntryUtils.getCallIcon(call);
                text = DateFormatter.formatDuration(call.getDuration(), false);
                b.callDescription.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
                b.callDescription.setText(this.chatContext.getString(textRes, text));
                }
            }

            b.callTime.setVisibility(View.VISIBLE);
            b.callTime.setText(DateFormatter.formatTime(call.getHistoryTimestamp()));
              // The same listener setup (mode 0, this binder, this call) is repeated at the end of
              // the other branch.
              b.callContainer.setOnClickListener(new CallEntryActionClickListener(0, this, call));
        } else {
            // Entry type 16 splits first on the missed flag. Within each half it splits on the
            // disconnect reason: declined elsewhere, picked up elsewhere, or anything else.
            if (this.historyEntry.getHistoryId().getEntryType() == 16) {
                // Missed calls of type 16 show the timestamp in every sub-case and never show a
                // duration.
                if (call.getMissed()) {
                    if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE) {
                        if (call.getHasVideo()) {
                            textRes = R.string.call_video_rejected_by_other;
                        } else {
                            textRes = R.string.call_voice_rejected_by_other;
                        }

                        b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage), 0, 0, 0);
                        b.callDescription.setText(textRes);
                    } else if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE) {
                        if (call.getHasVideo()) {
                            textRes = R.string.call_video_picked_by_other;
                        } else {
                            textRes = R.string.call_voice_picked_by_other;
                        }

                        b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage), 0, 0, 0);
                        b.callDescription.setText(textRes);
                    } else {
                        b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedMessage), 0, 0, 0);
                        if (call.getHasVideo()) {
                            textRes = R.string.call_missed_call_video_full;
                        } else {
                            textRes = R.string.call_missed_call_voice_full;
                        }

                        b.callDescription.setText(textRes);
                    }

                    text = DateFormatter.formatTime(call.getHistoryTimestamp());
                    b.callTime.setVisibility(View.VISIBLE);
                    b.callTime.setText(text);
                } else {
                    // For a call that was not missed, the time label is hidden when the call was
                    // declined or picked up elsewhere, and shows the timestamp otherwise.
                    // useShortLabels then chooses between the short separator and the "started"
                    // string.
                    int iconResource = HistoryEntryUtils.getCallIcon(call);
                    if (call.getHasVideo()) {
                        if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE) {
                            b.callTime.setVisibility(View.GONE);
                            textRes = R.string.call_video_rejected_by_other;
                        } else if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE) {
                            b.callTime.setVisibility(View.GONE);
                            textRes = R.string.call_video_picked_by_other;
                        } else {
                            text = DateFormatter.formatTime(call.getHistoryTimestamp());
                            b.callTime.setVisibility(View.VISIBLE);
                            b.callTime.setText(text);
                            if (this.useShortLabels) {
                                textRes = R.string.call_separator_video_call;
                            } else {
                                textRes = R.string.call_video_separator_started;
                            }
                        }
                    } else if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE) {
                        b.callTime.setVisibility(View.GONE);
                        textRes = R.string.call_voice_rejected_by_other;
                    } else if (call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE) {
                        b.callTime.setVisibility(View.GONE);
                        textRes = R.string.call_voice_picked_by_other;
                    } else {
                        text = DateFormatter.formatTime(call.getHistoryTimestamp());
                        b.callTime.setVisibility(View.VISIBLE);
                        b.callTime.setText(text);
                        if (this.useShortLabels) {
                            textRes = R.string.call_separator_voice_call;
                        } else {
                            textRes = R.string.call_voice_separator_started;
                        }
                    }

                    // Every non-missed sub-case, including declined and picked up elsewhere,
                    // passes the formatted duration to getString. A string without a placeholder
                    // ignores the extra argument, as String.format does. Example: a video call
                    // picked up elsewhere shows the call_video_picked_by_other text, and the time
                    // label is gone.
                    text = DateFormatter.formatDuration(call.getDuration(), false);
                    b.callDescription.setText(this.chatContext.getString(textRes, text));
                    b.callDescription.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
                }
            } else if (this.historyEntry.getHistoryId().getEntryType() == 32) {
                text = DateFormatter.formatDuration(call.getDuration(), false);
                b.callDescription.setText(this.chatContext.getString(R.string.call_separator_ended, text));
                b.callDescription.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconCallEndedMessage), 0, 0, 0);
                b.callTime.setVisibility(View.GONE);
            }

            // For an entry type other than 8, 16 or 32, the description and time views are left as
            // they were, and only this listener is set.
            b.callContainer.setOnClickListener(new CallEntryActionClickListener(0, this, call));
        }
    }

    @Override
    @ItemViewType
    public final boolean supportsBalloon() {
        return false;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId() {
        return 18;
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent ev) {
        return null;
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView() {
        return null;
    }

    /**
     * The single call id goes into a list because loadCallEntries takes a list of ids. The handler
     * receives this binder and the call.
     */
    public final void loadCallEntry(@NonNull Call call) {
        ArrayList<Integer> callId = new ArrayList<>();
        callId.add(call.getId());
        COMLibApp.comLibCoreInstance().apis().history().loadCallEntries(new ChatLoadedHandler(this, call), callId);
    }
}
