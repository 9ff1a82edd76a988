/*
 * Carries the generic List<MentionDetail> type to Gson, which a plain class literal cannot
 * express.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MentionsChipListType : TypeToken<List<MentionDetail>>()
