/*
 * Lets the user type a new name and returns it to the caller. Save and back share one listener.
 * Save sets result code 1000 with the trimmed text under "name" and then finishes; back finishes
 * without setting a result.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

/**
 * Edits the user name; answers InfoActivity with result code 1000 and the name under "name".
 */
public class UserNameAty extends BaseActivity implements View.OnClickListener {
    private EditText ed_name;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_user_name);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        ed_name = (EditText) findViewById(R.id.ed_name);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOnclick() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            // Trimmed, so an entry of only spaces comes back as an empty string.
            setResult(1000, new Intent().putExtra("name", ed_name.getText().toString().trim()));
        }
        finish();
    }
}
