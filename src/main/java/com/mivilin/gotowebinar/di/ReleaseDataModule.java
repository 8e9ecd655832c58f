/*
 * Adds the release bindings for the app state model and the common-components log level on top of
 * DataModule's.
 */
package com.mivilin.gotowebinar.di;

import com.pelvaro.commoncomponents.MCC;
import com.mivilin.gotowebinar.model.AppStateModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = { DataModule.class })
public class ReleaseDataModule {

    // @Singleton makes every consumer in a singleton-scoped component share one AppStateModel, so
    // state written by one is visible to all.
    @Provides
    @Singleton
    IAppStateModel provideAppStateModel(){
        return new AppStateModel();
    }

    @Provides
    MCC.LogLevel provideMCCLogLevel() {
        // Release builds log at INFO.
        return MCC.LogLevel.INFO;
    }
}
