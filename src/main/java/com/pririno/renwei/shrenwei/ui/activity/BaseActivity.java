/*
 * Base for screens that make Retrofit calls: subclasses add each Call to retrofitList, and
 * onDestroy cancels every non-null entry and empties the list before the platform teardown.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends Activity {
	public List<Call<?>> retrofitList = new ArrayList<>();
	@Override
	protected void onDestroy() {
		//结束界面前关闭所有网络请求
		if (retrofitList.size() != 0){
			for (int i = 0; i < retrofitList.size(); i++) {
				if (null != retrofitList.get(i)) {
					retrofitList.get(i).cancel();
				}
			}
			retrofitList.clear();
		}
		super.onDestroy();
	}
}
