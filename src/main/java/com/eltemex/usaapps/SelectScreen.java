/*
 * Lets the player choose a current state, starting from the one saved in Settings. Selection works
 * with left and right arrows, which wrap over 0–49 and repeat while held, or with a touch on the
 * map. OK stores the choice, refreshes gDat.pnum and saves. It then goes to the star screen the
 * first time a location is set and to the menu after that. renderEx pulses the selected state in
 * size and transparency.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class SelectScreen extends RKGameState {
	private int btnb = -1;
	private int sele_st, cc;

	public SelectScreen(Game game) {
		super(game);
		btnb = -1;
		// OTHERD_NOW_ST holds the current state index, 0 to 49.
		sele_st = Settings.otherdata[Settings.OTHERD_NOW_ST];
		gDAct.mapMoji_AtkPush(sele_st);
		glGame.ShowAd(true);
	}

	@Override
	public void backpush() {

	}

	// ---------------------------------------------------------------------------------------------------
	// private

	private CPoint btnPos(int no) {
		if (no == gDat.GBTN_OK)		return new CPoint(242, 340);
		else if(no==gDat.GBTN_LEFT)	return new CPoint(180, 340);
		else if(no==gDat.GBTN_RIGHT)	return new CPoint(304, 340);
		else				return new CPoint(160, 240);
	}

	private boolean btnTouch(int no) {
		CPoint pos = btnPos(no);
		return touchCheck(gDat.btnRect(no, pos));
	}

	private void nstChg(int sno){
		sele_st=sno;
		gDAct.mapMoji_AtkPush(sele_st);
	}
	
	private void btnRL(int pls){
		sele_st += pls;
		// Wraps both ways, so 0 with -1 becomes 49 and 49 with +1 becomes 0.
		if (sele_st < 0)	sele_st = 49;
		if (sele_st >= 50)	sele_st = 0;
		nstChg(sele_st);	
	}
	
	@Override
	public void updateEx() {
		if (btnb != -1) {
			if (btnb == gDat.GBTN_OK) {
				//現在地セット
				Settings.otherdata[Settings.OTHERD_NOW_ST]=sele_st;
				gDat.pnum=gDAct.prmNowPt();
				gDAct.mapMoji_NowPush();
				// OTHERD_TUTOF records that a first location has been set; the first time goes to the
				// star screen and later times to the menu.
				if(Settings.otherdata[Settings.OTHERD_TUTOF]==0){
					Settings.otherdata[Settings.OTHERD_TUTOF]=1;
					gDat.pushState(gDat.GMSTATE_STAR);					
				}else{
					gDat.pushState(gDat.GMSTATE_OTHER);								
				}				
				// The save runs after the state push and keeps both the new location and the
				// tutorial flag.
				Settings.save();
				btnb = -1;
			} else if (btnb == gDat.GBTN_RIGHT) {
				btnRL(1);
			} else if (btnb == gDat.GBTN_LEFT) {
				btnRL(-1);
			}
			// While the same arrow stays held, the selection steps again every 2 updates;
			// releasing it or sliding off clears btnb.
			if ((btnb == gDat.GBTN_RIGHT || btnb == gDat.GBTN_LEFT) && touchOn() && btnTouch(btnb)) {
				// 一定間隔にOn
				waitSet(2);
			} else {
				btnb = -1;
			}
		} else {
			if (touchDown()) {
				if (btnTouch(gDat.GBTN_OK))
					btnb = gDat.GBTN_OK;
				else if (btnTouch(gDat.GBTN_RIGHT))
					btnb = gDat.GBTN_RIGHT;
				else if (btnTouch(gDat.GBTN_LEFT))
					btnb = gDat.GBTN_LEFT;
				if (btnb != -1) {
					gDat.btnSE(btnb);
					waitSet(5);
					// Returning here keeps the same tap from also picking a state on the map
					// underneath a button.
					return;
				}
			}
			CPoint tp = tpget();
			if (touchOn()) {
				// タッチ位置に一番近い州を選ぶ
				int nearp = 999;
				int cno = -1;
				for (int i = 0; i < 50; i++) {
					CRect rec = new CRect(gDAct.mapPos(i).x - 32,
							gDAct.mapPos(i).y - 32, 64, 64);
					if (touchCheck(CRect.center(rec))) {
						int pn = 0;
						pn += RKLib.abs((int) (rec.x + rec.w / 2 - tp.x));
						pn += RKLib.abs((int) (rec.y + rec.h / 2 - tp.y));
						if (pn < nearp) {
							nearp = pn;
							cno = i;
						}
					}
				}
				// Only a change of state plays the sound, so dragging within one state stays
				// silent.
				if (cno != -1 && sele_st != cno) {
					nstChg(cno);
					gDat.btnSE(gDat.GBTN_RIGHT);
				}
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {
		gDat.picBg();
		
		for (int i = 0; i < gDAct.USA_MAX; i++) {
			// States with a clear count above zero get their fill drawn; every state gets its
			// outline.
			if (gDAct.prmChkClear(i) > 0) {
				gDat.picCParts(Assets.PTS_W_MAP + i, gDAct.mapPos(i),
						0xFFFFFF);
			}
			gDat.picCParts(Assets.PTS_L_MAP + i, gDAct.mapPos(i),
					0xFFFFFF);
		}

		// cc loops from 0 to 31, so the pulse repeats every 32 renders and drives both the alpha
		// and the scale.
		float nn = RKLib.getSinf360(cc, 32);
		float alpha = 0.75f + 0.25f * nn;
		float sc = 1f + 0.3f * nn * gDAct.usaScale(sele_st);
		cc++;
		if (cc >= 32)
			cc = 0;
		gDat.picScCParts(Assets.PTS_W_MAP + sele_st, gDAct.mapPos(sele_st), new CPoint(sc,sc), 0x00cc0000, alpha);
		gDat.picScCParts(Assets.PTS_L_MAP + sele_st, gDAct.mapPos(sele_st), new CPoint(sc,sc), 0xffffff, alpha);

		gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(51),
				0xFFFFFF);
		gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(52),
				0xFFFFFF);

		gDat.picMoji(36,new CPoint(242,295),0x00ffffff);
		gDat.picOBtn(Assets.PTS_B_LEFT, btnPos(gDat.GBTN_LEFT), btnb == gDat.GBTN_LEFT);
		gDat.picOBtn(Assets.PTS_B_RIGHT, btnPos(gDat.GBTN_RIGHT), btnb == gDat.GBTN_RIGHT);
		gDat.picBtn(gDat.GBTN_OK, btnPos(gDat.GBTN_OK), btnb == gDat.GBTN_OK);

		gDat.picMoji(20, new CPoint(160, RKLib.pHU() + 36), 0x00FFFFFF);
	}
}
