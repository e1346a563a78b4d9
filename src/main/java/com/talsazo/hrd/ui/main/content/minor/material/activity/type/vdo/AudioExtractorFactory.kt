/*
 * Implements ExoPlayer's HlsExtractorFactory by choosing an extractor for each HLS chunk from the
 * URI's last path segment: Mp3Extractor for names ending in ".mp3", otherwise a TsExtractor in HLS
 * mode. On the TS path the reader flags are built from whether caption formats were given and what
 * the codecs string names. The flags and the caption list, or an empty one, go to the payload
 * reader factory. Either extractor is wrapped with the format and timestamp adjuster in a
 * BundledHlsMediaChunkExtractor.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.net.Uri
import android.text.TextUtils

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.TimestampAdjuster

import java.util.ArrayList

/**
 * Chooses an MP3 or HLS transport-stream extractor from the URI path; the MP3 one is a packed
 * audio extractor.
 */
class AudioExtractorFactory : HlsExtractorFactory {

    override fun createExtractor(uri: Uri, format: Format, muxedCaptionFormats: List<Format>?, timestampAdjuster: TimestampAdjuster,
                   responseHeaders: Map<String, List<String>>, sniffingExtractorInput: ExtractorInput): HlsMediaChunkExtractor {
        // Uses the last path segment
        val lastPathSegment: String = uri!!.lastPathSegment ?: ""
        val isPackedAudioExtractor: Boolean
        val extractor: Extractor

        // A uri with no path segments is tested as an empty name.
        if (lastPathSegment.endsWith(".mp3")) {
            isPackedAudioExtractor = true
            extractor = Mp3Extractor(0, 0)
        } else {
            isPackedAudioExtractor = false

            // Starting flag bits for the TS payload reader; 32 is added only when a caption list
            // was passed, even an empty one, so the start value is 16 or 48.
            var workaroundFlags = if (muxedCaptionFormats != null) 16 or 32 else 16

            val closedCaptionFormats: List<Format> =
                    if (muxedCaptionFormats != null) muxedCaptionFormats
                    else ArrayList<Format>()

            val codecs = format!!.codecs
            // A null or empty codecs string adds neither bit below. For example, with no captions
            // and codecs "mp4a.40.2", the audio type is audio/mp4a-latm, so 2 is not added; there
            // is no video type, so 4 is added, giving 20.
            if (!TextUtils.isEmpty(codecs)) {
                if ("audio/mp4a-latm" != MimeTypes.getAudioMediaMimeType(codecs)) {
                    workaroundFlags = workaroundFlags or 2
                }
                if ("video/avc" != MimeTypes.getVideoMediaMimeType(codecs)) {
                    workaroundFlags = workaroundFlags or 4
                }
            }
            extractor = TsExtractor(
                    TsExtractor.MODE_HLS,
                    timestampAdjuster,
                    DefaultTsPayloadReaderFactory(workaroundFlags, closedCaptionFormats))
        }

        return BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster)
    }

}
