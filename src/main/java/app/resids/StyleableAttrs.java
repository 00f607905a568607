/*
 * Pairs two attribute-id arrays with index constants. Each constant is the position of an entry in
 * its array, so styleableSettingsThird (2) selects the third id of styleableSettings. The
 * constants must change whenever entries are added, removed or reordered.
 */
package app.resids;

/**
 * Attribute arrays and the positions of their entries.
 */
public final class StyleableAttrs {
    public static final int styleableAttrsFirst = 0;
    public static final int styleableAttrsSecond = 1;
    public static final int styleableSettingsFirst = 0;
    public static final int styleableSettingsSecond = 1;
    public static final int styleableSettingsThird = 2;
    public static final int styleableSettingsFourth = 3;
    public static final int styleableSettingsFifth = 4;
    public static final int styleableSettingsSixth = 5;
    public static final int styleableSettingsSeventh = 6;

    public static final int[] styleableAttrs = new int[] {
        0x7f030223,
        0x7f0303c7
    };
    /**
     * Seven ids, read through indices 0 to 6 above.
     */
    public static final int[] styleableSettings = new int[] {
        0x010100b3,
        0x7f03022c,
        0x7f03022d,
        0x7f03022e,
        0x7f03025b,
        0x7f030264,
        0x7f030265
    };
}
