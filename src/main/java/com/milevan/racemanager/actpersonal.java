/*
 * Runs a card-hiring game screen: a six-slot market of personnel cards in two rows of three, and a
 * 4x4 grid of slots mapped onto a sliding window of board coordinates held in the static Person
 * state. Tapping a market slot stores its index in Person.Select; tapping a grid slot places that
 * card through Person.SetCard, and the action buttons spend keys to switch or refill the market
 * row. Most changes end in DrawMain, which refreshes the counters and the card field and then
 * shows either the market or the final result panel. Slot views are looked up by building resource
 * names with an index and calling getIdentifier, so layout ids must follow those name patterns.
 * The game is saved when the activity is destroyed and when the user confirms quitting.
 */
package com.milevan.racemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class actpersonal extends AppCompatActivity {

    /**
     * Fade animation played on tapped action buttons and on the key counter. It is loaded once in
     * onCreate.
     */
    Animation animAlpha;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_personal);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        animAlpha = AnimationUtils.loadAnimation( this, R.anim.alpha);

        // The game state must be loaded before anything reads Person. A Turn of -1 is treated as
        // "no game yet", so a fresh game is started before the first draw.
        Person.LoadDB(this);

        if(Person.Turn==-1) Person.StartGame();

        DrawMain();

        // The back gesture never closes the screen directly. It always opens the quit
        // confirmation, so leaving goes through the save in openQuitDialog.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { openQuitDialog(); }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);

    }

    @Override
    protected void onDestroy() {
        // The save runs before super.onDestroy, while the activity can still be passed as a
        // Context.
        AutoSaveGame();
        super.onDestroy();
    }

    public void AutoSaveGame() { Main.SaveGame(this); }

    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(actpersonal.this);
        quitDialog.setTitle("Выход: Вы уверены?");
        // "Да" saves and then finishAffinity closes every activity in this task. "Нет" does
        // nothing, which leaves the dialog dismissed and the game open.
        quitDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {    AutoSaveGame();finishAffinity();}});
        quitDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {    }});
        quitDialog.show();
    }

    /**
     * Finds which of the six market layouts was tapped by comparing view references. Only the slot
     * matching v does anything.
     */
    public void OnClick_PersonMarket(View v){

        for(int i=1;i<=6;i++){
            final int IdLLP = this.getResources().getIdentifier("LayoutPersonMarket"+i, "id", this.getPackageName());
            LinearLayout LLP = (LinearLayout) this.findViewById(IdLLP);

            if (LLP == v) {

                // Slots 1-3 form the men's row and slots 4-6 the women's row. Only the row that
                // MarketMan points at can be hired from.
                boolean Msel = i<=3 & Person.MarketMan;
                boolean Womsel = i>3 & Person.MarketMan==false;
                if(Womsel | Msel){
                    // Affordability counts the current row's discount. Example: Money 5, price 7,
                    // discount 2 gives 5 < 5, which is false, so the card is selected. Money is
                    // not deducted here; only the selection is set and the market and field are
                    // redrawn.
                    if(Person.Money < (Person.Price[Person.Market[i]] - Person.GetSkidka(Person.MarketMan))){
                        ShowMessage("Недостаточно денег!");
                    }else{
                        Person.Select = i;
                        DrawMarket();
                        DrawCardField();
                    }

                }else{ ShowMessage("Переместите скаута в другой ряд, чтобы выполнить найм этого типа персонала!"); }


            }

        }

    }

        /**
         * Turns a tap on one of the 16 grid layouts into board coordinates and places the selected
         * card there. The window origin is worked out exactly as in DrawCardField; if the two ever
         * differ, taps land on cells other than the ones drawn.
         */
        public void OnClick_Person(View v){

            int SL = Person.LenX();
            int smx = 0;
            if(SL == 3)   smx = Person.MinX();
            if(SL == 2)	smx = Person.MinX()-1;
            if(SL == 1)	smx = Person.MinX()-1;
            // Any LenX value outside 0-3 leaves the origin at 0.
            if(SL == 0)	smx = 2;

            int SL2 = Person.LenY();

            int smy = 0;
            if(SL2 == 3)  smy = Person.MinY();
            if(2==SL2)	smy = Person.MinY()-1;
            if(1==SL2)	smy = Person.MinY()-1;
            if(SL2 == 0)	smy = 2;


            for(int i=1;i<=16;i++){
                final int IdLLP = this.getResources().getIdentifier("LayoutPerson"+i, "id", this.getPackageName());
                LinearLayout LLP =  findViewById(IdLLP);
                // Select 0 means nothing is chosen. Any other value, including -1 from action 3,
                // is passed to SetCard.
                if(LLP==v){     if(Person.Select != 0) {
                                    //Person.Select Номер карты, выбранной на рынке
                                    int K = i-1;
                                    // Slot index i (1..16) maps to a column K%4 and a row K/4,
                                    // shifted by the window origin. Example: i=7 gives K=6, so
                                    // column 2 and row 1 before the shift.
                                    int tx = K%4;
                                    int ty  = K / 4;
                                    tx += smx;
                                    ty += smy;
                                    // The card is placed only on an empty cell that Person reports
                                    // as an available place.
                                    if((Person.CardOnXY(tx,ty) ==0)& Person.EmptyPlaceAvl(tx,ty)){
                                        Person.SetCard( tx, ty, Person.Select);
                                        DrawMain();
                                    }

                                }
                            }

            }

        }



    public void OnClick_Rules(View v){

        Intent iKey = new Intent(this, rules.class);
        startActivity(iKey);

    }

    public void ShowMessage(String S){
        Toast.makeText(this,S,Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes the money, key and points counters, the row-switch button icon and the card field.
     * It then swaps between the market panel and the game-over panel, showing only button 4 once
     * the game is over.
     */
    public void DrawMain(){

        TextView t;

        t = (TextView) findViewById(R.id.tPersonZagl1); t.setText(String.valueOf(Person.Money));
        t = (TextView) findViewById(R.id.tPersonZagl2); t.setText(String.valueOf(Person.Keys));
        t = (TextView) findViewById(R.id.tPersonZagl3); t.setText(String.valueOf(Person.GetPo()));

        t = (TextView) findViewById(R.id.butPersonAction1);
        // The icon on button 1 reflects which market row is active.
        if(Person.MarketMan){    t.setForeground(this.getDrawable(R.drawable.personiconman_down)); }
        else{                   t.setForeground(this.getDrawable(R.drawable.personiconman_up)); }

        DrawCardField();

        TextView b1,b2,b3,b4;

        b1 = (TextView) findViewById(R.id.butPersonAction1);
        b2 = (TextView) findViewById(R.id.butPersonAction2);
        b3 = (TextView) findViewById(R.id.butPersonAction3);
        b4 = (TextView) findViewById(R.id.butPersonAction4);

        LinearLayout llG = (LinearLayout) findViewById(R.id.LLActPersonalGameOver);
        LinearLayout llM = (LinearLayout) findViewById(R.id.LLActPersonalMarket);

        if(Person.GameOver) {
            b4.setVisibility(View.VISIBLE);
            b3.setVisibility(View.GONE); b2.setVisibility(View.GONE); b1.setVisibility(View.GONE);

            DrawGameItog();
            llM.setVisibility(View.GONE);
            llG.setVisibility(View.VISIBLE);
        }else{
            b3.setVisibility(View.VISIBLE);
            b4.setVisibility(View.GONE);
            b2.setVisibility(View.VISIBLE); b1.setVisibility(View.VISIBLE);

            DrawMarket();
            llM.setVisibility(View.VISIBLE);
            llG.setVisibility(View.GONE);
        }

    }



    /**
     * Shows the efficiency result and the percentage change from SpeedBonus, then picks one of
     * seven result images by bands of k. Example: k=1.25 gives "(+ 25%)" and person_itog7, while
     * k=0.5 gives -(int)(-50) = 50, so "(- 50%)" and person_itog1.
     */
    public void DrawGameItog(){

        TextView t;
        String S;
        double k;

        t = (TextView) findViewById(R.id.tPersonScreenItog);
        S = "Эффективность: "+Person.ResEffect();
        k = Person.SpeedBonus();
        if(k>1){S += " (+ "+(int)(Person.SpeedBonus()*100-100)+"%)"; }
        if(k<1){S += " (- "+(-(int)(Person.SpeedBonus()*100-100))+"%)"; }
        if(k==1){S += " (без изменений)"; }
        t.setText(S);

        ImageView im = findViewById(R.id.imPersonItog);
        if(k>=1.15){    im.setImageResource(R.drawable.person_itog7);  }
        if((k<1.15)&(k>=1.08)){    im.setImageResource(R.drawable.person_itog6);  }
        if((k<1.08)&(k>=1.03)){    im.setImageResource(R.drawable.person_itog5);  }
        // The bands are contiguous. Exactly 0.97 falls into the person_itog3 band because this
        // band excludes it and the next one includes it.
        if((k<1.03)&(k>0.97)){    im.setImageResource(R.drawable.person_itog4);  }
        if((k<=0.97)&(k>=0.93)){  im.setImageResource(R.drawable.person_itog3);  }
        if((k<0.93)&(k>=0.86)){    im.setImageResource(R.drawable.person_itog2);  }
        if((k<0.86)){    im.setImageResource(R.drawable.person_itog1);  }

    }


    /**
     * Handles the four action buttons. Button 3 sets Select to -1, and the existing comment's 1, 2
     * and 4 describe the others.
     */
    public void onClick_PersonAction(View v){

        v.startAnimation(animAlpha);

        // 1 - смена рынка
        // 2 - обновление рынка
        // 4 - выход в главное меню

        int N = 0;
        if(v == findViewById(R.id.butPersonAction1)) N = 1;
        if(v == findViewById(R.id.butPersonAction2)) N = 2;
        if(v == findViewById(R.id.butPersonAction3)) N = 3;
        if(v == findViewById(R.id.butPersonAction4)) N = 4;

        // Actions 1 and 2 share one use per turn, tracked by DoActionThisTurn, and each costs one
        // key. Both checks run before any state changes, so a refused action leaves everything as
        // it was.
        if((N==1 | N ==2) & Person.DoActionThisTurn) {
            ShowMessage("За ход можно выполнить лишь одно из действий (обновление или смена рынка)!");
            return;
        }

        if((N==1 | N ==2) & (Person.Keys < 1)) {
            ShowMessage("Для выполнения действия необходимо потратить хотя бы 1 идею!");
            return;
        }


        if(N==1 | N ==2){
            Person.Keys --;
            Person.DoActionThisTurn = true;
            // Spending an action also clears any market selection, because the market may have
            // changed under it.
            Person.Select = 0;
            TextView t = (TextView) findViewById(R.id.tPersonZagl2); t.startAnimation(animAlpha);
        }

        if(N==1){  Person.MarketMan = !Person.MarketMan; }

        if(N==2) {
            // L picks the active row. The expression (L-1)*3+i gives slots 1-3 for the men's row
            // and slots 4-6 for the women's row; each slot draws a new card, marks that card
            // unavailable and clears the slot's fire flag.
            int L = 1;	if(Person.MarketMan==false) L = 2;
            for(int i=1;i<=3;i++) {
                Person.Market[(L-1)*3+i] = Person.GetNewMarketID(Person.MarketMan);
                Person.Avl[ Person.Market[(L-1)*3+i]] = false;
                Person.Fire[(L-1)*3+i] = false;
            }
         }

        // -1 is nonzero, so DrawCardField highlights the available empty places and a grid tap
        // passes -1 to SetCard.
        if(N==3) Person.Select = -1;
        // Leaving clears OnGame and opens the M activity. The return skips DrawMain, since this
        // activity is finishing.
        if(N==4) {
            Person.OnGame = false;

            Intent iP = new Intent(this, M.class);
            startActivity(iP);
            finish();
            return;
        }

        DrawMain();
    }


    /**
     * Fills all six market slots through DrawPerson with What 0 and no VP view, then shows the
     * marker for the active row and the discount badges. It finishes by setting each slot's
     * border.
     */
    public void DrawMarket() {
        TextView t;
        TextView po;
        TextView im;
        TextView opis;
        TextView vp;
        ImageView Im;
        ImageView Im1;
        ImageView Im2;
        ImageView Im3;

        for (int i = 1; i <= 6; i++) {
            final int IdT = this.getResources().getIdentifier("tPersonMarketNam" + i, "id", this.getPackageName());
            t = (TextView) this.findViewById(IdT);
            final int IdTP = this.getResources().getIdentifier("tPersonMarketPrice" + i, "id", this.getPackageName());
            po = (TextView) this.findViewById(IdTP);
            final int IdTIm = this.getResources().getIdentifier("tPersonMarketIm" + i, "id", this.getPackageName());
            im = (TextView) this.findViewById(IdTIm);
            final int IdTOpis = this.getResources().getIdentifier("tPersonMarketVPOpis" + i, "id", this.getPackageName());
            opis = (TextView) this.findViewById(IdTOpis);
            final int IdTVp = this.getResources().getIdentifier("tPersonMarketVP" + i, "id", this.getPackageName());
            vp = (TextView) this.findViewById(IdTVp);

            final int IdIm = this.getResources().getIdentifier("imPersonMarket" + i, "id", this.getPackageName());
            Im = (ImageView) this.findViewById(IdIm);
            final int IdI1 = this.getResources().getIdentifier("imPersonMarketClass" + i + "1", "id", this.getPackageName());
            Im1 = (ImageView) this.findViewById(IdI1);
            final int IdI2 = this.getResources().getIdentifier("imPersonMarketClass" + i + "2", "id", this.getPackageName());
            Im2 = (ImageView) this.findViewById(IdI2);
            final int IdI3 = this.getResources().getIdentifier("imPersonMarketClass" + i + "3", "id", this.getPackageName());
            Im3 = (ImageView) this.findViewById(IdI3);

            DrawPerson(Person.Market[i], 0, t, po, Im,  Im1, Im2, Im3, im, opis, vp, null);
        }

        ImageView imm1 = (ImageView) findViewById(R.id.imPersonMarketMan1);
        ImageView imm2 = (ImageView) findViewById(R.id.imPersonMarketMan2);

        if(Person.MarketMan) {
            imm1.setVisibility(View.VISIBLE);
            imm2.setVisibility(View.INVISIBLE);
        } else{
            imm2.setVisibility(View.VISIBLE);
            imm1.setVisibility(View.INVISIBLE);
        }
        TextView skm = (TextView) findViewById(R.id.tPersonSkidka1);
        TextView skw = (TextView) findViewById(R.id.tPersonSkidka2);

        // A badge is shown only for a positive discount, as "-" plus the amount; otherwise it is
        // hidden but still keeps its space.
        if(Person.GetSkidka(true)>0){  skm.setText("-"+Person.GetSkidka(true)); skm.setVisibility(View.VISIBLE);  }
                                  else{  skm.setVisibility(View.INVISIBLE); }

        if(Person.GetSkidka(false)>0){  skw.setText("-"+Person.GetSkidka(false)); skw.setVisibility(View.VISIBLE);  }
                                  else{  skw.setVisibility(View.INVISIBLE); }

        for (int i = 1; i <= 6; i++) {
            final int IdLLP = this.getResources().getIdentifier("LayoutPersonMarket" + i, "id", this.getPackageName());
            LinearLayout LLP = (LinearLayout) this.findViewById(IdLLP);

            // The border priority is: selected first, then fire-marked, then plain.
            if(Person.Select == i){
                LLP.setBackgroundResource(R.drawable.layoutborder_sel);
            }else{
                if (Person.Fire[i]) {
                    LLP.setBackgroundResource(R.drawable.layoutborder_fire);
                } else {
                    LLP.setBackgroundResource(R.drawable.layoutborder);
                }
            }

        }

    }



    /**
     * Shows text in which each "[name]" is replaced by the drawable with the lowercased name,
     * scaled to 36x36 pixels. Example: "Проект 1 / 3 [but_coin]" puts the but_coin image over the
     * bracketed range. The plain text is set first so text without brackets still shows.
     */
    public void SetSpanText(TextView im, String strSpanText ){

        SpannableStringBuilder strB;
        Drawable dr;

        String s2,s1;
        strB = new SpannableStringBuilder(strSpanText);
        im.setText(strSpanText);
        int v1 = 0; int v2;
        for(int i=0;i<strSpanText.length();i++){
            s1 = strSpanText.substring(i,i+1);
            // v1 keeps the position of the latest "[". Each "]" closes the span from there,
            // including both brackets.
            if(s1.equals("[")) v1 = i;
            if(s1.equals("]")){
                v2 = i;
                s2 = strSpanText.substring(v1+1,v2);

                // Имя между [ и ] — это drawable, вставляемый в текст
                dr = getResources().getDrawable(getResources().getIdentifier(s2.toLowerCase(),"drawable",this.getPackageName()));
                dr.setBounds(0, 0, 36, 36);
                strB.setSpan(new ImageSpan(dr,ImageSpan.ALIGN_BOTTOM), v1, v2+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The text is set again after each span is added, so the view ends up holding all
                // the spans.
                im.setText(strB);

            }
        }

    }




    /**
     * Works out a visible window over the board and draws the 16 grid slots. When a dimension has
     * 3 used cells, the window is exactly those cells. With 2 used cells it adds one cell on each
     * side, making 4; with 1 it adds one on each side, making 3; with 0 it covers cells 2..4.
     */
    public void DrawCardField(){

        int SL = Person.LenX();
        int smx=0,SMx=0;
        if(SL == 3)   {
            smx = Person.MinX();
            SMx=smx+2;
        }
        if(SL == 2)	{
            smx = Person.MinX()-1;
            // Example: LenX 2 with MinX 5 gives columns 4..7, so all four grid columns are used.
            // LenX 3 with MinX 5 gives 5..7, and the fourth column (tx 8) is hidden.
            SMx=Person.MinX()+2;
        }
        if(SL == 1)	{
            smx =  Person.MinX()-1;
            SMx=Person.MinX()+1;
        }
        if(SL == 0)	{
            smx=2;
            SMx=4;
        }

        int SL2 = Person.LenY();
        int smy=0,SMy=0;
        if(SL2 == 3)  {
            smy = Person.MinY();
            SMy=smy+2;
        }
        if(2==SL2)	{
            smy = Person.MinY()-1;
            SMy=Person.MinY()+2;
        }
        if(1==SL2)	{
            smy = Person.MinY()-1;
            SMy=Person.MinY()+1;
        }
        if(SL2 == 0)	{
            smy=2;
            SMy=4;
        }

        for(int i = 1; i<=16;i++) {
            int K = i-1;
            int tx = K%4;
            int ty  = K / 4;
            tx += smx;
            ty += smy;

            // Cells past the window's far edge are removed from the layout (GONE) rather than left
            // as blank space.
            if((tx>SMx)|(ty>SMy)){

                DrawCard(-1,0,i,0);
            }else{

                if(Person.CardOnXY( tx, ty)>0){

                    // An occupied cell shows its card together with the value from CardOnXYTurn,
                    // which DrawPerson receives as What.
                    DrawCard(1,Person.CardOnXY( tx, ty),i,Person.CardOnXYTurn(tx,ty));

                }else{
                    if((Person.Select != 0) & Person.EmptyPlaceAvl( tx, ty)){
                        DrawCard(1,-2,i,0); //Место, доступное для выбранной карты
                    }else{
                        //Обычное место
                        DrawCard(0,0,i,0);
                    }

                }

            }
        }

        LinearLayout LP4 = (LinearLayout) findViewById(R.id.LLPersonA4);
        // Only LenY 2 gives a four-row window, so the fourth row container is shown only then.
        if(Person.LenY()==2){   LP4.setVisibility(View.VISIBLE);  }
        else{                   LP4.setVisibility(View.GONE); }

    }

    /**
     * Vis -1 removes the slot, 0 keeps its space but hides it, and 1 shows and fills it. PlayerID
     * -2 marks an empty available place, which gets the selection border and a blank body.
     */
    public void DrawCard(Integer Vis, Integer PlayerID, Integer Mesto, Integer What){
        TextView t;
        TextView po;
        TextView op;
        TextView OP;
        TextView VP;
        ImageView Im;
        ImageView Im1;
        ImageView Im2;
        ImageView Im3;

        final int IdLLP = this.getResources().getIdentifier("LayoutPerson" + Mesto, "id", this.getPackageName());
        LinearLayout LLP = (LinearLayout) this.findViewById(IdLLP);

        if(Vis==-1) LLP.setVisibility(View.GONE);
        if(Vis==0) LLP.setVisibility(View.INVISIBLE);
        if(Vis==1) LLP.setVisibility(View.VISIBLE);   //Персона
        if(Vis==1) {
            final int IdT = this.getResources().getIdentifier("tPersonNam" + Mesto, "id", this.getPackageName());
            t = (TextView) this.findViewById(IdT);
            final int IdTP = this.getResources().getIdentifier("tPersonPrice" + Mesto, "id", this.getPackageName());
            po = (TextView) this.findViewById(IdTP);

            final int IdOP = this.getResources().getIdentifier("tPersonVPOpis" + Mesto, "id", this.getPackageName());
            op = (TextView) this.findViewById(IdOP);

            final int IdO = this.getResources().getIdentifier("tPersonVP" + Mesto, "id", this.getPackageName());
            OP = (TextView) this.findViewById(IdO);

            final int IdVP = this.getResources().getIdentifier("tPersonIVP" + Mesto, "id", this.getPackageName());
            VP = (TextView) this.findViewById(IdVP);

            final int IdIm = this.getResources().getIdentifier("imPerson" + Mesto, "id", this.getPackageName());
            Im = (ImageView) this.findViewById(IdIm);
            final int IdI1 = this.getResources().getIdentifier("imPersonClass" + Mesto + "1", "id", this.getPackageName());
            Im1 = (ImageView) this.findViewById(IdI1);
            final int IdI2 = this.getResources().getIdentifier("imPersonClass" + Mesto + "2", "id", this.getPackageName());
            Im2 = (ImageView) this.findViewById(IdI2);
            final int IdI3 = this.getResources().getIdentifier("imPersonClass" + Mesto + "3", "id", this.getPackageName());
            Im3 = (ImageView) this.findViewById(IdI3);

            if(PlayerID==-2){  LLP.setBackgroundResource(R.drawable.layoutborder_sel);
            }else{  LLP.setBackgroundResource(R.drawable.layoutborder); }

            DrawPerson(PlayerID, What, t, po, Im,  Im1, Im2, Im3, null, op, OP, VP);
        }

    }

    /**
     * Fills one card view in one of three modes. -2 hides everything except im. The EmptyPerson id
     * with What of at least 1 shows a "Свободное место" frame. Any other id shows the full card.
     * Grid calls pass im as null, and market calls pass VP as null and What as 0, so the
     * empty-frame mode only appears on the grid.
     */
    public void DrawPerson(Integer PlayerID, Integer What, TextView t, TextView po, ImageView Im, ImageView Im1 , ImageView Im2, ImageView Im3, TextView im, TextView op, TextView OP, TextView VP){

        if(PlayerID==-2){
            //Скрыть все, кроме im
            t.setVisibility(View.INVISIBLE);

            po.setVisibility(View.INVISIBLE);
            Im.setVisibility(View.INVISIBLE);
            Im1.setVisibility(View.INVISIBLE);
            Im2.setVisibility(View.INVISIBLE);
            Im3.setVisibility(View.INVISIBLE);

            op.setVisibility(View.INVISIBLE);
            OP.setVisibility(View.INVISIBLE);
            VP.setVisibility(View.INVISIBLE);
            return;
        }else if ((PlayerID==Person.EmptyPerson) & (What>=1)) {
            //Кадр
            t.setVisibility(View.VISIBLE);
            // The empty frame removes the name background that a previously drawn card may have
            // left on this reused view.
            t.setBackground(null);
            t.setText("Свободное место");

            po.setVisibility(View.INVISIBLE);

            Im.setVisibility(View.VISIBLE);
            Im1.setVisibility(View.INVISIBLE);
            Im2.setVisibility(View.INVISIBLE);
            Im3.setVisibility(View.INVISIBLE);

            op.setVisibility(View.INVISIBLE);
            OP.setVisibility(View.INVISIBLE);
            VP.setVisibility(View.INVISIBLE);

            Drawable dr;
            dr = getDrawable(R.drawable.person_persempty);
            Im.setImageDrawable(dr);

            return;
        }else{

            //Кадр
            t.setVisibility(View.VISIBLE);
            po.setVisibility(View.VISIBLE);
            Im.setVisibility(View.VISIBLE);
            Im1.setVisibility(View.VISIBLE);
            Im2.setVisibility(View.VISIBLE);
            Im3.setVisibility(View.VISIBLE);

            op.setVisibility(View.VISIBLE);
            OP.setVisibility(View.VISIBLE);

            t.setText(Person.Nam[PlayerID]);

            Drawable dr;

            dr = getResources().getDrawable(getResources().getIdentifier(Person.GetFaceImage(PlayerID).toLowerCase(),"drawable",this.getPackageName()));
            Im.setImageDrawable(dr);

            // The name background depends on Obr for the card.
            if(Person.Obr[PlayerID]) {
                t.setBackgroundResource(R.drawable.personobr1);
            }else{
                t.setBackgroundResource(R.drawable.personobr2);
            }

            po.setText(String.valueOf(Person.Price[PlayerID]));
            OP.setText(String.valueOf(Person.PO[PlayerID]));

            // A card has up to three type icons. A Typ value of 0 or less hides that icon slot,
            // and a positive value loads the drawable "persontyp" plus that number.
            for(int i=0;i<=2;i++){
                if(Person.Typ[PlayerID][i]>0) {
                    dr = getResources().getDrawable(getResources().getIdentifier("persontyp" + Person.Typ[PlayerID][i], "drawable", this.getPackageName()));
                    if(i==0)  Im1.setImageDrawable(dr);
                    if(i==1)  Im2.setImageDrawable(dr);
                    if(i==2)  Im3.setImageDrawable(dr);
                    if(i==0)  Im1.setVisibility(View.VISIBLE);
                    if(i==1)  Im2.setVisibility(View.VISIBLE);
                    if(i==2)  Im3.setVisibility(View.VISIBLE);

                }else{
                    if(i==0) Im1.setVisibility(View.INVISIBLE);
                    if(i==1) Im2.setVisibility(View.INVISIBLE);
                    if(i==2) Im3.setVisibility(View.INVISIBLE);
                }
            }

            //Общий случай  Изображение
            if(im != null){
                SetSpanText(im, Person.ImOpis[PlayerID]);
            }

            // A placed card whose project maximum is positive shows project progress with a coin
            // icon. Otherwise it shows the card's points description.
            if((What>0)&(Person.ProjMax[What]>0)){
                SetSpanText(op,"Проект "+String.valueOf(Person.ProjHave[What])+" / "+String.valueOf(Person.ProjMax[What])+" [but_coin]");
            }else{
                SetSpanText(op,Person.POOpis[PlayerID]);
            }
            if(VP != null){
                VP.setVisibility(View.VISIBLE);
                // The grid slot's points come from CardPO with the per-cell value What, not from
                // the card id.
                VP.setText(String.valueOf(Person.CardPO(What)));
            }

            return;

        }

    }


}
