package com.milevan.racemanager;

import java.util.Random;

public class Soob{
    public static String [] T = new String[100];
    public static int [] V = new int [100];
    public static int Stavka, Cur, SoobTrenPlan, DoxodTurn, DoxodSum;

    /**
     * Applies the player's answer to message Cur, chosen by its type V[Cur]. A handled message has
     * its type reset to 0, so later blocks skip it and it cannot be answered twice.
     */
    public static void Answer(int choice){

        if(V[Cur] == 15) {
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы решили отправить деньги в бюджет команды.";
                // The cast truncates: a MyFPay of 55 gives 16.
                Main.D += (int) (MyFPay() * 0.3);
            }
            if(choice == 2) {
                if(!Scen.Woman)
                    T[Cur] = T[Cur] + "<br> Вы решили потратить деньги на премию спортсменам. Довольные спортсмены улучшили свое настроение.";
                else
                    T[Cur] = T[Cur] + "<br> Вы решили потратить деньги на премию спортсменкам. Довольные девушки улучшили свое настроение.";

                Pilot.Mor[Team.P1()] ++;
                Pilot.Mor[Team.P2()] ++;
            }
            V[Cur] = 0;
        }
        if(V[Cur] == 16 | V[Cur] == 17){
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы выделили деньги.";
                // Money is taken without checking Main.D, so the balance can go negative here.
                Main.D -= (int)(MyFPay() * 0.3);
            }
            if(choice == 2) {
                if(!Scen.Woman)
                    T[Cur] = T[Cur] + "<br> Вы отказали спортсмену и он ухудшил свое настроение.";
                else
                    T[Cur] = T[Cur] + "<br> Вы отказали спортсменке и она ухудшила свое настроение.";
                if(V[Cur] == 16){
                    Pilot.Mor[Team.P1()] --;
                }
                if(V[Cur] == 17){
                    Pilot.Mor[Team.P2()] --;
                }
            }
            V[Cur] = 0;
        }

        if (V[Cur] == 18) {
            if (choice == 1) {
                if (!Scen.Woman) {
                    T[Cur] = T[Cur] + "<br> Вы поддержали " + Pilot.Nam[Team.P1()] + " и спортсмен улучшил свое настроение, а " +
                            Pilot.Nam[Team.P2()] + " ухудшил настроение.";
                } else {
                    T[Cur] = T[Cur] + "<br> Вы поддержали " + Pilot.Nam[Team.P1()] + " и спортсменка улучшила свое настроение, а " +
                            Pilot.Nam[Team.P2()] + " ухудшила настроение.";
                }
                Pilot.Mor[Team.P1()] ++;
                Pilot.Mor[Team.P2()] --;
            }
            if (choice == 2) {
                if (!Scen.Woman) {
                    T[Cur] = T[Cur] + "<br> Вы поддержали " + Pilot.Nam[Team.P2()] + " и спортсмен улучшил настроение, а " +
                            Pilot.Nam[Team.P1()] + " ухудшил настроение.";
                } else {
                    T[Cur] = T[Cur] + "<br> Вы поддержали " + Pilot.Nam[Team.P2()] + " и спортсменка улучшила настроение, а " +
                            Pilot.Nam[Team.P1()] + " ухудшила настроение.";
                }
                Pilot.Mor[Team.P2()] ++;
                Pilot.Mor[Team.P1()] --;
            }
            if (choice == 3)
                T[Cur] = T[Cur] + "<br> Вы решили не вмешиваться в конфликт.";
            V[Cur] = 0;
        }

        if (V[Cur] == 19) {
            if (choice == 1) Stavka = Track.PilotOnLichPosAbs(1);
            if (choice == 2) Stavka = Track.PilotOnLichPosAbs(2);
            if (choice == 3) Stavka = Track.PilotOnLichPosAbs(3);
            if (choice == 4) Stavka = Track.PilotOnLichPosAbs(4);

            T[Cur] = T[Cur] + "<br> Вы предположили, что победит <b>" + Pilot.Nam[Stavka] + "</b>.";
            V[Cur] = 0;
        }

        if (V[Cur] == 20) {
            // a bet on a team is stored as a negative team index
            if (choice == 1) Stavka = -Team.TeamOnPos(1);
            if (choice == 2) Stavka = -Team.TeamOnPos(2);
            if (choice == 3) Stavka = -Team.TeamOnPos(3);


            if (choice <= 3) T[Cur] = T[Cur] + "<br> Вы поставили на команду " + Team.Nam[-Stavka] + ".";
            if (choice == 4) T[Cur] = T[Cur] + "<br> Вы отказались от ставки.";
            V[Cur] = 0;
        }

        if(V[Cur] == 21) {
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы согласились на предложение.";
                Main.D += MyFPay();
                DoxodTurn = 5;
                // Takes MyFPay now and records a counter-amount of 22% in DoxodSum, with DoxodTurn
                // set to 5. For example, 100 now gives DoxodSum -22.
                DoxodSum =(int)(-MyFPay() * 0.22);
            }
            if(choice == 2) {
                T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
            }
            V[Cur] = 0;
        }

        if(V[Cur] == 22) {
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы согласились на предложение.";
                Main.D -= MyFPay();
                DoxodTurn = 5;
                // The reverse of type 21: pay MyFPay now and record +25%. For example, paying 100
                // gives DoxodSum 25.
                DoxodSum =(int)(MyFPay() * 0.25);
            }
            if(choice == 2) {
                T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
            }
            V[Cur] = 0;
        }

        if((V[Cur] == 26 | V[Cur] == 27) & choice == 2) {
            T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
            V[Cur] = 0;
        }

        if(((V[Cur] == 27 | V[Cur] == 26) & choice == 1)){
            int teamlvl=0;
            // Last season's place maps to a tier: 1-2 gives 1, 3-4 gives 2, 5-6 gives 3, 7-8 gives
            // 4, and anything else gives 5. The first line sets the tier for place 1 and the
            // fallback, and the later lines override it.
            if (Team.LastChamp[Main.YT]==1) teamlvl=1; else teamlvl = 5;
            if(Team.LastChamp[Main.YT] == 2) teamlvl=1;
            if(Team.LastChamp[Main.YT] == 3) teamlvl=2;
            if(Team.LastChamp[Main.YT] == 4) teamlvl=2;
            if(Team.LastChamp[Main.YT] == 5) teamlvl=3;
            if(Team.LastChamp[Main.YT] == 6) teamlvl=3;
            if(Team.LastChamp[Main.YT] == 7) teamlvl=4;
            if(Team.LastChamp[Main.YT] == 8) teamlvl=4;
            // Better tiers pay more and gain more. Tiers 1 to 5 cost 60, 30, 18, 9, 3 and add 30,
            // 20, 15, 10, 5. A team placed 5th pays 18 for +15.
            int PriceLvl=0;
            if(teamlvl == 3) PriceLvl = 18;
            if(teamlvl == 2) PriceLvl = 30;
            if(teamlvl == 1) PriceLvl = 60;
            if(teamlvl == 4) PriceLvl = 9;
            if(teamlvl == 5) PriceLvl = 3;

            int deltaRazr = 30;
            if(teamlvl == 3) deltaRazr = 15;
            if(teamlvl == 2) deltaRazr = 20;
            if(teamlvl == 4) deltaRazr = 10;
            if(teamlvl == 5) deltaRazr = 5;

            // If money is short, V[Cur] is not reset, so the offer stays open and can be accepted
            // later.
            if(Main.D < PriceLvl // нет нужной суммы денег
            ) T[Cur] = T[Cur] + "<br> К сожалению, денег для этого не хватит.";
            if(Main.D >= PriceLvl)
             {
                Main.D -= PriceLvl;
                T[Cur] = T[Cur] + "<br> Вы приняли предложение.";

                if(V[Cur]==26)   {
                    for(int k = 0; k <= 3; k++){
                        Main.Razr[k][2] = Main.Razr[k][2] + deltaRazr;
                        // Values are capped at 240. Index 3 is kept at least as high as index 2.
                        if(Main.Razr[k][2] > 240) Main.Razr[k][2] = 240;
                        if(Main.Razr[k][3] < Main.Razr[k][2]) Main.Razr[k][3] = Main.Razr[k][2];
                    }
                }
                if(V[Cur]==27)  {
                    for(int k = 0; k <= 3; k++){
                        // RazrOver picks which value rises. When index 0 is raised, index 1 is
                        // pulled up so it never falls below it.
                        if(Main.RazrOver[k] == 0) {
                            Main.Razr[k][1] = Main.Razr[k][1] + deltaRazr;
                            if(Main.Razr[k][1] > 240) Main.Razr[k][1] = 240;
                        }
                        if(Main.RazrOver[k] == 1) {
                            Main.Razr[k][0] = Main.Razr[k][0] + deltaRazr;
                            if(Main.Razr[k][0] > 240) Main.Razr[k][0] = 240;
                            if(Main.Razr[k][1] < Main.Razr[k][0]) Main.Razr[k][1] = Main.Razr[k][0];
                        }
                    }
                }
                V[Cur] = 0;
            }
        }

        if(V[Cur] == 28) {
            if(choice == 1) SoobTrenPlan = 10;
            if(choice == 2) SoobTrenPlan = 20;
            if(choice == 3) SoobTrenPlan = 0;
            if(choice == 1) T[Cur] = T[Cur] + "<br> Вы выбрали первый вариант.";
            if(choice == 2) T[Cur] = T[Cur] + "<br> Вы выбрали второй вариант.";
            if(choice == 3) T[Cur] = T[Cur] + "<br> Вы выбрали третий вариант.";
            V[Cur] = 0;
        }
        if(V[Cur] == 29) {
            if(choice == 2) T[Cur] = T[Cur] + "<br> Вы решили не вмешиваться в этот скандал.";
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы дали резкое интервью по поводу этой скандальной ситуации.";
                // A random pilot is chosen, and the interview goes well or badly with even odds.
                Random Dice = new Random();
                int CurPil = 0;
                if (Dice.nextInt(2) == 0) CurPil = Team.P1();
                else CurPil = Team.P2();
                int DiceNext = Dice.nextInt(2);
                if(DiceNext == 0){
                    T[Cur] = T[Cur] + " " + Pilot.Nam[CurPil] + " поддержал" +
                            Scen.TXTA() + " вашу позицию и улучшил" + Scen.TXTA() + " настроение!";
                    Pilot.Mor[CurPil]++;
                }
                if(DiceNext == 1){
                    T[Cur] = T[Cur] + " " + Pilot.Nam[CurPil] + " не поддержал" +
                            Scen.TXTA() + " ваши слова и ухудшил" + Scen.TXTA() + " настроение!";
                    Pilot.Mor[CurPil]--;
                }
            }

            V[Cur] = 0;
        }

        // messages 30..35 offer a discounted upgrade of building (message - 30)
        if(V[Cur] >= 30 & V[Cur] <= 35) {
            if (choice == 2) {
                T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
                V[Cur] = 0;
            }
            if (choice == 1) {
                // The price is two thirds of the normal build price, rounded. A price of 100 costs
                // 67.
                int cost = (int) Math.round(Inf.BuildPrice(Inf.Lev[V[Cur] - 30]) * 0.666);
                // Both refusals return before V[Cur] is reset, so the offer stays open. The early
                // return also skips the morale clamp at the end, which is harmless here because
                // morale is not touched on these paths.
                if (cost > Main.D) {
                    T[Cur] = T[Cur] + "<br> К сожалению, в команде не хватает средств на постройку.";
                    return;
                }
                // A building already in progress, or at level 6, cannot take the offer. Money is
                // checked first, so a short balance reports lack of funds even in these cases.
                if (Inf.BProgress[V[Cur] - 30] > 0 | Inf.Lev[V[Cur] - 30] == 6) {
                    T[Cur] = T[Cur] + "<br> Вы уже начали усовершенствование здания обычным способом.";
                    return;
                }
                Main.D -= cost;
                // Starts a 6-stage upgrade and clears BUscor.
                Inf.BProgress[V[Cur] - 30] = 6;
                Inf.BUscor[V[Cur] - 30] = 0;
                T[Cur] = T[Cur] + "<br> Вы согласились на улучшение. Здание будет модернизировано через 6 этапов.";
                V[Cur] = 0;
            }
        }
        // Morale is clamped to the range -1..1 after every answer, so the increments above can
        // never push it past these bounds.
        if(Pilot.Mor[Team.P1()] > 1) Pilot.Mor[Team.P1()] = 1;
        if(Pilot.Mor[Team.P1()] < -1) Pilot.Mor[Team.P1()] = -1;
        if(Pilot.Mor[Team.P2()] > 1) Pilot.Mor[Team.P2()] = 1;
        if(Pilot.Mor[Team.P2()] < -1) Pilot.Mor[Team.P2()] = -1;
    }
}
