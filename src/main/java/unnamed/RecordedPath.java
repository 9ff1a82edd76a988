/*
 * Android Path that also records the points it is drawn through, so equals, hashCode and parceling
 * work on that point list. The moveTo and lineTo overrides append to the list, and reset clears
 * it. The list constructor draws a smoothed curve through the given points. Reading from a Parcel
 * restores only the point list, not the drawn geometry.
 */
package unnamed;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class RecordedPath extends Path implements Parcelable
{
	public RecordedPath()
	{
		super();
		// The list must exist before any moveTo or lineTo, because those overrides append to it.
		points = new ArrayList<>();
	}
	
	@Override
	public final boolean equals(Object other)
	{
		if (this == other)
			return true;
		if (other == null || RecordedPath.class != other.getClass())
			return false;
		ArrayList<FloatPoint> otherPoints = ((RecordedPath) other).points;
		return points != null ? points.equals(otherPoints) : otherPoints == null;
	}
	
	public RecordedPath(ArrayList<FloatPoint> paramList)
	{
		// Works on a copy of the input; an empty list throws on get(0).
		ArrayList localArrayList = new ArrayList(paramList);
		// Assigned before the moveTo below, which appends to it.
		this.points = new ArrayList();
		FloatPoint localPointF = (FloatPoint) localArrayList.get(0);
		moveTo(localPointF.x, localPointF.y);//set initial point
		FloatPoint previous = null;
		//smooth curve through the intermediate points
		for (int i = 1; i < localArrayList.size() - 1; i++)
		{
			localPointF = (FloatPoint) localArrayList.get(i);
			float f1 = localPointF.x;
			float f2 = localPointF.y;
			// The first intermediate point is its own control point; later ones use the previous
			// input point. For example, with (0,0), (10,0), (20,10), (30,30), the first step is
			// quadTo(10,0,10,0) and the second is quadTo(10,0,15,5), followed by lineTo(30,30).
			float controlX = previous == null ? f1 : previous.x;
			float controlY = previous == null ? f2 : previous.y;
			quadTo(controlX, controlY, (f1 + controlX) / 2.0F, (f2 + controlY) / 2.0F);
			// Records the raw input point rather than the quadTo end point, since quadTo itself
			// records nothing.
			this.points.add(new FloatPoint(f1, f2));
			previous = localPointF;
		}
		localPointF = (FloatPoint) FileNames.fromEnd(localArrayList, 1);
		lineTo(localPointF.x, localPointF.y);
	}
	
	public ArrayList<FloatPoint> points;
	
	// Leaves the point list unset; the parcel creator fills it in.
	public RecordedPath(int unused)
	{
	}
	
	// True when every recorded point is the same as the first one.
	public final boolean isDegenerate()
	{
		// A null or empty list counts as not degenerate. The value -1 means no point is stored
		// yet, so a point with x or y equal to -1 is replaced by the next point; for example,
		// [(-1,0),(3,3)] returns true.
		if (points == null || points.isEmpty())
			return false;
		float prevX = -1.0f;
		float prevY = -1.0f;
		for (FloatPoint point : points)
		{
			if (prevX == -1.0f || prevY == -1.0f)
			{
				prevX = point.x;
				prevY = point.y;
			} else if (point.x != prevX || point.y != prevY)
			{
				return false;
			}
		}
		return true;
	}
	
	public static final Creator<RecordedPath> CREATOR = new Creator<RecordedPath>()
	{
		@Override
		public RecordedPath createFromParcel(Parcel source)
		{
			RecordedPath path = new RecordedPath(0);
			// Only the point list is set, so the new Path has no drawn segments.
			path.points = (ArrayList<FloatPoint>) source.readSerializable();
			return path;
		}
		
		@Override
		public RecordedPath[] newArray(int size)
		{
			return new RecordedPath[size];
		}
	};
	
	@Override
	public final int hashCode()
	{
		// Uses the same field as equals, so equal paths give equal hashes.
		return this.points != null ? this.points.hashCode() : 0;
	}
	
	@Override
	public final int describeContents()
	{
		return 0;
	}
	
	@Override
	public final void lineTo(float x, float y)
	{
		super.lineTo(x, y);
		// The base Path draws first, and then the point is recorded.
		this.points.add(new FloatPoint(x, y));
	}
	
	@Override
	public final void moveTo(float x, float y)
	{
		super.moveTo(x, y);
		this.points.add(new FloatPoint(x, y));
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		// Clearing the points along with the geometry keeps equals in step with what is drawn.
		this.points.clear();
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// The list is written as a Serializable, so each FloatPoint in it must be Serializable.
		dest.writeSerializable(this.points);
	}
}
