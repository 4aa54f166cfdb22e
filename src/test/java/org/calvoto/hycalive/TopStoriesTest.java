/*
 * Robolectric tests that open MainActivityDomestic on top stories against the Stub server, then
 * check the tabs built from the menu, the live label, what a tap on the first row of each tab
 * does, and how back behaves around a playing video. setUp runs before each test. topStories()
 * builds the activity and waits for the pager; tapFirstRow() then drives one tab. A test that
 * changes a Stub answer calls Stub.put before topStories(), because the requests go out while the
 * activity is being set up.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.calvoto.hycalive.videoplayer.JCVideoPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TopStoriesTest {
    private static final String MENU = "menu-host.example/clients/4";

    @Before
    public void setUp() {
        Stub.start();
        // the version check has been answered, so no update prompt covers the screen
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit().putInt("verData", 1).commit();
    }

    /** The TTL screen opened on top stories (redirectFlag 1), once the menu has given the tabs. */
    private static MainActivityDomestic topStories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityDomestic.class).putExtra("redirectFlag", 1);
        MainActivityDomestic main = Robolectric.buildActivity(MainActivityDomestic.class, intent).setup().get();
        // setup() returns before the menu answer has built the tabs, so this polls until the pager
        // view exists and has an adapter; the view is checked first to avoid a null cast.
        Stub.idleUntil(() -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        // One more idle so that work posted while the pages were built has run before any test
        // reads their views.
        Stub.idle();
        return main;
    }

    /**
     * Joins titles with bare commas, e.g. "News,Photos,Videos"; no tabs gives "".
     */
    private static String tabs(MainActivityDomestic main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.append(i > 0 ? "," : "").append(tabs.getTabAt(i).getText());
        return titles.toString();
    }

    /** Shows tab i and taps its first row; returns the tab's view. */
    private static View tapFirstRow(MainActivityDomestic main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // false means no smooth scroll, so tab i is current at once; the idle lets its page lay
        // out before the view is read.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
        ListView list = page.findViewById(R.id.list_topstory);
        // Each tab's stub list has exactly two rows, so a wrong list fails here rather than at the
        // click.
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 reaches the list's item-click listener directly; the null view and id 0 are
        // not checked by that path.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void tabsFollowTheMenuAndTheLogoOpensTheDrawer() {
        MainActivityDomestic main = topStories();
        assertTrue(Stub.server().requests().contains("GET http://menu-host.example/clients/4"));
        assertEquals("News,Photos,Videos", tabs(main));

        main.findViewById(R.id.img_navLogo).performClick();
        // Advances the looper one second so the drawer's posted open work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_kpl);
        drawer.computeScroll(); // Robolectric draws no frames: step the drawer's slide once
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void groupNamesAreMatchedTrimmedAndCaseBlindAndAnEmptyNewsGroupIsLeftOut() {
        // Tab text comes from MenuName in menu order. " VIDEOS " and "photos " still match after
        // trimming and case folding. "news" gets no tab because its Data is empty, and "Audio"
        // gets none at all. "photos " has no Data key yet still becomes a tab.
        Stub.put(MENU, "{\"ClientData\":[{\"GroupName\":\" VIDEOS \",\"MenuName\":\"Clips\",\"Data\":[]},"
                + "{\"GroupName\":\"news\",\"MenuName\":\"Stories\",\"Data\":[]},"
                + "{\"GroupName\":\"Audio\",\"MenuName\":\"Radio\",\"Data\":[]},"
                + "{\"GroupName\":\"photos \",\"MenuName\":\"Gallery\"}]}");
        assertEquals("Clips,Gallery", tabs(topStories()));
    }

    @Test
    public void liveLabelOpensTheLiveScreenWhoseBackReturnsToTopStories() {
        MainActivityDomestic main = topStories();
        View live = main.findViewById(R.id.txt_tbLiveMatch);
        assertEquals(View.VISIBLE, live.getVisibility());

        live.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveMatchScheduleActivityDomestic.class.getName(), intent.getComponent().getClassName());
        // The flag travels to the live screen, which is how its back returns to top stories.
        assertEquals(1, intent.getIntExtra("redirectFlag", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void liveLabelStaysHiddenWhenNoDivision11CompetitionIsLive() {
        // One live entry is in division 1, and the division-11 entry has a blank CompetitionID, so
        // neither shows the label.
        Stub.put("livescore.example/data/competition.js", "oncomptetion({\"Competition\":[],\"Livecompetition\":["
                + "{\"CompetitionID\":\"101\",\"DivisionID\":\"1\"},{\"CompetitionID\":\" \",\"DivisionID\":\"11\"}],\"Division\":[]});");
        assertEquals(View.GONE, topStories().findViewById(R.id.txt_tbLiveMatch).getVisibility());
    }

    @Test
    public void newsTapOpensTheStoryLink() {
        MainActivityDomestic main = topStories();
        tapFirstRow(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://news.example/1", intent.getDataString());
    }

    @Test
    public void photoTapShowsTheImageLarge() {
        char[] bmp = new char[58]; // a 1x1 BMP image, every byte below 0x80
        bmp[0] = 'B'; bmp[1] = 'M'; bmp[2] = 58; bmp[10] = 54; bmp[14] = 40; bmp[18] = 1; bmp[22] = 1; bmp[26] = 1;
        bmp[28] = 24; bmp[34] = 4; bmp[54] = 0x20; bmp[55] = 0x40; bmp[56] = 0x60;
        // Serves the image bytes at this path as the response body, so the large view has
        // something to decode.
        Stub.put("img.example/photos/1.jpg", new String(bmp));
        tapFirstRow(topStories(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        ImageView large = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Each poll advances the looper 250 ms so the image load's posted result can set the
        // drawable; the assertion fails if Stub stops polling first.
        assertTrue(Stub.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return large.getDrawable() != null;
        }));
    }

    @Test
    public void videoTapPlaysItAndBackStopsItInsteadOfClosingUntilItIsLeft() {
        MainActivityDomestic main = topStories();
        View page = tapFirstRow(main, 2);
        JCVideoPlayer player = page.findViewById(R.id.jc_video);
        ShadowVideoView video = shadowOf(player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("http://videos.example/6001/highlights.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The default here is 0 and at the later check 1, so a missing key fails both checks
        // instead of passing one.
        assertEquals(1, main.getSharedPreferences("videoBack", Context.MODE_PRIVATE).getInt("back", 0));

        // The first back only stops the video and hides the player.
        main.onBackPressed();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(0, main.getSharedPreferences("videoBack", Context.MODE_PRIVATE).getInt("back", 1));
        assertNull(ShadowDialog.getLatestDialog()); // no closing prompt
        assertFalse(main.isFinishing());
        // After the stop the player has nothing left to close on back.
        assertFalse(JCVideoPlayer.backPress());

        // play again, then leave it for another drawer entry: one back shows the close prompt
        tapFirstRow(main, 2);
        ((NavigationView) main.findViewById(R.id.nav_view_kpl)).getMenu().performIdentifierAction(R.id.nav_main_ksca_Teams, 0);
        Stub.idle();
        // Only one fragment remains, so the pager's page fragments left with top stories.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size()); // top stories took its pages along
        // With top stories gone, back no longer reaches the player and shows the close prompt.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
