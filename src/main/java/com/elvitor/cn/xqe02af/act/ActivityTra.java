/*
 * Alternates a highlight between two text views every 750 ms, with the window at full brightness.
 * A self-reposting Runnable on a Handler drives the alternation. It is first posted on the first
 * onResume and removed in onDestroy. Volume keys change the music stream volume, and any other key
 * closes the screen.
 */
package com.elvitor.cn.xqe02af.act;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitor.cn.xqe02af.R;

public class ActivityTra extends BaseActivity
{

	private TextView warming1_tv;
	private TextView warming2_tv;
	private Handler show_handler;
	private Runnable show_runnable;
	private int warmingcounter = 0;
	private boolean firsttime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act2);

		warming1_tv = this.findViewById(R.id.warming1_tv);
		warming2_tv = this.findViewById(R.id.warming2_tv);
		// 1f is the maximum window brightness and overrides the system setting for this window
		// only.
		setBrightness(1f);

		show_handler = new Handler();
		show_runnable = new Runnable()
		{

			public void run()
			{
				warmingcounter++;
				// Odd ticks highlight the first view and even ticks the second, e.g. the first
				// tick makes the counter 1 and selects warming1_tv.
				if (warmingcounter % 2 == 1)
				{
					warming1_tv.setBackgroundResource(R.drawable.tra_select);
					warming2_tv.setBackgroundResource(R.drawable.tra_normal);
				}
				else
				{
					warming1_tv.setBackgroundResource(R.drawable.tra_normal);
					warming2_tv.setBackgroundResource(R.drawable.tra_select);
				}
				// Reposting itself keeps the alternation going until the callback is removed.
				show_handler.postDelayed(this, 750);
			}
		};
	}

	/**
	 * Volume keys are consumed by returning true. FLAG_SHOW_UI makes the system show its volume
	 * panel.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
			return true;

		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			// Back and every other key finish the activity before passing the event on to the
			// default handling.
			this.finish();
			return super.onKeyDown(keyCode, keyEvent);
		}
		else
		{
			// 其他按键同样关闭页面
			this.finish();
			return super.onKeyDown(keyCode, keyEvent);
		}

	}

	/**
	 * Just set brightness
	 */
	public void setBrightness(float brightness)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag limits posting to the first resume. Posting again on later resumes would start
		// a second chain and double the toggle rate.
		if (firsttime == true)
		{
			firsttime = false;
			show_handler.postDelayed(show_runnable, 750);
		}
	}

	public void onDestroy()
	{
		// Removing the pending callback stops the chain from touching the views after the activity
		// is destroyed.
		show_handler.removeCallbacks(show_runnable);
		super.onDestroy();
	}
}
