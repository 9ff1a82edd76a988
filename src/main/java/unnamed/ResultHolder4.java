package unnamed;

/**
 * Passes the result object unchanged to the ChipIcon-typed base class.
 */
public final class ResultHolder4 extends RecyclerViewIndicator<ChipIcon> {

    public ResultHolder4 ( ChipIcon result ) {
        super ( result );
    }

}
