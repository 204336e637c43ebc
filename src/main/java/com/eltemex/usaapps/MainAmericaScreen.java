/*
 * Runs the US-map attack screen: the player picks one of 50 map slots, attacks it once enough
 * points are held, and sees a separate view once nextSeleSet sets comp_now. Touch input in
 * updateEx either stores a pressed button in btnb, which the next update acts on after a short
 * wait, or selects the nearest open slot under the finger. nextSeleSet picks the default slot and
 * detects completion. atk_efc and atk_ctt drive a fixed-length attack animation that ends in
 * gDAct.usaAtkNow. renderEx draws the completion map, the selection map or the attack animation
 * from these same fields.
 */
package com.eltemex.usaapps;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class MainAmericaScreen extends RKGameState {	
	
	/**
	 * sele_st is the selected slot (0 to 49 in the loops); sele_num is the open-slot count from
	 * nextSeleSet; atk_efc is the attack phase (0 idle, 1 animating, 2 finished); atk_ctt counts
	 * updates within phase 1; cc is the 0 to 31 pulse counter for the highlight.
	 */
	int sele_st,sele_num,atk_ctt,atk_efc,cc;

	/**
	 * Updates that phase 1 lasts before the attack is applied; the sound at 20 and the render
	 * phases at 15, 20 and 40 all fall within it.
	 */
	private final int ATK_EFCC_MAX=50;
	/**
	 * Button or menu index pressed on an earlier update, or -1; it is set on touch and handled on
	 * a later update after waitSet delays it.
	 */
	int btnb;
	boolean comp_now;
	
	/**
	 * The back key does nothing on this screen.
	 */
	@Override
	public void backpush(){};
	
	public MainAmericaScreen(Game game) {
		super(game);
		// Marking the attack menu as current makes menuTouch ignore taps on it.
		gDat.menu=gDat.GMENU_ATTACK; gDat.nmenu=gDat.menu;
		btnb=-1; comp_now=false;
		
		// The search starts at the player's current slot, and nextSeleSet moves forward from there
		// to an open one.
		sele_st= gDAct.nowUState();
		nextSeleSet();

		glGame.ShowAd(true);
	}

	//=============
	//座標
	//=============
	private CPoint btnPos(int no){
		if(no == gDat.GBTN_ATK) return(new CPoint(242,340));//@0 攻撃
		if(no == gDat.GBTN_LEFT) return(new CPoint(180,340));//@1
		if(no == gDat.GBTN_RIGHT) return(new CPoint(304,340));//@2 
		// OK and share sit side by side after an attack result and stack vertically in the
		// completion layout.
		if(comp_now==false){
			if(no==gDat.GBTN_OK) return(new CPoint(224,340));//ふっかつ
			if(no==gDat.GBTN_SHARE) return(new CPoint( 96,340));//つたえる
		}else{
			if(no==gDat.GBTN_OK) return(new CPoint(242,344));//次へ
			if(no==gDat.GBTN_SHARE) return(new CPoint(242,300));//つたえる
		}
		return(new CPoint(160,240));		//そのほか
	}
	//=============
	//フラグ
	//=============
	private boolean btnFlg(int no){
		if(comp_now==true ){//到着していたら-アメリカで
			if(no==gDat.GBTN_ATK) return(false);//攻撃
			if(no==gDat.GBTN_RIGHT) return(false);//右
			if(no==gDat.GBTN_LEFT) return(false);//左
		}else if(no==gDat.GBTN_ATK){			//まだアメリカなら
			// Attack stays disabled until the current points reach the selected slot's cost;
			// renderEx passes the same flag when drawing the button.
			if(gDAct.prmNowPt()<gDAct.usaStPt(sele_st)) return(false);//攻撃
		}else if(no==gDat.GBTN_RIGHT||no==gDat.GBTN_LEFT){
			// Arrows need at least two open slots, which also means btnRL's search has an open
			// slot to stop on.
			if(sele_num<2) return(false);//左右
		}
		return(true);
	}
	//=============
	//ボタン確認
	//=============
	private boolean btnTouch(int no){
		if(btnFlg(no)==false) return(false);
		return(touchCheck(gDat.btnRect( no,btnPos(no) )));
	}
	private boolean menuTouch(int no){
		if(gDat.menuFlg(no)==false) return(false);
		if(no==gDat.nmenu) return(false);
		return(touchCheck(CRect.center(gDat.menuRect(no))) );
	}
	
	
	private void nextSeleSet(){
		// Counts unattacked slots out of 50; for example, 47 attacked gives 3.
		sele_num=50-gDAct.prmNowAtkNum();
		int now_sele=sele_st;
		
		// When all 50 are attacked, the selection becomes 50, outside the 0 to 49 range the loops
		// use, and sele_num becomes 1 so the arrows stay off.
		if(sele_num==0){//選べる地点0
			sele_st=50;//中止
			sele_num=1;
		}else if(sele_num>=0){//選べる地点0以上 
			int f_st=-1;				
			// Walks at most one lap forward, wrapping 49 to 0, and stops at the first open slot
			// the player can afford; for example, from 48 with 49 attacked and 0 open and
			// affordable, it stops at 0.
			for(int i=0;i<50;i++){
				if(gDAct.prmNowAtk(sele_st)==false){
					if(gDAct.prmNowPt()>=gDAct.usaStPt(sele_st)) break;//到達可能なら決定
					if(f_st==-1) f_st=sele_st;//到達不可なら有効を記憶
				}
				sele_st++;
				if(sele_st>=50) sele_st=0;
			}
			// After a full lap with no break, sele_st is back at an attacked start, so the first open
			// but unaffordable slot is chosen instead; this stays -1 if no slot was open. An open
			// start is kept: the loop either broke there or remembered it as f_st.
			if(now_sele==sele_st && gDAct.prmNowAtk(sele_st)) sele_st=f_st;
		}else{				//選べる地点０未満 
			// A negative count means more attacks are recorded than there are slots; this case
			// switches the screen to its completion views.
			comp_now=true;
			gDat.btnSE(gDat.GSE_ATK_COMP);//Complete
		}
		// Runs after every branch, so gDAct also receives 50 or -1 when the branches above produce
		// them.
		gDAct.mapMoji_AtkPush(sele_st);
	}
	
	private void nstChg(int sno){
		// Both arrows and map taps route through here, so gDAct sees every selection change.
		sele_st=sno; gDAct.mapMoji_AtkPush(sele_st);		
	}
	
	private void btnRL(int pls){		
		// Steps one slot at a time, wrapping both ways and skipping attacked slots; for example,
		// from 0 moving left it tries 49, then 48 while 49 is attacked.
		while (true){
			sele_st+=pls;		
			if(sele_st<0                  ) sele_st=49;//50未満0
			if(sele_st>=50) sele_st=0 ;//0以上50
			if(gDAct.prmNowAtk(sele_st)==false) break;//選択可能なら
		};
		nstChg(sele_st);
	}
	
	@Override 
	public void updateEx() {
		//================================================================================
		//処理->ボタン処理
		//================================================================================
		if(btnb!=-1){
			// Starts phase 1; while atk_efc is nonzero, the selection input below is skipped.
			if( btnb==gDat.GBTN_ATK){ atk_efc=1; atk_ctt=0;}
			else if(btnb==gDat.GBTN_RIGHT) btnRL(+1);
			else if(btnb==gDat.GBTN_LEFT) btnRL(-1);			
			else if(btnb==gDat.GBTN_OK){
				if(comp_now==false){//次の戦い(まだなら 
					// After an attack result, OK picks the next default slot and returns to the
					// idle phase.
					nextSeleSet(); atk_efc=0;
				}else{//次の戦い(完了なら
					// After completion, OK restarts from the current slot and calls usaNextAtk
					// before nextSeleSet, so sele_num is recomputed after it.
					sele_st=gDAct.nowUState();
					gDAct.usaNextAtk(); nextSeleSet(); comp_now=false;
				}
			}else if(btnb==gDat.GBTN_SHARE){//つたえる
				if(comp_now==false){
					RKLib.sharePush(glGame, gDAct.shareMsg(sele_st) );
				}else{
					RKLib.sharePush(glGame, gDAct.shareComp() );
				}
			}else{//メニュー
				// Any other value is a menu index stored by the menu loop; -1 from menuState means
				// no state change.
				int stn=gDat.menuState(btnb);//戻り先
				if(stn!=-1) gDat.pushState(stn);
			}
			// Holding an arrow keeps btnb set and re-arms a 2-step wait, so the step repeats until
			// the finger leaves the button.
			if((btnb==gDat.GBTN_RIGHT||btnb==gDat.GBTN_LEFT)&&touchOn()
			&& btnTouch(btnb)){
				waitSet(2);
			}else{
				btnb=-1;
			}
		}else //右左なら押しっぱなし特化
		//**********************************
		//攻撃開始(地面にタップして落ちて戦闘終了まで
		//**********************************
		if(atk_efc>0){
			if(atk_efc==1){		
				// The impact sound plays at 20; at ATK_EFCC_MAX the slot is attacked in gDAct, and
				// phase 2 then waits for OK or share.
				atk_ctt++;
				if(atk_ctt==20) gDat.btnSE(gDat.GSE_ATK_NOW);//ドンッ
				if(atk_ctt>=ATK_EFCC_MAX){
					atk_efc=2;
					gDAct.usaAtkNow(sele_st);
				}				
			}else if(atk_efc==2){//アメリカ戦闘終了
				if(touchDown()){
					if(     btnTouch(gDat.GBTN_OK)){ btnb=gDat.GBTN_OK;}
					else if(btnTouch(gDat.GBTN_SHARE)){btnb=gDat.GBTN_SHARE;}					
					if(btnb!=-1){ gDat.btnSE(btnb); waitSet(5);}
				}
			}
		//**********************************
		//完了後は次へボタンのみ
		//**********************************
		}else{
			if( comp_now==true ){//完了->次へ
				if(touchDown()){
					if(     btnTouch(gDat.GBTN_OK)){ btnb=gDat.GBTN_OK;}
					else if(btnTouch(gDat.GBTN_SHARE)){btnb=gDat.GBTN_SHARE;}					
					// A hit returns at once; otherwise menu taps and map selection below still
					// run, while btnFlg keeps attack and the arrows off.
					if(btnb!=-1){ gDat.btnSE(btnb); waitSet(5); return;}
				}
			}

			//=====================================
			//デバグ時は一掃
			//=====================================
			if(RKLib.debug_flg==true){
				if(touchDown()){
					// With debug_flg set, tapping the top-left corner adds 100000 points, and
					// tapping the top-right corner pays the selected cost, attacks the slot and
					// reselects.
					if(touchCheck(CRect.center(0,0,64,64))){
						Settings.stt_pt[gDAct.nowUState()]+=100000;
					}else if(touchCheck(CRect.center(256,0,64,64))){
						Settings.stt_pt[gDAct.nowUState()]+=gDAct.usaStPt(sele_st);
						gDAct.usaAtkNow(sele_st);
						nextSeleSet();
					}
				}
			}
			//=====================================
			//ジョイボタン
			//=====================================
			if(touchDown()){					
				// Buttons are tested first, then the menu loop can overwrite btnb with a menu
				// index, so a menu hit wins.
				if(     btnTouch(gDat.GBTN_ATK))  btnb=gDat.GBTN_ATK;//攻める
				else if(btnTouch(gDat.GBTN_RIGHT))  btnb=gDat.GBTN_RIGHT;//右
				else if(btnTouch(gDat.GBTN_LEFT))  btnb=gDat.GBTN_LEFT;//左(左右で対)
				// メニュー
				for(int i=0;i<gDat.GMENU_MAX;i++)
					if(menuTouch(i))        gDat.menu=btnb=i;
				

				
				//================================================================================
				//なんか当たった場合は処理の終了
				//================================================================================
				if(btnb!=-1){ gDat.btnSE(btnb); waitSet(5); return; }
				//================================================================================
				//タッチ好きな国を選ぶ(タッチ操作中常時)
				//================================================================================
			}
			CPoint tp=tpget();
			if(touchOn()){
				// Among open slots whose 64x64 box around the map position contains the touch,
				// picks the smallest Manhattan distance; for example, a touch at (100,100) and a
				// slot at (110,95) score 15.
				int nearp=999;
				int cno=-1;
				for(int i=0;i<50;i++){
					if(gDAct.prmNowAtk(i)==false){
						CRect rec=new CRect(gDAct.mapPos(i).x-32,gDAct.mapPos(i).y-32,64,64);
						if(touchCheck( CRect.center(rec))==true ){
							int pn=0;
							pn+=RKLib.abs( (int)( rec.x+rec.w/2-tp.x) );
							pn+=RKLib.abs( (int)( rec.y+rec.h/2-tp.y) );
							
							if(pn<nearp){nearp=pn; cno=i;}
						}
					}
				}
				// Only an actual change of slot calls nstChg and plays the tick, so dragging
				// within one slot stays silent.
				if(cno!=-1&&sele_st!=cno){
					nstChg(cno); gDat.btnSE(gDat.GBTN_RIGHT);
				}
			}
		}
		//================================================================================
		//処理->ボタン処理(終了
		//================================================================================

	}
	
	@Override
	public void renderEx(GL10 gl){
		gDat.picBg();
		//=====================================
		//完了アメリカ
		//=====================================
		if(comp_now==true ){//到着済み
			// The completion view draws both layers of every slot, with no highlight.
			for(int i=0;i<gDAct.USA_MAX;i++){//背景を描画する(着弾点バブルなし
				gDat.picCParts(Assets.PTS_W_MAP+i,gDAct.mapPos(i),0x00ffffff);
				gDat.picCParts(Assets.PTS_L_MAP+i,gDAct.mapPos(i),0x00ffffff);
			}
			gDat.picCParts(Assets.PTS_FRAME,gDAct.mapPos(51), 0x00ffffff);//視線枠
			gDat.picCParts(Assets.PTS_FRAME,gDAct.mapPos(52), 0x00ffffff);//視線枠

			gDat.picBtn(gDat.GBTN_OK, btnPos(gDat.GBTN_OK),btnb==gDat.GBTN_OK);
			gDat.picBtn(gDat.GBTN_SHARE, btnPos(gDat.GBTN_SHARE),btnb==gDat.GBTN_SHARE);
			
			gDat.picMoji(23,new CPoint(160,RKLib.pHU()+36),0x00ffffff);
		}else if(atk_efc==0){
			//=====================================
			//操作中アメリカ
			//=====================================
			for(int i=0;i<gDAct.USA_MAX;i++){//背景を描画する
				// The W layer is drawn only for attacked slots; open slots show just the L layer.
				if(gDAct.prmNowAtk(i)==true){//済なら偽着弾点を描く
					gDat.picCParts(Assets.PTS_W_MAP+i,gDAct.mapPos(i), 0x00ffffff);
				}
				gDat.picCParts(Assets.PTS_L_MAP+i,gDAct.mapPos(i), 0x00ffffff);
			}
			// With nn at 1, alpha is 1.0 and scale is 1+usaScale; with nn at -1, alpha is 0.5 and
			// scale is 1-usaScale.
			float nn=RKLib.getSinf360(cc,32);//++/-
			float a=0.75f+(0.25f*nn);
			float sc=1.0f+(1*nn*gDAct.usaScale(sele_st));
			cc++;
			if(cc>=32) cc=0; 
			gDat.picScCParts(Assets.PTS_W_MAP+sele_st, gDAct.mapPos(sele_st), new CPoint(sc,sc),0x00cc0000,a);
			gDat.picScCParts(Assets.PTS_L_MAP+sele_st, gDAct.mapPos(sele_st), new CPoint(sc,sc),0x00ffffff,a);
			gDat.picCParts(Assets.PTS_FRAME,gDAct.mapPos(51), 0x00ffffff);//視線枠
			gDat.picCParts(Assets.PTS_FRAME,gDAct.mapPos(52), 0x00ffffff);//視線枠
			
			gDat.picMoji(36,new CPoint(242,286),0x00ffffff);
			gDat.picMCNum(gDAct.usaStPt(sele_st),new CPoint(242,304),0x00ffffff);
			// Both arrows use the right-arrow flag, since btnFlg treats left and right alike.
			if(btnFlg(gDat.GBTN_RIGHT)==true){
				gDat.picOBtn(Assets.PTS_B_LEFT , btnPos(gDat.GBTN_LEFT),btnb==gDat.GBTN_LEFT);//オレンジボタン
				gDat.picOBtn(Assets.PTS_B_RIGHT, btnPos(gDat.GBTN_RIGHT),btnb==gDat.GBTN_RIGHT);//オレンジボタン				
			}
			gDat.picBtn(gDat.GBTN_ATK, btnPos(gDat.GBTN_ATK),btnb==gDat.GBTN_ATK,btnFlg(gDat.GBTN_ATK));//攻める
			
			gDat.picMoji(22,new CPoint(160,RKLib.pHU()+36),0x00ffffff);
		//=====================================
		//戦闘開始アメリカ
		//=====================================
		}else if(atk_efc>0){
			
			//=====================================
			//着弾点表示
			//=====================================
			CPoint pos=new CPoint(160,180);
			// The attack view draws only the chosen slot, moved to a fixed point.
			gDat.picCParts(Assets.PTS_W_MAP+sele_st, pos, 0x00cc0000);
			gDat.picCParts(Assets.PTS_L_MAP+sele_st, pos, 0x00ffffff);
			
			//=====================================
			//戦闘開始表示
			//=====================================
			if(atk_ctt<15){	
				gDat.picMoji(36,new CPoint(160,280),0x00ffffff);
			}else if(atk_ctt<20){
				float a=1.0f-RKLib.getSinf180(atk_ctt-15,5);
				gDat.picMoji(36,new CPoint(160,280),0x00ffffff,a);
			}else{
				gDat.picMoji(37,new CPoint(160,280),0x00ffffff);
			}			
			CPoint gop;//ギャップ
			float  ga;
			// Before frame 15 the offset stays (120,32) with alpha nn; frames 15 to 19 shrink it
			// by 1-nn; frames 20 to 39 spread it to 60*nn, 16*nn with alpha 1-nn; from frame 40
			// alpha is 0.
			if(atk_ctt<15){
				float nn=RKLib.getSinf180(atk_ctt,15);
				gop=new CPoint(120,32); ga=0+nn;
			}else if(atk_ctt<20){
				float nn=RKLib.getSinf180(atk_ctt-15,5);
				gop=new CPoint(120*(1-nn),32*(1-nn)); ga=1;
			}else if(atk_ctt<40){
				float nn=RKLib.getSinf180(atk_ctt-20,20);
				gop=new CPoint(60*nn,16*nn);
				ga=1-nn;
			}else{
				gop=new CPoint(0,0); ga=0;
			}
			gDat.picMoji(37,new CPoint(160-gop.x,280-gop.y),0x00ffffff,ga);
			gDat.picMoji(37,new CPoint(160-gop.x,280+gop.y),0x00ffffff,ga);
			gDat.picMoji(37,new CPoint(160+gop.x,280-gop.y),0x00ffffff,ga);
			gDat.picMoji(37,new CPoint(160+gop.x,280+gop.y),0x00ffffff,ga);

			if(atk_efc==2){
				//=========================================================================
				//選択
				gDat.picBtn(gDat.GBTN_OK, btnPos(gDat.GBTN_OK),btnb==gDat.GBTN_OK);//次へ
				gDat.picBtn(gDat.GBTN_SHARE, btnPos(gDat.GBTN_SHARE),btnb==gDat.GBTN_SHARE);//つたえる
			}
		}

		gDat.picStatus();
		// The menu is drawn only when atk_efc is 0, which is the only branch where updateEx reads
		// menu taps.
		if(atk_efc==0) gDat.picMenuAll();
	}
}
