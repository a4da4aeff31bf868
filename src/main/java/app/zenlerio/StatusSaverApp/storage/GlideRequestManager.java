package app.zenlerio.StatusSaverApp.storage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.o;
import com.bumptech.glide.e_2;

public class GlideRequestManager extends com.bumptech.glide.n {
    public GlideRequestManager(e_2 glide, com.bumptech.glide.c.i lifecycle,
                               o requestTracker) {
        super(glide, lifecycle, requestTracker);
    }

    @SuppressWarnings("CheckResult")
    @Override
    protected void a(com.bumptech.glide.f.d requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(d_3, this, resourceClass);
    }

    @Override
    public GlideRequestBuilder<Bitmap> c() {
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    @Override
    public GlideRequestBuilder<Drawable> d() {
        return (GlideRequestBuilder<Drawable>) super.d();
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

}
