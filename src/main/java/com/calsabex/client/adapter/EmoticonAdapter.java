/*
 * Fills big-emoticon cells for the keyboard grid. A delete position gets the delete icon; any
 * other position with a non-null emoticon gets its name and image. Every cell reports taps to the
 * listener in grid mode, together with the delete flag.
 */
package com.calsabex.client.adapter;

import android.view.View;

import com.calsabex.client.R;
import com.calsabex.client.config.ViewMode;
import com.calsabex.client.util.keyboard.data.Emoticon;
import com.calsabex.client.util.keyboard.utils.imageloader.ImageLoader;

import java.io.IOException;

public class EmoticonAdapter extends BigEmoticonAdapter {
    @Override
    protected void bindEmoticon(int position, BigEmoticonHolder holder) {
        final boolean isDelete = isDelete(position);
        final Emoticon emoticon = emoticons.get(position);
        // The delete check comes first, so a delete position never shows the emoticon's name or
        // image.
        if (isDelete) {
            holder.image.setImageResource(R.mipmap.icon_del);
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (emoticon != null) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(emoticon.getName());
            // If the image fails to load, the image is cleared so a recycled cell does not keep
            // the previous picture.
            try {
                ImageLoader.with(holder.image.getContext()).load(emoticon.getImagePath(), holder.image);
            } catch (IOException e) {
                holder.image.setImageDrawable(null);
                e.printStackTrace();
            }
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        }
        // The listener receives the emoticon at this position as it is, together with isDelete, so
        // it can tell the delete key apart from an emoticon.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onEmoticonClick(emoticon, ViewMode.GRID_MODE, isDelete);
            }
        });
    }
}
