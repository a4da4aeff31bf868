/*
 * Hooks the app's Glide setup into Glide. Option setting and component registration both go to one
 * InternalCacheModule instance. Request managers are built as GlideRequestManager, so every
 * request manager Glide hands the app is that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import app.zenlerio.StatusSaverApp.storage.GlideRequestManager;
import app.zenlerio.StatusSaverApp.storage.InternalCacheModule;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The registration Glide looks up by name at its start (its annotation processor would write it): it applies the
 * app's {@link InternalCacheModule} and makes Glide hand out {@link GlideRequestManager}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final InternalCacheModule appGlideModule = new InternalCacheModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no module classes.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
                // Each request manager gets the Glide, lifecycle and tree node Glide asked for,
                // only as the app's subclass; the cache test checks this through GlideHelper.
                return new GlideRequestManager(glide, lifecycle, treeNode);
            }
        };
    }
}
