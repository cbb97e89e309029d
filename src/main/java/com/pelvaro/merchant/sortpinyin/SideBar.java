/*
 * Draws a vertical strip of index letters and turns a finger position on it into a letter. onDraw
 * splits the height into equal rows and paints each entry of LETTERS, highlighting the one at
 * selectedIndex. dispatchTouchEvent maps the touch y to the same row, reports a newly reached
 * letter to the listener, shows it in the optional TextView and redraws. Lifting the finger clears
 * the selection and background and hides the TextView.
 */
package com.pelvaro.merchant.sortpinyin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.merchant.R;

/**
 * @Description 右侧的ABCDEFG...  Bar
 */
public class SideBar extends View {
    /**
     * Row order shared by drawing and touch mapping: entry i is row i from the top.
     */
    public static String[] LETTERS = {"★", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textDialog;

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * -1 means no row is highlighted; it is reset to -1 when the finger lifts.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private Context context;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 560 px view with 28 entries gives 20 px rows, and any remainder
        // stays empty at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.gray));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(context.getResources().getDimension(R.dimen.font_size_small));
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.yellow));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The bottom of row i is the text baseline, so row 0 draws at y = singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears the highlight colour and fake bold so they do not carry over to the next
            // letter.
            paint.reset();
        }
    }

    @Override
    @SuppressLint("NewApi")
	public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // A y of 150 in a 560 px view gives 150 / 560 * 28 = 7.5, truncated to 7, which is "G";
        // indexes outside 0..27 are ignored below.
        final int currentSelected = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                this.setBackgroundDrawable(new ColorDrawable(0));
                selectedIndex = -1;
                invalidate();
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                this.setAlpha(0.7f);
                // Acts only when the row changes, so sliding within one letter sends no repeated
                // callbacks.
                if (oldSelected != currentSelected && (currentSelected >= 0 && currentSelected < LETTERS.length)) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[currentSelected]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[currentSelected]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = currentSelected;
                    invalidate();
                }
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter);
    }
}
