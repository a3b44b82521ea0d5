/*
 * Shows one pilot's profile in a floating window and lets the player negotiate a contract with
 * that pilot, using Hist.P as the index into the Pilot arrays. onCreate binds the views by
 * generated ids. PProf_Main then fills the header rows, and one table view (PProf_ShowCarrier,
 * PProf_ShowWins, PProf_ShowGP or PProf_ShowNastr) refills the shared 19-row PTable. Each view
 * writes its number into MD.PilProfRej, which onCreate and the pilot pickers read to redraw the
 * same view. Contracts run through PProf_ShowContract, Click_butContract, ContrGame_Prepare and
 * ContrGame_Show, with a CountDownTimer driving Tick to animate each revealed die. While the mode
 * is 5, back presses and outside touches are refused, and the game is saved through Main.SaveGame
 * at key steps and on destroy.
 */
package com.milevan.racemanager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

public class pilotprof extends AppCompatActivity {
    /**
     * Cells of the shared table: row 0 holds the column headers and rows 1 to 18 the data, three
     * cells per row; every table view rewrites the headers and the cells it uses.
     */
    TextView[][] PTable = new TextView[19][3];
    /**
     * Row containers for PTable, indexed the same way, so a whole row can be shown, removed or
     * made invisible.
     */
    TableRow[] PTableRow = new TableRow[19];
    /**
     * Header pairs of a label cell [0] and a value cell [1]; PProf_Main writes rows 0 to 9 and
     * Click_SpecOsob compares taps against rows 6 and 7.
     */
    TextView[][] tXar = new TextView[10][2];
    /**
     * Mode buttons in the order bound in onCreate; only entries 3 and 4 get their visibility
     * decided there.
     */
    Button[] ButRej = new Button[5];
    ImageView imPhoto;
    LinearLayout LayoutContract,LayoutStatistic,LayoutContractGame,LayoutPProfButtons;
    Button ppBut1,ppBut2;
    TextView tZagl,tWins1,tWins2,tWins3;
    Animation animAlpha;
    /**
     * Created anew by each startTimer call and null until the first die is revealed, which is why
     * cancelTimer checks it.
     */
    CountDownTimer MyTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because window features
        // cannot be requested once content has been added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pilotprof);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes the window to 95% of the screen width and 80% of its height so it floats over the
        // previous screen; a 1080 by 2400 pixel display gives a 1026 by 1920 window.
        int width = (int)(dm.widthPixels * 0.95);
        int height = (int)(dm.heightPixels * 0.8);
        getWindow().setLayout(width, height);

        // Loaded once and reused by every click handler that flashes the tapped view.
        animAlpha = AnimationUtils.loadAnimation(this,R.anim.alpha);

        for (int i = 0; i <= 18; i++) {
            // Row views are looked up by the generated names tPPRow0 to tPPRow18 rather than by
            // R.id constants, so each of these ids is expected in the layout.
            PTableRow[i]=(TableRow) findViewById(getResources().getIdentifier("tPPRow"+String.valueOf(i), "id", getPackageName()));
        }

        for (int i = 0; i <= 18; i++) {
            // Each row i owns three consecutive cell ids, tPPTable(3i+1) to tPPTable(3i+3); row 2
            // binds tPPTable7, tPPTable8 and tPPTable9, and row 0 binds tPPTable1 to tPPTable3 for
            // the headers.
            PTable[i][0]=(TextView) findViewById(getResources().getIdentifier("tPPTable"+String.valueOf(i*3+1), "id", getPackageName()));
            PTable[i][1]=(TextView) findViewById(getResources().getIdentifier("tPPTable"+String.valueOf(i*3+2), "id", getPackageName()));
            PTable[i][2]=(TextView) findViewById(getResources().getIdentifier("tPPTable"+String.valueOf(i*3+3), "id", getPackageName()));
            PTable[i][1].setSingleLine(true);
            PTable[i][2].setSingleLine(true);PTable[i][0].setSingleLine(true);
        }


        for (int i = 0; i <= 9; i++) {
            // Same scheme with two cells per row: row i binds tPPInfo(2i+1) and tPPInfo(2i+2), so
            // row 3 uses tPPInfo7 and tPPInfo8.
            tXar[i][0]=(TextView) findViewById(getResources().getIdentifier("tPPInfo"+String.valueOf(i*2+1), "id", getPackageName()));
            tXar[i][1]=(TextView) findViewById(getResources().getIdentifier("tPPInfo"+String.valueOf(i*2+2), "id", getPackageName()));
            tXar[i][0].setSingleLine(true);
            tXar[i][1].setSingleLine(true);
        }

        tZagl =(TextView)findViewById(R.id.ppzagl);
        tWins1 =(TextView)findViewById(R.id.ppwins1);
        tWins2 =(TextView)findViewById(R.id.ppwins2);
        tWins3 =(TextView)findViewById(R.id.ppwins3);


        imPhoto =(ImageView)findViewById(R.id.imPhotoProf);

        ButRej[0] =(Button)findViewById(R.id.ppbuttoncarr);
        ButRej[1] =(Button)findViewById(R.id.ppbuttonseason);
        ButRej[2] =(Button)findViewById(R.id.ppbuttonwins);
        ButRej[3] =(Button)findViewById(R.id.ppbuttontact);
        ButRej[4] =(Button)findViewById(R.id.ppbuttoncont);

        LayoutStatistic = (LinearLayout)findViewById(R.id.LayoutPProfStatistic);
        LayoutContract = (LinearLayout)findViewById(R.id.LayoutPContract);
        LayoutContractGame = (LinearLayout)findViewById(R.id.LayoutPContractGame);
        LayoutPProfButtons = (LinearLayout)findViewById(R.id.LayoutPProfButtons);
        ppBut1 = (Button)findViewById(R.id.ppbut1); ppBut2 = (Button)findViewById(R.id.ppbut2);

        // ButRej[3] is offered only while Main.InRace is true.
        if (!Main.InRace)
            ButRej[3].setVisibility(View.GONE);
        else
            ButRej[3].setVisibility(View.VISIBLE);

        // The contract button needs all four conditions: Scen.Contr set, Main.InRace false,
        // Main.RC above 9 and a positive Team.TeamHasVac result for Main.YT. The non-short-circuit
        // & evaluates TeamHasVac even when an earlier operand is already false.
        if (Scen.Contr & !Main.InRace & Main.RC>9 & Team.TeamHasVac(Main.YT)>0)
            ButRej[4].setVisibility(View.VISIBLE);
        else
            ButRej[4].setVisibility(View.GONE);


        // The header is filled first; the table views that follow only touch PTable, the three
        // wins lines and layout visibility.
        PProf_Main();
        // A stored mode of 4 or more is reset to 0 here, so reopening the screen starts from the
        // PProf_ShowCarrier table.
        if (MD.PilProfRej>=4)
            MD.PilProfRej=0;
        // Restores the table view that was active last time, using the number each PProf_Show
        // method writes into MD.PilProfRej.
        if (MD.PilProfRej==0) PProf_ShowCarrier();
        if (MD.PilProfRej==1) PProf_ShowWins();
        if (MD.PilProfRej==2) PProf_ShowGP();
        if (MD.PilProfRej==3) PProf_ShowNastr();
        if (MD.PilProfRej==4) PProf_ShowContract();
        if (MD.PilProfRej==5) ContrGame_Show();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // NOT_TOUCH_MODAL lets touches outside this smaller window reach the windows behind it.
        // WATCH_OUTSIDE_TOUCH makes the system send ACTION_OUTSIDE for them, which
        // dispatchTouchEvent inspects.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // Back presses go through openQuitProfDialog so that they can be refused during contract
        // negotiation.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) { @Override public void handleOnBackPressed() {
                openQuitProfDialog();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    protected void onDestroy() {
        // Every exit from the screen saves the game, including leaving through finish().
        AutoSaveGame();
        super.onDestroy();
    }

    public void openQuitProfDialog()
    {
        // Mode 5 is set by ContrGame_Show, so closing is blocked from the moment the dice screen
        // appears until a handler such as Click_butContractOver switches to another mode. In that
        // state a long toast asks the player to finish the negotiation.
        if (MD.PilProfRej!=5)
            finish(); else
            ShowMessage("Необходимо закончить переговоры о контракте...");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the outside touch during mode 5; in every other mode the event
        // goes through the normal dispatch.
        if(ev.getAction() == MotionEvent.ACTION_OUTSIDE && MD.PilProfRej== 5) {
            ShowMessage("Необходимо закончить переговоры о контракте...");
            return true;
        } else
            return super.dispatchTouchEvent( ev );
    }

    /**
     * Uses reflection to reach the private mPopup helper field of the PopupMenu and call its
     * setForceShowIcon(true), so the icons set by PProf_GenMenu can be drawn. The method is looked
     * up by name on the helper's runtime class, and the loop stops at the first field named
     * mPopup.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = cls.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing field or method, is only printed; the menu stays as
            // it was shown.
            e.printStackTrace();
        }
    }

    public int dpToPx(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; with density 2.625, 100 dp
        // gives 262.5 + 0.5, truncated to 263 px.
        return (int)(dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }


    void startTimer() {
        // Ticks every 100 ms. The 60 s span is only a ceiling, because onFinish restarts the same
        // timer, so ticks continue until cancelTimer is called, which ContrGame_Show does.
        MyTimer = new CountDownTimer(60000, 100) {
            public void onTick(long millisUntilFinished) {
                Tick();
            }
            public void onFinish() {
                MyTimer.start();
            }
        };
        MyTimer.start();
    }

    void cancelTimer() {

        // Does nothing when no timer has been started yet.
        if (MyTimer != null) {
            MyTimer.cancel();}
    }




    public void Tick() {
        // Animates one revealed die: MD.ContrGameTick counts down from the 9 set by
        // Click_imGameContract, and die number MD.ContGameTickNom alternates between pnull2 on
        // even counts and pnull on odd ones. From 9 the counts run 8 down to 0, nine ticks or
        // about 0.9 s; at 0, ContrGame_Show draws the real result over the last frame and stops
        // the timer.
        if (MD.ContrGameTick>0) {
            MD.ContrGameTick--;
            ImageView im = (ImageView)findViewById(getResources().getIdentifier("imPContr"+String.valueOf(MD.ContGameTickNom), "id", getPackageName()));
            if (MD.ContrGameTick % 2 == 0)
                im.setImageResource(R.drawable.pnull2);else
                im.setImageResource(R.drawable.pnull);
            if (MD.ContrGameTick==0)
                ContrGame_Show();
        }
    }

    public void Click_tView(View view) {
        // Texts of two characters or fewer are ignored, which skips placeholders such as "-". One
        // leading space is stripped because team names are written with a leading space, for
        // example in tXar[1][1] and the season table, so the text can be compared with Pilot.Nam
        // or Team.Nam.
        if (((TextView) view).getText().toString().length()>2) {
            String m = ((TextView) view).getText().toString();
            if (((TextView) view).getText().toString().substring(0,1).equals(" "))
            {
                m = m.substring(1, m.length());
            }
            TryClickPilTeam(m);
        }
    }

    public void TryClickPilTeam(String z) //На пилоте и команде
    {

        // Pilots are tried first, so a pilot whose name equals a team name takes precedence. A
        // match needs Pilot.Status of at most 2 and a non-empty name, compared case-insensitively;
        // the profile is then redrawn for the new index in its current mode.
        for (int i = 1; i <= 60; i++) {
            if (Pilot.Status[i] <= 2 && !Pilot.Nam[i].equals("")) {
                if (Pilot.Nam[i].equalsIgnoreCase(z))  {
                    Hist.P=i;
                    PProf_Main();
                    if (MD.PilProfRej==0) PProf_ShowCarrier();
                    if (MD.PilProfRej==1) PProf_ShowWins();
                    if (MD.PilProfRej==2) PProf_ShowGP();
                    if (MD.PilProfRej==3) PProf_ShowNastr();
                    return;
                }
            }
        }
        // Otherwise teams 1 to 18 with TExist set are matched the same way. The game is saved
        // before teamprof starts with the team index in MD.TeamProfShow; with no match at all
        // nothing happens.
        for (int i = 1; i <= 18; i++) {
            if (Team.TExist[i] && !Team.Nam[i].equals(""))
            {
                if (Team.Nam[i].equalsIgnoreCase(z))  {
                    MD.TeamProfShow=i;
                    AutoSaveGame();
                    Intent intent = new Intent(this, teamprof.class);
                    startActivity(intent);
                    return;
                }
            }
        }



    }

    /**
     * Three layout presets: statistic tables, contract offers and the dice screen. Only the dice
     * preset hides the mode buttons and ppBut1/ppBut2, leaving the negotiation's own controls as
     * the way out.
     */
    public void Show_ForStatistic()
    {
        LayoutContract.setVisibility(View.GONE);
        LayoutContractGame.setVisibility(View.GONE);
        LayoutPProfButtons.setVisibility(View.VISIBLE);
        LayoutStatistic.setVisibility(View.VISIBLE);
        ppBut1.setVisibility(View.VISIBLE);ppBut2.setVisibility(View.VISIBLE);
    }
    public void Show_ForContract()
    {
        LayoutContract.setVisibility(View.VISIBLE);
        LayoutContractGame.setVisibility(View.GONE);
        LayoutPProfButtons.setVisibility(View.VISIBLE);
        LayoutStatistic.setVisibility(View.GONE);
        ppBut1.setVisibility(View.VISIBLE);ppBut2.setVisibility(View.VISIBLE);
    }
    public void Show_ForContractGame()
    {
        LayoutContract.setVisibility(View.GONE);
        LayoutContractGame.setVisibility(View.VISIBLE);
        LayoutPProfButtons.setVisibility(View.GONE);
        LayoutStatistic.setVisibility(View.GONE);
        ppBut1.setVisibility(View.GONE);ppBut2.setVisibility(View.GONE);
    }

    public void Click_ShowCarrier(View view) {
        // Each mode button flashes with animAlpha and switches the table; the PProf_Show method
        // records the new mode itself.
        view.startAnimation(animAlpha);
        PProf_ShowCarrier();
    }

    public void Click_ShowWins(View view) {
        view.startAnimation(animAlpha);
        PProf_ShowWins();
    }

    public void Click_ShowGP(View view) {
        view.startAnimation(animAlpha);
        PProf_ShowGP();
    }

    public void Click_ShowTactics(View view) {
        view.startAnimation(animAlpha);
        PProf_ShowNastr();
    }




    public void Click_Close(View view) {
        // Closes the screen; onDestroy saves the game.
        finish();
    }

    private void PProf_Main() //Основной раздел
    {
        // Header rows used: 0 country, 1 team, 2 score, 3 to 5 characteristics, 6 and 7 talent and
        // weakness, 8 mood or condition, 9 contract status.
        int i= Hist.P;

        tZagl.setText(Pilot.Nam[i]);

        {
            // The photo and flag drawables are resolved by name at runtime from the lowercase
            // Pilot.Face and Pilot.Country strings, so each value needs a drawable resource of
            // that name.
            String picture=Pilot.Face[i].toLowerCase();
            int resId = getResources().getIdentifier(picture, "drawable", getPackageName());
            imPhoto.setImageResource(resId);
        }

        // The birth year is appended only when it is positive; 0 or less shows just the country
        // name.
        if (Pilot.BYear[i]>0)
        tXar[0][1].setText(Main.NatFullName(Pilot.Country[i])+", "+String.valueOf(Pilot.BYear[i])+"\u0020г."); else
            tXar[0][1].setText(Main.NatFullName(Pilot.Country[i]));

        Drawable drawable = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[i].toLowerCase(), "drawable", getPackageName()));
        tXar[0][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                null, null, null);

        // The score row reads Track.TotalScore followed by Track.LichPos after a № sign, for
        // example "45 (№3)". With PTeam 0 the team and score rows show "-", and the icon is
        // cleared so the previous pilot's icon does not remain.
        if (Pilot.PTeam[i]>0) {
            tXar[1][1].setText(" "+Team.Nam[Pilot.PTeam[i]]);
        Drawable drawable1 = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(i), "drawable", getPackageName()));
        tXar[1][1].setCompoundDrawablesWithIntrinsicBounds(drawable1,
                null, null, null);

            tXar[2][1].setText(String.valueOf(Track.TotalScore(i))+" (\u2116"+String.valueOf(Track.LichPos(i))+")");

        } else {
            tXar[1][1].setText("-");  tXar[1][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            tXar[2][1].setText("-");
        }

        tXar[3][1].setText(String.valueOf(Pilot.Xar[i][0]));
        tXar[4][1].setText(String.valueOf(Pilot.Xar[i][1]));
        tXar[5][1].setText(String.valueOf(Pilot.Xar[i][2]));

        // Each characteristic value picks its star drawable by name, so a value of 3 loads
        // "starnab3"; every value that can occur needs such a resource.
        drawable = getResources().getDrawable(getResources().getIdentifier("starnab"+Pilot.Xar[i][0],
"drawable", getPackageName()));
        tXar[3][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                null, null, null);
        drawable = getResources().getDrawable(getResources().getIdentifier("starnab"+Pilot.Xar[i][1],
                "drawable", getPackageName()));
        tXar[4][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                null, null, null);
        drawable = getResources().getDrawable(getResources().getIdentifier("starnab"+Pilot.Xar[i][2],
                "drawable", getPackageName()));
        tXar[5][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                null, null, null);

        tXar[3][0].setText(Scen.XarNam[0]);
        tXar[4][0].setText(Scen.XarNam[1]);
        tXar[5][0].setText(Scen.XarNam[2]);

        // The talent and weakness texts use SpecOsob.Opis mode 2; Click_SpecOsob shows modes 1 and
        // 3 of the same entries on tap.
        tXar[6][0].setText("Талант:");
        tXar[6][1].setText(SpecOsob.Opis(1,SpecOsob.T1[i],2));

        tXar[7][0].setText("Слабость:");
        tXar[7][1].setText(SpecOsob.Opis(2,SpecOsob.T2[i],2));

        // Row 8 is cleared first and then overwritten by each matching condition in turn: mood,
        // then CanInj, then Inj above 0. The last match wins, so an injured pilot in a good mood
        // shows only the injury; with Mor 0 and no condition the row stays empty and transparent.
        tXar[8][0].setText("");
        tXar[8][1].setText(""); tXar[8][1].setBackgroundColor(Color.TRANSPARENT);
if (Pilot.Mor[i]==-1) {
    tXar[8][1].setText("плохое");
    tXar[8][0].setText("Настроение");
    tXar[8][1].setBackgroundColor(Color.parseColor(Main.ColorFromVB("&H00C0C0FF&")));
}
        if (Pilot.Mor[i]==1) {
            tXar[8][1].setText("отличное");
            tXar[8][0].setText("Настроение");
            tXar[8][1].setBackgroundColor(Color.parseColor(Main.ColorFromVB("&H00C0FFC0&")));
        }

        if (Pilot.CanInj[i]) {
            tXar[8][1].setText("в больнице");
            tXar[8][0].setText("Состояние");
            tXar[8][1].setBackgroundColor(Color.parseColor(Main.ColorFromVB("&H00A0FCFC&")));
        }
        if (Pilot.Inj[i]>0) {
            tXar[8][1].setText("травмирован");
            tXar[8][0].setText("Состояние");
            tXar[8][1].setBackgroundColor(Color.parseColor(Main.ColorFromVB("&H0080C0FF&")));
        }

        // Row 9 is blank in scenarios without contracts (Scen.Contr false); otherwise only its
        // value cell is written.
        if (!Scen.Contr)
        {tXar[9][0].setText("");tXar[9][1].setText("");} else
        {
            // A pilot without a team shows "-" while Main.RC is 14 or less and "в поисках." after
            // that, unless Pilot.Contract names a team, which is then shown.
            if (Pilot.PTeam[i]==0)
            {
                if (Pilot.Contract[i]==0 && Main.RC<=14) tXar[9][1].setText("-");
                if (Pilot.Contract[i]==0 && Main.RC>14) tXar[9][1].setText("в поисках.");
                if (Pilot.Contract[i]!=0) tXar[9][1].setText("в "+Team.Nam[Pilot.Contract[i]]+".");



            }
            // For a pilot in a team, a contract with another team names that team and one with the
            // same team shows "продлён.". With no contract the text changes from "действует." to
            // "в поисках." once Main.RC reaches 9.
            if (Pilot.PTeam[i]!=0)
            {
                if (Pilot.Contract[i]!=0 && Pilot.Contract[i]!=Pilot.PTeam[i]) tXar[9][1].setText("в "+Team.Nam[Pilot.Contract[i]]+".");
                if (Pilot.Contract[i]!=0 && Pilot.Contract[i]==Pilot.PTeam[i]) tXar[9][1].setText("продлён.");
                if (Pilot.Contract[i]==0 && Main.RC<9) tXar[9][1].setText("действует.");
                if (Pilot.Contract[i]==0 && Main.RC>=9) tXar[9][1].setText("в поисках.");


            }
        }

        // Pilot.Retire overrides the contract text; Status 2 selects the past-tense form.
        if (Pilot.Retire[i] & Pilot.Status[i]!=2)
            tXar[9][1].setText("завершает карьеру.");
        if (Pilot.Retire[i] & Pilot.Status[i]==2)
            tXar[9][1].setText("завершил карьеру.");

    }

        public void PProf_GenMenu(View view)
        {
       // Builds a popup of the pilots in teams, ordered by standings. The item at index
       // Track.LichPos(i) - 1 receives pilot i's name and team icon, so the pilot in position 1
       // fills item 0.
       MenuItem[] item =new MenuItem[24];
       PopupMenu popupMenu = new PopupMenu(this, view);
       popupMenu.inflate(R.menu.menuprof);
                item[0] = popupMenu.getMenu().findItem(R.id.menuprof1);
                item[1] = popupMenu.getMenu().findItem(R.id.menuprof2);
                item[2] = popupMenu.getMenu().findItem(R.id.menuprof3);
                item[3] = popupMenu.getMenu().findItem(R.id.menuprof4);
                item[4] = popupMenu.getMenu().findItem(R.id.menuprof5);
                item[5] = popupMenu.getMenu().findItem(R.id.menuprof6);
                item[6] = popupMenu.getMenu().findItem(R.id.menuprof7);
                item[7] = popupMenu.getMenu().findItem(R.id.menuprof8);
                item[8] = popupMenu.getMenu().findItem(R.id.menuprof9);
                item[9] = popupMenu.getMenu().findItem(R.id.menuprof10);
                item[10] = popupMenu.getMenu().findItem(R.id.menuprof11);
                item[11] = popupMenu.getMenu().findItem(R.id.menuprof12);
                item[12] = popupMenu.getMenu().findItem(R.id.menuprof13);
                item[13] = popupMenu.getMenu().findItem(R.id.menuprof14);
                item[14] = popupMenu.getMenu().findItem(R.id.menuprof15);
                item[15] = popupMenu.getMenu().findItem(R.id.menuprof16);
                item[16] = popupMenu.getMenu().findItem(R.id.menuprof17);
                item[17] = popupMenu.getMenu().findItem(R.id.menuprof18);
                item[18] = popupMenu.getMenu().findItem(R.id.menuprof19);
                item[19] = popupMenu.getMenu().findItem(R.id.menuprof20);
                item[20] = popupMenu.getMenu().findItem(R.id.menuprof21);
                item[21] = popupMenu.getMenu().findItem(R.id.menuprof22);
                item[22] = popupMenu.getMenu().findItem(R.id.menuprof23);
                item[23] = popupMenu.getMenu().findItem(R.id.menuprof24);

          MenuItem itemLast = popupMenu.getMenu().findItem(R.id.menuproflast);


    for (int i = 1; i <= 60; i++)
        if (Pilot.PTeam[i]>0)
    {
        // The pilot being shown is hidden from the menu, and every other pilot with a team gets a
        // visible item.
        if (i == Hist.P) {item[Track.LichPos(i) - 1].setVisible(false);} else {item[Track.LichPos(i) - 1].setVisible(true);}
        item[Track.LichPos(i)-1].setTitle(Pilot.Nam[i]);
        if (Pilot.PTeam[i]>0)
        item[Track.LichPos(i)-1].setIcon(getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(i).toLowerCase(), "drawable", getPackageName())));

    }

        // Items from index Team.Count*2 upwards are hidden; with 10 teams that hides items 20 to
        // 23.
        for (int i = Team.Count*2; i <= 23; i++)
        {
            item[i].setVisible(false);
        }
        itemLast.setVisible(true);

    // Selections are resolved by title in menuprof_click; returning true marks the click as
    // handled.
    popupMenu.setOnMenuItemClickListener(
            new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem menuItem) {
                                                                             menuprof_click(menuItem);
                                                                               return true;}});

    popupMenu.show();

    setForceShowIcon(popupMenu);

        }

    public void menuprof_click(MenuItem menuItem) {


        // Finds the pilot by exact, case-sensitive title, unlike the case-insensitive match in
        // TryClickPilTeam, and redraws the profile in the current mode.
        String sX=menuItem.getTitle().toString();
        for (int i2 = 1; i2 <= 60; i2++)
            if (Pilot.Status[i2] <= 2 && sX.equals(Pilot.Nam[i2])) {
                Hist.P=i2;
                PProf_Main();
                if (MD.PilProfRej==0) PProf_ShowCarrier();
                if (MD.PilProfRej==1) PProf_ShowWins();
                if (MD.PilProfRej==2) PProf_ShowGP();
                if (MD.PilProfRej==3) PProf_ShowNastr();
                // For mode 4 the career table is drawn first, which resets the mode to 0.
                // PProf_ShowContract then sets 4 again only if an offer is allowed; otherwise a
                // toast appears and the career view stays.
                if (MD.PilProfRej==4) { PProf_ShowCarrier(); PProf_ShowContract(); }
            }

    }

    private void PProf_ShowContract()
    {
       // Pilot.Contr_Predl returns a non-empty message when no offer can be made, and that message
       // is shown as a toast with the view unchanged; an empty string opens the offer panel.
       String s=Pilot.Contr_Predl(Hist.P);
       if (!s.equals("")) {
           Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
           toast.show();
       } else {
           // Each offer price is round(Contr_Price × Contr_Koef × Contr_TypeContKoef(type)) for
           // types 1 to 4; with a base of 1000, a factor of 1.2 and a type factor of 1.5 the
           // button reads 1800$. Click_butContract and ContrGame_Prepare compute the same product
           // for the check and the charge.
           MD.PilProfRej = 4; Show_ForContract();
    ((Button)findViewById(R.id.butcontract1)).setText("VIP-контракт ("+String.valueOf(Math.round(Pilot.Contr_Price(Hist.P)*Pilot.Contr_Koef()*Pilot.Contr_TypeContKoef(1)))+"$)");
    ((Button)findViewById(R.id.butcontract2)).setText("Контракт лидера ("+String.valueOf(Math.round(Pilot.Contr_Price(Hist.P)*Pilot.Contr_Koef()*Pilot.Contr_TypeContKoef(2)))+"$)");
    ((Button)findViewById(R.id.butcontract3)).setText("Контракт основы ("+String.valueOf(Math.round(Pilot.Contr_Price(Hist.P)*Pilot.Contr_Koef()*Pilot.Contr_TypeContKoef(3)))+"$)");
    ((Button)findViewById(R.id.butcontract4)).setText("Контракт запасного ("+String.valueOf(Math.round(Pilot.Contr_Price(Hist.P)*Pilot.Contr_Koef()*Pilot.Contr_TypeContKoef(4)))+"$)");
    ((Button)findViewById(R.id.butcontract5)).setText("Отказ от переговоров");

       }
    }
    public void Click_butContract(View view) {
        view.startAnimation(animAlpha);
        // The finish button and the refusal (butcontract5) return to the career tab.
        if (view==(Button) findViewById(R.id.butContrOver) || view==(Button) findViewById(R.id.butcontract5))
        {
            MD.PilProfRej = 1;
            PProf_Main();
            PProf_ShowCarrier();
        } else
        {
            // The offer is checked again with Contr_Predl before any choice is accepted; a
            // non-empty message stops here with a toast.
            String s = Pilot.Contr_Predl(Hist.P);
            if (!s.equals("")) {
                Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Each offer button sets a required number of successes out of ten dice: button 1
                // needs 4, 2 needs 5, 3 needs 6 and 4 needs 7. ContrGame_Prepare turns this back
                // into the price type as ContrGameCount - 3, so 4 gives type 1.
                if ((Button) findViewById(R.id.butcontract1) == view)
                    if (Main.D < Math.round(Pilot.Contr_Price(Hist.P) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(1)))
                    {
                        Toast toast = Toast.makeText(this, "Недостаточно денег!", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    else

                        MD.ContrGameCount = 4;
                if ((Button) findViewById(R.id.butcontract2) == view)
                    if (Main.D < Math.round(Pilot.Contr_Price(Hist.P) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(2)))
                    {
                        Toast toast = Toast.makeText(this, "Недостаточно денег!", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    else
                        MD.ContrGameCount = 5;
                if ((Button) findViewById(R.id.butcontract3) == view)
                    if (Main.D < Math.round(Pilot.Contr_Price(Hist.P) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(3)))
                    {
                        Toast toast = Toast.makeText(this, "Недостаточно денег!", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    else
                        MD.ContrGameCount = 6;
                if ((Button) findViewById(R.id.butcontract4) == view)
                    if (Main.D < Math.round(Pilot.Contr_Price(Hist.P) * Pilot.Contr_Koef() * Pilot.Contr_TypeContKoef(4)))
                    {
                        Toast toast = Toast.makeText(this, "Недостаточно денег!", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    else
                        MD.ContrGameCount = 7;

                // Starts the dice game with the requirement just set.
                ContrGame_Prepare();
            }
        }
    }

    public void Click_imGameContract(View view) { //нажатие на кубик
        // Only a hidden die (negative result) reacts. Its sign is flipped to reveal it, its number
        // is stored for Tick, and a nine-tick animation starts, restarting any timer still
        // running. Tapping an already revealed die does nothing.
        for (int i = 1; i<=10; i++)
        {
            ImageView im = (ImageView)findViewById(getResources().getIdentifier("imPContr"+String.valueOf(i), "id", getPackageName()));
            if ((im==view) & MD.ContrGameRes[i-1]<0) {
                {
                    MD.ContGameTickNom=i; MD.ContrGameTick=9;
                    MD.ContrGameRes[i-1] = -MD.ContrGameRes[i-1];
                    cancelTimer();startTimer();
                }
            }
        }

    }

    /**
     * Opens the offer panel after the same flash as the other mode buttons.
     */
    public void Click_Contract(View view) {
        view.startAnimation(animAlpha);
        PProf_ShowContract();

    }

    public void AutoSaveGame() {

        Main.SaveGame(this);
    }

    public void ContrGame_Prepare() {
        // Decides the negotiation up front: each of the ten dice gets a hidden result of -1 or -2
        // with equal chance (nextInt(2) gives 0 or 1), and Click_imGameContract only uncovers
        // them. Starting also decrements Main.ContrPilPredCount and marks Pilot.ContrPilPred for
        // this pilot.
        Main.ContrPilPredCount--;
        Pilot.ContrPilPred[Hist.P]=true;
        Random random = new Random();
        for (int i = 0; i <=9; i++)
        {
            MD.ContrGameRes[i] = -(random.nextInt(2)+1);
        }
        // Menge counts the dice that will reveal as 1. If it reaches MD.ContrGameCount, the
        // contract is set to Main.YT and the price is taken from Main.D at once; six such dice
        // against a requirement of 5 sign the contract, while four do not.
        int Menge=0;
        for (int i = 0; i <=9; i++)
            if (MD.ContrGameRes[i]==-1) //hidden success
                Menge++;


        if (Menge>=MD.ContrGameCount) {
            Pilot.Contract[Hist.P]= Main.YT;
            Main.D -= (int)(Math.round(Pilot.Contr_Price(Hist.P) * Pilot.Contr_Koef()*Pilot.Contr_TypeContKoef(MD.ContrGameCount-3)));
        }
        // Saving here stores the decided outcome before anything is revealed.
        AutoSaveGame();
        ContrGame_Show();
    }

    public void ContrGame_Show()
    {
        // Redraws the dice screen from MD.ContrGameRes alone, so the same call serves the first
        // display and the end of each reveal animation.
        Show_ForContractGame();
        int sum1=0,sum2=0;
    for (int i = 0; i <=9; i++)
        if (MD.ContrGameRes[i]==1) //success
            sum1++;
    for (int i = 0; i <=9; i++)
        if (MD.ContrGameRes[i]<0) //not yet revealed
            sum2++;

        ((TextView)findViewById(R.id.tContrGame1)).setText("Успех: "+sum1);
        ((TextView)findViewById(R.id.tContrGame2)).setText("Требуется: "+MD.ContrGameCount);
        TextView t=((TextView)findViewById(R.id.tContrGame3));
        Button b = (Button) findViewById(R.id.butContrOver);b.setVisibility(View.GONE);

        // The result is announced as soon as it is certain. It turns green once the revealed
        // successes reach the requirement, and red once even turning every hidden die into a
        // success could not, for example 5 required with 2 successes and 2 hidden (2 + 2 < 5);
        // only then does the finish button appear.
        if (sum1>=MD.ContrGameCount)
        {
            t.setText("Спортсмен подписал контракт");
            t.setBackgroundColor(Color.GREEN);
            b.setText("Закончить");b.setVisibility(View.VISIBLE);

        } else
            if (sum1+sum2<MD.ContrGameCount)
            {
                t.setText("Спортсмен отклонил контракт");
                t.setBackgroundColor(Color.RED);
                b.setText("Закончить");b.setVisibility(View.VISIBLE);
            } else
            {
                t.setText("Нажимайте на значки кубиков, чтобы оценить успешность переговоров");
                t.setBackgroundColor(Color.TRANSPARENT);
            }

        // Hidden dice show pnull, and revealed ones show p4 for result 1 and p2 for result 2.
        ImageView im[]=new ImageView[10];
        for (int i = 1; i <=10; i++)
         im[i-1] = (ImageView)findViewById(getResources().getIdentifier("imPContr"+String.valueOf(i), "id", getPackageName()));
        for (int i = 0; i <=9; i++)
         if (MD.ContrGameRes[i]<0) {im[i].setImageResource(R.drawable.pnull);}


        for (int i = 0; i <=9; i++)
            if (MD.ContrGameRes[i]==1) {im[i].setImageResource(R.drawable.p4);}
        for (int i = 0; i <=9; i++)
            if (MD.ContrGameRes[i]==2) {im[i].setImageResource(R.drawable.p2);}


        // Stopping the timer ends any running reveal animation; mode 5 then blocks back presses
        // and outside touches until a finish handler switches modes.
        cancelTimer();
        MD.PilProfRej=5;

    }

    public void Click_butContractOver(View view)
    {
        // Leaves the dice screen, ending the mode-5 lock, and redraws the header and the career
        // table.
        MD.PilProfRej=0;
        PProf_Main();
        PProf_ShowCarrier();
    }




    private void PProf_ShowNastr() //Табличка
    {
        // Lists the modifiers that affect the pilot as PTable rows from row 1, counted by j: a
        // mood row, the Nastr settings, and a staff bonus for Main.YT. Cell 0 is hidden in each
        // used row, and every row after j is removed.
        Show_ForStatistic();
        MD.PilProfRej=3;
        int p=Hist.P;
        // The vox.ttf typeface is loaded from assets on every call of a table view.
        Typeface vox = Typeface.createFromAsset(getAssets(), "vox.ttf");

        tWins1.setText("Победы: "+Hist.Pil[p][2]);tWins2.setText("Подиумы: "+Hist.Pil[p][3]);
        tWins3.setText("Очки: "+Hist.Pil[p][1]);



        PTable[0][0].setText("");PTable[0][1].setText("Название");PTable[0][2].setText("Описание");


        // Weight 1 with MATCH_PARENT lets the description cell share the row width; the other
        // table views give this cell a fixed 100 dp instead.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        int j=0;

        // Mood 1 or -1 adds a ±10% row with a green or red background, and mood 0 adds none.
        if(Pilot.Mor[p]==1) //Настроение
        {j++;
            PTableRow[j].setVisibility(View.VISIBLE);
            PTable[j][0].setVisibility(View.GONE);
            PTable[j][1].setBackgroundColor(Color.TRANSPARENT); PTable[j][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[j][1].setTypeface(vox, Typeface.NORMAL);PTable[j][2].setTypeface(vox, Typeface.NORMAL);

            PTable[j][1].setText("Настроение: отличное");PTable[j][2].setText("+10%");
            PTable[j][2].setBackgroundColor(Color.parseColor("#D4FAD6"));
            PTable[j][2].setLayoutParams(params);
               PTable[j][1].setSingleLine(false);PTable[j][2].setSingleLine(false);
               PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[j][2].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);}

        if(Pilot.Mor[p]==-1) //Настроение
        {j++;
            PTableRow[j].setVisibility(View.VISIBLE);
            PTable[j][0].setVisibility(View.GONE);
            PTable[j][1].setBackgroundColor(Color.TRANSPARENT); PTable[j][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[j][1].setTypeface(vox, Typeface.NORMAL);PTable[j][2].setTypeface(vox, Typeface.NORMAL);

            PTable[j][1].setText("Настроение: плохое");PTable[j][2].setText("-10%");
            PTable[j][2].setBackgroundColor(Color.parseColor("#ECBECE"));
            PTable[j][2].setLayoutParams(params);
            PTable[j][1].setSingleLine(false);PTable[j][2].setSingleLine(false);
            PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[j][2].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);}


        // Operator precedence matters here: | binds tighter than &&, so the test is (Val != 2 |
        // Max(i) != 3) && Val > 0. A setting of 0 is never listed, and a value of 2 is skipped
        // only when Max(i) is 3, so Val 2 with Max 2 is shown.
        for (int i = 1; i <= 6; i++)
            if (Nastr.Val[p][i] != 2 | Nastr.Max(i)!=3 && Nastr.Val[p][i]>0)
            
            {j++;
            PTableRow[j].setVisibility(View.VISIBLE);
            PTable[j][0].setVisibility(View.GONE);
            PTable[j][1].setBackgroundColor(Color.TRANSPARENT);PTable[j][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[j][1].setTypeface(vox, Typeface.NORMAL);PTable[j][2].setTypeface(vox, Typeface.NORMAL);

                PTable[j][1].setText(Nastr.Nam(i,Nastr.Val[p][i],false));
                PTable[j][2].setText(Nastr.Nam(i,Nastr.Val[p][i],true));
                // The sign from Nastr.ShowNastrIcon picks the colour: green for "+", red for "-",
                // and blue-grey for "=" or an empty string. Any other value leaves the cell
                // transparent from the reset above.
                String s = Nastr.ShowNastrIcon(p,j,1);
                if (s.equals("+"))
                    PTable[j][2].setBackgroundColor(Color.parseColor("#D4FAD6"));
                if (s.equals("-"))
                    PTable[j][2].setBackgroundColor(Color.parseColor("#ECBECE"));
                if (s.equals("=") | s.equals(""))
                    PTable[j][2].setBackgroundColor(Color.parseColor("#A5C4DD"));
                PTable[j][2].setLayoutParams(params);
                PTable[j][1].setSingleLine(false);PTable[j][2].setSingleLine(false);
                PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);
                PTable[j][2].setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);
            }




        if(Pilot.PTeam[p]==Main.YT & Person.Active) //Бонус персонала
        {
            // A row is added only when the bonus differs from 1 by at least 0.02. The int cast
            // truncates the percentage, so 1.05 shows "+ 5%" and 0.97 shows "- 3%".
            double s=Person.SpeedBonus();
            if (s>=1.02 | s<=0.98)
            {
                j++;
                PTableRow[j].setVisibility(View.VISIBLE);
                PTable[j][0].setVisibility(View.GONE);
                PTable[j][1].setBackgroundColor(Color.TRANSPARENT); PTable[j][2].setBackgroundColor(Color.TRANSPARENT);
                PTable[j][1].setTypeface(vox, Typeface.NORMAL);PTable[j][2].setTypeface(vox, Typeface.NORMAL);

                PTable[j][1].setText("Бонус персонала");
                if (s>1) {
                    PTable[j][2].setText("+ "+(int)(100 * s-100) + "%");
                    PTable[j][2].setBackgroundColor(Color.parseColor("#D4FAD6"));
                }
                if (s<1) {
                    PTable[j][2].setText("- "+(int)(100 - 100 * s) + "%");
                    PTable[j][2].setBackgroundColor(Color.parseColor("#ECBECE"));
                }
                PTable[j][2].setLayoutParams(params);
                PTable[j][1].setSingleLine(false);PTable[j][2].setSingleLine(false);
                PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);
                PTable[j][2].setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);

            }
        }


        // GONE removes the unused rows entirely, while the wins table uses INVISIBLE, which keeps
        // their space.
        for (int i = j+1; i <= 18; i++)
        {
            PTableRow[i].setVisibility(View.GONE);
        }



    }

    private void PProf_ShowGP() //Табличка
    {

        TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(100), TableRow.LayoutParams.MATCH_PARENT, 0);
        Show_ForStatistic();
        MD.PilProfRej=2;
        int p=Hist.P;
        Typeface vox = Typeface.createFromAsset(getAssets(), "vox.ttf");
int i, l,xd1,xd2,odnac;
        xd1=0; xd2=0; odnac=100; i=0;

        // One pass over Hist.GP rows 0 to GPCount for this pilot. Column 2 gives the place: 1
        // counts as a win, 2 or 3 as a podium, and the smallest positive value is the best place;
        // column 3 equal to 1 is counted under the Сходы label. odnac starts at 100 to mark that
        // no positive place was found, and i serves as that counter before becoming a loop index.
        for ( l = 0; l <= Hist.GPCount; l++) {
            if (Hist.GP[l][0]==p) { if (Hist.GP[l][2]==1) xd1++;
        if (Hist.GP[l][2]==2 | Hist.GP[l][2]==3) xd2++;
                if (Hist.GP[l][2]<odnac & Hist.GP[l][2]>0 ) odnac=Hist.GP[l][2];
                if (Hist.GP[l][3]==1) i++;

            }
        }

    // With wins, the lines show wins, podiums and Сходы. Without wins, the first line drops to
    // podiums and the second shows the best place, or "Не выступал" while odnac is still 100.
    if (xd1>0) {tWins1.setText("Победы: "+xd1);tWins2.setText("Подиумы: "+xd2);
        tWins3.setText("Сходы: "+i);}
        if (xd1==0) {tWins1.setText("Подиумы: "+xd2);
            if (odnac!=100) tWins2.setText("Лучший рез.: №"+odnac);else tWins2.setText("Не выступал");
            tWins3.setText("Сходы: "+i);}



        PTable[0][0].setText("№");PTable[0][2].setText("Место");PTable[0][1].setText("Этап");

        for (i = 1; i <= 18; i++)
        {
            PTable[i][0].setBackgroundColor(Color.TRANSPARENT);PTable[i][1].setBackgroundColor(Color.TRANSPARENT);PTable[i][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[i][0].setVisibility(View.VISIBLE);
            PTable[i][2].setLayoutParams(params);
            PTable[i][0].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i][2].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }

        // Every stage row is made visible and reset, undoing the removed rows and hidden cell 0
        // left by PProf_ShowNastr.
        for ( i = 1; i <= 18; i++)
        {
            PTable[i][0].setVisibility(View.VISIBLE);
            PTable[i][2].setLayoutParams(params);


            PTable[i][0].setBackgroundColor(Color.TRANSPARENT);PTable[i][1].setBackgroundColor(Color.TRANSPARENT);PTable[i][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[i][0].setTypeface(vox, Typeface.NORMAL);PTable[i][1].setTypeface(vox, Typeface.NORMAL);PTable[i][2].setTypeface(vox, Typeface.NORMAL);
            PTableRow[i].setVisibility(View.VISIBLE);

            PTable[i][0].setText(String.valueOf(i));
            // Track.Calendar[i] gives the track index for stage i, used for its name and for the
            // flag drawable named after the lowercase Track.TrackNat.
            if (Track.SorevnName[i].equals("")) PTable[i][1].setText(Track.TrackNam[Track.Calendar[i]]);
            if (!Track.SorevnName[i].equals("")) PTable[i][1].setText(Track.TrackNam[Track.Calendar[i]]+" ("+Track.SorevnName[i]+")");
            PTable[i][1].setSingleLine(true);
                PTable[i][2].setSingleLine(true);
                Drawable drawable = getResources().getDrawable(getResources().getIdentifier(Track.TrackNat[Track.Calendar[i]].toLowerCase(), "drawable", getPackageName()));
                PTable[i][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                        null, null, null);

            // Stages from Main.RC onwards get an empty place. Earlier ones default to "-" and are
            // replaced by the pilot's place from a Hist.GP row whose column 1 equals the stage.
            if (i>=Main.RC) PTable[i][2].setText("");
            if (i< Main.RC)
            {
                PTable[i][2].setText("-");PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
                    for (l = 0; l <= Hist.GPCount; l++)
                    {
                        if (Hist.GP[l][1]==i & Hist.GP[l][0]==p)
                        {
                            PTable[i][2].setText(String.valueOf(Hist.GP[l][2]));
                            // Italic marks records with column 3 equal to 1; the row typeface was
                            // set to normal above, so it does not carry over from another row.
                            if (Hist.GP[l][3]==1) PTable[i][2].setTypeface(vox, Typeface.ITALIC);

                            // Background tiers by place: 1 uses ColorBack[1], 2 to 3 [2], 4 to 6
                            // [3], 7 to 10 [4], and 0 or above 10 [0], so a 5th place gets
                            // ColorBack[3]. The same tiers colour standings in PProf_ShowCarrier.
                            if (Hist.GP[l][2]==1) PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
                            if (Hist.GP[l][2]>=2 & Hist.GP[l][2]<=3) PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
                            if (Hist.GP[l][2]>=4 & Hist.GP[l][2]<=6) PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[3]));
                            if (Hist.GP[l][2]>=7 & Hist.GP[l][2]<=10) PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
                            if (Hist.GP[l][2]>10 | Hist.GP[l][2]==0) PTable[i][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));


                        }
                    }

            }
        }

    }

    private void PProf_ShowWins() //Табличка
    {

        TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(100), TableRow.LayoutParams.MATCH_PARENT, 0);
        Show_ForStatistic();

        MD.PilProfRej=1;
        int p=Hist.P;
        Typeface vox = Typeface.createFromAsset(getAssets(), "vox.ttf");

        // Hist.Pil column 2 is shown under the wins label, column 3 under podiums and column 1
        // under points.
        tWins1.setText("Победы: "+Hist.Pil[p][2]);tWins2.setText("Подиумы: "+Hist.Pil[p][3]);
tWins3.setText("Очки: "+Hist.Pil[p][1]);

        // Clears backgrounds and icons and shows cell 0 in every data row; texts are rewritten
        // only in rows that receive a win.
        for (int i = 1; i <= 18; i++)
        {
            PTable[i][0].setBackgroundColor(Color.TRANSPARENT);PTable[i][1].setBackgroundColor(Color.TRANSPARENT);PTable[i][2].setBackgroundColor(Color.TRANSPARENT);
            PTable[i][0].setVisibility(View.VISIBLE);
            PTable[i][2].setLayoutParams(params);
            PTable[i][0].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i][2].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }

        PTable[0][0].setText("Сезон");PTable[0][2].setText("Команда");PTable[0][1].setText("  Этап");

        int k=0;

        // Hist.Win is walked from WinCount down to 0, so the newest entries come first, and the
        // 19th match stops the walk because only 18 rows exist. Columns used: 1 team, 2 season, 3
        // track.
        for (int l = Hist.WinCount; l >= 0; l--)
            if (Hist.Win[l][0] == p)
            {
                k++; if (k>18) break;
                PTable[k][0].setText(String.valueOf(Hist.Win[l][2]));PTable[k][1].setText(Track.TrackNam[Hist.Win[l][3]]);
            PTable[k][2].setText(Team.Nam[Hist.Win[l][1]]);PTable[k][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));
PTableRow[k].setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(getResources().getIdentifier(Track.TrackNat[Hist.Win[l][3]].toLowerCase(), "drawable", getPackageName()));
                PTable[k][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                        null, null, null);

                // Bold marks wins for which Hist.HistPlayerT returns true for that team and
                // season; the season table uses the same test.
                if (Hist. HistPlayerT(Hist.Win[l][1],Hist.Win[l][2])) {
                    PTable[k][0].setTypeface(vox, Typeface.BOLD);PTable[k][1].setTypeface(vox, Typeface.BOLD);
                    PTable[k][2].setTypeface(vox, Typeface.BOLD);
                } else {
                    PTable[k][0].setTypeface(vox, Typeface.NORMAL);
                    PTable[k][1].setTypeface(vox, Typeface.NORMAL);
                    PTable[k][2].setTypeface(vox, Typeface.NORMAL);
                }

            }
        // Rows after the last win are hidden, so with no wins only the header row stays visible.
        for (int i = k+1; i <= 18; i++)
        {
            PTableRow[i].setVisibility(View.INVISIBLE);
        }

    }

    private void PProf_ShowCarrier() //Табличка
    {
        Show_ForStatistic();

        TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(100), TableRow.LayoutParams.MATCH_PARENT, 0);

        MD.PilProfRej=0;
        int i = Hist.P;
        Typeface vox = Typeface.createFromAsset(getAssets(), "vox.ttf");

// When Hist.Pil column 0 is 1, the lines show wins, podiums and points. Otherwise they show
// podiums and points, then the best place from column 0, or "Не участвовал" plus Scen.TXTA() when
// that column is 0.
if (Hist.Pil[i][0]==1) { //Победил
    tWins1.setText("Победы: "+Hist.Pil[i][2]);tWins2.setText("Подиумы: "+Hist.Pil[i][3]);
    tWins3.setText("Очки: "+Hist.Pil[i][1]);
}

        if (Hist.Pil[i][0]!=1) { //Не победил
            tWins1.setText("Подиумы: "+Hist.Pil[i][3]);
            tWins2.setText("Очки: "+Hist.Pil[i][1]);
            if (Hist.Pil[i][0]!=0)
                tWins3.setText("Лучший рез.: №"+Hist.Pil[i][0]);else
                tWins3.setText("Не участвовал"+Scen.TXTA());
        }

        //Clean
        for (int i2 = 1; i2 <= 18; i2++)  {
              PTable[i2][0].setBackgroundColor(Color.TRANSPARENT); PTable[i2][1].setBackgroundColor(Color.TRANSPARENT);PTable[i2][2].setBackgroundColor(Color.TRANSPARENT);
              PTable[i2][0].setVisibility(View.VISIBLE);
              PTable[i2][2].setLayoutParams(params);
            PTable[i2][0].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i2][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            PTable[i2][2].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);}

        PTable[0][0].setText("Сезон");PTable[0][1].setText("   Команда");PTable[0][2].setText("Очки");

        // Row 1 is the running season (Main.Season) with the live score and standing from Track,
        // in italic, or bold italic when Pilot.PTeam equals Main.YT.
        PTable[1][0].setText(String.valueOf(Main.Season));
        if (Pilot.PTeam[i]>0) PTable[1][1].setText(Team.Nam[Pilot.PTeam[i]]);else PTable[1][1].setText("");


        if (Pilot.PTeam[i]>0) {
            Drawable drawable1 = getResources().getDrawable(getResources().getIdentifier(Pilot.PPic(i).toLowerCase(), "drawable", getPackageName()));
            PTable[1][1].setCompoundDrawablesWithIntrinsicBounds(drawable1,
                    null, null, null);
        } else {
            PTable[1][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        PTable[1][2].setText(String.valueOf(Track.TotalScore(i))+" (\u2116"+Track.LichPos(i)+")");
        if (Pilot.PTeam[i]==Main.YT) {
            PTable[1][0].setTypeface(vox, Typeface.BOLD_ITALIC);PTable[1][1].setTypeface(vox, Typeface.BOLD_ITALIC);
            PTable[1][2].setTypeface(vox, Typeface.BOLD_ITALIC);
        } else
        {
            PTable[1][0].setTypeface(vox, Typeface.ITALIC);PTable[1][1].setTypeface(vox, Typeface.ITALIC);
            PTable[1][2].setTypeface(vox, Typeface.ITALIC);
        }

        // The standing colours the points cell with the same tiers as places elsewhere; j is
        // reused afterwards as the row counter.
        int j=Track.LichPos(i);

        if (j==1) PTable[1][2].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
        if (j>=2 & j<=3) PTable[1][2].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
        if (j>=4 & j<=6) PTable[1][2].setBackgroundColor(Color.parseColor(Main.ColorBack[3]));
        if (j>=7 & j<=10) PTable[1][2].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
        if (j==0 | j>10) PTable[1][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));

        PTableRow[1].setVisibility(View.VISIBLE);

        // Rows 2 to 18 hold the 17 previous seasons, newest first; with Main.Season 20 the loop
        // runs k from 19 down to 3. Seasons before Main.StartSeason are made INVISIBLE, and the
        // rest start as "-" with no points until filled from Hist.Carr.
        j=1;

        for (int k = Main.Season-1; k>Main.Season-18; k--)
        {
            j++ ;
          PTable[j][0].setText(String.valueOf(k));
            PTable[j][1].setText("-");PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
          PTable[j][2].setText("");

            if (k<Main.StartSeason) PTableRow[j].setVisibility(View.INVISIBLE);else
                PTableRow[j].setVisibility(View.VISIBLE);
          // Hist.Carr is scanned from the end for rows with this season (column 1) and this pilot
          // (column 0); columns 2 to 4 give team, points and final position. The scan does not
          // stop at a match, so when several rows match, the one with the lowest index is drawn
          // last and stays visible.
          for (int l = Hist.CarrCount; l >= 0; l--)
            if (Hist.Carr[l][1] == k & Hist.Carr[l][0]==i)
            {
              PTable[j][2].setText(String.valueOf(Hist.Carr[l][3])+" (\u2116"+String.valueOf(Hist.Carr[l][4])+")");
              PTable[j][1].setText(" "+Team.Nam[Hist.Carr[l][2]]);
            // The team icon name is the lowercase Team.Pic followed by "1"; the current-season row
            // uses Pilot.PPic instead.
            Drawable drawable = getResources().getDrawable(getResources().getIdentifier(Team.Pic[Hist.Carr[l][2]].toLowerCase()+"1", "drawable", getPackageName()));
            PTable[j][1].setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);

            if (Hist.Carr[l][4]==1) PTable[j][2].setBackgroundColor(Color.parseColor(Main.ColorBack[1]));
            if (Hist.Carr[l][4]>=2 & Hist.Carr[l][4]<=3) PTable[j][2].setBackgroundColor(Color.parseColor(Main.ColorBack[2]));
            if (Hist.Carr[l][4]>=4 & Hist.Carr[l][4]<=6) PTable[j][2].setBackgroundColor(Color.parseColor(Main.ColorBack[3]));
            if (Hist.Carr[l][4]>=7 & Hist.Carr[l][4]<=10) PTable[j][2].setBackgroundColor(Color.parseColor(Main.ColorBack[4]));
            if (Hist.Carr[l][4]>10 | Hist.Carr[l][4]==0) PTable[j][2].setBackgroundColor(Color.parseColor(Main.ColorBack[0]));


              if (Hist. HistPlayerT(Hist.Carr[l][2],k)) {
                  PTable[j][0].setTypeface(vox, Typeface.BOLD);PTable[j][1].setTypeface(vox, Typeface.BOLD);PTable[j][2].setTypeface(vox, Typeface.BOLD);
              } else
              {
                  PTable[j][0].setTypeface(vox, Typeface.NORMAL);PTable[j][1].setTypeface(vox, Typeface.NORMAL);PTable[j][2].setTypeface(vox, Typeface.NORMAL);
              }
          }
        }
    }

    public void Click_SpecOsob(View view)
    {
        int i=Hist.P;
            // Taps on the talent value (tXar[6][1]) or the weakness value (tXar[7][1]) show
            // SpecOsob.Opis mode 1 with mode 3 in parentheses; any other view is ignored.
            if (view==tXar[6][1]) ShowMessage(SpecOsob.Opis(1,SpecOsob.T1[i],1)+" ("+SpecOsob.Opis(1,SpecOsob.T1[i],3)+")");
            if (view==tXar[7][1]) ShowMessage(SpecOsob.Opis(2, SpecOsob.T2[i],1)+" ("+SpecOsob.Opis(2,SpecOsob.T2[i],3)+")");
    }

    public void ShowMessage(String m)
    {
        // Uses LENGTH_LONG, unlike the short toasts of the contract checks.
        Toast toast = Toast.makeText(this, m, Toast.LENGTH_LONG);
        toast.show();
    }


}
