/*
 * Stores chatbot records in the DB_CHATBOT table and reads them back. The constructor builds an
 * insert adapter, whose bind step maps each of the 38 entity fields to a positional parameter, and
 * a reusable statement that empties the table. insert and deleteAll run their statement inside a
 * transaction. getAll queries every row and rebuilds the entities column by column. The category
 * list is stored as one string through a single CategoryConverter that both writing and reading
 * use, so both directions apply the same conversion.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ChatbotDaoImpl implements ChatbotDao {
   /**
    * Database that owns the transactions, queries and compiled statements used by every method
    * here.
    */
   private final RoomDatabase __db;
   /**
    * Built once in the constructor. It compiles the insert SQL and calls bind for each entity
    * passed to insert.
    */
   private final EntityInsertionAdapter __insertionAdapterOfChatbotEntity;
   /**
    * Shared by the insert binder, through getConverter, and by getAll, so a category list written
    * as text is parsed back by the same object.
    */
   private final CategoryConverter converter = new CategoryConverter();
   /**
    * One compiled DELETE statement that deleteAll borrows with acquire and must hand back with
    * release.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public ChatbotDaoImpl(RoomDatabase database) {
      this.__db = database;
      // The anonymous adapter supplies the SQL and the binding. Room's insert acquires the
      // compiled statement, calls bind and executes it.
      this.__insertionAdapterOfChatbotEntity = new EntityInsertionAdapter<ChatbotEntity>(database) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE makes SQLite delete an existing row that conflicts on a unique or
            // primary key and insert the new one, so inserting the same record twice leaves one
            // row. The column list order fixes the parameter positions that bind uses.
            return "INSERT OR REPLACE INTO `DB_CHATBOT`(`serviceid`,`name`,`termsandconditionsurl`,`icon`,`iconfingerprint`,`phonenumber`,`description`,`themebackgroundimage`,`themecolor`,`website`,`emailaddress`,`type`,`smsnumber`,`isfeatured`,`isnew`,`issponsored`,`nickname`,`isverified`,`verifiedby`,`verifiedexpiration`,`subscribers`,`featuredimage`,`persistentmenu`,`address`,`addrescoordinates`,`welcomeimage`,`shortmessage`,`firstmessage`,`issubscribed`,`allowcallabot`,`informationstatus`,`etag`,`expirationdate`,`allowsubscribers`,`allowoperatormessaging`,`version`,`provider`,`categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ChatbotEntity value) {
            // Each nullable string is bound as SQL NULL when absent rather than as an empty
            // string, so getAll reads it back as null.
            if (value.getServiceId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getServiceId());
            }

            if (value.getName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getName());
            }

            if (value.getTermsAndConditionsUrl() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getTermsAndConditionsUrl());
            }

            if (value.getIcon() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getIcon());
            }

            if (value.getIconFingerprint() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getIconFingerprint());
            }

            if (value.getPhoneNumber() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getPhoneNumber());
            }

            if (value.getDescription() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getDescription());
            }

            if (value.getThemeBackgroundImage() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getThemeBackgroundImage());
            }

            if (value.getThemeColor() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getThemeColor());
            }

            if (value.getWebsite() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getWebsite());
            }

            if (value.getEmailAddress() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getEmailAddress());
            }

            if (value.getType() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getType());
            }

            if (value.getSmsNumber() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getSmsNumber());
            }

            // Booleans are stored as integers 1 or 0. For example, a featured entity binds 1 at
            // position 14, and getAll turns any non-zero value back into true.
            stmt.bindLong(14, (long)(value.isFeatured() ? 1 : 0));
            stmt.bindLong(15, (long)(value.isNew() ? 1 : 0));
            stmt.bindLong(16, (long)(value.isSponsored() ? 1 : 0));
            if (value.getNickname() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.getNickname());
            }

            stmt.bindLong(18, (long)(value.isVerified() ? 1 : 0));
            if (value.getVerifiedBy() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.getVerifiedBy());
            }

            if (value.getVerifiedExpiration() == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, value.getVerifiedExpiration());
            }

            if (value.getSubscribers() == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.getSubscribers());
            }

            if (value.getFeaturedImage() == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindString(22, value.getFeaturedImage());
            }

            if (value.getPersistentMenu() == null) {
               stmt.bindNull(23);
            } else {
               stmt.bindString(23, value.getPersistentMenu());
            }

            if (value.getAddress() == null) {
               stmt.bindNull(24);
            } else {
               stmt.bindString(24, value.getAddress());
            }

            if (value.getAddressCoordinates() == null) {
               stmt.bindNull(25);
            } else {
               stmt.bindString(25, value.getAddressCoordinates());
            }

            if (value.getWelcomeImage() == null) {
               stmt.bindNull(26);
            } else {
               stmt.bindString(26, value.getWelcomeImage());
            }

            if (value.getShortMessage() == null) {
               stmt.bindNull(27);
            } else {
               stmt.bindString(27, value.getShortMessage());
            }

            if (value.getFirstMessage() == null) {
               stmt.bindNull(28);
            } else {
               stmt.bindString(28, value.getFirstMessage());
            }

            stmt.bindLong(29, (long)(value.isSubscribed() ? 1 : 0));
            stmt.bindLong(30, (long)(value.isAllowCallABot() ? 1 : 0));
            // The int status is widened to long because the statement binds only long integers.
            stmt.bindLong(31, (long)value.getInformationStatus());
            if (value.getEtag() == null) {
               stmt.bindNull(32);
            } else {
               stmt.bindString(32, value.getEtag());
            }

            // The expiration date is a primitive long, so it is bound directly with no null check.
            stmt.bindLong(33, value.getExpirationDate());
            stmt.bindLong(34, (long)(value.isAllowSubscribers() ? 1 : 0));
            stmt.bindLong(35, (long)(value.isAllowOperatorMessaging() ? 1 : 0));
            if (value.getVersion() == null) {
               stmt.bindNull(36);
            } else {
               stmt.bindString(36, value.getVersion());
            }

            if (value.getProvider() == null) {
               stmt.bindNull(37);
            } else {
               stmt.bindString(37, value.getProvider());
            }

            // The inner class reaches the outer converter through this static accessor. A null
            // result from categoriesToString binds NULL at position 38, which getAll then passes
            // as null to stringToCategories.
            String temp = ChatbotDaoImpl.getConverter(ChatbotDaoImpl.this).categoriesToString(value.getCategories());
            if (temp == null) {
               stmt.bindNull(38);
            } else {
               stmt.bindString(38, temp);
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM DB_CHATBOT";
         }
      };
   }

   @Override
   public void insert(ChatbotEntity chatbot) {
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfChatbotEntity.insert(chatbot);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<ChatbotEntity> getAll() {
      // The query has no parameters, hence 0 arguments. The pooled query object must be released
      // once the cursor is finished with.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_CHATBOT", 0);
      Cursor _cursor = this.__db.query(_statement);
      List<ChatbotEntity> _result;

      try {
         // Column indexes are looked up once by name, before the loop. getColumnIndexOrThrow
         // throws IllegalArgumentException if the table lacks any expected column, and no row is
         // read in that case.
         int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("serviceid");
         int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         int _cursorIndexOfTermsAndConditionsUrl = _cursor.getColumnIndexOrThrow("termsandconditionsurl");
         int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
         int _cursorIndexOfIconFingerprint = _cursor.getColumnIndexOrThrow("iconfingerprint");
         int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phonenumber");
         int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
         int _cursorIndexOfThemeBackgroundImage = _cursor.getColumnIndexOrThrow("themebackgroundimage");
         int _cursorIndexOfThemeColor = _cursor.getColumnIndexOrThrow("themecolor");
         int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("website");
         int _cursorIndexOfEmailAddress = _cursor.getColumnIndexOrThrow("emailaddress");
         int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
         int _cursorIndexOfSmsNumber = _cursor.getColumnIndexOrThrow("smsnumber");
         int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("isfeatured");
         int _cursorIndexOfNew = _cursor.getColumnIndexOrThrow("isnew");
         int _cursorIndexOfSponsored = _cursor.getColumnIndexOrThrow("issponsored");
         int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
         int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("isverified");
         int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verifiedby");
         int _cursorIndexOfVerifiedExpiration = _cursor.getColumnIndexOrThrow("verifiedexpiration");
         int _cursorIndexOfSubscribers = _cursor.getColumnIndexOrThrow("subscribers");
         int _cursorIndexOfFeaturedImage = _cursor.getColumnIndexOrThrow("featuredimage");
         int _cursorIndexOfPersistentMenu = _cursor.getColumnIndexOrThrow("persistentmenu");
         int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
         int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("addrescoordinates");
         int _cursorIndexOfWelcomeImage = _cursor.getColumnIndexOrThrow("welcomeimage");
         int _cursorIndexOfShortMessage = _cursor.getColumnIndexOrThrow("shortmessage");
         int _cursorIndexOfFirstMessage = _cursor.getColumnIndexOrThrow("firstmessage");
         int _cursorIndexOfSubscribed = _cursor.getColumnIndexOrThrow("issubscribed");
         int _cursorIndexOfCallable = _cursor.getColumnIndexOrThrow("allowcallabot");
         int _cursorIndexOfInformationStatus = _cursor.getColumnIndexOrThrow("informationstatus");
         int _cursorIndexOfEtag = _cursor.getColumnIndexOrThrow("etag");
         int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationdate");
         int _cursorIndexOfAllowSubscribers = _cursor.getColumnIndexOrThrow("allowsubscribers");
         int _cursorIndexOfAllowOperatorMessaging = _cursor.getColumnIndexOrThrow("allowoperatormessaging");
         int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
         int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
         int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
         // The list is sized to the row count. An empty table skips the loop and returns an empty
         // list, never null.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            // Each row becomes a new entity filled through setters in the same field order used by
            // bind.
            ChatbotEntity _item = new ChatbotEntity();
            _item.setServiceId(_cursor.getString(_cursorIndexOfSid));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setTermsAndConditionsUrl(_cursor.getString(_cursorIndexOfTermsAndConditionsUrl));
            _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
            _item.setIconFingerprint(_cursor.getString(_cursorIndexOfIconFingerprint));
            _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setThemeBackgroundImage(_cursor.getString(_cursorIndexOfThemeBackgroundImage));
            _item.setThemeColor(_cursor.getString(_cursorIndexOfThemeColor));
            _item.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
            _item.setEmailAddress(_cursor.getString(_cursorIndexOfEmailAddress));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setSmsNumber(_cursor.getString(_cursorIndexOfSmsNumber));
            boolean _tmpFeatured;
            // Any non-zero stored integer counts as true, so both 1 and 2 read as true and only 0
            // reads as false.
            if (_cursor.getInt(_cursorIndexOfFeatured) != 0) {
               _tmpFeatured = true;
            } else {
               _tmpFeatured = false;
            }

            _item.setFeatured(_tmpFeatured);
            boolean _tmpIsNew;
            if (_cursor.getInt(_cursorIndexOfNew) != 0) {
               _tmpIsNew = true;
            } else {
               _tmpIsNew = false;
            }

            _item.setNew(_tmpIsNew);
            boolean _tmpSponsored;
            if (_cursor.getInt(_cursorIndexOfSponsored) != 0) {
               _tmpSponsored = true;
            } else {
               _tmpSponsored = false;
            }

            _item.setSponsored(_tmpSponsored);
            _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
            boolean _tmpIsVerified;
            if (_cursor.getInt(_cursorIndexOfVerified) != 0) {
               _tmpIsVerified = true;
            } else {
               _tmpIsVerified = false;
            }

            _item.setVerified(_tmpIsVerified);
            _item.setVerifiedBy(_cursor.getString(_cursorIndexOfVerifiedBy));
            _item.setVerifiedExpiration(_cursor.getString(_cursorIndexOfVerifiedExpiration));
            _item.setSubscribers(_cursor.getString(_cursorIndexOfSubscribers));
            _item.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
            _item.setPersistentMenu(_cursor.getString(_cursorIndexOfPersistentMenu));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _item.setAddressCoordinates(_cursor.getString(_cursorIndexOfCoordinates));
            _item.setWelcomeImage(_cursor.getString(_cursorIndexOfWelcomeImage));
            _item.setShortMessage(_cursor.getString(_cursorIndexOfShortMessage));
            _item.setFirstMessage(_cursor.getString(_cursorIndexOfFirstMessage));
            boolean _tmpSubscribed;
            if (_cursor.getInt(_cursorIndexOfSubscribed) != 0) {
               _tmpSubscribed = true;
            } else {
               _tmpSubscribed = false;
            }

            _item.setSubscribed(_tmpSubscribed);
            boolean _tmpAllowCallABot;
            if (_cursor.getInt(_cursorIndexOfCallable) != 0) {
               _tmpAllowCallABot = true;
            } else {
               _tmpAllowCallABot = false;
            }

            _item.setAllowCallABot(_tmpAllowCallABot);
            _item.setInformationStatus(_cursor.getInt(_cursorIndexOfInformationStatus));
            _item.setEtag(_cursor.getString(_cursorIndexOfEtag));
            _item.setExpirationDate(_cursor.getLong(_cursorIndexOfExpirationDate));
            // Same non-zero test as the other flags, written inline.
            _item.setAllowSubscribers(_cursor.getInt(_cursorIndexOfAllowSubscribers) != 0);
            boolean _tmpAllowOperatorMessaging;
            if (_cursor.getInt(_cursorIndexOfAllowOperatorMessaging) != 0) {
               _tmpAllowOperatorMessaging = true;
            } else {
               _tmpAllowOperatorMessaging = false;
            }

            _item.setAllowOperatorMessaging(_tmpAllowOperatorMessaging);
            _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
            _item.setProvider(_cursor.getString(_cursorIndexOfProvider));
            String _tmp = _cursor.getString(_cursorIndexOfCategories);
            // The categories text goes back through the shared converter, which rebuilds the list
            // that bind turned into a string.
            List _tmpCategories = this.converter.stringToCategories(_tmp);
            _item.setCategories(_tmpCategories);
            _result.add(_item);
         }
      } finally {
         // Runs even when reading a row throws: the cursor is closed and the query goes back to
         // the pool.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public void deleteAll() {
      // Borrows the shared compiled DELETE before the transaction starts. Deleting every row
      // happens atomically, and a failure rolls the table back to its prior contents.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // The statement is released after the transaction ends, on both the success and the
         // failure path, so the next deleteAll can reuse it.
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

   }

   /**
    * Static accessor used by the insertion adapter to reach the enclosing instance's converter.
    */
   public static CategoryConverter getConverter(ChatbotDaoImpl this$0) {
      return this$0.converter;
   }
}
