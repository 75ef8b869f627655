/*
 * Shows the user's identity verification status from IqApplication.appUser.getIsAuth(). Tapping
 * the status row opens a bottom dialog with three document choices, but only while the user is
 * unverified. Each choice opens ShenFenXinXiAty with type "1", "2" or "3". While a check is under
 * review, or once the user is verified, a tap only shows a toast.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalteza.activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.BaseTwoDialog;

public class ShenFenYanZhengAty extends BaseActivity {
    private ImageView ibBack;
    RelativeLayout relayout_info;
    private TextView tv_info_status;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_shenfen_yanzheng);
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tv_info_status = (TextView) findViewById(R.id.tv_info_status);
        relayout_info = (RelativeLayout) findViewById(R.id.relayout_info);
    }

    @Override
    protected void initializeData() {
        // isAuth "0" means not verified and "1" means under review; any other value, null
        // included, is shown as verified.
        if ("0".equals(IqApplication.appUser.getIsAuth())) {
            tv_info_status.setText("未认证");
        } else if ("1".equals(IqApplication.appUser.getIsAuth())) {
            tv_info_status.setText("审核中");
        } else {
            tv_info_status.setText("已认证");
        }
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        relayout_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.relayout_info:
                // Uses the same three-way test as initializeData, so the dialog opens only for
                // "0".
                if ("0".equals(IqApplication.appUser.getIsAuth())) {
                    showDialog();
                } else if ("1".equals(IqApplication.appUser.getIsAuth())) {
                    Toast.makeText(ShenFenYanZhengAty.this, "正在审核中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShenFenYanZhengAty.this, "您已经认证过", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the dialog, sizes and places its window, and only then shows it, so the width,
     * gravity and animation settings apply when it appears.
     */
    private void showDialog() {
        shenFenDialog shenFenDialog = new shenFenDialog(ShenFenYanZhengAty.this);
        Window dialogWindow = shenFenDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 95% of the display width, truncated; for example, 1080 px gives 1026 px, while
        // the height keeps the dialog's own value.
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕0.95
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogStyle);
        shenFenDialog.show();
    }

    /**
     * Bottom dialog whose three rows each close it and open ShenFenXinXiAty with a different type;
     * the back row only closes it.
     */
    private class shenFenDialog extends BaseTwoDialog {
        private TextView tv1, tv2, tv3;
        private TextView back;

        public shenFenDialog(Context context) {
            super(context);
            // The content view must be set before initView looks up the rows, or findViewById
            // would find none of them.
            setDialogContentView(R.layout.shenfen_dialog);
            initView();
            initEvent();
        }

        private void initView() {
            tv1 = (TextView) findViewById(R.id.tv1);
            tv2 = (TextView) findViewById(R.id.tv2);
            tv3 = (TextView) findViewById(R.id.tv3);
            back = (TextView) findViewById(R.id.back);
        }

        private void initEvent() {
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // ShenFenXinXiAty reads this extra as the document type it submits with the
                    // number and photos.
                    Intent intent = new Intent(ShenFenYanZhengAty.this, ShenFenXinXiAty.class);
                    intent.putExtra("type", "1");
                    ShenFenYanZhengAty.this.startActivity(intent);
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(ShenFenYanZhengAty.this, ShenFenXinXiAty.class);
                    intent.putExtra("type", "2");
                    ShenFenYanZhengAty.this.startActivity(intent);
                }
            });
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(ShenFenYanZhengAty.this, ShenFenXinXiAty.class);
                    intent.putExtra("type", "3");
                    ShenFenYanZhengAty.this.startActivity(intent);
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
