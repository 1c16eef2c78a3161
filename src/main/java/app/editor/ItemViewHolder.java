/*
 * RecyclerView row holder whose constructor leaves the public thumbnail and container fields null
 * for other code to set.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public RelativeLayout container;

    public ItemViewHolder(View view) {
        super(view);
    }
}
