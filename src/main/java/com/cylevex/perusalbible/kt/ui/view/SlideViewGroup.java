/*
 * Turns a horizontal swipe on a layout into a change of the current item, numbered from 1 to
 * itemCount. onInterceptTouchEvent takes the gesture from the children once the finger moves more
 * than 150 px sideways. onTouchEvent then starts one translate animation per gesture, sliding the
 * whole group a screen width left or right. When it ends the item number steps by one and the
 * listener is told. isAnimating, isDragging and moveHandled are shared between the touch and
 * animation callbacks to keep one gesture from starting a second slide.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * slide with left and right for changing item
 */
public class SlideViewGroup extends RelativeLayout implements
        Animation.AnimationListener {
	private TranslateAnimation slideOutAnimation;
	private TranslateAnimation slideInAnimation;
	private float lastTouchX = 0;
	private boolean isDragging = false;
	private boolean isAnimating = false;
	private boolean moveHandled = true;
	private boolean movingLeft = true;
	/**
	 * Both start at 1, so until setItemCount is called no slide is allowed either way.
	 */
	private int itemCount = 1;
	private int curItem = 1;
	private int screenWidth = 0;
	private OnItemChangeListener itemChangeListener;

	public SlideViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * change item with the left of right
	 */
	private void moveItem(boolean toLeft) {
		// Swiping left moves to the next item and right to the previous, clamped to 1..itemCount,
		// so with 3 items a left move at item 3 stays at 3.
		if (toLeft) {
			if (++curItem >= itemCount)
				curItem = itemCount;
		} else {
			if (--curItem < 1)
				curItem = 1;
		}

		if (null != itemChangeListener)
			itemChangeListener.onItemChanged(curItem);
	}

	/**
	 * get the screen width
	 */
	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Read once in init, so the slide distance does not follow later rotation or resizing.
		return wm.getDefaultDisplay().getWidth();
	}

	private void init(Context context) {
		reset();

		screenWidth = getScreenWidth(context);
		// The layout position never changes, so the group is drawn back in place once the 500 ms
		// slide ends.
		slideOutAnimation = new TranslateAnimation(0.0f, -screenWidth, 0.0f,
				0.0f);
		slideOutAnimation.setDuration(500);

		slideInAnimation = new TranslateAnimation(0.0f, screenWidth, 0.0f, 0.0f);
		slideInAnimation.setDuration(500);

		slideOutAnimation.setAnimationListener(this);
		slideInAnimation.setAnimationListener(this);
	}

	/**
	 * check whether can move to the left or right
	 */
	private boolean canMove(boolean left) {

		// With 4 items, left is allowed at items 1 to 3 and right at items 2 to 4.
		if (left) {
			if (curItem < itemCount)
				return true;
		} else {
			if (curItem > 1)
				return true;
		}

		return false;
	}

	/**
	 * reset every op value
	 */
	private void reset() {
		lastTouchX = 0;
		isDragging = false;
		isAnimating = false;
		moveHandled = false;
		movingLeft = true;
		itemCount = 1;
		curItem = 1;
	}

	/**
	 * start a slide animation
	 */
	private void startSlide(boolean left) {
		if (left) {
			startAnimation(slideOutAnimation);
		} else {
			startAnimation(slideInAnimation);
		}

		// Stored because onAnimationEnd gets no direction and needs it to step the item.
		movingLeft = left;
	}

	public int getCurItem() {
		return curItem;
	}

	public int getItemCount() {
		return itemCount;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		isAnimating = false;
		// The item changes only after the slide ends, so getCurItem still returns the old item
		// during the animation.
		moveItem(movingLeft);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		isAnimating = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			// A touch that lands while a slide runs is claimed at once, so children do not get it.
			isDragging = isAnimating;
			break;

		case MotionEvent.ACTION_MOVE:
			if (isDragging) {
				// already move
				return true;
			}

			final int xDiff = (int) Math.abs(x - lastTouchX);
			int touchSlop = 150;
			// Travel is measured from the down point: down at x 100 and a move to 260 gives 160,
			// which steals the gesture; less leaves events to the children.
			if (xDiff > touchSlop) {
				// need move
				isDragging = true;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isDragging = false;
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Touches starting on a screen edge are refused, so the rest of that gesture is not
			// delivered here.
			if (event.getEdgeFlags() != 0) {
				return false;
			}
		}

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Only the first move of a dragging gesture counts; moveHandled blocks further slides
			// until the finger lifts, and a move during an animation still uses up the gesture.
			if (isDragging && !moveHandled) {
				if (!isAnimating) {
					boolean toLeft = x < lastTouchX;

					if (canMove(toLeft))
						startSlide(toLeft);
				}

				moveHandled = true;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			moveHandled = false;
			break;
		}

		// Returning true keeps the rest of the gesture coming here, even when no slide starts.
		return true;
	}

	public void setCurItem(int item) {
		// With 5 items, 7 becomes 5 and 0 becomes 1.
		if (item < 1)
			item = 1;
		else if (item > itemCount)
			item = itemCount;

		curItem = item;

		// Stops any slide in progress; isAnimating is reset as well so the next gesture can slide.
		clearAnimation();
		isAnimating = false;
	}

	public void setItemCount(int count) {
		// curItem is not clamped again here, so set the count before calling setCurItem.
		itemCount = count;
	}

	/**
	 * set an interface
	 */
	public void setOnItemChangeListener(OnItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}

	public interface OnItemChangeListener {
		void onItemChanged(int item);
	}
}
