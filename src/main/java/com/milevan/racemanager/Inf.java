/*
 * Tracks the player team's six facilities and the car or fitness development of all teams, using
 * static arrays in this class and in Main, Team and Soob. Team slots run from 1 to 20, Team.TA
 * marks which are active, and Main.YT is the player's slot. NewSeason and TeamInit set up a
 * season, while AfterRace_Razrab and AfterRace_Inf run after each race and post reports into the
 * Soob message arrays. The remaining methods are level-to-value tables that these steps and
 * InfDescr read.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Inf {
	/**
	 * Facility name per slot 0..5, inserted in bold into the news messages.
	 */
	public static String[] Nam = new String[6];
	public static String[] Pic = new String[6];
	/**
	 * Facility level; TeamInit sets values from 0 to 6, construction raises it by one and decay
	 * lowers it to no less than 1.
	 */
	public static int[] Lev = new int[6];
	/**
	 * Races since the facility was built or repaired; -1 marks a repair made this race, reported
	 * by AfterRace_Inf and then raised to 0.
	 */
	public static int[] Cond = new int[6];
	/**
	 * Races left until construction finishes; 6 marks a project that has just started, and 0 means
	 * nothing is being built.
	 */
	public static int[] BProgress = new int[6];
	public static int[] BUscor = new int[6];
	/**
	 * Set when a facility was downgraded, reported once by AfterRace_Inf and then cleared.
	 */
	public static boolean[] BUxudThisTurn = new boolean[6];
	
	public static void NewSeason() {
		int i;
		String s;
		// A rival (not the player) with no current car gets one rated from its income, and its
		// next car starts at 20% of that; for example BolidForD = 36 gives NewBolid = round(7.2) =
		// 7. At game start, every active team's next car, the player's included, is set to the
		// full income rating.
		for (i=1;i<=20;i++) {
			if (Team.TA[i]) {
				if ((Team.CurBolid[i]==0) &(Main.YT != i)) {
					Team.CurBolid[i] = BolidForD(Team.Doxod(i));
					Team.NewBolid[i] = (int) Math.round(0.2*Team.CurBolid[i]);
				}
				if (Main.StartGame) {
					Team.NewBolid[i] = BolidForD(Team.Doxod(i));
				}
			}
		}		
		// Soob.N is raised before writing, so the new message fills the next free slot.
		Soob.N += 1;
		// The welcome text appears only when the player's team differs from last season's;
		// otherwise the goals list stands alone.
		if (Main.YTPrev != Main.YT) {
			s = "Добро пожаловать в команду <b>"+Team.Nam[Main.YT]+"</b>!";
			if (Scen.RazrCar) {
				s = s+"<br>Совет Директоров команды желает Вам удачи на посту менеджера.<br>";
			}
			if (!Scen.RazrCar) {
				s = s+"<br>Руководство Федерации желает Вам успехов на посту главного тренера.<br>";
			}
		} else {
			s = "";
		}
		s = s+"Перед Вами поставлены следующие цели на предстоящий сезон:<br>";
		s = s+"* Занять "+Team.Zadan(Main.YT, 1)+"-е место в командном зачете<br>";
		s = s+"* Занять "+Team.Zadan(Main.YT, 2)+"-е место в личном зачете лучшим из спортсменов<br>";
		if (Scen.RazrCar) {
			s = s+"* Подготовить технику уровня "+Team.Zadan(Main.YT, 3)+" звёзд к следующему сезону<br>";
		}	
		if (!Scen.RazrCar) {
			s = s+"* Иметь спортивную форму уровня "+Team.Zadan(Main.YT, 3)+" звёзд к следующему сезону<br>";
		}
		s = s+"Выполнение хотя бы двух заданий гарантирует Вам продление контракта с командой.";
		Soob.T[Soob.N] = s;
		Soob.V[Soob.N] = 0;
	}

	/**
	 * Maps team income to a car rating with a degree-5 Lagrange polynomial through six points:
	 * 7→12, 22→24, 46→36, 78→48, 115→60, 190→80. For example, income 46 makes only the third basis
	 * term nonzero, with value 1, so the result is 36. Values between the points follow the
	 * polynomial, and the int cast truncates toward zero.
	 */
	public static int BolidForD(int dohodTeam) {
		int i,j;
		double Doh;
		double bolid;
		double[] bolidKefs = new double[6];
		double[] dohodKefs = new double[6];
		
		bolidKefs[0] = 12;
		bolidKefs[1] = 24;
		bolidKefs[2] = 36;
		bolidKefs[3] = 48;
		bolidKefs[4] = 60;
		bolidKefs[5] = 80;
		dohodKefs[0] = 7;
		dohodKefs[1] = 22;
		dohodKefs[2] = 46;
		dohodKefs[3] = 78;
		dohodKefs[4] = 115;
		dohodKefs[5] = 190;

		// At or above the last income point the cap of 80 is returned directly, so the polynomial
		// is not used beyond its last point.
		if (dohodTeam >= (int) dohodKefs[5]) {
			return (int)bolidKefs[5];
		}
		
		// интерполяционный многочлен Лагранжа по опорным точкам
		bolid = 0;
		for (i=0;i<=5;i++) {
			Doh = 1;
			for (j=0;j<=5;j++) {
				if (i != j) {
					// Each factor is (x−x_j)/(x_i−x_j), so basis i equals 1 at its own point and 0
					// at the other five.
					Doh = Doh*(dohodTeam-dohodKefs[j]) / (dohodKefs[i]-dohodKefs[j]);
				}
			}
			bolid += bolidKefs[i] * Doh;
		}
		return (int) bolid;
	}
	
	public static void AfterRace_Razrab() {
		int i,j,k,t1,t2,k1,k2,k3;
		String S;
		int[][] er = new int[21][2]; // er[i][0] - изменение за период, er[i][1] - итоговое значение
		double dohod1;
		boolean flag1,flag2;
		double er_max,er_min,kef_max;
		
		Random rand = new Random();

		// A development period closes on races 1, 7, 13 and so on; the ranking, report and car
		// rotation below run only then.
		if (Main.RC % 6 == 1) {
			
			for (i=0;i<=3;i++) {
				Main.RazrOver[i] = 0;
			}

			// The player's total is the sum of Razr[i][0]/10 over four parameters, using integer
			// division so that 57 counts as 5. The change subtracts last period's Razr[i][2]/10.
			// For rivals the total is NewBolid and the change is NewBolid−CurBolid.
			for (t1=1;t1<=20;t1++) {
				if (Main.YT == t1) {
					er[t1][0] = 0;
					er[t1][1] = 0;
				    // Я
					for (i=0;i<=3;i++) {
						er[t1][0] = er[t1][0] + Main.Razr[i][0]/10 - Main.Razr[i][2]/10;
						er[t1][1] = er[t1][1] + Main.Razr[i][0]/10;
					}

				} else {
				    // другие команды
					er[t1][0] = Team.NewBolid[t1]-Team.CurBolid[t1];
					er[t1][1] = Team.NewBolid[t1];
				}
			}

			// "сообщение для всех"
			if (Scen.RazrCar) {
				S = "Команды представили свою обновленную технику.";
			} else {
				S = "Обновились показатели физической формы спортсменов.";
			}
			er_min = 1000;
			er_max = 0;
			k1 = 0;
			k2 = 0;
			k3 = 0;
			kef_max = -1000;
			// Finds the best relative gain (k1), the best total (k2) and the worst relative gain
			// (k3). Teams with a zero total score −1000, which is not above the starting kef_max,
			// so they can never be k1. Strict comparisons keep the lowest team index on ties.
			for (t1=1;t1<=20;t1++) {
				if (Team.TA[t1]) {
					if (er[t1][1] > 0) {
						dohod1 = (double) er[t1][0] / er[t1][1]; // относительный прирост
					} else {
						dohod1 = -1000;
					}
					if (dohod1 > kef_max) {
						k1 = t1;
						kef_max = dohod1;
					}
					if (dohod1 < er_min) {
						er_min = dohod1;
						k3 = t1;
					}
					if (er_max < er[t1][1]) {
						er_max = er[t1][1];
						k2 = t1;
					}
				}
			}
			// The highlight sentence is added only when all three teams were found.
			flag1 = (k1 > 0);
			flag2 = (k2 > 0);
			flag1 = flag1 & flag2;
			flag2 = (k3 > 0);
			flag1 = flag1 & flag2;
			if (flag1) {
				S = S+" Лучший результат у команды <b>"+Team.Nam[k2]+
					"</b>, наибольшего прогресса добилась команда <b>"+
					Team.Nam[k1]+
					"</b>. А вот команда <b>"+
					Team.Nam[k3]+
					"</b> завалила подготовку.";
			}

			// Остальные - по порядку
			S += "<br>Полный перечень:<br>";
			// A team's rank is 1 plus the number of teams with a higher total, or an equal total
			// and a higher Team.Sravn. Teams tied on both share a rank, and the rank after them is
			// skipped.
			for (k=1;k<=Team.Count;k++) {
				for (t1=1;t1<=20;t1++) {
					if (Team.TA[t1]) {
						k1 = 1;
						for (t2=1;t2<=20;t2++) {
							if (Team.TA[t2]) {
								if ((er[t2][1] > er[t1][1]) | ((er[t2][1] == er[t1][1]) &
								    (Team.Sravn(t2) > Team.Sravn(t1)))) {
									k1 = k1 + 1;							
								}
							}
						}
						if (k1 == k) {
							// A positive change is shown as (+n), zero as (=), and a negative
							// change already carries its minus sign.
							if (er[t1][0] > 0) {
								S = S+"<br>"+k+"). "+Team.Nam[t1]+": "+er[t1][1]+"* (+"+er[t1][0]+")";
							}
							if (er[t1][0] == 0) {
								S = S+"<br>"+k+"). "+Team.Nam[t1]+": "+er[t1][1]+"* (=)";
							}
							if (er[t1][0] < 0) {
								S = S+"<br>"+k+"). "+Team.Nam[t1]+": "+er[t1][1]+"* ("+er[t1][0]+")";
							}
						}
					}
				}
			}
			if (!Main.StartGame) {
				Soob.N += 1;
				Soob.T[Soob.N] = S;
				Soob.V[Soob.N] = 0;
				Soob.Pic[Soob.N] = "razr";
			}

			// обнуляем показатели, присуждаем новые болиды, переносим показатели
			for (t1=1;t1<=20;t1++) {
				if (Main.YT != t1) {
					Team.CurBolid[t1] = Team.NewBolid[t1];
					Team.NewBolid[t1] = 0;
				}
				if (Main.YT == t1) {
				    // Я
					Team.CurBolid[t1] = 0;
					Team.NewBolid[t1] = 0;
					for (i=0;i<=3;i++) {
						Team.CurBolid[t1] = Team.CurBolid[t1] + Main.Razr[i][0]/10;
						Main.Razr[i][2] = Main.Razr[i][0];
						Main.Razr[i][3] = Main.Razr[i][1];
						Main.Razr[i][0] = 0;
						Main.Razr[i][1] = 0;
					}
				}
			}
		}

		// Every race, each active rival adds round(f × BolidForD / 6), where f is in [0.5, 1.5).
		// For example, BolidForD 48 with f = 1.0 adds 8.
		for (t1=1;t1<=20;t1++) {
			if (Team.TA[t1] & (t1 != Main.YT)) {
				Team.NewBolid[t1] = Team.NewBolid[t1]+
				    (int) Math.round((rand.nextDouble() + 0.5)*0.16666666666666666*BolidForD(Team.Doxod(t1)));
			}
		}			
		for (i=0;i<=3;i++) {
			for (j=0;j<=2;j++) {
				Main.RazrDo[i][j] = 0;
			}
		}		
	}
	
	public static void AfterRace_Inf() {
		int j,k;
		String S;
		String msg;
		int it1;
		boolean flag;

		Random rand = new Random();

		// сумм. всех изм.
		S = "";
		// Each facility's news is gathered before its Cond is raised, so a repair mark of −1
		// becomes 0 in the same pass.
		for (j=0;j<=5;j++) {
			if (BUxudThisTurn[j]) {
				S = S+"* сооружение "+"<b>"+Nam[j]+"</b>"+" ухудшено до уровня "+
				    Main.RimCifra(Lev[j])+"<br>";
			}
			if (Cond[j] == -1) {
				S = S+"* произведен ремонт сооружения "+"<b>"+Nam[j]+"</b>"+" <br>";
			}
			BUxudThisTurn[j] = false;
			Cond[j] = Cond[j]+1;
		    // строительство
			it1 = BProgress[j];
			// A project found at 6 is reported as started and counts down once per race. Six calls
			// after the start it reaches 0, the level rises by one and the wear count resets.
			if (it1 > 0) {
				if (it1 == 6) {
					S = S+"* строительство сооружения "+"<b>"+Nam[j]+"</b>"+" уровня "+
				    Main.RimCifra(Lev[j]+1)+" начато<br>";
				}
				it1 -= 1;
				BProgress[j] = it1;
				if (it1 == 0) {
					Lev[j] = Lev[j]+1;
					Cond[j] = 0;
					S = S+"* строительство сооружения "+"<b>"+Nam[j]+"</b>"+" уровня "+
				    Main.RimCifra(Lev[j])+" завершено<br>";
				}
			}
		}		
		// Only the facilities that changed are reported, and no message is posted when none did.
		if (!S.equals("")) {
			msg = "Новости об инфраструктуре нашей команды:<br>"+S;
			Soob.N = Soob.N+1;
			Soob.V[Soob.N] = 0;
			Soob.T[Soob.N] = msg;
		}

		// Rolls 1..200 per facility using the Cond already raised above. A roll above the UxudVer
		// threshold drops the level by one, unless the facility is under construction or at level
		// 1. For example, Cond 12 gives a threshold of 198, so 2 rolls in 200 cause decay.
		for (k=0;k<=5;k++) {
			flag=((rand.nextInt(200)+1) > UxudVer(Cond[k])) & (BProgress[k] == 0) & (Lev[k] > 1);
			if (flag) {
				Lev[k] -= 1;
				msg = "Сооружение "+Nam[k]+" давно не модернизировалось, и потому ухудшило свой уровень до "+
			        Lev[k]+"-го. Не забывайте периодчески ремонтировать свои сооружения, чтобы этого не происходило.";
				Soob.N += 1;
				Soob.V[Soob.N] = 0;
				Soob.T[Soob.N] = msg;
			}
		}
	}

	/**
	 * Last championship place sets the base facility level: places 1–2 give 5, 3–4 give 4, 5–6
	 * give 3, 7–8 give 2 and 9 or lower give 1. Any value below 1 leaves it at 0.
	 */
	public static void TeamInit() {
		int i,nn;
		if (Team.LastChamp[Main.YT] == 1) {
			nn = 5;
		} else {
			nn = 0;
		}
		if (Team.LastChamp[Main.YT] == 2) {
			nn = 5;
		}
		if (Team.LastChamp[Main.YT] == 3) {
			nn = 4;
		}
		if (Team.LastChamp[Main.YT] == 4) {
			nn = 4;
		}
		if (Team.LastChamp[Main.YT] == 5) {
			nn = 3;
		}
		if (Team.LastChamp[Main.YT] == 6) {
			nn = 3;
		}
		if (Team.LastChamp[Main.YT] == 7) {
			nn = 2;
		}
		if (Team.LastChamp[Main.YT] == 8) {
			nn = 2;
		}
		if (Team.LastChamp[Main.YT] >= 9) {
			nn = 1;
		}
		for (i=0;i<=5;i++) {
			Lev[i] = nn;
			Cond[i] = 0;
			BProgress[i] = 0;
			BUscor[i] = 0;
			BUxudThisTurn[i] = false;
		}
		Random rand = new Random();
		// One random facility starts one level above the rest.
		Lev[rand.nextInt(6)] = nn+1;

		for (i=0;i<=3;i++) {
			Main.Razr[i][0] = 0;
			Main.Razr[i][1] = 0;
			if (!Main.StartGame) {
				// Sets the previous period's target as 10×round(g×1.1×0.25×BolidForD), with g in
				// [0.889, 1.111); for example BolidForD 48 and g = 1 give 130. The previous result
				// is 0.7 to 1.1 times that target, capped at the target. At game start the factor
				// is 1.15 instead of 1.1.
				Main.Razr[i][3] = 10*(int)Math.round(((rand.nextDouble() + 4)*0.2222222222222222)*1.1*0.25*BolidForD(Team.Doxod(Main.YT)));
				Main.Razr[i][2] = (int)Math.round(Main.Razr[i][3]*((rand.nextDouble() * 0.4) + 0.7));
			} else {
				Main.Razr[i][3] = 10*(int)Math.round(((rand.nextDouble() + 4)*0.2222222222222222)*1.15*0.25*BolidForD(Team.Doxod(Main.YT)));
				Main.Razr[i][2] = (int)Math.round(Main.Razr[i][3]*((rand.nextDouble() * 0.4) + 0.7));
			}
			if (Main.Razr[i][2] > Main.Razr[i][3]) {
				Main.Razr[i][2] = Main.Razr[i][3];
			}
		}
	}

	/**
	 * Levels 1–5 read the payment table at indices 9, 7, 5, 3 and 2, and level 6 gives ten times
	 * index 1. Any other level gives 0.
	 */
	public static int MaxDoxod(int lev) { // уровень инфраструктуры
		int result;
		if (lev == 1) { result = Main.FiaPay[9];}
		else {
			if (lev == 2) { result = Main.FiaPay[7];}
			else {
				if (lev == 3) { result = Main.FiaPay[5];}
				else {
					if (lev == 4) { result = Main.FiaPay[3];}
					else {
						if (lev == 5) { result = Main.FiaPay[2]; }
						else {
							if (lev == 6) { result = 10 * Main.FiaPay[1]; }
							else { result = 0; }
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Parameter k1 (0..3) is capped by facility k1+2. The caps are stars×10, matching Razr, so
	 * InfDescr divides by 10: level 1 gives 6 stars and level 6 gives 24.
	 */
	public static int RazrMax(int k1) {
		int lev = Lev[k1+2];
		int result;
		if (lev == 1) { result =60; } else {
			if (lev == 2) { result =90; } else {
				if (lev == 3) { result =120; } else {
					if (lev == 4) { result =150; } else {
						if (lev == 5) { result =180; } else {
							if (lev == 6) { result =240; } else {
								result =0;
						}}}}}}
		return result;
	}
	
	/**
	 * Level 1 always shows the top rating whatever its Cond. Other levels fall 10% for every five
	 * races, and 0 or a negative Cond counts as new.
	 */
	public static String InfCond(int k) {
		int cond;
		String result;

		if (Lev[k] == 1) {
			result = "отлично";
		} else {
			cond = Cond[k];
			if (cond <= 5) {
				result = "100% (новое)";
			} else {
				if (cond > 5 & cond <= 10) {
					result = "90% (отлично)";
				} else {
					if (cond > 10 & cond <= 15) {
						result = "80% (хорошо)";
					} else {
						if (cond > 15 & cond <= 20) {
							result = "70% (риск)";
						} else {
							if (cond > 20 & cond <= 25) {
								result = "60% (плохо)";
							} else {
								if (cond > 25 & cond <= 30) {
									result = "50% (ужасно)";
								} else {
									if (cond > 30 & cond <= 35) {
										result = "40% (ужасно)";
									} else {
										if (cond > 35 & cond <= 40) {
											result = "30% (ужасно)";
										} else {
											if (cond > 40) {
												result = "20% (провал)";
											} else {
												result = "";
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
		return result;
	}
	
	/**
	 * Uses the same five-race bands as InfCond, without the words, and is blank at level 1.
	 */
	public static String InfCondShort(int k) {
		int cond;
		String result;
		
		if (Lev[k] == 1) {
			result = "";
		} else {
			cond = Cond[k];
			if (cond <= 5) {
				result = "100%";
			} else {
				if (cond > 5 & cond <= 10) {
					result = "90%";
				} else {
					if (cond > 10 & cond <= 15) {
						result = "80%";
					} else {
						if (cond > 15 & cond <= 20) {
							result = "70%";
						} else {
							if (cond > 20 & cond <= 25) {
								result = "60%";
							} else {
								if (cond > 25 & cond <= 30) {
									result = "50%";
								} else {
									if (cond > 30 & cond <= 35) {
										result = "40%";
									} else {
										if (cond > 35 & cond <= 40) {
											result = "30%";
										} else {
											if (cond > 40) {
												result = "20%";
											} else {
												result = "";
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
		return result;
	}
	
	/**
	 * Slot 0 describes income, slot 1 describes contracts or the training camp depending on the
	 * scenario, and slots 2–5 describe development caps. Level 6 is shown as unlimited, and a slot
	 * outside 0–5 gives an empty string.
	 */
	public static String InfDescr(int k) {
		String S;
		boolean flag;
		
		S = "";
		
		if (k == 0) {
			if (Lev[k] <= 5) {
				S = "Доход: макс. "+MaxDoxod(Lev[k]) + "$ за этап";				
			} else {
				S = "Доход: неограничен";
			}
		}
		flag = k == 1;
		if (flag & Scen.Contr) {
			if (Lev[k] <= 5) {
				S = "Контракты: макс. "+MaxPilotLev(Lev[k])+"-го уровня";
			} else {
				S = "Контракты: неограничены";
			}
		}
		if (flag & !Scen.Contr) {
			if (!Scen.TrenLagerAlt()) {
				if (Lev[k] <= 5) {
					S = "Трен. лагерь: до "+(Lev[k]+1)+"-го уровня";
				} else {
					S = "Трен. лагерь любой";
				}
			} else {
				if (Lev[k] <= 5) {
					S = "Трен. лагерь: до 3*"+(Lev[k]+1)+"-го уровня";
				} else {
					S = "Трен. лагерь неограничен";
				}
			}
		}
		flag = k >= 2;
		if (flag) {
			if (Lev[k] <= 5) {
				S = Scen.RazrParNam[k-2]+": макс. "+RazrMax(k-2)/10+" звёзд";
			} else {
				S = Scen.RazrParNam[k-2]+": неограничен";
			}
		}
		return S;
	}
	
	/**
	 * Price to build from the given level to the next; level 6 or any unknown level costs 0.
	 */
	public static int BuildPrice(int lev) {
		int result;
		if (lev == 1) { result = 3; } else {
			if (lev == 2) { result = 8; } else {
				if (lev == 3) { result = 15; } else {
					if (lev == 4) { result = 30; } else {
						if (lev == 5) { result = 70; } else {
							result = 0;
					}}}}}
		return result;
	}
	
	/**
	 * Highest contract level allowed per facility level; level 6 gives 100.
	 */
	public static int MaxPilotLev(int lev) {
		int result;
		if (lev == 1) { result = 6; } else {
			if (lev == 2) { result = 8; } else {
				if (lev == 3) { result = 10; } else {
					if (lev == 4) { result = 13; } else {
						if (lev == 5) { result = 16; } else {
							if (lev == 6) { result = 100; } else {
								result = 0;
					}}}}}}
		return result;
	}
	
	/**
	 * Levels 1–6 map to 0, 1, 2, 4, 8 and 15; any other level gives 0.
	 */
	public static int Rasxod(int lev) {
		int result;
		if (lev == 1) { result = 0; } else {
			if (lev == 2) { result = 1; } else {
				if (lev == 3) { result = 2; } else {
					if (lev == 4) { result = 4; } else {
						if (lev == 5) { result = 8; } else {
							if (lev == 6) { result = 15; } else {
								result = 0;
					}}}}}}
		return result;
	}

	/**
	 * Same table as Rasxod, with level 7 added at 25.
	 */
	public static int RemontPrice(int lev) {
		int result;
		if (lev == 1) { result = 0; } else {
			if (lev == 2) { result = 1; } else {
				if (lev == 3) { result = 2; } else {
					if (lev == 4) { result = 4; } else {
						if (lev == 5) { result = 8; } else {
							if (lev == 6) { result = 15; } else {
								if (lev == 7) { result = 25; } else {
									result = 0;
					}}}}}}}
		return result;
	}
	
	/**
	 * Per-race decay chance is (200 − threshold)/200, rising from 0 at Cond ≤ 5 to 50/200 once
	 * Cond passes 45.
	 */
	public static int UxudVer(int cond) { // порог сохранения уровня (из 200) в следующем этапе
		int result;
		if (cond <= 5) { result = 200; } else {
			if (cond > 5 & cond <= 10) { result = 199; } else {
				if (cond > 10 & cond <= 15) { result = 198; } else {
					if (cond > 15 & cond <= 20) { result = 197; } else {
						if (cond > 20 & cond <= 25) { result = 195; } else {
							if (cond > 25 & cond <= 30) { result = 192; } else {
								if (cond > 30 & cond <= 35) { result = 185; } else {
									if (cond > 35 & cond <= 40) { result = 175; } else {
										if (cond > 40 & cond <= 45) { result = 160; } else {
											if (cond > 40) { result = 150; } else {
												result = 100; 
							}}}}}}}}}}
		return result;
	}
}
