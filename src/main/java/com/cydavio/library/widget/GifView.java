/*
 * Plays a movie decoded from the src resource, sizes itself to that movie and redraws continuously
 * while visible. With no src, it measures like a plain View and draws nothing.
 */
package com.cydavio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放GIF动画的加载视图，动画资源由android:src指定
 */
public class GifView extends View {
    private Movie movie;
    /**
     * Uptime of the first drawn frame; 0 means playback has not started yet.
     */
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        if (resId != 0) {
            movie = Movie.decodeStream(getResources().openRawResource(resId));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A zero-length movie falls back to a 1000 ms loop so the modulo never divides by zero.
        // Example: 2500 ms after the first frame, a 1000 ms movie shows its frame at 500 ms.
        int duration = movie.duration() == 0 ? 1000 : movie.duration();
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        if (getVisibility() == VISIBLE) {
            // Requesting another draw from inside onDraw keeps the animation running; it stops
            // once the view is not visible.
            invalidate();
        }
    }
}
