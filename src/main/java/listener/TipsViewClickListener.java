package listener;

import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.model.PlayingQuality;

/**
 * Choices made in the player's menu and play/pause from the OK key.
 */
public interface TipsViewClickListener {
    void onSelectPart(MovieDetail.VideoDTO.PartNumDTO partNum);

    void onChangeSpeed(float speed);

    void onStartPlay();

    void onPausePlay();

    void onChangeQuality(PlayingQuality quality);

    void onChangeDecode(PlayerType type);

    void onChangeMute(boolean mute);
}
