/*
 * Shows one chapter of a novel at a time, reading each chapter's text from a raw resource and
 * drawing it in a page-turning view. onCreate binds the views and listeners, reads the intent
 * extras, applies the day colours and then loads the starting chapter. initData must run before
 * the first load because it fills textlist, and initView must run before dayMode because dayMode
 * colours the bound views. loadTxt reads the text at once but hands it to the page view only after
 * a 2-second delay, and it clears inload when it does. Page-view callbacks report a progress
 * string that updateChapterProgress turns into the seek bar value; releasing the seek bar jumps
 * the page view to that fraction, and the chapter buttons move mChapterIndex within textlist.
 */
package com.elvitor.cn.xqe02af.read;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvitor.cn.xqe02af.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String KEY_COVER = "read_key_cover";
    public static final String KEY_NAME = "read_key_name";
    public static final String KEY_CHAPTER_INDEX = "read_key_chapter_index";
    public static final String KEY_NOVEL_URL = "read_key_novel_url";
    public static final String KEY_POSITION = "read_key_position";
    public static final String KEY_TYPE = "read_key_type";

    /**
     * Shown in mStateTv only by the mType 0 branch of showChapter.
     */
    private static final String LOADING_TEXT = "正在加载中…";

    private ConstraintLayout mBottomBarCv;
    private RealPageView mPageView;
    private TextView mStateTv;
    private TextView mNovelTitleTv;
    private TextView mNovelProgressTv;
    private TextView mPreviousChapterTv;
    private TextView mNextChapterTv;
    private SeekBar mNovelProcessSb;

    private String mName;
    private String mCover;
    private int mChapterIndex;
    /**
     * Set only inside the delayed load, so it stays null until the first chapter has been drawn;
     * updateChapterProgress reads its length.
     */
    private String mNovelContent;
    /**
     * Most paging, seek-bar and chapter-button behaviour is active only when this is 1, which is
     * the value the list screen passes.
     */
    private int mType;
    private List<String> mChapterUrlList = new ArrayList<>();
    /**
     * Latest progress string from the page view; updateChapterProgress drops its last character
     * and parses the rest, so "42.5%" gives 42.
     */
    private String mNovelProgress = "";
    /**
     * Seek bar progress divided by 100, so 37 becomes 0.37; it is applied only when the thumb is
     * released.
     */
    private float mTxtNovelProgress;
    private int mPosition;

    /**
     * Created while the activity is constructed, so the delayed chapter loads run on the UI thread
     * and may touch views.
     */
    Handler handler=new Handler();
    private XiaoShuoBean xiaoShuoBean;
    List<XiaoShuoDetailData> textlist;
    /**
     * Stays true until the first delayed load finishes; pre and nextPage ignore page turns while
     * it is true.
     */
    private boolean inload=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightColorStatusBar(this);// 设置浅色状态栏，黑色字
        setContentView(R.layout.activity_read);
        initView();
        initData();
        dayMode();
        loadTxt(textlist.get(mChapterIndex).getText());
    }

    /**
     * The file is read synchronously on the calling thread, and only the view update waits. Each
     * call posts its own runnable with the same 2000 ms delay, so rapid chapter changes are
     * applied in the order they were requested.
     */
    private void loadTxt(int id) {
        String text = getRawTxtFileContent(ReadActivity.this, id);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNovelContent = text;
                mStateTv.setVisibility(View.GONE);
                mPageView.initDrawText(text,0);
                mNovelTitleTv.setText(mName);
                // Runs after mNovelContent is assigned because the fallback progress formula
                // divides by its length.
                updateChapterProgress();
                inload=false;
            }
        },2000);
    }


    /**
     * KEY_NOVEL_URL carries the whole serialized XiaoShuoBean, whose text list supplies the raw
     * resource id of each chapter; missing int extras default to 0.
     */
    protected void initData() {

        mName = getIntent().getStringExtra(KEY_NAME);
        mCover = getIntent().getStringExtra(KEY_COVER);
        mChapterIndex = getIntent().getIntExtra(KEY_CHAPTER_INDEX, 0);
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        xiaoShuoBean= (XiaoShuoBean)getIntent().getSerializableExtra(KEY_NOVEL_URL);
        textlist=xiaoShuoBean.getTextlist();


    }

    /**
     * Applies the theme 0 colour resources; the two back colours go only to the page view.
     */
    private void dayMode() {
        int bgColor = getResources().getColor(R.color.read_theme_0_bg);
        int textColor = getResources().getColor(R.color.read_theme_0_text);
        int backBgColor = getResources().getColor(R.color.read_theme_0_back_bg);
        int backTextColor = getResources().getColor(R.color.read_theme_0_back_text);

        mNovelTitleTv.setTextColor(textColor);
        mNovelProgressTv.setTextColor(textColor);
        mStateTv.setTextColor(textColor);

        mPageView.setTextColor(textColor);
        mPageView.setBgColor(bgColor);
        mPageView.setBackTextColor(backTextColor);
        mPageView.setBackBgColor(backBgColor);
    }

    //得到文本
    public static String getRawTxtFileContent(Context context, int resId) {
        String result = "";
        try {
            InputStream is = context.getResources().openRawResource(resId);
            if (is != null) {
                InputStreamReader r = new InputStreamReader(is, StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(r);
                String line;
                while ((line = reader.readLine()) != null) {
                    result += line + "\n";
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void initView() {
        mBottomBarCv = findViewById(R.id.cv_read_bottom_bar);
        mPageView = findViewById(R.id.pv_read_page_view);
        // Callbacks from the page view while the user turns pages or taps to open or close the
        // settings bar.
        mPageView.setPageViewListener(new PageView.PageViewListener() {
            @Override
            public void updateProgress(String progress) {
                mNovelProgress = progress;
                mNovelProgressTv.setText(progress);
            }

            @Override
            public void next() {
                // Only shows a message at the end; it does not move to the next chapter.
                if (mType == 1) {
                    showShortToast("已经到最后了");
                }
            }

            @Override
            public void pre() {
                if (inload){
                    return;
                }
                if (mType == 1) {
                    showShortToast("已经到最前了");
                }
            }

            @Override
            public void nextPage() {
                if (inload){
                    return;
                }
                if (mType == 1) {
                    updateChapterProgress();
                }
            }

            @Override
            public void prePage() {
                if (mType == 1) {
                    updateChapterProgress();
                }
            }

            @Override
            public void showOrHideSettingBar() {
                // showBar makes the bar visible at once, but hideBar hides it only when the exit
                // animation ends, so a tap during that animation still counts as visible and calls
                // hideBar again.
                if (mBottomBarCv.getVisibility() != View.VISIBLE) {
                    showBar();
                } else {
                    hideBar();
                }
            }
        });

        mNovelTitleTv = findViewById(R.id.tv_read_novel_title);
        mNovelProgressTv = findViewById(R.id.tv_read_novel_progress);
        mStateTv = findViewById(R.id.tv_read_state);
        mPreviousChapterTv = findViewById(R.id.tv_read_previous_chapter);
        mPreviousChapterTv.setOnClickListener(this);
        mNextChapterTv = findViewById(R.id.tv_read_next_chapter);
        mNextChapterTv.setOnClickListener(this);
        mNovelProcessSb = findViewById(R.id.sb_read_novel_progress);
        mNovelProcessSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // For example, a progress of 55 gives 0.55.
                double progress = i / (double) 100;
                if (mType == 1) {
                    mTxtNovelProgress = (float) progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mType == 1) {
                    // Jumping only on release keeps the page view from repositioning on every drag
                    // step.
                    mPageView.jumpWithProgress(mTxtNovelProgress);
                }
            }
        });

        mPageView.setTurnType(PageView.TURN_TYPE.REAL);
    }

    protected void showShortToast(final String desc) {
        ToastUtil.showToast(this, desc);
    }


    /**
     * The top animation gets a listener that darkens the status bar when it starts; the bottom bar
     * is made visible right away so its enter animation is drawn.
     */
    private void showBar() {
        Animation downAnim = AnimationUtils.loadAnimation(this, R.anim.read_setting_top_enter);
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                StatusBarUtil.setDarkColorStatusBar(ReadActivity.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation upAnim = AnimationUtils.loadAnimation(this, R.anim.read_setting_bottom_enter);
        mBottomBarCv.startAnimation(upAnim);
        mBottomBarCv.setVisibility(View.VISIBLE);
    }

    /**
     * The bar stays visible until the exit animation ends, and the status bar returns to light
     * when the top exit animation ends.
     */
    private void hideBar() {
        Animation downAnim = AnimationUtils.loadAnimation(this, R.anim.read_setting_top_exit);
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                StatusBarUtil.setLightColorStatusBar(ReadActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation upAnim = AnimationUtils.loadAnimation(this, R.anim.read_setting_bottom_exit);
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomBarCv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBottomBarCv.startAnimation(upAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Both chapter buttons do nothing unless mType is 1.
        switch (view.getId()) {
            case R.id.tv_read_previous_chapter:
                if (mType == 1) {
                    preNet();
                }
                break;
            case R.id.tv_read_next_chapter:
                if (mType == 1) {
                    nextNet();
                }
                break;
        }
    }




    /**
     * Stops at the first chapter with a message. Otherwise it steps back and starts the delayed
     * load, and showChapter refreshes the seek bar immediately, before the new text arrives.
     */
    private void preNet() {
        if (mChapterIndex == 0) {
            showShortToast("已经到最前了");
            return;
        }
        mChapterIndex--;
        loadTxt(textlist.get(mChapterIndex).getText());
        showChapter();
    }

    /**
     * The mType 0 branch resets the position, clears the page and shows the loading text; with
     * mType 1 only the seek bar is refreshed.
     */
    private void showChapter() {
        if (mType == 0) {
            mPosition = 0;
            mPageView.clear();
            mStateTv.setVisibility(View.VISIBLE);
            mStateTv.setText(LOADING_TEXT);
        }
        updateChapterProgress();
    }

    private void nextNet() {
        // The last valid index is size - 1, so with 5 chapters the button stops at index 4.
        if (mChapterIndex == textlist.size() - 1) {
            showShortToast("已经到最后了");
            return;
        }
        mChapterIndex++;
        loadTxt(textlist.get(mChapterIndex).getText());
        showChapter();
    }

    /**
     * When a page-view progress string exists, it wins over the position formula. Otherwise the
     * value is mPosition * 100 / (length - 1): position 50 in a 201-character chapter gives 50 *
     * 100 / 200 = 25. A string that does not parse leaves 0, and any mType other than 1 always
     * sets 0.
     */
    private void updateChapterProgress() {
        int progress = 0;
        if (mType == 1) {
            if (mNovelProgress.equals("")) {
                if (mNovelContent.length() == 0) {
                    progress = 0;
                } else {
                    progress = (int) (mPosition * (float) 100 / (mNovelContent.length() - 1));
                }
            } else {
                try {
                    float progressF = Float.parseFloat(mNovelProgress.substring(0, mNovelProgress.length() - 1));
                    progress = (int) progressF;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        mNovelProcessSb.setProgress(progress);
    }
}
