package app.zenlerio.StatusSaverApp.storage;

import android.graphics.Bitmap;

/**
 * The request options used by {@link GlideRequestBuilder} and {@link GlideRequestManager}.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.d implements Cloneable {

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public final GlideRequestOptions b(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    public final GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions a(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.load.engine.n diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    public final GlideRequestOptions a(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @Override
    public final GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    public final GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.load.g option) {
        return (GlideRequestOptions) super.a(option);
    }

    @Override
    public final <T> GlideRequestOptions a(com.bumptech.glide.load.i<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    public final GlideRequestOptions a(Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.load.resource.bitmap.k downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    public final <T> GlideRequestOptions a(Class<T> resourceClass, com.bumptech.glide.load.m<T> transformation) {
        return (GlideRequestOptions) super.a(resourceClass, transformation);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.f.d requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    public final GlideRequestOptions E() {
        super.E();
        return this;
    }

    @Override
    public final GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @Override
    public final GlideRequestOptions G() {
        return (GlideRequestOptions) super.G();
    }

    @Override
    public final GlideRequestOptions H() {
        return (GlideRequestOptions) super.H();
    }
}
