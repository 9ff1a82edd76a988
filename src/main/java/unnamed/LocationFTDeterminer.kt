package unnamed

/**
 * The location screen's file-transfer determiner, handed by [DisplayViewModelFactory] to
 * [LocationViewModel.ftDeterminer]. The screen keeps the chat's transfer tech itself
 * (LocationViewModel.onTechChanged), and no caller asks this object anything yet.
 */
class LocationFTDeterminer
