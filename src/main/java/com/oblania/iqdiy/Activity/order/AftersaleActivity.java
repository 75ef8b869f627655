/*
 * A screen for after-sale handling. It only sets the activity_aftersale layout, and every data,
 * view and click hook it overrides from BaseActivity is left empty.
 */
package com.oblania.iqdiy.Activity.order;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

/**售后处理
 */

public class AftersaleActivity extends BaseActivity
{
    @Override
    protected void setContentview()
    {
        setContentView(R.layout.activity_aftersale);
    }

    @Override
    protected void getDataFromLocal()
    {

    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initOnclick()
    {

    }
}
