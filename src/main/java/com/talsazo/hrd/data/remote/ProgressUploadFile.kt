/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. After each chunk it posts a
 * whole-number percentage to the listener on the main looper, and at the end it posts either
 * onError or onFinish.
 */
package com.talsazo.hrd.data.remote

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection

/**
 * A file upload body that reports its progress on the main thread while OkHttp writes it.
 */
class ProgressUploadFile(private val mFile: File, private val mListener: UploadCallbacks) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The type is guessed from the file name, falling back to application/octet-stream when no
     * type is known.
     */
    override fun contentType(): MediaType? =
        MediaType.parse(URLConnection.guessContentTypeFromName(mFile.name) ?: "application/octet-stream")

    override fun contentLength(): Long = mFile.length()

    override fun writeTo(sink: BufferedSink) {
        val total = mFile.length()
        var uploaded = 0L
        try {
            FileInputStream(mFile).use { input ->
                val buffer = ByteArray(BUFFER_SIZE)
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // Long division of bytes sent so far: a 5000-byte file reports 40, 81 and then
                    // 100 for its three chunks.
                    val percentage = (100 * uploaded / total).toInt()
                    mHandler.post { mListener.onProgressUpdate(percentage) }
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            // The listener hears of the failure, and rethrowing lets OkHttp fail the call too;
            // onFinish is then skipped.
            mHandler.post { mListener.onError() }
            throw e
        }
        mHandler.post { mListener.onFinish() }
    }

    companion object {
        private const val BUFFER_SIZE = 2048
    }
}
