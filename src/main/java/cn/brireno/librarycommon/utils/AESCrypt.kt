/*
 * Encrypts and decrypts UTF-8 text with AES under a fixed in-code key, carrying ciphertext as
 * lowercase hex. encrypt runs the cipher and then bytesToHex; decrypt reverses this with toBytes
 * before the cipher. Each call builds a fresh Cipher, so the object holds no mutable state.
 */
package cn.brireno.librarycommon.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 *description:数据加/解密工具类
 */
object AESCrypt {

    private val HEX_CHAR = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
    )

    /**
     * Reads two hex digits per byte, e.g. "0aff" gives [10, -1]. A null or blank string gives an
     * empty array, an odd trailing digit is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    private fun toBytes(str: String?): ByteArray {
        if (str == null || str.trim { it <= ' ' } == "") {
            return ByteArray(0)
        }
        val bytes = ByteArray(str.length / 2)
        for (i in 0 until str.length / 2) {
            val subStr = str.substring(i * 2, i * 2 + 2)
            bytes[i] = Integer.parseInt(subStr, 16).toByte()
        }
        return bytes
    }

    fun bytesToHex(bytes: ByteArray): String {
        val buf = CharArray(bytes.size * 2)
        var index = 0
        for (b in bytes) {
            // Negative bytes are shifted into 0..255 so both table lookups stay in range, e.g. -1
            // becomes 255 and yields "ff".
            var bt = b.toInt()
            if (bt < 0) {
                bt += 256
            }
            buf[index++] = HEX_CHAR[bt / 16]
            buf[index++] = HEX_CHAR[bt % 16]
        }
        return String(buf)
    }

    fun decrypt(content: String): String {
        val cipher = Cipher.getInstance("AES")
        val raw = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
        val skeySpec = SecretKeySpec(raw, "AES")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        val buf = cipher.doFinal(toBytes(content))
        return String(buf, Charsets.UTF_8)
    }

    fun encrypt(content: String): String {
        val cipher = Cipher.getInstance("AES")
        val raw = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
        val skeySpec = SecretKeySpec(raw, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        val encrypted = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        return bytesToHex(encrypted)
    }
}
