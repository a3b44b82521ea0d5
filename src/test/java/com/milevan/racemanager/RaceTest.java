package com.milevan.racemanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.milevan.racemanager.Game.follow;
import static com.milevan.racemanager.Game.menu;
import static com.milevan.racemanager.Game.started;
import static com.milevan.racemanager.Game.idle;
import static com.milevan.racemanager.Game.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceTest {

    /** A new game, "Старт этапа" on M, the race screen built. */
    private static ActivityController<Raceactivity> startStage() {
        Game.newGame();
        tap("Старт этапа");
        return follow(Raceactivity.class);
    }

    /** The hint or help dialog on top, or null (a hint opened in onCreate is not among Screen's windows). */
    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.alertDialogText)).getText().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    /**
     * Plays as a person would until done: hints closed with "Ок", messages read (their texts go to read),
     * the player's moves chosen: pit stop when due, "Ускорение" with energy 4 and up, else "Отдых".
     */
    private static void play(Raceactivity a, List<String> read, BooleanSupplier done) {
        for (int i = 0; i < 20000 && !done.getAsBoolean(); i++) {
            if (dialog() != null) press(DialogInterface.BUTTON_POSITIVE);
            else if (a.LayoutMessage.getVisibility() == View.VISIBLE) {
                read.add(a.tMessageTitle.getText().toString());
                a.butRaceVar1.performClick();
                idle(0);
            } else if (Track.waitplayerxod) tap(Track.NeedPitStop() ? "Пит-стоп" : Track.Energy[Track.CurPil] >= 4 ? "Ускорение" : "Отдых");
            else idle(200);
        }
        assertTrue("still playing", done.getAsBoolean());
    }

    private static void toPlayerMove(Raceactivity a) {
        play(a, new ArrayList<>(), () -> Track.waitplayerxod && dialog() == null && a.LayoutMessage.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aWholeStageWithChosenMovesEndsInMWithPoints() {
        ActivityController<Raceactivity> r = startStage();
        Raceactivity a = r.get();
        assertEquals(" Трасса 01, Квалификация", a.t1.getText().toString());
        menu("Скорость", "Скорость 5 (быстро)");   // the game's own controls keep the test short
        menu("Анимация", "Только важные");
        List<String> read = new ArrayList<>();
        play(a, read, a::isFinishing);
        r.pause().stop();
        // retirements and characteristic changes end in "!"
        assertEquals(List.of("Квалификация...", "Продолжить...", "Гонка...", "Этап завершен..."), read.stream().filter(s -> s.endsWith("...")).toList());
        started(M.class);
        assertEquals(2, Main.RC);
        assertFalse(Main.InRace);
        int winners = 0;
        for (int p = 1; p <= Pilot.TotalCount; p++) {
            int place = Hist.RacePos[p];
            if (place == 1) winners++;
            assertEquals(Pilot.Nam[p], place >= 1 && place <= 24 ? Scen.ScPlace[place] : 0, Pilot.Score[p]);   // 25 for the winner
        }
        assertEquals(1, winners);
    }

    @Test
    public void aMoveNeedsItsEnergyAndTheMoveHelpWalksTheButtons() {
        Raceactivity a = startStage().get();
        toPlayerMove(a);
        int p = Track.CurPil;
        assertEquals(Main.YT, Pilot.PTeam[p]);
        assertEquals(5, Track.Energy[p]);   // qualifying starts everyone at 5
        tap("СуперХод");
        assertEquals("Для этой установки хода необходимо 7 единиц энергии!", ShadowToast.getTextOfLatestToast());
        assertTrue(Track.waitplayerxod);
        // the help chain: the intro, then one section per shown button, blinking it, then the end
        menu("Справка по ходам");
        idle(200);   // the next tick opens it
        List<String> texts = new ArrayList<>();
        while (dialog() != null && !dialogText().startsWith("Это все ходы")) {
            texts.add(dialogText());
            if (texts.size() == 5) assertNotNull(a.butXod[1].getAnimation());   // "Норма", the second button
            tap("Далее...");
        }
        assertEquals(11, texts.size());   // sections 1, 3, 4, then the 8 buttons of a qualifying (no pit stop)
        for (int k = 1; k <= 8; k++) assertTrue(texts.get(k + 2), texts.get(k + 2).startsWith(Track.UstXodNam(Track.UstXodVar[k]) + ":"));
        tap("Закрыть окно");
        assertNull(a.butXod[1].getAnimation());
        tap("Норма");
        assertEquals(2, Track.UstXod[p]);
        assertEquals(4, Track.Energy[p]);   // "Норма" costs 1
    }

    @Test
    public void menuGroupsChangeTheTableTheSpeedAndTheNamesAndOpenTheStandings() {
        Raceactivity a = startStage().get();
        tap("Меню");
        assertFalse(Screen.texts().contains("Колонка (команды)"));   // only with the team table
        tap("Зачёты");
        assertFalse(Screen.texts().contains("Итоги прошлого этапа"));   // no earlier stage at RC 1
        tap("Личная сетка");
        started(MainGrid.class);
        assertEquals(2, MD.MGRej);
        menu("Колонка (пилоты)", "Энергия");
        assertEquals(5, Track.TableP3Rej);
        assertEquals("Энер.", a.tRT[0][3].getText().toString());
        assertEquals("5", a.tRT[1][3].getText().toString());
        menu("Таблица", "Командный зачёт");
        assertEquals(2, Track.TableRej);
        assertEquals("Команда", a.tRT[0][1].getText().toString());
        assertTrue(Screen.texts().contains("Альфа"));
        menu("Колонка (команды)", "+Очки и пилоты");
        assertEquals(1, Track.TablePTeam3Rej);
        assertTrue(Screen.texts().contains("(Пилот 01, Пилот 02)"));
        menu("Скорость", "Скорость 2");
        assertEquals(120, Track.RaceSpeed);
        assertEquals(60, Track.RaceMultikSpeed);
        menu("Имена на трассе");
        assertTrue(Track.ShowSportsmenNames);
    }

    @Test
    public void aNameInTheTableOpensThePilotsProfile() {
        startStage();
        tap("Пилот 03");
        follow(pilotprof.class);
        assertEquals("Пилот 03", Pilot.Nam[Hist.P]);
        int p = Hist.P, other = 1;   // the settings tab follows a pick from the menu
        while (other == p || !Track.PA[other] || Track.LichPos(other) > 2) other++;
        Pilot.Mor[p] = 0;
        Pilot.Mor[other] = 1;
        tap("Настройки");
        tap("Пилоты");
        Game.pick(Pilot.Nam[other]);
        assertEquals(other, Hist.P);
        assertEquals(3, MD.PilProfRej);
        assertTrue(Screen.texts().contains("Настроение: отличное"));
    }

    @Test
    public void backSavesAtTheNextTurnAndTheSaveResumesTheRace() {
        ActivityController<Raceactivity> r = startStage();
        Raceactivity a = r.get();
        toPlayerMove(a);
        int p = Track.CurPil;
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Screen.texts().contains("Выйти из игры?"));
        tap("Да");
        assertTrue(a.isFinishing());
        r.pause().stop().destroy();
        Game.launch();
        tap("Загрузить");
        tap("Тета");
        Raceactivity b = follow(Raceactivity.class).get();
        assertTrue(Main.InRace);
        assertEquals(1, Main.RC);
        assertEquals(p, Track.CurPil);
        assertTrue(Screen.texts().contains("Квалификация..."));
        tap("Ок");
        assertTrue(Track.waitplayerxod);
        assertEquals(Pilot.Nam[p], b.tPlayerXod.getText().toString());
    }

    @Test
    public void withoutOwnPilotsTheStageSkipsToItsResults() {
        Game.newGame();
        for (int p = 1; p <= Pilot.TotalCount; p++) if (Pilot.PTeam[p] == Main.YT) Pilot.Inj[p] = 1;   // injured: they do not start
        tap("Старт этапа");
        ActivityController<Raceactivity> r = follow(Raceactivity.class);
        Raceactivity a = r.get();
        press(DialogInterface.BUTTON_POSITIVE);   // hint 20
        for (String last : List.of("Продолжить...", "Этап завершен...")) {
            assertTrue(Screen.texts().contains("Ваши спортсмены не участвуют в гонке. Показать её?"));
            tap("Показать итоги");
            assertEquals(3, Main.RejimOtladki);   // nothing drawn, 1 ms turns
            menu("Скорость", "Пропустить гонку");   // a second skip keeps that mode
            assertEquals(3, Main.RejimOtladki);
            for (int i = 0; i < 100 && a.LayoutMessage.getVisibility() != View.VISIBLE; i++) idle(200);
            assertEquals(last, a.tMessageTitle.getText().toString());
            tap("Ок");
            assertEquals(0, Main.RejimOtladki);   // restored for the next race
        }
        assertTrue(a.isFinishing());
        started(M.class);
        assertEquals(2, Main.RC);
    }

    @Test
    public void aHintShowsOnceAndAllCanBeSwitchedOff() {
        ActivityController<Raceactivity> r = startStage();
        assertTrue(dialogText().startsWith("Начинается гонка."));   // hint 20
        assertTrue(Main.Tutorial[20]);
        press(DialogInterface.BUTTON_POSITIVE);
        idle(2000);
        assertEquals(0, Track.CurPil);   // the race still waits for the message under the hint
        tap("Ок");
        play(r.get(), new ArrayList<>(), () -> dialog() != null);   // to the next hint (first move or overtake)
        press(DialogInterface.BUTTON_NEGATIVE);   // "Не показывать подсказки"
        for (int i = 0; i <= 36; i++) assertTrue(Main.Tutorial[i]);
        r.recreate();
        assertNull(dialog());
    }

    /** The heat rules of leagues whose data this build does not ship, run on a new game's pilots. */
    @Test
    public void otherLeagueFormatsQueueAndPlaceTheirAthletes() throws Exception {
        Game.newGame();
        int p = Team.P1(), q = 0;
        for (int i = 1; i <= 60; i++) if (Track.PA[i]) q = i;   // the last racing pilot

        // biathlon range: with lane 1 taken, the last free lane, or the first one
        Biat.SRLen = 5;
        java.util.Arrays.fill(Biat.SRPilot, 0);
        Biat.SRPilot[1] = p;
        int[] lane = new int[1];
        Thread t = new Thread(() -> lane[0] = Biat.EmptySR(0));
        t.setDaemon(true);
        t.start();
        t.join(5000);
        assertFalse("EmptySR(0) still running", t.isAlive());
        assertEquals(4, lane[0]);
        assertEquals(0, Biat.EmptySR(1));

        // VE: an injured athlete takes no start number
        Main.LNam = "VE";
        Main.RC = 1;
        Pilot.Inj[p] = 2;
        Scen.BeforeRace();
        assertEquals(-1, Track.PCon[p]);
        for (int i = 1; i <= 24; i++) assertTrue(Scen.QualJereb[i] != p);
        Pilot.Inj[p] = 0;

        // KO: the last slot of the queue starts alone
        Main.LNam = "KO";
        Track.SorevnType[Main.RC] = 31;
        Scen.RaceCurrent = 1;
        for (int i = 1; i <= 60; i++) Track.PCon[i] = 0;
        java.util.Arrays.fill(Scen.QualJereb, 0);
        Scen.QualJereb[24] = p;
        Scen.QualOch = 24;
        Scen.DoQualTurn();
        assertEquals(1, Track.PCon[p]);
        assertEquals(25, Scen.QualOch);

        // KO, later runs: slowest first, and only those who take part
        Track.QualMode = 1;
        for (int i = 1; i <= 60; i++) {
            Track.PCon[i] = 0;
            Track.QTim[i] = 10 * i;
        }
        Track.PA[q] = false;   // out of this event
        Scen.DoQualJereb(3);
        int slowest = q - 1;
        while (!Track.PA[slowest]) slowest--;
        assertEquals(slowest, Scen.QualJereb[1]);
        for (int i = 1; i <= 24; i++) assertTrue(Scen.QualJereb[i] != q);
        Track.PA[q] = true;

        // SW rounds 3 and 4: the heat leader stands 2nd; AT 200 m: 2nd of heat 2 out, 8th overall
        Main.InRace = true;
        Track.QualMode = 0;
        Main.LNam = "SW";
        Scen.RaceCurrent = 3;
        for (int i = 1; i <= 60; i++) {
            Track.PCon[i] = 1;
            Track.PLap[i] = 1;
            Track.PCoor[i] = 0;
        }
        Track.PLap[p] = 2;
        assertEquals(2, Track.VirtualPlace(p));
        Main.LNam = "AT";
        Track.SorevnType[Main.RC] = 14;
        for (int[] r : Scen.RaceRes) java.util.Arrays.fill(r, 0);
        Scen.RaceRes[2][2] = q;
        Track.PCon[q] = -3;
        assertEquals(8, Track.VirtualPlace(q));
        Main.InRace = false;
    }
}
