/*
 * Refreshes a chat screen's input state when run. It may first play the send button's animation.
 * It then enables the send button exactly when the input has text. Finally it cancels a pending
 * location share if the attachment menu is hidden. Each step reads its fragment from the chat
 * screen again and skips when it is absent.
 */
package unnamed;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;

    public final class InputFormRefresher implements Runnable
    {
       public final ChatActionCallback fragment;
       public final boolean animate;

       public InputFormRefresher(final ChatActionCallback fragment, final boolean animate)
       {
          this.fragment = fragment;
          this.animate = animate;
       }

       @Override
       public final void run()
       {
          final BaseChatFragment chatFragment = fragment.chatScreen;

          if (animate)
          {
             final ChatInputFormFragment inputFormFragment = chatFragment.getInputFragment();
             if (inputFormFragment == null)
             {
                // Only the animation is skipped on this path; the steps below still run.
                CrashReporter.report("InputFormFragment not available!");
             }
             else if (inputFormFragment.sendButton instanceof WMCLottieView)
             {
                final WMCLottieView wmcLottieView = (WMCLottieView)inputFormFragment.sendButton;
                wmcLottieView.playAnimation();
             }
          }

          // Looked up again because the animate branch is optional; this check runs on every call.
          final ChatInputFormFragment inputFormFragment = chatFragment.getInputFragment();
          if (inputFormFragment != null)
          {
             inputFormFragment.setSendButtonEnabled(!inputFormFragment.isInputEmpty());
          }

          final BottomSheetController attachmentMenu = chatFragment.attachmentMenu;
          if (attachmentMenu != null && attachmentMenu.isHidden())
          {
             final ShareContainerFragment shareState = chatFragment.getShareContainerFragment();
             if (shareState != null)
             {
                final QuickShareAction shareAction = shareState.shareAction;
                // Only a share whose type equals "LOCATION" is cancelled; other pending shares
                // stay.
                if (shareAction != null && shareAction.type.equals("LOCATION"))
                {
                   chatFragment.onShareCancelled();
                }
             }
          }
       }
    }
