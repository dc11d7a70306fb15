/*
 * Builds an AndroidOmStartSession, exposed as AndroidOmInteraction, from the
 * OpenMeasurementRepository and SendDiagnosticEvent resolved in the ServicesRegistry. Because the
 * class is a zero-argument function type, callers get the object by invoking it like a lambda.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.AndroidOmStartSession

internal class AndroidOmInteractionProvider(
    private val registry: ServicesRegistry
) : () -> AndroidOmInteraction {
    /**
     * Each call constructs a new object. A lookup that returns another type fails the cast with
     * ClassCastException.
     */
    override fun invoke(): AndroidOmInteraction {
        return AndroidOmStartSession(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
