/*
 * Runs a hiring mini-game on a grid: a person catalog is read from a tab-separated raw resource,
 * two market rows of three slots offer cards, and the player places one card per turn for nine
 * turns. All state is held in static fields shared by every method, so the call order matters:
 * LoadDB fills the catalog first, StartLevel is set, and then StartGame resets the board and draws
 * the market. Each move goes through SetCard, which charges the price, applies the card's one-time
 * effect via DoCardAction and then calls NewTurn. After turn 9, NewTurn spends the leftover money
 * on projects and EndGame scores the grid through GetPo and CardPO. SpeedBonus turns that score
 * into a speed multiplier used in a message.
 */
package com.milevan.racemanager;

import android.content.Context;

import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

/**
 * Every member is static and there is no instance state, so one game exists at a time. Arrays
 * sized 91+1 are indexed directly by catalog ID, and arrays sized 10 are indexed by turn 1..9.
 */
public class Person
{
	/**
	 * Catalog arrays are parallel and indexed by the ID in a file line's first field, so IDs must
	 * lie in 0..91. A null name marks an ID with no record, and GetNewMarketID skips such IDs.
	 */
	public static String[] Nam = new String[91+1];
	/**
	 * Up to three specialty codes per ID, filled left to right by LoadDB (1 economist, 2 trainer,
	 * 3 admin, 4 analyst, 5 doctor, 6 worker). A zero means an empty slot. Scoring treats "slot 1
	 * filled, slot 2 zero" as exactly two qualifications and "slot 1 zero" as only one.
	 */
	public static int[][] Typ = new int[91+1][3];
	/**
	 * Base cost that SetCard charges, reduced by GetSkidka and never below zero. Several rules
	 * also count or sum it.
	 */
	public static int[] Price = new int[91+1];
	/**
	 * Splits the catalog between the rows. Slots 1..3 draw only IDs with this flag true, and slots
	 * 4..6 draw only IDs with it false. Many effects also count cards by this flag, excluding
	 * EmptyPerson.
	 */
	public static boolean[] Obr = new boolean[91+1];
	public static boolean[] UpDown = new boolean[91+1];
	/**
	 * Read from field 7. In this class it is only tested (greater than zero) by scoring rule 26,
	 * while actual discounts come from the fixed ID list in GetSkidka.
	 */
	public static int[] Skidka = new int[91+1];
	/**
	 * ImOpis holds field 8 as loaded. POOpis below holds field 9 with its leading number removed
	 * by LoadDB.
	 */
	public static String[] ImOpis = new String[91+1];
	public static String[] POOpis = new String[91+1];
	/**
	 * Multiplier for each card's scoring rule in CardPO. It is parsed from the number at the start
	 * of field 9.
	 */
	public static int[] PO = new int[91+1]; //Победные очки
	/**
	 * Set to true for every ID by StartGame and cleared when an ID is drawn into the market.
	 * Because GetNewMarketID only accepts IDs still true, each ID appears in the market at most
	 * once per game.
	 */
	public static boolean[] Avl = new boolean[91+1];

	/**
	 * Used as the exclusive bound of Random.nextInt, so draws cover IDs 0..90 and ID 91 is never
	 * drawn.
	 */
	public static int Max = 91;
	/**
	 * ID placed when SetCard receives MarketID -1. DoCardAction gives it 5$ and 2 keys, several
	 * count rules exclude it, and rules 59, 68 and 81 count it.
	 */
	public static int EmptyPerson = 90;

	/**
	 * Only indexes 1..6 are used: 1..3 form the first row and 4..6 the second. Index 1 and index 4
	 * are the front of each row, which NewTurn drops when flagged.
	 */
	public static int[] Market = new int[7];
	/**
	 * A true flag makes NewTurn replace that slot. Buying a card, the row shift and some card
	 * effects set it.
	 */
	public static boolean[] Fire = new boolean[7];
	/**
	 * Board coordinates of the card placed on each turn, indexed 1..9. StartGame fills them with
	 * -100, far off any cell, so unplaced turns never count as neighbours and fail the
	 * greater-than-zero filters in the Min and Len methods.
	 */
	public static int[] CoorX = new int[10];
	public static int[] CoorY = new int[10];
	/**
	 * Current turn, 1..9. Loops over 1..Turn also visit the current turn's entry, which is still
	 * Card 0 at -100 until SetCard writes it.
	 */
	public static int Turn;
	/**
	 * Chooses which set of discount cards GetSkidka counts when SetCard prices a card. GenMarket
	 * resets it to false.
	 */
	public static boolean MarketMan;
	/**
	 * Only 1, 2 and 3 set Money and Keys in StartGame; any other value leaves them at their
	 * previous values.
	 */
	public static int StartLevel; //Уровень сложности
	public static int Money; //Сколько денег у игрока
	public static int Keys; //Ключи с победными очками
	public static boolean DoActionThisTurn;
	/**
	 * When false, SpeedBonus always returns 1 and SoobPersonal posts nothing.
	 */
	public static boolean Active;
	public static boolean OnGame;
	public static boolean GameOver;
	/**
	 * Reset to 0 by GenMarket and after every move.
	 */
	public static int Select;

	//Что лежит в данной точке
	public static int[] Card = new int[10];

	//Для подсчета операций
	public static int[] ProjMax = new int[10];
	/**
	 * ProjMax is a per-turn project capacity set by DoCardAction for project cards, and ProjHave
	 * is the amount invested, kept at or below ProjMax by the +2 effects. In CardPO an invested
	 * card scores 2 per unit instead of its own rule.
	 */
	public static int[] ProjHave = new int[10];

	/**
	 * Final score set by EndGame from GetPo. SpeedBonus and ResEffect compare it to MiddleRes.
	 */
	public static int CurrentRes;

	/**
	 * LoadDB must have run before this. Avl is reset before GenMarket because GenMarket marks
	 * every ID it draws as unavailable.
	 */
	public static void StartGame()
	{
		OnGame = true;

		//Заполним весь массив, чтобы не было случайности!
		Arrays.fill(Avl, true);
		// The -100 sentinel keeps unplaced turns out of adjacency checks, and the zeroed Card and
		// project arrays keep them out of scoring and project payouts.
		Arrays.fill(CoorX, -100);
		Arrays.fill(CoorY, -100);
		Arrays.fill(Card, 0);
		Arrays.fill(ProjMax, 0);
		Arrays.fill(ProjHave, 0);

		//Генерируем новый маркет
		GenMarket();

		// Starting money and keys by level. For example, level 2 starts the game with 12$ and 2
		// keys, and keys are added straight into the score by GetPo.
		if(StartLevel==1) {Money = 8; Keys = 1; }
		if(StartLevel==2) {Money = 12; Keys = 2; }
		if(StartLevel==3) {Money = 20; Keys = 4; }
	}

	/**
	 * CurrentRes must be set before the message is built, because every SpeedBonus call below
	 * reads it. The text is written into Soob.T at index Soob.Cur, and Soob.V there is set to 0.
	 */
	public static void EndGame()
	{
		GameOver = true;
		CurrentRes = GetPo();

		Soob.V[Soob.Cur] = 0;

		String Text;

		//Первая часть
		if(SpeedBonus()>=1.1) Text = "Вы провели найм нового персонала. Вам удалось собрать прекрасную команду специалистов, ";
		else Text = "Вы провели найм нового персонала.";

		//Средний
		if(SpeedBonus()<1.1 & SpeedBonus()>=1.03) Text += " Вам удалось собрать хорошую команду специалистов, ";

		//Плохой
		if(SpeedBonus()<1.03 & SpeedBonus()>0.97) Text += " Команда подобралась неплохой, ";

		//Новички
		if(SpeedBonus()<=0.97 & SpeedBonus()>0.9) Text += " Новички оказались не слишком способными, ";

		//Самый слабый результат
		if(SpeedBonus()<=0.9) Text += " Новые кадры оказались крайне слабыми, ";

		// The preceding tiers split the bonus at 1.1, 1.03, 0.97 and 0.9, so exactly one phrase is
		// added. An inactive game has a bonus of 1 and falls into the middle tier.
		Text += "и в итоге скорость спортсменов ";
		// Exact equality with 1 happens when the clamped score equals 75 or Active is false.
		// Example: a score of 95 gives 1 + 0.005×20, about 1.1, and the increase branch prints a
		// figure of about 10%; the cast to int truncates the fraction.
		if(SpeedBonus()==1) Text += " не изменится.";
		if(SpeedBonus()>1) Text += " увеличится на " + (int)(SpeedBonus()*100-100) + "%.";
		if(SpeedBonus()<1) Text += " уменьшится на " + (int)(100-SpeedBonus()*100) + "%.";

		Soob.T[Soob.Cur] = Text;
	}

	/**
	 * Builds a resource name by appending the ID, e.g. 12 gives "personface12". Java string
	 * concatenation turns a null ID into "null".
	 */
	public static String GetFaceImage(Integer id)
	{
		return "personface" + id;
	}

	//На сколько уменьшаем или увеличиваем скорость спортсменов
	public static double SpeedBonus()
	{
		//если не активно, то 100%
		if (Active == false) return 1;

		//Основной % бонуса
		double Bonus = 1;

		//Ограничение снизу
		int Res = CurrentRes;
		// Lower clamp: any score below 45 is treated as 45. For example, 30 becomes 45 and gives 1
		// + 0.005×(−30) = 0.85.
		if(Res<MiddleRes()-30) Res = MiddleRes()-30;

		//Ограничение сверху
		int Res2 = Res;
		// Upper clamp goes into Res2, which otherwise keeps the lower-clamped value. The bonus
		// therefore stays within 0.85..1.15, rising 0.005 per point; 120 becomes 105 and gives
		// 1.15.
		if(Res>MiddleRes()+30) Res2 = MiddleRes()+30;

		//Бонус
		Bonus += 0.005*(Res2-MiddleRes());
		return Bonus;
	}

	/**
	 * Unlike SpeedBonus this is not clamped: 2 per point around 100. For example, 80 gives 110 and
	 * 60 gives 70, and scores below 25 give a negative value.
	 */
	public static int ResEffect()
	{
		return 100 + 2*(CurrentRes - MiddleRes());
	}

	/**
	 * Pivot score at which SpeedBonus is exactly 1 and ResEffect is exactly 100.
	 */
	public static int MiddleRes()
	{
		return 75;
	}

	/**
	 * Posts at most one message per call, either the intro text or a random bonus payment.
	 */
	public static void SoobPersonal()
	{
		if (Active==false) return;

		// When Main.RC leaves remainder 2 modulo 6, the intro message is appended with Soob.V set
		// to 40, and the return skips the bonus branch for this call.
		if(Main.RC%6==2)
		{
			Soob.N++;
			Soob.T[Soob.N] = "Настало время для найма нового персонала. В этой мини-игре Вам предстоит нанять 9 новых сотрудников, расположив их столы в офисе сеткой 3 на 3. Каждый сотрудник имеет свои бонусы при найме и условия для максимальной эффективности. Удачный выбор повысит скорость спортсменов. Решите, сколько денег выделите для найма: чем больше, тем выше будут стартовые условия. Вы можете поручить найм ассистенту и не играть в мини-игру, эффективность его всегда 100%.";
			Soob.V[Soob.N] = 40;
			return;
		}

		Random r = new Random();

		// The first group uses non-short-circuit & so all three parts are evaluated; together they
		// need a 1-in-6 roll, Main.YT at least 1 and an odd Main.RC. The && means Track.TeamPos
		// and Team.Zadan are only called when that group holds, and the payment requires TeamPos
		// greater than Zadan for Main.YT.
		if((r.nextInt(6)==5 & Main.YT>=1 & Main.RC%2==1) && Track.TeamPos(Main.YT) > Team.Zadan(Main.YT,1) )
		{
			// Half of Soob.MyFPay(), truncated toward zero by the cast; for example, 1500 gives
			// 750. The same Pay is both shown in the text and added to Main.D.
			int Pay = (int)(Soob.MyFPay() * 0.5);

			// TextNum is 1..3. The ternary chain carries the matching text forward, so text3
			// always holds exactly one of the three messages.
			int TextNum = r.nextInt(3)+1;

			String text1 = TextNum == 1 ? "Генеральный спонсор решил поддержать нашу команду дополнительной выплатой в размере "+String.valueOf(Pay)+"$ для того, чтобы она сумела выполнить задание на сезон." : "";
			String text2 = TextNum == 2 ? "Спортивная федерация назначила дополнительную премию нашей команде в размере "+String.valueOf(Pay)+"$ для того, чтобы она сумела превзойти кризис и выполнить задание на сезон." : text1;
			String text3 = TextNum == 3 ? "Объединение болельщиков внесло вклад в бюджет нашей команды в размере "+String.valueOf(Pay)+"$ для того, чтобы она сумела подняться выше в командном зачете." : text2;

			//Формируем текст сообщения
			Soob.N++;
			// The message goes at the new Soob.N with Soob.V set to 0.
			Soob.T[Soob.N] = text3;
			Soob.V[Soob.N] = 0;

			//Добавляем денег
			Main.D+=Pay;
		}
	}

	/**
	 * Called by SetCard after each placement. It shifts each row whose front slot is flagged,
	 * refills every flagged slot, and then either advances the turn or finishes the game after
	 * turn 9.
	 */
	public static void NewTurn()
	{
		//Сдвигаем первый ряд маркета
		if(Fire[1])
		{
			// Shift left: the front card is dropped and slot 3 is flagged to refill. Example: row
			// A,B,C where B was bought (Fire[2] true) becomes B,C,C with flags true,false,true, so
			// slots 1 and 3 are refilled and the result is new,C,new.
			Market[1] = Market[2];
			Market[2] = Market[3];

			Fire[1] = Fire[2];
			Fire[2] = Fire[3];
			Fire[3] = true;
		}

		//Сдвигаем второй ряд маркета
		if(Fire[4])
		{
			Market[4] = Market[5];
			Market[5] = Market[6];

			Fire[4] = Fire[5];
			Fire[5] = Fire[6];
			Fire[6] = true;
		}

		// Refills every flagged slot from the matching half of the catalog: row one (i≤3) uses the
		// true flag in Obr, row two the false one.
		for(int i=1; i<=6; i++)
		{
			//Если увольнение, то удаляем и добавляем нового
			if(Fire[i])
			{
				Market[i] = GetNewMarketID(i<=3);
				// Marking the drawn ID unavailable keeps it from appearing again this game, even
				// after it leaves the market.
				Avl[Market[i]] = false;
				Fire[i] = false;
			}

		}
		//Первые места обоих рядов снова помечаем на увольнение
		Fire[4] = true;
		// Re-flagging both front slots makes the next NewTurn shift both rows again, so each row
		// loses its front card every turn unless an effect refreshes it.
		Fire[1] = true;

		DoActionThisTurn = false;

		Select = 0; //Устанавливаем значение по умолчанию

		// Turn stops at 9 because the coordinate and card arrays hold turns 1..9. The ninth call
		// pays out and ends the game instead of advancing.
		if(Turn<9)
		{
			Turn++;
		} 
		else
		{
			//Оплачиваем проекты оставшимися деньгами
			for(int i=1; i<=9; i++)
			{
				// Leftover money fills projects in turn order until it runs out. Example: Money 5,
				// turn 2 needs 3 and turn 5 needs 4, so turn 2 gets 3 and turn 5 gets the
				// remaining 2. Turns with no project have ProjMax 0 and take nothing.
				int Pay = ProjMax[i] - ProjHave[i];
				if(Pay>Money)
					Pay = Money;
				Money -= Pay;
				ProjHave[i] += Pay;
			}


			// EndGame runs after the payout, so the money just invested counts at 2 points per
			// unit in CardPO.
			EndGame();
		}
	}

	//Вручную устанавливаем человека
	public static void SetCard(int X, int Y, int MarketID)
	{
		// MarketID -1 places EmptyPerson, 0 places ID 0, and 1..6 take the card in that market
		// slot.
		int ID;
		if(MarketID == -1) ID = Person.EmptyPerson; else ID = 0;
		if(MarketID>0)
		{
			ID = Market[MarketID];
			// Flagging the bought slot makes NewTurn remove and replace it.
			Fire[MarketID] = true;
		}

		// Placement data is stored at the current turn's index. A card is never moved or removed
		// afterwards.
		CoorX[Turn] = X;
		CoorY[Turn] = Y;
		Card[Turn] = ID;

		// Cleared before DoCardAction so that only a project card's own effect gives this turn a
		// capacity.
		ProjMax[Turn] = 0;
		ProjHave[Turn] = 0;

		//Списываем деньги с учетом скидки
		int RealPay = Price[ID] - GetSkidka(MarketMan);
		// The card is already stored at Card[Turn], so a discount card in GetSkidka's list lowers
		// its own price by 1. The price is floored at 0, e.g. price 3 with discount 5 costs 0.
		// Money is not compared with the price here.
		if(RealPay<0) RealPay = 0;
		Money -= RealPay;

		//Активируем действие карты
		DoCardAction(ID);

		// NewTurn must come after DoCardAction, because effects that set Fire flags rely on
		// NewTurn to refill those slots in the same move.
		NewTurn();
	}


	//Просто узнать, что находится в данной ячейке (если ничего, то возвращаем 0)
	public static int CardOnXY(int X, int Y)
	{
		// Linear scan returning the first turn placed at that cell. Unplaced turns sit at -100 and
		// never match; 0 is also returned when nothing is found.
		for(int i=1; i<=Turn; i++)
		{
			if(CoorX[i] == X & CoorY[i] == Y) return Card[i];
		}
		return 0;
	}

	//Вот то же самое, что сверху, но возвращаем номер хода
	public static int CardOnXYTurn(int X, int Y)
	{
		// Same scan, but returns the turn index, for use with the per-turn arrays; 0 means no card
		// there.
		for(int i=1; i<=Turn; i++)
		{
			if(CoorX[i] == X & CoorY[i] == Y) return i;
		}
		return 0;
	}


	//Проверяем, можно ли ставить сюда
	public static boolean EmptyPlaceAvl(int X, int Y)
	{
		//ПЕРВОЕ ПРАВИЛО - НА ПЕРВОМ ХОДУ МОЖНО СТАВИТЬ В 3,3 (СЕРЕДИНА)
		if(Turn==1 & X==3 & Y==3) return true;

		//ВТОРОЕ ПРАВИЛО - НЕЛЬЗЯ СТАВИТЬ, ЕСЛИ РЯДОМ НЕТ ДРУГИХ ПЕРСОНАЖЕЙ
		for(int i=1; i<=Turn; i++)
		{
			// Passes when any placed card is at Manhattan distance 0 or 1, i.e. the same cell or
			// an orthogonal neighbour. Unplaced turns at -100 are far away, so on turn 1 only the
			// centre (3,3) passes. Occupancy of the target cell is not checked here.
			if(Math.abs(CoorX[i] - X) + Math.abs(CoorY[i] - Y) <= 1) return true;
		}
		return false;
	}

	//Возвращает размеры получившейся таблицы. Они определяются исходя из того, в какие места раскидали
	//людей

	public static int LenX()
	{
		// Width of the bounding box of placed cards. min starts at 5 and only positive coordinates
		// lower it, and -100 never raises max, so the current unplaced turn is ignored. Example:
		// cards at X 2,3,4 give 4−2+1 = 3; a single card at (3,3) on turn 2 gives 1.
		if(Turn==1) return 0;

		int min = 5;
		int max = 1;
		for(int i=1; i<=Turn; i++)
		{
			if(CoorX[i]<min & CoorX[i]>0) min = CoorX[i];
			if(CoorX[i]>max) max = CoorX[i];
		}

		return max-min+1;
	}

	public static int LenY()
	{
		// Height of the bounding box, computed like LenX on Y. Turn 1 returns 0 because no card is
		// placed yet.
		if(Turn==1) return 0;

		int min = 5;
		int max = 1;
		for(int i=1; i<=Turn; i++)
		{
			if(CoorY[i]<min & CoorY[i]>0) min = CoorY[i];
			if(CoorY[i]>max) max = CoorY[i];
		}

		return max-min+1;
	}

	public static int MinX()
	{
		// Leftmost occupied column, taken from the same scan as LenX. Example: cards at X 4,2,3
		// give 2. A value of 3 is returned before any placement, matching the required first cell.
		if(Turn==1) return 3; //ЕСЛИ ТЕКУЩИЙ ХОД 1, ТО ВОЗВРАЩАЕМ 3

		int min = 5;
		int max = 1;
		for(int i=1; i<=Turn; i++)
		{
			if(CoorX[i]<min & CoorX[i]>0) min = CoorX[i];
			if(CoorX[i]>max) max = CoorX[i];
		}

		return min;
	}

	public static int MinY()
	{
		// Topmost occupied row, mirroring MinX on Y; 3 is returned on turn 1.
		if(Turn==1) return 3; //ЕСЛИ ТЕКУЩИЙ ХОД 1, ТО ВОЗВРАЩАЕМ 3

		int min = 5;
		int max = 1;
		for(int i=1; i<=Turn; i++)
		{
			if(CoorY[i]<min & CoorY[i]>0) min = CoorY[i];
			if(CoorY[i]>max) max = CoorY[i];
		}

		return min;
	}





	//Генерация нового маркета
	public static void GenMarket()
	{
		// Resets the turn to 1 and fills all six slots. Fire[1] is left true so the first NewTurn
		// shifts row one, while row two shifts on that call only if slot 4 was bought.
		DoActionThisTurn = false;
		Turn = 1;
		
		for(int i=1; i<=6; i++)
		{
			Market[i] = GetNewMarketID(i<=3);
			Avl[Market[i]] = false;
			Fire[i] = false;
		}
		
		MarketMan = false;
		Fire[1] = true;
	    Select = 0;
		GameOver = false;
	}

	//Получение номера в базе человека-маркета
	public static int GetNewMarketID(boolean PoloviniyZP)
	{
		// Rejection sampling: a random ID is retried until it is still available, has an Obr flag
		// matching PoloviniyZP, and has a loaded name. If no ID in 0..90 meets all three, the loop
		// never ends, so the catalog must hold enough cards of each kind for a whole game.
		Random r = new Random();
		int A = 0;
		boolean Result = false;
		while (Result == false)
		{
			A = r.nextInt(Max);
			Result = Avl[A];

			// The first match must have Obr true and the second must have it false, which keeps
			// the two rows' pools disjoint.
			if(PoloviniyZP == true & Obr[A] == false) Result = false;
			if(PoloviniyZP == false & Obr[A] == true) Result = false;
			if(Nam[A] == null) Result = false;
		}
		return A;
	}	
	
	//Поля строки разделены табуляцией: 1 номер, 2 имя, 3 специальности через запятую, 4 цена,
	//5 UpDown, 6 Obr, 7 скидка, 8 описание, 9 ПО и его описание
	public static void LoadDB(Context context)
	{	
		// Reads the raw personal resource line by line. Lines shorter than 10 characters or with a
		// non-numeric first field, such as a header, are skipped. Later lines with the same ID
		// overwrite earlier ones.
		String line;
	    Scanner sc = new Scanner(context.getResources().openRawResource(R.raw.personal));
	    while (sc.hasNext()) {
	        line = sc.nextLine();
	        
	    	if(line.length()<10) continue;
	    	if(isNumeric(GetZn(line,1))==false) continue; //Проверка того, что первое поле - число
	        
	         // The ID indexes every catalog array directly, so it must be within 0..91.
	         int Id = Integer.parseInt(GetZn(line,1));
	         Nam[Id] = GetZn(line,2);
	         // The trailing comma makes the last specialty end like the others. Example: "Тренер,
	         // Врач" becomes "Тренер, Врач,", giving Typ codes 2 then 5.
	         String Typs = GetZn(line,3) + ","; //Для правильной обработки
	         
	         //Введем типы и квалификации
	         int Start=0;
	         int TypNum = 0; //Текущий индекс в массиве данных
	         for(int i=0; i<Typs.length(); i++)
	         {
	        	 if(Typs.charAt(i)==',')
	        	 {
	        		 String Current = Typs.substring(Start,i);
	        		 
	        		 if(Current.equals("Эконом")) Typ[Id][TypNum] = 1;
	        		 if(Current.equals("Тренер")) Typ[Id][TypNum] = 2;
	        		 if(Current.equals("Админ")) Typ[Id][TypNum] = 3;
	        		 if(Current.equals("Анал")) Typ[Id][TypNum] = 4;
	        		 if(Current.equals("Врач")) Typ[Id][TypNum] = 5;
	        		 if(Current.equals("Раб")) Typ[Id][TypNum] = 6;	 
	        		 
	        		 // Start moves two characters past the comma, skipping the comma and exactly
	        		 // one space, so items must be separated by ", ". An unknown word leaves its
	        		 // slot 0 but still uses up a slot index.
	        		 Start = i+2;
	        		 TypNum++;
	        	 }
	         }
	         
	         // Price and Skidka are parsed as plain integers, and a non-integer value throws
	         // NumberFormatException and stops the load. Flags are true only for the exact text
	         // "1".
	         Price[Id] = Integer.parseInt(GetZn(line,4));
	         if(GetZn(line,5).equals("1")) UpDown[Id] = true;
	         else UpDown[Id] = false;
	         if(GetZn(line,6).equals("1")) Obr[Id] = true;
	         else Obr[Id] = false;
	         Skidka[Id] = Integer.parseInt(GetZn(line,7));
	         ImOpis[Id] = GetZn(line,8);
	         // Field 9 begins with the point value and a space: "2 текст" sets PO to 2 and keeps
	         // "текст". If there is no space, PO is left unchanged and the whole text is kept.
	         POOpis[Id] = GetZn(line,9);
	         
	         //Записываем ПО из описания
	         for(int i=0; i<POOpis[Id].length(); i++)
	        	 if(POOpis[Id].substring(i, i+1).equals(" "))
	    	     {
					        //Установка значения ПО
					        PO[Id] = Integer.parseInt(POOpis[Id].substring(0,i));
					        
	        			    //Убираем число из описания
	        		        POOpis[Id] = POOpis[Id].substring(i+1);
					        
					        // Only the first space splits the text; any later spaces remain part
					        // of the description.
					        break;
		    	 }
	    } 
	    // Closes the Scanner and with it the resource stream.
	    sc.close();
	    
		/*
	 	//Типы сотрудников
	    1 = Эконом
	    2 = Тренер
	    3 = Админ
	    4 = Аналитик
	    5 = Врач
	    6 = Рабочий
	    */		
	    }
	
    //Возвращает N-е поле строки, разделенной табуляцией
    public static String GetZn(String Str, int N)
    {
	   	 // The appended tab terminates the last field like every other one. N is 1-based: with
	   	 // "5\tИван\tТренер", N=2 gives "Иван". If the line has fewer than N fields, the empty Res
	   	 // is returned.
	   	 String Str1 = Str+"\t";
	   	 
	     int CurToken = 0;
	     String Res = "";
	     int Start=0; //Начало следующего поля
	     for(int i=0; i<=Str1.length()-1; i++)
	     {  
	    	  if(Str1.charAt(i)=='\t')
	    	  {
	    		  CurToken++;
	    		  if(CurToken==N)
	    		  {
	    			  Res = Str1.substring(Start,i);
	    			  break;
	    		  }
	    		  
	    		  Start=i+1;
	    	  }
	     }
	    
	     return Res;
    }

    public static boolean isNumeric(String str)
    {
      // Accepts anything Double.parseDouble parses; a null or malformed string returns false.
      if (str == null) return false;
    	try {
    	     Double.parseDouble(str);
    	  }
    	  catch(NumberFormatException nfe)
    	  {
    	    return false;
    	  }
      return true;
    }
    
    
    //Получение скидки в магазине
    public static int GetSkidka(boolean Stroitel)
    {
    	// Each placed card on the fixed list lowers the price by 1. IDs 13, 26, 41, 45 and 89
    	// count in both modes, while the others count only for one value of Stroitel. Example: a
    	// board with 13 and 20 gives 2 when Stroitel is true and 1 when it is false.
    	int Result = 0;

		for(int i=1; i<=Turn; i++)
    	{
    		int Current = Card[i];
    		if(Current==13) Result++;
    		if(Current==19 & !Stroitel) Result++;
    		if(Current==20 & Stroitel) Result++;
    		if(Current==23 & Stroitel) Result++;
    		if(Current==24 & Stroitel) Result++;
    		if(Current==25 & Stroitel) Result++;
    		if(Current==26) Result++;
    		if(Current==27 & !Stroitel) Result++;
    		if(Current==33 & !Stroitel) Result++;
    		if(Current==41) Result++;
    		if(Current==45) Result++;
    		if(Current==49 & !Stroitel) Result++;
    		if(Current==51 & Stroitel) Result++;
    		if(Current==70 & !Stroitel) Result++;
			if(Current==78 & Stroitel) Result++;
    		if(Current==89) Result++;
    	}
    	return Result;
    }

    //Получение количества полученных победных очков
    public static int GetPo()
    {
        // Score equals the keys plus each placed card's points. EndGame calls it at turn 9, when
        // all nine cards are placed.
        int Res = Keys;

        for(int i=1; i<=Turn; i++)
        {
            Res+=CardPO(i);
        }
        return Res;
    }


    //Победные очки, которые приносит карта, поставленная на ходу Turn1
    public static int CardPO(int Turn1)
    {
        // Position and ID of the card being scored, read from the per-turn arrays. Each branch
        // below scores relative to this card's own row or column.
        int X = CoorX[Turn1];
        int Y = CoorY[Turn1];
        int CardID = Card[Turn1];

        //Если в данной карте есть вложения в проект
        if(ProjHave[Turn1] >0)
        {
            // A card with any investment scores 2 per invested unit instead of its own rule.
            // Example: 3 units give 6 points, even if its rule would give more.
            return ProjHave[Turn1] * 2;
        }
        else
        {
            //Очки за большее из количеств экономистов и тренеров
            if(CardID == 1)
            {
                // Specialty codes are counted across the whole board, so a person holding both
                // codes adds to both counts.
                int Treners = 0;
                int Econom = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 1) Econom++;
                        if (Type == 2) Treners++;
                    }
                }

                //Выбираем большее из значений
                int LargerValue = Treners;
                // Example: 2 trainers and 3 economists give 3 × PO.
                if(Econom >= LargerValue) LargerValue = Econom;

                return PO[CardID]*LargerValue;
            }

            //Очки за комплекты эконом/админ/аналитик
            if(CardID == 12)
            {
                int Econom = 0;
                int Admins = 0;
                int Anals = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 1) Econom++;
                        if (Type == 3) Admins++;
                        if (Type == 4) Anals++;
                    }
                }

                //Выбираем одно из значений (минимальное)
                int SmallerValue = Math.min(Math.min(Econom, Admins), Math.min(Admins, Anals));
                // The nested min repeats Admins but still equals the smallest of the three counts.
                // Example: 2 economists, 3 admins and 1 analyst give 1 set.
                return PO[CardID] * SmallerValue;
            }

            //Очки за комплекты тренер/врач/рабочий
            if(CardID == 35)
            {
                int Treners = 0;
                int Vrachs = 0;
                int Rabs = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 2) Treners++;
                        if (Type == 5) Vrachs++;
                        if (Type == 6) Rabs++;
                    }
                }

                //Выбираем одно из значений (минимальное)
                int SmallerValue = Math.min(Math.min(Treners, Vrachs), Math.min(Vrachs, Rabs));
                // Same set rule for trainers, doctors and workers. Card 63 below scores the
                // identical set.
                return PO[CardID] * SmallerValue;

            }

            //Очки за большее из количеств админов и врачей
            if(CardID == 37)
            {
                int LargerValue = 0; //Текущее значение
                int Admins = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 3) Admins++;
                        if (Type == 5) LargerValue++;
                    }
                }

                // LargerValue holds the doctor count until it is replaced by the admin count when
                // that is not smaller. Example: 2 admins and 3 doctors keep 3.
                if(LargerValue<=Admins) LargerValue=Admins;

                return PO[CardID]*LargerValue;
            }



            //Очки за большее из количеств аналитиков и рабочих
            if(CardID == 43)
            {
                int LargerValue = 0; //Текущее значение
                int Rabs = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 4) LargerValue++;
                        if (Type == 6) Rabs++;
                    }
                }

                // Same pattern: the analyst count is replaced by the worker count when that is not
                // smaller.
                if(LargerValue<=Rabs) LargerValue=Rabs;

                return PO[CardID]*LargerValue;
            }


            //Очки за комплекты врач/рабочий/тренер
            if(CardID == 63)
            {
                int Vrachs = 0;
                int Rabs = 0;
                int Treners = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int CurrentCard = Card[i];
                    for(int j=0; j<=2; j++) {
                        int Type = Typ[CurrentCard][j];
                        if (Type == 5) Vrachs++;
                        if (Type == 6) Rabs++;
                        if (Type == 2) Treners++;
                    }
                }

                // Same minimum-of-three rule as card 35, using the same three codes.
                int SmallerValue = Math.min(Math.min(Vrachs, Rabs), Math.min(Rabs, Treners));
                return PO[CardID] * SmallerValue;
            }


            //Очки за каждого сотрудника с ценой 4
            if(CardID == 3)
            {
                int Result = 0;
                for(int j=1; j<=Turn; j++)
                {
                    // Prices are compared for every turn entry, including empty places, and the
                    // price of exactly 4 must match.
                    if(Price[Card[j]] ==4) Result++;
                }

                return PO[CardID] * Result;
            }

            //Очки за каждого сотрудника с ценой 5 и более
            if(CardID == 18)
            {
                int Result = 0;
                for(int j=1; j<=Turn; j++)
                {
                    // Counts every turn entry whose price is 5 or more, including EmptyPerson if
                    // its price qualifies.
                    if(Price[Card[j]]>=5) Result++;
                }

                return PO[CardID] * Result;
            }

            //Очки за каждого бесплатного сотрудника, кроме пустых мест
            if(CardID == 68)
            {
                int Result = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    // Unset entries (ID 0) are skipped, and EmptyPerson is excluded next, so only
                    // hired cards with price 0 count.
                    if(Current<=0) continue;

                    //И цена должна быть нулевой
                    if(Price[Current]==0 & Current!=EmptyPerson) Result++;
                }
                return PO[CardID] * Result;
            }


            //1 очко за каждого тренера в той же строке
            if(CardID == 4)
            {
                // Row rules only look at cards with the same Y, including the scored card itself,
                // and skip unset entries. Cards 4, 11, 21, 24, 42, 53 and 77 differ only in the
                // code they count.
                int Treners = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 2) Treners++;
                    }
                }

                return PO[CardID] * Treners;
            }


            //1 очко за каждого админа в той же строке
            if(CardID == 11)
            {
                int Admins = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 3) Admins++;
                    }
                }

                return PO[CardID] * Admins;
            }


            //1 очко за каждого аналитика в той же строке
            if(CardID == 21)
            {
                int Anals = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 4) Anals++;
                    }
                }

                return PO[CardID] * Anals;
            }


            //1 очко за каждого админа в той же строке
            if(CardID == 24)
            {
                int Admins = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 3) Admins++;
                    }
                }

                return PO[CardID] * Admins;
            }



            //1 очко за каждого экономиста в той же строке
            if(CardID == 42)
            {
                int Economs = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 1) Economs++;
                    }
                }

                return PO[CardID] * Economs;
            }



            //1 очко за каждого врача в той же строке
            if(CardID == 53)
            {
                int Vrachs = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 5) Vrachs++;
                    }
                }

                return PO[CardID] * Vrachs;
            }


            //1 очко за каждого рабочего в той же строке
            if(CardID == 77)
            {
                int Rabs = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorY[i] == Y)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 6) Rabs++;
                    }
                }

                return PO[CardID] * Rabs;
            }



            //1 очко за каждого тренера в столбике
            if(CardID == 8)
            {
                // Column rules mirror the row rules on X. Cards 8, 15, 25, 39, 49, 55 and 64 each
                // count one specialty code in the scored card's column.
                int Treners = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 2) Treners++;
                    }
                }

                return PO[CardID] * Treners;
            }


            //1 очко за каждого админа в столбике
            if(CardID == 15)
            {
                int Admins = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 3) Admins++;
                    }
                }

                return PO[CardID] * Admins;
            }



            //1 очко за каждого аналитика в столбике
            if(CardID == 25)
            {
                int Anals = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 4) Anals++;
                    }
                }

                return PO[CardID] * Anals;
            }



            //1 очко за каждого админа в столбике
            if(CardID == 39)
            {
                int Admins = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current <=0) continue;

                    for(int j=0; j<=2; j++) {
                        int Type = Typ[Current][j];
                        if (Type == 3) Admins++;
                    }
                }

                return PO[CardID] * Admins;
            }


            //1 очко за каждого экономиста в столбике
            if(CardID == 49)
            {
                int Econ = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current<=0) continue;

                    for(int j=0; j<=2; j++)
                    {
                        int Type = Typ[Current][j];
                        if(Type ==1) Econ++;
                    }
                }

                return PO[CardID] * Econ;
            }


            //1 очко за каждого врача в столбике
            if(CardID == 55)
            {
                int Vrach = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current<=0) continue;

                    for(int j=0; j<=2; j++)
                    {
                        int Type = Typ[Current][j];
                        if(Type ==5) Vrach++;
                    }
                }

                return PO[CardID] * Vrach;
            }



            //1 очко за каждого рабочего в столбике
            if(CardID == 64)
            {
                int Raby = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(!(CoorX[i] == X)) continue;

                    int Current = Card[i];
                    if(Current<=0) continue;

                    for(int j=0; j<=2; j++)
                    {
                        int Type = Typ[Current][j];
                        if(Type ==6) Raby++;
                    }
                }

                return PO[CardID] * Raby;
            }





            //Очки, если нет ни одного экономиста
            if(CardID == 5)
            {
                // The no-economist bonus is checked over the whole board. When an economist
                // exists, no value is returned here and the method falls through to the final
                // return 0; the other "none of a type" cards below work the same way.
                int Econom = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 1) Econom++;
                    }
                }
                if (Econom == 0) return PO[CardID];
            }

            //Очки, если нет ни одного аналитика
            if(CardID == 13)
            {
                int Analitik = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 4) Analitik++;
                    }
                }
                if (Analitik == 0) return PO[CardID];
            }


            //Очки, если нет ни одного врача
            if(CardID == 51)
            {
                int Vrach = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 5) Vrach++;
                    }
                }
                if (Vrach == 0) return PO[CardID];
            }


            //Очки, если нет ни одного аналитика
            if(CardID == 57)
            {
                int Anal = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 4) Anal++;
                    }
                }
                if (Anal == 0) return PO[CardID];
            }


            //Очки, если нет ни одного админа
            if(CardID == 61)
            {
                int Admin = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 3) Admin++;
                    }
                }
                if (Admin == 0) return PO[CardID];
            }


            //Очки, если нет ни одного тренера
            if(CardID == 73)
            {
                int Trener = 0;

                for(int PersonID=1; PersonID<=Turn; PersonID++)
                {
                    int Current = Card[PersonID];
                    for(int i=0; i<=2; i++)
                    {
                        int Type = Typ[Current][i];
                        if(Type == 2) Trener++;
                    }
                }
                if (Trener == 0) return PO[CardID];
            }


            //Очки за каждого сотрудника без Obr
            if((CardID==7 | CardID == 56 | CardID == 74))
            {
                // Counts hired cards without the Obr flag. Unset entries and EmptyPerson are not
                // counted.
                int NoObrCount = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Current<=0) continue;

                    if(!Obr[Current] & !(Current==EmptyPerson)) NoObrCount++;
                }

                return NoObrCount*PO[CardID];
            }

            //Очки за каждые 3 сотрудника без Obr
            if(CardID == 76)
            {
                int NoObrCount = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Current<=0) continue;

                    if(!Obr[Current] & !(Current==EmptyPerson)) NoObrCount++;
                }

                // Whole groups of three only. Example: 7 such cards give floor(7/3) = 2 times PO.
                return (int)Math.floor((double)NoObrCount/3)*PO[CardID];
            }


            //Очки за каждого сотрудника с Obr
            if(CardID == 31 | CardID == 50)
            {
                // Counts cards with Obr true, excluding unset entries and EmptyPerson.
                int ObrCount = 0;

                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];

                    if(Current<=0) continue;

                    if(Obr[Current]==true & !(Current==EmptyPerson)) ObrCount++;
                }

                return PO[CardID]*ObrCount;

            }


            //Очки, если ниже нет ни одной карты
            if(CardID == 6 | CardID == 75)
            {
                // Below means a larger Y. Unplaced turns at -100 are never below, so they need no
                // filter here.
                int Downs = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(CoorY[i]<=Y) continue;

                    //Те, что ниже
                    Downs++;
                }

                if(Downs==0) return PO[CardID];
            }


            //Очки, если выше нет ни одной карты
            if(CardID == 9 | CardID == 16 | CardID == 30)
            {
                int Ups = 0;

                for(int i=1; i<=Turn; i++)
                {
                    // Above means a smaller Y. The greater-than-zero test excludes unplaced turns
                    // at -100, which would otherwise always count as above.
                    if(CoorY[i]<=0 | CoorY[i]>=Y) continue;

                    //Те, что выше
                    Ups++;
                }

                if (Ups == 0) return PO[CardID];
            }



            //Очки за каждую квалификацию нужного типа в той же строке или столбике
            if(CardID == 17 | CardID == 32 | CardID == 34 | CardID == 41 | CardID == 45 | CardID == 62 | CardID == 69)
            {
                // Maps each card to the code it counts. Cards 17 and 34 both count admins. Because
                // the test is row OR column, the scored card itself is counted only once.
                int Type = 0;
                if(CardID == 17) Type = 3;
                if(CardID == 32) Type = 4;
                if(CardID == 34) Type = 3;
                if(CardID == 41) Type = 5;
                if(CardID == 45) Type = 1;
                if(CardID == 62) Type = 6;
                if(CardID == 69) Type = 2;

                int Result = 0;

                //Пробежимся по координатам
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if((CoorX[i] == X | CoorY[i] == Y))
                    {
                        for(int PI=0; PI<=2; PI++)
                            if(Typ[Current][PI] == Type) Result++;
                    }
                }

                return PO[CardID]*Result;
            }



            // Scores the sum of all investments on the board. This branch is reached only when
            // this card's own ProjHave is 0.
            if(CardID == 2) //Очки за все вложения в проекты
            {
                int Result = 0;

                for(int i=1; i<=Turn; i++)
                {
                    Result += ProjHave[i];
                }

                return PO[CardID]*Result;
            }



            if(CardID == 20) //Очки, если левее нет ни одной карты
            {
                int Lefts = 0;

                for(int i=1; i<=Turn; i++)
                {
                    // Left means a smaller X. The greater-than-zero test drops unplaced turns at
                    // -100.
                    if(CoorX[i]<=0 | CoorX[i]>=X) continue;

                    //Те, что левее
                    Lefts++;
                }

                if (Lefts == 0) return PO[CardID];
            }

            //Очки, если правее нет ни одной карты
            if(CardID == 33 | CardID == 67)
            {
                int Rights = 0;

                for(int i=1; i<=Turn; i++)
                {
                    // Right means a larger X; -100 can never exceed X, so unplaced turns are
                    // ignored without a filter.
                    if(CoorX[i] > X) Rights++;
                }

                if (Rights == 0) return PO[CardID];
            }


            //Очки, если заняты больше двух соседних клеток
            if(CardID == 71 | CardID == 78)
            {
                // Each flag records one occupied orthogonal neighbour. At least 3 of the 4 must be
                // occupied, so edge cards with only 2 neighbours never score.
                int RightFlag = 0;
                int LeftFlag = 0;
                int UpFlag = 0;
                int DownFlag = 0;

                for(int i=1; i<=Turn; i++)
                {
                    //Справа
                    if(CoorX[i] == (X+1) & CoorY[i] == Y) RightFlag = 1;

                    //Слева
                    if(CoorX[i] == (X-1) & CoorY[i] == Y) LeftFlag = 1;

                    //Вниз
                    if(CoorY[i] == (Y+1) & CoorX[i] == X) DownFlag = 1;

                    //Вверх
                    if(CoorX[i] == X & CoorY[i] == (Y-1)) UpFlag = 1;
                }

                if ((RightFlag + LeftFlag + UpFlag + DownFlag) > 2)
                {
                    return PO[CardID];
                }
            }


            //Очки за каждый ключ
            if(CardID == 66 | CardID == 36)
            {
                // Uses Keys at the time of scoring, i.e. after all one-time key gains.
                return PO[CardID]*Keys;
            }


            //Очки за каждый отсутствующий тип сотрудников
            if(CardID == 10)
            {
                // For each code 1..6, the code counts as missing when no placed card has it.
                // Example: a board with only codes 1, 2 and 3 gives 3×PO.
                int Result = 0;

                //Типы сотрудников
                for(int TypeI = 1; TypeI<=6; TypeI++)
                {
                    int Count = 0;

                    //Считаем всех с текущими типами (экономистов, тренеров т.д.)
                    for(int PersonI = 1; PersonI<=Turn; PersonI++)
                    {
                        int Current = Card[PersonI];

                        for(int i=0; i<=2; i++)
                            if(Typ[Current][i] == TypeI) Count++;
                    }
                    if(Count == 0) Result++;
                }
                return Result * PO[CardID];
            }

            if(CardID == 19) //Очки за каждый имеющийся тип сотрудников
            {
                // Opposite of card 10: counts the distinct codes present on the board, at most 6.
                int Result = 0;

                //Типы сотрудников
                for(int TypeI = 1; TypeI<=6; TypeI++)
                {
                    int Count = 0;

                    //Считаем всех с текущими типами (экономистов, тренеров т.д.)
                    for(int PersonI = 1; PersonI<=Turn; PersonI++)
                    {
                        int Current = Card[PersonI];

                        for(int i=0; i<=2; i++)
                            if(Typ[Current][i] == TypeI) Count++;
                    }
                    if(Count>0) Result++;
                }
                return Result * PO[CardID];
            }

            if(CardID == 23 | CardID == 27) //1 очко за каждую квалификацию в строке
            {
                // Distinct codes present in the scored card's row, at most 6 however many people
                // share a code.
                int Result = 0;

                //Типы сотрудников
                for(int TypeI = 1; TypeI<=6; TypeI++)
                {
                    int Count = 0;

                    for(int PersonI = 1; PersonI<=Turn; PersonI++)
                    {
                        //Если не в этой строке, то переходим к следующему
                        if(!(CoorY[PersonI] == Y)) continue;

                        int Current = Card[PersonI];

                        for(int i=0; i<=2; i++)
                            if(Typ[Current][i] == TypeI) Count++;
                    }
                    if(Count>0) Result++;
                }
                return Result * PO[CardID];
            }

            if(CardID == 38 | CardID == 65) //1 очко за каждую квалификацию в колонке
            {
                // Distinct codes present in the scored card's column.
                int Result = 0;

                //Типы сотрудников
                for(int TypeI = 1; TypeI<=6; TypeI++)
                {
                    int Count = 0;

                    for(int PersonI = 1; PersonI<=Turn; PersonI++)
                    {
                        //Если не в этом столбике, то переходим к следующему
                        if(!(CoorX[PersonI] == X)) continue;

                        int Current = Card[PersonI];

                        for(int i=0; i<=2; i++)
                            if(Typ[Current][i] == TypeI) Count++;
                    }

                    if(Count>0) Result++;
                }
                return Result * PO[CardID];
            }

            if(CardID == 26) //1 очко за каждого сотрудника со скидкой
            {
                // Counts cards whose loaded Skidka field is positive, regardless of GetSkidka's
                // list.
                int Result = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Skidka[Current] >0)
                    {
                        Result++;
                    }
                }
                return Result*PO[CardID];

            }


            if(CardID == 29) //Очки за каждую пару сотрудников с Obr и без
            {
                // Both counts skip EmptyPerson and unset entries. The result is the number of
                // complete with/without pairs.
                int ObrCount = 0;
                int NoObrCount = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Obr[Current] & !(Current==EmptyPerson) & Current>0) ObrCount++;
                    if(!Obr[Current] & !(Current==EmptyPerson) & Current>0)NoObrCount++;
                }

                //Выбираем меньшее из двух
                int SmallValue = ObrCount;
                // Example: 4 with Obr and 2 without give 2 pairs.
                if(NoObrCount<SmallValue) SmallValue = NoObrCount;

                return SmallValue*PO[CardID];
            }

            if(CardID == 46) //Очки за каждого сотрудника ровно с двумя квалификациями
            {
                // Exactly two qualifications means slot 1 is filled and slot 2 is empty, which
                // relies on LoadDB filling slots from index 0.
                int Vseh = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Current<=0) continue;

                    if(Typ[Current][1]>0 & Typ[Current][2]==0) Vseh++;
                }

                return Vseh*PO[CardID];

            }


            if(CardID == 54) //Очки, если заняты клетки слева и справа
            {
                // Both horizontal neighbours must be occupied; a card in an edge column can only
                // score if cells exist on both sides.
                int LeftFlag = 0;
                int RightFlag = 0;

                for(int i=1; i<=Turn; i++)
                {
                    //Слева
                    if(CoorY[i] == Y & CoorX[i] == X-1) LeftFlag = 1;

                    //Справа
                    if(CoorY[i] == Y & CoorX[i] == X+1) RightFlag = 1;
                }

                if(LeftFlag>0 & RightFlag>0)
                {
                    return PO[CardID];
                }


            }


            //Очки, если заняты клетки сверху и снизу
            if(CardID == 58)
            {
                // Both vertical neighbours must be occupied, otherwise 0 is returned directly.
                int Verh = 0;
                int Niz = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(CoorX[i] == X & CoorY[i] == (Y-1)) Verh = 1;
                    if(CoorX[i] == X & CoorY[i] == (Y+1)) Niz = 1;
                }

                //Если все ок, то очки выдаем
                if(Verh>0 & Niz>0) return PO[CardID];
                else return 0;
            }



            if(CardID == 59) //Очки за каждое пустое место
            {
                // Counts EmptyPerson placements; each one adds PO points.
                int EmptyCells = 0;
                for(int i=1; i<=Turn; i++)
                {
                    int Current = Card[i];
                    if(Current == Person.EmptyPerson) EmptyCells++;
                }

                return PO[CardID]*EmptyCells;
            }


            if(CardID == 79 | CardID == 80) //Очки за сумму цен сотрудников в столбике
            {
                // Sums the prices of every card in the scored card's column, its own included, and
                // multiplies by PO.
                int Expirience = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(CoorX[i]!=X) continue;

                    //Текущий сотрудник
                    int Current = Card[i];
                    if(Current<=0) continue;

                    Expirience += Price[Current];
                }

                return Expirience*PO[CardID];
            }


            // Scores only when the board has no EmptyPerson placement.
            if(CardID == 81)
            {
                int EmptyCells = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(Card[i] == EmptyPerson) EmptyCells++;
                }

                if(EmptyCells == 0) return PO[CardID];
                else return 0;
            }

            if(CardID == 82)
            {
                // Scores only when no turn has any investment. This card's own ProjHave is already
                // 0, since reaching here requires it.
                int Invested = 0;

                for(int i=1; i<=Turn; i++)
                {
                    if(ProjHave[i]>0) Invested++;
                }

                if(Invested == 0) return PO[CardID];
                else return 0;
            }

            if(CardID == 83)
            {
				// Both discount modes must count zero, i.e. no card from GetSkidka's list is on
				// the board.
				if(GetSkidka(true)+GetSkidka(false) == 0) return PO[CardID];
                else return 0;
            }


            if(CardID == 84)
            {
                // Money is checked at scoring time, after the end-of-game project payout has spent
                // what it could.
                if(Money>=5) return PO[CardID];
            }


            //Очки, если в строке есть нужная специальность
            if(CardID>=85 & CardID<=89)
            {
                // Maps each card to the code it needs in its row; one matching code anywhere in
                // the row is enough, and further matches add nothing.
                int Special = -1;
                if(CardID==85) Special=5;
                if(CardID==86) Special=4;
                if(CardID==87) Special=6;
                if(CardID==88) Special=2;
                if(CardID==89) Special=3;

                //Идем по горизонтали, ищем нужную специальность
                int Count = 0;
                for(int i=1; i<=Turn; i++)
                {
                    if(CoorY[i] == Y)
                    {
                        int Current = Card[i];
                        for(int q=0; q<=2; q++)
                        {
                            if(Typ[Current][q] == Special)  Count++;
                        }
                    }
                }

                if(Count>0) return PO[CardID];
            }

            //Если ничего не подошло, то возвращаем 0
            return 0;
        }


    }



    //Разовое действие карты при ее установке
    // Runs after SetCard stores the card at Card[Turn] and before NewTurn. Counting loops
    // over 1..Turn therefore include the new card, and Fire flags set here (cards 6, 28,
    // 50, 79, 80) are refilled in the same turn.
    public static void DoCardAction(int CardID)
    {
        //Пустое место: 5$ и 2 ключа
        if(CardID == Person.EmptyPerson)
        {
            // Each EmptyPerson placement adds 5$ and 2 keys, which GetPo later counts as 2 points.
            Money+=5;
	    	Keys+=2;
        }

        //Вместимость проектов
        if(CardID == 14) {ProjMax[Turn] = 3; }
        // Capacity goes to the current turn, which SetCard cleared just before. These assignments
        // come before the +2 effects below, so cards 22, 40, 52 and 72 also put 2 into their own
        // new project.
        if(CardID == 22) {ProjMax[Turn] = 5; }
        if(CardID == 28) {ProjMax[Turn] = 8; }
        if(CardID == 40) {ProjMax[Turn] = 4; }
        if(CardID == 44) {ProjMax[Turn] = 4; }
        if(CardID == 47) {ProjMax[Turn] = 4; }
        if(CardID == 48) {ProjMax[Turn] = 7; }
        if(CardID == 52) {ProjMax[Turn] = 5; }
        if(CardID == 60) {ProjMax[Turn] = 5; }
        if(CardID == 70) {ProjMax[Turn] = 5; }
        if(CardID == 72) {ProjMax[Turn] = 9; }
       
        // Counting loops include the card just placed, since it is already at Card[Turn]. A person
        // with both economist and trainer codes gives 2$.
        if(CardID == 1) { for(int i=1; i<=Turn; i++) { int Cur = Card[i]; for(int j=0; j<=2; j++) {int Type = Typ[Cur][j];  if(Type ==1) Money++; if(Type ==2) Money++;   }}} //1$ за эконома и тренера
        // Adds 2 to every project and caps it at capacity. Example: capacity 5 holding 4 becomes
        // 5; turns without a project have capacity 0 and stay 0.
        if(CardID == 2) { for(int i=1; i<=Turn; i++) { ProjHave[i] = ProjHave[i] + 2; if(ProjHave[i] >ProjMax[i]) {ProjHave[i] =ProjMax[i] ;} } } //+2 во все проекты
        if(CardID == 3) { for(int i=1; i<=Turn; i++) { if(Price[Card[i]] ==4) Keys++; } } //1 ключ за сотрудника с ценой 4
        if(CardID == 4) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]] & !(Card[i]==EmptyPerson) & Card[i]>0) Keys++; } } //1 ключ за сотрудника с Obr
        // Pays more the earlier it is placed: on turn 3 it gives 9−3 = 6$, and on turn 9 nothing.
        if(CardID == 5) { Money = Money + (9-Turn); }
        // Flags all six slots. NewTurn then shifts both rows (fronts are flagged) and refills
        // every slot, so the whole market changes.
        if(CardID == 6) { Money+=4; for(int i=1; i<=6; i++) {Fire[i] = true; } } //4$ и обновление всего маркета
        if(CardID == 7) { for(int i=1; i<=Turn; i++) { if(Typ[Card[i]][1]==0 & !(Card[i]==EmptyPerson) & Card[i]>0 ) Money++; } } //1$ за сотрудника с одной квалификацией
        if(CardID == 8) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]] & !(Card[i]==EmptyPerson) & Card[i]>0) Money++; } } //1$ за сотрудника с Obr
        if(CardID == 9) { Keys+=4; }
        if(CardID == 10) { Keys+=2; Money++; }
        if(CardID == 11) { for(int i=1; i<=Turn; i++) { int Cur = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Cur][j]; if(Type ==3) Money++; } } } //1$ за админа
        if(CardID == 12) { for(int i=1; i<=Turn; i++) { int Cur = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Cur][j]; if(Type ==3) Keys++; } } } //1 ключ за админа
        // Completely fills up to two unfilled projects, in turn order. This card's own capacity of
        // 3 is already set, so its own project can be one of the two.
        if(CardID == 14) { int S = 0; for(int i=1; i<=Turn; i++) { if(ProjHave[i] <ProjMax[i] & S<2) {S++; ProjHave[i] = ProjMax[i]; }} } //Заполняем до 2 проектов
        // Takes 1$ only when money is positive, so it never makes Money negative.
        if(CardID == 15) { if(Money>0) { Money--; } } //Если есть 1$, плати его
        if(CardID == 16) { Keys+=2; }
        if(CardID == 17) { for(int i=1; i<=Turn; i++) { int Cur = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Cur][j]; if(Type ==3) Money+=2; } } } //2$ за каждого админа
        if(CardID == 18) { if(Money>0) { Money--; } } //Если есть 1$, плати его
        // Adds 2$ for each of codes 1..6 present on the board, at most 12$.
        if(CardID == 21) { for(int TypeI=1; TypeI<=6; TypeI++) { int Bol = 0; for(int PersonI = 1; PersonI<=Turn; PersonI++) { int Cur = Card[PersonI]; for(int i=0; i<=2; i++) { if(Typ[Cur][i] == TypeI) Bol=1; } } if(Bol>0) Money = Money+2; } } //2$ за каждый имеющийся тип
        if(CardID == 22) { for(int i=1; i<=Turn; i++) { ProjHave[i] = ProjHave[i] + 2; if(ProjHave[i] >ProjMax[i]) {ProjHave[i] =ProjMax[i] ;}} } //+2 во все проекты
        // Flags the whole second row, so NewTurn shifts it and refills all three slots.
        if(CardID == 28) { Keys++; Fire[4] = true; Fire[5]=true; Fire[6]=true; } //Ключ и обновление второго ряда маркета
        if(CardID == 29) { Keys+=2; }
        // Gives one key per card with exactly two qualifications, using the same slot test as
        // scoring rule 46.
        if(CardID == 30) { for(int i=1; i<=Turn; i++) { if(Typ[Card[i]][1]>0 & Typ[Card[i]][2]==0) Keys++; } } //Ключ за сотрудника ровно с двумя квалификациями
        if(CardID == 31) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==4) Keys++; } } } //Ключ за аналитика
        if(CardID == 32) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==2) Money++; } } } //1$ за тренера
        if(CardID == 34) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]] & !(Card[i]==EmptyPerson) & Card[i]>0) Keys++; } } //Ключ за сотрудника с Obr
        if(CardID == 35) { for(int TypeI=1; TypeI<=6; TypeI++)  { int Bol = 0; for(int PersonI = 1; PersonI<=Turn; PersonI++) { int Current = Card[PersonI]; for(int i=0; i<=2; i++) { if(Typ[Current][i] == TypeI) Bol=1; }} if(Bol>0) Keys++; } } //Ключ за каждый имеющийся тип
        if(CardID == 36) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==5) Keys++; } } } //Ключ за врача
        if(CardID == 37) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==3) Money = Money+1; if(Type ==5) Money = Money+1;  }}} //1$ за каждого админа и врача
        if(CardID == 38) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==5) Keys++; } } } //Ключ за врача
        // Gives a key and takes 1$ only if some money remains.
        if(CardID == 39) { Keys++; if(Money>0) { Money--; } } //Ключ. Если есть 1$, плати его
        if(CardID == 40) { for(int i=1; i<=Turn; i++) { ProjHave[i] = ProjHave[i] + 2; if(ProjHave[i] >ProjMax[i]) {ProjHave[i] =ProjMax[i] ;} } } //+2 во все проекты
        if(CardID == 42) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==1) Money++; } } } //1$ за эконома
        if(CardID == 43) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==6 | Type ==4) Money++; }}} //1$ за рабочего и аналитика
        if(CardID == 44) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==5) Money++; }} } //1$ за врача
        if(CardID == 46) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==3) Money++; }} } //1$ за админа
        // Gives one key per turn that has a project, including this card's own project, because
        // its capacity was set above.
        if(CardID == 47) { for(int i=1; i<=Turn; i++) { if(ProjMax[i] >0) Keys++; }   } //Ключ за каждый проект
        if(CardID == 48) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++){ int Type = Typ[Current][j]; if(Type ==2) Keys++; }} } //Ключ за тренера
        if(CardID == 50) { Money+=5; for(int i=1; i<=3; i++) {Fire[i] = true; } } //5$ и обновление первого ряда маркета
        if(CardID == 52) { for(int i=1; i<=Turn; i++) { ProjHave[i] = ProjHave[i] + 2; if(ProjHave[i] >ProjMax[i]) {ProjHave[i] =ProjMax[i] ;} } } //+2 во все проекты
        if(CardID == 53) { Keys+=2; }
        if(CardID == 54) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==4) Money++; if(Type ==5) Keys++; }} } //1$ за аналитика, ключ за врача
        if(CardID == 55) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==1) Money++; }} } //1$ за эконома
        if(CardID == 56) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==4) Money++; }} } //1$ за аналитика
        if(CardID == 57) { Keys+=2; }
        if(CardID == 58) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==1) Money+=2; } } } //2$ за эконома
        // Bol starts at 1 and drops to 0 when any card has the code, so only missing codes give a
        // key.
        if(CardID == 59) { for(int TypeI = 1; TypeI<=6; TypeI++) { int Bol = 1; for(int PersonI = 1; PersonI<=Turn; PersonI++) { int Cur = Card[PersonI]; for(int i=0; i<=2; i++) { if(Typ[Cur][i] == TypeI) Bol=0; }} if(Bol>0) Keys++; } } //Ключ за каждый отсутствующий тип
        if(CardID == 60) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]]==false & !(Card[i]==EmptyPerson) & Card[i]>0) Money++; } } //1$ за сотрудника без Obr
        if(CardID == 61) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]]==false & !(Card[i]==EmptyPerson) & Card[i]>0) Keys++; } } //Ключ за сотрудника без Obr
        if(CardID == 62) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==2) Keys++; } } } //Ключ за тренера
        if(CardID == 63) { for(int TypeI=1; TypeI<=6; TypeI++) { int Bol = 0; for(int PersonI = 1; PersonI<=Turn; PersonI++) { int Cur = Card[PersonI]; for(int i=0; i<=2; i++) { if(Typ[Cur][i] == TypeI) Bol=1; } } if(Bol>0) Money++; } } //1$ за каждый имеющийся тип
        if(CardID == 64) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==3) Keys++; }} } //Ключ за админа
        if(CardID == 65) { for(int i=1; i<=Turn; i++) { if(Obr[Card[i]]==false & !(Card[i]==EmptyPerson) & Card[i]>0) Money++; } } //1$ за сотрудника без Obr
        if(CardID == 66) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++) { int Type = Typ[Current][j]; if(Type ==1) Keys++; } } } //Ключ за эконома
        if(CardID == 67) { for(int i=1; i<=Turn; i++) { if(Card[i]>0) Money++; } } //1$ за каждую занятую клетку
        if(CardID == 68) { for(int i=1; i<=Turn; i++) { if(Card[i]==EmptyPerson) Money+=3; } } //3$ за каждое пустое место
        if(CardID == 69) { for(int i=1; i<=Turn; i++) { if(Card[i]>0 & !(Card[i]==EmptyPerson)) Money++; } } //1$ за каждого сотрудника
        // Loops over every turn: a key for each hired card without Obr, plus 1$ for each worker
        // code.
        if(CardID == 71) { for(int i=1; i<=Turn; i++) { if(!Obr[Card[i]] & !(Card[i]==EmptyPerson) & Card[i]>0) Keys++; int Current = Card[i]; for(int j=0; j<=2; j++) {int Type = Typ[Current][j]; if(Type ==6) Money++; }}} //1$ за рабочего, ключ за сотрудника без Obr
        if(CardID == 72) { for(int i=1; i<=Turn; i++) { ProjHave[i] = ProjHave[i] + 2; if(ProjHave[i] >ProjMax[i]) {ProjHave[i] =ProjMax[i] ;} } } //+2 во все проекты
        if(CardID == 73) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++){int Type = Typ[Current][j]; if(Type ==6) Money++; if(Type ==2) Keys++; }} } //1$ за рабочего, ключ за тренера
        if(CardID == 74) { for(int i=1; i<=Turn; i++) { if(Card[i]>0 & Typ[Card[i]][1]==0 & !(Card[i]==EmptyPerson)) Keys++; } } //Ключ за сотрудника с одной квалификацией
        if(CardID == 75) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++){int Type = Typ[Current][j]; if(Type ==6) Keys++; }} } //Ключ за рабочего
        if(CardID == 76) { for(int i=1; i<=Turn; i++) { if(Card[i]>0 & Obr[Card[i]] & !(Card[i]==EmptyPerson)) Keys++; } } //Ключ за сотрудника с Obr
        // Same turn-based payout as card 5: 9 − Turn dollars.
        if(CardID == 77) { Money = Money + (9-Turn); }

        // Flags all six slots, as card 6 does but without the money.
        if(CardID == 79 | CardID == 80) { Fire[1] = true; Fire[2] = true; Fire[3] = true; Fire[4] = true; Fire[5] = true; Fire[6] = true; } //Обновление всего маркета
        // Each card in 81..88 pays for one code: 81 workers, 82 admins, 83 economists, 84
        // trainers, 85 doctors, 86 analysts at 2$ each, while 87 gives 2 keys per doctor and 88
        // gives 2 keys per economist.
        if(CardID >=81 & CardID<=88) { for(int i=1; i<=Turn; i++) { int Current = Card[i]; for(int j=0; j<=2; j++){int Type = Typ[Current][j]; if(Type ==6 & CardID==81) Money = Money + 2;
            if(Type ==3 & CardID==82) Money = Money + 2;
            if(Type ==1 & CardID==83) Money = Money + 2;
            if(Type ==2 & CardID==84) Money = Money + 2;
            if(Type ==5 & CardID==85) Money = Money + 2;
            if(Type ==4 & CardID==86) Money = Money + 2;
            if(Type ==5 & CardID==87) Keys = Keys + 2;
            if(Type ==1 & CardID==88) Keys = Keys + 2; }} }
    }
}
