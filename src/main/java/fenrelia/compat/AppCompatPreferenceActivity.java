/*
 * Gives a framework PreferenceActivity AppCompat behaviour by routing content views, menu
 * inflation, titles and lifecycle events through one AppCompatDelegate. The delegate is created
 * lazily on first use and kept for the activity's lifetime. In onCreate the delegate is set up
 * before the superclass runs. In the other lifecycle callbacks the superclass runs first and the
 * delegate follows. Most overrides are final, so subclasses cannot bypass the delegate.
 */
package fenrelia.compat;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
	
	/**
	 * Created on the first getDelegate call and reused after that; never read directly.
	 */
	private AppCompatDelegate delegate;
	
	private AppCompatDelegate getDelegate() {
		if (this.delegate == null) {
			// Created with no callback, and this activity acts as the host.
			this.delegate = AppCompatDelegate.create(this, null);
		}
		return this.delegate;
	}
	
	@Override
	public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
		this.getDelegate().addContentView(view, layoutParams);
	}

	@Override
	public final MenuInflater getMenuInflater() {
		return this.getDelegate().getMenuInflater();
	}

	@Override
	public final void invalidateOptionsMenu() {
		this.getDelegate().invalidateOptionsMenu();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The view factory and delegate are set up before super.onCreate, so views inflated during
		// creation already go through AppCompat's inflater.
		this.getDelegate().installViewFactory();
		this.getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		this.getDelegate().onDestroy();
	}

	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	protected final void onPostResume() {
		super.onPostResume();
		this.getDelegate().onPostResume();
	}

	@Override
	protected final void onStop() {
		super.onStop();
		this.getDelegate().onStop();
	}

	@Override
	protected final void onTitleChanged(CharSequence title, int i) {
		super.onTitleChanged(title, i);
		// Mirrors each framework title change into the delegate so its action bar shows the same
		// title.
		this.getDelegate().setTitle(title);
	}

	@Override
	public final void setContentView(int resId) {
		this.getDelegate().setContentView(resId);
	}

	@Override
	public void setContentView(View view) {
		// Unlike the other setContentView overloads, this one is not final, so a subclass may
		// override it.
		this.getDelegate().setContentView(view);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		this.getDelegate().setContentView(view, layoutParams);
	}
}
