/*
 * Builds an AndroidOmFinishSession, exposed as OmFinishSession, from the OpenMeasurementRepository
 * and SendDiagnosticEvent in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession

internal class OmFinishSessionProvider(
    private val registry: ServicesRegistry
) : () -> OmFinishSession {
    /**
     * Uses the same two dependencies, in the same order, as the start-session and impression
     * providers. Each call returns a new object.
     */
    override fun invoke(): OmFinishSession {
        return AndroidOmFinishSession(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
