/*
 * Layout of four image slots from include_puzzle_image, inflated into this view by each
 * constructor; setImages loads one URL into each slot by position.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.R;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.ImageLoader;

/**
 * @description  图片拼接加载更多界面
 */
public class MoreView extends RelativeLayout {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    public MoreView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public MoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MoreView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Attaches the inflated children directly to this RelativeLayout, which setImages then
     * searches.
     */
    public void inflateLayout(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_puzzle_image,this,true);
    }

    public void setImages(List<String> imagesUrls){
        // The ids are looked up within this MoreView's own inflated children.
        imageView1 = (ImageView)findViewById(R.id.iv_bg1);
        imageView2= (ImageView)findViewById(R.id.iv_bg2);
        imageView3 = (ImageView)findViewById(R.id.iv_bg3);
        imageView4= (ImageView)findViewById(R.id.iv_bg4);
        // Slot i takes URL i, so the list needs at least four entries for any slot present; a
        // shorter list throws IndexOutOfBoundsException, and extra entries are ignored.
        List<ImageView> imageList = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
        List<ImageView> list = new ArrayList<>(imageList);
        for (int i=0;i<list.size();i++){
            if(list.get(i)!=null){
                // A null URL leaves that slot as it was, and a missing slot is skipped.
                if(imagesUrls.get(i)!=null){
                    ImageLoader.loadUrlSimple(list.get(i),imagesUrls.get(i));
                }

            }
        }
    }
}
