package com.milevan.racemanager;

/**
 * Screen and dialog state kept in static fields shared by the whole app. Fields hold Java defaults
 * (0, false, or null for strings) until set. MShowScreen is set to 0 explicitly.
 */
public class MD {
    public static boolean DoNotHaveError;    //Активен для непустых сообщений

    public static int Par;

 //Что показывать на главном игровом экране
    public static int TrackShow;  //0 - дорожка, 1 - лист свыступления, 2 - город, 3 - война
    public static int TeamProfShow;

    public static int RaceItogShow;
    public static int RacePosUp;

    public static int NastrShow;

    public static int MShowScreen = 0;

//Подготовка к гонке:
    public static int RGRound;
    public static int RGType; //0-обычная 1 - эстафета 2 - с холма

    public static boolean RGOver;

    public static int RGProgress; //-1 - отменена, 1 - спонсоры, 2 - отборочные, 3 - инвеситиции, 4 - жмем стрелку, 5 - готово
    /**
     * 25 slots, so a participant index may run from 0 to 24.
     */
    public static boolean RGVis[] = new boolean[25];  //true - участник гонки, false - нет
    public static int RGPic[] = new int[25];
    public static int RGNapr; //0 - лыжники, 1 - биатлонисты, 2 - конькобежцы, 3 - бобы
    public static int RGMulTick;
    public static int RGMulNom;

//Профиль команды
    public static int TeamProfRej;// 0 - основной экран профиля, 1 - дополнительно
    public static int PilProfRej;

//При загрузке игры
    public static int LoadGameStartSlot;
    /**
     * Slots start as null strings until filled.
     */
    public static String LoadGameSlot[] = new String[9];

//При переходе на дорожку
    public static int ShapFontSel;
    public static int TrackFlashTick;
    public static int TrackShowRej;
    public static int TLMulTick;
    public static int TLMulTickNom;

//Разминка
    public static int RazrRej; // 0-главный 1- подтверждение
    public static int TrenPrevXar[] = new int[6];
    public static int TrenChoose;
    public static int TrenRes[] = new int[6]; // 0-ничего не дано, 1-выиграли, 2-проиграли
    public static int TrenImClick[] = new int[6]; //Если >-1 то сколько милкисекунд еще отображается. Нажали на кнопке номер.

//Игра с компьютером
    public static int ContrGameTick;
    public static int ContGameTickNom;
    public static int ContrGameCount;
    public static int ContrGameRes[] = new int[10]; //0-начали, 1-выиграли, 2-проиграли
    public static int MGRej;
    public static int RGMnoz;

//Викторина:
    public static int VictRAns;
    public static int VictScore;
    public static int VictQ[] = new int[7];
    public static int VictQVar[] = new int[4];
    public static int VictQNum;


//Жеребьевка соперников
    public static int JerebRej;
    public static int JerebProm; //0-выбрано , 1-подтверждено
    public static int JerebCount;

//Экран совета
    public static int SovetSit; //0-ничего, 1-выставлены периоды , 2-ожидание преесдателя, 3-комьюнити, 4-результаты выборов председателя, 5-важные решения, 6-результаты совета
    public static int SovetTeam;
    public static int SovetMulTick;
    /**
     * 21 entries allow team numbers 0..20 to be used directly as indexes.
     */
    public static int SovetGolos[] = new int[21];    //номер команды или 0 или -1, если нет предложений
    public static boolean SovetPodkup[] = new boolean[21];
    /**
     * Square table in which both indexes run from 0 to 20.
     */
    public static int SovetPreviosOtn[][] = new int[21][21];
    public static int SovetVoteRound;//сколько туров голосования председателя
    public static boolean SovetGood;

}
