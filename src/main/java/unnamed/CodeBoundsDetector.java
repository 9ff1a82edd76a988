/*
 * Geometry helpers for finding and reading a two-dimensional code in a bit image. They count
 * black/white transitions along a line between two points, check bounds, give rounded point
 * distances and keep per-point tallies in a map. sampleGrid resamples a quadrilateral region into
 * a dimensionX by dimensionY grid through a perspective transform. Each Edge from countTransitions
 * carries its transition count, and TransitionsComparator sorts edges by that count in ascending
 * order. The constructor builds an ImageSampler over the same image and keeps both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

public final class CodeBoundsDetector {

  public final PixelGrid image;
  public final ImageSampler sampler;

  public CodeBoundsDetector(PixelGrid image) throws TransformException {
    this.image = image;
    this.sampler = new ImageSampler(image);
  }

  /**
   * Despite its name, this returns the Euclidean distance between the points rounded to an int by
   * SketchParser.round, not a sign-style comparison result.
   */
  public static int compareDistance(Point2F a, Point2F b) {
    return SketchParser.round(Point2F.distance(a, b));
  }

  /**
   * Raw map from point to Integer count; a missing key starts at 1, so two calls for the same
   * point leave 2. Which keys count as the same follows Point2F's equals and hashCode.
   */
  public static void incrementCount(HashMap pointCountMap, Point2F point) {
    Integer value = (Integer) pointCountMap.get(point);
    pointCountMap.put(point, value == null ? 1 : value + 1);
  }

  public static PixelGrid sampleGrid(PixelGrid image,
                                        Point2F topLeft,
                                        Point2F topRight,
                                        Point2F bottomRight,
                                        Point2F bottomLeft,
                                        int dimensionX,
                                        int dimensionY) throws TransformException {
    // Sample points sit at module centers: for dimensionX = 21 the source rectangle spans 0.5 to
    // 20.5, so the quad's corners map onto the centers of the outer modules, not their outer
    // edges.
    float sampleDimX = dimensionX - 0.5f;
    float sampleDimY = dimensionY - 0.5f;
    PerspectiveTransform transform =
        PerspectiveTransform.fromQuadrilaterals(0.5f,
                                         0.5f,
                                         sampleDimX,
                                         0.5f,
                                         sampleDimX,
                                         sampleDimY,
                                         0.5f,
                                         sampleDimY,
                                         topLeft.x,
                                         topLeft.y,
                                         topRight.x,
                                         topRight.y,
                                         bottomRight.x,
                                         bottomRight.y,
                                         bottomLeft.x,
                                         bottomLeft.y);

    return NavigationUtils.sampleGrid(image, dimensionX, dimensionY, transform);
  }

  public boolean isInBounds(Point2F point) {
    return point.x >= 0 && point.x < image.width && point.y > 0 && point.y < image.height;
  }

  public Edge countTransitions(Point2F start, Point2F end) {
    int startX = (int) start.x;
    int startY = (int) start.y;
    int endX = (int) end.x;
    int endY = (int) end.y;
    // Bresenham line walk: when the line is steeper than 45 degrees, x and y are swapped so the
    // loop always steps one pixel per iteration along the major axis; the image lookups swap them
    // back.
    boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
    if (steep) {
      int temp = startX;
      startX = startY;
      startY = temp;
      temp = endX;
      endX = endY;
      endY = temp;
    }

    int dx = Math.abs(endX - startX);
    int dy = Math.abs(endY - startY);
    // Starting at -dx/2 makes the minor axis advance near the halfway points; from (0,0) to (4,2)
    // the error runs -2, 0, 2 (y becomes 1, error -2), 0, 2 (y becomes 2), so y steps after x=1
    // and after x=3.
    int error = -dx / 2;
    int ystep = startY < endY ? 1 : -1;
    int xstep = startX < endX ? 1 : -1;
    int transitions = 0;
    // The start pixel's color is the reference, so the first iteration, which reads that same
    // pixel, never counts; the loop ends when x reaches endX, so the end pixel itself is never
    // sampled.
    boolean inBlack = image.isSet(steep ? startY : startX, steep ? startX : startY);
    for (int x = startX, y = startY; x != endX; x += xstep) {
      boolean isBlack = image.isSet(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack) {
        transitions++;
        inBlack = isBlack;
      }
      error += dy;
      if (error > 0) {
        // Stops early rather than let the minor axis step past its end.
        if (y == endY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }

    // The Edge keeps the original float endpoints, not the truncated ints used for the walk.
    return new Edge(start, end, transitions);
  }

  public static final class Edge {
    public final Point2F from;
    public final Point2F to;
    public final int transitions;

    public Edge(Point2F from, Point2F to, int transitions) {
      this.from = from;
      this.to = to;
      this.transitions = transitions;
    }

    @Override
    public String toString() {
      return from + "/" + to + '/' + transitions;
    }
  }

  public static final class TransitionsComparator implements Serializable, Comparator<Edge> {
    @Override
    public int compare(Edge o1, Edge o2) {
      return o1.transitions - o2.transitions;
    }
  }
}
