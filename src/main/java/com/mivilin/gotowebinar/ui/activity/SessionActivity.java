package com.mivilin.gotowebinar.ui.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.R;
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
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.MyParticipantDataChangedEvent;
import com.mivilin.gotowebinar.event.session.CanRaiseHandChangedEvent;
import com.mivilin.gotowebinar.event.session.HandRaiseChangedEvent;
import com.mivilin.gotowebinar.event.session.HeartReceivedEvent;
import com.mivilin.gotowebinar.event.session.LeaveSessionEvent;
import com.mivilin.gotowebinar.event.session.NetworkConnectionChangedEvent;
import com.mivilin.gotowebinar.event.session.PollUpdatedEvent;
import com.mivilin.gotowebinar.event.session.PresenterChangedEvent;
import com.mivilin.gotowebinar.event.session.PromotedToPanelistEvent;
import com.mivilin.gotowebinar.event.session.QAndAAbilityChangedEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureReadyEvent;
import com.mivilin.gotowebinar.event.session.ScreenViewingStartedEvent;
import com.mivilin.gotowebinar.event.session.ScreenViewingStoppedEvent;
import com.mivilin.gotowebinar.event.session.ShareWebinarAbilityChangedEvent;
import com.mivilin.gotowebinar.event.session.VideoSharingStateEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamAddedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamsAllRemovedEvent;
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
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.service.api.ISessionBinder;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.api.ISessionUi;
import com.mivilin.gotowebinar.ui.api.ISlidingHost;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment;
import com.mivilin.gotowebinar.ui.fragment.PollFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.LeaveConfirmationDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.NetworkConnectionLostFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.OrganizerBriefingDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PanelistBriefingDialogFragment;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.view.DragSnapView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

/**
 * The session screen. The upper part shows what the webinar shows: the presenter's screen, a
 * pushed video or the waiting room, and for a presenting panelist the screen sharing control,
 * with the webcams in a draggable overlay. The lower part holds the audio, chat, questions and
 * handouts panels, and a poll slides up over the screen while one is open. The toolbar raises the
 * hand, sends hearts, shares the webinar and leaves it.
 * <p>
 * The session graph lives in SessionService; this activity binds to it while started.
 */
public class SessionActivity extends AppCompatActivity implements ISessionUi,
                                                                  ISlidingHost,
                                                                  PollFragment.OnPollActionListener,
                                                                  ScreenViewingFragment.ScreenViewSingleTapListener,
                                                                  NetworkConnectionLostFragment.ReconnectDialogListener,
                                                                  LeaveConfirmationDialogFragment.ActionTakenListener,
                                                                  DragSnapView.IDragSnapListener
{
    private static final String TAG_WAITING_ROOM = "TAG_WAITING_ROOM";
    private static final String TAG_SCREEN_VIEWING = "TAG_SCREEN_VIEWING";
    private static final String TAG_VIDEO_PUSH = "TAG_VIDEO_PUSH";
    private static final String TAG_SCREEN_CAPTURE = "TAG_SCREEN_CAPTURE";
    private static final String TAG_CAMERA_VIEWING = "TAG_CAMERA_VIEWING";
    private static final String TAG_POLL = "TAG_POLL";
    private static final String TAG_NETWORK_CONNECTION_LOST = "TAG_NETWORK_CONNECTION_LOST";
    private static final String TAG_LEAVE_CONFIRMATION = "TAG_LEAVE_CONFIRMATION";
    private static final String TAG_BRIEFING = "TAG_BRIEFING";
    private static final String STATE_FIRST_BINDING = "STATE_FIRST_BINDING";
    private static final String STATE_BRIEFING_SHOWN = "STATE_BRIEFING_SHOWN";
    private static final String STATE_VIDEO_PUSH_IN_PROGRESS = "STATE_VIDEO_PUSH_IN_PROGRESS";
    /** Panel tags in the order of the tabs. */
    private static final String[] PANEL_TAGS = {"TAG_AUDIO", "TAG_CHAT", "TAG_QANDA", "TAG_HANDOUTS"};
    private static final int TAB_CHAT = 1;
    private static final int TAB_QANDA = 2;
    /** Width the shared screenshot is scaled to, so its JPEG fits in an intent. */
    private static final int SCREENSHOT_WIDTH = 480;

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

    private RxPermissions permissions;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private View pollContainer;
    private DragSnapView cameraDragSnapView;
    private View heartReceivedView;

    private ISessionBinder sessionService;
    private boolean isBound;
    private boolean isBindRequested;
    private boolean isVideoPushInProgress;
    private boolean isFirstBinding = true;
    private boolean isPollExpanded;
    private boolean isBriefingShown;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, SessionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        permissions = new RxPermissions(this);

        setContentView(R.layout.activity_session);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pollContainer = findViewById(R.id.poll_container);
        heartReceivedView = findViewById(R.id.heart_received_view);
        cameraDragSnapView = findViewById(R.id.camera_drag_snap_view);
        cameraDragSnapView.setDragSnapListener(this);

        tabLayout = findViewById(R.id.session_tabs);
        for (int title : new int[]{R.string.session_tab_audio, R.string.session_tab_chat, R.string.session_tab_questions, R.string.session_tab_handouts})
        {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                showPanel(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });

        // Retained fragments come back by themselves when the activity is recreated.
        if (savedInstanceState == null)
        {
            getFragmentManager().beginTransaction()
                    .add(R.id.session_screen, WaitingRoomFragment.newInstance(), TAG_WAITING_ROOM)
                    .add(R.id.camera_viewing_container, CameraViewingFragment.newInstance(), TAG_CAMERA_VIEWING)
                    .add(R.id.session_panel, AudioFragment.newInstance(), PANEL_TAGS[0])
                    .add(R.id.session_panel, ChatFragment.newInstance(), PANEL_TAGS[1])
                    .add(R.id.session_panel, QAndAFragment.newInstance(), PANEL_TAGS[2])
                    .add(R.id.session_panel, HandoutsFragment.newInstance(), PANEL_TAGS[3])
                    .add(R.id.poll_container, PollFragment.newInstance(), TAG_POLL)
                    .commit();
            getFragmentManager().executePendingTransactions();
        }
        else
        {
            isFirstBinding = savedInstanceState.getBoolean(STATE_FIRST_BINDING, true);
            isBriefingShown = savedInstanceState.getBoolean(STATE_BRIEFING_SHOWN);
            isVideoPushInProgress = savedInstanceState.getBoolean(STATE_VIDEO_PUSH_IN_PROGRESS);
        }
        showPanel(tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SessionService.bind(this, serviceConnection, SessionService.ACTION_BIND_SESSION);
        isBindRequested = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_FIRST_BINDING, isFirstBinding);
        outState.putBoolean(STATE_BRIEFING_SHOWN, isBriefingShown);
        outState.putBoolean(STATE_VIDEO_PUSH_IN_PROGRESS, isVideoPushInProgress);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only a binding that took place registered the bus.
        if (isBound)
        {
            attentivenessDelegate.setInattentive();
            bus.unregister(this);
            isBound = false;
        }
        if (isBindRequested)
        {
            unbindService(serviceConnection);
            isBindRequested = false;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The session goes on in the background; leaving is a menu action.
        moveTaskToBack(true);
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            SessionService.SessionBinder binder = (SessionService.SessionBinder) iBinder;
            sessionService = binder.getService();
            if (isBound)
            {
                return;
            }
            // Without the session graph the session is over, as when an old notification is
            // tapped after leaving.
            if (!sessionService.isGraphInitialized())
            {
                unbindService(this);
                isBindRequested = false;
                finish();
                return;
            }
            isBound = true;
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
        }
    };

    @Override
    public void inject()
    {
        getSessionComponent().inject(this);
    }

    @Override
    public SessionComponent getSessionComponent()
    {
        return sessionService.getSessionComponent();
    }

    private void onServiceBound()
    {
        inject();
        bus.register(this);
        attentivenessDelegate.setAttentive();

        toolbar.setTitle(sessionModel.getWebinarInfo().getSubject());
        invalidateOptionsMenu();
        updateScreen();
        updateNetworkConnectionState(sessionModel.getNetworkConnectionState());
        cameraDragSnapView.setVisibility(videoModel.getActiveVideoStreams() != null ? View.VISIBLE : View.GONE);
        setQAndATabShown(qAndAModel.canAskQuestions());
        updatePoll();

        if (isFirstBinding)
        {
            isFirstBinding = false;
            joinTimePolarisEventBuilder.onSessionScreenShown();
            askForMicrophone();
        }
        showBriefing();
    }

    /**
     * Computer audio needs the microphone; once it is granted the session connects with it when
     * the webinar offers it.
     */
    private void askForMicrophone()
    {
        if (!permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO))
        {
            permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                IAudioModel.AudioType audioType = audioModel.getAudioType();
                if (granted && isBound && !audioModel.isConnectedToAudio()
                        && (audioType == IAudioModel.AudioType.VOIP_ONLY || audioType == IAudioModel.AudioType.VOIP_AND_PSTN))
                {
                    audioDelegate.switchAudio(IAudio.ConnectionType.VOIP);
                }
            });
        }
    }

    /**
     * Staff are briefed once, as soon as their role is known: it can arrive after the screen is
     * bound.
     */
    private void showBriefing()
    {
        IParticipantData.Role role = participantModel.getMyRole();
        if (isBriefingShown)
        {
            return;
        }
        if (role == IParticipantData.Role.Organizer)
        {
            isBriefingShown = true;
            OrganizerBriefingDialogFragment.newInstance().show(getFragmentManager(), TAG_BRIEFING);
        }
        else if (role == IParticipantData.Role.Panelist)
        {
            isBriefingShown = true;
            showPanelistBriefing();
        }
    }

    private void showPanelistBriefing()
    {
        PanelistBriefingDialogFragment.newInstance(
                screenCaptureModel.getScreenCaptureAbility() == IScreenCaptureModel.ScreenCaptureAbility.SUPPORTED)
                .show(getFragmentManager(), TAG_BRIEFING);
    }

    private void setQAndATabShown(boolean shown)
    {
        // The tab views sit in the tab strip, the TabLayout's only child.
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(TAB_QANDA).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void showPanel(int position)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < PANEL_TAGS.length; i++)
        {
            Fragment panel = fragmentManager.findFragmentByTag(PANEL_TAGS[i]);
            if (i == position)
            {
                transaction.show(panel);
            }
            else
            {
                transaction.hide(panel);
            }
        }
        transaction.commit();

        if (isBound)
        {
            if (position == TAB_CHAT)
            {
                chatDelegate.onMessagesRead();
            }
            else if (position == TAB_QANDA)
            {
                qAndADelegate.onAnswersRead();
            }
        }
    }

    /**
     * Shows one thing in the upper part: the screen sharing control for a panelist who presents,
     * else a pushed video, else the presenter's screen, else the waiting room. The fragments other
     * than the waiting room are created when they are needed, so they find their content ready.
     */
    private void updateScreen()
    {
        boolean showScreenCapture = screenCaptureModel.getScreenCaptureAbility() == IScreenCaptureModel.ScreenCaptureAbility.SUPPORTED
                && participantModel.presenterIsMe();
        boolean showVideoPush = !showScreenCapture && videoPushModel.isVideoPushInProgress();
        boolean showScreenViewing = !showScreenCapture && !showVideoPush && screenViewingModel.isScreenViewingOn();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setScreenFragment(transaction, TAG_SCREEN_CAPTURE, showScreenCapture);
        setScreenFragment(transaction, TAG_VIDEO_PUSH, showVideoPush);
        setScreenFragment(transaction, TAG_SCREEN_VIEWING, showScreenViewing);
        Fragment waitingRoom = fragmentManager.findFragmentByTag(TAG_WAITING_ROOM);
        if (showScreenCapture || showVideoPush || showScreenViewing)
        {
            transaction.hide(waitingRoom);
        }
        else
        {
            transaction.show(waitingRoom);
        }
        transaction.commit();
        // at once, so the next update finds the fragments this one added
        fragmentManager.executePendingTransactions();
    }

    private void setScreenFragment(FragmentTransaction transaction, String tag, boolean shown)
    {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (shown && fragment == null)
        {
            Fragment newFragment = TAG_SCREEN_CAPTURE.equals(tag) ? ScreenCaptureFragment.newInstance()
                    : TAG_VIDEO_PUSH.equals(tag) ? VideoPushFragment.newInstance() : ScreenViewingFragment.newInstance();
            transaction.add(R.id.session_screen, newFragment, tag);
        }
        else if (!shown && fragment != null)
        {
            transaction.remove(fragment);
        }
    }

    private void updatePoll()
    {
        if (pollModel.getPollState() == IPollModel.PollState.NONE)
        {
            pollContainer.setVisibility(View.GONE);
        }
        else
        {
            ((PollFragment) getFragmentManager().findFragmentByTag(TAG_POLL)).refreshPollView();
            if (pollContainer.getVisibility() != View.VISIBLE)
            {
                // A poll that opens comes up expanded.
                pollContainer.setVisibility(View.VISIBLE);
                setPollExpanded(true);
            }
        }
    }

    private void setPollExpanded(boolean expanded)
    {
        isPollExpanded = expanded;
        ViewGroup.LayoutParams layoutParams = pollContainer.getLayoutParams();
        layoutParams.height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT : toolbar.getLayoutParams().height;
        pollContainer.setLayoutParams(layoutParams);
        PollFragment pollFragment = (PollFragment) getFragmentManager().findFragmentByTag(TAG_POLL);
        if (expanded)
        {
            pollFragment.onPanelExpanded();
        }
        else
        {
            pollFragment.onPanelCollapsed();
        }
    }

    private void updateNetworkConnectionState(ISessionModel.NetworkConnectionState state)
    {
        Fragment dialog = getFragmentManager().findFragmentByTag(TAG_NETWORK_CONNECTION_LOST);
        if (state == ISessionModel.NetworkConnectionState.CONNECTION_LOST && dialog == null)
        {
            NetworkConnectionLostFragment.newInstance().show(getFragmentManager(), TAG_NETWORK_CONNECTION_LOST);
        }
        else if (state != ISessionModel.NetworkConnectionState.CONNECTION_LOST && dialog != null)
        {
            ((NetworkConnectionLostFragment) dialog).dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_session, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Until the session graph is injected only leaving and reporting are offered.
        boolean canRaiseHand = isBound && participantModel.getMyRole() == IParticipantData.Role.Attendee
                && handRaiseModel.canRaiseHand();
        MenuItem raiseHandItem = menu.findItem(R.id.action_raise_hand);
        raiseHandItem.setVisible(canRaiseHand);
        boolean handRaised = isBound && handRaiseModel.isHandRaised();
        raiseHandItem.setIcon(handRaised ? R.drawable.ic_hand_up : R.drawable.ic_hand);
        raiseHandItem.setTitle(handRaised ? R.string.notification_action_lower_hand : R.string.notification_action_raise_hand);
        menu.findItem(R.id.action_send_heart).setVisible(isBound && heartsModel.isHeartsEnabled());
        menu.findItem(R.id.action_share_webinar).setVisible(isBound && shareDelegate.isShareEnabled());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_raise_hand:
                handRaiseDelegate.raiseHand(!handRaiseModel.isHandRaised());
                return true;
            case R.id.action_send_heart:
                heartsDelegate.sendHeart();
                return true;
            case R.id.action_share_webinar:
                ShareWebinarSetupActivity.start(this, takeScreenshot());
                return true;
            case R.id.action_report_problem:
                if (isBound)
                {
                    feedbackController.reportProblem(sessionModel.getWebinarInfo().getWebinarKey());
                }
                else
                {
                    feedbackController.reportProblem();
                }
                return true;
            case R.id.action_leave:
                LeaveConfirmationDialogFragment.newInstance().show(getFragmentManager(), TAG_LEAVE_CONFIRMATION);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The upper part of the screen as a JPEG, scaled down so it can travel in an intent.
     */
    private byte[] takeScreenshot()
    {
        View screen = findViewById(R.id.session_content);
        int width = Math.max(screen.getWidth(), 1);
        int height = Math.max(screen.getHeight(), 1);
        float scale = Math.min(1f, (float) SCREENSHOT_WIDTH / width);
        Bitmap bitmap = Bitmap.createBitmap(Math.max((int) (width * scale), 1), Math.max((int) (height * scale), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        screen.draw(canvas);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
    }

    @Override
    public void onLeaveConfirmed()
    {
        if (isBound)
        {
            sessionService.leaveSession(ISessionModel.LeaveReason.SESSION_LEFT);
        }
    }

    @Override
    public void onReconnectingLeaveSelected()
    {
        if (isBound)
        {
            sessionService.leaveSession(ISessionModel.LeaveReason.SESSION_LEFT_ON_CONNECTION_LOST);
        }
    }

    @Override
    public void setDragView(View dragView)
    {
        // The poll panel opens and closes when its header is tapped (the poll's own listeners
        // call onExpandToggleSelected); it is not dragged.
    }

    @Override
    public void onExpandToggleSelected()
    {
        setPollExpanded(!isPollExpanded);
    }

    @Override
    public void onSingleTapConfirmed()
    {
        // A tap on the presenter's screen hides or brings back everything around it.
        int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        tabLayout.setVisibility(visibility);
        findViewById(R.id.session_panel).setVisibility(visibility);
    }

    @Override
    public void onDragSnapViewTapped(View view)
    {
    }

    @Override
    public void onDragSnapViewDoubleTapped(View view)
    {
        ((CameraViewingFragment) getFragmentManager().findFragmentByTag(TAG_CAMERA_VIEWING)).toggleVideoScale();
        videoDelegate.onWebcamFeedResized();
    }

    @Override
    public void onDragSnapViewSnapped(View view, DragSnapView.Position position)
    {
        videoDelegate.onWebcamFeedMoved();
    }

    @Subscribe
    public void onLeaveSession(LeaveSessionEvent event)
    {
        IParticipantData.Role role = participantModel.getMyRole();
        PostSessionActivity.start(this, role != null ? role.name() : null, sessionModel.getSurveyDetails());
        finish();
    }

    @Subscribe
    public void onNetworkConnectionChanged(NetworkConnectionChangedEvent event)
    {
        updateNetworkConnectionState(event.getNetworkConnectionState());
    }

    @Subscribe
    public void onScreenViewingStarted(ScreenViewingStartedEvent event)
    {
        updateScreen();
    }

    @Subscribe
    public void onScreenViewingStopped(ScreenViewingStoppedEvent event)
    {
        updateScreen();
    }

    @Subscribe
    public void onVideoSharingState(VideoSharingStateEvent event)
    {
        boolean wasVideoPushInProgress = isVideoPushInProgress;
        isVideoPushInProgress = videoPushModel.isVideoPushInProgress();
        updateScreen();
        if (!wasVideoPushInProgress && isVideoPushInProgress)
        {
            audioDelegate.onVideoPushStarted();
        }
        else if (wasVideoPushInProgress && !isVideoPushInProgress)
        {
            audioDelegate.onVideoPushEnded();
        }
    }

    @Subscribe
    public void onScreenCaptureReady(ScreenCaptureReadyEvent event)
    {
        updateScreen();
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent event)
    {
        updateScreen();
    }

    @Subscribe
    public void onPromotedToPanelist(PromotedToPanelistEvent event)
    {
        invalidateOptionsMenu();
        isBriefingShown = true;
        showPanelistBriefing();
    }

    @Subscribe
    public void onMyParticipantDataChanged(MyParticipantDataChangedEvent event)
    {
        invalidateOptionsMenu();
        showBriefing();
    }

    @Subscribe
    public void onVideoStreamAdded(VideoStreamAddedEvent event)
    {
        cameraDragSnapView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onVideoStreamsAllRemoved(VideoStreamsAllRemovedEvent event)
    {
        cameraDragSnapView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onPollUpdated(PollUpdatedEvent event)
    {
        updatePoll();
    }

    @Subscribe
    public void onQAndAAbilityChanged(QAndAAbilityChangedEvent event)
    {
        setQAndATabShown(event.canAskQuestions());
    }

    @Subscribe
    public void onCanRaiseHandChanged(CanRaiseHandChangedEvent event)
    {
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onHandRaiseChanged(HandRaiseChangedEvent event)
    {
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onShareWebinarAbilityChanged(ShareWebinarAbilityChangedEvent event)
    {
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onHeartReceived(HeartReceivedEvent event)
    {
        // A heart from someone else floats up briefly over the screen.
        if (event.getParticipantId() != participantModel.getMyParticipantId())
        {
            heartReceivedView.setVisibility(View.VISIBLE);
            heartReceivedView.setAlpha(1f);
            heartReceivedView.animate().alpha(0f).setDuration(1000)
                    .withEndAction(() -> heartReceivedView.setVisibility(View.GONE)).start();
        }
    }
}
