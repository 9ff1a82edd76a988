/*
 * Defines fixed Unicode code point tables for emoji handling. It holds three RangeIndexMap tables
 * of inclusive ranges, a lookup from letters to regional indicators, a regex for a trailing
 * separator and several IntArray lists of single code points. emojiPresentationSet and
 * emojiModifierBaseSet call put directly and key each range by its first code point, in ascending
 * order. EmojiComponentSet instead passes its ranges, lowest first, through a chain of
 * AppStartupTasks.putEntry calls. The tables are linked by content: dingbatCodePoints and
 * emojiPresentationSet together cover every code point from 9984 to 10175, with no value in both.
 */
package unnamed

import java.util.HashMap

/**
 * Holds the emoji code point tables; each nested object builds one table when invoked.
 *
 * As a Kotlin object this is created once, on first access. The IntArray fields are filled eagerly
 * at that point, while the Lazy tables are built only when their value is first read.
 */
object EmojiData {
    /**
     * Builds the component range table on demand. Because the object is a Function0, it can be
     * handed straight to lazy, which is how emojiComponentSet uses it. Where it overlaps
     * emojiPresentationSet it is often narrower: 9193–9196, 9200 and 9203 here all fall inside the
     * single range 9193–9203 there.
     */
    object EmojiComponentSet : Function0<RangeIndexMap> {
        /**
         * Each call builds and fills a new RangeIndexMap, so the work repeats on every call unless
         * the caller keeps the result, as emojiComponentSet does through lazy.
         */
        override fun invoke(): RangeIndexMap {
            // The nested chain below runs from the innermost call outward. The lowest range,
            // 8986–8987, is handled first, with 8986 as its fourth argument and 9193 as its fifth;
            // 9193 is the start of the next range, 9193–9196. The outermost call, for
            // 129456–129465, runs last, and its fifth argument 129472 is the start of the first
            // range handled on the next statement.
            val map = RangeIndexMap()
            // Code point ranges, chained from the lowest range upward; each call yields the key for the next one.
            val nextKey = AppStartupTasks.putEntry(129456, 129465, map,
                AppStartupTasks.putEntry(129432, 129442, map,
                AppStartupTasks.putEntry(129426, 129431, map,
                AppStartupTasks.putEntry(129413, 129425, map,
                AppStartupTasks.putEntry(129408, 129412, map,
                AppStartupTasks.putEntry(129404, 129407, map,
                AppStartupTasks.putEntry(129402, 129402, map,
                AppStartupTasks.putEntry(129395, 129398, map,
                AppStartupTasks.putEntry(129388, 129392, map,
                AppStartupTasks.putEntry(129375, 129387, map,
                AppStartupTasks.putEntry(129360, 129374, map,
                AppStartupTasks.putEntry(129357, 129359, map,
                AppStartupTasks.putEntry(129356, 129356, map,
                AppStartupTasks.putEntry(129351, 129355, map,
                AppStartupTasks.putEntry(129344, 129349, map,
                AppStartupTasks.putEntry(129340, 129342, map,
                AppStartupTasks.putEntry(129331, 129338, map,
                AppStartupTasks.putEntry(129329, 129330, map,
                AppStartupTasks.putEntry(129328, 129328, map,
                AppStartupTasks.putEntry(129320, 129327, map,
                AppStartupTasks.putEntry(129312, 129319, map,
                AppStartupTasks.putEntry(129311, 129311, map,
                AppStartupTasks.putEntry(129305, 129310, map,
                AppStartupTasks.putEntry(129296, 129304, map,
                AppStartupTasks.putEntry(128761, 128761, map,
                AppStartupTasks.putEntry(128759, 128760, map,
                AppStartupTasks.putEntry(128756, 128758, map,
                AppStartupTasks.putEntry(128747, 128748, map,
                AppStartupTasks.putEntry(128721, 128722, map,
                AppStartupTasks.putEntry(128720, 128720, map,
                AppStartupTasks.putEntry(128716, 128716, map,
                AppStartupTasks.putEntry(128640, 128709, map,
                AppStartupTasks.putEntry(128581, 128591, map,
                AppStartupTasks.putEntry(128579, 128580, map,
                AppStartupTasks.putEntry(128577, 128578, map,
                AppStartupTasks.putEntry(128565, 128576, map,
                AppStartupTasks.putEntry(128564, 128564, map,
                AppStartupTasks.putEntry(128560, 128563, map,
                AppStartupTasks.putEntry(128558, 128559, map,
                AppStartupTasks.putEntry(128557, 128557, map,
                AppStartupTasks.putEntry(128556, 128556, map,
                AppStartupTasks.putEntry(128552, 128555, map,
                AppStartupTasks.putEntry(128550, 128551, map,
                AppStartupTasks.putEntry(128544, 128549, map,
                AppStartupTasks.putEntry(128543, 128543, map,
                AppStartupTasks.putEntry(128540, 128542, map,
                AppStartupTasks.putEntry(128539, 128539, map,
                AppStartupTasks.putEntry(128538, 128538, map,
                AppStartupTasks.putEntry(128537, 128537, map,
                AppStartupTasks.putEntry(128536, 128536, map,
                AppStartupTasks.putEntry(128535, 128535, map,
                AppStartupTasks.putEntry(128534, 128534, map,
                AppStartupTasks.putEntry(128533, 128533, map,
                AppStartupTasks.putEntry(128530, 128532, map,
                AppStartupTasks.putEntry(128529, 128529, map,
                AppStartupTasks.putEntry(128513, 128528, map,
                AppStartupTasks.putEntry(128512, 128512, map,
                AppStartupTasks.putEntry(128507, 128511, map,
                AppStartupTasks.putEntry(128420, 128420, map,
                AppStartupTasks.putEntry(128405, 128406, map,
                AppStartupTasks.putEntry(128378, 128378, map,
                AppStartupTasks.putEntry(128336, 128359, map,
                AppStartupTasks.putEntry(128331, 128334, map,
                AppStartupTasks.putEntry(128256, 128317, map,
                AppStartupTasks.putEntry(128255, 128255, map,
                AppStartupTasks.putEntry(128249, 128252, map,
                AppStartupTasks.putEntry(128248, 128248, map,
                AppStartupTasks.putEntry(128066, 128247, map,
                AppStartupTasks.putEntry(128064, 128064, map,
                AppStartupTasks.putEntry(128000, 128062, map,
                AppStartupTasks.putEntry(127992, 127999, map,
                AppStartupTasks.putEntry(127988, 127988, map,
                AppStartupTasks.putEntry(127968, 127984, map,
                AppStartupTasks.putEntry(127951, 127955, map,
                AppStartupTasks.putEntry(127942, 127946, map,
                AppStartupTasks.putEntry(127941, 127941, map,
                AppStartupTasks.putEntry(127904, 127940, map,
                AppStartupTasks.putEntry(127872, 127891, map,
                AppStartupTasks.putEntry(127870, 127871, map,
                AppStartupTasks.putEntry(127799, 127868, map,
                AppStartupTasks.putEntry(127792, 127797, map,
                AppStartupTasks.putEntry(127789, 127791, map,
                AppStartupTasks.putEntry(127744, 127776, map,
                AppStartupTasks.putEntry(127568, 127569, map,
                AppStartupTasks.putEntry(127544, 127546, map,
                AppStartupTasks.putEntry(127538, 127542, map,
                AppStartupTasks.putEntry(127535, 127535, map,
                AppStartupTasks.putEntry(127514, 127514, map,
                AppStartupTasks.putEntry(127489, 127489, map,
                AppStartupTasks.putEntry(127462, 127487, map,
                AppStartupTasks.putEntry(127377, 127386, map,
                AppStartupTasks.putEntry(127374, 127374, map,
                AppStartupTasks.putEntry(127183, 127183, map,
                AppStartupTasks.putEntry(126980, 126980, map,
                AppStartupTasks.putEntry(11093, 11093, map,
                AppStartupTasks.putEntry(11088, 11088, map,
                AppStartupTasks.putEntry(11035, 11036, map,
                AppStartupTasks.putEntry(10175, 10175, map,
                AppStartupTasks.putEntry(10160, 10160, map,
                AppStartupTasks.putEntry(10133, 10135, map,
                AppStartupTasks.putEntry(10071, 10071, map,
                AppStartupTasks.putEntry(10067, 10069, map,
                AppStartupTasks.putEntry(10062, 10062, map,
                AppStartupTasks.putEntry(10060, 10060, map,
                AppStartupTasks.putEntry(10024, 10024, map,
                AppStartupTasks.putEntry(9994, 9995, map,
                AppStartupTasks.putEntry(9989, 9989, map,
                AppStartupTasks.putEntry(9981, 9981, map,
                AppStartupTasks.putEntry(9978, 9978, map,
                AppStartupTasks.putEntry(9973, 9973, map,
                AppStartupTasks.putEntry(9970, 9971, map,
                AppStartupTasks.putEntry(9962, 9962, map,
                AppStartupTasks.putEntry(9940, 9940, map,
                AppStartupTasks.putEntry(9934, 9934, map,
                AppStartupTasks.putEntry(9924, 9925, map,
                AppStartupTasks.putEntry(9917, 9918, map,
                AppStartupTasks.putEntry(9898, 9899, map,
                AppStartupTasks.putEntry(9889, 9889, map,
                AppStartupTasks.putEntry(9875, 9875, map,
                AppStartupTasks.putEntry(9855, 9855, map,
                AppStartupTasks.putEntry(9800, 9811, map,
                AppStartupTasks.putEntry(9748, 9749, map,
                AppStartupTasks.putEntry(9725, 9726, map,
                AppStartupTasks.putEntry(9203, 9203, map,
                AppStartupTasks.putEntry(9200, 9200, map, AppStartupTasks.putEntry(9193, 9196, map, AppStartupTasks.putEntry(8986, 8987, map, 8986, 9193), 9200), 9203), 9725), 9748),
                9800), 9855), 9875), 9889), 9898), 9917), 9924), 9934), 9940), 9962), 9970), 9973), 9978), 9981), 9989),
                9994), 10024), 10060), 10062), 10067), 10071), 10133), 10160), 10175), 11035), 11088), 11093), 126980),
                127183), 127374), 127377), 127462), 127489), 127514), 127535), 127538), 127544), 127568), 127744),
                127789), 127792), 127799), 127870), 127872), 127904), 127941), 127942), 127951), 127968), 127988),
                127992), 128000), 128064), 128066), 128248), 128249), 128255), 128256), 128331), 128336), 128378),
                128405), 128420), 128507), 128512), 128513), 128529), 128530), 128533), 128534), 128535), 128536),
                128537), 128538), 128539), 128540), 128543), 128544), 128550), 128552), 128556), 128557), 128558),
                128560), 128564), 128565), 128577), 128579), 128581), 128640), 128716), 128720), 128721), 128747),
                128756), 128759), 128761), 129296), 129305), 129311), 129312), 129320), 129328), 129329), 129331),
                129340), 129344), 129351), 129356), 129357), 129360), 129375), 129388), 129395), 129402), 129404),
                129408), 129413), 129426), 129432), 129456), 129472)
            // The last four ranges continue the chain. 129472, 129473–129474 and 129488–129510 go
            // through putEntry, each taking the previous result as its fourth argument and the
            // start of the following range as its fifth; for the single point 129472 that fifth
            // argument is 129473. The final range, 129511–129535, has no successor. It is stored
            // with a direct put, keyed by the result of the 129488–129510 call.
            map.put(AppStartupTasks.putEntry(129488, 129510, map, AppStartupTasks.putEntry(129473, 129474, map, AppStartupTasks.putEntry(129472, 129472, map, nextKey, 129473), 129488),
                129511), CodePointRange(129511, 129535))
            // The map now ends with 129511–129535, the same final range as in
            // emojiPresentationSet.
            return map
        }
    }


  init {
      Regex("[;:\\s.]$")
  }

  // matches text that ends with a separator (';', ':', whitespace or '.')
  val trailingSeparatorRegex = Regex(".*[;:\\s.]")

  class EmptyHolder

  //len(RegionIndicators) == 26
  val regionalIndicatorLookup : Lazy<HashMap<Char, Int>> = lazy {
      // Each uppercase ASCII letter maps to its Unicode regional indicator symbol. The values are
      // consecutive, so a letter's value is 0x1f1e6 plus its offset from 'A'; for example 'D'
      // gives 0x1f1e6 + 3 = 0x1f1e9. Lowercase letters, digits and other characters are absent, so
      // get returns null for them. In decimal the span 0x1f1e6–0x1f1ff is 127462–127487, the range
      // that both emojiPresentationSet and EmojiComponentSet hold as one entry.
      hashMapOf('A' to 0x1f1e6, 'B' to 0x1f1e7, 'C' to 0x1f1e8, 'D' to 0x1f1e9,
                'E' to 0x1f1ea, 'F' to 0x1f1eb, 'G' to 0x1f1ec, 'H' to 0x1f1ed,
                'I' to 0x1f1ee, 'J' to 0x1f1ef, 'K' to 0x1f1f0, 'L' to 0x1f1f1,
                'M' to 0x1f1f2, 'N' to 0x1f1f3, 'O' to 0x1f1f4, 'P' to 0x1f1f5,
                'Q' to 0x1f1f6, 'R' to 0x1f1f7, 'S' to 0x1f1f8, 'T' to 0x1f1f9,
                'U' to 0x1f1fa, 'V' to 0x1f1fb, 'W' to 0x1f1fc, 'X' to 0x1f1fd,
                'Y' to 0x1f1fe, 'Z' to 0x1f1ff)
                }

	/**
	 * Passes the EmojiComponentSet object as the initializer, so its invoke runs at most once, on
	 * the first read of value. lazy's default synchronized mode means that concurrent first reads
	 * still build only one map.
	 */
	val emojiComponentSet : Lazy<RangeIndexMap> = lazy(EmojiComponentSet)


  // each entry maps the first code point of a range to the whole range
	val emojiPresentationSet : Lazy<RangeIndexMap> = lazy  {
      // Keys ascend from 169 to 129511, and each key equals the start of its range. A code point
      // inside a range, such as 8598, is therefore not a key itself but lies in the range stored
      // under 8596. Contiguous ranges are not always merged: 9934 and 9935, or 127358 and 127359,
      // are separate single-point entries.
      RangeIndexMap().apply {
          put(169, CodePointRange(169, 169))
          put(174, CodePointRange(174, 174))
          put(8252, CodePointRange(8252, 8252))
          put(8265, CodePointRange(8265, 8265))
          put(8482, CodePointRange(8482, 8482))
          put(8505, CodePointRange(8505, 8505))
          put(8596, CodePointRange(8596, 8601))
          put(8617, CodePointRange(8617, 8618))
          put(8986, CodePointRange(8986, 8987))
          put(9000, CodePointRange(9000, 9000))
          put(9167, CodePointRange(9167, 9167))
          // This one range covers what EmojiComponentSet splits into 9193–9196, 9200 and 9203. So
          // 9197 is in this table but not in the component table.
          put(9193, CodePointRange(9193, 9203))
          put(9208, CodePointRange(9208, 9210))
          put(9410, CodePointRange(9410, 9410))
          put(9642, CodePointRange(9642, 9643))
          put(9654, CodePointRange(9654, 9654))
          put(9664, CodePointRange(9664, 9664))
          put(9723, CodePointRange(9723, 9726))
          put(9728, CodePointRange(9728, 9732))
          put(9742, CodePointRange(9742, 9742))
          put(9745, CodePointRange(9745, 9745))
          put(9748, CodePointRange(9748, 9749))
          put(9752, CodePointRange(9752, 9752))
          put(9757, CodePointRange(9757, 9757))
          put(9760, CodePointRange(9760, 9760))
          put(9762, CodePointRange(9762, 9763))
          put(9766, CodePointRange(9766, 9766))
          put(9770, CodePointRange(9770, 9770))
          put(9774, CodePointRange(9774, 9775))
          put(9784, CodePointRange(9784, 9786))
          put(9792, CodePointRange(9792, 9792))
          put(9794, CodePointRange(9794, 9794))
          put(9800, CodePointRange(9800, 9811))
          put(9823, CodePointRange(9823, 9824))
          put(9827, CodePointRange(9827, 9827))
          put(9829, CodePointRange(9829, 9830))
          put(9832, CodePointRange(9832, 9832))
          put(9851, CodePointRange(9851, 9851))
          put(9854, CodePointRange(9854, 9855))
          put(9874, CodePointRange(9874, 9879))
          put(9881, CodePointRange(9881, 9881))
          put(9883, CodePointRange(9883, 9884))
          put(9888, CodePointRange(9888, 9889))
          put(9898, CodePointRange(9898, 9899))
          put(9904, CodePointRange(9904, 9905))
          put(9917, CodePointRange(9917, 9918))
          put(9924, CodePointRange(9924, 9925))
          put(9928, CodePointRange(9928, 9928))
          // 9934 is a single entry both here and in EmojiComponentSet; 9935, stored next, appears
          // only in this map.
          put(9934, CodePointRange(9934, 9934))
          put(9935, CodePointRange(9935, 9935))
          put(9937, CodePointRange(9937, 9937))
          put(9939, CodePointRange(9939, 9940))
          put(9961, CodePointRange(9961, 9962))
          put(9968, CodePointRange(9968, 9973))
          put(9975, CodePointRange(9975, 9978))
          put(9981, CodePointRange(9981, 9981))
          put(9986, CodePointRange(9986, 9986))
          put(9989, CodePointRange(9989, 9989))
          put(9992, CodePointRange(9992, 9993))
          put(9994, CodePointRange(9994, 9995))
          put(9996, CodePointRange(9996, 9997))
          put(9999, CodePointRange(9999, 9999))
          put(10002, CodePointRange(10002, 10002))
          put(10004, CodePointRange(10004, 10004))
          put(10006, CodePointRange(10006, 10006))
          put(10013, CodePointRange(10013, 10013))
          put(10017, CodePointRange(10017, 10017))
          put(10024, CodePointRange(10024, 10024))
          put(10035, CodePointRange(10035, 10036))
          put(10052, CodePointRange(10052, 10052))
          put(10055, CodePointRange(10055, 10055))
          put(10060, CodePointRange(10060, 10060))
          put(10062, CodePointRange(10062, 10062))
          put(10067, CodePointRange(10067, 10069))
          put(10071, CodePointRange(10071, 10071))
          put(10083, CodePointRange(10083, 10084))
          put(10133, CodePointRange(10133, 10135))
          put(10145, CodePointRange(10145, 10145))
          put(10160, CodePointRange(10160, 10160))
          put(10175, CodePointRange(10175, 10175))
          put(10548, CodePointRange(10548, 10549))
          put(11013, CodePointRange(11013, 11015))
          put(11035, CodePointRange(11035, 11036))
          put(11088, CodePointRange(11088, 11088))
          put(11093, CodePointRange(11093, 11093))
          put(12336, CodePointRange(12336, 12336))
          put(12349, CodePointRange(12349, 12349))
          put(12951, CodePointRange(12951, 12951))
          put(12953, CodePointRange(12953, 12953))
          put(126980, CodePointRange(126980, 126980))
          put(127183, CodePointRange(127183, 127183))
          put(127344, CodePointRange(127344, 127345))
          put(127358, CodePointRange(127358, 127358))
          put(127359, CodePointRange(127359, 127359))
          put(127374, CodePointRange(127374, 127374))
          put(127377, CodePointRange(127377, 127386))
          // The regional indicator block: the same values regionalIndicatorLookup gives for 'A'
          // through 'Z'.
          put(127462, CodePointRange(127462, 127487))
          put(127489, CodePointRange(127489, 127490))
          put(127514, CodePointRange(127514, 127514))
          put(127535, CodePointRange(127535, 127535))
          // This is one entry here, but EmojiComponentSet has 127538–127542 and 127544–127546,
          // which leaves out 127543; legacyEmojiCodePoints lists that value.
          put(127538, CodePointRange(127538, 127546))
          put(127568, CodePointRange(127568, 127569))
          // 127744–127776 is one of the ranges that EmojiComponentSet stores unchanged.
          put(127744, CodePointRange(127744, 127776))
          put(127777, CodePointRange(127777, 127777))
          put(127780, CodePointRange(127780, 127788))
          put(127789, CodePointRange(127789, 127791))
          put(127792, CodePointRange(127792, 127797))
          put(127798, CodePointRange(127798, 127798))
          put(127799, CodePointRange(127799, 127868))
          put(127869, CodePointRange(127869, 127869))
          put(127870, CodePointRange(127870, 127871))
          put(127872, CodePointRange(127872, 127891))
          put(127894, CodePointRange(127894, 127895))
          put(127897, CodePointRange(127897, 127899))
          put(127902, CodePointRange(127902, 127903))
          put(127904, CodePointRange(127904, 127940))
          put(127941, CodePointRange(127941, 127941))
          put(127942, CodePointRange(127942, 127946))
          put(127947, CodePointRange(127947, 127950))
          put(127951, CodePointRange(127951, 127955))
          put(127956, CodePointRange(127956, 127967))
          put(127968, CodePointRange(127968, 127984))
          put(127987, CodePointRange(127987, 127989))
          put(127991, CodePointRange(127991, 127991))
          put(127992, CodePointRange(127992, 127999))
          put(128000, CodePointRange(128000, 128062))
          put(128063, CodePointRange(128063, 128063))
          put(128064, CodePointRange(128064, 128064))
          put(128065, CodePointRange(128065, 128065))
          put(128066, CodePointRange(128066, 128247))
          put(128248, CodePointRange(128248, 128248))
          put(128249, CodePointRange(128249, 128252))
          put(128253, CodePointRange(128253, 128253))
          put(128255, CodePointRange(128255, 128255))
          put(128256, CodePointRange(128256, 128317))
          put(128329, CodePointRange(128329, 128330))
          put(128331, CodePointRange(128331, 128334))
          put(128336, CodePointRange(128336, 128359))
          put(128367, CodePointRange(128367, 128368))
          put(128371, CodePointRange(128371, 128377))
          put(128378, CodePointRange(128378, 128378))
          put(128391, CodePointRange(128391, 128391))
          put(128394, CodePointRange(128394, 128397))
          put(128400, CodePointRange(128400, 128400))
          put(128405, CodePointRange(128405, 128406))
          put(128420, CodePointRange(128420, 128420))
          put(128421, CodePointRange(128421, 128421))
          put(128424, CodePointRange(128424, 128424))
          put(128433, CodePointRange(128433, 128434))
          put(128444, CodePointRange(128444, 128444))
          put(128450, CodePointRange(128450, 128452))
          put(128465, CodePointRange(128465, 128467))
          put(128476, CodePointRange(128476, 128478))
          put(128481, CodePointRange(128481, 128481))
          put(128483, CodePointRange(128483, 128483))
          put(128488, CodePointRange(128488, 128488))
          put(128495, CodePointRange(128495, 128495))
          put(128499, CodePointRange(128499, 128499))
          put(128506, CodePointRange(128506, 128506))
          put(128507, CodePointRange(128507, 128511))
          put(128512, CodePointRange(128512, 128512))
          put(128513, CodePointRange(128513, 128528))
          put(128529, CodePointRange(128529, 128529))
          put(128530, CodePointRange(128530, 128532))
          put(128533, CodePointRange(128533, 128533))
          put(128534, CodePointRange(128534, 128534))
          put(128535, CodePointRange(128535, 128535))
          put(128536, CodePointRange(128536, 128536))
          put(128537, CodePointRange(128537, 128537))
          put(128538, CodePointRange(128538, 128538))
          put(128539, CodePointRange(128539, 128539))
          put(128540, CodePointRange(128540, 128542))
          put(128543, CodePointRange(128543, 128543))
          put(128544, CodePointRange(128544, 128549))
          put(128550, CodePointRange(128550, 128551))
          put(128552, CodePointRange(128552, 128555))
          put(128556, CodePointRange(128556, 128556))
          put(128557, CodePointRange(128557, 128557))
          put(128558, CodePointRange(128558, 128559))
          put(128560, CodePointRange(128560, 128563))
          put(128564, CodePointRange(128564, 128564))
          put(128565, CodePointRange(128565, 128576))
          put(128577, CodePointRange(128577, 128578))
          put(128579, CodePointRange(128579, 128580))
          put(128581, CodePointRange(128581, 128591))
          put(128640, CodePointRange(128640, 128709))
          put(128715, CodePointRange(128715, 128719))
          put(128720, CodePointRange(128720, 128720))
          put(128721, CodePointRange(128721, 128722))
          put(128736, CodePointRange(128736, 128741))
          put(128745, CodePointRange(128745, 128745))
          put(128747, CodePointRange(128747, 128748))
          put(128752, CodePointRange(128752, 128752))
          put(128755, CodePointRange(128755, 128755))
          put(128756, CodePointRange(128756, 128758))
          put(128759, CodePointRange(128759, 128760))
          put(128761, CodePointRange(128761, 128761))
          put(129296, CodePointRange(129296, 129304))
          put(129305, CodePointRange(129305, 129310))
          put(129311, CodePointRange(129311, 129311))
          put(129312, CodePointRange(129312, 129319))
          put(129320, CodePointRange(129320, 129327))
          put(129328, CodePointRange(129328, 129328))
          put(129329, CodePointRange(129329, 129330))
          put(129331, CodePointRange(129331, 129338))
          put(129340, CodePointRange(129340, 129342))
          put(129344, CodePointRange(129344, 129349))
          put(129351, CodePointRange(129351, 129355))
          put(129356, CodePointRange(129356, 129356))
          put(129357, CodePointRange(129357, 129359))
          put(129360, CodePointRange(129360, 129374))
          put(129375, CodePointRange(129375, 129387))
          put(129388, CodePointRange(129388, 129392))
          put(129395, CodePointRange(129395, 129398))
          put(129402, CodePointRange(129402, 129402))
          put(129404, CodePointRange(129404, 129407))
          put(129408, CodePointRange(129408, 129412))
          put(129413, CodePointRange(129413, 129425))
          put(129426, CodePointRange(129426, 129431))
          put(129432, CodePointRange(129432, 129442))
          put(129456, CodePointRange(129456, 129465))
          // 129472 and 129473–129474 stay separate entries here, matching the split in the last
          // putEntry steps of EmojiComponentSet.
          put(129472, CodePointRange(129472, 129472))
          put(129473, CodePointRange(129473, 129474))
          put(129488, CodePointRange(129488, 129510))
          // This is the last and highest entry, so code points above 129535 fall outside every
          // range in this table.
          put(129511, CodePointRange(129511, 129535))
          }
    }


   /**
    * Uses the same layout as emojiPresentationSet: inclusive ranges keyed by their start in
    * ascending order. It has 40 entries, from 9757 to 129489, and is built on the first read of
    * value.
    */
   val emojiModifierBaseSet : Lazy<RangeIndexMap> =
                               lazy  {RangeIndexMap().apply {
      put(9757, CodePointRange(9757, 9757))
      // 9977 is a key here, but in emojiPresentationSet it lies inside the range 9975–9978 stored
      // under 9975. The keys of the two maps therefore do not line up one to one.
      put(9977, CodePointRange(9977, 9977))
      // 9994–9995 is stored as the same range in this map, in emojiPresentationSet and in
      // EmojiComponentSet.
      put(9994, CodePointRange(9994, 9995))
      put(9996, CodePointRange(9996, 9997))
      put(127877, CodePointRange(127877, 127877))
      put(127938, CodePointRange(127938, 127940))
      put(127943, CodePointRange(127943, 127943))
      put(127946, CodePointRange(127946, 127946))
      put(127947, CodePointRange(127947, 127948))
      put(128066, CodePointRange(128066, 128067))
      put(128070, CodePointRange(128070, 128080))
      put(128102, CodePointRange(128102, 128105))
      put(128110, CodePointRange(128110, 128110))
      put(128112, CodePointRange(128112, 128120))
      put(128124, CodePointRange(128124, 128124))
      put(128129, CodePointRange(128129, 128131))
      put(128133, CodePointRange(128133, 128135))
      put(128170, CodePointRange(128170, 128170))
      put(128372, CodePointRange(128372, 128373))
      put(128378, CodePointRange(128378, 128378))
      put(128400, CodePointRange(128400, 128400))
      put(128405, CodePointRange(128405, 128406))
      put(128581, CodePointRange(128581, 128583))
      put(128587, CodePointRange(128587, 128591))
      put(128675, CodePointRange(128675, 128675))
      put(128692, CodePointRange(128692, 128694))
      put(128704, CodePointRange(128704, 128704))
      put(128716, CodePointRange(128716, 128716))
      put(129304, CodePointRange(129304, 129304))
      // This range is narrower than 129305–129310 in emojiPresentationSet: 129309 is absent, and
      // 129310 appears on its own in the next entry.
      put(129305, CodePointRange(129305, 129308))
      put(129310, CodePointRange(129310, 129310))
      put(129311, CodePointRange(129311, 129311))
      put(129318, CodePointRange(129318, 129318))
      put(129328, CodePointRange(129328, 129328))
      put(129329, CodePointRange(129329, 129330))
      put(129331, CodePointRange(129331, 129337))
      put(129341, CodePointRange(129341, 129342))
      put(129461, CodePointRange(129461, 129462))
      put(129464, CodePointRange(129464, 129465))
      put(129489, CodePointRange(129489, 129501))
      }
    }

	 //dingbat code points
	 val dingbatCodePoints : IntArray = intArrayOf(
      9984, 9985, 9987, 9988, 9990, 9991, 9998, 10000, 10001, 10003, 10005, 10007, 10008, 10009, 10010,
      10011, 10012, 10014, 10015, 10016, 10018, 10019, 10020, 10021, 10022, 10023, 10025, 10026, 10027, 10028,
      10029, 10030, 10031, 10032, 10033, 10034, 10037, 10038, 10039, 10040, 10041, 10042, 10043, 10044, 10045,
      10046, 10047, 10048, 10049, 10050, 10051, 10053, 10054, 10056, 10057, 10058, 10059, 10061, 10063, 10064,
      10065, 10066, 10070, 10072, 10073, 10074, 10075, 10076, 10077, 10078, 10079, 10080, 10081, 10082, 10085,
      10086, 10087, 10088, 10089, 10090, 10091, 10092, 10093, 10094, 10095, 10096, 10097, 10098, 10099, 10100,
      10101, 10102, 10103, 10104, 10105, 10106, 10107, 10108, 10109, 10110, 10111, 10112, 10113, 10114, 10115,
      10116, 10117, 10118, 10119, 10120, 10121, 10122, 10123, 10124, 10125, 10126, 10127, 10128, 10129, 10130,
      10131, 10132, 10136, 10137, 10138, 10139, 10140, 10141, 10142, 10143, 10144, 10146, 10147, 10148, 10149,
      10150, 10151, 10152, 10153, 10154, 10155, 10156, 10157, 10158, 10159, 10161, 10162, 10163, 10164, 10165,
      10166, 10167, 10168, 10169, 10170, 10171, 10172, 10173, 10174
    )
    /**
     * Single code points kept as a flat ascending array rather than as ranges. The values fill
     * gaps around emojiPresentationSet; for example, 127778 and 127779 lie between its entry
     * 127777 and the range that starts at 127780.
     */
    val pictographCodePoints = intArrayOf(
    127778, 127779, 127896, 127900, 127901, 127985, 127986, 127990, 128254, 128318, 128319, 128325,
    128326, 128360, 128366, 128369, 128370, 128379, 128380, 128381, 128382, 128383, 128384, 128385, 128386,
    128387, 128388, 128389, 128390, 128392, 128393, 128399, 128404, 128407, 128408, 128409, 128410, 128411,
    128412, 128413, 128414, 128415, 128416, 128417, 128418, 128419, 128422, 128423, 128425, 128426, 128427,
    128428, 128429, 128430, 128431, 128432, 128435, 128436, 128437, 128438, 128439, 128440, 128441, 128442,
    128443, 128445, 128446, 128447, 128448, 128449, 128453, 128454, 128455, 128456, 128457, 128458, 128459,
    128460, 128461, 128462, 128463, 128464, 128468, 128469, 128470, 128471, 128472, 128473, 128474, 128475,
    128479, 128480, 128482, 128484, 128485, 128486, 128487, 128489, 128490, 128491, 128492, 128493, 128494,
    128496, 128497, 128498, 128500, 128501, 128502, 128503, 128504, 128505
     )

   /**
    * Ten ascending values. 128713 and 128714 sit in the gap between emojiPresentationSet's ranges
    * 128640–128709 and 128715–128719, and 128723 and 128724 come just after its 128721–128722.
    */
   val transportCodePoints = intArrayOf(
     128713, 128714, 128723, 128724, 128742, 128743, 128744, 128746, 128753, 128754
     )
   /**
    * 129280–129291 lie below emojiPresentationSet's range starting at 129296. 129339 and 129350
    * each fill a one-point gap there: between 129331–129338 and 129340–129342, and between
    * 129344–129349 and 129351–129355.
    */
   val supplementalCodePoints = intArrayOf(
     129280, 129281, 129282, 129283, 129284, 129285, 129286, 129287, 129288, 129289, 129290, 129291,
     129339, 129350
     )
   /**
    * Ascending values from 9733 to 9853. 9733 and 9734 follow directly after
    * emojiPresentationSet's range 9728–9732, and 9852 and 9853 sit between its entries 9851 and
    * 9854–9855.
    */
   val miscSymbolCodePoints =  intArrayOf(
     9733, 9734, 9737, 9751, 9759, 9828, 9831, 9833, 9834, 9835, 9836, 9837, 9838, 9839, 9840, 9841,
     9842, 9843, 9844, 9845, 9846, 9847, 9848, 9849, 9850, 9852, 9853
    )

   /**
    * Every value here lies inside some range of emojiPresentationSet and outside every range of
    * EmojiComponentSet. For example, 8596–8601, a single range there, is listed here as six
    * separate values. 127543 also appears, because the component table skips it.
    */
   val legacyEmojiCodePoints = intArrayOf(
     169, 174, 8252, 8265, 8482, 8505, 8596, 8597, 8598, 8599, 8600, 8601, 8617, 8618, 9000, 9167,
     9197, 9198, 9199, 9201, 9202, 9208, 9209, 9210, 9410, 9642, 9643, 9654, 9664, 9723, 9724, 10548, 10549,
     11013, 11014, 11015, 12336, 12349, 12951, 12953, 127344, 127345, 127358, 127359, 127490, 127543
     )

}
