package com.milevan.racemanager;

import java.util.Random;

public class Soob {
	static public String[] T = new String[100]; // Массив текстов сообщений
	static public String[] Pic = new String[100]; // пиктограмма для каждого сообщения
	static public int N; // счетчик сообщ.
	static public int[] V = new int[100];
	static public int SponVip;
	static public int SponTurn;
	static public int SoobTrenPlan;

	static public int DoxodSum;
	static public int Stavka;
	static public int StavkaDop;
	static public int SponZad;
	static public int SponPay;
	static public int DoxodTurn;
	static public int Cur;
	static public int DoxodSit;

	// Определяет задание спонсора для данной позиции
	static public int SponZadanForPos(int tpos) {
		int sp1 = 0;
		// A tpos equal to Team.Count is still accepted; only values past it return 0.
		if ((tpos < 0) | (tpos > Team.Count))
			return 0;
		if (tpos == 0)
			return 3 * (Scen.ScPlace[1] + Scen.ScPlace[3]);

		// Example for tpos 3: ScPlace[6]=2 gives sp1=10 and ScPlace[3]=4 gives sp2=8, so the
		// larger value, 10, is returned.
		if (Scen.ScPlace[tpos * 2] > 0)
			sp1 = 5 * Scen.ScPlace[tpos * 2];
		int sp2 = 0;
		// This term applies only from tpos 2 upward.
		if (tpos * 2 - 3 > 0)
			sp2 = 2 * Scen.ScPlace[tpos * 2 - 3];
		if (sp1 > sp2)
			sp2 = sp1;
		// When neither rule gives a positive value, the result falls back to ScPlace[2*tpos-4], or
		// to -(2*tpos-4) if that is not positive. With nothing set, tpos 4 returns -4 and tpos 2
		// returns 0.
		if (sp2 == 0) {
			if (Scen.ScPlace[tpos * 2 - 4] > 0)
				sp2 = Scen.ScPlace[tpos * 2 - 4];
			else
				sp2 = -(tpos * 2 - 4);
		}
		return sp2;
	}

	// Рассчитывает выплату по заданию спонсора
	static public int SponZadanPay(int tpos) {
		// The payout is a truncated share of MyFPay() for tasks 1 to 4. With 1000 this gives 700,
		// 500, 350 and 250; any other tpos gives 0.
		if (tpos == 1)
			return (int) (MyFPay() * 0.7);
		if (tpos == 2)
			return (int) (MyFPay() * 0.5);
		if (tpos == 3)
			return (int) (MyFPay() * 0.35);
		if (tpos == 4)
			return (int) (MyFPay() * 0.25);
		return 0;
	}

	static public void SoobAfterRace() {
		// Kept before every standings lookup below, which read the personal positions Track holds.
		Track.Make_LichPosAbs();
		Random Rad = new Random();
		// Основные сообщения в обычном режиме
		String Tmp = "";
		// Only the normal mode produces a message; otherwise nothing is added and N is unchanged.
		if (Scen.EstafetMode == 0) {
			// Сообщения после 1 гонки
			if (Main.RC == 1) {
				int Nom = Track.PilotOnLichPosAbs(1); // лидер сезона
				// After the first race, the leader sentence appears only if the leader also won
				// that race; otherwise the text starts with the line break.
				if (Nom == Hist.POnPos(1)) {
					int rn = Rad.nextInt(3);
					if (rn == 0)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " выиграл" + Scen.TXTA() + " первый этап сезона и возглавил" + Scen.TXTA()
								+ " личный зачет.";
					if (rn == 1)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " стал" + Scen.TXTA() + " лидером зачета после своей победы.";
					if (rn == 2)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " после первого этапа лидирует в турнирной таблице, но впереди долгий сезон.";
				}

			}
			// Сообщения после последней гонки сезона
			if (Main.RC == 18) {
				int Nom = Track.PilotOnLichPosAbs(1); // лидер сезона
				Hist.POnPos(1);
				int rn = Rad.nextInt(3);
				if (rn == 0)
					Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
							+ " выиграл" + Scen.TXTA() + " чемпионат!";
				if (rn == 1)
					Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
							+ " одержал" + Scen.TXTA() + " победу по итогам сезона!";
				if (rn == 2)
					Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
							+ " победил" + Scen.TXTA() + " в личном зачете!";
			}
			// Сообщения после очередной гонки (кроме первой, и после чемпионата)
			if ((Main.RC > 1) & (Main.RC < 18)) {
				// Личный зачет пилотов
				int Nom = Track.PilotOnLichPosAbs(1); // лидер сезона
				// One draw picks the wording in whichever of the three position branches applies;
				// the branches never overlap.
				int rn = Rad.nextInt(3);
				if (Track.PilPos(Nom) == 1) { // Если лидер сезона выиграл этап
					if (rn == 0)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " продолжает отрываться в личном зачете.";
					if (rn == 1)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " одержал" + Scen.TXTA() + " очередную победу и продолжает возглавлять личный зачет.";
					if (rn == 2)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " упрочил" + Scen.TXTA() + " преимущество в личном зачете после своей победы.";
				}
				// Position 0 is grouped with finishes below third.
				if ((Track.PilPos(Nom) > 3) | (Track.PilPos(Nom) == 0)) { // Если лидер не попал в тройку
					if (rn == 0)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " остается лидером зачета, несмотря на посредственное выступление на прошедшем этапе.";
					if (rn == 1)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " продолжает лидировать в личном зачете, несмотря на не самый удачный этап.";
					if (rn == 2)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " пока возглавляет турнирную таблицу, но плохое выступление позволило конкрентам подобраться поближе.";
				}
				if ((Track.PilPos(Nom) == 2) | (Track.PilPos(Nom) == 3)) { // Если лидер занял 2-е или 3-е место
					if (rn == 0)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " возглавляет личный зачет после выигранной медали на прошедшем этапе.";
					if (rn == 1)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " снова попал" + Scen.TXTA() + " в призы и теперь лидирует в личном зачете.";
					if (rn == 2)
						Tmp = "<b>" + Pilot.Nam[Nom] + "</b> из команды " + Team.Nam[Pilot.PTeam[Nom]]
								+ " продолжает оставаться лидером личного зачета после попадания на подиум на прошедшем этапе.";
				}

				// Разница в очках в личном зачете
				int Nom2 = Track.PilotOnLichPosAbs(2); // второе место
				int Nom3 = Track.PilotOnLichPosAbs(3); // третье место
				// This draw is redrawn here and shared by the points-gap sentence and the
				// third-place sentence.
				rn = Rad.nextInt(3);
				if (!Scen.Woman)
					Tmp += " У него " + Pilot.Score[Nom] + " очк., ";
				if (Scen.Woman)
					Tmp += " У нее " + Pilot.Score[Nom] + " очк., ";

				// A tie adds its own clause whatever rn is, and the gap variants below are then
				// skipped.
				if (Pilot.Score[Nom] == Pilot.Score[Nom2])
					Tmp += "столько же и у " + Pilot.Nam[Nom2] + ", но он" + Scen.TXTA()
							+ " проигрывает по рейтингу.";
				if (!Scen.Woman) {
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 0))
						Tmp += "а занимающий второе место " + Pilot.Nam[Nom2] + " проигрывает ему "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 1))
						Tmp += "а его главный конкурент " + Pilot.Nam[Nom2] + " уступает ему "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 2))
						Tmp += "а идущий вторым в турнирной таблице " + Pilot.Nam[Nom2] + " отстает на "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
				}
				if (Scen.Woman) {
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 0))
						Tmp += "а занимающая второе место " + Pilot.Nam[Nom2] + " проигрывает ей "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 1))
						Tmp += "а её главный конкурент " + Pilot.Nam[Nom2] + " уступает ей "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
					if ((Pilot.Score[Nom] != Pilot.Score[Nom2]) & (rn == 2))
						Tmp += "а идущая второй в турнирной таблице " + Pilot.Nam[Nom2] + " отстает на "
								+ (Pilot.Score[Nom] - Pilot.Score[Nom2]) + " очк..";
				}

				// Место в личном зачете пилота нашей команды
				if (Pilot.PTeam[Nom3] == Main.YT) {
					// This sentence is added only when the third-placed pilot is from our team.
					if (rn == 0)
						Tmp += " На третьем месте в личном зачете находится " + Pilot.Nam[Nom3] + " из команды "
								+ Team.Nam[Pilot.PTeam[Nom3]] + ".";
					if (rn == 1)
						Tmp += " На титул также претендует " + Pilot.Nam[Nom3] + " из команды "
								+ Team.Nam[Pilot.PTeam[Nom3]] + ".";
					if (rn == 2)
						Tmp += " Далее в турнирной таблице располагается " + Pilot.Nam[Nom3] + " из команды "
								+ Team.Nam[Pilot.PTeam[Nom3]] + ".";
				}

				// Лучший пилот нашей команды вне первой тройки
				int Pn1 = Team.P1();
				int Nompos1 = Track.LichPosAbs[Pn1];
				int Pn2 = Team.P2();
				int Nompos2 = Track.LichPosAbs[Pn2];
				int Pn1Z = Team.Zadan(Main.YT, 2);

				// Runs only when both our pilots are outside the top three. The smaller position
				// number is the better one, and on equal numbers Pn1 is named.
				if ((Nompos1 > 3) & (Nompos2 > 3)) {
					if (Nompos1 > Nompos2) {
						if (!Scen.Woman)
							Tmp += " Лучший спортсмен нашей команды " + Pilot.Nam[Pn2] + " занимает ";
						if (Scen.Woman)
							Tmp += " Лучшая спортсменка нашей команды " + Pilot.Nam[Pn2] + " занимает ";

						// A place below Pn1Z means better than the team's target, and above it
						// means worse.
						if (Nompos2 < Pn1Z)
							Tmp += " высокое для себя " + Nompos2 + "-е место.";
						if (Nompos2 == Pn1Z)
							Tmp += " ожидаемое " + Nompos2 + "-е место.";
						if (Nompos2 > Pn1Z)
							Tmp += " лишь " + Nompos2 + "-е место, что не устраивает руководство.";
					} else {
						if (!Scen.Woman)
							Tmp += " Лучший представитель нашей команды " + Pilot.Nam[Pn1] + " занимает ";
						if (Scen.Woman)
							Tmp += " Лучшая представительница нашей команды " + Pilot.Nam[Pn1] + " занимает ";
						if (Nompos1 < Pn1Z)
							Tmp += " высокое для себя " + Nompos1 + "-е место.";
						if (Nompos1 == Pn1Z)
							Tmp += " ожидаемое " + Nompos1 + "-е место.";
						if (Nompos1 > Pn1Z)
							Tmp += " лишь " + Nompos1 + "-е место, что не устраивает руководство.";
					}
				}
			}

			// The break is appended even when no leader sentence was built.
			Tmp += "<br>";

			int SPos = Team.TeamOnPos(1);
			int SSP2 = Team.TeamOnPos(2);
			// The team-standings sentence is added after every race in normal mode, including the
			// first and the last.
			int rn = Rad.nextInt(5);
			if (rn == 0)
				Tmp += " В командном зачете лидирует <b>" + Team.Nam[SPos] + "</b>, второе место занимает "
						+ Team.Nam[SSP2] + ".";
			if (rn == 1)
				Tmp += " Лидером командного зачета является <b>" + Team.Nam[SPos] + "</b>, далее располагается "
						+ Team.Nam[SSP2] + ".";
			if (rn == 2)
				Tmp += " Первое место в командном зачете занимает <b>" + Team.Nam[SPos] + "</b>, второе - "
						+ Team.Nam[SSP2] + ".";
			if (rn == 3)
				Tmp += " Лучшей командой пока является <b>" + Team.Nam[SPos]
						+ "</b>, второе место в зачете у команды " + Team.Nam[SSP2] + ".";
			if (rn == 4)
				Tmp += " На первом месте командного зачета находится <b>" + Team.Nam[SPos]
						+ "</b>, далее следует команда " + Team.Nam[SSP2] + ".";

			// SPos now holds our team's place, not the leading team.
			SPos = Track.TeamPos(Main.YT);
			int Zad = Team.Zadan(Main.YT, 1);

			// Places 1 and 2 get no line here. A place number below Zad is better than the target.
			if (SPos > 2) {
				if (SPos < Zad)
					Tmp += "<br> Наша команда на отличной " + SPos
							+ "-й позиции, это позволит увеличить доход в следующем сезоне.";
				if (SPos == Zad)
					Tmp += "<br> Наша команда занимает ожидаемое " + SPos + "-е место.";
				if (SPos > Zad)
					Tmp += "<br> Наша команда, к негодованию болельщиков, занимает лишь " + SPos + "-е место.";
			}
			// The pre-increment leaves slot 0 unused, so with 100-element arrays N must be below
			// 99 before this call.
			Soob.T[++Soob.N] = Tmp;
			// V is written at the same index as T so the two arrays stay in step.
			Soob.V[Soob.N] = -10;
		}
	}

}
