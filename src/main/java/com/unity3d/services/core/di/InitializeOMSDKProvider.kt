/*
 * Creates the InitializeOMSDK use case as an InitializeOMAndroidSDK, supplying the Android
 * Context, SendDiagnosticEvent, SessionRepository and OpenMeasurementRepository from the
 * ServicesRegistry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK

internal class InitializeOMSDKProvider(
    private val registry: ServicesRegistry
) : () -> InitializeOMSDK {
    /**
     * Dependencies are resolved in the constructor's parameter order each time this runs. If any
     * lookup returns an object of another type, the cast throws ClassCastException before anything
     * is built.
     */
    override fun invoke(): InitializeOMSDK {
        return InitializeOMAndroidSDK(
            registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}
