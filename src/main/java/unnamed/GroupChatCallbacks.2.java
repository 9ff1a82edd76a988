package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Shared callback object whose host type depends on which interface method is called: a chatbot
 * chat fragment, a chat list fragment, or a Type.
 */
public final class GroupChatCallbacks implements ChipBitmapCallback, SelectionListener, QueueProvider {
    public final Object host;

    public GroupChatCallbacks(Object host) {
        this.host = host;
    }

    @Override
    public void onDrawableLoaded(@NonNull Drawable drawable) {
        ChatbotChatFragment chatbotChatFragment = (ChatbotChatFragment) this.host;
        // The logo is set only while the fragment is still valid, since the drawable can arrive
        // after it has gone.
        if (FragmentUtils.isFragmentValid(chatbotChatFragment)) {
            chatbotChatFragment.toolbar.setLogo(drawable);
        }
    }

    @Override
    public void onDrawableUnavailable() {
    }

    @Override
    public void onItemSelected(GroupChatInfo2 groupChatInfo2) {
        BaseChatListFragment baseChatListFragment = (BaseChatListFragment) this.host;
        Logger3.debug(baseChatListFragment.logTag, "startGroupMMS.onGroupChatReady", "gcInfo=" + groupChatInfo2);
        // The group chat screen starts only if the fragment is still valid; the result is logged
        // either way.
        if (FragmentUtils.isFragmentValid(baseChatListFragment)) {
            IntentFactory sharedInstance = AppContextHolder.getSharedInstance();
            FragmentActivity activity = baseChatListFragment.getActivity();
            sharedInstance.getClass();
            baseChatListFragment.startActivity(IntentFactory.createGroupChatIntent(activity, groupChatInfo2));
        }
    }

    @Override
    public void onDismissed() {
        Logger3.debug(((BaseChatListFragment) this.host).logTag, "startGroupMMS.onGroupChatCreationCanceled", "Group Chat creation canceled");
    }

    /**
     * Builds an empty EnumSet for a parameterized type whose first argument is a class, for
     * example EnumSet<Color> gives an empty set of Color.
     */
    @Override
    public Object get() {
        Type type = (Type) this.host;
        if (type instanceof ParameterizedType) {
            Type argumentType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argumentType instanceof Class) {
                return EnumSet.noneOf((Class) argumentType);
            }
            // A non-class argument, such as a wildcard, cannot name the enum, so it is rejected
            // like a raw type.
            throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
        }
        throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
    }
}
