package com.milevan.racemanager;

public class Scen {

    //qualification heats
    public static int[] QualJereb = new int[25];

    public static void BeforeRace() {

        //=========================VE BEFORE RACE
        if (Leag("VE") & Main.RC <= 18) {
            // Odd rounds make a fresh draw. Even rounds reuse the previous draw in reverse, so
            // QualJereb must still hold that draw here.
            if (Main.RC % 2 == 1) {
                for (int i = 1; i <= 60; i++) {
                    // Athletes 1..60: PCon is 0 when PA is set and -1 otherwise. This branch
                    // ignores Inj, unlike the other leagues.
                    if (Track.PA[i]) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
                DoQualJereb(0);
                int IRef = 0, IBiat = 0;
                // QUAL JEREBIVKA FOR VE
                for (int i = 1; i <= 24; i++) {
                    // If an athlete is not in slots 1..24, his number stays 0 and the message
                    // shows 0.
                    if (QualJereb[i] == Team.P1()) IRef = i;
                    if (QualJereb[i] == Team.P2()) IBiat = i;
                }
                Soob.N++;
                Soob.T[Soob.N] = "Наш спортсмен " + Pilot.Nam[Team.P1()] + " по итогам случайной жеребьевки получил " + IRef + "-й стартовый номер в гонке, а " + Pilot.Nam[Team.P2()] + " выйдет на дистанцию под " + IBiat + "-м номером.";
                Soob.V[Soob.N] = 0;

            } else {
                // reverse the start order of the previous draw
                for (int i = 1; i <= Team.Count; i++) {
                    int inw = QualJereb[i];
                    // Swaps slot i with 2*Count-i+1, reversing slots 1..2*Count. For example, with
                    // Count=12, slot 1 swaps with 24 and slot 12 with 13. The loop stops at Count
                    // because going further would swap each pair back.
                    QualJereb[i] = QualJereb[Team.Count * 2 - i + 1];
                    QualJereb[Team.Count * 2 - i + 1] = inw;
                }
                int IRef = 0, IBiat = 0;
                // QUAL JEREBIVKA FOR VE
                for (int i = 1; i <= 24; i++) {
                    if (QualJereb[i] == Team.P1()) IRef = i;
                    if (QualJereb[i] == Team.P2()) IBiat = i;
                }
                Soob.N++;
                Soob.T[Soob.N] = "Наш спортсмен " + Pilot.Nam[Team.P1()] + " по итогам предыдущей жеребьевки получил " + IRef + "-й стартовый номер в гонке, а " + Pilot.Nam[Team.P2()] + " выйдет на трассу под " + IBiat + "-м номером.";
                Soob.V[Soob.N] = 0;
            }

        }


        //=========================LZ BEFORE RACE
        if (Leag("LZ") & Track.SorevnType[Main.RC] == 17) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
           
            DoQualJereb(0);
            // These match the message below: groups of 6, and 4 from each group advance.
            MD.JerebRej=6;   MD.JerebProm=4;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка лыжного спринта. Спортсмены разбиты на 3 группы по 6 участников, четверо лучших из каждой группы продолжат выступления в полуфиналах. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }
        //=========================AT BEFORE RACE
        if (Leag("AT") & Track.SorevnType[Main.RC] == 13) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
            
            DoQualJereb(0);
            MD.JerebRej = 8; MD.JerebProm = 3;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка квалификационных забегов на 800 метров. Спортсмены разбиты на 3 забега по 8 участников, трое лучших из каждого забега попадут в финал. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }
        if (Leag("AT") & Track.SorevnType[Main.RC] == 14) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
            
            DoQualJereb(0);
            MD.JerebRej = 6; MD.JerebProm = 2;

            Soob.N++;
            Soob.T[Soob.N] = "Состоялась жеребьевка квалификационных забегов на 200 метров. Спортсмены разбиты на 4 забега по 6 участников, двое лучших из каждого забега попадут в финал. Посмотреть жеребьевку?";
            Soob.V[Soob.N] = 1;


        }

        //=========================SC BEFORE RACE
        if (Leag("SC") & Main.RC <= 18) {

            for (int i = 1; i <= 60; i++) {
                if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                else Track.PCon[i] = -1;
            }
           
            DoQualJereb(0);
            MD.JerebRej = 4; MD.JerebProm = 2;

            Soob.N++;
            // An empty SorevnName gives the quarterfinal notice. Any other name gives the
            // championship notice.
            if (Track.SorevnName[Main.RC].equals("")) { Soob.T[Soob.N] = "Состоялась жеребьевка четвертьфиналов. Два лучших спортсмена из каждого четвертьфинала выйдут в полуфинал. Посмотреть жеребьевку?"; }
            if (!Track.SorevnName[Main.RC].equals("")) { Soob.T[Soob.N] = "Наступает чемпионат мира по сноуборду. Он проводится по тому же регламенту, но спортсмены получают двойные очки в зачет. Посмотреть жеребьевку?"; }
            Soob.V[Soob.N] = 1;

        }
        //=========================ST BEFORE RACE
        if (Leag("ST") && Main.RC < 18) {

            // True only for SorevnType 1 or 2.
            boolean bol =  ((Track.SorevnType[Main.RC]==1 ? true: false )|(Track.SorevnType[Main.RC]==2 ? true: false )); 
            if(bol) {

                for (int i = 1; i <= 60; i++) {
                    if (Pilot.Inj[i] == 0 & Track.PA[i]) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
                
                DoQualJereb(0);
                if (Track.SorevnType[Main.RC] == 1) MD.JerebRej = 8;
                if (Track.SorevnType[Main.RC] == 2) MD.JerebRej = 6;
                MD.JerebProm = 3;
                
            }

            if (Track.SorevnType[Main.RC] == 3) {

                for (int i = 1; i <= 60; i++) {
                    // Only LichPos 9 and beyond enter the draw, so the top 8 by rating skip the
                    // group stage.
                    if (Pilot.Inj[i] == 0 & Track.PA[i] & Track.LichPos(i) >= 1 + 8) Track.PCon[i] = 0;
                    else Track.PCon[i] = -1;
                }
               
                DoQualJereb(0);
                MD.JerebRej = 4; MD.JerebProm = 2;
              
            }

            // The count rises even when SorevnType matches none of 1..4 below, and then no text is
            // assigned.
            Soob.N++;
            if (Track.SorevnType[Main.RC] == 1) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 1500 метров. В квалификации этапа спортсмены будут разбиты на 3 группы по 8 участников, тройка лучших из каждой группы выйдет в финал. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 2) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 1000 метров. В квалификации этапа спортсмены будут разбиты на 4 группы по 6 участников, тройка лучших из каждой группы выйдет в полуфинал. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 3) { Soob.T[Soob.N] = "Следующим этапом будет соревнование на дистанции 500 метров. Восемь лучших по рейтингу спортсменов сразу квалифицируются в четвертьфинальную стадию, остальные будут разбиты на группы по 4 спортсмена. Двое лучших из каждой группы пройдет дальше. Затем последует четвертьфинальные, полуфинальные забеги, а также финал Б и финал А. Желаете ли посмотреть жеребьевку?"; }
            if (Track.SorevnType[Main.RC] == 4) { Soob.T[Soob.N] = "Следующим этапом будет эстафета. Команды стартуют в порядке, соответствующем положению в командом зачете. Каждый круг спортсмены меняются."; }
            // V is 1 for messages that offer to view the draw. The relay notice offers none, so it
            // gets 0.
            if (Track.SorevnType[Main.RC] == 4) Soob.V[Soob.N] = 0;
            else Soob.V[Soob.N] = 1;
            

        }

        // Runs on every call, whichever league branch ran or none.
        MD.JerebCount = 0;
    }

}
