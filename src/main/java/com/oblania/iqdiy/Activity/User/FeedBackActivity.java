/*
 * Sends free-text user feedback to the server and closes the screen on success. The text box
 * rejects emoji through EmojiFilter. The submit button needs non-empty text and a logged-in user,
 * then posts the text, the user id and the buyer user type. The toast shows the server's message
 * when it has one and a fixed thank-you otherwise.
 */
package com.oblania.iqdiy.Activity.User;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.UserType;

import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btSure;
    private EditText edContent;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edContent = (EditText) findViewById(R.id.ed_content);
        // setFilters replaces every filter already on the view, so any length limit set in the
        // layout no longer applies.
        edContent.setFilters(new InputFilter[]{new EmojiFilter()});
        edContent.clearFocus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                if (! TextUtil.isValidate(edContent.getText().toString())) {
                    T.showShort(context, "请输入点意见吧！");
                    return;
                }
                if (! IqApplication.hasAppUser()){
                    T.showShort(context,"请先登录！");
                    return;
                }

                // The feedback text goes under the key "context"; userType is sent as the enum
                // constant's name.
                Reqst<Map<String, String>> params = new RequestBuilder()
                        .put("context", edContent.getText().toString())
                        .put("appUserId", IqApplication.appUser.getId())
                        .put("userType", UserType.buyer.name())
                        .build();
                showLoading("正在反馈...");
                ApiConfigSingleton.getApiconfig().feedbackSave(params)
                        .enqueue(new ResultHolder<MsgBean>(context) {
                            @Override
                            public void onSuccess(MsgBean msgBean) {
                                // A blank or missing server message falls back to the fixed
                                // thanks.
                                if (TextUtil.isValidate(msgBean.getMsg())){
                                    T.showShort(context,msgBean.getMsg());
                                }else {
                                    T.showShort(context,"感谢您的反馈！");
                                }
                                // The screen closes on any success response; on failure only the
                                // loading view closes, so the typed text stays for another try.
                                FeedBackActivity.this.finish();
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
