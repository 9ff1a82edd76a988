/*
 * Feature descriptor strings that name the four enriched calling modules: call composer, post
 * call, shared map and shared sketch, each a fixed upper-case constant.
 */
package com.dortatra.wcl.api.enrichedcalling;

public class EnrichedCallingDefinitions {
   public static final String FeatureEnrichedCallingCallComposerDescriptor = "ENRICHEDCALLINGCALLCOMPOSER";
   public static final String FeatureEnrichedCallingPostCallDescriptor = "ENRICHEDCALLINGPOSTCALL";
   public static final String FeatureEnrichedCallingSharedMapDescriptor = "ENRICHEDCALLINGSHAREDMAP";
   public static final String FeatureEnrichedCallingSharedSketchDescriptor = "ENRICHEDCALLINGSHAREDSKETCH";
}
