/*
 * RecyclerViewIndicator specialised to ChipIcon, handing the given icon to super.
 */
package unnamed;

public final class LetterIndicator extends RecyclerViewIndicator<ChipIcon> {

    public LetterIndicator ( ChipIcon result ) {
        super ( result );
    }

}
