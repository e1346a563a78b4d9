package app.image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.u_2;

import app.cachekey.d_2;
import app.image.strategy.c_2;
import z1.j_2;

/**
 * Wraps a bitmap resource in a BitmapDrawable resource built with the Resources given at
 * construction.
 */
public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapToDrawableTranscoder(Resources resources) {
        this.resources = j_2.d(resources);
    }

    @Override
    public c_2<BitmapDrawable> transcode(c_2<Bitmap> resource, d_2 key) {
        return u_2.e(resources, resource);
    }
}
