/*
 * Tests the start screens of the app under Robolectric, driving them through Game and Screen and
 * asserting on visible texts, toasts, dialogs and static game fields. They cover a new game
 * through the quiz, choices that load different data, a team locked by reputation, menu
 * navigation, loading, deleting and paging saved games, the site and exit buttons, and the version
 * check. versionDialogShown serves a version page from a local HTTP server. It points the app at
 * that server through the "gamever.url" property and reports whether the update dialog appeared.
 */
package com.milevan.racemanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import static com.milevan.racemanager.Game.follow;
import static com.milevan.racemanager.Game.idle;
import static com.milevan.racemanager.Game.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void newGameThroughTheQuizReachesStageOne() {
        ActivityController<start> c = Game.launch();
        tap("Начать");
        tap("Открытая лига (2 сезона)");
        tap("2024 (самый новый)");
        tap("Да");
        // q[0] stays null so that MD.VictRAns values 0 to 3 pick the buttons Q1 to Q4; the buttons
        // are read after each shuffle, so the right answer is found by text.
        Button[] q = {null, c.get().findViewById(R.id.butVictorinaQ1), c.get().findViewById(R.id.butVictorinaQ2),
                c.get().findViewById(R.id.butVictorinaQ3), c.get().findViewById(R.id.butVictorinaQ4)};
        for (int n = 0; n < 7; n++) {
            tap(q[MD.VictRAns + 1].getText().toString());   // the right answer, wherever the shuffle put it
            assertTrue(Screen.texts().toString().contains("Вы ответили ПРАВИЛЬНО."));
            tap("Далее");
        }
        // Only an all-correct run earns this message; strongTeamIsLockedWithoutTheQuiz covers the
        // opposite case.
        assertTrue(Screen.texts().contains("Вы ответили правильно на 7 вопроса из 7. Поэтому на старте Вам доступны все команды."));
        tap("Далее");
        tap(" Альфа");
        assertTrue(Screen.texts().contains("Желаете ли начать игру с командой Альфа?"));
        tap("Да");
        ActivityController<M> m = follow(M.class);
        assertEquals(1, Main.RC);
        assertEquals(1, Main.YT);
        assertEquals(2024, Main.Season);
        assertEquals(1, Main.Rep);
        assertTrue(Screen.texts().contains("Этап 1/18"));
        assertTrue(Screen.texts().contains("Трасса 01"));
        // Starting the game already writes the save index into the app's external files directory.
        assertTrue(new File(m.get().getExternalFilesDir(null), "savedata.dat").exists());
    }

    @Test
    public void womenAndYearChoicesLoadTheirFiles() {
        // Arguments are league, year and gender choice, with null for a screen the path does not
        // show, then the team.
        Game.newGame("Лига мастеров (М/Ж)", null, "Женщины", "Тета");
        assertTrue(Scen.Woman);
        // The same pilot slot holds a different name after each gender choice, which shows that
        // each choice loads its own data.
        assertEquals("Гонщица 15", Pilot.Nam[Team.Pil(8, 1)]);
        Game.newGame("Лига мастеров (М/Ж)", null, "Мужчины", "Тета");
        assertEquals("Пилот 15", Pilot.Nam[Team.Pil(8, 1)]);
        Game.newGame("Открытая лига (2 сезона)", "2023", null, "Тета");
        assertEquals(2023, Main.Season);
    }

    @Test
    public void strongTeamIsLockedWithoutTheQuiz() {
        Game.toTeamList("Открытая лига (2 сезона)", "2024 (самый новый)", null);
        tap(" Эта");
        assertEquals("У Вас недостаточно репутации для устройства в эту команду.", ShadowToast.getTextOfLatestToast());
        // The locked team is refused with a toast alone; no confirmation dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backToMenuAndBackFromTeamList() {
        Game.toTeamList("Открытая лига (2 сезона)", "2024 (самый новый)", null);
        assertTrue(Screen.texts().contains(" Тета"));
        tap("Назад");
        assertTrue(Screen.texts().contains("Лига мастеров (М/Ж)"));
        assertFalse(Screen.texts().contains(" Тета"));
        tap("Открытая лига (2 сезона)");
        tap("2023");
        tap("Возврат в меню");
        assertTrue(Screen.texts().containsAll(java.util.List.of("Начать", "Загрузить", "Сайт", "Выход")));
        // Returning to the main menu clears the chosen league name back to empty.
        assertEquals("", Main.LNam);
    }

    @Test
    public void loadAndDeleteSavedGames() {
        ActivityController<start> c = Game.launch();
        tap("Загрузить");
        assertEquals("Сохраненных игр не найдено.", ShadowToast.getTextOfLatestToast());
        // Two games get saved so that the load list has a row to delete and one to load.
        Game.newGame();
        Game.newGame("Открытая лига (2 сезона)", "2024 (самый новый)", null, "Йота");
        c = Game.launch();
        tap("Загрузить");
        assertTrue(Screen.texts().containsAll(java.util.List.of("Тета", "Йота")));
        // The activity is kept so its title can still be read after its controller is destroyed.
        start s = c.get();
        // delete the first row (the newest save, Йота)
        Game.click(c.get(), "butDeleteSG2");
        assertTrue(Screen.texts().contains("Желаете ли удалить сохраненную игру (Йота)?"));
        tap("Да");
        assertFalse(Screen.texts().contains("Йота"));
        tap("Тета");
        follow(M.class);
        assertEquals(8, Main.YT);
        assertEquals(1, Main.RC);
        assertTrue(Screen.texts().contains("Этап 1/18"));
        c.pause().stop().destroy();   // the screen left by a load: its title timer stops
        int colour = s.tZagl.getCurrentTextColor();
        idle(5000);
        // An equal colour after 5000 ms of clock shows the title timer no longer changes it.
        assertEquals(colour, s.tZagl.getCurrentTextColor());
    }

    @Test
    public void loadListPagesBySeven() throws Exception {
        Activity a = Game.launch().get();
        StringBuilder index = new StringBuilder();
        // Ten index records of eight lines each go straight into savedata.dat, so the list fills
        // without playing ten games.
        for (int i = 1; i <= 10; i++) index.append(i).append("\n0\nnull\nКоманда ").append(i).append("\n2024\n1\n01.01.2024 10:00:00\nF1\n");
        // The file is written before the tap, so the load screen reads these records and not
        // earlier data.
        Files.write(new File(a.getExternalFilesDir(null), "savedata.dat").toPath(), index.toString().getBytes(StandardCharsets.UTF_8));
        tap("Загрузить");
        assertTrue(Screen.texts().contains("Команда 8"));
        assertFalse(Screen.texts().contains("Команда 9"));
        assertTrue(Screen.texts().contains("-->"));
        tap("-->");
        assertTrue(Screen.texts().containsAll(java.util.List.of("Команда 3", "Команда 10", "<--")));
        assertFalse(Screen.texts().contains("Команда 2"));
    }

    @Test
    public void siteButtonOpensTheProjectSite() {
        Game.launch();
        tap("Сайт");
        // Robolectric only records the started intent, so its action and address can be checked
        // without a browser.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.gamesite.example", i.getDataString());
    }

    @Test
    public void exitButtonAndBackQuit() {
        ActivityController<start> c = Game.launch();
        c.get().getOnBackPressedDispatcher().onBackPressed();
        // Idling lets the posted dialog show before the texts are read.
        idle(0);
        assertTrue(Screen.texts().contains("Выход: Вы уверены?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(c.get().isFinishing());
        tap("Выход");
        // The menu button finishes the activity with no dialog answer in between.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void versionCheckAsksOnlyForANewerVersion() throws Exception {
        String page = new String(Files.readAllBytes(new File("stubs/gamever.html").toPath()), StandardCharsets.UTF_8);
        // The stub page as stored shows the dialog; with its ARM value replaced, or with the
        // screen finished before the reply, it must not.
        assertTrue(versionDialogShown(page, false));
        assertFalse(versionDialogShown(page.replaceAll("ARM:\\d+;", "ARM:20260101;"), false));
        assertFalse(versionDialogShown(page, true));
    }

    private boolean versionDialogShown(String page, boolean leave) throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The flag lives in an array so that the handler lambda can set it; its monitor carries
        // the wake-up to the waiting test thread.
        final boolean[] served = {false};
        // A count of 0 lets the handler reply at once; 1 holds the reply until the activity has
        // been finished.
        CountDownLatch left = new CountDownLatch(leave ? 1 : 0);
        server.createContext("/gamever.html", ex -> {
            // The handler may throw only IOException, so an interrupt is wrapped in one.
            try { left.await(); } catch (InterruptedException e) { throw new IOException(e); }
            byte[] b = page.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            synchronized (served) { served[0] = true; served.notifyAll(); }
        });
        server.start();
        String old = System.getProperty("gamever.url");
        System.setProperty("gamever.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gamever.html");
        try {
            // Clearing earlier dialogs makes the result depend only on this launch.
            ShadowDialog.reset();
            ActivityController<start> c = Game.launch();
            if (leave) c.get().finish();   // the reply comes after the screen was left
            left.countDown();
            // Waits in slices of 50 ms, about five seconds in all, and rechecks the flag after
            // each wake.
            for (int i = 0; i < 100 && !served[0]; i++) synchronized (served) { served.wait(50); }
            assertTrue(served[0]);
            // The flag is set once the reply is written, which can happen before the app has read
            // and judged it.
            Thread.sleep(300);   // the reading thread posts its verdict to the main looper
            shadowOf(Looper.getMainLooper()).idle();
            // A dialog alone is not enough; it must carry the update title.
            return ShadowDialog.getLatestDialog() != null && Screen.texts().contains("Обновление версии");
        } finally {
            System.setProperty("gamever.url", old);
            server.stop(0);
        }
    }
}
