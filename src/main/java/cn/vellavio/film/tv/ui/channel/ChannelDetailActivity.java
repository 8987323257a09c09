/*
 * Shows a live channel screen: a channel list widget filled with generated sample data, next to a
 * player view. onInitData wires channel selection to playChannel and then calls onLoadData.
 * onLoadData builds the nested category, channel, schedule and program lists, hands them to the
 * list widget and opens the default stream in the player. Global focus changes go to the base
 * class first and are then logged.
 */
package cn.vellavio.film.tv.ui.channel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityChannelDetailBinding;
import common.AppConfig;

public class ChannelDetailActivity extends BaseActivity<ActivityChannelDetailBinding> implements ViewTreeObserver.OnGlobalFocusChangeListener{
    public String  streamUrl= AppConfig.server("https://live.example/live/zb01.m3u8?auth_key=YOUR_AUTH_KEY");
    /**
     * The channel name from the selection callback is not used. Only the URL reaches the player,
     * with the same true flag that onLoadData passes.
     */
    private void playChannel(String channelName, String streamUrl) {
        binding.playerView.openUrl(streamUrl, true);
    }


    @Override
    public void onInitData(Bundle savedInstanceState) {
        binding.channelLayout.setSelectChannelListener(this::playChannel);
        onLoadData();

    }

    // Fills the channel list with sample data and starts the default stream
    @Override
    public void onLoadData() {
        showPageLoading();
        List<ChannelBean.Category.Channel.PlayTime.Program> programs = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            programs.add(new ChannelBean.Category.Channel.PlayTime.Program("今日说法"+i,"12:00 - 13:00",0));
        }
        List<ChannelBean.Category.Channel.PlayTime>playTimes=new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            playTimes.add(new ChannelBean.Category.Channel.PlayTime("بۈگۈن","01-1"+ i,0,programs));
        }
        List<ChannelBean.Category.Channel>   channels=new ArrayList<>();
        // The counter is advanced inside the name expression, not in the loop header. Arguments
        // are evaluated left to right, so for i = 0 the id is "0" and the name starts with "000"
        // and ends with 1. This gives seven channels with ids "0" to "6" and name suffixes 1 to 7.
        for (int i = 0; i < 7; ) {
            channels.add(new ChannelBean.Category.Channel(""+i,"00"+i+" CCTV_"+(++i),"天下财经",playTimes));
        }
        // Every category gets the same channels list, every channel the same playTimes list and
        // every schedule the same programs list. A change to one shared list therefore shows up
        // under all of them.
        List<ChannelBean.Category>  categories=new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            categories.add(new ChannelBean.Category(""+i,"مەركىزى قاناللار",channels));
        }
        binding.channelLayout.setChannelData(categories);
        binding.playerView.openUrl(streamUrl, true);
    }


    @Override
    public ActivityChannelDetailBinding createBinding() {
        return ActivityChannelDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
        Log.d(logTag, "onGlobalFocusChanged: oldFocus  " + oldFocus + "   newFocus   " + newFocus);
    }
}
