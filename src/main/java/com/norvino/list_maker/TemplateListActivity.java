/*
 * Hosts the starter-list screen: it sets the toolbar title and places TemplateListsViewFragment in
 * R.id.container.
 */
package com.norvino.list_maker;

import android.os.Bundle;

import com.norvino.list_maker.base_classes.ListMakerBaseActivity;

public class TemplateListActivity extends ListMakerBaseActivity {

	private static final String kListFragment = "template_list_fragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_activity);
		setupToolbar();
		setToolbarTitle(getString(R.string.action_starter_lists));
		loadFragment();
	}

	private void loadFragment() {
		// Looking the fragment up by tag avoids adding a second copy when the fragment manager has
		// already restored one.
		if (getSupportFragmentManager().findFragmentByTag(kListFragment) == null) {
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, TemplateListsViewFragment.newInstance(), kListFragment)
			.commit();
		}
	}
}
