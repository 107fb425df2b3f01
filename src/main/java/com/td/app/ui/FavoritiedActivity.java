/*
 * Shows the favourites screen by setting its layout and title; it adds no other behaviour.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class FavoritiedActivity extends ModelAcitivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorities);
		setTitle("收藏");
	}
}
