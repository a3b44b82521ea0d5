/*
 * Holds the shared static state of one race on a looped track of cells 0..Len, and the per-turn
 * rules that act on it. Per-pilot arrays indexed 1..60 hold cell, lap, condition, energy and
 * chosen setting. CurPil names the pilot being processed, and most methods read it implicitly, so
 * it must be set first. In a turn, AI_ChooseUst (or the player) fills UstXod, Pilot_StartTurn
 * charges energy and rolls CurPilXod, and the overtaking and retirement checks look up cell
 * occupants through MPilE. PilPos and VirtualPlace turn positions into places, which feed the
 * score, rating and standings methods.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Track {
	/**
	 * Per-track tables indexed by track number. TrackInit and GenWeather reach them through
	 * Calendar[Main.RC], so calendar entries hold track numbers below 30.
	 */
	public static String TrackNam[] = new String[30];
	public static String TrackNat[] = new String[30];
	public static String TrackFile[] = new String[30];
	public static String TrackGraf[] = new String[30];
	public static int Count;
	/**
	 * Calendar maps a race number to a track number; TrackInCalendar scans only slots 1..18.
	 */
	public static int Calendar[] = new int[20];
	public static String SorevnName[] = new String[20];
	public static int SorevnType[] = new int[20];
	/**
	 * TrackWeath is a percentage chance that GenWeather compares with rolls of 1..100.
	 */
	public static int TrackWeath[] = new int[30];
	public static int TrackObgonDif[] = new int[30];
	/**
	 * Mixed into the TrackInit seed, so the same track in the same season always gets the same
	 * cell marks.
	 */
	public static int TrackSeed;
	/**
	 * When false, AI_ChooseUst never plans a pit stop and NeedPitStop always returns false.
	 */
	public static boolean PitStopRej;
	public static int TotalLap;
	/**
	 * Filled by Make_LichPosAbs and used as the tie-break between equal qualification results in
	 * PilPos.
	 */
	public static int[] LichPosAbs = new int[61];
	
	/**
	 * Returns true if any of calendar slots 1..18 holds nom; slots 0 and 19 are ignored.
	 */
	public static boolean TrackInCalendar(int nom) {
		boolean result;
		result = false;
		for (int i = 1; i <= 18; i++)
			if (Calendar[i] == nom)
				result = true;
		return result;
	}
	
	/**
	 * Set by GenWeather to one of 0, 1, 10 or 11.
	 */
	public static int Weather = 0;

	public static String TrackGraf(int nomcal) {
		return TrackGraf[nomcal];
	}

	/**
	 * Maps the RaceEnd flag to 1 or 0.
	 */
	public static int RaceEndState(){
		int result = 0;
		if (RaceEnd) {
			result = 1;
		}
		return  result;
	}

	/**
	 * Per-cell tables of capacity 150. TrackInit writes M[0..Len], so Len must stay at or below
	 * 149.
	 */
	public static int CoorX[] = new int[150];
	public static int CoorY[] = new int[150];
	/**
	 * Per-cell marks made by TrackInit: 0 for none, or 1..4.
	 */
	public static int M[] = new int[150];
	public static int MChgXar[] = new int[150];
	/**
	 * Index of the last cell, so one lap has Len+1 cells and cell Len wraps to 0.
	 */
	public static int Len = 0;

	/**
	 * Fills slots 1..10 of UstXodVar with the setting numbers offered for this race (names in
	 * UstXodNam), using 0 for an empty slot. The Spusk-league list has eight entries, including
	 * 11, 12 and 15. UstXodNastrConfig 1 runs afterwards and overrides both lists, putting 14 and
	 * 13 into slots 6 and 7. Scen settings must therefore be loaded before this is called.
	 */
	public static void LoadUstXodForRace() {
		if (!Scen.IsSpuskLeague()) {
			UstXodVar[1] = 1;
			UstXodVar[2] = 2;
			UstXodVar[3] = 4;
			UstXodVar[4] = 5;
			UstXodVar[5] = 6;
			UstXodVar[6] = 7;
			UstXodVar[7] = 8;
			UstXodVar[8] = 9;
			UstXodVar[9] = 10;
			UstXodVar[10] = 0;
		} else {
			UstXodVar[1] = 1;
			UstXodVar[2] = 11;
			UstXodVar[3] = 2;
			UstXodVar[4] = 5;
			UstXodVar[5] = 6;
			UstXodVar[6] = 9;
			UstXodVar[7] = 12;
			UstXodVar[8] = 15;
			UstXodVar[9] = 0;
			UstXodVar[10] = 0;
		}
		if (Scen.UstXodNastrConfig == 1) {
			UstXodVar[1] = 1;
			UstXodVar[2] = 2;
			UstXodVar[3] = 4;
			UstXodVar[4] = 5;
			UstXodVar[5] = 6;
			UstXodVar[6] = 14;
			UstXodVar[7] = 13;
			UstXodVar[8] = 9;
			UstXodVar[9] = 10;
			UstXodVar[10] = 0;
		}
	}


	
	public static void TrackInit() {
		// The seed is fixed by track seed, season and calendar track, so marks repeat for the same
		// race. For example, TrackSeed 5, season 2 and track 7 give 5+200+7 = 212.
		Random rnd = new Random(TrackSeed + Main.Season * 100 + Calendar[Main.RC]);
		int RP;
		// RP falls in 3..5. Each cell gets a mark only when nextInt(RP) returns 1, which is a
		// 1-in-RP chance.
		RP = rnd.nextInt(3)+3;
		for (int i = 0; i <= Len; i++) {
			M[i] = 0;
			if (rnd.nextInt(RP) == 1) {
				M[i] = rnd.nextInt(4)+1;
				// Type 1 marks are removed from the last five cells (i >= Len-4). With Len 100
				// these are cells 96..100.
				if ((M[i] == 1) && (i + 4 >= Len)) M[i] = 0;
				// When SxodNastrConfig is -1, about half of the type 4 marks are cleared.
				if ((Scen.SxodNastrConfig == -1)&(M[i] == 4))
					if (rnd.nextInt(2) == 1) M[i] = 0;
			}

		}
		// In biathlon, the shooting-range cells SRStart..SRStart+SRLen-1 are cleared, and type 1
		// marks are removed from the seven cells before the range. This needs SRStart >= 7, or the
		// second loop indexes below 0.
		if (Scen.Leag("BI")) {
			for (int i = Biat.SRStart; i <= Biat.SRStart + Biat.SRLen - 1; i++)
				M[i] = 0;
			for (int i = Biat.SRStart - 7; i <= Biat.SRStart - 1; i++)
				if (M[i] == 1)
					M[i] = 0;
		}
		// GenWeather uses its own unseeded Random, so weather varies between calls while the
		// layout repeats.
		GenWeather();
	}
	// -------- GLOBAL RACE VARIABLES ---------
	public static int PCoor[] = new int[60+1];
	/**
	 * PA marks a pilot as taking part in this race; every lookup below skips inactive pilots.
	 */
	public static boolean PA[] = new boolean[60+1];
	/**
	 * Condition code: 1..10 means on track, 100 finished, and -1 still counted in the race. Values
	 * below -1 give no position, and 0 shows as "--" in the qualification tables.
	 */
	public static int PCon[] = new int[60+1];
	public static int PLap[] = new int[60+1];
	public static boolean PHavePovtXod[] = new boolean[60+1];
	/**
	 * Capped at 9 by EnergyChange; no lower bound is applied here.
	 */
	public static int Energy[] = new int[60+1];
	/**
	 * Setting number 1..15 chosen for the turn; BeforeRace resets it to 0.
	 */
	public static int UstXod[] = new int[60+1];

	/**
	 * Index of the pilot whose turn is processed. Most methods below read it rather than taking a
	 * parameter.
	 */
	public static int CurPil;
	/**
	 * Cells the current pilot moves this turn, set by Pilot_StartTurn; BeforeRace sets it to -1.
	 */
	public static int CurPilXod = 0;
	public static int CoorPil = 0;
	/**
	 * Slots 1..10 hold the settings offered for this race, filled by LoadUstXodForRace.
	 */
	public static int UstXodVar[] = new int[10 + 1];
	public static boolean waitplayerxod = false;
	public static boolean waitplayerxodshoot = false;
	public static int TableP3Rej = 0;
	public static int TablePTeam3Rej = 0;
	public static int TableRej = 0;
	/**
	 * Qualification time. 0 means none yet and a positive value is shown with " х."; -1 and -2
	 * have their own table texts.
	 */
	public static int QTim[] = new int[60+1];
	public static int RaceFinish = 0;
	public static boolean RaceEnd = false;
	public static int RaceTurn = 0;
	public static boolean NewLapThisTurn[] = new boolean[60+1];
	/**
	 * 0 selects the race branches and 1 the qualification branches in PilPos and the table
	 * methods.
	 */
	public static int QualMode = 0;
	public static int RaceSpeed = 100;
	public static int RaceMultikSpeed = 50;
	/**
	 * Pit stops made so far, compared with PitStopKolNeed.
	 */
	public static int PitStopDone[] = new int[60+1];

	/**
	 * When 1, overtaking and retirement animations are limited to the player's team or leading
	 * places.
	 */
	public static int MultikRej = 0;

	public static boolean IsRaceBegin = false;
	public static boolean ShowSportsmenNames = false;

	/**
	 * Resets the per-turn flags and pit counters of all 60 slots and clears the 20x6 biathlon
	 * range table. Positions, laps and energy are left as they are, so these must be set
	 * elsewhere.
	 */
	public static void BeforeRace()
	{
		for (int i = 1; i <= 60; i++) {
			UstXod[i] = 0;
			PHavePovtXod[i] = false;
			NewLapThisTurn[i] = false;
			PitStopDone[i] = 0;
			Biat.BrokenStick[i] = 0;
		}
		for (int i = 0; i <= 19; i++)
			for (int j = 0; j <= 5; j++)
				Biat.SR[i][j] = 0;
		CurPil = 0;
		CurPilXod = -1;
		CoorPil = 0;
		RaceFinish = 0;
		RaceEnd = false;
		waitplayerxod = false;
		waitplayerxodshoot = false;
		Scen.QualTurn = 0;
	}

	/**
	 * Picks a setting at random, weighted by energy. Outside the Spusk league, energy below 2
	 * keeps Rest (1). Energy 2..3 gives an equal chance of 1, 2 or 6, and energy of 4 or more
	 * gives 2 or 6 with equal chance. For example, energy 3 with roll 2 picks 6.
	 */
	public static void AI_ChooseUst() {
		Random rnd = new Random();
		int setting = 1; // 1 - Отдых, 2 - Норма, 3 - Пропустить, 4 - Защита, 5 - Стоп, 6 - Ускорение, 7 - Атака, 8 - Скорость, 9 - СуперХод, 10 - Пит-стоп
		// 11 - МегаОтдых, 12 - Рывок, 13 - Осторожность, 14 - Обгон, 15 - Шанс
		if (!Scen.IsSpuskLeague()) {
			if ((Energy[CurPil] <= 3) & (Energy[CurPil] >= 2)) {
				int roll = rnd.nextInt(3);
				setting = 1;
				if (roll == 1)
					setting = 2;
				if (roll == 2)
					setting = 6;
			}
			if (Energy[CurPil] >= 4) {
				int roll = rnd.nextInt(2);
				if (roll == 0)
					setting = 2;
				if (roll == 1)
					setting = 6;
			}
		}
		else { //постановка ии для Спускалки
			// In the Spusk league, low energy gets a 50% chance of setting 11, and high energy may
			// also pick 12.
			setting = 1;
			if (Energy[CurPil] < 2)
				if (rnd.nextInt(2) == 1)
					setting = 11;
			if ((Energy[CurPil] <= 3) & (Energy[CurPil] >= 2)) {
				int roll = rnd.nextInt(3);
				if (roll == 0)
					setting = 1;
				if (roll == 1)
					setting = 2;
				if (roll == 2)
					setting = 6;
			}
			if (Energy[CurPil] >= 4) {
				int roll = rnd.nextInt(3);
				if (roll == 0)
					setting = 2;
				if (roll == 1)
					setting = 6;
				if (roll == 2)
					setting = 12;
			}
		}
		// A planned pit stop is possible only while stops are still owed, in the last 30 cells of
		// a lap after lap 0. With one stop planned the chance is 1 in 8 per turn (nextInt(8)==1).
		// With two planned and one done it is 1 in 20. With two planned and none done, checkNomber
		// stays 0, so NeedPitStop handles that case.
		if (PitStopRej)
			if (PitStopDone[CurPil] < PitStopKolNeed(CurPil))
				if ((PCoor[CurPil] > Len - 30)&(PLap[CurPil]>0)) {
					int checkNomber = 0;
					if (Nastr.Val[CurPil][5]==2) checkNomber = 8; // один пит-стоп
					if ((Nastr.Val[CurPil][5]==3)&(PitStopDone[CurPil]==1)) checkNomber = 20; // два пит-стопа
					if (checkNomber>0) checkNomber = rnd.nextInt(checkNomber);
					if (checkNomber==1) setting=10;
				}
		// Checked last, so a forced pit stop overrides any other choice.
		if (NeedPitStop()) setting = 10;

		UstXod[CurPil] = setting;
	}

	/**
	 * Forces a stop within the last 21 cells of a lap (PCoor >= Len-20; with Len 100 these are
	 * cells 80..100). This happens on lap 1 when two stops are planned and none made, or on the
	 * last lap or after RaceEnd while any stop is still owed.
	 */
	public static boolean NeedPitStop() { // Функция, проверка, требует ли пилот пит-стопа
		if (!PitStopRej) return false;
		if ((PCoor[CurPil]>=Len-20)) {
			if ((PLap[CurPil]==1)&(PitStopDone[CurPil]==0)&(PitStopKolNeed(CurPil)==2)) return true;
			if (((PLap[CurPil]==TotalLap)|(RaceEnd))&(PitStopDone[CurPil]<PitStopKolNeed(CurPil))) return true;
		}
		return false;
	}


	/**
	 * Maps the pit setting value 3 to two stops and 2 to one stop; any other value needs none.
	 */
	public static int PitStopKolNeed(int pilot) { // ФУНКЦИЯ: сколько пит-стопов требуется
		if (Nastr.Val[pilot][5]==3) return 2;
		if (Nastr.Val[pilot][5]==2) return 1;
		if (Nastr.Val[pilot][5]==1) return 0;
		return 0;
	}

	/**
	 * Subtracts the setting's cost, so the rest settings 1 and 11 (negative cost) add energy. With
	 * SpecOsob on, trait 7 in T1 adds 1 more and trait 7 in T2 takes 1 away, each with a 1-in-6
	 * chance. The cap comes last: resting from 8 gives 8+2 = 10, which becomes 9.
	 */
	public static void EnergyChange() { //изменение энергии пилота
		Energy[CurPil] -= UstXodEnergyNeed(UstXod[CurPil]);
		if ((UstXodEnergyNeed(UstXod[CurPil])<=-2)&SpecOsob.On) {
			Random rnd = new Random();
			if ((SpecOsob.T1[CurPil] == 7) && (rnd.nextInt(6) == 1))
				Energy[CurPil]++;
			if ((SpecOsob.T2[CurPil] == 7) && (rnd.nextInt(6) == 1))
				Energy[CurPil]--;
		}
		if (Energy[CurPil]>9) Energy[CurPil] = 9;
	}

	/**
	 * Display names by setting number; any other number gives an empty string.
	 */
	public static String UstXodNam(int nom) { //Именование настроек
		String result = "";
		if (nom == 1) result = "Отдых";
		if (nom == 2) result = "Норма";
		if (nom == 3) result = "Пропустить";
		if (nom == 4) result = "Защита";
		if (nom == 5) result = "Стоп";
		if (nom == 6) result = "Ускорение";
		if (nom == 7) result = "Атака";
		if (nom == 8) result = "Скорость";
		if (nom == 9) result = "СуперХод";
		if (nom == 10) result = "Пит-стоп";
		if (nom == 11) result = "МегаОтдых";
		if (nom == 12) result = "Рывок";
		if (nom == 13) result = "Осторожн.";
		if (nom == 14) result = "Обгон";
		if (nom == 15) result = "Шанс";
		return result;
	}
	
	/**
	 * Returns the speed factor times ten, where Norma is 14. Stop and Pit-stop give 0. Shans (15)
	 * is 7 or 22 with equal chance, and unknown settings give 0.
	 */
	public static double UstXodKoef(){ //получение коэффициента скорости движения
		Random rnd = new Random();
		int nomSetting = UstXod[CurPil];
		if (nomSetting==1) return 10;
		if (nomSetting==2) return 14; 
		if (nomSetting==3) return 11+2; 
		if (nomSetting==4) return 12; 
		if (nomSetting==5) return 0; 
		if (nomSetting==6) return 14+3; 
		if (nomSetting==7) return 15; 
		if (nomSetting==8) return 15+6; 
		if (nomSetting==9) return 15+7; 
		if (nomSetting==10) return 0; 
		if (nomSetting==11) return 10-5; 
		if (nomSetting==12) return 17+2; 
		if (nomSetting==13) return 8; 
		if (nomSetting==14) return 12; 
		if (nomSetting==15) { if (rnd.nextInt(2)==0) return 5+2; else return 20+2; }
		
		return 0;
	}
	
	public static void Pilot_StartTurn(){
		EnergyChange();
		Random rnd = new Random();
		// Move is round((u+3)/3.5 * koef/10 * speed) with u in [0,1), so the random factor runs
		// from about 0.857 to 1.143. For example, Norma (14), speed 10 and u = 0.5 give 1.0 * 1.4
		// * 10 = 14 cells. EnergyChange runs first, so the cost is charged even when the move is
		// overridden below.
		CurPilXod = (int)Math.round((rnd.nextFloat()+3.0)/3.5*(UstXodKoef()/10)*Pilot.Speed(CurPil));
		// Stop moves 0..2 cells at random, and Pit-stop does not move.
		if (UstXod[CurPil]==5) CurPilXod = Math.round(rnd.nextFloat()*2);
		if (UstXod[CurPil]==10) CurPilXod=0;
		NewLapThisTurn[CurPil] = false;
	}

	//------- global pilot methods ---------
	public static boolean PilotOnTrack(int i) {
		if (PA[i] & (PCon[i] <= 10) & (PCon[i] >= 1))
			return true;
		else
			return false;
	}

	/**
	 * Only an active pilot with condition 100 counts as finished.
	 */
	public static boolean PilotFinish(int nomPil) { //ФУНКЦИЯ: проверка, финишировал ли пилот
		if (!PA[nomPil]) return false;
		return (PCon[nomPil] == 100);
	}

	public static boolean PilotOnRace(int nomPil) { //ФУНКЦИЯ: Проверка, находится ли пилот в гонке
		if (!PA[nomPil]) return false;
		return (PCon[nomPil] >= -1);
	}

	/**
	 * In qualification, later checks overwrite earlier ones, so "Сход" wins over "Старт", and QTim
	 * -2 returns at once.
	 */
	public static String DrawTableP3_0(int nomPil) { // отставание от лидера (в гонке) или состояние квалификации
		String result = "";
		if (QualMode == 0) {
			if (PilotFinish(nomPil)) return "Фин.";
			if (!PilotOnTrack(nomPil)) return "";
			int leaderDist = 0;
			// Distance is lap*(Len+1) + cell, a lap being Len+1 steps. For example, with Len 100, a
			// leader at lap 2 cell 5 (207) and this pilot at lap 1 cell 90 (191) show "-16".
			for (int i = 1; i <= Pilot.TotalCount; i++)
				if (PA[i] & (PCon[i] >= 0) & (PCon[i] <= 10))
					if (PLap[i] * (Len + 1) + PCoor[i] > leaderDist)
						leaderDist = PLap[i] * (Len + 1) + PCoor[i];
			int gap = leaderDist - (PLap[nomPil] * (Len + 1) + PCoor[nomPil]);
			// The leader itself, or a pilot level with it, shows "=".
			if (gap <= 0) return "=";
			return "-" + String.valueOf(gap);
		}
		if (QualMode == 1) {
			if ((QTim[nomPil] == 0) & (PCon[nomPil] == 0)) result = "--";
			if ((PCon[nomPil] == 1) & (QTim[nomPil] == 0)) result = "Старт";
			if (QTim[nomPil] > 0) result = String.valueOf(QTim[nomPil]) + " х.";
			if (PCon[nomPil] == -1) result = "Сход";
			if (QTim[nomPil] == -1) result = "+";
			if (QTim[nomPil] == -2) return "-";
		}
		return result;
	}

	/**
	 * Shown as "made/needed", for example "1/2".
	 */
	public static String DrawTableP3_3(int nomPil) {
		return PitStopDone[nomPil] + "/" + PitStopKolNeed(nomPil);
	}

	public static String DrawTableP3_4(int nomPil) {
		return "";
	}

	/**
	 * Finds the smallest positive distance to any on-track pilot ahead. 1000 means none was found,
	 * and the pilot shows "=". For example, with this pilot at 191 and others at 207 and 195, it
	 * shows "-4".
	 */
	public static String DrawTableP3_5(int nomPil) { // отставание от ближайшего впереди идущего (в гонке) или состояние квалификации
		String result = "";
		if (QualMode == 0) {
			if (PilotFinish(nomPil)) return "Фин.";
			if (!PilotOnTrack(nomPil)) return "";
			int myDist = PLap[nomPil] * (Len + 1) + PCoor[nomPil];
			int gap = 1000;
			for (int i = 1; i <= Pilot.TotalCount; i++)
				if (PA[i] & (PCon[i] >= 0) & (PCon[i] <= 10)) {
					int dist = PLap[i] * (Len + 1) + PCoor[i] - myDist;
					if ((dist > 0) & (dist < gap))
						gap = dist;
				}
			if ((gap <= 0) | (gap == 1000)) return "=";
			return "-" + String.valueOf(gap);
		}
		if (QualMode == 1) {
			if ((QTim[nomPil] == 0) & (PCon[nomPil] == 0)) result = "--";
			if ((PCon[nomPil] == 1) & (QTim[nomPil] == 0)) result = "Старт";
			if (QTim[nomPil] > 0) result = String.valueOf(QTim[nomPil]) + " х.";
			if (PCon[nomPil] == -1) result = "Сход";
			if (QTim[nomPil] == -1) result = "+";
			if (QTim[nomPil] == -2) return "-";
		}
		return result;
	}

	public static String DrawTableP3_6(int nomPil) {
		return Pilot.Xar[nomPil][0] + "-" + Pilot.Xar[nomPil][1] + "-" + Pilot.Xar[nomPil][2];
	}

	/**
	 * Walks up to six cells ahead, wrapping from Len to 0. It returns true if any of them is
	 * empty, even when occupied cells come first. A kmove of 0 or less gives false.
	 */
	public static boolean CanGoMore(int kmove) // есть ли свободная клетка в пределах kmove (не более 6) клеток впереди
	{
		int i;
		boolean ismyfliper;
		
		if (kmove>6) kmove=6;
		
		i = PCoor[CurPil];
		ismyfliper=false;
		for (int j = 1; j <= kmove; j++)
		{
			i++;
			if (i == Len + 1)
				i = 0; // переход через старт
			if (MPil(i) == 0) ismyfliper = true;
		}
		return ismyfliper;
	}

	/**
	 * Returns 2 when passing at the current cell succeeds and -1 otherwise.
	 */
	public static int SuccessObgon()
	{
		int s;

		s = -1;
		if (CheckObgon(PCoor[CurPil]))
			s = 2;
		return s;
	}

	/**
	 * Passing succeeds at once when the cell holds nobody else, when that pilot's condition is 2
	 * or more, or when that pilot is on setting 3. It fails at once when the mover is on setting
	 * 8. Because & binds tighter than |, the finish-stretch case is PLap > TotalLap, or a new lap
	 * this turn in a race with RaceFinish > 1. In that case any empty cell from 0 to PCoor makes
	 * the pass fail.
	 */
	public static boolean CheckObgon(int who) {
		int WhosHim = MPilE(who, CurPil);
		if (WhosHim == 0) return true;
		if (PCon[WhosHim] >= 2) return true;
		if (UstXod[WhosHim] == 3) return true;
		if (UstXod[CurPil] == 8) return false;
		if ((PLap[CurPil] > TotalLap) | NewLapThisTurn[CurPil] & ((QualMode == 0) & (RaceFinish > 1))) {
			for (int i = 0; i <= PCoor[CurPil]; i++)
				if (MPilE(i, CurPil) == 0) return false;
		}
		Random rnd = new Random();
		double KoefNah = 0, KoefAtack = 0;
		KoefNah = Pilot.ObgonPower(CurPil, true, WhosHim);
		KoefAtack = Pilot.ObgonPower(WhosHim, false, CurPil);
		// Otherwise it is a random draw that succeeds with probability
		// KoefNah/(KoefNah+KoefAtack); powers of 3 and 1 give 75%.
		return (KoefNah + KoefAtack) * rnd.nextDouble() <= KoefNah;
	}
	
	public static boolean ObgonNeedMultik() {// проверка, нужен ли мультик при обгоне
		// No animation in debug mode. With MultikRej 1 and neither pilot on the player's team YT,
		// it is skipped if the mover is placed below MultikRejCount or the two are on different
		// laps.
		if (Main.RejimOtladki >= 1) return false;
		if (MultikRej == 1)
		{
			int WhosHim=MPilE(PCoor[CurPil],CurPil);
			// гонщик, которого обгоняем
			if ((Pilot.PTeam[WhosHim]!=Main.YT)&(Pilot.PTeam[CurPil]!=Main.YT))
				if(((PilPos(CurPil)>Scen.MultikRejCount)|(PLap[CurPil]!=PLap[WhosHim])))
					return false;
		}
		return ObgonNeedMultikForThatCoor(PCoor[CurPil]);
	}
	/**
	 * Uses the same early cases as CheckObgon but without the random draw. It returns true
	 * wherever CheckObgon would roll, and in the finish stretch only when every cell 0..PCoor is
	 * occupied.
	 */
	private static boolean ObgonNeedMultikForThatCoor(int who) {
		boolean result=false;
		int WhosHim=MPilE(who,CurPil);
		if (WhosHim==0)
			result=false;
		else
		if (PCon[WhosHim]>=2)
			result=false;
		else
		if (UstXod[WhosHim]==3)
			result=false;
		else
		if (UstXod[CurPil]==8)
			result=false;
		else
		if ((PLap[CurPil]>TotalLap) | NewLapThisTurn[CurPil] & ((QualMode == 0) & (RaceFinish > 1)))
		{
			result=true;
			for (int i=0;i<=PCoor[CurPil];i++)
				if (MPilE(i,CurPil)==0)
					result=false;
		}
		else
			result=true;
				
		return result;
	}	
	
	/**
	 * Setting 13 never animates because CheckSxod never retires that pilot. With MultikRej 1,
	 * other teams animate only for a forced retirement or a place better than MultikRejCount.
	 */
	public static boolean SxodNeedMultik(boolean isMustSxod){// проверка, нужен ли мультик при сходе
		if (Main.RejimOtladki>=1) return false;
		if (UstXod[CurPil]==13) return false; // осторожный режим
		if (MultikRej==1)
			if (Pilot.PTeam[CurPil]!=Main.YT)
				if (!isMustSxod)
					if (PilPos(CurPil)>Scen.MultikRejCount-1)
						return false;
		return true;
	}

	/**
	 * Scans pilots in number order, so the lowest-numbered on-track pilot in the cell is returned.
	 * Finished and retired pilots are not found.
	 */
	public static int MPil(int nomnen) { //ФУНКЦИЯ: выясняет номер пилота, находящегося в заданной клетке (или 0, если клетка свободна)
		for (int i = 1; i <= Pilot.TotalCount; i++) {
			if (PA[i])
				if (PilotOnTrack(i)) {
					if (PCoor[i] == nomnen) return i;
				}
		}
		return 0;
	}

	public static int MPilE(int nomnen,int excludePilot) { //ФУНКЦИЯ: выясняет номер пилота (не excludePilot), находящегося в заданной клетке (или 0, если клетка свободна)
		for (int i = 1; i <= Pilot.TotalCount; i++) {
			if (PA[i])
				if (PilotOnTrack(i))
				if ((PCoor[i] == nomnen) & (excludePilot != i))
					return i;
		}
		return 0;
	}

	/**
	 * Same as MPilE applied to the cell of exclude_pilot.
	 */
	public static int MPilAnother(int exclude_pilot) { //ФУНКЦИЯ: для пилота exclude_pilot, выясняет номер пилота, находящегося в той же клетке (или 0, если такого нет)
		for (int i = 1; i <= Pilot.TotalCount; i++) {
			if (PA[i])
				if (PilotOnTrack(i))
				if ((PCoor[exclude_pilot] == PCoor[i]) & (exclude_pilot != i))
					return i;
		}
		return 0;
	}

	// *** ---------- ПОЗИЦИЯ и ЗАЧЕТ ------------ (позиция в текущей гонке)***
	public static int PilPos(int nom) {
		if (PCon[nom] < -1) return 0;
		if (Pilot.Status[nom] >= 2) return 0;
		//- по кругам и позиции на трассе
		if ((QualMode == 0) & !Scen.Leag("BI")) // гонка
		{
			int i = 0;
			for (int j = 1; j <= Pilot.TotalCount; j++)
				if (PCon[j] >= -1)
					if (PA[j])
						if ((PLap[j] > PLap[nom])
						|| (((PLap[j] == PLap[nom])
								& (PCoor[j] > PCoor[nom])))
						|| (((PLap[j] * (Len + 1)
								+ PCoor[j] == PLap[nom] * (Len + 1) + PCoor[nom])
								& (Pilot.Sravn[j] >= Pilot.Sravn[nom]))))
							i++;
			return i;
		}
		
		// A pilot on the shooting range is scored from the range end, minus remaining shots and
		// minus 3 per remaining penalty lap. Both scores use Len per lap, not Len+1. Ties fall
		// back to cell and then Sravn.
		if ((QualMode == 0) & Scen.Leag("BI")) // гонка в биатлоне
		{
			int thisPilScore = 0, i = 0;
			if (Biat.SRNomByPilot(nom)>=0){
				thisPilScore = PLap[nom] * Len + Biat.SRStart + Biat.SRLen - Biat.OstVystrel(nom) - Biat.OstShtrafKrug(nom)* 3;
			} else {
				thisPilScore = PLap[nom] * Len + PCoor[nom];
			}

			for (int j = 1; j <= Pilot.TotalCount; j++)
				if (PCon[j] >= -1)
					if (PA[j]) {
						int otherPilScore = 0;
						if (Biat.SRNomByPilot(j)>=0){
							otherPilScore = PLap[j] * Len + Biat.SRStart + Biat.SRLen - Biat.OstVystrel(j) - Biat.OstShtrafKrug(j)* 3;
						} else {
							otherPilScore = PLap[j] * Len + PCoor[j];
						}
						if ((PLap[j] > PLap[nom])
								|| (((PLap[j] == PLap[nom] & (otherPilScore > thisPilScore))))
								|| (((thisPilScore == otherPilScore))
										& (PCoor[j] > PCoor[nom]))
								|| (((thisPilScore == otherPilScore))
										& (PCoor[j] == PCoor[nom])
										& (Pilot.Sravn[j] >= Pilot.Sravn[nom])))
							i++;
					}
			return i;		
		}
		
		
		// Qualification ranks by distance per unit of QTim, higher first. A pilot who has not
		// started or has no time scores 0, and condition below 0 scores -1, so such pilots rank
		// last. Ties go to the lower or equal LichPosAbs. For example, 150 cells in 10 (15.0)
		// ranks ahead of 140 in 10 (14.0).
		if ((QualMode == 1) & !Scen.Leag("BI")) // квалификация
		{
			int i = 0;
			float thisPilTimeKoef, otherPilTimeKoef = 0;
			if (!Scen.IsSpuskLeague()) {
				if ((PCon[nom] >= 1) & (QTim[nom] > 0))
					thisPilTimeKoef = (float)((PLap[nom] - 1) * (Len + 1) + PCoor[nom]) / QTim[nom];
				else
					thisPilTimeKoef = 0;
				if (((PCon[nom] > 0) & (QTim[nom] == 0)) | (PCon[nom] == 0))
					thisPilTimeKoef = 0;
			} else { // Спускалка
				// In Spusk, float division by a QTim of 0 gives infinity or NaN without an
				// exception. The QTim==0 check below then resets it to 0. A time with condition 0
				// or less scores 1/QTim, so shorter times rank higher.
				if (PCon[nom] >= 1)
					thisPilTimeKoef = (float)((PLap[nom] - 1) * Len + PCoor[nom]) / QTim[nom];
				else
					thisPilTimeKoef = 0;
				if ((PCon[nom] <= 0) & (QTim[nom] > 0))
					thisPilTimeKoef = (float)1 / QTim[nom];
				if (QTim[nom]==0) thisPilTimeKoef=0;
			}
			if (PCon[nom] < 0)
				thisPilTimeKoef = -1;
			for (int j = 1; j <= Pilot.TotalCount; j++) {
				if (PA[j]) {
					if (!Scen.IsSpuskLeague()) {
						if ((PCon[j] >= 1) & (QTim[j] > 0))
							otherPilTimeKoef = (float)((PLap[j] - 1) * (Len + 1) + PCoor[j]) / QTim[j];
						if (((PCon[j] > 0) & (QTim[j] == 0)) | (PCon[j] == 0))
							otherPilTimeKoef = 0;
					} else { // Спускалка
						if (PCon[j] >= 1)
							otherPilTimeKoef = (float)((PLap[j] - 1) * (Len) + PCoor[j]) / QTim[j];
						if ((PCon[j] <= 0) & (QTim[j] > 0))
							otherPilTimeKoef = (float)1 / QTim[j];
						if (QTim[j]==0) otherPilTimeKoef=0;
					}
					if (PCon[j] < 0)
						otherPilTimeKoef = -1;
					if ((thisPilTimeKoef < otherPilTimeKoef) || ((thisPilTimeKoef == otherPilTimeKoef) &&
							(LichPosAbs[j]<=LichPosAbs[nom]) ) )
						i++;
				}
			}
			return i;
		}
		
		// Biathlon qualification adjusts distance by -3 per remaining shot, -10 per remaining
		// penalty lap and +3 per OstProshelMish count before dividing by QTim.
		if ((QualMode == 1) & Scen.Leag("BI")) // квалификация в биатлоне
		{
			int i = 0;
			float thisPilTimeKoef, otherPilTimeKoef = 0;
			if ((PCon[nom] >= 1) & (QTim[nom] > 0))
					thisPilTimeKoef = (float)((PLap[nom] - 1) * (Len + 1) + PCoor[nom]
							- Biat.OstVystrel(nom)*3 - Biat.OstShtrafKrug(nom)*10 + Biat.OstProshelMish(nom)*3 ) / QTim[nom];
				else
					thisPilTimeKoef = 0;
				if (((PCon[nom] > 0) & (QTim[nom] == 0)) | (PCon[nom] == 0))
					thisPilTimeKoef = 0;
			
			if (PCon[nom] < 0)
				thisPilTimeKoef = -1;
			for (int j = 1; j <= Pilot.TotalCount; j++) {
				if (PA[j]) {
						if ((PCon[j] >= 1) & (QTim[j] > 0))
							otherPilTimeKoef = (float)((PLap[j] - 1) * (Len + 1) + PCoor[j]
								- Biat.OstVystrel(j)*3 - Biat.OstShtrafKrug(j)*10 + Biat.OstProshelMish(j)*3 ) / QTim[j];
						if (((PCon[j] > 0) & (QTim[j] == 0)) | (PCon[j] == 0))
							otherPilTimeKoef = 0;
					if (PCon[j] < 0)
						otherPilTimeKoef = -1;
					if ((thisPilTimeKoef < otherPilTimeKoef)|| ((thisPilTimeKoef == otherPilTimeKoef) &&
							(LichPosAbs[j]<=LichPosAbs[nom]) ) )
						i++;
				}
			}
			return i;
		}
		return 0;
	}

	/**
	 * In qualification this is PilPos. In a race it starts at 1 and counts other pilots ahead.
	 * With with_multik false, pilots at the same total distance (Len per lap) are also counted, so
	 * tied pilots rank behind one another.
	 */
	public static int PilPosMultik(int nom,boolean with_multik) {
		if (QualMode==1) return PilPos(nom);
		int i=1;
		for (int j=1;j<=Pilot.TotalCount;j++)
			if ((PA[j])&(j!=nom)&((PLap[j]>PLap[nom])|(PLap[j]==PLap[nom]&(PCoor[j]>PCoor[nom]))|((PLap[j]*Len+PCoor[j]==PLap[nom]*Len+PCoor[nom])&(!with_multik))))
				i++;
		return i;
	}

	/**
	 * Converts the place in the current heat into an overall place by league code and stage
	 * (RaceCurrent). A pilot with no current place is looked up in earlier heats in Scen.RaceRes
	 * to give an elimination place. Any case that no branch matches falls through to the raw
	 * place.
	 */
	public static int VirtualPlace(int nomPilot) {
		if (!PA[nomPilot]) return 0; // если неактивен, то 0
		if (!Main.InRace) return 0;
		int place = PilPos(nomPilot);
		if (Scen.Leag("SP")) {
			if (place > 0) {
				// SP: stage 2 gives 8 for places up to 8 and 9 otherwise, stage 3 gives 4 or 5,
				// and stage 4 gives 1 or 3. At stage 5 the outer test requires place 1, so only
				// the branches returning 3 or 1 can be reached.
				if (Scen.RaceCurrent == 1)
					return place;
				else if (Scen.RaceCurrent == 2)
					if (place <= 8)
						return 8;
					else
						return 9;
				else if (Scen.RaceCurrent == 3)
					if (place <= 4)
						return 4;
					else
						return 5;
				else if (Scen.RaceCurrent == 4)
					if (place <= 2)
						return 1;
					else
						return 3;
				else if ((Scen.RaceCurrent == 5) && (place == 1))
				     if (Scen.QualOch <= 3)
				      if (place == 1)
				           return 3;
				      else
				           return 4;
				     else
				      if (place == 1)
				           return 1;
				      else
				           return 2;
			} else {
				for (int i = 5; i >= 1; i--)
					for (int j = 1; j <= 20; j++)
						if (Scen.RaceRes[i][j] == nomPilot) {
							if ((i == 5) & (j >= 1) & (j <= 4))
								return j;
							else if ((i == 4) & (j >= 1) & (j <= 2))
								return 1;
							else if ((i == 4) & (j >= 3) & (j <= 4))
								return 3;
							else if ((i == 3) & (j >= 1) & (j <= 4))
								return 1;
							else if ((i == 3) & (j >= 5) & (j <= 8))
								return 5;
							else if ((i == 2) & (j >= 1) & (j <= 8))
								return 1;
							else if ((i == 2) & (j >= 9) & (j <= 16))
								return 9;
							else if ((i == 1) & (j >= 17))
								return j;
						}

			}
		}
		// SW: stages 1..2 add 8 (place 3 gives 11), and stages 3..4 double the place. From
		// RaceRes, round 3 or 4 position 5 gives 2*5-1 = 9, and round 1 position 2 gives 8.
		if (Scen.Leag("SW")) {
			if (place > 0) {
				if ((Scen.RaceCurrent == 1) | (Scen.RaceCurrent == 2))
					return place + 8;
				else if ((Scen.RaceCurrent == 3) | (Scen.RaceCurrent == 4))
					return place * 2;
				else if (Scen.RaceCurrent == 5)
					return place;
			} else
				for (int i = 4; i >= 1; i--)
					for (int j = 1; j <= 8; j++)
						if (Scen.RaceRes[i][j] == nomPilot) {
							if ((i == 3) | (i == 4)) {
								if ((j >= 1) & (j <= 4))
									return 2 * j;
								if (j >= 5)
									return 2 * j - 1;
							}
							if ((i == 1) | (i == 2)) {
								if ((j >= 1) & (j <= 4))
									return 2 * j + 4;
								if (j >= 5)
									return 2 * j + 7;
							}
						}
		}
		// AT type 12 doubles heat places, type 13 triples them and type 14 quadruples them, with
		// the final stage unchanged. For eliminated pilots, the same ratio is applied to the heat
		// position, minus one less than the ratio for lower positions.
		if (Scen.Leag("AT")) {
			if (SorevnType[Main.RC]==11)
				return place;
			if (SorevnType[Main.RC]==12) {
				if (place > 0) {
					if ((Scen.RaceCurrent>= 1)&(Scen.RaceCurrent<=2))
						return place * 2;
					if (Scen.RaceCurrent == 3)
						return place;
				} else
					for (int i = 3; i >= 1; i--)
						for (int j = 1; j <= 12; j++)
							if (Scen.RaceRes[i][j] == nomPilot) {
								if (i == 3)
									return j;
								else if ((i >= 1) & (i <= 2) & (j <= 6))
									return j * 2;
								else if ((i >= 1) & (i <= 2) & (j > 6))
									return j * 2 - 1;
							}
			}
			if (SorevnType[Main.RC]==13) {
				if (place > 0) {
					if ((Scen.RaceCurrent>= 1)&(Scen.RaceCurrent<=3))
						return place * 3;
					if (Scen.RaceCurrent == 4)
						return place;
				} else
					for (int i = 4; i >= 1; i--)
						for (int j = 1; j <= 9; j++)
							if (Scen.RaceRes[i][j] == nomPilot) {
								if (i == 4)
									return j;
								else if ((i >= 1) & (i <= 3) & (j <= 3))
									return j * 3;
								else if ((i >= 1) & (i <= 3) & (j > 3))
									return j * 3 - 2;
							}
			}
			if (SorevnType[Main.RC]==14) {
				if (place > 0) {
					if ((Scen.RaceCurrent>= 1)&(Scen.RaceCurrent<=4))
						return place * 4;
					if ((Scen.RaceCurrent == 5))
						return place;
				} else
					for (int i = 5; i >= 1; i--)
						for (int j = 1; j <= 8; j++)
							if (Scen.RaceRes[i][j] == nomPilot) {
								if (i == 5)
									return j;
								else if ((i >= 1) & (i <= 4) & (j <= 2))
									return j * 4;
								else if ((i >= 1) & (i <= 4) & (j > 2))
									return j * 4 - 3;
							}
			}
		}
		// LZ type 17: stages 1..3 triple, stages 4..5 double and stage 6 is unchanged. The lookup
		// checks rounds 6..4 before 1..3, and in rounds 4..5 positions below 3 give 2j+1, so
		// position 1 gives 3.
		if (Scen.Leag("LZ")) {
			if (SorevnType[Main.RC]!=17)
				return place;
			if (SorevnType[Main.RC]==17) {
				if (place > 0) {
					if ((Scen.RaceCurrent>= 1)&(Scen.RaceCurrent<=3))
						return place * 3;
					if ((Scen.RaceCurrent>= 4)&(Scen.RaceCurrent<=5))
						return place * 2;
					if ((Scen.RaceCurrent == 6))
						return place;
				} else {
					for (int i = 6; i >= 4; i--)
						for (int j = 1; j <= 6; j++) {
							if ((Scen.RaceRes[i][j] == nomPilot) & (i == 6)) {
								return j;
							}
							if ((Scen.RaceRes[i][j] == nomPilot) & (j >= 3)) {
								return j * 2 - 1;
							}
							if ((Scen.RaceRes[i][j] == nomPilot) & (j < 3)) {
								return j * 2 + 1;
							}
						}
					for (int i = 1; i <= 3; i++)
						for (int j = 1; j <= 6; j++) {
							if ((Scen.RaceRes[i][j] == nomPilot) & (j >= 5))
								return j * 3 - 2;
							if ((Scen.RaceRes[i][j] == nomPilot) & (j < 5))
								return j * 3;
						}
				}
			}
		}
		// SC has no else after the place checks, so a positive place on any stage other than 1..8
		// falls through to the RaceRes lookup.
		if (Scen.Leag("SC")) {
			if (place > 0) {
				if ((Scen.RaceCurrent >= 1) & (Scen.RaceCurrent <= 4))
					return place * 4;
				if ((Scen.RaceCurrent >= 5) & (Scen.RaceCurrent <= 6))
					return place * 2;
				if (Scen.RaceCurrent == 7)
					return place + 4;
				if (Scen.RaceCurrent == 8)
					return place;
			}
			for (int i = 8; i >= 1; i--)
				for (int j = 1; j <= 6; j++)
					if (Scen.RaceRes[i][j] == nomPilot) {
						if (i == 8)
							return j;
						else if (i == 7)
							return j + 4;
						else if ((i == 6) | (i == 5))
							return j * 2;
						else if ((i >= 1) & (i <= 4))
							return j * 4;
					}
		}
		// ST covers types 1, 2 and 3 with their own stage tables. Type 3 checks round 11 first,
		// then 9..10, 5..8 and 1..4, so the latest round a pilot appears in decides the place.
		if (Scen.Leag("ST")) {
			if (SorevnType[Main.RC]!=4) {
				if (SorevnType[Main.RC] == 1) {
					if (place > 0) {
						if ((Scen.RaceCurrent >= 1) & (Scen.RaceCurrent <= 3))
							return place + 6;
						if (Scen.RaceCurrent == 4)
							return place;
					}
					if (place == 0)
						for (int i = 1; i <= 3; i++)
							for (int j = 1; j <= 8; j++)
								if (Scen.RaceRes[i][j] == nomPilot) {
									if ((j >= 1) & (j <= 3))
										return j + 6;
									else if (j >= 4)
										return j * 3 - 2;
								}
				} else if (SorevnType[Main.RC] == 2) {
					if (place > 0) {
						if ((Scen.RaceCurrent >= 1) & (Scen.RaceCurrent <= 4))
							return place + 7;
						if ((Scen.RaceCurrent >= 5) & (Scen.RaceCurrent <= 6))
							return (place * 2) + 1;
						if (Scen.RaceCurrent == 7)
							return place;
					}
					if (place == 0) {
						for (int i = 5; i <= 6; i++)
							for (int j = 1; j <= 6; j++) {
								if ((Scen.RaceRes[i][j] == nomPilot) & (j >= 4))
									return j * 2 - 1;
								if ((Scen.RaceRes[i][j] == nomPilot) & (j < 4))
									return j * 2 + 1;
							}
						for (int i = 1; i <= 4; i++)
							for (int j = 1; j <= 6; j++) {
								if ((Scen.RaceRes[i][j] == nomPilot) & (j >= 4))
									return j * 4 - 3;
								if ((Scen.RaceRes[i][j] == nomPilot) & (j < 4))
									return j + 7;
							}
					}
				} else if (SorevnType[Main.RC] == 3) {
					if (place > 0) {
						if ((Scen.RaceCurrent >= 1) & (Scen.RaceCurrent <= 4))
							return place + 9;
						if ((Scen.RaceCurrent >= 5) & (Scen.RaceCurrent <= 8))
							return place + 8;
						if ((Scen.RaceCurrent >= 9) & (Scen.RaceCurrent <= 10))
							return place * 2 - 1;
						if (Scen.RaceCurrent == 11)
							return place + 4;
						if (Scen.RaceCurrent == 12)
							return place;
					}
					if (place == 0) {
						for (int j = 1; j <= 4; j++) {
							if (Scen.RaceRes[11][j] == nomPilot)
									return j + 4;
						}
						for (int i = 9; i <= 10; i++)
							for (int j = 1; j <= 4; j++) {
								if (Scen.RaceRes[i][j] == nomPilot)
									return j * 2 - 1;
							}
						for (int i = 5; i <= 8; i++)
							for (int j = 1; j <= 4; j++) {
								if ((Scen.RaceRes[i][j] == nomPilot) & (j >= 3))
									return j * 4 - 3;
								if ((Scen.RaceRes[i][j] == nomPilot) & (j < 3))
									return j * 4;
							}
						for (int i = 1; i <= 4; i++)
							for (int j = 1; j <= 4; j++) {
								if (Scen.RaceRes[i][j] == nomPilot) {
									return j * 4 + 5;
								}
							}
					}
				}
			}
		}
		return place;
	}

	/**
	 * Points are Scen.ScPlace at the virtual place, times ScKoef; the result is 0 when inactive,
	 * out of race or unplaced.
	 */
	public static int NabScore(int nomPilot) { // очки, набираемые пилотом в текущей гонке
		int FPlace;
		FPlace = 0;
		if (PA[nomPilot] & Main.InRace) {
			FPlace = VirtualPlace(nomPilot);
			if (FPlace > 0)
				FPlace = Scen.ScPlace[FPlace] * Scen.ScKoef;
		}
		return FPlace;
	}

	public static int TotalScore(int nomPilot) { // очки пилота с учетом текущей гонки
		if (PA[nomPilot] & Main.InRace)
			return Pilot.Score[nomPilot] + NabScore(nomPilot);
		else
			return Pilot.Score[nomPilot];
	}

	/**
	 * Adds Team.Count*2 minus the virtual place. An unplaced pilot is treated as place
	 * Team.Count*2 and adds 0. For example, with 10 teams, place 3 adds 17.
	 */
	public static int TotalRate(int nomPilot) { // рейтинг пилота с учетом текущей гонки
		int place;
		if (PA[nomPilot] & Main.InRace) {
			place = VirtualPlace(nomPilot);
			if (place == 0)
				place = Team.Count*2;//last place
			return Pilot.Rate[nomPilot] + Team.Count*2 - place;
		} else
			return Pilot.Rate[nomPilot];
	}

	/**
	 * Counts active pilots with a better total score, then rate, then Sravn. Each comparison
	 * recomputes TotalScore and TotalRate. An inactive pilot is ranked only by Sravn among pilots
	 * of Status 0 or 1.
	 */
	public static int LichPos(int nomPilot) { // место пилота в личном зачете с учетом текущей гонки
		int LichPos = 1;
        if (PA[nomPilot]) {
        	for (int i = 1; i <= Pilot.TotalCount; i++) {
        		if ((PA[i])) {
        			if ((TotalScore(i) > TotalScore(nomPilot))
        					||((TotalScore(i) == TotalScore(nomPilot))&(TotalRate(i) > TotalRate(nomPilot)))
        					||((TotalScore(i) == TotalScore(nomPilot))&(TotalRate(i) == TotalRate(nomPilot))&(Pilot.Sravn[i] > Pilot.Sravn[nomPilot])))

        				LichPos++;
        		}
        	}
        } else //если пилот не активен
        	
        	for (int i = 1; i <= Pilot.TotalCount; i++) {
        		if ((Pilot.Status[i] == 0) |
        				(Pilot.Status[i] == 1)) {
        			if (Pilot.Sravn[i] > Pilot.Sravn[nomPilot]) 
            				LichPos++;
        		}
        	}
		return LichPos;
	}

	public static void Make_LichPosAbs() {
		for (int i=1;i<=Pilot.TotalCount;i++) {
			LichPosAbs[i] = SetLichPosAbs(i);
		}
	}
	
	/**
	 * Returns the lowest-numbered pilot holding that place, or 0.
	 */
	public static int PilotOnLichPosAbs(int nomPlace) {
		for (int i=1;i<=Pilot.TotalCount;i++) {
			if (LichPosAbs[i]==nomPlace) return i;
		}
		return 0;
	}
	
	/**
	 * Like LichPos but uses only the stored Score and Rate, ignoring the race in progress.
	 */
	private static int SetLichPosAbs(int nomPilot) { // место пилота по очкам без учета текущей гонки
		int LichPos = 1;
		for (int i = 1; i <= Pilot.TotalCount; i++) {
			if (PA[i])
				if ((Pilot.Score[i] > Pilot.Score[nomPilot])
				|| (((Pilot.Score[i] == Pilot.Score[nomPilot])
						& (Pilot.Rate[i] > Pilot.Rate[nomPilot])))
				|| (((Pilot.Score[i] == Pilot.Score[nomPilot])
						& (Pilot.Rate[i] == Pilot.Rate[nomPilot]) & (Pilot.Sravn[i] > Pilot.Sravn[nomPilot]))))
					LichPos++;
		}
		return LichPos;
	}
	
	public static int TeamNabScore(int team_nom) { // очки команды, набираемые в текущей гонке
		int result = 0;
		for (int i = 1; i <= Pilot.TotalCount; i++) {
			if (PA[i])
				if (Pilot.PTeam[i] == team_nom) {
					// EstafetMode 1 uses the raw heat place from PilPos without ScKoef, and counts
					// only places 1..Team.Count.
					if (Scen.EstafetMode == 0)
						result += NabScore(i);
					if (Scen.EstafetMode == 1) {
						int place = PilPos(i);
						if ((place >= 1)&(place <=Team.Count)) {
							result += Scen.ScPlace[place];
						}
					}
				}
		}
		return result;
	}

	/**
	 * Sums the team's extra score, the stored scores of its active pilots and its points from the
	 * current race.
	 */
	public static int TeamTotalScore(int team_nom) { // очки команды с учетом текущей гонки
		int result = Team.TAdditScore[team_nom];
		for (int i = 1; i <= Pilot.TotalCount; i++)
			if (PA[i])
			if (Pilot.PTeam[i] == team_nom) result += Pilot.Score[i];
		result +=TeamNabScore(team_nom);
		return result;
	}

	public static int TeamTotalRate(int team_nom) {
		int result = 0;
		for (int i = 1; i <= Pilot.TotalCount; i++)
			if (PA[i])
				if (Pilot.PTeam[i] == team_nom)
					result += TotalRate(i);
		return result;

	}

	/**
	 * Counts existing teams ranked ahead by total score, then rate, then Sravn; & binds tighter
	 * than ||, which gives exactly these three tests.
	 */
	public static int TeamPos(int team_nom) {
		int result = 1;
		for (int i = 1; i <= Team.TotalCount; i++)
			if (Team.TExist[i]) {
				if (TeamTotalScore(i) > TeamTotalScore(team_nom) ||
						TeamTotalScore(i) == TeamTotalScore(team_nom)
						& (TeamTotalRate(i) > TeamTotalRate(team_nom))
						|| (TeamTotalScore(i) == TeamTotalScore(team_nom))
						& (TeamTotalRate(i) == TeamTotalRate(team_nom))
						& (Team.Sravn(i) > Team.Sravn(team_nom)))
					result++;
			}
		return result;
	}

	/**
	 * Same ranking, but over teams with TA set, and Main.YT never counts against the ranked team.
	 */
	public static int TeamPosIgnoreMainYT(int team_nom) {
		int result = 1;
		for (int i = 1; i <= Team.TotalCount; i++)
			if ((Team.TA[i]) & (i != Main.YT)) {
				if (TeamTotalScore(i) <= TeamTotalScore(team_nom)) {
					boolean addPos;
					addPos = TeamTotalScore(i) == TeamTotalScore(team_nom)
					& (TeamTotalRate(i) > TeamTotalRate(team_nom));
					addPos |= (TeamTotalScore(i) == TeamTotalScore(team_nom))
							& (TeamTotalRate(i) == TeamTotalRate(team_nom))
							& (Team.Sravn(i) > Team.Sravn(team_nom));
					if (addPos)
						result++;
				} else
					result++;
			}
		return result;
	}	

	/**
	 * Retirement happens when nextInt(ppraz+1) returns 0, so the chance is 1 in ppraz+1. Setting
	 * 13 never retires. The base is 1/7 for config 0, 1/11 for 1 and any other unlisted value,
	 * 1/16 for 2 and 1/21 for 3.
	 */
	public static boolean CheckSxod(int nom) {
		int ppraz;
		Random rnd = new Random();
		if (UstXod[nom]==13)//осторожный
			return false;
		else {
			if (Scen.SxodNastrConfig == 0)
				ppraz = 6;
			else
				ppraz = 10;
			if (Scen.SxodNastrConfig == 1)
				ppraz = 10;
			if (Scen.SxodNastrConfig == 2)
				ppraz = 15;
			if (Scen.SxodNastrConfig == 3)
				ppraz = 20;
			// Each type 3 setting with value 1 or 3 replaces ppraz. For config 0 these give 1/3
			// and 1/19, and a later slot overrides an earlier one.
			for (int i = 1; i <= 6; i++) {
				if (Nastr.Typ[i] == 3) {
					if (Nastr.Val[nom][i] == 1) {
						if (Scen.SxodNastrConfig == 0)
							ppraz = 2;
						if (Scen.SxodNastrConfig == 1)
							ppraz = 4;
						if (Scen.SxodNastrConfig == 2)
							ppraz = 5;
						if (Scen.SxodNastrConfig == 3)
							ppraz = 7;
					}
					if (Nastr.Val[nom][i] == 3) {
						if (Scen.SxodNastrConfig == 0)
							ppraz = 18;
						if (Scen.SxodNastrConfig == 1)
							ppraz = 30;
						if (Scen.SxodNastrConfig == 2)
							ppraz = 45;
						if (Scen.SxodNastrConfig == 3)
							ppraz = 60;
					}
				}
			}
			return rnd.nextInt(ppraz + 1) == 0;
		}
	}


	/**
	 * Makes two rolls against the track's percentage. The result is 1 if the first hits, plus 10
	 * if the two rolls differ. Both missing gives 0, hit then miss gives 11, miss then hit gives
	 * 10, and both hitting gives 1.
	 */
	public static void GenWeather() {
		Random rnd = new Random();
		boolean w1, w2;
		w1 = rnd.nextInt(100)+1 <= TrackWeath[Calendar[Main.RC]];
		w2 = rnd.nextInt(100) + 1 <= TrackWeath[Calendar[Main.RC]];
		Weather=0;
		if (w1) Weather++;
		if (w1 != w2) Weather+=10;
	}

	/**
	 * Energy cost per setting, where a negative cost restores energy; unknown numbers cost 0.
	 */
	public static int UstXodEnergyNeed(int nomset) {
		if (nomset == 1)
			return -2; // OTDYH
		else if ((nomset >= 2)&(nomset <= 5))
			return 1; // NORMA, PROPUSTIT, ZASCHITA, STOP
		else if (nomset == 6)
			return 2; // USKORENIE
		else if (nomset == 7)
			return 3; // ATAKA
		else if (nomset == 8)
			return 3; // SKOROST
		else if (nomset == 9)
			return 7; // SUPERHOD
		else if (nomset == 10)
			return -1; // PIT-STOP
		else if (nomset == 11)
			return -4; // MEGA OTDYH
		else if (nomset == 12)
			return 3; // RYVOK
		else if (nomset == 13)
			return 3; // OSTOROZHN
		else if (nomset == 14)
			return 2; // OBGON
		else if (nomset == 15)
			return 2; // SHANS	
		return 0;
	}
}
