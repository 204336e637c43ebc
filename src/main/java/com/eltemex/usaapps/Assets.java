/*
 * Holds the game's shared textures, sprite-sheet cut rectangles and sound effects in static
 * fields, with methods that load and reload them and look them up. f_load loads the default
 * texture and its two display regions. load marks the first full load, loads the parts sheet and
 * builds one TextureRegion for each grect entry. It then loads the sound effects and hands off to
 * RKLib for its own loading. reload later rebuilds whichever set has been loaded. GpartsReg and
 * partsRect look up a cut by its index, and playSound plays an effect at the volume held in
 * Settings.
 */
package com.eltemex.usaapps;

import ralvira.framework.Sound;
import ralvira.framework.gl.Texture;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGame;

import lib.ruckygames.CRect;
import lib.ruckygames.RKLib;

/**
 * Every member is static, so all callers share one copy of each texture, region, sound and flag,
 * and nothing belongs to an instance.
 */
public class Assets
{
	/**
	 * Texture loaded from default.png by f_load; reload reloads it only while firstload is still
	 * false, and needs f_load to have run first or it dereferences null.
	 */
	public static Texture disppts;
	/**
	 * Texture loaded from gmparts.png by load; every region in gp_reg is cut from it, and reload
	 * reloads it once firstload is true.
	 */
	public static Texture gparts;
	
	
	/**
	 * Running counter used during class initialization: each constant below takes the current
	 * value as its start index and advances the counter by its slot count. Traced: WHT=0, MOJI=1
	 * (counter to 159), STAR=159, B_LEFT=160, B_RIGHT=161, QUEEN=162, FRAME=163, TITLEJ=164,
	 * TITLEU=165, RUCKY=166, W_MAP=167, L_MAP=218, leaving PTS_MAX at 269. Static initializers run
	 * in textual order, so these lines must stay above gp_reg, which is sized from the final
	 * count.
	 */
	public static int PTS_MAX = 0;
	public static final int PTS_WHT = PTS_MAX ++; // 1
	/**
	 * Adding n and subtracting n again returns the value before the addition, so the constant gets
	 * the start of an n-slot block. Here the counter goes from 1 to 159 and 159 - 158 gives 1, so
	 * indices 1 to 158 belong to this block.
	 */
	public static final int PTS_MOJI = (PTS_MAX += 158) - 158; // 158
	public static final int PTS_STAR = PTS_MAX ++; // 1
	public static final int PTS_B_LEFT = PTS_MAX ++; // 1
	public static final int PTS_B_RIGHT = PTS_MAX ++; // 1
	public static final int PTS_QUEEN = PTS_MAX ++;// 1
	public static final int PTS_FRAME = PTS_MAX ++;// 1
	public static final int PTS_TITLEJ = PTS_MAX ++;// 1
	public static final int PTS_TITLEU = PTS_MAX ++;// 1
	public static final int PTS_RUCKY = PTS_MAX ++;// 1
	/**
	 * Same block idiom with 51 slots: W_MAP covers 167 to 217, and the next line's L_MAP covers
	 * 218 to 268.
	 */
	public static final int PTS_W_MAP = (PTS_MAX += 51) - 51;// 51
	public static final int PTS_L_MAP = (PTS_MAX += 51) - 51;// 51
	
	/**
	 * Sized to PTS_MAX (269) when the class initializes. grect also holds 269 entries (1 + 158 +
	 * 110), so gp_reg[i] is always the cut of grect[i]. Adding a constant above raises PTS_MAX,
	 * and load then needs a matching grect entry or it goes past the end of grect.
	 */
	public static TextureRegion[] gp_reg = new TextureRegion[PTS_MAX];
    /**
     * Two regions of the default texture, filled by f_load; they stay null until f_load has run.
     */
    public static TextureRegion[] disp_reg = new TextureRegion[2];
    
    /**
     * Every sound field stays null until load runs. Passing one to playSound earlier throws when
     * sound is enabled, because play is called on it.
     */
    public static Sound GSOUND_PI;
    public static Sound GSOUND_OKN;
    public static Sound GSOUND_OKY;
    public static Sound GSOUND_COIN;
	public static Sound GSOUND_STAR_FALL;
	public static Sound GSOUND_STAR_GET;
	public static Sound GSOUND_STAR_IN;
	public static Sound GSOUND_STAR_PT;
	public static Sound GSOUND_ATK_NOW;
	public static Sound GSOUND_ATK_COMP;
	public static Sound GSOUND_LVUP_NOW;
	
	/**
	 * Loaded in the same pass as the effects above; they differ only in the file they come from.
	 */
	public static Sound GSOUND_MINIG_RES;
	public static Sound GSOUND_MINIG_OK;
	public static Sound GSOUND_MINIG_MISS;
	
	/**
	 * Set to true only by load and never reset here. It is the switch that decides which assets
	 * reload rebuilds.
	 */
	public static boolean firstload = false;

	
	//============================================================================
	// グラフィックテクスチャ切り抜き情報
	//============================================================================
	public static CRect grect[] = {
		
		// -------- 0 HIGHT=48
		// 0 font16_48dn
		new CRect(7, 964, 2, 2),                // 0 WHT
		
		// :48 --- MOJIS1
		new CRect(916, 48, 16, 48),                // 0 MS_HEAVY
		new CRect(15, 0, 18, 48),                // 1 MS-GIVE
		new CRect(65, 0, 14, 48),                // 2 MS_APPS
		new CRect(111, 0, 18, 48),                // 3 MS_HEAVY
		new CRect(159, 0, 18, 48),                // 4 MS_1UP
		new CRect(207, 0, 18, 48),                // 5 MS-TRY
		new CRect(255, 0, 18, 48),                // 6 MS-AGAIN
		new CRect(303, 0, 18, 48),                // 7 MS-TIMEUP
		new CRect(351, 0, 18, 48),                // 8 MS-HALFWAY
		new CRect(399, 0, 18, 48),                // 9 MS_H_AGAIN
		new CRect(447, 0, 18, 48),                // 10 MS_CONT
		new CRect(499, 0, 10, 48),                // 11 MS_MORE
		new CRect(546, 0, 12, 48),                // 12 !
		new CRect(591, 0, 18, 48),                // 13 ?
		new CRect(641, 0, 14, 48),                // 14 .
		new CRect(683, 0, 26, 48),                // 15 MS_BONUS
		new CRect(733, 0, 22, 48),                // 16 MS-EX
		new CRect(787, 0, 10, 48),                // 17 MS-NOT
		new CRect(10, 48, 27, 48),                // 18 MS_yes
		new CRect(63, 48, 19, 48),                // 19 MS_no
		new CRect(111, 48, 18, 48),                // 20 MS-tap
		new CRect(158, 48, 22, 48),                // 21 MS-push
		new CRect(207, 48, 19, 48),                // 22 LIST
		new CRect(255, 48, 19, 48),                // 23 NEXT
		new CRect(300, 48, 24, 48),                // 24 PREV
		new CRect(348, 48, 24, 48),                // 25 STATUS
		new CRect(404, 48, 8, 48),                // 26 /
		new CRect(452, 48, 8, 48),                // 27 LEVEL
		new CRect(494, 48, 21, 48),                // 28 RANK
		new CRect(543, 48, 19, 48),                // 29 TIME
		new CRect(587, 48, 26, 48),                // 30 MS_RETRY
		new CRect(637, 48, 22, 48),                // 31 MS_SKIP
		new CRect(683, 48, 26, 48),                // 32 MS_FORCE
		new CRect(735, 48, 20, 48),                // 33 MS_OK!
		new CRect(11, 96, 26, 48),                // 34 MS_no!
		new CRect(63, 96, 20, 48),                // 35 MS_exec
		new CRect(113, 96, 18, 48),                // 36 MS_each
		new CRect(160, 96, 20, 48),                // 37 MS_wear
		new CRect(206, 96, 20, 48),                // 38 MS-off
		new CRect(254, 96, 21, 48),                // 39 MS-use
		new CRect(300, 96, 29, 48),                // 40 MS_CLEAR
		new CRect(351, 96, 22, 48),                // 41 MS-GET
		new CRect(398, 96, 20, 48),                // 42 MS_BUGET
		new CRect(446, 96, 20, 48),                // 43 MS_EXP
		new CRect(13, 144, 22, 48),                // 44 ?
		new CRect(64, 144, 17, 48),                // 45 !
		new CRect(114, 144, 17, 48),                // 46 MS_A
		new CRect(160, 144, 19, 48),                // 47 MS_B
		new CRect(207, 144, 18, 48),                // 48 MS_C
		new CRect(256, 144, 16, 48),                // 49 MS_D
		new CRect(304, 144, 18, 48),                // 50 MS-STOP
		new CRect(354, 144, 18, 48),                // 51 MS-TAP
		new CRect(404, 144, 8, 48),                // 52 /
		new CRect(452, 144, 8, 48),                // 53 or
		new CRect(498, 144, 19, 48),                // 54 MS_W
		new CRect(550, 144, 8, 48),                // 55 MS_L
		new CRect(589, 144, 24, 48),                // 56 MS_HEAL
		new CRect(639, 144, 18, 48),                // 57 MS_BUS
		new CRect(688, 144, 20, 48),                // 58 MS_MI
		new CRect(738, 144, 18, 48),                // 59 MS_GE
		new CRect(14, 192, 18, 48),                // 60 i
		new CRect(66, 192, 14, 48),                // 61 l
		new CRect(115, 192, 14, 48),                // 62 t
		new CRect(162, 192, 16, 48),                // 63 r
		new CRect(207, 192, 17, 48),                // 64 u
		new CRect(256, 192, 16, 48),                // 65 e
		new CRect(303, 192, 23, 48),                // 66 m
		new CRect(353, 192, 18, 48),                // 67 a
		new CRect(399, 192, 17, 48),                // 68 n
		new CRect(447, 192, 18, 48),                // 69 d
		new CRect(12, 240, 25, 48),                // 70 MS_W01
		new CRect(59, 240, 25, 48),                // 71 MS_W02
		new CRect(108, 240, 24, 48),                // 72 MS_W03
		new CRect(155, 240, 26, 48),                // 73 MS_W04
		new CRect(203, 240, 25, 48),                // 74 MS_W05
		new CRect(252, 240, 23, 48),                // 75 MS_W06
		new CRect(300, 240, 24, 48),                // 76 MS_W07
		new CRect(348, 240, 24, 48),                // 77 MS_W08
		new CRect(395, 240, 26, 48),                // 78 MS_W09
		new CRect(444, 240, 24, 48),                // 79 MS_W10
		new CRect(491, 240, 26, 48),                // 80 MS_W11
		new CRect(539, 240, 27, 48),                // 81 MS_W12
		new CRect(588, 240, 24, 48),                // 82 MS_W13
		new CRect(636, 240, 24, 48),                // 83 MS_W14
		new CRect(686, 240, 24, 48),                // 84 MS_W15
		new CRect(732, 240, 23, 48),                // 85 MS_W16
		new CRect(779, 240, 25, 48),                // 86 MS_W17
		new CRect(827, 240, 26, 48),                // 87 MS_W18
		new CRect(875, 240, 25, 48),                // 88 MS_W19
		new CRect(929, 240, 18, 48),                // 89 MS_W20
		new CRect(12, 288, 24, 48),                // 90 MS_W21
		new CRect(59, 288, 26, 48),                // 91 MS_W22
		new CRect(109, 288, 22, 48),                // 92 MS_W23
		new CRect(155, 288, 25, 48),                // 93 MS_W24
		new CRect(207, 288, 19, 48),                // 94 MS_W25
		new CRect(250, 288, 28, 48),                // 95 MS_W26
		new CRect(302, 288, 20, 48),                // 96 MS_W27
		new CRect(349, 288, 23, 48),                // 97 MS_W28
		new CRect(394, 288, 29, 48),                // 98 MS_W29
		new CRect(442, 288, 28, 48),                // 99 MS_W30
		new CRect(492, 288, 25, 48),                // 100 MS_W31
		new CRect(541, 288, 20, 48),                // 101 MS_W32
		new CRect(588, 288, 25, 48),                // 102 MS_W33
		new CRect(635, 288, 26, 48),                // 103 MS_W34
		new CRect(683, 288, 25, 48),                // 104 MS_W35
		new CRect(732, 288, 25, 48),                // 105 MS_W36
		new CRect(779, 288, 26, 48),                // 106 MS_W37
		new CRect(830, 288, 20, 48),                // 107 MS_W38
		new CRect(13, 336, 22, 48),                // 108 MS_W39
		new CRect(62, 336, 19, 48),                // 109 MS_W40
		new CRect(106, 336, 28, 48),                // 110 MS_W41
		new CRect(159, 336, 20, 48),                // 111 MS_W42
		new CRect(205, 336, 22, 48),                // 112 MS_W43
		new CRect(252, 336, 24, 48),                // 113 MS_W44
		new CRect(301, 336, 23, 48),                // 114 MS_W45
		new CRect(348, 336, 25, 48),                // 115 MS_W46
		new CRect(397, 336, 22, 48),                // 116 MS_W47
		new CRect(445, 336, 22, 48),                // 117 MS_W48
		new CRect(494, 336, 21, 48),                // 118 MS_W49
		new CRect(541, 336, 20, 48),                // 119 MS_W50
		new CRect(590, 336, 20, 48),                // 120 MS_W51
		new CRect(638, 336, 21, 48),                // 121 MS_W52
		new CRect(685, 336, 21, 48),                // 122 MS_W53
		new CRect(734, 336, 21, 48),                // 123 MS_W54
		new CRect(781, 336, 22, 48),                // 124 MS_W55
		new CRect(832, 336, 16, 48),                // 125 MS_W56
		new CRect(12, 384, 25, 48),                // 126 MS_W57
		new CRect(60, 384, 25, 48),                // 127 MS_W58
		new CRect(108, 384, 26, 48),                // 128 MS_W59
		new CRect(155, 384, 27, 48),                // 129 MS_W60
		new CRect(204, 384, 27, 48),                // 130 MS_W61
		new CRect(251, 384, 28, 48),                // 131 MS_W62
		new CRect(299, 384, 27, 48),                // 132 MS_W63
		new CRect(348, 384, 27, 48),                // 133 MS_W64
		new CRect(396, 384, 26, 48),                // 134 MS_W65
		new CRect(444, 384, 27, 48),                // 135 MS_W66
		new CRect(492, 384, 25, 48),                // 136 MS_W67
		new CRect(539, 384, 27, 48),                // 137 MS_W68
		new CRect(587, 384, 27, 48),                // 138 MS_W69
		new CRect(635, 384, 27, 48),                // 139 MS_W70
		new CRect(689, 384, 18, 48),                // 140 MS_W71
		new CRect(10, 432, 28, 48),                // 141 MS_W72
		new CRect(62, 432, 24, 48),                // 142 MS_W73
		new CRect(109, 432, 26, 48),                // 143 MS_W74
		new CRect(154, 432, 29, 48),                // 144 MS_W75
		new CRect(202, 432, 28, 48),                // 145 MS_W76
		new CRect(249, 432, 30, 48),                // 146 MS_W77
		new CRect(302, 432, 23, 48),                // 147 MS_W78
		new CRect(349, 432, 26, 48),                // 148 MS_W79
		new CRect(394, 432, 29, 48),                // 149 MS_W80
		new CRect(442, 432, 28, 48),                // 150 MS_W81
		new CRect(492, 432, 26, 48),                // 151 MS_W82
		new CRect(538, 432, 27, 48),                // 152 MS_W83
		new CRect(593, 432, 16, 48),                // 153 MS_W84
		new CRect(644, 432, 8, 48),                // 154 MS_W85
		new CRect(683, 432, 26, 48),                // 155 MS_W86
		new CRect(730, 432, 28, 48),                // 156 MS_W87
		new CRect(768, 432, 48, 48),                // 157 MS_W88

		// 1 grparts

		// i ----- 1024
		new CRect(176, 960, 64, 64),                // 0 MSG_W
		new CRect(0, 872, 96, 80),                // 1 DCOBJ
		new CRect(96, 872, 96, 80),                // 2 RCOBJ
		new CRect(864, 704, 160, 320),                // 3 STAR
		new CRect(512, 832, 192, 192),                // 4 CHT
		new CRect(1024, 768, 448, 128),                // 5 BTN
		new CRect(1024, 896, 448, 128),                // 6 BTN
		new CRect(0, 952, 176, 72),                // 7 BTB
		new CRect(640, 1728, 64, 64),                // 8 F_OK
		new CRect(544, 1520, 80, 80),                // 9 F_I01
		new CRect(624, 1520, 80, 80),                // 10 F_I02
		new CRect(0, 1598, 96, 96),                // 11 F_I03
		new CRect(704, 1728, 64, 64),                // 12 F_I04
		new CRect(704, 1520, 80, 80),                // 13 F_I05
		new CRect(784, 1520, 80, 80),                // 14 F_I06
		new CRect(864, 1520, 80, 80),                // 15 F_I07
		new CRect(768, 1728, 64, 64),                // 16 F_I08
		new CRect(0, 1216, 128, 128),                // 17 F_C01
		new CRect(128, 1216, 128, 128),                // 18 F_C02
		new CRect(256, 1216, 128, 128),                // 19 F_C03
		new CRect(832, 1728, 64, 64),                // 20 F_I09
		new CRect(896, 1728, 64, 64),                // 21 F_I10
		new CRect(96, 1598, 96, 96),                // 22 F_I11
		new CRect(384, 1216, 128, 128),                // 23 F_C04
		new CRect(192, 1600, 96, 96),                // 24 F_I12
		new CRect(288, 1600, 96, 96),                // 25 F_I13
		new CRect(384, 1600, 96, 96),                // 26 F_I14
		new CRect(480, 1600, 96, 96),                // 27 F_I15
		new CRect(512, 1216, 128, 128),                // 28 F_C05
		new CRect(576, 1600, 96, 96),                // 29 F_I16
		new CRect(672, 1600, 96, 96),                // 30 F_I17
		new CRect(640, 1216, 128, 128),                // 31 F_C06
		new CRect(768, 1600, 96, 96),                // 32 F_I18
		new CRect(768, 1216, 128, 128),                // 33 F_C07
		new CRect(896, 1216, 128, 128),                // 34 F_C08
		new CRect(0, 1024, 192, 192),                // 35 F_S01
		new CRect(864, 1600, 96, 96),                // 36 F_I19
		new CRect(0, 1694, 96, 96),                // 37 F_I20
		new CRect(192, 1024, 192, 192),                // 38 F_S02
		new CRect(0, 1344, 128, 128),                // 39 F_C09
		new CRect(128, 1344, 128, 128),                // 40 F_C10
		new CRect(256, 1344, 128, 128),                // 41 F_C11
		new CRect(944, 1520, 80, 80),                // 42 F_S03
		new CRect(384, 1344, 128, 128),                // 43 F_C12
		new CRect(512, 1344, 128, 128),                // 44 F_C13
		new CRect(640, 1344, 128, 128),                // 45 F_C14
		new CRect(96, 1694, 96, 96),                // 46 F_I21
		new CRect(768, 1344, 128, 128),                // 47 F_C15
		new CRect(384, 1024, 192, 192),                // 48 F_S04
		new CRect(192, 1696, 96, 96),                // 49 F_S05
		new CRect(896, 1344, 128, 128),                // 50 F_C16
		new CRect(288, 1696, 96, 96),                // 51 F_S06
		new CRect(384, 1696, 96, 96),                // 52 F_S07
		new CRect(0, 1472, 128, 128),                // 53 F_C17
		new CRect(128, 1472, 128, 128),                // 54 F_C18
		new CRect(256, 1472, 128, 128),                // 55 F_C19
		new CRect(576, 1024, 192, 192),                // 56 F_S08
		new CRect(384, 1472, 128, 128),                // 57 F_C20
		new CRect(960, 1728, 64, 64),                // 58 F_K01
		new CRect(1664, 1728, 64, 64),                // 59 F_K02
		new CRect(1568, 1520, 80, 80),                // 60 F_K03
		new CRect(1648, 1520, 80, 80),                // 61 F_KX1
		new CRect(1024, 1598, 96, 96),                // 62 F_KX2
		new CRect(1728, 1728, 64, 64),                // 63 F_KX3
		new CRect(1728, 1520, 80, 80),                // 64 F_KX4
		new CRect(1808, 1520, 80, 80),                // 65 F_KX5
		new CRect(1888, 1520, 80, 80),                // 66 F_KX6
		new CRect(1792, 1728, 64, 64),                // 67 F_KX7
		new CRect(1024, 1216, 128, 128),                // 68 F_CS01
		new CRect(1152, 1216, 128, 128),                // 69 F_CS02
		new CRect(1280, 1216, 128, 128),                // 70 F_CS03
		new CRect(1856, 1728, 64, 64),                // 71 F_KX8
		new CRect(1920, 1728, 64, 64),                // 72 F_KX9
		new CRect(1120, 1598, 96, 96),                // 73 F_KXA
		new CRect(1408, 1216, 128, 128),                // 74 F_CS04
		new CRect(1216, 1600, 96, 96),                // 75 F_KXB
		new CRect(1312, 1600, 96, 96),                // 76 F_KXC
		new CRect(1408, 1600, 96, 96),                // 77 F_KXD
		new CRect(1504, 1600, 96, 96),                // 78 F_KXE
		new CRect(1536, 1216, 128, 128),                // 79 F_CS05
		new CRect(1600, 1600, 96, 96),                // 80 F_KXF
		new CRect(1696, 1600, 96, 96),                // 81 F_KXG
		new CRect(1664, 1216, 128, 128),                // 82 F_CS06
		new CRect(1792, 1600, 96, 96),                // 83 F_KXH
		new CRect(1792, 1216, 128, 128),                // 84 F_CS07
		new CRect(1920, 1216, 128, 128),                // 85 F_CS08
		new CRect(1024, 1024, 192, 192),                // 86 F_SS01
		new CRect(1888, 1600, 96, 96),                // 87 F_KXI
		new CRect(1024, 1694, 96, 96),                // 88 F_KXJ
		new CRect(1216, 1024, 192, 192),                // 89 F_SS02
		new CRect(1024, 1344, 128, 128),                // 90 F_CS09
		new CRect(1152, 1344, 128, 128),                // 91 F_CS10
		new CRect(1280, 1344, 128, 128),                // 92 F_CS11
		new CRect(1968, 1520, 80, 80),                // 93 F_SS03
		new CRect(1408, 1344, 128, 128),                // 94 F_CS12
		new CRect(1536, 1344, 128, 128),                // 95 F_CS13
		new CRect(1664, 1344, 128, 128),                // 96 F_CS14
		new CRect(1120, 1694, 96, 96),                // 97 F_KXK
		new CRect(1792, 1344, 128, 128),                // 98 F_CS15
		new CRect(1408, 1024, 192, 192),                // 99 F_SS04
		new CRect(1216, 1696, 96, 96),                // 100 F_SS05
		new CRect(1920, 1344, 128, 128),                // 101 F_CS16
		new CRect(1312, 1696, 96, 96),                // 102 F_SS06
		new CRect(1408, 1696, 96, 96),                // 103 F_SS07
		new CRect(1024, 1472, 128, 128),                // 104 F_CS17
		new CRect(1152, 1472, 128, 128),                // 105 F_CS18
		new CRect(1280, 1472, 128, 128),                // 106 F_CS19
		new CRect(1600, 1024, 192, 192),                // 107 F_SS08
		
		new CRect(1408, 1472,  128,  128), // 108/61 F_CS20
		new CRect(1984, 1728, 64, 64),    // 109/62 F_KXL
		
		

	};
	
	/**
	 * Loads only default.png and its two regions. It does not touch firstload, so after it alone,
	 * reload reloads just this texture.
	 */
	public static void f_load(GLGame game)
	{
		disppts = new Texture(game,"default.png");
    	// Region 0 spans 1024x1024 pixels from the texture origin. Region 1 is the 2x2 patch
    	// starting at pixel (1,1).
    	disp_reg[0] = new TextureRegion(disppts, 0, 0, 1024, 1024);
    	disp_reg[1] = new TextureRegion(disppts, 1, 1, 2, 2);		
	}
	
	/**
	 * Performs the full load: it builds every parts region, creates every sound effect and runs
	 * the RKLib loads. Callers need it before GpartsReg can return non-null regions and before any
	 * GSOUND_ field is passed to playSound.
	 */
	public static void load(GLGame game)
	{
		int i;
		
		// Set first, so any reload after this call takes the parts branch, even if a later step of
		// this method fails.
		firstload = true;
		  
		gparts = new Texture(game,"gmparts.png");

		// Bounded by PTS_MAX rather than grect.length, so the two counts must agree. With the
		// current 269 entries each index is filled exactly once.
		for(i=0;i<PTS_MAX;i++)
	    {
	    	// Copies one rectangle's x, y, w and h into a region of gparts. For example, i=0 gives
	    	// (7, 964, 2, 2), and i=159, the first entry after the 158-entry block, gives (176,
	    	// 960, 64, 64).
	    	gp_reg[i] = new TextureRegion(gparts, grect[i].x, grect[i].y, grect[i].w, grect[i].h);
	    }


		// Each effect is created through the game's audio object from a path under se/, one call
		// per field, in the same order as the field declarations.
		GSOUND_PI = game.getAudio().newSound("se/pi.ogg");
		GSOUND_OKN = game.getAudio().newSound("se/okn.ogg");
		GSOUND_OKY = game.getAudio().newSound("se/oky.ogg");
		GSOUND_COIN = game.getAudio().newSound("se/coin.ogg");
		GSOUND_STAR_FALL = game.getAudio().newSound("se/star_fall.ogg");
		GSOUND_STAR_GET = game.getAudio().newSound("se/star_get.ogg");
		GSOUND_STAR_IN = game.getAudio().newSound("se/star_in.ogg");
		GSOUND_STAR_PT = game.getAudio().newSound("se/star_pt.ogg");
		GSOUND_ATK_NOW = game.getAudio().newSound("se/atk_now.ogg");
		GSOUND_ATK_COMP = game.getAudio().newSound("se/atk_comp.ogg");
		GSOUND_LVUP_NOW = game.getAudio().newSound("se/lvup_now.ogg");
	
		GSOUND_MINIG_RES = game.getAudio().newSound("se/minig_res.ogg");
		GSOUND_MINIG_OK = game.getAudio().newSound("se/minig_ok.ogg");
		GSOUND_MINIG_MISS = game.getAudio().newSound("se/minig_miss.ogg");

		// RKLib's two loads run after this class's own textures and sounds. reload pairs them with
		// rkAppReload and serverRKReload in the same order.
		RKLib.rkAppLoad(game);
		RKLib.serverRKLoad(game);
	}

	/**
	 * Rebuilds assets that were already loaded, choosing by firstload. It creates nothing new and
	 * leaves the regions and sounds as they were.
	 */
	public static void reload()
	{
		// Before load has run, only the default texture exists, so it is the only one reloaded.
		// This requires f_load to have run, or disppts is null.
		if(!firstload) {
			disppts.reload();
		}
		else {
			// After load, the parts texture and both RKLib sides are reloaded; disppts is not
			// reloaded in this branch.
			gparts.reload();
			RKLib.rkAppReload();
			RKLib.serverRKReload();
		}
	}
	
	/**
	 * Returns the stored rectangle with no range check. An index below 0 or at 269 or above throws
	 * ArrayIndexOutOfBoundsException, unlike GpartsReg.
	 */
	public static CRect partsRect( int no ) {
		return( grect[no] );
	}
	
	/**
	 * Out-of-range indices are clamped to 0 instead of throwing. For example, -1 or 269 both
	 * return gp_reg[0], the 2x2 cut at (7, 964). Before load runs, every entry is still null, so
	 * null is returned.
	 */
	public static TextureRegion GpartsReg( int no ) {
		if (no < 0 || no >= PTS_MAX)
			no = 0;
		return( gp_reg[no] );
	}
	
	/**
	 * Plays the given effect only while Settings.soundEnabled is true. When sound is off the call
	 * does nothing, even if sound is null.
	 */
	public static void playSound(Sound sound)
	{
		if(Settings.soundEnabled) {
			// Volume is the stored SE setting divided by VOLUME_MAX, and the float cast forces
			// floating-point division. For example, a setting of half the maximum gives 0.5 and a
			// setting equal to it gives 1.0.
			sound.play(Settings.getOther(Settings.OTHERD_SE)/(float)Settings.VOLUME_MAX);
		}
	}
	
	public static void playMusic(int mno)
	{
	}

	public static void chgVolMusic()
	{
	}
	
	  public static void resumeMusic()
	  {
	  }
	
	public static void stopMusic() {
	}
	
	public static void pauseMusic() {
	}

}
