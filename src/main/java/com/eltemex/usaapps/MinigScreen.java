/*
 * Runs a ten-question quiz on which side each highlighted state belongs to. The constructor draws
 * ten distinct indexes, and then updateEx moves through a countdown, the questions, an answer
 * effect after each tap and finally a result screen. Branch priority in updateEx is: answer
 * effect, pending button, result screen, countdown, then play. renderEx reads the same fields
 * (countd, g_end, ans_chk, ans_pic, btnb) to choose what to draw. A wrong tap adds a time penalty,
 * and the end bonus is the correct count times gDAct.starPt().
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class MinigScreen extends RKGameState {
	/**
	 * Number of questions per round, and the number of updates the correct or wrong effect lasts.
	 */
	private final int QUES_NUM_MAX = 10;
	private final int ANS_EFC_MAX = 20;

	int bonus_pt;
	int[] st_set;
	int countd;
	private int btnb;
	int playc;
	int time;
	/**
	 * ans_chk is 0 while waiting for a tap, 1 after a correct one and 2 after a wrong one; ans_pic
	 * counts the effect's updates and okc counts correct answers.
	 */
	int ans_chk, ans_pic, okc;
	int sele_st;
	boolean g_end;

	public MinigScreen(Game game) {
		super(game);
		btnb = -1;
		
		st_set = new int[QUES_NUM_MAX];
		btnb=-1;
		// 重複しないように出題する州を選ぶ
		for(int i=0;i<QUES_NUM_MAX;i++){
			st_set[i]=RKLib.rand(50);
			boolean chk=true;
			for(int j=i-1;j>=0;j--){
				if(st_set[i]==st_set[j]){
					chk=false;
					break;
				}
			}
			if(!chk) i--;
		}
		// Starting at 4 gives three sounded ticks (4→3, 3→2, 2→1) before countd reaches 0 and the
		// first question is asked.
		countd = 4;
		time = 0;
		playc = 0;
		sele_st = -1;
		g_end = false;

		glGame.ShowAd(true);
	}

	@Override
	public void backpush() {

	}

	// ---------------------------------------------------------------------------------------------------
	// private

	private CPoint btnPos(int no) {
		if (no == gDat.GBTN_MINIG_LEFT)
			return new CPoint(210, 340);
		else if (no == gDat.GBTN_MINIG_RIGHT)
			return new CPoint(274, 340);
		else if (no == gDat.GBTN_OK)
			return new CPoint(224, 340);
		else if (no == gDat.GBTN_SHARE)
			return new CPoint(96, 340);
		else
			return new CPoint(160, 240);
	}

	private boolean btnTouch(int no) {
		CPoint pos = btnPos(no);
		return touchCheck(gDat.btnRect(no, pos));
	}

	/**
	 * playc is both the index of the next pre-drawn state and the count asked so far, so after the
	 * tenth call playc equals QUES_NUM_MAX.
	 */
	private void nextQues() {
		sele_st = st_set[playc];
		gDAct.mapMoji_AtkPush(sele_st);
		playc++;
		ans_chk = 0;
	}

	@Override
	public void updateEx() {
		if (ans_chk > 0) {
			// 正解/不正解時
			ans_pic++;
			// After ANS_EFC_MAX updates of effect, the round either ends (all questions asked) or
			// moves to the next state.
			if (ans_pic >= ANS_EFC_MAX) {
				ans_pic = 0;
				if (playc >= QUES_NUM_MAX) {
					// ゲーム終了
					g_end = true;
					ans_chk = 0;
					// メダルを計算してから、プレイヤーにセット
					// スコアはタイムを送信
					bonus_pt=okc*gDAct.starPt(); 
					gDat.b_coin = bonus_pt;
					gDAct.ssPls(bonus_pt);
					gDat.scoreSend(0, time);
					gDat.btnSE(gDat.GSE_MINIG_RES);
				} else {
					nextQues();
				}
				// Clears the left or right highlight that stayed drawn through the effect.
				btnb = -1;
			}
		} else if(btnb!=-1){
			// Reached one waitSet(5) after a tap on the result screen; OK returns to the menu
			// state and share sends the formatted time.
			if (btnb == gDat.GBTN_OK) {
				gDat.pushState(gDat.GMSTATE_OTHER);
			} else if (btnb == gDat.GBTN_SHARE) {
				RKLib.sharePush(glGame, gDAct.shareTime(time)); 
			} else if (btnb == gDat.GBTN_MINIG_LEFT) {
			} else if (btnb == gDat.GBTN_MINIG_RIGHT) {
			}
			btnb = -1;
		} else if (g_end) {
			// ゲーム終了後
			if (touchDown()) {
				if(btnTouch(gDat.GBTN_OK)){
					btnb=gDat.GBTN_OK;
					gDat.adInterPush(glGame);
				}else if(btnTouch(gDat.GBTN_SHARE)){
					btnb=gDat.GBTN_SHARE;
				}
				if (btnb != -1) {
					gDat.btnSE(btnb);
					waitSet(5);
				}
			}
		} else if (countd > 0) {
			// カウント中
			countd--;
			if (countd <= 0) {
				nextQues();
			} else {
				gDat.btnSE(gDat.GSE_MINIG_CTT);
				waitSet(15);
			}
		} else {
			// ゲーム中
			if (time < gDAct.GTIME_MAX)
				time++;
			if (touchDown()) {
				if (btnTouch(gDat.GBTN_MINIG_LEFT))
					btnb = gDat.GBTN_MINIG_LEFT;
				else if (btnTouch(gDat.GBTN_MINIG_RIGHT))
					btnb = gDat.GBTN_MINIG_RIGHT;
				// The tap is right when the button's side matches gDAct.mapLeft for the asked
				// state.
				if (btnb != -1) {
					// ボタンを押したら
					if ((gDAct.mapLeft(sele_st) && btnb == gDat.GBTN_MINIG_LEFT)
							|| (!gDAct.mapLeft(sele_st) && btnb == gDat.GBTN_MINIG_RIGHT)) {
						// 正解
						ans_chk = 1;
						okc++;
						gDat.btnSE(gDat.GSE_MINIG_OK);
					} else {
						// 不正解
						time += RKLib.gfps * 10;
						if (time >= gDAct.GTIME_MAX)
							time = gDAct.GTIME_MAX;
						ans_chk = 2;
						gDat.btnSE(gDat.GSE_MINIG_MISS);
					}
					gDat.btnSE(btnb);
				}
			}
		}
	}

	private void colBtnPic(CPoint pos, int col, boolean flg) {
		// Draws a 56x88 white block and then a 52x84 block in col over it, leaving a 2-pixel
		// border.
		gDat.picWht(pos, new CPoint(56, 88), 0x00FFFFFF, 1f);
		gDat.picWht(pos, new CPoint(52, 84), col, 1f);
	}

	@Override
	public void renderEx(GL10 gl) {
		CPoint pos;
		gDat.picBg();
		if (countd > 0) {
			//カウントダウン中
			int ct = 3;
			if (countd >= 3)
				ct = 3;
			else if (countd >= 2)
				ct = 2;
			else if (countd >= 1)
				ct = 1;
			gDat.picScCParts(Assets.PTS_MOJI + 1 + ct, new CPoint(160, 240),
					new CPoint(2, 2), 0x00FFFFFF, 1);
			gDat.picMoji(26, new CPoint(160, RKLib.pHU() + 36), 0x00FFFFFF);
		} else if(!g_end) {
			boolean okp, missp;
			if (ans_chk == 1)
				okp = true;
			else
				okp = false;
			if (ans_chk == 2)
				missp = true;
			else
				missp = false;
			// 不正解時は揺らす
			CPoint mvd[] = { new CPoint(-1, -1), new CPoint(1, 1),
					new CPoint(-1, 1), new CPoint(1, -1), };
			CPoint mv = new CPoint(0, 0);
			if (missp) {
				// During a miss the map and timer shake through the four diagonal offsets, chosen
				// by ans_pic % 4.
				mv = mvd[ans_pic % 4];
			}
			
			for (int i = 0; i < gDAct.USA_MAX; i++) {
				pos = gDAct.mapPos(i);
				CPoint pos1 = new CPoint(pos.x + mv.x, pos.y + mv.y);
				
				// Before an answer every state is drawn in its side's colour; after one, only the
				// states on the asked state's side are drawn.
				if (ans_chk == 0) {
					if (gDAct.mapLeft(i))
						gDat.picCParts(Assets.PTS_W_MAP + i, pos1, 0x00CC0000);
					else
						gDat.picCParts(Assets.PTS_W_MAP + i, pos1, 0x00000066);
					gDat.picCParts(Assets.PTS_L_MAP + i, pos1, 0xFFFFFF);
					
				} else if (gDAct.mapLeft(sele_st)) {
					if (gDAct.mapLeft(i)) {
						gDat.picCParts(Assets.PTS_W_MAP + i, pos1, 0x00CC0000);
						gDat.picCParts(Assets.PTS_L_MAP + i, pos1, 0xFFFFFF);
					}
				} else {
					if (!gDAct.mapLeft(i)) {
						gDat.picCParts(Assets.PTS_W_MAP + i, pos1, 0x00000066);
						gDat.picCParts(Assets.PTS_L_MAP + i, pos1, 0xFFFFFF);
					}
				}
			}
			if (ans_chk == 0) {
				gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(51),
						0xFFFFFF);
				gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(52),
						0xFFFFFF);					
			}
			else if(gDAct.mapLeft(sele_st)){
				gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(51),
						0xFFFFFF);
				gDat.picCParts(Assets.PTS_FRAME, gDAct.mapPos(52),
						0xFFFFFF);					
			}
			if (okp) {
				// The asked state grows by up to usaScale times its size and fades as nn follows
				// RKLib.getSinf180 over the effect's updates.
				float nn = RKLib.getSinf180(ans_pic, ANS_EFC_MAX);
				float sc = 1f + 1f * nn * gDAct.usaScale(sele_st);
				float alpha = 1f - nn;
				pos = gDAct.mapPos(sele_st);
				gDat.picScCParts(Assets.PTS_W_MAP + sele_st, pos, new CPoint(sc,sc),
						0xffffff, alpha);				
				gDat.picScCParts(Assets.PTS_L_MAP + sele_st, pos, new CPoint(sc,sc), 0xffffff,
						1f - 0.8f * nn);
			}
			if (!missp) {
				gDat.picMoji(36, new CPoint(160, 60), 0x00FFFFFF);
				gDat.picTime(new CPoint(160, RKLib.pHU()+12), time, 0x00FFFFFF);
			} else {
				gDat.picMoji(36, new CPoint(160 + mv.x, 60 + mv.y), 0x00FFFFFF);
				gDat.picTime(new CPoint(160 + mv.x, RKLib.pHU()+12 + mv.y), time, 0x00CC0000);
			}
			
			// The pressed button is drawn alone; otherwise both are drawn.
			if (btnb == gDat.GBTN_MINIG_LEFT)
				colBtnPic(btnPos(gDat.GBTN_MINIG_LEFT), 0x00CC0000, true);
			else if (btnb == gDat.GBTN_MINIG_RIGHT)
				colBtnPic(btnPos(gDat.GBTN_MINIG_RIGHT), 0x00000066, true);
			else {
				colBtnPic(btnPos(gDat.GBTN_MINIG_LEFT), 0x00CC0000, false);
				colBtnPic(btnPos(gDat.GBTN_MINIG_RIGHT), 0x00000066, false);
			}

			gDat.picMoji(26, new CPoint(160, RKLib.pHU() + 36), 0x00FFFFFF);
		}
		else{
			//ゲーム終了
			gDat.picMoji(27,new CPoint(160,160),0x00ffffff);
			gDat.picTime(new CPoint(160,200),time,0x00ffffff);
			gDat.picPCNum(bonus_pt,new CPoint(160,240),0x00ffffff);
			gDat.picBtn(gDat.GBTN_OK, btnPos(gDat.GBTN_OK), btnb == gDat.GBTN_OK);
			gDat.picBtn(gDat.GBTN_SHARE, btnPos(gDat.GBTN_SHARE), btnb == gDat.GBTN_SHARE);
		}
	}
}
