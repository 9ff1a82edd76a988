/*
 * Holds a fixed two-dimensional integer table, starts overlay services and converts a parsed vCard
 * into a Contact. showOverlay either tears the overlay down while a permission request is running,
 * or asks the platform to start the overlay's service in the foreground with a "show" action and
 * the overlay id. contactFromVCard copies phones, e-mails, the first organization and the first
 * title. It then assembles the structured name parts in three different orders for the contact's
 * display names, and finally copies each non-empty part into its own field.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseBooleanArray
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.overlays.engine.OverlayService
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.vcard.VCard
import com.dortatra.wcl.vcard.VCardProperty

object ContactCodec {

    // Fixed 33 x 30 table of cell indices; negative values are marker cells.
    @JvmField
    val lookupTable = arrayOf(
        intArrayOf(121, 120, 127, 126, 133, 132, 139, 138, 145, 144, 151, 150, 157, 156, 163, 162,
			169, 168, 175, 174, 181, 180, 187, 186, 193, 192, 199, 198, -2, -2)
        , intArrayOf(123, 122, 129, 128, 135, 134, 141, 140, 147, 146, 153, 152, 159, 158, 165, 164,
			171, 170, 177, 176, 183, 182, 189, 188, 195, 194, 201, 200, 816, -3)
        , intArrayOf(125, 124, 131, 130, 137, 136, 143, 142, 149, 148, 155, 154, 161, 160, 167, 166,
			173, 172, 179, 178, 185, 184, 191, 190, 197, 196, 203, 202, 818, 817)
        , intArrayOf(283, 282, 277, 276, 271, 270, 265, 264, 259, 258, 253, 252, 247, 246, 241, 240,
			235, 234, 229, 228, 223, 222, 217, 216, 211, 210, 205, 204, 819, -3)
        , intArrayOf(285, 284, 279, 278, 273, 272, 267, 266, 261, 260, 255, 254, 249, 248, 243, 242,
			237, 236, 231, 230, 225, 224, 219, 218, 213, 212, 207, 206, 821, 820)
        , intArrayOf(287, 286, 281, 280, 275, 274, 269, 268, 263, 262, 257, 256, 251, 250, 245, 244,
			239, 238, 233, 232, 227, 226, 221, 220, 215, 214, 209, 208, 822, -3)
        , intArrayOf(289, 288, 295, 294, 301, 300, 307, 306, 313, 312, 319, 318, 325, 324, 331, 330,
			337, 336, 343, 342, 349, 348, 355, 354, 361, 360, 367, 366, 824, 823)
        , intArrayOf(291, 290, 297, 296, 303, 302, 309, 308, 315, 314, 321, 320, 327, 326, 333, 332,
			339, 338, 345, 344, 351, 350, 357, 356, 363, 362, 369, 368, 825, -3)
        , intArrayOf(293, 292, 299, 298, 305, 304, 311, 310, 317, 316, 323, 322, 329, 328, 335, 334,
			341, 340, 347, 346, 353, 352, 359, 358, 365, 364, 371, 370, 827, 826)
        , intArrayOf(409, 408, 403, 402, 397, 396, 391, 390, 79, 78, -2, -2, 13, 12, 37, 36,
			2, -1, 44, 43, 109, 108, 385, 384, 379, 378, 373, 372, 828, -3)
        , intArrayOf(411, 410, 405, 404, 399, 398, 393, 392, 81, 80, 40, -2, 15, 14, 39, 38,
			3, -1, -1, 45, 111, 110, 387, 386, 381, 380, 375, 374, 830, 829)
        , intArrayOf(413, 412, 407, 406, 401, 400, 395, 394, 83, 82, 41, -3, -3, -3, -3, -3,
			5, 4, 47, 46, 113, 112, 389, 388, 383, 382, 377, 376, 831, -3)
        , intArrayOf(415, 414, 421, 420, 427, 426, 103, 102, 55, 54, 16, -3, -3, -3, -3, -3,
			-3, -3, 20, 19, 85, 84, 433, 432, 439, 438, 445, 444, 833, 832)
        , intArrayOf(417, 416, 423, 422, 429, 428, 105, 104, 57, 56, -3, -3, -3, -3, -3, -3,
			-3, -3, 22, 21, 87, 86, 435, 434, 441, 440, 447, 446, 834, -3)
        , intArrayOf(419, 418, 425, 424, 431, 430, 107, 106, 59, 58, -3, -3, -3, -3, -3, -3,
			-3, -3, -3, 23, 89, 88, 437, 436, 443, 442, 449, 448, 836, 835)
        , intArrayOf(481, 480, 475, 474, 469, 468, 48, -2, 30, -3, -3, -3, -3, -3, -3, -3,
			-3, -3, -3, 0, 53, 52, 463, 462, 457, 456, 451, 450, 837, -3)
        , intArrayOf(483, 482, 477, 476, 471, 470, 49, -1, -2, -3, -3, -3, -3, -3, -3, -3,
			-3, -3, -3, -3, -2, -1, 465, 464, 459, 458, 453, 452, 839, 838)
        , intArrayOf(485, 484, 479, 478, 473, 472, 51, 50, 31, -3, -3, -3, -3, -3, -3, -3,
			-3, -3, -3, 1, -2, 42, 467, 466, 461, 460, 455, 454, 840, -3)
        , intArrayOf(487, 486, 493, 492, 499, 498, 97, 96, 61, 60, -3, -3, -3, -3, -3, -3,
			-3, -3, -3, 26, 91, 90, 505, 504, 511, 510, 517, 516, 842, 841)
        , intArrayOf(489, 488, 495, 494, 501, 500, 99, 98, 63, 62, -3, -3, -3, -3, -3, -3,
			-3, -3, 28, 27, 93, 92, 507, 506, 513, 512, 519, 518, 843, -3)
        , intArrayOf(491, 490, 497, 496, 503, 502, 101, 100, 65, 64, 17, -3, -3, -3, -3, -3,
			-3, -3, 18, 29, 95, 94, 509, 508, 515, 514, 521, 520, 845, 844)
        , intArrayOf(559, 558, 553, 552, 547, 546, 541, 540, 73, 72, 32, -3, -3, -3, -3, -3,
			-3, 10, 67, 66, 115, 114, 535, 534, 529, 528, 523, 522, 846, -3)
        , intArrayOf(561, 560, 555, 554, 549, 548, 543, 542, 75, 74, -2, -1, 7, 6, 35, 34,
			11, -2, 69, 68, 117, 116, 537, 536, 531, 530, 525, 524, 848, 847)
        , intArrayOf(563, 562, 557, 556, 551, 550, 545, 544, 77, 76, -2, 33, 9, 8, 25, 24,
			-1, -2, 71, 70, 119, 118, 539, 538, 533, 532, 527, 526, 849, -3)
        , intArrayOf(565, 564, 571, 570, 577, 576, 583, 582, 589, 588, 595, 594, 601, 600, 607, 606,
			613, 612, 619, 618, 625, 624, 631, 630, 637, 636, 643, 642, 851, 850)
        , intArrayOf(567, 566, 573, 572, 579, 578, 585, 584, 591, 590, 597, 596, 603, 602, 609, 608,
			615, 614, 621, 620, 627, 626, 633, 632, 639, 638, 645, 644, 852, -3)
        , intArrayOf(569, 568, 575, 574, 581, 580, 587, 586, 593, 592, 599, 598, 605, 604, 611, 610,
			617, 616, 623, 622, 629, 628, 635, 634, 641, 640, 647, 646, 854, 853)
        , intArrayOf(727, 726, 721, 720, 715, 714, 709, 708, 703, 702, 697, 696, 691, 690, 685, 684,
			679, 678, 673, 672, 667, 666, 661, 660, 655, 654, 649, 648, 855, -3)
        , intArrayOf(729, 728, 723, 722, 717, 716, 711, 710, 705, 704, 699, 698, 693, 692, 687, 686,
			681, 680, 675, 674, 669, 668, 663, 662, 657, 656, 651, 650, 857, 856)
        , intArrayOf(731, 730, 725, 724, 719, 718, 713, 712, 707, 706, 701, 700, 695, 694, 689, 688,
			683, 682, 677, 676, 671, 670, 665, 664, 659, 658, 653, 652, 858, -3)
        , intArrayOf(733, 732, 739, 738, 745, 744, 751, 750, 757, 756, 763, 762, 769, 768, 775, 774,
			781, 780, 787, 786, 793, 792, 799, 798, 805, 804, 811, 810, 860, 859)
        , intArrayOf(735, 734, 741, 740, 747, 746, 753, 752, 759, 758, 765, 764, 771, 770, 777, 776,
			783, 782, 789, 788, 795, 794, 801, 800, 807, 806, 813, 812, 861, -3)
        , intArrayOf(737, 736, 743, 742, 749, 748, 755, 754, 761, 760, 767, 766, 773, 772, 779, 778,
			785, 784, 791, 790, 797, 796, 803, 802, 809, 808, 815, 814, 863, 862)
    )

    /**
     * Shows overlay i of service class cls by sending the service an Intent. The service receives
     * the id under the extra key "id", so cls and i together identify which overlay instance is
     * meant.
     */
    @JvmStatic
    fun showOverlay(cls: Class<out OverlayService>, i: Int) {
        // While the app is requesting permissions, no overlay is shown; the pending one is
        // destroyed instead, so it does not linger and appear later.
        if (PermissionUtils.requestInProgress) {
            UiLog.debug("OverlayUtils", "showOverlay", "App is asking for permissions! Returning without showing overlay '" + cls.simpleName + "' with id = " + i)
            OverlayService.destroyOverlay(cls, i)
            return
        }
        val sparseBooleanArray: SparseBooleanArray = OverlayService.visibleOverlays
        UiLog.debug("OverlayService", "show", "Showing overlay '" + cls.simpleName + "' with id = " + i)
        val isDebuggable = WmcApplication.debuggable
        // The application context is used rather than a caller's context, so the Intent carries no
        // reference to an Activity.
        val applicationContext: Context = COMLibApp.getContext()
        // ContextCompat picks startForegroundService or startService according to the platform
        // level. When the foreground variant is used, the platform expects the started service to
        // enter the foreground promptly.
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, cls).setAction("show").putExtra("id", i))
    }

	// Builds a contact from the vCard's phones, e-mails, organization, title and name parts
    @JvmStatic
    fun contactFromVCard(vCard: VCard): Contact {
        val contact = Contact()
        // Each TEL property becomes one PhoneNumber with the type that VCardUtils reports for it
        // and null as its third argument. No TEL properties means no numbers are added.
        for (phoneProperty in VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_TELEPHONE)) {
            val next = VCardUtils.getPropertyValue(phoneProperty as VCardProperty)
            val numberType = VCardUtils.getNumberType(phoneProperty)
            contact.addPhoneNumber(PhoneNumber(next, numberType, null))
        }
		// Each EMAIL property becomes one Email. The property value fills both the first and the
		// fourth constructor arguments, and the type comes from VCardUtils.getPhoneType.
		for (vCardProperty2 in VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_EMAIL)) {
            val next = VCardUtils.getPropertyValue(vCardProperty2 as VCardProperty)
            val phoneType = VCardUtils.getPhoneType(vCardProperty2)
            contact.addEmail(Email(next, phoneType, null, next))
        }
        val propertiesByName =
			VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_ORGANIZATION)
        // Only the first ORG property is read. With none, null is passed to getPropertyValue, and
        // TextUtils.isEmpty treats a null result as empty, so no organization is added.
        val organization = VCardUtils.getPropertyValue(if (propertiesByName.isNotEmpty()) propertiesByName[0] as VCardProperty else null)
        if (!TextUtils.isEmpty(organization)) {
            contact.addOrganization(organization)
        }
        val propertiesByName2 = VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_TITLE)
        // As with the organization, only the first TITLE property is used, and jobTitle stays
        // unchanged when it is missing or blank.
        val title = VCardUtils.getPropertyValue(if (propertiesByName2.isNotEmpty()) propertiesByName2[0] as VCardProperty else null)
        if (!TextUtils.isEmpty(title)) {
            contact.jobTitle = title
        }
        val formattedName = VCardUtils.getFormattedName(vCard)
        // Judging by the fields assigned at the end, the name parts are indexed as 0 family, 1
        // given, 2 middle, 3 prefix and 4 suffix. Each access is guarded by a size check, so a
        // shorter array just drops the missing parts.
        val nameParts = VCardUtils.getNameParts(vCard)
        val sb = StringBuilder()
        // First order is given, family, then suffix. For example, parts ["Lee","Ann","","Dr","Jr"]
        // build "Ann Lee, Jr" before the final trim.
        if (nameParts.size > 1 && !TextUtils.isEmpty(nameParts[1] as String?)) {
            sb.append(DisplayUtils.trimWhitespace(nameParts[1] as String?))
            sb.append(' ')
        }
        // The family part is appended even when it is empty; a null value becomes "", so a
        // given-only name leaves just "Ann " for the trim to clean.
        if (nameParts.size > 0) {
            val nameParts2 = nameParts[0] as String?
            sb.append(if ((nameParts2 != null)) DisplayUtils.trimWhitespace(nameParts2) else "")
        }
        // The suffix is appended without trimming, unlike the given and family parts.
        if (nameParts.size > 4) {
            if (!TextUtils.isEmpty(nameParts[4] as String?)) {
                sb.append(", ")
                sb.append(nameParts[4] as String?)
            }
        }
        val phonetic =
			DisplayUtils.trimWhitespace(
				sb.toString()
			)
        val phoneticParts = VCardUtils.getNameParts(vCard)
        val sb2 = StringBuilder()
        // Second order is prefix, family, given, then suffix. The same example builds "Dr Lee, Ann
        // , Jr" before the whole string goes through DisplayUtils.trimWhitespace.
        if (phoneticParts.size > 3 && !TextUtils.isEmpty(phoneticParts[3] as String?)) {
            sb2.append(phoneticParts[3] as String?)
            sb2.append(' ')
        }
        if (phoneticParts.size > 0) {
            val phoneticParts2 = phoneticParts[0] as String?
            sb2.append(if ((phoneticParts2 != null)) DisplayUtils.trimWhitespace(phoneticParts2) else "")
        }
        // The space appended after the given name is still there when a suffix follows, which is
        // where " , " in the example comes from.
        if (phoneticParts.size > 1 && !TextUtils.isEmpty(phoneticParts[1] as String?)) {
            sb2.append(", ")
            sb2.append(DisplayUtils.trimWhitespace(phoneticParts[1] as String?))
            sb2.append(' ')
        }
        if (phoneticParts.size > 4) {
            if (!TextUtils.isEmpty(phoneticParts[4] as String?)) {
                sb2.append(", ")
                sb2.append(phoneticParts[4] as String?)
            }
        }
        val trimWhitespace = DisplayUtils.trimWhitespace(sb2.toString())
        val nameParts2 = VCardUtils.getNameParts(vCard)
        val sb3 = StringBuilder()
        // Third order is family, given, then suffix, with no prefix. The example builds "Lee, Ann
        // , Jr" before trimming.
        if (nameParts2.size > 0) {
            val next2 = nameParts2[0] as String?
            sb3.append(if ((next2 != null)) DisplayUtils.trimWhitespace(next2) else "")
        }
        // When the given name is missing, the ", " separator is skipped as well, so a family-only
        // name stays "Lee".
        if (nameParts2.size > 1 && !TextUtils.isEmpty(nameParts2[1] as String?)) {
            sb3.append(", ")
            sb3.append(DisplayUtils.trimWhitespace(nameParts2[1] as String?))
            sb3.append(' ')
        }
        if (nameParts2.size > 4) {
            if (!TextUtils.isEmpty(nameParts2[4] as String?)) {
                sb3.append(", ")
                sb3.append(nameParts2[4] as String?)
            }
        }
        // Passes the vCard's formatted name plus the three assembled orders, in the sequence built
        // above. The middle name (index 2) appears in none of them.
        contact.updateDisplayNames(formattedName, phonetic, trimWhitespace, DisplayUtils.trimWhitespace(sb3.toString()))
        val nameParts3 = VCardUtils.getNameParts(vCard)
        // The name parts are copied one by one into the contact's fields. An empty or null part
        // leaves that field untouched instead of overwriting it with a blank.
        if (nameParts3.size > 3 && !TextUtils.isEmpty(nameParts3[3] as String?)) {
            contact.namePrefix = nameParts3[3] as String?
        }
        if (nameParts3.size > 1 && !TextUtils.isEmpty(nameParts3[1] as String?)) {
            contact.givenName = nameParts3[1] as String?
        }
        if (nameParts3.size > 2 && !TextUtils.isEmpty(nameParts3[2] as String?)) {
            contact.middleName = nameParts3[2] as String?
        }
        if (nameParts3.size > 0 && !TextUtils.isEmpty(nameParts3[0] as String?)) {
            contact.familyName = nameParts3[0] as String?
        }
        if (nameParts3.size > 4 && !TextUtils.isEmpty(nameParts3[4] as String?)) {
            contact.nameSuffix = nameParts3[4] as String?
        }

        // Every list and field that the vCard did not supply stays at whatever a fresh Contact()
        // holds, so the result is never null even for an empty vCard.
        return contact
	}
}
