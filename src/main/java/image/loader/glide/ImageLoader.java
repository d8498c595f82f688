package image.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide-backed picture loading:
 * {@code ImageLoader.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(s).into(view)}.
 */
public class ImageLoader {

    private final Context context;
    private RequestBuilder<Drawable> request;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        request = request.skipMemoryCache(skip);
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheStrategy strategy) {
        request = request.diskCacheStrategy(strategy);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
