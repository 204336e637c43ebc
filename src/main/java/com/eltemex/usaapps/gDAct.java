package com.eltemex.usaapps;

import java.util.Locale;

import lib.ruckygames.CPoint;
import lib.ruckygames.RKLib;

/**
 * The game's rules and data: the 51 states in statehood order (the order of the map parts, the
 * District of Columbia last), the home state's points, level, clears and attacks kept in Settings,
 * the texts that gDat draws and the share texts.
 */
public class gDAct {
	/**
	 * Frame counts at gfps 60: 30 s is 1800 frames, 60 s is 3600, 300 s is 18000 and 600 s is
	 * 36000.
	 */
	public static final int STAR_FEVER_TIME = RKLib.gfps*30;
	public static final int MOVIE_AD_WAIT_TIME = RKLib.gfps*60;
	public static final int MOVIE_AD_CHK_TIME = RKLib.gfps*300;
	public static final int GTIME_MAX = RKLib.gfps*600;

	/**
	 * 50 states plus D.C. give indexes 0 to 50 into usa and into the per-state Settings arrays.
	 */
	public static final int USA_MAX = 51;

	// 英名, 日本名, 地域, 初期ポイント(2020年人口/10万), 2020年人口, 面積(km2), 人口順位, 面積順位, ミシシッピ川の西なら1
	static final USA_DAT[] usa = {
		new USA_DAT("Delaware","デラウェア","South",10,989948,6446,45,49,0),	// 0 DE
		new USA_DAT("Pennsylvania","ペンシルベニア","Northeast",130,13002700,119280,5,33,0),	// 1 PA
		new USA_DAT("New Jersey","ニュージャージー","Northeast",93,9288994,22591,11,47,0),	// 2 NJ
		new USA_DAT("Georgia","ジョージア","South",107,10711908,153910,8,24,0),	// 3 GA
		new USA_DAT("Connecticut","コネチカット","Northeast",36,3605944,14357,29,48,0),	// 4 CT
		new USA_DAT("Massachusetts","マサチューセッツ","Northeast",70,7029917,27336,15,44,0),	// 5 MA
		new USA_DAT("Maryland","メリーランド","South",62,6177224,32131,18,42,0),	// 6 MD
		new USA_DAT("South Carolina","サウスカロライナ","South",51,5118425,82933,23,40,0),	// 7 SC
		new USA_DAT("New Hampshire","ニューハンプシャー","Northeast",14,1377529,24214,41,46,0),	// 8 NH
		new USA_DAT("Virginia","バージニア","South",86,8631393,110787,12,35,0),	// 9 VA
		new USA_DAT("New York","ニューヨーク","Northeast",202,20201249,141297,4,27,0),	// 10 NY
		new USA_DAT("North Carolina","ノースカロライナ","South",104,10439388,139391,9,28,0),	// 11 NC
		new USA_DAT("Rhode Island","ロードアイランド","Northeast",11,1097379,4001,43,50,0),	// 12 RI
		new USA_DAT("Vermont","バーモント","Northeast",6,643077,24906,50,45,0),	// 13 VT
		new USA_DAT("Kentucky","ケンタッキー","South",45,4505836,104656,26,37,0),	// 14 KY
		new USA_DAT("Tennessee","テネシー","South",69,6910840,109153,16,36,0),	// 15 TN
		new USA_DAT("Ohio","オハイオ","Midwest",118,11799448,116098,7,34,0),	// 16 OH
		new USA_DAT("Louisiana","ルイジアナ","South",47,4657757,135659,25,31,1),	// 17 LA
		new USA_DAT("Indiana","インディアナ","Midwest",68,6785528,94326,17,38,0),	// 18 IN
		new USA_DAT("Mississippi","ミシシッピ","South",30,2961279,125438,34,32,0),	// 19 MS
		new USA_DAT("Illinois","イリノイ","Midwest",128,12812508,149995,6,25,0),	// 20 IL
		new USA_DAT("Alabama","アラバマ","South",50,5024279,135767,24,30,0),	// 21 AL
		new USA_DAT("Maine","メイン","Northeast",14,1362359,91633,42,39,0),	// 22 ME
		new USA_DAT("Missouri","ミズーリ","Midwest",62,6154913,180540,19,21,1),	// 23 MO
		new USA_DAT("Arkansas","アーカンソー","South",30,3011524,137732,33,29,1),	// 24 AR
		new USA_DAT("Michigan","ミシガン","Midwest",101,10077331,250487,10,11,0),	// 25 MI
		new USA_DAT("Florida","フロリダ","South",215,21538187,170312,3,22,0),	// 26 FL
		new USA_DAT("Texas","テキサス","South",291,29145505,695662,2,2,1),	// 27 TX
		new USA_DAT("Iowa","アイオワ","Midwest",32,3190369,145746,31,26,1),	// 28 IA
		new USA_DAT("Wisconsin","ウィスコンシン","Midwest",59,5893718,169635,20,23,0),	// 29 WI
		new USA_DAT("California","カリフォルニア","West",395,39538223,423967,1,3,1),	// 30 CA
		new USA_DAT("Minnesota","ミネソタ","Midwest",57,5706494,225163,22,12,1),	// 31 MN
		new USA_DAT("Oregon","オレゴン","West",42,4237256,254799,27,9,1),	// 32 OR
		new USA_DAT("Kansas","カンザス","Midwest",29,2937880,213100,35,15,1),	// 33 KS
		new USA_DAT("West Virginia","ウェストバージニア","South",18,1793716,62756,39,41,0),	// 34 WV
		new USA_DAT("Nevada","ネバダ","West",31,3104614,286380,32,7,1),	// 35 NV
		new USA_DAT("Nebraska","ネブラスカ","Midwest",20,1961504,200330,37,16,1),	// 36 NE
		new USA_DAT("Colorado","コロラド","West",58,5773714,269601,21,8,1),	// 37 CO
		new USA_DAT("North Dakota","ノースダコタ","Midwest",8,779094,183108,47,19,1),	// 38 ND
		new USA_DAT("South Dakota","サウスダコタ","Midwest",9,886667,199729,46,17,1),	// 39 SD
		new USA_DAT("Montana","モンタナ","West",11,1084225,380831,44,4,1),	// 40 MT
		new USA_DAT("Washington","ワシントン","West",77,7705281,184661,13,18,1),	// 41 WA
		new USA_DAT("Idaho","アイダホ","West",18,1839106,216443,38,14,1),	// 42 ID
		new USA_DAT("Wyoming","ワイオミング","West",6,576851,253335,51,10,1),	// 43 WY
		new USA_DAT("Utah","ユタ","West",33,3271616,219882,30,13,1),	// 44 UT
		new USA_DAT("Oklahoma","オクラホマ","South",40,3959353,181037,28,20,1),	// 45 OK
		new USA_DAT("New Mexico","ニューメキシコ","West",21,2117522,314917,36,5,1),	// 46 NM
		new USA_DAT("Arizona","アリゾナ","West",72,7151502,295234,14,6,1),	// 47 AZ
		new USA_DAT("Alaska","アラスカ","West",7,733391,1723337,48,1,1),	// 48 AK
		new USA_DAT("Hawaii","ハワイ","West",15,1455271,28313,40,43,1),	// 49 HI
		new USA_DAT("Washington, D.C.","ワシントンD.C.","South",7,689545,177,49,51,0),	// 50 DC
	};

	/**
	 * Each state's place on the map (0 to 50), then the frames of Alaska (51) and Hawaii (52).
	 */
	private static final int[][] map_pos = {
		{270,155},{250,133},{272,142},{222,193},{272,136},{286,116},{251,155},{235,184},{285,104},{245,158},
		{262,118},{242,172},{290,133},{270,104},{213,158},{207,170},{225,137},{179,205},{208,140},{191,193},
		{193,139},{205,192},{293,100},{177,151},{177,177},{212,108},{227,223},{143,202},{172,124},{190,105},
		{42,160},{168,93},{36,111},{147,150},{236,150},{56,145},{140,128},{112,147},{137,84},{138,107},
		{91,88},{37,85},{66,107},{102,117},{81,145},{152,172},{109,181},{81,181},{40,282},{100,282},
		{254,147},{40,282},{100,282},
	};

	//現在の州
	public static int nowUState() {
		// The home state's index, 0 to 50. Every prmNow read goes through it.
		return Settings.otherdata[Settings.OTHERD_NOW_ST];
	}
	public static int prmNowPt() {
		return Settings.stt_pt[nowUState()];
	}
	public static int prmNowLv() {
		return Settings.stt_lv[nowUState()];
	}
	public static int prmNowClear() {
		return Settings.stt_clear[nowUState()];
	}
	public static boolean prmNowAtk(int i) {
		// Any value other than 0 counts as attacked.
		return Settings.stt_atk[nowUState()][i] != 0;
	}
	/** The states 0 to 50 marked attacked, the home state with them. */
	public static int prmNowAtkNum() {
		int n = 0;
		for (int i=0;i < USA_MAX;i++) {
			if (prmNowAtk(i)) n++;
		}
		return n;
	}
	public static int prmChkClear(int i) {
		return Settings.stt_clear[i];
	}

	//州データ
	public static int usaStPt(int i) {
		return usa[i].start;
	}
	public static boolean mapLeft(int i) {
		return usa[i].left != 0;
	}
	/** Smaller map parts pulse more. */
	public static float usaScale(int i) {
		// A part 16 wide pulses at scale 2; a part 64 wide pulses at 0.5.
		return 32f / Assets.partsRect(Assets.PTS_W_MAP+i).w;
	}
	public static CPoint mapPos(int i) {
		return new CPoint(map_pos[i][0], map_pos[i][1]);
	}

	//ポイント
	public static int starPt() {
		// A star pays as many points as the home state's level.
		return prmNowLv();
	}
	public static void starGetNow() {
		ssPls(starPt());
	}
	public static void ssPls(int n) {
		Settings.stt_pt[nowUState()] += n;
	}
	public static int starPushMax() {
		// 2 s, which is 120 frames.
		return RKLib.gfps*2;
	}
	public static int lvupPt() {
		// Level 5 costs 100 points.
		return prmNowLv()*20;
	}
	public static int lvupMax() {
		return 99;
	}

	/** Pays lvupPt for the next level; refused when the points are short or the level is at most. */
	public static void lvupNow() {
		// Both checks come before paying, so the points never go below 0 here and the level stops
		// at 99.
		if (prmNowPt() < lvupPt() || prmNowLv() >= lvupMax()) return;
		Settings.stt_pt[nowUState()] -= lvupPt();
		Settings.stt_lv[nowUState()]++;
		// Every change is saved at once.
		Settings.save();
	}

	/** Pays state i's points and marks it attacked; refused when the points are short. */
	public static void usaAtkNow(int i) {
		// The price is the state's start points, so Texas costs 291. Nothing stops paying again
		// for a state that is already attacked.
		if (prmNowPt() < usaStPt(i)) return;
		Settings.stt_pt[nowUState()] -= usaStPt(i);
		Settings.stt_atk[nowUState()][i] = 1;
		Settings.save();
	}

	/** Counts a cleared round and starts the next with the home state alone attacked. */
	public static void usaNextAtk() {
		int now = nowUState();
		Settings.stt_clear[now]++;
		for (int i=0;i < Settings.stt_atk[now].length;i++) {
			// The home state stays marked, so a new round counts 1 attacked state.
			Settings.stt_atk[now][i] = (i == now) ? 1 : 0;
		}
		Settings.save();
	}

	//文字
	/** Glyph n+1 draws MOJI's n-th character; any other character is glyph 0, a space. */
	private static final String MOJI = "0123456789,.+-!?:ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * The index is the text number in gDat.m_mno. Entries 36 and 37 stay null here because
	 * mapMoji_AtkPush and mapMoji_NowPush fill them.
	 */
	private static final String[] MOJI_TXT = {
		"STAR", "USA", "LV UP", "OTHER", "OK", "ATTACK", "INFO", "SELECT", "APPS", "SE ON",
		"SE OFF", "MOVIE", "LV UP", "SHARE", "QUIZ", null, null, null, null, null,
		"CHOOSE YOUR STATE", "TAP THE STARS", "CHOOSE A TARGET", "ALL CLEAR!", "LEVEL UP",
		"LEVEL UP!", "LEFT OR RIGHT?", "TIME", null, null,
		"TAP STARS FOR POINTS", "ATTACK STATES WITH THEM", "WIN ALL 50 AND D.C.!", null, null,
		null, null, null, "LV", "MAX", "FEVER",
	};

	private static void mojiSet(int tno, String s) {
		// MOJI holds only capitals. Locale.US keeps 'i' mapping to 'I' under every default locale.
		s = s.toUpperCase(Locale.US);
		// A text longer than its slot is cut to the slot's length.
		int len = Math.min(s.length(), gDat.m_mno[tno].length);
		for (int i=0;i < len;i++) {
			// indexOf gives -1 for a missing character, so a space becomes glyph 0 and ',' becomes
			// glyph 11.
			gDat.m_mno[tno][i] = MOJI.indexOf(s.charAt(i)) + 1;
		}
		// Only the first len glyphs are rewritten; m_length says how many belong to the text.
		gDat.m_length[tno] = len;
	}

	public static void mojiSetInit() {
		for (int i=0;i < MOJI_TXT.length;i++) {
			if (MOJI_TXT[i] != null) mojiSet(i, MOJI_TXT[i]);
		}
		mapMoji_NowPush();
	}

	/** Text 36: state i's name. */
	public static void mapMoji_AtkPush(int i) {
		mojiSet(36, usa[i].name_en);
	}

	/** Text 37: the home state's name. */
	public static void mapMoji_NowPush() {
		mojiSet(37, usa[nowUState()].name_en);
	}

	//シェア
	public static String shareMsg(int i) {
		USA_DAT u = usa[i];
		// %,d groups digits, so Texas shows 29,145,505.
		if (RKLib.langJp())
			return String.format(Locale.JAPAN, "%s(%s)を攻略！ 人口%,d人(%d位) 面積%,dkm²(%d位)",
					u.name_jp, u.cate, u.people, u.p_rank, u.area, u.a_rank);
		return String.format(Locale.US, "I attacked %s (%s)! Population %,d (#%d), area %,d km² (#%d)",
				u.name_en, u.cate, u.people, u.p_rank, u.area, u.a_rank);
	}

	/** Sent from the ALL CLEAR view, before the clear is counted. */
	public static String shareComp() {
		USA_DAT u = usa[nowUState()];
		if (RKLib.langJp())
			return String.format(Locale.JAPAN, "%sから全50州とD.C.を攻略！ %d回目のクリア", u.name_jp, prmNowClear()+1);
		return String.format(Locale.US, "All 50 states and D.C. won from %s! Clear x%d", u.name_en, prmNowClear()+1);
	}

	/** time in frames, shown as m:ss.t as gDat.picTime draws it. */
	public static String shareTime(int time) {
		// Out-of-range times show as 35999 frames, which is 9:59.9.
		if (time < 0 || time >= GTIME_MAX) time = GTIME_MAX - 1;
		// 3750 frames is 62 s with 30 frames left over, shown as 1:02.5.
		String t = String.format(Locale.US, "%d:%02d.%d",
				time/60/RKLib.gfps, (time/RKLib.gfps)%60, (time%RKLib.gfps)*10/RKLib.gfps);
		if (RKLib.langJp())
			return "アメリカ州クイズ 西か東か タイム" + t;
		return "USA states quiz, west or east: my time " + t;
	}
}
