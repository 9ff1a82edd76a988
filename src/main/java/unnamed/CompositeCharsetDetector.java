/*
 * Combines six charset detectors. detect first filters the input bytes, then feeds the result to
 * each detector that is still active. The first detector to answer FOUND_IT wins at once. A
 * detector answering NOT_ME is switched off and counted out of remainingCount, and when the count
 * reaches zero the composite itself reports NOT_ME. getConfidence and getCharsetName then choose
 * among the remaining detectors, and reset reactivates all of them for a new input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeCharsetDetector extends CharsetDetector {
   /**
    * Null until a detector is chosen by detect or by getConfidence; reset clears it.
    */
   public CharsetDetector bestDetector;
   /**
    * Number of detectors still active. reset sets it to the list size, 6, and each NOT_ME answer
    * decrements it.
    */
   public int remainingCount;
   public final ArrayList detectors = new ArrayList();
   public CharsetDetector.DetectionResult state;

   public CompositeCharsetDetector() {
      this.detectors.add(new Utf8Detector());
      this.detectors.add(new Utf16Detector());
      this.detectors.add(new Iso88591Detector());
      this.detectors.add(new SecondaryMultiByteDetector());
      this.detectors.add(new Utf32Detector());
      this.detectors.add(new MultiByteDetector());
      this.reset();
   }

   @Override
   public final String getCharsetName() {
      // With no winner yet, confidences are computed to pick one. For example, in state NOT_ME
      // getConfidence returns early and picks none, so the first detector in the list,
      // Utf8Detector, supplies the name.
      if (this.bestDetector == null) {
         this.getConfidence();
         if (this.bestDetector == null) {
            this.bestDetector = (CharsetDetector)this.detectors.get(0);
         }
      }

      return this.bestDetector.getCharsetName();
   }

   @Override
   public final float getConfidence() {
      if (this.state == CharsetDetector.DetectionResult.FOUND_IT) {
         return 0.99F;
      } else if (this.state == CharsetDetector.DetectionResult.NOT_ME) {
         return 0.01F;
      } else {
         // Takes the highest confidence among active detectors. The strict comparison keeps the
         // earlier detector on a tie, and if every confidence is 0 bestDetector is left unchanged.
         float bestConf = 0.0F;
         Iterator var2 = this.detectors.iterator();

         while(true) {
            while(var2.hasNext()) {
               CharsetDetector d = (CharsetDetector)var2.next();
               if (d.active) {
                  float conf = d.getConfidence();
                  if (bestConf < conf) {
                     bestConf = conf;
                     this.bestDetector = d;
                  }
               }
            }

            return bestConf;
         }
      }
   }

   @Override
   public final CharsetDetector.DetectionResult getState() {
      return this.state;
   }

   @Override
   public final CharsetDetector.DetectionResult detect(int length, byte[] buf) {
      // Example: the bytes 41 42 C3 A9 43 44 filter to 41 C3 A9 43. The prev flag starts at 1, so
      // a leading ASCII byte is kept; v ends at 4, and detectors see only those first v bytes.
      byte[] filter = new byte[length];
      int v = 0;
      int prev = 1;

      // keeps every high byte and only the first ASCII byte after one
      for(int i = 0; i < length; ++i) {
         byte cur = buf[i];
         if ((cur & 128) != 0) {
            filter[v] = cur;
            ++v;
            prev = 1;
         } else if (prev != 0) {
            filter[v] = cur;
            ++v;
            prev = 0;
         }
      }

      Iterator var10 = this.detectors.iterator();

      while(var10.hasNext()) {
         CharsetDetector d = (CharsetDetector)var10.next();
         if (d.active) {
            CharsetDetector.DetectionResult val = d.detect(v, filter);
            // FOUND_IT ends the loop, so detectors later in the list are not fed this buffer.
            if (val == CharsetDetector.DetectionResult.FOUND_IT) {
               this.bestDetector = d;
               this.state = CharsetDetector.DetectionResult.FOUND_IT;
               break;
            }

            if (val == CharsetDetector.DetectionResult.NOT_ME) {
               d.active = false;
               --this.remainingCount;
               if (this.remainingCount <= 0) {
                  this.state = CharsetDetector.DetectionResult.NOT_ME;
                  break;
               }
            }
         }
      }

      return this.state;
   }

   @Override
   public final void reset() {
      this.remainingCount = 0;
      Iterator var1 = this.detectors.iterator();

      while(var1.hasNext()) {
         CharsetDetector detector = (CharsetDetector)var1.next();
         detector.reset();
         detector.active = true;
         ++this.remainingCount;
      }

      this.bestDetector = null;
      this.state = CharsetDetector.DetectionResult.DETECTING;
   }
}
