/*
 * Room data access for the DB_CHATBOT table: insert one row, read every row, or delete them all.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Dao
public interface ChatbotDao {
	/**
	 * REPLACE makes an entity whose key already exists overwrite the stored row instead of failing
	 * the insert.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(ChatbotEntity chatbotEntity);

	@Query("SELECT * FROM DB_CHATBOT")
	List<ChatbotEntity> getAll();

	@Query("DELETE FROM DB_CHATBOT")
	void deleteAll();
}
