/*
 * Immutable color made of four int channels, alpha, red, green and blue, each set once by the
 * constructor; no range is enforced, so any int value is kept as given.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules;

public class EnrichedCallingSharedModulesColor {
   private final int mA;
   private final int mR;
   private final int mG;
   private final int mB;

   public EnrichedCallingSharedModulesColor(int A, int R, int G, int B) {
      this.mA = A;
      this.mR = R;
      this.mG = G;
      this.mB = B;
   }

   public int getA() {
      return mA;
   }

   public int getB() {
      return mB;
   }

   public int getG() {
      return mG;
   }

   public int getR() {
      return mR;
   }
}
