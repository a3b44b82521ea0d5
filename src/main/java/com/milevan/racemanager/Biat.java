/*
 * Runs the shooting range: a pilot takes a free range slot, fires five shots one call at a time,
 * serves penalty steps for misses and then leaves. SRPilot maps slots to pilots, and SR holds each
 * slot's five shot states plus an extra-shot counter. PilotStartShooting fills a slot, and
 * repeated MakeShoot calls advance it until MakeShoot calls PilotFinishShooting. Each shot's
 * outcome comes from ShootSuccess, which compares a pilot-scaled random roll with Wind from
 * WindInit.
 */
package com.milevan.racemanager;

import java.util.Random;

public class Biat {
    public static boolean SMSuccess;
    public static int SMType;
    public static int SMDirection;

    /**
     * Pilot number in each range slot, with 0 meaning free; only indices below SRLen are scanned.
     */
    public static int[] SRPilot = new int[21];
    /**
     * Per slot, entries 0..4 hold shot states (0 unshot, 1 hit, 2 miss, 4 miss after its first
     * penalty step, 3 settled miss), and entry 5 counts extra shots in competition type 45.
     */
    public static int[][] SR = new int[21][6];

    public static int SRStart;
    public static int SRLen;


   /**
    * Shooting visits per pilot; NeedShoot compares this with PLap, so a pilot on laps 1 to
    * TotalLap-1 is sent to the range once per lap.
    */
   public static int[] PilotShootKol = new int[61];
    public static int[] BrokenStick = new int[61];


    /**
     * True when coordinate N is among the SRLen positions from SRStart; e.g. SRStart 100 and SRLen
     * 5 give 100..104.
     */
    public static boolean IsSR(int N){
        return(N>=SRStart)&(N<=SRStart+SRLen-1);
    }

    public static boolean NeedShoot(int N){
        return(Track.PLap[N]>=1)&(Track.PLap[N]<Track.TotalLap)&(PilotShootKol[N]<Track.PLap[N]);
    }

    /**
     * Counts unshot entries in the pilot's slot, or returns 0 if he holds none; the next two
     * methods count pending misses (2 or 4) and states 1 or 3 the same way.
     */
    public static int OstVystrel(int N){
        int k,i,I;
        k=SRNomByPilot(N);
        if (k>=0) {
            I = 0;
            for (i = 0; i <= 4; i++) if (SR[k][i] == 0) I++;
            return I;
        }else return 0;
    }

    public static int OstShtrafKrug(int N){
        int k,i,I;
        k=SRNomByPilot(N);
        if (k>=0) {
            I = 0;
            for (i = 0; i <= 4; i++) if ((SR[k][i]==2)|(SR[k][i]==4)) I++;
            return I;
        }else return 0;
    }

    public static int OstProshelMish(int N){
        int k,i,I;
        k=SRNomByPilot(N);
        if (k>=0) {
            I = 0;
            for (i = 0; i <= 4; i++) if ((SR[k][i]==1)|(SR[k][i]==3)) I++;
            return I;
        }else return 0;
    }


    public static int[] SRPrev = new int[5];

    /**
     * Returns a free slot or -1: with Vsya 0 the ascending loop keeps the last match, so the
     * highest free slot wins, and otherwise the lowest.
     */
    public static int EmptySR(int Vsya)
    {
        int i;
        int I = -1;
        if (Vsya==0) { for(i=0;i<= SRLen-1;i++) if (SRPilot[i]==0) I = i; }
        else for(i=SRLen-1;i>=0;i--) if (SRPilot[i]==0) I = i;
        return I;
    }

    /**
     * Keeps the last matching slot, and returns -1 when the pilot is not on the range.
     */
    public static int SRNomByPilot(int P)
    {
        int i;
        int I = -1;
        for(i=0;i<= SRLen-1;i++) if (SRPilot[i]==P) {
            I = i;
        }
        return I;
    }

    /**
     * A free slot must exist; clearing all six entries also resets the extra-shot counter.
     */
    public static void PilotStartShooting(int N)
    {
        PilotShootKol[N]++;
        int I = EmptySR(0);
        Track.PCoor[N] = SRStart+I;
        SRPilot[I] = N;
        for(int i =0;i<=5;i++) SR[I][i] = 0;
    }

    public static void PilotFinishShooting(int N)
    {
        SRPilot[SRNomByPilot(N)]=0;
        // One position past the range, so IsSR becomes false for this pilot.
        Track.PCoor[N] = SRStart+SRLen;
    }


    /**
     * Advances the slot one step per call: the lowest unshot entry, then up to three re-shots of
     * misses in type 45, then two calls per miss, then leaving. SMType is 1..5 for a shot, 6..10
     * for a first penalty step and 11..15 for a second.
     */
    public static void MakeShoot(int N)
    {
        int i,j;
        boolean br = true;
        int k = SRNomByPilot(N);
        for(j =0;j<=4;j++) SRPrev[j] = SR[k][j];
        j = -1;
        for(i = 4;i>=0;i--) if (SR[k][i]==0) j = i;
        if ((Track.SorevnType[Main.RC]==45)&(j==-1)){
            // The counter is checked before it grows, so 0, 1 and 2 allow three re-shots; with no
            // misses j stays -1 and the counter is unchanged.
            if (SR[k][5]>=3) br = false;
            if (br) {
                for (i = 4; i >= 0; i--) if (SR[k][i]==2) j = i;
                if (j >= 0) SR[k][5]++;
            }
        }
        if (j>-1){
            SMSuccess = ShootSuccess(N);
            SMType = j+1;
           int dirNom = new Random().nextInt(2);

            if (dirNom==0) SMDirection = 1;
            else SMDirection = -1;
            if (SMSuccess)  SR[k][j] = 1;
            else SR[k][j] = 2;
            // In type 42 a miss is settled at once, and 4 is added to QTim of Track.CurPil, so it
            // skips the penalty steps.
            if (Track.SorevnType[Main.RC]==42)if (!(SMSuccess)){
                SR[k][j] = 3;
                Track.QTim[Track.CurPil] += 4;
            }
        }

        if (j==-1)  {
            // A 4 is sought first, so each miss is finished before the next starts; e.g. misses in
            // entries 1 and 3 give SMType 7, 12, 9, 14.
            for(i = 4;i>=0;i--) if (SR[k][i]==4) j = i;
            if (j==-1) for(i = 4;i>=0;i--) if (SR[k][i]==2) j = i;
            if (j==-1) {PilotFinishShooting(N); return;}
            else
            {
                if (SR[k][j]==2) SMType = j+6;
                else SMType = j+11;
                if (SR[k][j]==2) SR[k][j] = 4;
                else SR[k][j] = 3;
            }

        }
    }


    /**
     * The roll in [0,100) is scaled by 1.00 to 1.48 for Xar[N][2] values 1..7, and by 1.15 or
     * 1/1.15 for each type-13 setting of value 1 or 3. E.g. with Wind 29 and Xar 7, a hit needs a
     * roll of about 19.6 or more, roughly 80%.
     */
    public static boolean ShootSuccess(int N)
    {
        double R = new Random().nextDouble()*100;
        if (Pilot.Xar[N][2]==1) R = R*1;
        if (Pilot.Xar[N][2]==2) R = R*1.05;
        if (Pilot.Xar[N][2]==3) R = R*1.11;
        if (Pilot.Xar[N][2]==4) R = R*1.18;
        if (Pilot.Xar[N][2]==5) R = R*1.26;
        if (Pilot.Xar[N][2]==6) R = R*1.36;
        if (Pilot.Xar[N][2]==7) R = R*1.48;
        int i;

        for(i =1;i<=6;i++) if (Nastr.Typ[i]==13){
            if (Nastr.Val[N][i]==1) R = R*1.15;
            if (Nastr.Val[N][i]==3) R = R/1.15;
        }

        return(R>=Wind );
    }


    public static int Wind;
    public static void WindInit()
    {
        int N = new Random().nextInt(10);
        N = N+1;
        String S = "";
        // N of 1..10 gives Wind 5, 11, ... 59; the queued message (V 0) tells the player the
        // conditions, from calm to hurricane.
        Wind = (N-1)*6+5;
        if (N==1)S = "Тренер по стрелковой подготовке информирует, что на стадионе перед гонкой  полный штиль. Риск ошибок на стрельбе минимален.";
        else S = "Тренер по стрелковой подготовке информирует, что на стадионе перед гонкой ";
        if (N==2) S = S + " штиль. Ожидается, что спортсмены должны стрелять без промахов.";
        if (N==3) S = S + " легкий ветерок. Проблем с точностью стрельбы не ожидается.";
        if (N==4) S = S + " небольшой ветер. Он не должен сильно мешать спортсменам в стрельбе.";
        if (N==5) S = S + " немного ветрено. Риск ошибок на стрельбе чуть ниже обычного.";
        if (N==6) S = S + " ветрено. Риск ошибок на стрельбе чуть больше обычного.";
        if (N==7) S = S + " сильный ветер. Спортсмены будут промахиваться на стрельбе чаще обычного.";
        if (N==8) S = S + " очень сильный ветер. Спортсмены будут часто мазать.";
        if (N==9) S = S + " ураган. Спортсмены будут очень часто мазать.";
        if (N==10) S = S + " его сдуло с ног. Гонка превращается в лотерею.";

        Soob.N++;
        Soob.T[Soob.N] = S;
        Soob.V[Soob.N] = 0;
    }


    /**
     * Stores 6 by default, 11 for a type-3 setting of value 1 and 3 for value 3; a later matching
     * setting overrides an earlier one.
     */
    public static void Make_BrokenStick(int N){
        int I = 5;
        int i;
        for(i=1;i<=6;i++) if (Nastr.Typ[i]==3){
            if (Nastr.Val[N][i]==1) I = 10;
            if (Nastr.Val[N][i]==3) I = 2;
        }
        BrokenStick[N] = I+1;
    }

}
