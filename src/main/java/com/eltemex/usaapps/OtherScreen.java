package com.eltemex.usaapps;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

/**
 * Menu screen that links to the sub-screens, toggles sound effects and shows the overall rank
 * time.
 */
public class OtherScreen extends RKGameState { 
	private int btnb = -1;

	public OtherScreen(Game game) {
		super(game);
		btnb = -1;
		gDat.menu = gDat.GMENU_OTHER;
		gDat.nmenu = gDat.menu;
		
		// Plays the coin sound only once per reward, because b_coin is zeroed here.
		if(gDat.b_coin>0){
			gDat.b_coin=0;
			Assets.playSound(Assets.GSOUND_COIN);
		}
		((GLGame) game).ShowAd(true);
	}

	@Override
	public void backpush() {

	}

	// ---------------------------------------------------------------------------------------------------
	// private

	private CPoint btnPos(int no) {
		if (no == 7)
			return new CPoint(96, 152);
		else if (no == 6)
			return new CPoint(224, 152);
		else if (no == 8)
			return new CPoint(96, 212);
		else if (no == 202)
			return new CPoint(224, 212);
		else if (no == 14)
			return new CPoint(200, 272);
		else if (no == 300)
			return new CPoint(160, 344);
		return new CPoint(160, 240);
	}

	private boolean btnTouch(int no) {
		CPoint pos = btnPos(no);
		return touchCheck(gDat.btnRect(no, pos));
	}

	private boolean menuTouch(int no) {
		// The current menu entry and disabled entries can't be tapped.
		if (gDat.menuFlg(no) && no != gDat.nmenu) {
			return touchCheck(CRect.center(gDat.menuRect(no)));
		} else {
			return false;
		}
	}

	@Override
	public void updateEx() {
		if (btnb != -1) {
			if (btnb == 7) {
				// 名産品
				gDat.pushState(gDat.GMSTATE_SELECT);
			} else if (btnb == 6) {
				// 50州現在のクリア状況
				gDat.pushState(gDat.GMSTATE_TUTO);
			} else if (btnb == 8) {
				RKLib.serverRKPush(glGame);
			} else if (btnb == 202) {
			} else if (btnb == 14) {
				// 情報画面
				gDat.pushState(gDat.GMSTATE_MINIG);
			} else if (btnb == 300) {
				RKLib.serverRKPush(glGame);
			} else {
				// Values 0 to 3 come from menu taps; menuState maps them to a state, or -1 for
				// none.
				int stn = gDat.menuState(btnb);
				if (stn != -1)
					gDat.pushState(stn);
			}
			btnb = -1;
		} else {
			// Debug builds only: a tap in the top-left 64x64 square wipes saved data.
			if (RKLib.debug_flg) {
				if (touchDown()) {
					if (touchCheck(CRect.center(0,0,64,64))) {
						Settings.dataDelete();
						gDat.pushState(gDat.GMSTATE_TUTO);
					}
				}
			}

			if (touchDown()) {
				if (btnTouch(7))
					btnb = 7;
				else if (btnTouch(6))
					btnb = 6;
				else if (btnTouch(8))
					btnb = 8;
				else if (btnTouch(202)){
					// Toggles the sound flag at tap time between 0 and 2; the render shows button
					// 10 when it is 0.
					Settings.otherdata[Settings.OTHERD_SE] = (Settings.otherdata[Settings.OTHERD_SE] == 0) ? 2 : 0;
					btnb = 202;
				}
				else if (btnTouch(14))
					btnb = 14;
				else if (btnTouch(300))
					;
				// A menu tap overwrites any button found above; btnb = i keeps it under 4, so it
				// goes to menuState.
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
		gDat.picBtn(7, btnPos(7), btnb == 7); //名産品帳 btn
		gDat.picBtn(6, btnPos(6), btnb == 6); //50州
		gDat.picBtn(8, btnPos(8), btnb == 8); //協力
		gDat.picBtn(
				(Settings.otherdata[Settings.OTHERD_SE] == 0) ? 10 : 9
						, btnPos(202), btnb == 202); //se		
		gDat.picMoji(27,new CPoint(120,260),0x00ffffff); //総合ランク
		gDat.picTime(new CPoint(120,284), Settings.getScore(0,0),0x00ffffff);
		
		gDat.picBtn(14, btnPos(14), btnb == 14); //情報		
		gDat.picParts(Assets.PTS_RUCKY, btnPos(300)); //表示のみ

		gDat.picStatus();
		gDat.picMenuAll();
	}
}
