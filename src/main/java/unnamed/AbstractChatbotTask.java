/*
 * Abstract base that joins BinderStub with IRemoteCallback and adds no members of its own.
 */
package unnamed;

public abstract class AbstractChatbotTask extends BinderStub implements IRemoteCallback {
    public AbstractChatbotTask() {
    }
}
