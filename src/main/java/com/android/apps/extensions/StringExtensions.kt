/*
 * Hashes the string's default-charset bytes with MD5 and hex-encodes the digest, returning an
 * empty string if MD5 is unavailable.
 */
package com.android.apps.extensions

import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String {
    return try {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(this.toByteArray())
        val digest: ByteArray = messageDigest.digest()
        val hex = StringBuffer()
        for (byte in digest) {
            // Masking with 0xFF turns negative bytes into 0–255, so -1 becomes "ff".
            hex.append(Integer.toHexString(byte.toInt() and 0xFF))
        }
        hex.toString()
    } catch (e: NoSuchAlgorithmException) {
        Log.d("md5Failed", "md5 failed")
        ""
    }
}
