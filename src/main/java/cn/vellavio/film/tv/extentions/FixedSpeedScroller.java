/*
 * A `Scroller` that ignores the duration callers pass in and always animates for its own
 * `duration` field. That is 1500 ms unless `setDuration` changes it, so every scroll takes the
 * same time whatever its distance.
 */
package cn.vellavio.film.tv.extentions;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
	private int duration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public int getScrollDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// 动画消失时间统一为duration属性
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// 动画消失时间统一为duration属性
		super.startScroll(startX, startY, dx, dy, duration);
	}

}
