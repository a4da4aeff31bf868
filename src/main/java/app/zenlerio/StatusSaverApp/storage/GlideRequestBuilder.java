package app.zenlerio.StatusSaverApp.storage;

import com.bumptech.glide.e_2;

/**
 * A request builder that applies {@link GlideRequestOptions} to its loads.
 *
 * @param <TranscodeType> The type of resource the request delivers.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.k<TranscodeType> implements Cloneable {

    GlideRequestBuilder(e_2 glide, com.bumptech.glide.n requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> withDefaultOptions() {
        if (d() instanceof GlideRequestOptions) {
            g_3 = ((GlideRequestOptions)d()).copy();
        } else {
            g_3 = new GlideRequestOptions().a(g_3).copy();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> setPlaceholderResource(int resourceId) {
        if (d() instanceof GlideRequestOptions) {
            g_3 = ((GlideRequestOptions) d()).a(resourceId);
        } else {
            g_3 = new GlideRequestOptions().a(g_3).a(resourceId);
        }
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.f.d requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }
}
