/*
 * Runs one race screen: a turn-based race on a tiled track drawn into a 505x900 bitmap, with a
 * standings table and a panel for the current pilot. The main timer calls Tick, which moves the
 * current pilot one cell per call, resolves overtaking and cell effects in Pilot_EndTurn, then
 * scans Track.CoorPil downward for the next pilot and asks the player or Track.AI_ChooseUst for a
 * move setting. A second timer plays short animations while onMultik is true. Tick makes no
 * progress while onMultik, waitmessage, Track.waitplayerxod or Track.waitplayerxodshoot is set.
 * Race state lives in static fields of Track, Pilot, Scen, Biat, Main and MD.
 */
package com.milevan.racemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import java.util.Scanner;

public class Raceactivity extends AppCompatActivity {
    /**
     * Main race clock. startTimer rebuilds it because its period is fixed at construction; each
     * onTick calls Tick and onFinish restarts the same object, so it repeats until cancelTimer
     * stops it.
     */
    CountDownTimer MyTimer;
    LinearLayout LayoutMult;
    LinearLayout LayoutMyXod;
    LinearLayout LayoutMessage;
    TextView t1;
    ImageView vr;
    ImageView imWeather;
    ImageView imPhoto;
    Space spaceVar2;
    Button butRaceVar1;
    Button butRaceVar2;
    Bitmap tempBitmap;
    Canvas tempCanvas;
    ImageView vm;
    Bitmap tempBitmapM;
    Canvas tempCanvasM;
    /**
     * Track tiles decoded by LoadRaceGraph from names built on Track.TrackGraf; DrawTrack draws
     * them through CheckBitmap, which decodes the whole set again when one is null or recycled.
     */
    Bitmap trg, trrn, trn, trr, trb, trye, trend, trfin, trsc;
    /**
     * Six tiles for stat-change cells, indexed by Track.MChgXar minus 1: slots 0..2 go with the
     * raising branch of Pilot_EndTurn and slots 3..5 with the lowering branch, while the league
     * blocks in LoadRaceGraph swap the image used per slot.
     */
    Bitmap []trchgxar=new Bitmap[6];
    TextView tPlayerXod,tMessageTitle, tMultZagl, tDrawPilPos, tActpil1, tActpil2, tActpil3, tActpil4;
    /**
     * Ten slots are allocated, but onCreate binds and Draw_PlayerXodEnergy paints only indices
     * 0..8, one per energy unit.
     */
    ImageView []imPlayerXodEnergy = new ImageView[10];
    /**
     * MultTick is the frame counter of the running animation and must be set to 0 before onMultik
     * is raised, because frame 0 builds the canvas and sprites. MultType picks the animation in
     * TickMultik: 3 handover, 2 shooting, 1 overtaking, 0 drop-out risk, -1 none. The MultX/MultY
     * pairs are sprite top-left corners on the 600x115 canvas.
     */
    int MultTick=0, MultX1, MultX2, MultX3, MultY1, MultY2, MultY3, MultType=-1;
    boolean onMultik=false;
    /**
     * Result of Track.SuccessObgon for the current overtake. Tick reads it (0, 1 and 3 push one
     * extra cell, values below 2 end the move) and ShowMult_Obgon animates each value from -1 to
     * 3.
     */
    int SucObgon;
    /**
     * Whether ShowMult_Obgon draws the second and third figure; a rival with PCon of 2 or more is
     * left out.
     */
    boolean MultObgon2, MultObgon3;
    /**
     * Outcome of Track.CheckSxod for the last pilot on a value-4 cell. When true, ShowMult_Sxod
     * also autosaves on frame 0 and shows a drop-out message on frame 26.
     */
    boolean MultSxod;
    /**
     * Teammate drawn as the outgoing figure in ShowMult_EstafetChange, chosen on frame 0 from
     * Team.Pil slots 1 and 2.
     */
    int MultEstPrevP;
    Bitmap bitmapfon, bitmapfonmain, pil1, pil2, pil3, biatbut1, biatbut2;
    Typeface TFPos, TFFontSpNames;
    Animation animAlpha, animAlphaFull;
    Drawable imgFlagTimer,imgFlagOut,imgFlagGreen,imgFlagYellow,imgFlagRed, imgFlagBrokenStick,imgFlagFinish;
    Drawable imgEnergyOn,imgEnergyOff,imgEnergyRasxod,imgEnergyAdd;
    Drawable imgUp,imgDown,imgNorm;
    /**
     * True while a message panel or a tip dialog is open. While it holds, Tick neither moves
     * pilots nor opens the settings help. ReadRaceMessage, Click_RaceShowPropusk and the dialog
     * buttons clear it.
     */
    boolean waitmessage;
    CountDownTimer MultikTimer;
    /**
     * Animation clock: each cycle lasts Track.RaceMultikSpeed ms and onFinish restarts the same
     * object, so it runs until cancelTimer_Multik. Ticks that arrive while onMultik is false do
     * nothing.
     */
    void startTimer_Multik(){
        MultikTimer=new CountDownTimer(Track.RaceMultikSpeed,Track.RaceMultikSpeed) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onMultik){TickMultik();}
            }
            @Override
            public void onFinish() {
                MultikTimer.start();
            }
        };
        MultikTimer.start();
    }
    /**
     * The null check covers onPause or a speed change that comes before the first start.
     */
    void cancelTimer_Multik() {
        if (MultikTimer!=null) MultikTimer.cancel();
    }
    /**
     * Table cells, 25 rows by 4 columns. Row 0 is the header. Row k sits in table row tRTRow[k+1],
     * because both arrays are bound from ids numbered from 1: tRTA1 is tRT[0][0] and tRTRow1 is
     * tRTRow[1].
     */
    TextView [][]tRT = new TextView[25][4];
    TextView []tNastr = new TextView[6];
    /**
     * Index 0 stays null; only 1..25 are bound.
     */
    TableRow []tRTRow = new TableRow[26];
    /**
     * Slot k (1..10) of the move-setting bar is butXod[k-1] and textXod[k-1]. They are bound in
     * reverse to ids numbered 11-k, so slot 1 uses butXod10 and slot 10 uses butXod1.
     */
    Button[]butXod = new Button[10];
    TextView[]textXod = new TextView[10];
    boolean RaceOverReadedMessage=false;/*Принято ли сообщение о завершении очередной гонки*/
    public Raceactivity(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race);
        // Both request flags start cleared; Tick acts on them only after a menu or dialog sets
        // them.
        NeedGameOver=false;
        NeedOpenUstSpravka=false; /*Изначально нет нужды открывать окно справки по возможным установкам хода*/
        BitmapFactory.Options options = new BitmapFactory.Options();
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha); // анимация мигания
        animAlphaFull = AnimationUtils.loadAnimation(this, R.anim.alphafull); // анимация мигания

        // Drawables are looked up by name at runtime. An unknown name gives identifier 0, and
        // getDrawable then throws Resources.NotFoundException, so every name used here must exist
        // as a resource.
        imgFlagFinish = getResources().getDrawable(getResources().getIdentifier("flag_finish", "drawable", getPackageName()));

        imgFlagTimer = getResources().getDrawable(getResources().getIdentifier("flag_timer", "drawable", getPackageName()));

        imgFlagOut = getResources().getDrawable(getResources().getIdentifier("flag_out", "drawable", getPackageName()));
        imgFlagGreen = getResources().getDrawable(getResources().getIdentifier("flag_green", "drawable", getPackageName()));
        imgFlagYellow = getResources().getDrawable(getResources().getIdentifier("flag_yellow", "drawable", getPackageName()));
        imgFlagRed = getResources().getDrawable(getResources().getIdentifier("flag_red", "drawable", getPackageName()));
        imgFlagBrokenStick = getResources().getDrawable(getResources().getIdentifier("flag_pause", "drawable", getPackageName()));
        imgEnergyOn = getResources().getDrawable(getResources().getIdentifier("energy_on", "drawable", getPackageName()));
        imgEnergyOff = getResources().getDrawable(getResources().getIdentifier("energy_off", "drawable", getPackageName()));
        imgEnergyRasxod = getResources().getDrawable(getResources().getIdentifier("energy_rasxod", "drawable", getPackageName()));
        imgEnergyAdd = getResources().getDrawable(getResources().getIdentifier("energy_add", "drawable", getPackageName()));
        imgUp = getResources().getDrawable(getResources().getIdentifier("up2", "drawable", getPackageName()));
        imgDown = getResources().getDrawable(getResources().getIdentifier("down2", "drawable", getPackageName()));
        imgNorm = getResources().getDrawable(getResources().getIdentifier("norm", "drawable", getPackageName()));
        // Nine pip views, one per energy unit; index 9 of the array is never bound.
        imPlayerXodEnergy[0] = (ImageView) findViewById(R.id.imPlayerXodEnergy1);
        imPlayerXodEnergy[1] = (ImageView) findViewById(R.id.imPlayerXodEnergy2);
        imPlayerXodEnergy[2] = (ImageView) findViewById(R.id.imPlayerXodEnergy3);
        imPlayerXodEnergy[3] = (ImageView) findViewById(R.id.imPlayerXodEnergy4);
        imPlayerXodEnergy[4] = (ImageView) findViewById(R.id.imPlayerXodEnergy5);
        imPlayerXodEnergy[5] = (ImageView) findViewById(R.id.imPlayerXodEnergy6);
        imPlayerXodEnergy[6] = (ImageView) findViewById(R.id.imPlayerXodEnergy7);
        imPlayerXodEnergy[7] = (ImageView) findViewById(R.id.imPlayerXodEnergy8);
        imPlayerXodEnergy[8] = (ImageView) findViewById(R.id.imPlayerXodEnergy9);

        // Without Main.LNam the task is closed and the rest of onCreate is skipped. DrawPilot
        // later calls Main.LNam.toLowerCase, so the screen cannot run without it.
        if (Main.LNam==null){
            finishAffinity();
            return;
        } else{
            Track.TrackGraf(Track.Calendar[Main.RC]); //Узнаём про картинку трассы

            // Graphics must be loaded before DrawTrack_Prepare, which paints bitmapfonmain onto
            // the new canvas.
            LoadRaceGraph();
            LayoutMult = (LinearLayout) findViewById(R.id.layoutmult);
            LayoutMyXod = (LinearLayout) findViewById(R.id.layoutmyxod);
            LayoutMessage = (LinearLayout) findViewById(R.id.layoutmessage);
            t1 =  (TextView) this.findViewById(R.id.t1);
            vr = (ImageView) findViewById(R.id.vr);
            imPhoto = (ImageView) findViewById(R.id.imPhoto);
            vm = (ImageView) findViewById(R.id.immult);
            tMultZagl = (TextView) findViewById(R.id.tMultZagl);
            tPlayerXod = (TextView) findViewById(R.id.tPlayerXod);
            tMessageTitle = (TextView) findViewById(R.id.tMessageTitle);
            tDrawPilPos = (TextView) findViewById(R.id.tDrawPilPos);
            tActpil1 = (TextView) findViewById(R.id.tActpil1);
            tActpil2 = (TextView) findViewById(R.id.tActpil2);
            tActpil3 = (TextView) findViewById(R.id.tActpil3);
            tActpil4 = (TextView) findViewById(R.id.tActpil4);
            imWeather = (ImageView) findViewById(R.id.imageweather);
            butRaceVar2 = (Button) findViewById(R.id.butRaceVar2);
            butRaceVar1 = (Button) findViewById(R.id.butRaceVar1);
            spaceVar2 = (Space) findViewById(R.id.spaceVar2);
            tActPilFlag = (TextView) findViewById(R.id.tActPilFlag);

            // Example of the reversed binding: i=1 stores butXod10 and textXod10 at index 0, and
            // i=10 stores butXod1 at index 9.
            for (int i=1;i<=10;i++){
                butXod[i-1] = (Button) this.findViewById(this.getResources().getIdentifier("butXod"+(11-i), "id", this.getPackageName()));
                textXod[i-1] = (TextView) this.findViewById(this.getResources().getIdentifier("textXod"+(11-i), "id", this.getPackageName()));
            }
            for (int i=1;i<=25;i++){

                tRTRow[i] = (TableRow) this.findViewById(this.getResources().getIdentifier("tRTRow"+i, "id", this.getPackageName()));
            }
            for (int i=1;i<=6;i++){
                tNastr[i-1] = (TextView) this.findViewById(this.getResources().getIdentifier("tRaceNastr"+i, "id", this.getPackageName()));
            }

            for (int i=1;i<=25;i++){
                tRT[i-1][0] = (TextView) this.findViewById(this.getResources().getIdentifier("tRTA"+i, "id", this.getPackageName()));
                tRT[i-1][1] = (TextView) this.findViewById(this.getResources().getIdentifier("tRTB"+i, "id", this.getPackageName()));
                tRT[i-1][2] = (TextView) this.findViewById(this.getResources().getIdentifier("tRTC"+i, "id", this.getPackageName()));
                tRT[i-1][3] = (TextView) this.findViewById(this.getResources().getIdentifier("tRTD"+i, "id", this.getPackageName()));
            }
            for (int i=0;i<=24;i++){
                for (int j=0;j<=3;j++){
                    Typeface typeFace = Typeface.createFromAsset(getAssets(),"caracot.ttf");
                    tRT[i][j].setTypeface(typeFace);
                    tRT[i][j].setTextSize(16);
                    tRT[i][j].setPadding(0, -6, 0, -6);
                    tRT[i][j].setSingleLine(true);
                }
            }

            TFPos = Typeface.createFromAsset(getAssets(),"fontgames.ttf");
            TFFontSpNames = Typeface.createFromAsset(getAssets(),"vox.ttf");

            // Only the first creation after Track.IsRaceBegin is set reads the track file and
            // initialises the race. The flag is then cleared, so a recreated activity keeps the
            // static Track state and redraws the race from there.
            if (Track.IsRaceBegin){
                LoadTrack(this);
                Track.TrackInit();
                Track.Make_LichPosAbs();
                Track.IsRaceBegin=false;
            }
            // Order matters: DrawTrack_Prepare creates tempBitmap and tempCanvas, which DrawTrack
            // and every later drawing method paint into.
            DrawTable(true);
            DrawTrack_Prepare();
            DrawTrack();
            Draw_Shapka();
            DrawPilot();

            // Fills Track.UstXodVar, the setting code per slot, which PreLoad_UstXodPictures and
            // Draw_PlayerXod read; code 0 means an empty slot.
            Track.LoadUstXodForRace(); //Настройки ходов
            PreLoad_UstXodPictures();

            //Есть ли в гонке наши спортсмены =============
            boolean NoMyPilot=true;
            // A pilot counts as racing for the player when its team is Main.YT and its PCon is
            // within 0..10. The operators are non-short-circuit &, so every term is evaluated.
            for (int i=1;i<=Pilot.TotalCount;i++){
                if (Pilot.PTeam[i]==Main.YT&Track.PCon[i]>=0&Track.PCon[i]<=10) {
                    NoMyPilot=false;
                }
            }
            // With no such pilot, the two-button skip panel replaces the start message.
            if (NoMyPilot){ /*Нет команды в этой гонке, предложим пропустить гонку без отображения*/
                RaceShowMessagePropusk("Ваши спортсмены не участвуют в гонке. Показать её?");
            }
            // The start message uses Scen.RaceNam when it is set. Otherwise it says whether the
            // race begins (RaceTurn 1 or less) or continues.
            if (NoMyPilot==false){
                if (Scen.RaceNam.equals("")) {
                    if (Track.RaceTurn <= 1) {
                        RaceShowMessage("Гонка начинается...");
                    } else {
                        RaceShowMessage("Гонка продолжается...");
                    }
                } else {
                    RaceShowMessage(Scen.RaceNam + "...");
                }
            }
            // Each timer is cancelled before being started, so a second instance never runs beside
            // the first.
            cancelTimer();
            startTimer();
            cancelTimer_Multik();
            startTimer_Multik();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Back only asks for confirmation. The answer sets NeedGameOver, and Tick does the
            // save and exit.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    openQuitDialog();
                }
            });
        }
        // Tip 20 is shown once, because openTutorial marks it as read.
        if (!Main.Tutorial[20]){
            openTutorial(20);
        }
    }

    /**
     * Timers stop while the screen is hidden, so no Tick or animation frame runs in the
     * background.
     */
    protected void onPause(){
        super.onPause();
        cancelTimer();
        cancelTimer_Multik();
    }

    @Override
    protected void onResume() {
        if (!MD.DoNotHaveError) finishAffinity();/*Выходим из игры если случилась ошибка и игра должна закрыться*/
        super.onResume();
        // Same cancel-then-start pair as onCreate. Restarting also picks up Track.RaceSpeed and
        // the current Main.RejimOtladki, because startTimer reads them when it builds the timer.
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }

    /**
     * Saves the whole static game state through Main.SaveGame. It is called from several points in
     * this screen, among them race end, every 20 turns in normal mode, and before opening a team
     * profile.
     */
    public void AutoSaveGame(){Main.SaveGame(this);}

    /**
     * Recreates the activity. onCreate then runs again and, unless Track.IsRaceBegin is set,
     * redraws the race from the static state without reloading the track.
     */
    public void DestroyApplicationTest(View v){

        this.recreate();
    }
    /**
     * Exit request, set by openQuitDialog or menu_menuexit. Tick saves and closes only while the
     * race waits for the player's choice or shot, or when the current pilot has no steps left
     * (CurPilXod 0).
     */
    boolean NeedGameOver;
    /**
     * Builds a yes/no dialog. "Да" only raises NeedGameOver and "Нет" does nothing, so the race
     * timer keeps running behind the dialog.
     */
    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);
        quitDialog.setTitle("Выйти из игры?");
        quitDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NeedGameOver=true;
            }
        });
        quitDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        quitDialog.show();
    }
    /**
     * Shows tip iTutorial from raw resource tutorial. The first line is skipped, and the line
     * after a marker line "!N" is the tip text; if the marker is missing the dialog is empty, and
     * if it repeats the last match wins. The tip is marked as shown before display. waitmessage is
     * raised so Tick pauses until a button is pressed. Example: iTutorial 22 takes the line that
     * follows "!22".
     */
    private void openTutorial(int iTutorial){
        String sAdd="";
        //Считываем подсказку в текстовую строку
        Scanner textReader = new Scanner(this.getResources().openRawResource(R.raw.tutorial));
        textReader.nextLine();
        while(textReader.hasNext()){
            String r = textReader.nextLine();
            if (r.equals("!"+iTutorial)) sAdd=textReader.nextLine();
        }
        textReader.close();
        //=====
        Main.Tutorial[iTutorial]=true;
        AlertDialog.Builder tutorialDialog = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.alertdialoglayout, null);
        tutorialDialog.setView(view);
        TextView alertDialogText = (TextView) view.findViewById(R.id.alertDialogText);
        alertDialogText.setText(sAdd);
        tutorialDialog.setCancelable(false);
        tutorialDialog.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing waitmessage without checking would let the race run under a message
                // panel that is still open, so the flag is restored from that panel's visibility.
                waitmessage=LayoutMessage.getVisibility()==View.VISIBLE; /*панель сообщения может быть ещё открыта*/
            }
        });
        tutorialDialog.setNegativeButton("Не показывать подсказки", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks tips 0..36 as shown, so every later tip guard in this screen is skipped.
                for (int i=0;i<=36;i++){
                    Main.Tutorial[i]=true;
                }
                waitmessage=LayoutMessage.getVisibility()==View.VISIBLE; /*панель сообщения может быть ещё открыта*/
            }
        });
        waitmessage=true;
        tutorialDialog.show();
    }
    /**
     * Same file format and reading as openTutorial, but from raw resource ustinfo, and nothing is
     * recorded as shown. "Далее..." walks to the next section through Ust_ShowNextRazdel, and
     * "Закрыть окно" removes the button highlight. Both buttons clear waitmessage directly.
     */
    private void openUstTutorial(int iRazdel){
        String sAdd="";
        //Считываем подсказку в текстовую строку
        Scanner textReader = new Scanner(this.getResources().openRawResource(R.raw.ustinfo));
        textReader.nextLine();
        while(textReader.hasNext()){
            String r = textReader.nextLine();
            if (r.equals("!"+iRazdel)) sAdd=textReader.nextLine();
        }
        textReader.close();

        AlertDialog.Builder ustTutorialDialog = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.alertdialoglayout, null);
        ustTutorialDialog.setView(view);
        TextView alertDialogText = (TextView) view.findViewById(R.id.alertDialogText);
        alertDialogText.setText(sAdd);
        ustTutorialDialog.setCancelable(false);
        ustTutorialDialog.setPositiveButton("Далее...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waitmessage=false;
                Ust_ShowNextRazdel(iRazdel);
            }
        });
        ustTutorialDialog.setNegativeButton("Закрыть окно", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waitmessage=false;
                Ust_Highlight(0);
            }
        });
        waitmessage=true;
        ustTutorialDialog.show();
    }
    /**
     * Picks the next help section after iRazdel: 1 or 2 lead to 3, 3 leads to 4, and 4 leads to 11
     * with slot 1 highlighted. Section 11..30 describes setting code section-10; the walk finds
     * the slot holding that code and moves to the slot after it, showing section code+10 for that
     * slot, or section 100 if the slot is empty. Example: section 11 with UstXodVar[1]=1 gives
     * slot 2; if UstXodVar[2]=6, section 16 follows with slot 2 blinking.
     */
    public void Ust_ShowNextRazdel(int iRazdel){
        if (iRazdel<=2) openUstTutorial(3);
        if (iRazdel==3) openUstTutorial(4);
        if (iRazdel==4) {
            openUstTutorial(11);
            Ust_Highlight(1);
        }
        if (iRazdel>=11&iRazdel<=30){
            int iNomKnopki=0;
            // If several slots hold the code, the highest slot wins. If none does, iNomKnopki
            // stays 0 and Track.UstXodVar[0] decides the branch.
            for (int i=1;i<=9;i++) if (Track.UstXodVar[i]==iRazdel-10) iNomKnopki=i+1;
            if (Track.UstXodVar[iNomKnopki]==0) {
                openUstTutorial(100);
                Ust_Highlight(0);
            }
            else {
            openUstTutorial(Track.UstXodVar[iNomKnopki]+10);
            Ust_Highlight(iNomKnopki);
            }
        }
    }
    /**
     * Stops the blinking on buttons 1..10, then starts it on button iNomKnopki; 0 leaves none
     * blinking.
     */
    public void Ust_Highlight(int iNomKnopki){
        for (int i=1;i<=10;i++){
            butXod[i-1].clearAnimation();
            textXod[i-1].clearAnimation();
        }
        if (iNomKnopki>0){
            butXod[iNomKnopki-1].startAnimation(animAlphaFull);
            textXod[iNomKnopki-1].startAnimation(animAlphaFull);
        }
    }
    /**
     * Help request raised by menu_menuspravkaust and consumed by Tick, which opens section 1 or 2
     * only during the player's move with no message open.
     */
    boolean NeedOpenUstSpravka;
    /**
     * Refuses with a toast while a message is open or when it is not the player's move; otherwise
     * it leaves the opening to Tick.
     */
    public void menu_menuspravkaust(MenuItem item){
        if (waitmessage){
            Toast toast = Toast.makeText(this,
                    "Справка откроется после прочтения текущего сообщения!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (!Track.waitplayerxod){
            Toast toast = Toast.makeText(this,
                    "Справка откроется во время хода вашего спортсмена!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        NeedOpenUstSpravka=true;
    }
    /**
     * Texts of two characters or fewer are ignored. One leading space is removed because DrawPilot
     * writes names as " " + name.
     */
    public void Click_tView(View view){
        String sView=((TextView) view).getText().toString();
        if (sView.length()>2) {/*Мог быть нажат клик на текст с содержанием только заданий, без имени пилота или флага!*/
            if (sView.substring(0,1).equals(" ")) sView = sView.substring(1,sView.length());
            TryClickPilTeam(sView);
        }
    }

    /**
     * Opens the profile whose name matches sTap, ignoring case. Pilots 1..60 with Status up to 2
     * are searched before teams 1..18, so a pilot sharing a team's name wins, and the first match
     * stops the search. The chosen index goes through the static Hist.P or MD.TeamProfShow. A text
     * that matches nothing does nothing.
     */
    public void TryClickPilTeam(String sTap){
        /**Если нажатый текст - имя спортсмена или команды, открыть его профиль*/
        for (int i=1;i<=60;i++){
            if (Pilot.Status[i]<=2 && Pilot.Nam[i].equals("")==false)
            {
                if (Pilot.Nam[i].equalsIgnoreCase(sTap)==true) /*если нашли такого спортсмена...*/
                {
                    Hist.P=i;
                    Intent intent = new Intent(this, pilotprof.class);
                    startActivity(intent);
                    return;
                }
            }
        }
        for (int i=1;i<=18;i++){
            if (Team.TExist[i]&&Team.Nam[i].equals("")==false){
                if (Team.Nam[i].equalsIgnoreCase(sTap)==true){
                    MD.TeamProfShow=i;
                    // Only the team path saves before leaving this screen.
                    AutoSaveGame();
                    Intent intent = new Intent(this, teamprof.class);
                    startActivity(intent);
                    return;
                }
            }
        }

    }
    /**Показать сообщение об окончании очередной гонки*/
    public void RaceOver()
    {
        // Ends a race in two steps. The first call shows the end message, sets
        // RaceOverReadedMessage and saves; Tick cannot advance while that message is open. When
        // the scan in Tick again finds no active pilot, the second call runs RaceOver_Action.
        if (RaceOverReadedMessage){/*уже идет сообщение об окончании гонки*/
            RaceOver_Action();
        }else{
            if (Scen.RaceCurrent == Scen.RaceCount) {
                RaceShowMessage("Этап завершен...");
            }
            else {
                RaceShowMessage("Продолжить...");
            }
            RaceOverReadedMessage=true;
            AutoSaveGame();
        }
    }
    /**Действия после завершения гонки: запустить следующую либо завершить этап*/
    public void RaceOver_Action(){
        Scen.RaceEnd(); /*итог гонки*/
        RaceOverReadedMessage=false;
        if (Main.RejimOtladki == 3) Main.RejimOtladki = 0;
        if (Main.RejimOtladki == 4) Main.RejimOtladki = 1;
        cancelTimer();
        if (Scen.RaceCurrent != Scen.RaceCount) {

            // The timer is rebuilt after the mode reset, so the next race runs at Track.RaceSpeed
            // again when the mode went back to 0.
            startTimer();
            Scen.StartRace();
            Draw_Shapka();
            DrawTable(true);
            boolean NoMyPilot=true;
            for (int i=1;i<=60;i++) {
                if (Pilot.PTeam[i]==Main.YT&Track.PCon[i]>=0&Track.PCon[i]<=10) {
                    NoMyPilot=false;
                }
            }
            if (NoMyPilot){
                RaceShowMessagePropusk("Ваши спортсмены не участвуют в гонке. Показать её?");
            }
            else {
                // Here a named race is announced only when Scen.RaceCurrent is above 1; otherwise
                // no message is shown.
                if (Scen.RaceCurrent > 1 && Scen.RaceNam.equals("") == false) RaceShowMessage(Scen.RaceNam + "...");
            }
            AutoSaveGame();
        }else{
            // Stage wrap-up (Scen.RaceOver, Main.AfterRace) runs before the switch to activity M,
            // and finish removes this screen from the back stack.
            Scen.RaceOver(); /*этап завершен*/
            Main.AfterRace();
            Intent intent = new Intent(this, M.class);
            MD.MShowScreen = 0;
            startActivity(intent);
            finish();
        }
    }
    /**
     * Rounds dp to the nearest pixel. At density 2.0, 30 dp gives 60.5, which becomes 60; at 1.5
     * it gives 45.5, which becomes 45.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * Shows a one-button message and pauses the race through waitmessage. The move and animation
     * panels are hidden, and the second button and its spacer are removed, which also resets the
     * two-button form of RaceShowMessagePropusk. Board and table are redrawn so they match the
     * paused state; ReadRaceMessage closes the message.
     */
    public void RaceShowMessage(String sTitle)
    {
        waitmessage=true; /*ждать пока сообщение будет закрыто*/
        tMessageTitle.setText(sTitle);
        LayoutMult.setVisibility(View.GONE);
        LayoutMyXod.setVisibility(View.GONE);
        butRaceVar2.setVisibility(View.GONE);
        spaceVar2.setVisibility(View.GONE);
        butRaceVar1.setText("Ок");
        DrawTable(true);
        DrawTrack();
        DrawPilot();
        LayoutMessage.setVisibility(View.VISIBLE);

    }
    /**
     * Closes the message and reopens the panel that the current state needs. During the player's
     * move that is the setting bar; otherwise it is the animation panel titled "Информация". When
     * a shot is pending, the shooting frame with its start button is redrawn.
     */
    public void ReadRaceMessage(View v)
    {
        v.startAnimation(animAlpha);
        LayoutMessage.setVisibility(View.GONE);//пока показано сообщение, слои хода и мультика скрыты
        if (Track.waitplayerxod) {
            Draw_PlayerXod();
        }else{
            tMultZagl.setText("Информация");
            LayoutMult.setVisibility(View.VISIBLE);
        }
        if (Track.waitplayerxodshoot){
            ShowMult_Shoot();
            LayoutMult.setVisibility(View.VISIBLE);
        }
        waitmessage=false;
    }
    /**
     * Two-button variant offered when none of the player's pilots race: butRaceVar1 reads
     * "Смотреть гонку" and butRaceVar2 reads "Показать итоги". RaceShowMessage hides the second
     * button again.
     */
    public void RaceShowMessagePropusk(String sTitle)
    {
        waitmessage=true; /*ждать пока сообщение будет закрыто*/
        //два варианта - смотреть гонку или сразу показать итоги
        tMessageTitle.setText(sTitle);
        LayoutMult.setVisibility(View.GONE);
        LayoutMyXod.setVisibility(View.GONE);
        butRaceVar1.setText("Смотреть гонку");
        butRaceVar2.setText("Показать итоги");
        butRaceVar2.setVisibility(View.VISIBLE);
        spaceVar2.setVisibility(View.VISIBLE);
        DrawTable(true);
        DrawTrack();
        DrawPilot();
        LayoutMessage.setVisibility(View.VISIBLE);
    }
    /**
     * Switches to skip mode: 0 or 3 becomes 3 and any other value becomes 4, so the race runs
     * without board drawing until RaceOver_Action restores 0 or 1. The timer is rebuilt because
     * startTimer fixes the 1 ms period only at construction.
     */
    public void Click_RaceShowPropusk(View v)
    {
        if (Main.RejimOtladki == 3 | Main.RejimOtladki == 0)
        {
            Main.RejimOtladki = 3;
        }
        else{
            Main.RejimOtladki = 4;
        }
        cancelTimer();
        startTimer();
        LayoutMessage.setVisibility(View.GONE);
        if (Track.waitplayerxod) {
            Draw_PlayerXod();
        }else{
            tMultZagl.setText("Информация");
            LayoutMult.setVisibility(View.VISIBLE);
        }
        waitmessage=false;
        v.startAnimation(animAlpha);
    }
    /**
     * Fills the header t1 with the track name, the optional competition name and the race name,
     * and sets the weather icon and country flag. The text is built twice; the second form, with a
     * leading space and ", " before the race name, is the one that stays.
     */
    public void Draw_Shapka()
    {
        t1.setSingleLine(true);/** Выводим шапку **/
        Drawable img = null;
        String sOut = Track.TrackNam[Track.Calendar[Main.RC]];
        if (Track.SorevnName[Main.RC].equals("")==false){
            sOut+=" ("+Track.SorevnName[Main.RC]+")";
        }
        if (Scen.RaceNam.equals("")==false){
            sOut+=". "+Scen.RaceNam;
        }
        t1.setText(sOut);
        // The weather icon name is "weath" + Scen.WeatherType + a state digit: Track.Weather 0
        // gives 0, 10 gives 1, and 1 or 11 give 2. Example: type 2 with weather 11 gives
        // "weath22". Any other weather value, or a WeatherType below 1, leaves the current icon.
        if (Scen.WeatherType >= 1) {
            if (Track.Weather == 0)
                img = getResources().getDrawable(getResources().getIdentifier("weath" + Scen.WeatherType + "0", "drawable", getPackageName()));
            if (Track.Weather == 10)
                img = getResources().getDrawable(getResources().getIdentifier("weath" + Scen.WeatherType + "1", "drawable", getPackageName()));
            if (Track.Weather == 11 | Track.Weather == 1)
                img = getResources().getDrawable(getResources().getIdentifier("weath" + Scen.WeatherType + "2", "drawable", getPackageName()));
        }
        if (img != null){
            imWeather.setImageDrawable(img);
        }
        sOut=" "+Track.TrackNam[Track.Calendar[Main.RC]];
        if (Track.SorevnName[Main.RC].equals("")==false){
            sOut+=" ("+Track.SorevnName[Main.RC]+")";
        }
        if (Scen.RaceNam.equals("")==false){
            sOut+=", "+Scen.RaceNam;
        }
        t1.setText(sOut);

        if (Track.TrackNat[Track.Calendar[Main.RC]] == null) return; /*страна трассы не задана - флажок не выводим*/
        // The flag drawable is named after the lowercase country code from Track.TrackNat.
        Drawable mFlag =getResources().getDrawable(getResources().getIdentifier(Track.TrackNat[Track.Calendar[Main.RC]].toLowerCase(), "drawable", getPackageName()));
        t1.setCompoundDrawablesWithIntrinsicBounds(mFlag, null, null, null);
    }

    /**
     * Builds and starts MyTimer. The period is Track.RaceSpeed in normal mode and 1 ms in any mode
     * above 0. It is fixed when the object is built, so every change of speed or mode must cancel
     * the timer and call this again.
     */
    void startTimer() {
        if (Main.RejimOtladki == 0) {
            MyTimer = new CountDownTimer(Track.RaceSpeed, Track.RaceSpeed) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Tick();
                }

                @Override
                public void onFinish() {
                    MyTimer.start();
                }
            };
        }
        if (Main.RejimOtladki > 0) {
            MyTimer = new CountDownTimer(1, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Tick();
                }

                @Override
                public void onFinish() {
                    MyTimer.start();
                }
            };
        }
        MyTimer.start();
    }

    void cancelTimer() {
        if (MyTimer!=null) MyTimer.cancel();
    }
    /**
     * Plays one frame of the animation selected by MultType. Each ShowMult_* method clears
     * onMultik on its last frame, and -1 clears it here.
     */
    public void TickMultik(){
        if (onMultik){

            if (MultType==3) ShowMult_EstafetChange();
            if (MultType==2) ShowMult_Shoot();
            if (MultType==1) ShowMult_Obgon();
            if (MultType==0) ShowMult_Sxod();
            if (MultType==-1) onMultik=false;

        }
    }

    /**
     * Sets item visibility before showing the popup. Exactly one of menu3 and menu4 is visible,
     * depending on whether Track.TableRej is 2. menu67 is hidden for calendar race 1, since it
     * shows entry Main.RC-1. menu34 needs Track.PitStopRej, and menu35 needs more than 2 races in
     * the stage.
     */
    public void ShowPopMenu(View v)
    {
        v.startAnimation(animAlpha);

        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.popupmenu);
        if (Track.TableRej==2){
            popupMenu.getMenu().findItem(R.id.menu3).setVisible(false);
        }else{
            popupMenu.getMenu().findItem(R.id.menu3).setVisible(true);
        }
        if (Track.TableRej==2){
            popupMenu.getMenu().findItem(R.id.menu4).setVisible(true);
        }else{
            popupMenu.getMenu().findItem(R.id.menu4).setVisible(false);
        }
        if (Main.RC==1){
            popupMenu.getMenu().findItem(R.id.menu67).setVisible(false);
        }else{
            popupMenu.getMenu().findItem(R.id.menu67).setVisible(true);
        }
        if (Track.PitStopRej==false){
            popupMenu.getMenu().findItem(R.id.menu34).setVisible(false);
        }else{
            popupMenu.getMenu().findItem(R.id.menu34).setVisible(true);
        }
        if (Scen.RaceCount<=2){
            popupMenu.getMenu().findItem(R.id.menu35).setVisible(false);
        }else{
            popupMenu.getMenu().findItem(R.id.menu35).setVisible(true);
        }
        popupMenu.show();}
    /**
     * Gives each filled slot the button image "ustxod"+code and the info image
     * "ustxodinfogr"+code, and clears the button text; slots with code 0 are left untouched here.
     * The info view of slot i is imXodInfoGr i, while its button is butXod 11-i, so the two
     * numberings meet only through the slot index.
     */
    private void PreLoad_UstXodPictures(){ /*картинки кнопок установок хода*/
        for (int i=1;i<=10;i++) {
            if (Track.UstXodVar[i]>0) {
                String s = "ustxod"+Track.UstXodVar[i];
                int ImageResource = getResources().getIdentifier(s, "drawable", getPackageName());
                butXod[i-1].setBackgroundResource(ImageResource);
                butXod[i-1].setText("");
                s = "imXodInfoGr"+i;
                ImageView imgInfoBall=findViewById(getResources().getIdentifier(s, "id", getPackageName()));
                s="ustxodinfogr"+Track.UstXodVar[i];
                ImageResource = getResources().getIdentifier(s, "drawable", getPackageName());
                imgInfoBall.setImageDrawable(getResources().getDrawable(ImageResource));
            }
        }
    }
    /**
     * Flag view beside the pilot name, filled by DrawPilot.
     */
    TextView tActPilFlag;
    /**
     * Shows the setting bar for the player's pilot Track.CurPil: name, energy pips, and one
     * button, label and info image per slot. Slot 9 is filled here for the pit stop, and slots
     * with code 0 are hidden. After the bar is shown, at most one of tips 22..25 opens per call.
     */
    private void Draw_PlayerXod(){
        tPlayerXod.setText(Pilot.Nam[Track.CurPil]);
        Draw_PlayerXodEnergy(Track.Energy[Track.CurPil],0);

        // Pit-stop code 10 is offered in slot 9 while pit stops are on and PitStopDone is below
        // Nastr.Val[pilot][5] minus 1. Example: with Val 3, it is offered after 0 or 1 stops and
        // hidden after 2.
        if (Track.PitStopRej & Track.PitStopDone[Track.CurPil]<Nastr.Val[Track.CurPil][5]-1){
            Track.UstXodVar[9]=10;
        }else{
            Track.UstXodVar[9]=0;
        }
        for (int i=1;i<=10;i++) {
            String s;
            s = "imXodInfoGr"+i;
            ImageView imgInfoBall=findViewById(getResources().getIdentifier(s, "id", getPackageName()));
            if (Track.UstXodVar[i]>0) {
                imgInfoBall.setVisibility(View.VISIBLE);
                butXod[i-1].setVisibility(View.VISIBLE);
                textXod[i-1].setVisibility(View.VISIBLE);
                textXod[i-1].setText(Track.UstXodNam(Track.UstXodVar[i]));
                // Label shade #EBDCDC marks a code whose need exceeds the current energy, or whose
                // energy after use (energy minus need) would exceed 10, which can happen only with
                // a negative need. Example: energy 8 and need -3 give 11, so the label is marked.
                // Every other code gets #BAE1EC.
                boolean b=Track.Energy[Track.CurPil]<Track.UstXodEnergyNeed(Track.UstXodVar[i])|Track.Energy[Track.CurPil]-Track.UstXodEnergyNeed(Track.UstXodVar[i])>10;
                if (b) {
                    textXod[i-1].setBackgroundColor(Color.parseColor("#EBDCDC"));
                }
                else {
                    textXod[i-1].setBackgroundColor(Color.parseColor("#BAE1EC"));
                }
                // The pit-stop label follows its own rule: #BAE1EC only while Track.PitStopKolNeed
                // is below PitStopDone, #EBDCDC otherwise.
                if (Track.UstXodVar[i]==10){
                    if (Track.PitStopKolNeed(Track.CurPil)<Track.PitStopDone[Track.CurPil]){
                        textXod[i-1].setBackgroundColor(Color.parseColor("#BAE1EC"));
                    }
                    else {
                        textXod[i-1].setBackgroundColor(Color.parseColor("#EBDCDC"));
                    }
                }
            }
            if (Track.UstXodVar[i]==0)
            {
                butXod[i-1].setVisibility(View.GONE);
                textXod[i-1].setVisibility(View.GONE);
                imgInfoBall.setVisibility(View.GONE);
            }

        }
        LayoutMyXod.setVisibility(View.VISIBLE);
        LayoutMult.setVisibility(View.GONE);
        // Only the first unshown tip of 22..25 opens, so they appear one per player move.
        if (Main.Tutorial[22]==false){
            openTutorial(22);
            return;
        }
        if (Main.Tutorial[23]==false){
            openTutorial(23);
            return;
        }
        if (Main.Tutorial[24]==false){
            openTutorial(24);
            return;
        }
        if (Main.Tutorial[25]==false){
            openTutorial(25);
        }
    }
    /**
     * Paints the nine pips; index i stands for the (i+1)-th unit. With iEnergyUsed 0 the first
     * iEnergy pips are on. A positive value marks pips iEnergy-iEnergyUsed up to iEnergy-1 as
     * gained, and a negative value marks pips iEnergy up to iEnergy-iEnergyUsed-1 as spent.
     * Player_ChooseUst passes energy minus need, and minus need. Example: energy 5 and need 3 give
     * (2, -3): pips 0..1 on, 2..4 spent, 5..8 off. Need -2 gives (7, 2): pips 0..4 on, 5..6
     * gained, 7..8 off.
     */
    private void Draw_PlayerXodEnergy(int iEnergy, int iEnergyUsed) {
        for (int i=0;i<=8;i++){
            if (iEnergyUsed==0) {
                if (iEnergy<=i) { /*энергии нет*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOff);
                }
                if (iEnergy>i){ /*энергия есть*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOn);
                }
            }
            if (iEnergyUsed>0){
                if (iEnergy<=i) { /*энергии нет*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOff);
                }
                if (iEnergy>i & iEnergy-iEnergyUsed<=i){ /*энергия добавится*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyAdd);
                }
                if (iEnergy-iEnergyUsed>i){ /*энергия есть*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOn);
                }
            }
            if (iEnergyUsed<0){
                if (iEnergy-iEnergyUsed>i & iEnergy<=i){ /*энергия уйдет*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyRasxod);
                }
                if (iEnergy-iEnergyUsed<=i) { /*энергии нет*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOff);
                }
                if (iEnergy>i) { /*энергия есть*/
                    imPlayerXodEnergy[i].setImageDrawable(imgEnergyOn);
                }
            }

        }
    }
    //=======================
    public void butXod_Click(View v) {
        // Ignored unless the player's move is pending. The tapped view is matched to its slot by
        // id, and only an accepted tap blinks.
        if (Track.waitplayerxod==true){
            for (int i=0;i<=9;i++){
                if (v.getId()==butXod[i].getId()){
                    Player_ChooseUst(i+1);
                }
            }
            v.startAnimation(animAlpha);
        }
    }
    /**
     * Same as butXod_Click for the label, without the blink.
     */
    public void textXod_Click(View v) {
        if (Track.waitplayerxod==true){
            for (int i=0;i<=9;i++){
                if (v.getId()==textXod[i].getId()){
                    Player_ChooseUst(i+1);
                }
            }
        }
    }
    /**
     * Validates and applies the setting in slot iPos for the current pilot. A pending pit stop
     * forces code 10. Codes 1 and 11 are refused at energy 9 or more. Minimum energy is 1 for
     * codes 2..5, 2 for codes 6, 14 and 15, 3 for codes 7, 8, 12 and 13, and 7 for code 9; other
     * codes have no check here. Each refusal shows a toast and leaves the turn waiting.
     */
    public void Player_ChooseUst(int iPos)
    {/*Выбор установки хода текущего спортсмена, iPos - номер кнопки установки хода*/
        int iUst= Track.UstXodVar[iPos];
        if (iUst!=10 & Track.NeedPitStop())
        {
            Toast toast = Toast.makeText(this,
                    "Необходимо заехать на пит-стоп! Выберите крайнюю правую установку хода.", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (iUst==1 & Track.Energy[Track.CurPil]>=9)
        {
            Toast toast = Toast.makeText(this,
                    "Нет смысла использовать установку ОТДЫХ: энергия пилота и так на максимуме!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (iUst==11 & Track.Energy[Track.CurPil]>=9)
        {
            Toast toast = Toast.makeText(this,
                    "Нет смысла использовать установку СУПЕР-ОТДЫХ: энергия пилота и так на максимуме!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if ((iUst==2|iUst==3|iUst==4|iUst==5) & Track.Energy[Track.CurPil]<1)
        {
            Toast toast = Toast.makeText(this,
                    "Для этой установки хода необходима хотя бы 1 единица энергии!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if ((iUst==6|iUst==15|iUst==14) & Track.Energy[Track.CurPil]<2)
        {
            Toast toast = Toast.makeText(this,
                    "Для этой установки хода необходимо 2 единицы энергии!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if ((iUst==9) & Track.Energy[Track.CurPil]<7)
        {
            Toast toast = Toast.makeText(this,
                    "Для этой установки хода необходимо 7 единиц энергии!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if ((iUst==7|iUst==8|iUst==12|iUst==13) & Track.Energy[Track.CurPil]<3)
        {
            Toast toast = Toast.makeText(this,
                    "Для этой установки хода необходимо 3 единицы энергии!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // The code is stored before Track.Pilot_StartTurn is called, and waitplayerxod is cleared
        // last, so Tick starts moving the pilot on its next call.
        Track.UstXod[Track.CurPil]=iUst;

        // Previews the energy after the move: pips to be spent or gained are marked as in
        // Draw_PlayerXodEnergy, and the chosen label turns #63DA69.
        Draw_PlayerXodEnergy(Track.Energy[Track.CurPil]-Track.UstXodEnergyNeed(Track.UstXod[Track.CurPil]),-Track.UstXodEnergyNeed(Track.UstXod[Track.CurPil]));
        textXod[iPos-1].setBackgroundColor(Color.parseColor("#63DA69"));
        Track.Pilot_StartTurn();
        Track.waitplayerxod=false;
    }
    //=======================
    private void DrawPilot(){
        /** Рисуем текущего спортсмена **/
        if (Main.RejimOtladki<2) {
            // Drawn only when the mode is below 2. With no current pilot (CurPil 0 or less) every
            // field is blanked, and the panel background becomes the league placeholder named by
            // lowercase Main.LNam plus "_zagl".
            if (Track.CurPil <= 0) { /** Пилота нет - очищаем панель и ставим заставку лиги**/

                tActpil1.setText("");
                tActpil2.setText("");
                tActpil3.setText("");
                tActpil4.setText("");
                tActpil1.setVisibility(View.INVISIBLE);
                tActpil2.setVisibility(View.INVISIBLE);
                tActpil3.setVisibility(View.INVISIBLE);
                tActpil4.setVisibility(View.INVISIBLE);
                tActPilFlag.setVisibility(View.INVISIBLE);
                tDrawPilPos.setText("");
                imPhoto.setVisibility(View.INVISIBLE);
                tActpil1.setCompoundDrawables(null, null, null, null);
                tActpil2.setCompoundDrawables(null, null, null, null);
                tActpil3.setCompoundDrawables(null, null, null, null);

                for (int i=1;i<=6;i++) {
                    tNastr[i-1].setVisibility(View.INVISIBLE);
                }

                String s=Main.LNam.toLowerCase()+"_zagl";
                int ImageResource = getResources().getIdentifier(s, "drawable", getPackageName());
                LinearLayout layout = (LinearLayout) findViewById(R.id.layoutraceprofile);
                layout.setBackgroundResource(ImageResource);
            }

            // Fills the name, country flag, team logo (40x40 bounds) and team name, the score with
            // personal position, a third line, the photo, the race position and six mood icons.
            if (Track.CurPil >= 1) {
                String sOut;
                String s;

                LinearLayout layout = (LinearLayout) findViewById(R.id.layoutraceprofile);
                layout.setBackgroundResource(0);

                sOut = " " + Pilot.Nam[Track.CurPil]; /** Имя **/
                tActpil1.setText(sOut);
                Drawable flag;
                flag = getResources().getDrawable(getResources().getIdentifier(Pilot.Country[Track.CurPil].toLowerCase(), "drawable", getPackageName()));
                tActPilFlag.setCompoundDrawablesRelativeWithIntrinsicBounds(flag,null,null,null);

                Drawable img; /** Команда **/
                s = Pilot.PPic(Track.CurPil);
                img = getResources().getDrawable(getResources().getIdentifier(s.toLowerCase(), "drawable", getPackageName()));
                img.setBounds(0,0,40,40);
                tActpil2.setCompoundDrawables(img, null, null, null);
                sOut = " " + Team.Nam[Pilot.PTeam[Track.CurPil]];
                tActpil2.setText(sOut);

                /** Круг + данные **/
                sOut = "Очки: " + Track.TotalScore(Track.CurPil) + " (№"
                        + Track.LichPos(Track.CurPil) + ")"; /** Этапные очки **/
                tActpil4.setText(sOut);
                // The third line shows laps in a multi-lap race. For a single lap it shows the
                // time when QualMode is 1, and otherwise the three stats as a-b-c.
                if (Track.TotalLap > 1) {/** Кол-во кругов **/
                    sOut = "Круг: " + Track.PLap[Track.CurPil] + "/" + Track.TotalLap;
                }
                if (Track.TotalLap == 1 & Track.QualMode == 1) { /** Время в квалификации **/
                    sOut = "Время: " + Track.QTim[Track.CurPil];
                }
                if (Track.TotalLap == 1 & Track.QualMode != 1) {/** Характеристики **/
                    sOut = "Хар: " + Pilot.Xar[Track.CurPil][0] + "-"
                            + Pilot.Xar[Track.CurPil][1] + "-"
                            + Pilot.Xar[Track.CurPil][2];
                }
                tActpil3.setText(sOut);

                tActpil1.setVisibility(View.VISIBLE);
                tActpil2.setVisibility(View.VISIBLE);
                tActpil3.setVisibility(View.VISIBLE);
                tActpil4.setVisibility(View.VISIBLE);
                tActPilFlag.setVisibility(View.VISIBLE);

                /** Выводим фото **/
                String sIdent;
                sIdent = Pilot.Face[Track.CurPil];
                int iImageRes = getResources().getIdentifier(sIdent.toLowerCase(), "drawable", getPackageName());
                imPhoto.setImageResource(iImageRes);
                imPhoto.setVisibility(View.VISIBLE);

                /** Выводим позицию **/
                tDrawPilPos.setText(String.valueOf(Track.PilPos(Track.CurPil)));

                /** Выводим иконки с настроениями **/
                for (int i = 0; i <= 5; i++) {
                    // The icon text comes from Nastr.ShowNastrIcon with mode 0 and its sign from
                    // mode 1: "+" shades #D4FAD6, "-" shades #ECBECE, and "=" or empty shades
                    // #A5C4DD. An empty icon hides its cell; the sixth collapses with GONE, and
                    // the others keep their space with INVISIBLE.
                    String iconName = Nastr.ShowNastrIcon(Track.CurPil, i + 1, 0);
                    if (iconName.equals("")) {
                        if (i==5) {
                            tNastr[i].setVisibility(View.GONE);
                        }else{
                            tNastr[i].setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tNastr[i].setText(iconName);
                        tNastr[i].setVisibility(View.VISIBLE);
                        String iconSign = Nastr.ShowNastrIcon(Track.CurPil, i + 1, 1);
                        if (iconSign.equals("+")) {
                            tNastr[i].setBackgroundColor(Color.parseColor("#D4FAD6"));
                        }
                        if (iconSign.equals("-")) {
                            tNastr[i].setBackgroundColor(Color.parseColor("#ECBECE"));
                        }
                        if (iconSign.equals("=")|iconSign.equals("")) {
                            tNastr[i].setBackgroundColor(Color.parseColor("#A5C4DD"));
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs once the current pilot's steps are used up. Setting CurPilXod to -1 makes the next Tick
     * look for another pilot. A pit-stop move ends right away. Otherwise the pilot is backed off
     * any occupied cell and checked for finish, and then the landing cell takes effect in this
     * order: handover, then Track.M values 4, 3, 2, 1, and 0 with a stat change.
     */
    private void Pilot_EndTurn()
    {/*
		 * Закончили ход пилота - отодвигаем его с занятой клетки
		 * и обрабатываем поле, на котором он остановился
		 */
        int iCurPil = Track.CurPil; /*Текущий пилот, т.к переменная Track.CurPil может измениться*/
        Track.CurPilXod=-1;
        // Pit stop: PCon 4 makes Tick skip this pilot twice (4 to 3, then 3 to 2). On the third
        // visit Tick lowers 2 to 1 and the pilot moves again. The back-off and cell checks below
        // are not reached.
        if (Track.UstXod[Track.CurPil]==10){
            Track.PCon[Track.CurPil]=4;
            Track.PitStopDone[Track.CurPil]++;
            DrawTrack();
            DrawTable();
            return;
        }
        // Backs off while another pilot occupies the cell. With the BI league, a cell for which
        // Biat.IsSR holds sends the pilot to the cell before the range. Stepping below 0 wraps to
        // Track.Len and takes back the lap and the new-lap flag. Example: with Len 50, a pilot
        // blocked at 0 goes to 50 on the previous lap.
        while (Track.MPilE(Track.PCoor[iCurPil],Track.CurPil)!=0){
            Track.PCoor[iCurPil]--;
            if (Scen.Leag("BI")&&Biat.IsSR(Track.PCoor[iCurPil])) Track.PCoor[iCurPil]=Biat.SRStart-1;
            if (Track.PCoor[iCurPil]==-1) {
                Track.PCoor[iCurPil] = Track.Len;
                Track.PLap[iCurPil]-=1;
                Track.NewLapThisTurn[iCurPil]=false;
            }
        }
        /*Пилот финишировал*/
        if (Track.PLap[iCurPil]>Track.TotalLap|Track.RaceFinish>=1&Track.NewLapThisTurn[iCurPil]&Track.QualMode==0){
            // Finish test, with & binding tighter than |: a lap count above TotalLap, or, in race
            // mode, RaceFinish of at least 1 while a lap was started this move. The finisher gets
            // PCon 100 and gives back the extra lap.
            Track.PCon[iCurPil]=100;
            Track.PLap[iCurPil]-=1;
            if (Track.QualMode==0) {
                // Finishers are parked past the track at Len+25-RaceFinish, and RaceFinish then
                // rises, so each later finisher sits one cell lower; Track.RaceEnd is raised.
                // Qualification parks every finisher at Len+2.
                Track.PCoor[iCurPil]=Track.Len+25-Track.RaceFinish;
                Track.RaceFinish++;
                Track.RaceEnd=true;
            }
            if (Track.QualMode==1){
                Track.PCoor[iCurPil]=Track.Len+2;
            }
            DrawTrack();
            DrawTable();
        } else {
            // A handover happens only with Scen.EstafetMode 1, on a move that started a new lap.
            // With change rejim 1 it comes on every lap after the first; with rejim 0, only when
            // the lap count is 3. Track.CurPil changes inside Scen.Estafet_Change, so iCurPil is
            // refreshed, and the animation runs only with Main.RejimOtladki below 1.
            if (Scen.EstafetMode==1 & Track.NewLapThisTurn[iCurPil]==true)
            {
                if (Scen.EstafetChangeRejim==1 & Track.PLap[iCurPil]>1) {/*провести эстафетную смену*/
                    Scen.Estafet_Change();
                    iCurPil=Track.CurPil;
                    DrawPilot();
                    DrawTrack();
                    DrawTable();
                    MultTick=0;
                    MultType=3;
                    if (Main.RejimOtladki<1) onMultik=true;
                }
                if (Scen.EstafetChangeRejim==0&Track.PLap[iCurPil]==3) {/*провести эстафетную смену*/
                    Scen.Estafet_Change();
                    iCurPil=Track.CurPil;
                    DrawPilot();
                    DrawTrack();
                    DrawTable();
                    MultTick=0;
                    MultType=3;
                    if (Main.RejimOtladki<1) onMultik=true;
                }
            }

            /** Проверка на сход или поломку палки **/
            if (Track.M[Track.PCoor[iCurPil]] == 4) {
                // Value-4 cell. With Scen.SxodNastrConfig at 0 or more the pilot may drop out, and
                // tip 34 is shown for the player's pilots. Otherwise Biat.Make_BrokenStick is
                // called for the current pilot.
                if (Scen.SxodNastrConfig>=0){ /*сход, сделать мультик*/
                    if (!Main.Tutorial[34]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(34);
                    // On a drop-out PCon becomes -1, and Random.nextInt(10)==1, a one-in-ten
                    // chance, sets Pilot.CanInj, which picks the harsher message in ShowMult_Sxod.
                    // Track.SxodNeedMultik decides whether the animation plays, whatever the
                    // result.
                    MultSxod=Track.CheckSxod(iCurPil);
                    if (MultSxod) {
                        Track.PCon[iCurPil]=-1;
                        Random random=new Random();
                        if(random.nextInt(10)==1) Pilot.CanInj[iCurPil]=true;
                    }
                    if (Track.SxodNeedMultik(MultSxod)){ /*анимация схода*/
                        MultTick=0;
                        MultType=0;
                        onMultik=true;
                    }
                }else {
                    Biat.Make_BrokenStick(Track.CurPil);
                    DrawTrack();
                    if (!Main.Tutorial[35]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(35);
                }
            }
            /** Остановка **/

            if (Track.M[Track.PCoor[iCurPil]] == 3) {
                // Value-3 cell: PCon 3 makes Tick skip this pilot once (3 to 2). On the next visit
                // Tick lowers 2 to 1 and the pilot moves.
                Track.PCon[iCurPil] = 3;
                DrawTrack();
                if (!Main.Tutorial[33]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(33);
            }

            /** Повторный ход **/

            if (Track.M[Track.PCoor[iCurPil]] == 2 & Track.PHavePovtXod[iCurPil] == false) {
                // Value-2 cell grants one more move, and PilotXod starts it at once. The flag is
                // reset in Tick before each turn, so it stops a chain of repeats within one turn.
                Track.PHavePovtXod[iCurPil] = true;
                DrawTrack();
                PilotXod();
                if (!Main.Tutorial[32]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(32);
            }
            /** Ускорение: прыжок на 5 клеток вперёд, если там свободно **/
            if (Track.M[Track.PCoor[iCurPil]] == 1&& Track.MPil(Track.PCoor[iCurPil]+5) == 0) {
                // Value-1 cell jumps the pilot 5 cells when Track.MPil reports that cell empty.
                // The value-0 check below then reads the new cell, so a jump that lands on a stat
                // cell also applies it. DrawTrack picks trr or trrn for this cell by the same
                // free-cell test.
                Track.PCoor[iCurPil] = Track.PCoor[iCurPil] + 5;
                DrawTrack();
                if (!Main.Tutorial[31]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(31);
            }

            /** Изменение характеристики **/
            if (Track.M[Track.PCoor[iCurPil]] == 0 & Track.MChgXar[Track.PCoor[iCurPil]] > 0) {
                // Stat cell. A stored value k (1..6) gives iNomXar = k-1; 0..2 raise stat
                // iNomXar%3 and 3..5 lower it. The cell is then emptied, so it works only once.
                // Example: k=5 gives iNomXar 4, which lowers stat 1.
                boolean b=true;
                Track.MChgXar[Track.PCoor[iCurPil]]-=1;
                int iNomXar=Track.MChgXar[Track.PCoor[iCurPil]];
                Track.MChgXar[Track.PCoor[iCurPil]]=0; /*поле использовано*/
                if (iNomXar<=2){
                    Pilot.Xar[iCurPil][iNomXar % 3]++;
                }else{
                    Pilot.Xar[iCurPil][iNomXar % 3]--;
                }
                // The stat is clamped to 1..7. Hitting a bound clears b, so no message is shown
                // for a change that did not happen. The message also needs the player's pilot and
                // mode 0.
                if (Pilot.Xar[iCurPil][iNomXar % 3]<1) {
                    Pilot.Xar[iCurPil][iNomXar % 3]=1;
                    b=false;
                }
                if (Pilot.Xar[iCurPil][iNomXar % 3]>7) {
                    Pilot.Xar[iCurPil][iNomXar % 3]=7;
                    b=false;
                }
                DrawPilot();
                if (b&Pilot.PTeam[iCurPil]==Main.YT&Main.RejimOtladki==0) {
                    if (iNomXar<=2) RaceShowMessage(Pilot.Nam[iCurPil]+" повысил "+Scen.XarNam[iNomXar % 3]+" на 1!");
                    if (iNomXar>2) RaceShowMessage(Pilot.Nam[iCurPil]+" ухудшил "+Scen.XarNam[iNomXar % 3]+" на 1!");
                }
                if (!Main.Tutorial[36]&Pilot.PTeam[iCurPil]==Main.YT) openTutorial(36);
            }
        }
        // SP league end-of-turn processing, from the second race of the stage on.
        if (Scen.Leag("SP") & Scen.RaceCurrent > 1) {
            Scen.SP_EndTurn();
        }
    }

    /**
     * Called once per pilot turn from Tick. Only weather 10 or 11 can change; it flips between the
     * two with probability 1/300 per call. The header is then redrawn, and in normal mode a
     * message announces the change for weather type 1, 2 or 3.
     */
    public void WeatherChange(){
        if (Track.Weather>=10){
            Random rand = new Random();
            if (rand.nextInt(300) == 1) { /*а теперь изменим погоду*/
                if (Track.Weather==10){
                    Track.Weather=11;
                }else{
                    Track.Weather=10;
                }
                Draw_Shapka();
                if (Main.RejimOtladki == 0) {
                    if (Scen.WeatherType==1){
                        if(Track.Weather==10) RaceShowMessage("Дождь заканчивается...");
                        if(Track.Weather==11) RaceShowMessage("Начинает идти дождь...");
                    }
                    if (Scen.WeatherType==2){
                        if(Track.Weather==10) RaceShowMessage("Снегопад заканчивается...");
                        if(Track.Weather==11) RaceShowMessage("Начинается снегопад...");
                    }
                    if (Scen.WeatherType==3){
                        if(Track.Weather==10) RaceShowMessage("Лед подмерзает, скольжение улучшается...");
                        if(Track.Weather==11) RaceShowMessage("Лед подтаивает, скольжение ухудшается...");
                    }
                }
            }
        }
    }

    /**
     * Starts the move of Track.CurPil. In the BI league, a pilot on a shooting range shoots
     * instead of moving. Otherwise the broken-stick counter drops by one, and then either the AI
     * picks a setting and the move starts, or the setting bar opens and the race waits for
     * Player_ChooseUst.
     */
    public void PilotXod(){
        DrawTable();

        if (Scen.Leag("BI")&&Biat.SRNomByPilot(Track.CurPil)>=0){ /*пилот на стрельбище*/
            DrawPilot();
            Biat.MakeShoot(Track.CurPil);
            // If the pilot is still on the range after Biat.MakeShoot, CurPilXod 0 ends the move
            // on the first Tick after the animation. AI pilots animate at once, while the player's
            // pilot waits for Click_StartShooting. In skip mode no frame is drawn and onMultik
            // stays off.
            if (Biat.SRNomByPilot(Track.CurPil)!=-1) {
                Track.CurPilXod = 0;
                MultTick = 0;
                MultType = 2;
                if (Pilot.PTeam[Track.CurPil] != Main.YT | Main.RejimOtladki >= 1) {
                    onMultik = true;
                } else {
                    onMultik = false;
                    Track.waitplayerxodshoot = true;
                }
                if (Main.RejimOtladki >= 1) {
                    onMultik = false;
                } else {
                    ShowMult_Shoot();
                }
                return; /*пока идёт стрельба, пилот не двигается*/
            }
        }
        // The broken-stick counter drops by one for each move the pilot starts off the range.
        // While it is above 0, DrawTrack and DrawTable mark the pilot.
        if (Biat.BrokenStick[Track.CurPil]>0){
            Biat.BrokenStick[Track.CurPil]-=1;
        }
        // When Main.RejimOtladki is 1 or above, the AI also steers the player's pilots.
        if (Pilot.PTeam[Track.CurPil] != Main.YT | Main.RejimOtladki >= 1) {
            Track.AI_ChooseUst();
            Track.Pilot_StartTurn();
        }else{
            Draw_PlayerXod();
            Track.waitplayerxod=true;
        }
    }
    /**
     * Starts the pending shooting animation for the player's pilot; until then ShowMult_Shoot
     * holds its frame counter.
     */
    public void Click_StartShooting(View v) {
        if (Scen.Leag("BI") & Track.waitplayerxodshoot) {
            onMultik = true;
            Track.waitplayerxodshoot = false;
        }
    }
    /**
     * One race step per main-timer tick: the exit request, the flashing frame, the deferred help,
     * then at most one movement step. CurPilXod above 0 means steps remain, 0 means the move has
     * ended, and -1 means the next pilot must be found.
     */
    private void Tick(){
        // The exit is taken only when no move is half done: while waiting for the player's choice
        // or shot, or with no steps left.
        if (NeedGameOver&(Track.waitplayerxod|Track.waitplayerxodshoot|Track.CurPilXod==0)){
            Main.SaveGame(this);
            finishAffinity();
        }
        if (Track.waitplayerxod|Track.waitplayerxodshoot) DrawTrack_Flash();/*мигание пилота, когда идёт его ход или стрельба*/
        // The deferred help opens only during the player's move with no message or tip open.
        if (NeedOpenUstSpravka&Track.waitplayerxod&waitmessage==false){
            NeedOpenUstSpravka=false;
            if (Scen.RazrCar) {
                openUstTutorial(1);
            }else {
                openUstTutorial(2);
            }
        }
        //==================
        if (!onMultik&!Track.waitplayerxod&!Track.waitplayerxodshoot&!waitmessage) {
            /*не ждем!*/
            if (Track.CurPilXod > 0) {
                /** Следующий шаг текущего пилота**/
                int iCurPil=Track.CurPil;
                // Progress needs no animation, no message and no wait for the player. Each step
                // moves the current pilot one cell forward.
                Track.PCoor[iCurPil] += 1;
                // Range cells in the BI league. A pilot that must shoot starts shooting, or, when
                // Biat.EmptySR(0) is -1 (no free range), is put back on the cell before the range;
                // in both cases CurPilXod is reset to 1. A pilot that need not shoot jumps to
                // SRStart+SRLen, for example 34 for a range that starts at 30 with length 4.
                if (Scen.Leag("BI")&&Biat.IsSR(Track.PCoor[iCurPil])) {
                    if (Biat.NeedShoot(iCurPil)) { /*подходит к стрельбе*/
                        if (Biat.EmptySR(0)==-1){ /*нет свободного стрельбища, возврат*/
                            Track.PCoor[iCurPil] = Biat.SRStart-1;
                            Track.CurPilXod = 1;
                        } else { /*начинаем стрельбу*/
                            Biat.PilotStartShooting(iCurPil);
                            Track.CurPilXod = 1;
                        }
                    } else { /*стрелять не нужно - проезжаем стрельбище*/
                        Track.PCoor[iCurPil] = Biat.SRStart + Biat.SRLen;
                    }
                }
				/** Взаимодействие с полями **/
                if (Track.PCoor[iCurPil] == Track.Len + 1) {
                    // Passing cell Len+1 starts a new lap at cell 0 and marks the lap as begun
                    // this move, which the finish tests read.
                    Track.PCoor[iCurPil] = 0;
                    Track.PLap[iCurPil] += 1;
                    Track.NewLapThisTurn[iCurPil]=true;/*Новый круг именно в этот ход*/
                }
                /**Проверка на обгон**/
                if (Track.MPilE(Track.PCoor[iCurPil],iCurPil) != 0) {
                    // Occupied cell. If Track.CanGoMore allows the remaining CurPilXod-1 steps, an
                    // overtake is tried. Results 0, 1 and 3 move one extra cell at the cost of a
                    // step; results -1, 0 and 1 end the move at once; 2 and 3 let it go on. When
                    // no overtake is tried, the turn ends now and Pilot_EndTurn backs the pilot
                    // off.
                    boolean b=false;
                    if (Track.CanGoMore(Track.CurPilXod-1)){
                        SucObgon=Track.SuccessObgon();
                        b=true;/*обгоняем*/
                        if (Track.ObgonNeedMultik()){/*анимация обгона/попытки обгона*/
                            MultTick=0;
                            MultType=1;
                            onMultik=true;
                        }
                        if (SucObgon==3|SucObgon==0|SucObgon==1){ /*продвигаемся ещё на клетку*/
                            Track.CurPilXod-=1;
                            Track.PCoor[iCurPil]+=1;
                            if (Track.PCoor[iCurPil] == Track.Len + 1) {
                                Track.PCoor[iCurPil] = 0;
                                Track.PLap[iCurPil] += 1;
                                Track.NewLapThisTurn[iCurPil]=true;/*Новый круг именно в этот ход*/
                            }
                        }
                        if (SucObgon<2) {
                            Track.CurPilXod=0;
                            return;
                        }
                    }
                    if (!b) {
                        Pilot_EndTurn(); /*обгон невозможен, заканчиваем ход*/
                        return;
                    }
                }
                    /*Счётчик ходов уменьшается*/
                    Track.CurPilXod-=1;
                    // After the step, the move stops early when the finish test holds (laps above
                    // TotalLap, or race mode with RaceFinish above 1 and a new lap this move) and
                    // Track.MPilAnother returns 0. Otherwise only this pilot's tile is redrawn,
                    // which is cheaper than a full DrawTrack.
                    if (Track.PLap[Track.CurPil]>Track.TotalLap | Track.QualMode==0& Track.RaceFinish>1&Track.NewLapThisTurn[Track.CurPil]) { /*Финиш*/
                        if (Track.MPilAnother(Track.CurPil)==0) {
                            Track.CurPilXod = 0;
                            return;
                        }
                    } else {
                        DrawTrackPilot();
                    }
            } else {
                if (Track.CurPilXod == 0) {
                    Pilot_EndTurn();
                } else {
                    if (Track.CurPilXod == -1){
                        // Next-pilot search: cells are scanned downward from Track.CoorPil, so the
                        // pilot on the highest cell moves first. At -1 the scan wraps to Track.Len
                        // and a new turn begins: RaceTurn rises, a qualification turn runs, and in
                        // mode 0 the game saves every 20 turns. A second wrap in the same call
                        // means a full pass found nobody; if no pilot with PA set and PCon 0..10
                        // remains, the race ends. Because each wrap restarts at Len, the cells
                        // past Len where finishers are parked are never scanned from there.
                        boolean AgainCoor=false; /*пройден ли уже полный круг поиска*/
                        do {
                            if (Track.CurPilXod != -1) return;
                            Track.CoorPil -= 1; /*Перейти к новой позиции*/
                            if (Track.CoorPil <= -1) {
                                if (AgainCoor) {

                                    AgainCoor=true;
                                    for (int i=1;i<=Pilot.TotalCount;i++){
                                        if (Track.PA[i]&&Track.PCon[i]>=0&&Track.PCon[i]<=10) AgainCoor=false;
                                    }
                                    if (AgainCoor) { /*активных пилотов не осталось - гонка окончена*/

                                        RaceOver();
                                        Track.CoorPil = 0;
                                        return;
                                    }
                                }
                                Track.CoorPil = Track.Len;
                                Track.RaceTurn += 1;
                                if (Track.QualMode==1) Scen.DoQualTurn();
                                if (Main.RejimOtladki==0) if (Track.RaceTurn%20==0) AutoSaveGame();
                                AgainCoor=true;
                            }
                        } while (Track.MPil(Track.CoorPil) <= 0);
                                Track.CurPil = Track.MPil(Track.CoorPil);
                        // With PCon 3 or more the pilot waits this turn: PCon drops by one and its
                        // time still grows by one.
                        if (Track.PCon[Track.CurPil] >= 3) {
                            /** Реакция на остановку: надо дождаться **/
                            Track.PCon[Track.CurPil] -= 1;
                            Track.CurPilXod=-1;
                            Track.QTim[Track.CurPil]+=1;
                        }
                        else {
                                // PCon 2 is lowered to 1 and the pilot moves; PCon 0 and 1 move
                                // unchanged.
                                if (Track.PCon[Track.CurPil] == 2) {/** Реакция на остановку **/
                                    Track.PCon[Track.CurPil] -= 1;
                                }
                                DrawPilot(); /*новый пилот, выводим его*/
                                DrawTrack();
                                /** Действие **/
                                Track.PHavePovtXod[Track.CurPil] = false;
                                // The repeat flag is reset before PilotXod, so a value-2 cell
                                // grants at most one extra move per turn. Time rises by one per
                                // turn, except in the SP league from race 2 on, and then the
                                // weather may change.
                                PilotXod();
                                if (!(Scen.Leag("SP")&Scen.RaceCurrent>1)) Track.QTim[Track.CurPil] += 1;
                                WeatherChange();
                        }
                    }
                }
            }
        }
    }
    ///ПРОРИСОВКА
    private void DrawTrackPilot()
    {
        /*заново прорисовываем пилота на его клетке*/
        if (Main.RejimOtladki >= 2) /*если пропустили гонку, то ничего не нужно прорисовывать*/
        {return;
        }

        // Draws only the current pilot's image over the cached board, at the cell's top-left
        // corner and at the bitmap's own size, then republishes tempBitmap; skipped when drawing
        // is off.
        String s = Pilot.PPic(Track.CurPil);
        Paint paintPil = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmapPil = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
        tempCanvas.drawBitmap(bitmapPil, (float) Track.CoorX[Track.PCoor[Track.CurPil]], (float) Track.CoorY[Track.PCoor[Track.CurPil]], paintPil);

        vr.setImageBitmap(tempBitmap); /*отобразили на экран*/
    }

    /**
     * If temp is null or recycled, every track bitmap is decoded again into its field.
     */
    private Bitmap CheckBitmap(Bitmap temp){
        if (temp==null) LoadRaceGraph();
        if (temp!=null) if (temp.isRecycled()) LoadRaceGraph();
        return temp;
    }
    /**
     * Decodes the background and the track tiles, named after the track's graphic type. The
     * stat-change tiles get league-specific images, and later league blocks override earlier ones.
     */
    private void LoadRaceGraph(){
        String sTypeName = Track.TrackGraf(Track.Calendar[Main.RC]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmapfonmain = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("racenew"+sTypeName, "drawable", getPackageName()), options);
        trn = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"n", "drawable", getPackageName()), options);
        trr = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"r", "drawable", getPackageName()), options);
        trrn = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"rn", "drawable", getPackageName()), options);
        trg = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"g", "drawable", getPackageName()), options);
        trb = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"b", "drawable", getPackageName()), options);
        // The value-4 tile has a second form, "y2", used when Scen.SxodNastrConfig is negative,
        // the case in which Pilot_EndTurn breaks sticks instead of checking for a drop-out.
        if (Scen.SxodNastrConfig>=0) {
            trye = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "y", "drawable", getPackageName()), options);
        }else{
            trye = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"y2", "drawable", getPackageName()), options);
        }
        trend = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"end", "drawable", getPackageName()), options);
        trfin = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"fin", "drawable", getPackageName()), options);
        trsc = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName+"sc", "drawable", getPackageName()), options);
        trchgxar[0]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar1up", "drawable", getPackageName()), options);
        trchgxar[1]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar2up", "drawable", getPackageName()), options);
        trchgxar[2]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar3up", "drawable", getPackageName()), options);
        trchgxar[3]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar1down", "drawable", getPackageName()), options);
        trchgxar[4]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar2down", "drawable", getPackageName()), options);
        trchgxar[5]=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr"+sTypeName + "xar3down", "drawable", getPackageName()), options);
        // The IsSpuskLeague block uses images 4, 1 and 5 for the three stats; BI uses 1, 2 and 6;
        // SW puts image 1 in slots 2 and 5 and track-independent images 7 and 8 in the others. In
        // every case slots 0..2 take the "up" images and 3..5 the "down" images.
        if (Scen.IsSpuskLeague()) {
            trchgxar[0] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar4up", "drawable", getPackageName()), options);
            trchgxar[1] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1up", "drawable", getPackageName()), options);
            trchgxar[2] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar5up", "drawable", getPackageName()), options);
            trchgxar[3] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar4down", "drawable", getPackageName()), options);
            trchgxar[4] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1down", "drawable", getPackageName()), options);
            trchgxar[5] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar5down", "drawable", getPackageName()), options);
        }
        if (Scen.Leag("BI")) {
            trchgxar[0] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1up", "drawable", getPackageName()), options);
            trchgxar[1] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar2up", "drawable", getPackageName()), options);
            trchgxar[2] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar6up", "drawable", getPackageName()), options);
            trchgxar[3] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1down", "drawable", getPackageName()), options);
            trchgxar[4] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar2down", "drawable", getPackageName()), options);
            trchgxar[5] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar6down", "drawable", getPackageName()), options);
        }
        if (Scen.Leag("SW")) {
            trchgxar[2] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1up", "drawable", getPackageName()), options);
            trchgxar[5] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tr" + sTypeName + "xar1down", "drawable", getPackageName()), options);
            trchgxar[0] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("trxar7up", "drawable", getPackageName()), options);
            trchgxar[1] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("trxar8up", "drawable", getPackageName()), options);
            trchgxar[3] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("trxar7down", "drawable", getPackageName()), options);
            trchgxar[4] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("trxar8down", "drawable", getPackageName()), options);

        }
    }
    /**
     * Creates the 505x900 board bitmap in RGB_565, which has no alpha, and its canvas. It must run
     * once before any other drawing method.
     */
    private void DrawTrack_Prepare(){
        tempBitmap = Bitmap.createBitmap(505, 900, Bitmap.Config.RGB_565);

        // Создаем канвас для рисования
        tempCanvas = new Canvas(tempBitmap);
        Paint paintFon = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempCanvas.drawBitmap(bitmapfonmain, 0, 0, paintFon);
    }
    /**
     * Full board redraw, skipped when drawing is off. The background is scaled to 505x900, then
     * every cell 0..Len+1 is drawn as a 39x39 tile at CoorX/CoorY, followed by the range lanes and
     * the position labels on top.
     */
    private void DrawTrack()
    {
        if (Main.RejimOtladki>=2) {return;}
        Paint paintFon = new Paint(Paint.ANTI_ALIAS_FLAG);/** Трек **/
        Rect dst = new Rect(0, 0, 505, 900);
        tempCanvas.drawBitmap(CheckBitmap(bitmapfonmain), null, dst, paintFon);
        for (int i=0;i<=Track.Len+1;i++) {
            dst = new Rect(Track.CoorX[i],Track.CoorY[i],Track.CoorX[i]+39,Track.CoorY[i]+39);
            if (i==Track.Len+1){
                // Cell Len+1 is the end marker: Track.RaceEndState 0, 1 or 2 selects trend, trfin
                // or trsc.
                int iRaceState=Track.RaceEndState(); /*состояние конца трассы*/

                if (iRaceState==0) tempCanvas.drawBitmap(CheckBitmap(trend), null, dst, null);
                if (iRaceState==1) tempCanvas.drawBitmap(CheckBitmap(trfin), null, dst, null);
                if (iRaceState==2) tempCanvas.drawBitmap(CheckBitmap(trsc), null, dst, null);

            }
            if (i<=Track.Len) {
                // An empty cell gets the tile for its Track.M value 0..4; value 0 with a pending
                // stat change uses trchgxar[MChgXar-1].
                if (Track.MPil(i)==0){/*нет пилота, рисуем тип поля */
                    if (Track.M[i]==0) {
                        if (Track.MChgXar[i] == 0) tempCanvas.drawBitmap(CheckBitmap(trn), null, dst, null);
                        if (Track.MChgXar[i] > 0){ /*изменение характеристики*/
                            tempCanvas.drawBitmap(CheckBitmap(trchgxar[Track.MChgXar[i]-1]), null, dst, null);
                        }
                    }
                    if (Track.M[i]==1) tempCanvas.drawBitmap((Track.MPil(i+5)==0)?CheckBitmap(trr): CheckBitmap(trrn), null, dst, null);
                    if (Track.M[i]==2) tempCanvas.drawBitmap(CheckBitmap(trg), null, dst, null);
                    if (Track.M[i]==3) tempCanvas.drawBitmap(CheckBitmap(trb), null, dst, null);
                    if (Track.M[i]==4) tempCanvas.drawBitmap(CheckBitmap(trye), null, dst, null);
                }
                if (Track.MPil(i)>0) {
                    String s = Pilot.PPic(Track.MPil(i));
                    // On an occupied cell the pilot image is decoded on each redraw. A PCon of
                    // 2..9 adds a 6 px frame whose color depends on whether PCon is 2, 3 or 4..9,
                    // and a broken stick adds two concentric circles at the cell's corner.
                    Bitmap tempBitmap1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
                    if (tempBitmap1 != null) if (tempBitmap1.isRecycled()==false) tempCanvas.drawBitmap(tempBitmap1, null, dst, null);

                    if (Track.PCon[Track.MPil(i)]>=2&Track.PCon[Track.MPil(i)]<=9|Biat.BrokenStick[Track.MPil(i)]>0) /*пилот стоит или сломал палку - рамка*/
                    {
                        Paint paintFon0 = new Paint(Paint.ANTI_ALIAS_FLAG);
                        if (Track.PCon[Track.MPil(i)]>=2&Track.PCon[Track.MPil(i)]<=9){
                            if (Track.PCon[Track.MPil(i)]>=4&Track.PCon[Track.MPil(i)]<=9){
                                paintFon0.setColor(Color.parseColor(Main.ColorFromVB("&H00C0FFFF&")));
                            }
                            if (Track.PCon[Track.MPil(i)]==3){
                                paintFon0.setColor(Color.parseColor(Main.ColorFromVB("&H00000000&")));
                            }
                            if (Track.PCon[Track.MPil(i)]==2){
                                paintFon0.setColor(Color.parseColor(Main.ColorFromVB("&H00808080&")));
                            }
                            paintFon0.setStyle(Paint.Style.STROKE);
                            paintFon0.setStrokeWidth(6);
                            tempCanvas.drawRect(new Rect(Track.CoorX[i] + 1, Track.CoorY[i] + 1, Track.CoorX[i] + 38, Track.CoorY[i] + 38), paintFon0);
                        }
                        if (Biat.BrokenStick[Track.MPil(i)]>0) {
                            paintFon0.setStyle(Paint.Style.STROKE);
                            paintFon0.setStrokeWidth(3);
                            paintFon0.setColor(Color.parseColor(Main.ColorFromVB("&H00C0FFFF&")));
                            paintFon0.setColor(Color.RED);
                            tempCanvas.drawCircle(Track.CoorX[i]+34,Track.CoorY[i]+34,9,paintFon0);
                            paintFon0.setColor(Color.BLUE);
                            tempCanvas.drawCircle(Track.CoorX[i]+34,Track.CoorY[i]+34,6,paintFon0);
                        }
                    }
                }
            }
        }
        // One lane per range position i: a 70x20 box 77 px left of cell SRStart+i-1, holding five
        // target circles 13 px apart, each colored by its Biat.SR[i-1][j] value 0..4.
        if (Scen.Leag("BI")){
            for(int i=1;i<=Biat.SRLen;i++){
                dst = new Rect(Track.CoorX[Biat.SRStart+i-1]-77,Track.CoorY[Biat.SRStart+i-1]+10,
                        Track.CoorX[Biat.SRStart+i-1]-7,Track.CoorY[Biat.SRStart+i-1]+30);
                Paint paintFon5 = new Paint();
                paintFon5.setColor(Color.LTGRAY);
                paintFon5.setStyle(Paint.Style.FILL);
                tempCanvas.drawRect(dst, paintFon5);
                paintFon5.setColor(Color.BLACK);
                paintFon5.setStyle(Paint.Style.STROKE);
                dst = new Rect(Track.CoorX[Biat.SRStart+i-1]-77,Track.CoorY[Biat.SRStart+i-1]+10,
                        Track.CoorX[Biat.SRStart+i-1]-7,Track.CoorY[Biat.SRStart+i-1]+30);
                tempCanvas.drawRect(dst, paintFon5);
                for (int j=0;j<=4;j++){
                    if (Biat.SR[i-1][j]==0) paintFon5.setColor(Color.parseColor(Main.ColorFromVB("&H00000000&")));
                    if (Biat.SR[i-1][j]==1) paintFon5.setColor(Color.parseColor(Main.ColorFromVB("&H00FFFFFF&")));
                    if (Biat.SR[i-1][j]==2) paintFon5.setColor(Color.parseColor(Main.ColorFromVB("&H000000C0&")));
                    if (Biat.SR[i-1][j]==3) paintFon5.setColor(Color.parseColor(Main.ColorFromVB("&H00C0C0FF&")));
                    if (Biat.SR[i-1][j]==4) paintFon5.setColor(Color.parseColor(Main.ColorFromVB("&H008080FF&")));
                    paintFon5.setStyle(Paint.Style.FILL);
                    tempCanvas.drawCircle(Track.CoorX[Biat.SRStart+i-1]-81+13*(j+1),Track.CoorY[Biat.SRStart+i-1]+20,6,paintFon5);
                }
            }
        }

		/* ============== Позиции и имена пилотов ======*/

        paintFon = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Position labels use the TFPos face, italic when PCon is above 1, on the team's back
        // color; optional names use vox.ttf at 16 px.
        paintFon.setTextSize(20);
        Paint paintFon2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon2.setTextSize(16);
        paintFon2.setTypeface(Typeface.create(TFFontSpNames, Typeface.NORMAL));
        String sDrawPos;
        int coorI;
        for (int pil = 1; pil <= Pilot.TotalCount; pil++) {
            // Only pilots with PA set, for which Track.PilotOnTrack holds, and on cells 0..Len get
            // labels, so parked finishers get none.
            if (Track.PA[pil]&&Track.PilotOnTrack(pil)) {
                coorI=Track.PCoor[pil];
                if (coorI>=0&coorI<=Track.Len) {
                    paintFon.setStyle(Paint.Style.FILL);
                    paintFon.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[pil]]));
                    if (Track.PCon[pil] <= 1)  {
                        paintFon.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
                    }
                    if (Track.PCon[pil] > 1)  {
                        paintFon.setTypeface(Typeface.create(TFPos, Typeface.ITALIC));
                    }
                    Paint paintFon1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintFon1.setStyle(Paint.Style.FILL);
                    paintFon1.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[pil]]));
                    sDrawPos = String.valueOf(Track.PilPos(pil)); /** Позиция на треке **/
                    int coorX;
                    int coorY;
                    int iPrev;
                    int iNext;
                    // Neighbors wrap around: the cell before 0 is Len and the cell after Len is 0.
                    if (Track.PCoor[pil]==0) { /*предыдущая клетка с учётом замыкания круга*/
                        iPrev=Track.Len;
                    }else{
                        iPrev=Track.PCoor[pil]-1;
                    }
                    if (Track.PCoor[pil]==Track.Len) { /*следующая клетка с учётом замыкания круга*/
                        iNext=0;
                    }else{
                        iNext=Track.PCoor[pil]+1;
                    }
                    boolean LeftRight=false;
                    coorX=Track.CoorX[iPrev];
                    coorY=Track.CoorY[iPrev];
                    // A neighbor cell that is occupied, at the same x or to the right, and within
                    // -20..+29 px vertically would collide with a label placed on the right, so in
                    // that case the label goes under the cell.
                    if (coorX>=Track.CoorX[coorI]&coorY<Track.CoorY[coorI]+30&coorY>=Track.CoorY[coorI]-20){
                        if (Track.MPil(iPrev)>0) LeftRight=true;
                    }
                    coorX=Track.CoorX[iNext];
                    coorY=Track.CoorY[iNext];
                    if (coorX>=Track.CoorX[coorI]&coorY<Track.CoorY[coorI]+30&coorY>=Track.CoorY[coorI]-20){
                        if (Track.MPil(iNext)>0) LeftRight=true;
                    }
                    if (LeftRight==false) { /*позиции не пересекаются. Место позиции справа*/
                        coorX=Track.CoorX[coorI]+39;
                        coorY=Track.CoorY[coorI]+37;
                        // The label box is 14 px wide for one digit and 25 px for two. Right-hand
                        // labels sit at (x+39, y+37) and lower ones at (x+10, y+54).
                        if (sDrawPos.length() == 1) {
                            tempCanvas.drawRect(new Rect(coorX-1, coorY-16, coorX + 13, coorY+2), paintFon1);
                            tempCanvas.drawText(sDrawPos, (float) coorX, (float) coorY, paintFon);
                        } else {
                            tempCanvas.drawRect(new Rect(coorX-1, coorY-16, coorX+24, coorY+2), paintFon1);
                            tempCanvas.drawText(sDrawPos, (float) coorX, (float) coorY, paintFon);
                        }
                    }else{ /*позиции пересекаются, позиция сдвигается вниз*/
                        coorX=Track.CoorX[coorI]+10;
                        coorY=Track.CoorY[coorI]+54;
                        if (sDrawPos.length() == 1) {
                            tempCanvas.drawRect(new Rect(coorX-1, coorY-16, coorX + 13, coorY+2), paintFon1);
                            tempCanvas.drawText(sDrawPos, (float) coorX, (float) coorY, paintFon);
                        } else {
                            tempCanvas.drawRect(new Rect(coorX-1, coorY-16, coorX+24, coorY+2), paintFon1);
                            tempCanvas.drawText(sDrawPos, (float) coorX, (float) coorY, paintFon);
                        }

                    }
                    // Names are written at the label's x+1, 14 px below the cell's top, in the
                    // team's fore color.
                    if (Track.ShowSportsmenNames) {
                        paintFon2.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[pil]]));
                        tempCanvas.drawText(Pilot.Nam[pil], (float) coorX + 1, (float) Track.CoorY[coorI] + 14, paintFon2);
                    }
                }
            }
        }
        vr.setImageBitmap(tempBitmap); /*отобразили на экран*/
    }

	/**
	 * Reads the cell coordinates of the current calendar track from raw resource "atr_" +
	 * lowercase Track.TrackFile. After two header lines, each pair of lines is x then y, stored
	 * doubled. Track.Len ends as the last pair's index minus one, so the last pair becomes
	 * end-marker cell Len+1. In the BI league one more pair holds the range start and length,
	 * halved back. Example: 52 pairs give cells 0..50 and end marker 51; for BI, 53 pairs give the
	 * same plus the range pair.
	 */
	public static void LoadTrack(Context context) {
		/*Загружаем координаты клеток трека для текущей гонки*/
		int ResID = context.getResources().getIdentifier("atr_"+Track.TrackFile[(Track.Calendar[Main.RC])].toLowerCase(), "raw", context.getPackageName());

		Scanner textReader = new Scanner(context.getResources().openRawResource(ResID));
		textReader.nextLine();
		textReader.nextLine();
		// Пока в файле есть что читать
		int i=-1;
		while(textReader.hasNext())
		{
			// Считываем пару строк - координаты клетки
			i=i+1;
			int x=Integer.valueOf(textReader.nextLine());
			int y=Integer.valueOf(textReader.nextLine());
			Track.CoorX[i]=x*2;
			Track.CoorY[i]=y*2;
			Track.Len=i;
		}
		Track.Len--;
		if (Scen.Leag("BI")) { /*последняя пара - начало и длина стрельбища*/
			Biat.SRStart=Track.CoorX[Track.Len+1]/2;
			Biat.SRLen=Track.CoorY[Track.Len+1]/2;
			Track.Len--;
		}
		// Не забываем закрыть чтение файла
		textReader.close();
	}
    /**
     * Handover animation: two figures move right to left across the 600x115 strip over frames
     * 0..26, both labeled with the incoming pilot's race position.
     */
    public void ShowMult_EstafetChange(){
        String s;
        int iCurP=Track.CurPil;
        if (MultTick ==0){
            int P1=Team.Pil(Pilot.PTeam[iCurP], 1);
            int P2=Team.Pil(Pilot.PTeam[iCurP], 2);
            // The outgoing pilot is whichever of the team's slots 1 and 2 is not the current
            // pilot.
            if (P1==iCurP)  MultEstPrevP=P2; else MultEstPrevP = P1;
            LayoutMyXod.setVisibility(View.GONE);
            LayoutMult.setVisibility(View.VISIBLE);
            tempBitmapM = Bitmap.createBitmap(600, 115, Bitmap.Config.RGB_565);
            tempCanvasM = new Canvas(tempBitmapM);

            bitmapfon = BitmapFactory.decodeResource(getResources(), R.drawable.background1);
            Paint paintM1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempCanvasM.drawBitmap(bitmapfon, 0, 0, paintM1);

            s=Pilot.PPic(iCurP);
            pil2 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            s=Pilot.PPic(MultEstPrevP);/*передающий эстафету*/
            pil1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            tMultZagl.setText("Передача эстафеты команды "+Team.Nam[Pilot.PTeam[iCurP]]+"...");
            MultX1 = 540; MultY1 = 30;
            MultX2 = 440; MultY2 = 50;
        }
        // Frames 1..14: the outgoing figure moves 13 px per frame while the incoming one speeds up
        // by 1 px each frame. Frames 15..26: the incoming figure moves 10 + t/2 px and the
        // outgoing one slows to 0. Worked: X1 goes from 540 to 358 by frame 14 and ends at 292; X2
        // goes from 440 to 335 and ends at 95.
        if (MultTick>=1&MultTick<=14){
            MultX1 -= 13;
            MultX2 -= MultTick;
        }
        if (MultTick>=15&MultTick<=26){
            MultX2 -=  (10+(MultTick/2));
            MultX1 -=  26-MultTick;
        }
        // Frame 26 is still drawn; clearing onMultik only stops TickMultik from asking for more
        // frames.
        if (MultTick==26)
        {
            onMultik=false;
        }
        MultTick++;
        Rect dst = new Rect(MultX1,MultY1,MultX1+39,MultY1+39);
        Rect dst0 = new Rect(MultX2,MultY2,MultX2+39,MultY2+39);

        tempCanvasM.drawBitmap(bitmapfon, 0, 0, null);
        tempCanvasM.drawBitmap(pil1, null, dst, null);
        tempCanvasM.drawBitmap(pil2, null, dst0, null);
        Paint paintM2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintM2.setTextSize(20);
        paintM2.setStyle(Paint.Style.FILL);
        paintM2.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[iCurP]]));
        paintM2.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
        Paint paintFon1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon1.setStyle(Paint.Style.FILL);
        paintFon1.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[iCurP]]));
        // The label box is 25 px wide for two digits and 15 px otherwise, drawn just right of each
        // sprite.
        String sDrawPos = String.valueOf(Track.PilPos(iCurP));
        Rect rect;
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX1 + 38, MultY1 + 21, MultX1 + 63, MultY1 + 39);
        } else {
            rect = new Rect(MultX1 + 38, MultY1 + 21, MultX1 + 53, MultY1 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon1);
        tempCanvasM.drawText(sDrawPos, (float) MultX1 + 39, (float) MultY1 + 37, paintM2);
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX2 + 38, MultY2 + 21, MultX2 + 63, MultY2 + 39);
        } else {
            rect = new Rect(MultX2 + 38, MultY2 + 21, MultX2 + 53, MultY2 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon1);
        tempCanvasM.drawText(sDrawPos, (float) MultX2 + 39, (float) MultY2 + 37, paintM2);
        vm.setImageBitmap(tempBitmapM); /*отобразили на экран*/
    }
    /**
     * Overtaking animation over frames 0..26. Frame 0 loads the current pilot and one or two
     * rivals. The per-frame motion depends on SucObgon, and the position labels swap after frame
     * 16 only when the overtake succeeded (SucObgon 2 or 3).
     */
    public void ShowMult_Obgon(){
        String s;
        if (Main.Tutorial[21]==false) openTutorial(21);

        if (MultTick ==0){
            LayoutMyXod.setVisibility(View.GONE);
            LayoutMult.setVisibility(View.VISIBLE);
            tempBitmapM = Bitmap.createBitmap(600, 115, Bitmap.Config.RGB_565);
            tempCanvasM = new Canvas(tempBitmapM);

            bitmapfon = BitmapFactory.decodeResource(getResources(), R.drawable.background1);
            Paint paintM1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempCanvasM.drawBitmap(bitmapfon, 0, 0, paintM1);

            s=Pilot.PPic(Track.CurPil); /* обгоняющий*/
            pil1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            // SucObgon 2 or -1 involves one rival, Track.MPilAnother. Other results involve two:
            // that rival and the occupant of the cell behind, wrapping at 0.
            if (SucObgon==2|SucObgon==-1){
                /** Обгон одного соперника **/
                s=Pilot.PPic(Track.MPilAnother(Track.CurPil));
                pil2 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
                tMultZagl.setText(Pilot.Nam[Track.CurPil]+" пытается обогнать "+Pilot.Nam[Track.MPilAnother(Track.CurPil)]);
                MultObgon2 = true;
                MultObgon3 = false;
            }else{
                /** Проход через двух соперников **/
                MultObgon2 = true;
                MultObgon3 = true;
                int iPil3=Track.MPilAnother(Track.CurPil);
                int iPil2;
                if (Track.PCoor[Track.CurPil]==0) iPil2=Track.MPilE(Track.Len,Track.CurPil); else iPil2=Track.MPilE(Track.PCoor[Track.CurPil]-1,Track.CurPil);
                String s2=Pilot.PPic(iPil2);
                String s3=Pilot.PPic(iPil3);
                pil2 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s2, "drawable", getPackageName()));
                pil3 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s3, "drawable", getPackageName()));
                /*стоящих пилотов не рисуем*/
                if (Track.PCon[iPil2]>=2) MultObgon2 = false;
                if (Track.PCon[iPil3]>=2) MultObgon3 = false;
            }

            MultX1 = 540; MultY1 = 70;
            MultX2 = 470; MultY2 = 70;
            MultX3 = 400; MultY3 = 70;
        }
        /**Движемся А1 А2 А3**/
        if (MultTick>=1&MultTick<=6){
            // Frames 1..6: the overtaker moves 17 px per frame against the rivals' 10 and rises 7
            // px per frame (Y 70 to 28). Frames 7..9 close up the queue, and frames 10 and 11 hold
            // still.
            MultX1 -= 17;
            MultX2 -= 10;
            MultX3 -= 10;
            MultY1 -= 7;
        }
        //Стоят в очереди А1 А2 А3
        if (MultTick>=7&MultTick<=9){
            MultX1 -= 15;
            MultX2 -= 10;
            MultX3 -= 10;
        }
        //А1 пытается пройти вперёд
        if (MultTick>=12&MultTick<=20){
            // Frames 12..26 move the figures at speeds that depend on SucObgon; for example, 2
            // moves the overtaker 15 px against the rival's 10, and -1 moves it 10 against 15.
            // Frames 21..26 also bring the overtaker back down to Y 70.
            if (SucObgon==-1){
                MultX1 -= 10; MultX2 -= 15;
            }
            if (SucObgon==0){
                MultX1 -= 10; MultX2 -= 15; MultX3 -= 15;
            }
            if (SucObgon==1){
                MultX1 -= 15; MultX2 -= 10; MultX3 -= 15;
            }
            if (SucObgon==2){
                MultX1 -= 15; MultX2 -= 10;
            }
            if (SucObgon==3){
                MultX1 -= 20; MultX2 -= 10; MultX3 -= 10;
            }
        }
        //публикуют результаты
        if (MultTick==26){
            // The result text for the single-rival cases appears on the last frame.
            if (SucObgon==-1){
                tMultZagl.setText(Pilot.Nam[Track.CurPil]+" не смог обогнать "+Pilot.Nam[Track.MPilAnother(Track.CurPil)]);
            }
            if (SucObgon==2){
                tMultZagl.setText(Pilot.Nam[Track.CurPil]+" обогнал "+Pilot.Nam[Track.MPilAnother(Track.CurPil)]);
            }
        }
        /**ИТОГ - разделяются**/
        if (MultTick>=21&MultTick<=26){
            if (SucObgon==-1){
                MultX1 -= 10; MultX2 -= 15;
            }if (SucObgon==0){
                MultX1 -= 10; MultX2 -= 15; MultX3 -= 15;
            }
            if (SucObgon==1){
                MultX1 -= 5; MultX2 -= 20; MultX3 -= 20;
            }
            if (SucObgon==2){
                MultX1 -= 15; MultX2 -= 10;
            }
            if (SucObgon==3){
                MultX1 -= 20; MultX2 -= 10; MultX3 -= 10;
            }
            MultY1 += 7;
        }
        if (MultTick==26)
        {
            onMultik=false;
        }
        MultTick++;
        Rect dst = new Rect(MultX1,MultY1,MultX1+39,MultY1+39);
        Rect dst0 = new Rect(MultX2,MultY2,MultX2+39,MultY2+39);
        Rect dst1 = new Rect(MultX3,MultY3,MultX3+39,MultY3+39);

        tempCanvasM.drawBitmap(bitmapfon, 0, 0, null);
        tempCanvasM.drawBitmap(pil1, null, dst, null);
        if (MultObgon2==true) tempCanvasM.drawBitmap(pil2, null, dst0, null);
        if (MultObgon3==true) tempCanvasM.drawBitmap(pil3, null, dst1, null);

        Paint paintM2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintM2.setTextSize(20);
        paintM2.setStyle(Paint.Style.FILL);
        paintM2.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[Track.CurPil]]));
        paintM2.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
        Paint paintFon1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon1.setStyle(Paint.Style.FILL);
        paintFon1.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[Track.CurPil]]));
        String sDrawPos;
        // The counter has already been advanced, so values up to 16 cover frames 0..15. Until
        // then, each label shows the order before the overtake (PilPosMultik with false for the
        // overtaker and true for the rival); after that, the flags flip only on success.
        if (MultTick<=16){
            sDrawPos = String.valueOf(Track.PilPosMultik(Track.CurPil,false));
        }else{
            sDrawPos="";
        }
        if (SucObgon<2&MultTick>16) sDrawPos = String.valueOf(Track.PilPosMultik(Track.CurPil,false));
        if (SucObgon>=2&MultTick>16) sDrawPos = String.valueOf(Track.PilPosMultik(Track.CurPil,true));
        Rect rect;
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX1+38, MultY1 + 21, MultX1 + 63, MultY1 + 39);
        } else {
            rect = new Rect(MultX1+38, MultY1 + 21, MultX1 + 53, MultY1 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon1);
        tempCanvasM.drawText(sDrawPos, (float) MultX1 + 39, (float) MultY1 + 37, paintM2);

        int iPil2=Track.MPilAnother(Track.CurPil);
        Paint paintM22 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintM22.setTextSize(20);
        paintM22.setStyle(Paint.Style.FILL);
        paintM22.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[iPil2]]));
        paintM22.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
        Paint paintFon12 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon12.setStyle(Paint.Style.FILL);
        paintFon12.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[iPil2]]));
        if (MultTick<=16){
            sDrawPos = String.valueOf(Track.PilPosMultik(iPil2,true));
        }else{
            if (SucObgon<2&MultTick>16) sDrawPos = String.valueOf(Track.PilPosMultik(iPil2,true));
            if (SucObgon>=2&MultTick>16) sDrawPos = String.valueOf(Track.PilPosMultik(iPil2,false));
        }
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX2 + 38, MultY2 + 21, MultX2 + 63, MultY2 + 39);
        } else {
            rect = new Rect(MultX2 + 38, MultY2 + 21, MultX2 + 53, MultY2 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon12);
        tempCanvasM.drawText(sDrawPos, (float) MultX2 + 39, (float) MultY2 + 37, paintM22);
        vm.setImageBitmap(tempBitmapM); /*отобразили на экран*/
    }
    /**
     * Drop-out animation over frames 0..26: an approach, a jump along a sine arc, then either
     * driving on or stopping. On the last frame, a pilot who dropped out in normal mode gets a
     * message.
     */
    public void ShowMult_Sxod(){
        /**ПОДХОД**/
        String s;

        if (MultTick ==0){
            LayoutMyXod.setVisibility(View.GONE);
            LayoutMult.setVisibility(View.VISIBLE);
            tempBitmapM = Bitmap.createBitmap(600, 115, Bitmap.Config.RGB_565);
            tempCanvasM = new Canvas(tempBitmapM);
            bitmapfon = BitmapFactory.decodeResource(getResources(), R.drawable.background1);
            Paint paintM1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempCanvasM.drawBitmap(bitmapfon, 0, 0, paintM1);
            s=Pilot.PPic(Track.CurPil);
            pil1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            MultX1 = 540; MultY1 = 40;
            tMultZagl.setText(Pilot.Nam[Track.CurPil]+" рискует сойти");

            // The game is saved on frame 0 when the pilot is out, before the result is shown.
            if (MultSxod& Main.RejimOtladki == 0) AutoSaveGame();

        }
        //Подкатился А1
        if (MultTick>=1&MultTick<=3){
            MultX1 -= 15;
        }
        // Движемся по дуге
        if (MultTick>=4&MultTick<=19){
            MultX1 -= 10;
            // Frames 4..19 trace one full sine period, Y = 40 - 38*sin((t-4)*6.28/16). Example:
            // t=8 gives about 2, the top of the arc; t=12 gives about 40; t=16 gives about 78.
            MultY1 = (int) Math.round(40 -Math.sin ((MultTick-4)*6.28/16) * 38);
        }
        //Если сошел, то спускается вниз, если нет - едет дальше
        if (MultTick>=20&MultTick<=26){
            // Frames 20..26: a pilot still in the race drives on at 15 px per frame; one who
            // dropped out keeps its x and shifts 1 px vertically each frame.
            if (MultSxod==false){
                MultX1 -= 15;
            }
            if (MultSxod==true){
                MultY1 -= 1;
            }
        }
        if (MultTick==26)
        {
            onMultik=false; /*конец рисовки, обработка результата*/
            // The message variants depend on Pilot.CanInj, Scen.RazrCar and Scen.Woman; the last
            // two only choose the wording.
            if (MultSxod& Main.RejimOtladki == 0) {
                if (Pilot.CanInj[Track.CurPil] == false) {
                    if (Scen.RazrCar) RaceShowMessage(Pilot.Nam[Track.CurPil]+" вылетает с трассы!");
                    if (Scen.RazrCar==false) RaceShowMessage(Pilot.Nam[Track.CurPil]+" падает и получает травму!");
                } else {
                    if (Scen.Woman == false) {
                        if (Scen.RazrCar) RaceShowMessage(Pilot.Nam[Track.CurPil] + " вылетает! Спортсмену требуется медицинская помощь!");
                        if (Scen.RazrCar==false) RaceShowMessage(Pilot.Nam[Track.CurPil]+" получает тяжелую травму! Он не может подняться!");
                    } else {
                        if (Scen.RazrCar) RaceShowMessage(Pilot.Nam[Track.CurPil] + " вылетает! Ей требуется медицинская помощь!");
                        if (Scen.RazrCar==false) RaceShowMessage(Pilot.Nam[Track.CurPil]+" получает травму! Она не может подняться!");
                    }
                }
            }
        }

        MultTick++;
        Rect dst = new Rect(MultX1,MultY1,MultX1+39,MultY1+39);
        tempCanvasM.drawBitmap(bitmapfon, 0, 0, null);
        tempCanvasM.drawBitmap(pil1, null, dst, null);

        Paint paintM2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintM2.setTextSize(20);
        paintM2.setStyle(Paint.Style.FILL);
        paintM2.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[Track.CurPil]]));
        paintM2.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
        Paint paintFon1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon1.setStyle(Paint.Style.FILL);
        paintFon1.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[Track.CurPil]]));
        String sDrawPos = String.valueOf(Track.PilPosMultik(Track.CurPil,true));
        Rect rect;
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX1+38, MultY1 + 21, MultX1 + 63, MultY1 + 39);
        } else {
            rect = new Rect(MultX1+38, MultY1 + 21, MultX1 + 53, MultY1 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon1);
        tempCanvasM.drawText(sDrawPos, (float) MultX1 + 39, (float) MultY1 + 37, paintM2);
        vm.setImageBitmap(tempBitmapM); /*отобразили на экран*/
    }
    /**
     * Shooting animation for the BI league, over frames 0..26. Biat.SMType sets the scene: 1..5 is
     * a shot with a flying bullet, 6..10 a penalty loop, and 11..15 the end of that loop. Each
     * scene has its own start point x0,y0.
     */
    public void ShowMult_Shoot(){
        long x0; long y0;
        x0=0; y0=0;
        if (Biat.SMType>=11&Biat.SMType<=15) {x0=450; y0=70; } /*завершение штрафного круга*/
        if (Biat.SMType>=6&Biat.SMType<=10) {x0=270; y0=10; } /*штрафной круг*/
        if (Biat.SMType>=1&Biat.SMType<=5) {x0=450; y0=40; } /*стрельба*/
        String s;
        if (MultTick ==0){
            LayoutMyXod.setVisibility(View.GONE);
            LayoutMult.setVisibility(View.VISIBLE);
            tempBitmapM = Bitmap.createBitmap(600, 115, Bitmap.Config.RGB_565);
            tempCanvasM = new Canvas(tempBitmapM);
            bitmapfon = BitmapFactory.decodeResource(getResources(), R.drawable.background1);
            Paint paintM1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempCanvasM.drawBitmap(bitmapfon, 0, 0, paintM1);
            s=Pilot.PPic(Track.CurPil);
            pil1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            if (Biat.SMType>=1&Biat.SMType<=5){
                MultX1= (int) x0; MultY1= (int) y0;
                MultX2= MultX1-10; MultY2= MultY1+12;
            }
            if (Biat.SMType>=6&Biat.SMType<=15){
                MultX1 = (int) x0; MultY1= (int)y0;
            }
            if (Biat.SMType>=1&Biat.SMType<=5) tMultZagl.setText(Pilot.Nam[Track.CurPil]+" стреляет...");
            if (Biat.SMType>=6&Biat.SMType<=10) tMultZagl.setText(Pilot.Nam[Track.CurPil]+" на штрафном круге...");
            if (Biat.SMType>=11&Biat.SMType<=15) tMultZagl.setText(Pilot.Nam[Track.CurPil]+" завершает штрафной круг...");
            if (Biat.SMType<=5) {
                biatbut1=BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("buttonshoot", "drawable", getPackageName()));
            }else {
                biatbut1=BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("buttonshkrug", "drawable", getPackageName()));
            }
        }
        tempCanvasM.drawBitmap(bitmapfon, 0, 0, null);
        // The panel shows SRPrev, which is refreshed from the lane on frame 20, the frame on which
        // the bullet arrives.
        int iSR = Biat.SRNomByPilot(Track.CurPil);
        if (MultTick==20){
            for (int i=0;i<=4;i++){
                Biat.SRPrev[i]=Biat.SR[iSR][i];
            }
        }
        /*мишени стрельбища*/
        Rect rect = new Rect();
        // Target panel at x 10..40: five circles 20 px apart, colored by SRPrev with the same
        // value-to-color mapping as DrawTrack.
        rect.set(10, 5, 40, 110);

        Paint paintFS1 = new Paint();
        paintFS1.setColor(Color.LTGRAY);
        paintFS1.setStyle(Paint.Style.FILL);
        tempCanvasM.drawRect(rect, paintFS1);

        paintFS1.setColor(Color.BLACK);
        paintFS1.setStyle(Paint.Style.STROKE);
        rect.set(10, 5, 40, 110);
        tempCanvasM.drawRect(rect, paintFS1);
        for (int i=0;i<=4;i++) {
            if (Biat.SRPrev[i]==0) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H00000000&")));
            if (Biat.SRPrev[i]==1) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H00FFFFFF&")));
            if (Biat.SRPrev[i]==2) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H000000C0&")));
            if (Biat.SRPrev[i]==3) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H00C0C0FF&")));
            if (Biat.SRPrev[i]==4) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H008080FF&")));
            paintFS1.setStyle(Paint.Style.FILL);
            tempCanvasM.drawCircle(25,-2+(20*(i+1)),8,paintFS1);
        }

        /**Оставшиеся дополнительные патроны**/

        if (Track.SorevnType[Main.RC]==45&Biat.SR[iSR][5]>0&Biat.SR[iSR][5]<3&Biat.SMType<=5) {
            // When Track.SorevnType for this race is 45, the lane's sixth value is 1 or 2 and a
            // shot is in progress, 3 minus that value bullet icons are drawn, 8 px apart.
            biatbut2 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("iconbullet", "drawable", getPackageName()));
            for (int i = 1; i <= (3 - Biat.SR[iSR][5]); i++) {
                MultX2 = 45;
                MultY2 = 5 + (8 * (i - 1));
                Rect rectBullet = new Rect(MultX2, MultY2, MultX2 + 16, MultY2 + 6);
                tempCanvasM.drawBitmap(biatbut2, null, rectBullet, null);
            }
        }
        // While the player has to press the button, the counter is decremented here and
        // incremented below, so the same frame repeats with the button drawn at (510,15)-(590,95).
        if (Track.waitplayerxodshoot) {
            MultTick--; /*ждём, пока игрок нажмёт кнопку*/
            Rect rectButton = new Rect(510, 15,590,95);
            if (biatbut1==null) {
                if (Biat.SMType <= 5) {
                    biatbut1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("buttonshoot", "drawable", getPackageName()));
                } else {
                    biatbut1 = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("buttonshkrug", "drawable", getPackageName()));
                }
            }
            tempCanvasM.drawBitmap(biatbut1, null, rectButton, null);
        }
        if (MultTick>=0){
            if (Biat.SMType>=6&Biat.SMType<=10) {
                // Penalty loop: X = x0+180*sin(t*3.14/52) and Y = y0+60*cos(t*3.14/52). With x0
                // 270 and y0 10, t=0 gives (270,70) and t=26 gives about (450,10). The closing
                // scene runs the mirror path from x0 450 and y0 70: t=0 gives (450,10) and t=26
                // gives about (270,70).
                MultX1=  (int)(Math.round(180*Math.sin(MultTick*3.14/(26*2)))+x0);
                MultY1=  (int)(Math.round(60*Math.cos(MultTick*3.14/(26*2)))+y0);
            }
            if (Biat.SMType>=11&Biat.SMType<=15) {
                MultX1 = (int)(x0 - Math.round(180*Math.sin(MultTick*3.14/(26*2))));
                MultY1 = (int)(y0 - Math.round(60*Math.cos(MultTick*3.14/(26*2))));
            }
            /**пуля летит к мишени**/
            if (Biat.SMType>=1&Biat.SMType<=5){
                // The target circle at (x0-220, y0+15) takes the hit or miss color from frame 20.
                // The bullet starts at (x0-10, y0+12) and moves 10 px left and Biat.SMDirection px
                // vertically per frame; on a hit it stays at its frame-20 position.
                if (MultTick<20) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H00000000&")));/**черный - выстрел ещё не долетел**/
                if (MultTick>=20&Biat.SMSuccess==true) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H00FFFFFF&")));/**БЕЛЫЙ - попадание**/
                if (MultTick>=20&Biat.SMSuccess==false) paintFS1.setColor(Color.parseColor(Main.ColorFromVB("&H000000C0&")));/**КРАСНЫЙ - промах**/
                paintFS1.setStyle(Paint.Style.FILL);
                tempCanvasM.drawCircle((int)x0-220,(int)y0+15,20,paintFS1);
                int iMult=MultTick;
                if (Biat.SMSuccess==true&MultTick>=20) iMult=20;
                MultX2=(int)x0-10-(iMult*10);/*Куда летит пуля от стрелка?*/
                MultY2=(int)y0+12+(iMult*Biat.SMDirection);

                if (MultTick==0) biatbut2= BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("iconbullet", "drawable", getPackageName()));
                Rect rectBullet = new Rect(MultX2,MultY2,MultX2+16,MultY2+6);
                tempCanvasM.drawBitmap(biatbut2, null, rectBullet, null);
            }
        }
        if (MultTick>=26)
        {
            onMultik=false; /*конец рисовки, обработка результата*/
        }
        MultTick++;
        Rect dst = new Rect(MultX1,MultY1,MultX1+39,MultY1+39);
        tempCanvasM.drawBitmap(pil1, null, dst, null);

        Paint paintM2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintM2.setTextSize(20);
        paintM2.setStyle(Paint.Style.FILL);
        paintM2.setColor(Color.parseColor(Team.ForeCol[Pilot.PTeam[Track.CurPil]]));
        paintM2.setTypeface(Typeface.create(TFPos, Typeface.NORMAL));
        Paint paintFon1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFon1.setStyle(Paint.Style.FILL);
        paintFon1.setColor(Color.parseColor(Team.BackCol[Pilot.PTeam[Track.CurPil]]));
        String sDrawPos = String.valueOf(Track.PilPosMultik(Track.CurPil,true));
        if (sDrawPos.length() == 2) {
            rect = new Rect(MultX1 + 38, MultY1 + 21, MultX1 + 63, MultY1 + 39);
        } else {
            rect = new Rect(MultX1 + 38, MultY1 + 21, MultX1 + 53, MultY1 + 39);
        }
        tempCanvasM.drawRect(rect, paintFon1);
        tempCanvasM.drawText(sDrawPos, (float) MultX1 + 39, (float) MultY1 + 37, paintM2);
        vm.setImageBitmap(tempBitmapM); /*отобразили на экран*/
    }
    /**
     * Table redraw that also works in skip mode: Main.RejimOtladki is forced to 0 for the call and
     * then restored. In race view (TableRej 0) with MD.RacePosUp above 0, the place cells of rows
     * 1..RacePosUp get #A368E45A and the rest up to row 6 are cleared; in other cases rows 1..6
     * are cleared.
     */
    public void DrawTable(boolean bReDrawBackground){
        int ti=Main.RejimOtladki;
        Main.RejimOtladki=0; /*таблица рисуется при любом режиме*/
        /*подсветка мест, проходящих дальше*/
        if (Track.TableRej==0&MD.RacePosUp>0) {
            for (int i=1;i<=MD.RacePosUp;i++){
                tRT[i][0].setBackgroundColor(Color.parseColor("#A368E45A"));
            }
            for (int i=MD.RacePosUp+1;i<=6;i++){
                tRT[i][0].setBackgroundColor(Color.TRANSPARENT);
            }
        }else{
            for (int i=1;i<=6;i++){
                tRT[i][0].setBackgroundColor(Color.TRANSPARENT);
            }
        }


        DrawTable();
        Main.RejimOtladki=ti;
        Draw_Shapka();
    }
    /**
     * Redraws the table in one of two layouts: teams (TableRej 2, two rows per team) or pilots (0
     * for the race view, 1 for personal standings), with column 3 chosen by TablePTeam3Rej or
     * TableP3Rej. Rows are addressed by position, so no sorting is needed, and rows after the last
     * one filled are hidden.
     */
    public void DrawTable() {
        if (Main.RejimOtladki >= 2) return; /*если пропустили гонку, то ничего не нужно*/

        String sOut;
        Drawable img;
        Typeface typeFace = Typeface.createFromAsset(getAssets(),"caracot.ttf");

        if (Track.TableRej == 2) {
            /** ТАБЛИЦА КОМАНД **/
            TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(30), TableRow.LayoutParams.MATCH_PARENT);
            tRT[0][3].setLayoutParams(params);

            tRT[0][0].setText("Н");
            tRT[0][1].setText("Команда");
            tRT[0][2].setText("Очки");
            if (Track.TablePTeam3Rej==2){
                tRT[0][3].setText("Прош.");
            }else{
                tRT[0][3].setText("+Очк.");
            }
            // g counts the active teams among 1..19. The team in place m uses row 2m-1 for data
            // and row 2m for pilot names. Example: place 3 uses rows 5 and 6.
            int g=0;
            for (int i = 1; i <= 19; i++) {
                if (Team.TA[i]) {
                    g++;
                    int m = Track.TeamPos(i); /*место команды*/
                    params = new TableRow.LayoutParams(dpToPx(30), TableRow.LayoutParams.MATCH_PARENT);
                    tRT[m][3].setLayoutParams(params);

                    tRT[2 * m - 1][0].setText(m + "."); /** Место **/
                    tRT[2 * m - 1][1].setText(Team.Nam[i]);  /** Имя**/
                    img = getResources().getDrawable(getResources().getIdentifier(Team.PPic(i), "drawable", getPackageName()));
                    tRT[2 * m - 1][1].setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    tRT[2 * m - 1][2].setText(String.valueOf(Track.TeamTotalScore(i))); /** Очки **/
                    // Column 3 shows points gained in modes 0 and 1. In mode 2 it shows last
                    // season's place with an arrow: 0 or the same place shows imgNorm, a larger
                    // old number shows imgUp, and a smaller one shows imgDown.
                    if (Track.TablePTeam3Rej<=1) tRT[2 * m - 1][3].setText("+" + Track.TeamNabScore(i)); /** Набранные очки **/
                    if (Track.TablePTeam3Rej==2){
                        tRT[2 * m - 1][3].setText(String.valueOf(Team.LastChamp[i]));
                        if (Team.LastChamp[i]==0|Team.LastChamp[i]==Track.TeamPos(i)) tRT[2 * m - 1][3].setCompoundDrawablesWithIntrinsicBounds(imgNorm, null, null, null);
                        if (Team.LastChamp[i]>Track.TeamPos(i)&Team.LastChamp[i]!=0) tRT[2 * m - 1][3].setCompoundDrawablesWithIntrinsicBounds(imgUp, null, null, null);
                        if (Team.LastChamp[i]<Track.TeamPos(i)&Team.LastChamp[i]!=0) tRT[2 * m - 1][3].setCompoundDrawablesWithIntrinsicBounds(imgDown, null, null, null);
                    }
                    tRT[2 * m][1].setText("("+ Team.PilotNames(i) + ")"); /*пишутся пилоты */
                    tRT[2 * m][1].setSingleLine(true);
                    tRT[2 * m][1].setCompoundDrawables(null, null, null, null);
                    /** Цвет **/
                    tRT[2 * m - 1][0].setBackgroundColor(Color.TRANSPARENT);
                    tRT[2 * m - 1][1].setBackgroundColor(Color.TRANSPARENT);
                    tRT[2 * m - 1][2].setBackgroundColor(Color.TRANSPARENT);
                    tRT[2 * m - 1][3].setBackgroundColor(Color.TRANSPARENT);
                    tRT[2 * m - 1][1].setBackgroundColor(Color.TRANSPARENT);
                    tRT[2 * m - 1][1].setTextColor(Color.GRAY);
                    tRT[2 * m][1].setTextColor(Color.GRAY);
                    if (i == Main.YT) {
                        tRT[2 * m - 1][0].setTypeface(typeFace, Typeface.BOLD);
                        tRT[2 * m - 1][1].setTypeface(typeFace, Typeface.BOLD);
                        tRT[2 * m - 1][2].setTypeface(typeFace, Typeface.BOLD);
                        tRT[2 * m - 1][3].setTypeface(typeFace, Typeface.BOLD);
                        tRT[2 * m][1].setTypeface(typeFace, Typeface.BOLD_ITALIC);
                    }
                    if (i != Main.YT) {
                        tRT[2 * m - 1][0].setTypeface(typeFace, Typeface.NORMAL);
                        tRT[2 * m - 1][1].setTypeface(typeFace, Typeface.NORMAL);
                        tRT[2 * m - 1][2].setTypeface(typeFace, Typeface.NORMAL);
                        tRT[2 * m - 1][3].setTypeface(typeFace, Typeface.NORMAL);
                        tRT[2 * m][1].setTypeface(typeFace, Typeface.ITALIC);
                    }
                    if (Track.TablePTeam3Rej != 2) {
                        tRT[2 * m - 1][3].setGravity(Gravity.RIGHT);
                    } else {
                        tRT[2 * m - 1][3].setGravity(Gravity.LEFT);
                    }

                    tRT[2 * m][0].setVisibility(View.GONE);
                    tRT[2 * m][2].setVisibility(View.GONE);
                    tRT[2 * m][3].setVisibility(View.GONE);
                    // The pilot-names row is shown only in mode 1.
                    if (Track.TablePTeam3Rej != 1) {
                        tRT[2 * m][1].setVisibility(View.GONE);
                    } else {
                        tRT[2 * m][1].setVisibility(View.VISIBLE);
                    }
                    tRT[2 * m - 1][0].setVisibility(View.VISIBLE);
                    tRT[2 * m - 1][1].setVisibility(View.VISIBLE);
                    tRT[2 * m - 1][2].setVisibility(View.VISIBLE);
                    tRT[2 * m - 1][3].setVisibility(View.VISIBLE);
                    tRTRow[2 * m+1].setVisibility(View.VISIBLE);
                    tRTRow[2 * m].setVisibility(View.VISIBLE);

                }
            }
            // Rows after 2g are hidden; tRTRow is offset by one from tRT.
            for (int i = 2 * g + 1; i <= 24; i++) {
                tRTRow[i+1].setVisibility(View.GONE);
            }
        }
        /********** ТАБЛИЦА ПИЛОТОВ **********/
        if (Track.TableRej == 0 | Track.TableRej == 1) {
            /**Шапка**/
            tRT[0][0].setText("Н");
            tRT[0][1].setText("Фамилия");
            tRT[0][2].setText("Очки");

            if (Track.TableP3Rej == 0) {
                tRT[0][3].setText("Время");
            }
            if (Track.TableP3Rej == 1) {
                tRT[0][3].setText("Команда   ");
            }
            if (Track.TableP3Rej == 2) {
                tRT[0][3].setText("+Очк.");
            }
            if (Track.TableP3Rej == 3) {
                tRT[0][3].setText("Пит");
            }
            if (Track.TableP3Rej == 9) {
                tRT[0][3].setText("ПрошСз");
            }
            if (Track.TableP3Rej == 8) {
                tRT[0][3].setText("Место");
            }
            if (Track.TableP3Rej == 4) {
                tRT[0][3].setText("Гр.");
            }
            if (Track.TableP3Rej == 5) {
                tRT[0][3].setText("Энер.");
            }
            if (Track.TableP3Rej == 6) {
                tRT[0][3].setText("Время");
            }
            if (Track.TableP3Rej == 7) {
                tRT[0][3].setText("Хар-ки");
            }
            // Column 3 is 50 dp wide for team names and 30 dp otherwise, in the header and in
            // every filled row.
            if (Track.TableP3Rej == 1) {
                TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(50), TableRow.LayoutParams.MATCH_PARENT);
                tRT[0][3].setLayoutParams(params);
            }
            if (Track.TableP3Rej != 1) {
                TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(30), TableRow.LayoutParams.MATCH_PARENT);
                tRT[0][3].setLayoutParams(params);
            }
            /** Тело таблицы **/
            Drawable imgLogo;
            int m=0;
            for (int i = 1; i <= Pilot.TotalCount; i++) {
                // With & binding tighter than |, personal standings list every pilot with PA set,
                // while the race view lists only pilots for which Track.PilotOnRace holds; m
                // counts the rows filled.
                if (Track.PA[i]&Track.TableRej==1|Track.PilotOnRace(i)&Track.TableRej==0) {/** В личном зачёте - все активные, в гонке - только участники **/
                    m++;/** Порядковый номер**/
                    int iPosiiton;
                    // The row index is the pilot's race position or personal standing, so each
                    // pilot writes straight into its own row.
                    if (Track.TableRej == 0) {
                        iPosiiton = Track.PilPos(i);
                    } else {
                        iPosiiton = Track.LichPos(i);
                    }
                    if (Track.TableP3Rej == 1) {
                        TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(50), TableRow.LayoutParams.MATCH_PARENT);
                        tRT[iPosiiton][3].setLayoutParams(params);
                    }
                    if (Track.TableP3Rej != 1) {
                        TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(30), TableRow.LayoutParams.MATCH_PARENT);
                        tRT[iPosiiton][3].setLayoutParams(params);
                    }
                    /** Цвет **/
                    if (Pilot.PTeam[i] == Main.YT) {
                        // The player's team is shown in bold and others in normal weight; italic
                        // is added when PCon is negative.
                        if (Track.PCon[i]>=0) {
                            tRT[iPosiiton][0].setTypeface(typeFace, Typeface.BOLD);
                            tRT[iPosiiton][1].setTypeface(typeFace, Typeface.BOLD);
                            tRT[iPosiiton][2].setTypeface(typeFace, Typeface.BOLD);
                            tRT[iPosiiton][3].setTypeface(typeFace, Typeface.BOLD);
                        }else{
                            tRT[iPosiiton][0].setTypeface(typeFace, Typeface.BOLD_ITALIC);
                            tRT[iPosiiton][1].setTypeface(typeFace, Typeface.BOLD_ITALIC);
                            tRT[iPosiiton][2].setTypeface(typeFace, Typeface.BOLD_ITALIC);
                            tRT[iPosiiton][3].setTypeface(typeFace, Typeface.BOLD_ITALIC);
                        }
                    }
                    if (Pilot.PTeam[i] != Main.YT) {
                        if (Track.PCon[i]>=0) {
                            tRT[iPosiiton][0].setTypeface(typeFace, Typeface.NORMAL);
                            tRT[iPosiiton][1].setTypeface(typeFace, Typeface.NORMAL);
                            tRT[iPosiiton][2].setTypeface(typeFace, Typeface.NORMAL);
                            tRT[iPosiiton][3].setTypeface(typeFace, Typeface.NORMAL);
                        }else{
                            tRT[iPosiiton][0].setTypeface(typeFace, Typeface.ITALIC);
                            tRT[iPosiiton][1].setTypeface(typeFace, Typeface.ITALIC);
                            tRT[iPosiiton][2].setTypeface(typeFace, Typeface.ITALIC);
                            tRT[iPosiiton][3].setTypeface(typeFace, Typeface.ITALIC);
                        }
                    }
                    /**Текущий - другой цвет**/
                    if (Track.CurPil == i) {
                        // The current pilot's row is shaded #BDFBB7 in every cell except the place
                        // cell, which DrawTable(boolean) may have highlighted.
                        tRT[iPosiiton][1].setBackgroundColor(Color.parseColor("#BDFBB7"));/**Выкрашиваем фон в нужный цвет**/
                        tRT[iPosiiton][2].setBackgroundColor(Color.parseColor("#BDFBB7"));/**Выкрашиваем фон в нужный цвет**/
                        tRT[iPosiiton][3].setBackgroundColor(Color.parseColor("#BDFBB7"));/**Выкрашиваем фон в нужный цвет**/
                    } else {
                        tRT[iPosiiton][1].setBackgroundColor(Color.TRANSPARENT);
                        tRT[iPosiiton][2].setBackgroundColor(Color.TRANSPARENT);
                        tRT[iPosiiton][3].setBackgroundColor(Color.TRANSPARENT);
                    }
                    tRT[iPosiiton][1].setTextColor(Color.GRAY);
                    tRT[iPosiiton][3].setCompoundDrawables(null, null, null, null);
                    /** Флажок состояния **/
                    img = null;
                    // Status flag beside the name. Later checks override earlier ones: broken
                    // stick, then finish (PCon 100), waiting (2..10), out (-1), and the flags for
                    // -2, -3 and -5.
                    if (Biat.BrokenStick[i]>0) img=imgFlagBrokenStick;
                    if (Track.PCon[i] == 100) {
                        img = imgFlagFinish;
                    }
                    if (Track.PCon[i] >= 2&Track.PCon[i]<=10) {
                        img = imgFlagTimer;
                    }
                    if (Track.PCon[i] == -1) {
                        img = imgFlagOut;
                    }
                    if (Track.PCon[i] == -2) {
                        img = imgFlagGreen;
                    }
                    if (Track.PCon[i] == -3) {
                        img = imgFlagYellow;
                    }
                    if (Track.PCon[i] == -5) {
                        img = imgFlagRed;
                    }

                    tRT[iPosiiton][0].setText(iPosiiton + "."); /** Положение **/
                    tRT[iPosiiton][1].setText(Pilot.Nam[i]); /** Имя **/
                    sOut = Pilot.PPic(i); /** Логотип **/
                    imgLogo = getResources().getDrawable(getResources().getIdentifier(sOut, "drawable", getPackageName()));
                    tRT[iPosiiton][1].setCompoundDrawablesWithIntrinsicBounds(imgLogo, null, img, null);

                    tRT[iPosiiton][2].setText(String.valueOf(Track.TotalScore(i))); /** Результат - Очки **/
                    if (Track.TableP3Rej == 0) tRT[iPosiiton][3].setText(Track.DrawTableP3_0(i));
                    if (Track.TableP3Rej == 1) tRT[iPosiiton][3].setText(Team.Nam[Pilot.PTeam[i]]);
                    if (Track.TableP3Rej == 2) tRT[iPosiiton][3].setText("+" + Track.NabScore(i));

                    if (Track.TableP3Rej == 3) {
                        tRT[iPosiiton][3].setText(Track.DrawTableP3_3(i));
                    }
                    if (Track.TableP3Rej == 4) {
                        tRT[iPosiiton][3].setText(Track.DrawTableP3_4(i));
                    }
                    if (Track.TableP3Rej == 6) {
                        tRT[iPosiiton][3].setText(Track.DrawTableP3_5(i));
                    }
                    if (Track.TableP3Rej == 7) {
                        tRT[iPosiiton][3].setText(Track.DrawTableP3_6(i));
                    }
                    // Modes 8 and 9 compare the previous season's place from
                    // Hist.PositionOnPreviosSeason with the current standing. 0 or an equal place
                    // shows imgNorm, a smaller old number shows imgDown, and a larger one shows
                    // imgUp. Example: old place 5 and current place 3 show imgUp. Mode 9 writes
                    // the old place and mode 8 the current one.
                    if (Track.TableP3Rej == 8 | Track.TableP3Rej == 9) {
                        int iPozLast = Hist.PositionOnPreviosSeason(i);
                        int iCurPoz = Track.LichPos(i);
                        if (iPozLast == 0 | iPozLast == iCurPoz) tRT[iPosiiton][3].setCompoundDrawablesWithIntrinsicBounds(imgNorm, null, null, null);
                        if (iPozLast > 0 & iPozLast < iCurPoz) tRT[iPosiiton][3].setCompoundDrawablesWithIntrinsicBounds(imgDown, null, null, null);
                        if (iPozLast > 0 & iPozLast > iCurPoz) tRT[iPosiiton][3].setCompoundDrawablesWithIntrinsicBounds(imgUp, null, null, null);
                        if (Track.TableP3Rej == 9) tRT[iPosiiton][3].setText(" " + iPozLast);
                        if (Track.TableP3Rej == 8) tRT[iPosiiton][3].setText(" " + iCurPoz);
                    }
                    if (Track.TableP3Rej == 5) tRT[iPosiiton][3].setText(String.valueOf(Track.Energy[i]));

                    if (Track.TableP3Rej == 1) {
                        tRT[iPosiiton][3].setGravity(Gravity.LEFT);
                    } else {
                        tRT[iPosiiton][3].setGravity(Gravity.RIGHT);
                    }

                    tRT[iPosiiton][0].setVisibility(View.VISIBLE);
                    tRT[iPosiiton][1].setVisibility(View.VISIBLE);
                    tRT[iPosiiton][2].setVisibility(View.VISIBLE);
                    tRT[iPosiiton][3].setVisibility(View.VISIBLE);
                    tRTRow[iPosiiton+1].setVisibility(View.VISIBLE);
                }
            }
            // Rows after the m-th are hidden.
            for (int i = m + 1; i <= 24; i++) {
                tRTRow[i+1].setVisibility(View.GONE);
            }
        }
    }

    /**
     * The table menu handlers store the mode in Track and redraw. Mode 6 fills column 3 through
     * DrawTableP3_5 and mode 7 through DrawTableP3_6, while mode 5 shows Track.Energy directly.
     */
    public void menu_tablerej_0(MenuItem item){
        Track.TableRej=0;
        DrawTable();
    }
    public void menu_tablerej_1(MenuItem item){
        Track.TableRej=1;
        DrawTable();
    }
    public void menu_tablerej_2(MenuItem item){
        Track.TableRej=2;
        DrawTable();
    }
    public void menu_tablep3rej_0(MenuItem item){
        Track.TableP3Rej=0;
        DrawTable();
    }
    public void menu_tablep3rej_1(MenuItem item){
        Track.TableP3Rej=1;
        DrawTable();
    }
    public void menu_tablep3rej_2(MenuItem item){
        Track.TableP3Rej=2;
        DrawTable();
    }
    public void menu_tablep3rej_3(MenuItem item){
        Track.TableP3Rej=3;
        DrawTable();
    }
    public void menu_tablep3rej_4(MenuItem item){
        Track.TableP3Rej=4;
        DrawTable();
    }
    public void menu_tablep3rej_5(MenuItem item){
        Track.TableP3Rej=5;
        DrawTable();
    }
    public void menu_tablep3rej_6(MenuItem item){
        Track.TableP3Rej=6;
        DrawTable();
    }
    public void menu_tablep3rej_7(MenuItem item){
        Track.TableP3Rej=7;
        DrawTable();
    }
    public void menu_tablep3rej_8(MenuItem item){
        Track.TableP3Rej=8;
        DrawTable();
    }
    public void menu_tablep3rej_9(MenuItem item){
        Track.TableP3Rej=9;
        DrawTable();
    }
    public void menu41_click(MenuItem item){
        Track.TablePTeam3Rej=0;
        DrawTable();
    }
    public void menu42_click(MenuItem item){
        Track.TablePTeam3Rej=1;
        DrawTable();
    }
    public void menu43_click(MenuItem item){
        Track.TablePTeam3Rej=2;
        DrawTable();
    }
    public void menu_allmultik_on(MenuItem item){
        Track.MultikRej=0;
    }
    public void menu_allmultik_off(MenuItem item){
        Track.MultikRej=1;
    }
    /**
     * Toggles the names and redraws at once; DrawTrack returns early in skip mode.
     */
    public void menu_showsportnames(MenuItem item){
        Track.ShowSportsmenNames=!Track.ShowSportsmenNames;
        DrawTrack();
    }
    /**
     * Speed presets as (race ms, animation ms): 180/90, 120/60, 80/40, 50/30 and 40/20. Both
     * timers are rebuilt because each period is fixed at construction.
     */
    public void menu_changespeed_1(MenuItem item){
        Track.RaceSpeed=180;
        Track.RaceMultikSpeed=90;
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }
    public void menu_changespeed_2(MenuItem item){
        Track.RaceSpeed=120;
        Track.RaceMultikSpeed=60;
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }
    public void menu_changespeed_3(MenuItem item){
        Track.RaceSpeed=80;
        Track.RaceMultikSpeed=40;
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }
    public void menu_changespeed_4(MenuItem item){
        Track.RaceSpeed=50;
        Track.RaceMultikSpeed=30;
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }
    public void menu_changespeed_5(MenuItem item){
        Track.RaceSpeed=40;
        Track.RaceMultikSpeed=20;
        cancelTimer();
        cancelTimer_Multik();
        startTimer();
        startTimer_Multik();
    }
    /**Пропуск гонки: доступен, только если наших спортсменов нет на дистанции*/
    public void menu_changespeed_0(MenuItem item){
        // Skipping is refused while any player pilot still races (PCon 0..10), unless the mode is
        // 1. Mode 0 or 3 becomes 3, any other 4, and the rebuilt timer runs at 1 ms.
        boolean NoMyPilot=true;
        for (int i=1;i<=60;i++){
            if (Pilot.PTeam[i]==Main.YT&Track.PCon[i]>=0&Track.PCon[i]<=10) {
                NoMyPilot=false;
            }
        }
        if (Main.RejimOtladki!=1 & !NoMyPilot){
            RaceShowMessage("Нельзя пропустить гонку пока ваши спортсмены на дистанции.");
            return;
        }
        if (Main.RejimOtladki==0|Main.RejimOtladki==3){
            Main.RejimOtladki=3;
        }else{
            Main.RejimOtladki=4;
        }
        cancelTimer();
        startTimer();
    }
    /**
     * Open MainGrid with view mode MD.MGRej 0..5; the race timers stop in onPause while that
     * screen covers this one.
     */
    public void menu_menu61(MenuItem item){
        MD.MGRej=0;
        startActivity(new Intent(this, MainGrid.class));
    }
    public void menu_menu62(MenuItem item){
        MD.MGRej=1;
        startActivity(new Intent(this, MainGrid.class));
    }
    public void menu_menu63(MenuItem item){
        MD.MGRej=2;
        startActivity(new Intent(this, MainGrid.class));
    }
    public void menu_menu64(MenuItem item){
        MD.MGRej=3;
        startActivity(new Intent(this, MainGrid.class));
    }
    public void menu_menu65(MenuItem item){
        MD.MGRej=4;
        startActivity(new Intent(this, MainGrid.class));
    }
    public void menu_menu66(MenuItem item){
        MD.MGRej=5;
        startActivity(new Intent(this, MainGrid.class));
    }
    /**
     * Mode 10 shows the results of calendar entry Main.RC-1, the entry before the current one;
     * ShowPopMenu hides this item when RC is 1.
     */
    public void menu_menu67(MenuItem item){
        MD.MGRej=10;
        MD.RaceItogShow=Main.RC-1;
        startActivity(new Intent(this, MainGrid.class));
    }
    /**
     * Same effect as answering "Да" in openQuitDialog.
     */
    public void menu_menuexit(MenuItem item){
        NeedGameOver=true;
    }
    public void menu_menuspravka(MenuItem item){
        startActivity(new Intent(this, rules.class));
    }
    /**Мигающая рамка вокруг пилота, который сейчас ходит*/
    public void DrawTrack_Flash(){
        // Flashing frame around the moving pilot, called from Tick while the game waits for the
        // player's move or shot. MD.TrackFlashTick cycles through 0..5, using the first color for
        // 0..2 and the second for 3..5, so one blink spans six main ticks. The pilot tile is
        // redrawn at 39x39 and the 3 px frame is drawn over it, without a full board redraw.
        MD.TrackFlashTick++;
        if (MD.TrackFlashTick==6) MD.TrackFlashTick=0;
        int iCurPil=Track.CurPil;
        if (iCurPil>0){
            int iCoor=Track.PCoor[iCurPil];
            Rect dst = new Rect(Track.CoorX[iCoor],Track.CoorY[iCoor],Track.CoorX[iCoor]+39,Track.CoorY[iCoor]+39);
            String s = Pilot.PPic(iCurPil);
            Bitmap bitmapPil = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(s, "drawable", getPackageName()));
            tempCanvas.drawBitmap(bitmapPil, null, dst, null);
            Paint paintFlash = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintFlash.setStyle(Paint.Style.STROKE);
            paintFlash.setStrokeWidth(3);
            if (MD.TrackFlashTick<=2) paintFlash.setColor(Color.parseColor(Main.ColorFromVB("&H00C0FFC0&")));
            if (MD.TrackFlashTick>2) paintFlash.setColor(Color.parseColor(Main.ColorFromVB("&H00008000&")));
            Rect dstFrame = new Rect(Track.CoorX[iCoor]+1,Track.CoorY[iCoor]+1,Track.CoorX[iCoor]+38,Track.CoorY[iCoor]+38);
            tempCanvas.drawRect(dstFrame, paintFlash);
        }
        vr.setImageBitmap(tempBitmap); /*отобразили на экран*/
    }
}
