/*
 * Robolectric tests of the staff-hiring round. They cover a nine-turn round from hiring to the
 * result written into the message on M, and purchases that are refused. They also cover the row
 * actions, a save taken mid-round and resumed, the result-band text, and the rules screen. The
 * tests drive the screens through Game and Screen, then check the static state in Person, Soob and
 * Main, which persists between calls. Some tests set those statics before Game.hire or EndGame, so
 * that each call sees that state.
 */
package com.milevan.racemanager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.milevan.racemanager.Game.follow;
import static com.milevan.racemanager.Game.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    /**
     * Looks the view up by resource id; the cast throws if that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the desk the selected card may take: a shown cell drawn as an empty placeholder. */
    private static void place(Activity a) {
        // Desks are tried in order 1..16, so the lowest free desk is taken. A desk counts as free
        // when its cell is shown but its name label is INVISIBLE.
        for (int i = 1; i <= 16; i++) {
            View cell = a.findViewById(a.getResources().getIdentifier("LayoutPerson" + i, "id", a.getPackageName()));
            View nam = a.findViewById(a.getResources().getIdentifier("tPersonNam" + i, "id", a.getPackageName()));
            if (cell.isShown() && nam.getVisibility() == View.INVISIBLE) { Game.click(a, "LayoutPerson" + i); return; }
        }
        fail("no desk offered");
    }

    @Test
    public void roundOfNineHiresEndsInMWithTheResult() {
        // hire(m, 2) opens the round. The asserts below check that the team budget Main.D drops by
        // the same 12 that become the round's Person.Money.
        ActivityController<M> m = Game.newGame();
        int budget = Main.D;
        Activity a = Game.hire(m, 2).get();
        // Soob.Cur is the message slot the round will write its result into; it is checked again
        // after returning to M.
        int msg = Soob.Cur;
        assertEquals(40, Soob.V[msg]);
        assertEquals(budget - 12, Main.D);
        assertEquals(12, Person.Money);
        // Nine turns with a placement each are exactly what sets GameOver.
        for (int turn = 1; turn <= 9; turn++) {
            // hire the front card of the scout's row, every other turn an empty desk (+5$), so money never runs short
            if (turn % 2 == 1) Game.click(a, "LayoutPersonMarket4"); else tap("Пустой стол");
            place(a);
        }
        assertTrue(Person.GameOver);
        // The round's header shows CurrentRes as a bare number.
        assertEquals(String.valueOf(Person.CurrentRes), text(a, R.id.tPersonZagl3));
        // The summary must read the efficiency followed by a signed percent change, or "без
        // изменений" when there is none.
        assertTrue(text(a, R.id.tPersonScreenItog), text(a, R.id.tPersonScreenItog)
                .matches("Эффективность: " + Person.ResEffect() + " \\((\\+ \\d+%|- \\d+%|без изменений)\\)"));
        tap("Завершить");
        follow(M.class);
        // Leaving through "Завершить" closes the round: OnGame is cleared and the same message
        // slot keeps its index but gets V 0 and the hiring text.
        assertFalse(Person.OnGame);
        assertEquals(msg, Soob.Cur);
        assertEquals(0, Soob.V[msg]);
        assertTrue(Soob.T[msg].startsWith("Вы провели найм нового персонала."));
        assertTrue(Screen.texts().stream().anyMatch(t -> t.startsWith("Вы провели найм нового персонала.")));
        // the staff bonus multiplies the speed of the player's pilots
        int p = Team.Pil(Main.YT, 1);
        double with = Pilot.Speed(p);
        // Speed is measured with Active on and off, so their ratio isolates the staff factor.
        // Active is restored so later code sees the bonus again.
        Person.Active = false;
        double without = Pilot.Speed(p);
        Person.Active = true;
        assertEquals(Person.SpeedBonus(), with / without, 1e-9);
    }

    @Test
    public void purchaseIsRefusedOutsideTheScoutsRowAndWithoutMoney() {
        Activity a = Game.hire(Game.newGame(), 1).get();
        // Row 1 is not the scout's row, so the click is refused with a toast.
        Game.click(a, "LayoutPersonMarket1");
        assertEquals("Переместите скаута в другой ряд, чтобы выполнить найм этого типа персонала!", ShadowToast.getTextOfLatestToast());
        int price = Person.Price[Person.Market[4]];
        // One coin short of the slot-4 card's price: the card is not selected and Select stays 0.
        Person.Money = price - 1;
        Game.click(a, "LayoutPersonMarket4");
        assertEquals("Недостаточно денег!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Person.Select);
        Person.Money = price;   // exactly the price is enough; it is paid on placing
        Game.click(a, "LayoutPersonMarket4");
        assertEquals(4, Person.Select);
        assertEquals(price, Person.Money);
    }

    @Test
    public void actionsMoveTheScoutPlaceAnEmptyDeskAndRedeal() {
        Person.ProjMax[1] = 5;   // a project left from the last round
        Person.ProjHave[1] = 5;
        Activity a = Game.hire(Game.newGame(), 1).get();
        assertEquals("1", text(a, R.id.tPersonZagl3));   // a new round scores only its idea
        // A card is selected first, so the row switch can be shown to drop it.
        Game.click(a, "LayoutPersonMarket4");
        tap("Сменить ряд");
        assertTrue(Person.MarketMan);
        assertEquals(0, Person.Keys);
        assertEquals(0, Person.Select);   // the selected card is dropped
        assertTrue(a.findViewById(R.id.imPersonMarketMan1).isShown());
        // A refresh in the same turn as the row switch is refused, because a turn allows only one
        // of the two.
        tap("Обновить ряд");
        assertEquals("За ход можно выполнить лишь одно из действий (обновление или смена рынка)!", ShadowToast.getTextOfLatestToast());
        tap("Пустой стол");
        place(a);
        assertEquals(Person.EmptyPerson, Person.Card[1]);
        assertEquals(13, Person.Money);
        assertEquals(2, Person.Keys);
        assertTrue(Screen.texts().contains("Свободное место"));
        // The three cards of row 1 are remembered. After the refresh none of them may be in any of
        // the three slots.
        int[] old = {Person.Market[1], Person.Market[2], Person.Market[3]};
        Game.click(a, "LayoutPersonMarket1");
        tap("Обновить ряд");
        // The refresh spends one key, taking Keys from 2 to 1, and drops the selection.
        assertEquals(1, Person.Keys);
        assertEquals(0, Person.Select);
        for (int i = 1; i <= 3; i++) for (int o : old) assertNotEquals(o, Person.Market[i]);
    }

    @Test
    public void midRoundSaveResumesInTheGame() {
        actpersonal a = Game.hire(Game.newGame(), 3).get();
        tap("Пустой стол");
        place(a);
        // Back and "Да" save the round at turn 2 and finish the activity. Loading "Тета" must then
        // reopen actpersonal with the empty desk and 25 coins.
        a.getOnBackPressedDispatcher().onBackPressed();
        tap("Да");
        assertTrue(a.isFinishing());
        Game.launch();
        tap("Загрузить");
        tap("Тета");
        follow(actpersonal.class);
        assertEquals(2, Person.Turn);
        assertEquals(Person.EmptyPerson, Person.Card[1]);
        assertEquals(25, Person.Money);
        assertTrue(Screen.texts().contains("Свободное место"));

        // deleting that save loads it for its name; the next new game must not inherit the open round
        ActivityController<start> c = Game.launch();
        tap("Загрузить");
        // butDeleteSG2 deletes the save just loaded. The new game that follows must not carry
        // Person.OnGame over from it.
        Game.click(c.get(), "butDeleteSG2");
        tap("Да");
        Game.newGame();
        assertFalse(Person.OnGame);
    }

    @Test
    public void resultOf69GetsItsBandInTheMessage() {
        Person.Active = true;
        // The end of a round is simulated directly: message slot 1, last turn, no cards or
        // projects on the desks.
        Soob.Cur = 1;
        Person.Turn = 9;
        java.util.Arrays.fill(Person.Card, 0);
        java.util.Arrays.fill(Person.ProjHave, 0);
        Person.Keys = 69;   // the score of a round: speed 0.97
        Person.EndGame();
        assertTrue(Soob.T[1], Soob.T[1].contains("Новички оказались не слишком способными"));
    }

    @Test
    public void rulesOpenTheHiringSectionAndAnotherFromTheMenu() {
        Game.hire(Game.newGame(), 2);
        // Rules opened from the hiring round start on the hiring section; "Разделы" then switches
        // to other sections, and "Закрыть" finishes the activity.
        tap("Правила");
        Activity r = follow(rules.class).get();
        assertEquals("Найм персонала", text(r, R.id.textRulesZagl));
        assertTrue(text(r, R.id.textRules).startsWith("Вы нанимаете 9 сотрудников"));
        tap("Разделы");
        tap("Процесс гонки");
        assertEquals("Процесс гонки", text(r, R.id.textRulesZagl));
        tap("Разделы");
        tap("Регламент");
        assertEquals("Регламент лиги", text(r, R.id.textRulesZagl));
        assertTrue(text(r, R.id.textRules).startsWith("Регламент лиги F1:"));
        tap("Закрыть");
        assertTrue(r.isFinishing());
    }

    @Test
    public void rulesOpenOnTheSectionOfTheGameState() {
        // With no round and no race running the rules open on the intro; with InRace set they open
        // on the race section.
        Person.OnGame = false;
        Main.InRace = false;
        assertEquals("Вступление", text(Robolectric.setupActivity(rules.class), R.id.textRulesZagl));
        Main.InRace = true;
        assertEquals("Процесс гонки", text(Robolectric.setupActivity(rules.class), R.id.textRulesZagl));
    }
}
