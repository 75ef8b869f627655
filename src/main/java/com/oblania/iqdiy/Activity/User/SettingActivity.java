/*
 * Settings screen that attaches one click listener to every view id in IDS. onClick switches on
 * the tapped id to start the matching activity or to close the screen. Logout clears the static
 * and stored user, then opens the login screen in a fresh task.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Intent;
import android.view.View;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;

/**
 * Account settings: profile, login and withdrawal passwords, about, feedback, and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every id here must exist in activity_setting, because initOnclick calls setOnClickListener
     * on each findViewById result without a null check.
     */
    private static final int[] IDS = {R.id.ib_back, R.id.tv_info, R.id.tv_pwd, R.id.tv_tx_pwd, R.id.tv_about,
            R.id.tv_feedback, R.id.bt_logout};

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOnclick() {
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Switching on R.id values requires them to be compile-time constants, which they are in
        // an application module.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.tv_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_tx_pwd:
                startActivity(new Intent(this, TxPwdSettingActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.bt_logout:
                // 清除保存的用户，回到登录页
                IqApplication.appUser = null;
                SharePreHelper pre = SharePreHelper.getIns();
                pre.initialize(this, "appUser");
                pre.saveShrepreValue("appUser", null);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task and leaves
                // LoginActivity as its only screen, so Back cannot return to the logged-out user's
                // screens.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }
}
