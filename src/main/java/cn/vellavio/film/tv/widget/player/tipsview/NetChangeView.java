/*
 * Network-error overlay: it inflates the network_error layout into itself and turns clicks on its
 * retry element into onRetry calls on a listener set from outside.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

public class NetChangeView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;

    private NetChangeClickListener listener = null;

    public NetChangeView(Context context) {
        super(context);
        initView();
    }

    public NetChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with the application context's inflater and attaches the layout to this view,
        // so v is this view and the retry element is found among its new children.
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.network_error, this);
        View tip = v.findViewById(R.id.tv_retry);
        // 设置重试按钮点击事件
        tip.setOnClickListener(view -> NetChangeView.this.onRetryClick(view));
    }

    /**
     * With no listener set, the click is ignored.
     */
    private void onRetryClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    public void setOnNetChangeClickListener(NetChangeClickListener listener) {
        this.listener = listener;
    }

    /**
     * This view calls only onRetry, from the retry click.
     */
    public interface NetChangeClickListener {
        void onRetry();

        void onCancel();
    }
}
