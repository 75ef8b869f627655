/*
 * Binds a list of image beans to a RecyclerView, one ImageView per item, loaded center-cropped
 * from imgPath. A tap on an image sends the view and the holder's current adapter position to the
 * listener set through setOnItemClickListener, if one is set.
 */
package com.oblania.iqdiy.Activity.artwork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblania.iqdiy.Activity.artwork.bean.MyPostPicBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of a post's images; a tap on an image goes to the listener.
 */
public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.PicHolder> {
    private Context context;
    private List<MyPostPicBean> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyPostAdapter(Context context, List<MyPostPicBean> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding work on a list rather than
        // null.
        this.list = list == null ? new ArrayList<MyPostPicBean>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(context).inflate(R.layout.item_mypost_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        IQGlide.setImageResBycenterCrop(context, list.get(position).imgPath, holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads getAdapterPosition at click time, not the position at bind time, so the
                // index stays right after items move. It can be RecyclerView.NO_POSITION while the
                // holder is being removed.
                if (listener != null) listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView img;

        PicHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img_mypost_pic);
        }
    }
}
