/*
 * Handles a level-up screen as a two-step input cycle: a touch records a button or menu index in
 * btnb, plays its sound and sets a wait, and a later update acts on it. A level-up press only
 * starts a timed effect; updateEx then counts efcc up and applies gDAct.lvupNow when the count
 * completes. renderEx reads the same lvup_now and efcc fields to choose between the animated
 * effect and the static view of the current level, next level and point cost.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

/**
 * Level-up screen: GBTN_LVPLS starts a level-up effect of LVUP_EFC_MAX frames, and menu entries 0
 * to 3 switch to other states.
 */
public class LvupScreen extends RKGameState {
	/**
	 * Length of the effect in updates; efcc must reach this value before the level gain is
	 * applied.
	 */
	private final int LVUP_EFC_MAX=30;
	/**
	 * Pending button or menu index, or -1 when nothing is pending.
	 */
	private int	    	btnb		= -1;
	private boolean lvup_now;
	private int efcc;

	public LvupScreen(Game game) {
		super(game);

		// Making this menu both selected and current means menuTouch never reports it as a hit.
		gDat.menu=gDat.GMENU_LVUP;
		gDat.nmenu=gDat.menu;

		lvup_now=false;
		efcc=0;
		btnb = -1;
		
		// Registers four slots on the row y=394, two near each screen edge.
		RKLib.rkAppInit(4);
		RKLib.rkAppSetPos(0,new CPoint(28,394));
		RKLib.rkAppSetPos(1,new CPoint(72,394));
		RKLib.rkAppSetPos(2,new CPoint(248,394));
		RKLib.rkAppSetPos(3,new CPoint(292,394));
		
		glGame.ShowAd(true);
		
	}

	@Override
	public void backpush(){
	}


	/**
	 * GBTN_LVPLS sits at (160,308); any other id gets the screen centre (160,240).
	 */
	private CPoint btnPos(int no) {
		if (no == gDat.GBTN_LVPLS) return new CPoint(160, 308);
		else return new CPoint(160,240);
	}

	private boolean btnFlg(int no) {
		boolean res = true;

		if (no == gDat.GBTN_LVPLS) {
			if(gDAct.prmNowPt()<gDAct.lvupPt())res=false;
			// GBTN_LVPLS is disabled when points are short or the level is already at lvupMax.
			if(gDAct.prmNowLv()==gDAct.lvupMax())res=false;
		}
		return res;
	}

	/**
	 * A disabled button never registers a touch, so btnFlg gates input as well as drawing.
	 */
	private boolean btnTouch(int no) {
		if (btnFlg(no) == false)
			return false;

		return touchCheck(gDat.btnRect(no, btnPos(no)));
	}

	private boolean menuTouch(int no) {
		if (gDat.menuFlg(no) == false || no==gDat.nmenu)
			return false;

		return touchCheck(CRect.center(gDat.menuRect(no)));
	}
	
	
	
	@Override
	public void updateEx() {
		// While the effect runs, touches and pending presses are ignored; after LVUP_EFC_MAX
		// updates the gain is applied once and both fields reset.
		if(lvup_now){
			efcc++;
			if(efcc>=LVUP_EFC_MAX){
				gDAct.lvupNow();
				efcc=0;
				lvup_now=false;
				
			}
		}else if (btnb != -1) {
			if (btnb == gDat.GBTN_LVPLS) {
				lvup_now=true;
				efcc=0;
				gDat.btnSE(gDat.GSE_LVUP_NOW);
			}else{
				// A result of -1 means the entry has no state to push.
				int stn = gDat.menuState(btnb);
				if (stn != -1)
					gDat.pushState(stn);
			}
			btnb = -1;
		} else if (touchDown()) {
			if (btnTouch(gDat.GBTN_LVPLS))
				btnb = gDat.GBTN_LVPLS;
			// Menu entries are checked after GBTN_LVPLS, so a menu hit overrides it; the current
			// menu is never a hit.
			for (int i = 0; i < gDat.GMENU_MAX; i++) {
				if (menuTouch(i)) {
					gDat.menu = i;
					btnb = i;
				}
			}
			// Sound and the five-tick wait run once per touch, using whichever hit was recorded
			// last.
			if (btnb != -1) {
				gDat.btnSE(btnb);
				waitSet(5);
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {
		gDat.picBg();
		if(lvup_now){
			gDat.picCParts(Assets.PTS_W_MAP + gDAct.nowUState(), new CPoint(160, 148), 0x66, 1);
			gDat.picCParts(Assets.PTS_L_MAP + gDAct.nowUState(), new CPoint(160, 148), 0xffffff, 1);
			// Alpha falls and scale rises by the same amount; for example nn=0.5 gives alpha 0.5
			// and scale 1.5.
			float nn = RKLib.getSinf180(efcc, LVUP_EFC_MAX);
			float a = 1.0f - nn;
			float sc = 1.0f + 1 * nn;
			gDat.picScCParts(Assets.PTS_W_MAP + gDAct.nowUState(), new CPoint(160, 148), new CPoint(sc, sc), 0xcc0000, a);
			gDat.picScCParts(Assets.PTS_L_MAP + gDAct.nowUState(), new CPoint(160, 148), new CPoint(sc, sc), 0xffffff, a);
			
			gDat.picMoji(38, new CPoint(152, 232), 0xffffff);
			// The shown level steps up once efcc reaches 10, ahead of lvupNow at 30; level 4 shows
			// 4 for efcc 0–9 and 5 from 10 on.
			gDat.picLNum(gDAct.prmNowLv()+(efcc>=10?1:0), new CPoint(170, 232), 0xffffff);

			gDat.picMoji(25, new CPoint(160, RKLib.pHU()+36), 0xffffff);
		}else{
			
			gDat.picMoji(39, new CPoint(136,72), 0xffffff);
			gDat.picMoji(38, new CPoint(168,72), 0xffffff);
			gDat.picLNum(gDAct.lvupMax(), new CPoint(186,72), 0xffffff);
			
			gDat.picCParts(Assets.PTS_W_MAP + gDAct.nowUState(), new CPoint(160, 148), 0x66, 1);
			gDat.picCParts(Assets.PTS_L_MAP + gDAct.nowUState(), new CPoint(160, 148), 0xffffff, 1);

			// At the maximum level only the level is shown; otherwise current level, next level
			// and the lvupPt cost appear.
			if(gDAct.prmNowLv()==gDAct.lvupMax()){
				gDat.picMoji(38, new CPoint(152, 232), 0xffffff);
				gDat.picLNum(gDAct.prmNowLv(), new CPoint(170, 232), 0xffffff);
				
			}else{
				gDat.picMoji(38, new CPoint(92, 216), 0xffffff);
				gDat.picLNum(gDAct.prmNowLv(), new CPoint(110, 216), 0xffffff);
	
				gDat.picCParts(Assets.PTS_MOJI + 156, new CPoint(160, 216), 0xffffff);
	
				gDat.picMoji(38, new CPoint(212, 216), 0xffffff);
				gDat.picLNum(gDAct.prmNowLv() + 1, new CPoint(230, 216), 0xffffff);
	
				gDat.picMCNum(gDAct.lvupPt(), new CPoint(160, 248), 0xffffff);
			}
			gDat.picBtn(gDat.GBTN_LVPLS, btnPos(gDat.GBTN_LVPLS), btnb == gDat.GBTN_LVPLS, btnFlg(gDat.GBTN_LVPLS));
			gDat.picMoji(24, new CPoint(160, RKLib.pHU()+36), 0xffffff);
		}
		gDat.picStatus();
		gDat.picMenuAll();
	}
}
