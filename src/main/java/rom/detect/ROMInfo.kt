/*
 * Holds a detected ROM with its base version and version string.
 */
package rom.detect

import cn.brireno.librarycommon.utils.rom.ROM

data class ROMInfo(private val rom: ROM, private val baseVersion: Int = 0, val version: String = "other")
