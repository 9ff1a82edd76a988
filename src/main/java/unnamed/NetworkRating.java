/*
 * A Room entity for table NETWORK_RATING, where each row rates a network name. A row can also
 * carry coordinates, a whitelist flag, a successive call count, the last MOS measurement with its
 * time, and an address. Room builds rows through the no-argument constructor and reaches the
 * private fields through their getters and setters. The two @Ignore constructors are for
 * application code. Exactly four fields (ssid, latitude, longitude and rating) carry @Expose, so a
 * Gson instance that requires that annotation serializes only those four.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * 位置情報とSSIDに紐づくネットワーク評価データ。<br/>
 */
@Entity(tableName = "NETWORK_RATING")
public class NetworkRating {

	/**
	 * コンストラクタ。<br/>
	 * @param ssid ネットワーク名
	 * @param latitude 緯度
	 * @param longitude 経度
	 * @param whitelisted ホワイトリスト管理されているSSIDの場合は true
	 * @param rating 評価値
	 */
	@Ignore
	public NetworkRating(final String ssid, final double latitude, final double longitude, final boolean whitelisted, final float rating) {
		this.ssid = ssid;
		this.latitude = latitude;
		this.longitude = longitude;
		// hasLocation stays false even when coordinates are passed, so callers must set it
		// themselves.
		this.hasLocation = false;
		this.whitelisted = whitelisted;
		this.rating = rating;
		// The measurement and address fields are reset to the same defaults as their initializers.
		this.successiveCallCount = 0;
		this.mosMeasuredAt = null;
		this.mosMeasured = 0.0f;
		this.address = null;
	}
	
	/**
	 * コンストラクタ。<br/>
	 * 緯度、経度の設定、位置情報の表示をしない。
	 * @param ssid ネットワーク名
	 * @param whitelisted ホワイトリスト管理されているSSIDの場合は true
	 */
	@Ignore
	public NetworkRating(final String ssid, final boolean whitelisted) {
		// Delegates with zero coordinates and a rating of 0.0f.
		this(ssid, 0.0, 0.0, whitelisted, 0.0f);
	}
	public NetworkRating() {
		this(null, 0.0, 0.0, false, 0.0f);
	}
	
	/**
	 * SQLite データベースレコードの Id
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public Long rowId = null;
	
	/**
	 * ネットワーク名。<br/>
	 */
	@ColumnInfo(name = "ssid")
	@Expose
	@SerializedName("ssid")
	private String ssid;
	
	/**
	 * 緯度。<br/>
	 */
	@ColumnInfo(name = "latitude")
	@Expose
	@SerializedName("latitude")
	private double latitude;
	
	/**
	 * 経度。<br/>
	 */
	@ColumnInfo(name = "longitude")
	@Expose
	@SerializedName("longitude")
	private double longitude;
	
	/**
	 * 位置情報が設定されているか否か。<br/>
	 */
	@ColumnInfo(name = "has_location")
	public boolean hasLocation = false;
	
	/**
	 * ホワイトリスト管理されているSSIDか否か。<br/>
	 */
	@ColumnInfo(name = "whitelisted")
	public boolean whitelisted = false;
	
	/**
	 * ネットワーク評価値。<br/>
	 */
	@ColumnInfo(name = "rating")
	@Expose
	@SerializedName("rating")
	private float rating = 0.0f;
	
	/**
	 * 連続 コール発信回数。<br/>
	 */
	@ColumnInfo(name = "successive_call_count")
	public int successiveCallCount = 0;
	
	/**
	 * MOSを最後に計測した日付時刻。<br/>
	 */
	@ColumnInfo(name = "mos_measured_at")
	public Date mosMeasuredAt = null;
	
	/**
	 * 計測したMOS値。<br/>
	 */
	@ColumnInfo(name = "mos_measured")
	public float mosMeasured = 0.0f;
	
	/**
	 * 住所。<br/>
	 */
	@ColumnInfo(name = "address")
	public String address = null;
	
	/**
	 * ネットワーク名。<br/>
	 * 
	 * @return ネットワーク名
	 */
	@NonNull
	public final String getSsid() {
		return ssid;
	}

	/**
	 * ネットワーク名を設定する。<br/>
	 * 
	 * @param ssid ネットワーク名
	 */
	public final void setSsid(@NonNull String ssid) {
		this.ssid = ssid;
	}

	/**
	 * 緯度。<br/>
	 * @return 緯度
	 */
	public final double getLatitude() {
		return latitude;
	}

	/**
	 * 緯度。<br/>
	 * @param latitude 緯度
	 */
	public final void setLatitude(double latitude) {
		// The coordinate setters leave hasLocation unchanged.
		this.latitude = latitude;
	}

	/**
	 * 経度。<br/>
	 * @return 経度
	 */
	public final double getLongitude() {
		return longitude;
	}

	/**
	 * 経度。<br/>
	 * @param longitude 経度
	 */
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * ネットワーク評価。<br/>
	 * @return ネットワーク評価
	 */
	public final float getRating() {
		return rating;
	}

	/**
	 * ネットワーク評価。<br/>
	 * @param rating ネットワーク評価
	 */
	public final void setRating(float rating) {
		this.rating = rating;
	}
	
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		
		sb.append("NetworkRating");
		sb.append("{");
		sb.append("id=").append(this.rowId);
		// ssid and address are wrapped in apostrophes. A null value prints as 'null'.
		sb.append(", ssid='").append(this.ssid);
		sb.append("', latitude=").append(this.latitude);
		sb.append(", longitude=").append(this.longitude);
		sb.append(", hasLocation=").append(this.hasLocation);
		sb.append(", whitelisted=").append(this.whitelisted);
		sb.append(", rating=").append(this.rating);
		sb.append(", successiveCallCount=").append(this.successiveCallCount);
		sb.append(", mosMeasuredAt=").append(this.mosMeasuredAt);
		// The mosMeasured field appears under the label measuredMOS.
		sb.append(", measuredMOS=").append(this.mosMeasured);
		sb.append(", address='").append(this.address).append('\'');
		sb.append("}");
		
		return sb.toString();
	}
}
