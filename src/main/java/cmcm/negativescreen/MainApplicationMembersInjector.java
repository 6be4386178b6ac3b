/*
 * Dagger members injector for MainApplication. create stores the three collaborators, and
 * injectMembers runs the Application injector first, then assigns eventBus and dataManager from
 * their providers. These are the fields MainApplication.onCreate relies on after calling inject.
 */
package cmcm.negativescreen;

import acr.browser.lightning.data.DataManager;

import android.app.Application;

import dagger.MembersInjector;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class MainApplicationMembersInjector implements MembersInjector<MainApplication> {

	private final MembersInjector<Application> applicationProvider;
	private final Provider<Bus> busProvider;
	private final Provider<DataManager> dataManagerProvider;


	/**
	 * creator
	 */
	private MainApplicationMembersInjector(MembersInjector<Application> applicationProvider, Provider<Bus> busProvider, Provider<DataManager> dataManagerProvider) {
		// These asserts only run when assertions are enabled. Otherwise a null provider is stored
		// and fails later, when injectMembers calls it.
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert busProvider != null;
		this.busProvider = busProvider;
		assert dataManagerProvider != null;
		this.dataManagerProvider = dataManagerProvider;
	}

	public static MembersInjector<MainApplication> create(MembersInjector<Application> applicationProvider, Provider<Bus> busProvider, Provider<DataManager> dataManagerProvider) {
		return new MainApplicationMembersInjector(applicationProvider, busProvider, dataManagerProvider);
	}

	@Override
	public final void injectMembers(MainApplication mainApplication) {
		// A null target is rejected with NullPointerException before any provider is called.
		if (mainApplication!=null) {
			// superclass members first
			this.applicationProvider.injectMembers(mainApplication);
			mainApplication.eventBus = busProvider.get();
			mainApplication.dataManager = dataManagerProvider.get();
		} else {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
	}

}
