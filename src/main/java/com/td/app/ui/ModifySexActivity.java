/*
 * Lets the user pick male or female from two checked views. A tap checks the chosen view, unchecks
 * the other, returns the choice to the caller as "key_sex" with RESULT_OK and closes the screen.
 * The sex passed in "extra_data" is read into a field at creation.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;

public class ModifySexActivity extends ModelAcitivity implements View.OnClickListener {
	@ViewInject(R.id.male)
	private CheckedTextView male;
	@ViewInject(R.id.female)
	private CheckedTextView female;
	private String sex;

	public static Intent newIntent(Context context, String sex) {
		Intent intent = new Intent(context, ModifySexActivity.class);
		intent.putExtra("extra_data", sex);
		return intent;
	}

	private void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sex = extras.getString("extra_data");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		handleExtras();
		initView();
	}

	private void initView() {
	}

	@Override
	@OnClick({R.id.male, R.id.female })

	public void onClick(View v) {
		// The male view maps to type 1 and the female view to type 2.
		switch (v.getId()) {
		case R.id.male:
			chooseSexType(1);
			break;
		case R.id.female:
			chooseSexType(2);
			break;
		default:
			break;
		}
	}

	private void chooseSexType(int type) {
		// This local shadows the field. Type 1 gives "男" and type 2 gives "女"; any other type
		// leaves it null, and RESULT_OK is still returned.
		String sex = null;
		switch (type) {
		case 1: {
			sex = "男";
			if (!male.isChecked()) {
				male.setChecked(true);
			}
			female.setChecked(false);
			break;
		}
	
		case 2: {
			sex = "女";
			if (!female.isChecked()) {
				female.setChecked(true);
			}
			male.setChecked(false);
			break;
		}

		default:
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putString("key_sex", sex);
		// The result reuses the launching intent with the bundle merged in, so extras the caller
		// sent, such as "extra_data", come back too.
		setResult(RESULT_OK, getIntent().putExtras(bundle));
		finish();
	}
}
