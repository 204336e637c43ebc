/*
 * Holds one entry: an English name, a Japanese name, a category string and six integer values. The
 * package-private fields are set once by the constructor.
 */
package com.eltemex.usaapps;

public class USA_DAT {

	String	name_en;
	String	name_jp;
	String	cate;
	int		start;
	int		people;
	int		area;
	int		p_rank;
	int		a_rank;
	int		left;
	
	public USA_DAT(String _name_en,String _name_jp,String _cate,int _start,int _people,int _area,int _p_rank,int _a_rank,int _left) {
		name_en = _name_en;
		name_jp = _name_jp;
		cate = _cate;
		start = _start;
		people = _people;
		area = _area;
		p_rank = _p_rank;
		a_rank = _a_rank;
		left = _left;
	}
}
