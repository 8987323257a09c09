/*
 * Replay overlay that calls a listener's onReplay when its text view is clicked; the listener can
 * be set and also read back through a static accessor.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReplayView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;

    private ReplayClickListener listener = null;

    public ReplayView(Context context) {
        super(context);
        initView();
    }

    public ReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns whatever listener is currently set, which is null until setOnReplayClickListener is
     * called.
     */
    public static ReplayClickListener getListener(ReplayView view) {
        return view.listener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置重新观看按钮点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplay();
                }
            }

        });
    }

    public void setOnReplayClickListener(ReplayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the replay click.
     */
    public interface ReplayClickListener {
        void onReplay();
    }

}
