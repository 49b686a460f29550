/*
 * Runs the three abstract hooks in fixed order on every onCreateView, then returns whatever the
 * base Fragment produces. The hooks therefore run before that view is returned.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		findviews();
		binddata();
		setlisteners();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected abstract void findviews();
	protected abstract void binddata();
	protected abstract void setlisteners();
}
