/*
 * Holds the game's global state and the helpers shared by its screens: a state machine that swaps
 * screens, ad and elapsed-time bookkeeping kept in Settings, button hit rectangles and click
 * sounds, and drawing helpers for sprite parts, numbers, countdown times, text strings, buttons
 * and the menu bar. A screen change takes two steps: pushState records the target and starts a
 * fade, and a later chgState(game) commits it. Every pic helper ends in RKGraphic.drawSprite with
 * a part region from Assets. Text drawing reads the m_length/m_mno tables, which init fills
 * through gDAct.mojiSetInit, and picStatus keeps pnum between frames.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import lib.ruckygames.CColor;
import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGraphic;
import lib.ruckygames.RKLib;

public class gDat {

	/**
	 * next_state is the pending target that chgState commits; bef_state keeps the state that was
	 * current before the last commit.
	 */
	public static int now_state = 0, next_state = 0, bef_state = 0;
	//文字列ごとの文字数と文字パーツ番号
	public static int[] m_length = new int[48];
	/**
	 * m_mno[tno][i] is the part offset from PTS_MOJI for character i of string tno; picMoji reads
	 * only the first m_length[tno] entries, so a string holds at most 28 parts and tno must be
	 * below 48.
	 */
	public static int[][] m_mno = new int[48][28];
	/**
	 * menu selects which bottom-bar slot picMenuAll draws highlighted.
	 */
	public static int menu = 0, nmenu = 0, mode = 0, b_coin = 0;
	/**
	 * pnum is the points value on screen; picStatus moves it toward the real points each frame
	 * through RKLib.ChgScore, and init seeds it with the current points so the bar does not count
	 * up from zero at start.
	 */
	public static int pnum = 0;

	public static final int GMODE_NORMAL = 0;
	public static final int GMODE_CHALLENGE = 1;

	/**
	 * One frame less than 100 seconds of frames, given that gfps is frames per second as timep_chk
	 * uses it; at 30 fps this is 2999.
	 */
	public static final int MISS_SCORE = RKLib.gfps*100-1;

	public static final int HISTORY_MAX = 100;

	public static final int GMSTATE_STAR = 0;
	public static final int GMSTATE_AMERICA = 1;
	public static final int GMSTATE_LVUP = 2;
	public static final int GMSTATE_OTHER = 3;
	public static final int GMSTATE_SELECT = 4;
	public static final int GMSTATE_TUTO = 5;
	public static final int GMSTATE_MINIG = 6;

	/**
	 * Draw styles read by picTBtn and picOTBtn: ON and PUT are drawn red, NOT is drawn at half
	 * alpha, and NOW or any other value is drawn in the normal white style.
	 */
	public static final int GBTNF_NOW = 0;
	public static final int GBTNF_ON = 1;
	public static final int GBTNF_NOT = 2;
	public static final int GBTNF_PUT = 3;
	public static final int GBTN_NO = -1;

	/**
	 * The GSE codes share btnSE's switch with the button ids, so they start at 1000, clear of the
	 * GBTN values 0–15, 200–211 and 300.
	 */
	public static final int GSE_STAR_FALL = 1000;
	public static final int GSE_STAR_GET = 1001;
	public static final int GSE_STAR_IN = 1002;
	public static final int GSE_STAR_PT = 1003;
	public static final int GSE_ATK_NOW = 1010;
	public static final int GSE_ATK_COMP = 1011;
	public static final int GSE_LVUP_NOW = 1012;
	public static final int GSE_MINIG_CTT = 1013;
	public static final int GSE_MINIG_RES = 1014;
	public static final int GSE_MINIG_OK = 1015;
	public static final int GSE_MINIG_MISS = 1016;


	public static final int GMENU_STAR = 0;
	public static final int GMENU_ATTACK = 1;
	public static final int GMENU_LVUP = 2;
	public static final int GMENU_OTHER = 3;
	public static final int GMENU_MAX = 4;

	public static final int GBTN_STAR = 0;
	public static final int GBTN_USA = 1;
	public static final int GBTN_LVUP = 2;
	public static final int GBTN_OTHER = 3;
	public static final int GBTN_OK = 4;
	public static final int GBTN_ATK = 5;
	public static final int GBTN_INFO = 6;
	public static final int GBTN_SELE = 7;
	public static final int GBTN_APP = 8;
	public static final int GBTN_SEON = 9;
	public static final int GBTN_SEOFF = 10;
	public static final int GBTN_MOVIE = 11;
	public static final int GBTN_LVPLS = 12;
	public static final int GBTN_SHARE = 13;
	public static final int GBTN_MINIG = 14;
	public static final int GBTN_BMAX = 15;
	public static final int GBTN_MINIG_LEFT = 200;
	public static final int GBTN_MINIG_RIGHT = 201;
	public static final int GBTN_SE = 202;
	public static final int GBTN_LEFT = 203;
	public static final int GBTN_RIGHT = 204;
	public static final int GBTN_AC = 210;
	public static final int GBTN_LD = 211;
	public static final int GBTN_RUCKY = 300;


	/**
	 * Must run before any picMoji call, because it fills the string tables that picMoji reads.
	 */
	public static void init() {
		pnum = gDAct.prmNowPt();
		gDAct.mojiSetInit();
	}
	////////////////
	//状態系関数//
	//////////////
	public static void pushState(int n) {
		// The screen does not change here; the current screen keeps running until something calls
		// chgState(game).
		next_state = n;
		RKLib.FadeInit();
	}

	public static void chgState(Game game) {//現在の状態全てを変更


		// now_state and bef_state are overwritten even when no case matches, so an unknown state
		// leaves the old screen showing while now_state holds the unknown value.
		bef_state = now_state;
		now_state = next_state;

		switch(now_state) {
		case GMSTATE_STAR:
			game.setScreen(new MainStarScreen(game));
			break;
		case GMSTATE_AMERICA:
			game.setScreen(new MainAmericaScreen(game));
			break;
		case GMSTATE_LVUP:
			game.setScreen(new LvupScreen(game));
			break;
		case GMSTATE_OTHER:
			game.setScreen(new OtherScreen(game));
			break;
		case GMSTATE_SELECT:
			game.setScreen(new SelectScreen(game));
			break;
		case GMSTATE_TUTO:
			game.setScreen(new TutoScreen(game));
			break;
		case GMSTATE_MINIG:
			game.setScreen(new MinigScreen(game));
			break;
		}
	}

	/**
	 * Sets the target and switches at once, without the fade that pushState starts.
	 */
	public static void chgState(Game game,int n) {
		next_state = n;
		chgState(game);
	}

	///////////////
	//各種処理系//
	/////////////
	//広告系
	public static void adInterPush(GLGame glg) {
		// Trace from a stored count of 0, with one added per call: 1 shows the ad, 2 is kept, 3 is
		// reset to 0, and the next call reaches 1 again, so an ad shows on every third call.
		Settings.addOther(Settings.OTHERD_AD_INTER, 1);//数カウント
		if(Settings.otherdata[Settings.OTHERD_AD_INTER]%5 == 1)
			glg.showInter();
		else if(Settings.otherdata[Settings.OTHERD_AD_INTER] >= 3) {//なんかカウントバグるとき用
			Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
		}
	}

	//時間系
	public static void timep_save() {
		Settings.timeSave();
		Settings.save();
	}

	/**
	 * Returns the frames passed since lasttime, counting whole seconds only: 2500 ms at 30 fps
	 * gives 2 s, so 60 frames. A clock earlier than lasttime returns 0 and leaves lasttime as it
	 * was.
	 */
	public static int timep_chk() {
		long nowt = System.currentTimeMillis();
		RKLib.Log(Settings.lasttime+" | "+nowt);
		if(Settings.lasttime > nowt) return 0;//バグ判定

		long lt = ((nowt - Settings.lasttime) / 1000) * RKLib.gfps;
		int t;

		// The clamp keeps the long within int range before the cast.
		if(lt < 0)
			t = 0;
		else if(lt >= 99999999)
			t = 99999999;
		else
			t = (int)lt;
		RKLib.Log("tt  "+t);
		// lasttime is reset to the current time, so the sub-second remainder is not carried to the
		// next call; only memory changes here, and timep_save writes it to storage.
		Settings.lasttime = System.currentTimeMillis();
		return t;
	}

	/**
	 * Starts the elapsed-time clock from now and writes it to storage.
	 */
	public static void timep_set() {
		Settings.lasttime = System.currentTimeMillis();
		timep_save();
	}
	//スコア類
	public static void scoreSend(int no,int sc) {
		Settings.addScoreSave(no, sc);
	}

	public static CRect btnRect(int no,CPoint pos) {
		// 80x52 is the default for STAR, USA, LVUP, OTHER and every id not listed below, such as
		// GBTN_AC, GBTN_LD and GBTN_RUCKY.
		CPoint sz = new CPoint(80,52);
		switch(no) {
		case GBTN_STAR:
				break;
		case GBTN_USA:
		case GBTN_LVUP:
		case GBTN_OTHER:
				break;
		case GBTN_RIGHT:
		case GBTN_LEFT:
  			sz = new CPoint(32,56);
  			break;
		case GBTN_MINIG_LEFT:
		case GBTN_MINIG_RIGHT:
			sz = new CPoint(56,88);
			break;
		case GBTN_OK:
		case GBTN_ATK:
		case GBTN_INFO:
		case GBTN_SELE:
		case GBTN_APP:
		case GBTN_SEON:
		case GBTN_SEOFF:
		case GBTN_MOVIE:
		case GBTN_LVPLS:
		case GBTN_SHARE:
		case GBTN_MINIG:
		case GBTN_SE:
			sz = new CPoint(84,36);
			break;
		}
		// The first two arguments are pos minus half the size; for GBTN_OK at (160,240) that is
		// 118 and 222, with a size of 84x36.
		return CRect.center(pos.x-sz.x/2,pos.y-sz.y/2,sz.x,sz.y);
	}

	/**
	 * Button ids and GSE codes share one switch; an id that matches no case plays nothing, and
	 * GSE_MINIG_CTT reuses the OKN click sound.
	 */
	public static void btnSE(int no) {
		switch(no) {
		case GBTN_OTHER:
		case GBTN_LVUP:
		case GBTN_USA:
		case GBTN_STAR:
			Assets.playSound(Assets.GSOUND_OKY);
			break;
		case GBTN_MINIG:
		case GBTN_OK:
		case GBTN_SELE:
		case GBTN_LVPLS:
		case GBTN_INFO:
		case GBTN_APP:
		case GBTN_ATK:
			Assets.playSound(Assets.GSOUND_OKY);
			break;

		case GBTN_MOVIE:
		case GBTN_SEON:
		case GBTN_SEOFF:
		case GBTN_SHARE:
		case GBTN_MINIG_LEFT:
		case GBTN_MINIG_RIGHT:
		case GBTN_SE:
		case GBTN_LEFT:
		case GBTN_RIGHT:
		case GBTN_AC:
		case GBTN_LD:
		case GBTN_RUCKY:
			Assets.playSound(Assets.GSOUND_OKN);
			break;

		case GSE_ATK_COMP:
			Assets.playSound(Assets.GSOUND_ATK_COMP);
			break;
		case GSE_ATK_NOW:
			Assets.playSound(Assets.GSOUND_ATK_NOW);
			break;
		case GSE_LVUP_NOW:
			Assets.playSound(Assets.GSOUND_LVUP_NOW);
			break;
		case GSE_STAR_FALL:
			Assets.playSound(Assets.GSOUND_STAR_FALL);
			break;
		case GSE_STAR_GET:
			Assets.playSound(Assets.GSOUND_STAR_GET);
			break;
		case GSE_STAR_IN:
			Assets.playSound(Assets.GSOUND_STAR_IN);
			break;
		case GSE_STAR_PT:
			Assets.playSound(Assets.GSOUND_STAR_PT);
			break;
		case GSE_MINIG_CTT:
			Assets.playSound(Assets.GSOUND_OKN);
			break;
		case GSE_MINIG_RES:
			Assets.playSound(Assets.GSOUND_MINIG_RES);
			break;
		case GSE_MINIG_OK:
			Assets.playSound(Assets.GSOUND_MINIG_OK);
			break;
		case GSE_MINIG_MISS:
			Assets.playSound(Assets.GSOUND_MINIG_MISS);
			break;
		}
	}
	/////////////////////////
	//ここからpic関係関数 //
	///////////////////////
	public static void picParts(int no,CPoint pos) {
		picParts(no,pos,1);
	}

	public static void picParts(int no,CPoint pos,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),a);
	}

	public static void picCParts(int no,CPoint pos,int col) {
		picCParts(no,pos,col,1);
	}

	public static void picCParts(int no,CPoint pos,int col,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),new CColor(col,a));
	}
	public static void picRotParts(int no,CPoint pos,float r) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),new CPoint(1f,1f),new CColor(1f),r);
	}

	public static void picScParts(int no,CPoint pos,CPoint sc,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),sc,new CColor(a));
	}

	public static void picScCParts(int no,CPoint pos,CPoint sc,int col,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),sc,new CColor(col,a));
	}
	public static void picScRParts(int no,CPoint pos,CPoint sc,float r,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),sc,new CColor(a),r);
	}
	public static void picScCRParts(int no,CPoint pos,CPoint sc,int col,float r,float a) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos),sc,new CColor(col,a),r);
	}

	/**
	 * Digits are drawn from the lowest one leftward, 10 px apart, with a comma part before every
	 * third digit, and pos is moved in place, so callers pass a new CPoint. With pat -1, 12345
	 * shifts x by 4*10+(4/3)*4=44. The digits then land at x+44, x+34 and x+24, the comma at x+17,
	 * and the last two digits at x+10 and x. With pat 0 the shift is half that, which centres the
	 * number; any other pat adds no shift, so pos is where the last digit goes.
	 */
	public static void picNum(int num,CPoint pos,int pat,int ex,int col,float alpha) {
		int j,k;
		j = RKLib.KetaGet(num);
		int szn = 10,szc=4;//cはカンマの
		if(pat == 0)//,も考慮する
			pos.x = pos.x+(j-1)*5+(((j-1)/3)*2);//半分
		if(pat == -1)
			pos.x = pos.x+((j-1)*szn+(((j-1)/3)*szc));//全員
		if(ex==1||ex==2||ex==3) {//短縮形はマイナス処理をいれる必要あり
			if(pat == 0) pos.x += 6;//半分
			if(pat == -1) pos.x += szn+2;//全員
		}
		if(ex==2||ex==3) {//ポイントの+もね
			if(pat == 0) pos.x += 5;//半分
			if(pat == -1) pos.x += szn;//全員
		}
		if(ex == 1||ex==2||ex==3) {
			// The star is drawn at half scale where the lowest digit would go, and the digits then
			// start 12 px further left.
			picScCParts(Assets.PTS_STAR, pos,new CPoint(0.5f,0.5f),col,alpha);
			pos.x-=szn+2;
		}
		k=1;//基準位置
		//下の桁から順に描画
		for(int i=0;i < j;i++) {
			if(i%3 == 0 && i > 0) {//,を追加
				// The comma goes 3 px right of the cursor, and the cursor then ends 4 px left of
				// where it started, so each comma adds 4 px, the szc used in the pat -1 shift.
				pos.x=pos.x+5-2;
				picCParts(Assets.PTS_MOJI+11,pos,col);
				pos.x=pos.x-5-2;
			}
			// Digit d uses part PTS_MOJI+1+d, so zero is PTS_MOJI+1.
			picCParts(Assets.PTS_MOJI+1+((num/k)%10),pos,col);
				pos.x -= szn;
			k*=10;
		}
		// After the loop, pos is one digit width left of the highest digit, which is where the ex
		// 2 or ex 3 mark goes.
		if(ex==2) {//plusなど
			picCParts(Assets.PTS_MOJI+14,pos,col,alpha);
		}
		if(ex==3) {
			picCParts(Assets.PTS_MOJI+13,pos,col,alpha);
		}
	}
	public static void picLNum(int num,CPoint pos,int col) {
		picNum(num,pos,-1,0,col,1);
	}
	public static void picCNum(int num,CPoint pos,int col) {
		picNum(num,pos,0,0,col,1);
	}
	/**
	 * pat 1 takes no alignment branch in picNum, so pos marks the last digit.
	 */
	public static void picRNum(int num,CPoint pos,int col) {
		picNum(num,pos,1,0,col,1);
	}
	public static void picSLNum(int num,CPoint pos,int col) {
		picNum(num,pos,-1,1,col,1);
	}
	public static void picSCNum(int num,CPoint pos,int col) {
		picNum(num,pos,0,1,col,1);
	}
	public static void picSRNum(int num,CPoint pos,int col) {
		picNum(num,pos,1,1,col,1);
	}
	public static void picMLNum(int num,CPoint pos,int col) {
		picNum(num,pos,-1,2,col,1);
	}
	public static void picMCNum(int num,CPoint pos,int col) {
		picNum(num,pos,0,2,col,1);
	}
	public static void picMRNum(int num,CPoint pos,int col) {
		picNum(num,pos,1,2,col,1);
	}
	public static void picPLNum(int num,CPoint pos,int col) {
		picNum(num,pos,-1,3,col,1);
	}
	public static void picPCNum(int num,CPoint pos,int col) {
		picNum(num,pos,0,3,col,1);
	}
	public static void picPRNum(int num,CPoint pos,int col) {
		picNum(num,pos,1,3,col,1);
	}

	/**
	 * Draws a PTS_WHT box scaled to sz behind string tno: ON and PUT give red with white text, NOT
	 * gives half-alpha white with dim 0x66 text, and any other type gives white with 0x66 text.
	 */
	public static void picTBtn(int no,CPoint pos,CPoint sz,int type) {
		if(type == GBTNF_ON||type == GBTNF_PUT) {
			picWht(pos,sz,0xcc0000);
			picMoji(no,pos,0xffffff);
		}
		else if(type == GBTNF_NOT) {
			picWht(pos,sz,0xffffff,0.5f);
			picMoji(no,pos,0x66,0.5f);
		}
		else {
			picWht(pos,sz,0xffffff);
			picMoji(no,pos,0x66);
		}

	}
	public static void picBtn(int no, CPoint pos,CPoint sz, boolean tf) {
		picTBtn(no,pos,sz,(tf) ? GBTNF_ON : GBTNF_NOW);
	}
	public static void picBtn(int no, CPoint pos, boolean tf) {
		picTBtn(no,pos,new CPoint(84,36),(tf) ? GBTNF_ON : GBTNF_NOW);
	}
	public static void picBtn(int no,CPoint pos,CPoint sz, boolean on,boolean flg) {//flgがfalseなら無効表示
		if(flg)
			picBtn(no,pos,sz,on);
		else
			picTBtn(no,pos,sz,GBTNF_NOT);
	}
	public static void picBtn(int no,CPoint pos, boolean on,boolean flg) {
		picBtn(no,pos,new CPoint(84,36),on,flg);
	}

	/**
	 * Applies the same style rule as picTBtn to a single part, with no box behind it.
	 */
	public static void picOTBtn(int no,CPoint pos,int type) {
		if(type == GBTNF_ON||type == GBTNF_PUT) {
			picCParts(no, pos,0xcc0000);
		}
		else if(type == GBTNF_NOT) {
			picCParts(no, pos,0xffffff,0.5f);
		}
		else {
			picCParts(no, pos,0xffffff);
		}
	}
	public static void picOBtn(int no, CPoint pos, boolean tf) {
		picOTBtn(no,pos,(tf) ? GBTNF_ON : GBTNF_NOW);
	}
	public static void picOBtn(int no,CPoint pos, boolean on,boolean flg) {//flgがfalseなら無効表示
		if(flg)
			picOBtn(no,pos,on);
		else
			picOTBtn(no,pos,GBTNF_NOT);
	}

	//カウントダウン用
	public static void picTime(CPoint pos,int time,int col) {
		// time is in frames and is drawn as minutes, two second digits and tenths; at 30 fps, 3725
		// frames gives mi 2, sec 4 and ms 16, which becomes 1 after ms/=10. From 10 minutes up,
		// the display stops at 9, 59 and 9.
		if(time < 0 || time >= gDAct.GTIME_MAX) time = gDAct.GTIME_MAX;
		int mi = time/60/RKLib.gfps;
		int sec = (time/RKLib.gfps)%60;
		int ms = (time%RKLib.gfps)*100/RKLib.gfps;
		if(mi >= 10) {
			mi = 9;
			sec = 59;
			ms = 99;
		}
		ms/=10;

		float szn=10;
		float szc=6;
		// The six parts sit at offsets -21, -13, -5, +5, +13 and +21 from the given x, so the
		// readout is centred on it; pos is moved in place.
		pos.x -= (1.5f*szn+szc);
		picCParts(Assets.PTS_MOJI+1+mi%10, pos, col);pos.x+=szn/2+szc/2;
		picCParts(Assets.PTS_MOJI+17, pos, col);pos.x+=szn/2+szc/2;
		picCParts(Assets.PTS_MOJI+1+sec/10, pos, col);pos.x+=szn;
		picCParts(Assets.PTS_MOJI+1+sec%10, pos, col);pos.x+=szn/2+szc/2;
		picCParts(Assets.PTS_MOJI+12, pos, col);pos.x+=szn/2+szc/2;
		picCParts(Assets.PTS_MOJI+1+ms, pos, col);
	}

	/**
	 * Works on a copy, so the caller's point is unchanged. Each part moves the cursor by half its
	 * region width, split into a quarter before and a quarter after it, and the string is centred
	 * by first stepping back half the summed advance. Offsets 0 and 158 or above take up space but
	 * are not drawn.
	 */
	public static void picMoji(int tno,CPoint ps,int col,float a) {
		CPoint pos = new CPoint(ps);
		int len = m_length[tno];
		int msz = 0;
		for(int i=0;i < len;i++) {
			msz += (int)(Assets.partsRect(Assets.PTS_MOJI+m_mno[tno][i]).w/2);
		}
		pos.x -= (msz/2.0f);
		for(int i=0;i < len;i++) {
			int pno = Assets.PTS_MOJI+m_mno[tno][i];
			pos.x += Assets.partsRect(pno).w/4;
			if(m_mno[tno][i] > 0 && m_mno[tno][i] < 158) {
				picCParts(pno,pos,col,a);
			}
			pos.x += Assets.partsRect(pno).w/4;
		}
	}

	public static void picMoji(int tno,CPoint pos,int col) { picMoji(tno,pos,col,1); }

	public static void picWht(CPoint pos,CPoint sz,int col,float a) {
		picScCParts(Assets.PTS_WHT,pos,sz,col,a);
	}
	public static void picWht(CPoint pos,CPoint sz,int col) {
		picScCParts(Assets.PTS_WHT,pos,sz,col,1);
	}
	public static void picBg() {
		// Fills a 640x1280 box centred at (160,240) in colour 0x66.
		picWht(new CPoint(160,240),new CPoint(640,1280),0x66);
	}
	/**
	 * Draws a top bar 24 px high at the pHU offset, with a white line under it. It shows the
	 * level, and then the clear count only when it is above zero. The points show through pnum,
	 * which eases toward the real value, right-aligned at x 308 with the star mark.
	 */
	public static void picStatus() {
		float uy = RKLib.pHU();
		picWht(new CPoint(160,uy+12),new CPoint(480,24),0x66);
		picWht(new CPoint(160,uy+24),new CPoint(480,2),0xffffff);
		picMoji(38,new CPoint(16,uy+12),0xffffff);
		picLNum(gDAct.prmNowLv(),new CPoint(34,uy+12),0xffffff);
		if(gDAct.prmNowClear() > 0) {
			picCParts(Assets.PTS_MOJI+155,new CPoint(64,uy+12),0xffffff);
			picLNum(gDAct.prmNowClear(),new CPoint(76,uy+12),0xffffff);
		}
		picMoji(37,new CPoint(160,uy+12),0xffffff);
		pnum = RKLib.ChgScore(gDAct.prmNowPt(), pnum);
		picSRNum(pnum,new CPoint(308,uy+12),0xffffff);
	}
	public static CPoint menuPos(int no) {
		// The menu row's centre sits 75 px above the pHD value.
		float py = RKLib.pHD()-50-25;

		// Once LVUP is unlocked there are four slots 80 px apart, at x 40, 120, 200 and 280.
		// Before that, STAR is at 60, ATTACK at 180, and any other slot at 280.
		if(menuFlg(GMENU_LVUP)) {
			return new CPoint(no*80+40,py);
		}

		else if(no == GMENU_STAR)
			return new CPoint(60,py);
		else if(no == GMENU_ATTACK)
			return new CPoint(180,py);
		else
			return new CPoint(280,py);
	}

	public static CPoint menuSize(int no) {
		if(menuFlg(GMENU_LVUP)) {
			// Each width is one less than its slot spacing, which leaves a 1 px gap between
			// buttons.
			return new CPoint(79,49);
		}

		else if(no == GMENU_STAR||no == GMENU_ATTACK)
			return new CPoint(119,49);
		else
			return new CPoint(79,49);
	}

	public static CRect menuRect(int no) {
		CPoint pos = menuPos(no);
		CPoint sz = menuSize(no);
		return new CRect(pos.x-sz.x/2,pos.y-sz.y/2,sz.x,sz.y);
	}

	/**
	 * Only LVUP is gated, and it unlocks at two or more attacks or at least one clear; every other
	 * id returns true.
	 */
	public static boolean menuFlg(int no) {

		if(no == GMENU_LVUP) {//攻撃数2以上かクリア済みで開放
			if(gDAct.prmNowAtkNum() >= 2) return true;
			else if(gDAct.prmNowClear() > 0) return true;
			else return false;
		}
		return true;
	}

	/**
	 * Maps a bottom-bar button to its screen state and returns -1 for any other id, GBTN_ATK among
	 * them.
	 */
	public static int menuState(int bno) {
		int r = -1;

		if(bno == GBTN_STAR) r = GMSTATE_STAR;
		else if(bno == GBTN_USA) r = GMSTATE_AMERICA;
		else if(bno == GBTN_LVUP) r = GMSTATE_LVUP;
		else if(bno == GBTN_OTHER) r = GMSTATE_OTHER;

		return r;
	}

	/**
	 * Turns a menu slot into the string id of its button and draws it at that slot's position and
	 * size, highlighted when flg is true.
	 */
	public static void picMenu(int no,boolean flg) {
		int bno = 0;
		if(no == GMENU_STAR) bno = GBTN_STAR;
		else if(no == GMENU_ATTACK) bno = GBTN_ATK;
		else if(no == GMENU_LVUP) bno = GBTN_LVUP;
		else if(no == GMENU_OTHER) bno = GBTN_OTHER;
		picBtn(bno, menuPos(no),menuSize(no), flg);
	}

	/**
	 * Draws all four slots and highlights the one equal to menu.
	 */
	public static void picMenuAll() {
		picMenu(GMENU_STAR,menu == GMENU_STAR);
		picMenu(GMENU_ATTACK,menu == GMENU_ATTACK);
		picMenu(GMENU_LVUP,menu == GMENU_LVUP);
		picMenu(GMENU_OTHER,menu == GMENU_OTHER);
	}
	
}
