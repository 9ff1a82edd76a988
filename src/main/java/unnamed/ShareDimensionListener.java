package unnamed;

/**
 * A share panel child whose content is limited in size; the share container hands it the size
 * limit of the current recipients and tech.
 */
public interface ShareDimensionListener {
    void updateAudioLimits(long maxSize);
}
