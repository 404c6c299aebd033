/*
 * Feeds a RecyclerView from the shared Config.appsList. onCreateViewHolder inflates app_row cells
 * into AppViewHolder, onBindViewHolder fills in the icon and name for a position, and getItemCount
 * reports the list size. Taps on a row's install button reach the listener set through
 * setClickListener as the adapter position. Every method reads Config.appsList directly, so after
 * changing that list the adapter must be notified for the rows to match it.
 */
package com.brirelin.guideforgashaplusplaydoo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.models.AppItem;
import com.brirelin.guideforgashaplusplaydoo.utils.Config;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Kept so that onBindViewHolder can start Glide requests tied to this context.
     */
    private final Context context;
    /**
     * Stays null until setClickListener is called, and install taps are ignored while it is null.
     */
    private ItemClickListener clickListener;

    public AppsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // inflates the cell layout from xml when needed
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.app_row, parent, false);
        return new AppViewHolder(view);
    }

    // binds the data to the views in each cell
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        // The position indexes Config.appsList directly, so it must be below the size that
        // getItemCount last reported.
        AppItem appItem = Config.appsList.get(position);
        // thumbnail(0.25f) shows a quarter-size version while the full icon loads.
        Glide.with(context).load(appItem.getIcon()).thumbnail(0.25f).into(appViewHolder.icon);
        appViewHolder.name.setText(appItem.getName());
    }



    // total number of cells
    @Override
    public int getItemCount() {
        return Config.appsList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        Button install;
        RatingBar rating;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
            name = itemView.findViewById(R.id.appName);
            install = itemView.findViewById(R.id.install);
            

            install.setOnClickListener(view -> {
                // getAdapterPosition can return NO_POSITION (-1) while the holder is being
                // removed, and the listener receives that value unchanged.
                if(clickListener != null) clickListener.onItemClick(getAdapterPosition());
            });
        }


    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Callback for install-button taps. It receives the row's adapter position, which indexes
     * Config.appsList.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
