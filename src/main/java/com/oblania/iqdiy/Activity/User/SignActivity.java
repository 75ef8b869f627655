/*
 * Shows a daily sign-in screen with a points header and a seven-day strip of reward tiles.
 * initData starts two independent requests: one fills the header with the user's points and
 * sign-day count, and the other builds the strip. The strip combines the server's sign list,
 * padded with two empty entries, with date labels running from two days ago to four days ahead.
 * Only today's tile is clickable. Clicking it sends a sign request, shows the gold earned on that
 * tile, and broadcasts an intent so other listeners can react.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.SignBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function 签到
 */
public class SignActivity extends BaseActivity {

    private static final String TAG = "SignActivity";
    /**
     * Header view. singGold fills it with the user's points, and loadSignClicksign writes newly
     * earned gold into it.
     */
    private TextView tvCoin;
    private ImageView ibBack;
    private LinearLayout llDay;
    private TextView tvCountDay;

    /**
     * Rows of the day strip: the server's sign entries followed by two null placeholders. Index i
     * lines up with date.get(i).
     */
    private List<SignDayBean.SignListBeans> signDays = new ArrayList<>();
    /**
     * Seven "month/day" labels from two days ago to four days ahead, so index 2 is always today.
     */
    private List<String> date = new ArrayList<>();


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        tvCoin = (TextView) findViewById(R.id.tv_coin);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tvCountDay = (TextView) findViewById(R.id.tv_count_day);
        llDay = (LinearLayout) findViewById(R.id.ll_sign_day);
    }

    /**
     * 根据一段时间内是否签到
     */
    private void getCheakOneDateSign() {
        // With no user, nothing is requested and no loading indicator is shown, so the strip stays
        // empty.
        if (!IqApplication.hasAppUser()) {
            return;
        }
        ReqstNew<Object> req = new ReqstNew<>();
        ReqstInfoNew reqstInfoNew = new ReqstInfoNew();
        reqstInfoNew.setUserId(IqApplication.appUser.getId());
        req.setInfo(reqstInfoNew);
        showLoading();
        ApiConfigSingletonNew.getApiconfig().signCheakOneDateSign(req).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                String dataToStr = JSON.toJSONString(o);
                Logger.json(dataToStr);
                // The indicator closes before parsing, so the early return on an empty sign list
                // does not leave it showing.
                closeLoading();
                SignDayBean signDayBean = JSON.parseObject(dataToStr, SignDayBean.class);
                if (TextUtil.isValidate(signDayBean.getSignList())) {
                    signDays.addAll(signDayBean.getSignList());
                } else {
                    return;
                }
                // The two placeholders render as plain "金币" tiles on the bg_sign_day3 background,
                // because they carry no gold.
                signDays.add(null);
                signDays.add(null);
                // i runs from -2 to 4, giving seven dates. Calendar.add crosses month ends: on 1
                // March in a non-leap year, i = -2 gives "2/27". MONTH is zero-based, hence the
                // +1.
                for (int i = -2; i < 5; i++) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, i);
                    date.add(c.get(Calendar.MONTH) + 1 + "/" + c.get(Calendar.DAY_OF_MONTH));
                }
                // Each row reads date.get(i), so rows pair with the seven dates. For example, five
                // server entries plus the two nulls give seven rows.
                for (int i = 0; i < signDays.size(); i++) {
                    final View view = getLayoutInflater().inflate(R.layout.item_sign, llDay, false);
                    // This local tvCoin shadows the header field, so the click handler below
                    // updates this tile and not the header.
                    final TextView tvCoin = (TextView) view.findViewById(R.id.tv_coin);
                    TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
                    llDay.addView(view);

                    // A tile with gold uses bg_sign_day for the two past days (i < 2) and
                    // bg_sign_day2 from today on. A tile without gold uses bg_sign_day3.
                    if (signDays.get(i) != null && TextUtil.isValidate(signDays.get(i).getGold())) {
                        tvCoin.setText(signDays.get(i).getGold() + "金币");
                        if (i < 2) {
                            tvCoin.setBackgroundResource(R.mipmap.bg_sign_day);
                        } else {
                            tvCoin.setBackgroundResource(R.mipmap.bg_sign_day2);
                        }
                    } else {
                        tvCoin.setText("金币");
                        tvCoin.setBackgroundResource(R.mipmap.bg_sign_day3);
                    }
                    tvDate.setText(date.get(i));
                    // Only today's tile, at index 2, gets a click handler that signs in.
                    if (i == 2) {
                        tvCoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //签到
                                    ReqstNew<Map<String,String>> reqstNew = new ReqstBuilderNew<Map<String,String>>()
                                            .put("code","SIGN_INTEGRAL")
                                            .setUsrId(IqApplication.appUser.getId())
                                            .build();
                                    Logger.json(JSON.toJSONString(reqstNew));
                                    showLoading();
                                    ApiConfigSingletonNew.getApiconfig().signClickSign(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            try {
                                                String dataToStr = JSON.toJSONString(o);
                                                Logger.json(dataToStr);
                                                // The reply is serialised again and read with
                                                // org.json. If "gold" is missing, getString throws,
                                                // so the tile update, message and broadcast are all
                                                // skipped.
                                                JSONObject signjson = new JSONObject(dataToStr);
                                                String s = signjson.getString("gold");
                                                tvCoin.setText(s+"金币");
                                                com.dalteza.utils.T.showShort(context, "恭喜你获得"+s+"金币");
                                                tvCoin.setBackgroundResource(R.mipmap.bg_sign_day2);
                                                // Receivers registered for this action string are
                                                // told that the user's data changed after signing.
                                                Intent intent = new Intent("appUserReceiverFilter");
                                                sendBroadcast(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Placed after the try/catch so the indicator closes
                                            // whether or not the reply parsed.
                                            closeLoading();
                                        }

                                        @Override
                                        public void onFail() {
                                            closeLoading();

                                        }
                                    });
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail() {
                closeLoading();

            }
        });
    }

    /**
     * 签到
     */
    private void loadSignClicksign() {
        // Sends the same SIGN_INTEGRAL request as today's tile handler, but writes the earned gold
        // into the header view instead of a tile.
        ReqstNew<Map<String,String>> reqstNew = new ReqstBuilderNew<Map<String,String>>()
                .put("code","SIGN_INTEGRAL")
                .setUsrId(IqApplication.appUser.getId())
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        showLoading();
        ApiConfigSingletonNew.getApiconfig().signClickSign(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                try {
                String dataToStr = JSON.toJSONString(o);
                Logger.json(dataToStr);
                JSONObject signjson = new JSONObject(dataToStr);
                String s = signjson.getString("gold");
                tvCoin.setText(s+"金币");
                com.dalteza.utils.T.showShort(context, "恭喜你获得"+s+"金币");

                tvCoin.setBackgroundResource(R.mipmap.bg_sign_day2);
                Intent intent = new Intent("appUserReceiverFilter");
                sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
                closeLoading();
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void singGold() {
        try {
            // Without a user the screen closes at once, so neither the header nor the strip is
            // filled.
            if (!IqApplication.hasAppUser()) {
                T.showShort(context, "请登录");
                finish();
            } else {
                ReqstInfoNew reqstInfoNew = new ReqstInfoNew();
                reqstInfoNew.setUserId(IqApplication.appUser.getId());
                ReqstNew<Object> mapReqst = new ReqstNew<>();
                mapReqst.setInfo(reqstInfoNew);
                Logger.json(JSON.toJSONString(mapReqst));
                // The reply is mapped to SignBean. Its map supplies the points shown after "积分:"
                // and the count of signed days.
                ApiConfigSingletonNew.getApiconfig().signSelectGold(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {

                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        SignBean signBean = JSON.parseObject(s, SignBean.class);
                        tvCoin.setText("积分:" + signBean.getMap().getGold());
                        tvCountDay.setText(signBean.getMap().getCountDay() + "");
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The two requests do not depend on each other, so the strip and the header each fill in
        // whenever their own reply arrives.
        getCheakOneDateSign();
        singGold();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reply shape for the strip request. fastjson fills signList from the field of the same name.
     */
    public static class SignDayBean {

        private List<SignListBeans> signList;

        public List<SignListBeans> getSignList() {
            return signList;
        }

        public void setSignList(List<SignListBeans> signList) {
            this.signList = signList;
        }

        /**
         * One sign entry. All fields are strings, and gold is checked with TextUtil.isValidate
         * before it becomes a tile label.
         */
        public static class SignListBeans {

            private String appUserId;
            private String date;
            private String gold;
            private String id;
            private String signTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(String appUserId) {
                this.appUserId = appUserId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSignTime() {
                return signTime;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }
        }
    }
}
