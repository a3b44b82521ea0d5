/*
 * Robolectric tests of the standings grid (MainGrid), the pilot and team profiles, contract talks
 * and the season end. Each test first plays stages through Game.runStages, sets the MD mode fields
 * that choose what a screen shows on opening, and then opens the screen. Views are read by their
 * id names, and grids are judged by how many body rows hold text. Taps go through Screen by
 * visible text, so every assert also depends on the labels shown.
 */
package com.milevan.racemanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.milevan.racemanager.Game.follow;
import static com.milevan.racemanager.Game.menu;
import static com.milevan.racemanager.Game.pick;
import static com.milevan.racemanager.Game.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Standings (MainGrid) and the pilot and team profiles, opened as M opens them after stages played through the model. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Resolves the id by name at run time, so the row and cell ids built from numbers below need
     * no R constants.
     */
    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    /** Body rows of the grid on show that hold some text. */
    private static int rows(Activity a) {
        // Body rows are TRow2 to TRow37. A row counts only if it is visible and at least one
        // visible child holds non-blank text. Every child is cast to TextView.
        int n = 0;
        for (int r = 2; r <= 37; r++) {
            ViewGroup row = a.findViewById(a.getResources().getIdentifier("TRow" + r, "id", a.getPackageName()));
            boolean filled = false;
            for (int c = 0; c < row.getChildCount(); c++) {
                View v = row.getChildAt(c);
                if (v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().trim().length() > 0) filled = true;
            }
            if (row.getVisibility() == View.VISIBLE && filled) n++;
        }
        return n;
    }

    @Test
    public void everyViewOfTheMenuFillsItsRows() {
        // Two stages played, so the header shows stage 3 of 18. MGRej 0 makes the grid open on the
        // personal standings.
        Game.newGame("Лига мастеров (М/Ж)", null, "Мужчины", "Тета");
        Game.runStages(2);
        MD.MGRej = 0;
        Activity g = Game.open(MainGrid.class).get();
        // The first opening shows a hint dialog over the grid; it is closed before reading the
        // views.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("3/18", text(g, "tGrShap1"));
        assertEquals(" Трасса 03", text(g, "tGrShap2"));
        assertEquals("Личный зачет", text(g, "tZagl"));
        assertTrue(rows(g) >= 20);   // every racing pilot
        // Each pair is a menu item and the heading it must show; several items share the heading
        // "Результаты сезона".
        String[][] views = {
                {"Командный зачет", "Командный зачет"},
                {"Результаты сезона: пилоты", "Результаты сезона"},
                {"Результаты сезона: команды", "Результаты сезона"},
                {"История выступлений", "История выступлений"},
                {"История команд", "История по сезонам"},
                {"Карьера игрока", "Карьера игрока"},
                {"Внутрикомандное соперничество", "Внутрикомандное соперничество"},
                {"Контракты команд", "Контракты команд"},
                {"Статистика", "Статистика"},
                {"Победители квалификаций", "Победители квалификаций"},
                {"Особенности", "Особенности"},
                {"Личный зачет", "Личный зачет"}};
        for (String[] v : views) {
            menu(v[0]);
            assertEquals(v[1], text(g, "tZagl"));
            assertTrue(v[0], rows(g) > 0);
            // In team history, tView22 holds the season 18 years back as two digits, e.g. Season
            // 2024 gives 2006, shown as "06".
            if (v[0].equals("История команд")) assertEquals(String.valueOf(Main.Season - 18).substring(2), text(g, "tView22"));
        }
        menu("Результаты сезона: команды");   // after "История команд": stages 1..18 only
        assertEquals(View.GONE, g.findViewById(R.id.tView22).getVisibility());
        // lead stands 1st; last is the racing pilot with the highest standing number.
        int lead = Track.PilotOnLichPosAbs(1), last = 0;
        for (int i = 1; i <= 60; i++) if (Track.PA[i] && (last == 0 || Track.LichPos(i) > Track.LichPos(last))) last = i;
        int team = Pilot.PTeam[lead];
        Pilot.PTeam[lead] = 0;   // the leader without a team is left out; the rest keep a row each
        menu("Результаты сезона: пилоты");
        // The team is restored right after the redraw; the rows already drawn keep showing the
        // state without it.
        Pilot.PTeam[lead] = team;
        assertFalse(Screen.texts().contains(" " + Pilot.Nam[lead]));
        assertTrue(Screen.texts().contains(" " + Pilot.Nam[last]));
        // Each grid row spans 22 tView cells, so the place cell of place k is tView((k-1)*22+1);
        // place 20 gives tView419.
        assertEquals(String.valueOf(Track.LichPos(last)), text(g, "tView" + ((Track.LichPos(last) - 1) * 22 + 1)));
        // Choosing one stage sets grid mode 10 with RaceItogShow 2; "Все этапы" goes back to the
        // season results.
        menu("Результаты этапа", "Трасса 02");
        assertEquals(10, MD.MGRej);
        assertEquals(2, MD.RaceItogShow);
        assertTrue(rows(g) >= 20);
        menu("Результаты этапа", "Все этапы");
        assertEquals("Результаты сезона", text(g, "tZagl"));
        tap("Закрыть");
        assertTrue(g.isFinishing());
        // With the dialog record cleared, a second opening that shows no dialog proves the hint
        // stays spent.
        ShadowDialog.reset();
        Game.open(MainGrid.class);
        assertNull(ShadowDialog.getLatestDialog());   // hint 10 only once
    }

    @Test
    public void tappedNamesOpenTheProfilesAndTraitsTellTheirDescription() {
        Game.newGame();
        Game.runStages(2);
        MD.MGRej = 0;
        Game.open(MainGrid.class);
        ShadowDialog.getLatestDialog().dismiss();
        int p1 = Team.P1();
        // Tapping a name in the grid sets Hist.P and opens that pilot's profile on the career tab.
        tap(Pilot.Nam[p1]);
        Activity pp = follow(pilotprof.class).get();
        assertEquals(p1, Hist.P);
        assertEquals(Pilot.Nam[p1], text(pp, "ppzagl"));
        assertEquals(" Тета", text(pp, "tPPInfo4"));
        assertEquals(String.valueOf(Main.Season), text(pp, "tPPTable4"));   // career tab, this season
        tap("Этапы");
        assertEquals("Трасса 01", text(pp, "tPPTable5"));
        assertEquals(String.valueOf(Track.LichPos(p1)), text(pp, "tPPTable6"));   // grid order: place = standing
        tap("Тета");
        Activity tp = follow(teamprof.class).get();
        // Тета's name opens the team profile with TeamProfShow 8, the number the season-end test
        // asserts for Main.YT in a default game.
        assertEquals(8, MD.TeamProfShow);
        assertEquals("Тета", text(tp, "tTProfZagl"));
        assertEquals(" " + Pilot.Nam[p1], text(tp, "tTeamProfInf1"));

        Game.open(MainGrid.class);
        menu("Особенности");
        int p = 1;
        while (SpecOsob.T1[p] == 0) p++;
        tap(SpecOsob.Opis(1, SpecOsob.T1[p], 1));
        assertEquals(SpecOsob.Opis(1, SpecOsob.T1[p], 3), ShadowToast.getTextOfLatestToast());
        p = Track.PilotOnLichPosAbs(1);
        SpecOsob.T1[p] = 10;   // "Плюс 2% к скорости, если не выполняет задание в личном зачете"
        Team.LastChamp[Pilot.PTeam[p]] = 5;   // task: 8th place or better
        SpecOsob.BeforeRace();
        // The leader stands 1st, which meets the 8th-place task, so the bonus for missing the task
        // stays 0.
        assertEquals(0, SpecOsob.DopT1[p]);
        menu("Командный зачет");
        tap("Альфа");
        follow(teamprof.class);
        assertEquals(1, MD.TeamProfShow);
    }

    /** The contract tab of the first own pilot at stage 10 of a MG game as Тета (own pilots' renewals),
     *  with money and a base (Inf level 6) that let every pilot be offered a contract. */
    private static Activity ownPilotsContractTab() {
        Game.newGame("Лига мастеров (М/Ж)", null, "Мужчины", "Тета");
        Game.runStages(9);
        Main.D = 100000;
        Inf.Lev[1] = 6;
        Hist.P = Team.P1();
        // Hist.P is set before opening, so the profile opens on that pilot.
        Activity pp = Game.open(pilotprof.class).get();
        tap("Контракт");
        return pp;
    }

    private static String vip(int p) {
        // The label's price is the base price times the general factor times the factor for
        // contract type 1, rounded.
        return "VIP-контракт (" + Math.round(Pilot.Contr_Price(p) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(1)) + "$)";
    }

    @Test
    public void switchingThePilotRedrawsTheContractTab() {
        Activity pp = ownPilotsContractTab();
        assertEquals(vip(Team.P1()), text(pp, "butcontract1"));
        tap("Пилоты");
        // The second own pilot sits on the "Ещё…" page of the picker. After picking him the
        // profile stays on the contract tab (mode 4) and relabels the VIP button with his own
        // price.
        pick("Ещё…");   // places 12 and on
        pick(Pilot.Nam[Team.P2()]);
        assertEquals(Team.P2(), Hist.P);
        assertEquals(4, MD.PilProfRej);
        assertEquals(vip(Team.P2()), text(pp, "butcontract1"));
        assertFalse(vip(Team.P1()).equals(vip(Team.P2())));
        tap("Пилоты");
        pick(Pilot.Nam[Team.Pil(1, 1)]);   // another team's pilot: no talks (renewals only before stage 14)
        assertFalse(Pilot.Contr_Predl(Hist.P).isEmpty());
        assertEquals(Pilot.Contr_Predl(Hist.P), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MD.PilProfRej);
        assertTrue(Screen.texts().contains("Карьера"));
    }

    @Test
    public void aContractRoundSignsOrRefusesAndChargesAsTheDiceSay() {
        Activity pp = ownPilotsContractTab();
        int p = Hist.P;
        // Contract type 2's price, charged only if the pilot signs.
        long price = Math.round(Pilot.Contr_Price(p) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(2));
        tap(text(pp, "butcontract2"));   // leader: 5 successes of 10 needed
        int hidden = 0;
        // The dice are thrown on the tap. Hidden successes show as -1 in ContrGameRes, and five or
        // more mean the pilot signs. Contract and money are settled before any die is turned.
        for (int d : MD.ContrGameRes) if (d == -1) hidden++;
        boolean signs = hidden >= 5;
        assertEquals(signs ? Main.YT : 0, Pilot.Contract[p]);
        assertEquals(100000 - (signs ? price : 0), Main.D);
        assertEquals(1, Main.ContrPilPredCount);
        assertEquals(5, MD.PilProfRej);
        // "Закончить" stays hidden until all ten dice are turned.
        assertFalse(Screen.texts().contains("Закончить"));
        for (int i = 1; i <= 10; i++) {
            Game.click(pp, "imPContr" + i);
            Game.idle(300);   // the die flashes 9 ticks of 100 ms
        }
        // Once all dice are shown, the success count equals the hidden successes counted before.
        assertEquals("Успех: " + hidden, text(pp, "tContrGame1"));
        assertEquals(signs ? "Спортсмен подписал контракт" : "Спортсмен отклонил контракт", text(pp, "tContrGame3"));
        tap("Закончить");
        assertEquals(0, MD.PilProfRej);
        assertTrue(Screen.texts().contains(signs ? "продлён." : "в поисках."));
        tap("Контракт");   // the same pilot once a stage
        assertEquals(Pilot.Contr_Predl(p), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingTheTalksReturnsToTheCareerTabFreeOfCharge() {
        Activity pp = ownPilotsContractTab();
        int p = Hist.P;
        // Refusing charges nothing, returns to the career tab and leaves the pilot with no offer
        // text, so "Контракт" opens the tab again.
        tap("Отказ от переговоров");
        assertEquals(0, MD.PilProfRej);
        assertEquals(String.valueOf(Main.Season), text(pp, "tPPTable4"));   // career tab, this season
        assertEquals(100000, Main.D);
        assertEquals(2, Main.ContrPilPredCount);
        assertEquals("", Pilot.Contr_Predl(p));
        tap("Контракт");
        assertEquals(vip(p), text(pp, "butcontract1"));
    }

    @Test
    public void switchingTheTeamRedrawsItsOpenTab() {
        Game.newGame();
        Game.runStages(2);
        // Setting TeamProfShow to Main.YT opens the player's own team.
        MD.TeamProfShow = Main.YT;
        Activity tp = Game.open(teamprof.class).get();
        tap("Сезон");
        assertEquals("Трасса 01", text(tp, "tTeamProfT7"));
        assertEquals("15", text(tp, "tTeamProfT9"));   // Тета's first pilot, stage 1 (grid order)
        tap("Команды");
        // Picking another team redraws the open season tab for it: Альфа's first pilot finished
        // stage 1 first.
        pick("Альфа");
        assertEquals(1, MD.TeamProfShow);
        assertEquals("Альфа", text(tp, "tTProfZagl"));
        assertEquals("1", text(tp, "tTeamProfT9"));
        assertEquals("Позиция: №1", text(tp, "tTeamProfInf4"));
        assertFalse(Screen.texts().contains("Контракт"));   // only at season end
    }

    @Test
    public void atSeasonEndPolesDrawAndTheContractStartsTheNextSeason() {
        Game.newGame();
        Game.runStages(18);
        // After all 18 stages the grid header reads "Конец" and the season as finished. Qualifying
        // winners fill one row per stage.
        MD.MGRej = 1;
        Activity g = Game.open(MainGrid.class).get();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Конец", text(g, "tGrShap1"));
        assertEquals("Сезон 2024 завершен", text(g, "tGrShap2"));
        menu("Победители квалификаций");
        assertEquals(18, rows(g));
        menu("Командный зачет");
        tap("Тета");
        follow(teamprof.class);
        Team.Job[Main.YT] = true;   // the board's verdict is random: keep the post
        tap("Контракт");
        assertTrue(Screen.texts().contains("Продлить контракт на следующий сезон?"));
        // Renewing the contract starts the next season at stage 1 with the same team number.
        tap("Да");
        follow(M.class);
        assertEquals(2025, Main.Season);
        assertEquals(1, Main.RC);
        assertEquals(8, Main.YT);
        assertTrue(Screen.texts().contains("Этап 1/18"));
        MD.MGRej = 0;
        g = Game.open(MainGrid.class).get();
        // The past season is listed by year and shows a full grid.
        menu("Прошлые сезоны", "Сезон 2024");
        assertEquals("Сезон 2024", text(g, "tZagl"));
        assertTrue(rows(g) >= 20);
        // a first season of 40 racing pilots with a team: each gets his history row
        Hist.Carr = new int[1][5];
        Hist.CarrCount = 0;
        for (int i = 1; i <= 40; i++) {
            Track.PA[i] = true;
            // Pilots pair up by team: pilots 1 and 2 go to team 1, and 39 and 40 to team 20.
            Pilot.PTeam[i] = (i + 1) / 2;
        }
        Hist.AfterSeason();
        assertEquals(40, Hist.CarrCount);
        // Forty history rows are added, one per pilot, and the first column of row 40 holds 40.
        assertEquals(40, Hist.Carr[40][0]);
    }
}
