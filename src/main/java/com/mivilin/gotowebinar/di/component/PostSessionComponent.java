/*
 * Child graph for the post-session flow, scoped with PostSessionScope and backed by NPSModule. The
 * post-session screen, summary screen and survey fragment share its scoped objects when injected
 * from the same instance.
 */
package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.di.post_session.NPSModule;
import com.mivilin.gotowebinar.di.scope.PostSessionScope;
import com.mivilin.gotowebinar.ui.activity.PostSessionActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;

import dagger.Subcomponent;

@PostSessionScope
@Subcomponent(modules = NPSModule.class)
public interface PostSessionComponent {

    void inject(PostSessionActivity activity);

    void inject(WebinarSummaryActivity activity);

    void inject(SurveyFragment fragment);

}
