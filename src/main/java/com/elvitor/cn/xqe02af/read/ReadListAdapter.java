/*
 * Binds a list of novel beans to grid cards that each show a title and a cover image. A tap on a
 * card passes the bean at that position to the registered onItemListener. shuaxinValues swaps in a
 * new list and redraws everything.
 */
package com.elvitor.cn.xqe02af.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitor.cn.xqe02af.R;

import java.util.List;

public class ReadListAdapter extends RecyclerView.Adapter<ReadListAdapter.HomeGuanzhuaViewHolder> {

    private Context mContext;
    private List<XiaoShuoBean> xiaoShuoBeanList;
    /**
     * The click handler calls this without a null check, so it must be set before any card is
     * tapped.
     */
    private onItemListener onItemListener;

    public void setOnItemListener(ReadListAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public ReadListAdapter(Context mContext, List<XiaoShuoBean> novelBeanList) {
        this.mContext = mContext;
        this.xiaoShuoBeanList = novelBeanList;
    }

    /**
     * Keeps the given list reference rather than a copy, then rebinds every item.
     */
    public void shuaxinValues(List<XiaoShuoBean> bans) {
        this.xiaoShuoBeanList = bans;
        notifyDataSetChanged();
    }

    @Override
    public HomeGuanzhuaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View headerview = LayoutInflater.from(mContext).inflate(R.layout.readlin_item, parent, false);
        HomeGuanzhuaViewHolder itemViewHolder = new HomeGuanzhuaViewHolder(headerview);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(HomeGuanzhuaViewHolder holder, int position) {
        XiaoShuoBean xiaoShuoBean = xiaoShuoBeanList.get(position);
        holder.read_item_title.setText(xiaoShuoBean.getName());
        // getImgSrc is used as a drawable resource id.
        holder.read_item_img.setImageResource(xiaoShuoBean.getImgSrc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the card was bound and reads from whichever list
                // the adapter holds at click time.
                onItemListener.itemStick(xiaoShuoBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return xiaoShuoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type puts every row in its own type, so view holders
        // are not reused between different positions.
        return position;
    }


    class HomeGuanzhuaViewHolder extends RecyclerView.ViewHolder {

        TextView read_item_title;
        ImageView read_item_img;
        public HomeGuanzhuaViewHolder(View itemView) {
            super(itemView);
            read_item_img = itemView.findViewById(R.id.read_item_img);
            read_item_title = itemView.findViewById(R.id.read_item_title);
        }
    }

    public interface onItemListener {
        void itemStick(XiaoShuoBean xiaoShuoBean);
    }

}
