package com.milevan.racemanager;
import java.util.Random;

public class Scen {

    public static int QualOch;
    public static int RaceCurrent, RaceCount;

    public static int[][] RaceRes;
    public static int[] QualJereb=new int[25];

    public static void SP_EndTurn() {
        int P1, P2, PW;
        PW = 0;
        // Needs QualOch >= 2; the pair is the last two entries placed in QualJereb.
        P1 = QualJereb[QualOch - 2];
        P2 = QualJereb[QualOch - 1];
        if (Track.PCon[P1] == 100 | Track.PCon[P2] < 0) {
            PW = P1;
        }
        // Checked after the P1 test, so if both tests hold, P2 wins.
        if (Track.PCon[P2] == 100 | Track.PCon[P1] < 0) {
            PW = P2;
        }
        // On equal PCoor, P2 gets 1.
        if (Track.PCoor[P1] > Track.PCoor[P2]) {
            Track.QTim[P1] = 1;
            Track.QTim[P2] = 99;
        } else {
            Track.QTim[P1] = 99;
            Track.QTim[P2] = 1;
        }
        // Pilot index 0 means no winner yet, so the pair keeps the 1/99 times.
        if (PW > 0) {
            // Pair number counted from 0, e.g. QualOch 4 gives L = 1.
            int L = (QualOch - 1) / 2;
            int PL = P1;
            if (PW == P1) {
                PL = P2;
            }
            if (RaceCurrent == 2) {
                Track.QTim[PW] = 40 + L;
                Track.QTim[PL] = 49;
            }

            if (RaceCurrent == 3) {
                Track.QTim[PW] = 40 + L;
                Track.QTim[PL] = 47;
            }
            if (RaceCurrent == 4) {
                Track.QTim[PW] = 41;
                Track.QTim[PL] = 42;
            }
            if (RaceCurrent == 5) {
                if (L == 1) {
                    Track.QTim[PW] = 43;
                    Track.QTim[PL] = 44;
                }
                if (L == 2) {
                    Track.QTim[PW] = 41;
                    Track.QTim[PL] = 42;
                }
            }
            // Both pilots of a decided pair are put in the same finished state.
            Track.PCon[PW] = 100;
            Track.PCon[PL] = 100;
            Track.PCoor[PW] = 200;
            Track.PCoor[PL] = 200;
            Track.PLap[PW] = 1;
            Track.PLap[PL] = 1;

        }
    }

    public static void RaceEnd() {
        int i;
        int P;

        for (i = 1; i <= 24; i++) {
            RaceRes[RaceCurrent][i] = 0;
        }

        for (i = 1; i <= 60; i++) {
            if (Track.PilPos(i) > 0) {
                RaceRes[RaceCurrent][Track.PilPos(i)] = i;
            }
        }



        // Pole is taken only from the first of several races in these leagues.
        if (RaceCurrent == 1 & RaceCount > 1 & (Leag("F1") | Leag("F2") | Leag("MG") | Leag("DT"))) {
            P = RaceRes[1][1];
            Hist.PolePos[Main.RC]=P;
            if (Leag("F2")) {
                Pilot.Score[P] = Pilot.Score[P] + 4;
            }
            if (Leag("DT")) {
                Pilot.Score[P] = Pilot.Score[P] + 3;
            }
        }
    }

    public static void RaceOver() {
        int i;

        for (i = 1; i <= 60; i++) {
            Hist.RacePos[i] = Track.VirtualPlace(i);
        }
    }

    public static void MakeChangeXarSector(int Sect)  // Makes changeable placements on the track
    {
        Random Rnd = new Random();
        int J;
        for (int i = 0; i <= Track.Len + 1; i++) Track.MChgXar[i] = 0;
        if (Sect == 1)
            for ( J = 1; J <= 6; J++) {
                boolean done=false;
                    while (!done){
                        // Retries until a cell has no M and no marker, so it never ends if none is
                        // free.
                        int Pos = Rnd.nextInt(Track.Len-26)+1;
                        done = (Track.M[Pos]==0 & Track.MChgXar[Pos]==0) ;
                        if (Leag("BI") & Biat.IsSR(Pos)) done = false;
                        if (done) Track.MChgXar[Pos] = J;
                    }
            }
        if (Sect>=2)
            for ( J = 1; J <= 5 - Sect; J++) {
                boolean done=false;
                while (!done){
                    int Pos = Rnd.nextInt(Track.Len-36)+10;
                    done = (Track.M[Pos]==0 & Track.MChgXar[Pos]==0) ;
                    if (Leag("BI") & Biat.IsSR(Pos)) done = false;
                    if (done) Track.MChgXar[Pos] = Rnd.nextInt(6)+1;
                }
            }
    }

    /**
     * N counts from 1: "a,b,c" with N 2 gives "b"; past the end gives "".
     */
    public static String GetParam(String P, int N) {  // Gets Nth in comma-separated list P
        int Ld, Count, From;
        String T =  "," + P + ",";
        From = -1;
        Count=0;
        Ld=0;
        while (Ld<T.length()){
                Ld=Ld+1;
                String HTS = T.substring(Ld-1,Ld);
            if (HTS.equals(",")) {
                Count=Count+1;
                if (Count==N) {From=Ld;}
                if (Count==N+1) {return T.substring(From, Ld-1);}
            }
        }
        return "";
    }
}
