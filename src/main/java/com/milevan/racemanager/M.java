package com.milevan.racemanager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Главный экран между этапами: шапка (этап, трасса, деньги) и сообщения этапа Soob.T[1..Soob.N].
 * Сам игру не двигает: StartSeason и AfterRace уже отработали там, откуда запущен этот экран.
 */
public class M extends AppCompatActivity {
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Main.LNam == null) { finishAffinity(); return; }
        // StartSeason и AfterRace обнуляют Cur: значит, только что начата игра или пройден этап - сохраняемся.
        if (Soob.Cur == 0) {
            Soob.Cur = 1;
            Main.SaveGame(this);
        }
        Draw_Main();
    }

    void Draw_Main() {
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
        Draw_Soob();
    }

    void Draw_Soob() {
        if (Soob.Cur > Soob.N) Soob.Cur = Soob.N;
        if (Soob.Cur < 1) Soob.Cur = 1;
        if (Soob.N < 1) { tSoobNom.setText(""); tSoobText.setText(""); return; }
        tSoobNom.setText(Soob.Cur + "/" + Soob.N);
        tSoobText.setText(Html.fromHtml(Soob.T[Soob.Cur]));
    }

    /**
     * Старт этапа: трасса этапа, маркеры, настройки соперников, первый заезд. Raceactivity сама
     * запускает лишь заезды со второго.
     */
    public void Click_MRace(View v) {
        if (Main.RC > 18) return;
        Raceactivity.LoadTrack(this);
        Track.TrackInit();
        Nastr.BeforeRace();
        Scen.RaceCurrent = 0;
        Scen.StartRace();
        Main.InRace = true;
        Track.IsRaceBegin = true;
        Main.SaveGame(this);
        startActivity(new Intent(this, Raceactivity.class));
        finish();
    }

    public void Click_MSoobPrev(View v) {
        Soob.Cur--;
        Draw_Soob();
    }

    public void Click_MSoobNext(View v) {
        Soob.Cur++;
        Draw_Soob();
    }
}
