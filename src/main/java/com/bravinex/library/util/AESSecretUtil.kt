/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, turning strings into UTF-8 bytes.
 * Both methods build the IV from the shared, mutable initVector and the key from their key
 * argument, so the encrypting and decrypting sides must use the same two values. The IV must
 * encode to 16 bytes and the key to 16, 24 or 32. Any failure is printed and becomes a null result
 * instead of an exception.
 */
package com.bravinex.library.util

import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESSecretUtil {

    companion object {

        //AES 加密类型
        private val AlgorithmProvider = "AES/CBC/PKCS5Padding"
        private val Algorithm = "AES"

        //秘钥和16位向量
        var initVector = "435GDFED433223DF"
        /**
         * encrypt and decrypt use their key parameter, not this field; only initVector is read
         * from here.
         */
        var key = "YOUR_AES_KEY_16B"

        /**
         * 加密
         * @param data String 需要加密的参数
         * @param key String 秘钥AES_KEY
         * @return ByteArray?
         */
        fun encrypt(data: String, key: String): ByteArray? {
            // An empty string returns null without reaching the cipher.
            if (data.isNotEmpty()) {
                try {
                    val iv = IvParameterSpec(initVector.toByteArray(Charset.forName("UTF-8")))
                    val cipher = Cipher.getInstance(AlgorithmProvider)
                    // A key of the wrong length makes init throw; that is caught below and gives
                    // null.
                    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), Algorithm), iv)
                    return cipher.doFinal(data.toByteArray(Charset.forName("UTF-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return null
        }


        /**
         * 解密
         * @param data ByteArray? 解密的字节数据
         * @param key String 秘钥AES_KEY
         * @return ByteArray?
         */
        fun decrypt(data: ByteArray?, key: String): ByteArray? {
            // Null input gives null, so a failed encrypt result can be passed in directly.
            if (data != null) {
                try {
                    val iv = IvParameterSpec(initVector.toByteArray(Charset.forName("UTF-8")))
                    val cipher = Cipher.getInstance(AlgorithmProvider)
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), Algorithm), iv)
                    // A wrong key, a wrong IV or corrupt padding throws inside doFinal, which
                    // becomes null. The plaintext comes back as bytes for the caller to decode.
                    return cipher.doFinal(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return null
        }
    }
}
