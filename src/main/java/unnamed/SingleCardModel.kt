package unnamed

/** A card message holding a single card. */
typealias SingleCardModel = GeneralCard
