package com.milevan.racemanager;

import java.util.Random;

/**
 * Builds the message list shown before a stage. Each message goes into T[N] with a kind code in
 * V[N]. N is increased before writing, so index 0 is never used.
 */
public class Soob {
 
   /**
    * A positive Stavka is a pilot index bet to win. A negative one is a negated team index bet on
    * place StavkaDop. DoxodTurn counts the stages left of a running income or payment of DoxodSum,
    * and DoxodSit picks its text.
    */
   public static int Stavka,StavkaDop,DoxodTurn,DoxodSit,DoxodSum,SoobTrenPlan;
   /**
    * There are 100 slots and slot 0 is unused. N is never reset in this method, so it must stay
    * low enough that the messages added here do not pass index 99.
    */
   public static String[] T = new String[100];
   public static int[] V = new int[100];
   public static int N;



    //Сообщения в начале гонки
   public static void SoobBeforeRace() {
      int i, vi1, vi2, vi5, vi6, vi7;
      String vs3 = "";
      boolean vb2, allowed;
      int U, C, TexteID, SubID;
      Random randGen = new Random();
       // Mood marks are reset before each stage, so at most the one pilot picked below ends with a
       // nonzero Mor: 1 for a positive event, -1 for a negative one.
       for(i=1; i<= 60 ; i++) {Pilot.Mor[i]=0;}

      //Результат ставки
      if (Soob.Stavka==0) {} else {
        if (Soob.Stavka>0) {
          vi1=0;
          for(i=1; i<= 60 ; i++){
          if (Hist.RacePos[i]==1) {vi1=i;} }
          // If no pilot has RacePos 1, the bet ends with no message and no payout, and it is still
          // cleared at the end.
          if (vi1>0) {  
            if (vi1==Soob.Stavka) {
            // MyFPay() is called once for the text and again for the payout, and both calls use
            // the 20% factor.
            Soob.N++; T[N] = ("Вы смогли верно отгадать, что гонку выиграет "+Pilot.Nam[Soob.Stavka]+". Получите приз в "+(int)(Soob.MyFPay()*0.2)+"$.");  V[N] = 0; Main.D=Main.D+(int)(Soob.MyFPay()*0.2); } 
            if (vi1!=Soob.Stavka) {
            Soob.N++; T[N] = ("Вы не смогли отгадать, что гонку выиграет "+Pilot.Nam[vi1]+". Вы поставили на "+Pilot.Nam[Soob.Stavka]+" и проиграли пари."); V[N] = 0;}
          }
        } 
        if (Soob.Stavka<0) {
          vi1=0;
          for(i=1; i<= 60 ; i++) {
          // The last pilot whose RacePos equals the bet place decides the team. vi1 stays 0 when
          // nobody holds that place, and then no message is written.
          if (Hist.RacePos[i]==Soob.StavkaDop){vi1=Pilot.PTeam[i];} }
          // Team bets are stored as the negated team index. The sign is flipped here so the
          // comparisons and Team.Nam lookups below get a positive index. The value is zeroed at
          // the end of the method either way.
          Soob.Stavka=-Soob.Stavka;
          if (vi1>0) {  
            if (vi1==Soob.Stavka) {
            Soob.N++; T[N] = ("Вы смогли верно отгадать, что "+Soob.StavkaDop+"-е место в гонке выиграет спортсмен команды "+Team.Nam[Soob.Stavka]+". Вы выиграли "+(int)(Soob.MyFPay()*0.3)+"$.");  V[N] = 0; Main.D=Main.D+(int)(Soob.MyFPay()*0.3); } 
            if (vi1!=Soob.Stavka) {
            Soob.N++; T[N] = ("Вы не смогли отгадать, что "+Soob.StavkaDop+"-е место в гонке выиграет спортсмен команды "+Team.Nam[vi1]+". Вы поставили на "+Team.Nam[Soob.Stavka]+" и проиграли деньги."); V[N] = 0;}
          }
        } 
      } 
      //Доход команды
      if (Soob.DoxodTurn>0) { Soob.DoxodTurn--; 
       // DoxodSum carries its own sign. The texts for situations 1–3 print -DoxodSum, so those
       // sums are negative and reduce D. Situations 11–13 print the sum as it is and add it.
       Main.D=Main.D+Soob.DoxodSum;
       Soob.N++; if (Soob.DoxodSit==1) {T[N] = "Команда выплатила "+(-Soob.DoxodSum)+"$ за взятый кредит."; }
       if (Soob.DoxodSit==2) {T[N] = "Команда недополучила "+(-Soob.DoxodSum)+"$ за счет распродажи билетов болельщикам."; }
       if (Soob.DoxodSit==3) {T[N] = "Команда потратила дополнительно "+(-Soob.DoxodSum)+"$ на премии персоналу."; }
       if (Soob.DoxodSit==11) {T[N] = "Команда получила "+(Soob.DoxodSum)+"$ в качестве процентов по вкладу."; }
       if (Soob.DoxodSit==12) {T[N] = "Команда заработала "+(Soob.DoxodSum)+"$ от продажи кепок болельщикам."; }
       if (Soob.DoxodSit==13) {T[N] = "Команда получила "+(Soob.DoxodSum)+"$ дохода от продаж с нашего нового сайта."; }
       if (Soob.DoxodTurn>= 2) {T[N] = T[N] + " Это продлится еще "+Soob.DoxodTurn+" этапа.";}
       if (Soob.DoxodTurn==1) {T[N] = T[N] + " Этот эффект будет действовать еще один раз.";}
       if (Soob.DoxodTurn==0) {T[N] = T[N] + " На этом данное событие завершено.";}
     V[N] = 0;
    }
    

    //Случайное изменение настроения спортсмена
    if (randGen.nextInt(2)==1) {
    vb2=true;
        // The loop exits only after it draws a pilot that passes the check below. At least one
        // pilot with Status 0 or 1 and a team above 0 must exist, or the loop never ends.
        while(vb2){
         vi5=randGen.nextInt(60)+1; vi6=randGen.nextInt(12); vi7=randGen.nextInt(2);
           allowed=true;
           if (SpecOsob.On) { 
             // With SpecOsob.On, a 12 in T1 rejects half of the negative draws for that pilot, and
             // a 12 in T2 rejects half of the positive draws. A rejected draw is redrawn. The
             // non-short-circuit & means both coins are always drawn.
             allowed=!((randGen.nextInt(2)==1) & (SpecOsob.T1[vi5]==12) & (vi7==1));
             if ((randGen.nextInt(2)==1) & (SpecOsob.T2[vi5]==12) & (vi7==0)) {allowed=false;}
           }
         if (allowed & (Pilot.Status[vi5]<=1) & (Pilot.PTeam[vi5]>0)) {
         if (vi7==0) {Pilot.Mor[vi5]=1;} else {Pilot.Mor[vi5]=-1;}
         vs3="";
       
       //Позитивные события
        if (vi7==0) {
        if (Scen.Woman==false) { 
          if (vi6==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях сыграл свадьбу. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==1) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях переехал в новый дом. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==2) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях получил награду от спортивной федерации. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==3) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" недавно отметил день рождения. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==4) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" снялся в рекламе и заработал на этом деньги. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==5) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" начал отношения с новой девушкой. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==6) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" выиграл приз в казино. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==7) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" был назван в числе лучших спортсменов страны. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==8) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заключил новый контракт с личным спонсором и поэтому находится в отличном настроении!";}
          if (vi6==9) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" блестяще показал себя на тренировках и поэтому находится в отличном настроении!";}
          if (vi6==10) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" сходил на интересную экскурсию в свободное время и поэтому находится в отличном настроении!";}
          if (vi6==11) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" доволен действиями руководителя команды и поэтому находится в отличном настроении!";}
        } else {
          if (vi6==0) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях вышла замуж. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==1) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях переехала в новый дом. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==2) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях получила награду от спортивной федерации. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==3) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" недавно отметила день рождения. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==4) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" снялась в рекламе и заработала на этом деньги. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==5) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" начала отношения с новым парнем. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==6) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" выиграла приз в казино. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==7) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" была назван в числе лучших спортсменок страны. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==8) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заключила новый контракт с личным спонсором и поэтому находится в отличном настроении!";}
          if (vi6==9) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" блестяще показала себя на тренировках и поэтому находится в отличном настроении!";}
          if (vi6==10) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" сходила на интересную экскурсию и поэтому находится в отличном настроении!";}
          if (vi6==11) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" довольна действиями руководителя команды и поэтому находится в отличном настроении!";} 
        
        }
        }
       //Негативные события
       else {
        if (Scen.Woman==false) {
          if (vi6==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях поссорился с девушкой. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==1) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заболел простудой. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==2) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попал в аварию. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==3) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделся на партнера по команде за его слова о нем. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==4) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" расстроился из-за тяжелой болезни родственника. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==5) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попал в скандал на телевидении. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==6) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" подрался в баре. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==7) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" потерял деньги, вложив их в сомнительное предприятие. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==8) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" получил легкую травму на тренировке и поэтому его настроение ухудшилось.";}
          if (vi6==9) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочарован низкой зарплатой в команде и поэтому ухудшил своё настроение.";}
          if (vi6==10) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделся на руководителя своей команды и поэтому ухудшил своё настроение.";}
          if (vi6==11) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обеспокоен прогрессом команды и поэтому ухудшил своё настроение.";}
        } else {
          if (vi6==0) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях поссорилась с парнем. Её настроение ухудшилось.";}
          if (vi6==1) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заболела простудой. Её настроение ухудшилось.";}
          if (vi6==2) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попала в аварию. Её настроение ухудшилось.";}
          if (vi6==3) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделась на партнерщу по команде за её слова о ней. Её настроение ухудшилось.";}
          if (vi6==4) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" расстроилась из-за тяжелой болезни родственника. Её настроение ухудшилось.";}
          if (vi6==5) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попала в скандал на телевидении. Её настроение ухудшилось.";}
          if (vi6==6) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочаровалась комментариями о ее выступлении в социальной сети. Её настроение ухудшилось.";}
          if (vi6==7) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" потеряла деньги, вложив их в сомнительное предприятие. Её настроение ухудшилось.";}
          if (vi6==8) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" получила легкую травму на тренировке и ухудшила свое настроение.";}
          if (vi6==9) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочарована низкой зарплатой в команде и ухудшила свое настроение.";}
          if (vi6==10) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделась на интервью руководителя своей команды и ухудшила свое настроение.";}
          if (vi6==11) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обеспокоена прогрессом команды и ухудшила свое настроение.";} 
        }
        }
        // Written only after a pilot passed the check, so each successful roll adds exactly one
        // mood message.
        Soob.N++; T[N] = vs3; V[N] = 0; 
        vb2=false;
         }
         }   
    }
    
    //Объявления о завершении карьеры
    vs3="";
    if (Main.RC==1) { 
    vi1=0; vi2=0;
    for(i=1; i<= 60 ; i++) {
          if (Pilot.Retire[i] & (Pilot.Status[i]==0)) {
          // vi2 is overwritten by every later match, so it ends as the last retiring pilot found.
          if (vi1==0) {vi1=i;} else {vi2=i;}
          }
    }
    // When two pilots retire, the one with the higher Sravn is named first. With three or more,
    // only the first and the last found are named.
    if ((vi1>0) & (vi2>0)) { if (Pilot.Sravn[vi1]<Pilot.Sravn[vi2]) { vi5=vi1; vi1=vi2; vi2=vi5;} }
    if (vi1>0) {
    vs3="<b>"+Pilot.Nam[vi1]+"</b> объявил о скором завершении карьеры. Этот сезон станет для него последним.";
     if (vi2>0) { vs3=vs3+" Также по окончанию этого сезона завершит свои выступления и <b>"+Pilot.Nam[vi2]+"</b>.";}
    Soob.N++; T[N] = vs3; V[N] = 0;
    }
    }
    
    //Завершение карьеры в конце сезона
    if (Main.RC==18) { 
    vi1=0; vi2=0;
    for(i=1; i<= 60 ; i++) {
          if (Pilot.Retire[i] & (Pilot.Status[i]==0)) {
          if (vi1==0) {vi1=i;} else {vi2=i;}
          }
    }
    // At season end only the retiring pilot with the higher Score is announced, and only if that
    // Score is above 0 and the pilot still has a team.
    if ((vi1>0) & (vi2>0)) { if (Pilot.Score[vi1]<Pilot.Score[vi2]) { vi1=vi2; } }
    if ((vi1>0) && (Pilot.Score[vi1]>0)&(Pilot.PTeam[vi1]>0)) {
     // The Hist.Pil columns are read as best place in 0, points in 1 and wins in 2. The text with
     // wins is chosen when column 2 is above 0.
     if (Hist.Pil[vi1][2]>0) {vs3="Спортсмен <b>"+Pilot.Nam[vi1]+"</b> сегодня завершит свою спортивную карьеру. В ходе карьеры он набрал "+Hist.Pil[vi1][1]+" очков и "+Hist.Pil[vi1][2]+" раз одерживал победы.";}
     if (Hist.Pil[vi1][2]==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi1]+"</b> сегодня прощается со спортом. Всего он набрал "+Hist.Pil[vi1][1]+" очков, а лучшим выступлением было занятое "+Hist.Pil[vi1][0]+"-е место.";}
    Soob.N++; T[N] = vs3; V[N] = 0;
    }
    }
    
    //Ветер для биатлона
    if (Scen.Leag("BI")) {Biat.WindInit();}

    //Персональные сообщения
    Person.SoobPersonal();

    //Случайное событие для команды
    C=randGen.nextInt(13)+1; TexteID=randGen.nextInt(3)+1; SubID=randGen.nextInt(3)+1;
    if (SpecOsob.On) {
      if ((SpecOsob.T1[Team.P1()]==12) && (C==2) & (randGen.nextInt(2) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T1[Team.P2()]==12) && (C==3) & (randGen.nextInt(2) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T2[Team.P1()]==12) && (C==1) & (randGen.nextInt(4) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T2[Team.P2()]==12) && (C==1) & (randGen.nextInt(4) == 1)) { C=randGen.nextInt(13)+1; }
    }
    //СИТУАЦИЯ - ДОПОЛНИТЕЛЬНЫЕ ДЕНЬГИ
    if (C==1 ) { SubID=randGen.nextInt(8)+1;
         if (SubID == 1) { vs3 = "Наша команда получила дополнительное финансирование "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам.";  }
         if (SubID == 2) { vs3 = "Спонсор команды решил выплатить "+(int)(Soob.MyFPay()*0.3)+"$ дополнительно. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 3) { vs3 = "Наша команда получила дополнительную премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 4) { vs3 = "Руководство страны выделило нашей команде награду в размере "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 5) { vs3 = "Продажа сувениров принесла нашей команде дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 6) { vs3 = "Команде удалось добиться увеличения платы за телетрансляции, мы получили дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 7) { vs3 = "Мы заключили контракт с новым спонсором, заработав "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 8) { vs3 = "Благодаря оптимизации расходов наша команда получила дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         // Kind 15 marks the extra-money offer. Kinds 16 and 17 mark requests for Team.P1() and
         // Team.P2(), and 18 marks the conflict. Informational messages in this method use 0.
         Soob.N++; T[N] = vs3; V[N] = 15;
    }
    //СИТУАЦИЯ - ПЕРВЫЙ СПОРТСМЕН ПРОСИТ ДЕНЕГ
    if (C==2 ) { SubID=randGen.nextInt(8)+1;
    if (Scen.Woman==false) {
         if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовал повысить ему зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
         if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
         if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попал в аварию. Поможете ли вы ему с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
         if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовал премию за свои выступления. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
         if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> собирается пожениться. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
         if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловался на плохое материальное положение. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
         if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попросил у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ему деньги?"; }
         if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> захотел получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ему деньги?"; }
    } else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовала повысить ей зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попала в аварию. Поможете ли вы ей с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовала премию за свои выступления. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> собирается выйти замуж. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловалась на плохое материальное положение. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попросила у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ей деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> захотела получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ей деньги?"; }
    }
         Soob.N++; T[N] = vs3; V[N] = 16;
    }
    //СИТУАЦИЯ - ВТОРОЙ СПОРТСМЕН ПРОСИТ ДЕНЕГ
    if (C==3 ) { SubID=randGen.nextInt(8)+1;
    if (Scen.Woman==false) {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовал повысить ему зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попал в аварию. Поможете ли вы ему с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовал премию за свои выступления. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> собирается пожениться. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> пожаловался на плохое материальное положение. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попросил у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ему деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> захотел получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ему деньги?"; }
    } else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовала повысить ей зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попала в аварию. Поможете ли вы ей с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовала премию за свои выступления. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> собирается выйти замуж. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> пожаловалась на плохое материальное положение. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попросила у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ей деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> захотела получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ей деньги?"; }
    }   
        Soob.N++; T[N] = vs3; V[N] = 17;
    }
    //СИТУАЦИЯ - КОНФЛИКТ В КОМАНДЕ
    if (C==4 ) {  SubID=randGen.nextInt(8)+1;
    if (Scen.Woman==false) {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> поссорился со своим партнером по команде из-за его скандального интервью. Каковы будут ваши действия?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделся на своего партнера по команде из-за его глупых шуток. Каковы будут ваши действия?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> подрался со своим партнером по команде во время тренировки. Каковы будут ваши действия?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> назвал своего партнера по команде бездельником. Каковы будут ваши действия?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловался на своего партнера по команде. Каковы будут ваши действия?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> устроил конфликт со своим партнером по команде из-за зарплаты. Каковы будут ваши действия?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделся на своего партнера по команде из-за их результатов на соревнованиях. Каковы будут ваши действия?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обозвал своего партнера по команде дураком. Каковы будут ваши действия?"; }
    }else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> поссорилась с подругой по команде из-за её скандального интервью. Каковы будут ваши действия?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделась на свою партнершу по команде из-за её глупых шуток. Каковы будут ваши действия?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> разругалась со своей партнершой по команде во время тренировки. Каковы будут ваши действия?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> назвала свою партнершу по команде дурой. Каковы будут ваши действия?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловалась на подругу по команде за ее поведение. Каковы будут ваши действия?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> устроила конфликт с партнершей по команде из-за парня. Каковы будут ваши действия?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделась на свою партнершу по команде из-за последних результатов на соревнованиях. Каковы будут ваши действия?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обозвала свою подругу по команде лентяйкой. Каковы будут ваши действия?"; }
    }
        Soob.N++; T[N] = vs3; V[N] = 18;
   }
   //СИТУАЦИЯ - СТАВКА НА ПОБЕДИТЕЛЯ ЭТАПА
    if ((C==5) & (Soob.Stavka==0) & (TexteID==1) & (Main.RC>=4) & (Main.RC<18) & (!Scen.IsEstafeta(Main.RC))) {
    // For the winner bet StavkaDop only records which of the three texts was shown (1–3), and
    // settling a positive Stavka does not read it. For place bets it holds the place, 1–6.
    Soob.StavkaDop=SubID;
    if (SubID==1) { vs3 = "Известная букмейкерская контора предлагает Вам сделать ставку на победителя следующего этапа. Угадайте, кто из лидеров чемпионата одержит победу - и получите приз.";}
     if (Scen.Woman==false) {
    if (SubID==2) { vs3 = "Вы были приглашены на телевидение на спортивную передачу, где Вам и другим участникам предложили угадать победителя следующего этапа. Кого выберите?"; }
     } else {
    if (SubID==2) { vs3 = "Вы были приглашены на телевидение на спортивную передачу, где Вам и другим участникам предложили угадать победительницу следующего этапа. Кого выберите?"; }     
     }
    if (SubID==3) { vs3 = "Вы с ребятами из команды решили заключить пари, кто из лидеров чемпионата выиграет следующий этап. На кого поставите?"; }
    Soob.N++; T[N] = vs3; V[N] = 19;
   }
   //СИТУАЦИЯ - СТАВКА НА МЕСТО
   if ((C==6) & (Soob.Stavka==0) & (TexteID==1) & (Main.RC>=4) & (Main.RC<18) & (!Scen.IsEstafeta(Main.RC))) {
    Soob.StavkaDop=randGen.nextInt(6)+1;
    if (Scen.Woman==false) {
    if (SubID==1) { vs3 = "Вы можете сделать ставку в букмейкерской конторе, представитель какой команды займет "+Soob.StavkaDop+"-е место на предстоящем этапе.";}
    if (SubID==2) { vs3 = "Вы можете совершить ставку о том, представитель какой команды займет "+Soob.StavkaDop+"-е место. "; }
    if (SubID==3) { vs3 = "Вам предлагают заключить пари по поводу того, представитель какой команды займет "+Soob.StavkaDop+"-е место. "; }
    } else {
    if (SubID==1) { vs3 = "Вы можете сделать ставку в букмейкерской конторе, представительница какой команды займет "+Soob.StavkaDop+"-е место на предстоящем этапе."; }  
    if (SubID==2) { vs3 = "Вы можете совершить ставку о том, представительница какой команды займет "+Soob.StavkaDop+"-е место. "; }
    if (SubID==3) { vs3 = "Вам предлагают заключить пари по поводу того, представительница какой команды займет "+Soob.StavkaDop+"-е место. "; }
    }
    // The place bet costs 10% of MyFPay() and pays 30%. The settlement at the top of this method
    // uses the same 0.3 factor, while a winner bet pays 0.2.
    vs3=vs3 + "Стоимость ставки "+(int)(Soob.MyFPay()*0.1)+"$, если угадаете получите "+(int)(Soob.MyFPay()*0.3)+"$.";
    Soob.N++; T[N] = vs3; V[N] = 20;
   }
   //СИТУАЦИЯ - ДЕНЬГИ СЕЙЧАС ЗА СЧЕТ БУДУЩИХ ДОХОДОВ
   if ((C==7) & (Soob.DoxodTurn==0) & (TexteID==1) & (Main.RC<=13)) {
     Soob.DoxodSit=SubID;
       // With MyFPay() = 1000 the team gets 1000 now and pays (int)(1000*0.22) = 220 on each of
       // the next 5 stages, 1100 in all. The RC<=13 limit lets five stages fit up to RC 18.
       if (SubID==1) { vs3 = "Представитель банка предлагает взять кредит на сумму "+Soob.MyFPay()+"$. Затем необходимо будет выплачивать "+(int)(Soob.MyFPay()*0.22)+"$ следующие 5 этапов.";} 
       if (SubID==2) { vs3 = "Вы можете устроить распродажу билетов болельщикам, заработав "+Soob.MyFPay()+"$. Однако затем будете получать на "+(int)(Soob.MyFPay()*0.22)+"$ от продажи билетов на следующие 5 этапов."; }
       if (SubID==3) { vs3 = "Вы можете перенести выплаты премий членам команды, сэкономив сейчас "+Soob.MyFPay()+"$. Однако затем будете тратить по "+(int)(Soob.MyFPay()*0.22)+"$ на премии следующие 5 этапов."; }
     Soob.N++; T[N] = vs3; V[N] = 21;
   }
   //СИТУАЦИЯ - ИНВЕСТИЦИИ В БИЗНЕС КОМАНДЫ
   if ((C==8) & (Soob.DoxodTurn==0) & (TexteID==1) & (Main.RC<=13)) { 
     // Investment offers are stored as 11–13 so the income branch at the top prints the earning
     // texts. Loan-type offers keep 1–3.
     Soob.DoxodSit=SubID+10;
       // With MyFPay() = 1000 the team spends 1000 now and receives (int)(1000*0.25) = 250 on each
       // of the next 5 stages, 1250 in all.
       if (SubID==1) { vs3 = "Вы можете открыть вклад в банке, потратив на это "+Soob.MyFPay()+"$. Проценты по вкладу будует приносить доход "+(int)(Soob.MyFPay()*(1-0.75))+"$ следующие 5 этапов.";}
       if (SubID==2) { vs3 = "Вы можете начать кампанию по продаже кепок с символикой команды. На их изготовление придется потратить "+Soob.MyFPay()+"$, но команда будет зарабатывать "+(int)(Soob.MyFPay()*(1-0.75))+"$ от их продажи в следующие 5 этапов."; }
       if (SubID==3) { vs3 = "Потратив сейчас "+Soob.MyFPay()+"$ на новый сайт команды, Вы сможете увеличить доход на "+(int)(Soob.MyFPay()*(1-0.75))+"$ от продажи билетов и атрибутики следующие 5 этапов."; }
     Soob.N++; T[N] = vs3; V[N] = 22;
   }
   //СИТУАЦИЯ - СОВЕТ КОМАНД
   if (C==9) { U=randGen.nextInt(2);
      if (U==0) { //Хорошая ситуация
        vi1=Team.GetRandomActiveTeam();
       if (SubID==1) { vs3 = "Совет Команд предлагает выплатить премию честной игры команде "+Team.Nam[vi1]+" за достойное поведение.";}
       if (SubID==2) { vs3 = "Совет Команд предлагает выплатить дополнительные призовые команде "+Team.Nam[vi1]+" за достойное выступление в сезоне.";}
       if (SubID==3) { vs3 = "Совет Команд предлагает поддержать команду "+Team.Nam[vi1]+" в трудной финансовой ситуации.";}
       Soob.N++; T[N] = vs3; V[N] = 25;
       // Good proposals store SubID 1–3 in SovetSit and bad ones 11–13, so the value alone tells
       // both the text and the kind.
       MD.SovetSit=SubID; MD.SovetTeam=vi1; MD.SovetGood=true;
    }
     if (U==1) { //Плохая ситуация
        vi1=Team.GetRandomActiveTeam();
       if (SubID==1) { vs3 = "Совет Команд предлагает оштрафовать команду "+Team.Nam[vi1]+" за недостойное поведение болельщиков.";}
       if (SubID==2) { vs3 = "Совет Команд предлагает уменьшить призовые команде "+Team.Nam[vi1]+" за критику руководства лиги.";}
       if (SubID==3) { vs3 = "Совет Команд предлагает наложить штраф на команду "+Team.Nam[vi1]+" за махинации.";}
       Soob.N++; T[N] = vs3; V[N] = 25;
       MD.SovetSit=SubID+10; MD.SovetTeam=vi1; MD.SovetGood=false;
    }
   }
   
   //СИТУАЦИЯ - УЛУЧШЕНИЕ ТЕКУЩЕЙ ФОРМЫ / ТЕХНИКИ (уровень зависит от прошлого места команды)
   if ((C==10) & (Main.RC%6!=0) & (randGen.nextInt(3)==1)) {
    vi1=0;
    // Tier from last championship place: 1–2 give tier 1, 3–4 tier 2, 5–6 tier 3, 7–8 tier 4, and
    // any other value, 9 and above included, tier 5. Here a better place gives a bigger and dearer
    // upgrade.
    if (Team.LastChamp[Main.YT]==1) { vi1=1; } else {vi1=5;}
    if (Team.LastChamp[Main.YT]==2) { vi1=1;}
    if (Team.LastChamp[Main.YT]==3) { vi1=2;}
    if (Team.LastChamp[Main.YT]==4) { vi1=2;}
    if (Team.LastChamp[Main.YT]==5) { vi1=3;}
    if (Team.LastChamp[Main.YT]==6) { vi1=3;}
    if (Team.LastChamp[Main.YT]==7) { vi1=4;}
    if (Team.LastChamp[Main.YT]==8) { vi1=4;}
    // Tier to price and gain: 1 gives 60 and 30, 2 gives 30 and 20, 3 gives 18 and 15, 4 gives 9
    // and 10, 5 gives 3 and 5. Both stay 0 if vi1 is 0.
    vi2=0; if (vi1==1) {vi2=60;} if (vi1==2) {vi2=30;} if (vi1==3) {vi2=18;} if (vi1==4) {vi2=9;} if (vi1==5) {vi2=3; }
    vi7=0; if (vi1==1) {vi7=30;} if (vi1==2) {vi7=20;} if (vi1==3) {vi7=15;} if (vi1==4) {vi7=10;} if (vi1==5) {vi7=5; }
     if (Scen.RazrCar) {
        if (SubID==1) { vs3 = "Наша команда имеет возможность нанять дополнительных механиков, чтобы улучшить уровень текущей техники на "+vi7+" очков по каждому из четырех направлений. Это будет стоит "+vi2+"$.";}
        if (SubID==2) { vs3 = "Наша команда может применить новые технологии для текущей техники, получив "+vi7+" очков по каждому из четырех направлений. Однако это будет стоит "+vi2+"$.";}
        if (SubID==3) { vs3 = "Наша команда получила возможность доработать текущую технику, повысив уровень на "+vi7+" очков по каждому из четырех направлений. Но это будет стоит "+vi2+"$.";} 
         Soob.N++; T[N] = vs3; V[N] = 26;
     }
    if (Scen.RazrCar==false) {
    if (SubID==1) { vs3 = "Наша команда имеет возможность нанять нового массажиста, чтобы улучшить текущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Стоимость найма составит "+vi2+"$.";}
    if (SubID==2) { vs3 = "Наша команда получила возможность купить новые тренажеры, улучшив текущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Цена тренажеров составит "+vi2+"$.";}
    if (SubID==3) { vs3 = "Наша команда имеет возможность отправить спортсменов на внеплановые сборы, повысив уровень текущей спортивной формы на "+vi7+" очков по каждому из четырех направлений. За поездку придется заплатить "+vi2+"$.";}
    Soob.N++; T[N] = vs3; V[N] = 26;
    }
   }
   
   //СИТУАЦИЯ - УЛУЧШЕНИЕ БУДУЩЕЙ ФОРМЫ / ТЕХНИКИ (уровень зависит от прошлого места команды)
   if ((C==11) & (randGen.nextInt(3)==1)) {
    // This table runs the other way from the current-form one. Places 1–2 get the smallest and
    // cheapest tier 5, and places 9 and above get tier 1. A place of 0 or less leaves vi1 at 0, so
    // the offer shows 0 points for 0.
    vi1=0;
    if (Team.LastChamp[Main.YT]==1) { vi1=5;}
    if (Team.LastChamp[Main.YT]==2) { vi1=5;}
    if (Team.LastChamp[Main.YT]==3) { vi1=4;}
    if (Team.LastChamp[Main.YT]==4) { vi1=4;}
    if (Team.LastChamp[Main.YT]==5) { vi1=3;}
    if (Team.LastChamp[Main.YT]==6) { vi1=3;}
    if (Team.LastChamp[Main.YT]==7) { vi1=2;}
    if (Team.LastChamp[Main.YT]==8) { vi1=2;}
    if (Team.LastChamp[Main.YT]>=9) { vi1=1;}
    vi2=0; if (vi1==1) {vi2=60;} if (vi1==2) {vi2=30;} if (vi1==3) {vi2=18;} if (vi1==4) {vi2=9;} if (vi1==5) {vi2=3; }
    vi7=0; if (vi1==1) {vi7=30;} if (vi1==2) {vi7=20;} if (vi1==3) {vi7=15;} if (vi1==4) {vi7=10;} if (vi1==5) {vi7=5; }
     if (Scen.RazrCar) {
        if (SubID==1) { vs3 = "Наша команда имеет возможность нанять дополнительных инженеров, чтобы улучшить потенциал / уровень будущей техники на "+vi7+" очков по каждому из четырех направлений. Это будет стоит "+vi2+"$.";}
        if (SubID==2) { vs3 = "Наша команда может закупить новый сервер для разработок, получив "+vi7+" очков по каждому из четырех направлений для улучшения будущей техники. Однако это будет стоит "+vi2+"$.";}
        if (SubID==3) { vs3 = "Наша команда может нанять нового высококлассного специалиста, что повысит уровень новых разработок на "+vi7+" очков по каждому из четырех направлений. Цена  найма составит "+vi2+"$.";} 
         Soob.N++; T[N] = vs3; V[N] = 27;
     }
    if (Scen.RazrCar==false) {
    if (SubID==1) { vs3 = "Наша команда может нанять нового тренера, чтобы приведет к улучшению будущей спортивной форму на "+vi7+" очков по каждому из четырех направлений. Стоимость найма составит "+vi2+"$.";}
    if (SubID==2) { vs3 = "Наша команда получила возможность приобрести партию витаминов для спортсменов, что улучшит будущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Цена покупки составит "+vi2+"$.";}
    if (SubID==3) { vs3 = "Наша команда может отремонтировать свою спортивную площадку, что повысит уровень будущей спортивной формы на "+vi7+" очков по каждому из четырех направлений. За ремонт придется заплатить "+vi2+"$.";}
    Soob.N++; T[N] = vs3; V[N] = 27;
    }
   }
   
   //СИТУАЦИИ - ПЛАН ТРЕНИРОВОК, СКАНДАЛ, СТРОИТЕЛЬСТВО
   if ((C==12) | (C==13)) {
     //План тренировок / внедрение разработки
     if ((TexteID==1) & (SoobTrenPlan==0)) {
     if (Scen.RazrCar) {
    vs3 = "Наши инженеры решают, стоит ли внедрить новую разработку. Если отказаться от внедрения, то спортсмены получат +10% к скорости сейчас, но на следующем этапе потеряют 10% из-за отставания от конкурентов. Если внедрить её сейчас, то они выступят хуже на этом этапе из-за недостаточного тестирования разработки, но затем получат +10%. При поэтапном внедрении скорость будет одинаковой.";
    Soob.N++; T[N] = vs3; V[N] = 28;
     }
     if (Scen.RazrCar==false) {
    if (Scen.Woman==false) {vs3="Настало время выбрать план тренировок. При легких нагрузках спортсмены получат +10% к скорости на ближайшем этапе, но затем будут выглядеть хуже на 10% на следующем этапе. При больших нагрузках они хуже выступят сейчас, но затем получат +10%. При сбалансированном варианте тренировок скорость будет одинаковой.";
    } else {
    vs3="Настало время выбрать план тренировок. При легких нагрузках спортсменки получат +10% к скорости на ближайшем этапе, но затем будут выглядеть хуже на 10% на следующем этапе. При больших нагрузках они хуже выступят сейчас, но затем получат +10%. При сбалансированном варианте тренировок скорость будет одинаковой.";
     }
    Soob.N++; T[N] = vs3; V[N] = 28; 
     }
     }

   //СКАНДАЛ
   if (TexteID==2) {
    int SubT=randGen.nextInt(8)+1; 
    if (SubT==1) {vs3="Разгорелся скандал из-за политической акции, устроенной одним из спортсменов.";}
    if (SubT==2) {vs3="Разгорелся скандал из-за обвинений в употреблении допинга одним из спортсменов.";}
    if (SubT==3) {vs3="Разгорелся скандал из-за сексуальных домогательств, якобы совершенных одним из чиновников лиги.";}
    if (SubT==4) {vs3="Разгорелся скандал из-за обвинений в отмывании денег, в которых якобы замешено руководство лиги.";}
    if (SubT==5) {vs3="Разгорелся скандал из-за якобы подкупленных судей в лиги.";}
    if (SubT==6) {vs3="Разгорелся предвыборный скандал среди кандидатов, борящихся за пост главы нашей спортивной федерации.";}
    if (SubT==7) {vs3="Разгорелся скандал из-за несправедливого распределения денег среди команд.";}
    if (SubT==8) {vs3="Разгорелся скандал из-за новых мер борьбы с коронавирусом.";}
    vs3=vs3+" Дадите ли вы интервью по поводу этой щекотливой ситуации или проигнорируете скандал?";
    Soob.N++; T[N] = vs3; V[N] = 29;  
   }
    
   //ПРЕДЛОЖЕНИЕ УЛУЧШИТЬ ЗДАНИЕ СО СКИДКОЙ
    if ((TexteID==3) & (randGen.nextInt(2)==1)) {
     U=randGen.nextInt(6); 
     // Only buildings below level 6 with no build in progress get an offer. The price is the
     // normal price times 0.666, rounded: a BuildPrice of 3000 gives 1998.
     if ((Inf.Lev[U]<6)& (Inf.BProgress[U]<=0)) { 
        double p=Inf.BuildPrice(Inf.Lev[U]) ; 
        int sk=randGen.nextInt(3)+1;
        if (sk==1) {vs3="Наш спонсор предлагает улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня со скидкой за "+((int)(Math.round(p*0.666)))+"$.";}
        if (sk==2) {vs3="Благодаря новой строительной технике мы можем улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня со скидкой всего за "+((int)(Math.round(p*0.666)))+"$.";}
        if (sk==3) {vs3="Спортивные чиновники страны предложили улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня по программе государственных субсидий всего за "+((int)(Math.round(p*0.666)))+"$.";}
        // V holds 30 plus the building index, so kinds 30 to 35 stand for buildings 0 to 5.
        Soob.N=Soob.N+1; V[N] = 30+U; T[N] = vs3; 
        }
    }
   }
   
   //Переход плана тренировок к следующей стадии
   if (SoobTrenPlan>0) {
     // The 11 and 21 checks come before the 10 and 20 ones so the plan moves only one stage per
     // call: 10 becomes 11 now and 0 on the next call. In the reverse order a 10 would pass
     // through 11 to 0 in a single call.
     if (SoobTrenPlan==11) {SoobTrenPlan=0;}
     if (SoobTrenPlan==21) {SoobTrenPlan=0;}
     if (SoobTrenPlan==10) {SoobTrenPlan=11;}
     if (SoobTrenPlan==20) {SoobTrenPlan=21;}
   }
   
       // The bet is cleared only after all offers are rolled, so the Stavka==0 tests of the
       // betting offers still see the bet settled above. A new bet is therefore never offered in
       // the same call that settles an old one.
       Stavka=0;
   }

}
