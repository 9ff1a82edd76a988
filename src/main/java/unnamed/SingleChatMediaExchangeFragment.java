/*
 * Single chat screen that adds message revoking to the base chat host. createBuilder installs a
 * new MessageRevoker as the resend handler. initChat, after the base setup, casts the context's
 * resend handler to MessageRevoker and builds the revoke helper from it, so initChat must run
 * before any method that uses the helper. Dialog clicks, index changes and activity results go to
 * the helper first, and dialog clicks and activity results reach the base class only when the
 * helper does not handle them.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment for the single chat media exchange view.
 */
public final class SingleChatMediaExchangeFragment extends ViewHost implements OnIndexChangedListener {

    /**
     * SingleChat Revoke UI helper
     */
    public SingleChatRevokeUIHelper revokeHelper;

    public SingleChatMediaExchangeFragment() {
        this.logTag = "SingleChatMediaExchangeFragment";
    }

    @Override
    public final void onSmsAppChanged() {
        // getClass() throws only if the helper is still null, that is, before initChat.
        revokeHelper.getClass();
    }

    @Override
    public final boolean handleDialogAction(@NonNull String tag, @NonNull String class_, @NonNull TypedBundle bundle) {
        return revokeHelper.onDialogButtonClick(tag, class_, bundle) || super.handleDialogAction(tag, class_, bundle);
    }

    @Override
    public final void requestMediaPermission() {
        secondaryToolbar.show(PolicyAnnouncementsKt.createSmsAnnouncement(getContext()));
    }

    @Override
    public final void initChat(@Nullable Bundle savedInstanceState) {
        super.initChat(savedInstanceState);
        MessageRevoker revoker = (MessageRevoker) chatUiContext.resendHandler;
        this.revokeHelper = new SingleChatRevokeUIHelper(this, revoker, savedInstanceState);
    }

    @Override
    public final void onIndexChanged(int position) {
        revokeHelper.onIndexChanged(position);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null intent skips the helper and goes straight to the base handling.
        if ((data == null) || (!revokeHelper.onActivityResult(requestCode, data))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    @Override
    public final ChatActionsController.Builder createBuilder(@Nullable Bundle savedInstanceState) {
        ChatActionsController.Builder builder = new EnrichedCallingPostCallController.Factory();
        builder.resendHandler = new MessageRevoker(chatUri, savedInstanceState, this);
        return builder;
    }

    @NonNull
    @Override
    public final BaseChatSession createSession() {
        return new SingleChatPresenter(this, chatUri);
    }

    @Override
    public final boolean canPop() {
        // When the SMS policy check fails, popping proceeds. When it passes, the SMS announcement
        // is shown and popping is blocked.
        if (!ChatUtils.isSmsPolicyAllowed(getContext(), true)) {
            return true;
        }
        requestMediaPermission();
        return false;
    }

}
