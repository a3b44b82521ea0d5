/*
 * Robolectric tests of M, driven through Game. Each test starts a new game on M at stage 1, sets
 * static model state directly, taps buttons by text or id, and checks the budget, message kinds
 * and texts, toasts, the save file and which activity was started. soob adds a message of a chosen
 * kind and shows it as the current one.
 */
package com.milevan.racemanager;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.milevan.racemanager.Game.started;
import static com.milevan.racemanager.Game.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs under the Robolectric runner, so M, its views and its dialogs work without a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MTest {

    /** A message of kind v at the end of the list, shown as the current one (as the model's generators add them). */
    static void soob(M m, int v) {
        // N is incremented first, so the message goes into the next 1-based slot; Cur points to
        // it, so Draw_Main shows its buttons.
        Soob.T[++Soob.N] = "Сообщение";
        Soob.V[Soob.N] = v;
        Soob.Cur = Soob.N;
        m.Draw_Main();
    }

    static String label(M m, int i) {
        // Reads the text of answer button i, which is the same label SoobVar gave it.
        return ((Button) m.V("butMSoobVar" + i)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void answersApplyWhatTheirMethodsSay() {
        M m = Game.newGame().get();
        File save = new File(m.getExternalFilesDir(null), "savedata.dat");
        // The save file is deleted first, so finding it again later proves that the answer saved
        // the game.
        assertTrue(save.delete());
        int d = Main.D;
        soob(m, 15);
        tap("В бюджет команды");
        // The answer adds 30% of Soob.MyFPay(), truncated to an int.
        assertEquals(d + (int) (Soob.MyFPay() * 0.3), Main.D);
        assertFalse(Screen.texts().contains("Премия спортсменам"));
        assertTrue(save.exists());
        // Starting from 0 means the -1 checked next can only come from the refusal.
        Pilot.Mor[Team.P1()] = 0;   // the stage's random mood event may have picked him
        soob(m, 16);
        tap("Отказать");
        assertEquals(-1, Pilot.Mor[Team.P1()]);

        soob(m, 5);
        // The label is read before the click, because the answer may change what the buttons show.
        String spon = label(m, 2);
        Game.click(m, "butMSoobVar2");
        assertEquals(Soob.SponZadanPay(2), Soob.SponPay);
        assertTrue(Soob.T[Soob.Cur].contains("<br>Наша команда заключила спонсорское соглашение с компанией " + spon + "."));
        // a TOP task counts top finishes only: a pole alone adds nothing
        Soob.SponZad = -4;
        Soob.SponVip = 0;
        Soob.SponTurn = 0;
        // The pole goes to an own pilot while both race positions are 0, so only the pole could
        // add anything.
        Hist.PolePos[Main.RC - 1] = Team.P1();
        Hist.RacePos[Team.P1()] = 0;
        Hist.RacePos[Team.P2()] = 0;
        Soob.SponAfterRace();
        assertEquals(0, Soob.SponVip);
        // the task for 1st place where 2nd place scores nothing
        int second = Scen.ScPlace[2];
        Scen.ScPlace[2] = 0;
        assertEquals(2, Soob.SponZadanForPos(1));
        // The points table is restored so later parts of the test use the real one.
        Scen.ScPlace[2] = second;

        soob(m, 19);
        assertEquals(Pilot.Nam[Track.PilotOnLichPosAbs(3)], label(m, 3));
        Game.click(m, "butMSoobVar3");
        // A bet on a pilot is stored as his number, and a bet on a team is stored as the negated
        // team number.
        assertEquals(Track.PilotOnLichPosAbs(3), Soob.Stavka);
        soob(m, 20);
        assertEquals(Team.Nam[Team.TeamOnPos(2)], label(m, 2));
        d = Main.D;
        Game.click(m, "butMSoobVar2");
        assertEquals(-Team.TeamOnPos(2), Soob.Stavka);
        // The team bet costs 10% of Soob.MyFPay(), truncated to an int.
        assertEquals(d - (int) (Soob.MyFPay() * 0.1), Main.D);
        soob(m, 20);
        tap("Отказаться от ставки");
        // Declining the bet leaves the budget as it was after the previous bet.
        assertEquals(d - (int) (Soob.MyFPay() * 0.1), Main.D);

        // an offer Answer leaves open for lack of money keeps its buttons
        Main.D = 0;
        soob(m, 26);
        tap("Согласиться");
        // The kind stays 26, so the offer stays open.
        assertEquals(26, Soob.V[Soob.Cur]);
        assertTrue(Screen.texts().contains("Согласиться"));

        // the future-form offer charges what it offered: team 8 was offered +20 for 30$
        Main.D = 100;
        int future = Main.Razr[0][1];
        soob(m, 27);
        tap("Согласиться");
        // The budget of 100 minus the offered 30 leaves 70.
        assertEquals(70, Main.D);
        assertEquals(future + 20, Main.Razr[0][1]);

        soob(m, 25);
        tap("Выступить против");
        assertEquals(0, Soob.V[Soob.Cur]);
        assertTrue(Soob.T[Soob.Cur].endsWith("<br>Вы выступили против предложения."));

        // the draw: heat h holds QualJereb[(pos-1)*G+h]; 20 starters in heats of 4 make G=5
        for (int i = 1; i <= 60; i++) Track.PCon[i] = 0;
        Scen.DoQualJereb(0);
        // Heats of 4 with 20 starters make G 5, so heat 1 lists slots 1, 6, 11 and 16, and heat 2
        // starts with slot 2.
        MD.JerebRej = 4;
        soob(m, 1);
        tap("Посмотреть жеребьевку");
        int[] q = Scen.QualJereb;
        assertTrue(Soob.T[Soob.Cur].contains("<br><b>Заезд 1:</b> " + Pilot.Nam[q[1]] + ", " + Pilot.Nam[q[6]] + ", "
                + Pilot.Nam[q[11]] + ", " + Pilot.Nam[q[16]] + "<br><b>Заезд 2:</b> " + Pilot.Nam[q[2]]));
        // A fifth heat must be present, and viewing the draw closes the message.
        assertTrue(Soob.T[Soob.Cur].contains("<b>Заезд 5:</b>"));
        assertEquals(0, Soob.V[Soob.Cur]);
    }

    @Test
    public void hiringPaysTheStakeOrLeavesItToTheAssistant() {
        M m = Game.newGame().get();
        soob(m, 40);
        // Setting 40 first makes the change to Person.MiddleRes() visible after the assistant
        // answer.
        Person.CurrentRes = 40;
        tap("Поручить ассистенту");
        assertEquals(Person.MiddleRes(), Person.CurrentRes);
        assertEquals(0, Soob.V[Soob.Cur]);
        assertTrue(Soob.T[Soob.Cur].contains("<br>Вы поручили найм ассистенту"));

        soob(m, 40);
        Main.D = 15;
        // 20 is more than the budget of 15, so only a toast appears and the budget is unchanged.
        tap("Выделить 20$");
        assertEquals("Не хватает денег: нужно 20$, в бюджете 15$", toast());
        assertEquals(15, Main.D);
        tap("Выделить 12$");
        // 15 minus the 12 stake leaves 3; level 2 and Turn -1 are the state actpersonal starts
        // from.
        assertEquals(3, Main.D);
        assertEquals(2, Person.StartLevel);
        assertEquals(-1, Person.Turn);
        started(actpersonal.class);
        assertTrue(m.isFinishing());
    }

    @Test
    public void trainingCampUpToTheBaseLevelMovesOwnPilots() {
        M m = Game.newGame().get();
        // Base level 2 offers camps 1 to 3, so camp 3 is listed and camp 4 is not.
        Inf.Lev[1] = 2;
        soob(m, 2);
        String camp3 = Tren.Name(3) + " — 10$";
        assertTrue(Screen.texts().contains(camp3));
        assertFalse(Screen.texts().contains(Tren.Name(4) + " — 20$"));
        Main.D = 5;
        tap(camp3);
        assertEquals("Не хватает денег: нужно 10$, в бюджете 5$", toast());
        // A failed payment leaves the kind at 2 and the camps on offer.
        assertEquals(2, Soob.V[Soob.Cur]);

        int[] p = {Team.P1(), Team.P2()};
        // The arrays are cloned, so the training cannot change the values compared against.
        int[][] before = {Pilot.Xar[p[0]].clone(), Pilot.Xar[p[1]].clone()};
        Main.D = 50;
        tap(camp3);
        // 50 minus the 10$ camp leaves 40.
        assertEquals(40, Main.D);
        assertTrue(Soob.T[Soob.Cur].endsWith("<br>Сбор пройдет здесь: " + Tren.Name(3) + "."));
        assertEquals(0, Soob.V[Soob.Cur]);
        // each pilot: at most one characteristic, one step, toward level 3
        for (int j = 0; j <= 1; j++) {
            int steps = 0;
            for (int n = 0; n <= 2; n++) {
                int was = before[j][n], now = Pilot.Xar[p[j]][n];
                steps += Math.abs(now - was);
                // A characteristic may only move toward 3, or stay where it is.
                assertTrue(Math.abs(now - 3) <= Math.abs(was - 3));
            }
            assertTrue(steps <= 1);
        }
    }

    @Test
    public void stageStartOpensTheRaceWithHeatOnePlaced() {
        M m = Game.newGame().get();
        tap("Старт этапа");
        started(Raceactivity.class);
        assertTrue(m.isFinishing());
        assertTrue(Main.InRace);
        assertTrue(Track.IsRaceBegin);
        // RaceCurrent is 1 because StartStage already placed heat 1.
        assertEquals(1, Scen.RaceCurrent);
        assertTrue(Track.Len > 0);
        // heat 1 is the qualifying: everyone queued (PCoor -2, PCon 0) in the draw QualJereb
        assertEquals(-2, Track.PCoor[Team.P1()]);
        assertEquals(0, Track.PCon[Team.P1()]);
        assertTrue(java.util.Arrays.stream(Scen.QualJereb).anyMatch(x -> x == Team.P1()));
    }

    @Test
    public void settingsStepThroughTheLevelsOfTheShownPilot() {
        M m = Game.newGame().get();
        Nastr.Typ[1] = 14;   // a league whose first setting is the play-off strategy
        tap("Настройки");
        int p1 = Team.P1(), p2 = Team.P2();
        Game.click(m, "butMNastr1");
        // One click takes the first setting from 2 to 3.
        assertEquals(3, Nastr.Val[p1][1]);
        assertTrue(Screen.texts().contains(Nastr.Nam(1, 3, false)));
        assertTrue(Screen.texts().contains("-5% в квале, +5% в плей-офф"));
        Game.click(m, "butMNastr1");
        // The next click wraps 3 back to 1, so Max of this setting is 3.
        assertEquals(1, Nastr.Val[p1][1]);
        Game.click(m, "butMNastrPil2");
        Game.click(m, "butMNastr2");
        assertEquals(3, Nastr.Val[p2][2]);
        // Switching to the second pilot changes only his value, and the first pilot's slot 2 stays
        // 2.
        assertEquals(2, Nastr.Val[p1][2]);
        assertTrue(Screen.texts().contains(Nastr.Nam(7, Nastr.Val[p2][7], false)));
        // Slot 7 is shown but cannot be changed here.
        assertFalse(m.V("butMNastr7").isEnabled());
    }

    @Test
    public void buildingsBuildAndRepairForMoney() {
        M m = Game.newGame().get();
        tap("Здания");
        Main.D = 100;
        int price = Inf.BuildPrice(Inf.Lev[0]);
        // butMInfBuild1 is building k 0; a second click while it is building is refused without a
        // charge.
        Game.click(m, "butMInfBuild1");
        assertEquals(100 - price, Main.D);
        assertEquals(6, Inf.BProgress[0]);
        Game.click(m, "butMInfBuild1");
        assertEquals("Здание уже строится", toast());
        assertEquals(100 - price, Main.D);

        // Building k 1 is given Cond 12, so it needs repair; with a budget of 0 the repair is
        // refused and Cond stays 12.
        Inf.Cond[1] = 12;
        Main.D = 0;
        Game.click(m, "butMInfRemont2");
        assertEquals("Не хватает денег: нужно " + Inf.RemontPrice(Inf.Lev[1]) + "$, в бюджете 0$", toast());
        assertEquals(12, Inf.Cond[1]);
        Main.D = 20;
        Game.click(m, "butMInfRemont2");
        assertEquals(20 - Inf.RemontPrice(Inf.Lev[1]), Main.D);
        assertEquals(-1, Inf.Cond[1]);
        // Building k 2 has not been set up here, and its repair is refused as not needed.
        Game.click(m, "butMInfRemont3");
        assertEquals("Ремонт не нужен", toast());
    }

    @Test
    public void carDevelopmentOncePerPartAndStage() {
        M m = Game.newGame().get();
        tap("Техника");
        Main.D = 10;
        Game.click(m, "butMRazr1");
        // Two stars cost 3$, so the budget of 10 drops to 7; the value is 20 tenths unless RazrMax
        // is lower.
        tap("+2 зв. — 3$");
        assertEquals(7, Main.D);
        assertEquals(Math.min(20, Inf.RazrMax(0)), Main.Razr[0][0]);
        assertTrue(Main.Razr[0][1] >= Main.Razr[0][0]);
        assertEquals(2, Main.RazrDo[0][0]);
        Game.click(m, "butMRazr1");
        // The second order of the same part in one stage is refused without a charge.
        assertEquals("На этом этапе эта разработка уже заказана", toast());
        assertEquals(7, Main.D);
    }

    @Test
    public void linksOpenTheirScreens() {
        M m = Game.newGame().get();
        tap("Личный зачет");
        started(MainGrid.class);
        assertEquals(0, MD.MGRej);
        tap("Командный зачет");
        started(MainGrid.class);
        assertEquals(1, MD.MGRej);
        // At stage 1 there is no previous stage, so the results link is hidden; at stage 2 it
        // shows stage 1.
        assertFalse(Screen.texts().contains("Итоги этапа"));
        Main.RC = 2;
        m.Draw_Main();
        tap("Итоги этапа");
        started(MainGrid.class);
        assertEquals(10, MD.MGRej);
        assertEquals(1, MD.RaceItogShow);
        tap("Команда");
        started(teamprof.class);
        assertEquals(Main.YT, MD.TeamProfShow);
        Game.click(m, "butMPil2");
        started(pilotprof.class);
        assertEquals(Team.P2(), Hist.P);
        tap("Правила");
        started(rules.class);
    }

    @Test
    public void seasonEndOffersNoStageAndBackSavesAndQuits() {
        ActivityController<M> c = Game.newGame();
        assertTrue(Screen.texts().contains("Старт этапа"));
        Main.RC = 19;
        // pause and resume run onResume, which redraws with RC 19: no stage button, and a
        // season-over header.
        c.pause().resume();
        assertFalse(Screen.texts().contains("Старт этапа"));
        assertTrue(Screen.texts().contains("Сезон 2024 завершён"));

        File save = new File(c.get().getExternalFilesDir(null), "savedata.dat");
        // The save file is deleted, so its return proves that the Yes answer saved the game before
        // closing.
        assertTrue(save.delete());
        c.get().getOnBackPressedDispatcher().onBackPressed();
        Game.idle(0);
        assertTrue(Screen.texts().contains("Выход: Вы уверены?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        assertTrue(save.exists());
        assertTrue(c.get().isFinishing());
    }
}
