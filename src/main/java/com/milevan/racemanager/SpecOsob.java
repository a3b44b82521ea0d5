/*
 * Assigns each pilot one positive trait (T1) and one negative trait (T2), and applies their
 * effects before each race. BeforeRace is the entry point. When T1[1] is 0 it fills the traits
 * through Gen. On the race where Main.RC is 1 it clears the flags and blocks special actions. It
 * then runs BeforeRace_My for the player's two pilots, with messages added to Soob, and sets the
 * DopT1/DopT2 condition flags for every pilot. Last, it applies money, mood and characteristic
 * effects without messages to pilots of teams other than Main.YT. Opis turns a trait id and side
 * into display text.
 */
package com.milevan.racemanager;

import java.util.Random;

public class SpecOsob {
    public static boolean On = true;
    /**
     * Positive trait id per pilot, from 1 to Count, indexed by pilot number. Index 0 is unused and
     * a value of 0 means no trait yet. With 61 slots, Pilot.TotalCount must not exceed 60 or the
     * loops go out of bounds.
     */
    public static int[] T1 = new int[61];
    /**
     * Negative trait id per pilot, with the same indexing. Gen keeps it different from T1 and
     * outside the excluded pairs.
     */
    public static int[] T2 = new int[61];
    /**
     * Per-race condition flag for the positive trait. BeforeRace sets it to 1 when the condition
     * of trait 8, 9 or 10 holds for that pilot, and to 0 otherwise.
     */
    public static int[] DopT1 = new int[61];
    /**
     * Per-race condition flag for the negative trait, computed the same way as DopT1 from T2.
     */
    public static int[] DopT2 = new int[61];
    /**
     * Number of trait ids Gen draws from. Opis has texts only for ids 1 to 15, so a larger value
     * gives empty descriptions. Gen's T1 != T2 check can never pass if this is 1.
     */
    public static int Count = 15;

    /**
     * Must run before anything reads DopT1/DopT2 for the race. The order is needed: traits must
     * exist before effects, the player's pilots get their reported effects next, flags are then
     * taken from the current standings through Track.LichPos, and other teams get their effects
     * last.
     */
    public static void BeforeRace() {

        // T1[1] serves as the marker that no traits exist yet. Gen then fills every pilot whose T1
        // is 0.
        if (T1[1] == 0) {
            Gen();
        }

        // On the race where Main.RC is 1, every flag is cleared. The flag section below resets
        // only the flags of pilots holding trait 8, 9 or 10.
        if (Main.RC == 1) {
            for (int i = 1; i <= Pilot.TotalCount; i++) {
                DopT1[i] = 0;
                DopT2[i] = 0;
                // Negative trait 11, which Opis describes as blocking the special actions, is
                // applied by setting all three Pilot.Talks entries to true.
                if (T2[i] == 11) {
                    Pilot.Talks[i][0] = true;
                    Pilot.Talks[i][1] = true;
                    Pilot.Talks[i][2] = true;
                }
            }
        }


        // The player's pilots are processed before the flag and other-team sections, and only
        // there are messages produced.
        BeforeRace_My();

        // доп флажки
        for (int i = 1; i <= Pilot.TotalCount; i++) {
            // ЛИДЕР
            if (T1[i] == 8) {
                // Leader and its negative counterpart share one test: the flag is 1 when the
                // partner's LichPos is larger than this pilot's. Example: this pilot at 4 and
                // partner at 7 gives 1, while 7 against 4 gives 0.
                DopT1[i] = 0;
                // Requiring Main.RC above 1 keeps the flag at 0 on the race where Main.RC is 1,
                // whatever the standings.
                if (Main.RC > 1) {
                    int P = Pilot.GetPartner(i);
                    // A partner number not above 0 leaves the flag at 0.
                    if (P > 0) {
                        if (Track.LichPos(P) > Track.LichPos(i)) {
                            DopT1[i] = 1;
                        }
                    }
                }
            }
            // Same test as the T1 side, so the negative variant is penalised exactly when the
            // positive one would be rewarded.
            if (T2[i] == 8) {
                DopT2[i] = 0;
                if (Main.RC > 1) {
                    int P = Pilot.GetPartner(i);
                    if (P > 0) {
                        if (Track.LichPos(P) > Track.LichPos(i)) {
                            DopT2[i] = 1;
                        }
                    }
                }
            }


            // БОРЕЦ
            if (T1[i] == 9) {
                // Fighter is the reverse of Leader: the flag is 1 when the partner's LichPos is
                // smaller. Example: this pilot at 7 and partner at 4 gives 1.
                DopT1[i] = 0;
                if (Main.RC > 1) {
                    int P = Pilot.GetPartner(i);
                    if (P > 0) {
                        if (Track.LichPos(P) < Track.LichPos(i)) {
                            DopT1[i] = 1;
                        }
                    }
                }
            }
            // Negative counterpart of trait 9, with the same condition as the T1 side.
            if (T2[i] == 9) {
                DopT2[i] = 0;
                if (Main.RC > 1) {
                    int P = Pilot.GetPartner(i);
                    if (P > 0) {
                        if (Track.LichPos(P) < Track.LichPos(i)) {
                            DopT2[i] = 1;
                        }
                    }
                }
            }

            // Амбициозный
            if (T1[i] == 10) {
                // Unlike traits 8 and 9, no partner is needed here, only the pilot's own LichPos
                // and team.
                DopT1[i] = 0;
                if (Main.RC > 1) {
                    // The flag is set when LichPos is above the team's Zadan value with index 2,
                    // that is, when the personal-place task is not met.
                    if (Track.LichPos(i) > Team.Zadan(Pilot.PTeam[i], 2)) {
                        DopT1[i] = 1;
                    }
                }
            }
            // Same comparison as the T1 side for the negative variant of trait 10.
            if (T2[i] == 10) {
                DopT2[i] = 0;
                if (Main.RC > 1) {
                    if (Track.LichPos(i) > Team.Zadan(Pilot.PTeam[i], 2)) {
                        DopT2[i] = 1;
                    }
                }
            }
        }

        Random random = new Random();


        // Pilots are indexed from 1, matching the arrays, whose slot 0 is unused.
        for (int i = 1; i <= Pilot.TotalCount; i++) {
            // Skips pilots of team Main.YT, who were handled in BeforeRace_My, and pilots whose
            // PTeam is not above 0.
            if ((Pilot.PTeam[i] > 0) & (Pilot.PTeam[i] != Main.YT)) {

                // ДЕНЬГИ
                if (Main.RC % 4 == 1) {
                    if ((T1[i] == 13) | (T1[i] == 1)) {
                        // The factor random.nextDouble() + 0.5 lies in [0.5, 1.5), so if
                        // Inf.BolidForD returned 1800 the base 1800/18 = 100 becomes between 50
                        // and 150 after rounding.
                        Team.NewBolid[Pilot.PTeam[i]] = Team.NewBolid[Pilot.PTeam[i]] + (int) Math.round((random.nextDouble() + 0.5) / 18 * Inf.BolidForD(Team.Doxod(Pilot.PTeam[i])));
                    }
                    // The negative side draws its own random factor. A pilot with money traits on
                    // both sides therefore gets an addition and a separate subtraction that need
                    // not cancel.
                    if ((T2[i] == 13) | (T2[i] == 1)) {
                        Team.NewBolid[Pilot.PTeam[i]] = Team.NewBolid[Pilot.PTeam[i]] - (int) Math.round((random.nextDouble() + 0.5) / 18 * Inf.BolidForD(Team.Doxod(Pilot.PTeam[i])));
                    }
                }

                // НАСТРОЕНИЕ
                if (T1[i] == 2) {
                    // nextInt(9) returns 0 to 8, so the chance is 1 in 9. The & evaluates both
                    // sides, so a random value is drawn even when Mor is already set. An existing
                    // non-zero mood is never overwritten.
                    if ((random.nextInt(9) == 1) & (Pilot.Mor[i] == 0)) {
                        Pilot.Mor[i] = 1;
                    }
                }
                if (T2[i] == 2) {
                    if ((random.nextInt(9) == 1) & (Pilot.Mor[i] == 0)) {
                        Pilot.Mor[i] = -1;
                    }
                }
                // Traits 3 and 11 both act on the team-mate. 3 - TOrd maps slot 1 to 2 and slot 2
                // to 1, and Team.Pil gives that pilot. The P > 0 check skips the effect when no
                // pilot comes back.
                if ((T1[i] == 11) | (T1[i] == 3)) {
                    int P = Team.Pil(Pilot.PTeam[i], 3 - Integer.valueOf(Pilot.TOrd[i]));
                    if (P > 0) {
                        if ((random.nextInt(9) == 1) & (Pilot.Mor[P] == 0)) {
                            Pilot.Mor[P] = 1;
                        }
                    }
                }
                // Negative side of traits 3 and 11, setting the team-mate's mood to -1 under the
                // same 1 in 9 chance.
                if ((T2[i] == 11) | (T2[i] == 3)) {
                    int P = Team.Pil(Pilot.PTeam[i], 3 - Integer.valueOf(Pilot.TOrd[i]));
                    if (P > 0) {
                        if ((random.nextInt(9) == 1) & (Pilot.Mor[P] == 0)) {
                            Pilot.Mor[P] = -1;
                        }
                    }
                }

                // ГЕНИЙ
                if (T1[i] == 4) {
                    // Genius raises each of the three Xar values that is below 3 up to 3. Example:
                    // {2, 4, 1} becomes {3, 4, 3}.
                    if ((Pilot.Xar[i][0] < 3) | (Pilot.Xar[i][1] < 3) | (Pilot.Xar[i][2] < 3)) {
                        for (int I = 0; I <= 2; I++) {
                            if (Pilot.Xar[i][I] < 3) {
                                Pilot.Xar[i][I] = 3;
                            }
                        }
                    }
                }
                if (T2[i] == 4) {
                    // The negative counterpart caps each value at 5. Example: {6, 4, 7} becomes
                    // {5, 4, 5}.
                    if ((Pilot.Xar[i][0] > 5) | (Pilot.Xar[i][1] > 5) | (Pilot.Xar[i][2] > 5)) {
                        for (int I = 0; I <= 2; I++) {
                            if (Pilot.Xar[i][I] > 5) {
                                Pilot.Xar[i][I] = 5;
                            }
                        }
                    }
                }

            }
        }
    

    }


    /**
     * Applies the money, mood and characteristic traits to the two pilots from Team.P1 and
     * Team.P2, and reports each effect that fires as a new Soob entry. Soob.N is advanced first,
     * then T receives the text and V is set to 0.
     */
    public static void BeforeRace_My() {

        Random random = new Random();
        int P;
        // i selects the slot. The other slot's pilot is the target of the friend and conflict
        // traits.
        for (int i = 1; i <= 2; i++) {
            if (i == 1) {
                P = Team.P1();
            } else {
                P = Team.P2();
            }

            // Спонсор
            if (Main.RC % 6 == 4) {
                if (T1[P] == 1) {
                    Main.D = Main.D + Soob.MyFPay() / 3;
                    Soob.N++;
                    // Scen.Woman only chooses the verb form of the message.
                    if (!Scen.Woman) {
                        Soob.T[Soob.N] = Pilot.Nam[P] + " принес " + Soob.MyFPay() / 3 + "$ в бюджет команды благодаря таланту СПОНСОР.";
                    }
                    if (Scen.Woman) {
                        Soob.T[Soob.N] = Pilot.Nam[P] + " принесла " + Soob.MyFPay() / 3 + "$ в бюджет команды благодаря таланту СПОНСОР.";
                    }
                    Soob.V[Soob.N] = 0;
                }
            }
            // Транжира
            if (Main.RC % 6 == 3) {
                if (T2[P] == 1) {
                    Main.D = Main.D - Soob.MyFPay() / 3;
                    Soob.N++;
                    Soob.T[Soob.N] = "Команда лишилась " + Soob.MyFPay() / 3 + "$ из-за слабости " + Pilot.Nam[P] + " (ТРАНЖИРА).";
                    Soob.V[Soob.N] = 0;
                }
            }
            // оптимист
            if ((T1[P] == 2) & (Pilot.Mor[P] == 0)) {
                if (random.nextInt(9) == 1) {
                    Pilot.Mor[P] = 1;
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " снова в отличном настроении благодаря таланту ОПТИМИСТ.";
                    Soob.V[Soob.N] = 0;
                }
            }
            // пессимист
            if ((T2[P] == 2) & (Pilot.Mor[P] == 0)) {
                if (random.nextInt(9) == 1) {
                    Pilot.Mor[P] = -1;
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " снова в плохом настроении из-за слабости ПЕССИМИСТ.";
                    Soob.V[Soob.N] = 0;
                }
            }
            // хороший друг
            if (T1[P] == 3) {
                int P2;
                if (i == 1) {
                    P2 = Team.P2();
                } else {
                    P2 = Team.P1();
                }
                // The partner's mood changes only if it was 0, with a 1 in 9 chance.
                if ((Pilot.Mor[P2] == 0) & (random.nextInt(9) == 1)) {
                    Pilot.Mor[P2] = 1;
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " улучшил" + Scen.TXTA() + " настроение " + Pilot.Nam[P2] + " благодаря таланту ХОРОШИЙ ДРУГ.";
                    Soob.V[Soob.N] = 0;
                }

            }
            // конфликтный
            if (T2[P] == 3) {
                int P2;
                if (i == 1) {
                    P2 = Team.P2();
                } else {
                    P2 = Team.P1();
                }
                // Same rule as the friend trait, but the partner's mood becomes -1.
                if ((Pilot.Mor[P2] == 0) & (random.nextInt(9) == 1)) {
                    Pilot.Mor[P2] = -1;
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " ухудшил" + Scen.TXTA() + " настроение " + Pilot.Nam[P2] + " из-за недостатка КОНФЛИКТНЫЙ.";
                    Soob.V[Soob.N] = 0;
                }

            }
            // ГЕНИЙ
            if (T1[P] == 4) {
                // The message is added only when at least one value was below 3, so no entry
                // appears when nothing changes.
                if ((Pilot.Xar[P][0] < 3) | (Pilot.Xar[P][1] < 3) | (Pilot.Xar[P][2] < 3)) {
                    for (int I = 0; I <= 2; I++) {
                        if (Pilot.Xar[P][I] < 3) {
                            Pilot.Xar[P][I] = 3;
                        }
                    }
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " улучшил" + Scen.TXTA() + " характеристики до 3 благодаря своей особенности ГЕНИЙ.";
                    Soob.V[Soob.N] = 0;
                }
            }
            // БЕЗДАРЬ
            if (T2[P] == 4) {
                // The message is added only when at least one value exceeded 5.
                if ((Pilot.Xar[P][0] > 5) | (Pilot.Xar[P][1] > 5) | (Pilot.Xar[P][2] > 5)) {
                    for (int I = 0; I <= 2; I++) {
                        if (Pilot.Xar[P][I] > 5) {
                            Pilot.Xar[P][I] = 5;
                        }
                    }
                    Soob.N++;
                    Soob.T[Soob.N] = Pilot.Nam[P] + " ухудшил" + Scen.TXTA() + " характеристики до 5 из-за своей особенности БЕЗДАРЬ.";
                    Soob.V[Soob.N] = 0;
                }
            }

        }
    }


    /**
     * Returns display text for trait Abi, from 1 to 15. P 1 gives the positive variant that
     * BeforeRace reads from T1, and P 2 the negative one from T2. Stp 1 is the name, 2 a short
     * hint and 3 the full sentence. Any other combination returns the empty string. Example:
     * Opis(2, 8, 1) gives "Ведомый".
     */
    public static String Opis(int P, int Abi, int Stp) {
        String S = "";

        // The texts are fixed strings not derived from the effect code, so a change to an effect
        // leaves its text here as it was.
        if (Abi == 1) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Спонсор";
                } else if (Stp == 2) {
                    S = "приносит деньги в бюджет";
                } else if (Stp == 3) {
                    S = "Каждый 6-й этап приносит в команду 1/3 дохода.";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Транжира";
                } else if (Stp == 2) {
                    S = "дополнительные расходы";
                } else if (Stp == 3) {
                    S = "Каждый 6-й этап расходует 1/3 дохода команды.";
                }
            }

        }
        if (Abi == 2) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Оптимист";
                } else if (Stp == 2) {
                    S = "частое отличное настроение";
                } else if (Stp == 3) {
                    S = "Каждый 9-й этап может быть в отличном настроении.";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Пессимист";
                } else if (Stp == 2) {
                    S = "частое плохое настроение";
                } else if (Stp == 3) {
                    S = "Каждый 9-й этап может быть в плохом настроении.";
                }
            }

        }
        if (Abi == 3) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Хороший друг";
                } else if (Stp == 2) {
                    S = "улучшает настроение партнеру";
                } else if (Stp == 3) {
                    S = "Каждый 9-й этап улучшает настроение партнеру по команде.";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Конфликтный";
                } else if (Stp == 2) {
                    S = "ухудшает настроение партнеру";
                } else if (Stp == 3) {
                    S = "Каждый 9-й этап ухудшает настроение партнеру по команде.";
                }
            }

        }
        if (Abi == 4) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Гений";
                } else if (Stp == 2) {
                    S = "характеристики не падают < 3";
                } else if (Stp == 3) {
                    S = "В начале каждого этапа характеристики повышают до 3";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Бездарь";
                } else if (Stp == 2) {
                    S = "характеристики не могут быть > 5";
                } else if (Stp == 3) {
                    S = "В начале каждого этапа характеристики понижаются до 5";
                }
            }

        }
        if (Abi == 5) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Мощный старт";
                } else if (Stp == 2) {
                    S = "+5% в первой трети сезона";
                } else if (Stp == 3) {
                    S = "Плюс 5% к скорости, обгонам в первой трети сезона";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Слабый старт";
                } else if (Stp == 2) {
                    S = "-5% в первой трети сезона";
                } else if (Stp == 3) {
                    S = "Минус 5% к скорости, обгонам в первой трети сезона";
                }
            }

        }
        if (Abi == 6) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Мощный финиш";
                } else if (Stp == 2) {
                    S = "+5% в последней трети сезона";
                } else if (Stp == 3) {
                    S = "Плюс 5% к скорости, обгонам в финальной трети сезона";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Слабый финиш";
                } else if (Stp == 2) {
                    S = "-5% в последней трети сезона";
                } else if (Stp == 3) {
                    S = "Минус 5% к скорости, обгонам в финальной трети сезона";
                }
            }

        }
        if (Abi == 7) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Энергичный";
                } else if (Stp == 2) {
                    S = "иногда +1 энергия при отдыхе";
                } else if (Stp == 3) {
                    S = "Каждый 6-й раз восстанавливает на 1 энергию больше при отдыхе";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Усталый";
                } else if (Stp == 2) {
                    S = "иногда -1 энергия при отдыхе";
                } else if (Stp == 3) {
                    S = "Каждый 6-й раз получает на 1 энергию меньше при отдыхе";
                }
            }

        }
        if (Abi == 8) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Лидер";
                } else if (Stp == 2) {
                    S = "+2%, если опережает партнера";
                } else if (Stp == 3) {
                    S = "Плюс 2% к скорости, если опережает партнера в зачете";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Ведомый";
                } else if (Stp == 2) {
                    S = "-2%, если опережает партнера";
                } else if (Stp == 3) {
                    S = "Минус 2% к скорости, если опережает партера в зачете";
                }
            }

        }
        if (Abi == 9) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Борец";
                } else if (Stp == 2) {
                    S = "+2%, если уступает партнеру";
                } else if (Stp == 3) {
                    S = "Плюс 2% к скорости, если уступает партнеру в зачете";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Тряпка";
                } else if (Stp == 2) {
                    S = "-2%, если уступает партнеру";
                } else if (Stp == 3) {
                    S = "Минус 2% к скорости, если уступает партнеру в зачете";
                }
            }

        }
        if (Abi == 10) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Амбициозный";
                } else if (Stp == 2) {
                    S = "+2%, если не выполняет задание";
                } else if (Stp == 3) {
                    S = "Плюс 2% к скорости, если не выполняет задание в личном зачете";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Расстроенный";
                } else if (Stp == 2) {
                    S = "-2%, если не выполняет задание";
                } else if (Stp == 3) {
                    S = "Минус 2% к скорости, если не выполняет задание в личном зачете";
                }
            }

        }
        if (Abi == 11) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Восприимчивый";
                } else if (Stp == 2) {
                    S = "спец. действия 2 раза в сезон";
                } else if (Stp == 3) {
                    S = "Можно воодушевлять, штрафовать и премировать 2 раза за сезон";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Необщительный";
                } else if (Stp == 2) {
                    S = "недоступны спец. действия";
                } else if (Stp == 3) {
                    S = "Нельзя воодушевлять, штрафовать и премировать.";
                }
            }

        }
        if (Abi == 12) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Везунчик";
                } else if (Stp == 2) {
                    S = "реже негативные события";
                } else if (Stp == 3) {
                    S = "Негативные почтовые события происходят в 2 раза реже";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Неудачник";
                } else if (Stp == 2) {
                    S = "реже позитивные события";
                } else if (Stp == 3) {
                    S = "Позитивные почтовые события происходят в 2 раза реже";
                }
            }

        }
        if (Abi == 13) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Лояльный";
                } else if (Stp == 2) {
                    S = "продление контракта дешевле";
                } else if (Stp == 3) {
                    S = "Продление контракта обходится в 2 раза дешевле";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Непоседа";
                } else if (Stp == 2) {
                    S = "продление контракта дороже";
                } else if (Stp == 3) {
                    S = "Продление контракта обходится в 2 раза дороже";
                }
            }

        }
        if (Abi == 14) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Стальной";
                } else if (Stp == 2) {
                    S = "не получает травм";
                } else if (Stp == 3) {
                    S = "Не получает травм в гонках";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Травмы";
                } else if (Stp == 2) {
                    S = "риск травм в 3 раза выше";
                } else if (Stp == 3) {
                    S = "В 3 раза выше риск травм в гонках";
                }
            }

        }
        if (Abi == 15) {
            if (P == 1) {
                if (Stp == 1) {
                    S = "Эмоциональный";
                } else if (Stp == 2) {
                    S = "удвоен эффект хорошего настроя";
                } else if (Stp == 3) {
                    S = "Эффект хорошего настроения увеличен в 2 раза";
                }
            }
            if (P == 2) {
                if (Stp == 1) {
                    S = "Холодный";
                } else if (Stp == 2) {
                    S = "ослаблен эффект хорошего настроя";
                } else if (Stp == 3) {
                    S = "Эффект хорошего настроения ослаблен в 2 раза";
                }
            }

        }


        return S;
    }

    /**
     * Gives a trait pair to each pilot whose T1 is 0, leaving pilots that already have one
     * untouched. It uses rejection sampling: both ids are drawn and the pair is redrawn until it
     * passes every check.
     */
    public static void Gen() {
        Random random = new Random();
        for (int i = 1; i <= Pilot.TotalCount; i++) {

            if (T1[i] == 0) {
                boolean R = false;
                while (!R) {
                    // nextInt(Count) gives 0 to Count-1, so with Count 15 the ids run from 1 to
                    // 15.
                    T1[i] = random.nextInt(Count) + 1;
                    T2[i] = random.nextInt(Count) + 1;

                    // R starts true for each draw, and any failed check below sets it false,
                    // forcing both ids to be drawn again.
                    R = true;

                    // The same id cannot be both the positive and the negative trait.
                    if (T1[i] == T2[i]) {
                        R = false;
                    }
                    // 5 and 6 may not be paired in either order, nor 8 and 9. Example: T1 8 with
                    // T2 9 is redrawn, while T1 8 with T2 3 is kept.
                    if ((T1[i] == 5) & (T2[i] == 6)) {
                        R = false;
                    }
                    if ((T2[i] == 5) & (T1[i] == 6)) {
                        R = false;
                    }
                    if ((T1[i] == 8) & (T2[i] == 9)) {
                        R = false;
                    }
                    if ((T2[i] == 8) & (T1[i] == 9)) {
                        R = false;
                    }

                    // When Scen.Contr is false, trait 13 is excluded on both sides, leaving 14
                    // usable ids.
                    if (!(Scen.Contr) & (T1[i] == 13)) {
                        R = false;
                    }
                    if (!(Scen.Contr) & (T2[i] == 13)) {
                        R = false;
                    }


                }
            }
        }
    }
}
