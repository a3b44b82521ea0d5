package com.milevan.racemanager;

import java.util.Random;

public class Scen {

    public static int ScKoef = 1;
    public static int[] ScPlace = new int[61];
    public static int LeagueType = 1;
    public static int TeamRelegated = 1;
    public static int MultikRejCount = 4;
    public static int QualOch = 0;
    public static int QualTurn = 0;
    public static int[] QualJereb = new int[25];
    public static String RaceNam = "";
    public static boolean Contr = false;
    public static int CurWC = 0;
    public static int NextWC = 0;
    public static int[][] RaceRes = new int[17][25];
    public static int[] TrackReplace = new int[4];
    public static int RaceCount = 0;
    public static int RaceCurrent = 0;
    public static int WeatherNastrConfig = 0;
    public static int SxodNastrConfig = 0;
    public static int UstXodNastrConfig = 0;
    public static int WeatherType = 0;
    public static int SponConfig = 0;
    public static String[] XarNam = new String[3];
    public static boolean RazrCar = false;
    public static String[] RazrParNam = new String[4];
    public static String[] RazrParPic = new String[4];
    public static String RazrProjectName = "проект";
    public static int RetireRej = 0;
    public static int EstafetChangeRejim = 0;
    public static boolean Woman = false;
    public static int EstafetMode = 0;

    /**
     * Returns the feminine past-tense ending "а" for a female athlete, otherwise "".
     */
    public static String TXTA() {
        String a;
        if (!Woman) {
            a = "";
        } else {
            a = "а";
        }
        return a;
    }

    /**
     * NF 0 gives the pronoun, NF 1 the word for athlete; Mn picks the capitalized form. Any other
     * NF gives "".
     */
    public static String TXT(int NF, boolean Mn) {
        int r = 0;
        if (NF == 0) {
            if (Woman & Mn)
                r = 1; //она
            if (!Woman & Mn)
                r = 2; //он
            if (!Mn & Woman)
                r = 3; //она
            if (!Woman & !Mn)
                r = 4; //он
        }
        if (NF == 1) {
            if (Woman & Mn)
                r = 5; //спортсменка
            if (!Woman & Mn)
                r = 6;  //спортсмен
            if (!Mn & Woman)
                r = 7; //спортсменка
            if (!Woman & !Mn)
                r = 8;  //спортсмен
        }
        switch (r) {
            case 1:
                return "Она";
            case 2:
                return "Он";
            case 3:
                return "она";
            case 4:
                return "он";
            case 5:
                return "Спортсменка";
            case 6:
                return "Спортсмен";
            case 7:
                return "спортсменка";
            case 8:
                return "спортсмен";
            default:
                return "";
        }
    }


    public static boolean TrenLagerAlt() {
        return Leag("SW") | Leag("BI");
    }

    public static boolean Leag(String LName) {
        return com.milevan.racemanager.Main.LNam.equalsIgnoreCase(LName);
    }


    public static void Estafet_Change() {
        //ТОЛЬКО ДЛЯ ЭСТАФЕТЫ!!!
        int t = Track.CurPil;
        // Slots 1 and 2 of the current pilot's team are the two relay partners; the other one
        // takes over.
        int p1 = Team.GetPilotTeam(Pilot.PTeam[t], 1);
        int p2 = Team.GetPilotTeam(Pilot.PTeam[t], 2);
        if (t == p1) {
            t = p2;
        } else {
            t = p1;
        }
        // The incoming partner inherits the outgoing one's position, lap and state, so these
        // copies must read CurPil before it is overwritten and before the outgoing values are
        // reset.
        Track.PCoor[t] = Track.PCoor[Track.CurPil];
        Track.PLap[t] = Track.PLap[Track.CurPil];
        Track.PCon[t] = Track.PCon[Track.CurPil];
        Track.PHavePovtXod[t] = Track.PHavePovtXod[Track.CurPil];
        Biat.BrokenStick[t] = 0;
        // Values -5 and -2 mark the outgoing partner as out of the race.
        Track.PCon[Track.CurPil] = -5;
        Track.PLap[Track.CurPil] = -2;
        // Switched last because every copy above reads from the old CurPil.
        Track.CurPil = t;
    }

    public static boolean IsEstafeta(int Rang) {
        if (Track.SorevnName[Rang].contains("Эстафета")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean IsSpuskLeague() {
        if (Main.LNam.equalsIgnoreCase("SK"))
            return true;
        if (Main.LNam.equalsIgnoreCase("BS"))
            return true;
        if (Main.LNam.equalsIgnoreCase("LU"))
            return true;
        if (Main.LNam.equalsIgnoreCase("AS"))
            return true;
        if (Main.LNam.equalsIgnoreCase("SP"))
            return true;
        // KO counts only when the current race's SorevnType is not 33.
        if (Main.LNam.equalsIgnoreCase("KO") & Track.SorevnType[Main.RC]!=33)
            return true;
        return false;
    }

    //ГЕНЕРАЦИЯ НОВОГО КАЛЕНДАРЯ
    public static void AfterRace() {
        Random gen = new Random();
        int iter=0;
        if (Leag("ST") && Main.RC == 15) {
            boolean uc = true;
            while (uc) {
                NextWC = gen.nextInt(Track.Count) + 1;
                if (NextWC != Track.Calendar[16]) {
                    uc = false;
                }
            }
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = Track.TrackNam[NextWC] + " примет следующий чемпионат мира по шорт-треку.";
        }
        if (Leag("SC") && Main.RC == 15) {
            boolean uc = true;
            while (uc) {
                NextWC = gen.nextInt(18) + 1;
                // Only tracks whose SorevnName is empty can become the next host.
                if (Track.SorevnName[NextWC].equals("")) {
                    uc = false;
                }
            }
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = Track.TrackNam[NextWC] + " станет местом проведения следующего чемпионат мира.";
        }
        if (Main.RC == 16 & (Leag("SK") | Leag("BS")| Leag("LU"))) {
            boolean uc = true;
            while (uc) {
                iter = gen.nextInt(Track.Count) + 1;
                NextWC = iter;
                // Runs at RC 16, so it reads the TrackReplace set at RC 15 and skips both tracks
                // about to leave the calendar, as well as the current championship host.
                if (TrackReplace[0] != NextWC & TrackReplace[1] != NextWC & NextWC != CurWC) {
                    if (Track.TrackInCalendar(NextWC)) {
                        uc = false;
                    }
                }
            }
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = Track.TrackNam[NextWC] + " станет местом проведения следующего чемпионат мира.";
        }
        // Java's & binds tighter than |, so this means: at least 22 tracks, or at least 10 with
        // Calendar[1]==Calendar[3], or at least 13 with Calendar[1]==Calendar[2].
        if ( Main.RC == 15 & (Track.Count >= 22 | Track.Count>=10&Track.Calendar[1]==Track.Calendar[3] | Track.Count>=13&Track.Calendar[1]==Track.Calendar[2])) {
            boolean uc = true;
            while (uc) {
                iter = gen.nextInt(Track.Count) + 1;
                TrackReplace[0] = iter;
                iter = gen.nextInt(Track.Count) + 1;
                TrackReplace[1] = iter;
                iter = gen.nextInt(Track.Count) + 1;
                TrackReplace[2] = iter;
                iter = gen.nextInt(Track.Count) + 1;
                TrackReplace[3] = iter;
                // Slots 0 and 1 are two different tracks now in the calendar, to be dropped; slots
                // 2 and 3 are two different tracks now outside it, to be added.
                if (TrackReplace[0] != TrackReplace[1] & TrackReplace[2] != TrackReplace[3]) {
                    if (Track.TrackInCalendar(TrackReplace[0]) & Track.TrackInCalendar(TrackReplace[1]) & !Track.TrackInCalendar(TrackReplace[2]) & !Track.TrackInCalendar(TrackReplace[3])) {
                        uc = false;
                    }
                }
            }
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = "Опубликован календарь этапов на следующий сезон: <br>Этап <b>" + Track.TrackNam[TrackReplace[2]] + "</b> заменит этап <b>" + Track.TrackNam[TrackReplace[0]] + "</b><br> Этап <b>" + Track.TrackNam[TrackReplace[3]] + "</b> появится в календаре, а этап <b>" + Track.TrackNam[TrackReplace[1]] + "</b> временно уйдет из календаря.";
        }
    }

    public static void TrackReplacement() {
        // A new game discards any pending plan, since slot 0 doubles as the "plan exists" flag;
        // drawn tracks are always at least 1.
        if (Main.StartGame)
            TrackReplace[0] = 0;
        if (TrackReplace[0] > 0) {
            for (int i = 1; i <= 18; i++) {
                if (Track.Calendar[i] == TrackReplace[0])
                    Track.Calendar[i] = TrackReplace[2];
                if (Track.Calendar[i] == TrackReplace[1])
                    Track.Calendar[i] = TrackReplace[3];
            }
        }
    }

}
