package com.android.apps.extensions

import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Each byte prints as two unsigned hex digits, for example -1 becomes "ff" and 10 becomes "0a".
 */
fun String.md5(): String {
    return try {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(this.toByteArray())
        val digest: ByteArray = messageDigest.digest()
        val bigInt = StringBuffer()
        for (i in digest) {
            bigInt.append(String.format("%02x", i.toInt() and 0xFF))
        }
        bigInt.toString()
    } catch (e: NoSuchAlgorithmException) {
        // Returns an empty string when MD5 is unavailable.
        Log.d("md5Failed", "md5 failed")
        ""
    }
}

@JvmName("md5Of")
fun md5(text: String) = text.md5()
