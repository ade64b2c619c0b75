/*
 * Full-screen, untitled dialog fragment showing the splash layout; because it is not cancelable,
 * back presses and outside touches leave it up until dismissDialog closes it.
 */
package com.dx.swwq;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dzbyh.tt.R;

/**
 * 全屏闪屏，登录成功后由 MainActivity 关闭
 */
public class SplashDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.splash, container, false);
	}

	/**
	 * dismissAllowingStateLoss also works after the host has saved its state, where dismiss would
	 * throw.
	 */
	public void dismissDialog() {
		dismissAllowingStateLoss();
	}
}
