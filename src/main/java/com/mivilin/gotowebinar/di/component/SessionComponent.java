/*
 * Child graph for a live webinar session, scoped with SessionScope and fed by
 * ReleaseSessionModule. The session service, session screens and every in-session feature fragment
 * injected from one instance share the same SessionScope objects. Objects from a different
 * SessionComponent instance are separate copies. The parent's bindings stay reachable as well, so
 * these classes can mix application-wide singletons with session-lifetime objects.
 */
package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.di.ReleaseSessionModule;
import com.mivilin.gotowebinar.di.scope.SessionScope;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.mivilin.gotowebinar.ui.activity.SessionActivity;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment;
import com.mivilin.gotowebinar.ui.fragment.PollFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment;

import dagger.Subcomponent;

@SessionScope
@Subcomponent(modules = ReleaseSessionModule.class)
public interface SessionComponent {

    void inject(SessionService service);

    void inject(ScreenCapturePermissionActivity activity);

    void inject(SessionActivity sessionActivity);

    void inject(ShareWebinarSetupActivity activity);

    void inject(AudioFragment fragment);

    /**
     * An instance passed through this overload gets only the fields declared on
     * BaseSessionFeatureFragment and its supertypes. Subclasses listed here keep their own
     * overloads so their own fields are filled too.
     */
    void inject(BaseSessionFeatureFragment fragment);

    void inject(CameraViewingFragment fragment);

    void inject(ChatFragment fragment);

    void inject(HandoutsFragment fragment);

    void inject(PollFragment fragment);

    void inject(QAndAFragment fragment);

    void inject(ScreenCaptureFragment fragment);

    void inject(ScreenViewingFragment fragment);

    void inject(VideoPushFragment fragment);

    void inject(WaitingRoomFragment fragment);

    /**
     * The dialog is injected from the session graph, so it sees the same session-scoped objects as
     * the other fragments.
     */
    void inject(PhoneNumbersDialogFragment fragment);
}
