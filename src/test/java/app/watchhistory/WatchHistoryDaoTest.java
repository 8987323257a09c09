/*
 * Checks WatchHistoryDao. save keeps one row per video, tagged with the user id stored in
 * TokenStore and the language from AppConfig. Rows saved or deleted under one user id must not
 * touch another user's row for the same video. Each test sets the stored id and the language
 * before its calls, and the language is put back after every test.
 */
package app.watchhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import auth.TokenStore;
import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.bean.WatchHistoryBean;
import common.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class WatchHistoryDaoTest {

    /**
     * Captured when JUnit builds the instance for each test, before that test changes the
     * language, so that resetLanguage can restore it.
     */
    private final String language = AppConfig.getLanguage();

    @After
    public void resetLanguage() {
        AppConfig.setLanguage(language);
    }

    /**
     * Builds a category bean with only its name set; save is expected to join these names into
     * categories_str.
     */
    private static CategoriesBean category(String name) {
        CategoriesBean bean = new CategoriesBean();
        bean.name = name;
        return bean;
    }

    /**
     * A video with a single category, for the tests where only the id and the user matter.
     */
    private static VideoBean film(int id) {
        VideoBean video = new VideoBean();
        video.id = id;
        video.title = "film";
        video.categories = Collections.singletonList(category("drama"));
        return video;
    }

    @Test
    public void saveAddsOneRowPerVideoForTheUserAndLanguageAndDeleteRemovesIt() {
        TokenStore.putStoredValue("id", "42");
        AppConfig.setLanguage("zh");
        VideoBean video = new VideoBean();
        video.id = 184;
        video.title = "film";
        video.categories = Arrays.asList(category("drama"), category("comedy"));

        // Two saves of the same video: the second call's part 3 and position 2400 must replace the
        // first call's values rather than add a row.
        WatchHistoryDao.save(video, 2, 5000L, 1200L);
        WatchHistoryDao.save(video, 3, 5000L, 2400L);

        List<WatchHistoryBean> rows = WatchHistoryDao.queryAll();
        assertEquals(1, rows.size());
        WatchHistoryBean row = rows.get(0);
        // Category names are joined in list order with a slash between spaces.
        assertEquals("drama / comedy", row.categories_str);
        // user_id is the stored id string 42, read back as a Long.
        assertEquals(Long.valueOf(42), row.user_id);
        assertEquals("zh", row.lang);
        assertEquals(3, row.part_num);
        assertEquals(2400, row.play_position);

        // Deleting by id 184 removes that video's row, which leaves queryAll empty.
        WatchHistoryDao.deleteByVideoIds(Collections.singletonList(184));
        assertTrue(WatchHistoryDao.queryAll().isEmpty());
    }

    @Test
    public void anotherUserWatchingTheSameFilmKeepsTheFirstUsersPosition() {
        AppConfig.setLanguage("ug");
        VideoBean video = film(185);

        TokenStore.putStoredValue("id", "42");
        WatchHistoryDao.save(video, 1, 5000L, 1200L);
        // Switching the stored id to 7 makes the next saves belong to another user.
        TokenStore.putStoredValue("id", "7");
        WatchHistoryDao.save(video, 1, 5000L, 3000L);
        WatchHistoryDao.save(video, 2, 5000L, 4500L);

        // Back as user 42, the row for video 185 must show user 42's part 1 at 1200, not user 7's
        // later part 2 at 4500.
        TokenStore.putStoredValue("id", "42");
        WatchHistoryBean row = WatchHistoryDao.queryAll().get(0);
        assertEquals(185, row.video_id);
        assertEquals(1, row.part_num);
        assertEquals(1200, row.play_position);
    }

    @Test
    public void anotherUserDeletingTheSameFilmKeepsItInTheFirstUsersHistory() {
        AppConfig.setLanguage("ug");
        VideoBean video = film(186);

        TokenStore.putStoredValue("id", "42");
        WatchHistoryDao.save(video, 1, 5000L, 1200L);
        TokenStore.putStoredValue("id", "7");
        WatchHistoryDao.save(video, 1, 5000L, 3000L);
        // User 7 deletes video 186, yet user 42's row for the same video must survive.
        WatchHistoryDao.deleteByVideoIds(Collections.singletonList(186));

        TokenStore.putStoredValue("id", "42");
        List<WatchHistoryBean> rows = WatchHistoryDao.queryAll();
        assertFalse(rows.isEmpty());
        assertEquals(186, rows.get(0).video_id);
    }
}
