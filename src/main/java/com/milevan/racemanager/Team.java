/*
 * Keeps every team's state in parallel static arrays indexed by team number 1 to 20, with slot 0
 * unused, and runs the end-of-season logic on them. AfterLastRace compares results with season
 * goals, marks one team in Relegated and sets Job flags, and posts its news through Soob.N, Soob.T
 * and Soob.V. AfterSeason then reads Relegated and swaps each marked team for an inactive one, so
 * it has to run after AfterLastRace. The remaining methods are lookups that combine these arrays
 * with Pilot and Track data: goals, income, sort keys, and pilots by team and seat order.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Team {
    // Команды
    public static String Nam[] = new String[21], Pic[] = new String[21];
    /**
     * TA marks teams active this season and TExist marks teams that can be brought in; both hold
     * Boolean objects, so each used slot must be set before it is compared.
     */
    public static Boolean TA[] = new Boolean[21], TExist[] = new Boolean[21];
    /**
     * LastChamp holds last season's championship place, and 0 means the team has none; Doxod,
     * Sravn and Zadan all test for that 0.
     */
    public static int TAdditScore[] = new int[21], LastChamp[] = new int[21];
    public static String ForeCol[] = new String[21], BackCol[] = new String[21];
    public static int CurBolid[] = new int[21], NewBolid[] = new int[21];
    /**
     * Count is the number of places in the team standings and is used as the last position;
     * TotalCount is the highest team index that the team loops scan.
     */
    public static int Otn[][] = new int[21][21], Count, TotalCount;
    public static boolean Relegated[] = new boolean[21];
    /**
     * For other teams, Job marks a manager post left open after the season; for the player's team
     * Main.YT, it marks that the player keeps the contract.
     */
    public static boolean Job[] = new boolean[21];

    /**
     * Draws uniformly from 1..TotalCount and retries until it hits an active team, so at least one
     * active team must exist or the loop never ends.
     */
    public static int GetRandomActiveTeam()
    {
        Random random = new Random();
        int q;
        do
        {
            q=random.nextInt(Team.TotalCount)+1;
        }
        while (TA[q]==false);
        return q;
    }

    public static void AfterLastRace() {
        Random random = new Random();
        // ВЫЛЕТАЮЩАЯ КОМАНДА
        int q;
        // All 20 slots are cleared first, because the later checks only ever set these flags to
        // true.
        for (q = 1; q <= 20; q++) {
            Relegated[q] = false;
            Job[q] = false;
        }
        String txt = "";
        // Mode 1 relegates the team at position Count, the last place.
        if (Scen.TeamRelegated == 1) {// худшая
            q = TeamOnPos(Count);
            Relegated[q] = true;
            txt = "Команда " + Nam[q] + " заняла последнее место в командном зачете и покидает чемпионат.";
            Soob.N++;
            Soob.T[ Soob.N] = txt;
            Soob.V[ Soob.N] = 0;
        }
        if (Scen.TeamRelegated == 2) {// проблемы случайно
            // Mode 2 picks one of the last three places (Count, Count-1 or Count-2). It redraws
            // once if it hit the player's team or a team that met two or more goals, then redraws
            // again if it is still the player's team.
            q = TeamOnPos(Count - random.nextInt(3));
            if ((q == Main.YT) | (ZadanVip(q, true) >= 2))
                q = TeamOnPos(Count - random.nextInt(3));
            if (Main.YT == q)
                q = TeamOnPos(Count - random.nextInt(3));
            Relegated[q] = true;
            txt = "Команда " + Nam[q] + " столкнулась с финансовыми проблемами после неудачного сезона и покинет чемпионат.";
            Soob.N++;
            Soob.T[ Soob.N] = txt;
            Soob.V[ Soob.N] = 0;
        }

        // РЕПУТАЦИЯ И РАБОТА
        for (q = 1; q <= TotalCount; q++) {
            // Other teams are judged without the car goal, so Puti is 0 to 2: 0 goals always opens
            // the post, 1 goal opens it with a 1-in-2 chance, and 2 goals with a 1-in-10 chance.
            if (TA[q] & q != Main.YT) {
                int Puti = ZadanVip(q, false);
                if (Puti == 0)
                    Job[q] = true;
                if ((Puti == 1) & (random.nextInt(2) == 0))
                    Job[q] = true;
                if ((Puti == 2) & (random.nextInt(10) == 0))
                    Job[q] = true;
            }
            if (q == Main.YT) {
                Job[q] = true;
                int p = ZadanVip(q, true);

                if (p == 0) {
                    // The chance of being fired is 1/(2*LastZadVip+1). For example, LastZadVip 0
                    // means certain dismissal, and LastZadVip 2 means a 1-in-5 chance.
                    if (random.nextInt(Main.LastZadVip * 2 + 1) == 0) {
                        txt = "Совет Директоров команды "+Nam[q]+" недоволен результатами Вашей работы в этом сезоне. Они решили уволить Вас с поста управляющего командой.";
                        Job[Main.YT] = false;
                        Main.Rep--;
                    } else
                        txt = "Совет Директоров команды "+Nam[q]+" разочарован результатами Вашей работы в этом сезоне. Однако учитывая Ваши прошлые заслуги они хотят дать Вам еще один шанс.";
                }
                if (p == 1) {
                    // The contract is not renewed when R is 0, a chance of 1 in 2*(LastZadVip+1);
                    // for example, 1 in 4 when LastZadVip is 1. LastZadVip 3 forces R to 1, so the
                    // contract is always renewed.
                    int R = random.nextInt((Main.LastZadVip + 1) * 2);
                    if (Main.LastZadVip == 3)
                        R = 1;
                    if (R == 0) {
                        txt = "Совет Директоров команды "+Nam[q]+" оценил Вашу работу как удовлетворительную. Они решили не продлевать контракт с Вами.";
                        Job[Main.YT] = false;
                    } else {
                        txt = "Совет Директоров команды "+Nam[q]+" оценивает Вашу работу как удовлетворительную в этом сезоне. Если Вы пообещаете улучшить управление командой, то они согласятся на продление контракта в следующем сезоне.";
                        Main.Rep++;
                    }
                }
                if (p == 2) {
                    txt = "Совет Директоров команды "+Nam[q]+" доволен результатами Вашей работы в этом сезоне. Они надеются, что Вы будете работать с командой и в следующем сезоне.";
                    Main.Rep += 2;
                }
                if (p == 3) {
                    txt = "Совет Директоров команды "+Nam[q]+" восхищен результатами Вашей работы в этом сезоне. Они будут счастливы, если Вы согласитесь работать с командой и в следующем сезоне.";
                    Main.Rep += 3;
                }
                // история
                Hist.ZadSeason[Main.Season - Main.StartSeason][0] = p;
                Hist.ZadSeason[Main.Season - Main.StartSeason][1] = Zadan(Main.YT, 1);
                Soob.N++;
                Soob.T[ Soob.N] = txt;
                Soob.V[ Soob.N] = 0;
                // Storing p here makes next season's firing odds depend on this season's result.
                Main.LastZadVip = p;
                if (Main.Rep <= 1) {
                    Main.Rep = 1;
                }
            }
        }
        // поиск мест для игрока
        if (Job[Main.YT] == false) {
            boolean alt = false;
            for (int i = 1; i <= 20; i++) {
                if (TA[i] & (!Relegated[i]) & Job[i] && Main.Rep >= NeedRepForJob(i))
                    alt = true;
            }
            if (alt == false) {
                // When no such post exists, walks the standings from last place upward and opens
                // the post at the first team that is neither open already, relegated nor the
                // player's own.
                int j = Count;
                boolean flag = true;
                while (flag) {
                    int i = TeamOnPos(j);
                    j--;
                    if ((!Job[i]) & (!Relegated[i]) & i != Main.YT) {
                        Job[i] = true;
                        flag = false;
                    }
                }
            }
            // alt keeps its value from the check above, so this loop ends at once if a reachable
            // post already exists. Otherwise Rep rises by one per pass until some open post
            // becomes reachable; since NeedRepForJob never exceeds 12, this ends by Rep 12 at the
            // latest.
            boolean flag = true;
            while (flag) {
                for (int i = 1; i <= TotalCount; i++) {
                    if (TA[i] & (!Relegated[i]) & Job[i] && Main.Rep >= NeedRepForJob(i))
                        alt = true;
                }
                if (alt == false) {
                    Main.Rep++;
                } else
                    flag = false;
            }
        }
        txt = "В следующих командах были уволены менеджеры по итогам завершившегося сезона:";
        for (q = 1; q <= 20; q++) {
            if (Job[q] & (q != Main.YT)) {
                // Team names shown in italics are the teams the player can join: the post is open,
                // the reputation is high enough and the team stays in the championship.
                if (NeedRepForJob(q) <= Main.Rep & !Relegated[q])
                    txt += "<br><i>* " + Nam[q] + "</i>";
                else
                    txt += "<br>* " + Nam[q];
            }
        }
        if (Job[Main.YT] == false) {
            txt += "<br>* " + Nam[Main.YT];
        }
        txt += "<br> Курсивом обозначены команды, в которые Ваша репутация (" + Main.Rep + ") позволяет устроиться в следующем сезоне.";
        if (Job[Main.YT]) {
            txt += " Также Вы можете продлить контракт с текущей командой.";
        }
        txt += " Для этого войдите в профиль команды (например, щелкнув по названию команды в командном зачете) и нажмите на кнопку \"Контракт\". После этого начнется новый сезон.";
        Soob.N++;
        Soob.T[ Soob.N] = txt;
        Soob.V[ Soob.N] = 0;
    }

    public static void AfterSeason() {
        Random random = new Random();
        int q, i, flag;
        // For every team marked relegated by AfterLastRace, picks a random team from 1..20 that
        // exists but is not active to replace it; at least one such team must exist for this to
        // finish.
        for (q = 1; q <= 20; q++) {
            int NewTeam = 0;
            if (Relegated[q]) {
                while (NewTeam == 0) {
                    flag = random.nextInt(20) + 1;
                    if (TExist[flag] & (!TA[flag]))
                        NewTeam = flag;
                }
                int T1 = 0, T2 = 0;
                // Clears both the current team and the contract of every pilot tied to the
                // relegated team, so they count as free in the draws below.
                for (i = 1; i <= 60; i++) {
                    if (Pilot.PTeam[i] == q)
                        Pilot.PTeam[i] = 0;
                    if (Pilot.Contract[i] == q)
                        Pilot.Contract[i] = 0;// пилоты выбывшей команды становятся свободными
                }
                TA[q] = false;
                TA[NewTeam] = true;
                flag = 1;
                if (Scen.Contr == true) {
                    // Draws random pairs of pilots until it finds two distinct ones with Status of
                    // 1 or less, not retired and without a contract. It sets only their Contract
                    // to the new team, not their PTeam.
                    while (flag != 0) {
                        T1 = random.nextInt(60) + 1;
                        T2 = random.nextInt(60) + 1;
                        if ((T1 != T2) & (Pilot.Status[T1] <= 1) & (Pilot.Status[T2] <= 1) & (!Pilot.Retire[T1]) & (!Pilot.Retire[T2]) &
                                Pilot.Contract[T1] == 0 & Pilot.Contract[T2] == 0) {//свободные
                            Pilot.Contract[T1] = NewTeam;
                            Pilot.Contract[T2] = NewTeam;
                            flag = 0;
                        }
                    }
                }
                int p = 0;
                if (Scen.Contr == false) {
                    // Without contracts, every teamless pilot with Status of 1 or less first gets
                    // Status 3. Any Status 3 pilot whose favourite team is the new team then joins
                    // it, including a pilot switched to 3 in the same pass. T1 keeps the first
                    // match and T2 the last.
                    for (i = 1; i <= 60; i++) {//пилоты свободны
                        if (Pilot.PTeam[i] == 0 & Pilot.Status[i] <= 1)
                            Pilot.Status[i] = 3;
                        if (Pilot.Status[i] == 3 & Pilot.PFavTeam[i] == NewTeam) {
                            Pilot.Status[i] = 1;
                            Pilot.Contract[i] = NewTeam;//контракт для пилотов
                            Pilot.PTeam[i] = NewTeam;
                            p++;
                            if (p == 1)
                                T1 = i;
                            else
                                T2 = i;
                        }
                    }
                }
                String txt;
                if (Scen.Contr == true) {
                    txt = "Команда " + Nam[NewTeam] + " появится в чемпионате в новом сезоне. За команду будут выступать " + Pilot.Nam[T1] + " и " + Pilot.Nam[T2] + ".";
                    Soob.N++;
                    Soob.T[ Soob.N] = txt;
                    Soob.V[ Soob.N] = 0;
                }
                if (Scen.Contr == false) {
                    txt = "Сборная команда " + Nam[NewTeam] + " будет выступать в чемпионате в новом сезоне. Спортсмены команды " + Pilot.Nam[T1]
                            + " и " + Pilot.Nam[T2] + " обещают показать хороший результат.";
                    Soob.N++;
                    Soob.T[ Soob.N] = txt;
                    Soob.V[ Soob.N] = 0;
                }
            }
        }
    }


    public static int NeedRepForJob(int q) {// потребная индивидуальая репутация для предложений работы
        // Maps the standing to a required reputation: places 1 to 7 need 12, 8, 6, 4, 3, 2 and 1;
        // any lower place needs 0.
        int p = Track.TeamPos(q);//позиция в командном чемпионате
        if (p == 1)
            return 12; //макс 12
        if (p == 2)
            return 8;
        if (p == 3)
            return 6;
        if (p == 4)
            return 4;
        if (p == 5)
            return 3;
        if (p == 6)
            return 2;
        if (p == 7)
            return 1;
        return 0;
    }

    /**
     * Linear search over the active teams; returns 0 when no team holds place n, for example when
     * n is 0 or below.
     */
    public static int TeamOnPos(int n) {
        int i;
        for (i = 1; i <= TotalCount; i++) {
            if (TA[i]) {
                if (Track.TeamPos(i) == n)
                    return i;
            }
        }
        return 0;
    }

    /**
     * Income is read from Main.FiaPay by last season's place; a team with no place gets the entry
     * for Count-1.
     */
    public static int Doxod(int t) {
        int Dox;
        if (LastChamp[t] == 0)
            Dox = Main.FiaPay[Count - 1];
        else
            Dox = Main.FiaPay[LastChamp[t]];
        return Dox;
    }

    /**
     * Inactive teams return -t, below every active team. A team with place cl gets
     * (20-cl)*100+20-t, so a team on place 1 with index 3 scores 1917 and beats a team on place 2
     * with index 1 at 1819. A team without a place gets only 20-t.
     */
    public static int Sravn(int t) { // большее значение = выше
        if (!TA[t])
            return (-t);
        else {
            int cl = LastChamp[t];
            if (cl > 0)
                return (20 - cl) * 100 + 20 - t;
            else
                return (20 - t);
        }
    }

    /**
     * Counts the goals met: team place within target, either pilot's personal place within target,
     * and, only when b is true, the car level at or above target. The result is 0 to 2, or 0 to 3
     * with b.
     */
    public static int ZadanVip(int t, boolean b) {
        int goals = 0;
        int ZT = Zadan(t, 1);
        int p = Track.TeamPos(t);// позиция команды в командном зачете
        if (p <= ZT)
            goals++;
        ZT = Zadan(t, 2);
        boolean Flag = (((Track.LichPos(Team.Pil(t, 1)) <= ZT)) | (Track.LichPos(Team.Pil(t, 2)) <= ZT));
        if (Flag)
            goals++;
        // болид учитывается только вместе с b
        if ((CurBolid[t] >= Zadan(t, 3)) & b)
            goals++;
        return goals;
    }

    public static int Zadan(int t, int p) { // задание команды: 1 - командное место, 2 - личное место, 3 - уровень болида
        // The team-place target is last season's place, but Count-1 when there is none or the
        // place is Count or worse. For example, with Count 10, place 4 gives 4 and no place gives
        // 9.
        if (p == 1) {
            int ZT = LastChamp[t];
            if (ZT == 0)
                return (Count - 1);
            else if (ZT >= Count)
                return (Count - 1);
            else
                return ZT;

        } else if (p == 2) {
            // The personal-place target is 1 for a champion team, otherwise (place-1)*2. For
            // example, place 4 gives 6; with Count 10, no place gives 17.
            int ZT = LastChamp[t];
            if (ZT == 0)
                ZT = 2 * (Count - 1) - 1;
            else {
                if (ZT >= Count)
                    ZT = 2 * (Count - 1) - 1;
                else {
                    if (ZT == 1)
                        ZT = 1;
                    else
                        ZT = (ZT-1) * 2;
                }
            }
            return ZT;
        } else if (p == 3) {
            // The car target is 85% of the car level that this team's income buys, rounded.
            return (int) Math.round(Inf.BolidForD(Doxod(t)) * 0.85);
        }
        return 0;
    }

    public static int P1() { // номер первого своего пилота
        // Scans pilots 1..60 for the first one in the player's team with seat order "1"; it
        // returns 0 if there is none. Every TOrd entry must be non-null.
        for (int Q = 1; Q <= 60; Q++) {
            boolean Own = (Main.YT == Pilot.PTeam[Q]);
            if ((Pilot.TOrd[Q].equals("1")) & Own)
                return Q;
        }
        return 0;
    }

    public static int P2() { // номер второго своего пилота
        for (int Q = 1; Q <= 60; Q++) {
            boolean Own = (Main.YT == Pilot.PTeam[Q]);
            if ((Pilot.TOrd[Q].equals("2")) & Own)
                return Q;
        }
        return 0;
    }

    // ВАКАНСИИ КОМАНДЫ
    public static int TeamHasVac(int T) {
        // Starts at two seats and subtracts one for each pilot contracted to T, so the result goes
        // negative if more than two pilots hold contracts.
        int VakxCount = 2;
        for (int i = 1; i <= 60; i++) {
            if (Pilot.Contract[i] == T)
                VakxCount--;
        }
        return VakxCount;
    }

    public static int Pil(int T, int tordgol) {
        // For an inactive team, or at game start, returns the tordgol-th pilot whose favourite
        // team is T, in index order. If none is found and the team is active, it falls through to
        // the search by current team and seat order.
        if (!TA[T] | Main.StartGame) { // неактивные команды или начало игры: по любимой команде пилота
            int counter = 0;
            for (int i = 1; i <= 60; i++) {
                if (T == Pilot.PFavTeam[i]) {
                    counter++;
                    if (counter==tordgol)
                        return i;
                }
            }
        }
         if (TA[T])
            for (int i = 1; i <= 60; i++)
                if (T == Pilot.PTeam[i] & Pilot.TOrd[i].equals(String.valueOf(tordgol)))  return i;
        return 0;
    }

    public static String PPic(int team) {
            return (Pic[team] + "1").toLowerCase();
    }


    public static int ContractNewForPostion(int T, int tordgol)
    {

        boolean first=false,second=false;
        int i;
        // first and second record whether seats 1 and 2 are already held by pilots who are both
        // contracted to and currently in T.
        for (i = 1; i <= 60; i++)
            if (Pilot.Contract[i] == T  && Pilot.PTeam[i]==T )
            {
                if (Pilot.TOrd[i].equalsIgnoreCase("1")) first=true;
                if (Pilot.TOrd[i].equalsIgnoreCase("2")) second=true;
            }

        int kol=0;
        // Only pilots signed to T but not yet in it count here. The first such pilot takes seat 1
        // if it is free, or seat 2 if only seat 1 is taken; the second such pilot is returned for
        // seat 2.
        for (i = 1; i <= 60; i++)
            if (Pilot.Contract[i] == T  && Pilot.PTeam[i]!=T )
            {
                kol++;
                if (kol==1 & ((!first & tordgol==1) | (first & !second & tordgol==2)) )  return i;
                if (kol==2 & tordgol==2) return i;
            }
        return 0;
    }

    public static String PilotNames(int team) {
        String st = "";
        String tord = "";
        // Builds "seat 1 name, seat 2 name" from active pilots only; a missing seat leaves its
        // part empty.
        for (int n = 1; n <= 2; n++) {
            if (n == 1)
                tord = "1";
            if (n == 2)
                tord = "2";
            if (n == 2)
                st += ", ";
            for (int q = 1; q <= 60; q++) {
                if (Track.PA[q]) { 
                    if ((Pilot.PTeam[q] == team) & Pilot.TOrd[q].equals(tord))
                        st += Pilot.Nam[q];
                }
            }
        }
        return st;
    }


   public static int GetPilotTeam(int t, int p) {
        int i;
        for (i = 1; i <= 60; i++) {
            // Only pilots marked active in Track.PA are considered, and the seat order is matched
            // without regard to case.
            if (Track.PA[i]) {
                boolean InTeam = (Pilot.PTeam[i] == t);
                if ((Pilot.TOrd[i].equalsIgnoreCase(String.valueOf(p))) & InTeam)
                    return i;
            }
        }
        return 0;
    }

    public static int Score(int t) {// team score in team chempinonat
        int i;
        // The team total starts from its extra score and adds the scores of its active pilots.
        int S = TAdditScore[t];
        for (i = 1; i <= Pilot.TotalCount; i++) {
            if (Track.PA[i]) {
                if (Pilot.PTeam[i] == t)
                    S += Pilot.Score[i];
            }
        }
        return (S);
    }

}
