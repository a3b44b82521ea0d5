/*
 * Keeps the championship's career and race history in static tables and turns each finished race
 * into a news message. AfterRace reads RacePos, which must hold this stage's places. It builds the
 * text from the winner, the podium, a standout mid-field finish and the result of the Main.YT
 * team, and queues it in Soob. Only then does it append Win and GP rows and add the race to the
 * per-pilot Pil totals, so the text is judged against earlier results only. AfterSeason copies
 * pilot and team season totals into Carr and CarrT and resets GPCount, so GP only ever holds the
 * current season's stages. Every append increments its count before writing, so data starts at
 * index 1, and the query methods scan the tables linearly up to those counts.
 */
package com.milevan.racemanager;

import java.util.Arrays;
import java.util.Random;

public class Hist {

// История (сезоны)
public static int[][] Carr = new int[1][5];
public static int CarrCount;
/**
 * Season rows per team: team, season, 1 if the team was Main.YT that season (else 0), team score,
 * final team position.
 */
public static int[][] CarrT = new int[1][5];
public static int CarrTCount;

// История (этапы)
public static int[][] GP = new int[1][5];
public static int GPCount;

// Победы на этапах
public static int[][] Win = new int[1][4];
public static int WinCount;

// Статистика по каждому пилоту:
// лучшее место, сумма очков, число побед, число подиумов
public static int[][] Pil = new int[60 + 1][4];
public static int[][] ZadSeason = new int[100][2];
public static int P;
/**
 * Indexed by pilot number 1..60. A place of 0 means the pilot has no result in this race.
 */
public static int[] RacePos = new int[60 + 1]; // места пилотов в гонке
public static int[] PolePos = new int[19];

/**
 * Linear search over pilots 1..60 that returns the first pilot holding place pos, or 0 when nobody
 * finished there. The loop variable shadows the static field P.
 */
public static int POnPos(int pos) {

    for (int P = 1; P <= 60; P++) {
        if (RacePos[P] == pos) {
            return P;
        }
    }
    return 0;
}

/**
 * Must run once at season end, before GPCount is reused. Each pilot with Track.PA set and a team
 * above 0 adds one Carr row, and each active team of 1..20 adds one CarrT row.
 */
public static void AfterSeason() {

    // Заполняем историю пилотов за сезон

    // Up to 60 pilots add a row each, so 60 + 1 rows are kept free past CarrCount.
    if (Hist.Carr.length < Hist.CarrCount + 60 + 1) {
        // Growing the outer array leaves the new slots null. The loop below fills each one with a
        // fresh copy of row 0, so the writes that follow cannot hit a null row and no two rows
        // share storage.
        Hist.Carr 
            = Arrays.copyOf(Hist.Carr, Hist.Carr.length + 60 + 1);
        for (int i = Hist.Carr.length - (60 + 1) ; i < Hist.Carr.length; i++) {
            Hist.Carr[i] = Arrays.copyOf(Hist.Carr[0], Hist.Carr[0].length);
        }
    }
            

    for (int P = 1; P <= 60; P++) {
        if (Track.PA[P] & Pilot.PTeam[P] > 0) {
            Hist.CarrCount++;
            Hist.Carr[Hist.CarrCount][0] = P;
            Hist.Carr[Hist.CarrCount][1] = Main.Season;
            Hist.Carr[Hist.CarrCount][2] = Pilot.PTeam[P];
            Hist.Carr[Hist.CarrCount][3] = Pilot.Score[P];
            Hist.Carr[Hist.CarrCount][4] = Track.LichPos(P);

        }
    }
    
    // At most 20 teams append per season, so keeping 30 free rows past CarrTCount covers the
    // highest index written, CarrTCount + 20.
    if (Hist.CarrT.length < Hist.CarrTCount + 30) {
        Hist.CarrT
            = Arrays.copyOf(Hist.CarrT, Hist.CarrT.length + 30);
        for (int i = Hist.CarrT.length - 30; i < Hist.CarrT.length; i++) {
            Hist.CarrT[i] = Arrays.copyOf(Hist.CarrT[0], Hist.CarrT[0].length);
        }
    }
    
    

    // Заполняем массив команд по каждому сезону
    for (int T = 1; T <= 20; T++) {
        if (Team.TA[T]) {
            Hist.CarrTCount++;
            Hist.CarrT[Hist.CarrTCount][0] = T;
            Hist.CarrT[Hist.CarrTCount][1] = Main.Season;
            // The flag written here is what HistPlayerT later returns for this team and season.
            if (Main.YT == T) {

                Hist.CarrT[Hist.CarrTCount][2] = 1;

            } else {

                Hist.CarrT[Hist.CarrTCount][2] = 0;

            }
            Hist.CarrT[Hist.CarrTCount][3] = Team.Score(T);
            Hist.CarrT[Hist.CarrTCount][4] = Track.TeamPos(T);
        }
    }

    // Resetting the count makes next season's GP rows overwrite this season's. Every GP lookup
    // (PilotPlaceInGP, TeamNabScoreInGP and the season-best checks in AfterRace) therefore only
    // sees stages of the running season.
    Hist.GPCount = 0; // очищаем список этапов сезона
    
      

}

/**
 * Stores each team's final position as Team.LastChamp. Inactive teams get 0. AfterRace later
 * divides by this value to weight standout finishes.
 */
public static void Set_LastChamp() {
    // All positions are taken before any LastChamp entry changes, so whatever TeamPos reads, it
    // sees LastChamp as it was before this call.
    int[] S = new int[20 + 1];

    for (int T = 1; T <= 20; T++) {
        S[T] = Track.TeamPos(T);
    }

    for (int T = 1; T <= 20; T++) {
        if (Team.TA[T])
            Team.LastChamp[T] = S[T];
        else
            Team.LastChamp[T] = 0;
    }

}

/**
 * Returns a pilot's final position from the previous season, or 0 if no Carr row exists for that
 * season. In the starting season there is no history, so the pilot number PN itself is returned as
 * the position.
 */
public static int PositionOnPreviosSeason(int PN) {
    int s;
    int PositionOnPreviosSeason;

    PositionOnPreviosSeason = 0;
    if (Main.Season == Main.StartSeason) {

        PositionOnPreviosSeason = PN;
    } else {
        // Scans newest rows first, because previous-season rows sit near the end of Carr, and
        // returns column 4 of the first match.
        for (s = Hist.CarrCount; s >= 1; s--) {
            if (Hist.Carr[s][0] == PN & Hist.Carr[s][1] == Main.Season - 1) {
                return Carr[s][4];
            }
        } // s
    }

    return PositionOnPreviosSeason;
}

/**
 * Sums the season scores (column 3) of every CarrT row for team T. For example, rows worth 12 and
 * 0 give 12.
 */
public static int TeamNabScoreInHistory(int T) {
    int TeamNabScoreInHistory;

    boolean b;
    int n;

    n = 0;
    b = false;
    // Сезоны команды
    for (int s = 1; s <= Hist.CarrTCount; s++) {
        if (Hist.CarrT[s][0] == T) { // команда совпадает
            n = n + Hist.CarrT[s][3];
            b = true;
        }
    } // s

    TeamNabScoreInHistory = n;

    // -1 marks a team with no recorded season, which keeps it apart from a team that exists but
    // scored 0 in total.
    if (!b) {
        TeamNabScoreInHistory = -1;
    }

    return TeamNabScoreInHistory;
}

/**
 * Must run after RacePos is filled and before Pil, GP and Win are updated, because the winner
 * count and the best-result checks rely on those tables not yet containing this race. Each random
 * pick of ST chooses one of five phrasings. Scen.Woman switches gendered wording, and Scen.TXTA()
 * supplies a suffix appended after verbs.
 */
public static void AfterRace() {

    int S;

    int ST;  // вариант текста сообщения

    String S1;
    
    int s1, t1, r1;
    int s, s2, s3;

    Random r = new Random(); 

    if (Scen.EstafetMode == 0) {
        ST = r.nextInt(5);

        // поиск победителя
        s1 = 0;
        S1 = "";
        // POnPos is evaluated twice here, but it is a read-only search, so both calls return the
        // same pilot.
        if (POnPos(1) > 0) {
            s1 = POnPos(1);
        }

        // Pil[s1][2] still counts wins before this race, so the ST == 2 text adds 1. A pilot with
        // 2 earlier wins is announced with "3-ю". A pilot with no earlier win takes the else
        // branch instead, which produces the first-win sentence.
        if (s1 > 0 & Hist.Pil[s1][2] > 0) {

            if (ST == 0) {
                S1 = "Победу" +
                        " на этапе <b>" + Track.TrackNam[Track.Calendar[Main.RC]] 
                        + "</b> одержал" + Scen.TXTA() + " <b>" + Pilot.Nam[s1] 
                        + "</b> из команды " + Team.Nam[Pilot.PTeam[s1]] + ".";
            }
            if (ST == 1 & !Scen.Woman) {
                S1 = "<b>" + Pilot.Nam[s1] + "</b>" +
                        " из команды " + Team.Nam[Pilot.PTeam[s1]]
                        + " стал" + Scen.TXTA() + " победителем прошедшего этапа.";
            }
            if (ST == 1 & Scen.Woman) {
                S1 = "<b>" + Pilot.Nam[s1] + "</b>" +
                        " из команды " + Team.Nam[Pilot.PTeam[s1]] + 
                        " стал" + Scen.TXTA() + " победительницей прошедшего этапа.";
            }
            if (ST == 2) {
                S1 = "<b>" + Pilot.Nam[s1] + "</b>" +
                        " из команды " + Team.Nam[Pilot.PTeam[s1]] + 
                        " одержал" + Scen.TXTA() + " " + (Hist.Pil[s1][2] + 1) +
                        "-ю победу в карьере.";
            }
            if (ST == 3) {
                S1 = "Победителем этапа" +
                        " <b>" + Track.TrackNam[Track.Calendar[Main.RC]] + 
                        "</b> стал" + Scen.TXTA() + " <b>" + Pilot.Nam[s1] + "</b>" +
                        " из команды " + Team.Nam[Pilot.PTeam[s1]] + ".";
            }
            if (ST == 4) {
                S1 = "Золото этапа" +
                        " <b>" + Track.TrackNam[Track.Calendar[Main.RC]] + 
                        "</b> выиграл" + Scen.TXTA() + " <b>" + Pilot.Nam[s1] + 
                        "</b> из команды " + Team.Nam[Pilot.PTeam[s1]] + ".";
            }
        } else {
            // Without a winner (s1 == 0), S1 stays empty and the sentences that follow are
            // appended to an empty string.
            if (s1 > 0) {
                S1 = "<b>" + Pilot.Nam[s1] + "</b> из команды " 
                        + Team.Nam[Pilot.PTeam[s1]] 
                        + " одержал" + Scen.TXTA() + " первую победу в карьере!";
            }
        }

        // Пилоты 2, 3 место
        s2 = POnPos(2);
        s3 = POnPos(3);
        ST = r.nextInt(5);

        // The podium sentence is added only when both second and third places are filled.
        if (s2 > 0 & s3 > 0) {
            if (ST == 0 & !Scen.Woman) {
                S1 =
                        S1 + " Второе место у <b>" + Pilot.Nam[s2] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s2]] + ")" 
                                + ", третьим финишировал" + " <b>" + Pilot.Nam[s3] 
                                + "</b>" + " " + "(" + Team.Nam[Pilot.PTeam[s3]] 
                                + ")" + ".";
            }
            if (ST == 0 & Scen.Woman) {
                S1 =
                        S1 + " Второе место у <b>" + Pilot.Nam[s2] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s2]] + ")" 
                                + ", третьей финишировала" + " <b>" + Pilot.Nam[s3] 
                                + "</b>" + " " + "(" + Team.Nam[Pilot.PTeam[s3]] 
                                + ")" + ".";
            }
            if (ST == 1) {
                S1 =
                        S1 + " Серебро выиграл" + Scen.TXTA() 
                                + " <b>" + Pilot.Nam[s2] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s2]] + ")" 
                                + ", бронзу получил" + Scen.TXTA() + " " 
                                + "<b>" + Pilot.Nam[s3] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s3]] + ")" + ".";
            }
            if (ST == 2) {
                S1 =
                        S1 + " На подиум также поднялись" 
                                + " <b>" + Pilot.Nam[s2] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s2]] + ") и " 
                                + "<b>" + Pilot.Nam[s3] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s3]] + ").";
            }
            if (ST == 3) {
                S1 =
                        S1 + " Следом финишировали" + " <b>" + Pilot.Nam[s2] + "</b>" 
                                + " " + "(" + Team.Nam[Pilot.PTeam[s2]] + ") и " 
                                + "<b>" + Pilot.Nam[s3] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s3]] + ").";
            }
            if (ST == 4) {
                S1 =
                        S1 + " Далее в финишном протоколе расположились" 
                                + " <b>" + Pilot.Nam[s2] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s2]] + ") и " + "<b>" 
                                + Pilot.Nam[s3] + "</b>" + " " 
                                + "(" + Team.Nam[Pilot.PTeam[s3]] + ").";
            }

        }

        
        // стоит определить обладателя лучшего результата
        double[] p = new double[60 + 1];
        // Only places 4 to 10 that earn points are scored, and everyone else keeps 0. The score is
        // LastChamp / place, so a pilot from a team that ended 8th last year and finishes 4th gets
        // 2.0. A career best raises that to 3.2 and a season best to 3.84. The random term is at
        // most 1e-05 and only separates otherwise equal scores.
        for (int i = 1; i <= 60; i++) {
            p[i] = 0;
            s = RacePos[i];
            // s holds this pilot's place here and is reused later for the chosen pilot's number.
            if (s <= 10 & s > 3) {
                if (Scen.ScPlace[RacePos[i]] > 0) {
                    // Начальные баллы = место команды в прошлом чемпионате / место в гонке + случайное значение
                    p[i] = (double) Team.LastChamp[Pilot.PTeam[i]] / RacePos[i] 
                                + r.nextDouble() * 1e-05; // случайные доли

                    // Pil is not yet updated with this race (the pilot statistics loop below does
                    // that), so >= means this place equals or beats every earlier finish.
                    if (Pil[i][0] >= RacePos[i]) { // лучшее в карьере
                        p[i] = p[i] * 1.6;
                    }

                    // b stays true only if no earlier GP row this season shows this pilot with a
                    // nonzero place equal to or better than today's. GP does not yet hold the
                    // current race.
                    boolean b = true;
                    for (int j = 0; j <= GPCount; j++) {
                        if (GP[j][0] == i
                                & GP[j][2] != 0
                                & GP[j][2] <= RacePos[i]) { // такой же или лучший результат в сезоне уже был
                            b = false;
                        }
                    }

                    if (b) {
                        p[i] = p[i] * 1.2;
                    }

                }
            }
        }

        // определим лучшего
        s = 0;
        // t is i's place: 1 plus the number of pilots ranked above i.
        for (int i = 1; i <= 60; i++) {
            int t = 1; // позиция участника
            for (int j = 1; j <= 60; j++)
            {
                if (p[j] > p[i] | (p[j] == p[i] & j < i)) {
                    t = t + 1;
                }
            }
            // Exactly one pilot gets t == 1: the highest p, with the lower pilot number winning
            // ties. If every p is 0, pilot 1 is picked, and the p[s] > 0 test then suppresses the
            // sentence.
            if (t == 1) {
                s = i;
            }
        } // i

        ST = r.nextInt(5);
        // A new ST is drawn here. For each value 0 to 4 exactly one template applies to the
        // current Scen.Woman setting, so a sentence is always started when this block runs.
        if (s > 0 && p[s] > 0) {
            if (ST == 0) {
                S1 =
                        S1 + " Стоит отметить также высокое" + " " + RacePos[s] 
                                + "-е" + " " + "место" + " " + "<b>" 
                                + Pilot.Nam[s] + "</b>" + " " + "из" + " " 
                                + "команды" + " " + Team.Nam[Pilot.PTeam[s]];
            }
            if (ST == 1) {
                S1 =
                        S1 + " Из прочих позиций выделяется" + " " + RacePos[s] 
                                + "-е" + " " + "место" + " <b>" 
                                + Pilot.Nam[s] + "</b> (" + Team.Nam[Pilot.PTeam[s]] 
                                + ")";
            }
            if (ST == 2) {
                S1 =
                        S1 + " Также отличное для себя" + " " + RacePos[s] 
                                + "-е" + " " + "место занял" + Scen.TXTA() + " " 
                                + "<b>" + Pilot.Nam[s] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s]] + ")";
            }
            if (!Scen.Woman & ST == 3) {
                S1 =
                        S1 + " Хорошую гонку провел" + Scen.TXTA() + " " 
                                + "занявший" + " " + RacePos[s] + "-е" + " " 
                                + "место" + " " + "<b>" 
                                + Pilot.Nam[s] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s]] + ")";
            }
            if (!Scen.Woman & ST == 4) {
                S1 =
                        S1 + " Порадовался своему результату и " 
                                + "занявший" + " " + RacePos[s] + "-е" + " " 
                                + "место" + " " + "<b>" 
                                + Pilot.Nam[s] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s]] + ")";
            }
           

            if (Scen.Woman & ST == 3) {
                S1 =
                        S1 + " Хорошую гонку провел" + Scen.TXTA() + " " 
                                + "занявшая" + " " + RacePos[s] + "-е" + " " 
                                + "место" + " " + "<b>" 
                                + Pilot.Nam[s] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s]] + ")";
            }
            if (Scen.Woman & ST == 4) {
                S1 =
                        S1 + " Порадовалась своему результату и " 
                                + "занявшая" + " " + RacePos[s] + "-е" + " " 
                                + "место" + " " + "<b>" 
                                + Pilot.Nam[s] + "</b>" + " " + "(" 
                                + Team.Nam[Pilot.PTeam[s]] + ")";
            }

            // Repeats the season-best test for the chosen pilot so the sentence ending matches the
            // bonus that was applied in the scoring loop.
            boolean b = true;
            for (int j = 0; j <= GPCount; j++) {
                if (GP[j][0] == s
                        & GP[j][2] != 0
                        & GP[j][2] <= RacePos[s]) { // такой же или лучший результат в сезоне уже был
                    b = false;
                }
            }

            // The ending picks career best first, then season best, which is only mentioned from
            // stage 6 on (Main.RC > 5), and otherwise a plain full stop.
            if (!Scen.Woman) {
                if (Pil[s][0] >= RacePos[s]) { // лучшее в карьере 
                    S1 = S1 + ", для которого этот результат стал лучшим в карьере!";
                } else if (b & Main.RC > 5) {
                    S1 =
                            S1 + ", который превзошел свое лучшее" + " " 
                                    + "достижение в" + " " + "этом сезоне.";
                } else {
                    S1 = S1 + ".";
                }
            }
            if (Scen.Woman) {
                if (Pil[s][0] >= RacePos[s]) { // лучшее в карьере 
                    S1 = S1 + ", для которой этот результат стал лучшим в карьере!";
                } else if (b & Main.RC > 5) {
                    S1 =
                            S1 + ", которая превзошла свое лучшее" + " " 
                                    + "достижение в" + " " + "этом сезоне.";
                } else {
                    S1 = S1 + ".";
                }
            }

        }
        // результат нашей команды, если о её пилотах ещё не сказано
        if (Pilot.PTeam[s] != Main.YT) {
            if (Pilot.PTeam[s1] != Main.YT) {
                if (Pilot.PTeam[s2] != Main.YT) {
                    if (Pilot.PTeam[s3] != Main.YT) {

                        // сумма мест пилотов нашей команды сравнивается с заданием
                        r1 = Team.P1();
                        // Team.P1 and Team.P2 give the two pilots whose places are added up.
                        t1 = Team.P2();

                        // S is the sum of both places. Smaller is better, so it is compared
                        // against multiples of melom that shrink as the wording improves.
                        S = RacePos[r1] + RacePos[t1];

                        // For Team.Zadan(Main.YT, 1) = 3, melom = 11. A sum of S = 12 fails 1.1 *
                        // 11 = 12.1 > 12 being false in the band above and lands in the 0.9 to 1.1
                        // band (9.9 <= 12 < 12.1), giving "показали хорошие результаты -".
                        double melom = (double) Team.Zadan(Main.YT, 1) * 4 - 1;
                        String S2 = "";

                        // The nine bands are contiguous and non-overlapping, so exactly one S2
                        // phrase is chosen for any S.
                        if (2 * melom <= S) {
                            S2 = "провалили этап, заняв лишь";

                        }
                        if (2 * melom > S &
                        1.5 * melom <= S) {
                            S2 = "выступили неудачно, показав";

                        }
                        if (1.5 * melom > S &
                        1.25 * melom <= S) {
                            S2 = "не смогли порадовать болельщиков, заняв";

                        }
                        if (1.25 * melom > S &
                        (1.1 * melom <= S)) {
                            S2 = "не смогли сильно отличиться в гонке, показав";

                        }
                        if (1.1 * melom > S &
                        0.9 * melom <= S) {
                            S2 = "показали хорошие результаты -";

                        }
                        if (0.9 * melom > S &
                        0.8 * melom <= S) {
                            S2 = "выступили очень хорошо, заняв";

                        }
                        if (0.8 * melom > S &
                        0.66 * melom <= S) {
                            S2 = "также были на высоте, показав";

                        }
                        if (0.66 * melom > S &
                        0.5 * melom <= S) {
                            S2 = "показали великолепный результат, заняв";

                        }
                        if (0.5 * melom > S) {
                            S2 = "сотворили сенсацию, заняв";

                        }

                        if (!Scen.Woman) {
                            // The two places are always printed in ascending order. The sentence
                            // is skipped if either pilot has no place.
                            if (RacePos[Team.P1()] > 0 &
                                RacePos[Team.P2()] > 0 &
                                RacePos[Team.P1()] < 
                                        RacePos[Team.P2()])
                                S1 =
                                        S1 + 
                                             "<br> Спортсмены нашей команды " +
                                             S2 + " " + 
                                             RacePos[Team.P1()] + 
                                             "-е" +
                                             " и " + 
                                             RacePos[Team.P2()] + 
                                             "-е" + " места" + ".";

                            if (RacePos[Team.P1()] > 0 &
                                RacePos[Team.P2()] > 0 &
                                RacePos[Team.P1()] >= 
                                        RacePos[Team.P2()])
                                S1 =
                                        S1 + 
                                            "<br> Спортсмены нашей команды " +
                                            S2 + " " + 
                                            RacePos[Team.P2()] + 
                                            "-е" +
                                            " и " + RacePos[Team.P1()] + 
                                            "-е" + " места" + ".";

                        }
                        if (Scen.Woman) {
                            if (RacePos[Team.P1()] > 0 &
                                RacePos[Team.P2()] > 0 &
                                RacePos[Team.P1()] < 
                                        RacePos[Team.P2()])
                                S1 =
                                        S1 + "<br> Спортсменки нашей команды " +
                                             S2 + " " + 
                                             RacePos[Team.P1()] + 
                                             "-е" + " и " +
                                             RacePos[Team.P2()] + 
                                             "-е" + " места" + ".";

                            if (RacePos[Team.P1()] > 0 &
                                RacePos[Team.P2()] > 0 &
                                RacePos[Team.P1()] >= 
                                        RacePos[Team.P2()])
                                S1 =
                                        S1 + "<br> Спортсменки нашей команды " +
                                             S2 + " " + 
                                             RacePos[Team.P2()] + 
                                             "-е" + " и " +
                                             RacePos[Team.P1()] + 
                                             "-е" + " места" + ".";

                        }

                    }
                }
            }
        }

        // Messages go into the Soob arrays by first incrementing Soob.N and then writing the text
        // and its V code at that index.
        Soob.N++;
        Soob.T[Soob.N] = S1;
        Soob.V[Soob.N] = -11;

        // победитель
        
        if (Hist.Win.length < Hist.WinCount + 2) {
            // A stage adds one Win row at WinCount + 1, so keeping at least 2 rows past WinCount
            // makes that index valid.
            Hist.Win
                = Arrays.copyOf(Hist.Win, Hist.Win.length + 2);
            for (int i = Hist.Win.length - 2; i < Hist.Win.length; i++) {
                Hist.Win[i] 
                    = Arrays.copyOf(Hist.Win[0], Hist.Win[0].length);
            }
        }
        
        // If there was no winner, pilot 0 and Pilot.PTeam[0] are stored.
        s = POnPos(1);
        Hist.WinCount++;
        Hist.Win[Hist.WinCount][0] = s;
        Hist.Win[Hist.WinCount][1] = Pilot.PTeam[s];
        Hist.Win[Hist.WinCount][2] = Main.Season;
        Hist.Win[Hist.WinCount][3] = Track.Calendar[Main.RC];
        
       
        // все гран-при
        
        // Up to 60 pilots add a row each, so 60 + 1 rows are kept free past GPCount.
        if (Hist.GP.length < Hist.GPCount + 60 + 1) {
            Hist.GP
                = Arrays.copyOf(Hist.GP, Hist.GP.length + 60 + 1);
            for (int i = Hist.GP.length - (60 + 1); i < Hist.GP.length; i++) {
                Hist.GP[i] 
                    = Arrays.copyOf(Hist.GP[0], Hist.GP[0].length);
            }
        }
        
        
        // Up to 60 GP rows can be added, which is why 61 free rows past GPCount are reserved just
        // above.
        for (int i = 1; i <= 60; i++) { // GP
            if (RacePos[i] > 0) { // пилот показал результат
                Hist.GPCount++;
                Hist.GP[Hist.GPCount][0] = i;
                Hist.GP[Hist.GPCount][1] = Main.RC;
                Hist.GP[Hist.GPCount][2] = RacePos[i];

                // Column 3 gets 1 when Track.PCon is -1 for this pilot and 0 otherwise. The relay
                // branch uses 2 in the same column.
                if (Track.PCon[i] == -1) {

                    Hist.GP[Hist.GPCount][3] = 1;

                } else {

                    Hist.GP[Hist.GPCount][3] = 0;

                }
                // Points equal the scale for the place times Scen.ScKoef, the same amount added to
                // Pil and Pilot.Score below.
                Hist.GP[Hist.GPCount][4] = Scen.ScPlace[RacePos[i]] * Scen.ScKoef;

            }
        }

        // Only after the text and the GP rows are built is this race added to the career
        // statistics.
        for (int i = 1; i <= 60; i++) { // статистика пилотов
            if (RacePos[i] > 0) {
                // A best place of 0 means no finish yet, so the first result is always taken.
                // After that, only a smaller (better) place replaces it.
                if (Pil[i][0] == 0 | RacePos[i] < Pil[i][0]) {
                    Pil[i][0] = RacePos[i];
                }
                Pil[i][1] = Pil[i][1] + Scen.ScPlace[RacePos[i]] * Scen.ScKoef;
                if (RacePos[i] == 1) {
                    Pil[i][2] = Pil[i][2] + 1;
                }

                if (RacePos[i] >= 1 & RacePos[i] <= 3) {
                    Pil[i][3] = Pil[i][3] + 1;
                }

                Pilot.Score[i] = Pilot.Score[i] + Scen.ScPlace[RacePos[i]] * Scen.ScKoef;

                // Rating grows more for better places. With Team.Count = 10, 3rd place adds 17 and
                // 20th adds 0.
                Pilot.Rate[i] = Pilot.Rate[i] + 2 * Team.Count - RacePos[i];
            }
        }
    }

    // Relay scoring is per team. A team's place is the place of any started pilot of that team
    // placed 1..Team.Count. If several match, the highest-numbered pilot's place is kept.
    if (Scen.EstafetMode == 1) { // Эстафета
        int WinT;
        int PA;


        // поиск результатов команд-участниц
        
        if (Hist.GP.length < Hist.GPCount + 30) {
            Hist.GP
                = Arrays.copyOf(Hist.GP, Hist.GP.length + 30);
            for (int i = Hist.GP.length - 30; i < Hist.GP.length; i++) {
                Hist.GP[i] 
                    = Arrays.copyOf(Hist.GP[0], Hist.GP[0].length);
            }
        }
        
        
        WinT = 0;

        // перебор всех команд
        for (int t = 1; t <= 20; t++) {
            PA = 0;
            // The loop runs over pilots but compares against t, so a pilot counts only if they
            // belong to the team being checked.
            for (int P = 1; P <= 60; P++) // пилоты команды
            {
                if (Track.PA[P] & RacePos[P] > 0 // стартовал и есть результат
                & RacePos[P] <= Team.Count & Pilot.PTeam[P] == t) {
                    PA = RacePos[P];
                }
            } // P

            // Relay points go to Team.TAdditScore without Scen.ScKoef. Both team pilots get a GP
            // row with the same place and points, so TeamNabScoreInGP counts them twice for that
            // team.
            if (PA > 0) {
                Team.TAdditScore[t] = Team.TAdditScore[t] + Scen.ScPlace[PA];

                //(команды по этапам)
                Hist.GPCount++;
                Hist.GP[GPCount][0] = Team.Pil(t,1); // первый пилот
                Hist.GP[GPCount][1] = Main.RC;
                Hist.GP[GPCount][2] = PA;  // позиция
                Hist.GP[GPCount][3] = 2; // признак эстафеты
                Hist.GP[GPCount][4] = Scen.ScPlace[PA]; // баллы
                // второй пилот
                Hist.GPCount++;
                Hist.GP[GPCount][0] = Team.Pil(t,2); // второй пилот
                Hist.GP[GPCount][1] = Main.RC;
                Hist.GP[GPCount][2] = PA; // позиция
                Hist.GP[GPCount][3] = 2; // признак эстафеты
                Hist.GP[GPCount][4] = Scen.ScPlace[PA]; // баллы
                if (PA == 1) {
                    WinT = t;
                }
            }
        } // t



        // WinT is the team that held place 1. If none did, it stays 0 and Team.Nam[0] is used.
        S1 = "Команда " + Team.Nam[WinT] + 
                " выиграла эстафету и улучшила свои позиции в командном зачете.";
       
        
        Soob.N++;
        Soob.T[Soob.N] = S1;
        Soob.V[Soob.N] = -11;


    }

}

/**
 * Returns the column-2 flag of the first CarrT row for team T and season s, which is true when T
 * was the Main.YT team that season. Returns false if there is no such row.
 */
public static boolean HistPlayerT(int T, int s) {
    for (int n = 0; n <= Hist.CarrTCount; n++) {
        if (Hist.CarrT[n][1] == s & Hist.CarrT[n][0] == T) {
            return (Hist.CarrT[n][2] == 1);
        }
    }
    return false;
}

/**
 * Returns the Carr index of the n-th pilot (counting from 1) who drove for team T in season s, in
 * the order rows were appended. Returns 0 when fewer than n such rows exist or n < 1, and callers
 * treat 0 as "not found".
 */
public static int GetCarrID(int T, int s, int n) {
    int k;
    int GetCarrID;

    k = 0;
    for (int s1 = 0; s1 <= Hist.CarrCount; s1++) {
        if (Hist.Carr[s1][1] == s & Hist.Carr[s1][2] == T) {
            k++;
            if (k == n) {
                GetCarrID = s1;
                return GetCarrID;

            }
        }
    }

    return 0;
}

/**
 * Rank by career points in Pil[][1], with ties resolved by higher Pilot.Sravn. The result is 1
 * plus the number of pilots strictly ahead.
 */
public static int PilotHistoryRate(int PN) {
    int PilotHistoryRate;
    int r;

    r = 1;
    for (int s = 1; s <= 60; s++) {
        // For example, points 50, 40 and 40 with Sravn 3 and 5 for the two 40s: the 40/Sravn 3
        // pilot is behind two pilots and gets rank 3. Pilots equal in both points and Sravn share
        // a rank, and PN never counts itself.
        if (Hist.Pil[s][1] > Hist.Pil[PN][1] |
        (Hist.Pil[s][1] == Hist.Pil[PN][1] &
        Pilot.Sravn[s] > Pilot.Sravn[PN])) {
            r++;
        }
    }
    PilotHistoryRate = r;

    return PilotHistoryRate;
}

/**
 * Sums the GP points of stage s over rows whose pilot belongs to team T at call time, using the
 * current Pilot.PTeam rather than the team at the stage. Because GP is cleared each season, s
 * refers to a stage of the current season.
 */
public static int TeamNabScoreInGP(int T, int s) {

    int n = 0;
    for (int j = 0; j <= Hist.GPCount; j++) {
        // Only rows up to GPCount are read, so rows left over from a previous season past that
        // count are ignored.
        if (Pilot.PTeam[Hist.GP[j][0]] == T & Hist.GP[j][1] == s) {
            n = n + Hist.GP[j][4];
        }
    }
    return n;
}

/**
 * Returns the place stored in the first GP row for this pilot and stage, or 0 if the pilot has no
 * row there.
 */
public static int PilotPlaceInGP(int pilot, int s) {
    int PilotPlaceInGP;
    // Позиция на указанном этапе

    PilotPlaceInGP = 0; // позиция

    for (int j = 0; j <= Hist.GPCount; j++) {
        if (Hist.GP[j][0] == pilot & Hist.GP[j][1] == s) { // пилот имеется
            return Hist.GP[j][2];
        }
    }

    return PilotPlaceInGP;
}

/**
 * Ranks a pilot among all pilots with a team for stage s. The result is 1 plus the number of such
 * pilots placed better, or placed equally with a higher Pilot.Sravn.
 */
public static int PilotFinishPlaceInGP(int pilot, int s) {
    int PilotFinishPlaceInGP;
    int PN;
    int i, A;

    // Место пилота среди всех участников указанного этапа

    PN = PilotPlaceInGP(pilot, s); // позиция искомого
    // A missing result becomes 100, so a pilot without a place sorts behind every finisher. Two
    // such pilots, like two relay teammates with the same place, are then separated only by Sravn.
    if (PN == 0) {
        PN = 100;
    }

    PilotFinishPlaceInGP = 1; // положение участника

    for (i = 1; i <= 60; i++)
    {
        if (Pilot.PTeam[i] > 0) // участвовать должен
        {
            A = PilotPlaceInGP(i, s); // позиция соперника
            if (A == 0) {
                A = 100;
            }
            // For example, if the pilot was 3rd and others hold places 1 and 2, two pilots count
            // as ahead and the result is 3. The pilot's own entry never counts, because both
            // comparisons are strict.
            if (PN > A | (A == PN & Pilot.Sravn[pilot] <
                    Pilot.Sravn[i])) {
                PilotFinishPlaceInGP++;
            }
        }
    } // i

    return PilotFinishPlaceInGP;
}

}
