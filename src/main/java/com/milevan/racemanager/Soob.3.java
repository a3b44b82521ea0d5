package com.milevan.racemanager;

import java.util.Random;

public class Soob {
    public static int SponPay;
    public static int SponVip;
    public static int SponZad;
    public static int SponTurn;
    public static int Cur;

    public static String[] T = new String[100];
    public static int[] V = new int[100];

    // Sponsor contract
    public static void SponChoose(int Vybor) {
        // Vybor counts from 1, so Vybor 1 offers position YTNach itself. For example, a Zadan
        // value of 5 gives YTNach 4, and Vybor 1 to 3 give Poz 4 to 6.
        int YTNach = Team.Zadan(Main.YT, 1) - 1;
        // Keep the offered positions within the table
        if (YTNach < 0) YTNach = 0;
        // This upper clamp runs after the lower one, so it wins. It keeps YTNach+2 at most
        // Team.Count-1.
        if (YTNach > Team.Count - 3) YTNach = Team.Count - 3;

        int Poz = Vybor + YTNach - 1;

        SponPay = SponZadanPay(Vybor);
        // Progress counters restart at zero for the new contract.
        SponVip = 0;
        SponZad = SponZadanForPos(Poz);
        SponTurn = 0;
        String otv = "Наша команда заключила спонсорское соглашение с компанией ";
        otv += SponName(Poz);
        otv += ".";
        otv += " Спонсор заплатит " + SponPay + "$ через три этапа,";
        otv += " если ";
        // The sign of SponZad picks the goal: positive means points to score, negative means a
        // TOP-n place reached twice, with n = -SponZad.
        if (SponZad > 0)
            otv += "команда сумеет набрать за это время " + (SponZad) + " очк.";
        if (SponZad < 0)
            otv += "спортсмены дважды попадут за это время в TOP-" + ((-1) * (SponZad)) + ".";
        // Appends to the current message slot rather than replacing it.
        T[Cur] += "<br>" + otv;
        V[Cur] = 0;
    }

    public static int MyFPay() {
        return Main.FiaPay[Team.Zadan(Main.YT, 1)];
    }

    // Sponsor name for a position; the variant within the position depends on track and season
    public static String SponName(int Nom) {
        int Nomi = 0;
        // Seeding with track and season gives the same variant on every call for that race and
        // season.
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
        // Any Nom outside 0..12 falls through to this name.
        return "S7";
    }
}
