package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of an outgoing shared sketch or shared map message
 * (chat_message_shared_sketch_and_map_outgoing): the snapshot, its balloon, the root container,
 * the SIM icon, the status animation and the time.
 */
public abstract class EnrichedCallingSnapshotOutgoingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView snapshotImage;

    @NonNull
    public final ChatMessageBalloonView balloon;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final FontTextView timestamp;

    public EnrichedCallingSnapshotOutgoingBinding(Object bindingComponent, View root, ImageView snapshotImage,
                                                  ChatMessageBalloonView balloon, RelativeLayout rootLayout,
                                                  ImageView simIcon, WMCLottieView statusIcon, FontTextView timestamp) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.snapshotImage = snapshotImage;
        this.balloon = balloon;
        this.rootLayout = rootLayout;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestamp = timestamp;
    }
}
