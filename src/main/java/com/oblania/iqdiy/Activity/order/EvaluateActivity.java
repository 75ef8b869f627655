/*
 * Shows the evaluate layout and nothing else. Every other BaseActivity hook is overridden with an
 * empty body, so the screen loads no data and wires no views.
 */
package com.oblania.iqdiy.Activity.order;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

/**
 * 文件描述: 评价
 */
public class EvaluateActivity extends BaseActivity {

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_evaluate);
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

    }
}
