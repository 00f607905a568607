/*
 * Decrypts text whose input string holds a ciphertext and an IV joined by the marker "%IV1%".
 * ByteCodec turns the ciphertext, the IV and the key strings into bytes, and the method decrypts
 * with AES in CTR mode.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String decrypt(String key, String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //data 由密文和 IV 组成，以 %IV1% 分隔
        String[] d = data.split("%IV1%");
        // If data lacks the marker, the split yields one element and d[1] throws
        // ArrayIndexOutOfBoundsException.
        byte[] enBytes = ByteCodec.decode(d[0]);
        byte[] ivBytes = ByteCodec.decode(d[1]);
        SecretKeySpec spec = new SecretKeySpec(ByteCodec.decode(key), "AES");
        // CTR mode with NoPadding yields plaintext exactly as long as the ciphertext, so nothing
        // is stripped afterwards.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        AlgorithmParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, spec, iv);
        byte[] bytes = cipher.doFinal(enBytes);
        // The bytes are turned into text with the platform default charset.
        return new String(bytes);
    }
}
