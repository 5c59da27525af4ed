package com.brirevio.LeicaQ.view.parts;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.StyleableIds;
import com.brirevio.LeicaQ.util.FontFace;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a segmented ring with icons, a centred label and a moving arc, or only a logo. A thread
 * owned by the view drives redraws about every 30 ms.
 */
public class CircleAnimationView extends View implements View.OnTouchListener, Runnable{

	private Context context;
	private Thread animationThread;
	private AnimationCallback circleClickListener;
	/**
	 * Text attributes
	 */
	private Paint textPaint;
	private int textColor;
	private float textSize;
	private String text;

	/**
	 * Background attributes
	 */
	private Paint bitmapPaint;
	private Bitmap backCircle;

	/**
	 * Circle attributes
	 */
	private Paint arcPaint;
	private int arcColor;
	private int dimArcColor;
	private float arcWidth;
	private int divNum;
	private int baseAngle;
	private int blankAngle;
	private List icons;
	private Bitmap logo;
	private AnimationStep animPhase;
	private int animCounter;
	private boolean paused;


	/**
	 * Layout attributes
	 */
	private int viewWidth;
	private int viewHeight;
	private float centerX;
	private float centerY;
	private float diameter;
	private float arcDiameter;
	private float arcRadius;

	/**
	 * Runtime variables
	 */
	private Resources resources;
	private float touchDownX;
	private float touchDownY;

	public CircleAnimationView(Context context) {
		super(context);

		this.context = null;
		animationThread = null;
		circleClickListener = null;
		textPaint = new Paint();
		textColor = 0;
		textSize = 0;
		text = null;
		bitmapPaint = new Paint();
		backCircle = null;
		arcPaint = new Paint();
		arcColor = 0;
		dimArcColor = 0;
		arcWidth = 0;
		divNum = 0;
		baseAngle = 0;
		blankAngle = 0;
		icons = null;
		logo = null;
		animPhase = AnimationStep.STEP1;
		animCounter = 0;
		paused = true;
		viewWidth = 0;
		viewHeight = 0;
		centerX = 0;
		centerY = 0;
		diameter = 0;
		arcDiameter = 0;
		arcRadius = 0;
		resources = null;
		touchDownX = 0;
		touchDownY = 0;

		/* Initialize the view. */
		if(!isInEditMode()){
			this.initialize(context);
		}

	}


	public CircleAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = null;
		animationThread = null;
		circleClickListener = null;
		textPaint = new Paint();
		textColor = 0;
		textSize = 0;
		text = null;
		bitmapPaint = new Paint();
		backCircle = null;
		arcPaint = new Paint();
		arcColor = 0;
		dimArcColor = 0;
		arcWidth = 0;
		divNum = 0;
		baseAngle = 0;
		blankAngle = 0;
		icons = null;
		logo = null;
		animPhase = AnimationStep.STEP1;
		animCounter = 0;
		paused = true;
		viewWidth = 0;
		viewHeight = 0;
		centerX = 0;
		centerY = 0;
		diameter = 0;
		arcDiameter = 0;
		arcRadius = 0;
		resources = null;
		touchDownX = 0;
		touchDownY = 0;

		/* Initialize the view. */
		if(!isInEditMode()){
			this.constructCircle(context, attrs);
		}

	}

	public CircleAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = null;
		animationThread = null;
		circleClickListener = null;
		textPaint = new Paint();
		textColor = 0;
		textSize = 0;
		text = null;
		bitmapPaint = new Paint();
		backCircle = null;
		arcPaint = new Paint();
		arcColor = 0;
		dimArcColor = 0;
		arcWidth = 0;
		divNum = 0;
		baseAngle = 0;
		blankAngle = 0;
		icons = null;
		logo = null;
		animPhase = AnimationStep.STEP1;
		animCounter = 0;
		paused = true;
		viewWidth = 0;
		viewHeight = 0;
		centerX = 0;
		centerY = 0;
		diameter = 0;
		arcDiameter = 0;
		arcRadius = 0;
		resources = null;
		touchDownX = 0;
		touchDownY = 0;

		/* Initialize the view. */
		if(!isInEditMode()){
			this.constructCircle(context, attrs);
		}
	}

	/**
	 * Wraps text to fit within the given width.
	 *
	 * @param text text to wrap
	 * @return Wrapped text with "\n".
	 */
	private String wrapText(String text) {
		// The text may span the arc diameter minus two text heights. For example, an arc diameter
		// of 300 and a text size of 20 give 260 px. This is 0 before onSizeChanged, so null is
		// returned then.
		int maxWidth = (int) (this.arcDiameter - (2 * this.textPaint.getTextSize()));
		String newText = "";

		if ((text != null) && (maxWidth > 0)) {

			int start = 0;
			int count = Integer.MAX_VALUE;

			// breakText returns 0 once nothing is left, which ends the loop.
			while (count != 0) {
				String tmpText = text.substring(start);

				count = this.textPaint.breakText(tmpText, true, maxWidth, null);

				if (count != 0) {
					String subStr = text.substring(start, start + count);

					newText += subStr;

					start += count;

					// A newline goes only between pieces, never after the last one.
					if (start < text.length()) {
						newText += "\n";
					}
				}
			}
		} else {
			newText = null;
		}
		return newText;
	}


	/**
	 * Initialize.
	 *
	 * @param context
	 */
	private void initialize(Context context){
		constructCircle(context, null);
	}

	/**
	 * Construct Circle.
	 *
	 * @param context
	 * @param attrs
	 */
	private void constructCircle(Context context, AttributeSet attrs){
		this.context = context;
		/* Get resources. */
		resources = this.context.getResources();

		/* Setup Text attributes. */
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		Typeface typeFace = Typeface.createFromAsset(this.context.getAssets(),
				FontFace.CORPOTATES_LIGHT.getFileName());
		this.textPaint.setTypeface(typeFace);

		/* Setup Circle attributes. */
		this.arcPaint.setAntiAlias(true);
		this.arcPaint.setStyle(Paint.Style.STROKE);

		/* Setup Touch listener */
		this.setOnTouchListener(this);

		/* Load styleable values from layout. */
		TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.CircleAnimView);

		if(resources != null){
			setText(arr.getString(0));
			setTextColor(arr.getColor(1, Color.WHITE));
			setTextSize(arr.getDimension(2, resources.getDimension(R.dimen.conn_center_text_size)));
			setArcColor(arr.getColor(3, Color.WHITE));
			setArcWidth(arr.getDimension(4, resources.getDimension(R.dimen.conn_arc_stroke_width)));
			// The defaults are 3 divisions, a base angle of -90 and a blank angle of 30.
			setDivNum(arr.getInt(5, 3));
			setBaseAngle(arr.getInt(6, -90));
			setBlankAngle(arr.getInt(7, 30));
		}

		// Recycled only after every attribute has been read.
		arr.recycle();
	}

	/**
	 * Draw background circle and logo.
	 *
	 * @param canvas
	 */
	private void drawLogo(Canvas canvas){

		drawBackCircle(canvas);

		if(logo != null){

			// The logo is scaled so its diagonal equals the diameter and it stays inside the
			// circle. For example, a 300x400 logo has a diagonal of 500, so at diameter 250 it is
			// drawn 150x200.
			double diamLogo = Math.sqrt(
					(logo.getWidth() * logo.getWidth())
					+ (logo.getHeight() * logo.getHeight()));

			double ratio = this.diameter / diamLogo;

			double tmpWidth = (int) (logo.getWidth() * ratio);
			double tmpHeight = (int) (logo.getHeight() * ratio);

			double tmpLeft = centerX - (tmpWidth / 2);
			double tmpTop = centerY - (tmpHeight / 2);

			int cx = (int)tmpLeft;
			int cy = (int)tmpTop;

			Rect rectSrc = new Rect(0, 0, logo.getWidth(), logo.getHeight());
			Rect rectDst = new Rect((int)tmpLeft,
					(int)tmpTop,
					(int)tmpWidth + cx,
					(int)tmpHeight + cy);

			canvas.drawBitmap(logo, rectSrc, rectDst, this.bitmapPaint);
		}
	}

	/**
	 * Recycle all icons.
	 */
	private void recycleIcons(){
		int i;

		if(icons != null){
			for(i = 0; (i < icons.size()); i++){
				if((icons.get(i) != null) && !((Bitmap)icons.get(i)).isRecycled()){
					((Bitmap)icons.get(i)).recycle();
				}
			}
			icons = null;
		}
	}

	/**
	 * Draw circle content.
	 *
	 * @param canvas
	 */
	private void drawContent(Canvas canvas){

		RectF arcRect;
		int i;
		float fTmp1;
		float fTmp2;

		drawBackCircle(canvas);

		/* Setup label text. */

		String wrappedText = wrapText(this.text);
		if (wrappedText != null) {
			String[] ar = wrappedText.split("\n");
			Paint.FontMetrics fm = this.textPaint.getFontMetrics();
			// The block of lines is centred vertically. The first baseline sits half a text size
			// higher for each line beyond the first, and each line then advances one text size.
			float currentY = centerY - (((fm.ascent + fm.descent) / 2)) - (this.textPaint.getTextSize() / 2 * ((float) ar.length - 1.0f));

			for (i = 0; i < ar.length; i++) {
				canvas.drawText(ar[i], centerX, currentY, this.textPaint);
				currentY += this.textPaint.getTextSize();
			}
		}

		/* Setup circle points. */

		if((icons != null) && (icons.size() == divNum)){
			for(i = 0; i < divNum; i++){
				// The point is the division angle mirrored about the vertical axis: x = cx -
				// r·cos(a), y = cy + r·sin(a). With the defaults the icons land top, lower left
				// and lower right, which are the three blank gaps.
				fTmp1 = -1 * (baseAngle + (360.0f / divNum) * i);
				fTmp2 = (float) (centerX - (arcRadius *
						Math.cos((Math.PI / 180) * fTmp1)));
				float x = fTmp2;
				fTmp2 = (float) (centerY - (arcRadius *
						Math.sin((Math.PI / 180) * fTmp1)));
				float y = fTmp2;

				/* Draw points */
				Bitmap bpTmp = (Bitmap) icons.get(i);
				if(bpTmp != null){
					int dpDiameter;

					// The icon's longer side is 2r·sin(blankAngle/4 degrees). For example, r = 100
					// and a blank angle of 30 give about 26 px.
					dpDiameter =
							(int)(
									arcRadius *
									2 *
									Math.sin(((double)blankAngle/2) * (Math.PI / 360)));

					double dWidth;
					double dHeight;
					double dRatio = (double)bpTmp.getWidth() / (double)bpTmp.getHeight();

					// The aspect ratio is kept; the longer side gets dpDiameter.
					if(dRatio > 1.0){
						dWidth = dpDiameter;
						dHeight = (double) dWidth / dRatio;
					}
					else{
						dHeight = dpDiameter;
						dWidth = (double)dHeight * dRatio;
					}

					double tmpLeft = x - (dWidth / 2);
					double tmpTop = y - (dHeight / 2);

					int cx = (int)tmpLeft;
					int cy = (int)tmpTop;

					/* Draw Icons */
					Rect rectSrc = new Rect(0, 0, bpTmp.getWidth(), bpTmp.getHeight());
					Rect rectDst = new Rect(cx,
							cy,
							(int)dWidth + cx,
							(int)dHeight + cy);

					canvas.drawBitmap(bpTmp, rectSrc, rectDst, this.bitmapPaint);
				}
			}
		}

		/* Setup circle. */
		float left = (this.viewWidth - this.arcDiameter) / 2;
		float top = (this.viewHeight - this.arcDiameter) / 2;
		float right = left + this.arcDiameter;
		float bottom = top + this.arcDiameter;

		arcRect = new RectF(left, top, right, bottom);
		if(animPhase != null){

			float startAngle;
			float sweepAngle;

			for(i = 0; (i < divNum); i ++){
				startAngle = baseAngle + (blankAngle / 2f) +
						((360.0f / divNum) * i);

				// With the defaults each segment sweeps 120 - 30 = 90 degrees.
				sweepAngle = 360.0f / divNum - blankAngle;

				// Segments with an index below the phase ordinal are fully coloured; the rest use
				// the half-alpha colour.
				if (i < animPhase.ordinal()) {
					arcPaint.setColor(arcColor);
				} else {
					arcPaint.setColor(dimArcColor);
				}
				canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
			}
		}

		/* Draw moving arc */
		float arcStartAngle;
		float arcSweepAngle;

		if(animPhase != null){
			// The moving arc first grows from the segment start, then its tail chases the head.
			// With a 90-degree segment, counter 60 draws 0..60 and counter 120 draws 30..90. Past
			// 180 the counter is set to -1, and the thread's next +2 restarts it.
			arcSweepAngle = animCounter;
			fTmp2 = 360.0f / divNum - blankAngle;
			arcStartAngle = 0;

			if(arcSweepAngle > fTmp2){
				arcStartAngle = (arcSweepAngle - fTmp2);

				if(arcStartAngle > fTmp2){
					/* Restart the sweep on the next frame. */
					animCounter = -1;
					arcStartAngle = fTmp2;
				}

				arcSweepAngle = fTmp2 - arcStartAngle;
			}

			// The moving arc is shifted into the segment at the current phase index.
			arcStartAngle = baseAngle + (blankAngle / 2f) +
					((360.0f / divNum) * animPhase.ordinal()) +
					arcStartAngle;

			arcPaint.setColor(arcColor);
			canvas.drawArc(arcRect, arcStartAngle, arcSweepAngle, false, arcPaint);
		}

	}

	/**
	 * Recycle the logo.
	 */
	private void recycleLogo(){
		/* Recycle a logo. */
		if(this.logo != null){
			if(!logo.isRecycled()){
				logo.recycle();
			}
		}
	}

	/**
	 * Draw background circle.
	 *
	 * @param canvas
	 */
	private void drawBackCircle(Canvas canvas){
		/* Draw Background circle. */
		if(this.backCircle != null){

			int left = (int) (centerX - (diameter / 2));
			int top = (int) (centerY - (diameter / 2));

			int offsetX = 0;
			int offsetY = 0;

			// This letterboxes a non-square background into the diameter square, keeping its
			// aspect ratio.
			if(this.backCircle.getWidth() > this.backCircle.getHeight()){
				/* Offset of Y direction */
				offsetY = (int) ((diameter - ((this.diameter / this.backCircle.getWidth()) *
						this.backCircle.getHeight())) / 2);
			}
			else{
				/* Offset of X direction */
				offsetX = (int) ((diameter - ((this.diameter / this.backCircle.getHeight()) *
						this.backCircle.getWidth())) / 2);
			}

			Rect rectSrc = new Rect(0, 0, this.backCircle.getWidth(), this.backCircle.getHeight());
			Rect rectDst = new Rect(left + offsetX,
					top + offsetY,
					(int)(diameter - (2 * offsetX)) + (left + offsetX),
					(int)(diameter - (2 * offsetY)) + (top + offsetY));


			canvas.drawBitmap(backCircle, rectSrc, rectDst, this.bitmapPaint);
		}
	}

	/**
	 * Recycle the circle overlay image.
	 */
	private void recycleBackCircle(){
		if(this.backCircle != null){
			if(!backCircle.isRecycled()){
				backCircle.recycle();
			}
		}
	}

	/**
	 * Wakes up animation thread.
	 */
	private synchronized void wakeAnimationThread(){

		// Clearing paused before notifyAll lets the waiting loop exit. notifyAll must hold the
		// thread's monitor or it throws IllegalMonitorStateException.
		if(paused == true){
			/* Resume animation. */
			paused = false;

			if(animationThread != null){
				synchronized(animationThread){
					animationThread.notifyAll();
				}
			}
		}

	}

	/**
	 * Only the flag is set. The thread notices it on its next pass, resets the counter, posts one
	 * redraw and waits.
	 */
	private synchronized void suspendAnimationThread(){

		if((paused == false) && (animationThread != null)){
			/* Pause animation. */
			paused = true;
		}
	}

	/**
	 * Resumes the animation.
	 */
	public void resumeAnimation(){
		wakeAnimationThread();

	}

	public void renderCircle(Canvas argCanvas)
	{
		// Fills with black at alpha 1 before drawing.
		argCanvas.drawARGB(1, 0x00, 0x00, 0x00);
		// A logo takes precedence: while one is set, the label, icons and arcs are not drawn.
		if(logo != null){
			drawLogo(argCanvas);
		}

		else{
			drawContent(argCanvas);
		}
	}

	/**
	 * Pauses the animation.
	 */
	public void pauseAnimation(){
		suspendAnimationThread();
	}

	/**
	 * Returns the current animation phase.
	 *
	 * @return the current animation phase
	 */
	public AnimationStep getAnimPhase() {
		return animPhase;
	}

	/**
	 * Returns the animation color.
	 *
	 * @return the animation color
	 */
	public int getArcColor() {
		return arcColor;
	}

	/**
	 * Returns the arc width.
	 *
	 * @return the arc width
	 */
	public float getArcWidth() {
		return arcWidth;
	}

	/**
	 * Returns the base angle.
	 *
	 * @return the base angle
	 */
	public int getBaseAngle() {
		return baseAngle;
	}

	/**
	 * Returns the blank angle.
	 *
	 * @return the blank angle
	 */
	public int getBlankAngle() {
		return blankAngle;
	}

	/**
	 * Returns the number of divisions.
	 *
	 * @return the number of divisions
	 */
	public int getDivNum() {
		return divNum;
	}

	/**
	 * Returns the label text.
	 *
	 * @return label text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the label text color.
	 *
	 * @return the label text color.
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Returns the label text size.
	 *
	 * @return the label text size
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * A new thread is started on every attach. It blocks while paused, which is the initial state.
	 */
	@Override
	protected void onAttachedToWindow() {
		/* Start circle thread. */
		this.animationThread = new Thread(this);

		if(this.animationThread != null){
			this.animationThread.start();
		}
		super.onAttachedToWindow();
	}


	/**
	 * All bitmaps are recycled here. Clearing animationThread ends the run loop at its next check.
	 */
	@Override
	protected void onDetachedFromWindow() {
		/* Free up loaded resources. */
		recycleIcons();
		recycleLogo();
		recycleBackCircle();

		Thread thread = this.animationThread;
		this.animationThread = null;
		if(thread != null){
			synchronized(thread){
				thread.notifyAll();
			}
		}
		super.onDetachedFromWindow();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		renderCircle(canvas);
	}


	/**
	 * The diameter is the shorter side minus twice the stroke width, and the arc uses 75% of it.
	 * For example, 400x600 with a width of 10 gives a diameter of 380, an arc diameter of 285 and
	 * a radius of 142.5. Later arc-width changes take effect only on the next size change.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		this.viewWidth = w;
		this.viewHeight = h;
		this.centerX = (float)w / 2;
		this.centerY = (float)h / 2;

		diameter = (w >= h)? h: w;
		diameter -= (arcWidth * 2);

		arcDiameter = 0.75f * diameter;
		arcRadius = arcDiameter / 2;
	}

	/**
	 * A tap counts when down and up are at most 5 px apart and up falls inside the circle.
	 * Returning true consumes every touch event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/* Tap. */
			touchDownX = x;
			touchDownY = y;

			break;
		case MotionEvent.ACTION_UP:
			/* Release tap. */
			double deltaMove = Math.sqrt(
					((touchDownX - x) * (touchDownX -x)) +
					((touchDownY - y) * (touchDownY - y)));

			if(!(deltaMove > 5)){
				/* The tap has likely not moved. */
				if(	((((x - centerX) * (x - centerX)) + ((y - centerY) * (y - centerY))
						< ((diameter / 2) * (diameter / 2)))) &&	(circleClickListener != null)){

					/* Notify follower about tap. */
					circleClickListener.onAnimationEnd();
				}
			}

			break;
		default:
			break;

		}

		return true;

	}



	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		// The context must be an Activity, because redraws are posted through runOnUiThread.
		animCounter = 0;

		Thread thread = Thread.currentThread();
		/* Animation loop. */
		while(this.animationThread == thread){
			try {
				synchronized(thread) {
					while((this.paused == true) && (this.animationThread == thread)){
						/* reset counter. */
						animCounter = 0;
						if(this.context != null){
							((Activity)this.context).runOnUiThread(
									new CircleInvalidateTask(this));
						}
						// The while loop rechecks paused after each wake. It is woken by
						// wakeAnimationThread or on detach.
						thread.wait();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			/* Redraw circle. */
			if(this.context != null){
				((Activity)this.context).runOnUiThread(
						new CircleRedrawTask(this));
			}

			try{
				/* Delay. */
				Thread.sleep(30);
			} catch(InterruptedException ie){
				ie.printStackTrace();
			}
			finally {
				// The counter advances even if the sleep is interrupted.
				animCounter += 2;
			}
		}

	}

	/**
	 * Sets the current animation phase, i.e. the number of
	 * fully drawn segments.
	 *
	 * @param animPhase
	 * 			the animation phase to set
	 */
	public void setAnimPhase(AnimationStep animPhase) {
		// Null is ignored. The sweep restarts only when the phase actually changes.
		if(animPhase != null){
			if(this.animPhase != animPhase){
				this.animPhase = animPhase;
				animCounter = 0;
			}
		}
	}


	/**
	 * Sets the animation color. Should be set in (A)ARGB format.
	 *
	 * @param arcColor
	 * 			the animation color to set
	 */
	public void setArcColor(int arcColor) {
		this.arcColor = arcColor;

		// The dim colour is the same colour at half alpha; for example, alpha 255 becomes 127.
		int alpha = Color.alpha(arcColor) / 2;
		int red = Color.red(arcColor);
		int green = Color.green(arcColor);
		int blue = Color.blue(arcColor);

		this.dimArcColor = Color.argb(alpha, red, green, blue);
	}

	/**
	 * Sets arc width.
	 *
	 * @param arcWidth
	 * 			arc width to set
	 */
	public void setArcWidth(float arcWidth) {
		this.arcWidth = arcWidth;
		this.arcPaint.setStrokeWidth(this.arcWidth);
	}

	/**
	 * Sets the background image.
	 *
	 * @param backCircle
	 * 			the background image to set
	 */
	public void setBackCircle(Bitmap backCircle) {
		/* Recycle current circle before replacing it. */
		if(this.backCircle != null){
			recycleBackCircle();
		}

		// The previous bitmap has been recycled, so the caller must not keep using it.
		this.backCircle = backCircle;
	}

	/**
	 * Sets the base angle. Defaults to -90 degrees which means that
	 * the first division is located to the top.
	 *
	 * @param baseAngle
	 * 			the base angle to set
	 */
	public void setBaseAngle(int baseAngle) {
		this.baseAngle = baseAngle;
	}

	/**
	 * Sets the blank angle used between each division.
	 * Defaults to 30 degrees.
	 *
	 * @param blankAngle
	 * 			the blank angle to set
	 */
	public void setBlankAngle(int blankAngle) {
		this.blankAngle = blankAngle;
	}

	/**
	 * Sets all data.
	 *
	 * @param data
	 * 			the data to copy from
	 */
	public void setCircleData(CircleAnimationState data){

		// Zero or null fields are skipped, so this cannot set a value of 0. When both forms are
		// given, the id-based icons, logo and background are applied last and win.
		if(data.textColor!=0){
			setTextColor(data.textColor);
		}

		if(data.textSize!=0){
			setTextSize(data.textSize);
		}

		if(data.arcColor!=0){
			setArcColor(data.arcColor);
		}

		if(data.arcWidth!=0){
			setArcWidth(data.arcWidth);
		}

		if(data.divNum!=0){
			setDivNum(data.divNum);
		}

		if(data.baseAngle!=0){
			setBaseAngle(data.baseAngle);
		}

		if(data.blankAngle!=0){
			setBlankAngle(data.blankAngle);
		}

		if(data.text!=null){
			setText(data.text);
		}

		if(data.icons!=null){
			setIcons(data.icons);
		}

		if(data.iconIds!=null){
			setIconsById(data.iconIds);
		}

		if(data.logo!=null){
			setLogo(data.logo);
		}

		if(data.logoRes!=null){
			setLogoById(data.logoRes);
		}

		if(data.backCircle!=null){
			setBackCircle(data.backCircle);
		}

		if(data.backCircleRes!=null){
			setbackCircleById(data.backCircleRes);
		}

		if(data.step!=null){
			setAnimPhase(data.step);
		}

		// When paused, invalidate is called for one redraw. Resuming lets the thread drive
		// redraws.
		if(data.enabled==true){
			resumeAnimation();
		}
		else{
			pauseAnimation();
			invalidate();
		}
	}

	/**
	 * Sets the number of divisions.
	 *
	 * @param divNum
	 * 			the number of divisions to set
	 */
	public void setDivNum(int divNum) {
		this.divNum = divNum;
	}

	/**
	 * Sets the points. Automatically recycles the currently held points.
	 *
	 * @param icons
	 * 			the points to set
	 */
	public void setIcons(List icons) {
		/* Recycle current points before replacing them. */
		if(this.icons != null){
			recycleIcons();
		}

		// The previous list's bitmaps are recycled. The new list is kept by reference.
		this.icons = icons;
	}

	/**
	 * Sets the points.
	 *
	 * @param icons
	 * 			the points to set
	 */
	public void setIconsById(List icons) {

		// Every entry must be an Integer resource id. The list keeps one slot per id, so the
		// divNum match still holds; null slots are skipped when drawing.
		List icons2 = null;
		if(icons !=null){
			icons2 = new ArrayList();
			for(int i = 0; i < icons.size(); i++){
				System.gc();
				Bitmap bpTmp = BitmapFactory.decodeResource(resources, (Integer) icons.get(i));
				icons2.add(bpTmp);
			}
			setIcons(icons2);
		}

	}

	/**
	 * Sets the logo. Automatically recycles the currently held logo.
	 *
	 * @param logo
	 * 			the logo to set
	 */
	public void setLogo(Bitmap logo) {
		/* Recycle current logo before replacing it. */
		if(this.logo != null){
			recycleLogo();
		}

		this.logo = logo;
	}

	/**
	 * Sets the logo from drawable resource ID.
	 *
	 * @param logoRes
	 * 			resource ID of logo to load
	 */
	public void setLogoById(Integer logoRes) {
		/* Create bitmap from drawable resource. */

		if(logoRes !=null){
			System.gc();
			Bitmap bp = null;
			// On OutOfMemoryError bp stays null, so the current logo is recycled and cleared.
			try{
				bp = BitmapFactory.decodeResource(resources, logoRes);
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			this.setLogo(bp);
		}

	}

	/**
	 * Sets circle click listener. Listener is called on a successful
	 * click within the radius of the circle.
	 *
	 * @param callback
	 * 			circle click listener to set
	 */
	public void setOnCircleClickListener(AnimationCallback callback) {
		this.circleClickListener = callback;
	}

	/**
	 * Sets label text.
	 *
	 * @param text
	 * 			label text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets label text color. Should be set in (A)ARGB format.
	 *
	 * @param textColor
	 * 			label color to set
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		this.textPaint.setColor(this.textColor);
	}

	/**
	 * Sets label text size.
	 *
	 * @param textSize
	 * 			the text size to set
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		this.textPaint.setTextSize(this.textSize);
	}

	/**
	 * Sets the background image from drawable resource.
	 *
	 * @param backCircleRes
	 * 			resource ID of background image to load
	 */
	public void setbackCircleById(Integer backCircleRes) {
		/* Create bitmap from drawable resource. */
		if(backCircleRes !=null){
			System.gc();
			Bitmap bp = null;
			try {
				// On OutOfMemoryError bp stays null, so the current background is recycled and
				// cleared.
				bp = BitmapFactory.decodeResource(resources, backCircleRes);

			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			this.setBackCircle(bp);
		}

	}
}
