/*
 * Adds no behaviour to PlayerView; each of its three constructors passes its arguments to the
 * matching superclass constructor.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.AttributeSet;

public class ChannelPlayerView extends PlayerView {
	public ChannelPlayerView(Context context) {
		super(context);
	}

	public ChannelPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
