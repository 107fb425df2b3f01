// Stand-in for the wheel view library's OnItemSelectedListener.
package com.wheelview;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
