/*
 * Shows the game's rules screen, filling one text view with a single section read from a raw text
 * file in which each line starting with "!" names a section and the lines after it form its body.
 * ShowRazdel and ShowReglament both scan their file the same way, the first turning "[name]"
 * markers into inline drawables through SetSpanText, the second rendering league regulations as
 * HTML. GenRulesRazdelMenu builds a popup menu from the section headers, and MenuRulesRazdel maps
 * a chosen title back to one of the two display methods.
 */
package com.milevan.racemanager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Scanner;

public class rules extends AppCompatActivity {

    /**
     * Fade animation loaded once in onCreate and replayed on the menu button each time the section
     * menu opens.
     */
    Animation animAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        animAlpha = AnimationUtils.loadAnimation(rules.this, R.anim.alpha);

        // The starting section depends on whether a race is in progress.
        if (!Main.InRace) {
            ShowRazdel("Вступление");
        }
        else ShowRazdel("Процесс гонки");

        // Runs after the call above, so when both flags hold, the hiring section replaces the text
        // just shown.
        if (Person.OnGame)
            ShowRazdel("Найм персонала");
    }

    public void SetSpanText(TextView txtView, String textToSet) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textToSet);
        txtView.setText(textToSet);
        // Index of the most recent "[", so each "]" pairs with the nearest opening bracket before
        // it.
        int imgStart = 0;

        // find all items between [] and replace them using images
        for (int i = 0; i < textToSet.length(); i++) {
            String str = textToSet.substring(i, i+1);
            if (str.equals("[")) {
                imgStart = i;
            }
            if (str.equals("]")) {
                // For "[Car]" at indexes 0 to 4, imgFrom is 0, imgTo is 5 and imgName is "Car",
                // looked up as drawable "car"; the span covers the brackets too, so they are
                // hidden under the image.
                int imgTo = i+1;
                int imgFrom = imgStart;
                String imgName = textToSet.substring(imgFrom+1,imgTo-1);
                Drawable d = getResources().getDrawable(getResources().getIdentifier(imgName.toLowerCase(), "drawable", getPackageName()));
                // Every image is drawn at a fixed 36 by 36 pixel size whatever its source size.
                d.setBounds(0,0,36,36);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(span, imgFrom, imgTo, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Each replacement re-sets the builder, which carries all spans added so far.
                txtView.setText(builder);
            }

        }
    }

    public void ShowReglament () {
        TextView txt=(TextView) findViewById(R.id.textRules);
        TextView txtZagl=(TextView) findViewById(R.id.textRulesZagl);
        // Reads the league regulations file, keeping only the section whose header matches the
        // current league name, ignoring case.
        Scanner flin=new Scanner(getResources().openRawResource(R.raw.leagregl));
        String s="";
        Boolean PrintEn=false;
        while (flin.hasNext()) {
            String Stroka = flin.nextLine();
            if (Stroka.length()>=2) {
                // Any header ends the current section; a matching header then flips the flag to
                // true, so printing runs until the next header. Lines shorter than two characters
                // are dropped entirely.
                if (Stroka.substring(0, 1).equals("!")) PrintEn=false;
                if ((Stroka.substring(1, Stroka.length()).equalsIgnoreCase(Main.LNam)) & (Stroka.substring(0, 1).equals("!"))) {
                    PrintEn= !PrintEn;
                }
                if (!Stroka.substring(0, 1).equals("!")&(PrintEn)) {
                    s += Stroka + "<br>";
                }
            }
        }

        flin.close();
        // The collected body is interpreted as HTML, so the added "<br>" tags become line breaks.
        txt.setText(Html.fromHtml(s));
        txtZagl.setText("Регламент лиги");
    }

    public void ShowRazdel (String Razdel) {
        TextView txt=(TextView) findViewById(R.id.textRules);
        TextView txtZagl=(TextView) findViewById(R.id.textRulesZagl);
        Scanner flin=new Scanner(getResources().openRawResource(R.raw.rules));
        String s="";
        Boolean PrintEn=false;
        while (flin.hasNext()) {
            String Stroka = flin.nextLine();
            if (Stroka.length()>=2) {
                if (Stroka.substring(0, 1).equals("!")) PrintEn=false;
                if ((Stroka.substring(1, Stroka.length()).equalsIgnoreCase(Razdel)) & (Stroka.substring(0, 1).equals("!"))) {
                    PrintEn= !PrintEn;
                }
                if (!Stroka.substring(0, 1).equals("!")&(PrintEn)) {
                    s += Stroka + "<br>";
                }
            }
        }
        flin.close();
        // Each line break becomes a blank-line gap, since SetSpanText sets plain text rather than
        // HTML.
        String newline= System.getProperty("line.separator");
        SetSpanText(txt, s.replaceAll("<br>",newline+ " " +newline));
        txtZagl.setText(Razdel);
    }

    public void GenRulesRazdelMenu (View v) {

        v.startAnimation(animAlpha);

        PopupMenu pop = new PopupMenu(this, v);
        pop.inflate(R.menu.menurules);

        MenuItem n1 = pop.getMenu().findItem(R.id.menurules1);
        MenuItem n2 = pop.getMenu().findItem(R.id.menurules2);
        MenuItem n3 = pop.getMenu().findItem(R.id.menurules3);
        MenuItem n4 = pop.getMenu().findItem(R.id.menurules4);
        MenuItem n5 = pop.getMenu().findItem(R.id.menurules5);
        MenuItem n6 = pop.getMenu().findItem(R.id.menurules6);
        MenuItem n7 = pop.getMenu().findItem(R.id.menurules7);
        MenuItem n8 = pop.getMenu().findItem(R.id.menurules8);
        MenuItem n9 = pop.getMenu().findItem(R.id.menurules9);
        MenuItem n10 = pop.getMenu().findItem(R.id.menurules10);
        MenuItem n11 = pop.getMenu().findItem(R.id.menurules11);
        MenuItem n12 = pop.getMenu().findItem(R.id.menurules12);
        MenuItem n13 = pop.getMenu().findItem(R.id.menurules13);
        MenuItem n14 = pop.getMenu().findItem(R.id.menurules14);
        MenuItem n15 = pop.getMenu().findItem(R.id.menurules15);
        MenuItem n16 = pop.getMenu().findItem(R.id.menurules16);

        MenuItem mass[] = new MenuItem[] {n1,n2,n3,n4,n5,n6,n7,n8,n9,n10,n11,n12,n13,n14,n15,n16};

        Scanner flin=new Scanner(getResources().openRawResource(R.raw.rules));
        // Starts at -1 so the first header lands in slot 0; the menu has sixteen slots filled in
        // header order.
        int i=-1;
        while (flin.hasNext()) {
            String Stroka = flin.nextLine();
            if (Stroka.length()>=2) {
                if (Stroka.substring(0, 1).equals("!")) {
                    i++;
                    mass[i].setTitle(Stroka.substring(1, Stroka.length()));
                }
            }
        }
        flin.close();

        // Hides the slots left without a header, so only real sections appear.
        for (int j = i+1; j <= 15; j++) {
            mass[j].setVisible(false);
        }
        pop.show();
    }

    public void MenuRulesRazdel(MenuItem item) {
        String curTitle=item.getTitle().toString();
        // This title opens the league regulations; every other title is treated as a section name
        // in the rules file.
        if (curTitle.equals("Регламент")) {
            ShowReglament();
        }
        else ShowRazdel(curTitle);
    }

    public void Click_Finish(View v) {
        finish();
    }
}
