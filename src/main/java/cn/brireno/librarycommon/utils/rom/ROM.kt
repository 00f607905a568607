package cn.brireno.librarycommon.utils.rom

/** The phone makers' system builds that the app tells apart. */
enum class ROM {
    MIUI, EMUI, HarmonyOS, ColorOS, FuntouchOS, Flyme, SamsungOneUI, Other
}
