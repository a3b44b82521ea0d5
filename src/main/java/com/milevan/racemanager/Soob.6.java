package com.milevan.racemanager;

import java.util.Random;

public class Soob {
    public static int N;
    public static String[] T = new String[100];
    public static int[] V = new int[100];

    /**
     * Half of MyFPay(), truncated: 1001 gives 500.
     */
    public static int PodkupPrice()
    {
        int p;
        p=(int)(MyFPay()*0.5);
        return p;
    }
    /**
     * Returns the l-th of l distinct numbers from 1 to 25, drawn from a generator seeded by
     * Track.TrackSeed. So one seed and l always give the same number, and different l in 1..20
     * give different numbers. l must not exceed 20, the last index of v; l of 0 returns 0.
     */
    public static int GetDirectorPicNom(int l)
    {
	
	int[] v = new int[21];
	int kol;
	int i,n,j;
	java.util.Random rr=new java.util.Random(Track.TrackSeed);
	for(i=1;i<=l;i++)
	{
	n=rr.nextInt(25)+1;
	kol=0;
	// Redraws until n differs from all earlier picks; with at most 20 picks out of 25 values this
	// always ends.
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
        String s2="";
        int i,i1,k;
        i=0;
        while(i<s.length())
        {
            i1=0;
            for(k=1;k<=Pilot.TotalCount;k++)
            {
        // A name only matches when at least one more character follows it, so a name at the very
        // end of s stays plain.
        if(i+Pilot.Nam[k].length()+1<s.length())
        if(s.substring(i,i+Pilot.Nam[k].length()).equals(Pilot.Nam[k]))
            
            i1=Pilot.Nam[k].length();
    }
            // Team names are checked after pilot names, so the last matching name wins, not the
            // longest one.
            for(k=1;k<=Team.TotalCount;k++)
            {
        if(i+Team.Nam[k].length()+1<s.length())
        if(s.substring(i,i+Team.Nam[k].length()).equals(Team.Nam[k]))
            
            i1=Team.Nam[k].length();
    }
	// Matches shorter than 3 characters are copied as-is; i+i1-1 plus the step below moves i just
	// past the name.
	if(i1>=3) {s2=s2+"<b>"+s.substring(i,i+i1)+"</b>";i=i+i1-1;}
        else s2=s2+s.substring(i,i+1);
        i=i+1;
}
	return s2;
}
    public static void AboutInjures() {
        int i, NNInj;

        // Earlier injuries are cleared first, so an injury lasts only until the next call.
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
                // pick counts down over eligible pilots and reaches -1 exactly once; with 3
                // candidates and pick 1, the second is chosen.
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
            // Needs TotalCount above 0 and at least one pilot with PTeam above 0, otherwise
            // nextInt throws or the loop never ends.
            while (NNInj == 0) {
                int candidate = rnd.nextInt(Pilot.TotalCount) + 1;
                if (Pilot.PTeam[candidate] > 0) {
                    NNInj = candidate;
                }
            }
        }
        if (!(NNInj == 0)) {
            // The base chance is 1 in 3. T2 is checked after T1, so 14 in T2 wins when both hold
            // 14.
            boolean injured = rnd.nextInt(3) == 1;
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
                // T and V are filled from index 1, so at most 99 messages fit.
                N = N + 1;
                T[N] = smsstart;
                V[N] = 0;
            }
        }

        // Each pilot must be flagged in CanInj again before the first branch can pick them on the
        // next call.
        for (i = 1; i <= Pilot.TotalCount; i++) {
            Pilot.CanInj[i] = false;
        }
    }
}
