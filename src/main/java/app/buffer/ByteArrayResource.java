/*
 * Wraps a byte array as a Resource whose size is the array length; get returns the same array each
 * time and recycle frees nothing.
 */
package app.buffer;

import app.image.strategy.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(final byte[] bytes) {
        // A null array is rejected here, so get and size can rely on a non-null field.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
