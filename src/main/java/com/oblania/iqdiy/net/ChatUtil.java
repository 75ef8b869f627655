/*
 * Picks a chat partner for a store. The constructor at once requests the store's sub-account list,
 * and chat() then checks one account's online status at a time through RongUtil.checkOnline,
 * moving the shared index field forward and collecting online accounts in zaixian. Once every
 * account is checked, one online account is chosen at random and opened with
 * IqApplication.chatById. If the list is empty, no account is online, or any request fails, the
 * chat opens with the given id instead. finishChatLoad, when non-null, is notified on each of
 * these completed paths.
 */
package com.oblania.iqdiy.net;

import android.content.Context;

import com.oblania.iqdiy.Bean.RongStatus;
import com.oblania.iqdiy.Bean.StoreUserList;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUtil {
    public static String RCServiceID = "YOUR_RC_SERVICE_ID";
    private List<StoreUserList.UserBean> userBeanList;
    private String url;
    private String id;
    private String storeId;
    private Context context;
    private String name;

    private FinishChatLoad finishChatLoad;
    /**
     * Starts the lookup immediately; finishChatLoad may be null, in which case completion is
     * simply not reported.
     */
    public ChatUtil(String id, String storeId,String name, Context context, FinishChatLoad finishChatLoad){
        this.id = id;
        this.storeId = storeId;
        this.name = name;
        this.url = url;
        this.context = context;
        this.finishChatLoad = finishChatLoad;
        requestSon();
    }
    /**
     * Online accounts gathered during the current pass; cleared once a chat is opened or a check
     * fails.
     */
    final List<StoreUserList.UserBean> zaixian = new ArrayList<>();
    /**
     * Position of the next account to check in userBeanList; reset to 0 at the end of a pass or on
     * a failed check.
     */
    int index = 0;

    public interface FinishChatLoad{
        public void finishChat();
    }
    /**
     * Sends storeId as the request data; on success the returned list is stored and checking
     * begins, on failure the chat opens with the fallback id.
     */
    public void requestSon() {
        final ReqstNew<String> mapReqst = new ReqstNew<>();
        mapReqst.setData(storeId);
        ApiConfigSingletonNew.getApiconfig()
                .sonAccountSonRongYunTokenList(mapReqst)
                .enqueue(new ResultHolderNew<StoreUserList>(context) {
                    @Override
                    public void onSuccess(StoreUserList o) {
                        userBeanList = o.getList();
                        chat();
                    }

                    @Override
                    public void onFail() {
                        IqApplication.chatById(id,name,context);
                        if(finishChatLoad != null){
                            finishChatLoad.finishChat();
                        }
                    }
                });
    }
    /**
     * 启动客服聊天
     */
    private void chat() {

        // With no accounts to check, the chat falls straight back to id.
        if (userBeanList == null || userBeanList.size() <=0 ){
            IqApplication.chatById(id,name,context);
            if(finishChatLoad != null){
                finishChatLoad.finishChat();
            }
        } else {
            // Only the account at index is checked here; the next check starts from the response
            // callback, so checks run one after another, not in parallel.
            final StoreUserList.UserBean userBean = userBeanList.get(index);
            RongUtil.checkOnline(context, userBean.getId(), new Callback<RongStatus>() {
                @Override
                public void onResponse(Call<RongStatus> call, Response<RongStatus> response) {
                    // A missing body or a status other than 1 counts as offline, but the pass
                    // still moves on to the next account.
                    if (response.body() != null) {
                        RongStatus rs = response.body();
                        if (rs.getStatus() == 1) {
                            zaixian.add(userBean);
                        }
                    }
                    index++;
                    if (index < userBeanList.size()) {
                        chat();
                    } else {
                        index = 0;
                        if (zaixian.size() > 0){
                            Random random = new Random();
                            // Example: with 3 online accounts, nextInt(3) returns 0, 1 or 2, each
                            // equally likely.
                            int m = random.nextInt(zaixian.size());
                            Logger.i("id="+zaixian.get(m).getId());
                            IqApplication.chatById(zaixian.get(m).getId(),name,context);
                            if(finishChatLoad != null){
                                finishChatLoad.finishChat();
                            }
                            // Emptied so that a later pass on this instance starts with no
                            // leftover accounts.
                            zaixian.clear();
                        }else {
                            IqApplication.chatById(id,name,context);
                            if(finishChatLoad != null){
                                finishChatLoad.finishChat();
                            }
                            zaixian.clear();
                        }
                    }
                }

                // One failed check ends the whole pass: the remaining accounts are skipped, any
                // online accounts already found are discarded, and the chat falls back to id.
                @Override
                public void onFailure(Call<RongStatus> call, Throwable t) {
                    IqApplication.chatById(id,name,context);
                    zaixian.clear();
                    if(finishChatLoad != null){
                        finishChatLoad.finishChat();
                    }
                    index = 0;
                }
            });
        }
    }
}
