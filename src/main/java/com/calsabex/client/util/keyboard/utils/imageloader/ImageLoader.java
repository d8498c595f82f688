/*
 * Loads an image into an ImageView on the calling thread from one of three kinds of source, chosen
 * by the string's prefix. Each failure is thrown as an IOException instead of leaving the view
 * empty. with() stores only the application context.
 */
package com.calsabex.client.util.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加载表情图："assets://"开头从assets读，"drawable://"开头按资源名读，其它按文件路径读
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(String uri, ImageView imageView) throws IOException {
        if (uri == null) {
            throw new IOException("no image path");
        }
        if (uri.startsWith("assets://")) {
            try (InputStream in = context.getAssets().open(uri.substring("assets://".length()))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } else if (uri.startsWith("drawable://")) {
            String name = uri.substring("drawable://".length());
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            if (id == 0) {
                throw new IOException("no drawable " + name);
            }
            imageView.setImageResource(id);
        } else {
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // decodeFile returns null for a missing or undecodable file.
            if (bitmap == null) {
                throw new IOException("can't decode " + path);
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
