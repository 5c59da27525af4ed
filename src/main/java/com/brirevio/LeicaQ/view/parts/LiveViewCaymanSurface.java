/*
 * Shows live-view frames on a SurfaceView and overlays focus markers on them. Once the bitmap
 * field is set, drawFrameLocked locks the surface canvas and calls drawFrame, which fits the
 * bitmap into the view, rotates or mirrors it according to orientation, and stores the on-screen
 * rectangle in frameRect. It then draws markers for focusInfo through drawFocusFrames and
 * drawFocusPoints; each marker method converts 0–1000 area coordinates to pixels with
 * computeCenter and shares frameRect, scratchRect, focusCenterX/Y, paint and path. Touches go the
 * other way: onTouchEvent maps view pixels back to 0–1000 preview coordinates with mapToPreview
 * and reports taps, drags and anchors to the listener. Drawing needs surfaceCreated to have run
 * first, and touch mapping relies on frameRect, so a frame must have been drawn before touches
 * land in the right place.
 */
package com.brirevio.LeicaQ.view.parts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ValueBox;
import com.brirevio.LeicaQ.core.camera.FocusArea;
import com.brirevio.LeicaQ.core.camera.ZoneInfo;
import com.brirevio.LeicaQ.model.ImageAdjuster;
import com.brirevio.LeicaQ.util.FontFace;

/**
 * Implements SurfaceHolder.Callback so that the surface lifecycle callbacks at the end of the
 * class can turn drawing on and off through surfaceReady.
 */
public class LiveViewCaymanSurface extends SurfaceView implements
		SurfaceHolder.Callback {

	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. drawFrameLocked, showWaitMessage,
	 * clearCanvas and clearSurface do nothing while it is false, so a draw requested before the
	 * surface exists is skipped, not queued.
	 */
	private boolean surfaceReady = false;
	private String times = "ｘ";
	/**
	 * Receives touch results in 0–1000 preview coordinates. When it is null, ACTION_DOWN never
	 * sets touchDown, so no tap, drag or anchor callback follows for that touch.
	 */
	LiveViewCallbacks listener;

	/**
	 * Frame waiting to be drawn. drawFrame sets it back to null after drawing, so each assigned
	 * bitmap is drawn once; a later drawFrameLocked without a new bitmap only paints the surface
	 * black.
	 */
	Bitmap bitmap;
	/** Whether the preview is shown mirrored. */
	private boolean mirrored = false;
	/**
	 * Holds an ExifInterface orientation constant. It chooses the rotation in drawFrame, the
	 * coordinate mapping in mapToPreview and computeCenter, and the side mapping in setTickFlags.
	 */
	byte orientation;
	
	/** View width. */
	private int viewWidth;
	/** View height. */
	private int viewHeight;
	boolean frozen;  


	/**
	 * Bounds (0–1000 scale) of the focus area being drawn. drawFocusFrames fills it before each
	 * dispatch, and drawFocusBracket, drawFocusBox, drawFocusCorners and drawFocusNumbers take
	 * their size from it, not from their area argument.
	 */
	private Rect scratchRect;

	boolean tapEnabled;

	/**
	 * Screen rectangle the last frame was fitted into, recomputed on every drawFrame. contains,
	 * mapToPreview, clampX/clampY and all marker sizing read it; until the first frame is drawn it
	 * is the empty rectangle at the origin.
	 */
	private Rect frameRect;

	float zoomX = 1.0f;
	float zoomY = 1.0f;
	boolean inGesture = false;
	/** Set while a touch that started inside the frame is in progress. */
	private boolean touchDown = false;


	/**
	 * Output of computeCenter in view pixels, possibly moved afterwards by clampX/clampY.
	 * drawMarker reads it directly for box types 0 and 2, so the right area's center must have
	 * been computed just before that call.
	 */
	private int focusCenterY;
	private int focusCenterX;


	/**
	 * Compared in squared form: a move starts a drag once dx² + dy² exceeds 15 × 15 = 225 square
	 * pixels.
	 */
	private static float touchSlop = 15; // drag threshold in pixels

	/**
	 * Last touch position converted by mapToPreview into the 0–1000 preview space.
	 */
	private int tapX;
	private int tapY;
	/**
	 * Which sides get a triangular tick in drawMarker. setTickFlags clears and sets these four
	 * before each marker.
	 */
	private boolean drawTop = false;
	private boolean drawBottom = false;
	private boolean drawLeft = false;
	private boolean drawRight = false;

	/**
	 * Source of every overlay. count bounds the loops over both channels and tiles, so both arrays
	 * must hold at least count entries.
	 */
	ImageAdjuster focusInfo;


	/**
	 * Shared by all overlay methods; each of them resets both before drawing, so no style carries
	 * over from one marker to the next.
	 */
	private Path path;
	private Paint paint;
	private GestureDetector gestureDetector;
	LiveViewScaleDetector scaleDetector;
	Point touchStartPoint;
	int afMode;
	boolean reversed;
	boolean disabled;

	private boolean drawFocus = true;

	/**
	 * A value of 1 enables the focus overlays, 7 turns a touch-down into onScaleReset, and
	 * isRotationValid decides whether orientation rotates the image.
	 */
	public byte displayMode;
	/**
	 * Static, so it is shared by every instance. When true, frames go through a Matrix and
	 * BitmapDrawable; when false, through drawBitmap into frameRect.
	 */
	private static boolean useDrawable = true;
	/**
	 * drawFocusNumbers casts this to Activity to read display metrics, so numbered markers need
	 * the view to be built with an Activity context.
	 */
	private Context activityContext = null;

	public ValueBox stateObserver = new LiveViewStateObserver(this, null);
	public ValueBox infoObserver = new LiveViewInfoObserver(this, null);
	public ValueBox flagObserver = new LiveViewFlagObserver(this, false);
	public ValueBox secondaryFlagObserver = new LiveViewSecondaryFlagObserver(this, false);
	public ValueBox noOpObserver = new LiveViewNoOpObserver(this, true);
	public ValueBox intObserver = new LiveViewIntObserver(this, 0);

	
	/**
	 * All three constructors finish in init, so the holder callback, shared paint objects and
	 * gesture detectors exist whatever way the view is inflated.
	 */
	public LiveViewCaymanSurface(Context context) {
		super(context);
		init(context);
	}

	public LiveViewCaymanSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveViewCaymanSurface(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * clamp center ensuring focus box completely contained
	 */
	private int clampX(int x, float size) {
		// Moves a center x so that a box of the given width fits inside frameRect. Example: left =
		// 100, x = 120, size = 100 gives 120 − 50 = 70 < 100, so x becomes 150. If the box is
		// wider than the frame, only the left edge is honoured. The float result is truncated back
		// to int by the compound assignment.
		if (x - size / 2 < frameRect.left)
			x += frameRect.left - (x - size / 2);
		             
		else if (frameRect.right < x + size / 2)
			x -= (x + size / 2) - frameRect.right;

		return x;
	}

	private int rectWidth(Rect rect) {
		return rect.right - rect.left;
	}

	/**
	 * Converts a view pixel into the 0–1000 preview space that focus bounds use, the inverse of
	 * computeCenter. Example: frameRect left 100, width 800 and x = 500 give (400 × 1000) / 800 =
	 * 500. Points outside the frame give values below 0 or above 1000, which is why the touch
	 * handlers clamp before onScaleAnchor.
	 */
	Point mapToPreview(float x, float y) { // x and y are in view coordinates
		float newX, newY;         
		newX = ((x - frameRect.left) * 1000) / rectWidth(frameRect);
		newY = ((y - frameRect.top) * 1000) / rectHeight(frameRect);
		
	
		// Mirroring flips the horizontal screen axis before rotation is undone, matching how
		// computeCenter mirrors on the way out.
		if (this.mirrored)
				newX = 1000 - newX;
		
		float previewX, previewY;
	    switch (orientation) {
		case ExifInterface.ORIENTATION_NORMAL:
			previewX = newX;
			previewY = newY;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			previewX = 1000 - newX;
			previewY = 1000 - newY;
			break;
		// With 90° the screen y axis carries preview x and the screen x axis carries preview y
		// reversed. Example: newX = 200, newY = 700 gives preview (700, 800).
		case ExifInterface.ORIENTATION_ROTATE_90:
			previewX = newY;
			previewY = 1000 - newX;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			previewX = 1000 - newY;
			previewY = newX;
			break;
		// An orientation outside the four handled values maps every touch to (0, 0).
		default:
			previewX = 0;
			previewY = 0;
			break;
		}
		
		return new Point((int) previewX, (int) previewY);
	}

	/**
	 * Turns side bits from a tile into screen sides after rotation and mirroring: bit 1 is top, 2
	 * bottom, 8 left and 4 right in the unrotated, unmirrored case. Example: bit 1 with ROTATE_90
	 * ticks the right side, or the left side when mirrored.
	 */
	private void setTickFlags(int flags, Boolean mirror) {
		// Cleared first so flags from the previous tile never leak into this marker.
		drawTop = false;
		drawBottom = false;
		drawLeft = false;
		drawRight = false;

		if ((flags & 1) == 1) {
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				drawBottom = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				if (mirror)
					drawLeft = true;
				else
					drawRight = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				if (mirror)
					drawRight = true;
				else
					drawLeft = true;
				break;
			default:
				drawTop = true;
				break;
			}
		}
		if ((flags & 2) == 2) {
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				drawTop = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				if (mirror)
					drawRight = true;
				else
					drawLeft = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				if (mirror)
					drawLeft = true;
				else
					drawRight = true;
				break;
			default:
				drawBottom = true;
				break;
			}
		}
		if ((flags & 8) == 8) {
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				if (mirror)
					drawLeft = true;
				else
					drawRight = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				drawTop = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				drawBottom = true;
				break;
			default:
				if (mirror)
					drawRight = true;
				else
					drawLeft = true;
				break;
			}
		}
		if ((flags & 4) == 4) {
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				if (mirror)
					drawRight = true;
				else
					drawLeft = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				drawBottom = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				drawTop = true;
				break;
			default:
				if (mirror)
					drawLeft = true;
				else
					drawRight = true;
				break;
			}
		}
	}

	/**
	 * Registers this view as the holder callback, which is what makes surfaceReady follow the
	 * surface lifecycle, and creates the shared drawing objects and the gesture, double-tap and
	 * scale detectors that onTouchEvent feeds.
	 */
	private void init(Context context) {
		activityContext=context;
		getHolder().addCallback(this);
		frameRect = new Rect();

		paint = new Paint();
		path = new Path();
		scratchRect = new Rect();
		gestureDetector = new GestureDetector(getContext(), new LiveViewGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new LiveViewTapListener(this));
		scaleDetector = new LiveViewScaleDetector(this, getContext(),
				new LiveViewScaleListener(this));
	}


	/**
	 * Fits the bitmap into the view with aspect ratio kept and centered (letterboxing), draws it
	 * rotated or mirrored as needed, then draws the focus overlays in the same coordinate frame.
	 * Requires a non-null bitmap and the view size from onSizeChanged.
	 */
	private void drawFrame(Canvas canvas) {

		int rotation = 0;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		float l, h;
		float rotatedDimensionsWidthScale;

		// Orientation only rotates the image for display modes that isRotationValid accepts;
		// otherwise rotation stays 0.
		if (isRotationValid(displayMode)) {
			switch (this.orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}
		}

		// A 90° or 270° turn swaps the bitmap's sides on screen, so the scale is taken against
		// swapped sides. Example: view 1080×1920, bitmap 640×480 gives scales 1920/640 = 3 and
		// 1080/480 = 2.25; the smaller, 2.25, yields a 1080×1440 frame at top 240.
		if (isRotationValid(displayMode)
				&& this.orientation != ExifInterface.ORIENTATION_NORMAL
				&& this.orientation != ExifInterface.ORIENTATION_ROTATE_180) {
			float heightscale = (float) viewHeight / bitmapWidth;
			float widthscale = (float) viewWidth / bitmapHeight;
			rotatedDimensionsWidthScale = Math.min(heightscale,
					widthscale);
			int newHeight = (int) (rotatedDimensionsWidthScale * bitmapWidth);
			int newWidth = (int) (rotatedDimensionsWidthScale * bitmapHeight);

			frameRect.left = (viewWidth - newWidth) / 2;
			frameRect.top = (viewHeight - newHeight) / 2;
			frameRect.right = frameRect.left + newWidth;
			frameRect.bottom = frameRect.top + newHeight;

			// Here h is the reciprocal of l, so h equals l only for a square bitmap; the marker
			// methods use h == l to tell an unswapped frame from a swapped one.
			h = (float) bitmapHeight / bitmapWidth;
		} else {
			float heightscale = (float) viewHeight / bitmapHeight;
			float widthscale = (float) viewWidth / bitmapWidth;
			rotatedDimensionsWidthScale = Math.min(widthscale,
					heightscale);
			int newHeight = (int) (rotatedDimensionsWidthScale * bitmapHeight);
			int newWidth = (int) (rotatedDimensionsWidthScale * bitmapWidth);

			frameRect.left = (viewWidth - newWidth) / 2;
			frameRect.top = (viewHeight - newHeight) / 2;
			frameRect.right = frameRect.left + newWidth;
			frameRect.bottom = frameRect.top + newHeight;

			h = (float) bitmapWidth / bitmapHeight;
		}

		// Width-over-height ratio of the source bitmap, e.g. 640/480 ≈ 1.33; in the unrotated case
		// it equals h.
		l = (float) bitmapWidth / bitmapHeight;

		// The preview is flipped only when mirrored is set and reversed is not.
		boolean mirror = mirrored && !reversed;

		Paint paint = new Paint();
		// Unrotated, unmirrored frames are drawn straight from the source bitmap without making a
		// copy.
		if ((rotation == 0) && (!mirror)) {

			if (!useDrawable)
				canvas.drawBitmap(bitmap, null, frameRect, paint);
			else {
				// Scales bitmap pixels by the fit factor and shifts them to frameRect's top-left,
				// which places the drawable exactly over frameRect.
				Matrix matrix = new Matrix();
				matrix.postScale(rotatedDimensionsWidthScale,
						rotatedDimensionsWidthScale);
				matrix.postTranslate(frameRect.left, frameRect.top);

				BitmapDrawable drawable = new BitmapDrawable(
						getContext().getResources(), bitmap);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				canvas.save();
				canvas.concat(matrix);
				drawable.draw(canvas);
				canvas.restore();
			}

		} else {
			// Other frames are first turned into a rotated or flipped copy, whose swapped sides
			// then fit the frameRect computed above.
			Matrix matrix = new Matrix();
			if (rotation != 0) {
				// Rotating about the bitmap center; createBitmap places the transformed result in
				// a new bitmap sized to its bounds, so a 90° or 270° turn swaps width and height.
				matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() /
						2);
			}
			// preScale applies the flip before the rotation, in source space. A vertical flip
			// turned by 90° or 270° appears as a horizontal flip on screen, so both branches
			// mirror left to right as seen by the user.
			if (mirror) {
				switch (rotation) {
				case 90:
				case 270:
					matrix.preScale(1, -1);

					break;
				default:

					matrix.preScale(-1, 1);
					break;
				}
			}
			Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
			if (!useDrawable) {
				canvas.drawBitmap(b, null, frameRect, paint);
			} else {
				Matrix matrix2 = new Matrix();
				matrix2.postScale(rotatedDimensionsWidthScale,
						rotatedDimensionsWidthScale);
				matrix2.postTranslate(frameRect.left, frameRect.top);

				BitmapDrawable drawable = new BitmapDrawable(
						getContext().getResources(), b);
				drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
				canvas.save();
				canvas.concat(matrix2);
				drawable.draw(canvas);
				canvas.restore();
			}
		}
		// Frames go first so the single crosses from drawFocusPoints land on top of them.
		drawFocusFrames(canvas, h, l, mirror);

		this.drawFocusPoints(canvas, h, l, mirror);
		// Marks the frame as consumed, so the next drawFrameLocked draws it again only if a new
		// bitmap has been assigned.
		this.bitmap = null;

	}

	/**
	 * Draws filled triangles outside a box on the sides chosen by setTickFlags. It converts rect
	 * from 0–1000 units to screen pixels and writes the result back into rect, so the caller's
	 * rect holds screen coordinates afterwards.
	 */
	private void drawMarker(Canvas canvas, float l, float h, Rect rect,
			int boxType, Boolean mirror, int color) {

		int width;
		int height;

		paint.reset();
		path.reset();
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		// Tick size scales with the frame: a 1440-pixel-high frame gives 36-pixel triangles, and k
		// keeps them 2 × l pixels away from the box edge.
		int markerHeight = (frameRect.bottom - frameRect.top) / 40;
		int k = (int) (2 * l);

		int tickLen = markerHeight;

		Rect rect2 = new Rect();
		rect2.set(rect);

		// Same sizing rule as drawFocusCross. Bounds are measured in source orientation, so a
		// swapped frame (h ≠ l, or square with 90/270) pairs frame width with bounds height.
		if (h == l) {
			if ((h == 1 && l == 1)
					&& (this.orientation == ExifInterface.ORIENTATION_ROTATE_90 || this.orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
				width = (int) (rectWidth(frameRect) * ((float) rectHeight(rect2) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectWidth(rect2) / 1000));
			} else {
				width = (int) (rectWidth(frameRect) * ((float) rectWidth(rect2) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectHeight(rect2) / 1000));
			}
		} else {

			width = (int) (rectWidth(frameRect) * ((float) rectHeight(rect2) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(rect2) / 1000));
		}

		// Box types 0 and 2 reuse focusCenterX/Y from the last computeCenter call; the other types
		// compute their own center from rect with the same per-orientation mapping that
		// computeCenter uses.
		if ((boxType != 0) && (boxType != 2)) {
			int centerX = (int) (rect.left + rectWidth(rect) / 2.0f);
			int centerY = (int) (rect.top + rectHeight(rect) / 2.0f);
			int previewX;
			int previewY;

			switch (this.orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				if (mirror)
					centerX = 1000 - centerX;
				previewX = (int) (frameRect.left + ((float) rectWidth(frameRect) * (1000 - centerX) / 1000));
				previewY = (int) (frameRect.top + ((float) rectHeight(frameRect) * (1000 - centerY) / 1000));
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				if (mirror)
					centerY = 1000 - centerY;
				previewX = (int) (frameRect.left + ((float) rectWidth(frameRect) * (1000 - centerY) / 1000));
				previewY = (int) (frameRect.top + ((float) rectHeight(frameRect) * centerX / 1000));
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				if (mirror)
					centerY = 1000 - centerY;
				previewX = (int) (frameRect.left + ((float) rectWidth(frameRect) * centerY / 1000));
				previewY = (int) (frameRect.top + ((float) rectHeight(frameRect) * (1000 - centerX) / 1000));
				break;
			default:
				if (mirror)
					centerX = 1000 - centerX;
				previewX = (int) (frameRect.left + ((float) rectWidth(frameRect) * centerX / 1000));
				previewY = (int) (frameRect.top + ((float) rectHeight(frameRect) * centerY / 1000));
			}

			rect.top = previewY - (int) (height / 2);
			rect.left = previewX - (int) (width / 2);
			rect.bottom = rect.top + height;
			rect.right = rect.left + width;
		} else {
			rect.top = focusCenterY - (int) (height / 2);
			rect.left = focusCenterX - (int) (width / 2);
			rect.bottom = rect.top + height;
			rect.right = rect.left + width;
		}

		// Each triangle has its apex tickLen beyond the base and its base k pixels off the box
		// edge, centered on that side.
		if (this.drawTop) {
			path.moveTo((rect.right - rect.left) / 2 + rect.left, rect.top
					- tickLen - k);
			path.lineTo((rect.right - rect.left) / 2 + rect.left - tickLen,
					rect.top - k);
			path.lineTo((rect.right - rect.left) / 2 + rect.left + tickLen,
					rect.top - k);
			path.lineTo((rect.right - rect.left) / 2 + rect.left, rect.top
					- tickLen - k);
			canvas.drawPath(path, paint);
		}

		if (this.drawBottom) {
			path.reset();
			path.moveTo((rect.right - rect.left) / 2 + rect.left, rect.bottom
					+ k + tickLen);
			path.lineTo((rect.right - rect.left) / 2 + rect.left - tickLen,
					rect.bottom + k);
			path.lineTo((rect.right - rect.left) / 2 + rect.left + tickLen,
					rect.bottom + k);
			path.lineTo((rect.right - rect.left) / 2 + rect.left, rect.bottom
					+ k + tickLen);
			canvas.drawPath(path, paint);
		}

		if (this.drawLeft) {
			path.reset();
			path.moveTo(rect.left - k - tickLen, (rect.bottom - rect.top) / 2
					+ rect.top);
			path.lineTo(rect.left - k, (rect.bottom - rect.top) / 2 + rect.top
					- tickLen);
			path.lineTo(rect.left - k, (rect.bottom - rect.top) / 2 + rect.top
					+ tickLen);
			path.lineTo(rect.left - k - tickLen, (rect.bottom - rect.top) / 2
					+ rect.top);
			canvas.drawPath(path, paint);
		}

		if (this.drawRight) {
			path.reset();
			path.moveTo(rect.right + k + tickLen, (rect.bottom - rect.top) / 2
					+ rect.top);
			path.lineTo(rect.right + k, (rect.bottom - rect.top) / 2 + rect.top
					+ tickLen);
			path.lineTo(rect.right + k, (rect.bottom - rect.top) / 2 + rect.top
					- tickLen);
			path.lineTo(rect.right + k + tickLen, (rect.bottom - rect.top) / 2
					+ rect.top);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Draws red side ticks for every tile, only in display mode 1 and only while drawFocus is set.
	 * Each tile's top value supplies the side bits, and box type 2 centers the marker on the last
	 * computed focus center.
	 */
	private void drawRedFrames(Canvas canvas, float h, float l,
			Boolean mirror) {
		if ((this.focusInfo == null) || (this.focusInfo.count == 0)
				|| (this.focusInfo.channels == null)
				|| (this.focusInfo.channels.length == 0))
			return;

		if (this.displayMode != 1) {
			return;
		}
		
		if (!drawFocus)
			return;

		for (int i = 0; i < focusInfo.count; i++) {
			ZoneInfo tile = focusInfo.tiles[i];
			Rect r = tile.getBounds();

			this.setTickFlags(tile.getTop(), mirror);
			this.drawMarker(canvas, l, h, r, 2, mirror, Color.RED);
		}
	}

	/**
	 * Finds the last area whose level is −124 and draws one cross for it. The scratchRect values
	 * computed in the loop are not used for that cross, since drawFocusCross sizes itself from the
	 * area's own bounds.
	 */
	private void drawFocusPoints(Canvas canvas, float h, float l,
			boolean mirror) {
		if ((this.focusInfo == null) || (this.focusInfo.count == 0)
				|| (this.focusInfo.channels == null)
				|| (this.focusInfo.channels.length == 0))
			return;

		if (this.displayMode != 1)
			return;

		int pointIndex = -1;
		for (int i = 0; i < this.focusInfo.count; i++) {
			FocusArea area = this.focusInfo.channels[i];
			Rect bnd = area.getBounds();

			this.scratchRect.set(bnd);
			// When the aspect fix applies, bounds are stretched about the 500 midpoint to make up
			// for the frame ratio differing from 4:3. Example: l = 16/9 and top = 200 gives 500 −
			// 300 × 1.333 = 100.
			if (needsAspectFix()) {
				if (l > 4 / 3f) {
					scratchRect.top = (int) (500 + ((bnd.top - 500) * l / (4 / 3f)));
					scratchRect.bottom = (int) (500 + ((bnd.bottom - 500) * l / (4 / 3f)));
					scratchRect.left = bnd.left;
					scratchRect.right = bnd.right;
				} else if (l < 4 / 3f) {
					scratchRect.top = bnd.top;
					scratchRect.bottom = bnd.bottom;
					scratchRect.left = (int) (500 + ((bnd.left - 500) / (l * 3 / 4f)));
					scratchRect.right = (int) (500 + ((bnd.right - 500) / (l * 3 / 4f)));
				}
			}

			switch (area.getLevel()) {
			case -124:
				pointIndex = i;
				break;

			default:
				break;
			}
		}

		if (pointIndex >= 0) {
			this.drawFocusCross(canvas, this.focusInfo.channels[pointIndex], h,
					l, mirror);
		}
	}

	/**
	 * Dispatches each focus area by level: 1 and 2 give corner marks, 3 a box, 11 brackets and 12
	 * an open box with numbers. Levels 1 and 3 also redraw all red tile ticks. Level 4 areas are
	 * collected and get crosses after the loop.
	 */
	private void drawFocusFrames(Canvas canvas, float h, float l,
			boolean mirror) {

		if ((this.focusInfo == null) || (this.focusInfo.count == 0)
				|| (this.focusInfo.channels == null)
				|| (this.focusInfo.channels.length == 0))
			return;

		if (this.displayMode != 1)
			return;

		int pointIndex = -1;
		// one past the last focus point; every area before it gets a cross
		int pointEnd = -1;

		for (int i = 0; i < focusInfo.count; i++) {
			FocusArea area = focusInfo.channels[i];
			Rect r = area.getBounds();
			// Must be set before dispatch, because the box, bracket, corner and number methods
			// size themselves from scratchRect.
			scratchRect.set(r);

			switch (area.getLevel()) {
			case 1:
				this.drawFocusCorners(canvas, area, h, l, mirror);
				this.drawRedFrames(canvas, h, l, mirror);
				break;
			case 2:
				this.drawFocusCorners(canvas, area, h, l, mirror);
				break;
			case 3:
				this.drawFocusBox(canvas, area, h, l, mirror);
				this.drawRedFrames(canvas, h, l, mirror);
				break;
			case 4:
				pointEnd = i + 1;
				pointIndex = i;
				break;
			case 11:
				this.drawFocusBracket(canvas, area, h, l, mirror);
				break;
			case 12:
				this.drawFocusNumbers(canvas, area, h, l, mirror);
				break;
			default:
				break;
			}
		}

		// If the last level-4 area is beyond index 0, every area up to and including it gets a
		// cross, whatever its level. Example: level 4 at index 2 crosses areas 0, 1 and 2.
		// Otherwise only the single level-4 area, if any, is crossed.
		if (pointEnd > 1) {
			for (int i = 0; i < pointEnd; i++) {
				this.drawFocusCross(canvas, this.focusInfo.channels[i], h, l, mirror);
			}
		} else {
			if (pointIndex >= 0) {
				this.drawFocusCross(canvas, this.focusInfo.channels[pointIndex], h, l, mirror);
			}
		}
	}

	private boolean needsAspectFix() {
		boolean aspectChanged = false;



		return aspectChanged;
	}
	
	/**
	 * Draws a plus sign the size of the area at its screen center: first a 4-pixel black stroke,
	 * then a 2-pixel colored stroke shortened by 1 pixel at each end, so a dark outline shows
	 * around the colored line.
	 */
	private void drawFocusCross(Canvas canvas, FocusArea area, float h, float l, boolean mirror) {
		int height;
		int width;
		Rect bnd = area.getBounds();
		this.paint.reset();
		this.path.reset();

		// A square source frame turned 90° or 270° also gives h == l, so orientation is checked
		// explicitly to swap the bounds sides in that case.
		if (h == l) {
			if ((h == 1) && (l == 1)
					&& ((this.orientation == ExifInterface.ORIENTATION_ROTATE_90) 
						|| this.orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
				width = (int) (rectWidth(frameRect) * ((float) rectHeight(bnd) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectWidth(bnd) / 1000));
			} else {
				width = (int) (rectWidth(frameRect) * ((float) rectWidth(bnd) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectHeight(bnd) / 1000));
			}
		} else {
			width = (int) (rectWidth(frameRect) * ((float) rectHeight(bnd) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(bnd) / 1000));
		}

		computeCenter(area.getBounds(), l, mirror);
		int previewX = focusCenterX;
		int previewY = focusCenterY;

		int previewWidth = width;
		int previewHeight = height;

		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Style.STROKE);
		this.paint.setStrokeWidth(4);
		this.path.moveTo(previewX - (float) previewWidth / 2, previewY);
		this.path.lineTo(previewX + (float) previewWidth / 2, previewY);
		this.path.moveTo(previewX, previewY - (float) previewHeight / 2);
		this.path.lineTo(previewX, previewY + (float) previewHeight / 2);
		canvas.drawPath(this.path, this.paint);

		this.path.reset();
		// Color.BLACK is 0xFF000000, so OR-ing it in forces full alpha and uses the area index as
		// the RGB color.
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(2);

		this.path.moveTo(previewX - (float) previewWidth / 2 + 1, previewY);
		this.path.lineTo((float) previewWidth / 2 + previewX - 1, previewY);
		this.path.moveTo(previewX, previewY
				- (float) previewHeight / 2 + 1);
		this.path.lineTo(previewX,
				(float) previewHeight / 2 + previewY - 1);
		canvas.drawPath(this.path, this.paint);
	}

	/**
	 * Draws double corner marks (black, then colored 1 pixel inward) around the area, plus a small
	 * outlined cross at its center. The center is clamped so the whole bracket stays inside the
	 * frame.
	 */
	private void drawFocusBracket(Canvas canvas, FocusArea area, float h,
			float l, boolean mirror) {
		int height;
		int width;
		this.paint.reset();
		this.path.reset();
		Rect bnd = area.getBounds();

		if (h == l) {
			width = (int) (rectWidth(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
		} else {
			width = (int) (rectWidth(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
		}
		computeCenter(bnd, l, mirror);

		// Corner arms are 23% of the box's height and width; the center cross below uses 29%.
		int markLength = (int) (height * 0.23);
		int markWidth = (int) (width * 0.23);

		// Clamping runs after computeCenter and changes the shared focus center that later drawing
		// reads.
		focusCenterX = clampX(focusCenterX, width);
		focusCenterY = clampY(focusCenterY, height);

		// draw corner boxes for grid - black
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(1);
		int gap = 1;

		/*
		 * top left corner
		 */

		int x = (int) (focusCenterX - width / 2.0f);
		int y = (int) (focusCenterY - height / 2.0f);
		// horizontal line first
		canvas.drawLine(x, y, x + markWidth + gap, y + gap,
				this.paint);
		// vertical line second
		canvas.drawLine(x, y, x + gap, y + markLength + gap,
				this.paint);

		/*
		 * bottom left corner
		 */

		x = (int) (focusCenterX - width / 2.0f);
		y = (int) (focusCenterY + height / 2.0f);
		// horizontal line first
		canvas.drawLine(x, y, x + markWidth + gap, y, this.paint);
		// vertical line second
		canvas
				.drawLine(x, y, x, y - markLength - gap,
						this.paint);

		/*
		 * top right corner
		 */

		x = (int) (focusCenterX + width / 2.0f);
		y = (int) (focusCenterY - height / 2.0f);
		// horizontal line first
		canvas.drawLine(x, y, x - markWidth - gap, y, this.paint);
		// vertical line second
		canvas.drawLine(x, y, x, y + markLength + gap,
				this.paint);

		/*
		 * bottom right corner
		 */

		x = (int) (focusCenterX + width / 2.0f);
		y = (int) (focusCenterY + height / 2.0f);
		// horizontal line first
		canvas.drawLine(x, y, x - markWidth - gap, y, this.paint);
		// vertical line second
		canvas.drawLine(x, y, x, y - markLength - gap,
				this.paint);

		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(1);

		/*
		 * draw second set of grid boxes
		 */

		/*
		 * top left corner 2
		 */
		int x2 = (int) (focusCenterX - width / 2.0f) + gap;
		int y2 = (int) (focusCenterY - height / 2.0f) + gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLength,
				this.paint);

		/*
		 * bottom left corner 2
		 */

		x2 = (int) (focusCenterX - width / 2.0f) + gap;
		y2 = (int) (focusCenterY + height / 2.0f) - gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLength,
				this.paint);

		/*
		 * top right corner 2
		 */

		x2 = (int) (focusCenterX + width / 2.0f) - gap;
		y2 = (int) (focusCenterY - height / 2.0f) + gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLength,
				this.paint);

		/*
		 * bottom right corner 2
		 */

		x2 = (int) (focusCenterX + width / 2.0f) - gap;
		y2 = (int) (focusCenterY + height / 2.0f) - gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLength,
				this.paint);

		/*
		 * draw small cross in center of large brackets
		 */

		int brktLength = (int) (height * 0.29);
		int brktWidth = (int) (width * 0.29);

		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Style.STROKE);
		this.paint.setStrokeWidth(4);
		this.path.moveTo(focusCenterX - (float) brktWidth / 2, focusCenterY);
		this.path.lineTo(focusCenterX + (float) brktWidth / 2, focusCenterY);
		this.path.moveTo(focusCenterX, focusCenterY - (float) brktLength / 2);
		this.path.lineTo(focusCenterX, focusCenterY + (float) brktLength / 2);
		canvas.drawPath(this.path, this.paint);

		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(2);

		this.path.moveTo(focusCenterX - (float) brktWidth / 2 + 1, focusCenterY);
		this.path.lineTo((float) brktWidth / 2 + focusCenterX - 1, focusCenterY);
		this.path.moveTo(focusCenterX, focusCenterY
				- (float) brktLength / 2 + 1);
		this.path.lineTo(focusCenterX, (float) brktLength / 2 + focusCenterY - 1);
		canvas.drawPath(this.path, this.paint);
		

	}

	/**
	 * Draws a clamped rectangle: a black outline, a colored outline 1 pixel inside it, then black
	 * corner marks 2 pixels in and colored ones 3 pixels in. Corner arms span 40% of the width and
	 * 20% of the height.
	 */
	private void drawFocusBox(Canvas canvas, FocusArea area, float h, float l, boolean mirror) {
		int width;
		int height;
		if (h == l) {
			width = (int) (rectWidth(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
		} else {
			width = (int) (rectWidth(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
		}
		computeCenter(area.getBounds(), l, mirror);
		this.focusCenterX = this.clampX(this.focusCenterX, width);
		this.focusCenterY = this.clampY(this.focusCenterY, height);

		// draw box border
		this.paint.reset();
		this.path.reset();
		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Style.STROKE);
		this.paint.setStrokeWidth(1);

		this.path.moveTo(focusCenterX - (float) width / 2,
						 focusCenterY - (float) height / 2);
		this.path.lineTo(focusCenterX + (float) width / 2,
						 focusCenterY - (float) height / 2);
		this.path.lineTo(focusCenterX + (float) width / 2,
						 focusCenterY + (float) height / 2);
		this.path.lineTo(focusCenterX - (float) width / 2,
						 focusCenterY + (float) height / 2);
		this.path.lineTo(focusCenterX - (float) width / 2,
						 focusCenterY - (float) height / 2);
		canvas.drawPath(this.path, this.paint);

		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(1);

		this.path.moveTo(focusCenterX - (float) width / 2 + 1, focusCenterY
				- (float) height / 2 + 1);
		this.path.lineTo(focusCenterX + (float) width / 2 - 1, focusCenterY
				- (float) height / 2 + 1);
		this.path.lineTo(focusCenterX + (float) width / 2 - 1, focusCenterY
				+ (float) height / 2 - 1);
		this.path.lineTo(focusCenterX - (float) width / 2 + 1, focusCenterY
				+ (float) height / 2 - 1);
		this.path.lineTo(focusCenterX - (float) width / 2 + 1, focusCenterY
				- (float) height / 2 + 1);
		canvas.drawPath(this.path, this.paint);

		// draw corner boxes for grid - black
		int markLen = (int) (height * 0.2);
		int markWidth = (int) (width * 0.4);

		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(1);
		int gap2 = 2;

		// top left corner
		int x1 = (int) (focusCenterX - width / 2.0f) + gap2;
		int y1 = (int) (focusCenterY - height / 2.0f) + gap2;
		// horizontal line first
		canvas.drawLine(x1, y1, x1 + markWidth + 1, y1 + 1,
				this.paint);
		// vertical line second
		canvas.drawLine(x1, y1, x1 + 1, y1 + markLen + 1,
				this.paint);

		// bottom left corner
		x1 = (int) (focusCenterX - width / 2.0f) + gap2;
		y1 = (int) (focusCenterY + height / 2.0f) - gap2;
		// horizontal line first
		canvas.drawLine(x1, y1, x1 + markWidth + 1, y1, this.paint);
		// vertical line second
		canvas
				.drawLine(x1, y1, x1, y1 - markLen - 1,
						this.paint);

		// top right corner
		x1 = (int) (focusCenterX + width / 2.0f) - gap2;
		y1 = (int) (focusCenterY - height / 2.0f) + gap2;
		// horizontal line first
		canvas.drawLine(x1, y1, x1 - markWidth - 1, y1, this.paint);
		// vertical line second
		canvas.drawLine(x1, y1, x1, y1 + markLen + 1,
				this.paint);

		// bottom right corner
		x1 = (int) (focusCenterX + width / 2.0f) - gap2;
		y1 = (int) (focusCenterY + height / 2.0f) - gap2;
		// horizontal line first
		canvas.drawLine(x1, y1, x1 - markWidth - 1, y1, this.paint);
		// vertical line second
		canvas
				.drawLine(x1, y1, x1, y1 - markLen - 1,
						this.paint);

		// draw second set of grid boxes

		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(1);
		int gap3 = 3;

		// top left corner 2
		int x2 = (int) (focusCenterX - width / 2.0f) + gap3;
		int y2 = (int) (focusCenterY - height / 2.0f) + gap3;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLen, this.paint);

		// bottom left corner 2
		x2 = (int) (focusCenterX - width / 2.0f) + gap3;
		y2 = (int) (focusCenterY + height / 2.0f) - gap3;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLen, this.paint);

		// top right corner 2
		x2 = (int) (focusCenterX + width / 2.0f) - gap3;
		y2 = (int) (focusCenterY - height / 2.0f) + gap3;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLen, this.paint);

		// bottom right corner 2
		x2 = (int) (focusCenterX + width / 2.0f) - gap3;
		y2 = (int) (focusCenterY + height / 2.0f) - gap3;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLen, this.paint);

	}

	/**
	 * Draws an open colored box around the area and the numbers of tiles whose left value is
	 * positive. This box is not clamped, unlike the box and bracket methods.
	 */
	private void drawFocusNumbers(Canvas canvas, FocusArea area, float h,
			float l, boolean mirror) {
		int height;
		int width;
		if (h == l) {
			if ((h == 1) && (l == 1)
					&& ((this.orientation == ExifInterface.ORIENTATION_ROTATE_90)
						|| this.orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
				width = (int) (rectWidth(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
			} else {
				width = (int) (rectWidth(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
				height = (int) (rectHeight(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
			}
		} else {
			width = (int) (rectWidth(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
		}
		computeCenter(area.getBounds(), l, mirror);

		this.paint.reset();
		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStyle(Style.STROKE);
		this.paint.setStrokeWidth(2);

		// the edges are shortened to 80% so the corners stay open
		int lineWidth = (int) (width * 0.8);
		int lineHeight = (int) (height * 0.8);

		// top edge
		int x = (int) (focusCenterX - lineWidth / 2.0f);
		int y = (int) (focusCenterY - height / 2.0f);
		canvas.drawLine(x, y, x + lineWidth, y, this.paint);

		// left edge
		x = (int) (focusCenterX - width / 2.0f);
		y = (int) (focusCenterY - lineHeight / 2.0f);
		canvas.drawLine(x, y, x, y + lineHeight, this.paint);

		// right edge
		x = (int) (focusCenterX + width / 2.0f);
		y = (int) (focusCenterY - lineHeight / 2.0f);
		canvas.drawLine(x, y, x, y + lineHeight, this.paint);

		// bottom edge
		x = (int) (focusCenterX - lineWidth / 2.0f);
		int bottomY = (int) (focusCenterY + height / 2.0f);
		canvas.drawLine(x, bottomY, x + lineWidth, bottomY, this.paint);

		// The typeface and display metrics are loaded on every call, i.e. for every level-12 area
		// in every frame.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
				FontFace.LG1055_REGULAR.getFileName());
		this.paint.setTypeface(typeface);
		this.paint.setAntiAlias(true);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) activityContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Text size is 8 density-independent pixels, e.g. 24 pixels at a density of 3.
		this.paint.setTextSize(metrics.density * 8);
		Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();

		// numbers are centered on the bottom right corner
		for (int i = 0; i < focusInfo.count; i++) {
			ZoneInfo tile = focusInfo.tiles[i];
			if (tile.getLeft() > 0) {
				String text = Integer.toString(tile.getLeft());
				float textWidth = this.paint.measureText(text);
				float textX = focusCenterX + width / 2.0f - textWidth / 2;
				// ascent is negative and descent positive, so subtracting half their sum moves the
				// baseline down until the text is vertically centered on the bottom edge.
				float textY = bottomY - (fontMetrics.ascent + fontMetrics.descent) / 2;
				this.paint.setStyle(Style.FILL);
				canvas.drawText(text, textX, textY, this.paint);
				this.paint.setStyle(Style.STROKE);
			}
		}
	}

	/**
	 * Converts the center of a 0–1000 rectangle into view pixels inside frameRect, following
	 * orientation and mirroring, and stores it in focusCenterX/Y. Example: default orientation,
	 * frameRect left 0 and width 1080, center x 500 gives x = 540.
	 */
	private void computeCenter(Rect r, float imageAspect, boolean mirror) {
		float x, y;
		int centerX = (int) (r.left + rectWidth(r) / 2.0f);
		int centerY = (int) (r.top + rectHeight(r) / 2.0f);
		// Stretches the center about 500 by the ratio between the image aspect and 4:3, the same
		// correction drawFocusPoints applies to the bounds.
		if ((needsAspectFix())
				&& (imageAspect > 4 / 3f)) {
			centerY = (int) (500 + ((centerY - 500) * imageAspect / (4 / 3f)));
		} else if ((needsAspectFix())
				&& (imageAspect < 4 / 3f)) {
			centerX = (int) (500 + ((centerX - 500) * (4 / 3f) / imageAspect));
		}

		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_180:
			if (mirror) {
				centerX = 1000 - centerX;
			}
			x = frameRect.left + ((float) rectWidth(frameRect)
					* (1000 - centerX) / 1000);
			y = frameRect.top + ((float) rectHeight(frameRect)
					* (1000 - centerY) / 1000);
			break;
		// This is the inverse of mapToPreview's 90° case: screen x comes from 1000 − y and screen
		// y from x. Mirroring flips y here, because y is what ends up on the horizontal screen
		// axis.
		case ExifInterface.ORIENTATION_ROTATE_90:
			if (mirror) {
				centerY = 1000 - centerY;
			}
			x = frameRect.left + ((float) rectWidth(frameRect)
					* (1000 - centerY) / 1000);
			y = frameRect.top + ((float) rectHeight(frameRect)
					* (centerX) / 1000);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			if (mirror) {
				centerY = 1000 - centerY;
			}
			x = frameRect.left + ((float) rectWidth(frameRect)
					* (centerY) / 1000);
			y = frameRect.top + ((float) rectHeight(frameRect)
					* (1000 - centerX) / 1000);
			break;
		default:
			if (mirror) {
				centerX = 1000 - centerX;
			}
			x = frameRect.left + ((float) rectWidth(frameRect)
					* (centerX) / 1000);
			y = frameRect.top + ((float) rectHeight(frameRect)
					* (centerY) / 1000);
			break;
		}
		focusCenterX = (int) x;
		focusCenterY = (int) y;
	}

	/**
	 * Locks the canvas, paints it black and draws the pending frame if there is one, then posts
	 * it. Returns false when the canvas cannot be locked or locking or clearing throws; a failure
	 * inside drawFrame is only logged and still returns true. Also returns true when the surface
	 * is not ready and nothing is drawn.
	 */
	final boolean drawFrameLocked() {
		Canvas canvas = null;
		boolean result = true;
		if (this.surfaceReady) {

			try {
				canvas = getHolder().lockCanvas();

				// The finally block still runs on this return, but since canvas is null it posts
				// nothing.
				if (canvas == null) {
					return false;
				}

				// clear screen
				canvas.drawColor(Color.BLACK);

				// Inner catch keeps one bad frame or overlay from losing the black canvas already
				// drawn, so the surface is still posted.
				try {
					// draw current frame
					if (this.bitmap != null) {
						drawFrame(canvas);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			} finally {

				// Every successful lock must be paired with unlockCanvasAndPost, or the surface
				// stays locked and later lockCanvas calls fail.
				if (canvas != null) {
					getHolder().unlockCanvasAndPost(canvas);
				}
			}

		}
		return result;
	}

	/**
	 * Display modes 1, 2, 3, 5 and 6 let orientation rotate the image; every other mode draws it
	 * unrotated, although touch and marker mapping still use orientation.
	 */
	private boolean isRotationValid(byte rotationType) {
		switch (rotationType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			return true;
		default:
			return false;
		}
	}


	/**
	 * Edges count as inside, so a touch on frameRect's right or bottom border maps to exactly
	 * 1000.
	 */
	boolean contains(int x, int y) {
		if ((frameRect.left <= x) && (frameRect.top <= y) && (x <= frameRect.right)
				&& (y <= frameRect.bottom))
			return true;

		return false;
	}


	/**
	 * clamp center ensuring focus box completely contained
	 */
	private int clampY(int y, float h) {
		// Mirror of clampX for the vertical axis: shifts y so a box of height h fits between
		// frameRect's top and bottom, and the top edge wins when the box is taller than the frame.
		int y2 = y;

		if (y2 - h / 2 < frameRect.top) {
			y2 += frameRect.top - (y2 - h / 2);
		} else if (frameRect.bottom < y2 + h / 2) {
			y2 -= (y2 + h / 2) - frameRect.bottom;
		}
		return y2;
	}

	private int rectHeight(Rect rect) {
		return rect.bottom - rect.top;
	}

	// Clear the surface and show the wait message in its center
	final void showWaitMessage() {
		// Draws only when the surface exists, and uses the same lock–draw–post pairing as
		// drawFrameLocked; exceptions are logged and the canvas is still posted.
		Canvas canvas = null;
		if (this.surfaceReady) {

			try {
				canvas = getHolder().lockCanvas();

				if (canvas != null) {
					canvas.drawColor(Color.BLACK);

					// draw wait text on top
					float originX = getWidth();
					String message = getContext().getString(R.string.rec_just_a_moment);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(Color.WHITE);
					paint.setTextSize((int) getContext().getResources().getDimension(R.dimen.wait_message_font_size));
					float stringWidth = paint.measureText(message);

					Paint.FontMetrics fontMetrics = paint.getFontMetrics();
					// Half of ascent plus descent is negative, so subtracting it lowers the
					// baseline until the text's middle sits at the view's vertical center.
					float textHeight = (fontMetrics.ascent + fontMetrics.descent) / 2;
					canvas.drawText(message, originX / 2 - stringWidth / 2,
									getHeight() / 2 - textHeight, paint);

										
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (canvas != null) {
					getHolder().unlockCanvasAndPost(canvas);
				}
			}

		}
	}
	

	// Clear the surface giving a black background
	final void clearCanvas() {
		// Lock, fill black, post; does nothing if the surface is not ready or no canvas can be
		// locked.
		Canvas canvas = null;
		if (this.surfaceReady) {

			try {
				canvas = getHolder().lockCanvas();

				if (canvas != null) {
					canvas.drawColor(Color.BLACK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (canvas != null) {
					getHolder().unlockCanvasAndPost(canvas);
				}
			}

		}
	}

	// Clear the surface giving a black background
	final void clearSurface() {
		// Same steps as clearCanvas: fill black and post only while the surface is ready.
		Canvas canvas = null;
		if (this.surfaceReady) {

			try {
				canvas = getHolder().lockCanvas();

				if (canvas != null) {
					canvas.drawColor(Color.BLACK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (canvas != null) {
					getHolder().unlockCanvasAndPost(canvas);
				}
			}

		}
	}

	/**
	 * Draws double corner marks around a clamped box, black and then colored 1 pixel inside. The
	 * arms are tall and narrow, 38% of the height and 16% of the width.
	 */
	private void drawFocusCorners(Canvas canvas, FocusArea area, float h, float l,
			boolean mirror) {
		this.paint.reset();
		this.path.reset();

		Rect bnd = area.getBounds();
		int height;
		int width;
		if (h == l) {
			width = (int) (rectWidth(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
		} else {
			width = (int) (rectWidth(frameRect) * ((float) rectHeight(this.scratchRect) / 1000));
			height = (int) (rectHeight(frameRect) * ((float) rectWidth(this.scratchRect) / 1000));
		}

		computeCenter(bnd, l, mirror);

		// draw corner boxes

		int markLen = (int) (height * 0.38);
		int markWidth = (int) (width * 0.16);

		this.focusCenterX = this.clampX(this.focusCenterX, width);
		this.focusCenterY = this.clampY(this.focusCenterY, height);

		// draw corner boxes - black
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(1);
		int gap = 1;

		// top left corner
		int x1 = (int) (focusCenterX - width / 2.0f);
		int y1 = (int) (focusCenterY - height / 2.0f);
		// horizontal line first
		canvas.drawLine(x1, y1, x1 + markWidth + gap, y1 + gap,
				this.paint);
		// vertical line second
		canvas.drawLine(x1, y1, x1 + gap, y1 + markLen + gap,
				this.paint);

		// bottom left corner
		x1 = (int) (focusCenterX - width / 2.0f);
		y1 = (int) (focusCenterY + height / 2.0f);
		// horizontal line first
		canvas.drawLine(x1, y1, x1 + markWidth + gap, y1, this.paint);
		// vertical line second
		canvas
				.drawLine(x1, y1, x1, y1 - markLen - gap,
						this.paint);

		// top right corner
		x1 = (int) (focusCenterX + width / 2.0f);
		y1 = (int) (focusCenterY - height / 2.0f);
		// horizontal line first
		canvas.drawLine(x1, y1, x1 - markWidth - gap, y1, this.paint);
		// vertical line second
		canvas.drawLine(x1, y1, x1, y1 + markLen + gap,
				this.paint);

		// bottom right corner
		x1 = (int) (focusCenterX + width / 2.0f);
		y1 = (int) (focusCenterY + height / 2.0f);
		// horizontal line first
		canvas.drawLine(x1, y1, x1 - markWidth - gap, y1, this.paint);
		// vertical line second
		canvas
				.drawLine(x1, y1, x1, y1 - markLen - gap,
						this.paint);

		// draw second set of grid boxes

		this.path.reset();
		this.paint.setColor(area.getIndex() | Color.BLACK);
		this.paint.setStrokeWidth(1);
		gap = 1;

		// top left corner 2
		int x2 = (int) (focusCenterX - width / 2.0f) + gap;
		int y2 = (int) (focusCenterY - height / 2.0f) + gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLen, this.paint);

		// bottom left corner 2
		x2 = (int) (focusCenterX - width / 2.0f) + gap;
		y2 = (int) (focusCenterY + height / 2.0f) - gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 + markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLen, this.paint);

		// top right corner 2
		x2 = (int) (focusCenterX + width / 2.0f) - gap;
		y2 = (int) (focusCenterY - height / 2.0f) + gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 + markLen, this.paint);

		// bottom right corner 2
		x2 = (int) (focusCenterX + width / 2.0f) - gap;
		y2 = (int) (focusCenterY + height / 2.0f) - gap;
		// horizontal line first
		canvas.drawLine(x2, y2, x2 - markWidth, y2, this.paint);
		// vertical line second
		canvas.drawLine(x2, y2, x2, y2 - markLen, this.paint);

	}
	
///
///
///   ACCESSORS AND MUTATORS
///
///

	/** Gets the times sign text. */
	public String get_times() {
		return times;
	}
	


	/** Gets the view height. */
	public int get_viewHeight() {
		return viewHeight;
	}


	/**
	 * Only drawRedFrames checks this flag; crosses, boxes, brackets and corners are drawn
	 * regardless.
	 */
	public void setDrawForcus(boolean drawForcus) {

		this.drawFocus = drawForcus;

	}


	/**
	 * Stores the view size, which drawFrame needs to fit the bitmap; before the first size change
	 * both are 0 and the computed frame is empty.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		viewWidth = width;
		viewHeight = height;
	}


	/**
	 * Feeds the scale and gesture detectors first, then tracks the touch itself to report
	 * touch-down, tap, drag and scale-anchor events. Always returns true so that later events of
	 * the gesture keep arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Detectors run before the state machine below, so whatever they change during this event
		// is already visible to it.
		if (this.scaleDetector != null)
			this.scaleDetector.onTouchEvent(e);
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(e);
		}
		Point q;
		switch (e.getAction()) {
		// Every new touch starts from a clean state, so a leftover touchDown or drag start from an
		// earlier touch cannot fire callbacks.
		case MotionEvent.ACTION_DOWN:
			inGesture = false;
			touchDown = false;
			touchStartPoint = null;
			if (this.listener != null) {
				// In display mode 7 any touch-down only resets the scale; touchDown stays false,
				// so the rest of this touch triggers no tap or drag.
				if (this.displayMode == 7) {
					this.listener.onScaleReset();
					return true;
				}

				int x = (int) e.getX();
				int y = (int) e.getY();
				// Only touches that start inside the drawn frame are tracked; touchStartPoint
				// marks where the slop check begins.
				if (contains(x, y)) {
					Point qq = mapToPreview(x, y);
					this.tapX = qq.x;
					this.tapY = qq.y;

					// The listener hears touch-down and tap positions only when tapping is enabled
					// or the AF mode is 11.
					if ((this.tapEnabled)
							|| (this.afMode == 11)) {
						this.listener.onTouchDown(this.tapX, this.tapY);
					}

					touchDown = true;
					touchStartPoint = new Point(x, y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// True when the release is inside the frame, no scale gesture is running and the
			// display mode is not 7.
			boolean movedInFrame2 = (displayMode != 7)
					&& (!inGesture) && contains((int) e.getX(), (int) e.getY());
			if (this.listener != null) {
				if (this.touchDown) {
					if (movedInFrame2) {
						q = mapToPreview(e.getX(), e.getY());
						this.tapX = q.x;
						this.tapY = q.y;
						if ((this.tapEnabled)
								|| (this.afMode == 11)) {
							this.listener.onSingleTap(this.tapX, this.tapY);
						}
					} else if (this.touchDown) {
						this.listener.onSingleTap(-1, -1);
					}
				}
				// touchStartPoint is null only after the move handler started a drag, so a drag
				// ends with an anchor clamped to 0–1000. This comes after the onSingleTap call
				// above, so a drag reports both.
				if ((this.touchDown) && (this.touchStartPoint == null) && (!inGesture)) {
					q = mapToPreview(e.getX(), e.getY());
					if (q.x < 0)
						q.x = 0;
					else if (q.x > 1000)
						q.x = 1000;
					if (q.y < 0)
						q.y = 0;
					else if (q.y > 1000)
						q.y = 1000;
					this.listener.onScaleAnchor(q.x, q.y);
				}
			}
			touchDown = false;
			break;
		// Single-finger moves inside the frame turn into a drag once they leave the slop circle.
		// Example: a move of (12, 10) gives 144 + 100 = 244 > 225, which starts the drag.
		case MotionEvent.ACTION_MOVE:
			if ((this.touchDown) // block while scaling
					&& (!inGesture) && this.listener != null
					&& e.getPointerCount() < 2) { // avoid pinch
				int x = (int) e.getX();
				int y = (int) e.getY();
				if (contains(x, y)) {
					q = mapToPreview(x, y);

					boolean dragging = false;
					// Once the drag has started, each later in-frame move reports onDragEnd with
					// the current position; the move that crosses the slop reports onDragMove
					// first, then onDragEnd.
					if (this.touchStartPoint == null) {
						dragging = true;
					} else if (((x - touchStartPoint.x) * (x - touchStartPoint.x) + (y - touchStartPoint.y)
							* (y - touchStartPoint.y)) > touchSlop * touchSlop) {
						// the drag starts once the touch leaves the slop area
						this.touchStartPoint = null;
						this.listener.onDragMove(q.x, q.y);
						dragging = true;
					}
					if (dragging) {
						this.listener.onDragEnd(q.x, q.y);
					}
				}
			}
			break;
		// A cancelled touch behaves like a release outside the frame: it reports (−1, −1), and if
		// a drag was running, a clamped anchor at the last position.
		case MotionEvent.ACTION_CANCEL:
			if ((this.listener != null) && (this.touchDown)) {
				this.listener.onSingleTap(-1, -1);

				if ((this.touchStartPoint == null) && (!inGesture)) {
					q = mapToPreview(e.getX(), e.getY());
					if (q.x < 0)
						q.x = 0;
					else if (q.x > 1000)
						q.x = 1000;
					if (q.y < 0)
						q.y = 0;
					else if (q.y > 1000) {
						q.y = 1000;
					}
					this.listener.onScaleAnchor(q.x, q.y);
				}
			}
			touchDown = false;
			break;
		default:
			break;
		}

		return true;
	}


	/**
	 * Until a listener is set, touches are not tracked; see the ACTION_DOWN handling.
	 */
	public void setListener(LiveViewCallbacks callbacks) {
		this.listener = callbacks;

	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * From here on, the lock-canvas drawing methods actually draw.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		surfaceReady = true;
	}

	/**
	 * Cleared so that no method tries to lock a canvas that no longer exists.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
}
