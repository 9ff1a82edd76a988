/*
 * Location constants: three fixed lists of integer codes, a pattern for coordinate text,
 * annotations kept only in source, and three methods that map integer codes to names. An unknown
 * code is reported through UiLog and mapped to "INVALID" rather than thrown.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class LocationConstants {
	/**
	 * Arrays.asList gives fixed-size lists: set works, but add and remove throw
	 * UnsupportedOperationException.
	 */
	public static final List<Integer> smallCodes = Arrays.asList(0, 2);
	public static final List<Integer> allCodes = Arrays.asList(0, 2, 3, 1);
	public static final List<Integer> oddCodes = Arrays.asList(1, 3);

	/**
	 * Accepts "latitude, longitude" with exactly one space after the comma. Both parts use the
	 * same precision, five or six decimals. Latitude has one or two integer digits and longitude
	 * one to three, each with an optional minus sign. "48.85837, 2.29448" matches. "48.85837,
	 * 2.294481" (mixed precision) and "48.85837,2.29448" (no space) do not. Only digit counts are
	 * checked, not numeric ranges, so "99.00000, 0.00000" also matches.
	 */
	public static final Pattern coordinatePattern = Pattern.compile("^((-?\\d{1,2}\\.\\d{5}, -?\\d{1,3}\\.\\d{5})|(-?\\d{1,2}\\.\\d{6}, -?\\d{1,3}\\.\\d{6}))$");

	/**
	 * With SOURCE retention the compiler drops these annotations, so reflection cannot see them at
	 * run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	@Target({
		ElementType.METHOD,
		ElementType.PARAMETER,
		ElementType.FIELD,
		ElementType.LOCAL_VARIABLE,
		ElementType.TYPE_USE
	})
	public @interface AnyTargetAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	@Target({
		ElementType.PARAMETER,
		ElementType.TYPE_USE
	})
	public @interface ParamTypeAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	@Target({
		ElementType.METHOD,
		ElementType.PARAMETER,
		ElementType.TYPE_USE
	})
	public @interface ParamMethodAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	@Target({
		ElementType.PARAMETER,
		ElementType.FIELD,
		ElementType.TYPE
	})
	public @interface TypeFieldAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	@Target({
		ElementType.TYPE_USE
	})
	public @interface TypeUseAnnotation {}

	@Retention(RetentionPolicy.SOURCE)

	public @interface Marker {}

	@NonNull
	public static String locationTypeName(int type) {
		switch (type) {
			case 0:
				return "CURRENT_LOCATION";
			case 2:
				return "FAVORITE_LOCATION";
			case 1:
				return "FAVORITE_LOCATIONS";
			case 3:
				return "NEARBY_PLACE";
			case 4:
				return "CONTACT_LOCATION";
			case 5:
				return "DROPPED_PIN";
			case 6:
				return "RECEIVED_LOCATION";
			case -1:
				return "NONE";
			default:
				// An unknown value is reported as an assertion without throwing, so each of these
				// methods always returns a non-null name.
				UiLog.reportAssertException(new IllegalStateException("Invalid Location Type=[" + type + "]"));

				return "INVALID";
		}
	}

	@NonNull
	public static String providerStatusName(int status) {
		switch (status) {
			case 2:
				return "IMPROVE_ACCURACY";
			case 0:
				return "ACQUIRE_LOCATION_FAILED";
			case 1:
				return "NO_LOCATION_PROVIDER";
			case -1:
				return "NONE";
			case 4:
				return "NO_PERMISSION";
			case 3:
				return "CURRENT_LOCATION_UPDATED";
			default:
				UiLog.reportAssertException(new IllegalStateException("Invalid LocationProviderStatus State=[" + status + "]"));

				return "INVALID";
		}
	}

	@NonNull
	public static String searchStateName(int state) {
		switch(state) {
			case 2:
				return "LOADING";
			case 3:
				return "COMPLETE";
			case 4:
				return "COMPLETE_NO_RESULTS";
			case 1:
				return "EMPTY";
			case 0:
				return "INVISIBLE";
			default:
				UiLog.reportAssertException(new IllegalStateException("Invalid Search State=[" + state + "]"));

				return "INVALID";
		}
	}
}
