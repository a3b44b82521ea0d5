/*
 * Runs the game's start screen as one activity that switches between panels: main menu, league
 * choice, season-year choice, gender choice, a seven-question quiz, team choice and a saved-games
 * list. Each choice is written into static fields of Main, MD, Scen and Team, and later steps read
 * them back, so the order is league, then year or gender, then quiz, then team. Quiz questions
 * come from a raw text resource named after the chosen league. Saved games come from a file of
 * eight-line records in the app's external files folder. A background thread compares a published
 * version list with the built-in version, and a self-restarting timer recolours the title every
 * second.
 */
package com.milevan.racemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public class start extends AppCompatActivity {
    /**
     * Time of the last accepted quiz click, used to drop clicks that come less than 600 ms after
     * it.
     */
    long PrevTimeAction=0;
    /**
     * Index 0 is the Next button and 1 to 4 are the answer buttons; on the quiz intro, buttons 1
     * to 3 are relabelled as Yes, No and Back.
     */
    Button[] butVictorina=new Button[5];
    /**
     * Panels of the one layout; each screen method below hides the panels it knows about and shows
     * its own.
     */
    LinearLayout LayoutLeagSel, LayoutMain, LayoutTeamSel, LayoutYearSel, LayoutLoadGame, LayoutLoadGameNextPrev, LayoutGenderSel, LayoutVict;
    Animation animAlpha;
    TextView tVictorina, tZagl;
    Random MyRND;
    /**
     * Recolouring timer; because onFinish restarts it, it keeps running until cancelTimer stops
     * it.
     */
    CountDownTimer MyTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        animAlpha= AnimationUtils.loadAnimation(this,R.anim.alpha);

        LayoutMain=(LinearLayout)findViewById(R.id.LayoutStartMain);
        LayoutLeagSel=(LinearLayout)findViewById(R.id.LayoutStartLSel);
        LayoutVict=(LinearLayout)findViewById(R.id.LayoutStartVictorina);
        LayoutTeamSel=(LinearLayout)findViewById(R.id.LayoutStartChooseTeam);
        LayoutYearSel=(LinearLayout)findViewById(R.id.LayoutYearLSel);
        LayoutLoadGame=(LinearLayout)findViewById(R.id.LayoutLoadGame);
        LayoutLoadGameNextPrev=(LinearLayout)findViewById(R.id.LayoutLoadGameNextPrev);
        LayoutGenderSel=(LinearLayout)findViewById(R.id.LayoutGenderLSel);

        butVictorina[0]=(Button)findViewById(R.id.butVictorinaNext);
        butVictorina[1]=(Button)findViewById(R.id.butVictorinaQ1);
        butVictorina[2]=(Button)findViewById(R.id.butVictorinaQ2);
        butVictorina[3]=(Button)findViewById(R.id.butVictorinaQ3);
        butVictorina[4]=(Button)findViewById(R.id.butVictorinaQ4);

        tVictorina=(TextView)findViewById(R.id.tVictorinaZagl);
        tZagl=(TextView)findViewById(R.id.tStartZagl);

        MyRND=new Random();

        //В старте поехал таймер - изменение цвета заголовка:
        cancelTimer();
        // On a first creation MyTimer is still null, so the cancel call before this does nothing;
        // the timer started here is stopped again in onDestroy or StartGame.
        startTimer();

        // Only the main menu starts visible, whatever visibility the layout file gives the other
        // panels.
        LayoutVict.setVisibility(View.GONE);
        LayoutLeagSel.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.GONE);
        LayoutMain.setVisibility(View.VISIBLE);
        LayoutTeamSel.setVisibility(View.GONE);
        LayoutLoadGame.setVisibility(View.GONE);
        LayoutGenderSel.setVisibility(View.GONE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // These shared static values are reset every time the screen is created, before any
        // league, quiz or saved game is chosen.
        MD.MShowScreen=0;
        MD.DoNotHaveError=true;
        Main.RejimOtladki=0;
        Person.Active=true;

        // Returns at once; the check runs on its own thread and may open the update dialog later.
        CheckVer("ARM", 20260814); // проверка версии:

        // Перехват нажатия "Назад":
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { openQuitDialog(); }
        };
        // Tied to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        Person.StartLevel=2;
        Person.Turn=-1;
    } //-- void onCreate --------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // However the screen is left, its title timer stops with it.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Reads the version list line by line on a worker thread, then on the UI thread looks for
     * lines that begin with GameObz followed by a colon. The number after that prefix is compared
     * with ActualGameVer, and a larger number opens the update dialog. If the page cannot be read,
     * the list stays empty and nothing is shown.
     */
    public void CheckVer(String GameObz, Integer ActualGameVer) {
        final ArrayList<String> GameVers=new ArrayList<String>();
        Thread MyCheckThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The address can be overridden through a system property; otherwise the
                    // built-in default is used.
                    URL url=new URL(System.getProperty("gamever.url", "https://www.gamesite.example/gamever.html"));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Only the connect step has a time limit, ten seconds.
                    urlConnection.setConnectTimeout(10000);
                    BufferedReader reader=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    for (; ;) {
                        String line = reader.readLine();
                        if (line==null) break; // если конец файла.
                        GameVers.add(line);
                    }
                    reader.close();
                } catch (Exception e) {
                    // On any failure, the lines read so far (possibly none) are still handed to
                    // the UI step below.
                    e.printStackTrace();
                }
                // Будем принимать решения уже в основном потоке:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int i;
                        // No dialog once the screen has been left while the page was read.
                        if (isFinishing()) return;
                        // Only a prefix at position 0 counts, so a line that contains the prefix
                        // somewhere in the middle is ignored.
                        for (i=0; i<GameVers.size(); i++) {
                            int p=GameVers.get(i).indexOf(GameObz+":");
                            if (p==0) {
                                // The number is the text between the colon and the line's last
                                // character, and that last character is dropped. For GameObz "ARM"
                                // and the line "ARM:105;", this is substring(4, 7), which gives
                                // "105" and so 105.
                                int PS=Integer.valueOf(GameVers.get(i).substring(p+1+GameObz.length(),GameVers.get(i).length()-1));
                                // Every matching line with a larger number opens its own dialog.
                                if (PS>ActualGameVer) {
                                    openObnovDialog();
                                }
                            }
                        }
                    }
                });
            }
        });
        MyCheckThread.start();
    }

    /**
     * Yes opens the project site and then closes this activity and all below it in the task; No
     * only dismisses the dialog.
     */
    public void openObnovDialog() {
        AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Обновление версии");
        myAlertDialog.setMessage("Вышла новая версия игры. Хотите ли перейти на сайт проекта для обновления?");
        myAlertDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StartMilevanSite();
                finishAffinity();
            }});
        myAlertDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Возврат в главное меню.
            }});
        myAlertDialog.show();
    }

    /**
     * Shown in place of the default back action; Yes finishes the whole task stack below this
     * activity.
     */
    private void openQuitDialog() {
        AlertDialog.Builder quitDialog=new AlertDialog.Builder(this);
        quitDialog.setTitle("Выход: Вы уверены?");
        quitDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }});
        quitDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}});
        quitDialog.show();
    }//-- private void openQuitDialog() ----------------------------------------------------------

    /**
     * A 60-second countdown that ticks every second. onFinish starts the same timer again, so the
     * title changes colour once a second for as long as the timer runs. cancelTimer should come
     * first, or an earlier timer keeps running without a reference.
     */
    void startTimer() {
        MyTimer=new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Tick();
            }
            @Override
            public void onFinish() {
                MyTimer.start();
            }
        };
        MyTimer.start();
    }

    void cancelTimer() {
        if (MyTimer!=null) { MyTimer.cancel(); }
    }

    /**
     * Each channel is drawn from 0 to 255, so any opaque colour can come up.
     */
    void Tick() {
        int r=MyRND.nextInt(256);
        int g=MyRND.nextInt(256);
        int b=MyRND.nextInt(256);
        tZagl.setTextColor(Color.rgb(r,g,b));
    }

    /**
     * The alpha animation plays first, and the league screen opens 500 ms later so the animation
     * can be seen.
     */
    public void butStart(View v) {
        v.startAnimation(animAlpha);
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectLeague();
            }
        },500);
    }

    public void butExitChooseTeam(View v) {
        SelectLeague();
    }

    /**
     * Shows the league panel and fills its eighteen fixed slots from Main's league list, which
     * LoadLeagueList refreshes on every call.
     */
    public void SelectLeague() { //Экран выбора лиги
        LayoutVict.setVisibility(View.GONE);
        LayoutMain.setVisibility(View.GONE);
        LayoutLeagSel.setVisibility(View.VISIBLE);
        LayoutLoadGame.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.GONE);
        LinearLayout LayoutChooseTeam=(LinearLayout)findViewById(R.id.LayoutStartChooseTeam);
        LayoutChooseTeam.setVisibility(View.GONE);

        Main.LoadLeagueList(this); // Подгружаем список лиг.

        // Slots 1 to LeagueListCount+1 are filled, so LeagueListCount is the last index of
        // LeagueList. For example, with LeagueListCount 4, slots 1 to 5 get logos and names and
        // slots 6 to 18 are hidden.
        for (int il=1; il<=Main.LeagueListCount+1; il++) {
            // View ids are looked up by name at run time, so the layout must contain
            // imStartLeagueSelN and tStartLeagueSelN for every slot number used.
            ImageView LLogo=(ImageView)findViewById(getResources().getIdentifier("imStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            TextView LTex=(TextView)findViewById(getResources().getIdentifier("tStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            // The logo is the drawable named after the lowercase league code plus "_zagl", cropped
            // to a circle.
            int rid=getResources().getIdentifier(Main.LeagueList[il-1][0].toLowerCase()+"_zagl","drawable",getPackageName());
            Bitmap BM= BitmapFactory.decodeResource(getResources(),rid);
            RoundedBitmapDrawable roundedDrawable=RoundedBitmapDrawableFactory.create(getResources(),BM);
            roundedDrawable.setCircular(true);
            LLogo.setImageDrawable(roundedDrawable);
            LTex.setText(Main.LeagueList[il-1][1]);
            LLogo.setVisibility(View.VISIBLE);
            LTex.setVisibility(View.VISIBLE);
        }
        // The layout has eighteen slots; any slot beyond the list is hidden.
        for (int il=Main.LeagueListCount+2; il<=18; il++) {
            ImageView LLogo=(ImageView)findViewById(getResources().getIdentifier("imStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            TextView LTex=(TextView)findViewById(getResources().getIdentifier("tStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            LLogo.setVisibility(View.GONE);
            LTex.setVisibility(View.GONE);
        }
    } //-- public void SelectLeague

    /**
     * Finds which slot's logo or name was tapped, stores that league code and clears the women's
     * flag before deciding the next screen.
     */
    public void Click_StartChooseLeague(View view) {
        for (int il=1; il<=Main.LeagueListCount+1; il++) {
            ImageView LLogo=(ImageView)findViewById(getResources().getIdentifier("imStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            TextView LTex=(TextView)findViewById(getResources().getIdentifier("tStartLeagueSel"+String.valueOf(il),"id",getPackageName()));
            if ((view==LLogo) | (view==LTex)) {
                Main.LNam=Main.LeagueList[il-1][0];
                Scen.Woman=false;
                // A nonzero second year means the league has more than one season, so the year
                // screen opens; otherwise the league's only year is taken directly.
                if (Main.LeagueListYear[il-1][1]>0) {
                    Main.LeagueIDSelected=il-1;
                    SelectLeagueYear();
                    return;
                } else {
                    Main.LeagueYearSelected=Main.LeagueListYear[il-1][0];
                    // A league flag of 0 goes straight to the quiz intro and 1 goes to gender
                    // choice; any other value leaves the screen unchanged.
                    if (Main.LeagueListPar[il-1]==0) StartVictorina_Form();
                    if (Main.LeagueListPar[il-1]==1) SelectLeagueGender();
                }
            }
        }
    } //-- public void Click_StartChooseLeague

    /**
     * Shows the quiz intro with three choices. VictQNum -1 marks this intro state for
     * butVictorina_ClickAction.
     */
    void StartVictorina_Form() {
        LayoutVict.setVisibility(View.VISIBLE);
        LayoutMain.setVisibility(View.GONE);
        LayoutLeagSel.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.GONE);
        LayoutLoadGame.setVisibility(View.GONE);
        LayoutGenderSel.setVisibility(View.GONE);

        tVictorina.setText("Стартовая репутация менеджера равна 1, но вы можете поднять её поучаствовав в викторине. Правильно ответив на большую часть из 7 вопросов Вы увеличите начальную репутацию и сможете возглавить более сильную команду. Желаете ли принять участие в викторине?");

        butVictorina[0].setVisibility(View.GONE);
        butVictorina[1].setVisibility(View.VISIBLE);
        butVictorina[2].setVisibility(View.VISIBLE);
        butVictorina[3].setVisibility(View.VISIBLE);
        butVictorina[4].setVisibility(View.GONE);

        butVictorina[1].setText("Да");
        butVictorina[2].setText("Нет");
        butVictorina[3].setText("Возврат в меню");

        MD.VictQNum=-1;
    } //-- void StartVictorina_Form() {

    /**
     * Plays the button animation and handles the click 500 ms later, after dropping repeated
     * clicks.
     */
    public void butVictorina_Click(final View v) { // нажатие кнопки викторины (с анимацией и задержкой):
        // Math.abs also drops a click when the clock has moved backwards by less than 600 ms.
        if (Math.abs(System.currentTimeMillis()-PrevTimeAction)<600) return; else PrevTimeAction=System.currentTimeMillis();

        v.startAnimation(animAlpha);
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                butVictorina_ClickAction(v);
            }
        },500);
    } //-- public void butVictorina_Click(View v) ------------------------------------------------

    /**
     * Works as a small state machine on MD.VictQNum: -1 is the intro, 0 to 6 are questions, 7
     * means all questions are answered, and 8 means the summary is showing.
     */
    public void butVictorina_ClickAction(View v) { // собственно обработка нажатия кнопки:
        // Intro: Yes starts the quiz. No sets the score to 0, so only teams from eighth place on
        // can be chosen. Back clears the league code and returns to the menu.
        if (MD.VictQNum==-1) {
            if (v==butVictorina[1]) { StartVictorina(); return; }
            if (v==butVictorina[2]) { MD.VictScore=0; ChooseTeam_Prepare(); return; }
            if (v==butVictorina[3]) { Main.LNam=""; LayoutVict.setVisibility(View.GONE); LayoutMain.setVisibility(View.VISIBLE); return; }
        }
        // Summary wording follows the same rule as the team gate. For example, a score of 4 gives
        // "all except the strongest 3", so teams from 4th place on are open, and 8-4 is 4.
        if (MD.VictQNum==7) {
            String VictVis="Вы ответили правильно на "+MD.VictScore+" вопроса из 7.";
            if (MD.VictScore==7) VictVis=VictVis+" Поэтому на старте Вам доступны все команды.";
            if (MD.VictScore==6) VictVis=VictVis+" Поэтому на старте Вам доступны все команды кроме сильнейшей.";
            if ((MD.VictScore>=3) & (MD.VictScore<=5))
                VictVis=VictVis+" Поэтому на старте Вам доступны все команды кроме сильнейших "+(7-MD.VictScore)+"-х.";
            if (MD.VictScore<=2) VictVis=VictVis+" Поэтому на старте Вам доступны лишь команды, занимающие места начиная с "+(8-MD.VictScore)+"-го.";
            tVictorina.setText(VictVis);
            MD.VictQNum=8;
            return;
        }
        // Once the summary is showing, any quiz button opens team choice.
        if (MD.VictQNum==8) {
            ChooseTeam_Prepare();
            return;
        }

        // During questions, Next loads the current question and answer buttons 1 to 4 are passed
        // on as answer numbers 0 to 3.
        if (v==butVictorina[0]) Victorina_NextQuestion();
        if (v==butVictorina[1]) Victorina_Answer(0);
        if (v==butVictorina[2]) Victorina_Answer(1);
        if (v==butVictorina[3]) Victorina_Answer(2);
        if (v==butVictorina[4]) Victorina_Answer(3);

    } //-- void butVictorina_ClickAction

    /**
     * Resets the score, counts the questions in the league's quiz resource, picks seven different
     * ones and shows the first.
     */
    void StartVictorina() {


        MD.VictScore=0;
        MD.VictRAns=0;
        MD.VictQNum=0;

        // Подсчет вопросов викторины:
        int ridVict=getResources().getIdentifier(Main.LNam.toLowerCase()+"_vict","raw",getPackageName());
        Scanner mysc=new Scanner(getResources().openRawResource(ridVict));
        // The count starts at 1, so a file whose last record is one line short still counts in
        // full; for example, 20 lines give 21/7, which is 3 questions.
        int totLine=1;
        while(mysc.hasNext()) {
            totLine++;
            mysc.nextLine();
        }
        mysc.close();
        // Each question takes seven lines: the question, four answers with the correct one first,
        // an explanation, and one more line.
        int totQ=totLine/7;

        // Each of the seven picks is redrawn until it differs from the earlier picks, so the
        // resource needs at least seven questions or this loop does not end.
        for (int j=0; j<=6; j++) {
            boolean vstretilos=true;
            while (vstretilos) {
                int newQ=MyRND.nextInt(totQ); //Берем новый случайный вариант
                vstretilos=false;
                for (int i=0; i<j; i++) {
                    if (MD.VictQ[i]==newQ) { vstretilos=true; }
                }
                MD.VictQ[j]=newQ;
            }
        }
        MD.VictQNum=0;
        Victorina_NextQuestion();
    } //-- void StartVictorina()

    /**
     * Reopens the resource for every question and skips to the chosen record.
     */
    void Victorina_NextQuestion() {
        int ridVict=getResources().getIdentifier(Main.LNam.toLowerCase()+"_vict","raw",getPackageName());
        Scanner mysc=new Scanner(getResources().openRawResource(ridVict));
        for (int i=0; i<MD.VictQ[MD.VictQNum]*7; i++) mysc.nextLine();
        tVictorina.setText(mysc.nextLine());
        // VictQVar maps answer line to button number; it starts as 1 to 4 and is mixed by 100
        // random swaps.
        MD.VictQVar[0]=1;
        MD.VictQVar[1]=2;
        MD.VictQVar[2]=3;
        MD.VictQVar[3]=4;
        for (int i=1; i<=100; i++) { // Решаем, в каком порядке выводить кнопки
            int j=MyRND.nextInt(4);
            int k=MyRND.nextInt(4);
            int vrem=MD.VictQVar[j];
            MD.VictQVar[j]=MD.VictQVar[k];
            MD.VictQVar[k]=vrem;
        }
        // Answer line i goes to button VictQVar[i-1]. Because the first answer line is the correct
        // one, VictRAns is that button's number minus one. For example, with VictQVar {3,1,4,2}
        // the correct text lands on button 3, so VictRAns is 2, which is exactly what a press of
        // button 3 passes.
        for (int i=1;i<=4; i++) { // Выводим по кнопкам
            butVictorina[MD.VictQVar[i-1]].setText(mysc.nextLine());
            butVictorina[i].setVisibility(View.VISIBLE);
            if (i==1) MD.VictRAns=MD.VictQVar[i-1]-1; //В первой строке вопроса содержится правильный ответ.
        }
        // Next stays hidden until an answer is given.
        butVictorina[0].setVisibility(View.GONE);
        mysc.close();
    } //-- void Victorina_NextQuestion

    /**
     * Scores the answer, shows the record's explanation line with a verdict, swaps the answer
     * buttons for Next and moves to the next question index.
     */
    void Victorina_Answer(int AnswNum) {
        boolean RespOK=false;
        if (MD.VictRAns==AnswNum) {MD.VictScore++; RespOK=true;}
        //Подсчитываем баллы
        int ridVict=getResources().getIdentifier(Main.LNam.toLowerCase()+"_vict","raw",getPackageName());
        Scanner mysc=new Scanner(getResources().openRawResource(ridVict));
        int i;
        for (i=0; i<MD.VictQ[MD.VictQNum]*7+5; i++) {
            mysc.nextLine();
        }
        String S=mysc.nextLine();
        if (RespOK) S=S+"\n Вы ответили ПРАВИЛЬНО.";
        else S=S+"\n Вы ответили НЕВЕРНО.";
        tVictorina.setText(S);
        for (i=1;i<=4; i++) {
            butVictorina[i].setVisibility(View.GONE);
        }
        butVictorina[0].setVisibility(View.VISIBLE);
        MD.VictQNum++;
    } //-- void Victorina_Answer

    /**
     * Finds the row whose name or pilot cell was tapped, checks it against the quiz score, and
     * asks for confirmation before starting the game.
     */
    public void Click_ChooseTeam(View v) {
        // Ищем, по какой команде нажали:
        int TeamNum=0;
        // Row i has its name in tChooseTeam(3i-1) and its pilots in tChooseTeam(3i), as
        // ChooseTeam_Prepare builds them; for team 5 these are 14 and 15.
        for (int i=1; i<=60; i++) {
            TextView Tx2=(TextView)findViewById(getResources().getIdentifier("tChooseTeam"+String.valueOf(i*3-1),"id",getPackageName()));
            TextView Tx3=(TextView)findViewById(getResources().getIdentifier("tChooseTeam"+String.valueOf(i*3),"id",getPackageName()));
            if ((v==Tx2) | (v==Tx3)) { TeamNum=i; break; }
        }
        // A tap on a position-number cell matches no row, so nothing happens.
        if (TeamNum==0) return;
        // The lowest open position is 8 minus the score. For example, a score of 5 rejects teams 1
        // and 2 and accepts team 3.
        if (8-MD.VictScore>TeamNum) {
            ShowMessage("У Вас недостаточно репутации для устройства в эту команду.");
            return;
        }
        // Main.YT is set before the dialog, so it keeps this value even if No is chosen.
        Main.YT=TeamNum;
        AlertDialog.Builder startDialog=new AlertDialog.Builder(this);
        startDialog.setTitle("Желаете ли начать игру с командой "+Team.Nam[TeamNum]+"?");
        startDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // StartGame has already launched the next activity; finishAffinity then closes
                // this one and any below it.
                StartGame();
                finishAffinity();
            }});
        startDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}});
        startDialog.show();
    } //-- public void Click_ChooseTeam(View v)

    /**
     * The order matters. Shared state is cleared, the league and main data are loaded while
     * StartGame is true, and the team is swapped if it is not available. The season starts only
     * after that, and then the flag is cleared and the main game activity opens.
     */
    public void StartGame() {
        cancelTimer();
        Main.ObnulPerem();
        Main.StartGame=true;
        Main.YTPrev=-1;
        Main.LoadLeague(this);
        Main.LoadMain();
        // When the chosen team's TA flag is false, ChangeTeamForStart runs before the season
        // begins.
        if (!Team.TA[Main.YT]) Main.ChangeTeamForStart();
        Main.StartSeason();
        Main.StartGame=false;
        startActivity(new Intent(this, M.class));
        finish();
    } //-- public void StartGame()

    public void ShowMessage(String S) {
        Toast.makeText(this, S, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the league and fills the team table. Teams the quiz score does not open are drawn in
     * italics, and open ones in the normal style.
     */
    void ChooseTeam_Prepare() {
        Main.StartGame=true;
        LayoutTeamSel.setVisibility(View.VISIBLE);

        // The font is loaded from assets again on each call.
        Typeface fBold = Typeface.createFromAsset(getAssets(), "vox.ttf");

        // Main.StartGame stays true while the league loads and is cleared at the end of this
        // method.
        Main.LoadLeague(this);

        int MaxTeamCount;
        // With Scen.Contr set, every team up to Team.Count is listed; otherwise at most the first
        // 20, which is the number of rows in the table.
        if (Scen.Contr) { MaxTeamCount=Team.Count; } else { MaxTeamCount=20; }
        int PosS=0;
        for (int i=1; i<=MaxTeamCount; i++) { // По всем командам
            // Rows of teams that are skipped here are not touched, so they keep their current
            // visibility.
            if ( !Team.TExist[i] ) continue;
            // This is the same rule as in Click_ChooseTeam: a team is open when 8 minus the score
            // is at most its position.
            boolean b=(8-MD.VictScore<=i);

            TableRow TRw=(TableRow)findViewById(getResources().getIdentifier("TRowChooseTeam"+String.valueOf(i),"id",getPackageName()));
            TextView Tx1=(TextView)findViewById(getResources().getIdentifier("tChooseTeam"+String.valueOf((i-1)*3+1),"id",getPackageName()));
            // A position beyond Team.Count is shown as Team.Count.
            if (i<=Team.Count) Tx1.setText(""+i+")"); else Tx1.setText(""+Team.Count+")");
            TextView Tx2=(TextView)findViewById(getResources().getIdentifier("tChooseTeam"+String.valueOf((i-1)*3+2),"id",getPackageName()));

            Drawable PicTeam;
            // The team badge is the drawable whose name is Team.PPic in lower case, placed left of
            // the team name.
            PicTeam= getResources().getDrawable(getResources().getIdentifier(Team.PPic(i).toLowerCase(), "drawable", getPackageName()));
            Tx2.setCompoundDrawablesWithIntrinsicBounds(PicTeam,null,null,null);
            Tx2.setText(" "+Team.Nam[i]);
            if (b) { Tx2.setTypeface(fBold,Typeface.NORMAL); } else { Tx2.setTypeface(fBold,Typeface.ITALIC); }

            TextView Tx3=(TextView)findViewById(getResources().getIdentifier("tChooseTeam"+String.valueOf((i-1)*3+3),"id",getPackageName()));
            Tx3.setText(Pilot.Nam[Team.Pil(i,1)]+"\n"+Pilot.Nam[Team.Pil(i,2)]);
            if (b) { Tx3.setTypeface(fBold,Typeface.NORMAL); } else { Tx3.setTypeface(fBold,Typeface.ITALIC); }

            // Row i uses images imChooseTeam(2i-1) and imChooseTeam(2i) for its first and second
            // pilot.
            ImageView Im1=(ImageView)findViewById(getResources().getIdentifier("imChooseTeam"+String.valueOf(2*i-1),"id",getPackageName()));
            Drawable PicPilot;
            PicPilot= getResources().getDrawable(getResources().getIdentifier(Pilot.Face[Team.Pil(i,1)].toLowerCase(), "drawable", getPackageName()));
            Im1.setImageDrawable(PicPilot);
            ImageView Im2=(ImageView)findViewById(getResources().getIdentifier("imChooseTeam"+String.valueOf(2*i),"id",getPackageName()));
            Drawable PicPilot2;
            PicPilot2= getResources().getDrawable(getResources().getIdentifier(Pilot.Face[Team.Pil(i,2)].toLowerCase(), "drawable", getPackageName()));
            Im2.setImageDrawable(PicPilot2);

            TRw.setVisibility(View.VISIBLE);
            PosS=i;
        }
        // Rows after the last filled team up to row 20 are hidden.
        for (int i=PosS+1;i<=20;i++) {
            TableRow TRw=(TableRow)findViewById(getResources().getIdentifier("TRowChooseTeam"+String.valueOf(i),"id",getPackageName()));
            TRw.setVisibility(View.GONE);
        }
        Main.StartGame=false;
    } //-- void ChooseTeam_Prepare() {

    /**
     * Plays the animation and quits 300 ms later.
     */
    public void butExit(View v) {
        v.startAnimation(animAlpha);
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Exit();
            }
        },300);
    }

    /**
     * Closes this activity and any below it in the task.
     */
    public void Exit() {
        finishAffinity();
    }

    /**
     * Hands the project address to whatever app handles ACTION_VIEW, usually a browser.
     */
    public void StartMilevanSite() {
        Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamesite.example"));
        startActivity(browserIntent);
    }

    /**
     * Always opens the saved-games list at its first page.
     */
    public void Click_LoadGame(View v) {
        v.startAnimation(animAlpha);
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                MD.LoadGameStartSlot=0;
                ShowLoadGame();
            }
        },300);
    } //-- void public Click_LoadGame(View v)

    public void but_Site(View v) {
        v.startAnimation(animAlpha);
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartMilevanSite();
            }
        },300);
    } //-- void but_Site(View v)

    /**
     * Shows up to eight saved games, starting at MD.LoadGameStartSlot. Each row gets its season,
     * subtitle fields, date and league logo, and its id is stored for the start and delete
     * handlers.
     */
    public void ShowLoadGame() {
        // Each record is eight lines: id, a number (a negative number hides the record), an unread
        // line, three text fields, a date and the league code or the text "null".
        File mgf = new File(getExternalFilesDir(null)+"/savedata.dat" );
        if (!mgf.exists()) {
            ShowMessage("Сохраненных игр не найдено.");
            LayoutMain.setVisibility(View.VISIBLE);
            return;
        }

        LayoutLoadGame.setVisibility(View.VISIBLE);
        LayoutVict.setVisibility(View.GONE);
        LayoutMain.setVisibility(View.GONE);
        LayoutLeagSel.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.GONE);

        Scanner sc=null;

        int GamesCount=0;
        try {
            sc=new Scanner(mgf);
            while(sc.hasNext()) {
                sc.nextLine();
                GamesCount++;
            }
        } catch (FileNotFoundException e) { e.printStackTrace(); }
        // Integer division: 27 lines give 3 games, and the partial record is ignored.
        GamesCount=GamesCount/8; //Сколько всего сохраненных игр.
        sc.close();

        // The first slot is pulled back so that the page ends at the last game, and then it is
        // kept at zero or above. For example, with 10 games a start of 7 becomes 2, which shows
        // games 2 to 9.
        if ((MD.LoadGameStartSlot+8)>GamesCount) { MD.LoadGameStartSlot=GamesCount-8; }
        if (MD.LoadGameStartSlot<0) { MD.LoadGameStartSlot=0; }

        Button butPrev=(Button)findViewById(R.id.butLoadGamePrev);
        butPrev.setText("<--");
        if (MD.LoadGameStartSlot==0) { butPrev.setVisibility(View.INVISIBLE); } else { butPrev.setVisibility(View.VISIBLE); }
        Button butNext =(Button)findViewById(R.id.butLoadGameNext);
        butNext.setText("-->");
        // Next shows only when more games follow the page, and Prev only when the page does not
        // start at zero.
        if ((MD.LoadGameStartSlot+8)<GamesCount) { butNext.setVisibility(View.VISIBLE); } else { butNext.setVisibility(View.INVISIBLE); }
        if (GamesCount>8) { LayoutLoadGameNextPrev.setVisibility(View.VISIBLE); } else { LayoutLoadGameNextPrev.setVisibility(View.GONE); }

        // The counter starts one below minus the start slot, so the record at LoadGameStartSlot
        // becomes row 0 after its increment.
        int CurSlotNum=-MD.LoadGameStartSlot-1;

        // All eight rows are hidden first; only rows that get a record are shown again.
        for (int i=2;i<=9;i++) {
            TableRow TRL2=(TableRow)findViewById(getResources().getIdentifier("TRowLoadGame"+i,"id",getPackageName()));
            TRL2.setVisibility(View.GONE);
        }

        try {
            sc=new Scanner(mgf);
            for (;;) {
                if (!sc.hasNext()) { break; } //если конец файла.

                // The id, the visibility number and the display fields are read; the third line of
                // each record is skipped.
                String GK = sc.nextLine(); String GN = sc.nextLine(); sc.nextLine();
                String YG = sc.nextLine(); String KS = sc.nextLine(); String PR = sc.nextLine();
                String DT = sc.nextLine(); String LG = sc.nextLine(); //LG - лига, если задана.

                CurSlotNum++;
                int m=1;
                // Records with a negative second line still use up a position, so their row stays
                // hidden and the page has a gap there.
                if (CurSlotNum>=0 & CurSlotNum<=7 & Integer.valueOf(GN)>=0) {
                    // The id is kept per row for Click_StartLoadGame and Click_DeleteLoadGame.
                    MD.LoadGameSlot[CurSlotNum]=GK;
                    //Заполняем таблицу:
                    TextView tLoadGame=(TextView)findViewById(getResources().getIdentifier("tLoadGame"+(CurSlotNum*4+m+4),"id",getPackageName()));
                    // Row slot s uses text ids 4s+5 to 4s+8, so row 0 uses tLoadGame5 to
                    // tLoadGame8 and row 7 uses tLoadGame33 to tLoadGame36.
                    tLoadGame.setText(YG); m++;
                    tLoadGame=(TextView)findViewById(getResources().getIdentifier("tLoadGame"+(CurSlotNum*4+m+4),"id",getPackageName()));
                    tLoadGame.setText(KS); m++;
                    tLoadGame=(TextView)findViewById(getResources().getIdentifier("tLoadGame"+(CurSlotNum*4+m+4),"id",getPackageName()));
                    tLoadGame.setText(PR); m++;
                    tLoadGame=(TextView)findViewById(getResources().getIdentifier("tLoadGame"+(CurSlotNum*4+m+4),"id",getPackageName()));
                    tLoadGame.setText(DT); m++;
                    ImageView imLoadGame=(ImageView)findViewById(getResources().getIdentifier("imLoadGame"+(CurSlotNum+2),"id",getPackageName()));
                    // The text "null" means no league, so the image is cleared.
                    if (!LG.equals("null")) {
                        Drawable PicLeague;
                        PicLeague = getResources().getDrawable(getResources().getIdentifier(LG.toLowerCase() + "_zagl", "drawable", getPackageName()));
                        if (PicLeague != null) imLoadGame.setImageDrawable(PicLeague);
                    } else imLoadGame.setImageDrawable(null);
                    TableRow TRL=(TableRow)findViewById(getResources().getIdentifier("TRowLoadGame"+(CurSlotNum+2),"id",getPackageName()));
                    TRL.setVisibility(View.VISIBLE);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sc.close();
    } //конец void ShowLoadGame()

    /**
     * Steps back by seven, so pages overlap by one game; ShowLoadGame clamps the result.
     */
    public void Click_butLoadPrev(View v) {
        v.startAnimation(animAlpha);
        MD.LoadGameStartSlot=MD.LoadGameStartSlot-7;
        ShowLoadGame();
    }

    /**
     * Steps forward by seven, and ShowLoadGame pulls the start back if it passes the last full
     * page.
     */
    public void Click_butLoadNext(View v) {
        v.startAnimation(animAlpha);
        MD.LoadGameStartSlot=MD.LoadGameStartSlot+7;
        ShowLoadGame();
    }

    /**
     * Returns to the main menu without any debounce or delay.
     */
    public void Click_Previos(View v) {
        v.startAnimation(animAlpha);
        LayoutLoadGame.setVisibility(View.GONE);
        LayoutMain.setVisibility(View.VISIBLE);
    }

    /**
     * Delete buttons butDeleteSG2 to butDeleteSG9 map to rows 1 to 8.
     */
    public void Click_DeleteLoadGame(View v) {
        int DeleteRanID=0;
        for (int i=2;i<=9;i++) {
            View v2=findViewById(getResources().getIdentifier("butDeleteSG"+i,"id",getPackageName()));
            if (v.getId()==v2.getId()) DeleteRanID=i-1;
        }
        if (DeleteRanID>0) {
            int DeleteSlot=Integer.valueOf(MD.LoadGameSlot[DeleteRanID-1]);
            // The game is loaded only to put its team name in the dialog title.
            Main.GameSlot=Integer.valueOf(MD.LoadGameSlot[DeleteRanID-1]);
            Main.LoadGame(this);
            AlertDialog.Builder delDialog=new AlertDialog.Builder(this);
            delDialog.setTitle("Желаете ли удалить сохраненную игру ("+Team.Nam[Main.YT]+")?");
            // The shared state is cleared again before the dialog appears, so loading for the
            // title leaves no game state behind.
            Main.ObnulPerem();
            delDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DeleteLoadGame(DeleteSlot);
                }});
            delDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}});
            delDialog.show();
        }
    } //-- public void Click_DeleteLoadGame(View v) {

    /**
     * Copies every record except the deleted one into savedata2.dat and then renames that file
     * over savedata.dat. Any error is ignored, and the list is redrawn either way.
     */
    public void DeleteLoadGame(int DeleteSlot) {
        File mgf = new File(getExternalFilesDir(null)+"/savedata.dat");
        FileWriter fout1=null;
        try {
            fout1=new FileWriter(new File(getExternalFilesDir(null),"savedata2.dat"));
            Scanner MyGDsc=new Scanner(mgf);
            while (MyGDsc.hasNext()) {
                String a0 = MyGDsc.nextLine();
                String a1 = MyGDsc.nextLine();
                String a2 = MyGDsc.nextLine();
                String a3 = MyGDsc.nextLine();
                String a4 = MyGDsc.nextLine();
                String a5 = MyGDsc.nextLine();
                String a6 = MyGDsc.nextLine();
                String a7 = MyGDsc.nextLine();
                // Every record whose id line equals DeleteSlot is dropped, so duplicate ids are
                // all removed.
                if (!a0.equals(String.valueOf(DeleteSlot))) {
                    fout1.write(a0+"\n"); fout1.write(a1+"\n"); fout1.write(a2+"\n");
                    fout1.write(a3+"\n"); fout1.write(a4+"\n"); fout1.write(a5+"\n");
                    fout1.write(a6+"\n"); fout1.write(a7+"\n");
                }
            }
            fout1.flush();
            fout1.close();
            MyGDsc.close();
            // The original file is replaced only by this rename, after the copy has been closed.
            File mgf2 = new File(getExternalFilesDir(null)+"/savedata2.dat");
            mgf2.renameTo(new File(getExternalFilesDir(null)+"/savedata.dat"));
        } catch (Throwable t) {}
        // Redrawing keeps the page start in MD.LoadGameStartSlot and clamps it if the list got
        // shorter.
        ShowLoadGame();
    } //конец public void DeleteLoadGame(int DeleteSlot) {

    /**
     * Maps the tapped cell or logo to a row, loads that row's saved game, and opens the activity
     * that fits the loaded state.
     */
    public void Click_StartLoadGame(View v) {
        // Идентификатор сохраненной игры
        int StartRanID=0;
        for (int i=5;i<=36;i++) {
            View v2=findViewById(getResources().getIdentifier("tLoadGame"+i,"id",getPackageName()));
            // Text ids 5 to 36 map to (i-1)/4: 5 to 8 give row 1, 9 gives row 2, and 36 gives row
            // 8.
            if (v.getId()==v2.getId()) StartRanID=(i-1)/4;
        }
        // League images imLoadGame2 to imLoadGame9 map to rows 1 to 8.
        for (int i=2;i<=9;i++) {
            View v2=findViewById(getResources().getIdentifier("imLoadGame"+i,"id",getPackageName()));
            if (v.getId()==v2.getId()) StartRanID=i-1;
        }
        if (StartRanID>0) {
            Main.ObnulPerem();
            Main.GameSlot=Integer.valueOf(MD.LoadGameSlot[StartRanID-1]);
            // A false result from LoadGame shows the broken-file message; a load without a league
            // code is also rejected.
            if (Main.LoadGame(this)) {
                if (Main.LNam==null || Main.LNam.isEmpty()) {
                    ShowMessage("Ошибка при загрузке сохраненной игр из-за отсутствия обозначения лиги. Возможно, файл был испорчен или сделан в несовместимой версии игры.");
                    return;
                }
                Main.StartGame=false;
                Intent intent;
                // A loaded Person.OnGame flag opens actpersonal. Otherwise a race in progress
                // opens Raceactivity, and anything else opens M.
                if (!Person.OnGame) {
                    if (!Main.InRace) {
                        intent = new Intent(this, M.class);
                    } else {
                        intent = new Intent(this, Raceactivity.class);
                    }
                } else {
                    intent = new Intent(this, actpersonal.class);
                }
                startActivity(intent);
                finish();
            } else {
                ShowMessage("Ошибка при загрузке сохраненной игр. Возможно, файл был испорчен или сделан в несовместимой версии игры.");
            }
        }
        return;
    } //-- public void Click_StartLoadGame(View v) {

    /**
     * Shows the gender panel; the league panel is already hidden here, so only the year panel
     * needs hiding besides it.
     */
    public void SelectLeagueGender() {
        LayoutGenderSel.setVisibility(View.VISIBLE);
        LayoutLeagSel.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.GONE);
    }

    /**
     * Shows up to six seasons of the selected league; each slot with a year above zero is shown,
     * and the rest are hidden.
     */
    public void SelectLeagueYear() {
        LayoutGenderSel.setVisibility(View.GONE);
        LayoutLeagSel.setVisibility(View.GONE);
        LayoutYearSel.setVisibility(View.VISIBLE);

        for (int i=0; i<=5; i++) {
            LinearLayout LL=findViewById(getResources().getIdentifier("LayoutLeagueYear"+String.valueOf(i+1),"id", getPackageName()));
            if (Main.LeagueListYear[Main.LeagueIDSelected][i]>0) {
                TextView tY=findViewById(getResources().getIdentifier("tLeagueYear"+String.valueOf(i+1),"id",getPackageName()));
                // The first year in the list is labelled as the newest.
                if (i==0) { tY.setText(String.valueOf(Main.LeagueListYear[Main.LeagueIDSelected][i])+" (самый новый)");}
                else {tY.setText(String.valueOf(Main.LeagueListYear[Main.LeagueIDSelected][i]));}
                LL.setVisibility(View.VISIBLE);
            } else {
                LL.setVisibility(View.GONE);
            }
        }
    } //-- void SelectLeagueYear

    /**
     * A tap on the women's image or label sets the women's flag; a tap on any other view clears
     * it, and the quiz intro follows.
     */
    public void Click_GenderSelect(View v) {
        boolean b1 = (v.getId()==findViewById(R.id.imLeagueWoman).getId());
        boolean b2 = (v.getId()==findViewById(R.id.tLeagueWoman).getId());
        if (!(b1 | b2)) { Scen.Woman=false; } else {Scen.Woman=true;}
        StartVictorina_Form();
    } //-- public void Click_GenderSelect(View v)

    /**
     * Stores the tapped slot's year and goes to the quiz intro, or to gender choice when the
     * league's flag is nonzero.
     */
    public void Click_YearSelect(View v) {
        for (int i=0; i<=5; i++) {
            TextView tY  =findViewById(getResources().getIdentifier("tLeagueYear"+String.valueOf(i+1) ,"id",getPackageName()));
            ImageView imY=findViewById(getResources().getIdentifier("imLeagueYear"+String.valueOf(i+1),"id",getPackageName()));
            if ((v.getId()==tY.getId()) | (v.getId()==imY.getId())) {
                // For example, a tap on tLeagueYear3 takes the year at index 2 of the selected
                // league.
                Main.LeagueYearSelected=Main.LeagueListYear[Main.LeagueIDSelected][i];
                if (Main.LeagueListPar[Main.LeagueIDSelected]==0) StartVictorina_Form();
                else SelectLeagueGender();
            }
        }
    } //-- public void Click_YearSelect(View v)

} //не удалять конец класса!
