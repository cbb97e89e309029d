/*
 * Keeps a ViewPager of fragments in step with a row of RadioButtons and an optional cursor image:
 * checking a button pages the ViewPager, and selecting a page checks its button and slides the
 * cursor from the old tab's left edge to the new one. bindRadioGroup must run before setupPager,
 * which throws when no buttons are bound, and setCursor must come before setupPager for the
 * cursor's first offset to apply. Page events go first to an optional extra listener.
 */
package com.cydavio.library.tabs;

import android.app.Activity;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydavio.library.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * TabPager帮手
 */
public class TabPagerHelper implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;                //ViewPager
    private ImageView cursor;                   //游标
    /**
     * Screen width divided by the fragment count, set in setupPager; e.g. 1080 px over 4 fragments
     * gives 270.
     */
    private int tabOffset = 0;                  //选项卡宽度
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Both lists hold the same buttons in resId order; index i pairs with page i.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();      //选项卡
    private List<View> tabViews = new ArrayList<View>();                        //选项卡

    HorizontalScrollView scrollView;            //选项卡长度大于屏幕宽时使用着两个属性

    private Activity activity;
    /**
     * Picks scrollToTab or moveCursor in onPageSelected; both setup methods reset it to false.
     */
    private boolean smoothScroll = false;       //是否平滑滚动
    /**
     * Tab the cursor rests on, used as the start point of the next cursor animation.
     */
    private int currentPosition = 0;            //当前页

    /**
     * 构造
     *
     * @param activity
     */
    public TabPagerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 绑定RadioGroup
     *
     * @param resIds
     */
    public void bindRadioGroup(RadioGroup radioGroup, Integer... resIds) {
        radioGroup.setOnCheckedChangeListener(this);
        this.smoothScroll = false;

        for (Integer resId : resIds) {
            // The view is looked up before the cast, so a repeated id throws before its button is
            // added twice.
            if (radioButtons.contains(activity.findViewById(resId))) {
                throw new IllegalArgumentException("the same to tag for resId");
            }
            RadioButton rb = (RadioButton) activity.findViewById(resId);
            radioButtons.add(rb);
            tabViews.add(rb);
        }
    }

    /**
     * 设置ViewPager
     *
     * @param manager
     * @param viewPager
     * @param fragments
     */
    public void setupPager(FragmentManager manager, ViewPager viewPager, Fragment... fragments) {
        this.viewPager = viewPager;
        this.smoothScroll = false;

        // Only the button count is checked; a page index with no button makes onPageSelected
        // throw, so fragments must match buttons in number and order.
        if (radioButtons.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }

        this.viewPager.setAdapter(new FragmentTabAdapter(manager, fragments));
        this.viewPager.setOnPageChangeListener(this);
        // Checking the first button can fire onCheckedChanged, which needs viewPager, assigned
        // above.
        this.radioButtons.get(0).setChecked(true);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zero fragments would divide by zero here.
        this.tabOffset = dm.widthPixels / fragments.length;

        Matrix matrix = new Matrix();
        matrix.postTranslate(this.tabOffset, 0);

        if (cursor != null) {
            this.cursor.setImageMatrix(matrix);
        }
    }


    /**
     * 设置游标
     *
     * @param cursor
     */
    public void setCursor(ImageView cursor) {
        this.cursor = cursor;
    }

    /**
     * 设置Page监听
     *
     * @param pageListener
     */
    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * PageScrollStateChanged
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * PageScrolled
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * PageSelected
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        // Checking the button re-enters onCheckedChanged, which asks the ViewPager for the page it
        // is already on.
        this.radioButtons.get(position).setChecked(true);

        if (this.smoothScroll) {
            scrollToTab(position);
        } else {
            moveCursor(position);
        }
    }

    /**
     * CheckedChanged
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton rb = radioButtons.get(i);

            if (rb.getId() == checkedId) {
                // Buttons are matched by view id; an id not in the list leaves the page unchanged.
                viewPager.setCurrentItem(i, true);
                break;
            }
        }
    }

    /**
     * 移动游标
     *
     * @param curPosition
     */
    private void moveCursor(int curPosition) {
        if (cursor != null) {
            Animation animation = null;

            // For the first tab the cursor slides to x = 0 instead of the tab's left edge; the
            // other branches slide between the two tabs' left edges.
            if (curPosition == 0) {
                animation = new TranslateAnimation(tabViews.get(currentPosition).getLeft(), 0, 0, 0);

            } else if (curPosition == tabViews.size() - 1) {
                animation = new TranslateAnimation(tabViews.get(currentPosition).getLeft(), tabViews.get(curPosition)
                        .getLeft(), 0, 0);

            } else {
                animation = new TranslateAnimation(tabViews.get(currentPosition).getLeft(), tabViews.get(curPosition)
                        .getLeft(), 0, 0);
            }

            // Updated before the animation starts so the next move begins from this tab;
            // setFillAfter keeps the cursor at the end point.
            currentPosition = curPosition;
            animation.setFillAfter(true);
            animation.setDuration(250);
            cursor.startAnimation(animation);
        }
    }

    /**
     * 移动HorizontalScrollView内容到
     *
     * @param curPosition
     */
    private void scrollToTab(int curPosition) {
        // Without a cursor neither the tab strip nor the cursor moves.
        if (cursor != null) {
            Animation animation = null;

            if (curPosition == 0) {
                scrollView.smoothScrollTo(radioButtons.get(curPosition).getLeft(), 0);
                animation = new TranslateAnimation(radioButtons.get(currentPosition).getLeft(), 0, 0, 0);

            } else if (curPosition == radioButtons.size() - 1) {
                // The last tab scrolls the strip to that tab's right edge.
                scrollView.smoothScrollTo(radioButtons.get(curPosition).getRight(), 0);
                animation = new TranslateAnimation(radioButtons.get(currentPosition).getLeft(), radioButtons
                        .get(curPosition).getLeft(), 0, 0);

            } else {
                if (curPosition >= 2) {
                    // From the third tab on, the strip scrolls to the left edge of the tab two
                    // places back plus half a tab width, e.g. tab 3 with 270 px tabs scrolls to
                    // tab 1's left plus 135.
                    scrollView.smoothScrollTo(radioButtons.get(curPosition - 2).getLeft() + tabOffset / 2, 0);
                } else {
                    scrollView.smoothScrollTo(radioButtons.get(0).getLeft(), 0);
                }

                animation = new TranslateAnimation(radioButtons.get(currentPosition).getLeft(), radioButtons.get
                        (curPosition).getLeft(), 0, 0);
            }

            currentPosition = curPosition;
            animation.setFillAfter(true);
            animation.setDuration(250);
            cursor.startAnimation(animation);
        }
    }
}
