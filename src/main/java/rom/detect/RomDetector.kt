/*
 * Contract for recognising one ROM: match it by name or context, read its ROMInfo through a
 * PropertyReader, and check support.
 */
package rom.detect

import android.content.Context
import cn.brireno.librarycommon.utils.rom.ROM

interface RomDetector {
    fun matchesName(name: String?): Boolean

    fun isRomOf(context: Context?): Boolean

    @Throws(Exception::class)
    fun getRomInfo(propertyReader: PropertyReader?): ROMInfo?

    fun getRom(): ROM?

    fun isSupported(paramSet: Set<String?>?): Boolean
}
