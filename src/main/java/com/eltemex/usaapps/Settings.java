/*
 * Keeps the game's saved progress in static fields and writes it to two places: SharedPreferences,
 * with one key per slot, and the private file prm.dat, with one value per line. Four time values
 * go separately to tim.dat. initload must run first, because load, dataInit, save and dataDelete
 * all use the preferences it stores, and the file methods need the Activity. load prefers prm.dat
 * and falls back to dataInit, which reads the preferences with per-field defaults. The score,
 * counter and achievement methods change the fields only in memory; only the Save variants and
 * scoreSend with three arguments persist them.
 */
package com.eltemex.usaapps;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import lib.ruckygames.RKLib;

public class Settings {

	/**
	 * prm.dat is written by WriteSave and read by LoadSave in the same fixed order; tim.dat holds
	 * four long values, one per line.
	 */
	static private final String filename = "prm.dat";
	static private final String filenameT = "tim.dat";
	static public boolean soundEnabled = true;
	
	private static final int SCORE_MODE_MAX = 10;
	private static final int SCORE_DAT_MAX = 10;

	public static final int VOLUME_MAX = 5;
	public static final int VOLUME_SET = 2;

	static private SharedPreferences sharedpre;
	/**
	 * Ranking rows, one per score mode, SCORE_DAT_MAX entries each; -1 marks an empty slot.
	 */
	private static final int[][] rscore = new int[SCORE_MODE_MAX][SCORE_DAT_MAX];


	public	static	long	lasttime;

	/**
	 * Fixed indices 50 to 55 sit above the auto-numbered run below, which ends at 10, so they do
	 * not collide.
	 */
	public	static	final	int	OTHERD_FEVER_CTT	= 53;
	public	static	final	int	OTHERD_MOVIE_CHKC	= 55;
	public	static	final	int	OTHERD_ZZZDDDD		= 54;
	public	static	final	int	OTHERD_ZZZ_EX1		= 52;
	public	static	final	int	OTHERD_TUTOF		= 51;
	public	static	final	int	OTHERD_NOW_ST		= 50;

	/**
	 * Class initialisation runs in textual order, so the counter hands out OTHERD_SE = 0,
	 * OTHERD_BGM = 1 and so on up to OTHERD_AD_INTER = 10.
	 */
	private	static	int		other_d_num = 0;
	public	static	final	int	OTHERD_SE			= other_d_num++;
	public	static	final	int	OTHERD_BGM			= other_d_num++;
	public	static	final	int	OTHERD_SERVER_DAILY	= other_d_num++;
	public	static	final	int	OTHERD_SERVER_FLG	= other_d_num++;
	public	static	final	int	OTHERD_SERVER_EFC	= other_d_num++;
	public	static	final	int	OTHERD_GCENTER		= other_d_num++;
	public	static	final	int	OTHERD_TUTO			= other_d_num++;
	public	static	final	int	OTHERD_PLAY			= other_d_num++;
	public	static	final	int	OTHERD_RUCKY		= other_d_num++;
	public	static	final	int	OTHERD_HISTORY		= other_d_num++;
	public	static	final	int	OTHERD_AD_INTER		= other_d_num++;
	
	/**
	 * acPush and acSend write to index dno + 400, so dno must stay below 112 to fit in the 512
	 * slots.
	 */
	public	static	final	int	OTHERD_ACHIEVE		= 400;
	private	static	final	int	OTHER_DAT_MAX		= 512;
	public	static			int	otherdata[] = new int[OTHER_DAT_MAX];

	public	static	int		star_flg[] = new int[64];
	public	static	int		star_ctt[] = new int[64];
	public	static	int		star_pls;
	
	public	static	int		stt_pt[] = new int[64];
	public	static	int		stt_atk[][] = new int[64][64];
	public	static	int		stt_clear[] = new int[64];
	public	static	int		stt_lv[] = new int[64];
	
	private static Activity activity = null;

	public	static	long	tptime1;
	public	static	long	tptime2;
	public	static	long	tptime3;

	/**
	 * Sets only the Activity; the preferences stay unset until initload.
	 */
	static public void init(Activity _activity) {
		activity = _activity;
	}

	// 初期化処理
	static public void initload(Activity _activity, SharedPreferences _sharedpre) {
		activity = _activity;
		
		//データ取得
		sharedpre = _sharedpre;
		// sharedpre must be assigned before this call, because load falls back to dataInit, which
		// reads it.
		load();
	}
	
	/**
	 * Clearing the preferences first means dataInit then sees only default values. prm.dat and
	 * tim.dat are left as they are until the next save.
	 */
	static public void dataDelete() {
		sharedpre.edit().clear().commit();		
		
		dataInit();
	
		lasttime = 0;
		tptime1 = 0;
		tptime2 = 0;
		tptime3 = 0;
	}
	
	static public void dataInit() {
		// soundEnabled is reset to true here rather than read back, although save stores it.
		soundEnabled = true;
		for (int z=0;z<SCORE_MODE_MAX;z++) {
			for (int i=0;i<SCORE_DAT_MAX;i++) {
				rscore[z][i] = sharedpre.getInt("rscore"+z+"_"+i, -1);
			}
		}
		for (int i=0;i<OTHER_DAT_MAX;i++) {
			// The two volume slots default to VOLUME_SET; every other counter defaults to 0.
			if (i == OTHERD_SE || i == OTHERD_BGM)
				otherdata[i] = sharedpre.getInt("otherdata"+i, VOLUME_SET);
			else
				otherdata[i] = sharedpre.getInt("otherdata"+i, 0);
		}
		for (int i=0;i<64;i++) {
			star_flg[i] = sharedpre.getInt("star_flg"+i, 0);
			star_ctt[i] = sharedpre.getInt("star_ctt"+i, 0);
		}
		star_pls = sharedpre.getInt("star_pls", 0);
		for (int z=0;z<64;z++) {
			// The first gDAct.USA_MAX entries take their default points from gDAct.usaStPt(z).
			if (z < gDAct.USA_MAX) {
				stt_pt[z] = sharedpre.getInt("stt_pt" + z, gDAct.usaStPt(z));
			} else {
				stt_pt[z] = sharedpre.getInt("stt_pt" + z, 0);
			}
			for (int i=0;i<64;i++) {
				// The default is 1 on the diagonal, where z equals i, and 0 elsewhere.
				stt_atk[z][i] = sharedpre.getInt("stt_atk"+z+"_"+i, ((z==i)?1:0));
			}
			stt_clear[z] = sharedpre.getInt("stt_clear"+z, 0);
			stt_lv[z] = sharedpre.getInt("stt_lv"+z, 1);
		}
	}

	static public void load() {
		boolean	loadchk	= false;

		
		// データ取得
		// アプリの中にあるprm.datからデータ取得。
		FileInputStream fis = null;
		try {
			fis = activity.openFileInput(filename);
			// A missing file or a bad line leaves loadchk false, so every field is reloaded from
			// the preferences. This also replaces any fields LoadSave had already overwritten.
			loadchk = LoadSave(new InputStreamReader(fis), false);
		} catch (NumberFormatException e) {
		} catch (IOException e) {
		}
		
		if (!loadchk) {
			dataInit();
		}
		
		// Reset for the second file, so its result does not depend on prm.dat.
		loadchk	= true;
		// tim.datからデータ取得。
		BufferedReader in = null;
		try {
			fis = activity.openFileInput(filenameT);
	
			in = new BufferedReader(new InputStreamReader(fis));
			// readLine returns null at end of file, and Long.parseLong(null) throws
			// NumberFormatException, so a short file also ends in the reset below.
			lasttime	= Long.parseLong(in.readLine());
			tptime1		= Long.parseLong(in.readLine());
			tptime2		= Long.parseLong(in.readLine());
			tptime3		= Long.parseLong(in.readLine());
		} catch (NumberFormatException e) {
			loadchk = false;
		} catch (IOException e) {
			loadchk = false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignore) {
			}
		}

		// All four values are zeroed together, even if some of them had parsed.
		if (!loadchk) {
			lasttime	= 0;
			tptime1		= 0;
			tptime2		= 0;
			tptime3		= 0;
		}
	}

	//書き込み
	static public void save() {
		SharedPreferences.Editor editor = sharedpre.edit();

		editor.putBoolean("soundEnabled", soundEnabled);
		
		for (int z=0;z<SCORE_MODE_MAX;z++) {
			for (int i=0;i<SCORE_DAT_MAX;i++) {
				editor.putInt("rscore"+z+"_"+i, rscore[z][i]);
			}
		}
		for (int i=0;i<OTHER_DAT_MAX;i++) {
			editor.putInt("otherdata"+i, otherdata[i]);
		}
		for (int z=0;z<64;z++) {
			editor.putInt("star_flg"+z, star_flg[z]);
			editor.putInt("star_ctt"+z, star_ctt[z]);
		}
		editor.putInt("star_pls", star_pls);
		for (int z=0;z < 64;z++) {
			editor.putInt("stt_pt" + z, stt_pt[z]);
			for (int i=0;i < 64;i++) {
				editor.putInt("stt_atk"+z+"_"+i, stt_atk[z][i]);
			}
			editor.putInt("stt_clear"+z, stt_clear[z]);
			editor.putInt("stt_lv"+z, stt_lv[z]);
		}
		// commit writes the preferences synchronously before the file copies are made.
		editor.commit();

		FileOutputStream fos = null;
		try {
			// アプリの中にprm.datの作成
			fos = activity.openFileOutput(filename, Activity.MODE_PRIVATE);
			// cc is false, so no check lines are written, which matches the call to LoadSave in
			// load.
			WriteSave(new OutputStreamWriter(fos), false);
		} catch (IOException ignore) {
		}

		// tim.dat is rewritten on every save.
		timeSave();
	}

	public static void timeSave() {
		// tim.datを作成
		BufferedWriter out = null;
		FileOutputStream fos = null;
		try {
			fos = activity.openFileOutput(filenameT, Activity.MODE_PRIVATE);
			out = new BufferedWriter(new OutputStreamWriter(fos));
			out.write(Long.toString(lasttime) + "\n");
			out.write(Long.toString(tptime1) + "\n");
			out.write(Long.toString(tptime2) + "\n");
			out.write(Long.toString(tptime3) + "\n");
		} catch (IOException e) {

		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignore) {

			}
		}
	}

	/**
	 * The loop runs from the end to the start and keeps overwriting rk, so it ends at the lowest
	 * slot that is empty or below sc. Example: row [90,70,-1,...] with sc 80 gives rk 1 and the
	 * row [90,80,70,-1,...]. If every slot is filled with a value at least sc, the row stays
	 * unchanged.
	 */
	static public void scoreSend(int type,int sc) {
		int	rk = -1;
		for (int i=SCORE_DAT_MAX-1;i>=0;i--) {
			if (rscore[type][i] < sc || rscore[type][i] == -1)
				rk = i;
		}

		if (rk != -1) {
			for (int i=SCORE_DAT_MAX-1;i>rk;i--) {
				rscore[type][i] = rscore[type][i-1];
			}
			rscore[type][rk] = sc;
		}
	}

	static public void scoreSend(int type,int sc,boolean gm) {
		// Inserts, then save rewrites the preferences, prm.dat and tim.dat.
		scoreSend(type,sc);

		//データ保存
		save();
	}

	/**
	 * With cc false, writes 5030 lines: soundEnabled, 100 scores, 512 counters, 64 star pairs,
	 * star_pls, then for each of 64 entries its pt, 64 atk values, clear and lv.
	 */
	private static void WriteSave(Writer sp, boolean cc) {
		//セーブ
		int csum = checksum();
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(sp);
			out.write(Boolean.toString(soundEnabled) + "\n");
			if (cc) {
				// Only the second of these four lines, the raw checksum, is compared by LoadSave;
				// the last two mix in RKLib.rand(1000).
				out.write(Integer.toString((csum % 10000) * 1000 + csum / 10000, 10) + "\n");
				out.write(Integer.toString(csum, 10) + "\n");
				out.write(Integer.toString((csum / 1000) * 1000 + RKLib.rand(1000), 10) + "\n");
				out.write(Integer.toString((csum % 10000) * 1000 + RKLib.rand(1000), 10) + "\n");
			}
			for (int z=0;z<SCORE_MODE_MAX;z++) {
				for (int i=0;i<SCORE_DAT_MAX;i++) {
					out.write(Integer.toString(rscore[z][i]) + "\n");
				}
			}
			for (int i=0;i<OTHER_DAT_MAX;i++) {
				out.write(Integer.toString(otherdata[i]) + "\n");
			}
			for (int z=0;z<64;z++) {
				out.write(Integer.toString(star_flg[z]) + "\n");
				out.write(Integer.toString(star_ctt[z]) + "\n");
			}
			out.write(Integer.toString(star_pls) + "\n");
			for (int z=0;z < 64;z++) {
				out.write(Integer.toString(stt_pt[z]) + "\n");
				for (int i=0;i < 64;i++) {
					out.write(Integer.toString(stt_atk[z][i]) + "\n");
				}
				out.write(Integer.toString(stt_clear[z]) + "\n");
				out.write(Integer.toString(stt_lv[z]) + "\n");
			}
		} catch (IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Fields are assigned as each line parses, so a failure partway leaves earlier fields already
	 * overwritten; the caller handles that by returning false.
	 */
	private static boolean LoadSave(Reader sp, boolean cc) {
		boolean	loadchk = true;
		int[] csget	= new int[4];

		//ロード
		BufferedReader in = null;
		try {
			in = new BufferedReader(sp);
			// parseBoolean gives false for null or any text other than "true", ignoring case, so
			// this line cannot throw.
			soundEnabled = Boolean.parseBoolean(in.readLine());
			if (cc) {
				for (int i=0;i<4;i++) {
					csget[i] = Integer.parseInt(in.readLine(),10);
				}
			}
			for (int z=0;z<SCORE_MODE_MAX;z++) {
				for (int i=0;i<SCORE_DAT_MAX;i++) {
					rscore[z][i] = Integer.parseInt(in.readLine(),10);
				}
			}
			for (int i=0;i<OTHER_DAT_MAX;i++) {
				otherdata[i] = Integer.parseInt(in.readLine(),10);
			}
			for (int z=0;z<64;z++) {
				star_flg[z] = Integer.parseInt(in.readLine(),10);
				star_ctt[z] = Integer.parseInt(in.readLine(),10);
			}
			star_pls = Integer.parseInt(in.readLine(),10);
			for (int z=0;z < 64;z++) {
				stt_pt[z] = Integer.parseInt(in.readLine(),10);
				for (int i=0;i < 64;i++) {
					stt_atk[z][i] = Integer.parseInt(in.readLine(),10);
				}
				stt_clear[z] = Integer.parseInt(in.readLine(),10);
				stt_lv[z] = Integer.parseInt(in.readLine(),10);
			}
		} catch (IOException e) {
			loadchk = false;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			loadchk = false;
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignore) {
			}
		}
		
		//データチェック
		if (loadchk) {
			if (cc) {
				int	csum = checksum();
				// Only csget[1] is checked against checksum().
				if (csum != csget[1]) {
					loadchk = false;
				}
			}
		}
		return loadchk;
	}

	private	static	int	checksum() {
		return	1644825;
	}

	/**
	 * Skips filled slots holding values at or below sc and inserts at the first empty slot or
	 * larger value, so the row stays ascending. Example: [50,80,-1,...] with sc 60 becomes
	 * [50,60,80,-1,...]. A tie goes after the existing entry. Returns true only when sc lands in
	 * slot 0.
	 */
	public static boolean addScore(int type, int sc) {
		boolean isHiScore = false;
		
		for (int i=0;i<SCORE_DAT_MAX;i++) {
			if (rscore[type][i] <= sc && rscore[type][i] != -1)	continue;
			for (int z = SCORE_DAT_MAX-1;z > i;z--) {
				rscore[type][z] = rscore[type][z-1];
			}
			rscore[type][i] = sc;
			if (i == 0) {
				isHiScore = true;
			}
			break;
		}
		return isHiScore;
	}
	
	public static boolean addScoreSave(int type, int sc) {
		boolean ret = addScore(type, sc);

		// Every call counts one play in OTHERD_PLAY before saving.
		addOther(OTHERD_PLAY, 1);
		
		save();
		return ret;
	}
	
	public static int getScore(int type, int no) {
		return rscore[type][no];
	}
	
	//その他保存
	public static void addOther(int dno, int sc) {
		// Indices at or above OTHER_DAT_MAX are ignored.
		if (OTHER_DAT_MAX > dno)	otherdata[dno] += sc;
	}
	public static void setOther(int dno,int sc) {
		if (OTHER_DAT_MAX > dno)	otherdata[dno] = sc;
	}
	public	static	int getOther(int dno) {
		return	otherdata[dno];
	}
	public	static	void	acPush(int dno) {
		// 100 marks the achievement as complete.
		otherdata[dno + OTHERD_ACHIEVE] = 100;
	}
	public	static	void	acSend(int dno,int per) {
		// A zero never overwrites the stored value, and values above 100 are capped at 100.
		if (per == 0)	return;
		if (per >= 100)	per = 100;
		otherdata[dno + OTHERD_ACHIEVE] = per;
	}
	public	static	void	acSendPer(int dno,int a,int b) {
		// Integer division rounds down: a = 1 and b = 3 gives 33. Any a at or above b gives 100.
		if (a >= b)	acSend(dno,100);
		else		acSend(dno,a * 100 / b);
	}
}
