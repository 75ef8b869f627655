package com.oblania.iqdiy.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblania.iqdiy.R;

/**
 * 主页面：底部标签（首页、论坛、我的）切换各自的 fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;

    public static void StartActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_main);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_forum), (TextView) findViewById(R.id.tv_tab_mine)};
    }

    @Override
    protected void initData() {
        select(0);
    }

    @Override
    protected void initOnclick() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                select(i);
            }
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}
