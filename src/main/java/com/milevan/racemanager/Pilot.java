/*
 * Keeps every pilot's data in parallel static arrays indexed by pilot number, and derives
 * standings, speed, overtaking power and contract outcomes from that data and from the game's
 * other static classes. DispLichScore sums a pilot's points for one competition type from Hist.GP,
 * and DispLichPos ranks pilots on that sum. Speed and ObgonPower multiply a base value step by
 * step through characteristic, mood, weather, setting, trait and track factors. Pilot_Retires,
 * NewSeason_Contracts and AfterRace_PilotContracts all change the shared Status, Retire and
 * Contract arrays that Contr_Predl, CanProdlContract and the other checks read.
 * AfterRace_PilotContracts keys every action on the stage number Main.RC.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Pilot {
	/**
	 * Each array holds 61 slots, but the loops here visit only pilots 1 to 60 (or 1 to
	 * TotalCount), so slot 0 is never read by them.
	 */
	public static String[] Nam = new String[61];
	public static String[] Country = new String[61];
	public static int[] BYear = new int[61];
	public static String[] Face = new String[61];
	public static int[] PTeam = new int[61];
	public static String[] TOrd = new String[61];
	/**
	 * Three characteristics per pilot; levels 1 to 7 select the multipliers in Speed and
	 * ObgonPower, and any other level leaves the value unchanged there.
	 */
	public static int[][] Xar = new int[61][3];
	public static int[] Score = new int[61];
	public static int[] Rate = new int[61];
	public static int[] Sravn = new int[61];
	/**
	 * Set when a pilot is to leave at season end; Pilot_Retires clears it again when it finds no
	 * reserve to replace the pilot.
	 */
	public static boolean[] Retire = new boolean[61];
	/**
	 * Team number the pilot has signed with for next season; 0 means no contract.
	 */
	public static int[] Contract = new int[61];
	public static int TotalCount; // общее кол-во пилотов в сезоне
	/**
	 * Every check here treats a value of 1 or less as an active pilot, and a reserve promoted by
	 * Pilot_Retires gets 1.
	 */
	public static int[] Status = new int[61]; // статус пилота: 2-ушёл, 3-резервист
	public static int[] PFavTeam = new int[61]; // любимая команда пилота
	public static int[] Inj = new int[61];
	public static int[] Mor = new int[61];
	public static boolean[][] Talks = new boolean[61][3];
	/**
	 * Marks pilots who were already offered a contract during the current stage;
	 * AfterRace_PilotContracts clears it and Contr_Predl reads it.
	 */
	public static boolean[] ContrPilPred = new boolean[61];
	public static boolean[] CanInj = new boolean[61];

	public static int DispLichPos(int p, int sorevnType) // позиция в личном зачете по одному типу соревнований
	{
		// Rank starts at 1 and rises once for each active pilot who is ahead, so p never counts
		// itself, because its own score is equal and its LichPos is not smaller.
		int pos = 1;
		int score = DispLichScore(p, sorevnType);
		for (int j = 1; j <= TotalCount; j++) {
			if ((Status[j] <= 1) & (Track.PA[j])) {
				boolean k1 = score < DispLichScore(j, sorevnType);
				boolean k2 = score == DispLichScore(j, sorevnType);
				boolean k3 = Track.LichPos(j) < Track.LichPos(p);
				// A pilot is ahead with more points, or with equal points and a better overall
				// LichPos. Example: p has 10, others have 12 and 10 (the latter better overall),
				// so the result is 3.
				if ((k1) | (k2 & k3)) pos++;
			}
		}
		return pos;
	}

	public static int DispLichScore(int p, int sorevnType) // сколько очков в одном сорев.
	{
		int sum = 0;
		for (int g = 1; g <= Hist.GPCount; g++) {
			// Column 0 of a GP row is the pilot, column 1 is the race whose SorevnType is
			// compared, and column 4 holds the points added to the sum.
			if ((Hist.GP[g][0] == p) && (Track.SorevnType[Hist.GP[g][1]] == sorevnType)) {
				sum = sum + Hist.GP[g][4];
			}
		}
		return sum;
	}
	
	// ================================================================
	// уход гонщиков на пенсию, ротация резервистов
	// ================================================================
	
	public static void Pilot_Retires() {
	    // A RetireRej of 0 turns off retirement and reserve rotation entirely.
	    if (Scen.RetireRej > 0) {
	        // 1) Резервисты заменяют пилотов, объявивших об уходе
	        for (int p = 1; p <= 60; p++) {
	            if (Retire[p] & (Status[p] <= 1)) {
	                // Pilots flagged on an earlier call are swapped out only now, and the new
	                // pilot must be found at this moment.
	                int x = Retire_GetPilotNew(p);
	                if (x > 0) {
	                    Status[p] = 2; // уходит
	                    Status[x] = 1; // пришёл новый
	                } else {
	                    Retire[p] = false; // не нашли замену
	                }
	            }
	        }

	        // 2) Выбор старших пилотов, которые объявят об уходе
	        Random r = new Random();
	        int k = r.nextInt(2) + 1; // 1 или 2 пилота
	        int j1 = 0, j2 = 0;

	        for (int i = 1; i <= k; i++) {
	            // v is the lowest birth year accepted so far; starting at 9999 lets the first
	            // eligible draw through. Only 40 random draws are made, so the oldest pilot is not
	            // guaranteed to be chosen.
	            int v = 9999;
	            for (int L = 1; L <= 40; L++) {
	                int j = r.nextInt(60) + 1;
	                // The j != j1 test keeps the second pick from repeating the first. v restarts
	                // for each pick, and j2 stays 0 if no draw qualifies.
	                if ((j != j1) & (Status[j] <= 1) & (!Retire[j]) & (BYear[j] < v)) {
	                    if (Status[j] == 1) {
	                    	// With v reset to 9999, any later eligible draw can still replace a
	                    	// Status 1 pick, whatever its birth year.
	                    	v = 9999; // для пилота со статусом 1 порог года рождения не снижается
	                    } else {
	                    	v = BYear[j];
	                    }
	                    if (i == 1) {
	                    	j1 = j;
	                    } else {
	                    	j2 = j;
	                    }
	                }
	            }
	        }

	        // Only j1 is checked against a currently available reserve. j2 is flagged without its
	        // own check, and step 1 on a later call clears its flag if no reserve is found then.
	        if ((j1 > 0) && (Retire_GetPilotNew(j1) > 0)) {
	   	        Retire[j1] = true;
	   	        if (j2>0) {
	   	        	Retire[j2] = true;
	   	        }
	        }
	    }
	}
	

	/**
	 * Makes up to 1000 random draws over pilots 1 to 60 and returns the first reserve that fits.
	 * RetireRej 1 accepts any reserve, and RetireRej 2 needs the same PFavTeam as p. It returns 0
	 * when no draw fits and leaves Status for the caller to change.
	 */
	public static int Retire_GetPilotNew(int p) // ротация резервистов
	{
		Random r = new Random();
		int i = 1;
		while (i <= 1000) {
			int x = r.nextInt(60) + 1;
			if (Status[x] == 3) {
				boolean k1 = Scen.RetireRej == 1;
				boolean k2 = Scen.RetireRej == 2 & PFavTeam[x] == PFavTeam[p];
				if (k1 | k2) return x;
			}
			i++;
		}
		return 0;
	}

	public static String PPic(int p) {
		// A missing order string defaults to "1" and is written back into TOrd.
		if (TOrd[p] == null) TOrd[p] = "1";
		return (Team.Pic[PTeam[p]] + TOrd[p]).toLowerCase();
	}

	/**
	 * Without a team, or when signed elsewhere, the answer is false; it is true when already
	 * signed with the current team. Otherwise a retiring pilot is refused, and extension is
	 * allowed only while fewer than two pilots hold contracts with that team, so two signed pilots
	 * block a third.
	 */
	public static boolean CanProdlContract(int p) // можно ли продлить контракт
	{
		int team = PTeam[p];
		if (team == 0) return false;
		if (Contract[p] > 0 & Contract[p] != team) return false;
		if (Contract[p] == team & Contract[p] > 0) return true;
		if (Retire[p]) return false;
		int i = 0;
		for (int j = 1; j <= 60; j++) {
			if (Contract[j] == PTeam[p]) i++;
		}
		return i < 2;
	}

	public static int TalksCost(int p) // стоимость переговоров (для команды)
	{
		// Twenty percent of the team's income, truncated toward zero.
		return (int) (Team.Doxod(PTeam[p]) * 0.2);
	}

	// ----- скорость пилота ---------
	public static double Speed(int p) { // 1) расчет базовой скорости
		double v = 0;
		// The player's team YT takes its base from the bolid stars scaled by the preparation
		// factor of setting slot 7; every other team uses its current bolid value.
		v = PTeam[p] == Main.YT ? Nastr.BolidStars * Nastr.PrepKoef(Nastr.Val[p][7]) : Team.CurBolid[PTeam[p]];
		// Example: a CurBolid of 20 gives 80 here, which the final division by 25 turns into 3.2
		// before any multipliers.
		v = v + 60;
		if ((PTeam[p] == Main.YT) & (Person.Active)) v = v * Person.SpeedBonus();
		// 2) корректировки скорости
		if (!Scen.IsSpuskLeague()) { // НОРМАЛЬНАЯ ЛИГА
			// Only in the SW league do competition types 72 and 73 select characteristic 1 and 2;
			// everywhere else characteristic 0 is used. Each level above 1 adds 2%, so level 4
			// gives a factor of 1.06.
			int xar = Xar[p][Scen.Leag("SW") ? (Track.SorevnType[Main.RC] == 72 ? 1 : Track.SorevnType[Main.RC] == 73 ? 2 : 0) : 0];
			if (xar == 1) v = v * 1.0;
			if (xar == 2) v = v * 1.02;
			if (xar == 3) v = v * 1.04;
			if (xar == 4) v = v * 1.06;
			if (xar == 5) v = v * 1.08;
			if (xar == 6) v = v * 1.10;
			if (xar == 7) v = v * 1.12;
		} else { // ЛИГА СПУСКА: характеристика зависит от трети трассы
			// The track is split into thirds by integer division of Len. With Len 900, coordinates
			// up to 300 use characteristic 0, 301 to 600 use 1, and anything above 600 uses 2.
			int t = Track.PCoor[p] > Track.Len / 3 & Track.PCoor[p] <= Track.Len * 2 / 3 ? 1 : 0;
			if (Track.PCoor[p] > Track.Len * 2 / 3) t = 2;
			int xar = Xar[p][t];
			if (xar == 1) v = v * 1.000;
			if (xar == 2) v = v * 1.020;
			if (xar == 3) v = v * 1.040;
			if (xar == 4) v = v * 1.060;
			if (xar == 5) v = v * 1.080;
			if (xar == 6) v = v * 1.100;
			if (xar == 7) v = v * 1.120;
		}
		if (Mor[p] == 1) v = v * 1.10;
		if (Mor[p] == -1) v = v / 1.10;
		if (Track.Weather == 1 | Track.Weather == 11) v = v * 0.9; // дождь
		if (Biat.BrokenStick[p] > 0) v = v * 0.4; // биатлон - потерял палку
		// Six setting slots are checked. Typ[k] is the kind of setting and Val[p][k] is the chosen
		// end, and only the values 1 and 3 change speed, so any other value, such as 2, is neutral
		// in every branch.
		for (int k = 1; k <= 6; k++) { // настройки
			if (Nastr.Typ[k] == 1) { // сухо -1 ; мокро -3
				if (Track.Weather == 0 | Track.Weather == 10) {
					if (Nastr.Val[p][k] == 1) v = v * (1 + 0.05);
					if (Nastr.Val[p][k] == 3) v = v / 1.10;
				}
				if (Track.Weather == 1 | Track.Weather == 11) {
					// Running the dry setting in the wet costs far more (divide by 1.2) than the
					// wet setting costs in the dry (divide by 1.1).
					if (Nastr.Val[p][k] == 1) v = v / (1 + 0.20);
					if (Nastr.Val[p][k] == 3) v = v * 1.05;
				}
			}
			if (Nastr.Typ[k] == 2) { // квалификация - гонка
				if (Track.QualMode == 1 & Nastr.Val[p][k] == 1) v = v * (1 + 0.25);
				if (Track.QualMode == 0 & Nastr.Val[p][k] == 1) v = v / 1.05;
				if (Track.QualMode == 1 & Nastr.Val[p][k] == 3) v = v / 1.33;
				if (Track.QualMode == 0 & Nastr.Val[p][k] == 3) v = v * 1.05;
			}
			if (Nastr.Typ[k] == 14) { // старт - финиш
				if (Scen.RaceCurrent == 1 & Nastr.Val[p][k] == 1) v = v * (1 + 0.05);
				if (Scen.RaceCurrent > 1 & Nastr.Val[p][k] == 1) v = v / 1.05;
				if (Scen.RaceCurrent == 1 & Nastr.Val[p][k] == 3) v = v / 1.05;
				if (Scen.RaceCurrent > 1 & Nastr.Val[p][k] == 3) v = v * 1.05;
			}
			if (Nastr.Typ[k] == 3) { // сход
				// Every listed SxodNastrConfig value from -1 to 3 applies the same ±5%, and any
				// other value applies nothing.
				if (Scen.SxodNastrConfig == 1) {
					if (Nastr.Val[p][k] == 1) v = v * 1.05;
					if (Nastr.Val[p][k] == 3) v = v / 1.05;
				}
				if (Scen.SxodNastrConfig == 0) {
					if (Nastr.Val[p][k] == 1) v = v * 1.05;
					if (Nastr.Val[p][k] == 3) v = v / 1.05;
				}
				if (Scen.SxodNastrConfig == 2) {
					if (Nastr.Val[p][k] == 1) v = v * 1.05;
					if (Nastr.Val[p][k] == 3) v = v / 1.05;
				}
				if (Scen.SxodNastrConfig == 3) {
					if (Nastr.Val[p][k] == 1) v = v * 1.05;
					if (Nastr.Val[p][k] == 3) v = v / 1.05;
				}
				if (Scen.SxodNastrConfig == -1) {
					if (Nastr.Val[p][k] == 1) v = v * 1.05;
					if (Nastr.Val[p][k] == 3) v = v / 1.05;
				}
			}
			if (Nastr.Typ[k] == 4) { // поломка
				if (Nastr.Val[p][k] == 1) v = v * 1.05;
				if (Nastr.Val[p][k] == 3) v = v / 1.05;
			}
			// The fear setting has an effect only outside qualifying mode.
			if (Nastr.Typ[k] == 5) if (Track.QualMode == 0) { // страх
				if (Nastr.Val[p][k] == 1) v = v / 1.10;
				if (Nastr.Val[p][k] == 3) v = v * 1.10;
			}
			if (Nastr.Typ[k] == 13) { // перегрев
				if (Nastr.Val[p][k] == 1) v = v / 1.05;
				if (Nastr.Val[p][k] == 3) v = v * 1.05;
			}
			// The value 1 gains 5% in early sessions and loses 10% in the late ones, while 3 does
			// the reverse. Sessions between the two thresholds are neutral, for example none for
			// type 1, whose early sessions are 1 to 3 and whose late session is 4.
			if (Nastr.Typ[k] == 7) { // расход топлива
				if (Track.SorevnType[Main.RC] == 1) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 3)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent == 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 3)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent == 4)) v = v * 1.05;
				}
				if (Track.SorevnType[Main.RC] == 2) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 4)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent == 7)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent == 7)) v = v * 1.05;
				}
				if (Track.SorevnType[Main.RC] == 3) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 4)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent >= 11)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent >= 11)) v = v * 1.05;
				}
				if (Track.SorevnType[Main.RC] == 12) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 2)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent >= 3)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 2)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent >= 3)) v = v * 1.05;
				}
				if (Track.SorevnType[Main.RC] == 13) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 3)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent >= 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 3)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent >= 4)) v = v * 1.05;
				}
				if (Track.SorevnType[Main.RC] == 14) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 4)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent >= 5)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent >= 5)) v = v * 1.05;
				}
				// The league blocks are checked apart from the competition type, so a type block
				// and a league block can both apply to the same setting.
				if (Scen.Leag("SC")) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 4)) v = v * 1.05;
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent >= 7)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 4)) v = v / 1.10;
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent >= 7)) v = v * 1.05;
				}
				if (Scen.Leag("SW")) {
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent <= 4)) v = v * (1 + 0.05);
					if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent == 5)) v = v / (1 + 0.10);
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent <= 4)) v = v / (1 + 0.10);
					if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent == 5)) v = v * (1 + 0.05);
				}
			}
			if (Nastr.Typ[k] == 8) { // первый-последний
				// When TotalLap is 1, both the first-lap and last-lap factors apply and cancel
				// each other out.
				if ((Nastr.Val[p][k] == 1) & (Track.PLap[p] == 1)) v = v * 1.10;
				if ((Nastr.Val[p][k] == 3) & (Track.PLap[p] == 1)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 1) & (Track.PLap[p] == Track.TotalLap)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 3) & (Track.PLap[p] == Track.TotalLap)) v = v * 1.10;
			}
			if (Nastr.Typ[k] == 10) { // первая-вторая половина
				// A pilot exactly at Len/2 meets neither comparison and gets no change.
				if ((Nastr.Val[p][k] == 1) & (Track.PCoor[p] < Track.Len / 2)) v = v * 1.10;
				if ((Nastr.Val[p][k] == 1) & (Track.PCoor[p] > Track.Len / 2)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 3) & (Track.PCoor[p] < Track.Len / 2)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 3) & (Track.PCoor[p] > Track.Len / 2)) v = v * 1.10;
			}
			if (Nastr.Typ[k] == 11) { // первая-вторая сессия
				if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent == 1)) v = v * 1.10;
				if ((Nastr.Val[p][k] == 1) & (Scen.RaceCurrent == 2)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent == 1)) v = v / 1.10;
				if ((Nastr.Val[p][k] == 3) & (Scen.RaceCurrent == 2)) v = v * 1.10;
			}
		}
		// 3) отладка, тренировки, лига
		if ((PTeam[p] == Main.YT) & (Main.RejimOtladki == 0)) { // минус скорость из-за неотлаженности
			// The player's car loses 3% in qualifying mode and 6% otherwise while debug mode is 0.
			v = v * (Track.QualMode == 1 ? 0.97 : 0.94);
		}
		if (PTeam[p] == Main.YT) { // плюс-минус скорость из-за тренировки
			if (Soob.SoobTrenPlan == 10 | Soob.SoobTrenPlan == 21) v *= 1.10;
			if (Soob.SoobTrenPlan == 11 | Soob.SoobTrenPlan == 20) v /= 1.10;
		}
		if (Scen.Leag("SW")) v = v * 0.8; // в зимнем перв. минус скорость
		// 4) спецособенности пилота
		if (SpecOsob.On) {
			// T1 holds a helpful trait and T2 a harmful one. Trait 5 acts on stages up to 6, and
			// trait 6 acts from stage 13.
			if ((SpecOsob.T1[p] == 5) & (Main.RC <= 6)) v = v * 1.05;
			if ((SpecOsob.T2[p] == 5) & (Main.RC <= 6)) v = v / 1.05; // начало сезона
			if ((SpecOsob.T1[p] == 6) & (Main.RC >= 13)) v = v * 1.05;
			if ((SpecOsob.T2[p] == 6) & (Main.RC >= 13)) v = v / 1.05; // конец сезона
			if ((Mor[p] == 1) & (SpecOsob.T1[p] == 15)) v = v * 1.10;
			// A good mood with the harmful trait 15 costs only 5%, while the helpful trait 15 adds
			// 10%.
			if ((Mor[p] == 1) & (SpecOsob.T2[p] == 15)) v = v / 1.05; // настрой
			if ((SpecOsob.T1[p] == 8) | (SpecOsob.T1[p] == 9) | (SpecOsob.T1[p] == 10)) if (SpecOsob.DopT1[p] == 1) {
				v = v * 1.02; // спец. пилоты
			}
			if ((SpecOsob.T2[p] == 8) | (SpecOsob.T2[p] == 9) | (SpecOsob.T2[p] == 10)) if (SpecOsob.DopT2[p] == 1) {
				v = v / 1.02; // спец. пилоты
			}
		}
		// Example: a non-player bolid of 20 at characteristic level 4 with no other factors gives
		// 80 × 1.06 / 25 = 3.392.
		return v / 25;
	}

	public static double ObgonPower(int p, boolean isRace, int liderP) // сила обгона
	{
		// Raising speed to the power 1.5 makes gaps between pilots grow faster than the speeds
		// themselves; a speed of 4 gives 4 × 2 + 10 = 18.
		double v = Speed(p) * Math.sqrt(Speed(p)) + 10; // сила обгона
		// Adds 30% in a real race, outside qualifying mode, when p has completed more laps than
		// liderP.
		if (Track.PLap[p] > Track.PLap[liderP] & isRace & Track.QualMode == 0) v = v * (1 + 0.30);
		// базовый коэф-т
		double c = 0;
		if (isRace) {
			if (Track.UstXod[p] == 7) v = v * 2.5;

			// In a race, UstXod 8 zeroes the power, and because c then copies v, the result is 0
			// whatever multipliers follow.
			if (Track.UstXod[p] == 8) v = 0;
			if (Track.UstXod[p] == 9) v = v * 2.0;
			if (Track.UstXod[p] == 14) v = v * 2.5;
		}
		if (!isRace) {
			if (Track.UstXod[p] == 3) v = 0;
			if (Track.UstXod[p] == 4) v = v * 2.5;
			// Outside a race, c stays 0 for UstXod 8, and UstXod 3 zeroes v before it is copied.
			if (Track.UstXod[p] != 8) c = v;
		} else {
			c = v;
		}
		if (isRace) {
			// Races use characteristic 1 on a steeper scale (1.0 up to 2.8) than Speed uses,
			// except in the KO, AS and SW leagues.
			if (!(Scen.Leag("KO") | Scen.Leag("AS") | Scen.Leag("SW"))) {
				if (Xar[p][1] == 1) c = c * 1.00;
				if (Xar[p][1] == 2) c = c * 1.20;
				if (Xar[p][1] == 3) c = c * 1.44;
				if (Xar[p][1] == 4) c = c * 1.70;
				if (Xar[p][1] == 5) c = c * 2.00;
				if (Xar[p][1] == 6) c = c * 2.40;
				if (Xar[p][1] == 7) c = c * 2.80;
			}
		}
		if (!isRace) {
			// лига BI - берем вторую характеристику
			if (Scen.Leag("BI")) {
				if (Xar[p][1] == 1) c = c * 1.00;
				if (Xar[p][1] == 2) c = c * 1.20;
				if (Xar[p][1] == 3) c = c * 1.44;
				if (Xar[p][1] == 4) c = c * 1.70;
				if (Xar[p][1] == 5) c = c * 2.00;
				if (Xar[p][1] == 6) c = c * 2.40;
				if (Xar[p][1] == 7) c = c * 2.80;
			} else // остальные лиги - берем третью характеристику
			{
				if (!(Scen.Leag("KO") | Scen.Leag("AS") | Scen.Leag("SW"))) {
					if (Xar[p][2] == 1) c = c * 1.00;
					if (Xar[p][2] == 2) c = c * 1.20;
					if (Xar[p][2] == 3) c = c * 1.44;
					if (Xar[p][2] == 4) c = c * 1.70;
					if (Xar[p][2] == 5) c = c * 2.00;
					if (Xar[p][2] == 6) c = c * 2.40;
					if (Xar[p][2] == 7) c = c * 2.80;
				}
			}
		}
		if (isRace) {
			// коэф-т обгона зависит от трассы
			if (Track.TrackObgonDif[Track.Calendar[Main.RC]] == 1) c = c * 3;
			if (Track.TrackObgonDif[Track.Calendar[Main.RC]] == 2) c = c * 2;
			if (Track.TrackObgonDif[Track.Calendar[Main.RC]] == 3) c = c * 1.5;
			if (Track.TrackObgonDif[Track.Calendar[Main.RC]] == 4) c = c * 1;
			if (Track.TrackObgonDif[Track.Calendar[Main.RC]] == 5) c = c * 0.5;
		}
		// влияние настроек на обгоны
		for (int k = 1; k <= 6; k++) {
			if (Nastr.Typ[k] == 4) { // поломка
				if (Nastr.Val[p][k] == 1) c = c / 2.2;
				if (Nastr.Val[p][k] == 3) c = c * 2.2;
			}
			// The rival setting works in opposite directions: value 1 helps in races but halves
			// the power outside them.
			if (Nastr.Typ[k] == 9) { // соперник
				if (isRace) {
					if (Nastr.Val[p][k] == 1) c = c * 1.5;
					if (Nastr.Val[p][k] == 3) c = c / 1.5;
				}
				if (!isRace) {
					if (Nastr.Val[p][k] == 1) c = c / 2;
					if (Nastr.Val[p][k] == 3) c = c * 2;
				}
			}
		}
		// доп.корр-ка на обгоны
		if (Track.QualMode == 1 & isRace) c = c * 1.5; // в режиме квалификации коэф-т обгона выше
		// Unlike Speed, the result is not divided by 25.
		return c;
	}

	public static int XarTotal(int p) {
		return Xar[p][0] + Xar[p][1] + Xar[p][2];
	}

	// ========================= контракты пилотов =============================

	public static void NewSeason_Contracts() // вызывается в новом сезоне
	{
		Random r = new Random();
		// Does nothing unless contracts are enabled in the scenario.
		if (Scen.Contr) {
			// 1) у неактивных команд снять контракты,
			// активным командам добрать случайных пилотов на вакансии
			for (int i = 1; i <= 20; i++) {
				if (!Team.TA[i]) {
					for (int p = 1; p <= 60; p++) {
						if (Contract[p] == i) Contract[p] = 0;
					}
				}
				// ------------------------------
				if ((Team.TA[i])) {
					// The loop exits only once Team.TeamHasVac(i) returns 0, and each accepted
					// random draw signs that pilot to team i.
					while (Team.TeamHasVac(i) > 0) {
						int p = r.nextInt(60) + 1;
						if ((Status[p] <= 1) & (Contract[p] == 0) & (!Retire[p])) Contract[p] = i;
					}
				}
				// ------------------------------
			}
		}
	}

	public static void AfterRace_PilotContracts()
	{
		// Resets the per-stage offer flags and gives the player two negotiation rounds, both of
		// which Contr_Predl checks.
		for (int i = 1; i <= 60; i++) ContrPilPred[i] = false;
		Main.ContrPilPredCount = 2;
		if (Main.RC == 10) {
			Soob.N = Soob.N + 1;
			Soob.T[Soob.N] = "Прошла половина сезона, настало время подумать о продлении контрактов со спортсменами на следующий год. Для предложения контракта необходимо зайти в профиль спортсмена (например, щелкнув по фамилии в личном зачете) и нажать на кнопку КОНТРАКТ."
					+ " <br>Продлять контракты можно лишь в течение 4 ближайших этапов, каждый следующий этап цена продления будет ниже."
					+ " Однако есть риск что спортсмен откажется от контракта, поэтому рекомендуется начать переговоры как можно ранее."
					+ " Ведь в случае отказа можно попытаться вновь предложить контракт в следующий раз.";
			Soob.V[Soob.N] = 0;
		}
		if (Main.RC == 14) {
			int k = 0;
			for (int i = 1; i <= 60; i++) {
				// Counts the player's signed pilots so the reminder names how many are still
				// missing; with two or more, no message is added.
				if (Contract[i] == Main.YT) k++;
			}
			String s = "";
			if (k == 0)
				s = "До конца сезона необходимо заключить контракты с 2 спортсменами."
						+ " Для заключения контракта необходимо зайти в профиль спортсмена (например, через экран личного зачета) и нажать на кнопку КОНТРАКТ."
						+ "<br>По мере приближения конца сезона цена контрактов будет уменьшаться, однако лучших спортсменов могут успеть разобрать другие команды."
						+ " Помните, что за один этап можно предложить контракт только двум спортсменам, и они могут отказаться от вашего предложения."
						+ " Вы не можете заключать контракты со спортсменами, имеющими большую сумму трех своих характеристик, чем позволяет ваша инфраструктура.";
			if (k == 1)
				s = "До конца сезона необходимо заключить контракты с еще одним спортсменом."
						+ " Для заключения контракта необходимо зайти в профиль спортсмена (например, через экран личного зачета) и нажать на кнопку КОНТРАКТ."
						+ "<br>По мере приближения конца сезона цена контрактов будет уменьшаться, однако лучших спортсменов могут успеть разобрать другие команды."
						+ " Помните, что за один этап можно предложить контракт только двум спортсменам, и они могут отказаться от вашего предложения."
						+ " Вы не можете заключать контракты со спортсменами, имеющими большую сумму трех своих характеристик, чем позволяет ваша инфраструктура.";
			if (k <= 1) {
				Soob.N = Soob.N + 1;
				Soob.T[Soob.N] = s;
				Soob.V[Soob.N] = 0;
			}
		}
		if (Main.RC == 18) {
			int k = 0;
			for (int i = 1; i <= 60; i++) {
				if (Contract[i] == Main.YT) k++;
			}
			String s = "";
			if (k == 0)
				s = "Наступает последний этап, а у Вас еще не сформирован состав спортсменов на следующий сезон. Команде необходимо срочно заключить контракт с двумя спортсменами. Для заключения контракта необходимо зайти в профиль спортсмена (например, через экран личного зачета) и нажать на кнопку КОНТРАКТ."
						+ " В случае, если вы не сможете укомплектовать команду, это сделает ассистент менеджера, но случайных спортсменов и по двойной цене.";
			if (k == 1)
				s = "Наступает последний этап, а у Вас еще не сформирован состав спортсменов на следующий сезон. Команде необходимо срочно заключить контракт с еще одним спортсменом. Для заключения контракта необходимо зайти в профиль спортсмена (например, через экран личного зачета) и нажать на кнопку КОНТРАКТ."
						+ " В случае, если вы не сможете укомплектовать команду, это сделает ассистент менеджера, но случайных спортсменов и по двойной цене.";
			if (k <= 1) {
				Soob.N = Soob.N + 1;
				Soob.T[Soob.N] = s;
				Soob.V[Soob.N] = 0;
			}
		}
		// другие команды продлевают контракты своих пилотов
		Random r = new Random();
		if (Main.RC >= 10 & Main.RC <= 13) {
			for (int p = 1; p <= 60; p++) {
				boolean k1 = PTeam[p] > 0 & !Retire[p] & Contract[p] == 0;
				// During stages 10 to 13, each unsigned, non-retiring pilot of another team is
				// extended with a 1 in 6 chance per stage.
				if (PTeam[p] != Main.YT & k1 && (r.nextInt(6) == 0)) Contract[p] = PTeam[p];
			}
			if (Main.RC == 13) {
				String s = "Информация о продлении командами контрактов со спортсменами:";
				for (int i = 1; i <= Team.Count; i++) {
					int team = Team.TeamOnPos(i);
					int k = 0;
					for (int p = 1; p <= 60; p++) {
						if (Contract[p] == team) k++;
					}
					if (k == 0) s = s + "<br>" + Team.Nam[team] + ": никого";
					if (k == 1) {
						s = s + "<br>" + Team.Nam[team] + ": только ";
						for (int p = 1; p <= 60; p++) {
							if (Contract[p] == team) s = s + Nam[p];
						}
					}
					// The names for a fully signed team come from its roster slots 1 and 2 through
					// Team.GetPilotTeam, and counts other than 0, 1 or 2 add no line.
					if (k == 2) s = s + "<br>" + Team.Nam[team] + ": все (" + Nam[Team.GetPilotTeam(team, 1)] + ", " + Nam[Team.GetPilotTeam(team, 2)] + ")";
				}
				Soob.N = Soob.N + 1;
				Soob.T[Soob.N] = s;
				Soob.V[Soob.N] = 0;
			}
		}
		// другие команды заключают новые контракты
		if (Main.RC >= 15 & Main.RC <= 19) {
			int k;
			// The number of signing attempts is 1 to 3 on stages 15 and 16, 2 to 5 on stages 17
			// and 18, and 30 on stage 19. The else applies only to the stage 15 test.
			if (Main.RC == 15) k = r.nextInt(3) + 1;
			else k = 0;
			if (Main.RC == 16) k = r.nextInt(3) + 1;
			if (Main.RC == 17) k = r.nextInt(4) + 2;
			if (Main.RC == 18) k = r.nextInt(4) + 2;
			if (Main.RC == 19) k = 30;
			String s = "";
			while (k > 0) {
				int team = 0;
				if (Main.RC <= 18) { // случайная команда с вакансией
					for (int i = Team.Count; i >= 1; i--) {
						int j = Team.TeamOnPos(i);
						// Team positions are walked from last to first, and each team with a
						// vacancy replaces the current choice on a coin flip, so the pick leans
						// toward the better-placed teams and may stay 0.
						if (j != Main.YT && (Team.TeamHasVac(j) > 0 & (r.nextInt(2) >= 1))) team = j;
					}
				}
				if (Main.RC == 19) { // последняя активная команда с вакансией
					for (int i = 1; i <= 20; i++) {
						int j = i;
						// On stage 19 there is no coin flip: the highest-numbered active
						// non-player team with a vacancy is chosen.
						boolean k2 = Team.TA[j] & j != Main.YT && Team.TeamHasVac(j) > 0;
						if (k2) team = j;
					}
				}
				// ------------------
				int x = 0;
				if (team > 0) {
					int v = 0;
					int a = 1;
					while (a <= 40) {
						int p = r.nextInt(60) + 1;
						if (Status[p] <= 1 & Contract[p] == 0 & !Retire[p]) {
							// k3 holds whenever XarTotal(p) >= v, so any eligible draw at least as
							// strong as the best so far becomes x, with ties going to the later
							// draw.
							boolean k3 = XarTotal(p) + 1 > v;
							boolean k4 = (XarTotal(p) >= v) & ((PTeam[p] == team) | PFavTeam[p] == team);
							if (k3 | k4) {
								v = XarTotal(p);
								x = p;
							}
						}
						a++;
					}
				}
				// -------------------
				boolean k3 = x > 0 & team > 0;
				if (k3) {
					Contract[x] = team;
					if (PTeam[x] != team) s = s + "<br>* <b>" + Nam[x] + "</b> перейдет в команду " + Team.Nam[team];
					if (PTeam[x] == team) s = s + "<br>* <b>" + Nam[x] + "</b> продлил контракт с " + Team.Nam[team];
				}
				// An attempt is used up even when no team or pilot was found.
				k = k - 1;
			}
			if (!s.equals("")) {
				String s2 = "Информация о заключенных контрактах:" + s;
				Soob.N = Soob.N + 1;
				Soob.T[Soob.N] = s2;
				Soob.V[Soob.N] = 0;
			}
		}
		// на 19-м этапе недостающие пилоты команды игрока подписываются автоматически
		if (Main.RC == 19) {
			// k is how many contracts the player still lacks; if the player already has two or
			// more, the loop below does not run.
			int k = 2;
			for (int i = 1; i <= 60; i++) {
				if (Contract[i] == Main.YT) k--;
			}
			for (int i = 1; i <= k; i++) {
				boolean tryagn = true;
				while (tryagn) {
					int p = r.nextInt(60) + 1;
					boolean k2 = Status[p] <= 1 & (!Retire[p]) & (Contract[p] == 0);
					if (k2) {
						int xar = Xar[p][0] + Xar[p][1] + Xar[p][2];
						boolean k3 = xar <= Inf.MaxPilotLev(Inf.Lev[1]);
						// A pilot within the infrastructure limit is always accepted, and anyone
						// else has a 1 in 10 chance. At the stage 19 factor of 3.0, a
						// characteristic total of 9 costs 3 × 27 = 81.
						if (k3 | r.nextInt(10) == 0) {
							Contract[p] = Main.YT;
							Main.D = Main.D - (int) (Contr_Koef() * Contr_Price(p));
							Soob.N = Soob.N + 1;
							Soob.T[Soob.N] = "Руководство нашей команды в срочном порядке заключило контракт со спортсменом <b>"
									+ Nam[p] + "</b>. Сумма контракта составила " + (int) (Contr_Koef() * Contr_Price(p))
									+ "$. Вам было бы выгоднее заранее заключать контракты, чтобы подписывать спортсменов по более выгодным ценам.";
							Soob.V[Soob.N] = 0;
							tryagn = false;
						}
					}
				}
			}
		}
	}

	public static double Contr_Koef() { // множитель за срочность контрактов
		// Stages 10 to 13 are extension stages and 14 to 19 are new-signing stages; each has its
		// own falling scale, and stage 19 returns 3.0.
		if (Main.RC == 10) return 2.1; // множитель за срочность контрактов
		if (Main.RC == 11) return 1.7;
		if (Main.RC == 12) return 1.3;
		if (Main.RC == 13) return 1.0;
		if (Main.RC == 14) return 4.0;
		if (Main.RC == 15) return 3.0;
		if (Main.RC == 16) return 2.0;
		if (Main.RC == 17) return 1.5;
		if (Main.RC == 18) return 1.2;
		if (Main.RC == 19) return 3.0;
		return 1.0;
	}

	public static double Contr_Price(int p) {
		// The factor for trait 13 applies only to pilots on the player's team and acts before the
		// power. A sum of 16 costs 64, while a helpful trait 13 lowers it to 8, about 22.6.
		double v = Xar[p][0] + Xar[p][1] + Xar[p][2]; // из-за возведения в степень строго double
		if (SpecOsob.On & PTeam[p] == Main.YT) {
			if (SpecOsob.T1[p] == 13) v = v / (1 + 1);
			if (SpecOsob.T2[p] == 13) v = v * (1 + 1);
		}
		return v * Math.sqrt(v);
	}

	public static String Contr_Predl(int p) {
		// An empty string means an offer is allowed; otherwise the first failing rule is returned,
		// in the order written, so earlier reasons hide later ones.
		if (Main.RC <= 9) return "Контракты можно предлагать начиная со второй половины сезона.";
		if (Contract[p] == Main.YT) return "Спортсмен уже заключил контракт с вашей командой.";
		int k = 0;
		for (int i = 1; i <= 60; i++) {
			if (Contract[i] == Main.YT) k++;
		} // инфо про контракты
		if (k == 2) return "Вы уже заключили контракты с двумя спортсменами на следующий сезон.";
		if (Retire[p]) return "Спортсмен заявил, что завершит карьеру в конце сезона.";
		if (Contract[p] > 0) return "Спортсмен уже подписал контракт с командой " + Team.Nam[Contract[p]] + ".";
		boolean k1 = Inf.MaxPilotLev(Inf.Lev[1]) < Xar[p][0] + Xar[p][1] + Xar[p][2];
		if (k1) return Inf.Nam[1] + " имеет слишком низкий уровень, чтобы привлечь этого спортсмена.";
		if (Main.RC <= 13 & PTeam[p] != Main.YT) return "До 14-го этапа можно вести переговоры только о продлении контрактов.";
		// Checks against the same price times stage factor that is charged when signing.
		if (Main.D < Contr_Price(p) * Contr_Koef()) return "Недостаточно денег!";
		if (ContrPilPred[p]) return "Ещё раз предложить контракт этому спортсмену можно на следующем этапе.";
		if (Main.ContrPilPredCount <= 0) return "Вы уже провели 2 раунда переговоров в течение этого этапа.";
		return "";
	}

	public static int GetPartner(int p) // получить напарника по команде
	{
		// Returns the first active pilot, other than p, on the same team among pilots 1 to
		// TotalCount, or 0 if there is none.
		for (int i = 1; i <= TotalCount; i++) {
			boolean k1 = Status[i] <= 1 & i != p;
			boolean k2 = PTeam[i] == PTeam[p];
			if (k1 & k2) return i;
		}
		return 0;
	}

	public static double Contr_TypeContKoef(int typeCont) // коэффициент по типу контракта
	{
		// Contract types 1 to 3 have factors from 2.0 down to 1.25, and any other type returns
		// 1.0.
		if (typeCont == 1) return 2.0;
		if (typeCont == 2) return 1.5;
		if (typeCont == 3) return 1.25;
		return 1.0;
	}

}
