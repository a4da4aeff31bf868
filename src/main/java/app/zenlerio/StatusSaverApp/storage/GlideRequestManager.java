/*
 * Request manager that creates GlideRequestBuilder instances and stores its options as
 * GlideRequestOptions, wrapping plain options before passing them to the library.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    @SuppressWarnings("CheckResult")
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Either branch stores the subclass, so the manager's options are always
        // GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast relies on the library's asBitmap creating its builder through the as override
        // above. A builder of any other class would make this throw ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        // Has the same reliance on the as override as asBitmap.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

}
