/*
 * RecyclerView adapter that shows itemCount sticker thumbnails from drawable resources named after
 * a prefix. It sizes each cell from the screen width and attaches a StickerAddListener for its
 * position.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import com.bumptech.glide.Glide;

public final class ThumbnailAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final EditActivity activity;
    public final String resourcePrefix;
    public final int itemCount;

    public ThumbnailAdapter(EditActivity activity, String resourcePrefix, int itemCount) {
        this.activity = activity;
        this.resourcePrefix = resourcePrefix;
        this.itemCount = itemCount;
    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final EditActivity ctx = activity;

        final int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;

        // The cell is a square one third of the screen width and the image is one quarter of it,
        // so a 1080 px wide screen gives 360 px cells holding 270 px images.
        itemHolder.container.getLayoutParams().width = screenWidth / 3;
        itemHolder.container.getLayoutParams().height = screenWidth / 3;
        final ImageView thumbnail = itemHolder.thumbnail;
        thumbnail.getLayoutParams().width = screenWidth / 4;
        thumbnail.getLayoutParams().height = screenWidth / 4;

        // Load sticker image by resource name: {prefix}_{position+1}
        final String resName = resourcePrefix + "_" + (position + 1);
        // Names count from 1 while positions count from 0, so position 0 with prefix sticker loads
        // sticker_1. getIdentifier returns 0 when no drawable has that name.
        final int resId = ctx.getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
        Glide.with(ctx).load(resId).into(thumbnail);

        thumbnail.setOnClickListener(new StickerAddListener(this, position, 0));
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumblistrowsticker, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        holder.container = (RelativeLayout) v.findViewById(R.id.container);
        holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        return holder;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type, so
        // RecyclerView never reuses a holder from one position at another.
        return position;
    }
}
