/*
 * Keeps each pilot's pre-race settings in the shared static table Val and turns them into text and
 * indicators. Typ tells what kind of setting each slot column holds. BeforeRace fills slots 1 to 6
 * with random choices for active pilots outside the player's team. SetDefaultTactics resets the
 * player's two pilots, or, when called with false, computes BolidStars. Nam builds the option name
 * or effect text for one slot, and ShowNastrIcon returns one short per-pilot indicator chosen by
 * position. BolidCost reads BolidStars, which only SetDefaultTactics(false) writes here, so that
 * call must come first.
 */
package com.milevan.racemanager;

import java.util.Random;

/**
 * All members are static, so every caller reads and writes the same Val, Typ and BolidStars.
 */
public class Nastr
{
    /**
     * The row is the pilot number, which the loops here use from 1 to 60, and the column is the
     * slot number. Values are option levels: 1 and 3 are the two opposite choices, 2 is the
     * neutral default, and slots whose type is 0 or 6 take 1 to 5 (see Max). Column 7 holds the
     * player's preparation level, which ShowNastrIcon reads.
     */
    public static int[][] Val = new int[61][8];
    /**
     * Setting type for each slot column, 0 to 14 as tested in Nam; it decides which branch
     * BeforeRace, Nam and ShowNastrIcon take for that column. Type 0 is race preparation and type
     * 6 is the sponsor task.
     */
    public static int[] Typ = new int[8];
    /**
     * Car speed in stars, scaled by PrepKoef in BolidCost and in the type-0 effect text.
     */
    public static double BolidStars;

    /**
     * Each slot starts at 2 and, for most types, has a one-in-six chance (rnd.nextInt(6) == 0) of
     * switching to 1 or 3. Type 6 is always set to 0 instead. Every check tests the same Typ[s],
     * so at most one branch applies per slot.
     */
    public static void BeforeRace()
    {
        // A fresh Random is made on each call, so the picks differ from race to race and cannot be
        // replayed from a seed.
        Random rnd = new Random();
        // Skips pilots not flagged in Track.PA and pilots of the player's team (Main.YT); their
        // rows are left untouched here.
        for (int n = 1; n <= 60; n++)
            if (Track.PA[n] && Pilot.PTeam[n] != Main.YT) {
                // Only slots 1 to 6 are set; column 7 keeps its previous value.
                for (int s = 1; s <= 6; s++) {
                    // Neutral default, kept whenever the one-in-six draw misses.
                    Val[n][s] = 2;
                    // Tyre choice: the chance of 1 rises as the weather value of the current
                    // calendar track falls. Example: with TrackWeath 30, nextInt(90) gives 0 to
                    // 89, and 59 of those exceed 30, so a switch becomes 1 with chance 59/90 and 3
                    // with chance 31/90. A weather value of 89 or more makes 3 certain.
                    if (Typ[s] == 1 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(90) > Track.TrackWeath[Track.Calendar[Main.RC]])
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    } //шины
                    // Qualifying-versus-race tactic: once the one-in-six draw hits, an even coin
                    // flip picks 1 or 3. The same pattern repeats for types 4, 5 and 8 to 14.
                    if (Typ[s] == 2 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    }
                    // Driving style: the odds depend on how densely cells with value 4 in Track.M
                    // occur along the track.
                    if (Typ[s] == 3 && rnd.nextInt(6) == 0) {
                        // c is a threshold from 0 to 10. The later draw k, from 1 to 10, gives 1
                        // (aggressive style) when k >= c, so a higher c means more careful picks.
                        int c = 0;
                        double len = 0;
                        for (int coor = 1; coor <= Track.Len; coor++)
                            if (Track.M[coor] == 4)
                                len++;
                        // With no such cells, the ratio below would divide by zero; forcing the
                        // count to 1 makes the ratio Track.Len.
                        if (len == 0)
                            len = 1;
                        // Doubling the count halves the ratio, which moves the track into a higher
                        // band and pushes pilots toward the careful option 3.
                        if (Scen.SxodNastrConfig == -1)
                            len = len * 2;
                        // len now means track cells per marked cell. Example: Len 200 with 10
                        // marked cells gives 20, which falls in the 20 to 21 band, so c = 4 and
                        // the pilot goes aggressive for k = 4 to 10, a 7/10 chance. A ratio of 30
                        // or more matches no band, so c stays 0 and the result is always 1.
                        len = Track.Len / len;
                        // The bands are tested in order and a later match overwrites c. At exactly
                        // 9, both the 9 to 12 band and the <= 9 test match, which leaves c = 10,
                        // so only k = 10 yields 1.
                        if (len < 30 & len >= 25)
                            c = 1;
                        if (len < 25 & len >= 23)
                            c = 2;
                        if (len < 23 & len >= 21)
                            c = 3;
                        if (len < 21 & len >= 20)
                            c = 4;
                        if (len < 20 & len >= 19)
                            c = 5;
                        if (len < 19 & len >= 17)
                            c = 6;
                        if (len < 17 & len >= 15)
                            c = 7;
                        if (len < 15 & len >= 12)
                            c = 8;
                        if (len < 12 & len >= 9)
                            c = 9;
                        if (len <= 9)
                            c = 10;
                        // nextInt(10) returns 0 to 9, so k runs from 1 to 10.
                        int k = rnd.nextInt(10) + 1;
                        if (k >= c)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    } //манера вождения
                    if (Typ[s] == 4 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    }
                    if (Typ[s] == 5 && rnd.nextInt(6) == 0)
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    if (Typ[s] == 6)
                        Val[n][s] = 0;
                    // Series strategy by team standing. The first-placed team always takes 1. For
                    // places 2 to 6 the chance of 1 is 8/10, 6/10, 4/10, 2/10 and 1/10, and places
                    // after 6 always take 3. Example: place 4 with k = 5 gives 3. A place of 0 or
                    // below matches no branch, so the slot keeps 2.
                    if (Typ[s] == 7 && rnd.nextInt(6) == 0) {
                        int k = rnd.nextInt(10) + 1;
                        // Track.TeamPos gives the standing of this pilot's team.
                        int c = Track.TeamPos(Pilot.PTeam[n]);
                        if (c == 1)
                            Val[n][s] = 1;
                        if (c == 2 & k <= 8)
                            Val[n][s] = 1;
                        if (c == 2 & k > 8)
                            Val[n][s] = 3;
                        if (c == 3 & k <= 6)
                            Val[n][s] = 1;
                        if (c == 3 & k > 6)
                            Val[n][s] = 3;
                        if (c == 4 & k <= 4)
                            Val[n][s] = 1;
                        if (c == 4 & k > 4)
                            Val[n][s] = 3;
                        if (c == 5 & k <= 2)
                            Val[n][s] = 1;
                        if (c == 5 & k > 2)
                            Val[n][s] = 3;
                        if (c == 6 & k <= 1)
                            Val[n][s] = 1;
                        if (c == 6 & k > 1)
                            Val[n][s] = 3;
                        if (c > 6)
                            Val[n][s] = 3;
                    }
                    if (Typ[s] == 8 && rnd.nextInt(6) == 0)
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    if (Typ[s] == 9 && rnd.nextInt(6) == 0)
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    if (Typ[s] == 10 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    }
                    if (Typ[s] == 11 && rnd.nextInt(6) == 0)
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    if (Typ[s] == 12 && rnd.nextInt(6) == 0)
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    if (Typ[s] == 13 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    }
                    if (Typ[s] == 14 && rnd.nextInt(6) == 0) {
                        if (rnd.nextInt(2) == 0)
                            Val[n][s] = 1;
                        else
                            Val[n][s] = 3;
                    }
                }
            } //n
    }

    /**
     * With first false, only BolidStars is recomputed. With first true, both player pilots' slots
     * 1 to 6 are reset to 2 and, when slot 6 holds the sponsor type, the sponsor level is picked
     * from the team's last championship place. A caller needing both effects calls it once with
     * each value.
     */
    public static void SetDefaultTactics(boolean first)
    {
        // Sums four entries of Main.Razr at column 2, each divided by 10 before adding.
        if (!first)
            BolidStars = Main.Razr[0][2] / 10 + Main.Razr[1][2] / 10 + Main.Razr[2][2] / 10 + Main.Razr[3][2] / 10;
        if (first) {
            for (int i = 1; i <= 6; i++) {
                Val[Team.P1()][i] = 2;
                Val[Team.P2()][i] = 2;
            }
            // Only slot 6 is checked for type 6, matching ShowNastrIcon, which also reads the
            // sponsor level from column 6.
            if (Typ[6] == 6) {
                // A better last placing gives a harder task. Places 1 or 2 give level 1 (a podium
                // target in every SponConfig), 3 or 4 give 2, 5 gives 3, and 6 or 7 give 4. A
                // place of 0 or above 7 gives the easiest level, 5. A negative place matches none
                // and leaves the 2 set above.
                if ((Team.LastChamp[Main.YT] == 1) | (Team.LastChamp[Main.YT] == 2))
                    Val[Team.P1()][6] = 1;
                if ((Team.LastChamp[Main.YT] == 3) | (Team.LastChamp[Main.YT] == 4))
                    Val[Team.P1()][6] = 2;
                if (Team.LastChamp[Main.YT] == 5)
                    Val[Team.P1()][6] = 3;
                if ((Team.LastChamp[Main.YT] == 6) | (Team.LastChamp[Main.YT] == 7))
                    Val[Team.P1()][6] = 4;
                if ((Team.LastChamp[Main.YT] == 0) | (Team.LastChamp[Main.YT] > 7))
                    Val[Team.P1()][6] = 5;
                // Both pilots share one sponsor task, copied from the first pilot.
                Val[Team.P2()][6] = Val[Team.P1()][6];
            }
        }
    }

    /**
     * Maps a preparation level to a share of BolidStars: 5 → 1.00, 4 → 0.90, 3 → 0.75, 2 → 0.50, 1
     * → 0. Any other level also yields 0, because k starts at 0.
     */
    public static double PrepKoef(int level)
    {
        double k = 0;
        if (level == 5)
            k = 1.00;
        if (level == 4)
            k = 0.90;
        if (level == 3)
            k = 0.75;
        if (level == 2)
            k = 0.50;
        if (level == 1)
            k = 0.00;
        return k;
    }

    /**
     * Price of preparing the car to a level; it grows faster than the star count does.
     */
    public static int BolidCost(int level)
    {
        // edin is the star count the prepared car would run with; level 1 makes it 0.
        double edin = BolidStars * PrepKoef(level);
        // Example: BolidStars 16 at level 5 gives edin 16 and sqrt 4, so 4/3 + 16 * 20 / 160 =
        // 1.333 + 2 = 3.333. At level 2, edin 8 gives 0.943 + 0.541 = 1.484.
        double bolidCost = Math.sqrt(edin) / 3 + edin * (Math.sqrt(edin) + edin) / 160;
        // The 0.8 factor applies before rounding: 3.333 becomes 2.667 and rounds to 3, while 1.484
        // becomes 1.187 and rounds to 1. Level 1 costs 0.
        return (int) Math.round(bolidCost * 0.8);
    }

    /**
     * Builds display text for slot t at a given level: the option name when bolid is false, its
     * effect on the race when bolid is true. Each block tests Typ[t], so only one applies. An
     * unknown type or level leaves the empty string, and the neutral level 2 mostly has an empty
     * effect text.
     */
    public static String Nam(int t, int level, boolean bolid)
    {
        String text = "";
        // Preparation: level 1 means the car sits out. Other levels show the PrepKoef percentage,
        // printed from a double (75.0 for level 3), with the BolidCost price, or the resulting
        // rounded stars (12 for BolidStars 16 at level 3).
        if (Typ[t] == 0) {
            if (!bolid & level == 1)
                text = "Не примет участия";
            else if (!bolid)
                text = "Подготовка: " + PrepKoef(level) * 100 + "% (" + BolidCost(level) + "$)";
            if (bolid)
                if (level == 1)
                    text = "Не примет участия в гонке";
                else
                    text = "Скорость составит " + Math.round(BolidStars * PrepKoef(level)) + " звёзд";
        }
        // Weather-dependent equipment: Scen.WeatherNastrConfig 0 to 3 picks one of four wordings
        // (tyres, blades, ski wax, shoes), all with the same numbers. Option 1 gains 5% in good
        // conditions and loses 20% in bad ones; option 3 gains 5% in bad conditions and loses 10%
        // in good ones. A config outside 0 to 3 leaves the text empty.
        if (Typ[t] == 1) {

            if (Scen.WeatherNastrConfig == 0) {
                if (!bolid & level == 1)
                    text = "Шины: слики";
                else if (level == 1 & bolid)
                    text = "+5% в сухую погоду, -20% в дождь";
                else if (!bolid & level == 2)
                    text = "Шины: хард";
                else
                if (level == 2 & bolid)
                    text = "";
                else if (!bolid & level == 3)
                    text = "Шины: дождевые";
                else if (level == 3 & bolid)
                    text = "+5% в дождь, -10% в сухую погоду";
            }

            if (Scen.WeatherNastrConfig == 1) {
                if (!bolid & level == 1)
                    text = "Лезвия: тонкие";
                else if (level == 1 & bolid)
                    text = "+5% при хорошем льду, -20% при подтаивании";
                else if (!bolid & level == 2)
                    text = "Лезвия: обычные";
                else
                if (level == 2 & bolid)
                    text = "";
                else if (!bolid & level == 3)
                    text = "Лезвия: толстые";
                else if (level == 3 & bolid)
                    text = "+5% при подтаивании, -10% при хорошем льду";
            }

            if (Scen.WeatherNastrConfig == 2) {
                if (!bolid & level == 1)
                    text = "Смазка: на ясную погоду";
                else if (level == 1 & bolid)
                    text = "+5% когда ясно, -20% в снег";
                else if (!bolid & level == 2)
                    text = "Смазка: стандартная";
                else
                if (level == 2 & bolid)
                    text = "";
                else if (!bolid & level == 3)
                    text = "Смазка: на снег";
                else if (level == 3 & bolid)
                    text = "+5% в снег, -10% когда ясно";
            }

            if (Scen.WeatherNastrConfig == 3) {
                if (!bolid & level == 1)
                    text = "Кроссовки: на ясную погоду";
                else if (level == 1 & bolid)
                    text = "+5% когда ясно, -20% в дождь";
                else if (!bolid & level == 2)
                    text = "Кроссовки: обычные";
                else
                if (level == 2 & bolid)
                    text = "";
                else if (!bolid & level == 3)
                    text = "Кроссовки: противоскользящие";
                else if (level == 3 & bolid)
                    text = "+5% в дождь, -10% когда ясно";
            }


        }
        // Qualifying-versus-race tactic; ShowNastrIcon scores it by Track.QualMode.
        if (Typ[t] == 2) {
            if (!bolid & level == 1)
                text = "Тактика: на квалификацию";
            else if (level == 1 & bolid)
                text = "+25% в квалификации, -5% в гонке";
            else if (!bolid & level == 2)
                text = "Тактика: сбалансированная";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Тактика: на гонку";
            else if (level == 3 & bolid)
                text = "+5% в гонке, -50% в квалификации";
        }
        // Driving style: the level-1 name test stands apart from the chain below. A level-1 name
        // request therefore reaches the final else, matches neither inner test, and keeps its
        // name.
        if (Typ[t] == 3) {
            if (!bolid & level == 1)
                text = "Манера: агрессивная";
            if (!bolid & level == 2)
                text = "Манера: обычная";
            else if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Манера: осторожная";
            else {
                // A non-negative Scen.SxodNastrConfig words the trade as speed against retirement
                // risk (±5%). Any negative value words it as speed against crash danger (±7%).
                // BeforeRace separately reacts only to exactly -1.
                if (Scen.SxodNastrConfig >= 0) {
                    if (level == 3 & bolid)
                        text = "-5% скорость, ниже риск схода";
                    else if (level == 1 & bolid)
                        text = "+5% скорость, выше риск схода";
                } else {
                    if (level == 3 & bolid)
                        text = "-7% скорость, падения менее опасны";
                    else if (level == 1 & bolid)
                        text = "+7% скорость, падения более опасны";
                }
            }
        }
        // Speed-versus-fight tactic; option 3 trades 5% speed for doubled overtaking.
        if (Typ[t] == 4) {
            if (!bolid & level == 1)
                text = "Тактика: на скорость";
            else if (level == 1 & bolid)
                text = "+5% выше скорость, -50% к обгонам";
            else if (!bolid & level == 2)
                text = "Тактика: сбалансированно";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Тактика: на борьбу";
            else if (level == 3 & bolid)
                text = "-5% ниже скорость, +100% к обгонам";
        }
        // Pit-stop plan: level n stands for n - 1 stops. More stops mean more speed: -10% for
        // none, +10% for two.
        if (Typ[t] == 5) {
            if (!bolid & level == 1)
                text = "Количество пит-стопов: 0";
            else if (level == 1 & bolid)
                text = "-10% к скорости в гонке";
            else if (!bolid & level == 2)
                text = "Количество пит-стопов: 1";
            else if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Количество пит-стопов: 2";
            else if (level == 3 & bolid)
                text = "+10% к скорости в гонке";

        }
        // Sponsor task: the level indexes SponText, SponPay and SponTarget, so both texts follow
        // the current Scen.SponConfig. Example: level 3 under config 0 reads 20$ for TOP-8.
        if (Typ[t] == 6) {
            if (!bolid)
                text = "Задание: " + SponText(level);
            if (bolid)
                text = SponPay(level) + "$ за TOP-" + SponTarget(level);
        }
        // Series strategy wording, paired with the type 7 draw in BeforeRace and the round checks
        // in ShowNastrIcon.
        if (Typ[t] == 7) {
            if (!bolid & level == 1)
                text = "Стратегия: на отборочные раунды";
            else if (level == 1 & bolid)
                text = "+5%, но -10% в финале";
            else if (!bolid & level == 2)
                text = "Стратегия: сбалансированная";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Стратегия: беречь силы";
            else if (level == 3 & bolid)
                text = "+5% в финале, но иначе -10% в отборе";
        }
        // Start-or-finish plan; ShowNastrIcon scores it only on the first and last lap.
        if (Typ[t] == 8) {
            if (!bolid & level == 1)
                text = "План: быстрый старт";
            else if (level == 1 & bolid)
                text = "+10% на 1-м круге, -10% на последнем";
            else if (!bolid & level == 2)
                text = "План: стандартный";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "План: финишный рывок";
            else if (level == 3 & bolid)
                text = "+10% на последнем круге, -10% на 1-м";
        }
        if (Typ[t] == 9) {
            if (!bolid & level == 1)
                text = "Поведение: обгонять";
            else if (level == 1 & bolid)
                text = "+50% к обгонам, -100% к защите";
            else if (!bolid & level == 2)
                text = "Поведение: обычное";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Поведение: защищаться";
            else if (level == 3 & bolid)
                text = "+100% к защите, -50% к обгонам";
        }
        // Early-or-late part of each lap; ShowNastrIcon splits the lap at half the track length.
        if (Typ[t] == 10) {
            if (!bolid & level == 1)
                text = "Тактика: на разгон";
            else if (level == 1 & bolid)
                text = "+10% в начале, -10% в конце круга";
            else if (!bolid & level == 2)
                text = "Тактика: обычная";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Тактика: на финиш";
            else if (level == 3 & bolid)
                text = "+10% в конце круга, -10% в начале";
        }
        // Two-attempt events: option 1 favours the first attempt, option 3 the second.
        if (Typ[t] == 11) {
            if (!bolid & level == 1)
                text = "Стратегия: 1-я попытка";
            else if (level == 1 & bolid)
                text = "+10% в 1-й попытке, -10% во 2-й";
            else if (!bolid & level == 2)
                text = "Стратегия: обычная";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Стратегия: 2-я попытка";
            else if (level == 3 & bolid)
                text = "+10% во 2-й попытки, -10% в 1-й";
        }
        // Start-energy preparation is the only type with a level-2 effect text: a fixed energy of
        // 5, against ranges of 3 to 7 and 1 to 9.
        if (Typ[t] == 12) {
            if (!bolid & level == 1)
                text = "Подготовка: большой риск";
            else if (level == 1 & bolid)
                text = "Стартовая энергия от 1 до 9";
            else if (!bolid & level == 2)
                text = "Подготока: без риска";
            else
            if (level == 2 & bolid)
                text = "Стартовая энергия 5";
            else if (!bolid & level == 3)
                text = "Подготовка: малый риск";
            else if (level == 3 & bolid)
                text = "Стартовая энергия от 3 до 7";
        }
        if (Typ[t] == 13) {
            if (!bolid & level == 1)
                text = "План: на стрельбу";
            else if (level == 1 & bolid)
                text = "+20% в стрельбе, -5% к скорости";
            else if (!bolid & level == 2)
                text = "План: стандартный";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "План: на скорость";
            else if (level == 3 & bolid)
                text = "+5% к скорости, -20% к стрельбе";
        }
        // Qualifying versus play-off; ShowNastrIcon scores it by whether the current round is the
        // first.
        if (Typ[t] == 14) {
            if (!bolid & level == 1)
                text = "Стратегия: на квалификацию";
            else if (level == 1 & bolid)
                text = "+5% в квале, -5% в плей-офф";
            else if (!bolid & level == 2)
                text = "Стратегия: стандарт";
            else
            if (level == 2 & bolid)
                text = "";
            else if (!bolid & level == 3)
                text = "Стратегия: на этапы плей-офф";
            else if (level == 3 & bolid)
                text = "-5% в квале, +5% в плей-офф";
        }

        // Empty when no block or branch matched.
        return text;
    }

    /**
     * Returns the indicator at 1-based position number among those that apply to the pilot. Mode 0
     * gives a short label; mode 1 gives a sign showing whether the choice helps now (+, -, or =
     * when neutral). Each applicable indicator bumps n in a fixed order, so positions shift when
     * an earlier indicator stops applying.
     */
    public static String ShowNastrIcon(int pilot, int number, int mode)
    {
        // n counts the indicators found so far and is compared with number after each increment.
        int n = 0;
        String poloska = "";

        //настроение гонщика
        if (Pilot.Mor[pilot] != 0) {
            // Appears whenever Pilot.Mor is nonzero. Only 1 and -1 have labels, so other nonzero
            // values use up a position but end with the empty string.
            n++;
            if (n == number) {
                if (mode == 0 & Pilot.Mor[pilot] == 1)
                    return ":)";
                if (mode == 0 & Pilot.Mor[pilot] == -1)
                    return ":(";
                if (mode == 1 & Pilot.Mor[pilot] == 1)
                    return "+";
                if (mode == 1 & Pilot.Mor[pilot] == -1)
                    return "-";
            }
        }
        //сломанные клюшки для пилота
        if (Biat.BrokenStick[pilot] > 0) {
            // Broken-stick count from Biat, shown as a count label with a minus sign.
            n++;
            if (n == number) {
                if (mode == 0)
                    return "П:" + Biat.BrokenStick[pilot] + " х";
                if (mode == 1)
                    return "-";
            }
        }
        //подготовка к гонке
        if ((Pilot.PTeam[pilot] == Main.YT) & (Val[pilot][7] != 5)) {
            // Preparation below full (column 7 not 5) is shown only for the player's team, as the
            // PrepKoef percentage, for example 75.0 for level 3.
            n++;
            if (n == number) {
                if (mode == 0)
                    return "" + PrepKoef(Val[pilot][7]) * 100;
                if (mode == 1)
                    return "-";
            }
        }

        // Only slots 1 to 5 are scanned; the sponsor task in slot 6 and the preparation in column
        // 7 have their own checks. Neutral level 2 adds no indicator, except for the pit-stop
        // plan.
        for (int s = 1; s <= 5; s++) {
            //шины
            if (Typ[s] == 1 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0 && Scen.WeatherNastrConfig == 0)
                        return "Сли";
                    if (mode == 0 && Scen.WeatherNastrConfig == 1)
                        return "Тон";
                    if (mode == 0 && Scen.WeatherNastrConfig == 2)
                        return "Ясн";
                    if (mode == 0 && Scen.WeatherNastrConfig == 3)
                        return "Ясн";
                    // For the sign, Track.Weather 0 or 10 counts as the condition that suits
                    // option 1; any mode other than 0 gets the sign.
                    if (Track.Weather == 0 | Track.Weather == 10)
                        return "+";
                    else
                        return "-";
                }
            }
            if (Typ[s] == 1 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0 && Scen.WeatherNastrConfig == 0)
                        return "Дож";
                    if (mode == 0 && Scen.WeatherNastrConfig == 1)
                        return "Тол";
                    if (mode == 0 && Scen.WeatherNastrConfig == 2)
                        return "Снег";
                    if (mode == 0 && Scen.WeatherNastrConfig == 3)
                        return "Дож";
                    if (Track.Weather == 0 | Track.Weather == 10)
                        return "-";
                    else
                        return "+";
                }
            }
            //тактика на квалификацию или на гонку
            if (Typ[s] == 2 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "Ква";
                    // QualMode 1 rewards the qualifying tactic and QualMode 0 the race tactic.
                    // Mode is not tested for the sign, so any non-zero mode receives it.
                    if (Track.QualMode == 1)
                        return "+";
                    else
                        return "-";
                }
            }
            if (Typ[s] == 2 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "Гон";
                    if (Track.QualMode == 0)
                        return "+";
                    else
                        return "-";
                }
            }

            //стратегия на квалификацию или на плей-офф
            if (Typ[s] == 14 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "Ква";
                    // The first round (RaceCurrent 1) counts as qualifying; any later round counts
                    // as play-off and rewards option 3.
                    if (Scen.RaceCurrent == 1)
                        return "+";
                    else
                        return "-";
                }
            }
            if (Typ[s] == 14 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "П-оф";
                    if (Scen.RaceCurrent > 1)
                        return "+";
                    else
                        return "-";
                }
            }


            //манера вождения
            if (Typ[s] == 3 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "Агр";
                    if (mode == 1)
                        return "+";
                }
            }
            if (Typ[s] == 3 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0)
                        return "Ост";
                    if (mode == 1)
                        return "-";
                }
            }

            //стратегия в сериях
            if (Typ[s] == 7 & Val[pilot][s] != 2) {
                // The sign uses Track.SorevnType of the current event Main.RC, whose bounds decide
                // which rounds favour option 1 and which favour option 3. Rounds between the
                // bounds, such as RaceCurrent 5 or 6 under type 2, match no branch. If the league
                // check also misses, nothing is returned and the call ends with the empty string.
                n++;
                if (n == number) {
                    if (mode == 0) {
                        if (Val[pilot][s] == 1)
                            return "Отб";
                        if (Val[pilot][s] == 3)
                            return "Фин";
                    }
                    if (mode == 1) {
                        if (Track.SorevnType[Main.RC] == 1) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 3)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent == 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 3)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent == 4)
                                return "+";
                        }
                        if (Track.SorevnType[Main.RC] == 2) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 4)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent == 7)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent == 7)
                                return "+";
                        }
                        if (Track.SorevnType[Main.RC] == 3) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 4)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent >= 11)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent >= 11)
                                return "+";
                        }
                        if (Track.SorevnType[Main.RC] == 12) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 2)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent >= 3)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 2)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent >= 3)
                                return "+";
                        }
                        if (Track.SorevnType[Main.RC] == 13) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 3)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent >= 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 3)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent >= 4)
                                return "+";
                        }
                        if (Track.SorevnType[Main.RC] == 14) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 4)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent >= 5)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent >= 5)
                                return "+";
                        }

                        // League "SC" is tested only after every type block has missed. Rounds up
                        // to 4 favour option 1 and rounds from 7 favour option 3.
                        if (Scen.Leag("SC")) {
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent <= 4)
                                return "+";
                            if (Val[pilot][s] == 1 & Scen.RaceCurrent >= 7)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent <= 4)
                                return "-";
                            if (Val[pilot][s] == 3 & Scen.RaceCurrent >= 7)
                                return "+";
                        }
                    }
                }
            }

            //план на первый или последний круг
            if (Typ[s] == 8 & Val[pilot][s] != 2) {
                n++;
                if (n == number) {
                    if (mode == 1) {
                        // Only the first lap and the last lap (Track.TotalLap) give a sign; on
                        // other laps the call ends with the empty string.
                        if (Val[pilot][s] == 1 & Track.PLap[pilot] == 1)
                            return "+";
                        if (Val[pilot][s] == 3 & Track.PLap[pilot] == 1)
                            return "-";
                        if (Val[pilot][s] == 1 & Track.PLap[pilot] == Track.TotalLap)
                            return "-";
                        if (Val[pilot][s] == 3 & Track.PLap[pilot] == Track.TotalLap)
                            return "+";
                    }
                    if (mode == 0) {
                        if (Val[pilot][s] == 1) return "Ста";
                        if (Val[pilot][s] == 3) return "Фин";
                    }
                }
            }

            //тактика на начало или конец круга
            if (Typ[s] == 10 & Val[pilot][s] != 2) {
                n++;
                if (n == number) {
                    if (mode == 1) {
                        // Track.PCoor is compared with half of Track.Len, and a pilot exactly at
                        // Len / 2 matches neither test. Example: with Len 200, PCoor 50 favours
                        // option 1.
                        if (Val[pilot][s] == 1 & Track.PCoor[pilot] < Track.Len / 2)
                            return "+";
                        if (Val[pilot][s] == 1 & Track.PCoor[pilot] > Track.Len / 2)
                            return "-";
                        if (Val[pilot][s] == 3 & Track.PCoor[pilot] < Track.Len / 2)
                            return "-";
                        if (Val[pilot][s] == 3 & Track.PCoor[pilot] > Track.Len / 2)
                            return "+";
                    }
                    if (mode == 0) {
                        if (Val[pilot][s] == 1) return "Ста";
                        if (Val[pilot][s] == 3) return "Фин";
                    }
                }
            }

            //стратегия на 1-ю или 2-ю попытку
            if (Typ[s] == 11 & Val[pilot][s] != 2) {
                n++;
                if (n == number) {
                    if (mode == 1) {
                        // Option 1 helps on attempt 1 and option 3 on attempt 2, as read from
                        // Scen.RaceCurrent.
                        if (Val[pilot][s] == 1 & Scen.RaceCurrent == 1)
                            return "+";
                        if (Val[pilot][s] == 1 & Scen.RaceCurrent == 2)
                            return "-";
                        if (Val[pilot][s] == 3 & Scen.RaceCurrent == 1)
                            return "-";
                        if (Val[pilot][s] == 3 & Scen.RaceCurrent == 2)
                            return "+";
                    }
                    if (mode == 0) {
                        if (Val[pilot][s] == 1) return "1-я";
                        if (Val[pilot][s] == 3) return "2-я";
                    }
                }
            }

            //подготовка стартовой энергии
            if (Typ[s] == 12 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    // The risky start-energy choice always shows the neutral sign; levels 2 and 3
                    // add no indicator.
                    if (mode == 1) return "=";
                    if (mode == 0 & Val[pilot][s] == 1) return "Риск";
                }
            }

            //поведение: атака или защита
            if (Typ[s] == 9 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Ата";
                    if (mode == 1) return "+";
                }
            }
            if (Typ[s] == 9 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Защ";
                    if (mode == 1) return "-";
                }
            }

            //настройка в биатлоне
            if (Typ[s] == 13 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Стре";
                    if (mode == 1) {
                        // The sign depends on whether Biat.SRNomByPilot returns -1. If it does,
                        // the shooting plan shows - and the speed plan shows +; otherwise the
                        // reverse.
                        if (Biat.SRNomByPilot(pilot) == -1)
                            return "-";
                        else
                            return "+";
                    }
                }
            }
            if (Typ[s] == 13 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Ход";
                    if (mode == 1) {
                        if (Biat.SRNomByPilot(pilot) == -1)
                            return "+";
                        else
                            return "-";
                    }
                }
            }


            //тактика на скорость или на борьбу
            if (Typ[s] == 4 & Val[pilot][s] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Скор";
                    if (mode == 1) return "+";
                }
            }
            if (Typ[s] == 4 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Бор";
                    if (mode == 1) return "-";
                }
            }
            //количество пит-стопов
            if (Track.QualMode == 0 & Typ[s] == 5 & Val[pilot][s] == 1) {
                // Pit-stop plans show only when QualMode is 0, labelled as stops done over stops
                // planned. Example: one stop made under plan 3 shows 1/2 with +.
                n++;
                if (n == number) {
                    if (mode == 0) return Track.PitStopDone[pilot] + "/0";
                    if (mode == 1) return "-";
                }
            }
            if (Track.QualMode == 0 & Typ[s] == 5 & Val[pilot][s] == 2) {
                n++;
                if (n == number) {
                    if (mode == 0) return Track.PitStopDone[pilot] + "/1";
                    if (mode == 1) return "=";
                }
            }
            if (Track.QualMode == 0 & Typ[s] == 5 & Val[pilot][s] == 3) {
                n++;
                if (n == number) {
                    if (mode == 0) return Track.PitStopDone[pilot] + "/2";
                    if (mode == 1) return "+";
                }
            }
        }

        //если тренировка
        if (Pilot.PTeam[pilot] == Main.YT) {
            // Training indicator for the player's team whenever Soob.SoobTrenPlan is positive; the
            // label depends on Scen.RazrCar. Plan values 10 and 21 give +, 11 and 20 give -, and
            // other positive values give no sign.
            if (Soob.SoobTrenPlan > 0) {
                n++;
                if (n == number) {
                    if (mode == 0) {
                        if (Scen.RazrCar) return "Разр";
                        else
                            return "Трен";
                    }
                    if (mode == 1) {
                        if ((Soob.SoobTrenPlan == 10 | Soob.SoobTrenPlan == 21)) return "+";
                        if ((Soob.SoobTrenPlan == 11 | Soob.SoobTrenPlan == 20)) return "-";
                    }
                }
            }
        }

        //особые возможности гонщика
        if (SpecOsob.On) {
            // Special abilities count only when SpecOsob.On is set. Type 5 applies in calendar
            // events up to 6 and type 6 from event 13 on. An ability in T1 shows +, one in T2
            // shows -. Types 8 to 10 count only when the matching Dop flag is 1.
            if (((SpecOsob.T1[pilot] == 5 & Main.RC <= 6) | (SpecOsob.T1[pilot] == 6 & Main.RC >= 13))) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Особ";
                    if (mode == 1) return "+";
                }
            }
            if (((SpecOsob.T2[pilot] == 5 & Main.RC <= 6) | (SpecOsob.T2[pilot] == 6 & Main.RC >= 13))) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Особ";
                    if (mode == 1) return "-";
                }
            }
            if (SpecOsob.T1[pilot] >= 8 & SpecOsob.T1[pilot] <= 10 & SpecOsob.DopT1[pilot] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Особ";
                    if (mode == 1) return "+";
                }
            }
            if (SpecOsob.T2[pilot] >= 8 & SpecOsob.T2[pilot] <= 10 & SpecOsob.DopT2[pilot] == 1) {
                n++;
                if (n == number) {
                    if (mode == 0) return "Особ";
                    if (mode == 1) return "-";
                }
            }
        }

        //спонсорское задание
        if (Pilot.PTeam[pilot] == Main.YT & Typ[6] == 6) {
            // Sponsor task for the player's pilots, read from column 6. The label is P plus the
            // target place, and the sign compares Track.PilPos with that target. Example: level 2
            // under config 0 targets 6, so place 6 gives + and place 7 gives -.
            n++;
            if (n == number) {
                if (mode == 0) return "P" + SponTarget(Val[pilot][6]);
                int pos = Track.PilPos(pilot);
                if (mode == 1)
                    if (pos <= SponTarget(Val[pilot][6]))
                        return "+";
                    else
                        return "-";
            }
        }

        // Reached when number exceeds the count of applicable indicators, or when the matched
        // indicator had no answer for the requested mode.
        return poloska;
    }

    //максимальный уровень настройки
    public static int Max(int t)
    {
        // Highest level a slot can take. It is 5 for preparation (type 0) and the sponsor task
        // (type 6), matching the five levels of PrepKoef and the sponsor tables, and 3 for every
        // other type.
        int max = 3;
        if (Typ[t] == 0) max = 5;
        if (Typ[t] == 6) max = 5;
        return max;
    }

    /**
     * Finishing place the pilot must reach for a sponsor level under Scen.SponConfig; lower levels
     * set tighter targets. Example: config 1 gives 12 for level 4 and 13 for level 5. Levels
     * outside 1 to 5, or a config outside 0 to 4, give 0.
     */
    public static int SponTarget(int number)
    {
        int k = 0;

        if (Scen.SponConfig == 0) {
            if (number == 1) k = 3;
            if (number == 2) k = 6;
            if (number == 3) k = 8;
            if (number == 4) k = 10;
            if (number == 5) k = 15;
        }

        if (Scen.SponConfig == 1) {
            if (number == 1) k = 3;
            if (number == 2) k = 6;
            if (number == 3) k = 8;
            if (number == 4) k = 12;
            if (number == 5) k = 13;
        }

        if (Scen.SponConfig == 2) {
            if (number == 1) k = 3;
            if (number == 2) k = 6;
            if (number == 3) k = 8;
            if (number == 4) k = 10;
            if (number == 5) k = 12;
        }
        if (Scen.SponConfig == 3) {
            if (number == 1) k = 3;
            if (number == 2) k = 6;
            if (number == 3) k = 9;
            if (number == 4) k = 12;
            if (number == 5) k = 16;
        }

        if (Scen.SponConfig == 4) {
            if (number == 1) k = 3;
            if (number == 2) k = 6;
            if (number == 3) k = 8;
            if (number == 4) k = 12;
            if (number == 5) k = 16;
        }

        return k;
    }

    /**
     * Wording of the same task, entry by entry parallel to SponTarget. Configs 1 and 4 phrase some
     * targets as knockout stages rather than plain places. Unknown inputs give the empty string.
     */
    public static String SponText(int number)
    {
        String name = "";

        if (Scen.SponConfig == 0) {
            if (number == 1) name = "попадание на подиум";
            if (number == 2) name = "попадание в шестерку";
            if (number == 3) name = "попадание в восьмерку";
            if (number == 4) name = "попадание в очки";
            if (number == 5) name = "попадание в 15 лучших";
        }

        if (Scen.SponConfig == 1) {
            if (number == 1) name = "попадание на подиум";
            if (number == 2) name = "попадание в финал";
            if (number == 3) name = "попадание в TOP-8";
            if (number == 4) name = "выход в полуфинал";
            if (number == 5) name = "быть в 4-ке в 1/4";
        }

        if (Scen.SponConfig == 2) {
            if (number == 1) name = "попадание на подиум";
            if (number == 2) name = "попадание в шестерку";
            if (number == 3) name = "попадание в восьмерку";
            if (number == 4) name = "быть в 10-ке лучших";
            if (number == 5) name = "быть в 12-ти лучших";
        }
        if (Scen.SponConfig == 3) {
            if (number == 1) name = "попадание на подиум";
            if (number == 2) name = "попадание в шестерку";
            if (number == 3) name = "быть в 9-ке лучших";
            if (number == 4) name = "быть в 12-ти лучших";
            if (number == 5) name = "быть в 16-ти лучших";
        }

        if (Scen.SponConfig == 4) {
            if (number == 1) name = "попадание на подиум";
            if (number == 2) name = "попадание в шестерку";
            if (number == 3) name = "попадание в финал";
            if (number == 4) name = "быть в 12-ти лучших";
            if (number == 5) name = "пройти в полуфиналы";
        }

        return name;
    }

    /**
     * Payment per sponsor level, the same in every config: 50, 30, 20, 10 and 5 for levels 1 to 5,
     * so harder targets pay more. Any other level pays 0.
     */
    public static int SponPay(int number)
    {
        int k = 0;

        if (number == 1) k = 50;
        if (number == 2) k = 30;
        if (number == 3) k = 20;
        if (number == 4) k = 10;
        if (number == 5) k = 5;

        return k;
    }
}
