/*
 * Binds AppContainer to the shared AppContainer.DEFAULT constant as a singleton and includes
 * UiModule.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.ui.AppContainer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = UiModule.class)
public class ReleaseUiModule {
    @Provides
    @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }
}
