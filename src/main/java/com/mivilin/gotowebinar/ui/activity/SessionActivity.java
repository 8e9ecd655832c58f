package com.mivilin.gotowebinar.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.delegate.api.IAttentivenessDelegate;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.delegate.api.IHandRaiseDelegate;
import com.mivilin.gotowebinar.delegate.api.IHeartsDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public class SessionActivity extends AppCompatActivity {

    @Inject
    Bus bus;

    @Inject
    IScreenViewingModel screenViewingModel;

    @Inject
    IScreenViewingDelegate screenViewingDelegate;

    @Inject
    IAudioDelegate audioDelegate;

    @Inject
    IVideoDelegate videoDelegate;

    @Inject
    IHeartsDelegate heartsDelegate;

    @Inject
    IShareDelegate shareDelegate;

    @Inject
    IVideoModel videoModel;

    @Inject
    IAudioModel audioModel;

    @Inject
    IAudioDeviceManager audioDeviceManager;

    @Inject
    IHandRaiseDelegate handRaiseDelegate;

    @Inject
    QAndADelegate qAndADelegate;

    @Inject
    IQAndAModel qAndAModel;

    @Inject
    IChatDelegate chatDelegate;

    @Inject
    IChatModel chatModel;

    @Inject
    IAttentivenessDelegate attentivenessDelegate;

    @Inject
    IAttentivenessModel attentivenessModel;

    @Inject
    IScreenCaptureModel screenCaptureModel;

    @Inject
    IHandRaiseModel handRaiseModel;

    @Inject
    IHeartsModel heartsModel;

    @Inject
    IVideoPushModel videoPushModel;

    @Inject
    IPollModel pollModel;

    @Inject
    ISessionModel sessionModel;

    @Inject
    IParticipantModel participantModel;

    @Inject
    IHandoutsModel handoutsModel;

    @Inject
    IFeedbackController feedbackController;

    @Inject
    IAuthController authController;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    @Inject
    JoinTimePolarisEventBuilder joinTimePolarisEventBuilder;

    @Inject
    IPermissionHelper permissionHelper;
}
