/*
 * Shows one of fifteen race, season, team or career tables in a fixed grid of TextViews, picking
 * the table from the shared value MD.MGRej. onCreate binds every grid cell and row through
 * generated resource ids. StartForm then redraws the header strip with DrawMain and calls the Draw
 * method whose code matches MD.MGRej, and onResume repeats this after the user returns to the
 * screen. Each Draw method writes its own code back into MD.MGRej, so the last chosen table is
 * drawn again next time. GetPopupMenu and PopupMenu_Click let the user switch tables, setting
 * MD.RaceItogShow first where a table needs a stage, season or discipline. Tapping a cell that
 * holds a name goes through Click_tView to a pilot or team profile or a toast.
 */
package com.milevan.racemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Holds no standings of its own: every table reads static fields of Main, Pilot, Team, Track,
 * Hist, Scen and SpecOsob. The same cells are reused by every table, so each Draw method has to
 * set again the widths, alignment, visibility, drawables, backgrounds and typefaces it depends on,
 * or it inherits whatever the previous table left behind.
 */
public class MainGrid extends AppCompatActivity {

    /**
     * tShap1 holds the stage counter "N/18", or the end text once Main.RC passes 18. tShap2 holds
     * the track title with a flag, and tShap3 holds the value of Main.D.
     */
    TextView tShap1;
    TextView tShap2;
    TextView tShap3;
    /**
     * Title above the grid. Each Draw method sets it to the name of its table, or to the chosen
     * track or season.
     */
    TextView tZagl;

    /**
     * Index of the last grid row. The grid has RowCount+1 rows, with row 0 as the header, and
     * every Draw method hides the rows from its result count + 1 up to RowCount.
     */
    final int RowCount = 36;
    /**
     * Cell [i][j] is bound to the view "tView" + (i*22 + j + 1), numbering row by row. For
     * example, [0][0] is tView1 and [1][0] is tView23. Columns run from 0 to 21.
     */
    TextView[][] Gr = new TextView[RowCount+1][21+1];
    /**
     * GrRow[i] is the TableRow "TRow" + (i+1). Hiding a TableRow hides all of its cells at once.
     */
    TableRow[] GrRow = new TableRow[RowCount+1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grid);

        tShap1 = (TextView) findViewById(R.id.tGrShap1);
        tShap2 = (TextView) findViewById(R.id.tGrShap2);
        tShap3 = (TextView) findViewById(R.id.tGrShap3);

        tZagl = (TextView)findViewById(R.id.tZagl);

        // k runs over all 37 × 22 = 814 cells in row-major order, so the lookups ask for ids
        // tView1 through tView814. The layout has to declare exactly these ids for the Gr indices
        // to match.
        int k=0;
        for (int i=0; i<=RowCount; i++) {
            for (int j=0; j<=21;j++) {
                Gr[i][j]=(TextView) findViewById(getResources().getIdentifier("tView"+(k+1), "id", getPackageName()));
                k++;
            }
        }
        
        // Row ids are one-based in the layout and zero-based in GrRow, so GrRow[0] is TRow1, the
        // header row.
        for (int i=0; i<=RowCount; i++) {
            GrRow[i]=(TableRow) findViewById(getResources().getIdentifier("TRow"+(i+1), "id", getPackageName()));
        }

        // The first draw happens here. onResume runs right after onCreate and calls StartForm
        // again, so on first launch the table is built twice.
        StartForm();

        // Locks the screen to portrait. The fixed dp widths of the columns are set with a portrait
        // screen in mind.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Tutorial slot 10 belongs to this screen. openTutorial sets the flag to true, so the hint
        // shows only once unless something clears the flag again.
        if (Main.Tutorial[10]==false) { 
            openTutorial (10); 
        }
    }




    @Override
    protected void onResume(){
        super.onResume();
        // Redraws on every return to this activity, so after a profile opened by TryClickPilTeam
        // is closed, the table shows fresh data in the same mode.
        StartForm();
    }



    /**
     * Reads the raw resource "tutorial" as lines. The text for hint wh is the line that directly
     * follows a marker line "!" + wh. If the marker is missing the dialog opens with empty text,
     * and if it appears twice the later block wins, because the loop scans the whole file.
     */
    private void openTutorial (int wh) {
        String temp = "";
        
        InputStream inp1 = getResources().openRawResource(R.raw.tutorial);
        Scanner sc = new Scanner(inp1);
        String z;
        // The first line of the resource is read and discarded before the marker search starts, so
        // a marker on the first line is never matched.
        z = sc.nextLine();

        while(sc.hasNext()) {
            z = sc.nextLine();
            // For wh = 10 the loop looks for a line that is exactly "!10" and takes the next line
            // as the message. A line such as "!100" does not match, because equals compares the
            // whole line.
            if (z.equals("!"+wh)) { temp = sc.nextLine(); };
        };
        
        sc.close();


        // The hint is marked as seen before the dialog is built, so it counts as shown whichever
        // button the user presses.
        Main.Tutorial[wh] = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        // The dialog body comes from alertdialoglayout. Its alertDialogText view gets the hint
        // text, with no title set on the builder.
        final LinearLayout FLOT = (LinearLayout)inflater.inflate(R.layout.alertdialoglayout, null);

        builder.setView(FLOT);
        TextView t1 = (TextView)FLOT.findViewById(R.id.alertDialogText);
        t1.setText(temp);
        
        // With cancelable off, back or an outside tap does not close the dialog, so the user has
        // to press one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
            // The OK button only closes the dialog, because the seen flag was already set above.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Не показывать подсказки", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The second button marks tutorial slots 0 through 36 as seen, which turns off
                // every hint that checks Main.Tutorial in this range.
                for (int f=0; f<=36; f++) {
                    Main.Tutorial[f] = true;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
}












    /**
     * DrawMain always runs first. After it, at most one Draw method runs, chosen by MD.MGRej from
     * 0 to 14. For any other value only the header strip is refreshed and the grid keeps whatever
     * it already showed.
     */
    private void StartForm() {

        DrawMain();

        if (MD.MGRej==0) { DrawLichZachet(); };
        if (MD.MGRej==1) { DrawTeamZachet(); };
        if (MD.MGRej==2) { DrawLichShaxmat(); };
        if (MD.MGRej==3) { DrawTeamShaxmat(); };
        if (MD.MGRej==4) { DrawLichHistSeasons(); };
        if (MD.MGRej==5) { DrawTeamHistSeasons(); };
        if (MD.MGRej==6) { DrawMyCarrier(); };
        if (MD.MGRej==7) { DrawLichTeamSravn(); };
        if (MD.MGRej==8) { DrawTeamContracts(); };
        if (MD.MGRej==9) { DrawLichTotal(); };
        if (MD.MGRej==10) { DrawRaceItog(); };
        if (MD.MGRej==11) { DrawSeasonItog(); };
        if (MD.MGRej==12) { DrawDispZachet(); };
        if (MD.MGRej==13) { DrawPolePositions(); };
        if (MD.MGRej==14) { DrawSpecOsob(); };
    }



    /**
     * Converts density-independent pixels to pixels, rounding half up. For example, 15 dp at
     * density 1.5 gives 22.5 + 0.5 = 23 px. Every column width in the Draw methods goes through
     * this.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }



    /**
     * Fills the header strip. While Main.RC is at most 18 it shows "Main.RC/18", the track of that
     * calendar slot and its country flag. Past 18 it shows the end-of-season text with
     * Main.Season. Then it shows Main.D in tShap3.
     */
    public void DrawMain() {

        if (Main.RC<=18) {
            tShap1.setText(String.valueOf(Main.RC)+"/18");
            // Track.Calendar maps the stage number to a track index, and TrackNam gives that
            // track's name. The same lookup is repeated in every fallback step below.
            tShap2.setText(" "+Track.TrackNam[Track.Calendar[Main.RC]]);
            // When the stage has a competition name, it is added in parentheses after the track
            // name.
            if (Track.SorevnName[Main.RC].equals("") != true) {
                tShap2.setText(
                        " "+Track.TrackNam[Track.Calendar[Main.RC]] + " ("+Track.SorevnName[Main.RC]+")"
                );
            }
            // A stored MD.ShapFontSel of 0 means no size has been found yet, so the title starts
            // at 18 sp. Otherwise the size found on an earlier visit is reused at once.
            if (MD.ShapFontSel==0) { tShap2.setTextSize(18); } else { tShap2.setTextSize(MD.ShapFontSel); };
            // Шрифт уменьшается, пока название не поместится в одну строку
            tShap2.post(new Runnable() {
                @Override
                public void run() {
                    // The check is posted so it runs after the view has been laid out at the new
                    // size. Only then does getLineCount reflect how the text wraps.
                    int lineCount = tShap2.getLineCount();
                    // A size already stored is kept when the title fits at it.
                    if (lineCount == 1 & MD.ShapFontSel == 0) {
                        MD.ShapFontSel = 18;
                    }
                    // The sizes go 18, 15, 12, 10. Each smaller size is checked in its own posted
                    // task after the next layout pass. The first size that gives one line is
                    // stored in MD.ShapFontSel. A title that wraps at any starting size continues
                    // from 15, even if the stored size was smaller.
                    if (lineCount >= 2) {
                        tShap2.setTextSize(15);
                        // At 15 sp the title is prefixed with two spaces, while the other sizes
                        // use one space.
                        tShap2.setText("  "+Track.TrackNam[Track.Calendar[Main.RC]]);
                        if (Track.SorevnName[Main.RC].equals("") != true) {
                            tShap2.setText("  "+Track.TrackNam[Track.Calendar[Main.RC]] + " ("+Track.SorevnName[Main.RC]+")");
                        }
                        tShap2.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = tShap2.getLineCount();
                                if (lineCount == 1) {
                                    // The title fits on one line at 15 sp, so 15 is stored for the
                                    // next draw.
                                    MD.ShapFontSel = 15;
                                }

                                if (lineCount >= 2) {
                                    // Third try at 12 sp, again posted so the line count is
                                    // measured after layout.
                                    tShap2.setTextSize(12);
                                    tShap2.setText(" "+Track.TrackNam[Track.Calendar[Main.RC]]);
                                    if (Track.SorevnName[Main.RC].equals("") != true) {
                                        tShap2.setText(" "+Track.TrackNam[Track.Calendar[Main.RC]] + " ("+Track.SorevnName[Main.RC]+")");
                                    }
                                    tShap2.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int lineCount = tShap2.getLineCount();
                                            if (lineCount == 1) {
                                                // The title fits on one line at 12 sp, so 12 is
                                                // stored.
                                                MD.ShapFontSel = 12;
                                            }

                                            if (lineCount >= 2) {
                                                // 10 sp is the floor. It is stored without checking
                                                // whether the title now fits, so the search ends
                                                // here.
                                                tShap2.setTextSize(10);
                                                MD.ShapFontSel = 10;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
            // The flag drawable is named after the track's TrackNat value in lower case and is
            // placed to the left of the title.
            Drawable icon = getResources().getDrawable(getResources().getIdentifier(Track.TrackNat[ Track.Calendar[Main.RC] ].toLowerCase(), "drawable", getPackageName()));
            tShap2.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            // Once Main.RC is past 18, the header switches to the end-of-season text at a fixed 18
            // sp. The flag drawable set on an earlier draw is not removed here.
            tShap1.setText("Конец");
            tShap2.setTextSize(18);
            tShap2.setText("Сезон "+String.valueOf(Main.Season)+" завершен");
        };
        tShap3.setText(String.valueOf(Main.D));
    }




    /**
     * Closes this screen and returns to the previous activity. It takes a View so it can serve as
     * a click handler.
     */
    public void Click_Finish(View view) {
        this.finish();
    }



    /**
     * Only cells with more than two characters are tried, so place numbers such as "1" or "12"
     * never start a search. One leading space is dropped because the Draw methods write names as "
     * " + name. For example, " Ivanov" is searched as "Ivanov".
     */
    public void Click_tView(View view) {
        TextView tCell = ((TextView)view);
        String TempName = tCell.getText().toString();
        if (TempName.length()>2) {
            if (TempName.substring(0, 1).equals(" ")) { TempName = TempName.substring(1, TempName.length()); }
            TryClickPilTeam(TempName);
        }
    }



    /**
     * Searches in a fixed order and stops at the first pilot or team match. Pilots come first:
     * indices 1–60 with Status at most 2, matched case-insensitively, store the index in Hist.P
     * and open pilotprof. Teams come next: indices 1–18 with TExist set store MD.TeamProfShow and
     * open teamprof. A name shared by a pilot and a team therefore always opens the pilot.
     */
    public void TryClickPilTeam(String sTap) {
        for (int i = 1; i <= 60; i++) {
            if (Pilot.Status[i] <= 2) {
                if (Pilot.Nam[i].equals("") != true) {
                    if (Pilot.Nam[i].equalsIgnoreCase(sTap)) {
                        Hist.P=i;
                        Intent myIntent = new Intent(MainGrid.this, pilotprof.class);
                        startActivity(myIntent);
                        return;
                    }
                }}}

        for (int i = 1; i <= 18; i++) {
            if (Team.TExist[i] == true) {
                if (Team.Nam[i].equals("") != true) {
                    if (Team.Nam[i].equalsIgnoreCase(sTap)) {
                        MD.TeamProfShow = i;
                        Intent myIntent = new Intent(MainGrid.this, teamprof.class);
                        startActivity(myIntent);
                        return;
                    }
                }}}
        // If nothing matched, the text is compared exactly with the short trait names that
        // DrawSpecOsob writes, Opis(kind, i, 1) for kinds 1 and 2. A match shows the longer
        // Opis(kind, i, 3) text as a toast. This loop does not stop at the first hit, so every
        // match shows its own toast.
        for (int i = 1; i <= SpecOsob.Count; i ++) {
            if (SpecOsob.Opis (1, i, 1).equals(sTap)) { ShowMessage(SpecOsob.Opis (1, i, 3)); };
            if (SpecOsob.Opis (2, i, 1).equals(sTap)) { ShowMessage(SpecOsob.Opis (2, i, 3)); };
        }
    }



    /**
     * Short toast used for trait descriptions. It runs on the activity context, so it works only
     * while the activity is alive.
     */
    public void ShowMessage (String temp) {
        Toast.makeText(
                this,
                temp,
                Toast.LENGTH_SHORT
        ).show();
    }



    /**
     * One race's result for stage MD.RaceItogShow. The left columns 0–2 list pilots in finishing
     * order, and the right columns 4–6 rank the teams by the points they scored in that race. Both
     * halves share the same grid rows, so row n holds the nth pilot and the nth team.
     */
    public void DrawRaceItog() {

        // Storing the mode makes StartForm redraw this race table when the activity resumes.
        MD.MGRej = 10;

        // The font asset is loaded again on every draw. The typeface and the rows are rebuilt
        // each time a view is chosen.
        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        // Counts pilots placed in a row. Rows past countResults are hidden at the end, which also
        // limits how many team rows can be seen.
        int countResults = 0;

        tZagl.setText(Track.TrackNam[Track.Calendar[MD.RaceItogShow]]);

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Команда"); Gr[0][2].setText("Фамилия");
        Gr[0][3].setText(""); Gr[0][4].setText("П"); Gr[0][5].setText("Команда");
        Gr[0][6].setText("Очки");

        int GPType = 0;

        // Pass 0 only formats the header row, because PositionR is forced to 0. Passes 1–60 each
        // handle one pilot index.
        for (int FindPil = 0; FindPil <= 60; FindPil++) {

            byte PositionR = -1; if (FindPil == 0) { PositionR = 0; };

            if (FindPil>0)  {

                //Позиция спортсмена в данной гонке
                PositionR = (byte)Hist.PilotFinishPlaceInGP(FindPil, MD.RaceItogShow);

                // A pilot whose PilotPlaceInGP is 0 for this stage gets PositionR -1, so no row is
                // formatted or filled for them.
                if (Hist.PilotPlaceInGP(FindPil, MD.RaceItogShow)==0) { PositionR = -1; };

                //Узнаем тип гонки
                for (int Fh = 0; Fh <= Hist.GPCount; Fh++) {
                    if (Hist.GP[Fh][0] == FindPil & Hist.GP[Fh][1] == MD.RaceItogShow) {
                        // Column 3 of the matching GP record is the race type used for the italic
                        // style below. GPType is not reset for each pilot, so a pilot without a
                        // matching record keeps the previous pilot's value.
                        GPType = Hist.GP[Fh][3];
                    }
                }
            }

            // Row formatting also runs for the header pass. Column widths are 15, 80, 95, 40, 15,
            // 80 and 40 dp for columns 0–6.
            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][3].setLayoutParams(assa3);
                TableRow.LayoutParams assag = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assag);
                TableRow.LayoutParams assah = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assah);
                TableRow.LayoutParams assai = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assai);


                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                // Columns 0–6 are made visible and columns 7–21 hidden, because an earlier table
                // may have left any of them in either state.
                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }
                // Column 1 is hidden after the loop above showed it. The team name written into it
                // later stays invisible in this table.
                Gr[PositionR][1].setVisibility(View.GONE);
            }
            // Only real pilots with a row above the header are filled. The header pass (FindPil 0)
            // and unplaced pilots (PositionR below 1) are skipped.
            if (FindPil>0 & PositionR>0) {
                countResults ++;
                // The row comes from PilotFinishPlaceInGP, but the number printed in column 0
                // comes from PilotPlaceInGP.
                Gr[PositionR][0].setText(String.valueOf(Hist.PilotPlaceInGP(FindPil, MD.RaceItogShow)));
                Drawable iconx1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(iconx1,null,null,null);
                Gr[PositionR][2].setText(" "+Pilot.Nam[FindPil]);
                if (Pilot.PTeam[FindPil] > 0) {
                    // For a pilot with a team, the team picture from Pilot.PPic replaces the
                    // country flag set just above, so only team-less pilots keep the flag.
                    Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                    Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    Gr[PositionR][1].setText(" " + Team.Nam[ Pilot.PTeam[FindPil] ]);
                }
                Gr[PositionR][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][8].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                // Columns 0–7 get the base background ColorBack[0], covering any colour a previous
                // table left behind.
                for (byte i = 0; i <= 7; i++) {
                    Gr[PositionR][i].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                }

                Gr[PositionR][3].setText("");
                Gr[PositionR][4].setText("");
                Gr[PositionR][5].setText("");
                Gr[PositionR][6].setText("");

                // The typeface of every cell is reset to normal first. The race-type branches
                // below then only change the name cell.
                for (byte i = 0; i <= 7; i++) {
                    Gr[PositionR][i].setTypeface(typeface, Typeface.NORMAL);
                }

                // Race type 0 gives an upright name, bold when the pilot's team is Main.YT. Type 1
                // gives the italic version of the same style. Any other type keeps the normal face
                // set above.
                if (GPType == 0) {
                    if ( Pilot.PTeam[FindPil] == Main.YT ) {
                        Gr[PositionR][2].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][2].setTypeface(typeface, Typeface.NORMAL);
                    }
                }
                if (GPType == 1) {
                    if ( Pilot.PTeam[FindPil] == Main.YT ) {
                        Gr[PositionR][2].setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        Gr[PositionR][2].setTypeface(typeface, Typeface.ITALIC);
                    }
                }
            } //finpil>0
        }
        // Ranks active teams by race points. A team's place is 1 plus the number of active teams
        // with more points, or with equal points and a higher Team.Sravn. For example, with scores
        // A=10, B=12, C=10 and Sravn(C) > Sravn(A), A is placed 1 + 1 + 1 = 3rd. A team never
        // counts against itself, because its Sravn cannot exceed its own.
        for (int i = 1; i <= 18; i++) {
            if (Team.TA[i]==true) {

                byte PositionT = 1;
                int ScoreTeam = Hist.TeamNabScoreInGP(i, MD.RaceItogShow);

                for (int j = 1; j <= 18; j++) {

                    int ScoreTeamT;
                    if (Team.TA[j]==true) {
                        ScoreTeamT = Hist.TeamNabScoreInGP(j, MD.RaceItogShow);
                        if (ScoreTeamT > ScoreTeam | (ScoreTeamT == ScoreTeam & Team.Sravn(j) > Team.Sravn(i))) {
                            PositionT++;
                        }}
                }

                // Team rows reuse the pilot rows by position, so a team placed below the last
                // pilot row lands in a row that is hidden at the end.
                Gr[PositionT][4].setText(String.valueOf(PositionT)); Gr[PositionT][5].setText(" "+Team.Nam[i]);

                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(i).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionT][5].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);

                // Positive race points are shown with a leading plus, and zero or less is shown as
                // "0".
                if (ScoreTeam>0) {
                    Gr[PositionT][6].setText("+"+String.valueOf(ScoreTeam));
                } else {
                    Gr[PositionT][6].setText("0");
                }

                // Only the place and name columns (4 and 5) are bolded for team Main.YT. The
                // points column keeps the typeface set in the pilot pass.
                for (int k = 4; k <= 5; k++) {
                    if ( i == Main.YT ) {
                        Gr[PositionT][k].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionT][k].setTypeface(typeface, Typeface.NORMAL);
                    }
                }}}

        // The count is turned into a byte through its decimal string. It is at most 61 here, so
        // the conversion cannot fail, and every row from countResults+1 to RowCount is hidden.
        for (byte i = Byte.valueOf(String.valueOf(countResults+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }





    /**
     * Final standings of season MD.RaceItogShow taken from the history tables. Hist.Carr rows give
     * pilots, with [0] pilot, [2] team, [3] points and [4] place. Hist.CarrT rows give teams, with
     * [0] team, [3] points and [4] place. Pilots fill columns 0–2 and teams fill 4–6 in the same
     * rows.
     */
    public void DrawSeasonItog() {

        // Storing the mode lets StartForm redraw this season table on resume, using the season
        // kept in MD.RaceItogShow.
        MD.MGRej = 11;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        int countResults = 0;

        tZagl.setText("Сезон "+MD.RaceItogShow);

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Очки");
        Gr[0][3].setText(""); Gr[0][4].setText("П"); Gr[0][5].setText("Команда");
        Gr[0][6].setText("Очки");

        for (int FindPil = 0; FindPil <= 60; FindPil++) {

            // CarrID is reset for every pilot. It keeps the index of the history record found for
            // this season and is used below to read the team, points and name.
            byte PositionR = -1; int CarrID=0;
            if (FindPil == 0) { PositionR = 0; };

            if (FindPil>0) {
                //Позиция спортсмена в данном сезоне
                for (int g = 0; g <= Hist.CarrCount; g++) {
                    if (
                            Hist.Carr[g][0]==FindPil & Hist.Carr[g][1] == MD.RaceItogShow
                            ) {
                        PositionR = (byte) Hist.Carr[g][4];
                        CarrID = g;
                    }
                }
            }

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                // Column widths for this table are 15, 95, 30, 40, 15, 80 and 40 dp for columns
                // 0–6, so names sit in column 1 and points in narrow column 2.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa2);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa1);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][3].setLayoutParams(assa3);
                TableRow.LayoutParams assag = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assag);
                TableRow.LayoutParams assah = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assah);
                TableRow.LayoutParams assai = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assai);


                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }
            }
            // Only pilots with a record for the season get text, and the place printed is the
            // record's place, which is also the row number.
            if (FindPil>0 & PositionR>0) {
                countResults ++;
                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Pilot.Nam[Hist.Carr[CarrID][0]] );
                Gr[PositionR][2].setText(String.valueOf( Hist.Carr[CarrID][3] ));
                // The name cell shows the picture of the team in the history record, not the
                // pilot's current team.
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(Hist.Carr[CarrID][2]).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                for (byte i = 0; i <= 7; i++) {
                    Gr[PositionR][i].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                }

                Gr[PositionR][3].setText("");
                Gr[PositionR][4].setText("");
                Gr[PositionR][5].setText("");
                Gr[PositionR][6].setText("");

                // HistPlayerT decides, per team and season, whether columns 0–2 of this pilot row
                // are bold.
                boolean HistPlayer = Hist.HistPlayerT (Hist.Carr[CarrID][2], MD.RaceItogShow);

                for (int i=0; i<=2; i++) {
                    if (HistPlayer==true) {
                        Gr[PositionR][i].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][i].setTypeface(typeface, Typeface.NORMAL);
                    }
                }

                // A pilot with Status 2 gets an italic name, bold italic when the row is already
                // bold. This only affects column 1.
                if ( Pilot.Status[Hist.Carr[CarrID][0]]==2 ) {
                    if (HistPlayer==true) {
                        Gr[PositionR][1].setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        Gr[PositionR][1].setTypeface(typeface, Typeface.ITALIC);
                    }
                }

            } //finpil>0
        }

        // Team rows are placed straight at the stored season place CarrT[g][4], with no recount. A
        // team whose place is above countResults ends up in a row hidden at the end.
        for (int g = 0; g <= Hist.CarrTCount; g++) {
            if (Hist.CarrT[g][1] == MD.RaceItogShow) {

                byte PositionT = (byte)Hist.CarrT[g][4];

                Gr[PositionT][4].setText(String.valueOf(PositionT));
                Gr[PositionT][5].setText( Team.Nam[ Hist.CarrT[g][0] ] );
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic( Hist.CarrT[g][0] ).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionT][5].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                Gr[PositionT][6].setText(String.valueOf(Hist.CarrT[g][3]));

                boolean Champion = false;
                // A value of 1 in column 2 of the team record turns columns 4–6 bold.
                if (Hist.CarrT[g][2]==1) {
                    Champion = true;
                }

                for (int k = 4; k <= 6; k++) {
                    if (Champion==true) {
                        Gr[PositionT][k].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionT][k].setTypeface(typeface, Typeface.NORMAL);
                    }
                    // Teams no longer active (Team.TA false) get an italic name, keeping bold when
                    // the flag above is set.
                    if ( Team.TA[ Hist.CarrT[g][0] ] ==false) {
                        if (Champion == true) {
                            Gr[PositionT][5].setTypeface(typeface, Typeface.BOLD_ITALIC);
                        } else {
                            Gr[PositionT][5].setTypeface(typeface, Typeface.ITALIC);
                        }
                    }
                }
            }}

        // Hides the rows from the number of placed pilots + 1 to RowCount. The count is at most
        // 61, so the byte conversion always succeeds.
        for (byte i = Byte.valueOf( String.valueOf(countResults+1) ); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }



    /**
     * Resets rows 0 to Row and columns 0 to Col. The header row only gets a fixed pink background.
     * The other rows lose text, drawables and bold, and get a transparent background. Visibility
     * and widths are left alone, so callers still format the rows they use. Row must not exceed
     * RowCount and Col must not exceed 21.
     */
    public void Clear_TableLayout(int Col, int Row) {
        // The font asset is loaded only to give cleared cells the normal typeface, matching what
        // the Draw methods use.
        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        for (byte i = 0; i <= Row; i++) {
            if (i == 0)  {
                for (byte j = 0; j <= Col; j++) {
                    Gr[i][j].setBackgroundColor(Color.parseColor("#F8CCC9"));
                }
            } else {
                for (byte j = 0; j <= Col; j++) {
                    Gr[i][j].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    Gr[i][j].setText("");
                    Gr[i][j].setTypeface(typeface, Typeface.NORMAL);
                    Gr[i][j].setBackgroundColor(Color.parseColor("#00000000"));
                }}}
    }



    /**
     * Lists pole winners of the finished stages, those below Main.RC. Rows are numbered only by
     * stages that have a pole, so a stage without one leaves no gap.
     */
    public void DrawPolePositions() {

        // Storing code 13 makes StartForm return to this list on resume.
        MD.MGRej = 13;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Победители квалификаций");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("№"); Gr[0][1].setText("Этап"); Gr[0][2].setText("Фамилия");
        Gr[0][3].setText("Команда"); Gr[0][4].setText("Очки");

        // Clears as many rows as Main.RC before filling. This removes text from pole rows drawn on
        // an earlier visit when fewer poles exist now.
        Clear_TableLayout(4, Main.RC);

        // Counts stages with a pole so far, and serves as the row number.
        int CountProrez = 0;

        // Stages run from 0 to Main.RC - 1. Hist.PolePos holds a pilot index, and 0 means the
        // stage has no pole.
        for (int FindGP = 0; FindGP < Main.RC; FindGP++) {

            if ( Hist.PolePos[FindGP]>0 ) {
                CountProrez++;
            }
            // Every stage formats the current row, even without a pole. For example, with poles at
            // stages 1 and 3, stage 0 formats the header row, stage 1 row 1, stage 2 row 1 again
            // and stage 3 row 2.
            if (CountProrez>=0) {

                GrRow[CountProrez].setVisibility(View.VISIBLE);

                // Column widths are 15, 130, 90, 70 and 40 dp for columns 0–4, with the stage name
                // in wide column 1.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[CountProrez][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(130), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[CountProrez][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(90), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[CountProrez][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(70), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[CountProrez][3].setLayoutParams(assa3);
                TableRow.LayoutParams assaz = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[CountProrez][4].setLayoutParams(assaz);


                Gr[CountProrez][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[CountProrez][3].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[CountProrez][4].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);


                for (byte i = 0; i <= 4; i++) {
                    Gr[CountProrez][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 4; i++) {
                    Gr[CountProrez][i].setTextSize(18);
                }

                for (byte i = 5; i <= 21; i++) {
                    Gr[CountProrez][i].setVisibility(View.GONE);
                }
            }
            if ( Hist.PolePos[FindGP]>0 ) {

                int PilR = Hist.PolePos[FindGP];

                // Column 0 shows the stage number, not the row number, so it can skip values where
                // a stage had no pole.
                Gr[CountProrez][0].setText(String.valueOf(FindGP));
                Gr[CountProrez][1].setText(" "+Track.TrackNam[Track.Calendar[FindGP]]);
                Drawable icon0 = getResources().getDrawable(getResources().getIdentifier(Track.TrackNat[Track.Calendar[FindGP]].toLowerCase(), "drawable", getPackageName()));
                Gr[CountProrez][1].setCompoundDrawablesWithIntrinsicBounds(icon0,null,null,null);
                Gr[CountProrez][2].setText(" "+Pilot.Nam[PilR] );

                //текущая команда
                if (Pilot.PTeam[PilR]>0) {
                    Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(PilR).toLowerCase(), "drawable", getPackageName()));
                    Gr[CountProrez][3].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                    Gr[CountProrez][3].setText(" "+Team.Nam[ Pilot.PTeam[PilR] ]);
                }

                Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[PilR].toLowerCase(), "drawable", getPackageName()));
                Gr[CountProrez][2].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                Gr[CountProrez][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                // Column 4 shows the pilot's Pilot.Score total, not a figure from that stage.
                Gr[CountProrez][4].setText(String.valueOf( Pilot.Score[PilR] ));



                // The typeface loop covers columns 0–8, though only 0–4 are visible in this table.
                for (int Fb = 0; Fb<=8; Fb++) {
                    if (Pilot.PTeam[PilR] == Main.YT) {
                        Gr[CountProrez][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[CountProrez][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }
            }
        }

        // Hides every row after the last pole row.
        for (byte i = Byte.valueOf( String.valueOf(CountProrez+1) ); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }

















    /**
     * All-time pilot table for pilots with Status up to 2, ranked by Hist.PilotHistoryRate. The
     * columns come from Hist.Pil and from counts over Hist.Carr season records, where column [4]
     * is the season place.
     */
    public void DrawLichTotal() {

        MD.MGRej = 9;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        int countResults = 0;

        tZagl.setText("Статистика");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Команда");
        Gr[0][3].setText("ВОчк"); Gr[0][4].setText("Чемп"); Gr[0][5].setText("Побед");
        Gr[0][6].setText("Под."); Gr[0][7].setText("Л.поз."); Gr[0][8].setText("Л.итог");

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {

            // PositionR is an int here, so a history rank past RowCount is simply skipped by the
            // check below instead of being written to a missing row.
            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                if (Pilot.Status[FindPil]<=2) {
                    PositionR = Hist.PilotHistoryRate (FindPil);
                }}

            // Pilots whose all-time rank is below RowCount are left out entirely and are not
            // counted in countResults.
            if (PositionR<=RowCount) {

                if (PositionR>=0) {

                    GrRow[PositionR].setVisibility(View.VISIBLE);

                    // Column widths are 15, 100 and 70 dp for columns 0–2. Columns 3–8 share one
                    // 40 dp LayoutParams object.
                    TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][0].setLayoutParams(assa0);
                    TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][1].setLayoutParams(assa1);
                    TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(70), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][2].setLayoutParams(assa2);
                    TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][3].setLayoutParams(assa3);
                    Gr[PositionR][4].setLayoutParams(assa3);
                    Gr[PositionR][5].setLayoutParams(assa3);
                    Gr[PositionR][6].setLayoutParams(assa3);
                    Gr[PositionR][7].setLayoutParams(assa3);
                    Gr[PositionR][8].setLayoutParams(assa3);

                    Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][7].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][8].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                    for (byte i = 0; i <= 8; i++) {
                        Gr[PositionR][i].setVisibility(View.VISIBLE);
                    }

                    for (byte i = 0; i <= 8; i++) {
                        Gr[PositionR][i].setTextSize(18);
                    }

                    for (byte i = 9; i <= 21; i++) {
                        Gr[PositionR][i].setVisibility(View.GONE);
                    }
                    // Column 6 is made visible by the loop above and then hidden, so Hist.Pil[][3]
                    // written into it is never shown.
                    Gr[PositionR][6].setVisibility(View.GONE);
                }
                if ( FindPil>0 & Pilot.Status[FindPil]<=2 ) {
                    // The rank is recomputed rather than reused from above. It gives the same row
                    // for the same pilot.
                    PositionR = Hist.PilotHistoryRate (FindPil);
                    countResults ++;
                    Gr[PositionR][0].setText(String.valueOf(PositionR));
                    Gr[PositionR][1].setText(" "+Pilot.Nam[FindPil]);
                    //текущая команда
                    if (Pilot.PTeam[FindPil]>0) {
                        Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                        Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                        Gr[PositionR][2].setText(" "+Team.Nam[ Pilot.PTeam[FindPil] ]);
                    } else {
                        Gr[PositionR][2].setText("-"); Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                    // A Status 2 pilot has the team text blanked after it was set, but a team
                    // picture set just before stays in the cell.
                    if (Pilot.Status[FindPil]==2) { Gr[PositionR][2].setText(""); }
                    Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                    Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                    Gr[PositionR][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    Gr[PositionR][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    Gr[PositionR][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    Gr[PositionR][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    Gr[PositionR][8].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);


                    for (byte i = 0; i <= 8; i++) {
                        Gr[PositionR][i].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                    }

                    // Columns 3, 5 and 6 show Hist.Pil columns 1, 2 and 3 as stored. Column 7
                    // shows column 0 only when it is positive and is blank otherwise.
                    Gr[PositionR][3].setText(String.valueOf(Hist.Pil[FindPil][1]));
                    Gr[PositionR][5].setText(String.valueOf(Hist.Pil[FindPil][2]));
                    Gr[PositionR][6].setText(String.valueOf(Hist.Pil[FindPil][3]));
                    if (Hist.Pil[FindPil][0] > 0) {
                        Gr[PositionR][7].setText(String.valueOf(Hist.Pil[FindPil][0]));
                    } else {
                        Gr[PositionR][7].setText("");
                    }

                    // Counts the pilot's season records with place 1, shown in column 4.
                    int F1 = 0;
                    for (int CA = 0; CA<=Hist.CarrCount; CA++) {
                        if (Hist.Carr[CA][0] == FindPil & Hist.Carr[CA][4]==1) {
                            F1++;
                        }
                    }
                    Gr[PositionR][4].setText(String.valueOf(F1));

                    // 100 works as a "no result" marker while searching for the best (lowest)
                    // positive season place. For example, places 4, 2 and 7 give 2. A pilot with
                    // no placed seasons keeps 100 and shows "-".
                    F1 = 100;
                    for (int CA = 0; CA<=Hist.CarrCount; CA++) {
                        if (Hist.Carr[CA][0] == FindPil & Hist.Carr[CA][4]>=1) {
                            if (F1 > Hist.Carr[CA][4]) {
                                F1 = Hist.Carr[CA][4];
                            }}}
                    if ( F1 < 100 ) {
                        Gr[PositionR][8].setText(String.valueOf(F1));
                    } else {
                        Gr[PositionR][8].setText("-");
                    }



                    // The whole visible row is bold when the pilot's current team is Main.YT.
                    for (int Fb = 0; Fb<=8; Fb++) {
                        if (Pilot.PTeam[FindPil] == Main.YT) {
                            Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                        } else {
                            Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                        }
                    }
                } //finpil>0
            }
        }

        // Hides every row after the counted pilots. The count is at most 60, so the byte parse
        // succeeds.
        for (int i = Byte.valueOf(String.valueOf(countResults+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }















    /**
     * Per-team comparison of the two race drivers. For each active team, ranked by Track.TeamPos,
     * it shows season points, last season's place with an up or down arrow, both drivers and their
     * head-to-head score over the finished stages.
     */
    public void DrawLichTeamSravn() {

        MD.MGRej = 7;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Внутрикомандное соперничество");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Команда"); Gr[0][2].setText("Очки");
        Gr[0][3].setText("Рейт.");
        Gr[0][4].setText("Прош."); Gr[0][5].setText("  Спортсмен 1"); Gr[0][6].setText("Счет");
        Gr[0][7].setText("  Спортсмен 2");

        byte CountTeam = 0;

        for (int FindTeam = 0; FindTeam <= 18; FindTeam++)  {

            int PositionR = -1; if (FindTeam==0) { PositionR=0; };
            if ( FindTeam>0 ) {
                if ( Team.TA[FindTeam] == true ) {
                    PositionR = Track.TeamPos (FindTeam);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                // Column 0 gets zero width, so the position number written into it is not seen and
                // column 1 starts at the left edge.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(0), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(75), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                Gr[PositionR][3].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assa3);
                TableRow.LayoutParams assaa = new TableRow.LayoutParams(dpToPx(90), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assaa);
                Gr[PositionR][7].setLayoutParams(assaa);
                final TableRow.LayoutParams assab = new TableRow.LayoutParams(dpToPx(38), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assab);

                Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][7].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);


                for (byte i = 0; i <= 7; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 7; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 8; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }
                // Column 3 (rating) is filled below but hidden here.
                Gr[PositionR][3].setVisibility(View.GONE);
            }
            if ( FindTeam>0 & PositionR>0 ) {
                CountTeam++;
                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Team.Nam[ FindTeam ]);
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(FindTeam).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);

                Gr[PositionR][2].setText(String.valueOf(Track.TeamTotalScore(FindTeam)));
                Gr[PositionR][3].setText(String.valueOf(Track.TeamTotalRate(FindTeam)));
                Gr[PositionR][4].setText(String.valueOf(Team.LastChamp[FindTeam]));

                Gr[PositionR][2].setCompoundDrawables(null, null, null, null);
                Gr[PositionR][3].setCompoundDrawables(null, null, null, null);

                // Last season's place is compared with the current row. A smaller number last
                // season means the team fell and gets a down arrow, and a larger one means it
                // rose. For example, 2nd last season and 5th now shows a down arrow. Equal places
                // or a last place of 0 show no arrow.
                if ( Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] < PositionR ) {
                    Drawable icon3 = getResources().getDrawable(getResources().getIdentifier("down2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
                }
                if (Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] > PositionR) {
                    Drawable icon2 = getResources().getDrawable(getResources().getIdentifier("up2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
                }

                Gr[PositionR][1].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][4].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][5].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][6].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][7].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));

                // Slots 1 and 2 of Team.GetPilotTeam give the two drivers compared in columns 5
                // and 7.
                int PilTeam1 = Team.GetPilotTeam (FindTeam, 1);
                int PilTeam2 = Team.GetPilotTeam (FindTeam, 2);

                Gr[PositionR][5].setText(" "+Pilot.Nam[PilTeam1] );
                Gr[PositionR][7].setText(" "+Pilot.Nam[PilTeam2] );
                Drawable icon5 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[PilTeam1].toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][5].setCompoundDrawablesWithIntrinsicBounds(icon5,null,null,null);
                Drawable icon6 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[PilTeam2].toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][7].setCompoundDrawablesWithIntrinsicBounds(icon6,null,null,null);

                // Счет личных встреч напарников по прошедшим гонкам
                byte WinsPil1 = 0, WinsPil2 = 0; byte FirstPos; byte SecondPos;
                // Only stages 1 to Main.RC - 1 are counted, and only where both drivers have a
                // positive place. The lower place wins the stage. For example, places 3 and 7 add
                // one to driver 1, and equal places add nothing.
                for (byte gp = 1; gp < Main.RC; gp++ ) {
                    FirstPos = (byte)Hist.PilotPlaceInGP (PilTeam1, gp);
                    SecondPos = (byte)Hist.PilotPlaceInGP (PilTeam2, gp);
                    if (FirstPos>0 & SecondPos>0) {
                        if (FirstPos<SecondPos) { WinsPil1++; }
                        if (FirstPos>SecondPos) { WinsPil2++; }
                    }}
                Gr[PositionR][6].setText(String.valueOf(WinsPil1) + " - " + String.valueOf(WinsPil2));

                // Columns 0–7 are bold for team Main.YT and normal for every other team.
                for (int Fb = 0; Fb<=7; Fb++) {
                    if (FindTeam == Main.YT) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }
            }
        }

        // Hides every row after the counted active teams.
        for (byte i = Byte.valueOf(String.valueOf(CountTeam+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }







    /**
     * Team line-ups for the next contracts. Each active team row shows its current drivers,
     * replaced slot by slot by any new contract Team.ContractNewForPostion reports. Styles and a
     * highlight mark each driver's contract state.
     */
    public void DrawTeamContracts() {

        MD.MGRej = 8;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Контракты команд");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Команда"); Gr[0][2].setText("Очки");
        Gr[0][3].setText("Рейт.");
        Gr[0][4].setText("Прош."); Gr[0][5].setText("  Спортсмен 1"); Gr[0][6].setText("  Спортсмен 2");

        byte CountTeam = 0;

        for (int FindTeam = 0; FindTeam <= 18; FindTeam++)  {

            int PositionR = -1; if (FindTeam==0) { PositionR=0; };
            if ( FindTeam>0 ) {
                if ( Team.TA[FindTeam] == true ) {
                    PositionR = Track.TeamPos (FindTeam);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(75), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                Gr[PositionR][3].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assa3);
                TableRow.LayoutParams assaa = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assaa);
                Gr[PositionR][6].setLayoutParams(assaa);

                Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }
                // As in the team comparison table, column 3 is filled but kept hidden.
                Gr[PositionR][3].setVisibility(View.GONE);
            }
            if ( FindTeam>0 & PositionR>0 ) {
                CountTeam++;
                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Team.Nam[ FindTeam ]);
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(FindTeam).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);

                Gr[PositionR][2].setText(String.valueOf(Track.TeamTotalScore(FindTeam)));
                Gr[PositionR][3].setText(String.valueOf(Track.TeamTotalRate(FindTeam)));
                Gr[PositionR][4].setText(String.valueOf(Team.LastChamp[FindTeam]));

                Gr[PositionR][2].setCompoundDrawables(null, null, null, null);
                Gr[PositionR][3].setCompoundDrawables(null, null, null, null);

                // Same arrow rule as the other team tables: a smaller last-season place than the
                // current row means a drop (down arrow), and a larger one means a rise (up arrow).
                if (Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] < PositionR) {
                    Drawable icon3 = getResources().getDrawable(getResources().getIdentifier("down2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
                }
                if (Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] > PositionR) {
                    Drawable icon2 = getResources().getDrawable(getResources().getIdentifier("up2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
                }

                Gr[PositionR][1].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][4].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][5].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][6].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));

                int PilTeam1 = Team.GetPilotTeam (FindTeam, 1);
                int PilTeam2 = Team.GetPilotTeam (FindTeam, 2);
                // A positive result for a slot replaces the current driver in that slot with the
                // newly signed driver, so the row lists next season's pair where known.
                if (Team.ContractNewForPostion (FindTeam, 1) > 0) {
                    PilTeam1 = Team.ContractNewForPostion (FindTeam, 1);
                }
                if (Team.ContractNewForPostion (FindTeam, 2) > 0) {
                    PilTeam2 = Team.ContractNewForPostion (FindTeam, 2);
                }

                Gr[PositionR][5].setText(" "+Pilot.Nam[PilTeam1] );
                Gr[PositionR][6].setText(" "+Pilot.Nam[PilTeam2] );
                Drawable icon5 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[PilTeam1].toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][5].setCompoundDrawablesWithIntrinsicBounds(icon5,null,null,null);
                Drawable icon6 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[PilTeam2].toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][6].setCompoundDrawablesWithIntrinsicBounds(icon6,null,null,null);

                for (int Fb = 0; Fb<=4; Fb++) {
                    if (FindTeam == Main.YT) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }
                // Driver names start from the normal face, even for team Main.YT, and then take
                // their contract style.
                Gr[PositionR][5].setTypeface(typeface, Typeface.NORMAL);
                Gr[PositionR][6].setTypeface(typeface, Typeface.NORMAL);

                // Italic when Pilot.CanProdlContract is false for the driver. Bold when the
                // driver's Pilot.Contract already names this team. The bold check runs second, so
                // it wins when both apply.
                if (Pilot.CanProdlContract (PilTeam1) == false) {
                    Gr[PositionR][5].setTypeface(typeface, Typeface.ITALIC);
                }
                if (Pilot.Contract[PilTeam1]==FindTeam) {
                    Gr[PositionR][5].setTypeface(typeface, Typeface.BOLD);
                }
                if (Pilot.CanProdlContract (PilTeam2) == false) {
                    Gr[PositionR][6].setTypeface(typeface, Typeface.ITALIC);
                }
                if (Pilot.Contract[PilTeam2]==FindTeam) {
                    Gr[PositionR][6].setTypeface(typeface, Typeface.BOLD);
                }

                // A driver whose current team is not this row's team (a new signing) gets the
                // ColorBack[2] background.
                if (FindTeam!=Pilot.PTeam[PilTeam1]) {
                    Gr[PositionR][5].setBackgroundColor(Color.parseColor( Main.ColorBack[2] ));
                }
                if (FindTeam!=Pilot.PTeam[PilTeam2]) {
                    Gr[PositionR][6].setBackgroundColor(Color.parseColor( Main.ColorBack[2] ));
                }
            }
        }

        // Hides every row after the counted active teams.
        for (byte i = Byte.valueOf(String.valueOf(CountTeam+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }



































    /**
     * Team results by stage. Each active team row shows its season total and, in columns 3–20, the
     * points it scored at stages 1–18. These are summed from Hist.GP records, where [0] is the
     * pilot, [1] the stage and [4] the points. Cell colours show how the stage total compares with
     * point thresholds from Scen.ScPlace.
     */
    public void DrawTeamShaxmat() {

        MD.MGRej = 3;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        byte activeTeam = 0;

        tZagl.setText("Результаты сезона");

        // Clears all 22 columns for Team.Count*2 rows before drawing.
        Clear_TableLayout(21, Team.Count*2);

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Команда"); Gr[0][2].setText("Очки");
        for (int i=1; i<=18; i++) { Gr[0][i+2].setText(String.valueOf(i)); }

        // Team indices go up to 19, so Team.TA is read at index 19 as well.
        for (int FindTeam = 0; FindTeam <= 19; FindTeam++)  {

            int PositionR = -1; if (FindTeam==0) { PositionR=0; };
            if ( FindTeam>0 ) {
                if ( Team.TA[FindTeam] == true ) {
                    PositionR = Track.TeamPos (FindTeam);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                // Column 0 has zero width, so team positions are not shown. Column 1 is 75 dp and
                // column 2 is 30 dp, and each of the 18 stage columns is 25 dp.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(0), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                final TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(75), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                final TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                final TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(25), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                for (byte i = 1; i<=18; i++) {
                    Gr[PositionR][i+2].setLayoutParams(assa3);
                    Gr[PositionR][i+2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }

                Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                // Column 21 is hidden here and left out of the visibility loop that follows, which
                // stops at 20.
                Gr[PositionR][21].setVisibility(View.GONE);

                for (byte i = 0; i <= 20; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 21; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }
            }

            if ( FindTeam>0 & PositionR>0 ) {
                activeTeam++;
                int TeamScore = 0;

                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Team.Nam[ FindTeam ]);
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(FindTeam).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);

                Gr[PositionR][2].setText(String.valueOf(Track.TeamTotalScore(FindTeam)));
                Gr[PositionR][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PositionR][1].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                Gr[PositionR][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                for (byte j = 1; j<=18; j++) {
                    TeamScore = 0;
                    for (int i = 0; i <= Hist.GPCount; i++) {
                        // Points are grouped by each pilot's current Pilot.PTeam, so a pilot's
                        // earlier points count for the team they are in now.
                        if (Pilot.PTeam[ Hist.GP[i][0] ] == FindTeam & Hist.GP[i][1] == j) {
                            TeamScore = TeamScore + Hist.GP[i][4];
                        }
                    }
                    if (TeamScore>0) {
                        Gr[PositionR][j+2].setText("+"+String.valueOf(TeamScore));
                    } else {
                        Gr[PositionR][j+2].setText("");
                    }
                    // The thresholds are twice the points for places 2, 4, 6 and 9 in
                    // Scen.ScPlace. Totals from the place-2 threshold up get ColorBack[1]. From
                    // the place-4 up to the place-2 threshold they get [2], from place 6 up to
                    // place 4 they get [3], and above place 9 up to place 6 they get [4]. Totals
                    // at or below the place-9 threshold fall back to [0]. For example, if
                    // ScPlace[2] is 18, a total of 36 or more gets ColorBack[1].
                    if (TeamScore>=Scen.ScPlace[2]*2) { Gr[PositionR][j + 2].setBackgroundColor(Color.parseColor(Main.ColorBack[1])); }
                    if (TeamScore<Scen.ScPlace[2]*2 & TeamScore>=Scen.ScPlace[4]*2) { Gr[PositionR][j + 2].setBackgroundColor(Color.parseColor(Main.ColorBack[2])); }
                    if (TeamScore<Scen.ScPlace[4]*2 & TeamScore>=Scen.ScPlace[6]*2) { Gr[PositionR][j + 2].setBackgroundColor(Color.parseColor(Main.ColorBack[3])); }
                    if (TeamScore<Scen.ScPlace[6]*2 & TeamScore>Scen.ScPlace[9]*2) { Gr[PositionR][j + 2].setBackgroundColor(Color.parseColor(Main.ColorBack[4])); }
                    if (TeamScore<=Scen.ScPlace[9]*2) { Gr[PositionR][j + 2].setBackgroundColor(Color.parseColor(Main.ColorBack[0])); }

                    Gr[PositionR][j+2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                }

                // All 22 columns are bold for team Main.YT.
                for (int Fb = 0; Fb< 22; Fb++) {
                    if (FindTeam == Main.YT) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }}}
        }

        // The points column is made bold for every shown team row after the per-team typefaces
        // have been set.
        for (int i = 1; i <= activeTeam; i++) {
            Gr[i][2].setTypeface(typeface, Typeface.BOLD);
        }

        // Hides every row after the counted active teams.
        for (byte i = Byte.valueOf(String.valueOf(activeTeam+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }























    /**
     * Main team standings, ranked by Track.TeamPos. The columns show points, rating, last-season
     * place, income, two car figures and a last column. During the season the last column rates
     * the team's target, and once Main.RC is 19 it shows the team's state for next season.
     */
    public void DrawTeamZachet() {

        MD.MGRej = 1;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Командный зачет");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Команда"); Gr[0][2].setText("Очк");
        Gr[0][3].setText("Рей");
        Gr[0][4].setText("Прош."); Gr[0][5].setText("Бюджет"); Gr[0][6].setText("Текущ.");
        Gr[0][7].setText("Новая"); Gr[0][8].setText("Оцен");

        byte activeTeams = 0;

        // Clears ten columns for Team.Count+1 rows, one more than the number of teams, to cover
        // the extra row styled below each team.
        Clear_TableLayout(9, Team.Count+1);

        for (int FindTeam = 0; FindTeam <= 19; FindTeam++)  {

            int PositionR = -1; if (FindTeam==0) { PositionR=0; };
            if ( FindTeam>0 ) {
                if ( Team.TA[FindTeam] == true ) {
                    PositionR = Track.TeamPos (FindTeam);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);
                // The row below each team is also made visible and gets the same last-column width
                // and base backgrounds. Rows past the team count are hidden again at the end.
                GrRow[PositionR+1].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(85), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                Gr[PositionR][3].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assa3);
                TableRow.LayoutParams assa4 = new TableRow.LayoutParams(dpToPx(42), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assa4);
                TableRow.LayoutParams assa5 = new TableRow.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assa5);
                Gr[PositionR][7].setLayoutParams(assa5);
                TableRow.LayoutParams assa6 = assa5;
                // The last column is 100 dp wide when Main.RC is 19, to fit the status texts, and
                // 25 dp while Main.RC is below 19 for the short grades. Above 19 it keeps the 35
                // dp width.
                if (Main.RC==19) { assa6 = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0); };
                if (Main.RC<19) { assa6 = new TableRow.LayoutParams(dpToPx(25), ViewGroup.LayoutParams.MATCH_PARENT, 0); };
                Gr[PositionR][8].setLayoutParams(assa6);
                Gr[PositionR+1][8].setLayoutParams(assa6);


                Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][7].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][8].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR+1][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);

                for (byte i = 0; i <= 8; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 8; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 9; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }
            }

            if ( FindTeam>0 & PositionR>0 ) {
                activeTeams++;
                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Team.Nam[ FindTeam ]);
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(FindTeam).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);

                Gr[PositionR][2].setText(String.valueOf(Track.TeamTotalScore(FindTeam)));
                Gr[PositionR][2].setCompoundDrawables(null, null, null, null);

                Gr[PositionR][3].setText(String.valueOf(Track.TeamTotalRate(FindTeam)));
                Gr[PositionR][4].setText(String.valueOf(Team.LastChamp[FindTeam]));
                Gr[PositionR][5].setText(Team.Doxod(FindTeam) + "$");
                Gr[PositionR][2].setCompoundDrawables(null, null, null, null);
                Gr[PositionR][3].setCompoundDrawables(null, null, null, null);
                // Other teams show Team.CurBolid in column 6 and Team.NewBolid in column 7.
                if (FindTeam!=Main.YT) {
                    Gr[PositionR][6].setText(String.valueOf(Team.CurBolid[FindTeam]));
                    Gr[PositionR][7].setText(String.valueOf(Team.NewBolid[FindTeam]));
                }
                if (FindTeam==Main.YT) {
                    // For team Main.YT, columns 6 and 7 show pairs of sums over the four rows of
                    // Main.Razr, each value divided by 10 with integer division. Column 7 uses
                    // columns 0 and 1 and column 6 uses columns 2 and 3. For example, 25, 17, 9
                    // and 30 sum to 2 + 1 + 0 + 3 = 6.
                    int A1 = Main.Razr[0][0]/10+Main.Razr[1][0]/10+Main.Razr[2][0]/10+Main.Razr[3][0]/10;
                    int A2 = Main.Razr[0][1]/10+Main.Razr[1][1]/10+Main.Razr[2][1]/10+Main.Razr[3][1]/10;
                    Gr[PositionR][7].setText(A1+"/"+A2);
                    A1 = Main.Razr[0][2]/10+Main.Razr[1][2]/10+Main.Razr[2][2]/10+Main.Razr[3][2]/10;
                    A2 = Main.Razr[0][3]/10+Main.Razr[1][3]/10+Main.Razr[2][3]/10+Main.Razr[3][3]/10;
                    Gr[PositionR][6].setText(A1+"/"+A2);
                }
                if (Main.RC<=18) {
                    // Team.ZadanVip returns 0–3, which is shown as one of four grade words. Any
                    // other value leaves the cell blank.
                    int Vip = Team.ZadanVip(FindTeam, true);
                    if (Vip==3) { Gr[PositionR][8].setText("Отл"); }
                    if (Vip==2) { Gr[PositionR][8].setText("Хор"); }
                    if (Vip==1) { Gr[PositionR][8].setText("Удов"); }
                    if (Vip==0) { Gr[PositionR][8].setText("Неуд"); }
                }
                // At Main.RC 19 the status text depends on Team.Relegated and Team.Job. A
                // relegated team gets the leave text. Without Job, another team gets the extended
                // text and team Main.YT gets the dismissed text. With Job, team Main.YT is
                // available. Another team is available only if Main.Rep reaches
                // Team.NeedRepForJob; otherwise the refusal text shows the reputation needed.
                if (Main.RC==19) {
                    if (Team.Relegated[FindTeam]) { Gr[PositionR][8].setText("Покинет чемп."); };
                    if (!Team.Relegated[FindTeam] & !Team.Job[FindTeam] & FindTeam != Main.YT) { Gr[PositionR][8].setText("Продлен"); };
                    if (!Team.Relegated[FindTeam] & !Team.Job[FindTeam] & FindTeam == Main.YT) { Gr[PositionR][8].setText("Уволен"); };
                    if (!Team.Relegated[FindTeam] & Team.Job[FindTeam] & FindTeam == Main.YT) { Gr[PositionR][8].setText("Доступна"); };
                    if (!Team.Relegated[FindTeam] & Team.Job[FindTeam] & FindTeam != Main.YT) { if (Team.NeedRepForJob (FindTeam) > Main.Rep) { Gr[PositionR][8].setText("Отказ ("+Team.NeedRepForJob (FindTeam)+" реп.)"); } else { Gr[PositionR][8].setText("Доступна"); } };
                }


                // The last-season cell loses its arrow first, so an arrow from an earlier draw
                // does not stay when the place has not changed.
                Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                if (Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] < PositionR) {
                    Drawable icon3 = getResources().getDrawable(getResources().getIdentifier("down2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
                }
                if (Team.LastChamp[FindTeam] > 0 & Team.LastChamp[FindTeam] > PositionR) {
                    Drawable icon2 = getResources().getDrawable(getResources().getIdentifier("up2", "drawable", getPackageName()));
                    Gr[PositionR][4].setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
                }


                Gr[PositionR][1].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][4].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][5].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][6].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][7].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][8].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][1].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][4].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][5].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][6].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][7].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR+1][8].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));



                // When Scen.TeamRelegated is 1, the bottom team's position cell is tinted with a
                // fixed colour.
                if (PositionR==Team.Count & Scen.TeamRelegated==1) {
                    Gr[PositionR][0].setBackgroundColor(Color.parseColor( "#80E49BB4" ));
                }

                // Sets the typeface on all 22 columns of the row, bold for team Main.YT.
                for (int Fb = 0; Fb<= 21; Fb++) {
                    if (FindTeam == Main.YT) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }}}
        }

        // The points column is bold for every shown team row, after the per-row typefaces.
        for (int i = 1; i <= activeTeams; i++) {
            Gr[i][2].setTypeface(typeface, Typeface.BOLD);
        }



        // Hides every row after the counted active teams, including the styled row under the last
        // team.
        for (byte i = Byte.valueOf(String.valueOf(activeTeams+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }






    /**
     * Team history by season. Active teams are ranked by Track.TeamPos. Teams that exist but are
     * inactive follow below, ordered by Hist.TeamNabScoreInHistory. Columns 4–21 show each team's
     * final place in the 18 previous seasons, taken from Hist.CarrT records.
     */
    public void DrawTeamHistSeasons() {

        MD.MGRej = 5;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("История по сезонам");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText(" Команда"); Gr[0][2].setText("Очки");
        // Header columns 3–21 show the last two digits of the seasons from Main.Season back 18
        // years. For example, with Main.Season 2031, column 3 shows "31" and column 4 shows "30".
        // The substring assumes a four-digit year.
        for (int i=1; i<=19; i++) { Gr[0][i+2].setText((String.valueOf(Main.Season-i+1)).substring(2, 4)); }

        byte countTeams = 0;

        for (int FindTeam = 0; FindTeam <= 19; FindTeam++)  {

            int PositionR = -1; if (FindTeam==0) { PositionR=0; };
            if ( FindTeam>0 && Team.TExist[FindTeam]==true) {
                if ( Team.TA[FindTeam] == true ) {
                    //Команда действующая
                    PositionR = Track.TeamPos (FindTeam);
                } else {
                    //Команда не действующая
                    if (Hist.TeamNabScoreInHistory(FindTeam)==-1) {
                        PositionR = -1;
                    } else {
                        //Ищем позицию в рейтинге
                        int HistScore = Hist.TeamNabScoreInHistory(FindTeam);
                        // Inactive teams start after the last active place, at Team.Count+1, and
                        // move down one for each other inactive team with a higher history score,
                        // or an equal score and a lower index. For example, with Team.Count 10 and
                        // inactive teams A at 50 and B at 70, B takes row 11 and A row 12.
                        PositionR = (byte)Team.Count+1;

                        for (int OtherTeam = 1; OtherTeam <= 19; OtherTeam++) {
                            if (Team.TA[OtherTeam] == false & Team.TExist[OtherTeam]==true) {
                                if (HistScore<Hist.TeamNabScoreInHistory(OtherTeam) | (HistScore==Hist.TeamNabScoreInHistory(OtherTeam) & OtherTeam<FindTeam)) {
                                    PositionR++;
                                }
                            }
                        }
                    }
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                // Column 0 has zero width, hiding the position number. Column 1 is 75 dp and
                // column 2 is 30 dp, and 18 columns of 25 dp hold the seasons.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(0), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(75), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(25), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                for (int i=1; i<=18; i++) {
                    Gr[PositionR][i+2].setLayoutParams(assa3);
                    Gr[PositionR][i+2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }

                Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                for (byte i = 0; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 21; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }
            }
            if ( FindTeam>0 & PositionR>0 ) {
                countTeams++;
                Gr[PositionR][0].setText(String.valueOf(PositionR));
                Gr[PositionR][1].setText(" "+Team.Nam[ FindTeam ]);
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(FindTeam).toLowerCase(), "drawable", getPackageName()));
                Gr[PositionR][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                // Season points and the current place in column 3 are shown only for active teams.
                // Inactive teams leave both blank.
                if (Team.TA[FindTeam] == true) {
                    Gr[PositionR][2].setText(String.valueOf(Track.TeamTotalScore(FindTeam)));
                } else {
                    Gr[PositionR][2].setText("");
                }
                Gr[PositionR][2].setCompoundDrawables(null, null, null, null);
                Gr[PositionR][3].setCompoundDrawables(null, null, null, null);

                Gr[PositionR][1].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                if (Team.TA[FindTeam] == true) {
                    Gr[PositionR][3].setText(String.valueOf(PositionR));
                } else {
                    Gr[PositionR][3].setText("");
                }
                // The place colour bands are 1st, 2nd–3rd, 4th–5th and 6th–7th, using ColorBack[1]
                // to [4]. The band follows the row number, so it also tints the empty column 3 of
                // inactive teams.
                if (PositionR==1) { Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[1] )); };
                if (PositionR>=2 & PositionR<=3) { Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[2] )); };
                if (PositionR>=4 & PositionR<=5) { Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[3] )); };
                if (PositionR>=6 & PositionR<=7) { Gr[PositionR][3].setBackgroundColor(Color.parseColor( Main.ColorBack[4] )); };



                // Column j+3 holds season Main.Season - j, so column 4 is the previous season. The
                // last matching CarrT record found for the team and season wins.
                for (byte j = 1; j<=18; j++) {
                    int CarrR = -1;
                    for (int i = 0; i <= Hist.CarrTCount; i++) {
                        if (Hist.CarrT[i][0] == FindTeam & Hist.CarrT[i][1] == Main.Season-j) { CarrR = i; }
                    }

                    Gr[PositionR][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                    Gr[PositionR][j+3].setTypeface(typeface, Typeface.NORMAL);

                    if (CarrR>=0) {
                        Gr[PositionR][j+3].setText(String.valueOf(Hist.CarrT[CarrR][4]));
                        if (Hist.CarrT[CarrR][4]==1) { Gr[PositionR][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[1] )); };
                        if (Hist.CarrT[CarrR][4]>=2 & Hist.CarrT[CarrR][4]<=3) { Gr[PositionR][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[2] )); };
                        if (Hist.CarrT[CarrR][4]>=4 & Hist.CarrT[CarrR][4]<=5) { Gr[PositionR][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[3] )); };
                        if (Hist.CarrT[CarrR][4]>=6 & Hist.CarrT[CarrR][4]<=7) { Gr[PositionR][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[4] )); };


                        // A value of 1 in column 2 of the season record makes that season's place
                        // bold.
                        if (Hist.CarrT[CarrR][2]==1) { Gr[PositionR][j + 3].setTypeface(typeface, Typeface.BOLD); }
                    }

                    // Seasons with no record for the team are left blank.
                    if (CarrR==-1) { Gr[PositionR][j+3].setText(""); }
                    Gr[PositionR][j+3].setCompoundDrawables(null, null, null, null);
                }

                // Columns 0–3 are bold for team Main.YT. Inactive teams are switched to italic
                // afterwards, which replaces the bold.
                for (int Fb = 0; Fb<=3; Fb++) {
                    if (FindTeam == Main.YT) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                    if (Team.TA[FindTeam] == false) {
                        Gr[PositionR][Fb].setTypeface(typeface, Typeface.ITALIC);
                    }

                }
            }
        }

        // Hides every row after the counted teams, active and inactive together.
        for (byte i = Byte.valueOf(String.valueOf(countTeams+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }






    /**
     * Pilot history by season for pilots with Status up to 2, ranked by Track.LichPos. Column 2
     * shows the current place, and later columns show the final place of each earlier season from
     * Hist.Carr with that season's team picture. Only as many season columns are shown as there
     * are seasons since Main.StartSeason.
     */
    public void DrawLichHistSeasons() {

        MD.MGRej = 4;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("История выступлений");

        // Clears every cell of every row, because this table uses up to 22 columns.
        Clear_TableLayout(21, RowCount);

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия");
        // Header columns 2–21 count down from the current season. For example, Main.Season 2032
        // gives 2032 in column 2 and 2031 in column 3.
        for (byte i=1; i<=20; i++) { Gr[0][i+1].setText(String.valueOf(Main.Season+1-i)); }

        byte countPilots = 0;

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {

            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                if (Pilot.Status[FindPil]<=2) {
                    PositionR = Track.LichPos (FindPil);
                }}

            // Pilots ranked below RowCount are skipped and not counted.
            if (PositionR<=RowCount) {

                if (PositionR>=0) {

                    GrRow[PositionR].setVisibility(View.VISIBLE);

                    TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][0].setLayoutParams(assa0);
                    TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[PositionR][1].setLayoutParams(assa1);
                    TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    for (int i=1; i<=20; i++) {
                        Gr[PositionR][i+1].setLayoutParams(assa2);
                        Gr[PositionR][i+1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    }

                    Gr[PositionR][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    // vis is the last visible column: the number of seasons played plus 2, capped
                    // at column 21. For example, Main.StartSeason 2030 and Main.Season 2032 give
                    // vis 4, so columns 2–4 show 2032, 2031 and 2030.
                    int vis = Main.Season-Main.StartSeason+2; if (vis>21) { vis=21; };

                    for (byte i = 0; i <= vis; i++) {
                        Gr[PositionR][i].setVisibility(View.VISIBLE);
                    }

                    for (byte i = 0; i <= vis; i++) {
                        Gr[PositionR][i].setTextSize(18);
                    }

                    for (byte i = Byte.valueOf( String.valueOf(vis+1) ); i <= 21; i++) {
                        Gr[PositionR][i].setVisibility(View.GONE);
                    }
                }

                if ( FindPil>0 & Pilot.Status[FindPil]<=2 ) {

                    int PiP = Track.LichPos (FindPil);
                    countPilots++;

                    Gr[PiP][0].setText(String.valueOf(PiP));
                    Gr[PiP][1].setText(" "+Pilot.Nam[FindPil]);
                    Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                    Gr[PiP][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                    //текущая команда
                    if (Pilot.PTeam[FindPil]>0) {
                        int PLi = Track.LichPos(FindPil);

                        Gr[PiP][2].setText(String.valueOf(PLi));
                        Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                        Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                        Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));

                        if (PLi==1) { Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[1] )); };
                        if (PLi>=2 & PLi<=3) { Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[2] )); };
                        if (PLi>=4 & PLi<=6) { Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[3] )); };
                        if (PLi>=7 & PLi<=10) { Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[4] )); };

                    } else {
                        Gr[PiP][2].setText("");
                        Gr[PiP][2].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                        Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }

                    int vis = Main.Season-Main.StartSeason+2; if (vis>21) { vis=21; };

                    // j runs from 0 to vis-3, filling column j+3 with season Main.Season - j - 1.
                    // With vis 4 this fills columns 3 and 4 with 2031 and 2030.
                    for (byte j = 0; j<=vis-3; j++) {
                        Gr[PiP][j+3].setText("");
                        Gr[PiP][j+3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        Gr[PiP][j+3].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));

                        for (int CA=0; CA<=Hist.CarrCount; CA++) {
                            if (Hist.Carr[CA][0]==FindPil & Hist.Carr[CA][1] == Main.Season-j-1) {

                                int place = Hist.Carr[CA][4];

                                // Season places use the same colour bands as the current place:
                                // 1st, 2nd–3rd, 4th–6th and 7th–10th.
                                if (place==1) { Gr[PiP][j + 3].setBackgroundColor(Color.parseColor( Main.ColorBack[1] )); };
                                if (place>=2 & place<=3) { Gr[PiP][j + 3].setBackgroundColor(Color.parseColor( Main.ColorBack[2] )); };
                                if (place>=4 & place<=6) { Gr[PiP][j + 3].setBackgroundColor(Color.parseColor( Main.ColorBack[3] )); };
                                if (place>=7 & place<=10) { Gr[PiP][j + 3].setBackgroundColor(Color.parseColor( Main.ColorBack[4] )); };


                                Gr[PiP][j+3].setText(String.valueOf(place));
                                // A team picture is added only when the record names a team. Any
                                // failure while loading it is swallowed, and the cell keeps just
                                // its number.
                                if (Hist.Carr[CA][2]!=0) {
                                    try {
                                        Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(Hist.Carr[CA][2]).toLowerCase(), "drawable", getPackageName()));
                                        Gr[PiP][j+3].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                                    }
                                    catch(Throwable e)  {

                                    }
                                }
                            }}}

                    // Only the position and name are bold for a pilot of team Main.YT.
                    for (int Fb = 0; Fb<=1; Fb++) {
                        if (Pilot.PTeam[FindPil] == Main.YT) {
                            Gr[PiP][Fb].setTypeface(typeface, Typeface.BOLD);
                        } else {
                            Gr[PiP][Fb].setTypeface(typeface, Typeface.NORMAL);
                        }
                    }
                    // Pilots with Status 2 have an italic name, which replaces the bold set just
                    // above.
                    if (Pilot.Status[FindPil]==2) {
                        Gr[PiP][1].setTypeface(typeface, Typeface.ITALIC);
                    }
                } 


            }
        }

        // Hides every row after the counted pilots.
        for (byte i = Byte.valueOf(String.valueOf(countPilots+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }






    /**
     * The player's career by season, newest first. Row 1 is the current season, built from live
     * standings. Each earlier season uses the CarrT record whose column 2 is 1 for that year, plus
     * that team's two pilot records and the Hist.ZadSeason entry for the year.
     */
    public void DrawMyCarrier() {

        MD.MGRej = 6;

        // Clears columns 0–10 of every row before drawing.
        Clear_TableLayout(10, RowCount);

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Карьера игрока");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("Год"); Gr[0][1].setText("Оценка"); Gr[0][2].setText("Команда");
        Gr[0][3].setText("Очки"); Gr[0][4].setText("Цель"); Gr[0][5].setText("Спортсмен 1");
        Gr[0][6].setText("Очки"); Gr[0][7].setText("Спортсмен 2"); Gr[0][8].setText("Очки");


        byte row = 0;
        byte countSeasons = 0;

        // The loop counts down from Main.Season, so row = Main.Season + 1 - i puts the current
        // season in row 1. The extra pass at Main.StartSeason - 1 maps to row 0 and formats the
        // header last.
        for (int i=Main.Season; i>=Main.StartSeason-1; i--) {
            if (i == Main.StartSeason - 1) {
                row = 0;
            } else {
                row = (byte)(Main.Season+1-i);
            }

            // Seasons that would fall past RowCount are skipped.
            if (row<=RowCount) {

                if (row>=0) {

                    GrRow[row].setVisibility(View.VISIBLE);

                    TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][0].setLayoutParams(assa0);
                    TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(50), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][1].setLayoutParams(assa1);
                    TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(60), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][3].setLayoutParams(assa2);
                    Gr[row][6].setLayoutParams(assa2);
                    Gr[row][8].setLayoutParams(assa2);

                    TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(75), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][2].setLayoutParams(assa3);

                    TableRow.LayoutParams assa5 = new TableRow.LayoutParams(dpToPx(25), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][4].setLayoutParams(assa5);

                    TableRow.LayoutParams assa6 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    Gr[row][5].setLayoutParams(assa6);
                    Gr[row][7].setLayoutParams(assa6);

                    Gr[row][1].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[row][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[row][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[row][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[row][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[row][6].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[row][7].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                    Gr[row][8].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                    for (byte j = 0; j<=8; j++) {
                        Gr[row][j].setVisibility(View.VISIBLE);
                    }

                    // Text size 18 is applied to columns 0–8, the same columns made visible above.
                    for (byte j = 0; j<9; j++) {
                        Gr[row][j].setTextSize(18);
                    }

                    for (byte j = 9; j<=21; j++) {
                        Gr[row][j].setVisibility(View.GONE);
                    }
                }
                // countSeasons counts every season row, including past seasons without a record.
                // Those rows show just the year and are still kept visible.
                if ( row>0 ) {

                    countSeasons++;
                    Gr[row][0].setText(String.valueOf(i));
                    if (row==1) {
                        Gr[row][0].setText(String.valueOf(i)); Gr[row][1].setText("-");
                        Gr[row][2].setText(Team.Nam[Main.YT]);
                        Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(Main.YT).toLowerCase(), "drawable", getPackageName()));
                        Gr[row][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                        // The current season shows team Main.YT's live points with its place. Its
                        // target comes from Team.Zadan, and both drivers from Team.P1 and Team.P2
                        // show their points and Track.LichPos place.
                        Gr[row][3].setText(String.valueOf(Track.TeamTotalScore(Main.YT))+" (№"+String.valueOf(Track.TeamPos(Main.YT))+")");
                        Gr[row][4].setText("№"+String.valueOf(Team.Zadan(Main.YT, 1)));
                        Gr[row][5].setText(Pilot.Nam[ Team.P1() ]);
                        Gr[row][6].setText(String.valueOf(Track.TotalScore(Team.P1()))+" (№"+String.valueOf(Track.LichPos(Team.P1()))+")");
                        Gr[row][7].setText(Pilot.Nam[ Team.P2() ]);
                        Gr[row][8].setText(String.valueOf(Track.TotalScore(Team.P2()))+" (№"+String.valueOf(Track.LichPos(Team.P2()))+")");

                        Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[  Team.P1() ].toLowerCase(), "drawable", getPackageName()));
                        Gr[row][5].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                        Drawable icon2 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[  Team.P2() ].toLowerCase(), "drawable", getPackageName()));
                        Gr[row][7].setCompoundDrawablesWithIntrinsicBounds(icon2,null,null,null);

                        Gr[row][1].setCompoundDrawables(null, null, null, null);
                        Gr[row][3].setCompoundDrawables(null, null, null, null);
                        Gr[row][4].setCompoundDrawables(null, null, null, null);
                        Gr[row][6].setCompoundDrawables(null, null, null, null);
                        Gr[row][8].setCompoundDrawables(null, null, null, null);
                    }
                    // Past seasons look for the CarrT record for year i whose column 2 is 1. If
                    // several match, the last one wins. If none matches, the row keeps only the
                    // year written above.
                    if (row>1) {
                        int IDCarrT=-1;
                        for (int i2 = 0; i2 <= Hist.CarrTCount; i2++) {
                            if (Hist.CarrT[i2][2]==1 & Hist.CarrT[i2][1]==i) {
                                IDCarrT = i2;
                            }
                        }

                        if (IDCarrT>=0) {
                            // yPT indexes Hist.ZadSeason from 0 at Main.StartSeason. Column 0 of
                            // that entry picks the star drawable named "star" + value + "3", and
                            // column 1 is shown as the target place.
                            byte yPT = (byte)(i-Main.StartSeason);
                            Gr[row][0].setText(String.valueOf(i)); Gr[row][1].setText("");
                            Drawable icon1 = getResources().getDrawable(getResources().getIdentifier("star"+Hist.ZadSeason[yPT][0]+"3", "drawable", getPackageName()));
                            Gr[row][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);

                            Gr[row][2].setText(Team.Nam[Hist.CarrT[IDCarrT][0]]);
                            Drawable icon = getResources().getDrawable(getResources().getIdentifier(Team.PPic(Hist.CarrT[IDCarrT][0]).toLowerCase(), "drawable", getPackageName()));
                            Gr[row][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                            Gr[row][3].setText(Hist.CarrT[IDCarrT][3] + "(№" + Hist.CarrT[IDCarrT][4] + ")");
                            Gr[row][4].setText("№" + Hist.ZadSeason[yPT][1]);
                            // Hist.GetCarrID returns the career record for slots 1 and 2 of that
                            // team in year i. Columns 3 and 4 of those records give each pilot's
                            // points and final place.
                            int FP1 = Hist.GetCarrID(Hist.CarrT[IDCarrT][0], i, 1);
                            int FP2 = Hist.GetCarrID(Hist.CarrT[IDCarrT][0], i, 2);
                            Gr[row][5].setText(Pilot.Nam[Hist.Carr[FP1][0]]);
                            Gr[row][6].setText(Hist.Carr[FP1][3] + " (№" + Hist.Carr[FP1][4] + ")");
                            Gr[row][7].setText(Pilot.Nam[Hist.Carr[FP2][0]]);
                            Gr[row][8].setText(Hist.Carr[FP2][3] + " (№" + Hist.Carr[FP2][4] + ")");

                            Drawable icon3 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[Hist.Carr[FP1][0]].toLowerCase(), "drawable", getPackageName()));
                            Gr[row][5].setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
                            Drawable icon2 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[Hist.Carr[FP2][0]].toLowerCase(), "drawable", getPackageName()));
                            Gr[row][7].setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);

                            Gr[row][3].setCompoundDrawables(null, null, null, null);
                            Gr[row][4].setCompoundDrawables(null, null, null, null);
                            Gr[row][6].setCompoundDrawables(null, null, null, null);
                            Gr[row][8].setCompoundDrawables(null, null, null, null);
                        } // if>=0
                    }} //if
            }}



        // Hides every row after the counted seasons.
        for (byte i = Byte.valueOf(String.valueOf(countSeasons+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }
























    /**
     * Current pilot standings for pilots with Status up to 1, ranked by Track.LichPos. The columns
     * show team, points, rating, the three Pilot.Xar values and, when Scen.Contr is on, contract
     * status. From Main.RC 14 this can include a signing price.
     */
    public void DrawLichZachet() {

        MD.MGRej = 0;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        int countPilots = 0;

        tZagl.setText("Личный зачет");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Команда");
        Gr[0][3].setText("Очки"); Gr[0][4].setText("Рейт."); Gr[0][5].setText("Хар-ки");
        Gr[0][6].setText("Контракт");

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {

            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                // Only Status values up to 1 are listed here, while the history tables also
                // include Status 2.
                if (Pilot.Status[FindPil]<=1) {
                    PositionR = Track.LichPos (FindPil);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                // Column widths are 15, 95, 80, 30, 30, 40 and 100 dp for columns 0–6.
                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][3].setLayoutParams(assa3);
                Gr[PositionR][4].setLayoutParams(assa3);
                TableRow.LayoutParams assaa = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assaa);
                TableRow.LayoutParams assab = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assab);

                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i < 7; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }

                // With contracts turned off in Scen.Contr, the contract column is hidden for every
                // row.
                if (Scen.Contr==false) {
                    Gr[PositionR][6].setVisibility(View.GONE);
                }
            }
            if ( FindPil>0 & Pilot.Status[FindPil]<=1 ) {
                int PiP = Track.LichPos (FindPil);
                countPilots ++;
                Gr[PiP][0].setText(String.valueOf(PiP));
                Gr[PiP][1].setText(" "+Pilot.Nam[FindPil]);
                //текущая команда
                if (Pilot.PTeam[FindPil]>0) {
                    Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                    Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                    Gr[PiP][2].setText(" "+Team.Nam[ Pilot.PTeam[FindPil] ]);
                } else {
                    Gr[PiP][2].setText("-"); Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }

                Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                Gr[PiP][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                Gr[PiP][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                Gr[PiP][3].setText(String.valueOf(Track.TotalScore(FindPil)));
                Gr[PiP][4].setText(String.valueOf(Track.TotalRate(FindPil)));
                // The pilot's three Xar values are joined with dashes, for example "7-5-9".
                Gr[PiP][5].setText(Pilot.Xar[FindPil][0]+"-"+Pilot.Xar[FindPil][1]+"-"+Pilot.Xar[FindPil][2]);

                for (byte i = 0; i <= 6; i++) {
                    Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                }


                // Contract text in order of checks. A retiring pilot shows the retire text. A
                // pilot whose contract team equals a current team above 0 shows the extended text.
                // A pilot with a different positive contract team shows "В" and that team's name.
                // Later checks overwrite earlier ones.
                if (Scen.Contr==true) {
                    Gr[PiP][6].setText("");
                    if (Pilot.Retire[FindPil]) {
                        Gr[PiP][6].setText("Завершает карьеру");
                    } else {
                        if (Pilot.Contract[FindPil]==Pilot.PTeam[FindPil] & Pilot.PTeam[FindPil] > 0) { Gr[PiP][6].setText("Продлён"); };
                        if (Pilot.Contract[FindPil]!=Pilot.PTeam[FindPil] & Pilot.Contract[FindPil] > 0) { Gr[PiP][6].setText("В "+Team.Nam[Pilot.Contract[FindPil]]); };

                        // From Main.RC 14, a free pilot (contract 0, not retiring) shows a price
                        // while team Main.YT has a vacancy. The price is Contr_Price × Contr_Koef
                        // × Contr_TypeContKoef(4), rounded. For example, 100 × 1.2 × 1.5 = 180
                        // shows "180$".
                        if (Main.RC >= 14) {
                            if (!Pilot.Retire[FindPil] & Pilot.Contract[FindPil]==0 & Team.TeamHasVac (Main.YT)>0) {
                                Gr[PiP][6].setText( String.valueOf (Math.round(Pilot.Contr_Price (FindPil)*Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef (4))) + "$" );
                            }}
                    }
                }


                // Columns 0–7 are bold for pilots of team Main.YT.
                for (int Fb = 0; Fb<=7; Fb++) {
                    if (Pilot.PTeam[FindPil] == Main.YT) {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }

            } //finpil>0
        }

        // The points column is bold for every listed pilot, after the per-row typefaces.
        for (int i = 1; i <= countPilots; i++) {
            Gr[i][3].setTypeface(typeface, Typeface.BOLD);
        }

        // Hides every row after the counted pilots.
        for (byte i = Byte.valueOf(String.valueOf(countPilots+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }


























    /**
     * Standings for one discipline, the competition type in MD.RaceItogShow. Pilots with Status up
     * to 1 are ranked by Pilot.DispLichPos. Column 3 shows discipline points and column 4 overall
     * points.
     */
    public void DrawDispZachet() {

        MD.MGRej = 12;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        int countPilots = 0;

        String TrackName = "";
        // The title uses the name of the first stage from 1 to 18 whose SorevnType equals the
        // chosen type. If no stage matches, the title shows an empty name in quotes.
        for (int i=1; i<=18; i++) {
            if (Track.SorevnType[i] == MD.RaceItogShow) {
                TrackName = Track.SorevnName[i];
                break;
            }}

        tZagl.setText("Зачет по дисциплине \n \""+TrackName+"\"");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Команда");
        Gr[0][3].setText("Оч.Д."); Gr[0][4].setText("Очки"); Gr[0][5].setText("Хар-ки");
        Gr[0][6].setText("Контракт");

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {

            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                if (Pilot.Status[FindPil]<=1) {
                    // The row is the discipline place from Pilot.DispLichPos, not the overall
                    // standing.
                    PositionR = Pilot.DispLichPos(FindPil, MD.RaceItogShow);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][3].setLayoutParams(assa3);
                Gr[PositionR][4].setLayoutParams(assa3);
                TableRow.LayoutParams assaa = new TableRow.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][5].setLayoutParams(assaa);
                TableRow.LayoutParams assab = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assab);

                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);

                for (byte i = 0; i <= 6; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i < 7; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }

                if (Scen.Contr==false) {
                    Gr[PositionR][6].setVisibility(View.GONE);
                }
            }
            if ( FindPil>0 & Pilot.Status[FindPil]<=1 ) {
                int PiP = Pilot.DispLichPos (FindPil, MD.RaceItogShow);
                countPilots ++;
                Gr[PiP][0].setText(String.valueOf(PiP));
                Gr[PiP][1].setText(" "+Pilot.Nam[FindPil]);
                //текущая команда
                if (Pilot.PTeam[FindPil]>0) {
                    Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                    Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                    Gr[PiP][2].setText(" "+Team.Nam[ Pilot.PTeam[FindPil] ]);
                } else {
                    Gr[PiP][2].setText("-"); Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }

                Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                Gr[PiP][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                Gr[PiP][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                // Column 3 holds the discipline points from Pilot.DispLichScore and column 4 the
                // overall Track.TotalScore.
                Gr[PiP][3].setText(String.valueOf(Pilot.DispLichScore(FindPil, MD.RaceItogShow)));
                Gr[PiP][4].setText(String.valueOf(Track.TotalScore(FindPil)));
                Gr[PiP][5].setText(Pilot.Xar[FindPil][0]+"-"+Pilot.Xar[FindPil][1]+"-"+Pilot.Xar[FindPil][2]);


                for (byte i = 0; i <= 6; i++) {
                    Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                }


                // The same contract texts as the personal standings, but this table never shows a
                // signing price.
                if (Scen.Contr==true) {
                    Gr[PiP][6].setText("");
                    if (Pilot.Retire[FindPil]) {
                        Gr[PiP][6].setText("Завершает карьеру");
                    } else {
                        if (Pilot.Contract[FindPil]==Pilot.PTeam[FindPil] & Pilot.PTeam[FindPil] > 0) { Gr[PiP][6].setText("Продлён"); };
                        if (Pilot.Contract[FindPil]!=Pilot.PTeam[FindPil] & Pilot.Contract[FindPil] > 0) { Gr[PiP][6].setText("В "+Team.Nam[Pilot.Contract[FindPil]]); };

                    }
                }


                for (int Fb = 0; Fb<=7; Fb++) {
                    if (Pilot.PTeam[FindPil] == Main.YT) {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }

            } //finpil>0
        }

        // Hides every row after the counted pilots.
        for (byte i = Byte.valueOf(String.valueOf(countPilots+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }























    /**
     * Pilot results by stage for pilots with a team and Status up to 1. Columns 3–20 hold the
     * place at stages 1–18, taken from Hist.GP records, where [0] is the pilot, [1] the stage, [2]
     * the place and [3] the race type. Row numbers close the gaps left by ranked pilots who do not
     * appear in this view.
     */
    public void DrawLichShaxmat() {

        MD.MGRej = 2;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");
        int countPilots = 0;

        tZagl.setText("Результаты сезона");

        // Clears columns 0–18 of every row. The stage cells up to column 20 are also reset in the
        // fill loop below.
        Clear_TableLayout(18, RowCount);

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Очки");
        for (int i=3; i<=18+2; i++) { Gr[0][i].setText(String.valueOf(i-2)); }

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {

            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                if (Pilot.PTeam[FindPil]>0 & Pilot.Status[FindPil]<=1 ) {
                    // For example, a pilot at LichPos 5, with two left-out pilots ranked 2nd and
                    // 4th, ends up in row 3.
                    PositionR = (byte)Track.LichPos (FindPil);
                    // Ranked pilots left out of this view take no row.
                    for (int j = 1; j <= 60; j++) if (Track.PA[j] && !(Pilot.PTeam[j]>0 & Pilot.Status[j]<=1) && Track.LichPos (j) < Track.LichPos (FindPil)) PositionR--;
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                // Column widths are 15, 90 and 25 dp for columns 0–2. The 18 stage columns are
                // each 15 dp, kept to one line.
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(90), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(25), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                for (int i=3; i<=18+2; i++) {
                    Gr[PositionR][i].setLayoutParams(assa3);
                    Gr[PositionR][i].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    Gr[PositionR][i].setSingleLine(true);
                }

                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                // Column 21 is hidden and the loops below stop at column 20.
                Gr[PositionR][21].setVisibility(View.GONE);

                for (byte i = 0; i <= 20; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i <= 20; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

            }
            if (FindPil>0 & Pilot.PTeam[FindPil]>0 & Pilot.Status[FindPil]<=1 ) {
                // The row found above; the place shown is the standing.
                int PiP = PositionR;
                countPilots ++;
                Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                Gr[PiP][1].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                Gr[PiP][0].setText(String.valueOf(Track.LichPos (FindPil)));
                Gr[PiP][1].setText(" "+Pilot.Nam[FindPil]);
                Gr[PiP][2].setText(String.valueOf(Track.TotalScore(FindPil)));

                // Each stage cell starts blank on the base background. The last matching GP record
                // for the pilot and stage then sets its text and colour.
                for (byte i = 3; i <= 18+2; i++) {
                    Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                    Gr[PiP][i].setText("");
                    for (int y=0; y<=Hist.GPCount; y++) {
                        if (Hist.GP[y][0]==FindPil & Hist.GP[y][1]==i-2) {
                            int place = Hist.GP[y][2];
                            // Race types up to 1 show the bare place. Higher types add an
                            // asterisk. For type 2, places of 10 or more use 14 sp so that "10*"
                            // fits the 15 dp cell.
                            if (Hist.GP[y][3]<=1) {
                                Gr[PiP][i].setText(String.valueOf(place));
                            } else {
                                Gr[PiP][i].setText(String.valueOf(place) + "*");
                            }
                            if (Hist.GP[y][3]==2 & place>=10) { Gr[PiP][i].setTextSize(14); };
                            // Cell colours are ColorBack[1] for a win, [2] for 2nd–3rd and [3] for
                            // 4th–6th. Other places keep the base colour.
                            if (place==1) { Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[1] )); };
                            if (place==2 | place==3) { Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[2] )); };
                            if (place>=4 & place<=6) { Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[3] )); };

                        }}}

                // Columns 0–20 are bold for pilots of team Main.YT.
                for (int Fb = 0; Fb<=20; Fb++) {
                    if (Pilot.PTeam[FindPil] == Main.YT) {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }

            } //finpil>0
        }

        // The points column is bold for every listed pilot.
        for (int i = 1; i <= countPilots; i++) {
            Gr[i][2].setTypeface(typeface, Typeface.BOLD);
        }

        // Hides every row after the counted pilots.
        for (byte i = Byte.valueOf(String.valueOf(countPilots+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }








    /**
     * Pilot traits table for pilots with Status up to 1, ranked by Track.LichPos. Columns 4 and 5
     * hold the short names of each pilot's two traits. Tapping one of these cells makes
     * TryClickPilTeam show that trait's description as a toast.
     */
    public void DrawSpecOsob() {

        MD.MGRej = 14;

        Typeface typeface =  Typeface.createFromAsset(getAssets(), "caracot.ttf");

        tZagl.setText("Особенности");

        GrRow[0].setVisibility(View.VISIBLE);
        Gr[0][0].setText("П"); Gr[0][1].setText("Фамилия"); Gr[0][2].setText("Команда");
        Gr[0][3].setText("Очки"); Gr[0][4].setText("Талант"); Gr[0][5].setText("Слабость");
        Gr[0][6].setText("Контракт");

        byte CountPilots = 0;

        for (int FindPil = 0; FindPil <= 60; FindPil++)  {
            int PositionR = -1; if (FindPil==0) { PositionR=0; };
            if ( FindPil>0 ) {
                if (Pilot.Status[FindPil]<=1) {
                    PositionR = Track.LichPos (FindPil);
                }}

            if (PositionR>=0) {

                GrRow[PositionR].setVisibility(View.VISIBLE);

                TableRow.LayoutParams assa0 = new TableRow.LayoutParams(dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][0].setLayoutParams(assa0);
                TableRow.LayoutParams assa1 = new TableRow.LayoutParams(dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][1].setLayoutParams(assa1);
                TableRow.LayoutParams assa2 = new TableRow.LayoutParams(dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][2].setLayoutParams(assa2);
                TableRow.LayoutParams assa3 = new TableRow.LayoutParams(dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][3].setLayoutParams(assa3);
                // The two trait columns share one 120 dp LayoutParams object. Column 3 is 30 dp
                // and column 6 is 100 dp.
                TableRow.LayoutParams assae = new TableRow.LayoutParams(dpToPx(120), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][4].setLayoutParams(assae);
                Gr[PositionR][5].setLayoutParams(assae);
                TableRow.LayoutParams assab = new TableRow.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, 0);
                Gr[PositionR][6].setLayoutParams(assab);

                Gr[PositionR][2].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][3].setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                Gr[PositionR][4].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][5].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
                Gr[PositionR][6].setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);

                for (byte i = 0; i < 7; i++) {
                    Gr[PositionR][i].setVisibility(View.VISIBLE);
                }

                for (byte i = 0; i < 7; i++) {
                    Gr[PositionR][i].setTextSize(18);
                }

                for (byte i = 7; i <= 21; i++) {
                    Gr[PositionR][i].setVisibility(View.GONE);
                }

                // The contract column is hidden when Scen.Contr is off.
                if (Scen.Contr==false) {
                    Gr[PositionR][6].setVisibility(View.GONE);
                }
            }
            if ( FindPil>0 & Pilot.Status[FindPil]<=1 ) {
                int PiP = Track.LichPos (FindPil);
                CountPilots ++;
                Gr[PiP][0].setText(String.valueOf(PiP));
                Gr[PiP][1].setText(" "+Pilot.Nam[FindPil]);
                //текущая команда
                if (Pilot.PTeam[FindPil]>0) {
                    Drawable icon = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(FindPil).toLowerCase(), "drawable", getPackageName()));
                    Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
                    Gr[PiP][2].setText(" "+Team.Nam[ Pilot.PTeam[FindPil] ]);
                } else {
                    Gr[PiP][2].setText("-"); Gr[PiP][2].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }

                Drawable icon1 = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[FindPil].toLowerCase(), "drawable", getPackageName()));
                Gr[PiP][1].setCompoundDrawablesWithIntrinsicBounds(icon1,null,null,null);
                Gr[PiP][3].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][4].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][5].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][6].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                Gr[PiP][7].setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                Gr[PiP][3].setText(String.valueOf(Track.TotalScore(FindPil)));
                // Opis kind 1 uses the pilot's SpecOsob.T1 entry and kind 2 uses T2. Field 1 of
                // Opis is the short name that TryClickPilTeam matches on a tap.
                Gr[PiP][4].setText(SpecOsob.Opis (1, SpecOsob.T1[FindPil], 1));
                Gr[PiP][5].setText(SpecOsob.Opis (2, SpecOsob.T2[FindPil], 1));


                for (byte i = 0; i <= 6; i++) {
                    Gr[PiP][i].setBackgroundColor(Color.parseColor( Main.ColorBack[0] ));
                }


                // Same contract texts and signing-price rule as the personal standings.
                if (Scen.Contr==true) {
                    Gr[PiP][6].setText("");
                    if (Pilot.Retire[FindPil]) {
                        Gr[PiP][6].setText("Завершает карьеру");
                    } else {
                        if (Pilot.Contract[FindPil]==Pilot.PTeam[FindPil] & Pilot.PTeam[FindPil] > 0) { Gr[PiP][6].setText("Продлён"); };
                        if (Pilot.Contract[FindPil]!=Pilot.PTeam[FindPil] & Pilot.Contract[FindPil] > 0) { Gr[PiP][6].setText("В "+Team.Nam[Pilot.Contract[FindPil]]); };
                        if (Main.RC >= 14) {
                            if (!Pilot.Retire[FindPil] & Pilot.Contract[FindPil]==0 & Team.TeamHasVac (Main.YT)>0) {
                                Gr[PiP][6].setText( String.valueOf (Math.round(Pilot.Contr_Price (FindPil)*Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef (4))) + "$" );
                            }}
                    }
                }

                for (int Fb = 0; Fb<=7; Fb++) {
                    if (Pilot.PTeam[FindPil] == Main.YT) {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.BOLD);
                    } else {
                        Gr[PiP][Fb].setTypeface(typeface, Typeface.NORMAL);
                    }
                }

            } //finpil>0
        }

        // The points column is bold for every listed pilot.
        for (int i = 1; i <= CountPilots; i++) {
            Gr[i][3].setTypeface(typeface, Typeface.BOLD);
        }

        // Hides every row after the counted pilots.
        for (byte i = Byte.valueOf(String.valueOf(CountPilots+1)); i <= RowCount; i++) {
            GrRow[i].setVisibility(View.GONE);
        }
    }











    /**
     * Builds the table menu from R.menu.menuzachet and shows or hides items to match the game
     * state before showing it. Stage items are titled and shown per finished stage, season items
     * per past season, and discipline items per competition type used at three or more stages.
     * PopupMenu_Click handles the chosen item.
     */
    public void GetPopupMenu(View view) {

        byte count;

        MenuItem[] zachetit = new MenuItem[18];
        MenuItem[] zachetitS = new MenuItem[33];
        MenuItem[] zachetitS2 = new MenuItem[6];

        PopupMenu p = new PopupMenu(this, view);
        p.inflate(R.menu.menuzachet);

        MenuItem menuz45 = p.getMenu().findItem(R.id.menuz45);
        // The contracts item is shown only when Scen.Contr is on.
        menuz45.setVisible(Scen.Contr);

        MenuItem menuz47 = p.getMenu().findItem(R.id.menuz47);
        // The pole list item appears only when Hist.PolePos[1] is positive.
        if (Hist.PolePos[1] > 0) {
            menuz47.setVisible(true);
        } else {
            menuz47.setVisible(false);
        }

        MenuItem menuz5 = p.getMenu().findItem(R.id.menuz5);
        // menuz5 is hidden when Main.RC is 1.
        if (Main.RC == 1) {
            menuz5.setVisible(false);
        } else {
            menuz5.setVisible(true);
        }

        MenuItem menuz6 = p.getMenu().findItem(R.id.menuz6);
        // menuz6 is hidden in the first season, when Main.Season equals Main.StartSeason.
        if (Main.Season == Main.StartSeason) {
            menuz6.setVisible(false);
        } else {
            menuz6.setVisible(true);
        }

        zachetit[0] = p.getMenu().findItem(R.id.menuz51);
        zachetit[1] = p.getMenu().findItem(R.id.menuz52);
        zachetit[2] = p.getMenu().findItem(R.id.menuz53);
        zachetit[3] = p.getMenu().findItem(R.id.menuz54);
        zachetit[4] = p.getMenu().findItem(R.id.menuz55);
        zachetit[5] = p.getMenu().findItem(R.id.menuz56);
        zachetit[6] = p.getMenu().findItem(R.id.menuz57);
        zachetit[7] = p.getMenu().findItem(R.id.menuz58);
        zachetit[8] = p.getMenu().findItem(R.id.menuz59);
        zachetit[9] = p.getMenu().findItem(R.id.menuz510);
        zachetit[10] = p.getMenu().findItem(R.id.menuz511);
        zachetit[11] = p.getMenu().findItem(R.id.menuz512);
        zachetit[12] = p.getMenu().findItem(R.id.menuz513);
        zachetit[13] = p.getMenu().findItem(R.id.menuz514);
        zachetit[14] = p.getMenu().findItem(R.id.menuz515);
        zachetit[15] = p.getMenu().findItem(R.id.menuz516);
        zachetit[16] = p.getMenu().findItem(R.id.menuz517);
        zachetit[17] = p.getMenu().findItem(R.id.menuz518);

        int iR = 0;
        // Item iR stands for stage iR+1. Its title is the track name, plus the competition name
        // when one is set. It is shown only for stages below Main.RC. For example, Main.RC 4 shows
        // stages 1–3.
        for (iR=0;iR<=17;iR++) {
            if (Track.SorevnName[iR+1].equals("")) {
                zachetit[iR].setTitle(  Track.TrackNam[Track.Calendar[iR+1]]  );
            } else {
                zachetit[iR].setTitle(  Track.TrackNam[Track.Calendar[iR+1]] +" ("+Track.SorevnName[iR+1]+")"  );
            }
            if ( iR+1<Main.RC ) { zachetit[iR].setVisible(true); } else { zachetit[iR].setVisible(false); }
        }

        zachetitS[0] = p.getMenu().findItem(R.id.menuz61);
        zachetitS[1] = p.getMenu().findItem(R.id.menuz62);
        zachetitS[2] = p.getMenu().findItem(R.id.menuz63);
        zachetitS[3] = p.getMenu().findItem(R.id.menuz64);
        zachetitS[4] = p.getMenu().findItem(R.id.menuz65);
        zachetitS[5] = p.getMenu().findItem(R.id.menuz66);
        zachetitS[6] = p.getMenu().findItem(R.id.menuz67);
        zachetitS[7] = p.getMenu().findItem(R.id.menuz68);
        zachetitS[8] = p.getMenu().findItem(R.id.menuz69);
        zachetitS[9] = p.getMenu().findItem(R.id.menuz610);
        zachetitS[10] = p.getMenu().findItem(R.id.menuz611);
        zachetitS[11] = p.getMenu().findItem(R.id.menuz612);
        zachetitS[12] = p.getMenu().findItem(R.id.menuz613);
        zachetitS[13] = p.getMenu().findItem(R.id.menuz614);
        zachetitS[14] = p.getMenu().findItem(R.id.menuz615);
        zachetitS[15] = p.getMenu().findItem(R.id.menuz616);
        zachetitS[16] = p.getMenu().findItem(R.id.menuz617);
        zachetitS[17] = p.getMenu().findItem(R.id.menuz618);
        zachetitS[18] = p.getMenu().findItem(R.id.menuz619);
        zachetitS[19] = p.getMenu().findItem(R.id.menuz620);
        zachetitS[20] = p.getMenu().findItem(R.id.menuz621);
        zachetitS[21] = p.getMenu().findItem(R.id.menuz622);
        zachetitS[22] = p.getMenu().findItem(R.id.menuz623);
        zachetitS[23] = p.getMenu().findItem(R.id.menuz624);
        zachetitS[24] = p.getMenu().findItem(R.id.menuz625);
        zachetitS[25] = p.getMenu().findItem(R.id.menuz626);
        zachetitS[26] = p.getMenu().findItem(R.id.menuz627);
        zachetitS[27] = p.getMenu().findItem(R.id.menuz628);
        zachetitS[28] = p.getMenu().findItem(R.id.menuz629);
        zachetitS[29] = p.getMenu().findItem(R.id.menuz630);
        zachetitS[30] = p.getMenu().findItem(R.id.menuz631);
        zachetitS[31] = p.getMenu().findItem(R.id.menuz632);
        zachetitS[32] = p.getMenu().findItem(R.id.menuz633);

        // Item k is titled with season Main.Season - k - 1 and is shown only if that season is not
        // before Main.StartSeason. For example, Season 2033 with StartSeason 2030 shows items 0–2
        // for 2032, 2031 and 2030.
        for (byte iR2 = 0; iR2<=32; iR2++) {
            zachetitS[iR2].setTitle( "Сезон " + (Main.Season - iR2 - 1) );
            if (Main.Season - iR2 - 1 < Main.StartSeason) {
                zachetitS[iR2].setVisible(false);
            } else {
                zachetitS[iR2].setVisible(true);
            }
        }

        MenuItem menuz7 = p.getMenu().findItem(R.id.menuz7);
        // The discipline items are used only when stage 1 has a competition name. Otherwise the
        // whole group stays hidden.
        if (Track.SorevnName[1].equals("")) {
            menuz7.setVisible(false);
        } else {
            menuz7.setVisible(true);
        }

        if (Track.SorevnName[1].equals("")==false) {
            zachetitS2[0] = p.getMenu().findItem(R.id.menuz71);
            zachetitS2[1] = p.getMenu().findItem(R.id.menuz72);
            zachetitS2[2] = p.getMenu().findItem(R.id.menuz73);
            zachetitS2[3] = p.getMenu().findItem(R.id.menuz74);
            zachetitS2[4] = p.getMenu().findItem(R.id.menuz75);
            zachetitS2[5] = p.getMenu().findItem(R.id.menuz76);

            count = 0;

            // Each type is handled only at its first stage, found by checking earlier stages for
            // the same type, and only if the type is positive. Types used at three or more of the
            // 18 stages get the next free item, titled with the SorevnName of that first stage.
            // For example, type 2 at stages 3, 7 and 12 gets an item, and type 5 at two stages
            // does not.
            for (byte i = 1; i <= 18; i++) {
                boolean newType=true;
                for (byte j = 1; j < i; j++) {
                    if (Track.SorevnType[j]==Track.SorevnType[i]) {
                        newType = false;
                    }
                }
                if (newType == true & Track.SorevnType[i] > 0) {
                    byte countType = 0;
                    for (byte j = 1; j <= 18; j++) {
                        if (Track.SorevnType[j]==Track.SorevnType[i]) {
                            countType++;
                        }
                    }
                    if (countType >= 3) {
                        // The item title is exactly a SorevnName, because PopupMenu_Click finds
                        // the type by matching the title text back against SorevnName.
                        zachetitS2[count].setTitle( Track.SorevnName[i] );
                        count++;
                    }}}
            // The first count items are shown and the rest of the six are hidden.
            for (byte ip3 = 0; ip3 < count; ip3++) {
                zachetitS2[ip3].setVisible(true);
            }
            for (byte ip3x = count; ip3x<6; ip3x++) { zachetitS2[ip3x].setVisible(false); }
        } //Если сорев вообще есть

        p.show();

    }





    /**
     * Each menu id starts one Draw method. menuz3 and menuz5ot both open the pilot stage grid, and
     * menuz41 and menuz6ot both open the pilot history. Every check runs one after another with no
     * early return.
     */
    public  void PopupMenu_Click(MenuItem item){
        if (item.getItemId() == R.id.menuz1) {
            DrawLichZachet();
        };
        if (item.getItemId() == R.id.menuz2) {
            DrawTeamZachet();
        } ;

        if (item.getItemId() == R.id.menuz3 | item.getItemId() == R.id.menuz5ot) {
            DrawLichShaxmat();
        } ;
        if (item.getItemId() == R.id.menuz4) {
            DrawTeamShaxmat();
        } ;

        if (item.getItemId() == R.id.menuz41 | item.getItemId() == R.id.menuz6ot) {
            DrawLichHistSeasons();
        } ;
        if (item.getItemId() == R.id.menuz42) {
            DrawTeamHistSeasons();
        } ;
        if (item.getItemId() == R.id.menuz43) {
            DrawMyCarrier();
        } ;
        if (item.getItemId() == R.id.menuz44) {
            DrawLichTeamSravn();
        } ;
        if (item.getItemId() == R.id.menuz45) {
            DrawTeamContracts();
        } ;
        if (item.getItemId() == R.id.menuz46) {
            DrawLichTotal();
        } ;
        if (item.getItemId() == R.id.menuz47) {
            DrawPolePositions();
        } ;
        if (item.getItemId() == R.id.menuz48) {
            DrawSpecOsob();
        } ;

        if (item.getItemId() == R.id.menuz51) {
            // Stage items menuz51 to menuz518 set MD.RaceItogShow to stage numbers 1–18 before
            // drawing that race.
            MD.RaceItogShow=1; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz52) {
            MD.RaceItogShow=2; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz53) {
            MD.RaceItogShow=3; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz54) {
            MD.RaceItogShow=4; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz55) {
            MD.RaceItogShow=5; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz56) {
            MD.RaceItogShow=6; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz57) {
            MD.RaceItogShow=7; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz58) {
            MD.RaceItogShow=8; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz59) {
            MD.RaceItogShow=9; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz510) {
            MD.RaceItogShow=10; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz511) {
            MD.RaceItogShow=11; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz512) {
            MD.RaceItogShow=12; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz513) {
            MD.RaceItogShow=13; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz514) {
            MD.RaceItogShow=14; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz515) {
            MD.RaceItogShow=15; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz516) {
            MD.RaceItogShow=16; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz517) {
            MD.RaceItogShow=17; DrawRaceItog();
        } ;
        if (item.getItemId() == R.id.menuz518) {
            MD.RaceItogShow=18; DrawRaceItog();
        } ;

        if (item.getItemId() == R.id.menuz61) {
            // Season items menuz61 to menuz633 set MD.RaceItogShow to Main.Season minus 1 through
            // 33, matching the titles set in GetPopupMenu.
            MD.RaceItogShow= Main.Season-1; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz62) {
            MD.RaceItogShow= Main.Season-2; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz63) {
            MD.RaceItogShow= Main.Season-3; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz64) {
            MD.RaceItogShow= Main.Season-4; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz65) {
            MD.RaceItogShow= Main.Season-5; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz66) {
            MD.RaceItogShow= Main.Season-6; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz67) {
            MD.RaceItogShow= Main.Season-7; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz68) {
            MD.RaceItogShow= Main.Season-8; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz69) {
            MD.RaceItogShow= Main.Season-9; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz610) {
            MD.RaceItogShow= Main.Season-10; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz611) {
            MD.RaceItogShow= Main.Season-11; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz612) {
            MD.RaceItogShow= Main.Season-12; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz613) {
            MD.RaceItogShow= Main.Season-13; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz614) {
            MD.RaceItogShow= Main.Season-14; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz615) {
            MD.RaceItogShow= Main.Season-15; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz616) {
            MD.RaceItogShow= Main.Season-16; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz617) {
            MD.RaceItogShow= Main.Season-17; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz618) {
            MD.RaceItogShow= Main.Season-18; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz619) {
            MD.RaceItogShow= Main.Season-19; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz620) {
            MD.RaceItogShow= Main.Season-20; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz621) {
            MD.RaceItogShow= Main.Season-21; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz622) {
            MD.RaceItogShow= Main.Season-22; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz623) {
            MD.RaceItogShow= Main.Season-23; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz624) {
            MD.RaceItogShow= Main.Season-24; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz625) {
            MD.RaceItogShow= Main.Season-25; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz626) {
            MD.RaceItogShow= Main.Season-26; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz627) {
            MD.RaceItogShow= Main.Season-27; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz628) {
            MD.RaceItogShow= Main.Season-28; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz629) {
            MD.RaceItogShow= Main.Season-29; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz630) {
            MD.RaceItogShow= Main.Season-30; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz631) {
            MD.RaceItogShow= Main.Season-31; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz632) {
            MD.RaceItogShow= Main.Season-32; DrawSeasonItog();
        } ;
        if (item.getItemId() == R.id.menuz633) {
            MD.RaceItogShow= Main.Season-33; DrawSeasonItog();
        } ;

        if (item.getItemId() == R.id.menuz71 | item.getItemId() == R.id.menuz72 |
                item.getItemId() == R.id.menuz73 | item.getItemId() == R.id.menuz74 |
                item.getItemId() == R.id.menuz75 | item.getItemId() == R.id.menuz76) {

            // The chosen type is found by matching the item title against each stage's SorevnName.
            // The last matching stage sets MD.RaceItogShow, and if no stage matches, the previous
            // value is kept.
            String SorevAction = item.getTitle().toString();
            for (int iS = 1; iS<=18; iS++) {
                if (Track.SorevnName[iS].equals(SorevAction)) { MD.RaceItogShow=Track.SorevnType[iS];  }
            }
            DrawDispZachet();
        } ;
    }

}
