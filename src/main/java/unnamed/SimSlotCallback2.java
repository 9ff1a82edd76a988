package unnamed;

/**
 * Callback that reports a change in the status of a SIM slot.
 */
public interface SimSlotCallback2 extends OperationCallback
{
	void onSimSelected(int simSlotInfo);
}
