package unnamed

/**
 * Field names in JSON come from the JsonFieldName annotations, not the Kotlin names.
 */
data class BackupData(
    @field:JsonFieldName("id") val id: String,
    @field:JsonFieldName("date") val date: String,
    @field:JsonFieldName("size") val size: Long,
    @field:JsonFieldName("until") val until: String?
)
