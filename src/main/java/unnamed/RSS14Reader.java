/*
 * Decodes RSS-14 barcodes one pixel row at a time. decodeRow finds a finder pattern from the left
 * and, on the reversed row, from the right, and decodes the outside and inside data characters
 * next to each. Results go into two candidate lists that last across rows until reset. A left and
 * a right candidate, each seen more than once, are paired when their checksum agrees. Their values
 * then form 13 digits plus a mod-10 check digit. The counters and width arrays come from
 * AbstractRssReader and each call reuses them, so concurrent calls on one instance interfere.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class RSS14Reader extends AbstractRssReader {

  /**
   * Left-side pairs found so far. addCandidate raises offset when the same value recurs instead of
   * adding it again.
   */
  public final ArrayList leftCandidates;
  public final ArrayList rightCandidates;
  /**
   * Nine finder patterns of four element widths each. The index of the pattern that matches
   * becomes the FinderPattern value.
   */
  public static final int[][] FINDER_PATTERNS;

  public static final int[] OUTSIDE_MULTIPLIERS;
  public static final int[] INSIDE_MULTIPLIERS;
  public static final int[] OUTSIDE_OFFSETS;
  public static final int[] INSIDE_OFFSETS;
  public static final int[] OUTSIDE_WIDTHS;
  public static final int[] INSIDE_WIDTHS;
  
  static {
    // These tables are indexed by group in decodeDataCharacter. Outside groups 0 to 4 come from
    // (12 - evenTotal) / 2, and inside groups 0 to 3 come from (10 - oddTotal) / 2.
    OUTSIDE_MULTIPLIERS = new int[]{1, 10, 34, 70, 126};
    INSIDE_MULTIPLIERS = new int[]{4, 20, 48, 81};
    OUTSIDE_OFFSETS = new int[]{0, 161, 961, 2015, 2715};
    INSIDE_OFFSETS = new int[]{0, 336, 1036, 1516};
    OUTSIDE_WIDTHS = new int[]{8, 6, 4, 3, 1};
    INSIDE_WIDTHS = new int[]{2, 4, 6, 8};
    FINDER_PATTERNS = new int[][]{
      new int[]{3, 8, 2, 1},
      new int[]{3, 5, 5, 1},
      new int[]{3, 3, 7, 1},
      new int[]{3, 1, 9, 1},
      new int[]{2, 7, 4, 1},
      new int[]{2, 5, 6, 1},
      new int[]{2, 3, 8, 1},
      new int[]{1, 5, 7, 1},
      new int[]{1, 3, 9, 1}
    };
  }

  public RSS14Reader() {
    leftCandidates = new ArrayList();
    rightCandidates = new ArrayList();
  }

  @Override
  public final DecodeResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws CachedException {
    BoundedRange leftPair = findFinderPattern(row, false, rowNumber, hints);
    addCandidate(leftCandidates, leftPair);
    // The right pattern is searched on the reversed row so the same left-to-right scan serves both
    // sides. The second reverse restores the row for the caller.
    row.reverse();
    BoundedRange rightPair = findFinderPattern(row, true, rowNumber, hints);
    addCandidate(rightCandidates, rightPair);
    row.reverse();
    for(Iterator iterator = leftCandidates.iterator(); iterator.hasNext();) {
      BoundedRange left = (BoundedRange)iterator.next();
      // Only candidates whose offset has grown past 1 through repeat sightings are paired.
      if(left.offset > 1) {
        Iterator rightIterator = rightCandidates.iterator();
        while(rightIterator.hasNext()) {
          BoundedRange right = (BoundedRange)rightIterator.next();
          if(right.offset > 1) {
            // The left checksum part plus 16 times the right part, mod 79, must equal 9 times the
            // left finder value plus the right one, less one for each threshold passed. For
            // example, left 8 and right 1 give 73, which becomes 72 and then 71.
            int checksum = (left.checksumPart + 16 * right.checksumPart) % 79;
            int targetChecksum = 9 * left.callback.value + right.callback.value;
            if(targetChecksum > 72)
              targetChecksum--;
            if(targetChecksum > 8)
              targetChecksum--;
            if(checksum == targetChecksum) {
              // Combines the halves as left * 4537077 + right, then left-pads the result with
              // zeros to 13 digits.
              String s = String.valueOf(left.value * 4537077L + right.value);
              StringBuilder buffer = new StringBuilder(14);
              for(int padding = 13 - s.length(); padding > 0; padding--)
                buffer.append('0');

              buffer.append(s);
              int digitSum = 0;
              // Digits at even positions weigh 3 and odd positions weigh 1, and the check digit
              // brings the total to a multiple of 10. A sum of 47 gives 10 - 7 = 3; a sum of 50
              // gives 10, which becomes 0.
              for(int position = 0; position < 13; position++) {
                int digit = buffer.charAt(position) - 48;
                digitSum += (position & 1) != 0 ? digit : digit * 3;
              }

              int checkDigit = 10 - digitSum % 10;
              if(checkDigit == 10)
                checkDigit = 0;
              StringBuilder text = buffer.append(checkDigit);
              // Result points are the two ends of each finder pattern, left side first.
              Point2F resultPoints[] = (new Point2F[] {
                left.callback.resultPoints[0], left.callback.resultPoints[1], right.callback.resultPoints[0], right.callback.resultPoints[1]
              });
              return new DecodeResult(String.valueOf(text.toString()), null, resultPoints, BarcodeFormat.RSS_14);
            }
          }
        }
      }
    }

    // No pair matched. The candidates stay in the lists for the next row.
    throw CachedException.INSTANCE;
  }

  /**
   * Null pairs are ignored. A pair whose value equals an existing candidate only raises that
   * candidate's offset, so each value appears once in a list.
   */
  public static void addCandidate(Collection<BoundedRange> candidates, BoundedRange pair) {
    if(pair == null)
      return;
    for(Iterator iterator = candidates.iterator(); iterator.hasNext();) {
      BoundedRange candidate = (BoundedRange)iterator.next();
      if(candidate.value == pair.value) {
        candidate.offset++;
        return;
      }
    }

    candidates.add(pair);
  }

  public final BoundedRange findFinderPattern(BitArray row, boolean right, int rowNumber, Map<DecodeHintType, ?> hints) {
    try {
      int startEnd[] = findFinderPatternRange(row, right);
      FinderPattern pattern = parseFoundFinderPattern(row, rowNumber, right, startEnd);
      // If the hints supply a callback, it receives the finder's centre. On a reversed row the
      // centre is mirrored back; for example, centre 10 in a 100-pixel row becomes 89.
      ResultPointCallback callback = hints == null ? null : (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if(callback != null) {
        float center = (float)(startEnd[0] + startEnd[1]) / 2.0F;
        if(right)
          center = (float)(row.size - 1) - center;
        callback.foundPossibleResultPoint(new Point2F(center, rowNumber));
      }
      IntPair outside = decodeDataCharacter(row, pattern, true);
      IntPair inside = decodeDataCharacter(row, pattern, false);
      // Pair value = 1597 * outside value + inside value, and the checksum part = outside + 4 *
      // inside. A CachedException at any step returns null, so decodeRow carries on with the other
      // side.
      return new BoundedRange(1597 * outside.first + inside.first, outside.second + 4 * inside.second, pattern);
    } catch(CachedException e) {
      return null;
    }
  }

  public final IntPair decodeDataCharacter(BitArray row, FinderPattern pattern, boolean outsideChar) throws CachedException {
    // Reuses the shared dataCounts array after clearing its eight entries.
    int counts[] = dataCounts;
    counts[0] = 0;
    counts[1] = 0;
    counts[2] = 0;
    counts[3] = 0;
    counts[4] = 0;
    counts[5] = 0;
    counts[6] = 0;
    counts[7] = 0;
    if(outsideChar) {
      // The outside character is read backwards from the finder start. The inside one is read
      // forwards from just past the finder end and then reversed in place, so both come out in the
      // same element order.
      AbstractBarcodeReader.recordPatternInReverse(pattern.startEnd[0], row, counts);
    } else {
      AbstractBarcodeReader.recordPattern(pattern.startEnd[1] + 1, row, counts);
      int low = 0;
      for(int high = counts.length - 1; low < high; high--) {
        int tmp = counts[low];
        counts[low] = counts[high];
        counts[high] = tmp;
        low++;
      }

    }
    int numModules = outsideChar ? 16 : 15;
    // Each count is divided by the module width (the total over 16 or 15 modules), rounded and
    // clamped to 1..8. The rounding error is kept for the later correction. Even indices fill the
    // even arrays and odd indices the odd ones, at index i / 2.
    float elementWidth = (float)SketchParser.sum(counts) / (float)numModules;
    float oddErrors[] = oddRemainders;
    float evenErrors[] = evenRemainders;
    int oddCounts[] = oddWidths;
    int evenCounts[] = evenWidths;
    for(int i = 0; i < counts.length; i++) {
      float value = (float)counts[i] / elementWidth;
      int count = (int)(value + 0.5F);
      if(count <= 0)
        count = 1;
      else
      if(count > 8)
        count = 8;
      int offset = i / 2;
      if((i & 1) == 0) {
        evenCounts[offset] = count;
        evenErrors[offset] = value - (float)count;
      } else {
        oddCounts[offset] = count;
        oddErrors[offset] = value - (float)count;
      }
    }

    int evenSum = SketchParser.sum(evenCounts);
    int oddSum = SketchParser.sum(oddCounts);
    boolean incrementEven = false;
    boolean decrementEven = false;
    boolean incrementOdd = false;
    boolean decrementOdd = false;
    int mismatch;
    int evenParity;
    if(outsideChar) {
      // A sum outside its allowed range fixes that set's correction. The ranges are 4..12 for both
      // sets of an outside character; for an inside character they are 5..11 for even and 4..10
      // for odd.
      if(evenSum > 12) {
        decrementEven = true;
        incrementEven = false;
      } else {
        if(evenSum < 4)
          incrementEven = true;
        decrementEven = false;
      }
      if(oddSum > 12) {
        decrementOdd = true;
        incrementOdd = false;
      } else {
        if(oddSum < 4)
          incrementOdd = true;
        decrementOdd = false;
      }
    } else {
      if(evenSum > 11) {
        decrementEven = true;
        incrementEven = false;
      } else {
        if(evenSum < 5)
          incrementEven = true;
        decrementEven = false;
      }
      if(oddSum > 10) {
        decrementOdd = true;
        incrementOdd = false;
      } else {
        if(oddSum < 4)
          incrementOdd = true;
        decrementOdd = false;
      }
    }
    // mismatch is how far the rounded total is from the module count, and the parity of each sum
    // picks which set to correct. Example: outside, evenSum 9 and oddSum 8 give mismatch 1,
    // evenParity 1 and oddParity 0, so the even set is decremented. A mismatch beyond ±1 rejects
    // the character, as does an unfixable parity.
    mismatch = evenSum + oddSum - numModules;
    evenParity = (evenSum & 1) != (!outsideChar ? 1 : 0) ? 1 : 0;
    int oddParity = (oddSum & 1) != 1 ? 0 : 1;
    if(mismatch == 1) {
      if(evenParity != 0) {
        if(oddParity != 0)
          throw CachedException.INSTANCE;
        decrementEven = true;
      } else {
        if(oddParity == 0)
          throw CachedException.INSTANCE;
        decrementOdd = true;
      }
    } else
    if(mismatch == -1) {
      if(evenParity != 0) {
        if(oddParity != 0)
          throw CachedException.INSTANCE;
        incrementEven = true;
      } else {
        if(oddParity == 0)
          throw CachedException.INSTANCE;
        incrementOdd = true;
      }
    } else
    if(mismatch == 0) {
      if(evenParity != 0) {
        if(oddParity == 0)
          throw CachedException.INSTANCE;
        if(evenSum < oddSum) {
          incrementEven = true;
          decrementOdd = true;
        } else {
          decrementEven = true;
          incrementOdd = true;
        }
      } else
      if(oddParity != 0)
        throw CachedException.INSTANCE;
    } else {
      throw CachedException.INSTANCE;
    }
    // Raising and lowering the same set together is contradictory and rejects the character.
    if(incrementEven) {
      if(decrementEven)
        throw CachedException.INSTANCE;
      incrementWidths(evenErrors, evenCounts);
    }
    if(decrementEven)
      decrementWidths(evenErrors, evenCounts);
    if(incrementOdd) {
      if(decrementOdd)
        throw CachedException.INSTANCE;
      incrementWidths(oddErrors, oddCounts);
    }
    if(decrementOdd)
      decrementWidths(oddErrors, oddCounts);
    int evenValue = 0;
    int evenTotal = 0;
    // Folds the counts from last to first in base 9 for the checksum value, and keeps their sum
    // for the group check.
    for(int index = evenCounts.length - 1; index >= 0;) {
      evenValue = evenValue * 9 + evenCounts[index];
      evenTotal += evenCounts[index];
      index--;
    }

    int oddValue = 0;
    int oddTotal = 0;
    for(int index = oddCounts.length - 1; index >= 0;) {
      oddValue = oddValue * 9 + oddCounts[index];
      oddTotal += oddCounts[index];
      index--;
    }

    int checksumPortion = evenValue + oddValue * 3;
    // An outside character needs an even evenTotal between 4 and 12. Total 8 gives group 2: widest
    // 4 for even and 5 for odd, so value = even * 34 + odd + 961.
    if(outsideChar)
      if((evenTotal & 1) != 0 || evenTotal > 12 || evenTotal < 4)
        throw CachedException.INSTANCE;
      else {
        int group = (12 - evenTotal) / 2;
        int evenWidest = OUTSIDE_WIDTHS[group];
        int evenRssValue = RssUtils.computeValue(evenCounts, evenWidest, false);
        int oddRssValue = RssUtils.computeValue(oddCounts, 9 - evenWidest, true);
        int multiplier = OUTSIDE_MULTIPLIERS[group];
        int offset = OUTSIDE_OFFSETS[group];
        return new IntPair(evenRssValue * multiplier + oddRssValue + offset, checksumPortion);
      }
    // An inside character needs an even oddTotal between 4 and 10. Total 6 gives group 2: widest 6
    // for even and 3 for odd, so value = even + 48 * odd + 1036.
    if((oddTotal & 1) != 0 || oddTotal > 10 || oddTotal < 4)
      throw CachedException.INSTANCE;
    int group = (10 - oddTotal) / 2;
    int evenWidest = INSIDE_WIDTHS[group];
    int evenRssValue = RssUtils.computeValue(evenCounts, evenWidest, true);
    int oddRssValue = RssUtils.computeValue(oddCounts, 9 - evenWidest, false);
    int multiplier = INSIDE_MULTIPLIERS[group];
    int offset = INSIDE_OFFSETS[group];
    return new IntPair(evenRssValue + multiplier * oddRssValue + offset, checksumPortion);
  }

  public final int[] findFinderPatternRange(BitArray row, boolean rightFinderPattern) throws CachedException {
    // Counts the widths of four alternating runs in the shared counters array.
    int counters[] = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int width = row.size;
    int rowOffset = 0;
    boolean isWhite = false;
    // Skips to the first pixel whose colour suits the side: the first white pixel for the right
    // pattern, the first black one for the left.
    for(; rowOffset < width; rowOffset++) {
      isWhite = !row.get(rowOffset);
      if(rightFinderPattern == isWhite)
        break;
    }

    int counterPosition = 0;
    int patternStart = rowOffset;
    for(; rowOffset < width; rowOffset++) {
      boolean pixel = row.get(rowOffset);
      // The XOR is true while the pixel keeps the colour of the current run.
      if(pixel ^ isWhite) {
        counters[counterPosition]++;
      } else {
        // After four runs the window is tested. If it fails, the window slides by two runs and
        // patternStart moves past them, so the colours keep alternating.
        if(counterPosition == 3) {
          if(isFinderSequence(counters))
            return (new int[] {
              patternStart, rowOffset
            });
          patternStart += counters[0] + counters[1];
          counters[0] = counters[2];
          counters[1] = counters[3];
          counters[2] = 0;
          counters[3] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }

    throw CachedException.INSTANCE;
  }

  public final FinderPattern parseFoundFinderPattern(BitArray row, int rowNumber, boolean right, int startEnd[]) throws CachedException {
    // Walks back from the window start to where the preceding run began, because that run's width
    // is the first of the four widths compared.
    boolean firstIsBlack = row.get(startEnd[0]);
    int firstElementStart;
    for(firstElementStart = startEnd[0] - 1; firstElementStart >= 0 && row.get(firstElementStart) ^ firstIsBlack; firstElementStart--);
    int start = firstElementStart + 1;
    int firstCounter = startEnd[0] - start;
    int counters[] = this.counters;
    // Shifts the counters one place right, dropping the last run, so they hold the preceding run
    // plus the first three runs of the window.
    System.arraycopy(counters, 0, counters, 1, counters.length - 1);
    counters[0] = firstCounter;
    for(int value = 0; value < 9; value++) {
      // The first of the nine patterns with a variance under 0.2, allowing 0.45 per element, is
      // taken.
      if(AbstractBarcodeReader.patternMatchVariance(counters, FINDER_PATTERNS[value], 0.45F) < 0.2F) {
        int end = startEnd[1];
        int patternEnd;
        int patternStart;
        // On a reversed row the reported start and end are mirrored to original coordinates.
        // startEnd keeps reversed-row positions for the character reads that follow.
        if(right) {
          patternEnd = row.size - 1 - end;
          patternStart = row.size - 1 - start;
        } else {
          patternEnd = end;
          patternStart = start;
        }
        return new FinderPattern(value, patternStart, patternEnd, rowNumber, new int[] {
          start, end
        });
      }
    }
    throw CachedException.INSTANCE;
  }

  @Override
  public final void reset() {
    // Empties both candidate lists, which decodeRow otherwise keeps between calls.
    leftCandidates.clear();
    rightCandidates.clear();
  }
}
