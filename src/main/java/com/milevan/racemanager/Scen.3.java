package com.milevan.racemanager;
import java.util.Random;

/**
 * Static state for the championship stage, the qualification start queue and its ticks, shared by
 * the calendar setup and the race loop.
 */
public class Scen {
    public static int CurWC;
    public static int NextWC;

    // --- Данные и процедуры для квалификации ---
    public static int QualOch;              // номер следующего в очереди на старт
    public static int QualTurn;             // счетчик тактов квалификации
    public static int RaceCurrent;

    /**
     * Start queue, with slots 1 to 24 holding pilot numbers in start order. A 0 means an empty
     * slot, which DoQualTurn skips. Slot 0 is only ever cleared.
     */
    public static int[] QualJereb = new int[25];    // на какой позиции кто должен ехать для квалы


    // Перестройка календаря после сезона
    public static void AfterSeason() {
        // After each season, ST moves its championship stages 15 to 18 to a new track, and SC
        // moves the "ЧМ" label to a new stage.
        Random r = new Random();
        // ST: этапы 15-18 (ЧМ) переносятся на трассу NextWC, ее прежние этапы получают новую трассу
        if (Leag("ST")) {
            if (NextWC == 0) {
                boolean e = true;
                while (e) {
                    // Draws a track in 1..Track.Count that differs from the current championship
                    // track in Calendar[16], so the championship moves.
                    NextWC = r.nextInt(Track.Count) + 1;
                    if (NextWC != Track.Calendar[16]) e = false;
                }
            }
            boolean b = true;
            int x = 0;
            while (b) {
                // Draws a track that no stage from 1 to 18 uses.
                x = r.nextInt(Track.Count) + 1;
                b = false;
                for (int i = 1; i <= 18; i++) {
                    if (Track.Calendar[i] == x) b = true;
                }
            }
            // Stages that were on NextWC move to the unused track x before 15 to 18 are written.
            // Done afterwards, this loop would also turn stages 15 to 18 into x.
            for (int i = 1; i <= 18; i++) {
                if (Track.Calendar[i] == NextWC) Track.Calendar[i] = x;
            }
            Track.Calendar[15] = NextWC;
            Track.Calendar[16] = NextWC;
            Track.Calendar[17] = NextWC;
            Track.Calendar[18] = NextWC;
            // Reset to 0, so the next call draws a new track unless NextWC is set again before it.
            NextWC = 0;
        }

        if (Leag("SC")) {
            if (NextWC == 0) {
                boolean e = true;
                while (e) {
                    // For SC, NextWC is a stage number in 1..18. Only a stage with an empty name
                    // qualifies, which excludes the current "ЧМ" stage.
                    NextWC = r.nextInt(18) + 1;
                    if (Track.SorevnName[NextWC].equals("")) e = false;
                }
            }
            // All names are cleared, so only one stage carries the "ЧМ" label.
            for (int i = 1; i <= 18; i++) Track.SorevnName[i] = "";
            Track.SorevnName[NextWC] = "ЧМ";
        }
    }

    // Календарь, названия и типы соревнований для каждой лиги
    public static void DopLoad_League() {
        Random r = new Random();
        // SC: ЧМ на случайном этапе с 10 по 18
        if (Leag("SC")) {
            // nextInt(9) + 10 gives a stage number from 10 to 18.
            NextWC = r.nextInt(9) + 10;
            Track.SorevnName[NextWC] = "ЧМ";
        }

        // Fixed championship stage numbers. KO and AS have 0.
        if (Leag("SK")) CurWC = 14;
        if (Leag("BS")) CurWC = 8;
        if (Leag("LU")) CurWC = 15;
        if (Leag("KO")) CurWC = 0;
        if (Leag("AS")) CurWC = 0;

        if (Leag("ST")) {
            for (int i = 1; i <= 18; i++) {
                // Stages cycle 1500, 1000, 500 by i % 3. The relay override comes before the
                // prefix, so stage 18 reads "ЧМ, Эстафета".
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
            // Tracks 1 to 7 host two stages each, while track 8 hosts all four stages from 15 to
            // 18 that AfterSeason moves together.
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

        if (Leag("F2")) {
            for (int i = 1; i <= 9; i++) {
                // Track i hosts stages 2i-1 and 2i. For example, track 3 hosts stages 5 and 6.
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            // Only the even stages get a name here.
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
        if (Leag("AS")) {
            for (int i = 1; i <= 9; i++) {
                Track.Calendar[2 * i - 1] = i;
                Track.Calendar[2 * i] = i;
            }
            // The names below are derived from these types, so changing a type also changes the
            // name of that stage.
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
        if (Leag("SW")) {
            // Six tracks host three stages each. For example, track 2 hosts stages 4, 5 and 6.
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
        if (Leag("AT")) {
            for (int i = 1; i <= 18; i++) {
                // Integer division pairs stages on tracks: stages 1 and 2 go to track 1, and
                // stages 17 and 18 to track 9.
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
            for (int i = 1; i <= 18; i++) {
                if (Track.SorevnType[i] == 11) Track.SorevnName[i] = "Марафон";
                if (Track.SorevnType[i] == 12) Track.SorevnName[i] = "5000 м.";
                if (Track.SorevnType[i] == 13) Track.SorevnName[i] = "800 м.";
                if (Track.SorevnType[i] == 14) Track.SorevnName[i] = "200 м.";
            }
        }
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
    // Rebuilds the queue for one qualification. Only pilots with PA set and PCon equal to 0 take
    // part, and QualOch is reset to the head at the end.
    for (int i = 0; i <= 24; i++) QualJereb[i] = 0;         // обнулить все данные

    // S is the number of taking part pilots. Mode 0 uses it as the random slot range, and modes 2
    // and 3 use it to mirror a position.
    int S = 0;
    // число участников квалификации
    for (int i = 1; i <= Pilot.TotalCount; i++)     if (Track.PA[i] & (Track.PCon[i] == 0)) S++;


    if (Kak == 0) for (int k = 1; k <= Pilot.TotalCount; k++) {  // случайный порядок
        if ( ( Track.PA[k]) && (Track.PCon[k] == 0)  ) {
            boolean b = false;
            while (!b) {
                // Draws slots in 1..S until a free one is found. There are exactly S such pilots,
                // so every one gets a slot. S is at least 1 here, because pilot k itself was
                // counted.
                int X = r.nextInt(S) + 1;
                if (QualJereb[X] == 0) {
                    QualJereb[X] = k;
                    b = true;
                }
            }
        }
    }
    if (Kak == 1) { // у кого меньше LichPosAbs, тот раньше
        Track.Make_LichPosAbs();
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int pos = 1; // на начальную позицию его ставим
                // The slot is 1 plus the number of taking part pilots with a smaller LichPosAbs.
                // For example, three smaller values give slot 4.
                for (int j = 1; j <= 60; j++) if (Track.LichPosAbs[j] < Track.LichPosAbs[i] & Track.PCon[j] == 0 & Track.PA[j]) pos++;
                QualJereb[pos] = i;
            }
        }
    }
    if (Kak == 2) {  // у кого меньше LichPosAbs, тот позже
        Track.Make_LichPosAbs();
        for (int i = 1; i <= 60; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                int pos = 1; // на начальную позицию его ставим
                for (int j = 1; j <= Pilot.TotalCount; j++) if (Track.LichPosAbs[j] < Track.LichPosAbs[i] & Track.PCon[j] == 0 & Track.PA[j]) pos++;
                // Mirrors the ascending rank. With S = 20, rank 1 goes to slot 20 and rank 20 to
                // slot 1.
                QualJereb[S - pos + 1] = i;
            }
        }
    }
    if (Kak == 3) { // по текущей позиции, последние первыми
        for (int k = 1; k <= 24; k++) QualJereb[k] = 0; // всех обнулить и заново
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PCon[i] >= 0)) {
                int pos = Track.PilPos(i);
                QualJereb[S - pos + 1] = i;
            }
        }
    }
    if (Kak == 4) { // по месту на предыдущем этапе
        for (int k = 1; k <= 24; k++) QualJereb[k] = 0; // всех обнулить и заново
        Track.Make_LichPosAbs();
        for (int i = 1; i <= Pilot.TotalCount; i++) {   // ЦИКЛ по всем СПОРТСМЕНАМ.
            if ((Track.PA[i]) & (Track.PCon[i] == 0) ) {
                // On the first stage there is no previous result, so LichPosAbs is used. The same
                // +100 is added for every pilot, so it keeps their order unchanged.
                int maxpos = Main.RC > 1 ? Hist.PilotFinishPlaceInGP(i, Main.RC - 1) : Track.LichPosAbs[i] + 100;
                int pos = 1; // на начальную позицию его ставим
                for (int j = 1; j <= Pilot.TotalCount; j++) {
                    if ((Track.PA[j]) & (Track.PCon[j] == 0)) {
                        int jMaxpos = Main.RC > 1 ? Hist.PilotFinishPlaceInGP(j, Main.RC - 1) : Track.LichPosAbs[j] + 100;
                        if (jMaxpos < maxpos) pos++;
                    }
                }
                QualJereb[pos] = i;
            }
        }
    }
    // The next qualification turn starts from the head of the queue.
    QualOch = 1;
    }

    public static void DoQualTurn() {
        boolean ss = IsSpuskLeague();
        if (!ss) {
            QualTurn++;
            int rk = 3;    // интервал выпуска в тактах
            if (Leag("BI") & (Track.SorevnType[Main.RC] == 42)) rk = 5; // индивидуальная гонка в биатлоне - выпуск реже
            // With rk = 3, pilots are released on ticks 3, 6, 9 and so on. An empty slot also uses
            // up one release tick.
            if (QualTurn % rk == 0) {
                // Once all 24 slots have been passed, the qualification ends.
                if (QualOch > 24) Track.RaceEnd = true;
                else {
                    // A pilot is released only when Track.MPilE(1, 100) returns 0. Otherwise the
                    // same slot is tried again at the next multiple of rk.
                    if (Track.MPilE(1, 100) == 0) {
                        if (QualJereb[QualOch] == 0) QualOch++;  // пустое место в очереди - пропускаем
                        else {
                            int nomA = QualJereb[QualOch]; // чей номер сейчас очередь выезжать
                            // PCon = 1 puts the pilot on the track at point 1 of lap 1 with zero
                            // time.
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
            // Downhill-type races release the next pilot only when no pilot is on the track. The
            // tick counter is advanced but not used for timing.
            for (int k = 1; k <= Pilot.TotalCount; k++) if (Track.PilotOnTrack(k)) b = false;
            if (b) {
                if (QualOch > 24) Track.RaceEnd = true;
                else {
                    int nomA = QualJereb[QualOch]; // чей номер сейчас очередь выезжать
                    if (nomA == 0) QualOch++;  // пустое место в очереди - пропускаем
                    else {
                        Track.PCon[nomA] = 1;
                        Track.PCoor[nomA] = 1;
                        // PLap holds the current run number. QTim is zeroed only on the first run,
                        // so later runs start from the stored time.
                        Track.PLap[nomA] = RaceCurrent;
                        if (RaceCurrent == 1) Track.QTim[nomA] = 0;

                        // начальная энергия по настройке пилота
                        if (RaceCurrent == 1) {
                            // Among the 7 settings, the one of type 12 sets the starting energy. A
                            // value of 1 gives 1..9 and a value of 3 gives 3..7. Other values
                            // leave Energy as it is.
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
                        QualOch++;
                        if (Leag("SP") & (RaceCurrent > 1) |
                                ((Leag("KO")) | (Leag("AS")) & ((Track.SorevnType[Main.RC] == 53) | (Track.SorevnType[Main.RC] == 55)))
                                ) { // второй пилот стартует вместе с первым
                            // The next pilot in the queue starts together with the current one
                            // from point 3. If that slot is empty, there is no partner and QualOch
                            // is not advanced again.
                            int n = QualJereb[QualOch];
                            if (n > 0) {
                                Track.PCon[n] = 1;
                                Track.PCoor[n] = 3;
                                Track.PLap[n] = RaceCurrent;
                                if (RaceCurrent == 1) Track.QTim[n] = 0;
                                // For SP this overwrites the values set just above. Both pilots
                                // get lap 1 and zero time, starting from points 2 and 1.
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
                                QualOch++;

                                for (int p = 1; p <= 7; p++) {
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
}
