/*
 * Lets the rows of a list be swiped away sideways, with a timed chance to undo each dismissal. A
 * touch is tracked from its down event: once the horizontal movement passes the touch slop and
 * clearly outweighs the vertical, the list's own press and scroll handling is cancelled and the
 * row follows the finger, fading as it goes. A release past half the row's width slides the row
 * out, and after ANIMATION_TIME the dismiss callback runs. The Undoable it returns becomes the
 * single pending one, shown in a popup with a discard timer. A new dismissal, the timeout or
 * detaching the view discards it, and the popup's button undoes it.
 */
package com.calsalio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsalio.R;

/**
 * A ListView whose rows can be swiped away sideways. Each dismissal goes to the OnDismissCallback;
 * the Undoable it returns is offered for undo in a popup until the undo chance has passed, then
 * discarded.
 */
public class EnhancedListView extends ListView {

	/**
	 * Runs on the main looper after the slide, with the adapter position captured at the down
	 * event; returning null offers no undo. It must be set before any swipe completes, because
	 * performDismiss calls it without a null check.
	 */
	public interface OnDismissCallback {
		Undoable onDismiss(EnhancedListView listView, int position);
	}

	/**
	 * Through undo() or discardUndo(), each pending instance gets at most one of undo or discard,
	 * because the field is cleared before either is called; discard does nothing unless
	 * overridden.
	 */
	public static abstract class Undoable {
		public abstract void undo();

		public void discard() {
		}
	}

	/**
	 * Used as the length of both the slide-out and snap-back animations and as the delay before
	 * the dismissal runs.
	 */
	private static final long ANIMATION_TIME = 150;
	private static final long UNDO_TIMEOUT = 5000;

	private OnDismissCallback mDismissCallback;
	private boolean mSwipeEnabled;

	/**
	 * The system touch slop in pixels; movement must exceed it before a gesture counts as a swipe
	 * or a vertical scroll.
	 */
	private int mSlop;

	/**
	 * Raw screen coordinates of the down event; every later delta is measured from them.
	 */
	private float mDownX;
	private float mDownY;
	/**
	 * The row under the finger, or null while no row is being tracked; mSwipePosition is that
	 * row's adapter position.
	 */
	private View mSwipeView;
	private int mSwipePosition;
	private boolean mSwiping;
	/**
	 * True from slideOut until its delayed runnable fires; meanwhile every touch goes straight to
	 * the plain ListView handling.
	 */
	private boolean mDismissing;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private PopupWindow mUndoPopup;
	private Undoable mPendingUndoable;

	/**
	 * Held in a field so removeCallbacks can cancel exactly the instance that was posted.
	 */
	private Runnable mDiscardRunnable = new Runnable() {
		@Override
		public void run() {
			discardUndo();
		}
	};

	public EnhancedListView(Context context) {
		super(context);
		init(context);
	}

	public EnhancedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EnhancedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDismissCallback(OnDismissCallback dismissCallback) {
		mDismissCallback = dismissCallback;
	}

	public void enableSwipeToDismiss() {
		mSwipeEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With swiping off or a slide in progress, the list behaves as a plain ListView.
		if (!mSwipeEnabled || mDismissing) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// Clears any row left from an interrupted gesture before a new one starts.
			resetSwipe();
			mSwipeView = findRowAt((int) ev.getX(), (int) ev.getY());
			if (mSwipeView != null) {
				mDownX = ev.getRawX();
				mDownY = ev.getRawY();
				mSwipePosition = getPositionForView(mSwipeView);
			}
			// The down event still reaches the list, so taps and scrolls work until a swipe is
			// recognised.
			return super.onTouchEvent(ev);
		}

		case MotionEvent.ACTION_MOVE: {
			if (mSwipeView == null) {
				break;
			}
			float deltaX = ev.getRawX() - mDownX;
			float deltaY = ev.getRawY() - mDownY;
			if (!mSwiping) {
				// Example with slop 8: a delta of 10 sideways and 20 down counts as a scroll and
				// drops the row.
				if (Math.abs(deltaY) > mSlop && Math.abs(deltaY) >= Math.abs(deltaX)) {
					// a vertical scroll: leave the row alone
					resetSwipe();
					break;
				}
				// The swipe needs the horizontal delta past the slop and the vertical under half
				// of it: with dx 30, dy 14 starts a swipe, while dy 16 decides nothing and the
				// next move is checked again.
				if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
					mSwiping = true;
					// Keeps parent views from taking over the gesture while the row is dragged.
					requestDisallowInterceptTouchEvent(true);
					// stop the list's own press and scroll handling
					MotionEvent cancelEvent = MotionEvent.obtain(ev);
					// A cancelling copy of the event makes the list drop its pressed state; the
					// obtained copy is then recycled.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}
			}
			if (mSwiping) {
				// Width is floored at 1 so an unmeasured row cannot divide by zero; alpha is 1 -
				// |dx|/width clamped to [0, 1], e.g. dx 120 on a 480 px row gives 0.75.
				int width = Math.max(mSwipeView.getWidth(), 1);
				mSwipeView.setTranslationX(deltaX);
				mSwipeView.setAlpha(Math.max(0f, Math.min(1f, 1f - Math.abs(deltaX) / width)));
				// Consumed so the list does not also scroll.
				return true;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			// A release without a swipe goes on to the list as an ordinary click.
			if (mSwipeView == null || !mSwiping) {
				resetSwipe();
				break;
			}
			float deltaX = ev.getRawX() - mDownX;
			// Integer half width: on a 480 px row the release must be more than 240 px from the
			// start, and the sign of dx picks the side.
			if (Math.abs(deltaX) > mSwipeView.getWidth() / 2) {
				slideOut(mSwipeView, mSwipePosition, deltaX > 0);
			} else {
				mSwipeView.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME);
			}
			// slideOut already holds the view and position as arguments, so the tracking fields
			// can be cleared at once.
			resetSwipe();
			return true;
		}

		case MotionEvent.ACTION_CANCEL: {
			// A cancelled gesture animates a dragged row back to rest.
			if (mSwipeView != null && mSwiping) {
				mSwipeView.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME);
			}
			resetSwipe();
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Scans only the visible children in list coordinates; returns null over empty space.
	 */
	private View findRowAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	private void resetSwipe() {
		mSwipeView = null;
		mSwiping = false;
	}

	private void slideOut(final View view, final int position, boolean toRight) {
		// Blocks new touches until the delayed runnable below clears the flag.
		mDismissing = true;
		int width = view.getWidth();
		view.animate().translationX(toRight ? width : -width).alpha(0).setDuration(ANIMATION_TIME);
		// the dismissal does not wait on the animation, so it also happens with animations off
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDismissing = false;
				performDismiss(view, position);
			}
		}, ANIMATION_TIME);
	}

	private void performDismiss(View view, int position) {
		// Discards the previous pending Undoable before calling back, so at most one undo is ever
		// offered.
		discardUndo();
		Undoable undoable = mDismissCallback.onDismiss(this, position);
		// rows are reused by the adapter
		view.animate().cancel();
		view.setTranslationX(0);
		view.setAlpha(1);
		// A null Undoable means no popup and no timer.
		if (undoable != null) {
			mPendingUndoable = undoable;
			showUndoPopup();
			// Unless undo or another dismissal comes first, the Undoable is discarded after
			// UNDO_TIMEOUT.
			mHandler.postDelayed(mDiscardRunnable, UNDO_TIMEOUT);
		}
	}

	private void showUndoPopup() {
		// Without a window token the popup cannot be shown; the Undoable still stays pending and
		// its timer is still posted by the caller.
		if (getWindowToken() == null) {
			return;
		}
		// Inflated once and reused; the popup is created non-focusable so the list keeps input.
		if (mUndoPopup == null) {
			View content = LayoutInflater.from(getContext()).inflate(R.layout.elv_undo_popup, null);
			Button undoButton = (Button) content.findViewById(R.id.undo);
			undoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					undo();
				}
			});
			mUndoPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			mUndoPopup.setAnimationStyle(R.style.elv_fade_animation);
		}
		int[] location = new int[2];
		getLocationInWindow(location);
		// Distance from the list's bottom to the root's bottom, clamped at 0, plus a dimension
		// offset; e.g. root 1920, list top 200 and height 1500 give 220 plus the offset.
		int fromBottom = getRootView().getHeight() - (location[1] + getHeight());
		int y = Math.max(fromBottom, 0) + getResources().getDimensionPixelSize(R.dimen.elv_undo_bottom_offset);
		mUndoPopup.showAtLocation(this, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, y);
	}

	private void hideUndoPopup() {
		if (mUndoPopup != null && mUndoPopup.isShowing()) {
			mUndoPopup.dismiss();
		}
	}

	/**
	 * Cancels the timer and clears the field before calling undo, so a second tap finds nothing
	 * pending.
	 */
	private void undo() {
		mHandler.removeCallbacks(mDiscardRunnable);
		hideUndoPopup();
		Undoable undoable = mPendingUndoable;
		mPendingUndoable = null;
		if (undoable != null) {
			undoable.undo();
		}
	}

	/**
	 * With nothing pending this only cancels the timer and hides the popup.
	 */
	private void discardUndo() {
		mHandler.removeCallbacks(mDiscardRunnable);
		hideUndoPopup();
		Undoable undoable = mPendingUndoable;
		mPendingUndoable = null;
		if (undoable != null) {
			undoable.discard();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A pending Undoable is discarded when the view leaves its window, so the timer cannot
		// fire afterwards.
		discardUndo();
		super.onDetachedFromWindow();
	}
}
