package unnamed;

import androidx.annotation.NonNull;

/** Indicates a conference participant */
public final class ConferenceParticipant extends WmcCallParticipant {
  /** Participant state */
  public final int mParticipantState;

  /** Participant audio state */
  public final int mAudioState;

  /**
   * Constructs the {@link ConferenceParticipant}
   *
   * @param peer the peer instance
   * @param state the participant state
   * @param audioState the participant audio state
   */
  public ConferenceParticipant(
      @NonNull final Peer peer,
      final int state,
      final int audioState) {
    // The peer is kept by the base class, and toString reads it from there as mPeer.
    super(peer);
    mParticipantState = state;
    mAudioState = audioState;
  }

  /** @return the participant state */
  public int getParticipantState() {
    return mParticipantState;
  }

  /** @return the participant audio state */
  public int getAudioState() {
    return mAudioState;
  }

  @NonNull
  @Override
  public String toString() {
    // The label says WmcConferenceParticipant, not the class name, so log searches must use that
    // text.
    return "WmcConferenceParticipant{"
        + "mPeer="
        + peer
        + ", mParticipantState="
        + mParticipantState
        + ", mAudioState="
        + mAudioState
        + '}';
  }
}
