/*
 * Fills a PollFragment's injected fields from four providers. injectMembers first sets the bus
 * declared on BaseSessionFeatureFragment, then the participant model, the poll model and the poll
 * delegate. Each call asks every provider for a value, so whether the fragment gets shared or
 * fresh objects depends on how those providers are bound. The static inject methods write the
 * package-visible fields directly, which is why this class sits in the fragment's package.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.PollDelegate;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollFragment_MembersInjector implements MembersInjector<PollFragment>
{
    private final Provider<Bus> busProvider;
    private final Provider<IParticipantModel> participantModelProvider;
    private final Provider<IPollModel> pollModelProvider;
    private final Provider<PollDelegate> pollDelegateProvider;

    public PollFragment_MembersInjector( Provider<Bus> busProvider, Provider<IParticipantModel> participantModelProvider, Provider<IPollModel> pollModelProvider, Provider<PollDelegate> pollDelegateProvider )
    {
        this.busProvider = busProvider;
        this.participantModelProvider = participantModelProvider;
        this.pollModelProvider = pollModelProvider;
        this.pollDelegateProvider = pollDelegateProvider;
    }

    /**
     * Same as the constructor; the arguments must come in the order bus, participant model, poll
     * model, delegate.
     */
    public static MembersInjector<PollFragment> create( Provider<Bus> busProvider, Provider<IParticipantModel> participantModelProvider, Provider<IPollModel> pollModelProvider, Provider<PollDelegate> pollDelegateProvider )
    {
        return new PollFragment_MembersInjector( busProvider, participantModelProvider, pollModelProvider, pollDelegateProvider );
    }

    @Override
    public void injectMembers( PollFragment instance )
    {
        // The bus field belongs to the base class, so the base class's injector helper sets it.
        BaseSessionFeatureFragment_MembersInjector.injectBus( instance, busProvider.get() );
        injectParticipantModel( instance, participantModelProvider.get() );
        injectPollModel( instance, pollModelProvider.get() );
        injectPollDelegate( instance, pollDelegateProvider.get() );
    }

    public static void injectParticipantModel( PollFragment instance, IParticipantModel participantModel )
    {
        instance.participantModel = participantModel;
    }

    public static void injectPollModel( PollFragment instance, IPollModel pollModel )
    {
        instance.pollModel = pollModel;
    }

    public static void injectPollDelegate( PollFragment instance, PollDelegate pollDelegate )
    {
        instance.pollDelegate = pollDelegate;
    }
}
