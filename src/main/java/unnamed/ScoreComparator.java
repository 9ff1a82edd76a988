package unnamed;

import java.util.Comparator;

/**
 * {@link Comparator} implementation for dimension sets. The comparison is done based on the
 * similarity of each one of the sets to a target set; higher scores come first.
 */
public final class ScoreComparator implements Comparator<Dimensions2> {

    /**
     * The scorer implementation to use on the comparison.
     */
    public final LayoutCalculator scorer;

    /**
     * The target to use on the comparison.
     */
    public final Dimensions2 target;

    /**
     * Creates a new similarity-based comparator.
     *
     * @param scorer The scorer implementation.
     * @param target The target against which the sets are to be compared.
     */
    public ScoreComparator(LayoutCalculator scorer, Dimensions2 target) {
        this.scorer = scorer;
        this.target = target;
    }

    @Override
    public final int compare(Dimensions2 lhs, Dimensions2 rhs) {
        // Each comparison recomputes both scores, so sorting n sets costs roughly 2·n·log n
        // similarity calls.
        float lhsScore = scorer.computeSimilarity(lhs, target);
        // Arguments are swapped (rhs first) so higher similarity sorts earlier; Float.compare also
        // gives NaN a consistent order instead of breaking the sort contract.
        return Float.compare(scorer.computeSimilarity(rhs, target), lhsScore);
    }

}
