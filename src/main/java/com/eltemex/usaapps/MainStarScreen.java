/*
 * Runs the star-collecting screen. Fifty star slots stored in Settings move through a per-slot
 * state machine (empty, falling in, resting, being collected, flashing), with a frame counter in
 * star_ctt. Once per frame, renderEx calls starLoop to advance every slot, spawn a star when the
 * push counter star_pls reaches gDAct.starPushMax(), and tick the fever timer and the reward-movie
 * counter before drawing. updateEx turns touches into star collection, menu changes and the
 * reward-movie button, and leaves button actions to a later update through btnb. Pausing and
 * changing menus stamp the time with timep_set, and restart adds the elapsed amount to star_pls.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class MainStarScreen extends RKGameState
{
	/**
	 * Frame countdowns for two queen effects: a shake after she is tapped, and a scale pulse when
	 * a collected star reaches her. renderEx decrements both.
	 */
	int queen_touch,queen_cap;
	private final int QUEEN_TOUCH_ACT=6;
	private final int STAR_NEW_PUSH_CTT=60;
	private final int STAR_EFC_IN_CTT=15;
	private final int STAR_EFC_OUT_CTT=20;
	private final int STAR_EFC_FLASH_CTT=10;
	private final int STAR_FLG_NO=0;
	private final int STAR_FLG_IN=1;
	private final int STAR_FLG_NOW=2;
	private final int STAR_FLG_OUT=3;
	private final int STAR_FLG_FLASH=4;
	private final int QUEEN_CAP_CTT=8;
	
	/**
	 * The button chosen on a touch-down, or -1 for none. A later updateEx call acts on it and then
	 * resets it to -1.
	 */
	private int btnb=-1;
	/**
	 * movie_btnf means the reward-movie button is shown and touchable. movie_cnow means the movie
	 * has been launched and updateEx is polling for it to finish.
	 */
	boolean movie_btnf,movie_cnow;
	
	public MainStarScreen(Game game)
	{
		super(game);
		btnb=-1;
		
		gDat.menu=gDat.GMENU_STAR;
		gDat.nmenu=gDat.menu;
		
		btnb=-1;
		movie_btnf=false;
		// Settles stars that the saved state left mid-animation, before restart credits the time
		// spent away.
		starReset();
		
		restart();
		
		glGame.ShowAd(true);
	}

	@Override
	public void backpush() {
	}

	@Override
	public void pause() {
		RKLib.Log("pause");
		gDat.timep_set();
	}

	@Override
	public void resume() {
		RKLib.Log("resume");
		restart();
	}
	
	public void restart()
	{
		// Whatever timep_chk reports since the last timep_set is added straight to the push
		// counter. A negative result adds nothing.
		int tm=gDat.timep_chk();
		if(tm<0){
			tm=0;
		}
		Settings.star_pls+=tm;
		// The total is capped at 50 spawn periods, one per slot. For example, if starPushMax()
		// were 100, any value of 5000 or more becomes 5000, and starLoop then spawns a star on
		// nearly every following frame until the surplus is spent.
		if(Settings.star_pls<0 || Settings.star_pls>=gDAct.starPushMax() * 50){
			Settings.star_pls=gDAct.starPushMax() * 50;
		}
	}

	private void starReset(){
		for(int i=0;i<50;i++){
			int flg=Settings.star_flg[i];
			// Stars that were falling in jump straight to resting, and stars being collected are
			// credited at once through starGetEnd. Empty, resting and flashing slots are left as
			// they are.
			if(flg==STAR_FLG_NO || flg==STAR_FLG_NOW){
				continue;
			}
			else if(flg==STAR_FLG_IN){
				Settings.star_flg[i]=STAR_FLG_NOW;
				Settings.star_ctt[i]=0;
			}
			else if(flg==STAR_FLG_OUT){
				starGetEnd(i);
			}
		}
	}
	
	private void starLoop(){
		int snum=0;
		for(int i=0;i<50;i++){
			int flg=Settings.star_flg[i];
			// Counts every star that has finished arriving, including ones being collected or
			// flashing; this count decides whether the reward counter OTHERD_MOVIE_CHKC advances.
			if(flg >= STAR_FLG_NOW){
				snum++;
			}
			if(flg==STAR_FLG_NO || flg==STAR_FLG_NOW){
				continue;
			}
			// Only animating slots count frames, so resting stars keep star_ctt at 0.
			Settings.star_ctt[i]++;
			if(flg==STAR_FLG_IN){
				if(Settings.star_ctt[i]>=STAR_EFC_IN_CTT){
					Settings.star_ctt[i]=0;
					Settings.star_flg[i]=STAR_FLG_NOW;
				}
			}
			else if(flg==STAR_FLG_OUT){
				// Cues inside the 20-frame collection: frame 14 plays a sound, frame 18 starts the
				// queen's 8-frame pulse, and frame 20 credits the star and plays the point sound.
				if(Settings.star_ctt[i]==STAR_EFC_OUT_CTT - 2){
					queen_cap=QUEEN_CAP_CTT;
				}
				else if(Settings.star_ctt[i]==STAR_EFC_OUT_CTT - 6){
					gDat.btnSE(gDat.GSE_STAR_IN);
				}
				if(Settings.star_ctt[i]>=STAR_EFC_OUT_CTT){
					starGetEnd(i);
					gDat.btnSE(gDat.GSE_STAR_PT);
				}
			}
			else if(flg==STAR_FLG_FLASH){
				if(Settings.star_ctt[i]>=STAR_EFC_FLASH_CTT){
					starGetEnd(i);
				}
			}
		}
		// While the fever timer OTHERD_FEVER_CTT runs, the push counter is kept at least 5 short
		// of the period, so a new star appears within about 5 frames.
		if(Settings.otherdata[Settings.OTHERD_FEVER_CTT]>0){
			Settings.otherdata[Settings.OTHERD_FEVER_CTT]--;
			if(Settings.star_pls < gDAct.starPushMax() - 5){
				Settings.star_pls = gDAct.starPushMax() - 5;
			}
		}
		else if(Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]>=gDAct.MOVIE_AD_WAIT_TIME){
			// Once the counter reaches MOVIE_AD_WAIT_TIME it holds there. If the ad is not loaded,
			// the counter is set back by RKLib.gfps, so loading is tried again gfps frames later.
			if(!movie_btnf){
				if(((UsaappsActivity)game).rewmov_load()){
					Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]=gDAct.MOVIE_AD_WAIT_TIME;
					movie_btnf=true;
				}
				else{
					RKLib.Log("chkc" + Settings.otherdata[Settings.OTHERD_MOVIE_CHKC] + " _ " + movie_btnf);
					Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]=gDAct.MOVIE_AD_WAIT_TIME - RKLib.gfps;
					movie_btnf=false;
				}
			}
		}
		else if(snum>=10 && Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]>=0){
			if(snum>=30 && Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]>0)
				Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]--;
		}
		else{
			Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]++;
		}
		Settings.star_pls++;
		if(Settings.star_pls >= gDAct.starPushMax()){
			// Subtracting instead of zeroing keeps any surplus from restart. The random extra from
			// RKLib.rand(10) varies the gap between stars.
			Settings.star_pls -= (gDAct.starPushMax() + RKLib.rand(10));
			starNewPush();
		}
	}
	
	/**
	 * Tries up to 50 random slots, then scans all 50 from a random start with wraparound. If every
	 * slot is occupied it returns without spawning a star or playing the fall sound.
	 */
	private void starNewPush(){
		int sn=-1;
		for(int i=0;i<50;i++){
			sn=RKLib.rand(50);
			if(Settings.star_flg[sn]==STAR_FLG_NO){
				break;
			}
			sn=-1;
		}
		if(sn==-1){
			sn=RKLib.rand(50);
			for(int i=0;i<50;i++){
				if(Settings.star_flg[sn]==STAR_FLG_NO)
					break;
				sn++;
				if(sn>=50)
					sn=0;
				if(i==49)
					return;
			}
		}
		Settings.star_flg[sn]=STAR_FLG_IN;
		Settings.star_ctt[sn]=0;
		gDat.btnSE(gDat.GSE_STAR_FALL);
	}
	
	private void starGetStart(int sno){
		Settings.star_flg[sno]=STAR_FLG_OUT;
		Settings.star_ctt[sno]=0;
	}
	private void starGetEnd(int sno){
		gDAct.starGetNow();
		Settings.star_flg[sno]=STAR_FLG_NO;
		Settings.star_ctt[sno]=0;
	}
	
	/**
	 * Slots are laid out in pairs of rows, 11 slots per pair. Remainders 0-5 sit in a row starting
	 * at x=40 with 48 px steps; remainders 6-10 sit in a row shifted 24 px right and 21 px down.
	 * For example, slot 17 gives sy=1 and remainder 6, so sx=0 and the position is (64,127).
	 */
	private CPoint starPos(int sno){
		CPoint pos;
		int sy=sno/11;
		if(sno%11<6){
			int sx = sno%11;
			pos=new CPoint(sx * 48 + 40,sy * 42 + 64);
		}
		else{
			int sx = (sno%11) - 6;
			pos=new CPoint(sx * 48 + 64,sy * 42 + 85);
		}
		return pos;
	}
	private boolean starTouch(int no){
		CPoint pos = starPos(no);
	    return touchCheck(CRect.center(pos.x-20,pos.y-20,40,40));
	}
	
	private CPoint btnPos(int no){
		if(no==gDat.GBTN_MOVIE){
			return new CPoint(264,320);
		}
		else{
			return new CPoint(160,240);
		}
	}
	/**
	 * GBTN_MOVIE, the reward movie, is only active while movie_btnf is set and the ad still reports
	 * loaded; every other button is always active.
	 */
	private boolean btnFlg(int no){
		if(no==gDat.GBTN_MOVIE){
			if(movie_btnf){
				return ((UsaappsActivity)game).rewmov_load();
			}
			else{
				return false;
			}
		}
		return true;
	}
	private boolean btnTouch(int no){
		if(btnFlg(no)==false){
			return false;
		}
		CPoint pos=btnPos(no);
		return touchCheck(gDat.btnRect(no,pos));
	}
	private boolean menuTouch(int no){
		// The menu entry for the current screen cannot be touched.
		if(gDat.menuFlg(no) && no!=gDat.nmenu){
			return touchCheck(CRect.center(gDat.menuRect(no)));
		}
		return false;
	}
	
	@Override
	public void updateEx()
	{
		// When a launched reward movie finishes, fever starts and the movie counter is set
		// negative, so it must climb back through zero; then settings are saved.
		if (movie_cnow && ((UsaappsActivity)game).rewmov_check()) 
		{
			RKLib.Log("push!");
			((UsaappsActivity)game).rewmov_pushend();
			movie_btnf=false;
			movie_cnow=false;
			
			Settings.otherdata[Settings.OTHERD_MOVIE_CHKC]=-gDAct.MOVIE_AD_CHK_TIME;
			Settings.otherdata[Settings.OTHERD_FEVER_CTT]=gDAct.STAR_FEVER_TIME;
			Settings.save();
		}
		
		// A button picked on an earlier touch-down is handled here, and the rest of this update is
		// skipped.
		if(btnb!=-1){
			if(btnb==gDat.GBTN_MOVIE){
				((UsaappsActivity)game).showMovieReward();
				movie_cnow=true;
				movie_btnf=false;
				
			}
			else{
				int stn = gDat.menuState(btnb);
				if(stn != -1){
					// Stamps the time before leaving, so restart can credit the time away when the
					// player returns.
					gDat.timep_set();
					gDat.pushState(stn);
				}
			}
			btnb=-1;
			return ;
		}
		
		if(RKLib.debug_flg && touchDown()){
			if (touchCheck(CRect.center(0,0,64,64))) {
				Settings.star_pls = gDAct.starPushMax();
			}
			if (touchCheck(CRect.center(256,0,64,64))) {
				Settings.otherdata[Settings.OTHERD_FEVER_CTT]=gDAct.STAR_FEVER_TIME;
			}
		}
		
		if(touchDown())
		{
			if(btnTouch(gDat.GBTN_MOVIE)){
				btnb=gDat.GBTN_MOVIE;
			}
			// Menu hits are checked after the movie button, so a menu match overwrites btnb if
			// both match.
			for(int i=0;i<gDat.GMENU_MAX;i++){
				if(menuTouch(i)){
					gDat.menu=i;
					btnb=i;
				}
			}
			if (touchCheck(CRect.center(310-176,512-256,52,128))) {
				queen_touch=QUEEN_TOUCH_ACT;
				gDat.btnSE(gDat.GSE_STAR_GET);
			}
			if(btnb!=-1){
				gDat.btnSE(btnb);
				waitSet(5);
			}
		}
		if(touchOn()){
			// Only the first resting star under the touch is collected per call, because the loop
			// returns after it.
			for(int i=0;i<50;i++) 
			{
				if(Settings.star_flg[i] != STAR_FLG_NOW){
					continue;
				}
				if(starTouch(i)){
					starGetStart(i);
					gDat.btnSE(gDat.GSE_STAR_GET);
					return ;
				}
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) 
	{
		// Star state advances here, once per rendered frame, before anything is drawn.
		starLoop();
		
		float sc,rot,a,nn;
		int cc;
		CPoint pos,pos1,queen_p;
		queen_p=new CPoint(160,320);
		
		gDat.picBg();
		
		for(int i=0;i<50;i++){
			int flg=Settings.star_flg[i];
			if(flg==STAR_FLG_NO){
				continue;
			}
			pos=starPos(i);
			cc=Settings.star_ctt[i];
			if(flg==STAR_FLG_IN){
				a=1.0f;
				// For the first 12 frames the star slides in from offset (8+96*nn, -96*nn) with
				// alpha 1-nn. Frames 12-14 step it through small fixed offsets, and it rests at
				// frame 15.
				if(cc<STAR_EFC_IN_CTT-3){
					nn=1.0f-RKLib.getSinf180(cc,STAR_EFC_IN_CTT-3);
					a=1.0f-nn;
					pos=new CPoint(pos.x+8+96*nn,pos.y-96*nn);
				}
				else if(cc==STAR_EFC_IN_CTT-3){
					pos=new CPoint(pos.x+6,pos.y-2);
				}
				else if(cc==STAR_EFC_IN_CTT-2){
					pos=new CPoint(pos.x+4,pos.y-4);
				}
				else if(cc==STAR_EFC_IN_CTT-1){
					pos=new CPoint(pos.x+2,pos.y-2);
				}
				gDat.picCParts(Assets.PTS_STAR, pos, 0xFFFFFF, a);
			}
			else if(flg==STAR_FLG_NOW){
				gDat.picCParts(Assets.PTS_STAR, pos, 0xFFFFFF);
			}	
			else if(flg==STAR_FLG_OUT){
				// starLoop has already incremented the counter, so cc runs from 1 to 19 here.
				// Frames 1-14 spin and enlarge the star in place; frames 15-19 move it toward
				// queen_p while shrinking it from scale 2.
				if(cc<STAR_EFC_OUT_CTT-5){
					nn=RKLib.getSinf180(cc,STAR_EFC_OUT_CTT-5);
					sc=1+1*nn;
					rot=-360.0f*nn;
					gDat.picScCRParts(Assets.PTS_STAR, pos, new CPoint(sc,sc), 0xFFFFFF, rot, 1);
				}
				else if(cc<STAR_EFC_OUT_CTT){
					nn=RKLib.getSinf180(cc-STAR_EFC_OUT_CTT+5,5);
					pos1=new CPoint(pos.x+(queen_p.x-pos.x)*nn,pos.y+(queen_p.y-pos.y)*nn);
					sc=2-1.8f*nn;
					gDat.picScCParts(Assets.PTS_STAR, pos1, new CPoint(sc,sc), 0xFFFFFF, 1);
				}
			}
			else if(flg==STAR_FLG_FLASH){
				// Four copies fly diagonally 32*nn away from the queen, spinning and fading with
				// alpha 1-nn.
				nn=RKLib.getSinf180(cc,STAR_EFC_FLASH_CTT);
				sc=1+1*nn;
				rot=-360.0f*nn;
				gDat.picScCRParts(Assets.PTS_STAR, new CPoint(queen_p.x+32*nn,queen_p.y-32*nn), new CPoint(sc,sc), 0xFFFFFF, rot, 1-nn);
				gDat.picScCRParts(Assets.PTS_STAR, new CPoint(queen_p.x+32*nn,queen_p.y+32*nn), new CPoint(sc,sc), 0xFFFFFF, rot, 1-nn);
				gDat.picScCRParts(Assets.PTS_STAR, new CPoint(queen_p.x-32*nn,queen_p.y-32*nn), new CPoint(sc,sc), 0xFFFFFF, rot, 1-nn);
				gDat.picScCRParts(Assets.PTS_STAR, new CPoint(queen_p.x-32*nn,queen_p.y+32*nn), new CPoint(sc,sc), 0xFFFFFF, rot, 1-nn);
			}
		}
		
		if(queen_cap>0){
			queen_cap--;
			// queen_cap is decremented before use, so it runs from 7 down to 0. Values 7-4 use the
			// first curve, 1 is fixed at 0.9, and 3, 2 and 0 use the last curve.
			if(queen_cap>=QUEEN_CAP_CTT/2){
				sc=1.0f+0.1f*RKLib.getSinf180(QUEEN_CAP_CTT-queen_cap,QUEEN_CAP_CTT/2);
			}
			else if(queen_cap==1){
				sc=0.9f;
			}
			else{
				sc=1.1f-0.2f*RKLib.getSinf180(QUEEN_CAP_CTT/2-queen_cap,QUEEN_CAP_CTT/2);
			}
			gDat.picScCParts(Assets.PTS_QUEEN, queen_p, new CPoint(sc,sc), 0xFFFFFF, 1);
		}
		else if(queen_touch>0){
			// The queen shifts 2 px left or right depending on whether the countdown is odd or
			// even, giving a shake.
			gDat.picCParts(Assets.PTS_QUEEN,new CPoint(queen_p.x+((queen_touch%2)==0?-2:2),queen_p.y),0xFFFFFF);
			queen_touch--;
		}
		else{
			gDat.picCParts(Assets.PTS_QUEEN, queen_p, 0xFFFFFF);
		}
		
		if(Settings.otherdata[Settings.OTHERD_FEVER_CTT] > 0){
			// The alpha cycle repeats every 15 frames of fever.
			a=0.7f+0.3f*RKLib.getSinf360(Settings.otherdata[Settings.OTHERD_FEVER_CTT]%15,15);
			gDat.picMoji(40, new CPoint(160-96,512-202), 0xFFFFFF,a);
			
			pos=new CPoint(160-96,512-180);
			gDat.picWht(new CPoint(pos.x - 48,pos.y),new CPoint(2,24), 0xFFFFFF);
			gDat.picWht(new CPoint(pos.x + 48,pos.y),new CPoint(2,24), 0xFFFFFF);
			gDat.picWht(new CPoint(pos.x,pos.y - 12),new CPoint(96,2), 0xFFFFFF);
			gDat.picWht(new CPoint(pos.x,pos.y + 12),new CPoint(96,2), 0xFFFFFF);
			// The fill width is the remaining fraction of 94 px, centred at pos.x-47+sc/2 so its
			// left edge stays at pos.x-47. For example, half the fever left gives sc=47, which
			// spans pos.x-47 to pos.x.
			sc = Settings.otherdata[Settings.OTHERD_FEVER_CTT] * 1.0f / (gDAct.STAR_FEVER_TIME * 1.0f) * 94.0f;
			gDat.picWht(new CPoint(pos.x - 47+sc/2,pos.y),new CPoint(sc,24), 0xFFFFFF);
		}
		
		// The button is drawn whenever movie_btnf is set, while btnTouch also requires that the ad
		// still reports loaded.
		if(movie_btnf){
			gDat.picBtn(gDat.GBTN_MOVIE, btnPos(gDat.GBTN_MOVIE), btnb==gDat.GBTN_MOVIE);
		}
		
		gDat.picMoji(21, new CPoint(160,RKLib.pHU()+36), 0xFFFFFF);
		gDat.picStatus();
		gDat.picMenuAll();
	}
	
}
