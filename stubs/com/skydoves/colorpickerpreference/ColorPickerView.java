// Stand-in for the colour picker library (com.skydoves.colorpickerpreference 1.x API), written
// from MainFragment, its one caller. A palette of hues from left to right, darker downwards: a touch picks the colour under it.
// The confirmed colour is saved under the preference name.
package com.skydoves.colorpickerpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
	private final Paint paint = new Paint();
	private final SharedPreferences saved;
	private String preferenceName;
	private int color = Color.BLACK;
	private float pickedX = -1, pickedY = -1;

	public ColorPickerView(Context context) {
		super(context);
		saved = context.getSharedPreferences("com.skydoves.colorpickerpreference", Context.MODE_PRIVATE);
		setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
	}

	void setPreferenceName(String preferenceName) {
		this.preferenceName = preferenceName;
		color = saved.getInt(preferenceName, color);
	}

	int getColor() {
		return color;
	}

	void saveColor() {
		if (preferenceName != null) {
			saved.edit().putInt(preferenceName, color).apply();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		if (pickedX >= 0) {
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(pickedX, pickedY, 12, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		pickedX = Math.max(0, Math.min(event.getX(), getWidth()));
		pickedY = Math.max(0, Math.min(event.getY(), getHeight()));
		float hue = 360f * pickedX / getWidth();
		float value = 1f - pickedY / getHeight();
		color = Color.HSVToColor(new float[]{hue % 360f, 1f, value});
		invalidate();
		return true;
	}
}
