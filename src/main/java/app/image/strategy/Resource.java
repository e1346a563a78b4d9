/*
 * Extends Glide's Resource and maps its getSize onto size, so implementers write size only.
 */
package app.image.strategy;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
    Z get();

    Class<Z> getResourceClass();

    int size();

    @Override
    default int getSize() {
        return size();
    }

    void recycle();
}
