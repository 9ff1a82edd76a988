/*
 * Pairs a search term with its location predictions.
 */
package unnamed

data class TermPredictions(
    val term: String,
    val predictions: List<LocationPrediction>
) {
    override fun toString(): String {
        return "TermPredictions(term=$term, predictions=$predictions)"
    }
}
