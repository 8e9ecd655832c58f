package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import javax.inject.Inject;

public class AudioFragment extends BaseSessionFeatureFragment {

    @Inject
    IAudioDelegate audioDelegate;

    @Inject
    IAudioDeviceManager audioDeviceManager;

    @Inject
    IAudioModel audioModel;

    @Inject
    IWebinarInfo webinarInfo;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    IParticipantModel participantModel;

    @Inject
    FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    @Inject
    SessionEventBuilder sessionEventBuilder;
    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
    }
}
