/*
 * Shrinks a TextView's text until one line of it fits the inner width. It starts each time from
 * the size the view had when it was built and steps down one pixel at a time, stopping at the
 * minimum. Both text changes and size changes rerun the fit.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 幅に収まるまで文字サイズを縮めるTextView(最小サイズより小さくはしない)
 */
public class AutoResizeTextView extends TextView {

	private float m_maxTextSize;
	private float m_minTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is captured once, in pixels. Later setTextSize calls made by resizeText leave it
		// unchanged, so every fit restarts from it and shorter text can grow back.
		m_maxTextSize = getTextSize();
	}

	/**
	 * 最小の文字サイズを設定する(sp)
	 */
	public void setMinTextSize(float minTextSize) {
		// The value is stored in pixels so it compares directly with the paint sizes. It stays 0
		// until this is called.
		m_minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		resizeText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resizeText(w);
	}

	//幅に収まるまで文字サイズを縮める
	private void resizeText(int viewWidth) {
		float width = viewWidth - getPaddingLeft() - getPaddingRight();
		if (width <= 0 || m_maxTextSize == 0) {
			return;
		}
		String text = getText().toString();
		TextPaint paint = new TextPaint(getPaint());
		float size = m_maxTextSize;
		paint.setTextSize(size);
		// For example, with a 40px start, a 20px minimum and text measuring 300px against a 250px
		// width, the size steps through 39, 38 and so on until the text fits or reaches 20.
		while (size > m_minTextSize && paint.measureText(text) > width) {
			size = Math.max(size - 1, m_minTextSize);
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
