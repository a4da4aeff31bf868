/*
 * Glide module that, when Glide applies its configuration, reads the total size of the data
 * partition. Depending on that size, it may replace the default disk cache with a size-capped
 * internal-cache one; larger devices keep the builder's default.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.util.Locale;

public class InternalCacheModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(Context context,GlideBuilder builder) {
        // Converts total bytes to GiB, so 4294967296 bytes gives 4.0.
        final double GiB = getInternalStorageBytes() / 1024.0 / 1024.0 / 1024.0;

        Log.i("Glide Cache size", String.format(Locale.US,
                "Internal Storage Size: %.1fGiB", GiB));

        // Devices with less than 6 GiB of internal storage get a 50 MiB image cache
        if (GiB < 6.0) {
            final int MiB = 50 * 1024 * 1024;
            Log.i("Limiting image cache ", MiB + "MiB");

            builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, MiB));
        }
    }

    private long getInternalStorageBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // StatFs.getTotalBytes exists from API 18; older releases multiply block size by block
        // count instead.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                getTotalBytes(stat) : getTotalBytesLegacy(stat);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private long getTotalBytes(StatFs stat) {
        return stat.getTotalBytes();
    }

    @SuppressWarnings("deprecation")
    private long getTotalBytesLegacy(StatFs stat) {
        // Both factors are widened to long before multiplying so the product cannot overflow int.
        // For example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, above the int
        // maximum.
        return (long) stat.getBlockSize() * (long) stat.getBlockCount();
    }



}
