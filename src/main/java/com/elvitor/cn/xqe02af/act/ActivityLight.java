/*
 * Full-screen light that fills the layout with one of eight colors and sets this window's
 * brightness to one of five levels. Touches go to a GestureDetector, which calls onFling.
 * Horizontal flings step through the colors and wrap around at either end. Vertical flings step
 * the brightness and stop at either end. The screen starts at color 0 and the brightest level
 * under a tip image and tip text, and the first recognized fling clears both.
 */
package com.elvitor.cn.xqe02af.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitor.cn.xqe02af.R;

public class ActivityLight extends BaseActivity implements OnGestureListener,
		OnTouchListener {
	private GestureDetector detector;
	public int indexColor = 0;
	public int indexBright = 4;
	public Resources myColor;
	public LinearLayout mylayout;
	public TextView textTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.colorview);
		// The detector reports back to this activity's OnGestureListener methods, and onTouchEvent
		// feeds it every touch the activity receives.
		detector = new GestureDetector(this);
		mylayout = findViewById(R.id.mylayout);
		SetColor(indexColor);
		SetBright(indexBright);

		textTips = findViewById(R.id.text_tips);
		// Replaces the color background set just above with the tip image, which stays until a
		// fling calls SetColor again.
		mylayout.setBackgroundResource(R.drawable.light_tip);
		textTips.setText(getString(R.string.w_color_tip));
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	// 滑动监听
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 切换颜色
		if (e2.getX() - e1.getX() > 150) {
			// 效果1：从左向右滑动，切换到下一个颜色
			indexColor = indexColor + 1;

			// Wraps past the last color, e.g. 7 + 1 = 8 becomes 0.
			if (indexColor > 7) {
				indexColor = 0;
			}
			SetColor(indexColor);
			// Any recognized fling clears the tip text.
			textTips.setText("");
			return true;
		} else if (e1.getX() - e2.getX() > 150) {
			// 效果2：从右向左滑动，切换到上一个颜色
			indexColor = indexColor - 1;

			// Wraps below the first color, e.g. 0 - 1 = -1 becomes 7.
			if (indexColor < 0) {
				indexColor = 7;
			}
			SetColor(indexColor);
			textTips.setText("");
			return true;
		}
		// 切换亮度
		else if (e1.getY() - e2.getY() > 100) {
			// 效果3：从下向上滑动，则屏幕亮度增加
			indexBright = indexBright + 1;

			// Vertical branches run only when neither horizontal distance exceeds 150 px, so a
			// diagonal fling changes the color. Brightness stops at level 4 instead of wrapping.
			if (indexBright > 4) {
				indexBright = 4;
			}
			SetBright(indexBright);
			textTips.setText("");
			return true;
		} else if (e2.getY() - e1.getY() > 100) {
			// 效果4：从上向下滑动，则屏幕亮度递减
			indexBright = indexBright - 1;

			// Brightness stops at level 0, which is 0.1f in SetBright.
			if (indexBright < 0) {
				indexBright = 0;
			}
			SetBright(indexBright);
			textTips.setText("");
			return true;
		}
		// Returns false when the fling moves no more than 150 px sideways and no more than 100 px
		// vertically.
		return false;
	}

	// 改变屏幕背景颜色
	public void SetColor(int index) {
		myColor = getBaseContext().getResources();

		// An index outside 0 to 7 matches no case and leaves the background unchanged.
		switch (index) {
		case 0:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_w));
			break;
		case 1:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_z));
			break;
		case 2:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_y));
			break;
		case 3:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_a));
			break;
		case 4:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_r));
			break;
		case 5:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_g));
			break;
		case 6:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_f));
			break;
		case 7:
			mylayout.setBackgroundDrawable(myColor.getDrawable(R.color.color_b));
			break;
		}
	}

	// 设置屏幕亮度
	public void SetBright(int index) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Levels 0 to 4 map to 0.1, 0.25, 0.5, 0.75 and 1.0. Any other index leaves the current
		// brightness in lp untouched.
		switch (index) {
		case 0:
			lp.screenBrightness = 0.1f;
			break;
		case 1:
			lp.screenBrightness = 0.25f;
			break;
		case 2:
			lp.screenBrightness = 0.5f;
			break;
		case 3:
			lp.screenBrightness = 0.75f;
			break;
		case 4:
			lp.screenBrightness = 1.0f;
			break;
		}
		// Changes to the attributes take effect only when they are set back on the window.
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
