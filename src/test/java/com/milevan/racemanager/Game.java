package com.milevan.racemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Plays the game as a person would, for the tests: the start screen, a new game, the screens it opens. */
public final class Game {
    private Game() {}

    /** Moves the main looper's clock, so delayed handlers and timers run. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static start startScreen;

    /** The launcher activity, as the system starts it. */
    public static ActivityController<start> launch() {
        ActivityController<start> c = Robolectric.buildActivity(start.class).setup();
        startScreen = c.get();
        return c;
    }

    /**
     * Taps a visible text and lets the screen's animation delay (up to 600 ms) pass. The quiz ignores taps
     * within 600 ms of wall-clock time, which a person never beats but a test does: that wait is skipped.
     */
    public static void tap(String text) {
        if (startScreen != null) startScreen.PrevTimeAction = 0;
        Screen.click(text);
        idle(700);
    }

    /** The activity the app asked for last, built and resumed as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> cls) {
        idle(0);
        return Robolectric.buildActivity(cls, started(cls)).setup();
    }

    /** The intent of the activity the app asked for last, which must be of this class. */
    public static Intent started(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** From the launcher to the team list: league, year (or null), gender (or null), quiz skipped with "Нет". */
    public static ActivityController<start> toTeamList(String league, String year, String gender) {
        ActivityController<start> c = launch();
        tap("Начать");
        tap(league);
        if (year != null) tap(year);
        if (gender != null) tap(gender);
        tap("Нет");
        return c;
    }

    /** A new game of league F1 (2024) with team Тета (place 8, open without the quiz), ending on M at stage 1. */
    public static ActivityController<M> newGame() {
        return newGame("Открытая лига (2 сезона)", "2024 (самый новый)", null, "Тета");
    }

    public static ActivityController<M> newGame(String league, String year, String gender, String team) {
        toTeamList(league, year, gender);
        tap(" " + team);
        tap("Да");
        return follow(M.class);
    }

    /**
     * Plays n stages through the model in Raceactivity's order (M's start, then RaceEnd and StartRace per heat,
     * RaceOver, AfterRace). The turn loop is not driven: each heat ends in its starting order.
     */
    public static void runStages(int n) {
        Context c = RuntimeEnvironment.getApplication();
        for (int k = 0; k < n; k++) {
            M.StartStage(c);
            Track.Make_LichPosAbs();
            Scen.RaceEnd();
            while (Scen.RaceCurrent != Scen.RaceCount) {
                Scen.StartRace();
                Scen.RaceEnd();
            }
            Scen.RaceOver();
            Main.AfterRace();
        }
    }

    /** Opens a screen as M does, from the state already set in MD/Hist. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    /** Opens the screen's popup menu ("Меню") and picks the rows of this path, submenus included. */
    public static void menu(String... path) {
        tap("Меню");
        for (String item : path) pick(item);
    }

    /** Picks a row of the popup menu on top by its title, scrolled into view or not. */
    public static void pick(String title) {
        List<View> ws = Screen.windows();
        ListView list = list(ws.get(ws.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);   // null for a submenu's header row
            if (item != null && title.equals(String.valueOf(item.getTitle()))) {
                list.performItemClick(null, i, 0);
                idle(700);
                return;
            }
        }
        fail("no menu row " + title);
    }

    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Clicks a view of an activity by its id name (for views that show no text). */
    public static void click(Activity a, String idName) {
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        assertNotNull(idName, v);
        v.performClick();
        idle(700);
    }

    /**
     * The hiring message (kind 40, made as Person.SoobPersonal makes it at stage 2) answered in M with the
     * stake of level 1..3: M pays it and opens the hiring game.
     */
    public static ActivityController<actpersonal> hire(ActivityController<M> m, int level) {
        int rc = Main.RC;
        Main.RC = 2;
        Person.SoobPersonal();
        Main.RC = rc;
        Soob.Cur = Soob.N;
        m.get().Draw_Main();
        tap(new String[] {"", "Выделить 8$", "Выделить 12$", "Выделить 20$"}[level]);
        return follow(actpersonal.class);
    }
}
