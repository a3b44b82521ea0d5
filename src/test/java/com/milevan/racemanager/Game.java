package com.milevan.racemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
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
            Raceactivity.LoadTrack(c);
            Track.TrackInit();
            Nastr.BeforeRace();
            Scen.RaceCurrent = 0;
            Scen.StartRace();
            Main.InRace = true;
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
