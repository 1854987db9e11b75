/*
 * Turns raw touch events into drags and flings of a ZoomController's matrix, and builds a
 * ScaleGestureDetector whose scale callbacks go to the same handler. Every callback casts the
 * listener to ZoomController.GestureHandler, so it must be one. onTouchEvent tracks one active
 * pointer, pans once movement passes the slop, and hands interception to the parent at edges. On
 * release it starts a fling when velocity is high enough.
 */
package view.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class ScaleAndDragDetector
{
	/**
	 * Both come from ViewConfiguration scaled for density: pixels per second for a fling, pixels
	 * for starting a drag.
	 */
	public final float minFlingVelocity;
	public final float touchSlop;

	public float lastX;
	public float lastY;

	public boolean isDragging;

	public VelocityTracker velocityTracker;

	/**
	 * -1 means no pointer is down; activePointerIndex is recomputed from it after every event.
	 */
	public int activePointerId = -1;
	public int activePointerIndex = 0;

	public ScaleListener listener;
	public final ScaleGestureDetector scaleDetector;

	public ScaleAndDragDetector(Context context, ScaleListener listener)
	{
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
		this.listener = listener;
		ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float scaleFactor = detector.getScaleFactor();

				// Returning false leaves the event unhandled, so the detector keeps accumulating
				// scale until a finite factor arrives.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;

				if (scaleFactor >= 0)
				{
					ScaleListener l = ScaleAndDragDetector.this.listener;

					float x = detector.getFocusX();
					float y = detector.getFocusY();
					((ZoomController.GestureHandler) l).onScale(scaleFactor, x, y);
				}
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector)
			{
			}
		};
		scaleDetector = new ScaleGestureDetector(context, mScaleListener);
	}

	public void onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				velocityTracker = VelocityTracker.obtain();
				if (velocityTracker != null)
				{
					velocityTracker.addMovement(ev);
				}

				try
				{
					// activePointerIndex still holds the value computed at the end of the previous
					// event; if it is invalid here, getX(int) throws and the first pointer is
					// used.
					lastX = ev.getX(activePointerIndex);
				}
				catch (Exception e)
				{
					lastX = ev.getX();
				}
				try
				{
					lastY = ev.getY(activePointerIndex);
				}
				catch (Exception e)
				{
					lastY = ev.getY();
				}
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float x;
				float y;

				try
				{
					x = ev.getX(activePointerIndex);
				}
				catch (Exception e)
				{
					x = ev.getX();
				}
				try
				{
					y = ev.getY(activePointerIndex);
				}
				catch (Exception e)
				{
					y = ev.getY();
				}

				float dx = x - lastX;
				float dy = y - lastY;

				// lastX and lastY only move while dragging, so before the slop is reached distance
				// is measured from the down point: an offset of 3 px across and 4 px down gives 5.
				if (!isDragging)
				{
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging)
				{
					ZoomController controller = ((ZoomController.GestureHandler) listener).controller;

					// While a pinch is in progress the drag does not pan, but lastX, lastY and the
					// tracker still follow the finger.
					if (!controller.gestureDetector.scaleDetector.isInProgress())
					{
						controller.matrix.postTranslate(dx, dy);
						controller.applyMatrix();

						ViewParent parent = controller.view.getParent();

						// horizontalEdge 2 hands off on any drag, 0 on a rightward move of at
						// least 1 px, 1 on a leftward one; verticalEdge 0 and 1 do the same
						// downward and upward. When none match, the parent's setting is left as it
						// was.
						if (controller.allowParentInterceptOnEdge && !controller.gestureDetector.scaleDetector.isInProgress() && !controller.blockParentIntercept)
						{
							// Let the parent intercept when dragging past an edge.
							if (controller.horizontalEdge == 2
									|| (controller.horizontalEdge == 0 && dx >= 1f)
									|| (controller.horizontalEdge == 1 && dx <= -1f)
									|| (controller.verticalEdge == 0 && dy >= 1f)
									|| (controller.verticalEdge == 1 && dy <= -1f))
							{
								if (parent != null) {
									parent.requestDisallowInterceptTouchEvent(false);
								}
							}
						}
						else
						{
							if (parent != null)
								parent.requestDisallowInterceptTouchEvent(true);
						}
					}

					lastX = x;
					lastY = y;

					if (null != velocityTracker)
					{
						velocityTracker.addMovement(ev);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				if (isDragging)
				{
					if (null != velocityTracker)
					{
						try
						{
							lastX = ev.getX(activePointerIndex);
						}
						catch (Exception e)
						{
							lastX = ev.getX();
						}
						try
						{
							lastY = ev.getY(activePointerIndex);
						}
						catch (Exception e)
						{
							lastY = ev.getY();
						}
						velocityTracker.addMovement(ev);
						velocityTracker.computeCurrentVelocity(1000);
						float vX = velocityTracker.getXVelocity();
						final float vY = velocityTracker.getYVelocity();

						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)
						{
							ZoomController controller = ((ZoomController.GestureHandler) listener).controller;
							controller.flingRunnable = controller.new FlingRunnable(controller.view.getContext());
							ZoomController.FlingRunnable fling = controller.flingRunnable;
							View view = controller.view;
							int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
							int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
							// Velocities are in pixels per second and negated because the scroller
							// tracks -rect.left, which falls as content moves right.
							int velocityX = (int) -vX;
							int velocityY = (int) -vY;

							RectF rect = controller.getDisplayRect();
							if (rect != null)
							{
								// For content 1000 px wide with left at -200 in a 400 px view, the
								// fling starts at 200 within 0..600; content no wider than the
								// view pins both bounds to startX.
								int startX = Math.round(-rect.left);
								float width = viewWidth;
								int maxX;
								int minX;
								if (width < rect.width())
								{
									maxX = Math.round(rect.width() - width);
									minX = 0;
								}
								else
								{
									maxX = startX;
									minX = maxX;
								}

								int startY = Math.round(-rect.top);
								float height = viewHeight;
								int maxY;
								int minY;
								if (height < rect.height())
								{
									maxY = Math.round(rect.height() - height);
									minY = 0;
								}
								else
								{
									maxY = startY;
									minY = maxY;
								}

								fling.currentX = startX;
								fling.currentY = startY;

								// Fling only when there is room to scroll.
								if (startX != maxX || startY != maxY)
								{
									fling.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
								}
							}
							// Posted even when the display rect was null or no fling was started.
							controller.view.post(controller.flingRunnable);
						}
					}
				}
				// Recycled after every release, dragged or not; the next down obtains a new
				// tracker.
				if (null != velocityTracker)
				{
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				activePointerId = -1;
				if (null != velocityTracker)
				{
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				int pointerIndex = ((ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId)
				{
					// When the active pointer lifts, the other of the first two pointers takes
					// over, and lastX and lastY reset to it so the next move does not jump.
					int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
		}

		// With no active pointer, id 0 is looked up; findPointerIndex returns -1 for an absent id,
		// which the getX fallbacks above handle.
		activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
	}

}
