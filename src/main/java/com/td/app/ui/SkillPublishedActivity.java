/*
 * Shows the published-skills layout and sets its title; the screen has no logic of its own beyond
 * that.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

/**
 * 已发布的技能
 */
public class SkillPublishedActivity extends ModelAcitivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published_skill);

		setTitle("已发布的技能");
	}



}
