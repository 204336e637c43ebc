/*
 * Launches the game fresh. The splash draws within five frames and then hands over to how-to-play,
 * with the star part loaded. Once the tutorial flag is saved, a new launch opens the menu.
 */
package com.eltemex.usaapps;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
	@Test
	public void splashLoadsThenFirstRunShowsHowToPlayAndLaterRunsTheMenu() {
		Play p = new Play().frames(5);
		assertTrue(p.screen() instanceof FirstLoadScreen);
		assertTrue(Play.draws > 0);
		p.settle();
		assertTrue(p.screen() instanceof TutoScreen);
		assertNotNull(Assets.GpartsReg(Assets.PTS_STAR));

		Settings.otherdata[Settings.OTHERD_TUTOF] = 1;
		Settings.save();
		assertTrue(Play.started().screen() instanceof OtherScreen);
	}
}
