/*
 * Declares a distinct Call subtype that adds no fields or methods.
 */
package com.dortatra.wcl;

public class VideoShare extends Call {
}
