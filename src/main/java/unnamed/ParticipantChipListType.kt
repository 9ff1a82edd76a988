package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type of the stored participant chip list so it survives erasure at runtime.
 */
class ParticipantChipListType : TypeToken<List<ParticipantChip>>()
