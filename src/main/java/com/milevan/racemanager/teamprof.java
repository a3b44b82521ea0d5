/*
 * Shows the profile of the team whose index is in MD.TeamProfShow: a header with the emblem,
 * drivers, points, standings position, budget and car rating, plus one reusable table of up to 31
 * rows. The table is redrawn in one of three modes picked by MD.TeamProfRej: 0 for this season's
 * stage results, 1 for past seasons, 2 for season tasks. onCreate binds all views by generated
 * resource names, then draws the header and the stored mode. The popup menu switches the team and
 * redraws the same mode. The contract button, once the race counter passes 18, can confirm a team
 * for the next season, start that season, save, and open the M activity.
 */
package com.milevan.racemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class teamprof extends AppCompatActivity {

    /**
     * Cell grid, five columns per row. Only rows 0..30 are bound in onCreate, so the last row
     * stays null and must not be touched.
     */
    TextView[][] Gr = new TextView[32][5];
    /**
     * Row containers that are shown or hidden to fit each mode. Only indices 0..30 are bound.
     */
    TableRow[] GrRow = new TableRow[32];
    /**
     * Eight header lines: two drivers, points, position, budget, last season's place, current car,
     * new car.
     */
    TextView[] tInf = new TextView[8];
    /**
     * Three summary lines under the header. Their content depends on the mode and on whether the
     * team has wins.
     */
    TextView tWins1,tWins2,tWins3,tZagl;
    Animation animAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamprof);

        tWins1 = findViewById(R.id.tTeamProfRec1);
        tWins2 = findViewById(R.id.tTeamProfRec2);
        tWins3 = findViewById(R.id.tTeamProfRec3);
        tZagl = findViewById(R.id.tTProfZagl);
        animAlpha = AnimationUtils.loadAnimation(this,R.anim.alpha);
        int i;
        // Binds 155 cells row by row from ids tTeamProfT1..tTeamProfT155. For example, i = 7 gives
        // Gr[1][2] from tTeamProfT8. The layout must define every one of these ids.
        for (i=0;i<=154;i++) {
            Gr[i/5][i%5] = findViewById(getResources().getIdentifier("tTeamProfT"+(i+1),"id",getPackageName()));

        }
        // TProfRow1..TProfRow31 map to GrRow[0..30]. Index 31 is never assigned.
        for (i=0;i<=30;i++) {
            GrRow[i] = (TableRow) findViewById(getResources().getIdentifier("TProfRow"+(i+1),"id",getPackageName()));
        }
        for (i=0;i<=7;i++) {
            tInf[i] = findViewById(getResources().getIdentifier("tTeamProfInf"+(i+1),"id",getPackageName()));
        }


        // The header is drawn first. The table mode comes from MD.TeamProfRej, so the view chosen
        // earlier is restored when the screen reopens.
        Draw_Main();
        if (MD.TeamProfRej == 0) {
            ShowThisSeason();
        }
        if (MD.TeamProfRej == 1) {
            ShowHistSeasons();
        }
        if (MD.TeamProfRej == 2) {
            ShowTeamTasks();
        }

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Passes this activity as the context for Main.SaveGame.
     */
    public void AutoSaveGame () {
        Main.SaveGame(this);
    }

    // Uses reflection so the popup menu shows item icons
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Scans the fields PopupMenu declares for the one named mPopup and reads it. The
            // setForceShowIcon(boolean) method is then found by name on that object's runtime
            // class.
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as the field or method not existing, only prints the trace. The
            // menu then opens without icons.
            e.printStackTrace();
        }
    }


    /**
     * Scales by screen density and adds 0.5 so the cast rounds to the nearest pixel. For example,
     * at density 2.75, 15 dp gives 41.25 + 0.5 = 41.75, then 41 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Fills the header for team MD.TeamProfShow. It must run before any Show* method on a team
     * change, because it also sets whether the contract button is visible.
     */
    void Draw_Main () {
        int i;
        int T = MD.TeamProfShow;
        tZagl.setText(Team.Nam[T]);

        // The emblem resource name is Team.PPic(T) in lower case. A missing drawable makes
        // getIdentifier return 0, and getDrawable then throws.
        int id = getResources().getIdentifier(Team.PPic(T).toLowerCase(), "drawable", getPackageName());
        Drawable drawable = getResources().getDrawable(id);
        tZagl.setCompoundDrawablesWithIntrinsicBounds (drawable,null,null,null);

        // Team.TA marks a team taking part. Otherwise every header line is cleared in the else
        // branch.
        if (Team.TA[T]) {
            tInf[0].setText(" "+Pilot.Nam[Team.Pil(T,1)]);
            tInf[1].setText(" "+Pilot.Nam[Team.Pil(T,2)]);

            // Each driver's flag is the drawable named by their lower-cased Pilot.Country.
            id = getResources().getIdentifier(Pilot.Country[Team.Pil(T,1)].toLowerCase(), "drawable", getPackageName());
            drawable = getResources().getDrawable(id);
            tInf[0].setCompoundDrawablesWithIntrinsicBounds (drawable,null,null,null);

            id = getResources().getIdentifier(Pilot.Country[Team.Pil(T,2)].toLowerCase(), "drawable", getPackageName());
            drawable = getResources().getDrawable(id);
            tInf[1].setCompoundDrawablesWithIntrinsicBounds (drawable,null,null,null);

            tInf[2].setText("Очки: "+ Track.TeamTotalScore(T));
            tInf[3].setText("Позиция: №"+ Track.TeamPos(T));
            tInf[4].setText("Бюджет: "+ Team.Doxod(T)+"$");
            // A LastChamp value of 0 is treated as no placing last season.
            if (Team.LastChamp[T]!=0) {
                tInf[5].setText("Прошлая позиция: №"+ Team.LastChamp[T]);
            } else {
                tInf[5].setText("Не участвовала в прошлом сезоне");
            }

            // Other teams show their stored CurBolid/NewBolid star counts. The player's own team
            // (Main.YT) instead derives two pairs from Main.Razr.
            if (T!=Main.YT) {
                tInf[6].setText("Текущий: "+ Team.CurBolid[T]+" звёзд");
                tInf[7].setText("Новый: "+ Team.NewBolid[T]+" звёзд");
            } else {
                int a,b;
                // Sums column 0 of the four Razr rows, each divided by 10 with integer division.
                // For example, 25, 30, 9 and 40 give 2 + 3 + 0 + 4 = 9. Columns 0 and 1 feed the
                // "new" line. Columns 2 and 3 feed the "current" line (tInf[6]).
                a = (Main.Razr[0][0]/10) + (Main.Razr[1][0]/10) + (Main.Razr[2][0]/10) + (Main.Razr[3][0]/10);
                b = (Main.Razr[0][1]/10) + (Main.Razr[1][1]/10) + (Main.Razr[2][1]/10) + (Main.Razr[3][1]/10);
                tInf[7].setText("Новый: "+ a+"/"+b+" звёзд");
                a = (Main.Razr[0][2]/10) + (Main.Razr[1][2]/10) + (Main.Razr[2][2]/10) + (Main.Razr[3][2]/10);
                b = (Main.Razr[0][3]/10) + (Main.Razr[1][3]/10) + (Main.Razr[2][3]/10) + (Main.Razr[3][3]/10);
                tInf[6].setText("Текущий: "+ a+"/"+b+" звёзд");
            }


            Button butContract  = (Button)  findViewById(R.id.butTeamProf3);

            // The button appears only when Main.RC is above 18. Click_Contract checks the same
            // limit.
            if (Main.RC > 18) {
                butContract.setVisibility(View.VISIBLE);
            } else {
                butContract.setVisibility(View.GONE);
            }

        } else {
            for (i=0;i<=7;i++) {
                tInf[i].setText("");
                tInf[i].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            tInf[0].setText("Не участвует");

            Button butContract  = (Button)  findViewById(R.id.butTeamProf3);
            butContract.setVisibility(View.GONE);
        }
    }
    public void menuprof_start (View v) {

        // There are 24 menu slots, one per standings position. Slot k holds the team in position k
        // + 1.
        MenuItem[] item = new MenuItem[24];

        PopupMenu popup = new PopupMenu(teamprof.this, v);
        popup.inflate(R.menu.menuprof);

        item[0] = popup.getMenu().findItem(R.id.menuprof1);
        item[1] = popup.getMenu().findItem(R.id.menuprof2);
        item[2] = popup.getMenu().findItem(R.id.menuprof3);
        item[3] = popup.getMenu().findItem(R.id.menuprof4);
        item[4] = popup.getMenu().findItem(R.id.menuprof5);
        item[5] = popup.getMenu().findItem(R.id.menuprof6);
        item[6] = popup.getMenu().findItem(R.id.menuprof7);
        item[7] = popup.getMenu().findItem(R.id.menuprof8);
        item[8] = popup.getMenu().findItem(R.id.menuprof9);
        item[9] = popup.getMenu().findItem(R.id.menuprof10);
        item[10] = popup.getMenu().findItem(R.id.menuprof11);
        item[11] = popup.getMenu().findItem(R.id.menuprof12);
        item[12] = popup.getMenu().findItem(R.id.menuprof13);
        item[13] = popup.getMenu().findItem(R.id.menuprof14);
        item[14] = popup.getMenu().findItem(R.id.menuprof15);
        item[15] = popup.getMenu().findItem(R.id.menuprof16);
        item[16] = popup.getMenu().findItem(R.id.menuprof17);
        item[17] = popup.getMenu().findItem(R.id.menuprof18);
        item[18] = popup.getMenu().findItem(R.id.menuprof19);
        item[19] = popup.getMenu().findItem(R.id.menuprof20);
        item[20] = popup.getMenu().findItem(R.id.menuprof21);
        item[21] = popup.getMenu().findItem(R.id.menuprof22);
        item[22] = popup.getMenu().findItem(R.id.menuprof23);
        item[23] = popup.getMenu().findItem(R.id.menuprof24);
        MenuItem itemlast = popup.getMenu().findItem(R.id.menuproflast);

        int i,POs;
        // Each participating team among indices 1..20 goes into the slot for its TeamPos, so the
        // menu is ordered by standings. The team already shown stays hidden. A non-participating
        // team leaves its slot as inflated.
        for (i = 1; i <= 20; i++) {
            if (Team.TA[i]) {
                POs = Track.TeamPos(i)-1;
                item[POs].setTitle(Team.Nam[i]);
                int id = getResources().getIdentifier(Team.PPic(i).toLowerCase(), "drawable", getPackageName());
                Drawable drawable = getResources().getDrawable(id);
                item[POs].setIcon(drawable);
                if (i==MD.TeamProfShow) {
                    item[POs].setVisible(false);
                } else {
                    item[POs].setVisible(true);
                }
            }
        }
        // Slots from Team.Count up to 23 are hidden. For example, Count = 12 hides slots 12..23.
        int end = Team.Count;
        for (i=end;i<=23;i++) {
            item[i].setVisible(false);
        }
        // The extra item appears only for more than 11 teams.
        if (end <= 11) {
            itemlast.setVisible(false);
        } else {
            itemlast.setVisible(true);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menuprof_click(item);
                return true;
            }
        });
        popup.show();
        // The icon setting is applied right after show() on the same popup.
        setForceShowIcon(popup);
    }
    /**
     * Finds the team by comparing the clicked title with Team.Nam[1..20], so names must be unique.
     * The loop keeps going after a match, and each match redraws.
     */
    public void menuprof_click (MenuItem item) {
        int i;
        String pm = item.getTitle().toString();
        for (i=1; i<=20; i++) {
            if (pm.equals(Team.Nam[i])) {
                // The new team index is stored before redrawing, since Draw_Main and the Show*
                // methods all read MD.TeamProfShow.
                MD.TeamProfShow = i;

                Draw_Main();
                if (MD.TeamProfRej == 0) {
                    ShowThisSeason();
                }
                if (MD.TeamProfRej == 1) {
                    ShowHistSeasons();
                }
                if (MD.TeamProfRej == 2) {
                    ShowTeamTasks();
                }

            }
        }
    }

    /**
     * The mode is stored in MD, so reopening the screen or switching teams keeps the chosen tab.
     */
    public void Click_butSeason (View v) {
        v.startAnimation(animAlpha);
        MD.TeamProfRej = 0;
        ShowThisSeason();
    }

    public void Click_butCarrier (View v) {
        v.startAnimation(animAlpha);
        MD.TeamProfRej = 1;
        ShowHistSeasons();
    }

    public void Click_butTeamTasks (View v) {
        v.startAnimation(animAlpha);
        MD.TeamProfRej = 2;
        ShowTeamTasks();
    }

    public void ShowTeamTasks() {
        int i;
        int T = MD.TeamProfShow;
        boolean pod;
        int wins=0;
        int pdms=0;
        int best=0;

        // Scans every race result up to GPCount inclusive. Column 0 is the driver and column 2 the
        // finishing place. A result counts for this team if the driver's current PTeam is T.
        for (i=0; i<=Hist.GPCount; i++) {
            if (Pilot.PTeam[Hist.GP[i][0]] == T) {
                if (Hist.GP[i][2] == 1) {
                    wins++;
                }
                pod = (Hist.GP[i][2] >= 1) & (Hist.GP[i][2] <= 3);
                if (pod) {
                    pdms++;
                }
                // Keeps the smallest positive place. A place of 0 is skipped. For example, places
                // 4, 2, 0, 7 give best = 2. Here & and | are the non-short-circuit boolean forms,
                // so both sides are always evaluated.
                if (((best == 0) | (best > Hist.GP[i][2])) & (Hist.GP[i][2] > 0)) {
                    best = Hist.GP[i][2];
                }
            }
        }

        // Without wins, the three lines show points, podiums and best finish, with the best left
        // blank if none. With wins, they show points, wins and podiums.
        if (wins==0) {
            tWins1.setText("Очки: "+ Team.Score(T));
        }
        if (wins==0) {
            tWins2.setText("Подиумы: "+ pdms);
        }
        if (wins==0) {
            if (best==0) {
                tWins3.setText("");
            } else {
                tWins3.setText("Лучший финиш: "+ best);
            }
        }

        if (wins!=0) {
            tWins1.setText("Очки: "+ Team.Score(T));
        }
        if (wins!=0) {
            tWins2.setText("Победы: "+ wins);
        }
        if (wins!=0) {
            tWins3.setText("Подиумы: "+ pdms);
        }

        // Hides rows from Main.RC up. Rows 0..4 are then shown, and rows 5..30 are hidden again
        // further down, so only five rows remain whatever RC is.
        for (i=Main.RC;i<=30;i++) {
            GrRow[i].setVisibility(View.GONE);
        }
        for (i=0;i<=4;i++) {
            GrRow[i].setVisibility(View.VISIBLE);

            // This mode uses its own column widths in dp (15/175/50/50/1), which replace the
            // widths set by the other modes.
            TableRow.LayoutParams B0 = new TableRow.LayoutParams(dpToPx(15),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][0].setLayoutParams(B0);

            TableRow.LayoutParams B1 = new TableRow.LayoutParams(dpToPx(175),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][1].setLayoutParams(B1);
            TableRow.LayoutParams B2 = new TableRow.LayoutParams(dpToPx(50),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][2].setLayoutParams(B2);
            Gr[i][3].setLayoutParams(B2);
            TableRow.LayoutParams B3 = new TableRow.LayoutParams(dpToPx(1),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][4].setLayoutParams(B3);

            Gr[i][2].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][3].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][4].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][1].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            Gr[i][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            Gr[i][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

            // Clears the result colours left on data rows by an earlier draw. Row 0 keeps its
            // header background.
            if (i>0) {
                Gr[i][1].setBackgroundColor(Color.TRANSPARENT);
                Gr[i][2].setBackgroundColor(Color.TRANSPARENT);
                Gr[i][3].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        Gr[0][0].setText("№");
        Gr[0][1].setText("Задание");
        Gr[0][2].setText("Треб.");
        Gr[0][3].setText("Рез.");
        Gr[0][4].setText("");

        Gr[1][0].setText("1.");
        Gr[1][1].setText("Командный зачет");
        Gr[1][2].setText("№"+ Team.Zadan(T,1));
        Gr[1][3].setText("№"+ Track.TeamPos(T));

        // Standings target. Reaching it exactly uses ColorBack[2]. Beating it (a smaller number)
        // or being first uses ColorBack[1]. Falling short uses ColorBack[4]. The check for first
        // comes second, so position 1 with target 1 ends with ColorBack[1].
        if (Track.TeamPos(T)==Team.Zadan(T,1)) {
            Gr[1][3].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
        }
        if ((Track.TeamPos(T)<Team.Zadan(T,1)) | (Track.TeamPos(T)==1)) {
            Gr[1][3].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
        }
        if (Track.TeamPos(T)>Team.Zadan(T,1)) {
            Gr[1][3].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
        }
        Gr[1][4].setText("");

        Gr[2][0].setText("2.");
        Gr[2][1].setText("Личный зачет");
        Gr[2][2].setText("№"+ Team.Zadan(T,2));
        // Uses the better (smaller) personal position of the two drivers. For example, a = 5 and b
        // = 3 give c = 3. It is then coloured the same way as the team target.
        int a,b,c;
        a = Track.LichPos(Team.Pil(T,1));
        b = Track.LichPos(Team.Pil(T,2));
        c = a;
        if (b<a) {
            c = b;
        }
        if (c==Team.Zadan(T,2)) {
            Gr[2][3].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
        }
        if ((c<Team.Zadan(T,2)) | (c==1)) {
            Gr[2][3].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
        }
        if (c>Team.Zadan(T,2)) {
            Gr[2][3].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
        }
        Gr[2][3].setText("№"+ c);
        Gr[2][4].setText("");

        Gr[3][0].setText("3.");
        // Scen.RazrCar changes only the label. The comparison is always with CurBolid.
        if (!Scen.RazrCar) {
            Gr[3][1].setText("Спортивная форма");
        } else {
            Gr[3][1].setText("Уровень техники");
        }
        Gr[3][2].setText(String.valueOf(Team.Zadan(T,3)));
        // Here a higher value is better, the opposite of the position rows above.
        if (Team.CurBolid[T] == Team.Zadan(T,3)) {
            Gr[3][3].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
        }
        if (Team.CurBolid[T] > Team.Zadan(T,3)) {
            Gr[3][3].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
        }
        if (Team.CurBolid[T] < Team.Zadan(T,3)) {
            Gr[3][3].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
        }
        Gr[3][3].setText(String.valueOf(Team.CurBolid[T]));
        Gr[3][4].setText("");

        Gr[4][0].setText("");
        // ZadanVip gives a grade from 0 to 3, shown as text. Any other value leaves the previous
        // text in place.
        int v = Team.ZadanVip(T,true);
        if (v == 3) {
            Gr[4][1].setText("Оценка: отлично");
        }
        if (v == 2) {
            Gr[4][1].setText("Оценка: хорошо");
        }
        if (v == 1) {
            Gr[4][1].setText("Оценка: посредственно");
        }
        if (v == 0) {
            Gr[4][1].setText("Оценка: плохо");
        }

        Gr[4][2].setText("");
        Gr[4][3].setText("");
        Gr[4][4].setText("");

        for (i=5; i<=30; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
        // For a team that is not taking part, the whole table is hidden after filling it.
        if (!Team.TA[T]) {
            for (i=0; i<=4; i++) {
                GrRow[i].setVisibility(View.GONE);
            }
        }
    }

    public void Click_Close (View but) {
        finish();
    }

    public void ShowThisSeason() {
        int i;
        int T = MD.TeamProfShow;
        boolean pod;
        int wins=0;
        int pdms=0;
        int best=0;

        // The same season tallies as in ShowTeamTasks, so the summary lines look the same in both
        // modes.
        for (i=0; i<=Hist.GPCount; i++) {
            if (Pilot.PTeam[Hist.GP[i][0]] == T) {
                if (Hist.GP[i][2] == 1) {
                    wins++;
                }
                pod = (Hist.GP[i][2] >= 1) & (Hist.GP[i][2] <= 3);
                if (pod) {
                    pdms++;
                }
                if (((best == 0) | (best > Hist.GP[i][2])) & (Hist.GP[i][2] > 0)) {
                    best = Hist.GP[i][2];
                }
            }
        }

        if (wins==0) {
            tWins1.setText("Очки: "+ Team.Score(T));
        }
        if (wins==0) {
            tWins2.setText("Подиумы: "+ pdms);
        }
        if (wins==0) {
            if (best==0) {
                tWins3.setText("");
            } else {
                tWins3.setText("Лучший финиш: "+ best);
            }
        }


        if (wins!=0) {
            tWins1.setText("Очки: "+ Team.Score(T));
        }
        if (wins!=0) {
            tWins2.setText("Победы: "+ wins);
        }
        if (wins!=0) {
            tWins3.setText("Подиумы: "+ pdms);
        }


        // Rows from Main.RC up are hidden. Row 0 is the header, and row i (1..RC-1) shows stage i.
        for (i=Main.RC;i<=30;i++) {
            GrRow[i].setVisibility(View.GONE);
        }

        for (i=0;i<Main.RC;i++) {
            GrRow[i].setVisibility(View.VISIBLE);

            // Column widths in dp for this mode: 30/180/45/35/35.
            TableRow.LayoutParams B0 = new TableRow.LayoutParams(dpToPx(30),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][0].setLayoutParams(B0);

            TableRow.LayoutParams B1 = new TableRow.LayoutParams(dpToPx(180),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][1].setLayoutParams(B1);
            TableRow.LayoutParams B2 = new TableRow.LayoutParams(dpToPx(45),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][2].setLayoutParams(B2);
            TableRow.LayoutParams B3 = new TableRow.LayoutParams(dpToPx(35),TableRow.LayoutParams.MATCH_PARENT,0);
            Gr[i][3].setLayoutParams(B3);
            Gr[i][4].setLayoutParams(B3);

            Gr[i][2].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][3].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][4].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
            Gr[i][1].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            Gr[i][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            Gr[i][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

            if (i>0) {
                Gr[i][1].setBackgroundColor(Color.TRANSPARENT);
                Gr[i][2].setBackgroundColor(Color.TRANSPARENT);
                Gr[i][3].setBackgroundColor(Color.TRANSPARENT);
            }

            if (i==0) {
                Gr[0][0].setText("Этап");
                Gr[0][1].setText("Название этапа");
                Gr[0][2].setText("Очки");
                Gr[0][3].setText("П1");
                Gr[0][4].setText("П2");
            }
            if (i>0) {
                Gr[i][0].setText(String.valueOf(i));
                // Track.Calendar[i] gives the track for stage i. Its name and its flag drawable
                // come from that index.
                Gr[i][1].setText(Track.TrackNam[Track.Calendar[i]]);

                int id = getResources().getIdentifier(Track.TrackNat[Track.Calendar[i]].toLowerCase(), "drawable", getPackageName());
                Drawable drawable = getResources().getDrawable(id);
                Gr[i][1].setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                Gr[i][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[i][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[i][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                int p1,p2,o;
                o=0;
                p1=0;
                p2=0;
                // For stage i (column 1), adds the points in column 4 from both drivers' rows. The
                // places in column 2 are taken from the drivers whose TOrd is "1" or "2". A stage
                // with no rows shows 0, 0, 0.
                for (int g=0; g<=Hist.GPCount; g++) {
                    if ((Pilot.PTeam[Hist.GP[g][0]] == T) & (Hist.GP[g][1] == i)) {
                        if (Pilot.TOrd[Hist.GP[g][0]].equals("1")) {
                            p1 = Hist.GP[g][2];
                        }
                        if (Pilot.TOrd[Hist.GP[g][0]].equals("2")) {
                            p2 = Hist.GP[g][2];
                        }
                        o+=Hist.GP[g][4];
                    }
                }
                // A team not taking part shows dashes instead of numbers.
                if (Team.TA[T]) {
                    Gr[i][2].setText("+" + String.valueOf(o));
                    Gr[i][3].setText(String.valueOf(p1));
                    Gr[i][4].setText(String.valueOf(p2));
                } else {
                    Gr[i][2].setText("---");
                    Gr[i][3].setText("");
                    Gr[i][4].setText("");
                }

                // The points cell starts from ColorBack[0] and is recoloured by bands at twice the
                // scores in Scen.ScPlace[2], [4], [6] and [8]. For example, if ScPlace[2] is 18,
                // then 36 points or more gives ColorBack[1]. The last band needs o > 0, so a stage
                // with no points keeps the base colour.
                Gr[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                if (o>=Scen.ScPlace[2]*2) {
                    Gr[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
                }
                if ((o<Scen.ScPlace[2]*2) & (o>=Scen.ScPlace[4]*2)) {
                    Gr[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
                }
                if ((o<Scen.ScPlace[4]*2) & (o>=Scen.ScPlace[6]*2)) {
                    Gr[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[3]));
                }
                if ((o>0) & (o<Scen.ScPlace[6]*2) & (o>=Scen.ScPlace[8]*2)) {
                    Gr[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
                }


                // Single-line track names keep every row the same height.
                Gr[i][1].setSingleLine (true);
            }
        }
    }

    public void ShowHistSeasons() {
        int i,IDP1,IDP2;
        int T = MD.TeamProfShow;
        int points=0;
        int wins=0;
        int best=0;

        // Career totals: adds column 3 (points) from the rows for this team in CarrT and keeps the
        // smallest positive column 4 (final position). The current season's Team.Score is added
        // afterwards.
        for (i=0; i<=Hist.CarrTCount; i++) {
            if (Hist.CarrT[i][0] == T) {
                points+=Hist.CarrT[i][3];

                if (((best == 0) | (best > Hist.CarrT[i][4])) & (Hist.CarrT[i][4] > 0)) {
                    best = Hist.CarrT[i][4];
                }
            }
        }

        // Counts rows of Hist.Win whose column 1 is this team.
        for (i=0; i<=Hist.WinCount; i++) {
            if (Hist.Win[i][1] == T) {
                wins++;
            }
        }
        points+=Team.Score(T);

        tWins1.setText("Всего очков: "+ points);
        tWins2.setText("Победы: "+ wins);
        if (best==0) {
            tWins3.setText("");
        } else {
            tWins3.setText("Лучший итог: "+ best);
        }


        int ip=0;
        // Goes from the newest season back to StartSeason. Row ip = Season - i, so the current
        // season falls on row 0 and only writes the header. For example, Season 5 and StartSeason
        // 2 fill rows 1..3 with seasons 4, 3 and 2.
        for (i=Main.Season;i>=Main.StartSeason;i--) {
            ip = Main.Season - i;
            // Only 31 rows exist, so older seasons beyond row 30 are skipped.
            if (ip<=30) {
                GrRow[ip].setVisibility(View.VISIBLE);

                TableRow.LayoutParams B0 = new TableRow.LayoutParams(dpToPx(30),TableRow.LayoutParams.MATCH_PARENT,0);
                Gr[ip][0].setLayoutParams(B0);

                TableRow.LayoutParams B1 = new TableRow.LayoutParams(dpToPx(95),TableRow.LayoutParams.MATCH_PARENT,0);
                Gr[ip][1].setLayoutParams(B1);
                Gr[ip][2].setLayoutParams(B1);
                TableRow.LayoutParams B2 = new TableRow.LayoutParams(dpToPx(35),TableRow.LayoutParams.MATCH_PARENT,0);
                Gr[ip][3].setLayoutParams(B2);
                Gr[ip][4].setLayoutParams(B2);

                Gr[ip][2].setTextAlignment (TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[ip][3].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
                Gr[ip][4].setTextAlignment (TextView.TEXT_ALIGNMENT_CENTER);
                Gr[ip][1].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[ip][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[ip][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                if (ip>0) {
                    Gr[ip][1].setBackgroundColor(Color.TRANSPARENT);
                    Gr[ip][2].setBackgroundColor(Color.TRANSPARENT);
                    Gr[ip][3].setBackgroundColor(Color.TRANSPARENT);
                }

                if (ip==0) {
                    Gr[0][0].setText("Год");
                    Gr[0][1].setText("Спортсмен 1");
                    Gr[0][2].setText("Спортсмен 2");
                    Gr[0][3].setText("Очки");
                    Gr[0][4].setText("Поз.");
                }
                if (ip>0) {
                    Gr[ip][0].setText(String.valueOf(i));

                    // Looks up the career record of driver slots 1 and 2 for this team and season.
                    // IDP1 > 0 means the team ran that season.
                    IDP1 = Hist.GetCarrID(T,i,1);
                    IDP2 = Hist.GetCarrID(T,i,2);
                    if (IDP1>0) {
                        Gr[ip][1].setText(Pilot.Nam[Hist.Carr[IDP1][0]]);
                        Gr[ip][2].setText(Pilot.Nam[Hist.Carr[IDP2][0]]);
                        int id = getResources().getIdentifier(Pilot.Country[Hist.Carr[IDP1][0]].toLowerCase(), "drawable", getPackageName());
                        Drawable drawable = getResources().getDrawable(id);
                        Gr[ip][1].setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        id = getResources().getIdentifier(Pilot.Country[Hist.Carr[IDP2][0]].toLowerCase(), "drawable", getPackageName());
                        drawable = getResources().getDrawable(id);
                        Gr[ip][2].setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        // Points and final position come from the CarrT row for this team and
                        // season. If several rows match, the last one wins.
                        for (int j=0;j<=Hist.CarrTCount;j++) {
                            if ((Hist.CarrT[j][0] == T) & (Hist.CarrT[j][1] == i)) {
                                Gr[ip][3].setText(String.valueOf(Hist.CarrT[j][3]));
                                Gr[ip][4].setText("№"+String.valueOf(Hist.CarrT[j][4]));
                            }
                        }

                    }
                    // A season without a record gets a blank row, with no leftover flags or
                    // colours.
                    if (IDP1==0) {
                        Gr[ip][1].setText("");
                        Gr[ip][2].setText("");
                        Gr[ip][3].setText("");
                        Gr[ip][4].setText("");
                        Gr[ip][1].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        Gr[ip][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        Gr[ip][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        Gr[ip][1].setBackgroundColor(Color.TRANSPARENT);
                        Gr[ip][2].setBackgroundColor(Color.TRANSPARENT);
                        Gr[ip][3].setBackgroundColor(Color.TRANSPARENT);
                    }

                    // Column 2 always ends with the ColorBack[0] background, even on blank rows.
                    Gr[ip][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));

                    Gr[ip][1].setSingleLine (true);
                    Gr[ip][2].setSingleLine (true);
                }
            }
        }
        // Hides every row after the last one used. If StartSeason is later than Season, the loop
        // never runs and rows 1..30 are hidden.
        for (i=ip+1; i<=30; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }

    /**
     * Shows a short toast with the given text.
     */
    public void ShowMessage(String n) {
        Toast toast = Toast.makeText(this,n, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void Click_Contract (View v) {
        v.startAnimation(animAlpha);
        // The checks run in order, and each failure shows a toast and returns. The first is that
        // the race counter must be past 18, the same limit that shows the button.
        if (Main.RC<=18) {
            ShowMessage("Cменить команду можно лишь в конце сезона.");
            return;
        }

        // The team is copied into a final local, so the dialog acts on the team shown when it
        // opened even if MD.TeamProfShow changes later.
        final int iTeam = MD.TeamProfShow;

        // A relegated team cannot be joined or renewed.
        if (Team.Relegated[iTeam]) {
            ShowMessage("Команда не будет участвовать в следующем сезоне.");
            return;
        }
        // Job false on the player's own team means the manager was dismissed. On any other team it
        // means that team has already renewed with its manager.
        if ((iTeam == Main.YT) & (!Team.Job[Main.YT])) {
            ShowMessage("Вы были уволены из команды, поскольку не выполнили задание на сезон.");
            return;
        }
        if (!Team.Job[iTeam]) {
            ShowMessage("Команда уже продлила контракт с текущим менеджером. Выберите другую команду.");
            return;
        }

        // The reputation requirement applies only when moving to another team. Renewing with the
        // current team skips it.
        if ((Team.NeedRepForJob(iTeam)>Main.Rep) & (iTeam!=Main.YT)) {
            ShowMessage("Команда отказала Вам в трудоустройстве. Требуется репутация в "+Team.NeedRepForJob(iTeam)+" очк., а Ваша составляет "+Main.Rep+" очк..");
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // The title asks to renew for the player's own team and to join otherwise. Only the
        // positive button acts.
        if (iTeam==Main.YT) {
            alert.setTitle("Продлить контракт на следующий сезон?");
        } else {
            alert.setTitle("Устроиться в команду "+Team.Nam[iTeam]+"?");
        }
        alert.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StartNextSeason(iTeam);
            }
        });
        alert.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    void StartNextSeason(int iTeam) {
        // The check against Main.YT must run before YT is reassigned. Only a real team change sets
        // Soob.SponTurn to 4.
        if (iTeam!=Main.YT) {
            Soob.SponTurn = 4;
        }
        Main.YT = iTeam;
        // The new season starts with the chosen team already in Main.YT. It is then saved, and
        // this screen is replaced by the M activity.
        Main.StartSeason();
        AutoSaveGame();
        startActivity(new Intent(this, M.class));
        finish();
    }

}
