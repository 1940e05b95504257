package com.elvitor.cn.xqe02af;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Displays the levels gui: the bars and bubbles.
 * Moves the bubbles/tiles according to the orientation values y and z
 */
public class LevelsView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Display density; layout offsets are written in dp and multiplied by this to get pixels, e.g.
	 * 18*scale is 36 px at density 2.
	 */
	private final float scale;
	
	public Loop loop;
	// cross hair in bottom middle
	public float diskBubble_x;
	public float diskBubble_y;
	// position in the horizontal bar
	public float horiBubbleX;
	// position in the vertical bar
	public float vertBubbleY;

	public float y, z;

	private Bitmap horizontalBar, disk, verticalBar, diskBubble, horizontal_overlay, disk_overlay,
					vertical_bar_overlay, horizontal_row, vertical_row;
	
	private int horizontal_tile_width, horizontal_tile_height;
	private float vertical_tile_width, vertical_tile_height;
	
	private Rect horizontal_source, horizontal_dest, vertical_source, vertical_dest;

	private int horizontalBarWidth, horizontalBarHeight, verticalBarWidth, verticalBarHeight;
	
	private int diskWidth, diskHeight, diskBubbleWidth, diskBubbleHeight;

	private Paint bars, font, lines, circle;
	
	private float sensetivity = 3;
	
	boolean gehalten = false;
	private float diskBubbleX;
	private float diskBubbleY;
	private int horizontalBubbleWidth;
	private int verticalBubbleHeight;
    // calibration
	// when certain point guide the hand with y value to 0
	public double calibrationY = 0.0;
	// same for the z axis
	public double calibrationZ = 0.0;



	/**
	 * Created on the constructing thread, so updatePositionRunnable runs on that thread's looper
	 * rather than on the Loop thread.
	 */
	private final Handler updatePositionHandler = new Handler();
	private final Runnable updatePositionRunnable = new Runnable(){
		public void run(){
			if(running) {
				synchronized (getHolder()) { // the Loop thread draws under the same lock
					diskBubblePos();
					if (!gehalten) updatePos();
				}
				// Reschedules itself only while running is true; 1000 / 60 is integer division, so
				// ticks are 16 ms apart.
				updatePositionHandler.postDelayed(this, 1000 / 60);
			}
		}
	};
	private volatile boolean running = true;

	public float getSensetivity() {
		return sensetivity;
	}

	public void setSensetivity(float sensetivity) {
		this.sensetivity = sensetivity;
	}
	
	/**
	 * A thread that redraws our image every so often.
	 */
	class Loop extends Thread{
		/**
		 * Volatile so a false written from surfaceDestroyed or onDetachedFromWindow is seen by
		 * this thread.
		 */
		volatile boolean _run = true;
		private final LevelsView levelsView;
		private final SurfaceHolder surfaceHolder;
		
		
		public Loop(SurfaceHolder surfaceHolder, LevelsView levelsView) {
			this.levelsView = levelsView;
			this.surfaceHolder = surfaceHolder;
		}

		@Override
		public void run() {
			Canvas c;
			// No sleep between frames; the pace is set by how fast lockCanvas hands out a canvas.
			while(_run){
				c = null;
				try {
					// lockCanvas returns null while the surface is not ready, so drawing and
					// posting are skipped for that pass.
					c = surfaceHolder.lockCanvas(null);
					// Same object as getHolder(), which updatePositionRunnable locks, so bubble
					// positions never change halfway through a frame.
					synchronized (surfaceHolder) {
						if(c!=null)levelsView.onDraw(c);
					}

					if(c!=null)surfaceHolder.unlockCanvasAndPost(c);
				} catch (Throwable t) {
					// Posts the canvas even when onDraw throws, so the surface is not left locked.
					if(c!=null)surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	} //loop
	
	/**
	 * General updating of the androids graphical elements
	 */
	@SuppressWarnings("deprecation")
	public LevelsView(Context context, AttributeSet attributes) {
		super(context, attributes);
		
		// Subscribe to surfaceView
		getHolder().addCallback(this);
		scale = getContext().getResources().getDisplayMetrics().density;
		
		horizontalBar = BitmapFactory.decodeResource(getResources(), R.drawable.bar_horizontal);
		
		disk = BitmapFactory.decodeResource(getResources(), R.drawable.disk);
		
		verticalBar = BitmapFactory.decodeResource(getResources(), R.drawable.bar_vertical);
		
		diskBubble = BitmapFactory.decodeResource(getResources(),
				R.drawable.bubble_disk);
		
		horizontal_overlay = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_bar_overlay);
		
		disk_overlay = BitmapFactory.decodeResource(getResources(), R.drawable.disk_overlay);
		
		vertical_bar_overlay = BitmapFactory.decodeResource(getResources(), R.drawable.bar_vertical_overlay);
		
		horizontal_row = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_row);
		
		// horizontal_row is a sheet of 30 columns by 2 rows; e.g. a 600 px wide sheet gives 20 px
		// tiles.
		horizontal_tile_width = horizontal_row.getWidth() / 30;
		horizontal_tile_height = horizontal_row.getHeight() / 2;
		
		vertical_row = BitmapFactory.decodeResource(getResources(), R.drawable.vertical_row);
		
		// vertical_row is the transposed sheet: 2 columns by 30 rows. Integer division happens
		// before the float assignment.
		vertical_tile_width = vertical_row.getWidth() / 2;
		vertical_tile_height = vertical_row.getHeight() / 30;

		
		horizontal_source = new Rect(0, 0, horizontal_tile_width, horizontal_tile_height);
		// Only top and bottom are fixed here; onDraw sets left and right each frame from
		// horiBubbleX.
		horizontal_dest = new Rect(0, (int)(23*scale), 0, (int)(23*scale+horizontal_tile_height));
		vertical_source = new Rect(0, 0, (int)vertical_tile_width, (int)vertical_tile_height);
		// Only left and right are fixed here; onDraw sets top and bottom each frame from
		// vertBubbleY.
		vertical_dest = new Rect((int)(21 * scale), 0, (int)(21*scale) + vertical_source.height(), 0);
		
		// Must run before initPos, which centres the bubbles using these sizes.
		getBitmapSize();
		initPos();
		// increase or decrease sensetivity of the algorithm to position the bubbles
		sensetivity = 8;
		
		bars = new Paint();
		bars.setAntiAlias(true);
		
		font = new Paint();
		font.setTextSize(20*scale);
		font.setAntiAlias(true);

		lines = new Paint();
		lines.setStrokeWidth(1*scale);

		circle = new Paint();
		circle.setStyle(Paint.Style.STROKE);
		circle.setAntiAlias(true);

		circle.setStrokeWidth(2*scale);


	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		
		// draw horizontal view in paint context
		canvas.drawBitmap(horizontalBar, 18*scale, 20*scale, null);
		
		horizontal_dest.left = (int)horiBubbleX;
		horizontal_dest.right = (int)(horiBubbleX + horizontal_tile_width);
		canvas.drawBitmap(horizontal_row, horizontal_source, horizontal_dest, null);

		canvas.drawLine(16*scale+horizontalBarWidth/2 - horizontal_tile_width/2, 23*scale, 16*scale+horizontalBarWidth/2 - horizontal_tile_width/2, 17*scale+horizontalBarHeight, lines);
		canvas.drawLine(20*scale+horizontalBarWidth/2 + horizontal_tile_width/2, 23*scale, 20*scale+horizontalBarWidth/2 + horizontal_tile_width/2, 17*scale+horizontalBarHeight, lines);
		// Drawn after the tile so the overlay covers the tile's edges.
		canvas.drawBitmap(horizontal_overlay, 18*scale, 20*scale, null);
		


		// draw the interger value for the horizontal value
		canvas.drawText(String.valueOf((int) (z - calibrationZ) + "°"),
				horizontalBarWidth - 50*scale +18*scale, horizontalBarHeight + 30*scale+20*scale, font);
		
		// draw vertical view in paint context
		canvas.drawBitmap(verticalBar, 18*scale, 100*scale, null);
		
		vertical_dest.top = (int)vertBubbleY;
		vertical_dest.bottom = (int)(vertBubbleY + vertical_tile_height);
		canvas.drawBitmap(vertical_row, vertical_source, vertical_dest, null);
		
		canvas.drawBitmap(vertical_bar_overlay, 18*scale, 100*scale, null);
		canvas.drawLine(21*scale, 98*scale+verticalBarHeight/2 - vertical_tile_height/2, 15*scale + verticalBarWidth, 98*scale+verticalBarHeight/2 - vertical_tile_height/2, lines);
		canvas.drawLine(21*scale, 102*scale+verticalBarHeight/2 + vertical_tile_height/2, 15*scale + verticalBarWidth, 102*scale+verticalBarHeight/2 + vertical_tile_height/2, lines);


		// draw vertical values
		canvas.drawText(String.valueOf((int) (y - calibrationY) + "°"), 70*scale, 370*scale,font);

		// draw disk view in paint context
		canvas.drawBitmap(disk, 85*scale, 120*scale, null);
		
		// Drawn between the disk and its overlay so the overlay sits on top of the bubble.
		canvas.drawBitmap(diskBubble, diskBubble_x, diskBubble_y, null);
		
		canvas.drawBitmap(disk_overlay, 85*scale, 120*scale, null);
		// Fixed 20 dp reference ring at the disk's centre.
		canvas.drawCircle(85*scale + diskWidth/2, 120*scale + diskHeight/2, 20*scale, circle);

		
	}

	/**
	 * Read image heights & widths
	 */
	private void getBitmapSize() {
		horizontalBarWidth = horizontalBar.getWidth();
		horizontalBarHeight = horizontalBar.getHeight();
		
		verticalBarWidth = verticalBar.getWidth();
		verticalBarHeight = verticalBar.getHeight();
		
		diskWidth = disk.getWidth();
		diskHeight = disk.getHeight();
		
		diskBubbleWidth = diskBubble.getWidth();
		diskBubbleHeight = diskBubble.getHeight();		
	}	

	/**
	 * Compute the position of the horizontal bar from the sensor data
	 */
	private float XPositionHorizontalBubble(float x) {
		// Sensetivity*scale is used to calibrate the real world 
		float sens = sensetivity * scale;
		
		// absolute x value corrected with sensetivity and initial calibration
		// 18*scale = x position of image
		float xpos = (float)(-x * sens + calibrationZ * sens) + (18*scale + horizontalBarWidth / 2 - horizontal_tile_width/2);
		
		// if x lower then left end of the bar, set x to edge
		// 10*scale = distance of edge to dark gray area
		if (xpos < 18*scale + 10*scale)
			xpos = (18*scale + 10*scale);
		
		// if x bigger then right end of the bar, set x to edge
		// 50*scale = distance of edge to dark gray area
		if (xpos > 18*scale + horizontalBarWidth - 50*scale)
			xpos = 18*scale + horizontalBarWidth - 50*scale ;

		// Besides returning a position, this picks the sprite tiles that onDraw uses. For the
		// horizontal tile, row 0 is for negative y and row 1 otherwise, with column (int)(|y|/3);
		// y = -10 gives column 3. Only columns 0..29 exist, which covers |y| below 90.
		if(y < 0)
			horizontal_source.set((int) (-y/3) * horizontal_tile_width, 0, (int) (-y/3) * horizontal_tile_width + horizontal_tile_width, horizontal_tile_height);
		else if(y>=0){
			horizontal_source.top = horizontal_tile_height;
			horizontal_source.bottom = 2 * horizontal_tile_height;
			horizontal_source.left = (int) (y/3) * horizontal_tile_width;
			horizontal_source.right = (int) (y/3) * horizontal_tile_width + horizontal_tile_width;
		}
		
		// For the vertical tile, the right column is for negative z and the left otherwise, with
		// row (int)(|z|/3).
		if (z < 0)
			vertical_source.set( vertical_row.getWidth() / 2, (int) (-z / 3) * vertical_row.getHeight() / 30, vertical_row.getWidth(), (int) (-z / 3) * vertical_row.getHeight() / 30 + vertical_row.getHeight() / 30);
		else if (z >= 0)
			vertical_source.set(0, (int) (z/3) * vertical_row.getHeight() / 30, vertical_row.getWidth() / 2, (int) (z/3) * vertical_row.getHeight() / 30 + vertical_row.getHeight() / 30);
		
		// Clamped to [28 dp, 18 dp + bar width - 50 dp]. Example: scale 2, sensetivity 8, z = 5,
		// calibrationZ 0 gives 80 px left of centre.
		return xpos;
	}

	/**
	 * Compute the position of the vertical bar from the sensor data
	 */
	private float YPositionVerticalBubble(float y) {
		// absolute y value corrected with sensetivity and initial calibration
		// 100*scale = y position of image
		
		float ypos = (float) ( + (y * sensetivity - calibrationY * sensetivity) ) + (100*scale+verticalBarHeight/2) - vertical_tile_height / 2;
		
		// if y lower then upper end of the bar, set y to edge
		// 10*scale = distance of edge to dark gray area
		if (ypos < 100*scale + 10*scale)
			ypos = (100*scale + 10*scale);
		
		// if y bigger then lower end of the bar, set y to edge 
		// 50*scale = distance of edge to dark gray area
		if (ypos > 100*scale + verticalBarHeight - 50*scale  )
			ypos = 100*scale + verticalBarHeight - 50*scale  ;

		
		// Clamped to [110 dp, 100 dp + bar height - 50 dp]. Here the offset is y times
		// sensetivity, without the scale factor used for the horizontal bar.
		return ypos;
	}
	

/**
 * Compute position for a longitudinal and latitudinal movement of the bubble
 * 
 */
	private void diskBubblePos() {
		// this is a bad way to make distance between the center and the bubble position depending on the view :P
		double horiDist = -z * scale * sensetivity/*real world -> androiddistance*/ + calibrationZ * scale * (sensetivity/2)/*correct of calibration*/ ;
		double vertDist = calibrationY * scale * sensetivity - y * scale * (sensetivity/2);
		
		// When both distances are 0, the check below is false, so there is no division by zero.
		double absDist = Math.sqrt(horiDist * horiDist + vertDist * vertDist);
		
		// sqrt(horiDist^2 + vertDist^2); 
		// keep the bubble within a radius of 75 around the center
		if(absDist * scale > 75) {
			// Rescales the vector to length 75; the later multiply by scale puts the bubble
			// 75*scale px from the centre. At scale 2 this applies once absDist exceeds 37.5.
			horiDist = horiDist / absDist * 75;
			vertDist = vertDist / absDist * 75;
		}
		// 85*scale+... middle of the circle
		diskBubbleX = (float) (85*scale + diskWidth / 2 - diskBubbleWidth / 2 + horiDist * scale );
		// Subtracted because screen y grows downward.
		diskBubbleY = (float) (120*scale + diskHeight / 2 - diskBubbleHeight / 2 - vertDist * scale);
	}
	
	/**
	 * Animate the bubble new position for a better user experience
	 */
	private void updatePos(){
		// 8*scale = Duration of the animation is reduced by this 'Divisionsfaktor'
		
		float schrittweite = 8*scale;
		// Each tick moves the bubble a fixed fraction of the remaining distance: |d| / (8*scale) *
		// scale = |d| / 8. From 80 px away it moves 10 px, then 8.75 px, easing in without
		// overshooting.
		if(horiBubbleX > XPositionHorizontalBubble(z))
			horiBubbleX -= Math.abs(horiBubbleX - XPositionHorizontalBubble(z)) / schrittweite * scale;
		
		if(horiBubbleX < XPositionHorizontalBubble(z)) 
			horiBubbleX += Math.abs(horiBubbleX - XPositionHorizontalBubble(z)) / schrittweite * scale;
		
		
		if(vertBubbleY > YPositionVerticalBubble(y)) 
			vertBubbleY -= Math.abs(vertBubbleY - YPositionVerticalBubble(y)) / schrittweite * scale;
		
		if(vertBubbleY < YPositionVerticalBubble(y)) 
			vertBubbleY += Math.abs(vertBubbleY - YPositionVerticalBubble(y)) / schrittweite * scale;
		
		
		if(diskBubble_x > diskBubbleX) 
			diskBubble_x -= Math.abs(diskBubble_x - diskBubbleX) / schrittweite * scale;
		if(diskBubble_x < diskBubbleX) 
						diskBubble_x += Math.abs(diskBubble_x - diskBubbleX) / schrittweite * scale;
		
		
		if(diskBubble_y < diskBubbleY) 
			diskBubble_y += Math.abs(diskBubble_y - diskBubbleY) / schrittweite * scale;
		if(diskBubble_y > diskBubbleY) 
			diskBubble_y -= (diskBubble_y - diskBubbleY) / schrittweite * scale;
		
	}

	/**
	 * Initialize image positions. Put Bubbles in the middle
	 */
	public void initPos() {
		// Centres all bubbles on their bars and disk; it depends on getBitmapSize having run
		// first.
		horiBubbleX = 18*scale + horizontalBarWidth /2 - horizontalBubbleWidth / 2 ;
		vertBubbleY = 100*scale + verticalBarHeight /2 - verticalBubbleHeight / 2;
		diskBubble_y = 120*scale + diskHeight / 2 - diskBubbleHeight / 2 ;
		diskBubble_x = 85*scale + diskWidth / 2 - diskBubbleWidth / 2 ;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Update thread
		loop = new Loop(getHolder(), this);

		// A new Loop is built for every surfaceCreated because a Thread cannot be started twice.
		loop._run = true;
		loop.start();
		// Starts the position updates together with drawing, so both stop and restart with the
		// surface.
		startUpdating();
	}

	private void startUpdating() {
		running = true;
		updatePositionHandler.removeCallbacks(updatePositionRunnable); // one update chain at a time
		updatePositionHandler.postDelayed(updatePositionRunnable, 1000/60);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the surface after we return and explode
		running = false; // stop updatePositionRunnable
		boolean retry = true;
		loop._run = false; // stop loop Thread (calls onDraw)
		// Keeps calling join until it succeeds, because surface access must end before this method
		// returns.
		while(retry) {
			try {
				loop.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
		// Cleared so onDetachedFromWindow skips a thread that has already ended.
		loop = null;

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// loop is null after surfaceDestroyed.
		if (loop!=null) loop._run = false;
		running = false; // stop updatePositionRunnable

	}
}
