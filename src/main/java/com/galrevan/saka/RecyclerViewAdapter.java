/*
 * Binds a list of ProfileItem entries to rows that show a title and an icon, and reports taps back
 * through OnItemListener as a position. Each MyViewHolder registers itself as the click listener
 * of its row view and forwards the click with its current adapter position. What a row means is
 * left entirely to the listener.
 */
package com.galrevan.saka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    Context mContext;
    /**
     * This is the same list object the caller passed in, so getItemCount and binding always follow
     * that list's current contents.
     */
    List<ProfileItem> mData;
    private MyViewHolder.OnItemListener mOnItemListener;

    public RecyclerViewAdapter(Context mContext, List<ProfileItem> mData, MyViewHolder.OnItemListener onItemListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.mOnItemListener = onItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        v = inflater.inflate(R.layout.item_profile, viewGroup, false);

        return new MyViewHolder(v, mOnItemListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        myViewHolder.itemTextView.setText(mData.get(position).getTitle());
        myViewHolder.iconImage.setImageResource(mData.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView itemTextView;
        private ImageView iconImage;
        OnItemListener onItemListener;

        public MyViewHolder(View v, OnItemListener onItemListener) {
            super(v);
            itemTextView = v.findViewById(R.id.itemTitle);
            iconImage = v.findViewById(R.id.profileItemIcon);
            this.onItemListener = onItemListener;
            // The whole row view is clickable, not just the text or the icon.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which the listener uses as an
            // index into its own list.
            onItemListener.onItemClick(getAdapterPosition());
        }

        public interface OnItemListener{
            void onItemClick(int position);
        }
    }
}
