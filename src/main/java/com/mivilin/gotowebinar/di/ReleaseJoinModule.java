/*
 * Provides the session factory for the join flow, layered on top of JoinModule's bindings.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.scope.JoinScope;
import com.mivilin.gotowebinar.factory.SessionFactory;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;

import dagger.Module;
import dagger.Provides;

@Module(includes = { JoinModule.class })
public class ReleaseJoinModule {

    // @JoinScope means one SessionFactory is shared within each join-scoped component, and a new
    // one is made per such component.
    @JoinScope
    @Provides
    public ISessionFactory provideSessionFactory() {
        return new SessionFactory();
    }

}
