/*
 * Child graph for joining a webinar, scoped with JoinScope and fed by ReleaseJoinModule. Its
 * scoped objects are shared by the join service, hallway screen and password dialog injected from
 * the same instance.
 */
package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.di.ReleaseJoinModule;
import com.mivilin.gotowebinar.di.scope.JoinScope;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment;

import dagger.Subcomponent;

@JoinScope
@Subcomponent(modules = ReleaseJoinModule.class)
public interface JoinComponent {

    void inject(JoinService service);

    void inject(HallwayActivity activity);

    void inject(PasswordRequestDialogFragment dialogFragment);
}
