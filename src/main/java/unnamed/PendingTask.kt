/*
 * A Runnable that holds a target, a tag, a payload and a kind, and dispatches on the kind when
 * run. Kind 1 passes the tag and a Bundle to a chatbot fragment's external-action handler. Kind 0
 * scrolls a chat fragment and may open quick share. Any other kind updates a bottom-bar badge. The
 * casts in run only hold if the constructor was given a target and payload that match the kind.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.components.CustomBottomNavigationView

class PendingTask private constructor(private val target: Any, private val tag: String,
                  /**
                   * Used to store the data link to the task
                   */
                  private val payload: Any, private val kind: Int) : Runnable {

    constructor(fragment: BaseChatFragment, tag: String, payload: Any, kind: Int) : this(fragment as Any, tag, payload, kind)

    /**
     * This constructor always uses kind 2, so these tasks reach the else branch, and the tag is
     * passed to updateBadge.
     */
    constructor(view: CustomBottomNavigationView, item: BottomBarTab, tag: String) : this(view, tag, item, 2) {}

    override fun run() {
        when (kind) {
            1 -> {
                val argument = payload as Bundle
                val path = tag
                ChatbotChatFragment.doHandleExternalActions(target as ChatbotChatFragment, path, argument)
            }

            0 -> {
                val fragment = target as BaseChatFragment
                fragment.scrollToLatestMessage()
                // Only a CAMERA tag inspects the sent file. Its type string is parsed as
                // type/subtype with ;-separated parameters and an optional |-suffix.
                if ("CAMERA" == tag) {
                    val message = (payload as SendResult).fileSent
                    var contentTypeAndOptions = message!!.type
                    var type: String? = ""
                    val separators = HashMap<String, String>()
                    if (contentTypeAndOptions != null) {
                        // Text after the last | is dropped first. Example: image/jpeg;name=a|x
                        // becomes image/jpeg;name=a, which then gives type image with parameter
                        // name=a.
                        val separatorPos = contentTypeAndOptions.lastIndexOf('|')
                        if (separatorPos != -1) {
                            contentTypeAndOptions = contentTypeAndOptions.substring(0, separatorPos)
                        }
                        val paramPos = contentTypeAndOptions.indexOf(';')
                        if (paramPos != -1) {
                            val params = contentTypeAndOptions.substring(paramPos + 1).split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                            contentTypeAndOptions = contentTypeAndOptions.substring(0, paramPos)
                            for (param in params) {
                                // limit = 2 keeps any further = inside the value. A parameter with
                                // no = is stored with an empty value.
                                val nameValuePair = param.split("=", limit = 2)
                                if (nameValuePair.size == 2) {
                                    separators[nameValuePair[0]] = nameValuePair[1]
                                } else {
                                    separators[nameValuePair[0]] = ""
                                }
                            }
                        }
                        type = contentTypeAndOptions
                        val typeSeparatorPos = contentTypeAndOptions.indexOf('/')
                        if (typeSeparatorPos != -1) {
                            type = contentTypeAndOptions.substring(0, typeSeparatorPos)
                            val subtype = contentTypeAndOptions.substring(typeSeparatorPos + 1)
                        }
                    }
                    // Only image and video open the GALLERY quick share action. A null file type
                    // leaves type as the empty string, so nothing opens.
                    if ("image" == type || "video" == type) {
                        // Show SQA options.
                        fragment.selectQuickShareAction("GALLERY")
                    }
                }
            }
            else -> {
                val bottomNavigationView = target as CustomBottomNavigationView
                val bottomBarTab = payload as BottomBarTab
                bottomNavigationView.updateBadge(bottomBarTab.id, tag)
            }
        }
    }
}
