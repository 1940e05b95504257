/*
 * Binds a list of star-sign records to grid cells in a RecyclerView. onCreateViewHolder inflates
 * the item layout once per holder and caches its three child views. onBindViewHolder fills those
 * views from the record at that position. A click on a cell reports the holder's current adapter
 * position to the listener the host has set. The list is kept as the reference passed in, so the
 * item count follows that list.
 */
package com.elvitor.cn.xqe02af.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.view.ConsData;

import java.util.List;

/**
 * Grid items of the star signs: image, name and dates.
 */
public class ConStellationAdapter extends RecyclerView.Adapter<ConStellationAdapter.ConsViewHolder> {

    private Context mContext;
    private List<ConsData> consDataList;
    /**
     * This must be set before any cell is clicked, because the click handler calls it without a
     * null check.
     */
    private OnItemClickListener onItemClickListener;

    public ConStellationAdapter(Context mContext, List<ConsData> consDataList) {
        this.mContext = mContext;
        this.consDataList = consDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ConsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item its layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_constellation, parent, false);
        return new ConsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConsViewHolder holder, int position) {
        ConsData consData = consDataList.get(position);
        // The grid image is the record's detail image resource id.
        holder.item_cons_img.setImageResource(consData.getDetailImgRes());
        holder.item_cons_name.setText(consData.getName());
        holder.item_cons_data.setText(consData.getData());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not captured at bind time, so a holder
                // that was reused or moved still reports where it is now; for example, the ninth
                // cell reports 8.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return consDataList.size();
    }

    /**
     * Caches the cell's three views so binding does not search the view tree each time.
     */
    static class ConsViewHolder extends RecyclerView.ViewHolder {

        ImageView item_cons_img;
        TextView item_cons_name;
        TextView item_cons_data;

        public ConsViewHolder(View itemView) {
            super(itemView);
            item_cons_img = (ImageView) itemView.findViewById(R.id.item_cons_img);
            item_cons_name = (TextView) itemView.findViewById(R.id.item_cons_name);
            item_cons_data = (TextView) itemView.findViewById(R.id.item_cons_data);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
