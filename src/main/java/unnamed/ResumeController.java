package unnamed;

/**
 * {@link EnrichedCallingController} under the name the single chat screen uses (a Kotlin typealias
 * is not visible from Java).
 */
public final class ResumeController extends EnrichedCallingController {

    public ResumeController(EnrichedCallingListener view) {
        super(view);
    }
}
