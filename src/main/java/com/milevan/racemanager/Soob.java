/*
 * Keeps a static log of game messages for the player's team, together with the code that writes
 * and answers them. Each text goes into T at the slot after N, and V holds a kind code saying
 * whether and how the message can be answered. SoobAfterRace and SponAfterRace add race summaries
 * and sponsor progress after a round. SoobBeforeRace settles bets and recurring income, then rolls
 * mood events, retirements and one random team situation. Answer and SponChoose act on the message
 * at index Cur: they append the outcome, reset its kind to 0, and change Main.D, pilot moods,
 * development values, building progress and the sponsor, bet and income fields that later rounds
 * read back.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Soob {
// **********    Сообщения    **************
	static public String[] T = new String[100]; // Массив текстов сообщений
	static public String[] Pic = new String[100]; // пиктограмма для каждого сообщения
	/**
	 * Index of the last message written. Writers pre-increment it before storing, so slot 0 stays
	 * empty and the arrays of length 100 hold messages 1 to 99.
	 */
	static public int N; // счетчик сообщ.
	/**
	 * Kind code per message, read by Answer through Cur. 0 means plain text or already answered,
	 * -10 marks the after-race summary and 5 the sponsor offer. 15 to 22 and 25 to 35 are the
	 * situations raised in SoobBeforeRace. Answer has branches for 15 to 22 and 26 to 35.
	 */
	static public int[] V = new int[100];
/**
 * Кол-во очков, набранных в этой очереди спонсорской гонки
 */
	static public int SponVip;
/**
 * Кол-во этапов с последнй спонсорской гонки
 */
	static public int SponTurn;
	/**
	 * Training plan stage. Answer sets 10 or 20 for the first two options and 0 for the third.
	 * Each SoobBeforeRace call then moves 10 to 11 and 20 to 21, and 11 or 21 back to 0. A new
	 * plan is offered only while it is 0.
	 */
	static public int SoobTrenPlan;

	/**
	 * Amount added to Main.D on each of the DoxodTurn calls of SoobBeforeRace that remain. It is
	 * negative for a kind 21 deal and positive for a kind 22 investment.
	 */
	static public int DoxodSum;
	/**
	 * Current bet, cleared at the end of each SoobBeforeRace. A positive value is a pilot index, a
	 * negative value is the negated index of a team, and 0 means no bet.
	 */
	static public int Stavka;
	/**
	 * Finishing place that a team bet is about. The winner-bet offer also writes its text variant
	 * here, and the pilot bet never reads it.
	 */
	static public int StavkaDop;
// SponZad>0 - набрать очки, SponZad<0 - попасть в TOP-(-SponZad)
	static public int SponZad;
	/**
	 * Sum paid into Main.D at the third sponsor round when the task is met. SponChoose sets it,
	 * and it is zeroed whenever a new offer list is written.
	 */
	static public int SponPay;
	/**
	 * Number of SoobBeforeRace calls still to apply DoxodSum. Answer sets it to 5, and the kind 21
	 * and 22 offers appear only while it is 0.
	 */
	static public int DoxodTurn;
	/**
	 * Index of the message that Answer and SponChoose act on; both append to T[Cur] and rewrite
	 * V[Cur].
	 */
	static public int Cur;
	/**
	 * Selects the wording of the recurring income message: 1 to 3 for the kind 21 deals and 11 to
	 * 13 for the kind 22 investments.
	 */
	static public int DoxodSit;

	// Определяет задание спонсора для данной позиции
	static public int SponZadanForPos(int tpos) {
		// A positive result is a points target for three rounds. A negative result -n asks for two
		// finishes of our pilots inside the top n. For positions above 0, the larger of two rules
		// wins: five times entry 2*tpos, and twice entry 2*tpos-3. Example: tpos 2 with ScPlace[4]
		// 12 and ScPlace[1] 25 gives 60 against 50, so 60.
		int sp1 = 0;
		// Positions outside 0..Team.Count give 0, and SponAfterRace leaves a task of 0 out of the
		// offer list.
		if ((tpos < 0) | (tpos > Team.Count))
			return 0;
		// Position 0 example: ScPlace[1] 25 and ScPlace[3] 15 ask for 3 times 40, that is 120
		// points.
		if (tpos == 0)
			return 3 * (Scen.ScPlace[1] + Scen.ScPlace[3]);

		if (Scen.ScPlace[tpos * 2] > 0)
			sp1 = 5 * Scen.ScPlace[tpos * 2];
		int sp2 = 0;
		// The second rule applies only from tpos 2 on, where index 2*tpos-3 is at least 1. Since
		// sp1 is never negative, a negative sp2 is replaced by sp1 in the comparison below.
		if (tpos * 2 - 3 > 0)
			sp2 = 2 * Scen.ScPlace[tpos * 2 - 3];
		if (sp1 > sp2)
			sp2 = sp1;
		// When neither rule gives a positive value, the result falls back to ScPlace[2*tpos-4], or
		// to -(2*tpos-4) if that is not positive or tpos is 1. With nothing set, tpos 4 returns -4,
		// tpos 2 returns 0 and tpos 1 returns 2.
		if (sp2 == 0) {
			if (tpos > 1 && Scen.ScPlace[tpos * 2 - 4] > 0)
				sp2 = Scen.ScPlace[tpos * 2 - 4];
			else
				sp2 = -(tpos * 2 - 4);
		}
		return sp2;
	}

	// Рассчитывает выплату по заданию спонсора
	static public int SponZadanPay(int tpos) {
		// Pay share of MyFPay by offer slot 1 to 4; any other slot gets 0. With MyFPay 100, the
		// slots pay 70, 50, 35 and 25, and the int cast drops any fraction.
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

	/**
	 * Composes one summary message after a round and stores it with kind -10, but only while
	 * Scen.EstafetMode is 0. Round 1 praises the standings leader only if that pilot is also
	 * Hist.POnPos(1), and round 18 names the champion. Rounds in between describe the leader's
	 * result, the gap to second place, a third-placed pilot from our team and our best pilot
	 * outside the top three. Every round then adds the two leading teams and, from third place
	 * down, our team against its target.
	 */
	static public void SoobAfterRace() {
		// The standings must be rebuilt first, because PilotOnLichPosAbs and LichPosAbs below read
		// what this call produces.
		Track.Make_LichPosAbs();
		// The generator is unseeded, so the wording varies from call to call.
		Random Rad = new Random();
		// Основные сообщения в обычном режиме
		String Tmp = "";
		if (Scen.EstafetMode == 0) {
			// Сообщения после 1 гонки
			if (Main.RC == 1) {
				// If the leader is not Hist.POnPos(1), Tmp stays empty and the message starts with
				// the line break before the team part.
				int Nom = Track.PilotOnLichPosAbs(1); // лидер сезона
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
				// Round 18 names whoever leads the standings, with no check against the round
				// result.
				int Nom = Track.PilotOnLichPosAbs(1); // лидер сезона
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
				// One draw picks the wording for whichever of the three result cases below applies
				// to the leader's race position.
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
				// Position 0 is grouped with the places after third, so it gets the poor-result
				// wording.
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
				// The third place is looked up here, but it is written only when that pilot
				// belongs to Main.YT.
				int Nom3 = Track.PilotOnLichPosAbs(3); // третье место
				// This second draw is shared by the gap sentence and the third-place sentence, so
				// both use the same variant number.
				rn = Rad.nextInt(3);
				// Scen.Woman switches pronouns and gendered word forms throughout these texts.
				if (!Scen.Woman)
					Tmp += " У него " + Pilot.Score[Nom] + " очк., ";
				if (Scen.Woman)
					Tmp += " У нее " + Pilot.Score[Nom] + " очк., ";

				// Equal points produce the tie sentence, and all three gap variants are then
				// skipped by their score checks. Otherwise the printed gap is leader minus second:
				// 42 against 35 prints 7.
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
				// LichPosAbs gives each pilot's standings place, and a smaller number is better.
				int Nompos1 = Track.LichPosAbs[Pn1];
				int Pn2 = Team.P2();
				int Nompos2 = Track.LichPosAbs[Pn2];
				// Pn1Z is our individual target place from Team.Zadan with argument 2. It is
				// compared below with the better of our two places.
				int Pn1Z = Team.Zadan(Main.YT, 2);

				// This sentence appears only when both our pilots are below third. Any of ours in
				// the top three is already named by the leader, second-place or third-place
				// sentences.
				if ((Nompos1 > 3) & (Nompos2 > 3)) {
					// The pilot with the smaller place number is reported; on a tie the first
					// pilot is used. Example: places 7 and 5 with target 6 report the second pilot
					// in a high 5th place.
					if (Nompos1 > Nompos2) {
						if (!Scen.Woman)
							Tmp += " Лучший спортсмен нашей команды " + Pilot.Nam[Pn2] + " занимает ";
						if (Scen.Woman)
							Tmp += " Лучшая спортсменка нашей команды " + Pilot.Nam[Pn2] + " занимает ";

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

			// The team part follows in every round handled here, even when the pilot part is
			// empty.
			Tmp += "<br>";

			int SPos = Team.TeamOnPos(1);
			int SSP2 = Team.TeamOnPos(2);
			// A separate draw of five picks the wording for the team standings.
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

			// SPos is reused for our own team's place. At first or second nothing is added, since
			// the sentence above already names those two teams.
			SPos = Track.TeamPos(Main.YT);
			// Zad is the team target place from Team.Zadan with argument 1, the same value MyFPay
			// uses. A smaller place beats the target, an equal one meets it, and a larger one
			// falls short.
			int Zad = Team.Zadan(Main.YT, 1);

			if (SPos > 2) {
				if (SPos < Zad)
					Tmp += "<br> Наша команда на отличной " + SPos
							+ "-й позиции, это позволит увеличить доход в следующем сезоне.";
				if (SPos == Zad)
					Tmp += "<br> Наша команда занимает ожидаемое " + SPos + "-е место.";
				if (SPos > Zad)
					Tmp += "<br> Наша команда, к негодованию болельщиков, занимает лишь " + SPos + "-е место.";
			}
			// The pre-increment moves N to a free slot before the store, so N then indexes this
			// message.
			Soob.T[++Soob.N] = Tmp;
			Soob.V[Soob.N] = -10;
		}
	}


/**
 * Advances the sponsor contract by one round. SponTurn counts calls since SponChoose reset it to
 * 0. The first three calls add this round's result to SponVip and write a progress message, and
 * the third pays SponPay if the task is met. From the fourth call on, every call writes an offer
 * of up to four sponsors with kind 5, until SponChoose resets SponTurn. SponVip holds points for a
 * positive SponZad, or a count of finishes inside the top -SponZad for a negative one.
 */
public static void SponAfterRace() {
	int n;
	int i;
	int zad;
	int y1m=0;
	String s;
SponTurn++;
if (SponTurn<=3)
  {
n=0;
if (Scen.EstafetMode==1)
  {
  // With Scen.EstafetMode 1 only one result is counted. n is overwritten by the last pilot index
  // that has PA set, a place from 1 to Team.Count and our team. A TOP task gains nothing in this
  // mode, because only the points branch adds.
  for (i=1; i<=60; i++)
    if (Track.PA[i] & Hist.RacePos[i]>0 & Hist.RacePos[i]<=Team.Count & Pilot.PTeam[i]==Main.YT)
      n=Hist.RacePos[i];
  // Example: a place of 2 with ScPlace[2] 18 adds 18 to the points tally.
  if (n>0 & SponZad>0)
    SponVip=SponVip+Scen.ScPlace[n];
  }
else
  {
// Поул-позиция
  // Pole points count only for a points task; a TOP task counts finishes alone.
  if (SponZad>0 & Scen.Leag("F2") & Pilot.PTeam[Hist.PolePos[Main.RC-1]]==Main.YT)
    SponVip=SponVip+4;
  // This line also matches in the F2 league, so an F2 pole adds 4 plus 3, that is 7, while other
  // leagues add 3. Hist.PolePos is read at index Main.RC-1 even for TOP tasks, since & evaluates
  // every operand.
  if (SponZad>0 & Pilot.PTeam[Hist.PolePos[Main.RC-1]]==Main.YT)
    SponVip=SponVip+3;
  // Each of our two pilots is checked separately, and a race position of 0 adds nothing. Example:
  // with SponZad -6, places 4 and 9 add 1 and nothing; with a points task, ScPlace of each place
  // is added.
  n=Hist.RacePos[Team.P1()];
  if (n>0)
    {
    if (SponZad>0)
      SponVip=SponVip+Scen.ScPlace[n];
    if (n<=-SponZad & SponZad<0)
      SponVip=SponVip+1;
    }
  n=Hist.RacePos[Team.P2()];
  if (n>0)
    {
    if (SponZad>0)
      SponVip=SponVip+Scen.ScPlace[n];
    if (n<=-SponZad & SponZad<0)
      SponVip=SponVip+1;
    }
  }
  }

// The text depends only on SponTurn and the tally. A SponZad of 0 matches no case, so s stays
// empty. A TOP task needs SponVip of at least 2, which means two qualifying finishes out of up to
// six chances over three rounds.
s="";
if (SponTurn==1)
  {
  // Meeting the task at turn 1 still pays only at turn 3, as the text states.
  if (SponZad>0 & SponVip>=SponZad)
    s="Команда сразу же выполнила задание спонсора, набрав "+SponVip+" очк.. (требовалось "+SponZad+" очк.). Через 2 этапа она получит призовые от спонсора.";
  if (SponZad<0 & SponVip>=2)
    s="Команда сразу же выполнила задание спонсора, поскольку оба спортсмена попали в TOP-"+(-SponZad)+". Через 2 этапа она получит призовые от спонсора.";
  }
// At turn 2 a met task is reported as done early, and an unmet one states what is left. Example: a
// target of 30 with 22 scored asks for 8 more.
if (SponTurn==2)
  {
  if (SponZad>0 & SponVip>=SponZad)
    s="Команда досрочно выполнила задание спонсора, набрав "+SponVip+" очк.. (требовалось "+SponZad+" очк.). После следующего этапа она получит призовые от спонсора.";
  if (SponZad<0 & SponVip>=2)
    s="Команда досрочно выполнила задание спонсора, поскольку спортсмены попали в TOP-"+(-SponZad)+". После следующего этапа она получит призовые от спонсора.";
  if (SponZad>0 & SponVip<SponZad)
    s="Следующий этап станет определяющим для выполнения задания спонсора. Команде необходимо набрать еще "+(SponZad-SponVip)+" очк. для получения призовых.";
  if (SponZad<0 & SponVip==1)
    s="Следующий этап станет определяющим для выполнения задания спонсора. Лучшему спортсмену команды необходимо попасть в TOP-"+(-SponZad)+" для получения призовых.";
  if (SponZad<0 & SponVip==0)
    s="Следующий этап станет определяющим для выполнения задания спонсора. Всем спортсменам команды необходимо попасть в TOP-"+(-SponZad)+" для получения призовых.";
  }
// Turn 3 is final. The text reports success or failure, and the two checks at the end add SponPay
// to Main.D under the same conditions as the success texts.
if (SponTurn==3)
  {
  if (SponZad>0 & SponVip>=SponZad)
    s="Команда выполнила задание спонсора, набрав "+SponVip+" очк.. (требовалось "+SponZad+" очк.). Она получает "+SponPay+"$ от спонсора.";
  if (SponZad<0 & SponVip>=2)
    s="Команда выполнила задание спонсора, поскольку спортсмены "+SponVip+" раза попали в TOP-"+(-SponZad)+". Она получает "+SponPay+"$ от спонсора.";
  if (SponZad>0 & SponVip<SponZad)
    s="Команда не смогла выполнить задание спонсора, набрав только "+SponVip+" очк.. (требовалось "+SponZad+" очк.). Команда не получит призовых от спонсора.";
  if (SponZad<0 & SponVip==1)
    {
    if (!Scen.Woman)
      s="Команда не смогла выполнить задание спонсора, поскольку спортсмен только один раз попал в TOP-"+(-SponZad)+". Команда не получит призовых от спонсора.";
    if (Scen.Woman)
      s="Команда не смогла выполнить задание спонсора, поскольку спортсменки лишь один раз попали в TOP-"+(-SponZad)+". Команда не получит призовых от спонсора.";
    }
  if (SponZad<0 & SponVip==0)
    s="Команда не смогла выполнить задание спонсора, поскольку спортсмены не попадали в TOP-"+(-SponZad)+". Команда не получит призовых от спонсора.";
  if (SponZad>0 & SponVip>=SponZad)
    Main.D=Main.D+SponPay;
  if (SponZad<0 & SponVip>=2)
    Main.D=Main.D+SponPay;
  }
// Only a non-empty text is stored, as a plain message of kind 0.
if (!s.equals(""))
  {
N++;
  T[N]=s;
  V[N]=0;
  }
// /////////  New Sponsor
if (SponTurn>=4)
  {
  // The four offers start one place above the team's Team.Zadan target. The start is clamped so
  // the window y1m..y1m+3 begins at 0 at least and ends at Team.Count at most. Example: target 1
  // gives 0..3; with 10 teams, target 9 gives 8, clamped to 7, so 7..10.
  y1m=Team.Zadan(Main.YT,1)-1;
  if (y1m<0)
    y1m=0;
  if (y1m>Team.Count-3)
    y1m=Team.Count-3;
  s="Вы должны выбрать, с каким из спонсоров заключить соглашение:<br>";
  // The slot number n-y1m+1 runs from 1 to 4 and sets the pay through SponZadanPay, so the first
  // listed sponsor pays 0.7 of MyFPay and the last 0.25. A position whose task is 0 is left out,
  // but its slot number still counts.
  for (n=y1m; n<=y1m+3; n++)
    {
zad=SponZadanForPos(n);
    if (zad>0)
      s=s+"* "+SponName(n)+" - набрать "+zad+" очк. за 3 этапа ("+SponZadanPay(n+1-y1m)+"$)<br>";
    if (zad<0)
      s=s+"* "+SponName(n)+" - два раза за 3 этапа попасть в TOP-"+(-zad)+" ("+SponZadanPay(n-y1m+1)+"$)<br>";
    }
// Kind 5 marks the message as the sponsor choice. SponPay is zeroed, so no pay is pending until
// SponChoose sets a new one.
N++;
  T[N]=s;
  V[N]=5;
SponPay=0;
  }
}

    // Sponsor contract
    public static void SponChoose(int Vybor) {
        // Starts a contract with the sponsor picked from the latest offer, where Vybor 1 to 4 is
        // the slot in that list. The window start is computed the same way as in SponAfterRace, so
        // a slot maps to position Vybor+YTNach-1 with the same task, pay and name, as long as
        // Team.Zadan, Team.Count, TrackSeed and Season are unchanged. Example: YTNach 2 and Vybor
        // 3 give position 4.
        int YTNach = Team.Zadan(Main.YT, 1) - 1;
        // Keep the offered positions within the table
        if (YTNach < 0) YTNach = 0;
        if (YTNach > Team.Count - 3) YTNach = Team.Count - 3;

        int Poz = Vybor + YTNach - 1;

        // The pay uses the slot number, not the position, matching the sum shown for that slot in
        // the offer.
        SponPay = SponZadanPay(Vybor);
        SponVip = 0;
        SponZad = SponZadanForPos(Poz);
        // Resetting SponTurn and SponVip makes the next SponAfterRace count as turn 1 of the new
        // task.
        SponTurn = 0;
        String otv = "Наша команда заключила спонсорское соглашение с компанией ";
        otv += SponName(Poz);
        otv += ".";
        otv += " Спонсор заплатит " + SponPay + "$ через три этапа,";
        otv += " если ";
        if (SponZad > 0)
            otv += "команда сумеет набрать за это время " + (SponZad) + " очк.";
        if (SponZad < 0)
            otv += "спортсмены дважды попадут за это время в TOP-" + ((-1) * (SponZad)) + ".";
        // The contract text is appended to the offer message, and its kind is set to 0 like other
        // answered messages.
        T[Cur] += "<br>" + otv;
        V[Cur] = 0;
    }

    /**
     * Base sum for the sponsor, bet, deal and situation amounts in this class: Main.FiaPay indexed
     * by our team target place from Team.Zadan with argument 1.
     */
    public static int MyFPay() {
        return Main.FiaPay[Team.Zadan(Main.YT, 1)];
    }

    // Sponsor name for a position; the variant within the position depends on track and season
    public static String SponName(int Nom) {
        // The generator is seeded with TrackSeed plus Season. For one track and season every call
        // therefore draws the same variant 1 to 3 for all positions, and the offer list and
        // SponChoose show matching names. Positions outside 0 to 12 get the fallback name at the
        // end.
        int Nomi = 0;
        Random random = new Random(Track.TrackSeed + Main.Season);
        Nomi = random.nextInt(3);
        Nomi++;
        if ((Nomi == 1) & (Nom == 0)) return "Газпром";
        if ((Nomi == 2) & (Nom == 0)) return "Visa";
        if ((Nomi == 3) & (Nom == 0)) return "MasterCard";
        if ((Nomi == 1) & (Nom == 1)) return "Новатэк";
        if ((Nomi == 2) & (Nom == 1)) return "JP Morgan";
        if ((Nomi == 3) & (Nom == 1)) return "Exxon Mobil";
        if ((Nomi == 1) & (Nom == 2)) return "Роснефть";
        if ((Nomi == 2) & (Nom == 2)) return "Coca Cola";
        if ((Nomi == 3) & (Nom == 2)) return "Pepsi";
        if ((Nomi == 1) & (Nom == 3)) return "Сбербанк";
        if ((Nomi == 2) & (Nom == 3)) return "Apple";
        if ((Nomi == 3) & (Nom == 3)) return "Google";
        if ((Nomi == 1) & (Nom == 4)) return "Лукойл";
        if ((Nomi == 2) & (Nom == 4)) return "Toyota";
        if ((Nomi == 3) & (Nom == 4)) return "Ford";
        if ((Nomi == 1) & (Nom == 5)) return "Банк ВТБ";
        if ((Nomi == 2) & (Nom == 5)) return "Amazon";
        if ((Nomi == 3) & (Nom == 5)) return "Walmart";
        if ((Nomi == 1) & (Nom == 6)) return "Мегафон";
        if ((Nomi == 2) & (Nom == 6)) return "Microsoft";
        if ((Nomi == 3) & (Nom == 6)) return "Alibaba";
        if ((Nomi == 1) & (Nom == 7)) return "Северсталь";
        if ((Nomi == 2) & (Nom == 7)) return "Berkshire";
        if ((Nomi == 3) & (Nom == 7)) return "JP Morgan";
        if ((Nomi == 1) & (Nom == 8)) return "Русал";
        if ((Nomi == 2) & (Nom == 8)) return "Allianz";
        if ((Nomi == 3) & (Nom == 8)) return "Exor";
        if ((Nomi == 1) & (Nom == 9)) return "Яндекс";
        if ((Nomi == 2) & (Nom == 9)) return "McDonalds";
        if ((Nomi == 3) & (Nom == 9)) return "KFC";
        if ((Nomi == 1) & (Nom == 10)) return "Дикси";
        if ((Nomi == 2) & (Nom == 10)) return "Vodafone";
        if ((Nomi == 3) & (Nom == 10)) return "Nestle";
        if ((Nomi == 1) & (Nom == 11)) return "ТБанк";
        if ((Nomi == 2) & (Nom == 11)) return "Samsung";
        if ((Nomi == 3) & (Nom == 11)) return "Aegon";
        if ((Nomi == 1) & (Nom == 12)) return "Спортмастер";
        if ((Nomi == 2) & (Nom == 12)) return "UBS";
        if ((Nomi == 3) & (Nom == 12)) return "Dexia";
        return "S7";
    }

    //Сообщения в начале гонки
   public static void SoobBeforeRace() {
      // Runs once per round and appends messages in a fixed order: bet result, recurring income, a
      // random mood event, retirement news in rounds 1 and 18, biathlon wind setup, personal
      // messages, then at most one team situation. A single C value chooses that situation, so two
      // cannot appear together. It also advances the training plan stage and clears Stavka at the
      // end.
      int i, vi1, vi2, vi5, vi6, vi7;
      String vs3 = "";
      boolean vb2, allowed;
      int U, C, TexteID, SubID;
      Random randGen = new Random();
       // Moods restart from 0 in each call, so a mood set by an event or an answer lasts until the
       // next call.
       for(i=1; i<= 60 ; i++) {Pilot.Mor[i]=0;}

      //Результат ставки
      if (Soob.Stavka==0) {} else {
        // A pilot bet wins when the pilot with RacePos 1 is the one in Stavka. The prize is 0.2 of
        // MyFPay, which is 20 when MyFPay is 100. If no pilot has place 1, no message is written.
        if (Soob.Stavka>0) {
          vi1=0;
          for(i=1; i<= 60 ; i++){
          if (Hist.RacePos[i]==1) {vi1=i;} }
          if (vi1>0) {  
            if (vi1==Soob.Stavka) {
            Soob.N++; T[N] = ("Вы смогли верно отгадать, что гонку выиграет "+Pilot.Nam[Soob.Stavka]+". Получите приз в "+(int)(Soob.MyFPay()*0.2)+"$.");  V[N] = 0; Main.D=Main.D+(int)(Soob.MyFPay()*0.2); } 
            if (vi1!=Soob.Stavka) {
            Soob.N++; T[N] = ("Вы не смогли отгадать, что гонку выиграет "+Pilot.Nam[vi1]+". Вы поставили на "+Pilot.Nam[Soob.Stavka]+" и проиграли пари."); V[N] = 0;}
          }
        } 
        // A team bet takes the team of the pilot at place StavkaDop and turns Stavka positive so
        // both sides are team indices. A win pays 0.3 of MyFPay. Because Stavka stays non-zero
        // until the end of this call, the bet offers below cannot appear in the call that settles
        // a bet.
        if (Soob.Stavka<0) {
          vi1=0;
          for(i=1; i<= 60 ; i++) {
          if (Hist.RacePos[i]==Soob.StavkaDop){vi1=Pilot.PTeam[i];} }
          Soob.Stavka=-Soob.Stavka;
          if (vi1>0) {  
            if (vi1==Soob.Stavka) {
            Soob.N++; T[N] = ("Вы смогли верно отгадать, что "+Soob.StavkaDop+"-е место в гонке выиграет спортсмен команды "+Team.Nam[Soob.Stavka]+". Вы выиграли "+(int)(Soob.MyFPay()*0.3)+"$.");  V[N] = 0; Main.D=Main.D+(int)(Soob.MyFPay()*0.3); } 
            if (vi1!=Soob.Stavka) {
            Soob.N++; T[N] = ("Вы не смогли отгадать, что "+Soob.StavkaDop+"-е место в гонке выиграет спортсмен команды "+Team.Nam[vi1]+". Вы поставили на "+Team.Nam[Soob.Stavka]+" и проиграли деньги."); V[N] = 0;}
          }
        } 
      } 
      //Доход команды
      if (Soob.DoxodTurn>0) { Soob.DoxodTurn--; 
       // The counter drops before the text is written, so a deal set to 5 pays five times and the
       // first message says 4 remain. Sums for situations 1 to 3 are negative and are printed
       // negated.
       Main.D=Main.D+Soob.DoxodSum;
       Soob.N++; if (Soob.DoxodSit==1) {T[N] = "Команда выплатила "+(-Soob.DoxodSum)+"$ за взятый кредит."; }
       if (Soob.DoxodSit==2) {T[N] = "Команда недополучила "+(-Soob.DoxodSum)+"$ за счет распродажи билетов болельщикам."; }
       if (Soob.DoxodSit==3) {T[N] = "Команда потратила дополнительно "+(-Soob.DoxodSum)+"$ на премии персоналу."; }
       if (Soob.DoxodSit==11) {T[N] = "Команда получила "+(Soob.DoxodSum)+"$ в качестве процентов по вкладу."; }
       if (Soob.DoxodSit==12) {T[N] = "Команда заработала "+(Soob.DoxodSum)+"$ от продажи кепок болельщикам."; }
       if (Soob.DoxodSit==13) {T[N] = "Команда получила "+(Soob.DoxodSum)+"$ дохода от продаж с нашего нового сайта."; }
       if (Soob.DoxodTurn>= 2) {T[N] = T[N] + " Это продлится еще "+Soob.DoxodTurn+" этапа.";}
       if (Soob.DoxodTurn==1) {T[N] = T[N] + " Этот эффект будет действовать еще один раз.";}
       if (Soob.DoxodTurn==0) {T[N] = T[N] + " На этом данное событие завершено.";}
     V[N] = 0;
    }
    

    //Случайное изменение настроения спортсмена
    if (randGen.nextInt(2)==1) {
    // The loop redraws pilot, event and sign until a pilot passes the checks, so it needs at least
    // one pilot among 1 to 60 with a team and Status at most 1. SpecOsob trait 12 in T1 blocks a
    // negative event half the time, and trait 12 in T2 blocks a positive one half the time.
    vb2=true;
        while(vb2){
         vi5=randGen.nextInt(60)+1; vi6=randGen.nextInt(12); vi7=randGen.nextInt(2);
           allowed=true;
           if (SpecOsob.On) { 
             allowed=!((randGen.nextInt(2)==1) & (SpecOsob.T1[vi5]==12) & (vi7==1));
             if ((randGen.nextInt(2)==1) & (SpecOsob.T2[vi5]==12) & (vi7==0)) {allowed=false;}
           }
         // vi7 0 gives a mood of +1 and a positive text, while 1 gives -1 and a negative text. vi6
         // picks one of 12 texts.
         if (allowed & (Pilot.Status[vi5]<=1) & (Pilot.PTeam[vi5]>0)) {
         if (vi7==0) {Pilot.Mor[vi5]=1;} else {Pilot.Mor[vi5]=-1;}
         vs3="";
       
       //Позитивные события
        if (vi7==0) {
        if (Scen.Woman==false) { 
          if (vi6==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях сыграл свадьбу. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==1) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях переехал в новый дом. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==2) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях получил награду от спортивной федерации. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==3) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" недавно отметил день рождения. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==4) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" снялся в рекламе и заработал на этом деньги. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==5) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" начал отношения с новой девушкой. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==6) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" выиграл приз в казино. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==7) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" был назван в числе лучших спортсменов страны. Благодаря этому он находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==8) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заключил новый контракт с личным спонсором и поэтому находится в отличном настроении!";}
          if (vi6==9) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" блестяще показал себя на тренировках и поэтому находится в отличном настроении!";}
          if (vi6==10) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" сходил на интересную экскурсию в свободное время и поэтому находится в отличном настроении!";}
          if (vi6==11) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" доволен действиями руководителя команды и поэтому находится в отличном настроении!";}
        } else {
          if (vi6==0) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях вышла замуж. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==1) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях переехала в новый дом. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==2) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях получила награду от спортивной федерации. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==3) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" недавно отметила день рождения. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==4) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" снялась в рекламе и заработала на этом деньги. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==5) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" начала отношения с новым парнем. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==6) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" выиграла приз в казино. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==7) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" была назван в числе лучших спортсменок страны. Благодаря этому она находится в отличном настроении перед предстоящим этапом!";}
          if (vi6==8) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заключила новый контракт с личным спонсором и поэтому находится в отличном настроении!";}
          if (vi6==9) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" блестяще показала себя на тренировках и поэтому находится в отличном настроении!";}
          if (vi6==10) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" сходила на интересную экскурсию и поэтому находится в отличном настроении!";}
          if (vi6==11) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" довольна действиями руководителя команды и поэтому находится в отличном настроении!";} 
        
        }
        }
       //Негативные события
       else {
        if (Scen.Woman==false) {
          if (vi6==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях поссорился с девушкой. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==1) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заболел простудой. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==2) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попал в аварию. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==3) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделся на партнера по команде за его слова о нем. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==4) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" расстроился из-за тяжелой болезни родственника. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==5) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попал в скандал на телевидении. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==6) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" подрался в баре. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==7) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" потерял деньги, вложив их в сомнительное предприятие. Его настроение ухудшилось, вряд ли следующий этап будет для него успешным.";}
          if (vi6==8) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" получил легкую травму на тренировке и поэтому его настроение ухудшилось.";}
          if (vi6==9) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочарован низкой зарплатой в команде и поэтому ухудшил своё настроение.";}
          if (vi6==10) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделся на руководителя своей команды и поэтому ухудшил своё настроение.";}
          if (vi6==11) {vs3="Спортсмен <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обеспокоен прогрессом команды и поэтому ухудшил своё настроение.";}
        } else {
          if (vi6==0) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" на днях поссорилась с парнем. Её настроение ухудшилось.";}
          if (vi6==1) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" заболела простудой. Её настроение ухудшилось.";}
          if (vi6==2) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попала в аварию. Её настроение ухудшилось.";}
          if (vi6==3) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделась на партнерщу по команде за её слова о ней. Её настроение ухудшилось.";}
          if (vi6==4) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" расстроилась из-за тяжелой болезни родственника. Её настроение ухудшилось.";}
          if (vi6==5) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" попала в скандал на телевидении. Её настроение ухудшилось.";}
          if (vi6==6) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочаровалась комментариями о ее выступлении в социальной сети. Её настроение ухудшилось.";}
          if (vi6==7) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" потеряла деньги, вложив их в сомнительное предприятие. Её настроение ухудшилось.";}
          if (vi6==8) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" получила легкую травму на тренировке и ухудшила свое настроение.";}
          if (vi6==9) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" разочарована низкой зарплатой в команде и ухудшила свое настроение.";}
          if (vi6==10) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обиделась на интервью руководителя своей команды и ухудшила свое настроение.";}
          if (vi6==11) {vs3="Спортсменка <b>"+Pilot.Nam[vi5]+"</b> из команды "+Team.Nam[Pilot.PTeam[vi5]]+" обеспокоена прогрессом команды и ухудшила свое настроение.";} 
        }
        }
        Soob.N++; T[N] = vs3; V[N] = 0; 
        vb2=false;
         }
         }   
    }
    
    //Объявления о завершении карьеры
    vs3="";
    // At round 1 the retiring pilots with Status 0 are scanned. vi1 keeps the first one found and
    // vi2 the last, so with three or more only those two are named. The one with the higher Sravn
    // value is named first.
    if (Main.RC==1) { 
    vi1=0; vi2=0;
    for(i=1; i<= 60 ; i++) {
          if (Pilot.Retire[i] & (Pilot.Status[i]==0)) {
          if (vi1==0) {vi1=i;} else {vi2=i;}
          }
    }
    if ((vi1>0) & (vi2>0)) { if (Pilot.Sravn[vi1]<Pilot.Sravn[vi2]) { vi5=vi1; vi1=vi2; vi2=vi5;} }
    if (vi1>0) {
    vs3="<b>"+Pilot.Nam[vi1]+"</b> объявил о скором завершении карьеры. Этот сезон станет для него последним.";
     if (vi2>0) { vs3=vs3+" Также по окончанию этого сезона завершит свои выступления и <b>"+Pilot.Nam[vi2]+"</b>.";}
    Soob.N++; T[N] = vs3; V[N] = 0;
    }
    }
    
    //Завершение карьеры в конце сезона
    if (Main.RC==18) { 
    // At round 18, of the first and last retiring pilots found, the one with more points is
    // chosen.
    vi1=0; vi2=0;
    for(i=1; i<= 60 ; i++) {
          if (Pilot.Retire[i] & (Pilot.Status[i]==0)) {
          if (vi1==0) {vi1=i;} else {vi2=i;}
          }
    }
    if ((vi1>0) & (vi2>0)) { if (Pilot.Score[vi1]<Pilot.Score[vi2]) { vi1=vi2; } }
    // A pilot with no points or no team gets no farewell. The text presents Hist.Pil columns 1, 2
    // and 0 as career points, wins and best place.
    if ((vi1>0) && (Pilot.Score[vi1]>0)&(Pilot.PTeam[vi1]>0)) {
     if (Hist.Pil[vi1][2]>0) {vs3="Спортсмен <b>"+Pilot.Nam[vi1]+"</b> сегодня завершит свою спортивную карьеру. В ходе карьеры он набрал "+Hist.Pil[vi1][1]+" очков и "+Hist.Pil[vi1][2]+" раз одерживал победы.";}
     if (Hist.Pil[vi1][2]==0) {vs3="Спортсмен <b>"+Pilot.Nam[vi1]+"</b> сегодня прощается со спортом. Всего он набрал "+Hist.Pil[vi1][1]+" очков, а лучшим выступлением было занятое "+Hist.Pil[vi1][0]+"-е место.";}
    Soob.N++; T[N] = vs3; V[N] = 0;
    }
    }
    
    //Ветер для биатлона
    if (Scen.Leag("BI")) {Biat.WindInit();}

    //Персональные сообщения
    Person.SoobPersonal();

    //Случайное событие для команды
    C=randGen.nextInt(13)+1; TexteID=randGen.nextInt(3)+1; SubID=randGen.nextInt(3)+1;
    // C picks the situation from 1 to 13, TexteID a sub-branch from 1 to 3 and SubID the wording.
    // With SpecOsob on, trait 12 on our pilots rerolls some situations once, and the reroll may
    // give the same value. Since & binds tighter than &&, the extra nextInt is drawn only when the
    // trait matches.
    if (SpecOsob.On) {
      if ((SpecOsob.T1[Team.P1()]==12) && (C==2) & (randGen.nextInt(2) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T1[Team.P2()]==12) && (C==3) & (randGen.nextInt(2) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T2[Team.P1()]==12) && (C==1) & (randGen.nextInt(4) == 1)) { C=randGen.nextInt(13)+1; }
      if ((SpecOsob.T2[Team.P2()]==12) && (C==1) & (randGen.nextInt(4) == 1)) { C=randGen.nextInt(13)+1; }
    }
    //СИТУАЦИЯ - ДОПОЛНИТЕЛЬНЫЕ ДЕНЬГИ
    if (C==1 ) { SubID=randGen.nextInt(8)+1;
         // SubID is redrawn from 1 to 8 for these longer wording lists. In Answer, kind 15 adds
         // the 0.3 share to Main.D or raises both our pilots' moods.
         if (SubID == 1) { vs3 = "Наша команда получила дополнительное финансирование "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам.";  }
         if (SubID == 2) { vs3 = "Спонсор команды решил выплатить "+(int)(Soob.MyFPay()*0.3)+"$ дополнительно. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 3) { vs3 = "Наша команда получила дополнительную премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 4) { vs3 = "Руководство страны выделило нашей команде награду в размере "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 5) { vs3 = "Продажа сувениров принесла нашей команде дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 6) { vs3 = "Команде удалось добиться увеличения платы за телетрансляции, мы получили дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 7) { vs3 = "Мы заключили контракт с новым спонсором, заработав "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         if (SubID == 8) { vs3 = "Благодаря оптимизации расходов наша команда получила дополнительно "+(int)(Soob.MyFPay()*0.3)+"$. Вы можете направить эти деньги в бюджет команды или выплатить премию спортсменам."; }
         Soob.N++; T[N] = vs3; V[N] = 15;
    }
    //СИТУАЦИЯ - ПЕРВЫЙ СПОРТСМЕН ПРОСИТ ДЕНЕГ
    if (C==2 ) { SubID=randGen.nextInt(8)+1;
    // Kind 16 is tied to the first pilot and kind 17 below to the second. In Answer, paying
    // subtracts 0.3 of MyFPay from Main.D, and refusing lowers that pilot's mood.
    if (Scen.Woman==false) {
         if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовал повысить ему зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
         if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
         if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попал в аварию. Поможете ли вы ему с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
         if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовал премию за свои выступления. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
         if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> собирается пожениться. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
         if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловался на плохое материальное положение. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
         if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попросил у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ему деньги?"; }
         if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> захотел получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ему деньги?"; }
    } else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовала повысить ей зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попала в аварию. Поможете ли вы ей с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> потребовала премию за свои выступления. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> собирается выйти замуж. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловалась на плохое материальное положение. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> попросила у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ей деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> захотела получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ей деньги?"; }
    }
         Soob.N++; T[N] = vs3; V[N] = 16;
    }
    //СИТУАЦИЯ - ВТОРОЙ СПОРТСМЕН ПРОСИТ ДЕНЕГ
    if (C==3 ) { SubID=randGen.nextInt(8)+1;
    if (Scen.Woman==false) {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовал повысить ему зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попал в аварию. Поможете ли вы ему с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовал премию за свои выступления. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> собирается пожениться. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> пожаловался на плохое материальное положение. Выплатить ему "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попросил у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ему деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> захотел получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ему деньги?"; }
    } else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовала повысить ей зарплату и выплатить "+(int)(Soob.MyFPay()*0.3)+"$. Каково будет ваше решение?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> скоро отмечает день рождения. Согласны ли вы выделить из бюджета команды "+(int)(Soob.MyFPay()*0.3)+"$ на подарок?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попала в аварию. Поможете ли вы ей с ремонтом машины, выплатив "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> потребовала премию за свои выступления. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ из бюджета команды?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> собирается выйти замуж. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ как подарок на свадьбу?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> пожаловалась на плохое материальное положение. Выплатить ей "+(int)(Soob.MyFPay()*0.3)+"$ материальной помощи?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> попросила у команды дополнительно "+(int)(Soob.MyFPay()*0.3)+"$ на ремонт дома. Выплатите ей деньги?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P2()]+"</b> захотела получить премию в размере "+(int)(Soob.MyFPay()*0.3)+"$. Выплатите ей деньги?"; }
    }   
        Soob.N++; T[N] = vs3; V[N] = 17;
    }
    //СИТУАЦИЯ - КОНФЛИКТ В КОМАНДЕ
    if (C==4 ) {  SubID=randGen.nextInt(8)+1;
    // In Answer, kind 18 option 1 sides with the first pilot and option 2 with the second. Each
    // raises one mood and lowers the other, and option 3 changes nothing.
    if (Scen.Woman==false) {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> поссорился со своим партнером по команде из-за его скандального интервью. Каковы будут ваши действия?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделся на своего партнера по команде из-за его глупых шуток. Каковы будут ваши действия?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> подрался со своим партнером по команде во время тренировки. Каковы будут ваши действия?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> назвал своего партнера по команде бездельником. Каковы будут ваши действия?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловался на своего партнера по команде. Каковы будут ваши действия?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> устроил конфликт со своим партнером по команде из-за зарплаты. Каковы будут ваши действия?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделся на своего партнера по команде из-за их результатов на соревнованиях. Каковы будут ваши действия?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обозвал своего партнера по команде дураком. Каковы будут ваши действия?"; }
    }else {
        if (SubID == 1) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> поссорилась с подругой по команде из-за её скандального интервью. Каковы будут ваши действия?"; }
        if (SubID == 2) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделась на свою партнершу по команде из-за её глупых шуток. Каковы будут ваши действия?"; }
        if (SubID == 3) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> разругалась со своей партнершой по команде во время тренировки. Каковы будут ваши действия?"; }
        if (SubID == 4) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> назвала свою партнершу по команде дурой. Каковы будут ваши действия?"; }
        if (SubID == 5) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> пожаловалась на подругу по команде за ее поведение. Каковы будут ваши действия?"; }
        if (SubID == 6) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> устроила конфликт с партнершей по команде из-за парня. Каковы будут ваши действия?"; }
        if (SubID == 7) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обиделась на свою партнершу по команде из-за последних результатов на соревнованиях. Каковы будут ваши действия?"; }
        if (SubID == 8) { vs3 = "<b>"+Pilot.Nam[Team.P1()]+"</b> обозвала свою подругу по команде лентяйкой. Каковы будут ваши действия?"; }
    }
        Soob.N++; T[N] = vs3; V[N] = 18;
   }
   //СИТУАЦИЯ - СТАВКА НА ПОБЕДИТЕЛЯ ЭТАПА
    if ((C==5) & (Soob.Stavka==0) & (TexteID==1) & (Main.RC>=4) & (Main.RC<18) & (!Scen.IsEstafeta(Main.RC))) {
    // Bets are offered only with no open bet, TexteID 1, rounds 4 to 17 and a round that is not
    // Scen.IsEstafeta. StavkaDop gets SubID here only to pick the text. In Answer, kind 19 bets on
    // the pilot at standings place 1 to 4, matching the option.
    Soob.StavkaDop=SubID;
    if (SubID==1) { vs3 = "Известная букмейкерская контора предлагает Вам сделать ставку на победителя следующего этапа. Угадайте, кто из лидеров чемпионата одержит победу - и получите приз.";}
     if (Scen.Woman==false) {
    if (SubID==2) { vs3 = "Вы были приглашены на телевидение на спортивную передачу, где Вам и другим участникам предложили угадать победителя следующего этапа. Кого выберите?"; }
     } else {
    if (SubID==2) { vs3 = "Вы были приглашены на телевидение на спортивную передачу, где Вам и другим участникам предложили угадать победительницу следующего этапа. Кого выберите?"; }     
     }
    if (SubID==3) { vs3 = "Вы с ребятами из команды решили заключить пари, кто из лидеров чемпионата выиграет следующий этап. На кого поставите?"; }
    Soob.N++; T[N] = vs3; V[N] = 19;
   }
   //СИТУАЦИЯ - СТАВКА НА МЕСТО
   if ((C==6) & (Soob.Stavka==0) & (TexteID==1) & (Main.RC>=4) & (Main.RC<18) & (!Scen.IsEstafeta(Main.RC))) {
    // The place to guess is drawn from 1 to 6 and kept in StavkaDop until the bet is settled in
    // the next call. Example: MyFPay 100 gives a stake of 10 and a prize of 30.
    Soob.StavkaDop=randGen.nextInt(6)+1;
    if (Scen.Woman==false) {
    if (SubID==1) { vs3 = "Вы можете сделать ставку в букмейкерской конторе, представитель какой команды займет "+Soob.StavkaDop+"-е место на предстоящем этапе.";}
    if (SubID==2) { vs3 = "Вы можете совершить ставку о том, представитель какой команды займет "+Soob.StavkaDop+"-е место. "; }
    if (SubID==3) { vs3 = "Вам предлагают заключить пари по поводу того, представитель какой команды займет "+Soob.StavkaDop+"-е место. "; }
    } else {
    if (SubID==1) { vs3 = "Вы можете сделать ставку в букмейкерской конторе, представительница какой команды займет "+Soob.StavkaDop+"-е место на предстоящем этапе."; }  
    if (SubID==2) { vs3 = "Вы можете совершить ставку о том, представительница какой команды займет "+Soob.StavkaDop+"-е место. "; }
    if (SubID==3) { vs3 = "Вам предлагают заключить пари по поводу того, представительница какой команды займет "+Soob.StavkaDop+"-е место. "; }
    }
    vs3=vs3 + "Стоимость ставки "+(int)(Soob.MyFPay()*0.1)+"$, если угадаете получите "+(int)(Soob.MyFPay()*0.3)+"$.";
    Soob.N++; T[N] = vs3; V[N] = 20;
   }
   //СИТУАЦИЯ - ДЕНЬГИ СЕЙЧАС ЗА СЧЕТ БУДУЩИХ ДОХОДОВ
   if ((C==7) & (Soob.DoxodTurn==0) & (TexteID==1) & (Main.RC<=13)) {
     // Kind 21 deals need no running income, TexteID 1 and round 13 or earlier, which leaves
     // rounds 14 to 18 after it. Example: MyFPay 100 gives 100 now and -22 on each of five calls,
     // 110 in all.
     Soob.DoxodSit=SubID;
       if (SubID==1) { vs3 = "Представитель банка предлагает взять кредит на сумму "+Soob.MyFPay()+"$. Затем необходимо будет выплачивать "+(int)(Soob.MyFPay()*0.22)+"$ следующие 5 этапов.";} 
       if (SubID==2) { vs3 = "Вы можете устроить распродажу билетов болельщикам, заработав "+Soob.MyFPay()+"$. Однако затем будете получать на "+(int)(Soob.MyFPay()*0.22)+"$ от продажи билетов на следующие 5 этапов."; }
       if (SubID==3) { vs3 = "Вы можете перенести выплаты премий членам команды, сэкономив сейчас "+Soob.MyFPay()+"$. Однако затем будете тратить по "+(int)(Soob.MyFPay()*0.22)+"$ на премии следующие 5 этапов."; }
     Soob.N++; T[N] = vs3; V[N] = 21;
   }
   //СИТУАЦИЯ - ИНВЕСТИЦИИ В БИЗНЕС КОМАНДЫ
   if ((C==8) & (Soob.DoxodTurn==0) & (TexteID==1) & (Main.RC<=13)) { 
     // Investments use situations 11 to 13 so the income text differs from the deals. Example:
     // MyFPay 100 costs 100 now and returns 25 on each of five calls, 125 in all.
     Soob.DoxodSit=SubID+10;
       if (SubID==1) { vs3 = "Вы можете открыть вклад в банке, потратив на это "+Soob.MyFPay()+"$. Проценты по вкладу будует приносить доход "+(int)(Soob.MyFPay()*(1-0.75))+"$ следующие 5 этапов.";}
       if (SubID==2) { vs3 = "Вы можете начать кампанию по продаже кепок с символикой команды. На их изготовление придется потратить "+Soob.MyFPay()+"$, но команда будет зарабатывать "+(int)(Soob.MyFPay()*(1-0.75))+"$ от их продажи в следующие 5 этапов."; }
       if (SubID==3) { vs3 = "Потратив сейчас "+Soob.MyFPay()+"$ на новый сайт команды, Вы сможете увеличить доход на "+(int)(Soob.MyFPay()*(1-0.75))+"$ от продажи билетов и атрибутики следующие 5 этапов."; }
     Soob.N++; T[N] = vs3; V[N] = 22;
   }
   //СИТУАЦИЯ - СОВЕТ КОМАНД
   if (C==9) { U=randGen.nextInt(2);
      // U picks a favourable or an unfavourable proposal about a random active team, and both use
      // kind 25. The situation goes into MD.SovetSit, as 1 to 3 for good and 11 to 13 for bad,
      // together with the team and MD.SovetGood.
      if (U==0) { //Хорошая ситуация
        vi1=Team.GetRandomActiveTeam();
       if (SubID==1) { vs3 = "Совет Команд предлагает выплатить премию честной игры команде "+Team.Nam[vi1]+" за достойное поведение.";}
       if (SubID==2) { vs3 = "Совет Команд предлагает выплатить дополнительные призовые команде "+Team.Nam[vi1]+" за достойное выступление в сезоне.";}
       if (SubID==3) { vs3 = "Совет Команд предлагает поддержать команду "+Team.Nam[vi1]+" в трудной финансовой ситуации.";}
       Soob.N++; T[N] = vs3; V[N] = 25;
       MD.SovetSit=SubID; MD.SovetTeam=vi1; MD.SovetGood=true;
    }
     if (U==1) { //Плохая ситуация
        vi1=Team.GetRandomActiveTeam();
       if (SubID==1) { vs3 = "Совет Команд предлагает оштрафовать команду "+Team.Nam[vi1]+" за недостойное поведение болельщиков.";}
       if (SubID==2) { vs3 = "Совет Команд предлагает уменьшить призовые команде "+Team.Nam[vi1]+" за критику руководства лиги.";}
       if (SubID==3) { vs3 = "Совет Команд предлагает наложить штраф на команду "+Team.Nam[vi1]+" за махинации.";}
       Soob.N++; T[N] = vs3; V[N] = 25;
       MD.SovetSit=SubID+10; MD.SovetTeam=vi1; MD.SovetGood=false;
    }
   }
   
   //СИТУАЦИЯ - УЛУЧШЕНИЕ ТЕКУЩЕЙ ФОРМЫ / ТЕХНИКИ (уровень зависит от прошлого места команды)
   if ((C==10) & (Main.RC%6!=0) & (randGen.nextInt(3)==1)) {
    // This offer is skipped in rounds divisible by 6 and otherwise shown one time in three. The
    // last championship place sets a level: 1 or 2 give level 1, 3 or 4 level 2, 5 or 6 level 3, 7
    // or 8 level 4, and any other place level 5. Level 1 costs 60 for 30 points per direction;
    // level 5 costs 3 for 5.
    vi1=0;
    if (Team.LastChamp[Main.YT]==1) { vi1=1; } else {vi1=5;}
    if (Team.LastChamp[Main.YT]==2) { vi1=1;}
    if (Team.LastChamp[Main.YT]==3) { vi1=2;}
    if (Team.LastChamp[Main.YT]==4) { vi1=2;}
    if (Team.LastChamp[Main.YT]==5) { vi1=3;}
    if (Team.LastChamp[Main.YT]==6) { vi1=3;}
    if (Team.LastChamp[Main.YT]==7) { vi1=4;}
    if (Team.LastChamp[Main.YT]==8) { vi1=4;}
    vi2=0; if (vi1==1) {vi2=60;} if (vi1==2) {vi2=30;} if (vi1==3) {vi2=18;} if (vi1==4) {vi2=9;} if (vi1==5) {vi2=3; }
    vi7=0; if (vi1==1) {vi7=30;} if (vi1==2) {vi7=20;} if (vi1==3) {vi7=15;} if (vi1==4) {vi7=10;} if (vi1==5) {vi7=5; }
     if (Scen.RazrCar) {
        if (SubID==1) { vs3 = "Наша команда имеет возможность нанять дополнительных механиков, чтобы улучшить уровень текущей техники на "+vi7+" очков по каждому из четырех направлений. Это будет стоит "+vi2+"$.";}
        if (SubID==2) { vs3 = "Наша команда может применить новые технологии для текущей техники, получив "+vi7+" очков по каждому из четырех направлений. Однако это будет стоит "+vi2+"$.";}
        if (SubID==3) { vs3 = "Наша команда получила возможность доработать текущую технику, повысив уровень на "+vi7+" очков по каждому из четырех направлений. Но это будет стоит "+vi2+"$.";} 
         Soob.N++; T[N] = vs3; V[N] = 26;
     }
    if (Scen.RazrCar==false) {
    if (SubID==1) { vs3 = "Наша команда имеет возможность нанять нового массажиста, чтобы улучшить текущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Стоимость найма составит "+vi2+"$.";}
    if (SubID==2) { vs3 = "Наша команда получила возможность купить новые тренажеры, улучшив текущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Цена тренажеров составит "+vi2+"$.";}
    if (SubID==3) { vs3 = "Наша команда имеет возможность отправить спортсменов на внеплановые сборы, повысив уровень текущей спортивной формы на "+vi7+" очков по каждому из четырех направлений. За поездку придется заплатить "+vi2+"$.";}
    Soob.N++; T[N] = vs3; V[N] = 26;
    }
   }
   
   //СИТУАЦИЯ - УЛУЧШЕНИЕ БУДУЩЕЙ ФОРМЫ / ТЕХНИКИ (уровень зависит от прошлого места команды)
   if ((C==11) & (randGen.nextInt(3)==1)) {
    // The future upgrade uses the reversed table: places 1 or 2 give level 5, and place 9 or later
    // gives level 1. A weaker last season therefore gets the larger and dearer offer. Answer uses
    // the same table and reverses it for kind 27.
    vi1=0;
    if (Team.LastChamp[Main.YT]==1) { vi1=5;}
    if (Team.LastChamp[Main.YT]==2) { vi1=5;}
    if (Team.LastChamp[Main.YT]==3) { vi1=4;}
    if (Team.LastChamp[Main.YT]==4) { vi1=4;}
    if (Team.LastChamp[Main.YT]==5) { vi1=3;}
    if (Team.LastChamp[Main.YT]==6) { vi1=3;}
    if (Team.LastChamp[Main.YT]==7) { vi1=2;}
    if (Team.LastChamp[Main.YT]==8) { vi1=2;}
    if (Team.LastChamp[Main.YT]>=9) { vi1=1;}
    vi2=0; if (vi1==1) {vi2=60;} if (vi1==2) {vi2=30;} if (vi1==3) {vi2=18;} if (vi1==4) {vi2=9;} if (vi1==5) {vi2=3; }
    vi7=0; if (vi1==1) {vi7=30;} if (vi1==2) {vi7=20;} if (vi1==3) {vi7=15;} if (vi1==4) {vi7=10;} if (vi1==5) {vi7=5; }
     if (Scen.RazrCar) {
        if (SubID==1) { vs3 = "Наша команда имеет возможность нанять дополнительных инженеров, чтобы улучшить потенциал / уровень будущей техники на "+vi7+" очков по каждому из четырех направлений. Это будет стоит "+vi2+"$.";}
        if (SubID==2) { vs3 = "Наша команда может закупить новый сервер для разработок, получив "+vi7+" очков по каждому из четырех направлений для улучшения будущей техники. Однако это будет стоит "+vi2+"$.";}
        if (SubID==3) { vs3 = "Наша команда может нанять нового высококлассного специалиста, что повысит уровень новых разработок на "+vi7+" очков по каждому из четырех направлений. Цена  найма составит "+vi2+"$.";} 
         Soob.N++; T[N] = vs3; V[N] = 27;
     }
    if (Scen.RazrCar==false) {
    if (SubID==1) { vs3 = "Наша команда может нанять нового тренера, чтобы приведет к улучшению будущей спортивной форму на "+vi7+" очков по каждому из четырех направлений. Стоимость найма составит "+vi2+"$.";}
    if (SubID==2) { vs3 = "Наша команда получила возможность приобрести партию витаминов для спортсменов, что улучшит будущую спортивную форму на "+vi7+" очков по каждому из четырех направлений. Цена покупки составит "+vi2+"$.";}
    if (SubID==3) { vs3 = "Наша команда может отремонтировать свою спортивную площадку, что повысит уровень будущей спортивной формы на "+vi7+" очков по каждому из четырех направлений. За ремонт придется заплатить "+vi2+"$.";}
    Soob.N++; T[N] = vs3; V[N] = 27;
    }
   }
   
   //СИТУАЦИИ - ПЛАН ТРЕНИРОВОК, СКАНДАЛ, СТРОИТЕЛЬСТВО
   if ((C==12) | (C==13)) {
     //План тренировок / внедрение разработки
     if ((TexteID==1) & (SoobTrenPlan==0)) {
     // The plan is offered only while no plan is running. The check comes before the stage advance
     // at the end, so a plan at 11 or 21 blocks the offer in the call that ends it.
     if (Scen.RazrCar) {
    vs3 = "Наши инженеры решают, стоит ли внедрить новую разработку. Если отказаться от внедрения, то спортсмены получат +10% к скорости сейчас, но на следующем этапе потеряют 10% из-за отставания от конкурентов. Если внедрить её сейчас, то они выступят хуже на этом этапе из-за недостаточного тестирования разработки, но затем получат +10%. При поэтапном внедрении скорость будет одинаковой.";
    Soob.N++; T[N] = vs3; V[N] = 28;
     }
     if (Scen.RazrCar==false) {
    if (Scen.Woman==false) {vs3="Настало время выбрать план тренировок. При легких нагрузках спортсмены получат +10% к скорости на ближайшем этапе, но затем будут выглядеть хуже на 10% на следующем этапе. При больших нагрузках они хуже выступят сейчас, но затем получат +10%. При сбалансированном варианте тренировок скорость будет одинаковой.";
    } else {
    vs3="Настало время выбрать план тренировок. При легких нагрузках спортсменки получат +10% к скорости на ближайшем этапе, но затем будут выглядеть хуже на 10% на следующем этапе. При больших нагрузках они хуже выступят сейчас, но затем получат +10%. При сбалансированном варианте тренировок скорость будет одинаковой.";
     }
    Soob.N++; T[N] = vs3; V[N] = 28; 
     }
     }

   //СКАНДАЛ
   if (TexteID==2) {
    // In Answer, kind 29 with an interview moves the mood of one of our pilots, chosen at random,
    // up or down with equal odds. Ignoring the scandal changes nothing.
    int SubT=randGen.nextInt(8)+1; 
    if (SubT==1) {vs3="Разгорелся скандал из-за политической акции, устроенной одним из спортсменов.";}
    if (SubT==2) {vs3="Разгорелся скандал из-за обвинений в употреблении допинга одним из спортсменов.";}
    if (SubT==3) {vs3="Разгорелся скандал из-за сексуальных домогательств, якобы совершенных одним из чиновников лиги.";}
    if (SubT==4) {vs3="Разгорелся скандал из-за обвинений в отмывании денег, в которых якобы замешено руководство лиги.";}
    if (SubT==5) {vs3="Разгорелся скандал из-за якобы подкупленных судей в лиги.";}
    if (SubT==6) {vs3="Разгорелся предвыборный скандал среди кандидатов, борящихся за пост главы нашей спортивной федерации.";}
    if (SubT==7) {vs3="Разгорелся скандал из-за несправедливого распределения денег среди команд.";}
    if (SubT==8) {vs3="Разгорелся скандал из-за новых мер борьбы с коронавирусом.";}
    vs3=vs3+" Дадите ли вы интервью по поводу этой щекотливой ситуации или проигнорируете скандал?";
    Soob.N++; T[N] = vs3; V[N] = 29;  
   }
    
   //ПРЕДЛОЖЕНИЕ УЛУЧШИТЬ ЗДАНИЕ СО СКИДКОЙ
    if ((TexteID==3) & (randGen.nextInt(2)==1)) {
     // U picks one of six buildings. The offer is dropped if that building is already at level 6
     // or an upgrade is in progress. Kind 30+U lets Answer recover the building index. Example: a
     // BuildPrice of 90 gives round(59.94), that is 60.
     U=randGen.nextInt(6); 
     if ((Inf.Lev[U]<6)& (Inf.BProgress[U]<=0)) { 
        double p=Inf.BuildPrice(Inf.Lev[U]) ; 
        int sk=randGen.nextInt(3)+1;
        if (sk==1) {vs3="Наш спонсор предлагает улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня со скидкой за "+((int)(Math.round(p*0.666)))+"$.";}
        if (sk==2) {vs3="Благодаря новой строительной технике мы можем улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня со скидкой всего за "+((int)(Math.round(p*0.666)))+"$.";}
        if (sk==3) {vs3="Спортивные чиновники страны предложили улучшить здание "+Inf.Nam[U]+" до "+(Inf.Lev[U]+1)+"-го уровня по программе государственных субсидий всего за "+((int)(Math.round(p*0.666)))+"$.";}
        Soob.N=Soob.N+1; V[N] = 30+U; T[N] = vs3; 
        }
    }
   }
   
   //Переход плана тренировок к следующей стадии
   if (SoobTrenPlan>0) {
     // The later stages are checked first, so each call moves a plan one step. A plan at 10
     // becomes 11 in this call and 0 in the next, rather than jumping to 0 at once.
     if (SoobTrenPlan==11) {SoobTrenPlan=0;}
     if (SoobTrenPlan==21) {SoobTrenPlan=0;}
     if (SoobTrenPlan==10) {SoobTrenPlan=11;}
     if (SoobTrenPlan==20) {SoobTrenPlan=21;}
   }
   
       // Clearing the bet ends it, so a bet placed through Answer after this call is settled at
       // the start of the next one.
       Stavka=0;
   }

    /**
     * Applies the chosen option to the message at Cur according to its kind in V and appends the
     * outcome to its text. The branches are plain ifs tested in turn, and each one that completes
     * sets V[Cur] to 0, so no later branch matches the same message. Kinds 26, 27 and 30 to 35
     * keep their code when money is short, so the offer stays open. The final mood clamp is
     * skipped by the early returns of kinds 30 to 35.
     */
    public static void Answer(int choice){

        if(V[Cur] == 15) {
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы решили отправить деньги в бюджет команды.";
                // Only the first option adds the money; the second raises both moods instead, and
                // the clamp at the end limits them.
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
                Main.D -= (int)(MyFPay() * 0.3);
            }
            if(choice == 2) {
                if(!Scen.Woman)
                    T[Cur] = T[Cur] + "<br> Вы отказали спортсмену и он ухудшил свое настроение.";
                else
                    T[Cur] = T[Cur] + "<br> Вы отказали спортсменке и она ухудшила свое настроение.";
                // The refusal lowers the mood of the pilot the request came from: the first pilot
                // for kind 16, the second for kind 17.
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
            // The option selects standings place 1 to 4, and Stavka stores that pilot's index for
            // SoobBeforeRace to compare with the winner.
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
            // The stake named in the offer, taken without checking Main.D, as in kinds 16/17.
            if (choice <= 3) Main.D -= (int)(MyFPay() * 0.1);
            if (choice == 4) T[Cur] = T[Cur] + "<br> Вы отказались от ставки.";
            V[Cur] = 0;
        }

        if(V[Cur] == 21) {
            if(choice == 1) {
                T[Cur] = T[Cur] + "<br> Вы согласились на предложение.";
                Main.D += MyFPay();
                DoxodTurn = 5;
                // The cast truncates toward zero, so with MyFPay 105 each repayment is -23.1 cut
                // to -23.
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
                // With MyFPay 105 each return is 26.25 cut to 26.
                DoxodSum =(int)(MyFPay() * 0.25);
            }
            if(choice == 2) {
                T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
            }
            V[Cur] = 0;
        }

        // A refusal closes kinds 26 and 27 at once, while an acceptance may leave them open when
        // money is short.
        if((V[Cur] == 26 | V[Cur] == 27) & choice == 2) {
            T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
            V[Cur] = 0;
        }

        if(((V[Cur] == 27 | V[Cur] == 26) & choice == 1)){
            // This level table repeats the one used for the offers, so the price and gain charged
            // match those shown. Example: last place 4 gives level 2, which costs 30 for 20
            // points. For kind 27 the level becomes 6-2, that is level 4, which costs 9 for 10.
            int teamlvl=0;
            if (Team.LastChamp[Main.YT]==1) teamlvl=1; else teamlvl = 5;
            if(Team.LastChamp[Main.YT] == 2) teamlvl=1;
            if(Team.LastChamp[Main.YT] == 3) teamlvl=2;
            if(Team.LastChamp[Main.YT] == 4) teamlvl=2;
            if(Team.LastChamp[Main.YT] == 5) teamlvl=3;
            if(Team.LastChamp[Main.YT] == 6) teamlvl=3;
            if(Team.LastChamp[Main.YT] == 7) teamlvl=4;
            if(Team.LastChamp[Main.YT] == 8) teamlvl=4;
            // The future-form offer (27) was made from the reversed table, so it is charged by it too.
            if (V[Cur] == 27) teamlvl = 6 - teamlvl;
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

            // The price is a fixed sum per level and is not scaled by MyFPay.
            if(Main.D < PriceLvl // нет нужной суммы денег
            ) T[Cur] = T[Cur] + "<br> К сожалению, денег для этого не хватит.";
            if(Main.D >= PriceLvl)
             {
                Main.D -= PriceLvl;
                T[Cur] = T[Cur] + "<br> Вы приняли предложение.";

                if(V[Cur]==26)   {
                    // Kind 26 raises column 2 of each of the four rows by the gain, capped at 240,
                    // and lifts column 3 to at least column 2.
                    for(int k = 0; k <= 3; k++){
                        Main.Razr[k][2] = Main.Razr[k][2] + deltaRazr;
                        if(Main.Razr[k][2] > 240) Main.Razr[k][2] = 240;
                        if(Main.Razr[k][3] < Main.Razr[k][2]) Main.Razr[k][3] = Main.Razr[k][2];
                    }
                }
                if(V[Cur]==27)  {
                    // Kind 27 raises column 1 when RazrOver is 0, or column 0 when it is 1, and in
                    // that case lifts column 1 to at least column 0. Other RazrOver values leave
                    // the row unchanged, and the cap is 240 in both cases.
                    for(int k = 0; k <= 3; k++){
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
            // Options 1 and 2 start a plan at stage 10 or 20, which SoobBeforeRace advances;
            // option 3 leaves no plan.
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
                // A new unseeded generator picks both the pilot and the direction, each with even
                // odds.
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
            // A refusal closes the offer. An acceptance recomputes the price from the current
            // level of building V[Cur]-30.
            if (choice == 2) {
                T[Cur] = T[Cur] + "<br> Вы отказались от предложения.";
                V[Cur] = 0;
            }
            if (choice == 1) {
                int cost = (int) Math.round(Inf.BuildPrice(Inf.Lev[V[Cur] - 30]) * 0.666);
                // The money check runs before the progress check, so a short balance is reported
                // even when the building is already under way. Both checks return early and leave
                // the offer open.
                if (cost > Main.D) {
                    T[Cur] = T[Cur] + "<br> К сожалению, в команде не хватает средств на постройку.";
                    return;
                }
                if (Inf.BProgress[V[Cur] - 30] > 0 | Inf.Lev[V[Cur] - 30] == 6) {
                    T[Cur] = T[Cur] + "<br> Вы уже начали усовершенствование здания обычным способом.";
                    return;
                }
                Main.D -= cost;
                // Setting the progress to 6 with BUscor 0 starts the upgrade, which the text
                // describes as done in six rounds.
                Inf.BProgress[V[Cur] - 30] = 6;
                Inf.BUscor[V[Cur] - 30] = 0;
                T[Cur] = T[Cur] + "<br> Вы согласились на улучшение. Здание будет модернизировано через 6 этапов.";
                V[Cur] = 0;
            }
        }
        // The moods of our two pilots are kept within -1..1, so repeated answers cannot push them
        // past one step. Other pilots are not clamped here.
        if(Pilot.Mor[Team.P1()] > 1) Pilot.Mor[Team.P1()] = 1;
        if(Pilot.Mor[Team.P1()] < -1) Pilot.Mor[Team.P1()] = -1;
        if(Pilot.Mor[Team.P2()] > 1) Pilot.Mor[Team.P2()] = 1;
        if(Pilot.Mor[Team.P2()] < -1) Pilot.Mor[Team.P2()] = -1;
    }

    /**
     * Half of MyFPay, truncated: 50 when MyFPay is 100.
     */
    public static int PodkupPrice()
    {
        return (int)(MyFPay()*0.5);
    }
    /**
     * Returns the l-th of a sequence of distinct numbers from 1 to 25, drawn from a generator
     * seeded with TrackSeed. The same track always yields the same sequence, and different l
     * values give different numbers. A draw that repeats an earlier number is redrawn until it is
     * new. Example: draws 7, 7, 12 give v[1] 7 and v[2] 12.
     */
    public static int GetDirectorPicNom(int l)
    {
	
	// Slots 1 to 20 hold the sequence, so l must be 1 to 20. For l of 0 the loop does not run and
	// slot 0 returns 0.
	int[] v = new int[21];
	int kol;
	int i,n,j;
	Random rr=new Random(Track.TrackSeed);
	for(i=1;i<=l;i++)
	{
	// Only 25 values exist, so the redraw loop needs fewer than 25 earlier picks to find a new
	// one.
	n=rr.nextInt(25)+1;
	kol=0;
	while(kol==0){
	 kol=1;
	 for(j=1;j<=i-1;j++)
	 if(v[j]==n) kol=0;
	 if(kol==0) n=rr.nextInt(25)+1;	
}
	v[i]=n;
}
	return v[l];
}
    // Wraps pilot and team names found in the text in <b> tags
    public static String SoobProcessing(String s) {
        // Scans the text one character at a time. At each position every pilot name and then every
        // team name is compared, and the last match wins, so a team name beats a pilot name at the
        // same spot. A match of at least 3 characters is wrapped and skipped over; otherwise one
        // character is copied. The strict < means a name must be followed by at least one more
        // character.
        String s2="";
        int i,i1,k;
        i=0;
        while(i<s.length())
        {
            i1=0;
            for(k=1;k<=Pilot.TotalCount;k++)
            {
        if(i+Pilot.Nam[k].length()<s.length())
        if(s.substring(i,i+Pilot.Nam[k].length()).equals(Pilot.Nam[k]))
            
            i1=Pilot.Nam[k].length();
    }
            for(k=1;k<=Team.TotalCount;k++)
            {
        if(i+Team.Nam[k].length()<s.length())
        if(s.substring(i,i+Team.Nam[k].length()).equals(Team.Nam[k]))
            
            i1=Team.Nam[k].length();
    }
	// i moves by i1-1 here and by 1 below, i1 in all. Example: a pilot named Abc in the text "Abc
	// won" gives "<b>Abc</b> won".
	if(i1>=3) {s2=s2+"<b>"+s.substring(i,i+i1)+"</b>";i=i+i1-1;}
        else s2=s2+s.substring(i,i+1);
        i=i+1;
}
	return s2;
}
    /**
     * Picks at most one pilot to injure and writes a message for that pilot. With
     * Scen.SxodNastrConfig 0 or more, before round 18, the candidate is drawn evenly from pilots
     * with a team and CanInj set. With -1, there is a one-in-four chance of picking any pilot with
     * a team. The candidate is injured one time in three unless SpecOsob trait 14 decides
     * otherwise. CanInj is cleared at the end, so it must be set again before the next call.
     */
    public static void AboutInjures() {
        int i, NNInj;

        // Old injury flags are cleared first, so only the pilot chosen in this call carries a flag
        // afterwards.
        for (i = 1; i <= Pilot.TotalCount; i++) {
            if (Pilot.Inj[i] > 0) {
                Pilot.Inj[i] = 0;
            }
        }
        Random rnd = new Random();
        NNInj = 0;
        if ((Scen.SxodNastrConfig >= 0) & (Main.RC < 18)) {
            int candidates = 0;
            for (i = 1; i <= Pilot.TotalCount; i++) {
                if (Pilot.PTeam[i] > 0 & Pilot.CanInj[i]) {
                    candidates = candidates + 1;
                }
            }
            if (candidates > 0) {
                // pick counts down over the candidates in index order, and the candidate where it
                // reaches -1 is chosen. Example: candidates 3, 8 and 15 with pick 1 choose 8.
                int pick = rnd.nextInt(candidates);
                for (i = 1; i <= Pilot.TotalCount; i++) {
                    if (Pilot.PTeam[i] > 0 & Pilot.CanInj[i]) {
                        pick = pick - 1;
                        if (pick == -1) {
                            NNInj = i;
                        }
                    }
                }
            }
        }
        if ((Scen.SxodNastrConfig == -1) & (rnd.nextInt(4) == 1) & (Main.RC < 18)) {
            NNInj = 0;
            // The loop redraws until it hits a pilot with a team, so at least one such pilot must
            // exist among 1 to TotalCount.
            while (NNInj == 0) {
                int candidate = rnd.nextInt(Pilot.TotalCount) + 1;
                if (Pilot.PTeam[candidate] > 0) {
                    NNInj = candidate;
                }
            }
        }
        if (!(NNInj == 0)) {
            boolean injured = rnd.nextInt(3) == 1;
            // Trait 14 in T2 is checked after T1, so a pilot with both set is injured.
            if (SpecOsob.On) {
                if (SpecOsob.T1[NNInj] == 14) {
                    injured = false;
                }
                if (SpecOsob.T2[NNInj] == 14) {
                    injured = true;
                }
            }
            if (injured) {
                Pilot.Inj[NNInj] = 1;
                i = rnd.nextInt(3) + 1;
                String smsstart = "";
                if (Scen.Woman) {
                    // The wording follows the config: 0 or more speaks of the last competition,
                    // and -1 speaks of training.
                    if (Scen.SxodNastrConfig >= 0) {
                        if (i == 1) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получила тяжелую травму на прошедших соревнованиях и была доставлен в больницу. Она будет вынужден пропустить следующий этап.";
                        }
                        if (i == 2) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получила повреждение на прошедшей гонке. Ей предстоит операция, поэтому спортсменка пропустит следующий этап.";
                        }
                        if (i == 3) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " доставлена в госпиталь с переломом. Из-за травмы спортсменка не сможет принять участие в следующем этапе.";
                        }
                    } else {
                        if (i == 1) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получила тяжелую травму на тренировке и была доставлен в больницу. Она будет вынуждена пропустить следующий этап.";
                        }
                        if (i == 2) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получила повреждение на прошедшей гонке. Ей предстоит операция, поэтому спортсменка пропустит следующий этап.";
                        }
                        if (i == 3) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " доставлена в госпиталь с переломом. Из-за травмы спортсменка не сможет принять участие в следующем этапе.";
                        }
                    }
                } else {
                    if (Scen.SxodNastrConfig >= 0) {
                        if (i == 1) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получил тяжелую травму на прошедших соревнованиях и был доставлен в больницу. Он будет вынужден пропустить следующий этап.";
                        }
                        if (i == 2) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получил повреждение на прошедшей гонке. Ему предстоит операция, поэтому спортсмен пропустит следующий этап.";
                        }
                        if (i == 3) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " доставлен в госпиталь с переломом. Из-за травмы спортсмен не сможет принять участие в следующем этапе.";
                        }
                    } else {
                        if (i == 1) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получил тяжелую травму на тренировке и был доставлен в больницу. Он будет вынужден пропустить следующий этап.";
                        }
                        if (i == 2) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " получил повреждение на прошедшей гонке. Ему предстоит операция, поэтому спортсмен пропустит следующий этап.";
                        }
                        if (i == 3) {
                            smsstart = Pilot.Nam[NNInj] + " из команды " + Team.Nam[Pilot.PTeam[NNInj]] + " доставлен в госпиталь с переломом. Из-за травмы спортсмен не сможет принять участие в следующем этапе.";
                        }
                    }
                }
                N = N + 1;
                T[N] = smsstart;
                V[N] = 0;
            }
        }

        for (i = 1; i <= Pilot.TotalCount; i++) {
            Pilot.CanInj[i] = false;
        }
    }
} // end of Soob
