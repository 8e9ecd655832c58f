/*
 * Fills a QAndAFragment's injected fields from four providers. injectMembers sets the base class's
 * bus first, then the Q&A model, the delegate and the participant model, taking a value from every
 * provider on each call. The constructor order is bus, Q&A model, delegate, participant model,
 * which differs from the poll injector's order, so callers must match it. The static inject
 * methods assign the package-visible fields directly.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QAndAFragment_MembersInjector implements MembersInjector<QAndAFragment>
{
    private final Provider<Bus> busProvider;
    private final Provider<IQAndAModel> qAndAModelProvider;
    private final Provider<QAndADelegate> qAndADelegateProvider;
    private final Provider<IParticipantModel> participantModelProvider;

    public QAndAFragment_MembersInjector( Provider<Bus> busProvider, Provider<IQAndAModel> qAndAModelProvider, Provider<QAndADelegate> qAndADelegateProvider, Provider<IParticipantModel> participantModelProvider )
    {
        this.busProvider = busProvider;
        this.qAndAModelProvider = qAndAModelProvider;
        this.qAndADelegateProvider = qAndADelegateProvider;
        this.participantModelProvider = participantModelProvider;
    }

    /**
     * The second argument is the Q&A model provider under a shorter name, passed through to the
     * constructor unchanged.
     */
    public static MembersInjector<QAndAFragment> create( Provider<Bus> busProvider, Provider<IQAndAModel> modelProvider, Provider<QAndADelegate> qAndADelegateProvider, Provider<IParticipantModel> participantModelProvider )
    {
        return new QAndAFragment_MembersInjector( busProvider, modelProvider, qAndADelegateProvider, participantModelProvider );
    }

    @Override
    public void injectMembers( QAndAFragment instance )
    {
        // The bus lives on BaseSessionFeatureFragment, so that class's injector helper sets it
        // before this fragment's own fields.
        BaseSessionFeatureFragment_MembersInjector.injectBus( instance, busProvider.get() );
        injectQAndAModel( instance, qAndAModelProvider.get() );
        injectQAndADelegate( instance, qAndADelegateProvider.get() );
        injectParticipantModel( instance, participantModelProvider.get() );
    }

    public static void injectQAndAModel( QAndAFragment instance, IQAndAModel qAndAModel )
    {
        instance.qAndAModel = qAndAModel;
    }

    public static void injectQAndADelegate( QAndAFragment instance, QAndADelegate qAndADelegate )
    {
        instance.qAndADelegate = qAndADelegate;
    }

    public static void injectParticipantModel( QAndAFragment instance, IParticipantModel participantModel )
    {
        instance.participantModel = participantModel;
    }
}
