package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import m0.F_2;
import m0.e0_2;

/**
 * Sticker grid. Item n shows the drawable resourcePrefix_(n+1), so drawables must run from _1 to
 * _itemCount without gaps.
 */
public final class ThumbnailAdapter extends F_2 {

    public final EditActivity activity;
    public final String resourcePrefix;
    public final int itemCount;

    public ThumbnailAdapter(EditActivity activity, String resourcePrefix, int itemCount) {
        this.activity = activity;
        this.resourcePrefix = resourcePrefix;
        this.itemCount = itemCount;
    }

    @Override
    public final void d(final e0_2 holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final EditActivity ctx = activity;

        // Cells are square and a third of the screen width, with a square image a quarter wide
        // inside. At 1080 px that gives a 360 cell and a 270 image; at 1000 px, integer division
        // gives 333 and 250.
        final int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;

        itemHolder.container.getLayoutParams().width = screenWidth / 3;
        itemHolder.container.getLayoutParams().height = screenWidth / 3;
        final ImageView thumbnail = itemHolder.thumbnail;
        thumbnail.getLayoutParams().width = screenWidth / 4;
        thumbnail.getLayoutParams().height = screenWidth / 4;

        // Load sticker image by resource name: {prefix}_{position+1}
        final String resName = resourcePrefix + "_" + (position + 1);
        // getIdentifier returns 0 when no drawable has that name, and that 0 is still passed on to
        // the load.
        final int resId = ctx.getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
        com.bumptech.glide.p_2 requestManager = com.bumptech.glide.b_2.a(ctx).n.b(ctx);
        com.bumptech.glide.n_2 request = new com.bumptech.glide.n_2(requestManager.j, requestManager, Drawable.class, requestManager.k);
        com.bumptech.glide.n_2 loaded = request.u(request.y(Integer.valueOf(resId)));
        z1.o_2.a();

        // Pick the transformation that matches the view's scale type
        v1.a_2 options = loaded;
        // With no scale type, or when these checks fail, options stays as loaded with no added
        // transformation. CENTER_INSIDE and FIT_XY use the same pair; other scale types fall to
        // default and keep options.
        if (!v1.a_2.f(loaded.j, 2048) && loaded.w && thumbnail.getScaleType() != null) {
            switch (thumbnail.getScaleType()) {
                case CENTER_CROP:
                    options = loaded.clone().g(p1.n_2.c, new p1.h_2());
                    break;
                case CENTER_INSIDE:
                    options = loaded.clone().g(p1.n_2.b, new p1.i_2());
                    options.H = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = loaded.clone().g(p1.n_2.a, new p1.u_2());
                    options.H = true;
                    break;
                case FIT_XY:
                    options = loaded.clone().g(p1.n_2.b, new p1.i_2());
                    options.H = true;
                    break;
                default:
                    break;
            }
        }

        // Wrap the view in a bitmap or drawable target
        final Class<?> transcodeClass = loaded.L;
        w1.b_2 target;
        // A Bitmap class gets target kind 0 and Drawable or a subclass gets kind 1; any other
        // class throws before the load starts.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new w1.b_2(thumbnail, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new w1.b_2(thumbnail, 1);
        }
        loaded.x(target, options);

        // Set on every bind so the listener carries the position this holder shows now.
        thumbnail.setOnClickListener(new StickerAddListener(this, position, 0));
    }

    @Override
    public final e0_2 e(RecyclerView parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumblistrowsticker, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        holder.container = (RelativeLayout) v.findViewById(R.id.container);
        holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        return holder;
    }

    @Override
    public final long b(int position) {
        return position;
    }

    @Override
    public final int a() {
        return itemCount;
    }

    @Override
    public final int c(int position) {
        return position;
    }
}
