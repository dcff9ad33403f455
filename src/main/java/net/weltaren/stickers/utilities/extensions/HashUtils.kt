/*
 * Hashes a string with the named MessageDigest algorithm and returns the digest as lowercase
 * hexadecimal text. Each public function only picks an algorithm name and delegates to hashString,
 * which encodes the bytes through bytesToHex.
 */
package net.weltaren.stickers.utilities.extensions

import java.security.MessageDigest

object HashUtils {
    fun sha512(input: String) = hashString( "SHA-512",input)
    fun sha256(input: String) = hashString( "SHA-256",input)
    fun sha1(input: String) = hashString( "SHA-1",input)
    fun md5(input: String) = hashString( "MD5",input)
    private fun hashString( type: String, input: String): String {
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())
        return bytesToHex(bytes)
    }
    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789abcdef"
        val hexChars = StringBuilder(bytes.size * 2)
        for (byte in bytes) {
            val intValue = byte.toInt()
            // The byte is sign-extended to Int, so shr 4 on a negative byte gives a negative
            // number. The 0x0f mask keeps just the high nibble: byte -1 becomes intValue -1, and
            // (-1 shr 4) and 15 is 15, giving 'f'.
            hexChars.append(hexArray[intValue shr 4 and 0x0f])
            hexChars.append(hexArray[intValue and 0x0f])
        }
        return hexChars.toString()
    }
}
