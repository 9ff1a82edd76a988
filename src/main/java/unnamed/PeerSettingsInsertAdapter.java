/*
 * Room insertion adapter that writes a PeerSettings entity into PEER_SETTINGS. Each bind index
 * follows the column order in createQuery, from _id at 1 to bytes_value at 10, and each null field
 * is bound as SQL NULL. Every field is read while holding the entity's monitor, so writers that
 * lock the same object cannot change a field in the middle of a read.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.peers.objects.PeerSettings;

public final class PeerSettingsInsertAdapter extends EntityInsertionAdapter {
	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		PeerSettings settings = (PeerSettings) entity;
		Long rowId;
		// For each field, the null check and the bound value come from two separate locked reads
		// rather than one snapshot of the entity.
		synchronized (settings) {
			rowId = settings.rowId;
		}
		
		if (rowId == null) {
			statement.bindNull(1);
		} else {
			synchronized (settings) {
				rowId = settings.rowId;
			}
			
			statement.bindLong(1, rowId);
		}
		
		String text;
		synchronized (settings) {
			text = settings.uriClean;
		}
		
		if (text == null) {
			statement.bindNull(2);
		} else {
			synchronized (settings) {
				text = settings.uriClean;
			}
			
			statement.bindString(2, text);
		}
		
		synchronized (settings) {
			text = settings.settingKey;
		}
		
		if (text == null) {
			statement.bindNull(3);
		} else {
			synchronized (settings) {
				text = settings.settingKey;
			}
			
			statement.bindString(3, text);
		}
		
		Boolean booleanValue;
		synchronized (settings) {
			booleanValue = settings.booleanValue;
		}
		
		Integer booleanAsInt;
		// A Boolean is stored as an integer, with true as 1 and false as 0; a null Boolean stays
		// NULL.
		if (booleanValue == null) {
			booleanAsInt = null;
		} else {
			synchronized (settings) {
				booleanValue = settings.booleanValue;
			}
			
			int flag;
			if (booleanValue) {
				flag = 1;
			} else {
				flag = 0;
			}
			
			booleanAsInt = flag;
		}
		
		if (booleanAsInt == null) {
			statement.bindNull(4);
		} else {
			statement.bindLong(4, booleanAsInt.intValue());
		}
		
		Integer integerValue;
		synchronized (settings) {
			integerValue = settings.integerValue;
		}
		
		if (integerValue == null) {
			statement.bindNull(5);
		} else {
			synchronized (settings) {
				integerValue = settings.integerValue;
			}
			
			statement.bindLong(5, integerValue.intValue());
		}
		
		Long longValue;
		synchronized (settings) {
			longValue = settings.longValue;
		}
		
		if (longValue == null) {
			statement.bindNull(6);
		} else {
			synchronized (settings) {
				longValue = settings.longValue;
			}
			
			statement.bindLong(6, longValue);
		}
		
		Float floatValue;
		synchronized (settings) {
			floatValue = settings.floatValue;
		}
		
		if (floatValue == null) {
			statement.bindNull(7);
		} else {
			synchronized (settings) {
				floatValue = settings.floatValue;
			}
			
			// The float is widened to double for binding, so 0.1f is stored as about 0.10000000149
			// rather than 0.1.
			statement.bindDouble(7, floatValue.floatValue());
		}
		
		Double doubleValue;
		synchronized (settings) {
			doubleValue = settings.doubleValue;
		}
		
		if (doubleValue == null) {
			statement.bindNull(8);
		} else {
			synchronized (settings) {
				doubleValue = settings.doubleValue;
			}
			
			statement.bindDouble(8, doubleValue);
		}
		
		synchronized (settings) {
			text = settings.stringValue;
		}
		
		if (text == null) {
			statement.bindNull(9);
		} else {
			synchronized (settings) {
				text = settings.stringValue;
			}
			
			statement.bindString(9, text);
		}
		
		byte[] bytes;
		synchronized (settings) {
			bytes = settings.bytesValue;
		}
		
		if (bytes == null) {
			statement.bindNull(10);
		} else {
			synchronized (settings) {
				bytes = settings.bytesValue;
			}
			
			statement.bindBlob(10, bytes);
		}
	}
	
	@Override
	public final String createQuery() {
		// OR REPLACE deletes any row that conflicts on the primary key or a unique column before
		// inserting, so a second insert with the same _id overwrites the first.
		return "INSERT OR REPLACE INTO `PEER_SETTINGS` (`_id`,`uri_clean`,`setting_key`,`boolean_value`,`integer_value`,`long_value`,`float_value`,`double_value`,`string_value`,`bytes_value`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}
	
	public PeerSettingsInsertAdapter(RoomDatabase database) {
		super(database);
	}
}
