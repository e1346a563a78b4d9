/*
 * Turns Android Uris into filesystem paths, MIME types and FileProvider Uris. For document URIs,
 * getPath dispatches by authority through the matcher functions. The result comes from path
 * building out of the document ID, getDownloadsPath, a MediaStore lookup via getDataColumn, or
 * copyToCacheFile; other URIs go by scheme. Nothing is kept between calls. getDataColumn and
 * getDownloadsPath close their cursors in finally blocks.
 */
package com.talsazo.hrd.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

import kotlin.math.min

import logging.Logger

/**
 * File path resolution / URI handling helper.
 *
 * Supported sources handled:
 *  - file:// URIs
 *  - content:// URIs from MediaStore (docId split: image:1234)
 *  - External storage provider docs
 *  - Downloads provider docs
 *  - Google Drive (authority "com.google.android.apps.docs.storage..."), copied to the cache dir
 *  - Google Photos (content://com.google.android.apps.photos.content/...)
 */
object FilePathResolver {

    // ---------------------------------------------------------------------
    // Public entry point
    // ---------------------------------------------------------------------

    /**
     * Resolve the real file path for a [uri].
     *
     * @return path on disk, `null` if a lookup found nothing or a Drive copy failed, or `""` if the
     * URI is not supported.
     */
    @SuppressLint("NewApi")
    fun getPath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            Logger.log("DocumentProvider true")
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                Logger.log("isExternalStorageDocument true")
                val docId = DocumentsContract.getDocumentId(uri)
                // Trailing empty pieces are dropped. "primary:Download/a.pdf" splits into
                // "primary" and "Download/a.pdf", giving the external storage root plus
                // "/Download/a.pdf".
                val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                Logger.log("isDownloadsDocument true")
                return getDownloadsPath(context, uri)
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                Logger.log("isMediaDocument true")
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                // The prefix picks the MediaStore collection: "image:1234" looks up _id 1234 in
                // the external images table.
                val type = split[0]
                val contentUri: Uri? =
                        when (type) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> null
                        }

                // Read the path from the media DB by ID
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1]) // the ID part of "image:XYZ"
                return getDataColumn(context, contentUri!!, selection, selectionArgs)
            }
            // Google Drive
            else if (isGoogleDriveUri(uri)) {
                Logger.log("isGoogleDriveUri true")
                // Drive documents are not looked up by column; their content is copied into the
                // cache directory and that copy's path returned.
                return copyToCacheFile(uri, context)
            }
        } else {
            val scheme = uri.scheme!!
            if ("content".equals(scheme, ignoreCase = true)) {
                Logger.log("content true")
                // Google Photos URIs return their last path segment as is; other content URIs are
                // looked up through _data with no selection.
                return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(context, uri, null, null)
            } else if ("file".equals(scheme, ignoreCase = true)) {
                Logger.log("file true")
                return uri.path
            }
        }
        // Reached by document URIs of unmatched authority, external storage documents off the
        // primary volume, and schemes other than content and file.
        return ""
    }

    // ---------------------------------------------------------------------
    // Column helpers
    // ---------------------------------------------------------------------

    fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        // Only _data is projected and only the first row read. A null cursor or empty result gives
        // null, and the finally block closes the cursor even on the early return.
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /** Downloads provider: resolve a downloads URI to a real external storage path. */
    fun getDownloadsPath(context: Context, uri: Uri): String {
        // First tries the display name placed under the external Download folder, e.g. "a.pdf"
        // gives root + "/Download/a.pdf". The document ID is used only when no row comes back.
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                val fileName = cursor.getString(0)
                val filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName
                if (!TextUtils.isEmpty(filePath)) {
                    return filePath
                }
            }
        } finally {
            cursor?.close()
        }
        val id = DocumentsContract.getDocumentId(uri)
        // IDs of the form "raw:<path>" already carry a path, so the prefix is removed and the rest
        // returned.
        if (id.startsWith("raw:")) {
            return id.replace(Regex("raw:"), "")
        }
        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads"), java.lang.Long.valueOf(id))
        return getDataColumn(context, contentUri, null, null) ?: ""
    }

    // ---------------------------------------------------------------------
    // MimeType helpers
    // ---------------------------------------------------------------------

    fun getMimeType(context: Context, uri: Uri): String {
        val mimeType: String?
        if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            mimeType = context.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
        }
        return mimeType ?: ""
    }

    fun getMimeTypeOfFile(file: File): String {
        val map = MimeTypeMap.getSingleton()
        val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
        return map.getMimeTypeFromExtension(ext.lowercase()) ?: ""
    }

    // ---------------------------------------------------------------------
    // FileProvider helpers
    // ---------------------------------------------------------------------

    fun getFileProviderUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "com.talsazo.blcp.provider", file)

    // ---------------------------------------------------------------------
    // Document type matchers
    // ---------------------------------------------------------------------

    fun isExternalStorageDocument(uri: Uri): Boolean =
        "com.android.externalstorage.documents" == uri.authority

    fun isDownloadsDocument(uri: Uri): Boolean =
        "com.android.providers.downloads.documents" == uri.authority

    fun isMediaDocument(uri: Uri): Boolean =
        "com.android.providers.media.documents" == uri.authority

    fun isGooglePhotosUri(uri: Uri): Boolean =
        "com.google.android.apps.photos.content" == uri.authority

    /**
     * Both the legacy and current Drive storage authorities count.
     */
    fun isGoogleDriveUri(uri: Uri): Boolean =
        "com.google.android.apps.docs.storage.legacy" == uri.authority ||
            "com.google.android.apps.docs.storage" == uri.authority

    // ---------------------------------------------------------------------
    // Internal: copy content URIs to cache
    // ---------------------------------------------------------------------

    private fun copyToCacheFile(uri: Uri, context: Context): String? {
        // The display name comes from the first row of a query over all columns.
        val cursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        cursor.moveToFirst()
        val name = cursor.getString(nameIndex)
        @Suppress("UNUSED_VARIABLE") val size = cursor.getLong(sizeIndex).toString()
        val cacheDir = context.cacheDir
        // File(name).name keeps only the last path element, so "dir/a.pdf" becomes "a.pdf" in the
        // cache directory. A name that still resolves outside it returns "" without copying.
        val file = File(cacheDir, File(name).name)
        if (!isInsideDirectory(cacheDir, file)) {
            return ""
        }
        try {
            val input = context.contentResolver.openInputStream(uri)
            val output = FileOutputStream(file)
            // The buffer takes the reported size up to 1 MiB, e.g. 300 bytes gives a 300-byte
            // buffer and 5 MB gives 1 MiB.
            val available = input!!.available()
            // available() may report 0 for streams whose size is unknown
            val buf = ByteArray(if (available > 0) min(available, 1024 * 1024) else 1024 * 1024)
            // read returns -1 at end of stream, ending the loop; each chunk writes only the bytes
            // actually read.
            while (true) {
                val read = input.read(buf)
                if (read < 0) {
                    break
                }
                output.write(buf, 0, read)
            }
            input.close()
            output.close()
        } catch (ignored: Exception) {
            // A failed copy gives no path, so a missing or partial copy is not taken for the file
            return null
        }
        // FileOutputStream truncates, so a later copy with the same display name overwrites this
        // file.
        return file.path
    }

    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // Canonical paths resolve ".." and symbolic links before comparing. The appended separator
        // makes the directory itself, or a sibling such as "cache2", fail the prefix test.
        val dirPath = dir.canonicalPath
        return file.canonicalPath.startsWith(dirPath + File.separator)
    }
}
