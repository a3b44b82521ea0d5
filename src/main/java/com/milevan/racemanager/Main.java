/*
 * Holds the whole game state as static fields and drives the game's life cycle by calling into
 * Hist, Team, Scen, Inf, Soob, Pilot, Track and others in a set order. LoadLeagueList reads the
 * league catalogue, and LoadLeague fills teams, pilots, tracks and rules from raw resources.
 * ChangeTeamForStart puts the chosen team into the field, and StartSeason and AfterRace advance
 * seasons and races. ObnulPerem clears the shared state before a new game. SaveGame and LoadGame
 * write and read that state as a one-value-per-line text file whose field order must match
 * exactly, plus an index file listing the saved slots.
 */
package com.milevan.racemanager;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.Scanner;



/**
 * Every field and method is static, so there is exactly one game state, and other classes read and
 * write it directly.
 */
public class Main {
    /**
     * Holds seven colour strings, indexed 0 to 6. LoadMain fills entries 0 to 5, and SaveGame and
     * LoadGame carry all seven.
     */
    public static String[] ColorBack=new String[7];
    /**
     * True while a race is in progress. SaveGame writes the race snapshot section only when it is
     * true, and LoadGame reads the saved flag before deciding whether that section is present, so
     * the flag shapes the file layout.
     */
    public static boolean InRace=false;


    /**
     * Holds the version read from the last loaded save. LoadGame compares it against thresholds to
     * decide which trailing sections the file contains.
     */
    public static int SaveVersion=0;
    /**
     * SaveGame writes this constant as the version line; the version checks in LoadGame have to
     * change with it.
     */
    public static final int SaveVersionCurrent=6;
    /**
     * Holds the random slot number chosen by LoadLeague. It names the files sr<slot>.dat and
     * s<slot>.dat and is the first line of this game's entry in savedata.dat. SaveGame writes
     * nothing while it is 0.
     */
    public static int GameSlot=0;
    /**
     * Sets the capacity of the league catalogue arrays. A resource with more distinct leagues than
     * this makes LoadLeagueList index past them.
     */
    static final int LeagueListMax=18;
    /**
     * Holds the index of the last filled catalogue entry, not a count. It ends at -1 for an empty
     * resource and at n-1 for n leagues.
     */
    public static int LeagueListCount=0;
    /**
     * For each league, column 0 holds field 1 of its first catalogue line, which is also the
     * grouping key, and column 1 holds field 2.
     */
    public static String[][] LeagueList=new String[LeagueListMax][2];
    /**
     * Holds field 3 of each league's first catalogue line, parsed as an integer.
     */
    public static int[] LeagueListPar=new int[LeagueListMax];
    /**
     * Holds up to six years per league. Column 0 comes from the first line of a group and later
     * columns from the following lines that share field 1.
     */
    public static int[][] LeagueListYear=new int[LeagueListMax][6];
    public static int LeagueIDSelected;
    /**
     * Supplies the year part of the league resource name in LoadLeague and becomes StartSeason.
     * For the Woman variant, 0 selects the resource name without a year suffix.
     */
    public static int LeagueYearSelected;
    /**
     * Holds the league code. It is lower-cased to build resource names and is written both into
     * the save and into the slot index.
     */
    public static String LNam;
    public static String LFullName;

    public static int[] RazrOver=new int[4];
    /**
     * Holds a 4 by 4 table. Column 2 of each row feeds Nastr.BolidStars in AfterRace_Fin.
     */
    public static int[][] Razr=new int[4][4];
    public static int[][] RazrDo=new int[4][3];
    public static int RazrProvalCompens=0;
    /**
     * LoadLeague fills indices 1 to 12 from one resource line. Index 0 is left as it was but is
     * still saved and loaded.
     */
    public static int[] FiaPay=new int[13];


    public static int Rep;
    public static int Season;
    /**
     * Holds the managed team's money. StartSeason sets it to Team.Doxod(YT) when the team changes,
     * and AfterRace_Fin adds capped income and subtracts upkeep and preparation costs after each
     * race.
     */
    public static int D;
    public static int LastZadVip;
    /**
     * Holds the first season, copied from LeagueYearSelected. The method of the same name copies
     * it into Season when StartGame is true.
     */
    public static int StartSeason;
    /**
     * Holds the race counter within a season. StartSeason sets it to 1 and AfterRace adds 1, so
     * the value 19 tells AfterRace that the 18th race has just finished.
     */
    public static int RC;
    /**
     * Holds the team index of the managed team. Its name goes into the slot index, AfterRace_Fin
     * books its income, and ChangeTeamForStart activates it.
     */
    public static int YT;
    /**
     * StartSeason compares this with YT. A difference triggers team initialisation, after which
     * this is set equal to YT.
     */
    public static int YTPrev;
    public static int ContrPilPredCount;

    /**
     * When true, StartSeason skips season-end processing, takes Season from StartSeason, and runs
     * the opening setup block.
     */
    public static boolean StartGame=false;
    public static int RejimOtladki=0;


    /**
     * Holds 37 flags. ObnulPerem clears indices 0 to 36, but saves carry only indices 1 to 36.
     */
    public static boolean[] Tutorial=new boolean[37];



    /**
     * Compares the code case-insensitively against each known code and returns the Russian country
     * name. Every test runs, and an unknown code comes back unchanged, so "xyz" returns "xyz". A
     * null argument throws NullPointerException at the first comparison.
     */
    public static String NatFullName(String N) {
        String S="";
        S=N;

        if(N.equalsIgnoreCase("ALB"))S="Албания";
        if(N.equalsIgnoreCase("ARG"))S="Аргентина";
        if(N.equalsIgnoreCase("ARM"))S="Армения";
        if(N.equalsIgnoreCase("AUS"))S="Австралия";
        if(N.equalsIgnoreCase("AUT"))S="Австрия";
        if(N.equalsIgnoreCase("AZE"))S="Азербайджан";
        if(N.equalsIgnoreCase("BRN"))S="Бахрейн";
        if(N.equalsIgnoreCase("BLR"))S="Беларусь";
        if(N.equalsIgnoreCase("BEL"))S="Бельгия";
        if(N.equalsIgnoreCase("BOL"))S="Боливия";
        if(N.equalsIgnoreCase("BRA"))S="Бразилия";
        if(N.equalsIgnoreCase("BUL"))S="Болгария";
        if(N.equalsIgnoreCase("CAN"))S="Канада";
        if(N.equalsIgnoreCase("CHN"))S="Китай";
        if(N.equalsIgnoreCase("COL"))S="Колумбия";
        if(N.equalsIgnoreCase("CZE"))S="Чехия";
        if(N.equalsIgnoreCase("DEN"))S="Дания";
        if(N.equalsIgnoreCase("EGY"))S="Египет";
        if(N.equalsIgnoreCase("EST"))S="Эстония";
        if(N.equalsIgnoreCase("FIN"))S="Финляндия";
        if(N.equalsIgnoreCase("FRA"))S="Франция";
        if(N.equalsIgnoreCase("GER"))S="Германия";
        if(N.equalsIgnoreCase("GRE"))S="Греция";
        if(N.equalsIgnoreCase("HOL"))S="Нидерланды";
        if(N.equalsIgnoreCase("HUN"))S="Венгрия";
        if(N.equalsIgnoreCase("IND"))S="Индия";
        if(N.equalsIgnoreCase("ITA"))S="Италия";
        if(N.equalsIgnoreCase("ISR"))S="Израиль";
        if(N.equalsIgnoreCase("JPN"))S="Япония";
        if(N.equalsIgnoreCase("KAZ"))S="Казахстан";
        if(N.equalsIgnoreCase("KOR"))S="Корея";
        if(N.equalsIgnoreCase("LAT"))S="Латвия";
        if(N.equalsIgnoreCase("LUX"))S="Люксембург";
        if(N.equalsIgnoreCase("LTU"))S="Литва";
        if(N.equalsIgnoreCase("MAS"))S="Малайзия";
        if(N.equalsIgnoreCase("MEX"))S="Мексика";
        if(N.equalsIgnoreCase("NED"))S="Голландия";
        if(N.equalsIgnoreCase("NZL"))S="Новая Зеландия";
        if(N.equalsIgnoreCase("NGR"))S="Нигерия";
        if(N.equalsIgnoreCase("NOR"))S="Норвегия";
        if(N.equalsIgnoreCase("POL"))S="Польша";
        if(N.equalsIgnoreCase("POR"))S="Португалия";
        if(N.equalsIgnoreCase("ROM"))S="Румыния";
        if(N.equalsIgnoreCase("RUS"))S="Россия";
        if(N.equalsIgnoreCase("SVK"))S="Словакия";
        if(N.equalsIgnoreCase("SLO"))S="Словения";
        if(N.equalsIgnoreCase("RSA"))S="Южная Африка";
        if(N.equalsIgnoreCase("ESP"))S="Испания";
        if(N.equalsIgnoreCase("SWE"))S="Швеция";
        if(N.equalsIgnoreCase("SUI"))S="Швейцария";
        if(N.equalsIgnoreCase("THA"))S="Тайланд";
        if(N.equalsIgnoreCase("TUR"))S="Турция";
        if(N.equalsIgnoreCase("UKR"))S="Украина";
        if(N.equalsIgnoreCase("GBR"))S="Великобритания";
        if(N.equalsIgnoreCase("USA"))S="США";
        if(N.equalsIgnoreCase("URU"))S="Уругвай";
        if(N.equalsIgnoreCase("VEN"))S="Венесуэлла";
        if(N.equalsIgnoreCase("SRB"))S="Сербия";


        return S;
    }



    /**
     * Resets the game state before a new game. The Hist.RacePos and Team.Otn loops use
     * Pilot.TotalCount and Team.TotalCount as they stand. This method never resets those counts,
     * so the cleared range is whatever the previous league set.
     */
    public static void ObnulPerem() {
        int i,j;


        // Only resets fields that have fixed sizes or that use the counts left from the previous
        // league. Counts such as Team.TotalCount and Pilot.TotalCount keep their old values until
        // LoadLeague or LoadGame sets them.
        Soob.SoobTrenPlan=0;

        Hist.CarrCount=0;
        Hist.CarrTCount=0;
        Hist.GPCount=0;
        Hist.WinCount=0;

        // Clears all 37 Tutorial flags, including index 0, which saves never use.
        for(i=0;i<=36;i++) Tutorial[i]=false;
        for(i=0;i<=60;i++) for(j=0;j<=3;j++) Hist.Pil[i][j]=0;

        for(i=0;i<=99;i++) for(j=0;j<=1;j++) Hist.ZadSeason[i][j]=0;
        Hist.P=0;
        for(i=0;i<=Pilot.TotalCount;i++) Hist.RacePos[i]=0;
        for(i=1;i<=18;i++) Hist.PolePos[i]=0;

        for(i=0;i<=5;i++)  {
            Inf.Nam[i]="";
            Inf.Pic[i]="";
            Inf.Lev[i]=0;
            Inf.Cond[i]=0;
            Inf.BProgress[i]=0;
            Inf.BUscor[i]=0;
            Inf.BUxudThisTurn[i]=false;
        }
        D=0;
        Rep=1;
        Person.OnGame=false;
        LastZadVip=0;
        ContrPilPredCount=2;
        Nastr.BolidStars=0;
        InRace=false;

        for(i=0;i<=3;i++) RazrOver[i]=0;
        for(i=0;i<=3;i++) for(j=0;j<=3;j++) Razr[i][j]=0;
        for(i=0;i<=3;i++) for(j=0;j<=2;j++) RazrDo[i][j]=0;

        MD.JerebRej=0;
        MD.JerebCount=0;
        MD.JerebProm=0;


        for(i=0;i<=7;i++) Nastr.Typ[i]=0;
        for(i=0;i<=99;i++) Soob.T[i]="";

        // Clears pilot slots 0 to 60. This is the widest pilot range the class uses, because
        // StartSeason and ChangeNeutralPilotXar loop up to 60 regardless of Pilot.TotalCount.
        for(i=0;i<=60;i++) {
            for(j=0;j<=7;j++) Nastr.Val[i][j]=0;
            Pilot.Nam[i]="";
            Pilot.Country[i]="";
            Pilot.Face[i]="";
            Pilot.TOrd[i]="";
            Pilot.BYear[i]=0;
            Pilot.PTeam[i]=0;
            Pilot.Score[i]=0;
            Pilot.Rate[i]=0;
            Pilot.Sravn[i]=0;
            Pilot.Contract[i]=0;
            Pilot.Status[i]=0;
            Pilot.PFavTeam[i]=0;
            Pilot.Inj[i]=0;
            Pilot.CanInj[i]=false;
            Pilot.Mor[i]=0;
            Scen.ScPlace[i]=0;
            Pilot.Retire[i]=false;
            Pilot.ContrPilPred[i]=false;
            Track.PA[i]=false;
            for(j=0;j<=2;j++)  Pilot.Xar[i][j]=0;
            for(j=0;j<=2;j++)  Pilot.Talks[i][j]=false;
        }

        Scen.CurWC=0;

        Scen.SxodNastrConfig=1;

        Biat.Wind=1;
        for(i=0;i<=20;i++) {Biat.SRPilot[i]=0; for(j=0;j<=5;j++) Biat.SR[i][j]=0;}



        Scen.QualTurn=0;
        Scen.QualOch=0;
        Scen.ScKoef=0;
        Scen.EstafetMode=0;
        Scen.EstafetChangeRejim=0;
        Scen.WeatherType=0;
        Scen.WeatherNastrConfig=0;
        Scen.RetireRej=0;
        Scen.RaceCount=0;
        Scen.RaceCurrent=0;
        Scen.SponConfig=0;
        Scen.TeamRelegated=0;
        Scen.NextWC=0;
        Scen.LeagueType=0;
        Scen.MultikRejCount=0;
        Scen.RaceNam="";
        Scen.Contr=false;
        Scen.RazrCar=false;
        Scen.SxodNastrConfig=1;
        for(i=0;i<=3;i++) Scen.TrackReplace[i]=0;
        for(i=0;i<=24;i++) Scen.QualJereb[i]=0;
        for(i=0;i<=2;i++) Scen.XarNam[i]="";
        for(i=0;i<=3;i++) Scen.RazrParNam[i]="";
        for(i=0;i<=3;i++) Scen.RazrParPic[i]="";
        for(i=0;i<=16;i++) for(j=0;j<=24;j++) Scen.RaceRes[i][j]=0;

        Soob.N=0;
        Soob.Cur=0;

        Tren.TrenZapret=0;

        Team.Count=0;
        // Clears teams from index 1 only, because team numbers are 1-based and Pilot.PTeam 0 means
        // no team.
        for(i=1;i<=20;i++) {
            Team.Nam[i]="";
            Team.Pic[i]="";
            Team.ForeCol[i]="";
            Team.BackCol[i]="";
            Team.TA[i]=false;
            Team.TExist[i]=false;
            Team.Relegated[i]=false;
            Team.Job[i]=false;
            Team.TAdditScore[i]=0;
            Team.LastChamp[i]=0;
            Team.CurBolid[i]=0;
            Team.NewBolid[i]=0;
        }


        Track.Count=0;
        for(i=1;i<=19;i++) Track.SorevnName[i]="";

        Track.TableP3Rej=0;
        Track.TablePTeam3Rej=0;
        Track.TableRej=0;
        Track.PitStopRej=false;

        Soob.SponTurn=0;
        Soob.SponZad=0;
        Soob.SponVip=0;
        Soob.SponPay=0;

        Soob.Stavka=0;
        Soob.StavkaDop=0;
        Soob.DoxodSum=0;
        Soob.DoxodTurn=0;
        Soob.DoxodSit=0;

        MD.SovetSit=0;
        MD.SovetTeam=0;
        MD.SovetGood=false;

        Biat.SRStart=0;
        Biat.SRLen=0;

        for(i=1;i<=Team.TotalCount;i++) for(j=1;j<=Team.TotalCount;j++) Team.Otn[i][j]=0;
    }



    /**
     * Reorders three two-character groups of a colour string into "#" plus the groups in reverse
     * order. For example, "0000112233" gives "#332211". The input needs at least ten characters or
     * substring throws. LoadLeague applies the same conversion inline to the colour list.
     */
    public static String ColorFromVB(String S){
        String S2="";

        S2="#"+S.substring(8,10)+S.substring(6,8)+S.substring(4,6);

        return S2;
    }



    /**
     * Returns Roman numerals for 1 to 6 and an empty string for any other value. The parameter D
     * shadows the static field D inside this method.
     */
    public static String RimCifra(int D){
        String S="";

        if(D==1) S="I";
        if(D==2) S="II";
        if(D==3) S="III";
        if(D==4) S="IV";
        if(D==5) S="V";
        if(D==6) S="VI";

        return S;
    }



    /**
     * Reads the catalogue resource into the LeagueList arrays, merging adjacent lines of the same
     * league into one entry with several years. It clears only year columns 0 to 4 before reading.
     */
    public static void LoadLeagueList(Context contex) {
        int i,j;

        for(i=0;i<LeagueListMax;i++) {
            for(j=0;j<=4;j++) LeagueListYear[i][j]=0;
        }


        Scanner scan=new Scanner(contex.getResources().openRawResource(R.raw.leaguelist));
        // Skips the header line of the catalogue.
        scan.nextLine();
        String S2;
        int St;


        // Starts at -1 so that the first line always counts as a new league and lands at index 0.
        LeagueListCount=-1;
        String PrevLNam="";

        // consecutive lines of the same league add further selectable years
        St=0;
        j=0;
        while (scan.hasNext()) {
            S2=scan.nextLine();

            if (PrevLNam.equals(Scen.GetParam(S2,1))) {
                // St records that the current group already has extra years. On the first extra
                // line, j restarts at 1 because column 0 holds the first line's year. For example,
                // three adjacent lines for one league with years 2019, 2020 and 2021 give
                // LeagueListYear[k] starting 2019, 2020, 2021.
                if (St==0) { St=1; j=1;}
                LeagueListYear[LeagueListCount][j]=Integer.valueOf(Scen.GetParam(S2,4));
                j++;
            }
            else {
                // A line whose field 1 differs from the previous line starts a new entry. Grouping
                // therefore depends on order, and a league whose lines are not adjacent gets two
                // entries.
                LeagueListCount++;
                LeagueList[LeagueListCount][0]=Scen.GetParam(S2,1);
                LeagueList[LeagueListCount][1]=Scen.GetParam(S2,2);
                LeagueListPar[LeagueListCount]=Integer.valueOf(Scen.GetParam(S2,3));
                LeagueListYear[LeagueListCount][0]=Integer.valueOf(Scen.GetParam(S2,4));
                St=0;
            }

            PrevLNam=Scen.GetParam(S2,1);
        }
        scan.close();
    }



    /**
     * Builds a fresh league from the resource named after LNam and LeagueYearSelected: teams with
     * two pilots each, two lists of extra pilots, tracks, scoring and rule settings, team colours,
     * and optionally a Woman team set. It then picks a new track seed and game slot and calls
     * Scen.DopLoad_League last, after all the data is in place.
     */
    public static void LoadLeague(Context contex) {
        int i,k;
        int g;
        String S2;
        String S3;
        int D;

        InRace=false;

        // Builds the resource name from the lower-cased code, "_leag_" and the year, so code "F1"
        // with year 2020 gives f1_leag_2020. getIdentifier returns 0 when no such resource exists,
        // and openRawResource then throws.
        g=contex.getResources().getIdentifier(LNam.toLowerCase() + "_leag_" + LeagueYearSelected, "raw",contex.getPackageName());
        StartSeason = LeagueYearSelected;
        Scanner scan=new Scanner(contex.getResources().openRawResource(g));

        scan.nextLine();

        S2=scan.nextLine();

        // Resets pilot slots 1 to 60 before filling them. Sravn starts at 61-i, so slot 1 gets 60
        // and slot 60 gets 1. Slots the file does not fill keep Status 4, PTeam 0 and PA false.
        for(i=1;i<=60;i++) {
            Track.PA[i]=false;
            Pilot.Score[i]=0;
            Pilot.Rate[i]=0;
            Pilot.Sravn[i]=61-i;
            Pilot.Status[i]=4;
            Pilot.PTeam[i]=0;
            Pilot.TOrd[i]="";
            Pilot.Retire[i]=false;

            Pilot.Talks[i][0]=false;
            Pilot.Talks[i][1]=false;
            Pilot.Talks[i][2]=false;
        }
        for(i=1;i<=20;i++) {

            Team.Nam[i]="";
            Team.TA[i]=false;
            Team.TExist[i]=false;
        }

        // The second line gives Count and TotalCount. Teams 1 to Count become active (TA true),
        // while teams Count+1 to TotalCount exist but are inactive.
        int Count=Integer.parseInt(Scen.GetParam(S2,1));
        int TotalCount=Integer.parseInt(Scen.GetParam(S2,2));
        Team.Count=Count;
        Team.TotalCount=TotalCount;

        int pilotIndex;
        for (i=1; i<=TotalCount; i++) {
            S2=scan.nextLine();
            Team.Nam[i]=Scen.GetParam(S2,1);
            Team.Pic[i]=Scen.GetParam(S2,2);
            if (i<=Count) {
                Team.LastChamp[i]=i;
            } else Team.LastChamp[i]=0;

            if (i<=Count) Team.TA[i]=true; else Team.TA[i]=false;
            Team.TExist[i]=true;

            // The two pilot lines after each team line go to slots (i-1)*2+1 and (i-1)*2+2, so
            // team 3 gets pilots 5 and 6.
            for (k=1; k<=2; k++) {
                S2=scan.nextLine();
                Pilot.Nam[(i - 1) * 2 + k] = Scen.GetParam(S2, 1);
                Pilot.Country[(i - 1) * 2 + k] = Scen.GetParam(S2, 2);
                Pilot.BYear[(i - 1) * 2 + k] = Integer.valueOf(Scen.GetParam(S2, 3));
                Pilot.Face[(i - 1) * 2 + k] = Scen.GetParam(S2, 4);
                Pilot.Xar[(i - 1) * 2 + k][0] = Integer.valueOf(Scen.GetParam(S2, 5));
                // When field 7 is empty, all three Xar values copy field 5. Otherwise fields 5, 6
                // and 7 fill Xar 0, 1 and 2.
                if (Scen.GetParam(S2, 7).equals("")) {
                    Pilot.Xar[(i - 1) * 2 + k][1] = Pilot.Xar[(i - 1) * 2 + k][0];
                    Pilot.Xar[(i - 1) * 2 + k][2] = Pilot.Xar[(i - 1) * 2 + k][0];
                }
                else {
                    Pilot.Xar[(i - 1) * 2 + k][1] = Integer.valueOf(Scen.GetParam(S2, 6));
                    Pilot.Xar[(i - 1) * 2 + k][2] = Integer.valueOf(Scen.GetParam(S2, 7));
                }
                // Pilots of active teams start in their team with Status 0 and PA true. Pilots of
                // inactive teams have no team, Status 3 and PA false. PFavTeam records the listed
                // team in both cases, and ChangeTeamForStart relies on that.
                if (i <= Count) Pilot.PTeam[(i - 1) * 2 + k] = i; else Pilot.PTeam[(i - 1) * 2 + k] = 0;
                Pilot.PFavTeam[(i - 1) * 2 + k] = i;
                if (i <= Count) Pilot.Status[(i - 1) * 2 + k] = 0; else Pilot.Status[(i - 1) * 2 + k] = 3;
                if (i <= Count) Track.PA[(i - 1) * 2 + k] = true; else Track.PA[(i - 1) * 2 + k]=false;

            }
        }
        // Extra pilots are appended after the team pilots, so with 10 listed teams the first extra
        // pilot goes to slot 21.
        pilotIndex=TotalCount*2;

        // The first extra list is a count line followed by that many pilots. Each has no team,
        // Status 0 and PFavTeam 0, and all three Xar values come from field 5.
        S2=scan.nextLine(); D=Integer.valueOf(Scen.GetParam(S2,1));
        for(k=1;k<=D;k++){
            S2=scan.nextLine();
            pilotIndex++;
            Pilot.Nam[pilotIndex]=Scen.GetParam(S2,1);
            Pilot.Country[pilotIndex]=Scen.GetParam(S2,2);
            Pilot.BYear[pilotIndex]=Integer.valueOf(Scen.GetParam(S2,3));
            Pilot.Face[pilotIndex]=Scen.GetParam(S2,4);
            Pilot.Xar[pilotIndex][0]=Integer.valueOf(Scen.GetParam(S2,5));
            Pilot.Xar[pilotIndex][1]=Integer.valueOf(Scen.GetParam(S2,5));
            Pilot.Xar[pilotIndex][2]=Integer.valueOf(Scen.GetParam(S2,5));
            Pilot.PTeam[pilotIndex]=0;
            Pilot.Status[pilotIndex]=0;
            Pilot.PFavTeam[pilotIndex]=0;
            Track.PA[pilotIndex]=false;

        }



        // The second extra list uses the same layout, but these pilots get Status 3. A non-empty
        // field 6 sets their PFavTeam, and a blank one leaves whatever value the slot already had.
        S2=scan.nextLine(); D=Integer.valueOf(Scen.GetParam(S2,1));
        for(k=1;k<=D;k++){
            S2=scan.nextLine();
            pilotIndex++;
            Pilot.Nam[pilotIndex]=Scen.GetParam(S2,1);
            Pilot.Country[pilotIndex]=Scen.GetParam(S2,2);
            Pilot.BYear[pilotIndex]=Integer.valueOf(Scen.GetParam(S2,3));
            Pilot.Face[pilotIndex]=Scen.GetParam(S2,4);
            Pilot.Xar[pilotIndex][0]=Integer.valueOf(Scen.GetParam(S2,5));
            Pilot.Xar[pilotIndex][1]=Integer.valueOf(Scen.GetParam(S2,5));
            Pilot.Xar[pilotIndex][2]=Integer.valueOf(Scen.GetParam(S2,5));
            if (!Scen.GetParam(S2,6).equals("")) Pilot.PFavTeam[pilotIndex]=Integer.valueOf(Scen.GetParam(S2,6));
            Pilot.PTeam[pilotIndex]=0;
            Pilot.Status[pilotIndex]=3;
            Track.PA[pilotIndex]=false;
        }
        // Covers the team pilots plus both extra lists. Loops bounded by Pilot.TotalCount,
        // including those in SaveGame and LoadGame, stop at this slot.
        Pilot.TotalCount=pilotIndex;



        S2=scan.nextLine();
        Track.Count=Integer.valueOf(Scen.GetParam(S2,1));
        // Each track takes two lines: the name on its own line, then a line whose fields 1 to 5 go
        // to TrackNat, TrackFile, TrackGraf, TrackObgonDif and TrackWeath.
        for(i=1;i<=Track.Count;i++){
            Track.TrackNam[i]=scan.nextLine();
            S2=scan.nextLine();
            Track.TrackNat[i]=Scen.GetParam(S2,1);
            Track.TrackFile[i]=Scen.GetParam(S2,2);
            Track.TrackGraf[i]=Scen.GetParam(S2,3);
            Track.TrackObgonDif[i]=Integer.valueOf(Scen.GetParam(S2,4));
            Track.TrackWeath[i]=Integer.valueOf(Scen.GetParam(S2,5));
            // The default calendar lists tracks 1 to 18 in file order. Tracks beyond 18 are loaded
            // but not placed in the calendar.
            if (i<=18) Track.Calendar[i]=i;
            if (i<=19) Track.SorevnName[i]="";
         }


        // Reads three lines with fixed field counts: 24 ScPlace values, FiaPay 1 to 12, and
        // Nastr.Typ 1 to 7.
        S2=scan.nextLine(); for (k=1;k<=24;k++) Scen.ScPlace[k]=Integer.valueOf(Scen.GetParam(S2,k));
        S2=scan.nextLine(); for (k=1;k<=12;k++) FiaPay[k]=Integer.valueOf(Scen.GetParam(S2,k));
        S2=scan.nextLine(); for (k=1;k<=7;k++) Nastr.Typ[k]=Integer.valueOf(Scen.GetParam(S2,k));

        // Each following line holds one setting, in exactly this order. Contr and RazrCar become
        // true only when their value is 1.
        S2=scan.nextLine(); Scen.WeatherType=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.WeatherNastrConfig=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.EstafetChangeRejim=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.TeamRelegated=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.RetireRej=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.SponConfig=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.MultikRejCount=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.LeagueType=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.Contr=1==Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.RazrCar=1==Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.SxodNastrConfig=Integer.valueOf(Scen.GetParam(S2,1));
        S2=scan.nextLine(); Scen.UstXodNastrConfig=Integer.valueOf(Scen.GetParam(S2,1));

        scan.close();


        // colour list: picture code, back colour, fore colour (VB format)
        scan=new Scanner(contex.getResources().openRawResource(R.raw.colorlist));
        String S5;
        // The colour list is read three lines at a time, so it must hold a multiple of three lines
        // or nextLine throws. Each entry colours every team whose Pic matches its first line,
        // ignoring case.
        while (scan.hasNext()) {
            S2=scan.nextLine();
            S3=scan.nextLine();
            S5=scan.nextLine();
            for(k=1;k<=TotalCount;k++) {
                if(Team.Pic[k].equalsIgnoreCase(S2)) {
                    Team.BackCol[k]="#"+S3.substring(8,10)+S3.substring(6,8)+S3.substring(4,6);
                    Team.ForeCol[k]="#"+S5.substring(8,10)+S5.substring(6,8)+S5.substring(4,6);
                }
            }
        }
        scan.close();


        // For Woman leagues, a second resource replaces Team.Count, Team.TotalCount, the team
        // entries and the team pilot slots, using the same layout as the first file's team
        // section. Year 0 selects w<code>, and any other year selects w<code>_<year>. The extra
        // pilots, tracks, settings and colours read above are kept.
        if (Scen.Woman) {

            if (LeagueYearSelected==0)  g=contex.getResources().getIdentifier("w" + LNam.toLowerCase(), "raw",contex.getPackageName());
            else g=contex.getResources().getIdentifier("w" + LNam.toLowerCase() + "_" + LeagueYearSelected, "raw",contex.getPackageName());
            scan=new Scanner(contex.getResources().openRawResource(g));

            scan.nextLine();

            S2=scan.nextLine();

            Count=Integer.parseInt(Scen.GetParam(S2,1));
            TotalCount=Integer.parseInt(Scen.GetParam(S2,2));
            Team.Count=Count;
            Team.TotalCount=TotalCount;

            for (i=1; i<=TotalCount; i++) {
                S2=scan.nextLine();
                Team.Nam[i]=Scen.GetParam(S2,1);
                Team.Pic[i]=Scen.GetParam(S2,2);
                if (i<=Count) {
                    Team.LastChamp[i]=i;
                } else Team.LastChamp[i]=0;

                if (i<=Count) Team.TA[i]=true; else Team.TA[i]=false;
                Team.TExist[i]=true;

                for (k=1; k<=2; k++) {
                    S2=scan.nextLine();
                    Pilot.Nam[(i - 1) * 2 + k] = Scen.GetParam(S2, 1);
                    Pilot.Country[(i - 1) * 2 + k] = Scen.GetParam(S2, 2);
                    Pilot.BYear[(i - 1) * 2 + k] = Integer.valueOf(Scen.GetParam(S2, 3));
                    Pilot.Face[(i - 1) * 2 + k] = Scen.GetParam(S2, 4);
                    Pilot.Xar[(i - 1) * 2 + k][0] = Integer.valueOf(Scen.GetParam(S2, 5));
                    if (Scen.GetParam(S2, 7).equals("")) {
                        Pilot.Xar[(i - 1) * 2 + k][1] = Pilot.Xar[(i - 1) * 2 + k][0];
                        Pilot.Xar[(i - 1) * 2 + k][2] = Pilot.Xar[(i - 1) * 2 + k][0];
                    }
                    else {
                        Pilot.Xar[(i - 1) * 2 + k][1] = Integer.valueOf(Scen.GetParam(S2, 6));
                        Pilot.Xar[(i - 1) * 2 + k][2] = Integer.valueOf(Scen.GetParam(S2, 7));
                    }
                    if (i <= Count) Pilot.PTeam[(i - 1) * 2 + k] = i; else Pilot.PTeam[(i - 1) * 2 + k] = 0;
                    Pilot.PFavTeam[(i - 1) * 2 + k] = i;
                    if (i <= Count) Pilot.Status[(i - 1) * 2 + k] = 0; else Pilot.Status[(i - 1) * 2 + k] = 3;
                    if (i <= Count) Track.PA[(i - 1) * 2 + k] = true; else Track.PA[(i - 1) * 2 + k]=false;

                }
            }
            scan.close();
        }



        // TrackSeed falls in 1 to 10000 and GameSlot in 0 to 9999999. Every league load draws a
        // new slot number, so each new game saves under its own files.
        Random rnd = new Random();
        Track.TrackSeed=rnd.nextInt(10000)+1;


        GameSlot=rnd.nextInt(10000000);
        Scen.DopLoad_League();

    }



    /**
     * Puts team YT into the field in place of team Team.Count. That team is deactivated and its
     * pilots released with no team, Status 3, PA false and PCon -1. Then every pilot whose
     * PFavTeam is YT, including extra-list pilots whose field 6 named YT, joins YT with Status 1,
     * PA true and PCon 0. Because the second test runs after the first for each pilot, pilots of
     * YT rejoin even when YT equals Team.Count. YT takes over LastChamp value Team.Count.
     */
    public static void ChangeTeamForStart() {
        int i;

            Team.TA[Team.Count]=false;
            Team.TA[YT]=true;
            Team.LastChamp[Team.Count]=0;
            Team.LastChamp[YT]=Team.Count;
            for(i=1;i<=Pilot.TotalCount;i++) {
                if (Pilot.PTeam[i]==Team.Count) {
                    Pilot.PTeam[i]=0;
                    Pilot.Status[i]=3;
                    Track.PA[i]=false;
                    Track.PCon[i]=-1;
                }
                if (Pilot.PFavTeam[i]==YT) {
                    Pilot.PTeam[i]=YT;
                    Pilot.Status[i]=1;
                    Track.PA[i]=true;
                    Track.PCon[i]=0;
                }
            }

    }



    /**
     * Sets the colour table and the display names and pictures for Xar, development parameters and
     * infrastructure according to Scen.LeagueType, so LeagueType must be loaded first. Types 0 and
     * 1 each fill a full set, and any other type leaves these arrays as they were. RazrProjectName
     * is set only for type 1.
     */
    public static void LoadMain() {

        ColorBack[1]="#80F0E388";
        ColorBack[2]="#80A6D66D";
        ColorBack[3]="#806DC0E4";
        ColorBack[4]="#80A0A9EB";
        ColorBack[5]="#80F0E696";
        ColorBack[0]="#00FFFFFF";


        if (Scen.LeagueType==0) {
            Scen.XarNam[0]="Скорость";
            Scen.XarNam[1]="Обгон";
            Scen.XarNam[2]="Защита";
            Scen.RazrParNam[0]="Мотор";
            Scen.RazrParNam[1]="Шины";
            Scen.RazrParNam[2]="Электроника";
            Scen.RazrParNam[3]="Тормоза";
            Scen.RazrParPic[0]="razr_motor";
            Scen.RazrParPic[1]="razr_tires";
            Scen.RazrParPic[2]="razr_upr";
            Scen.RazrParPic[3]="razr_brakes";
            Inf.Nam[0]="Штаб команды";
            Inf.Nam[1]="База команды";
            Inf.Nam[2]="Завод моторов";
            Inf.Nam[3]="Тестовая трасса";
            Inf.Nam[4]="Научный центр";
            Inf.Nam[5]="Лаборатория";
            Inf.Pic[0]="inf_1";
            Inf.Pic[1]="inf_2";
            Inf.Pic[2]="inf_3";
            Inf.Pic[3]="inf_4";
            Inf.Pic[4]="inf_5";
            Inf.Pic[5]="inf_6";
            }
        if (Scen.LeagueType==1) {
            Scen.XarNam[0]="Скорость";
            Scen.XarNam[1]="Обгон";
            Scen.XarNam[2]="Защита";
            Scen.RazrParNam[0]="Сила";
            Scen.RazrParNam[1]="Ловкость";
            Scen.RazrParNam[2]="Мощь";
            Scen.RazrParNam[3]="Бодрость";
            Scen.RazrParPic[0]="razr_power";
            Scen.RazrParPic[1]="razr_lovk";
            Scen.RazrParPic[2]="razr_vin";
            Scen.RazrParPic[3]="razr_vost";
            Inf.Nam[0]="Штаб команды";
            Inf.Nam[1]="База команды";
            Inf.Nam[2]="Тренажерный зал";
            Inf.Nam[3]="Спортивный зал";
            Inf.Nam[4]="Бассейн";
            Inf.Nam[5]="Кабинет массажа";
            Inf.Pic[0]="inf_1";
            Inf.Pic[1]="inf_2";
            Inf.Pic[2]="inf_7";
            Inf.Pic[3]="inf_8";
            Inf.Pic[4]="inf_9";
            Inf.Pic[5]="inf_10";
            Scen.RazrProjectName="потенциал";
        }
        // League-specific Xar names are applied after the type defaults and override them. A
        // league matching several of these tests ends with the names from the last one.
        if (Scen.IsSpuskLeague()) {
            Scen.XarNam[0]="Разгон";
            Scen.XarNam[1]="Середина";
            Scen.XarNam[2]="Финиш";
        }
        if (Scen.Leag("BI")) {
            Scen.XarNam[0]="Скорость";
            Scen.XarNam[1]="Обгон";
            Scen.XarNam[2]="Точность";
        }
        if (Scen.Leag("SW")) {
            Scen.XarNam[0]="Король";
            Scen.XarNam[1]="Брасс";
            Scen.XarNam[2]="Спина";
        }

    }




    /**
     * Opens a season, either the first of a game when StartGame is true or the next one, and
     * prepares its first race. The steps are: close the previous season, advance Season, update
     * retirements, infrastructure and tracks, reset per-pilot season data, rank pilots, hand out
     * cars, initialise the managed team if it changed, and run the pre-race hooks.
     */
    public static void StartSeason()
    {
        int i,j,k;
        int n;

        Soob.N=0;
        Soob.Cur=0;

        // Builds LichPosAbs first because the Sravn ranking below reads it.
        Track.Make_LichPosAbs();
        if (!StartGame) {


            // Season-end processing runs only when continuing a game, never on its first season.
            Hist.AfterSeason();
            Hist.Set_LastChamp();
            Team.AfterSeason();
            Scen.AfterSeason();

            // With contracts on, each pilot's new team is taken from Pilot.Contract here, before
            // the per-pilot loop below clears Contract to 0. PA then follows whether the pilot has
            // a team.
            if (Scen.Contr) {
                Pilot.NewSeason_Contracts();
                for(i=1;i<=60;i++) Pilot.PTeam[i]=Pilot.Contract[i];
            }
            for(i=1;i<=60;i++) if (Pilot.PTeam[i]>0) Track.PA[i]=true; else Track.PA[i]=false;

        }


        // The first season takes the league year, and each later one adds 1.
        if (StartGame) Season=StartSeason;
        else Season=Season+1;


        Pilot.Pilot_Retires();



        Inf.NewSeason();


        Scen.TrackReplacement();

        // RC = 1 makes the coming race the first. On a new game the block below also sets the
        // opening LastZadVip and SponTurn values and generates SpecOsob data when that mode is on.
        RC=1;
        if (StartGame)
        {


            Inf.AfterRace_Razrab();
            LastZadVip=3;
            Soob.SponTurn=4;


            if(SpecOsob.On) SpecOsob.Gen();

        }

        // Resets scores, ratings, contracts and talks for all 60 slots, not only up to
        // Pilot.TotalCount.
        for(i=1;i<=60;i++) {


            Pilot.Score[i]=0;
            Pilot.Rate[i]=0;

            Pilot.Contract[i]=0;
            Pilot.Talks[i][0]=false;
            Pilot.Talks[i][1]=false;
            Pilot.Talks[i][2]=false;

            // Computes the ranking key. Status 2 gets 100-i. A pilot in a team gets 200-i +
            // (20-team)*1000 + (100-LichPosAbs)*100000, so LichPosAbs dominates, then the lower
            // team number, then the lower slot. For example, slot 3 in team 2 with LichPosAbs 5
            // gives 197 + 18000 + 9500000 = 9518197. Status 3 or higher then overrides any of
            // these with -i.
            if (Pilot.Status[i]==2) Pilot.Sravn[i]=100-i;
            else {
                if (Pilot.PTeam[i]>0) Pilot.Sravn[i]=200-i+(20-Pilot.PTeam[i])*1000+ (100-Track.LichPosAbs[i])*100000;
                else Pilot.Sravn[i]=200-i;
            }

            if (Pilot.Status[i]>=3) Pilot.Sravn[i]=-i;

            if (Pilot.PTeam[i]>0) Track.PA[i] = true; else Track.PA[i] = false;
        }

        // team order: the pilot with the higher Sravn becomes number 1
        for(i=1;i<=Team.TotalCount;i++) if (Team.TA[i]) {
            for(j=1;j<=60;j++) if ((Track.PA[j] & Pilot.PTeam[j] == i)) {
                n = 1;
                // n counts this pilot plus the teammates ranked above it. With two pilots per team
                // n is 1 or 2, while a third pilot would reach n = 3 and keep its previous TOrd.
                for(k=1;k<=60;k++) if ((Track.PA[k] & Pilot.PTeam[k] == i) & (Pilot.Sravn[k] > Pilot.Sravn[j])) n++;
                if (n == 1) Pilot.TOrd[j] = "1";
                if (n == 2) Pilot.TOrd[j] = "2";
            }
        }

        // Each active team without a car gets one from Inf.BolidForD of its income. Teams that
        // already have one keep it.
        for(i=1; i<=Team.TotalCount; i++) if (Team.TA[i] & Team.CurBolid[i]==0) {
            Team.CurBolid[i]=Inf.BolidForD(Team.Doxod(i));
            Team.NewBolid[i]=0;
        }

        // On a team change, the team is initialised, D is set to its income, and both pilots'
        // Nastr.Val column 7 is set to 5 before the default tactics are applied.
        if (YT != YTPrev) {
            Person.CurrentRes=Person.MiddleRes();
            Inf.TeamInit();
            YTPrev=YT;
            D=Team.Doxod(YT);
            Nastr.Val[Team.P1()][7]=5;
            Nastr.Val[Team.P2()][7]=5;
            Nastr.SetDefaultTactics(false);
        }


        // This call with true runs every season, after the false call that only a team change
        // makes.
        Nastr.SetDefaultTactics(true);


        Scen.BeforeRace();

        Soob.SoobBeforeRace();
        SpecOsob.BeforeRace();
    }



    /**
     * Closes a race and prepares the next one. History is updated first, then post-race messages,
     * then RC advances, followed by development, tactics, finances, infrastructure, neutral pilot
     * drift, contracts or training, and scenario hooks. Scen.BeforeRace runs right after
     * Scen.AfterRace. The pre-race messages and the SpecOsob hook run only while RC is at most 18,
     * and at RC 19 Team.AfterLastRace runs instead.
     */
    static void AfterRace() {

        InRace=false;

        Soob.N=0;
        Soob.Cur=0;


        Hist.AfterRace();

        Soob.SoobAfterRace();

        // RC advances before the remaining steps, so they see the number of the coming race. After
        // the 18th race it reaches 19.
        RC=RC+1;

        Soob.AboutInjures();
        Inf.AfterRace_Razrab();
        Nastr.SetDefaultTactics(false);
        // AfterRace_Fin reads Hist.RacePos for sponsor payouts, and in this sequence it runs after
        // Hist.AfterRace.
        AfterRace_Fin();
        Inf.AfterRace_Inf();

        ChangeNeutralPilotXar();
        // Exactly one of these two runs, chosen by Scen.Contr.
        if (Scen.Contr) Pilot.AfterRace_PilotContracts();
        if (!Scen.Contr) Tren.AfterRace();

        Scen.AfterRace();
        Scen.BeforeRace();


        if (RC<=18) Soob.SoobBeforeRace();
        if (RC<=18) SpecOsob.BeforeRace();
        if (RC==19) Team.AfterLastRace();
        Soob.SponAfterRace();


        MD.ShapFontSel=0;
    }

    /**
     * For slots 1 to 60 with no team and Status at most 1, each race gives a 1 in 9 chance
     * (nextInt(9) == 1) to move one random Xar value up or down by 1 with equal odds. The result
     * is kept within 1 to 7, so a 7 that rolls upward stays 7.
     */
    static void ChangeNeutralPilotXar() {
        int i;
        int k;
        Random rnd = new Random();

        for(i=1;i<=60;i++) if ((Pilot.PTeam[i] == 0) & (Pilot.Status[i] <= 1)) {


            if (rnd.nextInt(9)==1) {

                k=rnd.nextInt(3);
                if (rnd.nextInt(2)==0) Pilot.Xar[i][k]=Pilot.Xar[i][k] +1;
                else Pilot.Xar[i][k]=Pilot.Xar[i][k] -1;
                if (Pilot.Xar[i][k]<1) Pilot.Xar[i][k]=1;
                if (Pilot.Xar[i][k]>7) Pilot.Xar[i][k]=7;

            }

        }
    }

    /**
     * Books the managed team's money after a race and posts a report. It adds capped regular and
     * sponsor income, subtracts the upkeep of all six infrastructure levels, chooses a preparation
     * level per pilot that D can afford, subtracts its cost, and recomputes Nastr.BolidStars.
     */
    static void AfterRace_Fin() {
        int i,k;
        int S,D2,Over,Cnt,Lev,Cost;
        String T;

        S=Team.Doxod(YT);

        D2=0;
        // D2 sums Nastr.SponPay for each pilot of the team whose Hist.RacePos is between 1 and
        // Nastr.SponTarget of that pilot's Nastr.Val[i][6]. A RacePos of 0 earns nothing.
        for(i=1;i<=Pilot.TotalCount;i++) if (YT==Pilot.PTeam[i]) if (((Hist.RacePos[i]>0)&(Hist.RacePos[i]<=Nastr.SponTarget(Nastr.Val[i][6])))) D2=D2+Nastr.SponPay(Nastr.Val[i][6]);

        // income above the headquarters limit is lost
        Over=0;
        if (S+D2>Inf.MaxDoxod(Inf.Lev[0])) Over=S+D2-Inf.MaxDoxod(Inf.Lev[0]);

        k=0;
        for(i=0;i<=5;i++) k=k+Inf.Rasxod(Inf.Lev[i]);

        // Adds income to D only up to the cap. For example, S = 100, D2 = 30 and Inf.MaxDoxod =
        // 120 give Over = 10 and add 120. Upkeep k is then subtracted.
        if (S+D2>Inf.MaxDoxod(Inf.Lev[0])) D=D+Inf.MaxDoxod(Inf.Lev[0]);
        else D=D+S+D2;

        D=D-k;


        // Uses integer division per term, so each Razr[x][2] contributes only its tens. For
        // example, 25, 9, 40 and 10 give 2 + 0 + 4 + 1 = 7.
        Nastr.BolidStars=Razr[0][2]/10+Razr[1][2]/10+Razr[2][2]/10+Razr[3][2]/10;

        // Cnt counts the uninjured pilots among Team.P1() and Team.P2(), so it ranges from 0 to 2.
        Cnt=0; if (Pilot.Inj[Team.P1()]==0) Cnt=Cnt+1; if (Pilot.Inj[Team.P2()]==0) Cnt=Cnt+1;
        Lev=5;
        // Lev is 5 when D covers BolidCost(5) for each uninjured pilot, else 4 when it covers
        // BolidCost(4), else 3. For example, with costs of 50 and 30, two healthy pilots and D =
        // 80: 80 < 100 but 80 >= 60, so Lev = 4. With Cnt = 0, Lev stays 5 unless D is negative.
        if (D<Nastr.BolidCost(5)*Cnt) { if (D<Cnt*Nastr.BolidCost(4)) Lev=3; else Lev=4; }



        // An injured pilot gets level 1 instead of Lev.
        if (Pilot.Inj[Team.P1()]==0) Nastr.Val[Team.P1()][7]=Lev;
        else Nastr.Val[Team.P1()][7]=1;

        if (Pilot.Inj[Team.P2()]==0) Nastr.Val[Team.P2()][7]=Lev;
        else Nastr.Val[Team.P2()][7]=1;


        // Charges the cost of the levels actually set, after upkeep has been subtracted. No lower
        // limit is applied, so D can end below zero.
        Cost=Nastr.BolidCost(Nastr.Val[Team.P1()][7]) + Nastr.BolidCost(Nastr.Val[Team.P2()][7]);
        D=D-Cost;



        // Builds the report as one string joined with <br>. The lines for lost income and for the
        // cut levels 3 and 4 appear only when they apply.
        T="Доходы за проведенный этап:<br>+" + S + "$ регулярные выплаты (доход по итогам прошлого сезона)";
        if (D2>0) T=T+("<br>+" + D2 + "$ спонсорские выплаты (за выполнение заданий в гонке)");

        T=T+("<br><br>Расходы:");
        if (Over>0) T=T+("<br>" + Over + "$ не освоено из-за низкого уровня штаб-квартиры");
        T=T+("<br>" + k + "$ потрачено на содержание инфраструктуры");
        T=T+("<br>" + Cost + "$ выделено на подготовку спортсменов к следующему этапу.");
        if (Lev==3) T=T+("<br>Из-за нехватки финансов затраты на подготовку спортсменов урезаны на 50%.");
        if (Lev==4) T=T+("<br>Из-за нехватки финансов затраты на подготовку спортсменов урезаны на 75%.");

        // Soob.N is incremented before storing, so the report goes into the next free entry after
        // any messages the earlier AfterRace steps added.
        Soob.N++;
        Soob.T[Soob.N] = T;
        Soob.V[Soob.N] = 0;

    }




    /**
     * Writes two files in the app's external files directory: the slot index savedata.dat, which
     * holds eight lines per saved game, and the game file s<GameSlot>.dat. Nothing is written
     * unless Season, YT and GameSlot are all above zero, and any error is caught and discarded.
     */
    public static void SaveGame(Context context) {
        int i,j;
        Scanner scan = null;

        if ((Season>0)&(YT>0)&(GameSlot>0)) {

            {
                // savedata.dat is the list of saved games, 8 lines per slot
                File file = new File(context.getExternalFilesDir(null) + "/savedata.dat");


                // When no index exists, it is created with this slot's eight lines: the slot
                // number, a constant 0, LFullName, the team name, Season, RC, the current time and
                // LNam. The block after it then runs as well, because the file now exists, and
                // leaves that one entry in place.
                if (file.exists() == false) try (FileWriter fw = new FileWriter(new File(context.getExternalFilesDir(null), "savedata.dat"))) {





                    fw.write(String.valueOf(GameSlot) + "\n");
                    fw.write("0" + "\n");
                    fw.write(LFullName + "\n");
                    fw.write(Team.Nam[YT] + "\n");
                    fw.write(String.valueOf(Season) + "\n");
                    fw.write(String.valueOf(RC) + "\n");

                    String format = "dd.MM.yyy kk:mm:ss";
                    CharSequence DataTime = DateFormat.format(format, new Date());


                    fw.write(String.valueOf(DataTime) + "\n");
                    fw.write(LNam + "\n");


                    fw.flush();
                    fw.close();
                } catch (Throwable t) {
                }




                // Rebuilds the index into savedata2.dat with this slot's new entry first and then
                // every other entry copied unchanged.
                if(file.exists()) try (FileWriter fw = new FileWriter(new File(context.getExternalFilesDir(null), "savedata2.dat"))) {

                    String format = "dd.MM.yyy kk:mm:ss";
                    CharSequence DataTime = DateFormat.format(format, new Date());

                    fw.write(String.valueOf(GameSlot) + "\n");
                    fw.write("0" + "\n");
                    fw.write(LFullName + "\n");
                    fw.write(Team.Nam[YT] + "\n");
                    fw.write(String.valueOf(Season) + "\n");
                    fw.write(String.valueOf(RC) + "\n");
                    fw.write(String.valueOf(DataTime) + "\n");
                    fw.write(LNam + "\n");



                    String S1,S2,S3,S4,S5,S6,S7,S8;

                    // copy the other slots, dropping the old entry of this one
                    scan=new Scanner(file);
                    while (scan.hasNext()) {

                        S1=scan.nextLine();
                        S2=scan.nextLine();
                        S3=scan.nextLine();
                        S4=scan.nextLine();
                        S5=scan.nextLine();
                        S6=scan.nextLine();
                        S7=scan.nextLine();
                        S8=scan.nextLine();

                        // Entries for this slot are dropped, so re-saving moves the slot's entry
                        // to the top instead of duplicating it. The index must consist of whole
                        // 8-line groups, or nextLine throws and the catch abandons the rewrite.
                        if (!S1.equals(String.valueOf(GameSlot))) {

                            fw.write(S1 + "\n");
                            fw.write(S2 + "\n");
                            fw.write(S3 + "\n");
                            fw.write(S4 + "\n");
                            fw.write(S5 + "\n");
                            fw.write(S6 + "\n");
                            fw.write(S7 + "\n");
                            fw.write(S8 + "\n");
                        }
                    }

                    fw.flush();
                    fw.close();
                    scan.close();


                    // The rebuilt copy is renamed onto savedata.dat only after the writer and
                    // scanner are closed.
                    File fl3=new File(context.getExternalFilesDir(null) + "/savedata2.dat");
                    File fl4=new File(context.getExternalFilesDir(null) + "/savedata.dat");
                    fl3.renameTo(fl4);


                } catch (Throwable t) { if (scan != null) scan.close(); }


            }



            // the game is written to a temporary file first and then renamed
            try (FileWriter fw = new FileWriter(new File(context.getExternalFilesDir(null), "sr" + GameSlot + ".dat"))) {

                // Every value takes exactly one line, so no saved string may contain a line break;
                // message texts use <br> instead. Booleans are written as true or false. The first
                // lines are "start", the version, and the two counts that size the pilot and team
                // loops on load.
                fw.write("start\n");

                fw.write(SaveVersionCurrent + "\n");


                fw.write(Team.TotalCount + "\n");
                fw.write(Pilot.TotalCount + "\n");
                fw.write(Hist.CarrCount + "\n");
                fw.write(Hist.CarrTCount + "\n");
                fw.write(Hist.GPCount + "\n");
                fw.write(Hist.WinCount + "\n");
                // Each history table writes rows 0 to its count, one more row than the count.
                // LoadGame resizes the tables from the same counts before reading.
                for (i = 0; i <= Hist.CarrCount; i++)
                    for (j = 0; j <= 4; j++) fw.write(Hist.Carr[i][j] + "\n");
                for (i = 0; i <= Hist.CarrTCount; i++)
                    for (j = 0; j <= 4; j++) fw.write(Hist.CarrT[i][j] + "\n");
                for (i = 0; i <= Hist.GPCount; i++)
                    for (j = 0; j <= 4; j++) fw.write(Hist.GP[i][j] + "\n");
                for (i = 0; i <= Hist.WinCount; i++)
                    for (j = 0; j <= 3; j++) fw.write(Hist.Win[i][j] + "\n");
                for (i = 0; i <= Pilot.TotalCount; i++)
                    for (j = 0; j <= 3; j++) fw.write(Hist.Pil[i][j] + "\n");
                for (i = 0; i <= 99; i++)
                    for (j = 0; j <= 1; j++) fw.write(Hist.ZadSeason[i][j] + "\n");
                fw.write(Hist.P + "\n");
                for (i = 0; i <= Pilot.TotalCount; i++) fw.write(Hist.RacePos[i] + "\n");
                for (i = 1; i <= 18; i++) fw.write(Hist.PolePos[i] + "\n");

                for (i = 0; i <= 5; i++) {
                    fw.write(Inf.Nam[i] + "\n");
                    fw.write(Inf.Pic[i] + "\n");
                    fw.write(Inf.Lev[i] + "\n");
                    fw.write(Inf.Cond[i] + "\n");
                    fw.write(Inf.BProgress[i] + "\n");
                    fw.write(Inf.BUscor[i] + "\n");
                    fw.write(Inf.BUxudThisTurn[i] + "\n");
                }

                fw.write(YT + "\n");
                fw.write(YTPrev + "\n");
                fw.write(RC + "\n");
                fw.write(Season + "\n");
                fw.write(StartSeason + "\n");
                fw.write(D + "\n");
                fw.write(Rep + "\n");
                fw.write(LastZadVip + "\n");
                fw.write(ContrPilPredCount + "\n");
                fw.write(RejimOtladki + "\n");
                fw.write(Nastr.BolidStars + "\n");
                fw.write(StartGame + "\n");
                fw.write(InRace + "\n");
                fw.write(LNam + "\n");
                fw.write(LFullName + "\n");
                for (i = 0; i <= 6; i++) fw.write(ColorBack[i] + "\n");
                for (i = 0; i <= 3; i++) fw.write(RazrOver[i] + "\n");
                for (i = 0; i <= 12; i++) fw.write(FiaPay[i] + "\n");
                for (i = 0; i <= 3; i++) for (j = 0; j <= 3; j++) fw.write(Razr[i][j] + "\n");
                for (i = 0; i <= 3; i++)
                    for (j = 0; j <= 2; j++) fw.write(RazrDo[i][j] + "\n");

                fw.write(MD.JerebRej + "\n");
                fw.write(MD.JerebCount + "\n");
                fw.write(MD.JerebProm + "\n");


                for (i = 0; i <= 7; i++) fw.write(Nastr.Typ[i] + "\n");
                // Pilot records run from slot 0 to Pilot.TotalCount, while the race, Biat and
                // SpecOsob per-pilot sections below start at slot 1. LoadGame mirrors both ranges.
                for (i = 0; i <= Pilot.TotalCount; i++) {
                    for (j = 0; j <= 7; j++) fw.write(Nastr.Val[i][j] + "\n");
                    fw.write(Pilot.Nam[i] + "\n");
                    fw.write(Pilot.Country[i] + "\n");
                    fw.write(Pilot.Face[i] + "\n");
                    fw.write(Pilot.TOrd[i] + "\n");
                    fw.write(Pilot.BYear[i] + "\n");
                    fw.write(Pilot.PTeam[i] + "\n");
                    fw.write(Pilot.Score[i] + "\n");
                    fw.write(Pilot.Rate[i] + "\n");
                    fw.write(Pilot.Sravn[i] + "\n");
                    fw.write(Pilot.Contract[i] + "\n");
                    fw.write(Pilot.Status[i] + "\n");
                    fw.write(Pilot.PFavTeam[i] + "\n");
                    fw.write(Pilot.Inj[i] + "\n");
                    fw.write(Pilot.Mor[i] + "\n");
                    fw.write(Scen.ScPlace[i] + "\n");
                    fw.write(Pilot.Retire[i] + "\n");
                    fw.write(Pilot.ContrPilPred[i] + "\n");
                    fw.write(Track.PA[i] + "\n");
                    for (j = 0; j <= 2; j++) fw.write(Pilot.Xar[i][j] + "\n");
                    for (j = 0; j <= 2; j++) fw.write(Pilot.Talks[i][j] + "\n");

                }

                fw.write(Scen.QualTurn + "\n");
                fw.write(Scen.QualOch + "\n");
                fw.write(Scen.ScKoef + "\n");
                fw.write(Scen.EstafetMode + "\n");
                fw.write(Scen.EstafetChangeRejim + "\n");
                fw.write(Scen.WeatherType + "\n");
                fw.write(Scen.WeatherNastrConfig + "\n");
                fw.write(Scen.RazrProjectName + "\n");
                fw.write(Scen.RetireRej + "\n");
                fw.write(Scen.RaceCount + "\n");
                fw.write(Scen.RaceCurrent + "\n");
                fw.write(Scen.SponConfig + "\n");
                fw.write(Scen.TeamRelegated + "\n");
                fw.write(Scen.NextWC + "\n");
                fw.write(Scen.LeagueType + "\n");
                fw.write(Scen.MultikRejCount + "\n");
                fw.write(Scen.RaceNam + "\n");
                fw.write(Scen.Contr + "\n");
                fw.write(Scen.RazrCar + "\n");
                for (i = 0; i <= 3; i++) fw.write(Scen.TrackReplace[i] + "\n");
                for (i = 0; i <= 24; i++) fw.write(Scen.QualJereb[i] + "\n");
                for (i = 0; i <= 2; i++) fw.write(Scen.XarNam[i] + "\n");
                for (i = 0; i <= 3; i++) fw.write(Scen.RazrParNam[i] + "\n");
                for (i = 0; i <= 3; i++) fw.write(Scen.RazrParPic[i] + "\n");
                for (i = 0; i <= 16; i++)
                    for (j = 0; j <= 24; j++) fw.write(Scen.RaceRes[i][j] + "\n");


                fw.write(Soob.N + "\n");
                fw.write(Soob.Cur + "\n");
                for (i = 0; i <= Soob.N; i++) {

                    // A null text or picture is replaced with "", because concatenating null
                    // writes the four characters null, which LoadGame would read back as text.
                    if (Soob.T[i]==null) Soob.T[i]="";
                    if (Soob.Pic[i]==null) Soob.Pic[i]="";

                    fw.write(Soob.T[i] + "\n");
                    fw.write(Soob.Pic[i] + "\n");
                    fw.write(Soob.V[i] + "\n");
                }


                fw.write(Tren.TrenZapret + "\n");
                fw.write(Team.Count + "\n");
                for (i = 1; i <= Team.TotalCount; i++) {
                    fw.write(Team.Nam[i] + "\n");
                    fw.write(Team.Pic[i] + "\n");
                    fw.write(Team.ForeCol[i] + "\n");
                    fw.write(Team.BackCol[i] + "\n");
                    fw.write(Team.TA[i] + "\n");
                    fw.write(Team.TExist[i] + "\n");
                    fw.write(Team.Relegated[i] + "\n");
                    fw.write(Team.Job[i] + "\n");
                    fw.write(Team.TAdditScore[i] + "\n");
                    fw.write(Team.LastChamp[i] + "\n");
                    fw.write(Team.CurBolid[i] + "\n");
                    fw.write(Team.NewBolid[i] + "\n");
                }

                fw.write(Track.Count + "\n");
                for (i = 1; i <= Track.Count; i++) {
                    fw.write(Track.TrackNam[i] + "\n");
                    fw.write(Track.TrackNat[i] + "\n");
                    fw.write(Track.TrackFile[i] + "\n");
                    fw.write(Track.TrackGraf[i] + "\n");
                    fw.write(Track.TrackWeath[i] + "\n");
                    fw.write(Track.TrackObgonDif[i] + "\n");
                }


                // Writes Calendar, SorevnName and SorevnType for 19 entries each, whatever
                // Track.Count is.
                for (i = 1; i <= 19; i++) fw.write(Track.Calendar[i] + "\n");
                for (i = 1; i <= 19; i++) fw.write(Track.SorevnName[i] + "\n");
                for (i = 1; i <= 19; i++) fw.write(Track.SorevnType[i] + "\n");
                fw.write(Track.TrackSeed + "\n");
                fw.write(Track.TableP3Rej + "\n");
                fw.write(Track.TablePTeam3Rej + "\n");
                fw.write(Track.TableRej + "\n");
                fw.write(Track.RaceSpeed + "\n");
                fw.write(Track.RaceMultikSpeed + "\n");
                fw.write(Track.PitStopRej + "\n");
                fw.write(Track.MultikRej + "\n");

                fw.write(Soob.SponTurn + "\n");
                fw.write(Soob.SponZad + "\n");
                fw.write(Soob.SponVip + "\n");
                fw.write(Soob.SponPay + "\n");

                fw.write(Soob.Stavka + "\n");
                fw.write(Soob.StavkaDop + "\n");
                fw.write(Soob.DoxodSum + "\n");
                fw.write(Soob.DoxodTurn + "\n");
                fw.write(Soob.DoxodSit + "\n");

                fw.write(MD.SovetSit + "\n");
                fw.write(MD.SovetTeam + "\n");
                fw.write(MD.SovetGood + "\n");
                // Writes the team relation matrix as TotalCount squared lines, so 12 teams give
                // 144 lines.
                for (i = 1; i <= Team.TotalCount; i++) for (j = 1; j <= Team.TotalCount; j++) fw.write(Team.Otn[i][j] + "\n");

                // The race snapshot is written only mid-race. LoadGame reads its first two values
                // only from version 4 on.
                if (InRace) {
                    fw.write(Track.waitplayerxod + "\n");
                    fw.write(Track.waitplayerxodshoot + "\n");
                    fw.write(MD.RacePosUp + "\n");
                    fw.write(Track.Len + "\n");
                    fw.write(Track.Weather + "\n");
                    fw.write(Track.CurPil + "\n");
                    fw.write(Track.TotalLap + "\n");
                    fw.write(Track.CurPilXod + "\n");
                    fw.write(Track.CoorPil + "\n");

                    fw.write(Track.QualMode + "\n");
                    fw.write(Track.RaceTurn + "\n");
                    fw.write(Track.RaceFinish + "\n");
                    fw.write(Track.RaceEnd + "\n");

                    // Track arrays run from 0 to Len+1, so Track.Len must be correct both here and
                    // when it is read back before this loop in LoadGame.
                    for (i = 0; i <= Track.Len + 1; i++) {
                        fw.write(Track.CoorX[i] + "\n");
                        fw.write(Track.CoorY[i] + "\n");
                        fw.write(Track.M[i] + "\n");
                        fw.write(Track.MChgXar[i] + "\n");
                    }
                    for (i = 1; i <= Pilot.TotalCount; i++) {
                        fw.write(Track.LichPosAbs[i] + "\n");
                        fw.write(Track.PCoor[i] + "\n");
                        fw.write(Track.PCon[i] + "\n");
                        fw.write(Track.PLap[i] + "\n");
                        fw.write(Track.Energy[i] + "\n");
                        fw.write(Track.UstXod[i] + "\n");
                        fw.write(Track.QTim[i] + "\n");
                        fw.write(Track.PitStopDone[i] + "\n");
                        fw.write(Track.PHavePovtXod[i] + "\n");
                        fw.write(Track.NewLapThisTurn[i] + "\n");

                    }
                }

                // LoadGame reads each block from here on only under a version test, so older files
                // that end earlier still load.
                fw.write(RazrProvalCompens + "\n");
                fw.write(Scen.CurWC + "\n");
                fw.write(Scen.SxodNastrConfig + "\n");
                fw.write(Scen.Woman + "\n");
                for (i = 1; i <= Pilot.TotalCount; i++) {
                    fw.write(Biat.BrokenStick[i] + "\n");
                    fw.write(Pilot.CanInj[i] + "\n");
                }
                for (i = 1; i <= 36; i++) fw.write(Tutorial[i] + "\n");
                // The Biat block exists only when Scen.Leag("BI") holds, and LoadGame tests the
                // same condition before reading it.
                if (Scen.Leag("BI")) {
                    fw.write(Biat.SRStart + "\n");
                    fw.write(Biat.SRLen + "\n");
                    fw.write(Biat.Wind + "\n");
                    for (i = 0; i <= 20; i++) {
                        fw.write(Biat.SRPilot[i] + "\n");
                        for (j = 0; j <= 5; j++) fw.write(Biat.SR[i][j] + "\n");
                    }
                    for (i = 1; i <= Pilot.TotalCount; i++) fw.write(Biat.PilotShootKol[i] + "\n");
                }

                fw.write(Soob.SoobTrenPlan + "\n");
                fw.write(Scen.UstXodNastrConfig + "\n");

                fw.write(Track.ShowSportsmenNames + "\n");

                fw.write(SpecOsob.On + "\n");
                for(i = 1;i<= Pilot.TotalCount;i++) {
                    fw.write(SpecOsob.T1[i] + "\n");
                    fw.write(SpecOsob.T2[i] + "\n");
                    fw.write(SpecOsob.DopT1[i] + "\n");
                    fw.write(SpecOsob.DopT2[i] + "\n");
                }

                fw.write(Person.Active  + "\n");
                fw.write(Person.OnGame  + "\n");
                fw.write(Person.CurrentRes  + "\n");
                // The Person detail block exists only when OnGame is true. LoadGame reads OnGame
                // first and makes the same decision.
                if(Person.OnGame){

                    fw.write(Person.MarketMan + "\n");
                    fw.write(Person.DoActionThisTurn + "\n");
                    fw.write(Person.GameOver + "\n");
                    for(i = 0; i<= 6 ; i ++){
                        fw.write(Person.Fire[i] + "\n");
                        fw.write(Person.Market[i] + "\n");

                    }
                    for(i = 0; i<= 9 ; i ++){
                        fw.write(Person.CoorX[i] + "\n");
                        fw.write(Person.CoorY[i] + "\n");
                        fw.write(Person.Card[i] + "\n");
                        fw.write(Person.ProjMax[i] + "\n");
                        fw.write(Person.ProjHave[i] + "\n");

                    }
                    fw.write(Person.StartLevel + "\n");
                    fw.write(Person.Select + "\n");
                    fw.write(Person.Money + "\n");
                    fw.write(Person.Keys + "\n");
                    fw.write(Person.Turn + "\n");
                    for(i = 0; i<= 89 ; i ++){
                        fw.write(Person.Avl[i] + "\n");
                    }


                }

                fw.flush();
                fw.close();



                // The game is first written completely to sr<slot>.dat. Only then is the old
                // s<slot>.dat deleted and the new file renamed, so a failure during writing leaves
                // the previous save in place.
                File fl1 = new File(context.getExternalFilesDir(null) + "/sr" +  GameSlot + ".dat");
                File fl2 = new File(context.getExternalFilesDir(null) + "/s" +  GameSlot + ".dat");



                if(fl2.exists()) fl2.delete();
                fl1.renameTo(fl2);


            } catch (Throwable t) {}



        }


    }


    /**
     * Reads s<GameSlot>.dat back in exactly the order SaveGame writes it and returns true on
     * success. GameSlot must be set to the slot to load before the call.
     */
    public static boolean LoadGame(Context context) {
        int i,j;
        Scanner scan = null;

        File file = new File(context.getExternalFilesDir(null) +  "/s" +  GameSlot + ".dat");



        try {


            // Resets some per-pilot fields for slots 1 to 60 and some per-team fields for teams 1
            // to 20 first, so slots beyond the file's counts do not keep values from the previous
            // game.
            for(i=1;i<=60;i++) {
                Track.PA[i]=false;
                Pilot.Score[i]=0;
                Pilot.Rate[i]=0;
                Pilot.Sravn[i]=61-i;
                Pilot.Status[i]=4;
                Pilot.PTeam[i]=0;
                Pilot.TOrd[i]="";
                Biat.BrokenStick[i]=0;
                Biat.PilotShootKol[i]=0;
            }
            for(i=1;i<=20;i++) {
                Team.Nam[i]="";
                Team.TA[i]=false;
                Team.TExist[i]=false;
            }
            // Sets the default for version 0 files, which end before this value.
            Scen.SxodNastrConfig=1;

            scan=new Scanner(file);
            // Skips the "start" line. The next line is the version that gates the trailing
            // sections.
            scan.nextLine();
            SaveVersion=Integer.valueOf(scan.nextLine());



            Team.TotalCount=Integer.valueOf(scan.nextLine());
            Pilot.TotalCount=Integer.valueOf(scan.nextLine());

            Hist.CarrCount=Integer.valueOf(scan.nextLine());
            Hist.CarrTCount=Integer.valueOf(scan.nextLine());
            Hist.GPCount=Integer.valueOf(scan.nextLine());
            Hist.WinCount=Integer.valueOf(scan.nextLine());

            // Arrays.copyOf resizes each history table to count+1 rows, keeping existing rows and
            // adding null ones. The next loops then give every row its own copy of row 0, so no
            // row is null and no two rows share storage. Row 0 must already exist and be long
            // enough for the reads below.
            Hist.Carr= Arrays.copyOf(Hist.Carr,Hist.CarrCount+1);
            Hist.CarrT= Arrays.copyOf(Hist.CarrT,Hist.CarrTCount+1);
            Hist.GP= Arrays.copyOf(Hist.GP,Hist.GPCount+1);
            Hist.Win= Arrays.copyOf(Hist.Win,Hist.WinCount+1);
            for(i=0;i<Hist.Carr.length;i++) Hist.Carr[i]=Arrays.copyOf(Hist.Carr[0],Hist.Carr[0].length);
            for(i=0;i<Hist.CarrT.length;i++) Hist.CarrT[i]=Arrays.copyOf(Hist.CarrT[0],Hist.CarrT[0].length);
            for(i=0;i<Hist.GP.length;i++) Hist.GP[i]=Arrays.copyOf(Hist.GP[0],Hist.GP[0].length);
            for(i=0;i<Hist.Win.length;i++) Hist.Win[i]=Arrays.copyOf(Hist.Win[0],Hist.Win[0].length);


            // These row and pilot ranges match SaveGame's write loops. Any mismatch would shift
            // every later value.
            for(i=0;i<=Hist.CarrCount;i++) for(j=0;j<=4;j++) Hist.Carr[i][j]=Integer.valueOf(scan.nextLine());
            for(i=0;i<=Hist.CarrTCount;i++) for(j=0;j<=4;j++) Hist.CarrT[i][j]=Integer.valueOf(scan.nextLine());
            for(i=0;i<=Hist.GPCount;i++) for(j=0;j<=4;j++) Hist.GP[i][j]=Integer.valueOf(scan.nextLine());
            for(i=0;i<=Hist.WinCount;i++) for(j=0;j<=3;j++) Hist.Win[i][j]=Integer.valueOf(scan.nextLine());
            for(i=0;i<=Pilot.TotalCount;i++) for(j=0;j<=3;j++) Hist.Pil[i][j]=Integer.valueOf(scan.nextLine());
            for(i=0;i<=99;i++) for(j=0;j<=1;j++) Hist.ZadSeason[i][j]=Integer.valueOf(scan.nextLine());
            Hist.P=Integer.valueOf(scan.nextLine());
            for(i=0;i<=Pilot.TotalCount;i++) Hist.RacePos[i]=Integer.valueOf(scan.nextLine());
            for(i=1;i<=18;i++) Hist.PolePos[i]=Integer.valueOf(scan.nextLine());

            for(i=0;i<=5;i++) {
                Inf.Nam[i]= scan.nextLine();
                Inf.Pic[i]= scan.nextLine();
                Inf.Lev[i]= Integer.parseInt(scan.nextLine());
                Inf.Cond[i]= Integer.valueOf(scan.nextLine());
                Inf.BProgress[i]= Integer.valueOf(scan.nextLine());
                Inf.BUscor[i]= Integer.valueOf(scan.nextLine());
                Inf.BUxudThisTurn[i]= Boolean.valueOf(scan.nextLine());
            }
            YT= Integer.valueOf(scan.nextLine());
            YTPrev= Integer.valueOf(scan.nextLine());
            RC= Integer.valueOf(scan.nextLine());
            Season= Integer.valueOf(scan.nextLine());
            StartSeason= Integer.valueOf(scan.nextLine());
            D= Integer.valueOf(scan.nextLine());
            Rep= Integer.valueOf(scan.nextLine());
            LastZadVip= Integer.valueOf(scan.nextLine());
            ContrPilPredCount= Integer.valueOf(scan.nextLine());
            RejimOtladki= Integer.valueOf(scan.nextLine());
            // Parsed as a double, matching the form SaveGame's concatenation writes, such as 4.0.
            Nastr.BolidStars= Double.valueOf(scan.nextLine());

            // Boolean.valueOf gives true only for the text true, ignoring case. Any other line,
            // including a misaligned number, becomes false without an error.
            StartGame= Boolean.valueOf(scan.nextLine());
            InRace= Boolean.valueOf(scan.nextLine());
            LNam= scan.nextLine();
            LFullName= scan.nextLine();
            for(i=0;i<=6;i++) ColorBack[i] = scan.nextLine();
            for(i=0;i<=3;i++) RazrOver[i]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=12;i++) FiaPay[i]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=3;i++) for(j=0;j<=3;j++) Razr[i][j]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=3;i++) for(j=0;j<=2;j++) RazrDo[i][j]= Integer.valueOf(scan.nextLine());


            MD.JerebRej= Integer.valueOf(scan.nextLine());
            MD.JerebCount= Integer.valueOf(scan.nextLine());
            MD.JerebProm= Integer.valueOf(scan.nextLine());

            for(i=0;i<=7;i++) Nastr.Typ[i]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=Pilot.TotalCount;i++) {
                for(j=0;j<=7;j++) Nastr.Val[i][j]= Integer.valueOf(scan.nextLine());
                Pilot.Nam[i]= scan.nextLine();
                Pilot.Country[i]= scan.nextLine();
                Pilot.Face[i]= scan.nextLine();
                Pilot.TOrd[i]= scan.nextLine();
                Pilot.BYear[i]= Integer.valueOf(scan.nextLine());
                Pilot.PTeam[i]= Integer.valueOf(scan.nextLine());
                Pilot.Score[i]= Integer.valueOf(scan.nextLine());
                Pilot.Rate[i]= Integer.valueOf(scan.nextLine());
                Pilot.Sravn[i]= Integer.valueOf(scan.nextLine());
                Pilot.Contract[i]= Integer.valueOf(scan.nextLine());
                Pilot.Status[i]= Integer.valueOf(scan.nextLine());
                Pilot.PFavTeam[i]= Integer.valueOf(scan.nextLine());
                Pilot.Inj[i]= Integer.valueOf(scan.nextLine());
                Pilot.Mor[i]= Integer.valueOf(scan.nextLine());
                Scen.ScPlace[i]= Integer.valueOf(scan.nextLine());
                Pilot.Retire[i]= Boolean.valueOf(scan.nextLine());
                Pilot.ContrPilPred[i]= Boolean.valueOf(scan.nextLine());
                Track.PA[i]= Boolean.valueOf(scan.nextLine());
                for(j=0;j<=2;j++) Pilot.Xar[i][j]= Integer.valueOf(scan.nextLine());
                for(j=0;j<=2;j++) Pilot.Talks[i][j]= Boolean.valueOf(scan.nextLine());
            }
            Scen.QualTurn= Integer.valueOf(scan.nextLine());
            Scen.QualOch= Integer.valueOf(scan.nextLine());
            Scen.ScKoef= Integer.valueOf(scan.nextLine());
            Scen.EstafetMode= Integer.valueOf(scan.nextLine());
            Scen.EstafetChangeRejim= Integer.valueOf(scan.nextLine());
            Scen.WeatherType= Integer.valueOf(scan.nextLine());
            Scen.WeatherNastrConfig= Integer.valueOf(scan.nextLine());
            Scen.RazrProjectName= scan.nextLine();
            Scen.RetireRej= Integer.valueOf(scan.nextLine());
            Scen.RaceCount= Integer.valueOf(scan.nextLine());
            Scen.RaceCurrent= Integer.valueOf(scan.nextLine());
            Scen.SponConfig= Integer.valueOf(scan.nextLine());
            Scen.TeamRelegated= Integer.valueOf(scan.nextLine());
            Scen.NextWC= Integer.valueOf(scan.nextLine());
            Scen.LeagueType= Integer.valueOf(scan.nextLine());
            Scen.MultikRejCount= Integer.valueOf(scan.nextLine());
            Scen.RaceNam= scan.nextLine();
            Scen.Contr= Boolean.valueOf(scan.nextLine());
            Scen.RazrCar= Boolean.valueOf(scan.nextLine());
            for(i=0;i<=3;i++) Scen.TrackReplace[i]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=24;i++) Scen.QualJereb[i]= Integer.valueOf(scan.nextLine());
            for(i=0;i<=2;i++) Scen.XarNam[i]= scan.nextLine();
            for(i=0;i<=3;i++) Scen.RazrParNam[i]= scan.nextLine();
            for(i=0;i<=3;i++) Scen.RazrParPic[i]= scan.nextLine();
            for(i=0;i<=16;i++) for(j=0;j<=24;j++) Scen.RaceRes[i][j]= Integer.valueOf(scan.nextLine());
            Soob.N= Integer.valueOf(scan.nextLine());
            Soob.Cur= Integer.valueOf(scan.nextLine());
            for(i=0;i<=Soob.N;i++)  {
                Soob.T[i]= scan.nextLine();

                Soob.Pic[i]= scan.nextLine();
                Soob.V[i]= Integer.valueOf(scan.nextLine());
            }
            Tren.TrenZapret= Integer.valueOf(scan.nextLine());
            Team.Count= Integer.valueOf(scan.nextLine());
            for(i=1;i<=Team.TotalCount;i++){
                Team.Nam[i]= scan.nextLine();
                Team.Pic[i]= scan.nextLine();
                Team.ForeCol[i]= scan.nextLine();
                Team.BackCol[i]= scan.nextLine();
                Team.TA[i]= Boolean.valueOf(scan.nextLine());
                Team.TExist[i]= Boolean.valueOf(scan.nextLine());
                Team.Relegated[i]= Boolean.valueOf(scan.nextLine());
                Team.Job[i]= Boolean.valueOf(scan.nextLine());
                Team.TAdditScore[i]= Integer.valueOf(scan.nextLine());
                Team.LastChamp[i]= Integer.valueOf(scan.nextLine());
                Team.CurBolid[i]= Integer.valueOf(scan.nextLine());
                Team.NewBolid[i]= Integer.valueOf(scan.nextLine());
            }
            Track.Count= Integer.valueOf(scan.nextLine());
            for(i=1;i<=Track.Count;i++){
                Track.TrackNam[i]= scan.nextLine();
                Track.TrackNat[i]= scan.nextLine();
                Track.TrackFile[i]= scan.nextLine();
                Track.TrackGraf[i]= scan.nextLine();
                Track.TrackWeath[i]= Integer.valueOf(scan.nextLine());
                Track.TrackObgonDif[i]= Integer.valueOf(scan.nextLine());
            }


            for(i=1;i<=19;i++) Track.Calendar[i]= Integer.valueOf(scan.nextLine());
            for(i=1;i<=19;i++) Track.SorevnName[i]= scan.nextLine();
            for(i=1;i<=19;i++) Track.SorevnType[i]= Integer.valueOf(scan.nextLine());
            Track.TrackSeed= Integer.valueOf(scan.nextLine());
            Track.TableP3Rej= Integer.valueOf(scan.nextLine());
            Track.TablePTeam3Rej= Integer.valueOf(scan.nextLine());
            Track.TableRej= Integer.valueOf(scan.nextLine());
            Track.RaceSpeed= Integer.valueOf(scan.nextLine());
            Track.RaceMultikSpeed= Integer.valueOf(scan.nextLine());
            Track.PitStopRej= Boolean.valueOf(scan.nextLine());
            Track.MultikRej= Integer.valueOf(scan.nextLine());


            Soob.SponTurn= Integer.valueOf(scan.nextLine());
            Soob.SponZad= Integer.valueOf(scan.nextLine());
            Soob.SponVip= Integer.valueOf(scan.nextLine());
            Soob.SponPay= Integer.valueOf(scan.nextLine());

            Soob.Stavka= Integer.valueOf(scan.nextLine());
            Soob.StavkaDop= Integer.valueOf(scan.nextLine());
            Soob.DoxodSum= Integer.valueOf(scan.nextLine());
            Soob.DoxodTurn= Integer.valueOf(scan.nextLine());
            Soob.DoxodSit= Integer.valueOf(scan.nextLine());

            MD.SovetSit= Integer.valueOf(scan.nextLine());
            MD.SovetTeam= Integer.valueOf(scan.nextLine());
            MD.SovetGood= Boolean.valueOf(scan.nextLine());

            for(i=1;i<=Team.TotalCount;i++) for(j=1;j<=Team.TotalCount;j++) Team.Otn[i][j]= Integer.valueOf(scan.nextLine());

            // The saved InRace flag read above decides whether this block exists, as it did in
            // SaveGame. Files before version 4 lack the first two values.
            if (InRace) {
                if (SaveVersion>=4) {
                    Track.waitplayerxod=Boolean.valueOf(scan.nextLine());
                    Track.waitplayerxodshoot=Boolean.valueOf(scan.nextLine());
                }
                MD.RacePosUp=Integer.valueOf(scan.nextLine());
                Track.Len=Integer.valueOf(scan.nextLine());
                Track.Weather=Integer.valueOf(scan.nextLine());
                Track.CurPil=Integer.valueOf(scan.nextLine());
                Track.TotalLap=Integer.valueOf(scan.nextLine());
                Track.CurPilXod=Integer.valueOf(scan.nextLine());
                Track.CoorPil=Integer.valueOf(scan.nextLine());

                Track.QualMode=Integer.valueOf(scan.nextLine());
                Track.RaceTurn=Integer.valueOf(scan.nextLine());
                Track.RaceFinish=Integer.valueOf(scan.nextLine());
                Track.RaceEnd=Boolean.valueOf(scan.nextLine());

                for(i=0;i<=Track.Len+1;i++) {
                    Track.CoorX[i]= Integer.valueOf(scan.nextLine());
                    Track.CoorY[i]= Integer.valueOf(scan.nextLine());
                    Track.M[i]=Integer.valueOf(scan.nextLine());
                    Track.MChgXar[i]=Integer.valueOf(scan.nextLine());
                }
                for(i=1;i<=Pilot.TotalCount;i++) {
                    Track.LichPosAbs[i]=Integer.valueOf(scan.nextLine());
                    Track.PCoor[i]=Integer.valueOf(scan.nextLine());
                    Track.PCon[i]=Integer.valueOf(scan.nextLine());
                    Track.PLap[i]=Integer.valueOf(scan.nextLine());
                    Track.Energy[i]=Integer.valueOf(scan.nextLine());
                    Track.UstXod[i]=Integer.valueOf(scan.nextLine());
                    Track.QTim[i]=Integer.valueOf(scan.nextLine());
                    Track.PitStopDone[i]=Integer.valueOf(scan.nextLine());
                    Track.PHavePovtXod[i]=Boolean.valueOf(scan.nextLine());
                    Track.NewLapThisTurn[i]=Boolean.valueOf(scan.nextLine());
                }
            }


            // fields added in later save versions
            if(SaveVersion>0) {
                RazrProvalCompens= Integer.valueOf(scan.nextLine());
                Scen.CurWC= Integer.valueOf(scan.nextLine());
                Scen.SxodNastrConfig= Integer.valueOf(scan.nextLine());
                Scen.Woman= Boolean.valueOf(scan.nextLine());
                for(i=1;i<=Pilot.TotalCount;i++) {
                    Biat.BrokenStick[i]= Integer.valueOf(scan.nextLine());
                    Pilot.CanInj[i] = Boolean.valueOf(scan.nextLine());
                }
                for(i=1;i<=36;i++) Tutorial[i]= Boolean.valueOf(scan.nextLine());

                if(Scen.Leag("BI")) {
                    Biat.SRStart= Integer.valueOf(scan.nextLine());
                    Biat.SRLen= Integer.valueOf(scan.nextLine());
                    Biat.Wind= Integer.valueOf(scan.nextLine());

                    for(i=0;i<=20;i++){
                        Biat.SRPilot[i]= Integer.valueOf(scan.nextLine());
                        for(j=0;j<=5;j++) Biat.SR[i][j]=Integer.valueOf(scan.nextLine());
                    }


                    for(i=1;i<=Pilot.TotalCount;i++) Biat.PilotShootKol[i]=Integer.valueOf(scan.nextLine());


                }
            }
            // Reads these two values from version 2 on, the name flag from version 3, the SpecOsob
            // block from version 5, and the Person block from version 6. SaveVersionCurrent is 6,
            // so a current save carries all of them.
            if (SaveVersion>1) {
                Soob.SoobTrenPlan=Integer.valueOf(scan.nextLine());
                Scen.UstXodNastrConfig=Integer.valueOf(scan.nextLine());
            }

            if (SaveVersion>2) {

                Track.ShowSportsmenNames=Boolean.valueOf(scan.nextLine());
            }

                if (SaveVersion >=5) {
                SpecOsob.On=Boolean.valueOf(scan.nextLine());
                for(i = 1;i<= Pilot.TotalCount;i++) {
                    SpecOsob.T1[i] = Integer.valueOf(scan.nextLine());
                    SpecOsob.T2[i] = Integer.valueOf(scan.nextLine());
                    SpecOsob.DopT1[i] = Integer.valueOf(scan.nextLine());
                    SpecOsob.DopT2[i] = Integer.valueOf(scan.nextLine());
                }
            }

            if(SaveVersion>=6) {
                Person.Active  = Boolean.valueOf(scan.nextLine());
                Person.OnGame  = Boolean.valueOf(scan.nextLine());
                Person.CurrentRes  = Integer.valueOf(scan.nextLine());

                // The detail block is read only when the OnGame value just loaded is true,
                // matching SaveGame's condition.
                if(Person.OnGame){


                    Person.MarketMan= Boolean.valueOf(scan.nextLine());
                    Person.DoActionThisTurn= Boolean.valueOf(scan.nextLine());
                    Person.GameOver= Boolean.valueOf(scan.nextLine());
                    for (i = 0; i <= 6;i++){
                        Person.Fire[i] = Boolean.valueOf(scan.nextLine());
                        Person.Market[i] = Integer.valueOf(scan.nextLine());
                    }
                    for (i = 0; i <= 9;i++){
                        Person.CoorX[i] = Integer.valueOf(scan.nextLine());
                        Person.CoorY[i] = Integer.valueOf(scan.nextLine());
                        Person.Card[i] = Integer.valueOf(scan.nextLine());
                        Person.ProjMax[i] = Integer.valueOf(scan.nextLine());
                        Person.ProjHave[i] = Integer.valueOf(scan.nextLine());

                    }
                    Person.StartLevel = Integer.valueOf(scan.nextLine());
                    Person.Select = Integer.valueOf(scan.nextLine());
                    Person.Money = Integer.valueOf(scan.nextLine());
                    Person.Keys = Integer.valueOf(scan.nextLine());
                    Person.Turn = Integer.valueOf(scan.nextLine());
                    for (i = 0; i <= 89;i++){
                        Person.Avl[i]=Boolean.valueOf(scan.nextLine());
                    }

                }
            }



            scan.close();

        }
        catch (Throwable t) {
            // Any read or parse failure, including a missing file, ends here and returns false.
            // Fields read before the failure keep their new values, because nothing is rolled
            // back.
            t.printStackTrace();
            if (scan != null) scan.close();
            return false;
        }



        // Runs only after a successful read, once the race snapshot fields are loaded.
        Track.LoadUstXodForRace();


        return true;
    }



    /**
     * Returns the cost for level L: 1, 3, 6, 10 and 20 for levels 1 to 5, and 0 for any other
     * value.
     */
    public static int RazrCost(int L) {
        int S=0;

        if (L==1) S=1;
        if (L==2) S=3;
        if (L==3) S=6;
        if (L==4) S=10;
        if (L==5) S=20;

        return S;
    }

}
