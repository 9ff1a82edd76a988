package unnamed;

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;

/**
 * One runnable class covers two jobs. The kind value chooses how target and argument are cast,
 * so the pairing given to the constructor must match that kind.
 */
public final class DispatchRunnable2 implements Runnable {

    public final Object target;
    public final Object argument;
    public final int kind;

    public DispatchRunnable2(int controllerId, Object manager, Object context) {
        this.kind = controllerId;
        this.target = manager;
        this.argument = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ChatListManagerImpl) target).doFullLoad((ManagedChatList) argument);
                break;
            case 1:
                ContactProfileFragment fragment = (ContactProfileFragment)target;
                StartCallParams startCallParams = (StartCallParams)argument;
                ActionType[] actionTypeArr = ContactProfileFragment.DEFAULT_ACTIONS;
                fragment.startCall(startCallParams);
                break;
        }
    }
}
