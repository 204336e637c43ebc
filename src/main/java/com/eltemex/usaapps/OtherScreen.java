/*
 * Drives the main menu screen. The constructor marks this menu as current, and if a mini-game
 * bonus is waiting in gDat.b_coin it clears the bonus and plays the coin sound once. A tap records
 * the chosen button in btnb, plays its sound and waits five updates. The next update then acts on
 * btnb, either pushing a state or calling RKLib.serverRKPush, and clears it. renderEx draws the
 * buttons, the sound toggle and a stored score.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class OtherScreen extends RKGameState { 
	private int btnb = -1;

	public OtherScreen(Game game) {
		super(game);
		btnb = -1;
		gDat.menu = gDat.GMENU_OTHER;
		gDat.nmenu = gDat.menu;
		
		// Because b_coin is cleared here, coming back to the menu later does not replay the sound.
		if(gDat.b_coin>0){
			gDat.b_coin=0;
			Assets.playSound(Assets.GSOUND_COIN);
		}
		glGame.ShowAd(true);
	}

	@Override
	public void backpush() {

	}

	// ---------------------------------------------------------------------------------------------------
	// private

	private CPoint btnPos(int no) {
		if (no == gDat.GBTN_SELE)
			return new CPoint(96, 152);
		else if (no == gDat.GBTN_INFO)
			return new CPoint(224, 152);
		else if (no == gDat.GBTN_APP)
			return new CPoint(96, 212);
		else if (no == gDat.GBTN_SE)
			return new CPoint(224, 212);
		else if (no == gDat.GBTN_MINIG)
			return new CPoint(200, 272);
		else if (no == gDat.GBTN_RUCKY)
			return new CPoint(160, 344);
		return new CPoint(160, 240);
	}

	private boolean btnTouch(int no) {
		CPoint pos = btnPos(no);
		return touchCheck(gDat.btnRect(no, pos));
	}

	private boolean menuTouch(int no) {
		// Only menus that gDat.menuFlg enables, other than the current one, react to touch.
		if (gDat.menuFlg(no) && no != gDat.nmenu) {
			return touchCheck(CRect.center(gDat.menuRect(no)));
		} else {
			return false;
		}
	}

	@Override
	public void updateEx() {
		if (btnb != -1) {
			if (btnb == gDat.GBTN_SELE) {
				// 名産品
				gDat.pushState(gDat.GMSTATE_SELECT);
			} else if (btnb == gDat.GBTN_INFO) {
				// 50州現在のクリア状況
				gDat.pushState(gDat.GMSTATE_TUTO);
			} else if (btnb == gDat.GBTN_APP) {
				RKLib.serverRKPush(glGame);
			} else if (btnb == gDat.GBTN_SE) {
			} else if (btnb == gDat.GBTN_MINIG) {
				// 情報画面
				gDat.pushState(gDat.GMSTATE_MINIG);
			} else if (btnb == gDat.GBTN_RUCKY) {
				RKLib.serverRKPush(glGame);
			} else {
				// Menu tab indexes share btnb with button ids, and any value not matched above is
				// mapped through menuState, where -1 means no transition.
				int stn = gDat.menuState(btnb);
				if (stn != -1)
					gDat.pushState(stn);
			}
			btnb = -1;
		} else {
			// In debug builds, a tap on the 64x64 area centred at 0,0 wipes saved data and
			// restarts at the tutorial.
			if (RKLib.debug_flg) {
				if (touchDown()) {
					if (touchCheck(CRect.center(0,0,64,64))) {
						Settings.dataDelete();
						gDat.pushState(gDat.GMSTATE_TUTO);
					}
				}
			}

			if (touchDown()) {
				if (btnTouch(gDat.GBTN_SELE))
					btnb = gDat.GBTN_SELE;
				else if (btnTouch(gDat.GBTN_INFO))
					btnb = gDat.GBTN_INFO;
				else if (btnTouch(gDat.GBTN_APP))
					btnb = gDat.GBTN_APP;
				else if (btnTouch(gDat.GBTN_SE)){
					// Toggles the sound flag at tap time between 0 and VOLUME_SET; the render shows
					// GBTN_SEOFF when it is 0.
					Settings.otherdata[Settings.OTHERD_SE] = (Settings.otherdata[Settings.OTHERD_SE] == 0) ? Settings.VOLUME_SET : 0;
					btnb = gDat.GBTN_SE;
				}
				else if (btnTouch(gDat.GBTN_MINIG))
					btnb = gDat.GBTN_MINIG;
				else if (btnTouch(gDat.GBTN_RUCKY))
					;
				// This runs even after a button match, so a menu hit overwrites btnb and the last
				// matching menu wins.
				for (int i = 0; i < gDat.GMENU_MAX; i++)
					if (menuTouch(i)) {
						gDat.menu = i;
						btnb = i;
					}
				if (btnb != -1) {
					gDat.btnSE(btnb);
					waitSet(5);
				}
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {
		gDat.picBg();
		if(RKLib.langJp()){
			gDat.picCParts(Assets.PTS_TITLEJ, new CPoint(160,80), 0xffffff);
		}else{
			gDat.picCParts(Assets.PTS_TITLEU, new CPoint(160,80), 0xffffff);			
		}
		gDat.picBtn(gDat.GBTN_SELE, btnPos(gDat.GBTN_SELE), btnb == gDat.GBTN_SELE); //名産品帳 btn
		gDat.picBtn(gDat.GBTN_INFO, btnPos(gDat.GBTN_INFO), btnb == gDat.GBTN_INFO); //50州
		gDat.picBtn(gDat.GBTN_APP, btnPos(gDat.GBTN_APP), btnb == gDat.GBTN_APP); //協力
		gDat.picBtn(
				(Settings.otherdata[Settings.OTHERD_SE] == 0) ? gDat.GBTN_SEOFF : gDat.GBTN_SEON
						, btnPos(gDat.GBTN_SE), btnb == gDat.GBTN_SE); //se		
		gDat.picMoji(27,new CPoint(120,260),0x00ffffff); //総合ランク
		// Shows score slot 0 of Settings, drawn as a time.
		gDat.picTime(new CPoint(120,284), Settings.getScore(0,0),0x00ffffff);
		
		gDat.picBtn(gDat.GBTN_MINIG, btnPos(gDat.GBTN_MINIG), btnb == gDat.GBTN_MINIG); //情報		
		gDat.picParts(Assets.PTS_RUCKY, btnPos(gDat.GBTN_RUCKY)); //表示のみ

		gDat.picStatus();
		gDat.picMenuAll();
	}
}
