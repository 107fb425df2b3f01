/*
 * Shows the level layout and adds no behavior beyond what the base activity provides.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class LevelActivity extends ModelAcitivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
	}

}
