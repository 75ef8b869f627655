/*
 * Splash screen: shows a full-screen layout and fades its root in over two seconds. When the fade
 * ends, it records that the app has been opened and routes to MainActivity or LoginActivity
 * depending on the stored user. It then finishes itself, so Back does not return here.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.SharePreHelper;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.User.LoginActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;

public class WelcomeAty extends BaseActivity {
    private LinearLayout ll;
   /**
    * Set when the fade ends: true only on the first launch, because it is read before the stored
    * flag is cleared.
    */
   public static boolean isFirstIn;
    @Override
    protected void setContentview() {
        Window win = this.getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aty_welcome);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    @Override
    protected void initData() {
        // Fades from fully transparent to opaque; the routing in onAnimationEnd waits for this to
        // finish.
        AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);

        a.setDuration(2000);

        ll.setAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The default of true makes a missing key count as a first launch; the flag is
                // then saved as false, so later launches read false.
                isFirstIn = SharePreHelper.getIns().getShrepreValue("isFirstIn", true);

                if (isFirstIn) {
                    SharePreHelper.getIns().saveShrepreValue("isFirstIn", false);
                }

                // The main screen is chosen only when a stored user exists, parses to a non-null
                // object and has a password that TextUtil.isValidate accepts; any other case goes
                // to login.
                if (readUser() && appUser != null && TextUtil.isValidate(appUser.getPwd())) {

                    startActivity(new Intent(WelcomeAty.this, MainActivity.class));
                } else {
                    startActivity(new Intent(WelcomeAty.this, LoginActivity.class));

                }
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    protected void initOnclick() {


    }

    private AppUser appUser;

    /**
     * 读取用户信息
     */
    private boolean readUser() {
        // Uses the app's own SharePreHelper, a different class from the one read in initData,
        // initialised with this context and "appUser". Returns true whenever a stored string
        // exists and keeps the parsed user in appUser.
        com.oblania.iqdiy.utils.SharePreHelper pre = com.oblania.iqdiy.utils.SharePreHelper.getIns();
        pre.initialize(this, "appUser");
        String userString = pre.getShrepreValue("appUser", null);
        if (userString != null) {
            appUser = JSON.parseObject(userString, AppUser.class);
            return true;
        }
        return false;
    }


}
