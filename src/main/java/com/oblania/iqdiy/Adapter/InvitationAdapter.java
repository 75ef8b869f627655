/*
 * Lists the user's invitations behind one fixed leading row. Row 0 always uses the NEWTYPE layout
 * and opens ModelActivity when tapped. Rows 1 to n show datas[position - 1] with image and title,
 * open the invitation preview on tap, and send a delete request from the delete button. With three
 * invitations the adapter reports four rows, and row 2 shows datas[1]. Deleting requires the
 * context to be an InvitationHomeActivity, because it is cast to one to show and close the loading
 * indicator.
 */
package com.oblania.iqdiy.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.invitation.InvitationHomeActivity;
import com.oblania.iqdiy.Activity.invitation.ModelActivity;
import com.oblania.iqdiy.Activity.invitation.PreInviActivity;
import com.oblania.iqdiy.Bean.MyInviResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter {
    private List<MyInviResultBean.InviBean> datas = new ArrayList<>();
    /**
     * View type of the leading row, while OTHERTYPE marks invitation rows. getItemViewType returns
     * only these two values, which onCreateViewHolder relies on, since any other type yields a
     * null holder.
     */
    public int NEWTYPE = -1;
    public int OTHERTYPE = 0;
    private Context context;

    public InvitationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends instead of replacing; the argument must not be null, since addAll would throw.
     */
    public void addBean(List<MyInviResultBean.InviBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        if (viewType == NEWTYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_invitation1, parent, false);

            holder = new NewHolder(view);

        } else if (viewType == OTHERTYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_invitation2, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 is the NewHolder, whose click listener is set once in its constructor. Only rows
        // from 1 onward are cast to Holder and bound here.
        if (position != 0) {
            final Holder myholder = (Holder) holder;

            IQGlide.setImageRes(context, datas.get(position - 1).getShareImg(), myholder.imageView);
            myholder.tvTitle.setText(datas.get(position - 1).getTitle());
            final MyInviResultBean.InviBean inviBean = datas.get(position - 1);
            myholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PreInviActivity.StartActivity(context,inviBean.getId(),inviBean.gettId(),inviBean.getTitle(),inviBean.getShareImg());

                }
            });

            myholder.ibDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries the logged-in user's id in its info part and the
                    // invitation id as its data.
                    ReqstInfoNew reqstInfoNew = new ReqstInfoNew();

                    reqstInfoNew.setUserId(IqApplication.appUser.getId());

                    ReqstNew<String> reqstNew = new ReqstNew<>();
                    reqstNew.setData(datas.get(position - 1).getId());
                    reqstNew.setInfo(reqstInfoNew);
                    ((InvitationHomeActivity) context).showLoading();
                    // closeLoading runs on both success and failure. Only success removes the
                    // entry and refreshes the list.
                    ApiConfigSingletonNew.getApiconfig().inviDel(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            // Logs the server's reply as JSON before the entry is removed.
                            Logger.json(JSON.toJSONString(o));
                            datas.remove(position - 1);
                            notifyDataSetChanged();
                            ((InvitationHomeActivity) context).closeLoading();

                        }

                        @Override
                        public void onFail() {
                            ((InvitationHomeActivity) context).closeLoading();
                        }
                    });

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, to make room for the leading row, so an empty list still
        // shows that row.
        return datas.size() + 1;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageButton ibDel;
        public TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img);
            ibDel = (ImageButton) itemView.findViewById(R.id.im_del);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public class NewHolder extends RecyclerView.ViewHolder {

        public NewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ModelActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the leading row whatever the data holds; every later position is an
        // invitation.
        return position == 0 ? NEWTYPE : OTHERTYPE;
    }
}
