package com.milevan.racemanager;

public class Soob {

// **********    Сообщения    **************
public static int N;
/**
 * Messages are stored from index 1, because N is incremented before each write, so slot 0 stays
 * unused and at most 99 messages fit.
 */
public static String[] T=new String[100];
public static int[] V=new int[100];

/**
 * Кол-во очков, набранных в этой очереди спонсорской гонки
 */
public static int SponVip;
/**
 * Кол-во этапов с последнй спонсорской гонки
 */
public static int SponTurn;
// SponZad>0 - набрать очки, SponZad<0 - попасть в TOP-(-SponZad)
public static int SponZad;
public static int SponPay;

public static void SponAfterRace() {
	int n;
	int i;
	int zad;
	int y1m=0;
	String s;
SponTurn++;
// Results count only in the first three rounds after a contract; from round 4 a new sponsor is
// offered instead.
if (SponTurn<=3)
  {
n=0;
if (Scen.EstafetMode==1)
  {
  // In relay mode the last qualifying pilot overwrites n, so only one position is scored per race.
  for (i=1; i<=60; i++)
    if (Track.PA[i] & Hist.RacePos[i]>0 & Hist.RacePos[i]<=Team.Count & Pilot.PTeam[i]==Main.YT)
      n=Hist.RacePos[i];
  if (n>0 & SponZad>0)
    SponVip=SponVip+Scen.ScPlace[n];
  }
else
  {
// Поул-позиция
  if (Scen.Leag("F2") & Pilot.PTeam[Hist.PolePos[Main.RC-1]]==Main.YT)
    SponVip=SponVip+4;
  // This bonus is not exclusive with the F2 one, so an F2 pole adds 4+3=7.
  if (Pilot.PTeam[Hist.PolePos[Main.RC-1]]==Main.YT)
    SponVip=SponVip+3;
  n=Hist.RacePos[Team.P1()];
  if (n>0)
    {
    if (SponZad>0)
      SponVip=SponVip+Scen.ScPlace[n];
    // For TOP tasks SponVip counts finishes; with SponZad=-5, finishing 3rd adds 1, and two such
    // finishes meet the task.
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

s="";
if (SponTurn==1)
  {
  if (SponZad>0 & SponVip>=SponZad)
    s="Команда сразу же выполнила задание спонсора, набрав "+SponVip+" очк.. (требовалось "+SponZad+" очк.). Через 2 этапа она получит призовые от спонсора.";
  if (SponZad<0 & SponVip>=2)
    s="Команда сразу же выполнила задание спонсора, поскольку оба спортсмена попали в TOP-"+(-SponZad)+". Через 2 этапа она получит призовые от спонсора.";
  }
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
  // Payment happens only on round 3, once per contract.
  if (SponZad>0 & SponVip>=SponZad)
    Main.D=Main.D+SponPay;
  if (SponZad<0 & SponVip>=2)
    Main.D=Main.D+SponPay;
  }
if (!s.equals(""))
  {
N++;
  T[N]=s;
  V[N]=0;
  }
// /////////  New Sponsor
if (SponTurn>=4)
  {
  // The window is clamped so four offers fit; with Count=10 and Zadan returning 9, y1m=8 becomes
  // 7, giving 7..10.
  y1m=Team.Zadan(Main.YT,1)-1;
  if (y1m<0)
    y1m=0;
  if (y1m>Team.Count-3)
    y1m=Team.Count-3;
  s="Вы должны выбрать, с каким из спонсоров заключить соглашение:<br>";
  for (n=y1m; n<=y1m+3; n++)
    {
zad=SponZadanForPos(n);
    if (zad>0)
      s=s+"* "+SponName(n)+" - набрать "+zad+" очк. за 3 этапа ("+SponZadanPay(n+1-y1m)+"$)<br>";
    if (zad<0)
      s=s+"* "+SponName(n)+" - два раза за 3 этапа попасть в TOP-"+(-zad)+" ("+SponZadanPay(n-y1m+1)+"$)<br>";
    }
N++;
  T[N]=s;
  // The sponsor choice is stored with V=5; plain messages use 0.
  V[N]=5;
SponPay=0;
  }
}
} // end of Soob
