/*
 * Runs the league-specific event formats of a season: it lays out each league's calendar and event
 * types, draws start orders, builds the line-up of every heat and releases starters onto the
 * course tick by tick. DopLoad_League fills Track.Calendar, SorevnName and SorevnType. BeforeRace
 * draws QualJereb and queues a message before a stage. StartRace is called once per heat; it reads
 * RaceCurrent and the places RaceEnd stored in RaceRes, and sets Track.PCon, PCoor, PLap and
 * Energy for every pilot, after which DoQualTurn feeds QualJereb onto the course. AfterRace,
 * AfterSeason and TrackReplacement choose the next championship host and swap tracks in the
 * calendar between seasons. All state is static and shared with Track, Pilot, Team, Hist, Biat and
 * MD, so call order matters: a heat's line-up can only use RaceRes rows that RaceEnd has already
 * written.
 */
package com.milevan.racemanager;

import java.util.Random;

/**
 * Static state for the championship stage, the qualification start queue and its ticks, shared by
 * the calendar setup and the race loop.
 * Holds the state of one multi-heat event as statics. RaceCurrent counts the heats started so far
 * and RaceCount is the number of heats the current format needs. QualJereb holds the start order
 * as pilot numbers, and RaceRes[heat][place] holds the pilot numbers of finished heats. StartRace
 * rebuilds all of this for each heat.
 */
public class Scen {

    /**
     * Set by StartRace for each heat. It is 2 for a championship run: the stage's track equals
     * CurWC, a VE stage 6, 12 or 18, or an SC stage with a non-empty name. It is 0 for F1, MG, DT
     * and F2 qualifying heats and 1 otherwise.
     */
    public static int ScKoef = 1;
    public static int[] ScPlace = new int[61];
    public static int LeagueType = 1;
    public static int TeamRelegated = 1;
    public static int MultikRejCount = 4;
    // --- Данные и процедуры для квалификации ---
    public static int QualOch;              // номер следующего в очереди на старт
    /**
     * Incremented on every DoQualTurn call. In the non-descent branch a starter can be released
     * only on ticks where QualTurn is a multiple of the release interval, so with an interval of 3
     * the candidate ticks are 3, 6, 9 and so on.
     */
    public static int QualTurn;             // счетчик тактов квалификации
    //qualification heats
    public static int[] QualJereb = new int[25];    // на какой позиции кто должен ехать для квалы
    /**
     * Heat label chosen by StartRace from the league and RaceCurrent. It is cleared at the start
     * of every StartRace call, so formats that set no label show an empty one.
     */
    public static String RaceNam = "";
    public static boolean Contr = false;
    /**
     * Track number of the championship host for SK, BS and LU. DopLoad_League sets it and
     * AfterSeason replaces it with NextWC. The descent block and the SP block of StartRace compare
     * it with Track.Calendar of the current stage to choose ScKoef and, for descents, the run
     * count.
     */
    public static int CurWC = 0;
    /**
     * Holds a track number for ST, SK, BS and LU, but a stage index from 1 to 18 for SC, where it
     * selects the SorevnName slot that gets the championship marker. Zero means no host has been
     * drawn yet; AfterSeason checks for this before drawing one itself.
     */
    public static int NextWC = 0;
    /**
     * Finishing order per heat: RaceRes[h][place] is the pilot number that took that place in heat
     * h. RaceEnd writes it and StartRace reads it to build later heats. StartRace clears rows 1 to
     * 16 on the first heat of an event, and SW then seeds rows 3 and 4 at places 5 to 8 before
     * those heats run.
     */
    public static int[][] RaceRes = new int[17][25];
    /**
     * Slots 0 and 1 hold tracks that are in the calendar and will leave it; slots 2 and 3 hold
     * tracks outside the calendar that take over their stages. AfterRace draws them and
     * TrackReplacement applies them; TrackReplace[0] equal to 0 means there is nothing to apply.
     */
    public static int[] TrackReplace = new int[4];
    /**
     * Number of heats in the current event, set by StartRace for each league. When RaceCurrent
     * reaches it, StartRace zeroes MD.RacePosUp at the end of setup.
     */
    public static int RaceCount = 0;
    /**
     * Heats started so far in the current event. While it is 0, StartRace clears results and pilot
     * state before incrementing it for heat 1.
     */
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
    /**
     * Selects the feminine forms that TXTA and TXT return.
     */
    public static boolean Woman = false;
    /**
     * Set to 1 by the LZ, BI and ST relay formats. The LZ and BI blocks of StartRace reset it to 0
     * on entry; the ST block sets it for the relay but does not reset it for other types.
     */
    public static int EstafetMode = 0;

    /**
     * Returns the one-letter suffix "а" when Woman is set and an empty string otherwise.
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
     * Picks a word by NF and Mn. NF 0 gives a pronoun and NF 1 the noun for an athlete; Mn true
     * gives the capitalised form, and Woman gives the feminine one. The four ifs in each group
     * exclude one another, so r ends between 1 and 8; any other NF leaves r at 0 and the switch
     * returns an empty string. For example, TXT(1, false) with Woman false sets r to 8 and returns
     * "спортсмен".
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


    /**
     * True when the league code is SW or BI. Both comparisons always run because the
     * non-short-circuit | is used.
     */
    public static boolean TrenLagerAlt() {
        return Leag("SW") | Leag("BI");
    }

    /**
     * Compares the league code Main.LNam with LName ignoring case, so "sc" and "SC" match alike.
     * Every league branch in this class goes through this test.
     */
    public static boolean Leag(String LName) {
        return Main.LNam.equalsIgnoreCase(LName);
    }


    /**
     * Hands the relay leg from Track.CurPil to the other pilot of the same team. Team.GetPilotTeam
     * gives the team's pilots 1 and 2, and whichever is not current becomes t. The outgoing pilot
     * is then parked with PCon -5 and PLap -2, and t becomes the current pilot. The method relies
     * on the relay layout StartRace builds, with the first pilot at PCon 1 and the second waiting
     * at PCon -5 and PCoor -2.
     */
    public static void Estafet_Change() {
        //ТОЛЬКО ДЛЯ ЭСТАФЕТЫ!!!
        int t = Track.CurPil;
        int p1 = Team.GetPilotTeam(Pilot.PTeam[t], 1);
        int p2 = Team.GetPilotTeam(Pilot.PTeam[t], 2);
        if (t == p1) {
            t = p2;
        } else {
            t = p1;
        }
        // These copies read through Track.CurPil. They must run before the outgoing pilot's PCon
        // and PLap are overwritten and before CurPil is switched to t; otherwise the incoming
        // pilot would take over the parked values.
        Track.PCoor[t] = Track.PCoor[Track.CurPil];
        Track.PLap[t] = Track.PLap[Track.CurPil];
        Track.PCon[t] = Track.PCon[Track.CurPil];
        Track.PHavePovtXod[t] = Track.PHavePovtXod[Track.CurPil];
        Biat.BrokenStick[t] = 0;
        Track.PCon[Track.CurPil] = -5;
        Track.PLap[Track.CurPil] = -2;
        Track.CurPil = t;
    }

    /**
     * Matches by substring, so ST's stage 18 named "ЧМ, Эстафета" counts as a relay just like the
     * plain "Эстафета" names of BI and LZ.
     */
    public static boolean IsEstafeta(int Rang) {
        if (Track.SorevnName[Rang].contains("Эстафета")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lists the leagues run as one-at-a-time descents: SK, BS, LU, AS, SP, and KO except its
     * type-33 event. DoQualTurn uses this test to release a starter only when the course is empty.
     * StartRace's descent block uses it as well but excludes SP, which has its own block.
     */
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
        if (Main.LNam.equalsIgnoreCase("KO") & Track.SorevnType[Main.RC]!=33)
            return true;
        return false;
    }

    //ГЕНЕРАЦИЯ НОВОГО КАЛЕНДАРЯ
    public static void AfterRace() {
        // Called after a stage. At stage 15 or 16 it draws the next championship host and next
        // season's calendar changes, and queues one message for each. Every draw loops on Random
        // until a candidate fits, so each branch needs at least one candidate to exist.
        Random gen = new Random();
        // ST at stage 15: NextWC may be any track except Calendar[16], the current championship
        // host, so the host changes from one season to the next.
        if (Leag("ST") && Main.RC == 15) {
            boolean uc = true;
            while (uc) {
                NextWC = gen.nextInt(Track.Count) + 1;
                if (NextWC != Track.Calendar[16]) {
                    uc = false;
                }
            }
            // Each message is appended by bumping Soob.N first and then filling T and V at the new
            // index. V is 0 on these announcements; BeforeRace uses 1 on the messages that end
            // with a question.
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = Track.TrackNam[NextWC] + " примет следующий чемпионат мира по шорт-треку.";
        }
        // SC at stage 15: NextWC is a stage index from 1 to 18. It is redrawn until it lands on a
        // stage whose SorevnName is empty, which means it is not the stage currently marked for
        // the championship.
        if (Leag("SC") && Main.RC == 15) {
            boolean uc = true;
            while (uc) {
                NextWC = gen.nextInt(18) + 1;
                if (Track.SorevnName[NextWC].equals("")) {
                    uc = false;
                }
            }
            Soob.N++;
            Soob.V[Soob.N] = 0;
            Soob.T[Soob.N] = Track.TrackNam[NextWC] + " станет местом проведения следующего чемпионат мира.";
        }
        // SK, BS and LU at stage 16: the new host must be in the calendar. It must also differ
        // from the current host CurWC and from the two tracks in TrackReplace[0] and [1] that
        // leave the calendar next season.
        if (Main.RC == 16 & (Leag("SK") | Leag("BS")| Leag("LU"))) {
            boolean uc = true;
            while (uc) {
                NextWC = gen.nextInt(Track.Count) + 1;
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
        // Stage-15 calendar change. It runs when there are at least 22 tracks, or at least 10 with
        // Calendar[1] equal to Calendar[3] (three stages per track, as in SW), or at least 13 with
        // Calendar[1] equal to Calendar[2] (two stages per track). Because & binds tighter than |,
        // each size check pairs only with its own calendar test.
        if ( Main.RC == 15 & (Track.Count >= 22 | Track.Count>=10&Track.Calendar[1]==Track.Calendar[3] | Track.Count>=13&Track.Calendar[1]==Track.Calendar[2])) {
            boolean uc = true;
            while (uc) {
                // Redraws all four until both conditions hold: the two outgoing tracks differ and
                // are both in the calendar, and the two incoming ones differ and are both outside
                // it. This also keeps every incoming track different from every outgoing one at
                // draw time.
                TrackReplace[0] = gen.nextInt(Track.Count) + 1;
                TrackReplace[1] = gen.nextInt(Track.Count) + 1;
                TrackReplace[2] = gen.nextInt(Track.Count) + 1;
                TrackReplace[3] = gen.nextInt(Track.Count) + 1;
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

    /**
     * Applies the swap that AfterRace drew to stages 1 to 18: each stage on TrackReplace[0] moves
     * to TrackReplace[2] and each stage on TrackReplace[1] moves to TrackReplace[3]. At the start
     * of a new game TrackReplace[0] is zeroed first, which skips the whole swap, including the
     * second pair.
     */
    public static void TrackReplacement() {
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


    /**
     * Runs before stage Main.RC. For formats whose heats take their line-ups from QualJereb, it
     * marks the eligible pilots, draws the order and queues a message; StartRace later splits this
     * same QualJereb into heats. MD.JerebCount is zeroed at the end for every league, whether or
     * not a draw happened.
     */
    public static void BeforeRace() {

        //=========================VE BEFORE RACE
        if (Leag("VE") & Main.RC <= 18) {
            // VE runs its stages in pairs. An odd stage draws a fresh random order, and the even
            // stage after it reuses that order reversed, so the first starter of one stage becomes
            // the last of the next.
            if (Main.RC % 2 == 1) {
                for (int i = 1; i <= 60; i++) {
                    // Athletes 1..60: PCon is 0 when PA is set and the athlete is not injured,
                    // and -1 otherwise.
                    if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
                // DoQualJereb(0) draws only pilots whose PCon was just set to 0. StartRace's VE
                // block places day-one starters straight from this QualJereb without drawing
                // again.
                DoQualJereb(0);
                // IRef and IBiat end as the slots of the team's two pilots, Team.P1() and
                // Team.P2(). A pilot not found in slots 1 to 24 shows as 0 in the message.
                int IRef = 0, IBiat = 0;
                // QUAL JEREBIVKA FOR VE
                for (int i = 1; i <= 24; i++) {
                    if (QualJereb[i] == Team.P1()) IRef = i;
                    if (QualJereb[i] == Team.P2()) IBiat = i;
                }
                Soob.N++;
                Soob.T[Soob.N] = "Наш спортсмен " + Pilot.Nam[Team.P1()] + " по итогам случайной жеребьевки получил " + IRef + "-й стартовый номер в гонке, а " + Pilot.Nam[Team.P2()] + " выйдет на дистанцию под " + IBiat + "-м номером.";
                Soob.V[Soob.N] = 0;

            } else {
                // reverse the start order of the previous draw
                for (int i = 1; i <= Team.Count; i++) {
                    // For i up to Team.Count, swaps slot i with slot 2*Team.Count - i + 1, which
                    // reverses slots 1 to 2*Team.Count. With 10 teams, slot 1 swaps with 20 and
                    // slot 10 with 11. PCon is not reset, and whatever QualJereb holds at this
                    // point is reversed.
                    int inw = QualJereb[i];
                    QualJereb[i] = QualJereb[Team.Count * 2 - i + 1];
                    QualJereb[Team.Count * 2 - i + 1] = inw;
                }
                int IRef = 0, IBiat = 0;
                // QUAL JEREBIVKA FOR VE
                for (int i = 1; i <= 24; i++) {
                    if (QualJereb[i] == Team.P1()) IRef = i;
                    if (QualJereb[i] == Team.P2()) IBiat = i;
                }
                Soob.N++;
                Soob.T[Soob.N] = "Наш спортсмен " + Pilot.Nam[Team.P1()] + " по итогам предыдущей жеребьевки получил " + IRef + "-й стартовый номер в гонке, а " + Pilot.Nam[Team.P2()] + " выйдет на трассу под " + IBiat + "-м номером.";
                Soob.V[Soob.N] = 0;
            }

        }


        //=========================LZ BEFORE RACE
        if (Leag("LZ") & Track.SorevnType[Main.RC] == 17) {

            // Marks present, uninjured pilots with PCon 0 and all others with -1, because
            // DoQualJereb counts and places only PCon-0 pilots. StartRace resets PCon on the first
            // heat of this format, so these marks serve only the draw.
            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
           
            DoQualJereb(0);
            // StartRace splits this draw into three quarterfinals of 6, taken by stride 3, and
            // keeps the first 4 of each. These are the same 6 and 4 stored in MD.JerebRej and
            // MD.JerebProm.
            MD.JerebRej=6;   MD.JerebProm=4;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка лыжного спринта. Спортсмены разбиты на 3 группы по 6 участников, четверо лучших из каждой группы продолжат выступления в полуфиналах. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }
        //=========================AT BEFORE RACE
        if (Leag("AT") & Track.SorevnType[Main.RC] == 13) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
            
            DoQualJereb(0);
            // For the 800 m, type 13, StartRace splits the draw into three heats of 8 by stride 3
            // and marks the first 3 of each heat with -2.
            MD.JerebRej = 8; MD.JerebProm = 3;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка квалификационных забегов на 800 метров. Спортсмены разбиты на 3 забега по 8 участников, трое лучших из каждого забега попадут в финал. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }
        if (Leag("AT") & Track.SorevnType[Main.RC] == 14) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
            
            DoQualJereb(0);
            // Matches StartRace's type-14 layout: slots (pos - 1) * 4 + heat, so heat 1 takes
            // slots 1, 5, 9, 13, 17 and 21, and the first 2 of each heat go on.
            MD.JerebRej = 6; MD.JerebProm = 2;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка квалификационных забегов на 200 метров. Спортсмены разбиты на 4 забега по 6 участников, двое лучших из каждого забега попадут в финал. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }

        //=========================SC BEFORE RACE
        if (Leag("SC") & Main.RC <= 18) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
           
            DoQualJereb(0);
            // StartRace's SC block takes four quarterfinals of 4 from this draw by stride 4 and
            // keeps the first 2 of each, the 4 and 2 set here.
            MD.JerebRej = 4; MD.JerebProm = 2;

            Soob.N++;
            // The message depends on whether this stage carries the championship name set by
            // DopLoad_League or AfterSeason. StartRace doubles ScKoef on the same non-empty-name
            // test.
            if (Track.SorevnName[Main.RC].equals("")) { Soob.T[Soob.N] = "Состоялась жеребьевка четвертьфиналов. Два лучших спортсмена из каждого четвертьфинала выйдут в полуфинал. Посмотреть жеребьевку?"; }
            if (!Track.SorevnName[Main.RC].equals("")) { Soob.T[Soob.N] = "Наступает чемпионат мира по сноуборду. Он проводится по тому же регламенту, но спортсмены получают двойные очки в зачет. Посмотреть жеребьевку?"; }
            Soob.V[Soob.N] = 1;

        }
        //=========================ST BEFORE RACE
        if (Leag("ST") && Main.RC < 18) {

            // Types 1 (1500 m) and 2 (1000 m) draw every eligible pilot. Type 3 below draws only
            // pilots outside the top 8. Type 4, the relay, draws nothing, because StartRace orders
            // relay teams by Track.TeamPos.
            boolean bol =  (Track.SorevnType[Main.RC]==1)|(Track.SorevnType[Main.RC]==2);
            if(bol) {

                for (int i = 1; i <= 60; i++) {
                    if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
                
                DoQualJereb(0);
                // JerebRej follows the heat size StartRace uses: 8 per heat over 3 heats for type
                // 1 and 6 per heat over 4 heats for type 2, with 3 going on in both.
                if (Track.SorevnType[Main.RC] == 1) MD.JerebRej = 8;
                if (Track.SorevnType[Main.RC] == 2) MD.JerebRej = 6;
                MD.JerebProm = 3;
                
            }

            if (Track.SorevnType[Main.RC] == 3) {

                for (int i = 1; i <= 60; i++) {
                    // Pilots with LichPos 1 to 8 stay at -1 and out of the draw. StartRace seeds
                    // the pilots at positions 1 to 8 of Track.PilotOnLichPosAbs straight into
                    // heats 5 to 8, so only the rest race the four qualifiers of 4.
                    if (Pilot.Inj[i] == 0 & Track.PA[i] & Track.LichPos(i) >= 1 + 8) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
               
                DoQualJereb(0);
                MD.JerebRej = 4; MD.JerebProm = 2;
              
            }

            // One message per type. V is set to 0 only for the relay, type 4, whose text asks
            // nothing; the others end with a question and get 1.
            Soob.N++;
            if (Track.SorevnType[Main.RC] == 1) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 1500 метров. В квалификации этапа спортсмены будут разбиты на 3 группы по 8 участников, тройка лучших из каждой группы выйдет в финал. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 2) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 1000 метров. В квалификации этапа спортсмены будут разбиты на 4 группы по 6 участников, тройка лучших из каждой группы выйдет в полуфинал. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 3) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 500 метров. Восемь лучших по рейтингу спортсменов сразу квалифицируются в четвертьфинальную стадию, остальные будут разбиты на группы по 4 спортсмена. Двое лучших из каждой группы пройдет дальше. Затем последует четвертьфинальные, полуфинальные забеги, а также финал Б и финал А. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 4) { Soob.T[Soob.N] = "Следующим этапом будет эстафета. Команды стартуют в порядке, соответствующем положению в командом зачете. Каждый круг спортсмены меняются."; }
            if (Track.SorevnType[Main.RC] == 4) Soob.V[Soob.N] = 0;
            else Soob.V[Soob.N] = 1;
            

        }

        // Zeroed for every league, whether or not any block above drew an order.
        MD.JerebCount = 0;
    }



    // Перестройка календаря после сезона
    public static void AfterSeason() {
        // Rebuilds the calendar at season end. ST moves its four closing championship stages to
        // NextWC, SC moves the championship marker to stage NextWC, and SK, BS and LU promote
        // NextWC to CurWC. A NextWC of 0 means AfterRace drew nothing: ST and SC then draw one
        // here, while SK, BS and LU keep their CurWC.
        Random r = new Random();
        // ST: этапы 15-18 (ЧМ) переносятся на трассу NextWC, ее прежние этапы получают новую трассу
        if (Leag("ST")) {
            if (NextWC == 0) {
                boolean e = true;
                while (e) {
                    // Same rule as in AfterRace: any track other than the current host in
                    // Calendar[16].
                    NextWC = r.nextInt(Track.Count) + 1;
                    if (NextWC != Track.Calendar[16]) e = false;
                }
            }
            // Draws x until it is a track absent from all 18 stages, so it can take over NextWC's
            // earlier stages without giving any track extra stages.
            boolean b = true;
            int x = 0;
            while (b) {
                x = r.nextInt(Track.Count) + 1;
                b = false;
                for (int i = 1; i <= 18; i++) {
                    if (Track.Calendar[i] == x) b = true;
                }
            }
            // Order matters: NextWC's existing stages go to x first, and only then do stages 15 to
            // 18 become NextWC, so the new host appears only at the championship. For example,
            // with NextWC 3 on stages 5 and 6, those stages become x and stages 15 to 18 become 3.
            // The previous host keeps only the stages it held outside 15 to 18.
            for (int i = 1; i <= 18; i++) {
                if (Track.Calendar[i] == NextWC) Track.Calendar[i] = x;
            }
            Track.Calendar[15] = NextWC;
            Track.Calendar[16] = NextWC;
            Track.Calendar[17] = NextWC;
            Track.Calendar[18] = NextWC;
            // Reset so that the next season's AfterRace or AfterSeason draws a fresh host.
            NextWC = 0;
        }

        if (Leag("SC")) {
            // NextWC is a stage index here. All 18 names are cleared and only that stage is marked
            // "ЧМ"; BeforeRace and StartRace test for this as a non-empty name.
            if (NextWC == 0) {
                boolean e = true;
                while (e) {
                    NextWC = r.nextInt(18) + 1;
                    if (Track.SorevnName[NextWC].equals("")) e = false;
                }
            }
            for (int i = 1; i <= 18; i++) Track.SorevnName[i] = "";
            Track.SorevnName[NextWC] = "ЧМ";
        }
        // SK, BS, LU: the host announced at stage 16 holds the next championship.
        if ((Leag("SK") | Leag("BS") | Leag("LU")) & NextWC > 0) { CurWC = NextWC; NextWC = 0; }
    }

    // Календарь, названия и типы соревнований для каждой лиги
    public static void DopLoad_League() {
        // Writes each league's fixed season layout into Track.Calendar (the track for stages 1 to
        // 18), Track.SorevnName and Track.SorevnType, plus the starting CurWC or NextWC. The
        // league blocks are independent ifs keyed on Main.LNam, so only the blocks for the current
        // league code run. Arrays that the current league's blocks do not touch keep what they
        // already held.
        Random r = new Random();
        // SC: ЧМ на случайном этапе с 10 по 18
        if (Leag("SC")) {
            // nextInt(9) gives 0 to 8, so the championship stage falls between 10 and 18. For SC,
            // NextWC is a stage index, which is what AfterSeason expects.
            NextWC = r.nextInt(9) + 10;
            Track.SorevnName[NextWC] = "ЧМ";
        }

        // Championship hosts as track numbers. KO and AS get 0, which equals no track number this
        // class writes into the calendar, so StartRace's descent block keeps their ScKoef at 1.
        if (Leag("SK")) CurWC = 14;
        if (Leag("BS")) CurWC = 8;
        if (Leag("LU")) CurWC = 15;
        if (Leag("KO")) CurWC = 0;
        if (Leag("AS")) CurWC = 0;

        // ST: i % 3 cycles 1500 m (type 1), 1000 m (type 2) and 500 m (type 3). Stage 18 is
        // overridden to the relay (type 4), and stages 15 to 18 get the "ЧМ, " prefix. For i = 15,
        // i % 3 is 0, giving "ЧМ, 500 м." with type 3; i = 18 first gets "500 м." and then becomes
        // "ЧМ, Эстафета" with type 4.
        if (Leag("ST")) {
            for (int i = 1; i <= 18; i++) {
                int r1 = i % 3;
                if (r1 == 1) Track.SorevnName[i] = "1500 м.";
                if (r1 == 2) Track.SorevnName[i] = "1000 м.";
                if (r1 == 0) Track.SorevnName[i] = "500 м.";
                if (i == 18) Track.SorevnName[i] = "Эстафета";
                if (i >= 15) Track.SorevnName[i] = "ЧМ, " + Track.SorevnName[i];
                if (r1 == 1) Track.SorevnType[i] = 1;
                if (r1 == 2) Track.SorevnType[i] = 2;
                if (r1 == 0) Track.SorevnType[i] = 3;
                if (i == 18) Track.SorevnType[i] = 4;
            }
            // Tracks 1 to 7 host two stages each, and track 8 hosts the four championship stages
            // 15 to 18. AfterSeason keeps this shape by moving stages 15 to 18 to NextWC.
            Track.Calendar[1] = 1;
            Track.Calendar[2] = 1;
            Track.Calendar[3] = 2;
            Track.Calendar[4] = 2;
            Track.Calendar[5] = 3;
            Track.Calendar[6] = 3;
            Track.Calendar[7] = 4;
            Track.Calendar[8] = 4;
            Track.Calendar[9] = 5;
            Track.Calendar[10] = 5;
            Track.Calendar[11] = 6;
            Track.Calendar[12] = 6;
            Track.Calendar[13] = 7;
            Track.Calendar[14] = 7;
            Track.Calendar[15] = 8;
            Track.Calendar[16] = 8;
            Track.Calendar[17] = 8;
            Track.Calendar[18] = 8;
        }

        // F2 gives each track two stages, 2i-1 and 2i. An even stage named "Спринт" makes
        // StartRace run it as a single race with a reversed top-ten grid. A stage whose name is
        // empty runs qualifying and then a race.
        if (Leag("F2")) {
            for (int i = 1; i <= 9; i++) {
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            Track.SorevnName[2] = "Спринт";
            Track.SorevnName[4] = "Спринт";
            Track.SorevnName[6] = "Спринт";
            Track.SorevnName[8] = "Спринт";
            Track.SorevnName[10] = "Спринт";
            Track.SorevnName[12] = "Спринт";
            Track.SorevnName[14] = "Спринт";
            Track.SorevnName[16] = "Спринт";
            Track.SorevnName[18] = "Спринт";
        }
        if (Leag("DT")) for (int i = 1; i <= 9; i++) {
            Track.Calendar[2 * i - 1] = i;
            Track.Calendar[2 * i] = i;
        }

        // BS and SP alternate two events per track: odd stages get the first type and even stages
        // the second. For i = 3, stages 5 and 6 both run on track 3.
        if (Leag("BS")) for (int i = 1; i <= 9; i++) {
            Track.SorevnName[2 * i - 1] = "Двойка";
            Track.SorevnName[2 * i] = "Четверка";
            Track.SorevnType[2 * i - 1] = 666;
            Track.SorevnType[2 * i] = 667;
            Track.Calendar[2 * i - 1] = i;
            Track.Calendar[2 * i] = i;
        }
        if (Leag("SP")) for (int i = 1; i <= 9; i++) {
            Track.SorevnName[2 * i - 1] = "Слалом";
            Track.SorevnName[2 * i] = "Гигант";
            Track.SorevnType[2 * i - 1] = 668;
            Track.SorevnType[2 * i] = 669;
            Track.Calendar[2 * i - 1] = i;
            Track.Calendar[2 * i] = i;
        }
        // AS assigns types by hand and then derives each name from its type. StartRace maps these
        // types to run counts and start orders: 51 is one run, the others are two runs, and 53 and
        // 55 start pilots in pairs.
        if (Leag("AS")) {
            for (int i = 1; i <= 9; i++) {
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            Track.SorevnType[1] = 54;
            Track.SorevnType[2] = 55;
            Track.SorevnType[3] = 52;
            Track.SorevnType[4] = 53;
            Track.SorevnType[5] = 51;
            Track.SorevnType[6] = 55;
            Track.SorevnType[7] = 55;
            Track.SorevnType[8] = 52;
            Track.SorevnType[9] = 53;
            Track.SorevnType[10] = 51;
            Track.SorevnType[11] = 54;
            Track.SorevnType[12] = 55;
            Track.SorevnType[13] = 52;
            Track.SorevnType[14] = 53;
            Track.SorevnType[15] = 51;
            Track.SorevnType[16] = 54;
            Track.SorevnType[17] = 55;
            Track.SorevnType[18] = 52;
            for (int i = 1; i <= 18; i++) {
                if (Track.SorevnType[i] == 51) Track.SorevnName[i] = "Скоростной спуск";
                if (Track.SorevnType[i] == 52) Track.SorevnName[i] = "Слалом";
                if (Track.SorevnType[i] == 53) Track.SorevnName[i] = "Параллельный супергигант";
                if (Track.SorevnType[i] == 54) Track.SorevnName[i] = "Комбинация";
                if (Track.SorevnType[i] == 55) Track.SorevnName[i] = "Параллельный слалом";
            }
        }

        // BI likewise sets types 41 to 45 by hand, and the names follow from the types. In
        // DoQualTurn, type 42 releases starters every 5 ticks. In StartRace, 43 builds its start
        // from the previous stage's places and 45 runs as a relay.
        if (Leag("BI")) {
            for (int i = 1; i <= 9; i++) {
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            Track.SorevnType[1] = 41;
            Track.SorevnType[2] = 43;
            Track.SorevnType[3] = 42;
            Track.SorevnType[4] = 43;
            Track.SorevnType[5] = 41;
            Track.SorevnType[6] = 45;
            Track.SorevnType[7] = 41;
            Track.SorevnType[8] = 44;
            Track.SorevnType[9] = 42;
            Track.SorevnType[10] = 43;
            Track.SorevnType[11] = 41;
            Track.SorevnType[12] = 44;
            Track.SorevnType[13] = 42;
            Track.SorevnType[14] = 44;
            Track.SorevnType[15] = 41;
            Track.SorevnType[16] = 45;
            Track.SorevnType[17] = 41;
            Track.SorevnType[18] = 44;

            for (int i = 1; i <= 18; i++) {
                if (Track.SorevnType[i] == 41) Track.SorevnName[i] = "Спринт";
                if (Track.SorevnType[i] == 42) Track.SorevnName[i] = "Индивидуальная";
                if (Track.SorevnType[i] == 43) Track.SorevnName[i] = "Пасьют";
                if (Track.SorevnType[i] == 44) Track.SorevnName[i] = "Масс-старт";
                if (Track.SorevnType[i] == 45) Track.SorevnName[i] = "Эстафета";
            }
        }
        // KO: i % 3 gives 1500 m (32) on stages 1, 4, 7 and so on, 500 m (31) on stages 2, 5, 8
        // and so on, and the mass start (33) on every third stage. Type 33 is the one KO event
        // that IsSpuskLeague leaves out.
        if (Leag("KO")) {
            for (int i = 1; i <= 9; i++) {
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            for (int i = 1; i <= 18; i++) {
                int r1 = i % 3;
                if (r1 == 2) {
                    Track.SorevnName[i] = "500 м.";
                    Track.SorevnType[i] = 31;
                }
                if (r1 == 1) {
                    Track.SorevnName[i] = "1500 м.";
                    Track.SorevnType[i] = 32;
                }
                if (r1 == 0) {
                    Track.SorevnName[i] = "Масс-старт";
                    Track.SorevnType[i] = 33;
                }
            }
        }
        // SW uses three stages per track over six tracks: stages 3i-2, 3i-1 and 3i go to track i,
        // so track 2 hosts stages 4 to 6. The three types 71 to 73 cycle in the same rhythm, and
        // StartRace gives them 1, 2 and 3 laps.
        if (Leag("SW")) {
            for (int i = 1; i <= 6; i++) {
                Track.Calendar[3 * i - 2] = i;
                Track.Calendar[3 * i - 1] = i;
                Track.Calendar[3 * i] = i;
            }
            for (int i = 1; i <= 18; i++) {
                int r1 = i % 3;
                if (r1 == 1) {
                    Track.SorevnName[i] = "Король";
                    Track.SorevnType[i] = 71;
                }
                if (r1 == 2) {
                    Track.SorevnName[i] = "Брасс";
                    Track.SorevnType[i] = 72;
                }
                if (r1 == 0) {
                    Track.SorevnName[i] = "Спина";
                    Track.SorevnType[i] = 73;
                }
            }
        }
        // (i + 1) / 2 with integer division gives 1, 1, 2, 2, up to 9, 9, so each of nine tracks
        // hosts two consecutive stages.
        if (Leag("AT")) {
            for (int i = 1; i <= 18; i++) {
                Track.Calendar[i] = (i + 1) / 2;
            }
            Track.SorevnType[1] = 12;
            Track.SorevnType[2] = 14;
            Track.SorevnType[3] = 13;
            Track.SorevnType[4] = 12;
            Track.SorevnType[5] = 14;
            Track.SorevnType[6] = 11;
            Track.SorevnType[7] = 13;
            Track.SorevnType[8] = 12;
            Track.SorevnType[9] = 14;
            Track.SorevnType[10] = 13;
            Track.SorevnType[11] = 12;
            Track.SorevnType[12] = 11;
            Track.SorevnType[13] = 14;
            Track.SorevnType[14] = 13;
            Track.SorevnType[15] = 12;
            Track.SorevnType[16] = 14;
            Track.SorevnType[17] = 13;
            Track.SorevnType[18] = 11;
            // Names follow from the types set just above, so changing a type here also changes its
            // label.
            for (int i = 1; i <= 18; i++) {
                if (Track.SorevnType[i] == 11) Track.SorevnName[i] = "Марафон";
                if (Track.SorevnType[i] == 12) Track.SorevnName[i] = "5000 м.";
                if (Track.SorevnType[i] == 13) Track.SorevnName[i] = "800 м.";
                if (Track.SorevnType[i] == 14) Track.SorevnName[i] = "200 м.";
            }
        }
        // LZ uses the same two-stages-per-track calendar and repeats a six-type cycle three times:
        // 15 km, pursuit, sprint, 50 km, relay, mass start. In each cycle the pursuit (16)
        // directly follows the 15 km (15). This matters because StartRace builds the pursuit start
        // from the previous stage's places.
        if (Leag("LZ")) {
            for (int i = 1; i <= 18; i++) {
                Track.Calendar[i] = (i + 1) / 2;
            }
            Track.SorevnType[1] = 15;
            Track.SorevnType[2] = 16;
            Track.SorevnType[3] = 17;
            Track.SorevnType[4] = 20;
            Track.SorevnType[5] = 19;
            Track.SorevnType[6] = 18;
            Track.SorevnType[7] = 15;
            Track.SorevnType[8] = 16;
            Track.SorevnType[9] = 17;
            Track.SorevnType[10] = 20;
            Track.SorevnType[11] = 19;
            Track.SorevnType[12] = 18;
            Track.SorevnType[13] = 15;
            Track.SorevnType[14] = 16;
            Track.SorevnType[15] = 17;
            Track.SorevnType[16] = 20;
            Track.SorevnType[17] = 19;
            Track.SorevnType[18] = 18;
            for (int i = 1; i <= 18; i++) {
                if (Track.SorevnType[i] == 15) Track.SorevnName[i] = "15 км";
                if (Track.SorevnType[i] == 16) Track.SorevnName[i] = "Пасьют";
                if (Track.SorevnType[i] == 17) Track.SorevnName[i] = "Спринт";
                if (Track.SorevnType[i] == 18) Track.SorevnName[i] = "Масс-старт";
                if (Track.SorevnType[i] == 19) Track.SorevnName[i] = "Эстафета";
                if (Track.SorevnType[i] == 20) Track.SorevnName[i] = "50 км";
            }
        }
    }

    /**
     * Fills QualJereb with the pilots that are present (Track.PA) and at PCon 0, in the order Kak
     * selects, then resets QualOch to 1. S counts those pilots first. Modes 0, 1, 2 and 4 place
     * them in slots 1 to S, leaving higher slots at 0, and the layout assumes S is at most 24.
     * Modes 1, 2 and 4 rank a pilot by counting the eligible pilots with a strictly smaller key,
     * so pilots with equal keys land on the same slot and the later one overwrites it. A Kak
     * outside 0 to 4 leaves the queue empty.
     */
    public static void DoQualJereb(int Kak){
    /*
    ---------------------------------------------------
        0 - случайный порядок
        1 - по LichPosAbs: у кого меньше, тот раньше
        2 - по LichPosAbs: у кого меньше, тот позже
        3 - по текущей позиции PilPos: последние первыми
        4 - по месту на предыдущем этапе (на первом этапе - по LichPosAbs)
    ---------------------------------------------------
    */

    Random r = new Random();
    // Slot 0 is cleared too, although every mode writes only from slot 1.
    for (int i = 0; i <= 24; i++) QualJereb[i] = 0;         // обнулить все данные

    // S is fixed before anyone is placed. The random mode can therefore draw slots 1 to S, and the
    // reversed modes can map rank r to slot S - r + 1.
    int S = 0;
    // число участников квалификации
    for (int i = 1; i <= Pilot.TotalCount; i++)     if (Track.PA[i] & (Track.PCon[i] == 0)) S++;


    // Each eligible pilot retries random slots from 1 to S until it hits an empty one. Since
    // exactly S pilots fill S slots, every pilot finds a free slot and the slots end up in random
    // order. With S equal to 0 no pilot is eligible and nextInt is never reached.
    if (Kak == 0) for (int k = 1; k <= Pilot.TotalCount; k++) {  // случайный порядок
        if ( ( Track.PA[k]) && (Track.PCon[k] == 0)  ) {
            boolean b = false;
            while (!b) {
                int X = r.nextInt(S) + 1;
                if (QualJereb[X] == 0) {
                    QualJereb[X] = k;
                    b = true;
                }
            }
        }
    }
    // After Track.Make_LichPosAbs refreshes the ranking, a pilot's rank is 1 plus the number of
    // eligible pilots with a smaller LichPosAbs. For keys 3, 7 and 5 the ranks are 1, 3 and 2, so
    // those pilots take slots 1, 3 and 2.
    if (Kak == 1) { // у кого меньше LichPosAbs, тот раньше
        Track.Make_LichPosAbs();
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int pos = 1; // на начальную позицию его ставим
                for (int j = 1; j <= 60; j++) if (Track.LichPosAbs[j] < Track.LichPosAbs[i] & Track.PCon[j] == 0 & Track.PA[j]) pos++;
                QualJereb[pos] = i;
            }
        }
    }
    // Uses the same ranks as mode 1, mirrored: rank r goes to slot S - r + 1. With S 3 and keys 3,
    // 7 and 5, the pilots take slots 3, 1 and 2, so the lowest key starts last.
    if (Kak == 2) {  // у кого меньше LichPosAbs, тот позже
        Track.Make_LichPosAbs();
        for (int i = 1; i <= 60; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int pos = 1; // на начальную позицию его ставим
                for (int j = 1; j <= Pilot.TotalCount; j++) if (Track.LichPosAbs[j] < Track.LichPosAbs[i] & Track.PCon[j] == 0 & Track.PA[j]) pos++;
                QualJereb[S - pos + 1] = i;
            }
        }
    }
    // Track.PilPos gives each pilot's current place, and slot S - place + 1 puts the last-placed
    // pilot first. With S 10, the leader takes slot 10 and tenth place takes slot 1.
    if (Kak == 3) { // по текущей позиции, последние первыми
        for (int k = 1; k <= 24; k++) QualJereb[k] = 0; // всех обнулить и заново
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int pos = Track.PilPos(i);
                QualJereb[S - pos + 1] = i;
            }
        }
    }
    // Uses the same counting rank as mode 1, but keyed on the place from the previous stage via
    // Hist.PilotFinishPlaceInGP. On stage 1 every pilot's key is LichPosAbs plus 100, so the order
    // there is simply by LichPosAbs.
    if (Kak == 4) { // по месту на предыдущем этапе
        for (int k = 1; k <= 24; k++) QualJereb[k] = 0; // всех обнулить и заново
        Track.Make_LichPosAbs();
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int prevPlace = Main.RC > 1 ? Hist.PilotFinishPlaceInGP(i, Main.RC - 1) : Track.LichPosAbs[i] + 100;
                int pos = 1; // на начальную позицию его ставим
                for (int j = 1; j <= Pilot.TotalCount; j++) {
                    if ((Track.PA[j]) & (Track.PCon[j] == 0)) {
                        int jPrevPlace = Main.RC > 1 ? Hist.PilotFinishPlaceInGP(j, Main.RC - 1) : Track.LichPosAbs[j] + 100;
                        if (jPrevPlace < prevPlace) pos++;
                    }
                }
                QualJereb[pos] = i;
            }
        }
    }
    // Reset to the first slot so DoQualTurn starts from the head of the new queue.
    QualOch = 1;
    }

    /**
     * Advances the start queue by one tick of the heat. Outside descent leagues it releases the
     * next QualJereb pilot every rk ticks; in descent leagues it waits until no pilot is on the
     * course and may release a pair together. A release sets PCon 1 and PCoor 1 and advances
     * QualOch. Once QualOch is past slot 24 on a release tick, Track.RaceEnd is set.
     */
    public static void DoQualTurn() {
        if (!IsSpuskLeague()) {
            QualTurn++;
            // With rk 3 the release ticks are 3, 6, 9 and so on. The biathlon individual race,
            // type 42, spaces them to ticks 5, 10, 15.
            int rk = 3;    // интервал выпуска в тактах
            if (Leag("BI") & (Track.SorevnType[Main.RC] == 42)) rk = 5; // индивидуальная гонка в биатлоне - выпуск реже
            if (QualTurn % rk == 0) {
                if (QualOch > 24) Track.RaceEnd = true;
                else {
                    // Releases only when Track.MPilE(1, 100) returns 0. A release tick can
                    // therefore pass without a start, and the queue then waits for the next
                    // multiple of rk.
                    if (Track.MPilE(1, 100) == 0) {
                        // Skipping an empty slot uses up the release tick without starting anyone,
                        // so each gap in the queue delays the following starters by one interval.
                        if (QualJereb[QualOch] == 0) QualOch++;  // пустое место в очереди - пропускаем
                        else {
                            int nomA = QualJereb[QualOch]; // чей номер сейчас очередь выезжать
                            Track.PCon[nomA] = 1;
                            Track.PCoor[nomA] = 1;
                            Track.PLap[nomA] = 1;
                            Track.QTim[nomA] = 0;
                            QualOch++;
                        }
                    }
                }
            }
        } else {       // если спусковая гонка
            QualTurn++;
            // выпускаем, только когда на трассе никого нет
            boolean b = true;
            // b stays true only if Track.PilotOnTrack is false for every pilot from 1 to
            // Pilot.TotalCount. Otherwise this tick only advances QualTurn.
            for (int k = 1; k <= Pilot.TotalCount; k++) if (Track.PilotOnTrack(k)) b = false;
            if (b) {
                if (QualOch > 24) Track.RaceEnd = true;
                else {
                    int nomA = QualJereb[QualOch]; // чей номер сейчас очередь выезжать
                    // As in the other branch an empty slot is skipped, here without waiting an
                    // interval, so the next empty-course tick tries the following slot.
                    if (nomA == 0) QualOch++;  // пустое место в очереди - пропускаем
                    else {
                        Track.PCon[nomA] = 1;
                        Track.PCoor[nomA] = 1;
                        // PLap starts at RaceCurrent, matching StartRace's descent block, which
                        // sets Track.TotalLap to RaceCurrent. QTim is zeroed only on run 1, so on
                        // later runs this release leaves the earlier value in place.
                        Track.PLap[nomA] = RaceCurrent;
                        if (RaceCurrent == 1) Track.QTim[nomA] = 0;

                        // начальная энергия по настройке пилота
                        if (RaceCurrent == 1) {
                            // Scans setting slots 1 to 7 for the one whose Nastr.Typ is 12. Value
                            // 1 draws energy from 1 to 9 and value 3 draws from 3 to 7; any other
                            // value keeps the 5 that StartRace set. For example, nextInt(5) + 3
                            // gives 3 for draw 0 and 7 for draw 4.
                            for (int p = 1; p <= 7; p++) {
                                if (Nastr.Typ[p] == 12) {
                                    if (Nastr.Val[nomA][p] == 1) {
                                        Random gg = new Random();
                                        Track.Energy[nomA] = gg.nextInt(9) + 1;
                                    }
                                    if (Nastr.Val[nomA][p] == 3) {
                                        Random gg = new Random();
                                        Track.Energy[nomA] = gg.nextInt(5) + 3;
                                    }
                                }
                            }
                        }
                        // Advanced before the pair check, so QualOch now points at the partner's
                        // slot.
                        QualOch++;
                        // Because & binds tighter than |, pairs start in three cases: SP after its
                        // first run, every KO event that reaches this branch (types 31 and 32,
                        // since 33 is not a descent), and AS types 53 and 55.
                        if (Leag("SP") & (RaceCurrent > 1) |
                                ((Leag("KO")) | (Leag("AS")) & ((Track.SorevnType[Main.RC] == 53) | (Track.SorevnType[Main.RC] == 55)))
                                ) { // второй пилот стартует вместе с первым
                            // The next pilot in the queue starts together with the current one
                            // from point 3. If that slot is empty or past the queue, there is no
                            // partner and QualOch is not advanced again.
                            int n = QualOch <= 24 ? QualJereb[QualOch] : 0;
                            if (n > 0) {
                                Track.PCon[n] = 1;
                                Track.PCoor[n] = 3;
                                Track.PLap[n] = RaceCurrent;
                                if (RaceCurrent == 1) Track.QTim[n] = 0;
                                // SP overrides the pair layout: the lead from slot QualOch - 1
                                // goes to point 2 and the partner to point 1, both on lap 1 with
                                // QTim 0. SP_EndTurn later reads exactly these two slots.
                                if (Leag("SP")) {
                                    int k = QualJereb[QualOch - 1];
                                    Track.PLap[k] = 1;
                                    Track.QTim[k] = 0;
                                    Track.PCoor[k] = 2;
                                    int g = QualJereb[QualOch];
                                    Track.PLap[g] = 1;
                                    Track.PCoor[g] = 1;
                                    Track.QTim[g] = 0;
                                }
                                // The second advance makes the pair use two queue slots.
                                // SP_EndTurn relies on this when it reads the pair at QualOch - 2
                                // and QualOch - 1.
                                QualOch++;

                                // As for the lead pilot, only the first run sets the energy.
                                if (RaceCurrent == 1) for (int p = 1; p <= 7; p++) {
                                    if (Nastr.Typ[p] == 12) {
                                        if (Nastr.Val[n][p] == 1) {
                                            Random gg = new Random();
                                            Track.Energy[n] = gg.nextInt(9) + 1;
                                        }
                                        if (Nastr.Val[n][p] == 3) {
                                            Random gg = new Random();
                                            Track.Energy[n] = gg.nextInt(5) + 3;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Sets up the next heat of the current event. It increments RaceCurrent before any league
     * block runs, so every block sees the 1-based number of the heat being started. The league
     * blocks are separate ifs rather than else-ifs, so a later block overwrites fields an earlier
     * block set for the same league. The method ends by calling Track.BeforeRace, setting
     * Track.RaceTurn to 1 and, on the last heat, clearing MD.RacePosUp.
     */
    public static void StartRace() {
        // Start places per pilot, or team positions for relays
        int[] startPos = new int[61];
        RaceNam = "";
        // Zeroed here and set again only by formats that use a fixed number per heat: AT, the LZ
        // sprint, SC and ST.
        MD.RacePosUp = 0;
        // First heat of an event: clears result rows 1 to 16, Hist.RacePos, shooting data and
        // QTim, and parks every pilot at PCon -5. Pilots that no later block admits stay out of
        // the whole event.
        if (RaceCurrent == 0) {
            for (int r = 1; r <= 16; r++) {
                for (int pos = 1; pos <= 24; pos++) {
                    RaceRes[r][pos] = 0;
                }
            }
            for (int p = 1; p <= 60; p++) {
                Hist.RacePos[p] = 0;
            }
            for (int p = 1; p <= 60; p++) {
                Track.PCon[p] = -5;
            }
            for (int p = 1; p <= 60; p++) {
                Track.PLap[p] = 0;
            }
            for (int p = 1; p <= 60; p++) {
                startPos[p] = 0;
            }
            for (int p = 1; p <= 60; p++) {
                Biat.PilotShootKol[p] = 0;
            }
            for (int k = 0; k <= 19; k++) {
                Biat.SRPilot[k] = 0;
            }
            for (int p = 1; p <= 60; p++) {
                Track.QTim[p] = 0;
            }
        }
        // Biat.SR is cleared before every heat, unlike the per-pilot shooting counts, which are
        // cleared only on the first heat.
        for (int k = 0; k <= 19; k++) {
            for (int m = 0; m <= 5; m++) {
                Biat.SR[k][m] = 0;
            }
        }
        // Every pilot active in the last heat (PCon above 0) becomes -3. Several formats below
        // re-admit exactly these -3 pilots: descent runs, WR days and VE days.
        for (int p = 1; p <= 60; p++) {
            if (Track.PCon[p] > 0) {
                Track.PCon[p] = -3;
            }
        }
        for (int p = 1; p <= 60; p++) {
            Track.PLap[p] = 0;
        }
        // Every pilot gets PCoor -1 before the league blocks run; a pilot that no block places
        // keeps it.
        for (int p = 1; p <= 60; p++) {
            Track.PCoor[p] = -1;
        }
        RaceCurrent++;
        // Descent runs for SK, BS, LU, AS and KO except type 33. SP is also a descent league but
        // is set up in its own block below.
        if (IsSpuskLeague() & (!Leag("SP"))) {
            if (Track.Calendar[Main.RC] == CurWC) {
                ScKoef = 2;
            } else {
                ScKoef = 1;
            }
            // Run count: 1 for KO; otherwise 4 on the championship track and 2 elsewhere, with LU
            // always 2. AS then overrides by type: 1 for the downhill (51) and 2 for the others.
            // For BS on track 8 with CurWC 8 this gives four runs and ScKoef 2.
            if (Leag("KO")) {
                RaceCount = 1;
            } else {
                if (Track.Calendar[Main.RC] == CurWC) {
                    RaceCount = 4;
                } else {
                    RaceCount = 2;
                }
                if (Leag("LU")) {
                    RaceCount = 2;
                }
            }
            if (Leag("AS")) {
                if (Track.SorevnType[Main.RC] == 52) {
                    RaceCount = 2;
                }
                if (Track.SorevnType[Main.RC] == 53) {
                    RaceCount = 2;
                }
                if (Track.SorevnType[Main.RC] == 51) {
                    RaceCount = 1;
                }
                if (Track.SorevnType[Main.RC] == 54) {
                    RaceCount = 2;
                }
                if (Track.SorevnType[Main.RC] == 55) {
                    RaceCount = 2;
                }
            }
            // Only multi-run events get a label, so a one-run KO or AS downhill keeps the empty
            // label set at the top.
            if (RaceCount > 1) {
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "Попытка 1";
                }
                if (race == 2) {
                    RaceNam = "Попытка 2";
                }
                if (race == 3) {
                    RaceNam = "Попытка 3";
                }
                if (race == 4) {
                    RaceNam = "Попытка 4";
                }
            }
            Track.QualMode = 1;
            // The finish lap equals the run number, and DoQualTurn also writes the run number into
            // PLap on release. KO overrides this with 1 lap for the 500 m and 2 laps for the 1500
            // m.
            Track.TotalLap = RaceCurrent;
            Track.PitStopRej = false;
            if (Track.SorevnType[Main.RC] == 31 & Leag("KO")) {
                Track.TotalLap = 1;
            }
            if (Track.SorevnType[Main.RC] == 32 & Leag("KO")) {
                Track.TotalLap = 2;
            }
            // Entry rule shared by most formats below. Absent pilots get -6 and present ones get 0
            // for the queue. A pilot gets -5 instead if injured, or if it belongs to the player's
            // team Main.YT and has Nastr.Val[p][7] equal to 1. In this block the rule runs only on
            // run 1, so later runs work from the -3 marks.
            if (RaceCurrent == 1) {
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
            }
            // Descents other than AS: run 1 draws a random order. Later runs re-admit last run's
            // pilots (-3 becomes 0) and order them with DoQualJereb(3), last place first. Pilots
            // at any other negative PCon, such as -1, do not come back.
            if (!Leag("AS")) {
                if (RaceCurrent == 1) {
                    DoQualJereb(0);
                }
                if (RaceCurrent > 1) {
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PA[p] & Track.PCon[p] == -3) {
                            Track.PCon[p] = 0;
                        }
                    }
                    DoQualJereb(3);
                }
            } else if (RaceCurrent == 1) {
                // AS run 1 picks the order by type: random for 51 and 53, lowest LichPosAbs last
                // for 52 and 55, and lowest first for 54.
                if (Track.SorevnType[Main.RC] == 51) {
                    DoQualJereb(0);
                }
                if (Track.SorevnType[Main.RC] == 52) {
                    DoQualJereb(2);
                }
                if (Track.SorevnType[Main.RC] == 53) {
                    DoQualJereb(0);
                }
                if (Track.SorevnType[Main.RC] == 54) {
                    DoQualJereb(1);
                }
                if (Track.SorevnType[Main.RC] == 55) {
                    DoQualJereb(2);
                }
            } else {
                // Later AS runs keep the run-1 queue. Pilots at -3 are re-admitted, and the slots
                // of pilots at -1 are blanked so DoQualTurn skips them. The -3 check runs first
                // for each pilot, so a pilot it re-admits is not removed by the -1 check.
                for (int p = 1; p <= 60; p++) {
                    if (Track.PA[p] & Track.PCon[p] == -3) {
                        Track.PCon[p] = 0;
                    }
                    if (Track.PCon[p] == -1) {
                        for (int pos = 1; pos <= 24; pos++) {
                            if (QualJereb[pos] == p) {
                                QualJereb[pos] = 0;
                            }
                        }
                    }
                }
                // For the paired types 53 and 55, swaps slots 1 and 2, 3 and 4, and so on up to 23
                // and 24. Each pair meets again with the lead and partner starting points
                // exchanged.
                if ((Track.SorevnType[Main.RC] == 53) | (Track.SorevnType[Main.RC] == 55)) {
                    // Swap neighbouring start slots for the second run
                    for (int pair = 1; pair <= 12; pair++) {
                        int even = pair * 2;
                        int tmp = QualJereb[even - 1];
                        QualJereb[even - 1] = QualJereb[even];
                        QualJereb[even] = tmp;
                    }
                }
                // Type 54 redoes the order from current places, last first, as the non-AS descents
                // do.
                if (Track.SorevnType[Main.RC] == 54) {
                    DoQualJereb(3);
                }
            }
            // Every pilot waits off the course at PCoor -2 until DoQualTurn releases it at point
            // 1. PLap RaceCurrent - 1 puts each pilot one below the run's finish lap. Energy
            // resets to 5 only on run 1.
            for (int p = 1; p <= 60; p++) {
                if (RaceCurrent == 1) {
                    Track.Energy[p] = 5;
                }
                Track.PCoor[p] = -2;
                Track.PLap[p] = RaceCurrent - 1;
            }
            // Sectors are redrawn only on run 1; later runs do not call MakeChangeXarSector here.
            if (RaceCurrent == 1) {
                MakeChangeXarSector(1);
            }
            // Needed because later AS runs reuse QualJereb without calling DoQualJereb, which
            // would otherwise reset QualOch.
            QualOch = 1;
        }
        // 2 = qualifying, 1 = race, 0 = none
        int stage;
        // F1, MG and DT: heat 1 is qualifying (stage 2) and heat 2 is the race (stage 1). Any
        // other heat number gives stage 0, which skips all the setup below.
        if (Leag("F1") | Leag("MG") | Leag("DT")) {
            RaceCount = 2;
            int race = RaceCurrent;
            if (race == 1) {
                stage = 2;
            } else {
                stage = 0;
            }
            if (race == 2) {
                stage = 1;
            }
            // Qualifying runs with ScKoef 0, and its finishing order in RaceRes[1] becomes the
            // race grid.
            if (stage == 2) {
                Track.QualMode = 1;
                ScKoef = 0;
                Track.TotalLap = 1;
                Track.PitStopRej = false;
                RaceNam = "Квалификация";
            }
            if (stage == 1) {
                // startPos[p] is pilot p's qualifying place, searched in RaceRes[1] over places 1
                // to 2*Team.Count. A pilot not found keeps 0 and gets no grid coordinate below.
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    startPos[p] = 0;
                    for (int pos = 1; pos <= Team.Count * 2; pos++) {
                        if (RaceRes[1][pos] == p) {
                            startPos[p] = pos;
                        }
                    }
                }
                Track.QualMode = 0;
                ScKoef = 1;
                if (Leag("F1")) {
                    Track.TotalLap = 3;
                }
                if (Leag("MG")) {
                    Track.TotalLap = 2;
                }
                if (Leag("DT")) {
                    Track.TotalLap = 4;
                }
                Track.PitStopRej = true;
                RaceNam = "Гонка";
            }
            // In qualifying, pilots wait at PCon 0 for the queue; in the race they start at once
            // with PCon 1. The absence, injury and team-setting rules are the same as in the
            // descent block.
            if ((stage >= 1) & (stage <= 2)) {
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        if (Track.QualMode == 1) {
                            Track.PCon[p] = 0;
                        } else {
                            Track.PCon[p] = 1;
                        }
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
            }
            // F1 and DT draw the qualifying order at random. MG uses DoQualJereb(2), so the pilot
            // with the lowest LichPosAbs goes last.
            if (stage == 2) {
                if (Leag("F1")) {
                    DoQualJereb(0);
                }
                if (Leag("DT")) {
                    DoQualJereb(0);
                }
                if (Leag("MG")) {
                    DoQualJereb(2);
                }
                for (int p = 1; p <= 60; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                }
                MakeChangeXarSector(0);
            }
            // Grid place k starts at PCoor Track.Len - k. With Len 100, the pole sitter starts at
            // 99 and second place at 98.
            if (stage == 1) {
                for (int p = 1; p <= 60; p++) {
                    if (startPos[p] > 0) {
                        Track.PCoor[p] = Track.Len - startPos[p];
                    }
                    Track.PLap[p] = 0;
                }
                MakeChangeXarSector(1);
            }
        } else {
            // Other leagues start from stage 0. F2's block reads stage, and it stays 0 if the heat
            // is neither 1 nor 2.
            stage = 0;
        }
        // WR: three days, with all pilots starting at once and PCon set in groups. Day 1 orders by
        // previous-stage place with DoQualJereb(4). The first 18 slots start at PCoor 18 - slot
        // with PCon ((slot - 1) / 3) + 2, so slots 1 to 3 get 2 and slots 16 to 18 get 7. Slot 7,
        // for example, gets PCoor 11 and PCon 4.
        if (Leag("WR")) {
            RaceCount = 3;
            Track.QualMode = 0;
            ScKoef = 1;
            Track.TotalLap = 1;
            Track.PitStopRej = false;
            int race = RaceCurrent;
            if (race == 1) {
                RaceNam = "День 1/3";
            }
            if (race == 2) {
                RaceNam = "День 2/3";
            }
            if (race == 3) {
                RaceNam = "День 3/3";
            }
            if (race == 1) {
                MakeChangeXarSector(1);
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                DoQualJereb(4);
                for (int pos = 1; pos <= 18; pos++) {
                    int pilot = QualJereb[pos];
                    if (pilot > 0) {
                        Track.Energy[pilot] = 5;
                        Track.PLap[pilot] = 1;
                        if (Track.PCon[pilot] == 0) {
                            Track.PCoor[pilot] = 18 - pos;
                            Track.PCon[pilot] = ((pos - 1) / 3) + 2;
                        }
                    }
                }
            }
            // Later days re-seed from the previous day's places 1 to 18 with the same formulas.
            // Only pilots at -3, those active in the last day, are re-seeded; the others stay out.
            if (RaceCurrent > 1) {
                for (int pos = 1; pos <= 18; pos++) {
                    int pilot = RaceRes[RaceCurrent - 1][pos];
                    if (pilot > 0 && Track.PCon[pilot] == -3) {
                        Track.PCon[pilot] = ((pos - 1) / 3) + 2;
                        Track.PLap[pilot] = 1;
                        Track.PCoor[pilot] = 18 - pos;
                    }
                }
            }
        }
        // SP: heat 1 is a timed qualifying. Heats 2 to 5 are pairwise knockouts: the round of 16,
        // quarterfinals, semifinals and the finals round. Each knockout heat builds its QualJereb
        // from the previous heat's RaceRes.
        if (Leag("SP")) {
            RaceCount = 5;
            Track.QualMode = 1;
            if (Track.Calendar[Main.RC] == CurWC) {
                ScKoef = 2;
            } else {
                ScKoef = 1;
            }
            Track.TotalLap = 1;
            Track.PitStopRej = false;
            int race = RaceCurrent;
            if (race == 1) {
                RaceNam = "Квалификация";
            }
            if (race == 2) {
                RaceNam = "1/8 финала";
            }
            if (race == 3) {
                RaceNam = "1/4 финала";
            }
            if (race == 4) {
                RaceNam = "1/2 финала";
            }
            if (race == 5) {
                RaceNam = "Финалы";
            }
            if (race == 1) {
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                // The qualifying order alternates by stage: even stages put the lowest LichPosAbs
                // last, odd stages put it first.
                if (Main.RC % 2 == 0) {
                    DoQualJereb(2);
                } else {
                    DoQualJereb(1);
                }
                for (int p = 1; p <= 60; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                }
                MakeChangeXarSector(0);
            }
            // Round of 16 from qualifying places 1 to 16. Each place maps to a slot, and
            // DoQualTurn starts slots in pairs (1, 2), (3, 4) and so on. This gives the pairings
            // 1-16, 8-9, 4-12, 5-11, 2-15, 7-10, 3-14 and 6-13. The ternary default sends place 1
            // to slot 1, because every other place from 2 to 16 has its own if.
            if (RaceCurrent == 2) {
                for (int pos = 1; pos <= 24; pos++) {
                    QualJereb[pos] = 0;
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    startPos[p] = 0;
                    for (int pos = 1; pos <= 16; pos++) {
                        if (RaceRes[1][pos] == p) {
                            startPos[p] = pos;
                        }
                    }
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    int place = startPos[p];
                    // Pilots outside the top 16 drop to -3 unless they are already below -1, so
                    // pilots excluded earlier stay at their own code.
                    if (place == 0) {
                        if (Track.PCon[p] >= -1) {
                            Track.PCon[p] = -3;
                        }
                    } else {
                        int slot = place == 16 ? 2 : 1;
                        if (place == 8) {
                            slot = 3;
                        }
                        if (place == 9) {
                            slot = 4;
                        }
                        if (place == 4) {
                            slot = 5;
                        }
                        if (place == 12) {
                            slot = 6;
                        }
                        if (place == 5) {
                            slot = 7;
                        }
                        if (place == 11) {
                            slot = 8;
                        }
                        if (place == 2) {
                            slot = 9;
                        }
                        if (place == 15) {
                            slot = 10;
                        }
                        if (place == 7) {
                            slot = 11;
                        }
                        if (place == 10) {
                            slot = 12;
                        }
                        if (place == 3) {
                            slot = 13;
                        }
                        if (place == 14) {
                            slot = 14;
                        }
                        if (place == 6) {
                            slot = 15;
                        }
                        if (place == 13) {
                            slot = 16;
                        }
                        QualJereb[slot] = p;
                        Track.PCon[p] = 0;
                        Track.QTim[p] = slot + 50;
                        Track.PLap[p] = 1;
                    }
                }
            }
            // Quarterfinals: places 1 to 8 of the round of 16 take the slot with the same number,
            // so the pairs are places 1-2, 3-4, 5-6 and 7-8. QTim is primed to slot + 40.
            if (RaceCurrent == 3) {
                for (int pos = 1; pos <= 24; pos++) {
                    QualJereb[pos] = 0;
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    startPos[p] = 0;
                    for (int pos = 1; pos <= 8; pos++) {
                        if (RaceRes[2][pos] == p) {
                            startPos[p] = pos;
                        }
                    }
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    int place = startPos[p];
                    if (place == 0) {
                        if (Track.PCon[p] >= -1) {
                            Track.PCon[p] = -3;
                        }
                    } else {
                        int slot = place == 2 ? 2 : 1;
                        if (place == 3) {
                            slot = 3;
                        }
                        if (place == 4) {
                            slot = 4;
                        }
                        if (place == 5) {
                            slot = 5;
                        }
                        if (place == 6) {
                            slot = 6;
                        }
                        if (place == 7) {
                            slot = 7;
                        }
                        if (place == 8) {
                            slot = 8;
                        }
                        QualJereb[slot] = p;
                        Track.PCon[p] = 0;
                        Track.QTim[p] = slot + 40;
                        Track.PLap[p] = 1;
                    }
                }
            }
            // Semifinals: places 1 to 4 of the quarterfinals keep their numbers as slots, pairing
            // 1-2 and 3-4.
            if (RaceCurrent == 4) {
                for (int pos = 1; pos <= 24; pos++) {
                    QualJereb[pos] = 0;
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    startPos[p] = 0;
                    for (int pos = 1; pos <= 4; pos++) {
                        if (RaceRes[3][pos] == p) {
                            startPos[p] = pos;
                        }
                    }
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    int place = startPos[p];
                    if (place == 0) {
                        if (Track.PCon[p] >= -1) {
                            Track.PCon[p] = -3;
                        }
                    } else {
                        int slot = place == 2 ? 2 : 1;
                        if (place == 3) {
                            slot = 3;
                        }
                        if (place == 4) {
                            slot = 4;
                        }
                        QualJereb[slot] = p;
                        Track.PCon[p] = 0;
                        Track.QTim[p] = slot;
                        Track.PLap[p] = 1;
                    }
                }
            }
            // Finals: semifinal places 3 and 4 take slots 1 and 2 and run first, and places 1 and
            // 2 take slots 3 and 4. SP_EndTurn then gives the first pair QTim 43 and 44 and the
            // second pair 41 and 42.
            if (RaceCurrent == 5) {
                for (int pos = 1; pos <= 24; pos++) {
                    QualJereb[pos] = 0;
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    startPos[p] = 0;
                    for (int pos = 1; pos <= 4; pos++) {
                        if (RaceRes[4][pos] == p) {
                            startPos[p] = pos;
                        }
                    }
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    int place = startPos[p];
                    if (place == 0) {
                        if (Track.PCon[p] >= -1) {
                            Track.PCon[p] = -3;
                        }
                    } else {
                        int slot = place == 1 ? 3 : 1;
                        if (place == 2) {
                            slot = 4;
                        }
                        if (place == 3) {
                            slot = 1;
                        }
                        if (place == 4) {
                            slot = 2;
                        }
                        QualJereb[slot] = p;
                        Track.PCon[p] = 0;
                        Track.QTim[p] = slot;
                        Track.PLap[p] = 1;
                    }
                }
            }
            // Sector layout 1 is drawn for qualifying and the round of 16; later rounds get none.
            int current = RaceCurrent;
            if ((current == 2) | (current == 1)) {
                MakeChangeXarSector(1);
            } else {
                MakeChangeXarSector(0);
            }
            // Rewound because the knockout rounds fill QualJereb directly, without DoQualJereb
            // resetting QualOch.
            QualOch = 1;
        }
        // VE: three days, or four on stages 6, 12 and 18, where ScKoef is 2.
        if (Leag("VE")) {
            Track.QualMode = 0;
            if ((Main.RC == 6) | (Main.RC == 12) | (Main.RC == 18)) {
                ScKoef = 2;
            } else {
                ScKoef = 1;
            }
            Track.TotalLap = 1;
            Track.PitStopRej = false;
            if (ScKoef == 2) {
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "День 1/4";
                }
                if (race == 2) {
                    RaceNam = "День 2/4";
                }
                if (race == 3) {
                    RaceNam = "День 3/4";
                }
                if (race == 4) {
                    RaceNam = "День 4/4";
                }
                RaceCount = 4;
            } else {
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "День 1/3";
                }
                if (race == 2) {
                    RaceNam = "День 2/3";
                }
                if (race == 3) {
                    RaceNam = "День 3/3";
                }
                RaceCount = 3;
            }
            // Day 1 takes its order from QualJereb as BeforeRace left it, a fresh draw on odd
            // stages and the reversed order on even stages, without drawing again here. Slot k
            // starts at PCoor 24 - k, so slot 1 is furthest along at 23.
            if (RaceCurrent == 1) {
                MakeChangeXarSector(1);
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                for (int pos = 1; pos <= 24; pos++) {
                    int pilot = QualJereb[pos];
                    if (pilot > 0) {
                        Track.Energy[pilot] = 5;
                        Track.PLap[pilot] = 1;
                        if (Track.PCon[pilot] == 0) {
                            Track.PCoor[pilot] = 24 - pos;
                            Track.PCon[pilot] = 1;
                        }
                    }
                }
            }
            // Later days restart last day's runners (-3) in their finishing order, with the winner
            // at PCoor 23.
            if (RaceCurrent > 1) {
                for (int pos = 1; pos <= 24; pos++) {
                    int pilot = RaceRes[RaceCurrent - 1][pos];
                    if (pilot > 0 && Track.PCon[pilot] == -3) {
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 1;
                        Track.PCoor[pilot] = 24 - pos;
                    }
                }
            }
        }
        // SW: five heats, made up of two qualifiers of 8, two semifinals and a final. The top 8 by
        // Pilot.DispLichPos are seeded straight into the semifinals.
        if (Leag("SW")) {
            Track.PitStopRej = false;
            Track.QualMode = 0;
            RaceCount = 5;
            ScKoef = 1;
            if (Track.SorevnType[Main.RC] == 71) {
                Track.TotalLap = 1;
            }
            if (Track.SorevnType[Main.RC] == 72) {
                Track.TotalLap = 2;
            }
            if (Track.SorevnType[Main.RC] == 73) {
                Track.TotalLap = 3;
            }
            RaceNam = "";
            // Every pilot with PCon -2 or higher drops to -3 at each heat, so only pilots the
            // heat's line-up sets to 1 take part. The steps at the end of this block lift pilots
            // still in contention back to -2.
            for (int p = 1; p <= 60; p++) {
                if (Track.PCon[p] >= -2) {
                    Track.PCon[p] = -3;
                }
            }
            if (RaceCurrent == 1) {
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                        int lichPos = Pilot.DispLichPos(p, Track.SorevnType[Main.RC]);
                        // Ranks 1 to 8 go into the semifinal seed places in snake order: 1 to heat
                        // 3, 2 and 3 to heat 4, 4 and 5 to heat 3, 6 and 7 to heat 4, and 8 to
                        // heat 3. These writes come after the first-heat clear of RaceRes, so they
                        // survive until heats 3 and 4 read them. RaceEnd for those heats then
                        // overwrites the rows.
                        if ((lichPos >= 1) & (lichPos <= 8) & (Track.PCon[p] > -5)) {
                            if (lichPos == 1) {
                                RaceRes[3][5] = p;
                            }
                            if (lichPos == 2) {
                                RaceRes[4][5] = p;
                            }
                            if (lichPos == 3) {
                                RaceRes[4][6] = p;
                            }
                            if (lichPos == 4) {
                                RaceRes[3][6] = p;
                            }
                            if (lichPos == 5) {
                                RaceRes[3][7] = p;
                            }
                            if (lichPos == 6) {
                                RaceRes[4][7] = p;
                            }
                            if (lichPos == 7) {
                                RaceRes[4][8] = p;
                            }
                            if (lichPos == 8) {
                                RaceRes[3][8] = p;
                            }
                            // PCon -2 keeps seeded pilots out of the following draw, which counts
                            // only PCon-0 pilots.
                            Track.PCon[p] = -2;
                        }
                    }
                }
                // The draw covers only unseeded pilots. They then move to -2 as well, and the
                // qualifier line-ups below set their own PCon.
                DoQualJereb(0);
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    if (Track.PCon[p] == 0) {
                        Track.PCon[p] = -2;
                    }
                }
            }
            int race = RaceCurrent;
            if ((race == 2) | (race == 1)) {
                MakeChangeXarSector(3);
                if (race == 1) {
                    RaceNam = "Отборочный №1";
                }
                if (race == 2) {
                    RaceNam = "Отборочный №2";
                }
                // Qualifier 1 takes odd slots 1, 3, up to 15, and qualifier 2 takes even slots 2
                // to 16, eight pilots each. Start point pos is Track.Len - pos.
                for (int pos = 1; pos <= 8; pos++) {
                    int pilot = QualJereb[((pos - 1) * 2) + RaceCurrent];
                    if (pilot > 0) {
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                        Track.Energy[pilot] = 5;
                    }
                }
            }
            if ((race == 3) | (race == 4)) {
                if (race == 3) {
                    RaceNam = "1-й полуфинал";
                }
                if (race == 4) {
                    RaceNam = "2-й полуфинал";
                }
                MakeChangeXarSector(3);
                for (int pos = 1; pos <= 8; pos++) {
                    int pilot;
                    // Semifinal line-ups are ordered as follows. Heat 3 takes
                    // places 1..4 alternately from qualifier 1 and qualifier 2, starting with
                    // qualifier 1's winner, then the seeds in RaceRes[3][5..8]. Heat 4 mirrors
                    // this, starting with qualifier 2's winner, then the seeds in
                    // RaceRes[4][5..8].
                    if ((pos == 1) & (race == 3)) {
                        pilot = RaceRes[1][1];
                    } else {
                        pilot = 0;
                    }
                    if ((pos == 2) & (race == 3)) {
                        pilot = RaceRes[2][2];
                    }
                    if ((pos == 3) & (race == 3)) {
                        pilot = RaceRes[1][3];
                    }
                    if ((pos == 4) & (race == 3)) {
                        pilot = RaceRes[2][4];
                    }
                    if ((pos == 5) & (race == 3)) {
                        pilot = RaceRes[3][5];
                    }
                    if ((pos == 6) & (race == 3)) {
                        pilot = RaceRes[3][6];
                    }
                    if ((pos == 7) & (race == 3)) {
                        pilot = RaceRes[3][7];
                    }
                    if ((pos == 8) & (race == 3)) {
                        pilot = RaceRes[3][8];
                    }
                    if ((pos == 1) & (race == 4)) {
                        pilot = RaceRes[2][1];
                    }
                    if ((pos == 2) & (race == 4)) {
                        pilot = RaceRes[1][2];
                    }
                    if ((pos == 3) & (race == 4)) {
                        pilot = RaceRes[2][3];
                    }
                    if ((pos == 4) & (race == 4)) {
                        pilot = RaceRes[1][4];
                    }
                    if ((pos == 5) & (race == 4)) {
                        pilot = RaceRes[4][5];
                    }
                    if ((pos == 6) & (race == 4)) {
                        pilot = RaceRes[4][6];
                    }
                    if ((pos == 7) & (race == 4)) {
                        pilot = RaceRes[4][7];
                    }
                    if ((race == 4) & (pos == 8)) {
                        pilot = RaceRes[4][8];
                    }
                    Track.PCon[pilot] = 1;
                    Track.PLap[pilot] = 0;
                    Track.PCoor[pilot] = Track.Len - pos;
                }
            }
            // The final interleaves the two semifinals in a zigzag. Winners come first (heat 3,
            // then heat 4), then second places in reverse order (heat 4, heat 3), then third
            // places in the first order, and so on.
            if (RaceCurrent == 5) {
                RaceNam = "Финал";
                for (int pos = 1; pos <= 8; pos++) {
                    int current = RaceCurrent;
                    int pilot;
                    if ((pos == 1) & (current == 5)) {
                        pilot = RaceRes[3][1];
                    } else {
                        pilot = 0;
                    }
                    if ((pos == 2) & (current == 5)) {
                        pilot = RaceRes[4][1];
                    }
                    if ((pos == 3) & (current == 5)) {
                        pilot = RaceRes[4][2];
                    }
                    if ((pos == 4) & (current == 5)) {
                        pilot = RaceRes[3][2];
                    }
                    if ((pos == 5) & (current == 5)) {
                        pilot = RaceRes[3][3];
                    }
                    if ((pos == 6) & (current == 5)) {
                        pilot = RaceRes[4][3];
                    }
                    if ((pos == 7) & (current == 5)) {
                        pilot = RaceRes[4][4];
                    }
                    if ((current == 5) & (pos == 8)) {
                        pilot = RaceRes[3][4];
                    }
                    Track.PCon[pilot] = 1;
                    Track.PLap[pilot] = 0;
                    Track.PCoor[pilot] = Track.Len - pos;
                }
            }
            // Lifts pilots still in contention from -3 back to -2. Before heat 2 these are
            // qualifier 1's top 4 and all eight seeds; before heat 3, both qualifiers' top 4;
            // before heat 4, semifinal 1's top 4. Pilots already set to 1 for this heat are not at
            // -3, so they are not affected.
            if (RaceCurrent == 2) {
                for (int pos = 1; pos <= 4; pos++) {
                    if (Track.PCon[RaceRes[1][pos]] == -3) {
                        Track.PCon[RaceRes[1][pos]] = -2;
                    }
                }
                for (int pos = 5; pos <= 8; pos++) {
                    if (Track.PCon[RaceRes[3][pos]] == -3) {
                        Track.PCon[RaceRes[3][pos]] = -2;
                    }
                }
                for (int pos = 5; pos <= 8; pos++) {
                    if (Track.PCon[RaceRes[4][pos]] == -3) {
                        Track.PCon[RaceRes[4][pos]] = -2;
                    }
                }
            }
            if (RaceCurrent == 3) {
                for (int pos = 1; pos <= 4; pos++) {
                    if (Track.PCon[RaceRes[1][pos]] == -3) {
                        Track.PCon[RaceRes[1][pos]] = -2;
                    }
                }
                for (int pos = 1; pos <= 4; pos++) {
                    if (Track.PCon[RaceRes[2][pos]] == -3) {
                        Track.PCon[RaceRes[2][pos]] = -2;
                    }
                }
            }
            if (RaceCurrent == 4) {
                for (int pos = 1; pos <= 4; pos++) {
                    if (Track.PCon[RaceRes[3][pos]] == -3) {
                        Track.PCon[RaceRes[3][pos]] = -2;
                    }
                }
            }
        }
        if (Leag("AT")) {
            Track.PitStopRej = false;
            // Marathon, type 11: one 5-lap race in random order. Every entered pilot starts at
            // once at PCoor Track.Len - slot.
            if (Track.SorevnType[Main.RC] == 11) {
                RaceCount = 1;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 5;
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                DoQualJereb(0);
                MakeChangeXarSector(1);
                for (int p = 1; p <= 60; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    int place = 0;
                    for (int pos = 1; pos <= 24; pos++) {
                        if (QualJereb[pos] == p) {
                            place = pos;
                        }
                    }
                    if (Track.PCon[p] == 0) {
                        Track.PCoor[p] = Track.Len - place;
                        Track.PCon[p] = 1;
                    }
                }
            }
            // 5000 m, type 12: two semifinals of 12 taken from alternate QualJereb slots, then a
            // final with the top 6 of each. MD.RacePosUp 6 equals the number of places per
            // semifinal marked -2.
            if (Track.SorevnType[Main.RC] == 12) {
                MD.RacePosUp = 6;
                RaceCount = 3;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 3;
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "1-й полуфинал";
                }
                if (race == 2) {
                    RaceNam = "2-й полуфинал";
                }
                if (race == 3) {
                    RaceNam = "Финал";
                }
                MakeChangeXarSector(2);
                if (RaceCurrent <= 2) {
                    // Heat 1 draws its own order after the entry rule and then sets every pilot to
                    // -4, or -5 if injured or at Nastr.Val[p][7] 1. The draw has already captured
                    // the eligible pilots, and the line-up loop below lifts this heat's pilots to
                    // 1.
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            if (!Track.PA[p]) {
                                Track.PCon[p] = -6;
                            } else {
                                Track.PCon[p] = 0;
                                if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                                    Track.PCon[p] = -5;
                                }
                                if (Pilot.Inj[p] > 0) {
                                    Track.PCon[p] = -5;
                                }
                            }
                        }
                        DoQualJereb(0);
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    // For each earlier semifinal, places 1 to 6 become -2 and places 7 to 12
                    // become -3.
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 12; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 6) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 12; pos++) {
                        // Slot formula (pos - 1) * 2 + heat: semifinal 1 takes odd slots 1 to 23
                        // and semifinal 2 takes even slots 2 to 24.
                        int pilot = QualJereb[((pos - 1) * 2) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
                // Final: everyone at -2 or higher drops to -3. The line-up is place 1 of heat 1,
                // place 1 of heat 2, place 2 of heat 1 and so on; count runs from 1 to 12 and
                // PCoor is Track.Len - count.
                if (RaceCurrent == 3) {
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 6; pos++) {
                        for (int heat = 1; heat <= 2; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
            }
            // 800 m, type 13: three heats of 8 by stride 3, taken from the order BeforeRace drew,
            // with the top 3 of each going to a 9-pilot final. Heat 1 sets PCon to -4 or -5
            // without drawing and relies on that earlier draw.
            if (Track.SorevnType[Main.RC] == 13) {
                MD.RacePosUp = 3;
                RaceCount = 4;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 2;
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "1-й полуфинал";
                }
                if (race == 2) {
                    RaceNam = "2-й полуфинал";
                }
                if (race == 3) {
                    RaceNam = "3-й полуфинал";
                }
                if (race == 4) {
                    RaceNam = "Финал";
                }
                MakeChangeXarSector(2);
                if (RaceCurrent <= 3) {
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 8; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 3) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 8; pos++) {
                        int pilot = QualJereb[((pos - 1) * 3) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
                if (RaceCurrent == 4) {
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 3; pos++) {
                        for (int heat = 1; heat <= 3; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
            }
            // 200 m, type 14: four heats of 6 by stride 4, taken from BeforeRace's draw. The top 2
            // of each go to an 8-pilot final, lined up by place and then by heat.
            if (Track.SorevnType[Main.RC] == 14) {
                MD.RacePosUp = 2;
                RaceCount = 5;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 1;
                int race = RaceCurrent;
                if (race == 1) {
                    RaceNam = "1-й забег";
                }
                if (race == 2) {
                    RaceNam = "2-й забег";
                }
                if (race == 3) {
                    RaceNam = "3-й забег";
                }
                if (race == 4) {
                    RaceNam = "4-й забег";
                }
                if (race == 5) {
                    RaceNam = "Финал";
                }
                MakeChangeXarSector(3);
                if (RaceCurrent <= 4) {
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 6; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 2) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 6; pos++) {
                        int pilot = QualJereb[((pos - 1) * 4) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
                if (RaceCurrent == 5) {
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 2; pos++) {
                        for (int heat = 1; heat <= 4; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
            }
        }
        if (Leag("LZ")) {
            EstafetMode = 0;
            Track.PitStopRej = false;
            // 50 km (type 20) and mass start (type 18) are single races with everyone starting at
            // once. The 50 km orders at random; the mass start orders by LichPosAbs, lowest first.
            if ((Track.SorevnType[Main.RC] == 20) | (Track.SorevnType[Main.RC] == 18)) {
                RaceCount = 1;
                Track.QualMode = 0;
                ScKoef = 1;
                if (Track.SorevnType[Main.RC] == 20) {
                    Track.TotalLap = 4;
                }
                if (Track.SorevnType[Main.RC] == 18) {
                    Track.TotalLap = 3;
                }
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                if (Track.SorevnType[Main.RC] == 20) {
                    DoQualJereb(0);
                }
                if (Track.SorevnType[Main.RC] == 18) {
                    DoQualJereb(1);
                }
                MakeChangeXarSector(1);
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    int place = 0;
                    for (int pos = 1; pos <= 24; pos++) {
                        if (QualJereb[pos] == p) {
                            place = pos;
                        }
                    }
                    if (Track.PCon[p] == 0) {
                        Track.PCoor[p] = Track.Len - place;
                        Track.PCon[p] = 1;
                        // The mass start sets PCon in waves of 4 slots: slots 1 to 4 keep 1, 5 to
                        // 8 get 3, 9 to 12 get 4, and 13 onward get 5. Slot 10, for example,
                        // starts at PCoor Track.Len - 10 with PCon 4.
                        if (Track.SorevnType[Main.RC] == 18) {
                            if ((place >= 5) & (place <= 8)) {
                                Track.PCon[p] = 3;
                            }
                            if ((place >= 9) & (place <= 12)) {
                                Track.PCon[p] = 4;
                            }
                            if (place >= 13) {
                                Track.PCon[p] = 5;
                            }
                        }
                    }
                }
            }
            // Relay, type 19: each team's start place comes from Track.TeamPos. The first pilot
            // starts at PCoor Track.Len - place with PCon 1, and the second waits at PCon -5,
            // PCoor -2 until Estafet_Change hands over. A team with either pilot injured or at
            // Nastr.Val[..][7] 1 is skipped and keeps the -5 set on the first heat.
            if (Track.SorevnType[Main.RC] == 19) {
                RaceCount = 1;
                EstafetMode = 1;
                RaceNam = "";
                Track.QualMode = 0;
                Track.TotalLap = 4;
                MakeChangeXarSector(0);
                // Here startPos is indexed by team number from 1 to 20, not by pilot.
                for (int t = 1; t <= 20; t++) {
                    startPos[t] = Track.TeamPos(t);
                }
                for (int t = 1; t <= 20; t++) {
                    if (Team.TA[t]) {
                        int first = Team.GetPilotTeam(t, 1);
                        int second = Team.GetPilotTeam(t, 2);
                        if ((Pilot.Inj[first] == 0) & (Pilot.Inj[second] == 0) & (Nastr.Val[first][7] != 1) & (Nastr.Val[second][7] != 1)) {
                            Track.Energy[first] = 5;
                            Track.Energy[second] = 5;
                            Track.PCon[first] = 1;
                            Track.PCon[second] = -5;
                            Track.PCoor[first] = Track.Len - startPos[t];
                            Track.PCoor[second] = -2;
                        }
                    }
                }
            }
            // The 15 km, type 15, is an interval start through the queue: QualMode 1, PCon 0 and a
            // random order. The pursuit, type 16, starts everyone at once with PCon 1, placed by
            // the previous stage's result.
            if ((Track.SorevnType[Main.RC] == 15) | (Track.SorevnType[Main.RC] == 16)) {
                RaceCount = 1;
                if (Track.SorevnType[Main.RC] == 15) {
                    Track.QualMode = 1;
                }
                if (Track.SorevnType[Main.RC] == 16) {
                    Track.QualMode = 0;
                }
                ScKoef = 1;
                if (Track.SorevnType[Main.RC] == 16) {
                    Track.TotalLap = 3;
                } else {
                    Track.TotalLap = 2;
                }
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        if (Track.QualMode == 1) {
                            Track.PCon[p] = 0;
                        } else {
                            Track.PCon[p] = 1;
                        }
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                MakeChangeXarSector(1);
                if (Track.SorevnType[Main.RC] == 15) {
                    DoQualJereb(0);
                }
                for (int p = 1; p <= 60; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    int place = 0;
                    if (Track.SorevnType[Main.RC] == 15) {
                        for (int pos = 1; pos <= 24; pos++) {
                            if (QualJereb[pos] == p) {
                                place = pos;
                            }
                        }
                    }
                    if (Track.SorevnType[Main.RC] == 16) {
                        // The pursuit start place is the pilot's finishing place on stage Main.RC
                        // - 1. A place of 0 means the pilot has none and excludes it with -5.
                        place = Hist.PilotFinishPlaceInGP(p, Main.RC - 1);
                        if (place == 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                    if (Track.PCon[p] == 1) {
                        Track.PCoor[p] = Track.Len - place;
                        // The pursuit bands PCon by place: 1 and 2 keep 1; the pairs 3-4, 5-6, 7-8
                        // and 9-10 get 3 to 6; places 11 to 13 get 7; and 14 onward get 8. Fifth
                        // place, for example, starts at PCoor Track.Len - 5 with PCon 4.
                        if (Track.SorevnType[Main.RC] == 16) {
                            if ((place >= 3) & (place <= 4)) {
                                Track.PCon[p] = 3;
                            }
                            if ((place >= 5) & (place <= 6)) {
                                Track.PCon[p] = 4;
                            }
                            if ((place >= 7) & (place <= 8)) {
                                Track.PCon[p] = 5;
                            }
                            if ((place >= 9) & (place <= 10)) {
                                Track.PCon[p] = 6;
                            }
                            if ((place >= 11) & (place <= 13)) {
                                Track.PCon[p] = 7;
                            }
                            if (place >= 14) {
                                Track.PCon[p] = 8;
                            }
                        }
                    }
                }
            }
            // Sprint, type 17: three quarterfinals of 6 by stride 3 from BeforeRace's draw with
            // the top 4 through, two semifinals of 6 with the top 3 through, and a 6-pilot final.
            if (Track.SorevnType[Main.RC] == 17) {
                int race = RaceCurrent;
                if ((race <= 3) & (race >= 1)) {
                    MD.RacePosUp = 4;
                }
                if ((race <= 5) & (race >= 4)) {
                    MD.RacePosUp = 3;
                }
                Track.QualMode = 0;
                RaceCount = 6;
                Track.TotalLap = 1;
                Track.PitStopRej = false;
                if ((race <= 3) & (race >= 1)) {
                    MakeChangeXarSector(3);
                    RaceNam = "1/4, Забег " + RaceCurrent;
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 6; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 4) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 6; pos++) {
                        int pilot = QualJereb[((pos - 1) * 3) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
                if ((race <= 5) & (race >= 4)) {
                    MakeChangeXarSector(0);
                    RaceNam = "Полуфинал " + (RaceCurrent - 3);
                    // Before semifinal 2, semifinal 1's places 4 to 6 are set to -3 and its top 3
                    // are kept at -2.
                    if (RaceCurrent == 5) {
                        Track.PCon[RaceRes[4][4]] = -3;
                        Track.PCon[RaceRes[4][5]] = -3;
                        Track.PCon[RaceRes[4][6]] = -3;
                        Track.PCon[RaceRes[4][1]] = -2;
                        Track.PCon[RaceRes[4][2]] = -2;
                        Track.PCon[RaceRes[4][3]] = -2;
                    }
                    // Before semifinal 1, every pilot at -1 or higher drops to -3, and only the
                    // six bound for semifinal 2 are marked -2. Semifinal 1's line-up below sets
                    // its own six pilots to 1.
                    if (RaceCurrent == 4) {
                        for (int p = 1; p <= 60; p++) {
                            if (Track.PCon[p] >= -1) {
                                Track.PCon[p] = -3;
                            }
                        }
                        Track.PCon[RaceRes[2][1]] = -2;
                        Track.PCon[RaceRes[1][2]] = -2;
                        Track.PCon[RaceRes[3][2]] = -2;
                        Track.PCon[RaceRes[2][3]] = -2;
                        Track.PCon[RaceRes[1][4]] = -2;
                        Track.PCon[RaceRes[3][4]] = -2;
                    }
                    // The semifinals cross the quarterfinals, written as heat/place. Semifinal 1
                    // takes 1/1, 3/1, 2/2, 1/3, 3/3 and 2/4; semifinal 2 takes the other six
                    // finishers through: 2/1, 1/2, 3/2, 2/3, 1/4 and 3/4.
                    for (int pos = 1; pos <= 6; pos++) {
                        int current = RaceCurrent;
                        int pilot;
                        if ((pos == 1) & (current == 4)) {
                            pilot = RaceRes[1][1];
                        } else {
                            pilot = 0;
                        }
                        if ((pos == 2) & (current == 4)) {
                            pilot = RaceRes[3][1];
                        }
                        if ((pos == 3) & (current == 4)) {
                            pilot = RaceRes[2][2];
                        }
                        if ((pos == 4) & (current == 4)) {
                            pilot = RaceRes[1][3];
                        }
                        if ((pos == 5) & (current == 4)) {
                            pilot = RaceRes[3][3];
                        }
                        if ((pos == 6) & (current == 4)) {
                            pilot = RaceRes[2][4];
                        }
                        if ((pos == 1) & (current == 5)) {
                            pilot = RaceRes[2][1];
                        }
                        if ((pos == 2) & (current == 5)) {
                            pilot = RaceRes[1][2];
                        }
                        if ((pos == 3) & (current == 5)) {
                            pilot = RaceRes[3][2];
                        }
                        if ((pos == 4) & (current == 5)) {
                            pilot = RaceRes[2][3];
                        }
                        if ((pos == 5) & (current == 5)) {
                            pilot = RaceRes[1][4];
                        }
                        if ((current == 5) & (pos == 6)) {
                            pilot = RaceRes[3][4];
                        }
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                    }
                }
                // Final: the top 3 of both semifinals, interleaved by place, start from PCoor
                // Track.Len - 1 down to Track.Len - 6.
                if (RaceCurrent == 6) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Финал";
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 3; pos++) {
                        for (int heat = 4; heat <= 5; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
            }
        }
        if (Leag("BI")) {
            EstafetMode = 0;
            Track.PitStopRej = false;
            // Mass start, type 44: one race with everyone starting at once, ordered by LichPosAbs
            // so the lowest value takes slot 1 and the largest PCoor, Track.Len - 1.
            if (Track.SorevnType[Main.RC] == 44) {
                RaceCount = 1;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 3;
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        Track.PCon[p] = 0;
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                DoQualJereb(1);
                MakeChangeXarSector(1);
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    int place = 0;
                    for (int pos = 1; pos <= 24; pos++) {
                        if (QualJereb[pos] == p) {
                            place = pos;
                        }
                    }
                    if (Track.PCon[p] == 0) {
                        Track.PCoor[p] = Track.Len - place;
                        Track.PCon[p] = 1;
                    }
                }
            }
            // Same relay layout as LZ type 19, over 5 laps.
            if (Track.SorevnType[Main.RC] == 45) {
                RaceCount = 1;
                EstafetMode = 1;
                RaceNam = "";
                Track.QualMode = 0;
                Track.TotalLap = 5;
                MakeChangeXarSector(0);
                for (int t = 1; t <= 20; t++) {
                    startPos[t] = Track.TeamPos(t);
                }
                for (int t = 1; t <= 20; t++) {
                    if (Team.TA[t]) {
                        int first = Team.GetPilotTeam(t, 1);
                        int second = Team.GetPilotTeam(t, 2);
                        if ((Pilot.Inj[first] == 0) & (Pilot.Inj[second] == 0) & (Nastr.Val[first][7] != 1) & (Nastr.Val[second][7] != 1)) {
                            Track.Energy[first] = 5;
                            Track.Energy[second] = 5;
                            Track.PCon[first] = 1;
                            Track.PCon[second] = -5;
                            Track.PCoor[first] = Track.Len - startPos[t];
                            Track.PCoor[second] = -2;
                        }
                    }
                }
            }
            // Sprint (41) and individual (42) release starters from a random queue. Pursuit (43)
            // starts everyone at once from the previous stage's places, with PCon banded the same
            // way as in the LZ pursuit.
            if ((Track.SorevnType[Main.RC] == 41) | (Track.SorevnType[Main.RC] == 42) | (Track.SorevnType[Main.RC] == 43)) {
                RaceCount = 1;
                if (Track.SorevnType[Main.RC] == 41) {
                    Track.QualMode = 1;
                }
                if (Track.SorevnType[Main.RC] == 42) {
                    Track.QualMode = 1;
                }
                if (Track.SorevnType[Main.RC] == 43) {
                    Track.QualMode = 0;
                }
                ScKoef = 1;
                Track.TotalLap = 3;
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        if (Track.QualMode == 1) {
                            Track.PCon[p] = 0;
                        } else {
                            Track.PCon[p] = 1;
                        }
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                MakeChangeXarSector(1);
                if (Track.SorevnType[Main.RC] == 41) {
                    DoQualJereb(0);
                }
                if (Track.SorevnType[Main.RC] == 42) {
                    DoQualJereb(0);
                }
                for (int p = 1; p <= 60; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    int place = 0;
                    if ((Track.SorevnType[Main.RC] == 41) | (Track.SorevnType[Main.RC] == 42)) {
                        for (int pos = 1; pos <= 24; pos++) {
                            if (QualJereb[pos] == p) {
                                place = pos;
                            }
                        }
                    }
                    if (Track.SorevnType[Main.RC] == 43) {
                        place = Hist.PilotFinishPlaceInGP(p, Main.RC - 1);
                        if (place == 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                    if (Track.PCon[p] == 1) {
                        Track.PCoor[p] = Track.Len - place;
                        if (Track.SorevnType[Main.RC] == 43) {
                            if ((place >= 3) & (place <= 4)) {
                                Track.PCon[p] = 3;
                            }
                            if ((place >= 5) & (place <= 6)) {
                                Track.PCon[p] = 4;
                            }
                            if ((place >= 7) & (place <= 8)) {
                                Track.PCon[p] = 5;
                            }
                            if ((place >= 9) & (place <= 10)) {
                                Track.PCon[p] = 6;
                            }
                            if ((place >= 11) & (place <= 13)) {
                                Track.PCon[p] = 7;
                            }
                            if (place >= 14) {
                                Track.PCon[p] = 8;
                            }
                        }
                    }
                }
            }
        }
        // KO type 33 is a single three-lap race.
        if (Leag("KO") & (Track.SorevnType[Main.RC] == 33)) {
            RaceCount = 1;
            Track.QualMode = 0;
            ScKoef = 1;
            Track.TotalLap = 3;
            Track.PitStopRej = false;
            for (int p = 1; p <= 60; p++) {
                if (!Track.PA[p]) {
                    Track.PCon[p] = -6;
                } else {
                    Track.PCon[p] = 0;
                    if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                        Track.PCon[p] = -5;
                    }
                    if (Pilot.Inj[p] > 0) {
                        Track.PCon[p] = -5;
                    }
                }
            }
            // The final stage 18 orders by LichPosAbs, lowest first; other stages draw at random.
            // Everyone entered then starts at once at PCoor Track.Len - slot.
            if (Main.RC != 18) {
                DoQualJereb(0);
            } else {
                DoQualJereb(1);
            }
            for (int p = 1; p <= 60; p++) {
                Track.Energy[p] = 5;
                Track.PCoor[p] = -2;
            }
            MakeChangeXarSector(1);
            for (int p = 1; p <= Pilot.TotalCount; p++) {
                if (Track.PA[p] && Track.PCon[p] == 0) {
                    int place = 0;
                    for (int pos = 1; pos <= 24; pos++) {
                        if (QualJereb[pos] == p) {
                            place = pos;
                        }
                    }
                    Track.PCoor[p] = Track.Len - place;
                    Track.PCon[p] = 1;
                }
            }
        }
        if (Leag("F2")) {
            // A stage with an empty name runs qualifying and then a 2-lap race with pit stops, as
            // F1 does. A named stage, one of the "Спринт" stages from DopLoad_League, runs a
            // single race.
            if (Track.SorevnName[Main.RC].equals("")) {
                RaceCount = 2;
                int race = RaceCurrent;
                if (race == 1) {
                    stage = 2;
                }
                if (race == 2) {
                    stage = 1;
                }
                if (stage == 2) {
                    Track.QualMode = 1;
                    ScKoef = 0;
                    Track.TotalLap = 1;
                    Track.PitStopRej = false;
                    RaceNam = "Квалификация";
                }
                if (stage == 1) {
                    for (int p = 1; p <= Pilot.TotalCount; p++) {
                        startPos[p] = 0;
                        for (int pos = 1; pos <= Team.Count * 2; pos++) {
                            if (RaceRes[1][pos] == p) {
                                startPos[p] = pos;
                            }
                        }
                    }
                    Track.QualMode = 0;
                    ScKoef = 1;
                    Track.TotalLap = 2;
                    Track.PitStopRej = true;
                    RaceNam = "Гонка";
                }
                if ((stage >= 1) & (stage <= 2)) {
                    for (int p = 1; p <= 60; p++) {
                        if (!Track.PA[p]) {
                            Track.PCon[p] = -6;
                        } else {
                            if (Track.QualMode == 1) {
                                Track.PCon[p] = 0;
                            } else {
                                Track.PCon[p] = 1;
                            }
                            if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                                Track.PCon[p] = -5;
                            }
                            if (Pilot.Inj[p] > 0) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                }
                if (stage == 2) {
                    DoQualJereb(0);
                    for (int p = 1; p <= 60; p++) {
                        Track.Energy[p] = 5;
                        Track.PCoor[p] = -2;
                    }
                    MakeChangeXarSector(0);
                }
                if (stage == 1) {
                    for (int p = 1; p <= 60; p++) {
                        if (startPos[p] > 0) {
                            Track.PCoor[p] = Track.Len - startPos[p];
                        }
                    }
                    MakeChangeXarSector(1);
                }
            }
            if (!Track.SorevnName[Main.RC].equals("")) {
                RaceCount = 1;
                Track.QualMode = 0;
                ScKoef = 1;
                Track.TotalLap = 2;
                Track.PitStopRej = true;
                RaceNam = "";
                for (int p = 1; p <= 60; p++) {
                    if (!Track.PA[p]) {
                        Track.PCon[p] = -6;
                    } else {
                        if (Track.QualMode == 1) {
                            Track.PCon[p] = 0;
                        } else {
                            Track.PCon[p] = 1;
                        }
                        if (Pilot.PTeam[p] == Main.YT && Nastr.Val[p][7] == 1) {
                            Track.PCon[p] = -5;
                        }
                        if (Pilot.Inj[p] > 0) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                for (int p = 1; p <= Pilot.TotalCount; p++) {
                    Track.Energy[p] = 5;
                    Track.PCoor[p] = -2;
                    Track.PLap[p] = 0;
                    if (Track.PCon[p] == 1) {
                        // With the reversal below, last stage's winner starts tenth at PCoor
                        // Track.Len - 10 and tenth place starts first. A place of 0 sends the
                        // pilot to Team.Count * 2, and places above 10 are kept.
                        int place = Hist.PilotFinishPlaceInGP(p, Main.RC - 1);
                        // The top ten of the previous race start in reverse order
                        if ((place >= 1) & (place <= 10)) {
                            place = 11 - place;
                        }
                        if (place == 0) {
                            place = Team.Count * 2;
                        }
                        Track.PCoor[p] = Track.Len - place;
                    }
                }
                MakeChangeXarSector(1);
            }
        }
        // SC: four quarterfinals of 4, two semifinals, a small final and a final. The championship
        // stage, the one with a non-empty name, gets ScKoef 2.
        if (Leag("SC")) {
            MD.RacePosUp = 0;
            if (Track.SorevnName[Main.RC].equals("")) {
                ScKoef = 1;
            } else {
                ScKoef = 2;
            }
            Track.QualMode = 0;
            RaceCount = 8;
            Track.TotalLap = 1;
            Track.PitStopRej = false;
            int race = RaceCurrent;
            if ((race <= 4) & (race >= 1)) {
                MD.RacePosUp = 2;
                MakeChangeXarSector(3);
                RaceNam = "1/4, № " + RaceCurrent;
                if (RaceCurrent == 1) {
                    for (int p = 1; p <= 60; p++) {
                        Track.PCon[p] = -4;
                        if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                            Track.PCon[p] = -5;
                        }
                    }
                }
                for (int r = 1; r < RaceCurrent; r++) {
                    for (int pos = 1; pos <= 8; pos++) {
                        int pilot = RaceRes[r][pos];
                        if (pilot > 0) {
                            if (pos <= 2) {
                                Track.PCon[pilot] = -2;
                            } else {
                                Track.PCon[pilot] = -3;
                            }
                        }
                    }
                }
                // Quarterfinal h takes slots h, h+4, h+8 and h+12 of BeforeRace's draw. Unlike
                // most formats, PCoor is 5 - pos, running from 4 down to 1, rather than counted
                // from Track.Len, and PLap starts at 1.
                for (int pos = 1; pos <= 4; pos++) {
                    int pilot = QualJereb[((pos - 1) * 4) + RaceCurrent];
                    if (pilot > 0) {
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 1;
                        Track.PCoor[pilot] = 5 - pos;
                        Track.Energy[pilot] = 5;
                    }
                }
            }
            if ((race <= 6) & (race >= 5)) {
                MD.RacePosUp = 2;
                MakeChangeXarSector(0);
                RaceNam = "Полуфинал " + (RaceCurrent - 4);
                // Before semifinal 1, everyone at -1 or higher drops to -3. The four bound for
                // semifinal 2, the winners of quarterfinals 3 and 4 and the runners-up of 1 and 2,
                // are marked -2.
                if (RaceCurrent == 5) {
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -1) {
                            Track.PCon[p] = -3;
                        }
                    }
                    Track.PCon[RaceRes[3][1]] = -2;
                    Track.PCon[RaceRes[4][1]] = -2;
                    Track.PCon[RaceRes[1][2]] = -2;
                    Track.PCon[RaceRes[2][2]] = -2;
                }
                // Before semifinal 2, semifinal 1's places 3 and 4 go to -3 and places 1 and 2 go
                // to -2. Heats 7 and 8 still set their own line-ups to 1.
                if (RaceCurrent == 6) {
                    Track.PCon[RaceRes[5][3]] = -3;
                    Track.PCon[RaceRes[5][4]] = -3;
                    Track.PCon[RaceRes[5][1]] = -2;
                    Track.PCon[RaceRes[5][2]] = -2;
                }
                for (int pos = 1; pos <= 4; pos++) {
                    int current = RaceCurrent;
                    int pilot;
                    if ((pos == 1) & (current == 5)) {
                        pilot = RaceRes[1][1];
                    } else {
                        pilot = 0;
                    }
                    if ((pos == 2) & (current == 5)) {
                        pilot = RaceRes[2][1];
                    }
                    if ((pos == 3) & (current == 5)) {
                        pilot = RaceRes[3][2];
                    }
                    if ((pos == 4) & (current == 5)) {
                        pilot = RaceRes[4][2];
                    }
                    if ((pos == 1) & (current == 6)) {
                        pilot = RaceRes[3][1];
                    }
                    if ((pos == 2) & (current == 6)) {
                        pilot = RaceRes[4][1];
                    }
                    if ((pos == 3) & (current == 6)) {
                        pilot = RaceRes[1][2];
                    }
                    if ((current == 6) & (pos == 4)) {
                        pilot = RaceRes[2][2];
                    }
                    Track.PCon[pilot] = 1;
                    Track.PLap[pilot] = 1;
                    Track.PCoor[pilot] = 5 - pos;
                }
            }
            // Small final: places 3 and 4 of both semifinals, interleaved, at PCoor 4 down to 1.
            if (RaceCurrent == 7) {
                MakeChangeXarSector(0);
                Track.QualMode = 0;
                RaceNam = "Малый финал";
                int count = 0;
                for (int pos = 3; pos <= 4; pos++) {
                    for (int heat = 5; heat <= 6; heat++) {
                        int pilot = RaceRes[heat][pos];
                        count++;
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 1;
                        Track.PCoor[pilot] = 5 - count;
                    }
                }
            }
            // Final: places 1 and 2 of both semifinals at PCoor 5 down to 2, one point above the
            // small final's range.
            if (RaceCurrent == 8) {
                MakeChangeXarSector(0);
                Track.QualMode = 0;
                RaceNam = "Финал";
                for (int p = 1; p <= 60; p++) {
                    if (Track.PCon[p] >= -2) {
                        Track.PCon[p] = -3;
                    }
                }
                int count = 0;
                for (int pos = 1; pos <= 2; pos++) {
                    for (int heat = 5; heat <= 6; heat++) {
                        int pilot = RaceRes[heat][pos];
                        count++;
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 1;
                        Track.PCoor[pilot] = 6 - count;
                    }
                }
            }
        }
        // ST sets heats and laps by type: the 1500 m has 4 heats and 4 laps, the 1000 m 7 heats
        // and 3 laps, the 500 m 12 heats and 2 laps, and the relay 1 race and 4 laps.
        if (Leag("ST")) {
            ScKoef = 1;
            Track.QualMode = 0;
            if (Track.SorevnType[Main.RC] == 1) {
                RaceCount = 4;
            }
            if (Track.SorevnType[Main.RC] == 2) {
                RaceCount = 7;
            }
            if (Track.SorevnType[Main.RC] == 3) {
                RaceCount = 12;
            }
            if (Track.SorevnType[Main.RC] == 4) {
                RaceCount = 1;
            }
            if (Track.SorevnType[Main.RC] == 1) {
                Track.TotalLap = 4;
            }
            if (Track.SorevnType[Main.RC] == 2) {
                Track.TotalLap = 3;
            }
            if (Track.SorevnType[Main.RC] == 3) {
                Track.TotalLap = 2;
            }
            if (Track.SorevnType[Main.RC] == 4) {
                Track.TotalLap = 4;
            }
            Track.PitStopRej = false;
            if (Track.SorevnType[Main.RC] == 4) {
                EstafetMode = 1;
                RaceNam = "";
                Track.QualMode = 0;
                MakeChangeXarSector(0);
                for (int t = 1; t <= 20; t++) {
                    startPos[t] = Track.TeamPos(t);
                }
                for (int t = 1; t <= 20; t++) {
                    if (Team.TA[t]) {
                        int first = Team.GetPilotTeam(t, 1);
                        int second = Team.GetPilotTeam(t, 2);
                        if ((Pilot.Inj[first] == 0) & (Pilot.Inj[second] == 0) & (Nastr.Val[first][7] != 1) & (Nastr.Val[second][7] != 1)) {
                            Track.Energy[first] = 5;
                            Track.Energy[second] = 5;
                            Track.PCon[first] = 1;
                            Track.PCon[second] = -5;
                            Track.PCoor[first] = Track.Len - startPos[t];
                            Track.PCoor[second] = -2;
                        }
                    }
                }
            }
            // 1500 m: heats 1 to 3 take 8 pilots each by stride 3, with the top 3 going through.
            // Heat 4 is a 9-pilot final that interleaves places 1 to 3 of the three heats.
            if (Track.SorevnType[Main.RC] == 1) {
                if (RaceCurrent == 4) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Финал";
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 3; pos++) {
                        for (int heat = 1; heat <= 3; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
                int race = RaceCurrent;
                if ((race <= 3) & (race >= 1)) {
                    MD.RacePosUp = 3;
                    MakeChangeXarSector(3);
                    Track.QualMode = 0;
                    RaceNam = "Отбор №" + RaceCurrent;
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 8; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 3) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 8; pos++) {
                        int pilot = QualJereb[((pos - 1) * 3) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
            }
            // 1000 m: four qualifiers of 6 by stride 4 with the top 3 through, then two semifinals
            // of 6, then a 6-pilot final from semifinal places 1 to 3.
            if (Track.SorevnType[Main.RC] == 2) {
                MD.RacePosUp = 3;
                if (RaceCurrent == 7) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Финал";
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    int count = 0;
                    for (int pos = 1; pos <= 3; pos++) {
                        for (int heat = 5; heat <= 6; heat++) {
                            int pilot = RaceRes[heat][pos];
                            count++;
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - count;
                        }
                    }
                }
                int race = RaceCurrent;
                // Semifinals, written as heat/place: semifinal 1 takes 1/1, 3/1, 2/2, 4/2, 1/3 and
                // 3/3, and semifinal 2 takes the other six qualifier finishers 2/1, 4/1, 1/2, 3/2,
                // 2/3 and 4/3. Before semifinal 2, semifinal 1's top 3 are marked -2 and its
                // places 4 to 6 are marked -3.
                if ((race == 6) | (race == 5)) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Полуфинал №" + (RaceCurrent - 4);
                    for (int p = 1; p <= 60; p++) {
                        if (Track.PCon[p] >= -2) {
                            Track.PCon[p] = -3;
                        }
                    }
                    if (RaceCurrent == 6) {
                        Track.PCon[RaceRes[5][4]] = -3;
                        Track.PCon[RaceRes[5][5]] = -3;
                        Track.PCon[RaceRes[5][6]] = -3;
                        Track.PCon[RaceRes[5][1]] = -2;
                        Track.PCon[RaceRes[5][2]] = -2;
                        Track.PCon[RaceRes[5][3]] = -2;
                    }
                    for (int pos = 1; pos <= 6; pos++) {
                        int current = RaceCurrent;
                        int pilot;
                        if ((pos == 1) & (current == 5)) {
                            pilot = RaceRes[1][1];
                        } else {
                            pilot = 0;
                        }
                        if ((pos == 2) & (current == 5)) {
                            pilot = RaceRes[3][1];
                        }
                        if ((pos == 3) & (current == 5)) {
                            pilot = RaceRes[2][2];
                        }
                        if ((pos == 4) & (current == 5)) {
                            pilot = RaceRes[4][2];
                        }
                        if ((pos == 5) & (current == 5)) {
                            pilot = RaceRes[1][3];
                        }
                        if ((pos == 6) & (current == 5)) {
                            pilot = RaceRes[3][3];
                        }
                        if ((pos == 1) & (current == 6)) {
                            pilot = RaceRes[2][1];
                        }
                        if ((pos == 2) & (current == 6)) {
                            pilot = RaceRes[4][1];
                        }
                        if ((pos == 3) & (current == 6)) {
                            pilot = RaceRes[1][2];
                        }
                        if ((pos == 4) & (current == 6)) {
                            pilot = RaceRes[3][2];
                        }
                        if ((pos == 5) & (current == 6)) {
                            pilot = RaceRes[2][3];
                        }
                        if ((current == 6) & (pos == 6)) {
                            pilot = RaceRes[4][3];
                        }
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                    }
                }
                if ((race <= 4) & (race >= 1)) {
                    MakeChangeXarSector(3);
                    Track.QualMode = 0;
                    RaceNam = "Отбор №" + RaceCurrent;
                    if (RaceCurrent == 1) {
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 6; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 3) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 6; pos++) {
                        int pilot = QualJereb[((pos - 1) * 4) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
            }
            // 500 m: heats 1 to 4 qualify unseeded pilots in fours. Heats 5 to 8 are quarterfinals
            // that add seeds from Track.PilotOnLichPosAbs. Heats 9 and 10 are semifinals, heat 11
            // is final B and heat 12 is final A. MD.RacePosUp is 2 through heat 10 and 0 in the
            // finals.
            if (Track.SorevnType[Main.RC] == 3) {
                MD.RacePosUp = 0;
                if (RaceCurrent <= 10) {
                    MD.RacePosUp = 2;
                }
                int race = RaceCurrent;
                if ((race <= 12) & (race >= 11)) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    if (race == 11) {
                        RaceNam = "Финал B";
                    }
                    if (race == 12) {
                        RaceNam = "Финал A";
                    }
                    if (race == 12) {
                        for (int p = 1; p <= 60; p++) {
                            if (Track.PCon[p] >= -2) {
                                Track.PCon[p] = -3;
                            }
                        }
                    }
                    if (RaceCurrent == 11) {
                        for (int p = 1; p <= 60; p++) {
                            if (Track.PCon[p] >= -2) {
                                Track.PCon[p] = -2;
                            }
                        }
                    }
                    // Final A takes places 1 and 2 of semifinals 9 and 10, and final B takes
                    // places 3 and 4. Final B runs first and holds everyone at -2 or higher at -2;
                    // final A first drops them all to -3.
                    for (int pos = 1; pos <= 4; pos++) {
                        int current = RaceCurrent;
                        int pilot;
                        if ((pos == 1) & (current == 12)) {
                            pilot = RaceRes[9][1];
                        } else {
                            pilot = 0;
                        }
                        if ((pos == 2) & (current == 12)) {
                            pilot = RaceRes[10][1];
                        }
                        if ((pos == 3) & (current == 12)) {
                            pilot = RaceRes[9][2];
                        }
                        if ((pos == 4) & (current == 12)) {
                            pilot = RaceRes[10][2];
                        }
                        if ((pos == 1) & (current == 11)) {
                            pilot = RaceRes[9][3];
                        }
                        if ((pos == 2) & (current == 11)) {
                            pilot = RaceRes[10][3];
                        }
                        if ((pos == 3) & (current == 11)) {
                            pilot = RaceRes[9][4];
                        }
                        if ((current == 11) & (pos == 4)) {
                            pilot = RaceRes[10][4];
                        }
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                    }
                }
                // Semifinal 9 takes the winners of quarterfinals 5 and 6 and the runners-up of 7
                // and 8; semifinal 10 takes the reverse. Before the line-up, places 1 and 2 of
                // rows 5 to 10 are marked -2 and places 3 and 4 are marked -3.
                if ((race <= 10) & (race >= 9)) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Полуфинал №" + (RaceCurrent - 8);
                    for (int r = 5; r <= 10; r++) {
                        for (int pos = 1; pos <= 2; pos++) {
                            Track.PCon[RaceRes[r][pos]] = -2;
                        }
                        for (int pos = 3; pos <= 4; pos++) {
                            Track.PCon[RaceRes[r][pos]] = -3;
                        }
                    }
                    for (int pos = 1; pos <= 4; pos++) {
                        int current = RaceCurrent;
                        int pilot;
                        if ((pos == 1) & (current == 9)) {
                            pilot = RaceRes[5][1];
                        } else {
                            pilot = 0;
                        }
                        if ((pos == 2) & (current == 9)) {
                            pilot = RaceRes[6][1];
                        }
                        if ((pos == 3) & (current == 9)) {
                            pilot = RaceRes[7][2];
                        }
                        if ((pos == 4) & (current == 9)) {
                            pilot = RaceRes[8][2];
                        }
                        if ((pos == 1) & (current == 10)) {
                            pilot = RaceRes[7][1];
                        }
                        if ((pos == 2) & (current == 10)) {
                            pilot = RaceRes[8][1];
                        }
                        if ((pos == 3) & (current == 10)) {
                            pilot = RaceRes[5][2];
                        }
                        if ((current == 10) & (pos == 4)) {
                            pilot = RaceRes[6][2];
                        }
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                    }
                }
                if ((race <= 8) & (race >= 5)) {
                    MakeChangeXarSector(0);
                    Track.QualMode = 0;
                    RaceNam = "Отбор №" + (RaceCurrent - 4);
                    for (int r = RaceCurrent - 1; r <= 8; r++) {
                        for (int pos = 1; pos <= 2; pos++) {
                            Track.PCon[RaceRes[r][pos]] = -2;
                        }
                        for (int pos = 3; pos <= 4; pos++) {
                            Track.PCon[RaceRes[r][pos]] = -3;
                        }
                    }
                    // Quarterfinal h, from 5 to 8, takes a qualifier winner, a runner-up from
                    // another qualifier and two seeds whose ranks add up to 9. Heat 5 gets seeds 1
                    // and 8, heat 6 gets 2 and 7, heat 7 gets 3 and 6, and heat 8 gets 4 and 5.
                    for (int pos = 1; pos <= 4; pos++) {
                        int current = RaceCurrent;
                        int pilot;
                        if ((pos == 1) & (current == 5)) {
                            pilot = RaceRes[1][1];
                        } else {
                            pilot = 0;
                        }
                        if ((pos == 2) & (current == 5)) {
                            pilot = RaceRes[2][2];
                        }
                        if ((current == 5) & (pos == 3)) {
                            pilot = Track.PilotOnLichPosAbs(1);
                        }
                        if ((pos == 4) & (RaceCurrent == 5)) {
                            pilot = Track.PilotOnLichPosAbs(8);
                        }
                        if ((pos == 1) & (current == 6)) {
                            pilot = RaceRes[2][1];
                        }
                        if ((pos == 2) & (current == 6)) {
                            pilot = RaceRes[1][2];
                        }
                        if ((pos == 3) & (current == 6)) {
                            pilot = Track.PilotOnLichPosAbs(2);
                        }
                        if ((pos == 4) & (RaceCurrent == 6)) {
                            pilot = Track.PilotOnLichPosAbs(7);
                        }
                        if ((pos == 1) & (current == 7)) {
                            pilot = RaceRes[3][1];
                        }
                        if ((pos == 2) & (current == 7)) {
                            pilot = RaceRes[4][2];
                        }
                        if ((pos == 3) & (current == 7)) {
                            pilot = Track.PilotOnLichPosAbs(3);
                        }
                        if ((pos == 4) & (RaceCurrent == 7)) {
                            pilot = Track.PilotOnLichPosAbs(6);
                        }
                        if ((pos == 1) & (current == 8)) {
                            pilot = RaceRes[4][1];
                        }
                        if ((pos == 2) & (current == 8)) {
                            pilot = RaceRes[3][2];
                        }
                        if ((pos == 3) & (current == 8)) {
                            pilot = Track.PilotOnLichPosAbs(4);
                        }
                        if ((pos == 4) & (RaceCurrent == 8)) {
                            pilot = Track.PilotOnLichPosAbs(5);
                        }
                        Track.PCon[pilot] = 1;
                        Track.PLap[pilot] = 0;
                        Track.PCoor[pilot] = Track.Len - pos;
                    }
                }
                // Qualifiers: heat h takes slots h, h+4, h+8 and h+12 of BeforeRace's draw, which
                // holds only pilots outside the top 8. Heat 1 also refreshes LichPosAbs with
                // Track.Make_LichPosAbs.
                if ((race <= 4) & (race >= 1)) {
                    MakeChangeXarSector(3);
                    Track.QualMode = 0;
                    RaceNam = "Квалификация №" + RaceCurrent;
                    if (RaceCurrent == 1) {
                        Track.Make_LichPosAbs();
                        for (int p = 1; p <= 60; p++) {
                            Track.PCon[p] = -4;
                            if ((Nastr.Val[p][7] == 1) | (Pilot.Inj[p] > 0)) {
                                Track.PCon[p] = -5;
                            }
                        }
                    }
                    for (int r = 1; r < RaceCurrent; r++) {
                        for (int pos = 1; pos <= 4; pos++) {
                            int pilot = RaceRes[r][pos];
                            if (pilot > 0) {
                                if (pos <= 2) {
                                    Track.PCon[pilot] = -2;
                                } else {
                                    Track.PCon[pilot] = -3;
                                }
                            }
                        }
                    }
                    for (int pos = 1; pos <= 4; pos++) {
                        int pilot = QualJereb[((pos - 1) * 4) + RaceCurrent];
                        if (pilot > 0) {
                            Track.PCon[pilot] = 1;
                            Track.PLap[pilot] = 0;
                            Track.PCoor[pilot] = Track.Len - pos;
                            Track.Energy[pilot] = 5;
                        }
                    }
                }
            }
        }
        // Runs after all league setup, so Track.BeforeRace sees the final PCon, PCoor and PLap;
        // the heat then starts at turn 1.
        Track.BeforeRace();
        Track.RaceTurn = 1;
        if (RaceCurrent == RaceCount) {
            MD.RacePosUp = 0;
        }
    }

    /**
     * Settles the SP knockout pair that DoQualTurn released last, read from slots QualOch - 2 and
     * QualOch - 1. PW becomes the pilot at PCon 100, or the one whose partner has a negative PCon;
     * if both tests hold, the second one wins. In every call, QTim becomes 1 for the pilot with
     * the larger PCoor and 99 for the other. Once a winner exists, both pilots get ranking QTim
     * values, PCon 100, PCoor 200 and PLap 1.
     */
    public static void SP_EndTurn() {
        int P1, P2, PW;
        PW = 0;
        P1 = QualJereb[QualOch - 2];
        P2 = QualJereb[QualOch - 1];
        if (Track.PCon[P1] == 100 | Track.PCon[P2] < 0) {
            PW = P1;
        }
        if (Track.PCon[P2] == 100 | Track.PCon[P1] < 0) {
            PW = P2;
        }
        if (Track.PCoor[P1] > Track.PCoor[P2]) {
            Track.QTim[P1] = 1;
            Track.QTim[P2] = 99;
        } else {
            Track.QTim[P1] = 99;
            Track.QTim[P2] = 1;
        }
        if (PW > 0) {
            // L is the pair number. After slots 1 and 2 QualOch is 3, so L is 1; after slots 3 and
            // 4 QualOch is 5, so L is 2.
            int L = (QualOch - 1) / 2;
            int PL = P1;
            if (PW == P1) {
                PL = P2;
            }
            // Round-of-16 and quarterfinal winners get 40 + L, so pair 3's winner gets 43. Losers
            // share 49 in the round of 16 and 47 in the quarterfinals. The semifinals give 41 and
            // 42 to both pairs. The finals give pair 1, the places-3-and-4 pair, 43 and 44, and
            // pair 2 gets 41 and 42.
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
            Track.PCon[PW] = 100;
            Track.PCon[PL] = 100;
            Track.PCoor[PW] = 200;
            Track.PCoor[PL] = 200;
            Track.PLap[PW] = 1;
            Track.PLap[PL] = 1;

        }
    }

    /**
     * Stores the heat's finishing order in RaceRes[RaceCurrent], one pilot per place from
     * Track.PilPos, after clearing places 1 to 24; pilots with place 0 or below are not written.
     * For F1, F2, MG and DT, heat 1 of a multi-heat event is qualifying: its winner becomes
     * Hist.PolePos for the stage and gets 4 points in F2 or 3 in DT. A one-race F2 sprint skips
     * this because its RaceCount is 1.
     */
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

    /**
     * Copies Track.VirtualPlace for pilots 1 to 60 into Hist.RacePos, which StartRace clears on
     * the first heat of the next event.
     */
    public static void RaceOver() {
        int i;

        for (i = 1; i <= 60; i++) {
            Hist.RacePos[i] = Track.VirtualPlace(i);
        }
    }

    /**
     * Clears Track.MChgXar from 0 to Track.Len + 1, then marks free cells: cells where Track.M is
     * 0 and that are not already marked, also avoiding Biat.IsSR cells in BI. Sect 1 places six
     * marks numbered 1 to 6. Sect 2 and up places 5 - Sect marks with random values 1 to 6, so
     * Sect 2 gives 3 marks, Sect 3 gives 2 and Sect 4 gives 1. Sect 0 only clears.
     */
    public static void MakeChangeXarSector(int Sect)  // Makes changeable placements on the track
    {
        Random Rnd = new Random();
        int J;
        for (int i = 0; i <= Track.Len + 1; i++) Track.MChgXar[i] = 0;
        if (Sect == 1)
            for ( J = 1; J <= 6; J++) {
                boolean done=false;
                    while (!done){
                        // nextInt(Track.Len - 26) + 1 ranges from 1 to Len - 26, leaving the last
                        // 26 cells unmarked; with Len 100, positions run from 1 to 74. Each retry
                        // loop needs enough free cells in its range to finish.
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
                    // nextInt(Track.Len - 36) + 10 ranges from 10 to Len - 27; with Len 100 that
                    // is 10 to 73.
                    int Pos = Rnd.nextInt(Track.Len-36)+10;
                    done = (Track.M[Pos]==0 & Track.MChgXar[Pos]==0) ;
                    if (Leag("BI") & Biat.IsSR(Pos)) done = false;
                    if (done) Track.MChgXar[Pos] = Rnd.nextInt(6)+1;
                }
            }
    }

    /**
     * Returns the N-th item of a comma-separated list, counting from 1. It wraps P in commas and
     * cuts between the N-th and (N+1)-th comma. For P "a,b,c" and N 2, T is ",a,b,c,": the second
     * comma is at Ld 3, so From is 3, the third comma is at Ld 5, and substring(3, 4) gives "b".
     * An N past the last item returns an empty string.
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
