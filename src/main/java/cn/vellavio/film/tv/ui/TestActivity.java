/*
 * Plays one HLS stream full screen in landscape on a looping ExoPlayer, keeps the screen on while
 * visible, and releases the player when the activity is destroyed.
 */
package cn.vellavio.film.tv.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.vellavio.film.tv.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import androidx.annotation.Nullable;

public class TestActivity extends AppCompatActivity {
    private SimpleExoPlayer player;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 添加常亮标识
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_test);

        PlayerView playerView = findViewById(R.id.playerView);
        // The player belongs to this activity and is released in onDestroy.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        //循环播放
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        playerView.setPlayer(player);
        MediaItem mediaItem =  new MediaItem.Builder()
                .setUri("https://video.example/video/sample-video-hd.m3u8?auth_key=YOUR_AUTH_KEY")
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build();
        player.setMediaItem(mediaItem);
        // prepare starts loading the stream; play has the same effect as the earlier
        // setPlayWhenReady(true).
        player.prepare();
        player.play();

    }

    @Override
    protected void onDestroy() {
        // The null check and reset make sure release runs at most once.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
