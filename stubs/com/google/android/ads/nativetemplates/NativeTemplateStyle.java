// Stand-in for the native ad template views that go with Google's mobile ads SDK. The template's style: its main background.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
	private final ColorDrawable mainBackgroundColor;

	private NativeTemplateStyle(ColorDrawable mainBackgroundColor) {
		this.mainBackgroundColor = mainBackgroundColor;
	}

	ColorDrawable getMainBackgroundColor() {
		return mainBackgroundColor;
	}

	public static class Builder {
		private ColorDrawable mainBackgroundColor;

		public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
			this.mainBackgroundColor = mainBackgroundColor;
			return this;
		}

		public NativeTemplateStyle build() {
			return new NativeTemplateStyle(mainBackgroundColor);
		}
	}
}
