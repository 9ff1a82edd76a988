/*
 * Maps parsed push file info to PushFileInfo, passing null through unchanged.
 */
package unnamed

import com.dortatra.wcl.sdk.push.PushWCSParser

object PushFileInfoMapper {

    fun toFileInfo(info: PushWCSParser.File.Info?): PushFileInfo?  = info?.run {
        PushFileInfo(
            size, validity, url, filename, contentType
        )
    }
}
