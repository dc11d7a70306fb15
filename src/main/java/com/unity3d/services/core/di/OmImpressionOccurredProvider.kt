/*
 * Builds an AndroidOmImpressionOccurred, typed as OmImpressionOccurred, from the
 * OpenMeasurementRepository and SendDiagnosticEvent resolved in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmImpressionOccurred
import com.unity3d.ads.core.domain.om.OmImpressionOccurred

internal class OmImpressionOccurredProvider(
    private val registry: ServicesRegistry
) : () -> OmImpressionOccurred {
    /**
     * The repository is resolved before the diagnostic sender, matching the constructor's
     * parameter order. A registration of the wrong type fails the cast with ClassCastException.
     */
    override fun invoke(): OmImpressionOccurred {
        return AndroidOmImpressionOccurred(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
