/*
 * Shows the user's balance, two tabbed fragment lists, and a button that opens the withdrawal
 * screen with that balance. The balance comes from the cached application user, or from upUI when
 * that is called. switchcont keeps the shown fragment in model. It swaps fragments in the
 * container by hiding the old one and then adding or showing the new one, so each fragment is
 * added once and reused across tab changes.
 */
package com.oblania.iqdiy.Activity.User;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalteza.activity.FragmentModel;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

public class BalanceActivity extends BaseActivity {


    private ImageButton ibBack;
    private Button btTixian;
    private TabLayout tl;
    private FrameLayout container;
    private TextView tvBalance;

    /**
     * model is the fragment currently shown and is null until the first switchcont. initData
     * creates modelin and modelout, which tabs 0 and 1 switch to.
     */
    private FragmentModel model = null;
    private FragmentModel modelin = null;
    private FragmentModel modelout = null;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btTixian = (Button) findViewById(R.id.bt_tixian);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tl = (TabLayout) findViewById(R.id.tl);
        container = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        if (IqApplication.appUser != null) {
            // An empty balance shows as blank. With no cached user, the label keeps its layout
            // text.
            tvBalance.setText(TextUtil.isEmpty(IqApplication.appUser.getBalance())?"":IqApplication.appUser.getBalance());
        }

        modelin = new FragmentModel(1, new BalanceInFragment());
        modelout = new FragmentModel(2, new BalanceOutFragment());
        // model is still null here, so this first call only adds the incoming-list fragment and
        // records it.
        switchcont(model, modelin);
    }


    /**
     * Example: the first call adds "in". Choosing tab 1 hides "in" and adds "out". Choosing tab 0
     * then hides "out" and shows "in", which is already added. Passing the same model twice
     * commits no transaction.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {// 如果第一次加载页面，那么标签和内容页面都为空
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 把当前的标签和内容保存在全局变量中
            model = newF;
            // 因为初始化的时候，内容为空，所以添加当前的内容
            transaction.add(R.id.container, newF.mFragment).commit();
        } else {
            if (oldF != newF) {// 需要切换
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!newF.mFragment.isAdded()) {// 判断当前是否已经被添加
                    transaction.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit();
                } else {// 如果已经添加,那么就隐藏以前内容加显示当前内容
                    transaction.hide(oldF.mFragment).show(newF.mFragment).commit();
                }
            }
            // 把当前的标签和内容保存在全局变量中
            model = newF;

        }
    }

    /**
     * The double is turned into text by string concatenation, so 12.5 shows as "12.5" and 100
     * shows as "100.0". The withdraw button later parses this same text.
     */
    public void upUI(double money){
        tvBalance.setText("" + money);
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws when the balance text is empty or not a number, for
                // example when no user record was loaded; the tap then does nothing.
                double balance;
                try {
                    balance = Double.parseDouble(tvBalance.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                ApplyTixianActivity.StartActivit(context, balance);
            }
        });
        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 switch content; any other tab position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelin);
                        break;
                    case 1:
                        switchcont(model, modelout);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
