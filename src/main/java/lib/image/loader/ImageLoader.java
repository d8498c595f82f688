/*
 * Thin builder over Glide. with creates a loader holding the context; load starts a Glide request
 * for the address; each option method replaces the held RequestBuilder with the one Glide returns;
 * into starts the load. load must come before any option or into, because request is null until
 * then. Every with call makes a separate loader.
 */
package lib.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a picture from an address into an ImageView through Glide:
 * {@code ImageLoader.with(context).load(url).placeholder(res).error(res).diskCacheStrategy(s).into(view)}.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Reassigned by each option method, since Glide's builder methods return the builder to use
     * next.
     */
    private RequestBuilder<Drawable> request;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        // Calling load again starts a new request and drops any options set before it.
        request = Glide.with(context).load(url);
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        request = request.skipMemoryCache(skip);
        return this;
    }

    public ImageLoader placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        request = request.error(resId);
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheStrategy strategy) {
        request = request.diskCacheStrategy(strategy);
        return this;
    }

    /** Same as {@link #diskCacheStrategy(DiskCacheStrategy)}. */
    public ImageLoader cacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public void into(ImageView view) {
        request.into(view);
    }

    /** Loads url into view: {@code load(url).into(view)}. */
    public void display(String url, ImageView view) {
        // Goes through load, so options set on this loader earlier are dropped.
        load(url).into(view);
    }
}
