/*
 * Runs training camps between races. After races 3, 9, 15 and so on, unless Scen.Contr is set,
 * each active rival pilot trains toward a level set by his team's standing. TrenZapret gets a
 * random value of 2 to 7, and a message with V 2 asks the player to pick a camp. Name and Price
 * describe camps 1 to 7.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Tren {
    public static int TrenZapret;

    public static String Name(int Mest)
    {
        if (Mest == 1)  return("Турбаза Дружба");
        if (Mest == 2)  return("Местная спортбаза");
        if (Mest == 3)  return("Столичный лагерь");
        if (Mest == 4)  return("Приморская база");
        if (Mest == 5)  return("СБ Олимпийский");
        if (Mest == 6)  return("База в Альпах");
        if (Mest == 7)  return("На островах");
        return("");
    }

    /**
     * Maps a team position to a level, 7 for first down to 1 for twelfth; any other position
     * leaves 0, which the clamp raises to 1.
     */
    public static int AITrenLev(int Mest){
        int Pr = 0;
        if (Mest == 1)  Pr =7;
        if ((Mest == 2)|(Mest == 3))   Pr =6;
        if ((Mest == 4)|(Mest == 5))   Pr =5;
        if ((Mest == 6)|(Mest == 7))   Pr =4;
        if ((Mest == 8)|(Mest == 9))   Pr =3;
        if ((Mest == 10)|(Mest == 11))   Pr =2;
        if ((Mest == 12))   Pr =1;
        if (Pr >7)Pr = 7;
        if (Pr<1) Pr = 1;
        return Pr;
    }

    public static void AfterRace(){
        if ((!Scen.Contr)&(Main.RC %6==3)) Soob_TrenLager();
    }

    public static void Soob_TrenLager() {
        int I,Rank;
        Random R = new Random();
        for(I=1;I<=Pilot.TotalCount;I++){
            if (Track.PA[I])   if (Pilot.PTeam[I]!=Main.YT){
                // Rank follows the team's standing, not the pilot's own, so teammates aim at the
                // same level.
                Rank = AITrenLev(Track.TeamPos(Pilot.PTeam[I]));
                TrenPilot(I, Rank, R);
            }
        }
        TrenZapret = R.nextInt(6) + 2;
        Soob.N++;
        Soob.T[Soob.N] = "В календаре наступила небольшая пауза между соревнованиями. Вы должны выбрать, где ваши подопечные проведут ближайший тренировочный сбор.";
        Soob.V[Soob.N] = 2;

    }

    // The pilot has a 50% chance to move one of characteristics 0..2 a step toward the level,
    // kept within 1..7: each active rival in Soob_TrenLager, the player's two at the camp chosen in M.
    public static void TrenPilot(int I, int Rank, Random R) {
        int N = R.nextInt(3);
        if (R.nextInt(2)==1) {
            // E.g. Xar 3 with Rank 6 becomes 4; a value already equal to Rank stays as it is.
            if (Pilot.Xar[I][N]<Rank )Pilot.Xar[I][N]++;
            if (Pilot.Xar[I][N]>Rank )Pilot.Xar[I][N]--;
            if (Pilot.Xar[I][N]<1 ) Pilot.Xar[I][N]=1;
            if (Pilot.Xar[I][N]>7 ) Pilot.Xar[I][N]=7;
        }
    }

    /**
     * Cost of camps 1 to 7; an unknown number costs 0, like camp 1.
     */
    public static int Price(int Mest)
    {
        if (Mest == 1)  return(0);
        if (Mest == 2)  return(3);
        if (Mest == 3)  return(10);
        if (Mest == 4)  return(20);
        if (Mest == 5)  return(40);
        if (Mest == 6)  return(80);
        if (Mest == 7)  return(200);
        return(0);
    }
}
