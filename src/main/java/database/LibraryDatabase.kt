/*
 * Finds the phone's ROM family and version. romOf maps the maker name to a family, getRomInfo may
 * switch EMUI to HarmonyOS, and versionProperties names the property that PropertyReader reads for
 * the version.
 */
package database

import android.content.Context
import android.os.Build
import cn.brireno.librarycommon.utils.rom.ROM
import rom.detect.PropertyReader
import rom.detect.ROMInfo

/**
 * Tells which maker's system build the phone runs, and its version, from the maker and the
 * system properties each build sets.
 */
object LibraryDatabase {

    /** The system property that holds each build's version. */
    private val versionProperties = linkedMapOf(
        ROM.MIUI to "ro.miui.ui.version.name",
        ROM.HarmonyOS to "hw_sc.build.platform.version",
        ROM.EMUI to "ro.build.version.emui",
        ROM.ColorOS to "ro.build.version.opporom",
        ROM.FuntouchOS to "ro.vivo.os.version",
        ROM.Flyme to "ro.build.display.id",
        ROM.SamsungOneUI to "ro.build.version.oneui"
    )

    /**
     * The match is case-insensitive, so "HONOR" gives EMUI; an empty or unknown maker gives
     * ROM.Other.
     */
    private fun romOf(manufacturer: String): ROM = when (manufacturer.lowercase()) {
        "xiaomi", "redmi" -> ROM.MIUI
        "huawei", "honor" -> ROM.EMUI
        "oppo", "realme", "oneplus" -> ROM.ColorOS
        "vivo", "iqoo" -> ROM.FuntouchOS
        "meizu" -> ROM.Flyme
        "samsung" -> ROM.SamsungOneUI
        else -> ROM.Other
    }

    @JvmStatic
    fun getRomInfo(context: Context): ROMInfo? {
        val reader = PropertyReader()
        var rom = romOf(Build.MANUFACTURER ?: "")
        // A huawei or honor maker becomes HarmonyOS when the HarmonyOS version property is
        // non-empty.
        if (rom == ROM.EMUI && !reader.getProperty(versionProperties.getValue(ROM.HarmonyOS)).isNullOrEmpty()) {
            rom = ROM.HarmonyOS
        }
        // ROM.Other has no entry, so version stays null; that case and an empty property both
        // build ROMInfo from the family alone.
        val version = versionProperties[rom]?.let { reader.getProperty(it) }
        return if (version.isNullOrEmpty()) ROMInfo(rom) else ROMInfo(rom, version = version)
    }
}
