/*
 * Converts and stores images: encoding a Bitmap as a Base64 JPEG string, resolving a picked
 * image's file path, inserting a bitmap into the MediaStore, naming new media files in public
 * Pictures, saving a bitmap into public Downloads and asking the media scanner to index a file.
 * The functions hold no state. getOutputMediaUri builds on getOutputMediaFile, and the others
 * stand alone.
 */
package com.talsazo.hrd.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import androidx.core.content.FileProvider
import com.talsazo.blcp.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MediaUtils {

    fun bitmapToBase64(bitmap: Bitmap): String {

        // compress quality ranges from 0 - 100
        // 0 = maximum compression with the maximum loss of quality
        // 100 = max resolution and minimum compression, with little or no apparent loss in perceived image quality
        val quality = 80

        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

        val byteArray = byteArrayOutputStream.toByteArray()

        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    /**
     * Reads the DATA column of the first row returned for the Uri in the intent. Both intent.data
     * and the query result are forced non-null, so a missing Uri or a null cursor throws
     * NullPointerException.
     */
    fun getPathFromIntent(intent: Intent, context: Context): String {
        val selectedImage: Uri = intent.data!!
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

        val cursor = context.contentResolver.query(selectedImage,
            filePathColumn, null, null, null)!!
        val picturePath: String
        try {
            cursor.moveToFirst()

            val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
            picturePath = cursor.getString(columnIndex)
        } finally {
            // Closing in finally releases the cursor even when moveToFirst or getString fails.
            cursor.close()
        }

        return picturePath
    }

    fun insertBitmapToMediaStore(context: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes)
        // insertImage stores the bitmap under the fixed title Title and returns the new entry's
        // URL as a string, which is parsed back into a Uri.
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    fun getOutputMediaFile(type: Int): File {

        val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Lumora")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }

        // Names have one-second resolution, so two calls of the same type within one second
        // produce the same file name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Type 1 gives a .png image file; every other value gives a .mp4 video file.
        return if (type == 1) {
            File(mediaStorageDir.path + File.separator + "IMG_${timeStamp}.png")
        } else {
            File(mediaStorageDir.path + File.separator + "VID_${timeStamp}.mp4")
        }
    }

    fun getOutputMediaUri(context: Context, type: Int): Uri {
        // FileProvider turns the file into a content Uri. The authority string must match a
        // provider the app declares with a path covering this folder, or getUriForFile throws.
        return FileProvider.getUriForFile(
            context,
            "com.talsazo.blcp.provider",
            getOutputMediaFile(type))
    }

    fun saveBitmapToDownloads(context: Context, bitmap: Bitmap, url: Uri) {
        // The file name is the last segment of the url path, so /files/photo.jpg becomes photo.jpg
        // in Downloads; the content is always written as JPEG.
        val destination = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).absoluteFile, File(url.path).name)

        // An existing file with that name is deleted first, so the new image replaces it.
        if (destination.exists()) {
            destination.delete()
        }
        try {
            FileOutputStream(destination).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            Toast.makeText(context, context.getString(R.string.download_file_completed), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scanMediaFile(context: Context, path: File) {
        // From KitKat on, the scan request covers just the given file. Older versions get a
        // media-mounted broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(path)
            mediaScanIntent.data = contentUri
            context.sendBroadcast(mediaScanIntent)
        } else {
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())
                )
            )
        }
    }
}
