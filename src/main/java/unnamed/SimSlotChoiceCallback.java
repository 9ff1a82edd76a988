/*
 * Operation callback that is also handed the chosen SIM slot value.
 */
package unnamed;

public interface SimSlotChoiceCallback extends OperationCallback
{
	void onSimSelected(int simSlotInfo);
}
