/*
 * Shows the fragment's photo list as a grid of image cells and reports taps back by position. The
 * adapter keeps the caller's list rather than a copy, so item count and binding follow whatever
 * that list holds when the grid redraws. Each view holder forwards its clicks to the listener
 * passed in at construction.
 */
package com.galrevan.saka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<PhotoItem> mdata;
    private MyViewHolder.OnItemListener mOnItemListener;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<PhotoItem> photoItems, MyViewHolder.OnItemListener onItemListener) {
        this.context = context;
        this.mdata = photoItems;
        this.mOnItemListener = onItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new MyViewHolder(v, mOnItemListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PhotoItem item = mdata.get(position);
        // Picasso loads the URI off the main thread, sized to the cell by fit and cropped to fill
        // it.
        Picasso.get().load(item.getUri()).fit().centerCrop().into(holder.propertyImage);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView propertyImage;
        OnItemListener onItemListener;

        public MyViewHolder(@NonNull View itemView, OnItemListener onItemListener) {
            super(itemView);
            propertyImage = itemView.findViewById(R.id.propertyPhoto);
            this.onItemListener = onItemListener;

            // The whole cell, not just the image, is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's current index, which onItemClick uses to choose
            // the photo to remove.
            onItemListener.onItemClick(getAdapterPosition());
        }

        public interface OnItemListener {
            void onItemClick(int position);
        }
    }
}
