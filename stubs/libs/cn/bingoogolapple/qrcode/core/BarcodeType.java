// Stand-in for cn.bingoogolapple.qrcode.core.BarcodeType (BGAQRCode, not served): which codes a
// scan looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format the decoder knows (the default). */
    ALL,
    /** Two-dimensional codes: QR, Data Matrix, Aztec, PDF417. */
    TWO_DIMENSION
}
