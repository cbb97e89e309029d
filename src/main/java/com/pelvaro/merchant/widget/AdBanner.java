/*
 * Shows caller-supplied views as swipeable pages in a ViewPager, with an optional row of indicator
 * dots and optional timed auto-advance, all set from XML attributes. The constructor reads the
 * attributes before building child views, so the dot container exists only when showPoints was set
 * in XML. setPages copies the views, rebuilds the dots and installs a new adapter and page
 * listener; each selected page moves the focused dot. Auto-play posts BannerAutoScrollTask on the
 * pager, starting on layout and stopping when the view turns invisible or is detached.
 */
package com.pelvaro.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvaro.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class AdBanner extends RelativeLayout {

	/**
	 * Package-visible, like pages, intervalMillis and autoScrollTask, because BannerAutoScrollTask
	 * reads them directly.
	 */
	ViewPager viewPager = null;
	List<View> pages = new ArrayList<View>();

	private LinearLayout pointContainer = null;
	private Drawable pointFocusedDrawable;
	private Drawable pointUnfocusedDrawable;
	private Drawable pointBackgroundDrawable;

	/**
	 * Size of the dot container, by default full width and wrapped height; readAttributes accepts
	 * either a dimension or a plain integer here.
	 */
	private int pointWidth = LayoutParams.MATCH_PARENT;
	private int pointHeight = LayoutParams.WRAP_CONTENT;
	private List<ImageView> pointViews = null;
	private boolean showPoints = false;
	/**
	 * Only TOP versus anything else picks the container's edge, and LEFT, RIGHT or anything else
	 * picks how the dots align.
	 */
	private int pointGravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

	private int pointSpacing = 15;
	private int pointPadding = 15;

	// auto play
	final Runnable autoScrollTask = new BannerAutoScrollTask(this);
	int intervalMillis = 2000;
	private boolean autoPlay = false;
	/**
	 * Keeps the task from being posted twice, since onLayout can run many times between stops.
	 */
	private boolean playing = false;

	private int currentPosition = 0;

	public AdBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		initViews(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Only attributes present in XML are visited, so every other field keeps its initialiser
		// value.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdBanner);
		int num = a.getIndexCount();
		for (int i = 0; i < num; i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.AdBanner_pointFocusedImg) {
				pointFocusedDrawable = a.getDrawable(index);
			} else if (index == R.styleable.AdBanner_pointUnfocusedImg) {
				pointUnfocusedDrawable = a.getDrawable(index);
			} else if (index == R.styleable.AdBanner_pointBackground) {
				pointBackgroundDrawable = a.getDrawable(index);
			} else if (index == R.styleable.AdBanner_pointSpacing) {
				pointSpacing = a.getDimensionPixelSize(index, pointSpacing);
			} else if (index == R.styleable.AdBanner_pointPadding) {
				pointPadding = a.getDimensionPixelSize(index, pointPadding);
			} else if (index == R.styleable.AdBanner_pointGravity) {
				pointGravity = a.getInt(index, pointGravity);
			} else if (index == R.styleable.AdBanner_pointWidth) {
				// getDimensionPixelSize throws UnsupportedOperationException for a value that is
				// not a dimension, so it is read as an integer instead.
				try {
					pointWidth = a.getDimensionPixelSize(index, pointWidth);
				} catch (UnsupportedOperationException e) {
					pointWidth = a.getInt(index, pointWidth);
				}
			} else if (index == R.styleable.AdBanner_pointHeight) {
				try {
					pointHeight = a.getDimensionPixelSize(index, pointHeight);
				} catch (UnsupportedOperationException e) {
					pointHeight = a.getInt(index, pointHeight);
				}
			} else if (index == R.styleable.AdBanner_showPoints) {
				showPoints = a.getBoolean(index, showPoints);
			} else if (index == R.styleable.AdBanner_autoPlay) {
				autoPlay = a.getBoolean(index, autoPlay);
			} else if (index == R.styleable.AdBanner_interval) {
				intervalMillis = a.getInteger(index, intervalMillis);
			}
		}
		a.recycle();
	}

	private void initViews(Context context) {
		viewPager = new ViewPager(context);
		LayoutParams pagerLp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		addView(viewPager, pagerLp);
		
		// Construction fails at once if dots are requested without both drawables, since every dot
		// shows one of them.
		if (showPoints == true) {
			if (pointFocusedDrawable == null) {
				throw new RuntimeException("pointFocusedImg is not allowed to be NULL");
			}
			if (pointUnfocusedDrawable == null) {
				throw new RuntimeException("pointUnfocusedImg is not allowed to be NULL");
			}

			pointContainer = new LinearLayout(context);
			pointContainer.setOrientation(LinearLayout.HORIZONTAL);
			pointContainer.setPadding(pointPadding, 0, pointPadding, 0);
			if (pointBackgroundDrawable != null) {
				pointContainer.setBackgroundDrawable(pointBackgroundDrawable);
			}
			LayoutParams containerLp = new LayoutParams(pointWidth, pointHeight);
			// The default bottom|center_horizontal anchors the container to the bottom edge and
			// centres the dots in it.
			if ((pointGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
				containerLp.addRule(ALIGN_PARENT_TOP);
			} else {
				containerLp.addRule(ALIGN_PARENT_BOTTOM);
			}
			
			if ((pointGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				pointContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			} else if ((pointGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				pointContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			} else {
				pointContainer.setGravity(Gravity.CENTER);
			}
			addView(pointContainer, containerLp);
		}
		
	}

	public void setPages(List<View> pages) {
		// Copies into the banner's own list, so later changes to the caller's list do not reach
		// the adapter.
		this.pages.clear();
		this.pages.addAll(pages);
		// Reset before rebuildPoints, because selectPoint first unfocuses the dot at
		// currentPosition, which may not exist in the new list.
		currentPosition = 0;
		if (showPoints == true) {
			rebuildPoints();
		}
		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	private void rebuildPoints() {

		pointContainer.removeAllViews();
		// Also detaches the previous pages from the pager before the new adapter is installed.
		viewPager.removeAllViews();
		
		if (pointViews != null) {
			pointViews.clear();
		} else {
			pointViews = new ArrayList<ImageView>();
		}

		LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every dot; the default spacing of 15 halves to 7 px
		// on each side.
		int pointSpaceHalf = pointSpacing / 2;
		imgLP.setMargins(pointSpaceHalf, 0, pointSpaceHalf, 0);
		for (int i = 0; i < pages.size(); i++) {
			ImageView dotView = new ImageView(getContext());
			dotView.setLayoutParams(imgLP);
			dotView.setImageDrawable(pointUnfocusedDrawable);
			pointViews.add(dotView);
			pointContainer.addView(dotView);
		}
		// Skipped for an empty list, where selectPoint would index a missing dot.
		if (pages.size() > 0) {
			selectPoint(0);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == INVISIBLE) {
			stopAutoPlay();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs on every layout pass, but startAutoPlay does nothing while playing is already true.
		startAutoPlay();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoPlay();
	}
	
	private void startAutoPlay() {
		if (autoPlay && !playing) {
			playing = true;
			// The first advance comes one interval after starting; the task re-posts itself for
			// each later step.
			viewPager.postDelayed(autoScrollTask, intervalMillis);
		}
	}

	private void stopAutoPlay() {
		if (autoPlay && playing) {
			playing = false;
			viewPager.removeCallbacks(autoScrollTask);
		}
	}
	
	private void selectPoint(int curPosition) {
		// Both indexes must be valid dots: with three pages, moving to 2 unfocuses the dot at
		// currentPosition and focuses dot 2.
		ImageView oldDotView = pointViews.get(currentPosition);
		oldDotView.setImageDrawable(pointUnfocusedDrawable);
		ImageView currentDotView = pointViews.get(curPosition);
		currentDotView.setImageDrawable(pointFocusedDrawable);
		currentPosition = curPosition;
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageSelected(int position) {
			if (showPoints == true) {
				selectPoint(position);
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {}
	}
	
	private final class BannerPagerAdapter extends PagerAdapter  {

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			// Removes a page only while its position still exists in pages, which setPages may
			// have shrunk.
			if (pages.size() > position) {
				if (pages.size() > 0) {
					if (pages.get(position) != null) {
						pViewPager.removeView(pages.get(position));
					}
				}
			}

		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
