/*
 * Shows a full-screen LED-style text banner that can scroll or blink over a background image.
 * onCreate reads the message, colors, movement mode, blink flag, speed and text-size ratio from
 * the "SaveSate" preferences, then sets the surface view as content with an inflated layout on
 * top. onResume starts the view's drawing thread, and onPause stops it and waits for it to end.
 * The thread loads and scales the asset image, then each frame fills the background color, draws
 * the text, draws the image and moves the text sideways.
 */
package com.elvitor.cn.xqe02af.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvitor.cn.xqe02af.R;

import java.io.IOException;
import java.io.InputStream;

public class LedPlayActivity extends Activity
{
	MyGameView mGameView;
	/**
	 * Fraction of screen height used as the text size; the default 1/3 on a 1920-pixel-tall screen
	 * gives 640 px.
	 */
	private float textSizeRatio;
	/**
	 * Divisor of the screen width giving pixels moved per frame: width 1080 with the default 50
	 * moves 21 px (integer division).
	 */
	private int speedText;
	/**
	 * 0 keeps the text still, 1 moves it right and 2 moves it left; any other value places it at x
	 * 0 with no movement.
	 */
	private int movementType;
	private String printMessage;
	private String backroundColor;
	private String inputTextColor;
	private boolean isBlinker;
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			}
		}
	};

	/**
	 * Surface view that renders on its own thread between resume() and pause(), using the
	 * preference fields of the enclosing activity.
	 */
	class MyGameView extends SurfaceView implements Runnable
	{
		// 启动线程
		Thread mThread;
		// 循环控制标志位
		volatile boolean running = false;
		// Surfaceholder对象 , 取得一个canvas
		SurfaceHolder mHolder = getHolder();
		Context mContext;
		// 绘制间隔时间
		static final int DELAY = 10;
		private int height;
		private int width;
		private Bitmap back2;
		
		private int textSize;

		public MyGameView(Context context)
		{
			super(context);
			this.mContext = context;
			// The screen size is read once here and used for scaling, centering and wrap-around
			// for the life of the view.
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}

		// 线程启动
		public void resume()
		{
			running = true;
			mThread = new Thread(this);
			mThread.start();
		}

		// 线程消亡
		public void pause()
		{
			// running标志位的变更
			running = false;
			// 在这个过程中，主线程将会等待Thread线程的死亡
			while (true)
			{
				try
				{
					mThread.join();
					return;
				} catch (Exception e)
				{
				}
			}
		}

		// run方法
		@Override
		public void run()
		{
			InputStream inputStream;
			BitmapFactory.Options op = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel and has no alpha channel.
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			op.inSampleSize = 1;
			op.inDither = true;
			op.inPurgeable = false;
			
			inputStream = null;
			try
			{
				inputStream = LedPlayActivity.this.getApplicationContext().getAssets()
						.open("backshow.png");
			} catch (IOException e)
			{
			}

			// 加载背景图片
			Bitmap on = BitmapFactory.decodeStream(inputStream, null, op);
			try
			{
				inputStream.close();
			} catch (IOException e)
			{
			}
			// 缩放图片到屏幕大小，并回收原图
			back2 = Bitmap.createScaledBitmap(on, width, height, false);
			// createScaledBitmap can return the source itself when the sizes already match, so the
			// original is recycled only if it differs.
			if (on != back2)
				on.recycle();

			Paint paintText = new Paint();
			paintText.setDither(true);
			paintText.setFilterBitmap(true);
			Typeface mFace = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);   
			paintText.setTypeface(mFace);
			textSize = (int)(height * textSizeRatio);
			paintText.setTextSize(textSize);

			final int FPS = 10;
			int lengthText = (int)paintText.measureText(printMessage);
			// Centers the text vertically: with ascent -500 and descent 120, the baseline is
			// height/2 + 190.
			int startYText = (int) (((height / 2) - ((paintText.descent() + paintText.ascent()) / 2)));
			
			// Text narrower than the screen is centered in every mode (width 1080, text 400 gives
			// x 340); wider text starts at 0, at lengthText, or at the right edge for modes 0, 1
			// and 2.
			int x;
			if (movementType == 0) {
				if (lengthText >= width) {
					x = 0;
				} else {
					x = width / 2 - lengthText / 2;
				}
			} else if (movementType == 1) {
				if (lengthText >= width) {
					x = lengthText;
				} else {
					x = width / 2 - lengthText / 2;
				}
			} else if (movementType == 2) {
				if (lengthText >= width) {
					x = width;
				} else {
					x = width / 2 - lengthText / 2;
				}
			} else {
				x = 0;
			}
			int count = 0;
			boolean flash = true;
			while (running)
			{
				Canvas canvas = mHolder.lockCanvas();
				if (canvas != null)
				{
					try
					{
						synchronized (mHolder)
						{

							paintText.setColor(Color.parseColor(backroundColor));
							canvas.drawRect(0, 0, width, height, paintText);
							paintText.setColor(Color.parseColor(inputTextColor));

							if (isBlinker) {
								// count rises by 10 each frame, so the text is drawn for 15 frames
								// (until 150) and hidden for 10 frames (until 100).
								count = count + FPS;
								if (flash) {
									if (count == 150) {
										count = 0;
										flash = false;
									}
									canvas.drawText(printMessage, x, startYText, paintText);
								} else {
									if (count == 100) {
										count = 0;
										flash = true;
									}
									canvas.drawText("", x, startYText, paintText);
								}
							} else {
								canvas.drawText(printMessage, x, startYText, paintText);
							}

							// The image is drawn after the text, so it lies on top of it.
							canvas.drawBitmap(back2, 0, 0, paintText);

							if (movementType == 1) {
								// Once x passes the right edge, it restarts at -lengthText so the
								// text enters again from the left; mode 2 mirrors this.
								if (width >= x) {
									x += width / speedText;
								} else {
									x = -lengthText;
								}
							} else if (movementType == 2) {
								if (x >= -lengthText) {
									x -= width / speedText;
								} else {
									x = width;
								}
							}
						}
					} finally
					{
						// Runs even if Color.parseColor throws on a bad color string, so the
						// canvas is still released.
						mHolder.unlockCanvasAndPost(canvas);
					}
				}

				try
				{
					Thread.sleep(DELAY);
				} catch (Exception e)
				{
				}
			}
			// The bitmap is freed when the loop stops, and the next run reloads it.
			if (back2 != null && !back2.isRecycled()) {
				back2.recycle();
				back2 = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGameView = new MyGameView(this);
		Window window = LedPlayActivity.this.getWindow();
		// requestFeature has to come before content is set, which happens at setContentView below.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setContentView(mGameView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.activity_start, null);
		LinearLayout.LayoutParams param;
		// FILL_PARENT and MATCH_PARENT have the same value; the branch only picks the constant
		// name by API level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		} else {
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		window.addContentView(layout, param);
		// Preferences are read here, before onResume starts the thread that uses them.
		SharedPreferences settings = getSharedPreferences("SaveSate", 0);
		printMessage = settings.getString("printmessage", "I Love You");
		inputTextColor = settings.getString("inputtextcolor", "#00FF00");
		backroundColor = settings.getString("backroundcolor", "#292929");
		movementType = settings.getInt("movementtype", 2);
		isBlinker = settings.getBoolean("isblinker", false);
		speedText = settings.getInt("speedtext", 50);
		textSizeRatio = settings.getFloat("textsizeratio", 1/3.0f);
		LedPlayActivity.this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mGameView.resume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mGameView.pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// After finishing, the key is still passed to the superclass.
			LedPlayActivity.this.finish();// 退出
			break;
		}
		return super.onKeyDown(keyCode, msg);
	}

}
