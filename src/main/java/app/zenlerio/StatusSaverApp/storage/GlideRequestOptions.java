/*
 * Library request-options subclass whose overrides each call the parent method and cast the result
 * back, so chained option calls keep returning GlideRequestOptions. The casts rely on the parent
 * methods returning either this object or a clone of it. A clone made through Object.clone keeps
 * the runtime class, so a receiver of this type keeps every cast valid. Builder and manager code
 * turns plain options into this type with new GlideRequestOptions().apply(...) before any of these
 * casts run.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.graphics.Bitmap;

/**
 * The request options used by {@link GlideRequestBuilder} and {@link GlideRequestManager}.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Despite its name, this delegates to the library's autoClone.
     * GlideRequestBuilder.withDefaultOptions stores its result as the builder's options.
     */
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions optionalTransform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions signature(com.bumptech.glide.load.Key option) {
        return (GlideRequestOptions) super.signature(option);
    }

    @Override
    public final <T> GlideRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        // The value must match the option's type parameter T.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final <T> GlideRequestOptions transform(Class<T> resourceClass, com.bumptech.glide.load.Transformation<T> transformation) {
        // The transformation applies only to resources of the given class.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Merges the given options into this one. The other classes call it on a fresh instance to
     * turn plain library options into this subclass.
     */
    @Override
    public final GlideRequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final GlideRequestOptions lock() {
        // Returns this directly instead of casting the parent's result, so the return type holds
        // whatever the parent returns.
        super.lock();
        return this;
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }
}
