package unnamed;

/**
 * Told every new rating of a CustomRatingBar, also when it is set from code.
 */
public interface RatingListener {
    void onRatingChanged(float rating);
}
