/*
 * Pins down, without opening any screen, the fixed facts the main-screen code relies on: the
 * declaration order of the ReportType, MapMode and LoginScreen enums, the event bus's single
 * shared subject and its filtering by type, PostsFragment's count shortening, and the bottom bar's
 * generated item ids. The tests are independent; only the bus test changes shared state, by
 * installing a fresh subject with setPublisher.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.callbacks3.PostsFragment;
import app.events.TextEvent;
import app.travel.post.LoginScreen;
import app.travel.post.MapMode;
import app.travel.post.ReportType;
import bus.EventBus;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.subjects.PublishSubject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the main-screen jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    @Test
    public void screenTypesKeepTheOrderOfTheirScreens() {
        // There are 34 constants, so REGIONS_ADD at 33 is the last; adding or removing any
        // constant before one of these shifts the ordinals checked here.
        assertEquals(34, ReportType.values().length);
        assertEquals(3, ReportType.MAP_POST_GRID.ordinal());
        assertEquals(5, ReportType.MY_PROFILE.ordinal());
        assertEquals(12, ReportType.NOTI.ordinal());
        assertEquals(16, ReportType.FIND_LOCAL.ordinal());
        assertEquals(20, ReportType.COMMENT.ordinal());
        assertEquals(22, ReportType.DONATED_USERS.ordinal());
        assertEquals(33, ReportType.REGIONS_ADD.ordinal());
    }

    @Test
    public void mapModesAndLoginScreensKeepTheOrderOfTheirSwitches() {
        assertEquals(0, MapMode.MAIN_MAP.ordinal());
        assertEquals(1, MapMode.MY_PROFILE.ordinal());
        assertEquals(7, MapMode.MY_POSTS.ordinal());
        assertEquals(8, MapMode.USER_POSTS.ordinal());
        assertEquals(9, MapMode.RECENT_FOLLOWING.ordinal());
        assertEquals(13, MapMode.RECENT.ordinal());
        assertEquals(14, MapMode.RECOMMEND.ordinal());
        assertEquals(0, LoginScreen.LOGIN.ordinal());
        assertEquals(1, LoginScreen.SELECT.ordinal());
        assertEquals(3, LoginScreen.GOOGLE_TERM.ordinal());
        assertEquals(5, LoginScreen.SIGN_UP_PROFILE.ordinal());
    }

    @Test
    public void theBusIsOneSubjectUnderEveryName() {
        PublishSubject<Object> fresh = PublishSubject.create();
        // setPublisher swaps the bus's subject, and both the static subject field and getEvents()
        // must then return that very object, so a post through either name reaches observers of
        // the other.
        EventBus.INSTANCE.setPublisher(fresh);
        assertSame(fresh, EventBus.subject);
        assertSame(fresh, EventBus.INSTANCE.getEvents());
        // observe(TextEvent.class) must drop the plain String posted below and pass only the
        // TextEvent, so exactly one value arrives.
        TestObserver<TextEvent> texts = EventBus.observe(TextEvent.class).test();
        EventBus.subject.onNext("not a text event");
        EventBus.subject.onNext(new TextEvent("https://example.com"));
        texts.assertValueCount(1);
        assertEquals("https://example.com", texts.values().get(0).getValue());
    }

    @Test
    public void countsAreShortenedWithoutRounding() {
        // A zero count gives an empty string when the first flag is false and "0" when it is true.
        assertEquals("", PostsFragment.Companion.formatCount(false, 0));
        assertEquals("0", PostsFragment.Companion.formatCount(true, 0));
        assertEquals("999", PostsFragment.Companion.formatCount(false, 999));
        // 1000 gives 1K with no zero decimal, and 1999 gives 1.9K, not 2K: the thousands are cut
        // to one decimal instead of rounded.
        assertEquals("1K", PostsFragment.Companion.formatCount(false, 1000));
        assertEquals("1.9K", PostsFragment.Companion.formatCount(false, 1999));
        // Negatives clamp to "0"; 999999 stays 999.9K rather than rounding up to a million, and
        // 2350000 is cut to 2.3M.
        assertEquals("0", PostsFragment.Companion.formatCompactCount(-3));
        assertEquals("999.9K", PostsFragment.Companion.formatCompactCount(999999));
        assertEquals("2.3M", PostsFragment.Companion.formatCompactCount(2350000));
    }

    @Test
    public void bottomBarItemsKeepTheirNumbers() {
        // The ids are compared as literal numbers, so any change in the generated id of these five
        // menu items fails this test.
        assertEquals(2131296982, R.id.navigation_post);
        assertEquals(2131296984, R.id.navigation_feed);
        assertEquals(2131296985, R.id.navigation_home);
        assertEquals(2131296987, R.id.navigation_my);
        assertEquals(2131296988, R.id.navigation_people);
    }
}
