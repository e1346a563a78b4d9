package files

import java.io.File
import java.security.MessageDigest

/**
 * Checksum of a file's content, the second half of a resumable upload's identifier
 * ("<length>-<checksum>"): the MD5 digest as lowercase hex.
 */
object FileChecksum {

    fun compute(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
