/*
 * Shows a list of AddItem entries, each as a title and an icon in the item_add layout. The
 * listener given to the adapter is passed to each view holder when it is created. Each holder
 * registers itself as the click handler for its whole row and reports taps as adapter positions.
 */
package com.galrevan.saka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AddRecyclerViewAdapter extends RecyclerView.Adapter<AddRecyclerViewAdapter.MyViewHolder> {

    Context context;
    List<AddItem> mdata;
    private MyViewHolder.OnItemListener mOnItemListener;

    public  AddRecyclerViewAdapter(Context context, List<AddItem> mdata, MyViewHolder.OnItemListener mOnItemListener){
        this.context = context;
        this.mdata = mdata;
        this.mOnItemListener = mOnItemListener;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater mInflater = LayoutInflater.from(context);
        v = mInflater.inflate(R.layout.item_add,parent,false);
        return new MyViewHolder(v,mOnItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The title and icon come from the same list entry at the bound position. getAddIcon must
        // return a drawable resource ID.
        holder.addItemTextView.setText(mdata.get(position).getAddTitle());
        holder.addIconImage.setImageResource(mdata.get(position).getAddIcon());
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView addItemTextView;
        private ImageView addIconImage;
        OnItemListener onItemListener;

        public MyViewHolder(@NonNull View itemView, OnItemListener onItemListener) {
            super(itemView);
                addItemTextView = itemView.findViewById(R.id.addItemTitle);
                addIconImage = itemView.findViewById(R.id.addItemIcon);
                this.onItemListener = onItemListener;
                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at tap time. For a row that is no longer bound it is
            // RecyclerView.NO_POSITION, which is -1, and it is passed on unchanged.
            onItemListener.onItemClick(getAdapterPosition());

        }

        public interface OnItemListener{
            void onItemClick(int position);
        }
    }
}
