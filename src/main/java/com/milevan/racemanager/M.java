/*
 * Runs the screen shown between stages, where the player reads and answers stage messages, sets
 * the race settings of the team's two pilots, orders buildings and car development, and opens
 * other screens. Every purchase goes through Pay against the budget Main.D. Every change is saved
 * with Main.SaveGame and then redrawn by Draw_Main. Draw_Main redraws the header and all four
 * panels from static state in Main, Soob, MD, Inf, Nastr and Scen. Numbered views are reached by
 * their id names through V and Nom, so loops and click handlers can address them by index.
 */
package com.milevan.racemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Главный экран между этапами: шапка (этап, трасса, деньги), ссылки на другие экраны и четыре панели
 * (MD.MShowScreen): 0 - сообщения этапа Soob.T[1..Soob.N] и ответы на них, 1 - настройки своих пилотов,
 * 2 - здания, 3 - разработка техники.
 * StartSeason и AfterRace сам не вызывает: они уже отработали там, откуда запущен этот экран; этап запускает StartStage.
 */
public class M extends AppCompatActivity {
    /**
     * Header lines, the message counter and text, and the stage start button, looked up once in
     * onCreate and reused by each redraw.
     */
    TextView tShap1, tShap2, tShap3, tSoobNom, tSoobText;
    Button butRace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tShap1 = findViewById(R.id.tMShap1);
        tShap2 = findViewById(R.id.tMShap2);
        tShap3 = findViewById(R.id.tMShap3);
        tSoobNom = findViewById(R.id.tMSoobNom);
        tSoobText = findViewById(R.id.tMSoobText);
        butRace = findViewById(R.id.butMRace);

        // Back только спрашивает; выход - через диалог с сохранением.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { openQuitDialog(); }
        });
    }

    // teamprof и actpersonal возвращаются сюда новым Intent; следом всегда идет onResume, он и перерисует.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return the newest Intent rather than the one the activity was first
        // created with.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Main.LNam is null, finishAffinity closes this activity and the ones below it in the
        // task, and nothing is drawn.
        if (Main.LNam == null) { finishAffinity(); return; }
        // StartSeason и AfterRace обнуляют Cur: значит, только что начата игра или пройден этап - сохраняемся.
        if (Soob.Cur == 0) {
            // Setting Cur to 1 before saving shows the first message and makes the save happen
            // once, because the next onResume no longer sees 0.
            Soob.Cur = 1;
            Main.SaveGame(this);
        }
        Draw_Main();
    }

    /**
     * Resolves an id by its name at run time, so views numbered by suffix, such as butMSoobVar3,
     * can be reached in loops.
     */
    View V(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
    }

    /** Номер i вида idName+i, на который нажали (с 0: панели butMShow0..3 - по MD.MShowScreen). */
    int Nom(View v, String idName) {
        // Tries idName+0, idName+1 and so on, matching by identity; for butMSoobVar1..7 the result
        // is 1..7, so handlers of 1-based rows subtract 1 to get a 0-based index.
        int i = 0;
        while (V(idName + i) != v) i++;
        return i;
    }

    void Say(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /** Платит cost из бюджета; если денег мало - говорит об этом и ничего не меняет. */
    boolean Pay(int cost) {
        // A cost equal to the budget is allowed: with D 20 and cost 20 the budget becomes 0.
        if (Main.D < cost) {
            Say("Не хватает денег: нужно " + cost + "$, в бюджете " + Main.D + "$");
            return false;
        }
        Main.D -= cost;
        return true;
    }

    void Draw_Main() {
        // Stages run from 1 to 18, and Track.Calendar maps the stage number to its track; RC 19
        // means the season is over.
        if (Main.RC <= 18) {
            tShap1.setText("Этап " + Main.RC + "/18");
            tShap2.setText(Track.TrackNam[Track.Calendar[Main.RC]]);
        } else {
            tShap1.setText("Сезон " + Main.Season + " завершён");
            tShap2.setText("");
        }
        tShap3.setText("Бюджет: " + Main.D + "$");
        // После 18-го этапа гонок нет: следующий сезон начинается из профиля команды.
        butRace.setVisibility(Main.RC <= 18 ? View.VISIBLE : View.GONE);
        // Results exist only for a finished stage, and Click_MRaceItog shows stage RC-1, so the
        // button appears from stage 2 on.
        V("butMRaceItog").setVisibility(Main.RC > 1 ? View.VISIBLE : View.GONE);
        ((Button) V("butMPil1")).setText(Pilot.Nam[Team.P1()]);
        ((Button) V("butMPil2")).setText(Pilot.Nam[Team.P2()]);
        for (int i = 0; i <= 3; i++) {
            // Only the panel chosen in MD.MShowScreen is shown, and its own tab is disabled so the
            // other three remain clickable.
            V("LayoutMShow" + i).setVisibility(i == MD.MShowScreen ? View.VISIBLE : View.GONE);
            V("butMShow" + i).setEnabled(i != MD.MShowScreen);
        }
        Draw_Soob();
        Draw_Nastr();
        Draw_Inf();
        Draw_Razr();
    }

    void Draw_Soob() {
        // Prev and Next change Cur without bounds, so it is clamped into 1..N here; with N 0 it
        // ends at 1, and the N<1 branches below show nothing.
        if (Soob.Cur > Soob.N) Soob.Cur = Soob.N;
        if (Soob.Cur < 1) Soob.Cur = 1;
        String[] var = Soob.N < 1 ? new String[0] : SoobVar();
        // Seven buttons cover the longest answer list, the seven camps of kind 2; buttons beyond
        // the list length are hidden.
        for (int i = 1; i <= 7; i++) {
            V("butMSoobVar" + i).setVisibility(i <= var.length ? View.VISIBLE : View.GONE);
            if (i <= var.length) ((Button) V("butMSoobVar" + i)).setText(var[i - 1]);
        }
        ImageView im = (ImageView) V("imMSoobPic");
        // A picture name is looked up as a drawable, and a result of 0 hides the image; INVISIBLE
        // keeps its space, so the text does not shift.
        int pic = Soob.N < 1 || Soob.Pic[Soob.Cur] == null ? 0 : getResources().getIdentifier(Soob.Pic[Soob.Cur], "drawable", getPackageName());
        im.setVisibility(pic != 0 ? View.VISIBLE : View.INVISIBLE);
        if (pic != 0) im.setImageResource(pic);
        if (Soob.N < 1) { tSoobNom.setText(""); tSoobText.setText(""); return; }
        tSoobNom.setText(Soob.Cur + "/" + Soob.N);
        tSoobText.setText(Html.fromHtml(Soob.T[Soob.Cur]));
    }

    /** Подписи ответов на сообщение Soob.Cur по его виду Soob.V; пусто - отвечать не на что. */
    String[] SoobVar() {
        // Answered messages are set to kind 0 and fall through to the empty list, so their buttons
        // disappear.
        int k = Soob.V[Soob.Cur];
        if (k == 1) return new String[]{"Посмотреть жеребьевку"};
        if (k == 2) {
            // База команды пускает на сбор до уровня Lev+1, на уровне 6 - на любой (Inf.InfDescr(1)).
            String[] s = new String[Inf.Lev[1] >= 6 ? 7 : Inf.Lev[1] + 1];
            for (int m = 1; m <= s.length; m++) s[m - 1] = Tren.Name(m) + " — " + Tren.Price(m) + "$";
            return s;
        }
        if (k == 5) {
            // Те же четыре позиции, что перечисляет SponAfterRace и заключает SponChoose.
            int y1m = Team.Zadan(Main.YT, 1) - 1;
            if (y1m < 0) y1m = 0;
            if (y1m > Team.Count - 3) y1m = Team.Count - 3;
            return new String[]{Soob.SponName(y1m), Soob.SponName(y1m + 1), Soob.SponName(y1m + 2), Soob.SponName(y1m + 3)};
        }
        if (k == 15) return new String[]{"В бюджет команды", "Премия спортсменам"};
        if (k == 16 || k == 17) return new String[]{"Выплатить", "Отказать"};
        if (k == 18) return new String[]{"Поддержать " + Pilot.Nam[Team.P1()], "Поддержать " + Pilot.Nam[Team.P2()], "Не вмешиваться"};
        if (k == 19) return new String[]{Pilot.Nam[Track.PilotOnLichPosAbs(1)], Pilot.Nam[Track.PilotOnLichPosAbs(2)],
                Pilot.Nam[Track.PilotOnLichPosAbs(3)], Pilot.Nam[Track.PilotOnLichPosAbs(4)]};
        if (k == 20) return new String[]{Team.Nam[Team.TeamOnPos(1)], Team.Nam[Team.TeamOnPos(2)], Team.Nam[Team.TeamOnPos(3)], "Отказаться от ставки"};
        if (k == 21 || k == 22 || k == 26 || k == 27 || (k >= 30 && k <= 35)) return new String[]{"Согласиться", "Отказаться"};
        if (k == 25) return new String[]{"Поддержать", "Выступить против"};
        // Kind 28 shows different answers depending on whether Scen.RazrCar is set.
        if (k == 28 && Scen.RazrCar) return new String[]{"Не внедрять", "Внедрить сейчас", "Внедрять поэтапно"};
        if (k == 28) return new String[]{"Легкие нагрузки", "Большие нагрузки", "Сбалансированные"};
        if (k == 29) return new String[]{"Дать интервью", "Проигнорировать"};
        // These amounts must match the stakes charged in Click_MSoobVar: 8, 12 and 20 for buttons
        // 1 to 3.
        if (k == 40) return new String[]{"Выделить 8$", "Выделить 12$", "Выделить 20$", "Поручить ассистенту"};
        return new String[0];
    }

    /** Ответ c (1..7) на сообщение Soob.Cur. */
    public void Click_MSoobVar(View v) {
        int c = Nom(v, "butMSoobVar");
        // k is read once, so setting the kind to 0 in one branch does not trigger a later branch
        // in the same click.
        int k = Soob.V[Soob.Cur];
        if (k == 1) {
            Soob.T[Soob.Cur] += "<br>" + Jereb();
            Soob.V[Soob.Cur] = 0;
        }
        if (k == 2) {
            // A failed payment returns before anything changes: the kind is still 2, so the same
            // camps remain on offer.
            if (!Pay(Tren.Price(c))) return;
            // Свои пилоты тренируются, как соперники в Tren.Soob_TrenLager, с номером сбора в роли уровня.
            Random R = new Random();
            Tren.TrenPilot(Team.P1(), c, R);
            Tren.TrenPilot(Team.P2(), c, R);
            Soob.T[Soob.Cur] += "<br>Сбор пройдет здесь: " + Tren.Name(c) + ".";
            Soob.V[Soob.Cur] = 0;
        }
        if (k == 5) Soob.SponChoose(c);
        if (k == 25) {
            Soob.T[Soob.Cur] += c == 1 ? "<br>Вы поддержали предложение." : "<br>Вы выступили против предложения.";
            Soob.V[Soob.Cur] = 0;
        }
        // Leaving the hiring to the assistant costs nothing and sets the result to
        // Person.MiddleRes().
        if (k == 40 && c == 4) {
            Person.CurrentRes = Person.MiddleRes();
            Soob.T[Soob.Cur] += "<br>Вы поручили найм ассистенту: скорость спортсменов не изменится.";
            Soob.V[Soob.Cur] = 0;
        }
        if (k == 40 && c < 4) {
            // Ставка - стартовый бюджет мини-игры, который Person.StartGame дает на уровне c.
            if (!Pay(c == 1 ? 8 : c == 2 ? 12 : 20)) return;
            Person.StartLevel = c;
            // actpersonal раздает новую игру только при Turn -1, а итог пишет в это сообщение (Cur).
            Person.Turn = -1;
            // The game is saved before this screen finishes, and the return skips the save and
            // redraw at the end of the method.
            Main.SaveGame(this);
            startActivity(new Intent(this, actpersonal.class));
            finish();
            return;
        }
        // Every kind from 15 to 35 except 25 is passed to Soob.Answer with the button number; that
        // call decides whether the message is closed.
        if (k >= 15 && k <= 35 && k != 25) Soob.Answer(c);
        Main.SaveGame(this);
        Draw_Main();
    }

    /** Заезды жеребьевки: в заезде h на месте pos стоит QualJereb[(pos-1)*G+h], G - число заездов. */
    String Jereb() {
        int n = 0;
        // Counts the filled slots among the 24, then takes the ceiling to get the number of heats:
        // 20 pilots in heats of 4 give g = 5.
        for (int i = 1; i <= 24; i++) if (Scen.QualJereb[i] > 0) n++;
        int g = (n + MD.JerebRej - 1) / MD.JerebRej;
        String s = "";
        for (int h = 1; h <= g; h++) {
            s += "<b>Заезд " + h + ":</b>";
            String sep = " ";
            for (int pos = 1; pos <= MD.JerebRej; pos++) {
                // With g = 5, heat 1 holds slots 1, 6, 11 and 16, and heat 2 holds slots 2, 7, 12
                // and 17; a slot holding 0 is skipped.
                int p = Scen.QualJereb[(pos - 1) * g + h];
                // sep changes after the first name, so commas appear only between names.
                if (p > 0) { s += sep + Pilot.Nam[p]; sep = ", "; }
            }
            s += "<br>";
        }
        return s;
    }

    /**
     * Старт этапа: трасса этапа, маркеры, настройки соперников, первый заезд. Raceactivity сама
     * запускает лишь заезды со второго.
     */
    public void Click_MRace(View v) {
        // After the season ends the button is hidden, and this check also keeps a late click from
        // starting stage 19.
        if (Main.RC > 18) return;
        StartStage(this);
        // The stage setup, the race start flag and the save all happen before Raceactivity opens;
        // finish() means M is later built again through a new Intent.
        Track.IsRaceBegin = true;
        Main.SaveGame(this);
        startActivity(new Intent(this, Raceactivity.class));
        finish();
    }

    /**
     * Static, so it can run with any Context, as Game.runStages does with the application. The
     * track is loaded before TrackInit and the competitors' settings are applied. With RaceCurrent
     * reset to 0, Scen.StartRace places heat 1, and RaceCurrent is 1 afterwards.
     */
    static void StartStage(Context context) {
        Raceactivity.LoadTrack(context);
        Track.TrackInit();
        Nastr.BeforeRace();
        Scen.RaceCurrent = 0;
        Scen.StartRace();
        Main.InRace = true;
    }

    public void Click_MSoobPrev(View v) {
        // There is no bound here; Draw_Soob clamps Cur.
        Soob.Cur--;
        Draw_Soob();
    }

    public void Click_MSoobNext(View v) {
        Soob.Cur++;
        Draw_Soob();
    }

    public void Click_MShow(View v) {
        // The tab index 0..3 comes from the suffix of butMShow0..3 and is used directly as the
        // panel number.
        MD.MShowScreen = Nom(v, "butMShow");
        Draw_Main();
    }

    // ---------- Настройки на гонку своих пилотов (MD.NastrShow: 0 - первый, 1 - второй) ----------
    int NastrPil() {
        // NastrShow 1 selects the second pilot; any other value selects the first.
        return MD.NastrShow == 1 ? Team.P2() : Team.P1();
    }

    void Draw_Nastr() {
        ((Button) V("butMNastrPil1")).setText(Pilot.Nam[Team.P1()]);
        ((Button) V("butMNastrPil2")).setText(Pilot.Nam[Team.P2()]);
        // The button of the pilot being shown is disabled, and the other one switches to that
        // pilot.
        V("butMNastrPil1").setEnabled(MD.NastrShow == 1);
        V("butMNastrPil2").setEnabled(MD.NastrShow != 1);
        int p = NastrPil();
        for (int s = 1; s <= 7; s++) {
            Button b = (Button) V("butMNastr" + s);
            // A setting whose Max is 1 or less offers no choice, so its button and effect text are
            // both hidden.
            int vis = Nastr.Max(s) > 1 ? View.VISIBLE : View.GONE;
            b.setVisibility(vis);
            V("tMNastrEff" + s).setVisibility(vis);
            b.setText(Nastr.Nam(s, Nastr.Val[p][s], false));
            ((TextView) V("tMNastrEff" + s)).setText(Nastr.Nam(s, Nastr.Val[p][s], true));
            // Подготовку (слот 7) назначает и оплачивает AfterRace_Fin, здесь она только видна.
            b.setEnabled(s < 7);
        }
    }

    public void Click_MNastrPil(View v) {
        // butMNastrPil1 and butMNastrPil2 give 0 and 1.
        MD.NastrShow = Nom(v, "butMNastrPil") - 1;
        Draw_Nastr();
    }

    public void Click_MNastr(View v) {
        int s = Nom(v, "butMNastr");
        int p = NastrPil();
        // Cycles through 1..Max: with Max 3 the value goes 1, 2, 3 and then back to 1.
        Nastr.Val[p][s] = Nastr.Val[p][s] % Nastr.Max(s) + 1;
        Draw_Nastr();
    }

    // ---------- Здания ----------
    void Draw_Inf() {
        // Six buildings are stored at k 0..5 and shown in views numbered 1..6.
        for (int k = 0; k <= 5; k++) {
            ((ImageView) V("imMInf" + (k + 1))).setImageResource(getResources().getIdentifier(Inf.Pic[k], "drawable", getPackageName()));
            String s = "<b>" + Inf.Nam[k] + "</b> — уровень " + Main.RimCifra(Inf.Lev[k]) + "<br>Состояние: " + Inf.InfCond(k) + "<br>" + Inf.InfDescr(k);
            if (Inf.BProgress[k] > 0) s += "<br>Строительство: осталось этапов " + Inf.BProgress[k];
            // Level 6 is the highest, so a price for the next level is shown only below it.
            if (Inf.Lev[k] < 6) s += "<br>Постройка уровня " + Main.RimCifra(Inf.Lev[k] + 1) + ": " + Inf.BuildPrice(Inf.Lev[k]) + "$";
            if (Inf.Lev[k] > 1) s += "<br>Ремонт: " + Inf.RemontPrice(Inf.Lev[k]) + "$";
            ((TextView) V("tMInf" + (k + 1))).setText(Html.fromHtml(s));
        }
    }

    public void Click_MInfBuild(View v) {
        int k = Nom(v, "butMInfBuild") - 1;
        if (Inf.Lev[k] >= 6) { Say("Здание уже наивысшего уровня"); return; }
        if (Inf.BProgress[k] > 0) { Say("Здание уже строится"); return; }
        if (!Pay(Inf.BuildPrice(Inf.Lev[k]))) return;
        // Inf.AfterRace_Inf достроит здание через 6 этапов.
        Inf.BProgress[k] = 6;
        Inf.BUscor[k] = 0;
        Main.SaveGame(this);
        Draw_Main();
    }

    public void Click_MInfRemont(View v) {
        int k = Nom(v, "butMInfRemont") - 1;
        // Здание уровня I не ветшает; Cond 0 - новое, -1 - ремонт уже заказан.
        if (Inf.Lev[k] <= 1 || Inf.Cond[k] <= 0) { Say("Ремонт не нужен"); return; }
        if (Inf.BProgress[k] > 0) { Say("Здание строится"); return; }
        if (!Pay(Inf.RemontPrice(Inf.Lev[k]))) return;
        // Inf.AfterRace_Inf сообщит о ремонте и начнет отсчет износа заново.
        Inf.Cond[k] = -1;
        Main.SaveGame(this);
        Draw_Main();
    }

    // ---------- Разработка техники: Razr[k][2] - текущая, Razr[k][0] - новая (в десятых долях звезды) ----------
    void Draw_Razr() {
        // Values are in tenths of a star, and integer division shows whole stars: 25 is shown as
        // 2.
        for (int k = 0; k <= 3; k++) {
            ((ImageView) V("imMRazr" + (k + 1))).setImageResource(getResources().getIdentifier(Scen.RazrParPic[k], "drawable", getPackageName()));
            ((TextView) V("tMRazr" + (k + 1))).setText(Html.fromHtml("<b>" + Scen.RazrParNam[k] + "</b><br>Текущая: " + Main.Razr[k][2] / 10
                    + " звёзд<br>Новая: " + Main.Razr[k][0] / 10 + " из " + Inf.RazrMax(k) / 10 + " звёзд"));
            ((Button) V("butMRazr" + (k + 1))).setText(Main.RazrDo[k][0] == 0 ? "Заказать" : "Заказано");
        }
    }

    public void Click_MRazr(View v) {
        // final so the menu listener can use k.
        final int k = Nom(v, "butMRazr") - 1;
        // Один заказ на часть за этап; Inf.AfterRace_Razrab снимает RazrDo после гонки.
        if (Main.RazrDo[k][0] != 0) { Say("На этом этапе эта разработка уже заказана"); return; }
        PopupMenu popup = new PopupMenu(this, v);
        // The item id equals the star count L (1..5), so the listener can pass getItemId()
        // directly to Razr.
        for (int L = 1; L <= 5; L++) popup.getMenu().add(Menu.NONE, L, L, "+" + L + " зв. — " + Main.RazrCost(L) + "$");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Razr(k, item.getItemId());
                return true;
            }
        });
        popup.show();
    }

    void Razr(int k, int L) {
        if (!Pay(Main.RazrCost(L))) return;
        // Adds 10 tenths per star, capped at Inf.RazrMax(k): from 0 with L 2 the value becomes 20
        // unless the cap is lower.
        Main.Razr[k][0] = Math.min(Main.Razr[k][0] + 10 * L, Inf.RazrMax(k));
        // Razr[k][1] is raised so it never falls below the new value.
        if (Main.Razr[k][1] < Main.Razr[k][0]) Main.Razr[k][1] = Main.Razr[k][0];
        // Storing L marks the part as ordered for this stage and changes its button to the ordered
        // label.
        Main.RazrDo[k][0] = L;
        Main.SaveGame(this);
        Draw_Main();
    }

    // ---------- Переходы ----------
    public void Click_MLich(View v) {
        MD.MGRej = 0;
        startActivity(new Intent(this, MainGrid.class));
    }

    public void Click_MTeamZachet(View v) {
        MD.MGRej = 1;
        startActivity(new Intent(this, MainGrid.class));
    }

    public void Click_MRaceItog(View v) {
        MD.MGRej = 10;
        // Итоги предыдущего этапа, как в меню Raceactivity.
        MD.RaceItogShow = Main.RC - 1;
        startActivity(new Intent(this, MainGrid.class));
    }

    public void Click_MTeamProf(View v) {
        MD.TeamProfShow = Main.YT;
        startActivity(new Intent(this, teamprof.class));
    }

    public void Click_MPilot(View v) {
        // The view is compared with butMPil1 by identity; any other view opens the second pilot.
        Hist.P = v == V("butMPil1") ? Team.P1() : Team.P2();
        startActivity(new Intent(this, pilotprof.class));
    }

    public void Click_MRules(View v) {
        startActivity(new Intent(this, rules.class));
    }

    /**
     * The dialog opens only from Back. Yes saves and closes every activity of the task, and No
     * leaves the screen as it was.
     */
    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(M.this);
        quitDialog.setTitle("Выход: Вы уверены?");
        quitDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { Main.SaveGame(M.this); finishAffinity(); }});
        quitDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }});
        quitDialog.show();
    }
}
