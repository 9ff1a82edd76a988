package com.dortatra.wcl.sdk.media;

/**
 * The controller for a video media object.
 */
public interface MediaVideoController extends MediaController
{
  /**
   * Request that the next output sample will be an IDR.
   */
  void requestIDR();

  /**
   * Set the bitrate.
   *
   * @param bitrate the bitrate
   * @return result
   */
  boolean setBitrate(int bitrate);
}
