/*
 * Gson type token keeping List<ResultItem>'s element type despite erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ResultItemListType : TypeToken<List<ResultItem>>() {}
