package unnamed

/**
 * Factory whose create ignores the call and returns the object given at construction, cast to
 * CallWrapper.
 */
class AvatarMarker : CallWrapper.Factory {
    private final val target: Any

    constructor(source: Source){
        target = source
    }

    constructor(wrapper: s13){
        om4.h(wrapper)
        target = wrapper
    }

    override fun create(call: HttpCall): CallWrapper {
        return target as CallWrapper
    }
}
