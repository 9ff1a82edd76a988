/*
 * Accepts a file name only when the whole name matches, resetting the one shared Matcher on each
 * call.
 */
package unnamed

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Matcher

class RegexFilenameFilter(val filterRegex : Matcher) : FilenameFilter
{
    override fun accept(dir : File?, name : String?) : Boolean
    {
        return filterRegex.reset(name).matches()
    }
}
