/*
 * Binds the layout_video_tips layout, an overlay with two seek bars, current and total time, a
 * clock, a title and start button, a guide image, two transition views, four horizontal lists each
 * with a matching playing text view, and a nested IncludeKeyRemarkBinding for the included key
 * view. inflate builds the tree and hands it to bind, which finds every child by id in a fixed
 * order and stops at the first one missing with a NullPointerException naming it. The
 * TVRelativeLayout root is stored in two fields, rootLayout for getRoot and the public rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TvSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/layout_video_tips.xml
 */
public final class VideoTipsBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as the public rootView field.
     */
    @NonNull
    private final TVRelativeLayout rootLayout;

    @NonNull
    public final TvSeekBar bottomSeekBar;

    @NonNull
    public final TVTextView currentTime;

    /**
     * A nested binding, not a raw view: bind finds the include_key view and wraps it with
     * IncludeKeyRemarkBinding.bind, so its inner views are reached through this object.
     */
    @NonNull
    public final IncludeKeyRemarkBinding includeKey;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final LinearLayout seekbarLayout;

    @NonNull
    public final LinearLayout timeLayout;

    /**
     * Public alias of the root, the same instance as rootLayout; it is an instance field and has
     * no link to the rootView parameter of the static bind.
     */
    @NonNull
    public final TVRelativeLayout rootView;

    @NonNull
    public final RelativeLayout selectionsLayout;

    /**
     * decodeList, partsList, qualityList and speedList each pair with a TVTextView field of the
     * matching name, playingDecode through playingSpeed, and bind requires all eight.
     */
    @NonNull
    public final TVHorizontalRecyclerView decodeList;

    @NonNull
    public final TVHorizontalRecyclerView partsList;

    @NonNull
    public final TVHorizontalRecyclerView qualityList;

    @NonNull
    public final TVHorizontalRecyclerView speedList;

    /**
     * One of two TvSeekBar fields; this one comes from sk_small_screen, while bottomSeekBar comes
     * from bottom_seek_progress.
     */
    @NonNull
    public final TvSeekBar smallScreenSeekBar;

    @NonNull
    public final TVImageView startButton;

    @NonNull
    public final TVTextView titleText;

    @NonNull
    public final TVTextView totalTime;

    @NonNull
    public final TextClock timeClock;

    @NonNull
    public final TVTextView playingDecode;

    @NonNull
    public final TVTextView playingPart;

    @NonNull
    public final TVTextView playingQuality;

    @NonNull
    public final TVTextView playingSpeed;

    @NonNull
    public final View bottomTransition;

    @NonNull
    public final View topTransition;

    /**
     * Private; only bind calls it, after every lookup has returned a view, passing the 24
     * arguments in the same order as the fields.
     */
    private VideoTipsBinding(@NonNull TVRelativeLayout rootLayout, @NonNull TvSeekBar bottomSeekBar,
            @NonNull TVTextView currentTime, @NonNull IncludeKeyRemarkBinding includeKey,
            @NonNull ImageView guideImage, @NonNull LinearLayout seekbarLayout,
            @NonNull LinearLayout timeLayout, @NonNull TVRelativeLayout rootView,
            @NonNull RelativeLayout selectionsLayout, @NonNull TVHorizontalRecyclerView decodeList,
            @NonNull TVHorizontalRecyclerView partsList, @NonNull TVHorizontalRecyclerView qualityList,
            @NonNull TVHorizontalRecyclerView speedList, @NonNull TvSeekBar smallScreenSeekBar,
            @NonNull TVImageView startButton, @NonNull TVTextView titleText,
            @NonNull TVTextView totalTime, @NonNull TextClock timeClock,
            @NonNull TVTextView playingDecode, @NonNull TVTextView playingPart,
            @NonNull TVTextView playingQuality, @NonNull TVTextView playingSpeed,
            @NonNull View bottomTransition, @NonNull View topTransition) {
        this.rootLayout = rootLayout;
        this.bottomSeekBar = bottomSeekBar;
        this.currentTime = currentTime;
        this.includeKey = includeKey;
        this.guideImage = guideImage;
        this.seekbarLayout = seekbarLayout;
        this.timeLayout = timeLayout;
        this.rootView = rootView;
        this.selectionsLayout = selectionsLayout;
        this.decodeList = decodeList;
        this.partsList = partsList;
        this.qualityList = qualityList;
        this.speedList = speedList;
        this.smallScreenSeekBar = smallScreenSeekBar;
        this.startButton = startButton;
        this.titleText = titleText;
        this.totalTime = totalTime;
        this.timeClock = timeClock;
        this.playingDecode = playingDecode;
        this.playingPart = playingPart;
        this.playingQuality = playingQuality;
        this.playingSpeed = playingSpeed;
        this.bottomTransition = bottomTransition;
        this.topTransition = topTransition;
    }

    @Override
    @NonNull
    public TVRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only supplies layout params for the root.
        View root = inflater.inflate(R.layout.layout_video_tips, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoTipsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // Every break out of this labeled block skips the return and reaches the throw at the end,
        // with id set to the lookup that failed.
        missingId: {
            // Lookups run in this order and the first missing view is the one reported; with both
            // current and total absent, the message names current.
            id = R.id.bottom_seek_progress;
            TvSeekBar bottomSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeekBar == null) {
                break missingId;
            }

            id = R.id.current;
            TVTextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.include_key;
            // Only the presence of this view is checked here; what IncludeKeyRemarkBinding.bind
            // then needs inside it is decided by that class.
            View includeKey = ViewBindings.findChildViewById(rootView, id);
            if (includeKey == null) {
                break missingId;
            }
            IncludeKeyRemarkBinding binding_includeKey = IncludeKeyRemarkBinding.bind(includeKey);

            id = R.id.iv_guide;
            ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.ll_seekbar;
            LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekbarLayout == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root that is not a TVRelativeLayout passes
            // the six checks above and then throws ClassCastException before rl_selections is
            // looked up; the trailing underscore keeps the name apart from the parameter.
            TVRelativeLayout rootView_ = (TVRelativeLayout) rootView;

            id = R.id.rl_selections;
            RelativeLayout selectionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectionsLayout == null) {
                break missingId;
            }

            id = R.id.rv_decode;
            TVHorizontalRecyclerView decodeList = ViewBindings.findChildViewById(rootView, id);
            if (decodeList == null) {
                break missingId;
            }

            id = R.id.rv_parts;
            TVHorizontalRecyclerView partsList = ViewBindings.findChildViewById(rootView, id);
            if (partsList == null) {
                break missingId;
            }

            id = R.id.rv_quality;
            TVHorizontalRecyclerView qualityList = ViewBindings.findChildViewById(rootView, id);
            if (qualityList == null) {
                break missingId;
            }

            id = R.id.rv_speed;
            TVHorizontalRecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
            if (speedList == null) {
                break missingId;
            }

            id = R.id.sk_small_screen;
            TvSeekBar smallScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (smallScreenSeekBar == null) {
                break missingId;
            }

            // This id and the next come from cn.vellavio.film.tv.R, not the app's R. The layout must
            // give these two views that package's ids, or the lookup returns null.
            id = cn.vellavio.film.tv.R.id.start;
            TVImageView startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = cn.vellavio.film.tv.R.id.title;
            TVTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.total;
            TVTextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.tp_time;
            TextClock timeClock = ViewBindings.findChildViewById(rootView, id);
            if (timeClock == null) {
                break missingId;
            }

            // These four ids are spelled differently in case, tv_Playing_decode, tv_playing_part,
            // tv_Playing_quality and tv_Playing_speed, and each must match its resource name
            // exactly.
            id = R.id.tv_Playing_decode;
            TVTextView playingDecode = ViewBindings.findChildViewById(rootView, id);
            if (playingDecode == null) {
                break missingId;
            }

            id = R.id.tv_playing_part;
            TVTextView playingPart = ViewBindings.findChildViewById(rootView, id);
            if (playingPart == null) {
                break missingId;
            }

            id = R.id.tv_Playing_quality;
            TVTextView playingQuality = ViewBindings.findChildViewById(rootView, id);
            if (playingQuality == null) {
                break missingId;
            }

            id = R.id.tv_Playing_speed;
            TVTextView playingSpeed = ViewBindings.findChildViewById(rootView, id);
            if (playingSpeed == null) {
                break missingId;
            }

            // The two transition views are looked up last, so their ids are reported only when
            // every earlier view is present.
            id = R.id.v_tran_bottom;
            View bottomTransition = ViewBindings.findChildViewById(rootView, id);
            if (bottomTransition == null) {
                break missingId;
            }

            id = R.id.v_tran_top;
            View topTransition = ViewBindings.findChildViewById(rootView, id);
            if (topTransition == null) {
                break missingId;
            }

            // The root appears twice: cast again here for rootLayout and passed as rootView_ for
            // the public rootView field, so both fields refer to one object.
            return new VideoTipsBinding((TVRelativeLayout) rootView, bottomSeekBar, currentTime,
                    binding_includeKey, guideImage, seekbarLayout, timeLayout, rootView_,
                    selectionsLayout, decodeList, partsList, qualityList, speedList,
                    smallScreenSeekBar, startButton, titleText, totalTime, timeClock,
                    playingDecode, playingPart, playingQuality, playingSpeed, bottomTransition,
                    topTransition);
        }
        // Converts the failed id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
