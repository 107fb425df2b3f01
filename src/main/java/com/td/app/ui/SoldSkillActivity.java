/*
 * Shows the sold-skills layout and sets its title; the screen has no logic of its own beyond that.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

/**
 * 已出售的技能
 */
public class SoldSkillActivity extends ModelAcitivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sold_skill);

		setTitle("已出售的技能");
	}
}
