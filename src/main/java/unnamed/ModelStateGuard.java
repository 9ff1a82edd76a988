/*
 * Conditional add on a list node that goes ahead only while the holder's state is still the
 * expected object. checkCondition returns null on a match, compared by reference, and
 * CONDITION_FALSE otherwise.
 */
package unnamed;

public final class ModelStateGuard extends ListNode.ConditionalAddOperation {
    public final JobStateHolder stateHolder;
    public final Object expectedState;

    public ModelStateGuard(ListNode listNode, JobStateHolder stateHolder, IncompleteState expectedState) {
        super(listNode);
        this.stateHolder = stateHolder;
        this.expectedState = expectedState;
    }

    @Override
    public final BracketedText checkCondition(Object obj) {
        ListNode listNode = (ListNode) obj;
        return stateHolder.getState() == expectedState ? null : ContentPromotionUtils2.CONDITION_FALSE;
    }
}
