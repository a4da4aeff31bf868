/*
 * Request builder subclass that keeps its options as GlideRequestOptions and returns its own type
 * from chained calls, so callers stay on this type after GlideRequestManager creates it.
 */
package app.zenlerio.StatusSaverApp.storage;

import com.bumptech.glide.Glide;

/**
 * A request builder that applies {@link GlideRequestOptions} to its loads.
 *
 * @param <TranscodeType> The type of resource the request delivers.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> withDefaultOptions() {
        // Plain library options are first applied onto a new GlideRequestOptions. The options
        // field therefore always ends up holding the subclass, which keeps the casts in
        // GlideRequestOptions valid.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions)getMutableOptions()).copy();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).copy();
        }
        return this;
    }

    // Sets a placeholder drawable resource, using the same wrap-if-plain step as
    // withDefaultOptions.
    public GlideRequestBuilder<TranscodeType> setPlaceholderResource(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast relies on the library's clone keeping the runtime class of this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }
}
