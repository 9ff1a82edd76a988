package unnamed

/**
 * Int codes of the conversation kinds: 1 single chat, 2 single SMS, 3 group chat, 4 and 5
 * broadcast, 6 group MMS.
 */
object ChatTypeDefs {

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
    annotation class ChatType
}
