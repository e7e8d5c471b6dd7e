/*
 * Lays out text justified to the content width. It splits the text into lines that fit, stores an
 * extra gap for each wrapped line so that its characters spread across the full width, and paints
 * the result once into an offscreen bitmap that later draws reuse. The first layout with a width
 * runs splitLines, which also fixes the view's height. onDraw then reads mLines, charWidtheSpace
 * and charWidthes together by line and character index. mPaint copies the text color, size and
 * typeface only at construction.
 */
package com.jalsatix.tianjishuma.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends TextView {

	private List<String> mLines = new ArrayList<String>(); // 文本内容的每一行
	private List<Float> charWidtheSpace = new ArrayList<Float>(); // 两个字之间的额外间隔
	private List<Float> charWidthes = new ArrayList<Float>(); // 字符的宽度
	private Paint mPaint;
	/**
	 * This is the width left for text after compound padding. It is set once in onLayout.
	 */
	private int textShowWidth;
	private int mHeight; // 文本内容所需的高度
	private boolean isInitHeight = false;
	/**
	 * Tells the next onDraw to rebuild the bitmap. It is cleared after one render, so later draws
	 * reuse the cached image.
	 */
	private boolean isInitDraw = false;
	private Bitmap bitmap;
	int heightMode;

	public MyTextView(Context context) {
		super(context);
		init();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getCurrentTextColor());
		mPaint.setTextSize(getTextSize());
		mPaint.setTypeface(getTypeface());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The text is split only on the first layout with a width. Later width or text changes are
		// not picked up, and charWidthes is never cleared because of this.
		if (!isInitHeight && getWidth() > 0) {
			isInitHeight = true;
			textShowWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
			splitLines();
			isInitDraw = true;
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 按行分割字符串，判断每行字符数，计算每段文字需要绘制的高度、每个字的宽度等
	 */
	private void splitLines() {
		float drawedWidth = 0;
		float charWidth = 0;
		int lastDealCharIndex = 0;
		mLines.clear();
		charWidtheSpace.clear();
		String mText = getText().toString();
		if (mText != null) {
			final int len = mText.length();
			char[] textCharArray = mText.toCharArray();
			// drawedWidth adds up the widths of the current line's characters. lastDealCharIndex
			// marks where that line starts. Empty text skips the loop, leaving no lines and a
			// height of zero.
			for (int i = 0; i < textCharArray.length; i++) {
				charWidth = mPaint.measureText(textCharArray, i, 1); // 单个字符的长度
				charWidthes.add(charWidth);
				// A newline ends the line before it. Because lastDealCharIndex is set to i, the
				// next line starts with the newline character itself.
				if (textCharArray[i] == '\n') {
					mLines.add(mText.substring(lastDealCharIndex,
							Math.min(len, i)));
					charWidtheSpace.add((float) 0);
					lastDealCharIndex = i;
					drawedWidth = 0;
					continue;
				}
				// This wraps when the width left cannot hold this character, which then starts the
				// next line. With textShowWidth 100, drawedWidth 94 and charWidth 8, the 6 px left
				// is less than 8, so a 6-character line gets 6/6 = 1.0 px of extra gap.
				if (textShowWidth - drawedWidth < charWidth) {
					String lineText = mText.substring(lastDealCharIndex,
							Math.min(len, i));
					mLines.add(lineText);
					lastDealCharIndex = i;
					// There is no extra gap if the wrap falls on the last character or no width is
					// left.
					if (lastDealCharIndex != textCharArray.length - 1
							&& textShowWidth - drawedWidth > 0) {
						charWidtheSpace.add(mLines.size() - 1,
								(textShowWidth - drawedWidth)
										/ lineText.length());
					} else {
						charWidtheSpace.add((float) 0);
					}
					drawedWidth = 0;
				}
				// The last character closes the final line with zero gap, so that line is drawn
				// unstretched.
				if (i == textCharArray.length - 1) {
					mLines.add(mText.substring(lastDealCharIndex,
							Math.min(len, i + 1)));
					charWidtheSpace.add((float) 0);
					lastDealCharIndex = i;
					drawedWidth = 0;
					continue;
				}
				drawedWidth += charWidth;
			}
			resetHeight();
		}
	}

	/**
	 * 设置固定的高度
	 */
	private void resetHeight() {
		// For example, 5 lines with a line height of 40 px give a height of 200 px.
		mHeight = getLineHeight() * mLines.size(); // 计算出文本内容所需的高度
		setHeight(mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is painted here, and super.onDraw is never called, so TextView's own text
		// drawing does not happen.
		Drawable backgroudDrawable = getBackground();
		if (backgroudDrawable != null) {
			backgroudDrawable.draw(canvas);
		}
		canvas.save();
		if (isInitDraw && getWidth() > 0 && getHeight() > 0) {
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			int index = 0;
			float y = 0;
			float x = 0;
			float charWidth = 0;
			for (int i = 0; i < mLines.size(); i++) {
				// The first baseline sits one text size down, and each later line adds one line
				// height.
				if (i == 0) {
					y = getTextSize();
				} else {
					y += getLineHeight();
				}
				if (y > mHeight) {
					continue;
				}
				// A zero-gap line is drawn in one call. index still advances by its length so that
				// it stays aligned with charWidthes.
				if (charWidtheSpace.get(i) == 0) {
					c.drawText(mLines.get(i), 0 + getCompoundPaddingLeft(), y,
							mPaint);
					index += mLines.get(i).length(); // 下一行的第一个字的位置
				} else {
					char[] drawCharArray = mLines.get(i).toCharArray();
					for (int j = 0; j < drawCharArray.length; j++) {
						if (j == 0) {
							x = 0 + getCompoundPaddingLeft();
						} else {
							// x moves by the previous character's width plus the line's gap.
							// charWidth is read after x is set, so it holds the width of the
							// character just placed.
							x += charWidth + charWidtheSpace.get(i);
						}
						charWidth = charWidthes.get(index);
						index += 1;
						c.drawText(drawCharArray[j] + "", x, y, mPaint);
					}
				}
			}
			isInitDraw = false;
		}
		if (bitmap != null) {
			// The cached bitmap is drawn at the view origin on every frame.
			canvas.drawBitmap(bitmap, 0, 0, new Paint());
		}
		canvas.restore();
	}
}
