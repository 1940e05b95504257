/*
 * Validates a feedback form. The submit listener shows a toast and keeps the form open when the
 * text is blank after trimming. Otherwise it thanks the user and closes the screen without storing
 * or sending the text.
 */
package com.elvitor.cn.xqe02af.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.act.BaseActivity;

/**
 * Feedback form (意见反馈): a text field and a submit button; the text is not sent anywhere.
 */
public class YiJianFanKuiActivity extends BaseActivity {
    private EditText feedback_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yijian);
        feedback_et = findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes input of only spaces or newlines count as empty, so "   " shows the
                // empty toast and leaves the screen open.
                if (feedback_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(YiJianFanKuiActivity.this, R.string.home_feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(YiJianFanKuiActivity.this, R.string.home_feedback_thanks, Toast.LENGTH_SHORT).show();
                // Only the non-empty path reaches finish(), because the early return above keeps
                // the form open for another try.
                finish();
            }
        });
    }
}
