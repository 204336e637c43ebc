/*
 * Shows a screen with the title picture, English or Japanese depending on RKLib.langJp(), and
 * three text items, with an ad shown from construction. A touch stores the OK button in btnb,
 * plays its sound and waits 5. The next update then pushes the following state and clears btnb.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class TutoScreen extends RKGameState{

	private	int	btnb = -1;
	
	public TutoScreen(Game _game) {
		super(_game);

		btnb = -1;
		
		glGame.ShowAd(true);
	}

	public void backpush() {
	}
	
	private	CPoint	btnPos(int btn) {
		// Button 300 sits at (160,340); every other button is placed at (160,240).
		if (btn == 300)		return	new CPoint(160,340);
		return	new CPoint(160,240);
	}

	private	boolean	btnTouch(int btn) {
		CPoint	pos = btnPos(btn);
		
		return	touchCheck(gDat.btnRect(btn,pos));
	}

	//アップデート
	public void updateEx(){
		// A button was pressed on the last update, so this one leaves the screen: state select
		// until OTHERD_TUTOF is set, the menu after.
		if (btnb != -1) {
			if (Settings.otherdata[Settings.OTHERD_TUTOF] == 0) {
				gDat.pushState(gDat.GMSTATE_SELECT);
			} else {
				gDat.pushState(gDat.GMSTATE_OTHER);
			}
			btnb = -1;
		} else if (touchDown()) {
			btnb = gDat.GBTN_OK;
			gDat.btnSE(btnb);

			waitSet(5);
		}
	}

	//レンダリング処理
	public void renderEx(GL10 gl) {
		gDat.picBg();

		if (RKLib.langJp())	
			gDat.picCParts(Assets.PTS_TITLEJ,new CPoint(160,80),0xffffff);
		else
			gDat.picCParts(Assets.PTS_TITLEU,new CPoint(160,80),0xffffff);
		
		CPoint	pos = new CPoint(160,180);
		// Draws text items 30, 31 and 32 at y = 180, 240 and 300.
		for (int i=0;i < 3;i++) {
			gDat.picMoji(30+i,pos,0xffffff);
			pos.y += 60;
		}
	}
}
