/*
 * Holds five constant encrypted byte segments in a lazily created singleton and provides static
 * DES and AES decryption helpers. Callers fetch a segment through its getter and decrypt it
 * themselves with desDecrypt and a password. The decrypted bytes are then used as text. The store
 * keeps no state beyond the arrays it was built with.
 */
package com.tencent.beacon.smodule;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherKeyStore {

    /**
     * Segment lengths are 16, 8, 8, 24 and 24 bytes. Each is a multiple of the 8-byte DES block,
     * which DES/CBC decryption needs for its input.
     */
    private byte[] firstSegment = {64, 82, -93, -54, -33, -46, 64, -73,
        -63, 72, -14, -110, 84, -86, 0, -115};
    private byte[] secondSegment = {80, -103, -59, -78, -74, -66, 65, -123};
    private byte[] thirdSegment = {-78, -103, -34, 8, 105, 119, -104, 22};
    private byte[] fourthSegment = {78, 112, -91, 116, 39, -35, 94, 6, 104,
        99, -124, -84, 0, -47, 119, -99, 47, -100, -60, -10,
        52, -27, -58, 51};
    private byte[] fifthSegment = {123, 40, 18, -43, -30, -30, -119, -8, -62,
        66, -102, 106, -39, -64, 104, 117, 34, 20, -2, -113,
        98, -102, -22, 33};

    private static CipherKeyStore instance;

    /**
     * The class lock guards the null check, so concurrent first calls still create only one store
     * and every caller sees the same arrays.
     */
    public synchronized static CipherKeyStore getInstance() {
        if (instance == null) {
            instance = new CipherKeyStore();
        }
        return instance;
    }

    // The key is padded with '0' to 16 characters and also used as the IV.
    private static byte[] aesDecrypt(String sKey, byte[] byteArray) throws Exception {
        // Null input gives null, but cipher failures are not caught here and reach the caller as
        // exceptions.
        if (null == sKey || null == byteArray) {
            return null;
        }

        String appendStr = "0";
        int keyLen = sKey.length();
        // Pads only short keys. For example, "abc" gains 13 zeros to reach 16 characters, while a
        // longer key is cut to its first 16 by the substring below.
        for (int i = keyLen; i < 16; i++) {
            sKey += appendStr;
        }

        String key = sKey.substring(0, 16);
        // With 16 single-byte characters, this gives a 128-bit AES key and the 16-byte IV that
        // AES/CBC needs.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParam = new IvParameterSpec(key.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
        return cipher.doFinal(byteArray);
    }

    // The password serves as both DES key and IV; mode is not used.
    public static byte[] desDecrypt(byte[] content, int mode, String password) {
        if (content == null) {
            return null;
        }
        if (password == null) {
            return null;
        }
        try {
            Cipher _deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // DESKeySpec reads only the first 8 bytes and throws if there are fewer. The
            // 8-character password used by callers fits exactly.
            DESKeySpec _desKeySpec = new DESKeySpec(password.getBytes("UTF-8"));
            SecretKey _key = SecretKeyFactory.getInstance("DES").generateSecret(_desKeySpec);

            // DES/CBC needs an 8-byte IV, so a password whose UTF-8 form is not 8 bytes makes init
            // throw. The catch below then returns null.
            IvParameterSpec iv = new IvParameterSpec(password.getBytes("UTF-8"));
            _deCipher.init(Cipher.DECRYPT_MODE, _key, iv);//init解密模式

            return _deCipher.doFinal(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Every getter returns the stored array itself, not a copy, so a caller that writes into it
     * changes the segment for all later callers.
     */
    public final byte[] getFirstSegment() {
        return this.firstSegment;
    }

    public final byte[] getSecondSegment() {
        return this.secondSegment;
    }

    public final byte[] getThirdSegment() {
        return this.thirdSegment;
    }

    public final byte[] getFourthSegment() {
        return this.fourthSegment;
    }

    public final byte[] getFifthSegment() {
        return this.fifthSegment;
    }
}
