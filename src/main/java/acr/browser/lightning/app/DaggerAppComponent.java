/*
 * Builds the injector for MainApplication from an AppModule. Builder.build checks that a module
 * was set. The constructor then wraps each AppModule provide method in a ScopedProvider and passes
 * both providers to MainApplicationMembersInjector. inject only forwards to that injector.
 */
package acr.browser.lightning.app;

import acr.browser.lightning.data.DataManager;

import android.app.Application;

import cmcm.negativescreen.MainApplication;
import cmcm.negativescreen.MainApplicationMembersInjector;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Written by hand in the form dagger's compiler gives: each provider is scoped, so the bus and
 * the data manager are made once per component.
 */
public final class DaggerAppComponent implements AppComponent {
    private MembersInjector<MainApplication> mainApplicationMembersInjector;

    private DaggerAppComponent(final Builder builder) {
        assert builder != null;
        // The factories read builder.appModule when a provider is first asked, not here. The
        // ScopedProvider wrapping means provideBus and provideDataManager each run at most once
        // for this component, however often inject is called.
        this.mainApplicationMembersInjector = MainApplicationMembersInjector.create(a.a.MembersInjectors.<Application>noOp(),
                a.a.ScopedProvider.create(new Factory<Bus>() {
                    @Override
                    public Bus get() {
                        return builder.appModule.provideBus();
                    }
                }),
                a.a.ScopedProvider.create(new Factory<DataManager>() {
                    @Override
                    public DataManager get() {
                        return builder.appModule.provideDataManager();
                    }
                }));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainApplication app) {
        mainApplicationMembersInjector.injectMembers(app);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // appModule(...) must be called before build; otherwise build fails here with
            // IllegalStateException.
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // A null module is rejected at once, so build's check only catches a module that was
            // never set.
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
