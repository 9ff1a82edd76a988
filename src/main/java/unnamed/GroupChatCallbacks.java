/*
 * Adapts one owner object to several callback interfaces: group chat selection and dismissal, a
 * loaded toolbar drawable for a chatbot chat, and a provider of empty EnumSets for a reflected
 * type. Each method casts owner or host to the type it needs, so only methods that match the real
 * owner are usable. Selection and dismissal branch on whether the owner is a
 * ShareWithChatComposerFragment. That owner routes the group to the share-with recipient flow; any
 * other owner is treated as a BaseChatListFragment, which opens the group chat screen.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * One callback object shared by two owner types; each method casts owner to the type that its own
 * interface implies, so the wrong owner throws ClassCastException.
 *
 * Shared callback object whose host type depends on which interface method is called: a chatbot
 * chat fragment, a chat list fragment, or a Type.
 */
public final class GroupChatCallbacks implements SelectionListener, ChipBitmapCallback, Provider {
    public final Object owner;
    public final Object host;

    /**
     * owner and host always hold the same object; different methods read each name.
     */
    public GroupChatCallbacks(final Object owner) {
        this.owner = owner;
        this.host = owner;
    }

    /** The share-with composer's group (owner ShareWithChatComposerFragment), from onItemSelected. */
    public void onGroupChatCreated(final GroupChatData groupChatData) {
        final ShareWithChatComposerFragment shareWithChatComposerFragment = (ShareWithChatComposerFragment) this.owner;
        TypingNotificationHelper.getSharedInstance().getClass();
        final Intent intent = new Intent();
        // The recipient collector receives only the group chat's URI, under the
        // GROUP_CHAT_INFO_URI extra.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI", groupChatData.uri);
        ((ShareWithActionActivity) shareWithChatComposerFragment.getActivity()).collectRecipients(intent);
    }

    public void onGroupChatCreationCanceled() {
        UiLog.debug(((ShareWithChatComposerFragment) this.owner).logTag, "startGroupMMS.onGroupChatCreationCanceled", "Group chat creation canceled");
    }

    @Override
    public void onDrawableLoaded(@NonNull Drawable drawable) {
        ChatbotChatFragment chatbotChatFragment = (ChatbotChatFragment) this.host;
        // The drawable may arrive after the fragment is gone, and the alive check keeps a dead
        // fragment's toolbar untouched.
        if (FragmentUtils.isFragmentAlive(chatbotChatFragment)) {
            chatbotChatFragment.toolbar.setLogo(drawable);
        }
    }

    @Override
    public void onDrawableCleared() {
    }

    @Override
    public void onItemSelected(GroupChatData groupChatInfo2) {
        // Two owners select a group chat through this listener: the share-with composer and the chat list.
        if (this.owner instanceof ShareWithChatComposerFragment) {
            onGroupChatCreated(groupChatInfo2);
            return;
        }
        BaseChatListFragment baseChatListFragment = (BaseChatListFragment) this.host;
        UiLog.debug(baseChatListFragment.logTag, "startGroupMMS.onGroupChatReady", "gcInfo=" + groupChatInfo2);
        // The debug line above is logged either way, but the activity starts only while the
        // fragment is still alive.
        if (FragmentUtils.isFragmentAlive(baseChatListFragment)) {
            IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
            FragmentActivity activity = baseChatListFragment.getActivity();
            sharedInstance.getClass();
            baseChatListFragment.startActivity(IntentCreator.INSTANCE.createGroupChatIntent(activity, groupChatInfo2));
        }
    }

    @Override
    public void onDismissed() {
        if (this.owner instanceof ShareWithChatComposerFragment) {
            onGroupChatCreationCanceled();
            return;
        }
        UiLog.debug(((BaseChatListFragment) this.host).logTag, "startGroupMMS.onGroupChatCreationCanceled", "Group Chat creation canceled");
    }

    @Override
    public Object get() {
        // host must be a java.lang.reflect.Type here. For example, the type EnumSet<Color> yields
        // EnumSet.noneOf(Color.class), while a raw Class or a wildcard argument ends in
        // JsonIOException.
        Type type = (Type) this.host;
        if (type instanceof ParameterizedType) {
            Type argumentType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argumentType instanceof Class) {
                return EnumSet.noneOf((Class) argumentType);
            }
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }
}
