package unnamed

import androidx.fragment.app.Fragment

/**
 * Holds the fragment that started picking an avatar, which gets the picked image back.
 */
class AvatarPickerHolder(@JvmField val fragment: Fragment)
