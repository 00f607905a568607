/*
 * Five fixed constants whose ordinals follow their declared order.
 */
package com.brireno.librarydb.bean.design

enum class ConfigEnum {
    P,
    PS,
    QC,
    QR,
    BP;
}
