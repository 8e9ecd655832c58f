/*
 * Declares how four Polaris telemetry event builders for joining a session are made, each marked
 * @JoinScope. All four are built from an IPolarisGlobalEventMeasuresBuilder and an
 * IPolarisEventManager, which PolarisModule in this document provides as @Singleton bindings; the
 * hallway and password-time builders also take JoinTimeProperties.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.di.scope.JoinScope;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.Provides;

@dagger.Module
public class PolarisJoinEventsModule {
	@Provides
	@JoinScope
	JoinSessionPolarisEventBuilder provideJoinSessionPolarisEventBuilder(
					IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
					IPolarisEventManager polarisEventManager) {
		return new JoinSessionPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager);
	}

	@Provides
	@JoinScope
	JoinStartPolarisEventBuilder provideJoinStartPolarisEventBuilder(
					IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
					IPolarisEventManager polarisEventManager) {
		return new JoinStartPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager);
	}

	@Provides
	@JoinScope
	HallwayPolarisEventBuilder provideHallwayPolarisEventBuilder(
					IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
					IPolarisEventManager polarisEventManager,
					JoinTimeProperties joinTimeProperties) {
		return new HallwayPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager, joinTimeProperties);
	}

	@Provides
	@JoinScope
	PasswordTimePolarisEventBuilder providePasswordTimePolarisEventBuilder(
					IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
					IPolarisEventManager polarisEventManager,
					JoinTimeProperties joinTimeProperties) {
		return new PasswordTimePolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager, joinTimeProperties);
	}
}
