/*
 * Shows a fixed pair of sprites while waiting a few updates, then loads Assets and pushes either
 * the tutorial state or another state, chosen by a stored settings flag.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CColor;
import lib.ruckygames.CPoint;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKGraphic;
import lib.ruckygames.RKLib;

public class FirstLoadScreen extends RKGameState {
	private int	    ctt			= 0;

	public FirstLoadScreen(Game game) {
		super(game);
		RKLib.FadeNo();
	}

	@Override
	public void updateEx() {
		ctt++;
		if (ctt == 1) {

		} else {
			// Updates 1 through 9 do nothing, so loading and the state push start only once ctt
			// reaches 10.
			if (ctt < 10) {
			} else {
				Assets.load(glGame);
				// A zero at OTHERD_TUTOF selects GMSTATE_TUTO; any other value selects
				// GMSTATE_OTHER.
				if(Settings.otherdata[Settings.OTHERD_TUTOF]==0)gDat.pushState(gDat.GMSTATE_TUTO);
				else gDat.pushState(gDat.GMSTATE_OTHER);
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {
		RKGraphic.drawSprite(Assets.disp_reg[1],
				CPoint.center(160, 240),
				new CPoint(720, 1280)
		);
		RKGraphic.drawSprite(Assets.disp_reg[0],
				CPoint.center(160, 240),
				new CPoint(1.12f, 1.12f),
				new CColor(1.0f)
		);
	}
}
