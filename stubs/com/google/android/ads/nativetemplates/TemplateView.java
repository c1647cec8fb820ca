// Stand-in for the native ad template views that go with Google's mobile ads SDK. It shows a plain "Ad" placeholder on its style's background.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {
	public TemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
	}

	public void setStyles(NativeTemplateStyle style) {
		setBackground(style.getMainBackgroundColor());
	}

	public void setNativeAd(NativeAd ad) {
		setText("Ad");
	}
}
