/*
 * Gates entry on a stored firstLaunch flag. onCreate reads the flag, and initPage either shows the
 * non-cancelable consent dialog or goes straight to next(). Accepting the dialog also calls
 * next(), which clears the flag and starts initData's worker thread. That thread fetches a remote
 * string and posts it as a CHANGER_DATA_SUCESS message to handler, which runs on the main thread,
 * starts the next activity and finishes this one. Declining only finishes the activity, so the
 * flag stays true and the dialog comes back on the next launch.
 */
package com.elvitor.cn.xqe02af;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.elvitor.cn.xqe02af.activity.PrivacyServiceActivity;
import com.elvitor.cn.xqe02af.base.Const;
import com.elvitor.cn.xqe02af.read.ReadListActivity;
import com.elvitor.cn.xqe02af.utils.FirstCloseBeen;
import com.elvitor.cn.xqe02af.utils.SharedPreferencesUtils;
import com.elvitor.cn.xqe02af.utils.SplashClickEyeManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Splash screen. On first launch it shows a privacy consent dialog; otherwise it fetches a remote
 * flag and opens ReadListActivity when the response is "1" and FlashHomeActivity for any other
 * response, or for none.
 */
public class CSJSplashActivity extends Activity {
    private static final int AD_TIME_OUT = 3000;
    public static final int CHANGER_DATA_SUCESS = 3333;
    private String mCodeId = "801121648";
    private boolean mIsExpress = false; //是否请求模板广告
    private boolean mIsHalfSize=false;
    private FrameLayout mSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashSplashContainer;

    private boolean mIsSplashClickEye = false;// 是否支持开屏点睛
    private SplashClickEyeManager mSplashClickEyeManager; //点睛管理类
    private boolean mForceGoMain; //是否强制跳转到主页面

    SharedPreferencesUtils sharedPreferencesUtils;
    private boolean firstLaunch;
    private DialogPlus fristShowPridialog;
    private TextView confirm_text;
    private TextView cancel_text;
    private TextView msg_text;
    private Intent intent;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Messages posted from initData's worker thread are handled here, where starting
     * activities and finishing this one is allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){

                case CHANGER_DATA_SUCESS:
                    // Only the exact string "1" selects ReadListActivity; whitespace, other
                    // content or no response at all (offline, server error) falls through to
                    // FlashHomeActivity.
                    if ("1".equals(msg.obj)){
                        intent = new Intent(CSJSplashActivity.this, ReadListActivity.class);
                        startActivity(intent);
                        finish();

                    }else {
                        intent = new Intent(CSJSplashActivity.this, FlashHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    break;

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //初始化布局
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
        // The stored value comes back as an Object and is unboxed. The default true makes a fresh
        // install, with nothing stored yet, count as a first launch.
        firstLaunch = (boolean) sharedPreferencesUtils.getParam("firstLaunch", true);
        initPage();
    }
    public void initPage() {
        if (firstLaunch){
            showFristShowPridialog();
        } else {
            next();
        }
    }

    private void initData() {


        // The fetch runs off the main thread because Android rejects network access there. The
        // result is handed back through handler rather than acted on in this thread.
        new Thread() {

            @Override
            public void run() {
                super.run();
                String downloadJson = LoveLyHttpURL.getDownloadJson("https://api.reader-app.example/home");
                Log.d("ppppp", "ppppppppp" + downloadJson);
                Message msg = new Message();
                msg.what = CHANGER_DATA_SUCESS;
                // Whatever the fetch returns, null included, travels unchanged in msg.obj; the
                // comparison with "1" happens only in the handler.
                msg.obj = downloadJson;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //进入App
    public void next() {

        // Cleared before the fetch starts, so once next() has run, the dialog is skipped on every
        // later launch even if the fetch then fails.
        sharedPreferencesUtils.setParam("firstLaunch", false);
        initData();

    }
    public void showFristShowPridialog(){


        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the two buttons are the only ways out.
        fristShowPridialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.privaty_dialog))
                .setOverlayBackgroundResource(R.color.msgDialogColor)
                .setCancelable(false)
                .setContentBackgroundResource(android.R.color.transparent)
                .setGravity(Gravity.CENTER)
                .create();
        View holderView = fristShowPridialog.getHolderView();
        confirm_text = holderView.findViewById(R.id.confirm_text);
        cancel_text = holderView.findViewById(R.id.cancel_text);
        msg_text = holderView.findViewById(R.id.msg_text);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets Const.first, dismisses the dialog and posts a FirstCloseBeen event to
                // EventBus subscribers, all before next() starts the fetch that will close this
                // activity.
                Const.first = true;
                fristShowPridialog.dismiss();
                EventBus.getDefault().post(FirstCloseBeen.getInstance("刷新"));
                next();
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining exits without touching firstLaunch, so the consent dialog is shown
                // again on the next start.
                finish();
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder("尊敬的用户,欢迎使用'悟空小说app',在您使用前请您仔细阅读并信任与支持！《隐私政策》,悟空小说将严格遵守您同意的各项条款使用您的信息，以便为您提供更好的服务，点击同意即表示您已阅读并同意全部条款");

        // Opens PrivacyServiceActivity without dismissing the dialog, so the user can read the
        // policy and still accept or decline afterwards.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CSJSplashActivity.this, PrivacyServiceActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Opaque blue (alpha FF) with the default underline turned off, so the link shows
                // as coloured text only.
                ds.setColor(0xFF2452FF);
                ds.setUnderlineText(false);

            }
        };
        // Offsets are char indices into the literal above. Index 38 is the opening 《 and the
        // exclusive end 44 falls just past 》, so the span covers exactly the bracketed policy
        // title. Any edit to the text before or inside the title must move both numbers.
        builder.setSpan(clickableSpan, 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg_text.setTextColor(getResources().getColor(R.color.main_textcolorB));
        msg_text.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        msg_text.setMovementMethod(LinkMovementMethod.getInstance());
        fristShowPridialog.show();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
